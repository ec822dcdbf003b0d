/*
 * Keeps a static registry of per-page StartupRecorder objects, keyed by an int page code, for
 * page-load timing. Only a t0 (onCreate) event creates a recorder, and it replaces any earlier one
 * for that code. Other events for a code with no recorder are dropped. Values reach the recorder
 * only while the A/B flag isReportStartupTime is true. Posting stores page type and status,
 * uploads when the flag allows, and then always removes the recorder. Every public method except
 * postEvent is synchronized on the class.
 */
package com.calbedor.main.car.util;

import android.text.TextUtils;
import android.util.SparseArray;

import com.calbedor.commontools.java.StringUtils;
import com.calbedor.main.car.abtest.ABTestManager;

/**
 * 启动点统计辅助类
 */
public class StartupRecordHelper {

    /**
     * 品牌list页pagekey
     */
    public static final int PAGE_KEY_BRANDLIST = 184001;
    /**
     * 品牌list页pagekey（B）
     */
    public static final int PAGE_KEY_BRANDLIST_B = 184020;
    /**
     * 车系list
     */
    public static final int PAGE_KEY_SERIESLIST = 184002;
    /**
     * 车系摘要页pagekey
     */
    public static final int PAGE_KEY_SERIESSUMMARY = 184004;
    /**
     * 车型摘要页pagekey
     */
    public static final int PAGE_KEY_SPECSUMMARY = 184003;
    /**
     * 车型摘要页pagekey（新）
     */
    public static final int PAGE_KEY_SPECSUMMARY_NEW = 184010;

    /**
     * 车系图片
     */
    public static final int PAGE_KEY_SERIES_SPEC_PICS = 184017;

    /// time key begin -------------------------------
    /**
     * time key status
     */
    public static final String TIME_KEY_STATUS = "status";
    /**
     * 从cache开始获取数据
     */
    public static final String TIME_KEY_START_CACHE = "t2";
    /**
     * 从cache结束获取数据
     */
    public static final String TIME_KEY_END_CACHE = "t3";
    /**
     * 从cache获取数据并完成数据绑定的时间
     */
    public static final String TIME_KEY_BIND_DATA_FROM_CACHE = "t4";
    /**
     * 从net获取数据开始
     */
    public static final String TIME_KEY_START_NET = "t5";
    /**
     * 从net获取数据结束
     */
    public static final String TIME_KEY_END_NET = "t6";
    /**
     * 从net获取数据并完成数据绑定的时间
     */
    public static final String TIME_KEY_BIND_DATA_FROM_NET = "t7";
    /**
     * 发起页面的oncreate时间
     */
    public static final String TIME_KEY_ONCREATE = "t0";
    /**
     * 发起页面的onresume时间
     */
    public static final String TIME_KEY_ONRESUME = "t1";

    /**
     * 页面类型
     */
    public static final String TIME_KEY_PAGETYPE = "pageType";

    /**
     * 视频可播放的时间
     */
    public static final String TIME_KEY_VIDEO_PALYABLE = "t8";

    /**
     * H5JSBRIDGE上报regulatePictureSize函数的时间
     */
    public static final String TIME_KEY_H5_JSBRIDGE_CALLBACK = "t9";

    /**
     * H5执行完onPageFinished的时间
     */
    public static final String TIME_KEY_H5_ONPAGEFINISHED = "t10";
    //从cache获取数据且页面数据绑定成功
    public static final String STATUS_CODE_BINDED_DATA_FROM_CACHE = "0xA1";
    //从net获取数据且页面数据绑定成功
    public static final String STATUS_CODE_BINDED_DATA_FROM_NET = "0xB1";
    //从net获取视频URL地址且可播放
    public static final String STATUS_CODE_BINDED_VIDEO_FROM_NET = "0xC1";
    //H5JSBRIDGE上报regulatePictureSize函数
    public static final String STATUS_CODE_H5_JSBRIDGE_CALLBACK = "0xD1";
    //H5执行完onPageFinished
    public static final String STATUS_CODE_H5_ONPAGEFINISHED = "0xD2";
    /// time key end -------------------------------
    /**
     * 页面开始时间
     */
    public static final String TIME_KEY_COMMONPAGETIME = "commonpagetime";
    /**
     * 请求开始时间
     */
    public static final String TIME_KEY_COMMONREQUESTSTART = "commonRequestStart";
    /**
     *  返回结束时间
     */
    public static final String TIME_KEY_COMMONRESPONSEEND = "commonResponseEnd";
    /**
     * 重试次数
     */
    public static final String TIME_KEY_COMMONNETRETRYCOUNT = "commonNetRetryCount";



    public static final String TIME_KEY_MAINTHREAD1LOADTIME = "mainThread1LoadTime";
    public static final String TIME_KEY_MAINTHREAD1BEGINTIME = "mainThread1BeginTime";

    public static final String TIME_KEY_MAINTHREAD2BEGINTIME = "mainThread2BeginTime";
    public static final String TIME_KEY_MAINTHREAD2LOADTIME = "mainThread2LoadTime";





    /**
     * 是否开启启动时间统计
     */
    public static boolean isReportStartupTime =
            "Y".equals(ABTestManager.getInstance()
                    .obtainVersion("Android_Top5_Page_Load_Time"));

