/*
 * Holds playback and pointer settings as public mutable fields with defaults (speed multiplier 15,
 * frame interval 50), and showCache logs the app's memory limits and returns the per-app memory
 * class in MB.
 */
package com.calbedor.main.car.common.wrapper;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

/**
 * 存放VR相关配置类
 */
public class VrConfig {

    private static final String TAG = "VrConfig";

    // 车身移动速度倍数
    public int speedMultiplier = 15;

    /**
     * 播放帧率，间隔
     */
    public int frameInterval = 50;

    /**
     * 点位距离
     */
    public float pointerDistance;

    /**
     * 点位的起始位置
     */
    public int pointerStartPosX;

    /**
     * 点位的结束位置
     */
    public int pointerEndPosX;


    public int totalFrames;

    public int endFrame;

    public int currentFrame;

    public long monitorStartTime = 0;


    public int showCache(Context mContext) {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        int memClass = am.getMemoryClass();
        // Bytes divided by 1024*1024 give MB, e.g. 268435456 bytes yields 256; the int cast
        // truncates, while total and free keep fractions as floats.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() * 1.0 / (1024 * 1024));// 运行应用可申请的最大内存,换算为 MB
        float totalMemory = (float) (Runtime.getRuntime().totalMemory() * 1.0 / (1024 * 1024)); // Java 虚拟机中的内存总量（MB）,它可能会随时间变化
        float freeMemory = (float) (Runtime.getRuntime().freeMemory() * 1.0 / (1024 * 1024));// Java 虚拟机中的内存剩余量（MB）,它可能会随时间变化
        Log.d(TAG, "memClass: " + memClass);
        Log.d(TAG, "maxMemory: " + maxMemory);
        Log.d(TAG, "totalMemory: " + totalMemory);
        Log.d(TAG, "freeMemory: " + freeMemory);
        return memClass;
    }

}
