/*
 * Serves as the base for chart views. The constructor adds the view built by the subclass's
 * initView, applies initChartSetting, then stores the listener that supplies the top navigation
 * height and the spec id. showItemPopWindow creates one ChartPricePopWindows on first use and
 * reuses it for later touches; it fills it from a '#'-separated label, measures it, and places it
 * beside the touched point, above it when there is room below the navigation bar and beneath it
 * otherwise. Dismissing the popup calls the subclass's onPopWindowDismiss.
 */
package com.calbedor.main.car.fragment.charts;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.calbedor.commonlib.tools.AHPadAdaptUtil;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.view.ChartPricePopWindows;

public abstract class ChartBaseViewWrapper extends RelativeLayout {
    public interface IOnChartLinstener{
        int topNavHeight();
        int specId();
    }

    /**
     * initView and initChartSetting run inside the super constructor, before subclass field
     * initializers and before the listener is stored. So they must not use mIOnChartLinstener, and
     * any subclass field they assign must have no initializer, or the initializer would overwrite
     * it.
     */
    public ChartBaseViewWrapper(Context context, IOnChartLinstener linstener) {
        super(context);
        init();
        initChartSetting();
        mIOnChartLinstener = linstener;
    }

    public static final float AxesLineSize = 1f;
    public static final int AxesLineColor = Color.parseColor("#CCCCCC");

    IOnChartLinstener mIOnChartLinstener;

    private void init() {
        addView(initView());
    }

    public abstract View initView();
    public abstract void initChartSetting();
    public abstract void initData();

    public void dismissPop(){
        if(mItemPopWindows != null){
            mItemPopWindows.dismiss();
        }
    }

    ChartPricePopWindows mItemPopWindows;

    public void showItemPopWindow(View view, float startX, float startY, String labels, float bottom) {
        if (mItemPopWindows == null) {
            mItemPopWindows = new ChartPricePopWindows(getContext());
            mItemPopWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    onPopWindowDismiss();
                }
            });
        }

        // The part before the first '#' and the part after it fill the two popup lines; a label
        // without '#' fills only the first. For example, 'A#B' gives ('A','B') and 'A' gives
        // ('A','').
        String[] labelArr = labels.split("#");
        if(labelArr.length >1){
            mItemPopWindows.updateView(labelArr[0],labelArr[1]);
        } else if(labelArr.length >0){
            mItemPopWindows.updateView(labelArr[0],"");
        }

        // Zero specs are UNSPECIFIED, so the content is measured at its natural size, which the
        // placement below needs before the popup is shown.
        mItemPopWindows.getContentView().measure(0,0);
        int popupWindowWidth = mItemPopWindows.getContentView().getMeasuredWidth();
        int popupWindowHeight = mItemPopWindows.getContentView().getMeasuredHeight();

        int[] location = new int[2];
        view.getLocationOnScreen(location);

        float offsetX;
        float offsetY;
        int mTopNavHeight = mIOnChartLinstener.topNavHeight();

        //0:居中 1：居右 -1：居左
        int rightOrLeft = 0;
        int upOrdown = 0;

        // The popup is centred on startX unless half its width would cross a screen edge. With
        // width 200 and screen width 1080, startX 60 gives 60-100<0, so the popup starts 5dp left
        // of the touch (left mode). startX 1000 gives 1100>1080, so it starts at 800 plus 5dp and
        // ends 5dp right of the touch.
        if(startX-(popupWindowWidth/2) <0){
            offsetX = startX - ScreenUtils.dpToPxInt(getContext(), 5);
            rightOrLeft = -1;
        } else if(startX + (popupWindowWidth/2) > ScreenUtils.getScreenWidth(getContext())){
            offsetX = (startX - popupWindowWidth) +ScreenUtils.dpToPxInt(getContext(), 5);
            rightOrLeft = 1;
        } else {
            offsetX = startX - (popupWindowWidth / 2);
        }
        //超出顶部空间（文字不可见），则放到下方
        if(location[1] + startY - popupWindowHeight > mTopNavHeight ){
            offsetY = location[1] + startY - popupWindowHeight;
        } else {
            if(bottom == 0){
                offsetY = location[1] + startY + ScreenUtils.dpToPxInt(getContext(), 6);
            } else {
                offsetY = location[1] + bottom;
            }
            upOrdown = 1;
        }

        Log.d("hyp", "showPopWindows offsetX:"+offsetX+"offsetY:"+offsetY);

        // Each of the six combinations of alignment and above/below selects a background; for
        // example, left-aligned and above gives DOWN_LEFT.
        if(rightOrLeft < 0 && upOrdown==0){
            mItemPopWindows.updatePopWindowBg(ChartPricePopWindows.PositionMode.DOWN_LEFT);
        } else if(rightOrLeft < 0 && upOrdown > 0){
            mItemPopWindows.updatePopWindowBg(ChartPricePopWindows.PositionMode.UP_LEFT);
        } else if(rightOrLeft == 0 && upOrdown== 0){
            mItemPopWindows.updatePopWindowBg(ChartPricePopWindows.PositionMode.DOWN_CENTER);
        } else if(rightOrLeft == 0 && upOrdown > 0){
            mItemPopWindows.updatePopWindowBg(ChartPricePopWindows.PositionMode.UP_CENTER);
        } else if(rightOrLeft > 0 && upOrdown== 0){
            mItemPopWindows.updatePopWindowBg(ChartPricePopWindows.PositionMode.DOWN_RIGHT);
        } else if(rightOrLeft > 0 && upOrdown > 0){
            mItemPopWindows.updatePopWindowBg(ChartPricePopWindows.PositionMode.UP_RIGHT);
        }
        //适配pad白边
        offsetX += AHPadAdaptUtil.getWhiteSpaceWidth((Activity) getContext());
        mItemPopWindows.showAtLocation(view, Gravity.NO_GRAVITY, (int)offsetX, (int)offsetY);
    }

    public abstract void onPopWindowDismiss();
}