    /**
     * Holds at most one recorder per page code, so a second t0 for the same code discards the
     * first recorder's timings.
     */
    protected static SparseArray<StartupRecorder> sInstances = new SparseArray<>();

    /**
     * Returns null when the code has no recorder. It is not synchronized itself, but every caller
     * in the class is.
     */
    protected static StartupRecorder getInstance(int pageCode) {
        return sInstances.get(pageCode);
    }

    /**
     * Returns "" when there is no recorder. Otherwise it returns the raw map value, which is null
     * for a key the recorder never stored, such as "status" before posting.
     */
    public static synchronized String getEventValue(int pageCode, String eventName) {
        StartupRecorder instance = getInstance(pageCode);
        if (instance == null) {
            return "";
        }
        return instance.getStartTimestamps().get(eventName);
    }

    /**
     * t0 必须为第一个被传入的事件, 否则不会记录
     * @param pageCode 页面code
     * @param eventCode 事件key
     */
    public static synchronized void recordStart(int pageCode, String eventCode) {
        // Page code 0 is never tracked, so no recorder is created for it.
        if (pageCode == 0) {
            return;
        }
        StartupRecorder instance = null;
        // The recorder is created even when the flag is off. It then keeps only its seeded "0"
        // values, because nothing is recorded into it.
        if (TIME_KEY_ONCREATE.equals(eventCode)) {
            instance = new StartupRecorder();
            sInstances.put(pageCode, instance);
        } else {
            instance = sInstances.get(pageCode);
            if (null == instance) {
                return;
            }
        }
        // 0. 判断是否开启启动时间统计
        if (isReportStartupTime) {
            // 1. 记录event
            instance.recordStart(eventCode, "0");
        }
    }

    /**
     * t0 必须为第一个被传入的事件, 否则不会记录
     * @param pageCode 页面code
     * @param eventCode 事件key
     */
    public static synchronized void recordStart(int pageCode, String eventCode, String defaultvalue) {
        // Works like the two-argument form, but a non-empty defaultvalue other than "0" is stored
        // in place of the current time.
        if (pageCode == 0) {
            return;
        }
        StartupRecorder instance = null;
        if (TIME_KEY_ONCREATE.equals(eventCode)) {
            instance = new StartupRecorder();
            sInstances.put(pageCode, instance);
        } else {
            instance = sInstances.get(pageCode);
            if (null == instance) {
                return;
            }
        }
        // 0. 判断是否开启启动时间统计
        if (isReportStartupTime) {
            // 1. 记录event
            instance.recordStart(eventCode, defaultvalue);
        }
    }


    /**
     * Stores the duration under customCode. For example, starttime 1500 and endtime 1820 store
     * "320". It requires an existing recorder, so it must come after t0.
     */
    public static synchronized void recordCustomEvent(int pageCode, String customCode, long starttime, long endtime) {
        if (pageCode == 0 || TextUtils.isEmpty(customCode)) {
            return;
        }
        StartupRecorder instance = sInstances.get(pageCode);
        if (null == instance) {
            return;
        }
        // 0. 判断是否开启启动时间统计
        if (isReportStartupTime) {
            // 1. 记录event
            instance.recordCustom(customCode, endtime - starttime);
        }
    }


    /**
     * Returns 0 for code 0, an empty key, a missing recorder or an empty or absent value.
     * Otherwise it parses the stored string, with 0 as the fallback argument.
     */
    public static synchronized long getTimeOfEvent(int pageCode, String eventCode) {
        if (pageCode == 0 || TextUtils.isEmpty(eventCode)) {
            return 0;
        }
        StartupRecorder instance = sInstances.get(pageCode);
        if (null == instance) {
            return 0;
        }

        String timeStr = instance.getTimeOfEvent(eventCode);
        if (TextUtils.isEmpty(timeStr)) {
            return 0;
        }
        return StringUtils.getLong(timeStr, 0);
    }

    /**
     * 启动耗时统计上报
     * @param pageCode 页面code
     */
    public static void postEvent(int pageCode, int mLogType, String type, String status) {
        // Posts with an empty message.
        postEventWithLogMsg(pageCode, mLogType, type, status, "");
    }

    /**
     * 启动耗时统计上报（带上报msg字段）
     * @param pageCode 页面code
     */
    public static synchronized void postEventWithLogMsg(int pageCode, int mLogType, String type, String status, String msg) {
        // Page type and status are stored only if their keys are still absent. The recorder is
        // released even when the flag blocks the upload, so later events for this code are dropped
        // until the next t0.
        StartupRecorder instance = getInstance(pageCode);
        if (instance != null) {
             instance.recordInitOrStatus(TIME_KEY_PAGETYPE, type);
             instance.recordInitOrStatus(TIME_KEY_STATUS, status);
            if (isReportStartupTime) {
                instance.postEvent(mLogType, msg);
            }
            release(pageCode);
        }
    }

    /**
     * 对外提供转化为上报json的方法
     */
    public static synchronized String getStartRecordData(int pageCode) {
        // Returns null when the code has no recorder, and otherwise the recorder's JSON string.
        StartupRecorder instance = getInstance(pageCode);
        if (instance == null) {
            return null;
        } else {
            return instance.getRecordData();
        }
    }

    public static synchronized void release(int pageCode) {
        // Removing a code that has no recorder leaves the registry unchanged.
        if (sInstances != null) {
            sInstances.remove(pageCode);
        }
    }

}
