/*
 * Posts an exposure event at most once per visibility cycle. onScroll rejects calls with an empty
 * enfrom or copa, stores them, and dispatches by ViewEnum to a list, card or plain-view check.
 * Each check records and then clears the shared flag only while the flag is set, so repeated
 * scroll callbacks post once until notifyUIVisible sets it again. recordShow posts the event with
 * enfrom, copa and any extra parameters chosen by the from type.
 */
package com.calbedor.main.car.stats;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.db.SpHelper;

import java.util.Map;

public class StatsAEImpl extends IStatsPV {

    private ViewEnum mViewEnum;

    public void onScroll(ViewEnum viewEnum, String enfrom, String copa, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        onScroll(viewEnum, null, enfrom, copa, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    public void onScroll(ViewEnum viewEnum, View targetView, String enfrom, String copa) {
        onScroll(viewEnum, targetView, enfrom, copa, 0, 0, 0);
    }

    public void onScroll(ViewEnum viewEnum, View targetView, String enfrom, String copa, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Returning before the setters leaves earlier enfrom and copa in place and records
        // nothing.
        if (TextUtils.isEmpty(enfrom) || TextUtils.isEmpty(copa)) {
            return;
        }
        setEnfrom(enfrom);
        setCopa(copa);
        // A null viewEnum makes this switch throw a NullPointerException.
        switch (viewEnum) {
            case LIST:
                onScrollList(firstVisibleItem, visibleItemCount, totalItemCount);
                break;
            case CARD:
                onScrollCard(targetView);
                break;
            case VIEW:
                onScrollView(targetView);
                break;
        }
    }

    public void onScrollList(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!isUIVisibleZ()) {
            return;
        }
        // The list records once at least two items are on screen and the first visible item is
        // more than two items from the end. For example, first=0, count=3, total=10 gives last=2,
        // and 0<8, so it records. first=0, count=1 gives last=0, so it does not. first=1 with
        // total=3 fails because 1<1 is false.
        int lastVisibleItemPosition = firstVisibleItem + visibleItemCount - 1; // 最后一个可见item的索引值
        if ((lastVisibleItemPosition >= 1) && firstVisibleItem < totalItemCount - 2) {
            recordShow();
            setUIVisibleZ(false);
        }
    }

    /**
     * 是否在屏幕可见
     */
    private boolean checkIsVisible(Context context, View view) {
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        Rect rect = new Rect(0, 0, screenWidth, screenHeight);
        int location[] = new int[2];
        view.getLocationInWindow(location);
        // The result comes only from getLocalVisibleRect, which replaces the screen-sized values
        // in rect with the view's visible part.
        return view.getLocalVisibleRect(rect);
    }

    private boolean isVisibility(View targetView) {
        Rect rect = new Rect();
        return targetView.getGlobalVisibleRect(rect);
    }

    private boolean isVisibility_(View targetView) {
        boolean isVisibility = false;

        int location[] = new int[2];
        targetView.getLocationInWindow(location);
        // The card counts as visible only when its top edge, in window coordinates, lies strictly
        // between 0 and the screen height. A card whose top has scrolled to or above y=0 counts as
        // hidden even if its lower part still shows.
        if (location[1] > 0 && location[1] < ScreenUtils.getScreenHeight(PluginContext.getInstance().getContext())) {
            isVisibility = true;
        }
        LogUtil.d("hyp", "locationFunction:" + location[1] + "    isVisibility:" + isVisibility);
        return isVisibility;
    }

    private void onScrollCard(View targetView) {
        if (targetView != null && isUIVisibleZ() && isVisibility_(targetView)) {
            recordShow();
            setUIVisibleZ(false);
        }
    }

    /**
     * 用于直接view(如活动等)统计
     */
    public void onScrollView(View targetView) {
        if (targetView == null) {
            return;
        }
        // This checks only the view's visibility flag, not whether it is actually on screen.
        if (isUIVisibleZ() && targetView.getVisibility() == View.VISIBLE) {
            recordShow();
            setUIVisibleZ(false);
        }
    }

    public void notifyUIVisible() {
        LogUtil.d("hyp", "onResume----setUIVisibleZ(true)--->" + mViewEnum);
        if (!isUIVisibleZ()) {
            setUIVisibleZ(true);
        }
    }

    public void notifyUIInvisible() {
        setUIVisibleZ(false);
    }

    @Override
    public void recordShow() {
        recordShow(ContantsPV.DLR_ENTER_SOURCE);
    }

    @Override
    public void recordShow(String pushName) {
        // This second guard also covers direct calls that bypass onScroll.
        if (TextUtils.isEmpty(getEnfrom()) || TextUtils.isEmpty(getCopa())) {
            return;
        }
        LogUtil.d("hyp", "recordShow--->" + mViewEnum);
        UmsAnalytics.postEventWithShowParams(pushName, buildShowPVParams(getEnfrom(), getCopa()));
    }

    /**
     * 埋点相关params差异
     *
     * @param enfrom enfrom
     * @param copa   copa
     * @return params
     */
    private CarUmsParam buildShowPVParams(String enfrom, String copa) {
        CarUmsParam umsParam = new CarUmsParam();

        umsParam.put(ContantsPV.ENFROM, enfrom, 1);
        umsParam.put(ContantsPV.COPA, copa, 2);

        // With from type 1, the ab_version value is the result of SpHelper.isCarUseABTest()
        // converted to a string by concatenation.
        if (getFromType() == 1) {
            umsParam.put("ab_version", SpHelper.isCarUseABTest() + "");
        } else if (getFromType() == 2) {//外部传过来
            Map<String, String> params = getExtendParams();
            if (params != null) {
                // putAll replaces any entry with the same key, so an extension map containing
                // enfrom or copa overrides the values set above.
                umsParam.getHashMap().putAll(params);
            }
        }

        return umsParam;
    }
}
