/*
 * Counts frames on the main thread's Choreographer. Once something posts this callback, doFrame
 * records the first and latest frame times and re-posts itself on every frame. end() removes it,
 * logs the average rate and resets the count, so the next run starts over; getInstance hands out
 * one shared instance.
 */
package com.calbedor.main.car.util;

import android.view.Choreographer;

/**
 * Debug frame counter on the main thread's Choreographer; end() stops it and logs the frame rate.
 */
public class SMFrameCallback implements Choreographer.FrameCallback {

    private static final String TAG = "SMFrameCallback";
    private static SMFrameCallback sInstance;
    private long mFirstFrameNanos;
    private long mLastFrameNanos;
    private int mFrames;

    public static synchronized SMFrameCallback getInstance() {
        if (sInstance == null) {
            sInstance = new SMFrameCallback();
        }
        return sInstance;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (mFrames == 0) {
            mFirstFrameNanos = frameTimeNanos;
        }
        mLastFrameNanos = frameTimeNanos;
        mFrames++;
        Choreographer.getInstance().postFrameCallback(this);
    }

    public void end() {
        Choreographer.getInstance().removeFrameCallback(this);
        long nanos = mLastFrameNanos - mFirstFrameNanos;
        if (mFrames > 1 && nanos > 0) {
            // There are frames minus one intervals across nanos, so 61 frames over 1,000,000,000
            // ns log 60; multiplying before dividing keeps the integer result precise.
            LogUtil.d(TAG, "fps: " + (mFrames - 1) * 1000000000L / nanos);
        }
        mFrames = 0;
    }
}
