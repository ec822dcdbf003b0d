/*
 * Debounces clicks app-wide with one static timestamp that both overloads share; only a call
 * counted as normal moves it, so rapid taps never extend the window.
 */
package com.calbedor.main.car.util;

public class ClickUtils {
    private static long mLastClickTime;

    /**
     * 快速单击判断
     * @return true:快速    false:正常
     */
    public static boolean isFastDoubleClick(){
        long time = System.currentTimeMillis();
        long timeD = time - mLastClickTime;
        // Example: with the last click at 1000 ms, a call at 1500 is fast and keeps 1000, while
        // one at 2100 is normal and saves 2100; a difference of 0 counts as normal.
        if ( 0 < timeD && timeD < 1000) {
            return true;
        }
        mLastClickTime = time;
        return false;
    }

    /**
     * 快速单击判断-自定义input
     */
    public static boolean isFastDoubleClick(long milliTime){
        if(milliTime<=0)
            return false;

        long time = System.currentTimeMillis();
        long timeD = time - mLastClickTime;
        if ( 0 < timeD && timeD < milliTime) {
            return true;
        }
        mLastClickTime = time;
        return false;
    }
}
