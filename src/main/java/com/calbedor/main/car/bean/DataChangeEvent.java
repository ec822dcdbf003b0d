/*
 * Event carrying an int code, one of the 100 to 105 constants or any other int, and an optional
 * payload Object. The code is fixed at construction; only the payload can be replaced later
 * through setObj.
 */
package com.calbedor.main.car.bean;

public class DataChangeEvent {


    public static final int TYPE_VISIABLE_CAR_MAIN=100;
    public static final int TYPE_FULLSCREEN_BACK_CLICK=101;
    public static final int TYPE_VR_SERIESSUMMARY_FAILD=102;
    //车详情页，touch，摸动规格列表
    public static final int TYPE_SPEC_SCROLL_TOUCH_SCROLL=103;
    //车详情页，touch，不动规格列表
    public static final int TYPE_SPEC_SCROLL_TOUCH_IDLE=104;
    //询最底价，查看更多经销商
    public static final int TYPE_INQUIRY_CHECK_DEALERS=105;


    private int mEvent;
    private Object mObj = null;

    public DataChangeEvent(int event, Object obj) {
        mEvent = event;
        mObj = obj;
    }

    public int getEvent() {
        return mEvent;
    }

    public Object getObj() {
        return mObj;
    }

    public void setObj(Object mObj) {
        this.mObj = mObj;
    }
}
