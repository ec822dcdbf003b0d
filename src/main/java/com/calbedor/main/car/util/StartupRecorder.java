/*
 * Holds one page's timing record as an insertion-ordered map of string keys to string values, and
 * turns it into a JSON report. The constructor seeds each standard key with "0", or "-1" for the
 * retry count, so those keys are present before any event. recordStart writes timestamps,
 * recordCustom writes durations, and recordInitOrStatus adds only keys that are still absent.
 * postEvent serialises the map and sends it through TemplateReport under log type 184000, with the
 * caller's value as the sub type.
 */
package com.calbedor.main.car.util;

import android.text.TextUtils;
import android.util.Log;

import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.miravex.autohome.ahlogreportsystem.template.TemplateReport;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 启动耗时统计.
 * 1. 记录各时间点
 * 1) 记录请求的开始时间
 * 2) 记录请求的结束时间
 * 3) 记录请求数据绑定的时间
 * 4) 记录页面的时间
 * <p/>
 * 2. 提供上报的json数据
 * <p/>
 * 时间点:
 * recordStart("t0", "0");   // 启动的时间 oncreate
 * recordStart("t1", "0");   // onResume的时间
 * recordStart("t2", "0");   // 从Cache取数据之前
 * recordStart("t3", "0");   // 从Cache取数据之后
 * recordStart("t4", "0");   // Cache数据绑定结束
 * <p/>
 * recordStart("t5", "0");   // 请求开始
 * recordStart("t6", "0");   // 请求结束
 * recordStart("t7", "0") ;   // 请求网络和绑定结束
 */
public class StartupRecorder {

    private static final String TAG = StartupRecorder.class.getSimpleName();

    /**
     * key: 时间点标识
     * value: 时间戳
     */
    private Map<String, String> startTimestamps;

    public StartupRecorder() {
        // A LinkedHashMap iterates in insertion order, so generateJSONObject walks the seeded keys
        // first and later keys after them.
        startTimestamps = new LinkedHashMap<>();
        startTimestamps.put(StartupRecordHelper.TIME_KEY_ONCREATE, "0");
        startTimestamps.put(StartupRecordHelper.TIME_KEY_ONRESUME, "0");
        startTimestamps.put(StartupRecordHelper.TIME_KEY_START_CACHE, "0");
        startTimestamps.put(StartupRecordHelper.TIME_KEY_END_CACHE, "0");
        startTimestamps.put(StartupRecordHelper.TIME_KEY_BIND_DATA_FROM_CACHE, "0");
        startTimestamps.put(StartupRecordHelper.TIME_KEY_START_NET, "0");
        startTimestamps.put(StartupRecordHelper.TIME_KEY_END_NET, "0");
        startTimestamps.put(StartupRecordHelper.TIME_KEY_BIND_DATA_FROM_NET, "0");
        startTimestamps.put(StartupRecordHelper.TIME_KEY_VIDEO_PALYABLE, "0");
        startTimestamps.put(StartupRecordHelper.TIME_KEY_H5_JSBRIDGE_CALLBACK, "0");
        startTimestamps.put(StartupRecordHelper.TIME_KEY_H5_ONPAGEFINISHED, "0");

        startTimestamps.put(StartupRecordHelper.TIME_KEY_COMMONREQUESTSTART, "0");
        startTimestamps.put(StartupRecordHelper.TIME_KEY_COMMONRESPONSEEND, "0");
        // Each retry-count event adds one, so the value goes from "-1" to "0" to "1". After three
        // such events it reads "2".
        startTimestamps.put(StartupRecordHelper.TIME_KEY_COMMONNETRETRYCOUNT, "-1");
    }

    public Map<String, String> getStartTimestamps() {
        return startTimestamps;
    }

