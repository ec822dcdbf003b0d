/*
 * Draws two price lines, dealer and abili, over a list of months. Each month i gives an early
 * point at x = i + 0.25 and a late point at x = i + 0.75, with the month label at i + 0.5.
 * updateLineChartData also gathers the reference price and every non-zero price into mLists and
 * sorts it to get mMinPrice and mMaxPrice, which resetViewport turns into the vertical range.
 * Touching a point shows the inherited popup, selecting one records a click tagged by line, and
 * dismissing the popup clears the touch state.
 */
package com.calbedor.main.car.fragment.charts;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.car.bean.charts.PriceListBean;
import com.calbedor.main.car.bean.charts.PricetrendlistBean;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.pv.PVSpecDealerUtils;
import com.calbedor.main.car.view.charts.listener.LineChartOnValueSelectListener;
import com.calbedor.main.car.view.charts.model.Axis;
import com.calbedor.main.car.view.charts.model.AxisValue;
import com.calbedor.main.car.view.charts.model.Line;
import com.calbedor.main.car.view.charts.model.LineChartData;
import com.calbedor.main.car.view.charts.model.PointValue;
import com.calbedor.main.car.view.charts.model.Viewport;
import com.calbedor.main.car.view.charts.view.LineChartView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChartLineViewWrapper extends ChartBaseViewWrapper {
    public ChartLineViewWrapper(Context context, IOnChartLinstener linstener) {
        super(context, linstener);
    }

    private int LineColor = Color.parseColor("#4d2873ff");

    private int AbiliPointColor = Color.parseColor("#2873ff"); //二手车价格圆点颜色
    private int AbiliPressPointColor = Color.parseColor("#332873ff"); //二手车点圆点按下颜色
    private int DealerPointColor = Color.parseColor("#CCCCCC"); //商家报价圆点颜色
    private int DealerPressPointColor = Color.parseColor("#33CCCCCC"); //商家报价圆点按下颜色

    private int AxesLabelColor = Color.parseColor("#999999");

    private LineChartView mLineChartView;
    private List<Line> mLines;
    private LineChartData mChartData;
    /**
     * The lowest and highest of the prices collected for the current data; resetViewport reads
     * both.
     */
    private float mMaxPrice, mMinPrice;
    private List<Integer> mLists;

    @Override
    public View initView() {
        mLineChartView = new LineChartView(getContext());
        mLineChartView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(getContext(), 170)));
        return mLineChartView;
    }

    @Override
    public void initChartSetting() {
        // Automatic viewport calculation is off so that the range set by resetViewport is kept;
        // with scroll and zoom also off, that range is what stays on screen.
        mLineChartView.setViewportCalculationEnabled(false);
        mLineChartView.setZoomEnabled(false);
        mLineChartView.setScrollEnabled(false);
        mLineChartView.setValueSelectionEnabled(true);
        mLineChartView.setValueTouchEnabled(true);
        mLineChartView.setCustomAxesDividerLine(true);
        mLineChartView.setOnValueTouchListener(new ValueTouchListener());
    }

    @Override
    public void initData() {
    }

    private class ValueTouchListener implements LineChartOnValueSelectListener {

        @Override
        public void onValueDeselected() {
        }

        @Override
        public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
            // lineIndex follows the order of mLines, where the dealer line is 0 and the abili line
            // is 1, so dealer points are recorded as "2" and abili points as "1".
            PVSpecDealerUtils.recordSpecTrendPricePointClickPV(mIOnChartLinstener.specId(), String.valueOf(lineIndex == 0 ? 2 : 1));
        }

        @Override
        public void onValueTouch(float mStartX, float mStartY, PointValue point) {
            // A bottom of 0 makes the popup go 6dp under the point when it cannot go above.
            showItemPopWindow(ChartLineViewWrapper.this, mStartX, mStartY, point.getLabels(), 0);
        }
    }

    @Override
    public void onPopWindowDismiss() {
        mLineChartView.getChartRenderer().clearTouch();
        ViewCompat.postInvalidateOnAnimation(mLineChartView);
    }

    public void updateLineChartData(PricetrendlistBean pricetrendlistBean) {

        if (pricetrendlistBean != null) {
            // A fresh list is made on each call, so the range reflects only this data. The
            // reference price always goes in, so the list is never empty when it is sorted.
            mLists = new ArrayList<>();
            mLineChartView.setReferenceLineValue(pricetrendlistBean.getPrice());
            mLists.add(pricetrendlistBean.getPrice()); //建议价可能比折线点的价格还大，需要助算范围大小
            // 绘制二手车报价和商家报价的数值点
            List<PointValue> abiliPriceValues = null;
            List<PointValue> dealerPriceValues = null;
            abiliPriceValues = new ArrayList<PointValue>();
            dealerPriceValues = new ArrayList<PointValue>();
            List<String> labels = new ArrayList<String>();
            // Every entry must have non-null early and late price beans, because both are read on
            // every pass.
            for (int i = 0; i < pricetrendlistBean.getList().size(); i++) {
                PriceListBean priceListBean = pricetrendlistBean.getList().get(i);
                labels.add(priceListBean.getMonth());

                PriceListBean.EarlypriceBean earlyPriceBean = priceListBean.getEarlyprice();
                PriceListBean.LatepriceBean latePriceBean = priceListBean.getLateprice();


                // Only non-zero prices feed the range; the points themselves are added whatever
                // their value.
                if (earlyPriceBean.getAbiliprice() != 0) {
                    mLists.add(earlyPriceBean.getAbiliprice());
                }
                if (latePriceBean.getAbiliprice() != 0) {
                    mLists.add(latePriceBean.getAbiliprice());
                }
                abiliPriceValues.add(new PointValue(i + 0.25f, earlyPriceBean.getAbiliprice()).setLabel(earlyPriceBean.getAbilipricetip() + "#" + earlyPriceBean.getAbilitimetipinfo()));
                abiliPriceValues.add(new PointValue(i + 0.75f, latePriceBean.getAbiliprice()).setLabel(latePriceBean.getAbilipricetip() + "#" + latePriceBean.getAbilitimetipinfo()));

                if (earlyPriceBean.getDealerprice() != 0) {
                    mLists.add(earlyPriceBean.getDealerprice());
                }
                if (latePriceBean.getDealerprice() != 0) {
                    mLists.add(latePriceBean.getDealerprice());
                }
                dealerPriceValues.add(new PointValue(i + 0.25f, earlyPriceBean.getDealerprice()).setLabel(earlyPriceBean.getDealerpricetip() + "#" + earlyPriceBean.getDealertimetipinfo()));
                dealerPriceValues.add(new PointValue(i + 0.75f, latePriceBean.getDealerprice()).setLabel(latePriceBean.getDealerpricetip() + "#" + latePriceBean.getDealertimetipinfo()));

            }
            // 对集合进行排序
            Collections.sort(mLists);
            // For example, sorted [85000, 90000, 120000] gives a min of 85000 and a max of 120000,
            // and a single entry sets both to its value.
            if (!CollectionUtils.isEmpty(mLists)) {
                if (mLists.size() == 1) {
                    mMinPrice = mMaxPrice = mLists.get(0);
                } else {
                    mMinPrice = mLists.get(0);
                    mMaxPrice = mLists.get(mLists.size() - 1);
                }
            }
            mLines = new ArrayList<Line>();
            Line line;
            // The dealer line is added first and the abili line second, which fixes the lineIndex
            // values seen in onValueSelected.
            line = new Line(dealerPriceValues);
            line.setColor(DealerPointColor);
            line.setPointColor(DealerPointColor);
            line.setPointPressColor(DealerPressPointColor);
            line.setStrokeWidth(2);
            line.setPointRadius(4);
            line.setPointPressRadius(9);
            mLines.add(line);
            line = new Line(abiliPriceValues);
            line.setColor(LineColor);
            line.setPointColor(AbiliPointColor);
            line.setPointPressColor(AbiliPressPointColor);
            line.setStrokeWidth(2);
            line.setPointRadius(4);
            line.setPointPressRadius(9);
            mLines.add(line);
            mChartData = new LineChartData(mLines);

            mChartData.setBaseValue(Float.NEGATIVE_INFINITY);

            Axis axisX = new Axis().setHasLines(false);
            axisX.setTextColor(AxesLabelColor);//设置字体颜色
            axisX.setTextSize(10);//设置字体大小
            axisX.setLineColor(AxesLineColor);

            axisX.setLineSize(ScreenUtils.dpToPx(getContext(), AxesLineSize));

            List<AxisValue> values = new ArrayList<>();
            for (int i = 0; i < labels.size(); i++) {
                // Each month label sits at i + 0.5, midway between that month's early and late
                // points.
                AxisValue value = new AxisValue(i + 0.5f);
                value.setLabel(labels.get(i));
                values.add(value);
            }
            axisX.setValues(values);
            mChartData.setAxisXBottom(axisX);
            mLineChartView.setLineChartData(mChartData);
            // right is the month count, so n months fill x from 0 to n, one unit per month.
            resetViewport(pricetrendlistBean.getList().size());
        }
    }

    private void resetViewport(int right) {
        // Copies the maximum viewport so that only the ranges set here change.
        Viewport v = new Viewport(mLineChartView.getMaximumViewport());
        v.left = 0;
        v.right = right;

        // With a max of 120000 and a min of 90000, the spread is 30000, so top is 125000 and
        // bottom is 85000. With equal values of 70000, top is 80000 and bottom is 0. When
        // mMaxPrice is 0 or less, the vertical range stays as copied.
        if (mMaxPrice > 0) { // 如果mMaxPrice有数据，则说明mMinPrice也可以正常获取数据
            if (mMaxPrice == mMinPrice) {
                v.top = mMaxPrice * 8 / 7;
                v.bottom = 0;
            } else {
                v.top = mMaxPrice + (mMaxPrice - mMinPrice) / 6;
                v.bottom = mMinPrice - (mMaxPrice - mMinPrice) / 6;
            }
        }
        LogUtil.d("hyp", "resetViewport:" + v.toString());

        mLineChartView.setMaximumViewport(v);
        // Unlike in the column chart, the viewport is applied without animation.
        mLineChartView.setCurrentViewport(v);
    }

    /**
     * Builds wrap-content layout params that place a box of lw by lh pixels centred on the touch
     * X, clamped to the screen edges, and above the touch unless its top would reach the
     * navigation bar. For example, on a 1080-wide screen with lw 300, X 1000 gives 1150>1080, so
     * leftMargin is 780.
     */
    private RelativeLayout.LayoutParams calculatePopWindowsPosition(MotionEvent event, int lw, int lh) {
        final float startX = event.getX();
        final float startY = event.getY();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        Log.d("hyp", "showPopWindows startX:" + startX + "startY:" + startY);
        int x1;
        if (startX + lw / 2 > ScreenUtils.getScreenWidth(getContext())) { // 显示超出屏幕右边界
            x1 = ScreenUtils.getScreenWidth(getContext()) - lw;
        } else if (startX - lw / 2 < 0) { // 显示超出屏幕左边部界
            x1 = 0;
        } else {
            x1 = (int) startX - lw / 2;
        }

        int y1;
        int mTopNavHeight = mIOnChartLinstener.topNavHeight();
        int[] location = new int[2];
        getLocationInWindow(location);
        if (location[1] + startY - lh > mTopNavHeight) { // 超出顶部空间（文字不可见），则放到下方
            y1 = (int) startY - lh;
        } else {
            y1 = (int) startY;
        }
        params.leftMargin = x1;
        params.topMargin = y1;
        return params;
    }
}
