/*
 * Measures how long a summary tab stays in front and reports the time. onResume starts the clock
 * only when the fragment is visible to the user. onPause reports the elapsed milliseconds once,
 * through PVCommonUtil's series or spec method, then waits for the next visible onResume. Type id,
 * params and the series flag must be set before onPause to appear in the report.
 */
package com.calbedor.main.car.util.pv;

import com.calbedor.ahwebdegrade.LogUtil;
import com.calbedor.mainlib.common.view.BaseFragment;

/**
 * 车主说时间统计
 */

public class SummaryTimeRecorder {

    private static final String TAG = "SummaryTimeRecorder";

    private String mTypeId;   //车息typeid

    private BaseFragment mFragment;

    private String seriesid;
    private int modules;

    /**
     * Starts true, but nothing is reported until mStartTime is set, so a pause before any visible
     * resume posts nothing.
     */
    private boolean isRecording = true; //是否要记录时间

    private long mStartTime; //记录开始时间

    private boolean isSeriesSummary = true;  //是否是车系车主说
    
    
    public SummaryTimeRecorder(String typeId,BaseFragment fragment){
        mTypeId = typeId;
        mFragment = fragment;
    }

    /**
     * 设置typeId
     * @param typeId
     */
    public void setTypeId(String typeId){
        mTypeId = typeId;
    }

    /**
     * 设置参数
     * @param seriesid
     * @param modules
     */
    public void setParams(String seriesid,int modules){
        this.seriesid = seriesid;
        this.modules = modules;
    }

    /**
     * 设置是否是车系车主说
     * @param seriesSummary
     */
    public void setSeriesSummary(boolean seriesSummary) {
        isSeriesSummary = seriesSummary;
    }

    /**
     * 主tab停留时间统计
     */
    public void onResume(){
        if(mFragment.getUserVisibleHint()){
            isRecording = true;
            mStartTime = System.currentTimeMillis();
        }
    }

    public void onPause(){
        if(isRecording && mStartTime != 0){
            LogUtil.d(TAG,"typeid "+mTypeId+" startTime:"+mStartTime);
            // Example: resumed at 1000 ms and paused at 4500 ms reports 3500. The spec id is
            // always sent empty.
            long timeConsume = System.currentTimeMillis() - mStartTime;
            if(isSeriesSummary){
                PVCommonUtil.recordPvSeriesTimesStatus(mTypeId,timeConsume,seriesid,"",modules);
            }else {
                PVCommonUtil.recordPvSpecTimesStatus(mTypeId,timeConsume,seriesid,"",modules);
            }
            // Cleared so that repeated pauses without a new visible resume do not report twice.
            isRecording = false;
        }
    }

}