    public void recordStart(String event, String defaultvalue) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        // The request start is written only while it is still "0", so later t5 events keep the
        // first start time. Every other key is overwritten on each call.
        if (event.equals(StartupRecordHelper.TIME_KEY_START_NET)) {
            String startTimestamp = startTimestamps.get(StartupRecordHelper.TIME_KEY_START_NET);
            if ("0".equals(startTimestamp)) {
                if (!TextUtils.isEmpty(defaultvalue) && !"0".equals(defaultvalue)) {
                    startTimestamps.put(StartupRecordHelper.TIME_KEY_START_NET, defaultvalue);
                } else {
                    startTimestamps.put(event, "" + System.currentTimeMillis());
                }
            }
        } else if (event.equals(StartupRecordHelper.TIME_KEY_COMMONNETRETRYCOUNT)) {
            startTimestamps.put(StartupRecordHelper.TIME_KEY_COMMONNETRETRYCOUNT, ""+(1+Integer.parseInt(startTimestamps.get(StartupRecordHelper.TIME_KEY_COMMONNETRETRYCOUNT))));
        } else {
            // A supplied value, for example "1700", is stored verbatim. An empty value or "0"
            // means the current time in milliseconds is stored instead.
            if (!TextUtils.isEmpty(defaultvalue) && !"0".equals(defaultvalue)) {
                startTimestamps.put(event, defaultvalue);
            } else {
                Log.i(TAG, " --recordStart-- event = " + event);
                startTimestamps.put(event, "" + System.currentTimeMillis());
            }
        }
    }


    /**
     * Overwrites any existing value under the same key, storing the duration as a decimal string.
     */
    public void recordCustom(String customEvent, long duration) {
        startTimestamps.put(customEvent, "" + duration);
    }

    public String getTimeOfEvent(String event) {
        return startTimestamps.get(event);
    }

    public String getRecordData() {
        // Returns null for an empty map and "" when no JSON object was built.
        if (startTimestamps.isEmpty()) {
            return null;
        }

        JSONObject jsonObject = generateJSONObject(startTimestamps);
        return jsonObject == null ? "" : jsonObject.toString();
    }

    /**
     * 上报方法
     *
     * @param mlogType
     * @param msg
     */
    public void postEvent(int mlogType, String msg) {
        if (startTimestamps.isEmpty()) {
            return;
        }

        String jsonData = getRecordData();
        if (AHClientConfig.getInstance().isDebug()) {
            LogUtil.printJson(TAG, jsonData, "上报Json内容, subLogType: " + mlogType);
        }
        onReport(mlogType, jsonData, msg);
    }

    /**
     * The JSON object is created on the first entry. If a put throws, the trace is printed and the
     * entries added so far are returned.
     */
    private JSONObject generateJSONObject(Map<String, String> initparams) {
        JSONObject jsonObject = null;
        if (initparams == null || initparams.isEmpty()) {
            return jsonObject;
        }

        try {
            for (Map.Entry<String, String> entry : initparams.entrySet()) {
                if (jsonObject == null) {
                    jsonObject = new JSONObject();
                }
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 数据上报, 日志类型 184000
     */
    private void onReport(int mlogType, String jsonString, String msg) {
        // The log type is fixed at 184000. The caller's value becomes the sub type, msg the error
        // message, and the JSON the user-defined field.
        onReportLog(184000, mlogType, msg, jsonString);
    }

    /**
     * 启动耗时统计模板通用上报日志方法
     *
     * @param logType      错误日志类型
     * @param subLogType   错误日志子类型
     * @param errorMsg     错误消息
     * @param userdefineds 用户自定义字段
     */
    private void onReportLog(int logType, int subLogType, String errorMsg, String userdefineds) {
        // Null message or data is sent as "".
        TemplateReport.generalTempReportLog(logType, subLogType, errorMsg == null ? "" : errorMsg, userdefineds == null ? "" : userdefineds);
    }

    /**
     * Adds the key only when it is absent, so a second call with the same key keeps the first
     * value. Page type and status are not seeded, so their first post does set them.
     */
    public void recordInitOrStatus(String event, String pageType) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        if (!startTimestamps.containsKey(event)) {
            Log.i(TAG, " --recordStart-- event = " + event + "----" + pageType);
            startTimestamps.put(event, pageType);
        }

    }
}
