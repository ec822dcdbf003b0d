/*
 * Logs elapsed milliseconds in debug output, measured from a shared start time set by init or from
 * explicit begin and end times.
 */
package com.calbedor.main.car.util;

public class TimeStatisUtils {

    static long  startTime;
    static String  TAG = "TimeStatisUtils";

    public static void init(){
        startTime = System.currentTimeMillis();
    }

    /**
     * If init was never called, startTime is 0 and the logged value is the current epoch time in
     * milliseconds.
     */
    public static void recordTimes(Class mClass){
        long endTime  =System.currentTimeMillis();

        LogUtil.d(TAG,String.format("%s Consume：%d 毫秒",mClass.getSimpleName(),endTime - startTime));
    }

    public static void recordTimesPrint(String  name,long beginTime){
        long endTime  =System.currentTimeMillis();

        LogUtil.d(TAG,String.format("%s：%d 毫秒",name,endTime - beginTime));
    }

    public static void recordTimesPrintB(String  name,long beginTime,long endtime){
        LogUtil.d(TAG,String.format("%s：%d 毫秒",name,endtime - beginTime));
    }

}
