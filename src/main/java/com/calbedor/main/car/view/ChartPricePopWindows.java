/*
 * Popup bubble that shows a price and a second line of text for a point on a chart. Callers build
 * it once, fill the two lines with updateView, and pick the arrow side with updatePopWindowBg
 * before showing it. The root view comes from the layout returned by getRootLayoutId and is read
 * through mRootView, which the base class provides. The same popup can be updated again for each
 * new point.
 */
package com.calbedor.main.car.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.calbedor.main.car.R;

/**
 * 价格点图PopWindows
 */
public class ChartPricePopWindows extends BaseCarPopWindow {

    private TextView tvPopPrice;
    private TextView tvPopPriceDescrtion;

    public ChartPricePopWindows(Context context) {
        super(context);
        // A non-focusable popup does not take key focus from the window below it, so the chart
        // keeps its input while the bubble is shown.
        setFocusable(false);
        initView();
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_charts_pop_item;
    }

    protected void initView() {
        tvPopPrice = (TextView) mRootView.findViewById(R.id.tv_pop_price);
        tvPopPriceDescrtion = (TextView) mRootView.findViewById(R.id.tv_pop_price_ratio);
    }

    /**
     * An empty or null argument leaves that line's previous text in place instead of clearing it.
     * For example, updateView("12.3", "") changes only the price line.
     */
    public void updateView(String title, String descrtion) {
        if (!TextUtils.isEmpty(title)) {
            tvPopPrice.setText(title);
        }
        if (!TextUtils.isEmpty(descrtion)) {
            tvPopPriceDescrtion.setText(descrtion);
        }
    }

    /**
     * 根据点的位置，更改PopWindow的三角样式
     */
    public void updatePopWindowBg(PositionMode mode){
        // Each mode sets the background drawable whose arrow matches the bubble's side and
        // alignment. The three UP_* modes share PopupAnimation and the three DOWN_* modes share
        // PopupAnimationDown.
        switch (mode){
            case UP_CENTER:
                setAnimation(R.style.PopupAnimation);
                mRootView.setBackgroundResource(R.drawable.bg_chart_pop_up);
                break;
            case UP_LEFT:
                setAnimation(R.style.PopupAnimation);
                mRootView.setBackgroundResource(R.drawable.bg_chart_pop_up_left);
                break;

            case UP_RIGHT:
                setAnimation(R.style.PopupAnimation);
                mRootView.setBackgroundResource(R.drawable.bg_chart_pop_up_right);
                break;

            case DOWN_CENTER:
                setAnimation(R.style.PopupAnimationDown);
                mRootView.setBackgroundResource(R.drawable.bg_chart_pop_down);
                break;

            case DOWN_LEFT:
                setAnimation(R.style.PopupAnimationDown);
                mRootView.setBackgroundResource(R.drawable.bg_chart_pop_down_left);
                break;

            case DOWN_RIGHT:
                setAnimation(R.style.PopupAnimationDown);
                mRootView.setBackgroundResource(R.drawable.bg_chart_pop_down_right);
                break;
        }
    }

    /**
     * The first half of each name picks the animation style and the second half (center, left or
     * right) picks which arrow drawable is used.
     */
    public enum PositionMode{
        UP_CENTER,UP_LEFT,UP_RIGHT,
        DOWN_CENTER,DOWN_LEFT,DOWN_RIGHT
    }
}
