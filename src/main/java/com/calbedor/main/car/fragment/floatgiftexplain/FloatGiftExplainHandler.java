/*
 * Owns one gift-explanation drawer for an activity: the constructor creates it hidden and adds it
 * to the activity's android.R.id.content frame, and openGiftExplainDrawer refills and opens it.
 * The context must be an Activity, since both the constructor and the open path cast it. mFromType
 * is passed to each statistics call.
 */
package com.calbedor.main.car.fragment.floatgiftexplain;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.main.car.bean.CommonBean;
import com.calbedor.main.car.util.pv.PVFloatGiftExplainUtil;

import java.util.List;

public class FloatGiftExplainHandler {

    private Context mContext;
    private AHGiftExplainDrawer mExplainDrawer;
    public int mFromType;

    public FloatGiftExplainHandler(Context context, int fromType) {
        mContext = context;
        mFromType = fromType;
        initGiftExplainDrawer();
        ViewGroup decor = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();
        ViewGroup drawerView = (ViewGroup) decor.findViewById(android.R.id.content);// Activity的内容根布局
        drawerView.addView(mExplainDrawer);
    }

    /**
     * Does nothing once the activity is finishing; otherwise it records the click, rebuilds the
     * body with init before updateInfo fills it, opens the drawer and records the show.
     */
    public void openGiftExplainDrawer(String title, List<CommonBean> list){
        if (!((Activity) mContext).isFinishing()) {
            // PV统计需求
            recordGiftExplainClick();
            mExplainDrawer.init();
            mExplainDrawer.updateInfo(title, list);
            mExplainDrawer.openDrawer();
            // PV统计需求
            PVFloatGiftExplainUtil.recordFloatWindowShow(mFromType);
        }
    }

    private void initGiftExplainDrawer() {
        mExplainDrawer = new AHGiftExplainDrawer(mContext);
        mExplainDrawer.setVisibility(View.GONE);
    }

    private void recordGiftExplainClick() {
        // PV统计需求
        PVFloatGiftExplainUtil.recordLableLiClick(mFromType);
    }

    public boolean isOpenDrawer() {
        return mExplainDrawer.isOpenDrawer();
    }

    public void closeDrawer() {
        if (mExplainDrawer != null) {
            mExplainDrawer.closeDrawer();
        }
    }
}
