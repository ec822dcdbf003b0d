/*
 * Shows a column chart in which each column's height is a user count and its popup label joins a
 * price tip and a description tip. updateColumnData builds the three anchors (lowest, suggested
 * and highest price) and the extra tips first, because buildColumnData reads both lists.
 * buildColumnData turns each list entry into a one-subcolumn column and copies that column's min
 * and max price into any anchor or tip placed at its index. Touching a column shows the inherited
 * popup, selecting one records a click for the spec id, and dismissing the popup clears the touch
 * state.
 */
package com.calbedor.main.car.fragment.charts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.calbedor.commontools.android.BitmapUtils;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.charts.ColumnlistBean;
import com.calbedor.main.car.util.pv.PVSpecDealerUtils;
import com.calbedor.main.car.view.charts.listener.ColumnChartOnValueSelectListener;
import com.calbedor.main.car.view.charts.model.AnchorBean;
import com.calbedor.main.car.view.charts.model.Axis;
import com.calbedor.main.car.view.charts.model.Column;
import com.calbedor.main.car.view.charts.model.ColumnChartData;
import com.calbedor.main.car.view.charts.model.SubcolumnValue;
import com.calbedor.main.car.view.charts.model.Viewport;
import com.calbedor.main.car.view.charts.view.PreviewColumnChartView;

import java.util.ArrayList;
import java.util.List;

public class ChartColumnViewWrapper extends ChartBaseViewWrapper {
    public static final int PreviewColor = Color.parseColor("#0d2873FF");
    public static final int PreviewStrokeColor = Color.parseColor("#EEEEEE");
    public static final int ColumnStartColor = Color.parseColor("#1a2873FF");
    public static final int ColumnEndColor = Color.parseColor("#402873FF");
    public static final int ColumnPressStartColor = Color.parseColor("#5c2873FF");
    public static final int ColumnPressEndColor = Color.parseColor("#b52873FF");
    public static final int AnchorColor1 = Color.parseColor("#F9712C");
    public static final int AnchorColor2 = Color.parseColor("#2873ff");
    public static final int AnchorColor3 = Color.parseColor("#FA595C");
    private PreviewColumnChartView mColumnChartView;
    private List<AnchorBean> mAnchorBeans;
    private List<AnchorBean> mExtraTips;
    private ColumnChartData mChartData;
    private Bitmap mDefaultBackground;

    public ChartColumnViewWrapper(Context context, IOnChartLinstener linstener) {
        super(context, linstener);
    }

    @Override
    public View initView() {
        mColumnChartView = new PreviewColumnChartView(getContext());
        mColumnChartView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(getContext(), 170)));
        return mColumnChartView;
    }

    @Override
    public void initChartSetting() {
        // With scroll and zoom off, the viewport set in resetViewport is what stays on screen;
        // value touch and selection are on so that ValueTouchListener receives touches.
        mColumnChartView.setScrollEnabled(false);
        mColumnChartView.setZoomEnabled(false);
        mColumnChartView.setValueTouchEnabled(true);
        mColumnChartView.setValueSelectionEnabled(true);

        mColumnChartView.setPreviewColor(PreviewColor);
        mColumnChartView.setPreviewStrokeColor(PreviewStrokeColor);

        mColumnChartView.setShowAnchorCircle(true);

        // The drawable is turned into a bitmap once per view and given to the chart as its default
        // background.
        mDefaultBackground = BitmapUtils.drawable2Bitmap(getResources().getDrawable(R.drawable.icon_column_line_bg));
        mColumnChartView.setDefaultBackground(mDefaultBackground);
        mColumnChartView.setOnValueTouchListener(new ValueTouchListener());
    }

    @Override
    public void initData() {

    }

    @Override
    public void onPopWindowDismiss() {
        // Clears the renderer's touch state and schedules a redraw on the next animation frame, so
        // the touched column is redrawn once the popup closes.
        mColumnChartView.getChartRenderer().clearTouch();
        ViewCompat.postInvalidateOnAnimation(mColumnChartView);
    }

    private void resetViewport(int right) {
        // Keeps the horizontal range of the maximum viewport and fixes the vertical range from 0
        // to 142. The same viewport becomes both the maximum and, with animation, the current one.
        Viewport v = new Viewport(mColumnChartView.getMaximumViewport());
        v.bottom = 0;
        v.top = 142;
        mColumnChartView.setMaximumViewport(v);
        mColumnChartView.setCurrentViewportWithAnimation(v);
    }

    private class ValueTouchListener implements ColumnChartOnValueSelectListener {

        @Override
        public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {
            PVSpecDealerUtils.recordSpecTrendPriceModelClickPV(mIOnChartLinstener.specId());
        }

        @Override
        public void onValueTouch(float mStartX, float mStartY, float bottom, SubcolumnValue value) {
            Log.d("hyp", "showPopWindows offsetX:"+mStartX+"offsetY:"+mStartY);
            // startY is moved 3dp down before placement, and the chart's bottom value is used for
            // the position when the popup does not fit above.
            showItemPopWindow(ChartColumnViewWrapper.this, mStartX, mStartY+ScreenUtils.dpToPxInt(getContext(), 3), value.getLabels(),bottom);
        }

        @Override
        public void onValueDeselected() {

        }
    }

    public void updateColumnData(ColumnlistBean columnlistBean) {
        // A null bean leaves the chart unchanged. Otherwise the kind list and the column list must
        // both be non-null, because both are iterated.
        if (columnlistBean != null) {
            List<ColumnlistBean.KindlistBean> kindlist = columnlistBean.getKindlist();
            List<ColumnlistBean.ListBean> list = columnlistBean.getList();
            buildAnchorData(columnlistBean);
            buildColumnExtraData(kindlist);
            buildColumnData(list);
        }
    }

    private void buildAnchorData(ColumnlistBean columnlistBean) {
        mAnchorBeans = new ArrayList<>();

        //最低价
        AnchorBean anchorBean1 = new AnchorBean();
        // Each anchor's position is a column index, which buildColumnData matches against i.
        anchorBean1.setStandard(columnlistBean.getMinprice());
        anchorBean1.setPosition(columnlistBean.getMinpriceindex());
        anchorBean1.setColor(AnchorColor1);
        mAnchorBeans.add(anchorBean1);

        //建议价
        AnchorBean anchorBean2 = new AnchorBean();
        anchorBean2.setStandard(columnlistBean.getPrice());
        anchorBean2.setPosition(columnlistBean.getPriceindex());
        anchorBean2.setColor(AnchorColor2);
        mAnchorBeans.add(anchorBean2);

        //最高价
        AnchorBean anchorBean3 = new AnchorBean();
        anchorBean3.setStandard(columnlistBean.getMaxprice());
        anchorBean3.setPosition(columnlistBean.getMaxpriceindex());
        anchorBean3.setColor(AnchorColor3);
        mAnchorBeans.add(anchorBean3);
    }

    private void buildColumnExtraData(List<ColumnlistBean.KindlistBean> kindlist) {
        mExtraTips = new ArrayList<>();
        for (int i = 0; i < kindlist.size(); i++) {

            ColumnlistBean.KindlistBean kindlistBean = kindlist.get(i);

            AnchorBean anchorBean = new AnchorBean();
            anchorBean.setStandard(kindlistBean.getPrice());
            anchorBean.setPosition(kindlistBean.getIndex());
            anchorBean.setContent(kindlistBean.getName()+"\n"+kindlistBean.getPriceinfo());
            // Only an isspecial value of 1 marks the tip as special; any other value leaves it
            // normal.
            anchorBean.setSpecial(kindlistBean.getIsspecial() == 1);

            mExtraTips.add(anchorBean);

        }

        mColumnChartView.setExtraTips(mExtraTips);
    }

    private void buildColumnData(List<ColumnlistBean.ListBean> list) {
        List<Column> columns = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            ColumnlistBean.ListBean bean = list.get(i);

            List<SubcolumnValue> subcolumns = new ArrayList<>();

            SubcolumnValue subcolumnValue = new SubcolumnValue();
            subcolumnValue.setStartColor(ColumnStartColor);
            subcolumnValue.setEndColor(ColumnEndColor);
            subcolumnValue.setDarkenStartColor(ColumnPressStartColor);
            subcolumnValue.setDarkenEndColor(ColumnPressEndColor);

            // The '#' joins the two tips so that showItemPopWindow can split them into its two
            // popup lines.
            subcolumnValue.setLabel(bean.getPricetipinfo() + "#" + bean.getDescrtiontipinfo());
            subcolumnValue.setValue(bean.getUsercount());


            List<AnchorBean> anchorBeens = null;

            // Several anchors may share a column. If the lowest and suggested prices both sit at
            // index 2, column 2 gets both, each with the interval [column min price, column max
            // price]. Columns with no anchor get a null list.
            for (AnchorBean anchorBean : mAnchorBeans) {
                if (i == anchorBean.getPosition()) {
                    if (anchorBeens == null) {
                        anchorBeens = new ArrayList<>();
                    }
                    anchorBean.setInterval(new float[]{bean.getMinprice(), bean.getMaxprice()});
                    anchorBeens.add(anchorBean);
                }
            }

            subcolumnValue.setAnchorBeans(anchorBeens);



            // Extra tips only receive the interval of their column and are not attached to the
            // subcolumn. A tip whose index matches no column gets no interval from this loop.
            for (AnchorBean anchorBean : mExtraTips) {
                if (i == anchorBean.getPosition()) {
                    anchorBean.setInterval(new float[]{bean.getMinprice(), bean.getMaxprice()});
                }
            }





            subcolumns.add(subcolumnValue);

            columns.add(new Column(subcolumns));
        }


        // The first call creates the data with an unlabelled bottom X axis. Later calls reuse that
        // object and only replace the columns, so the axis settings persist.
        if (mChartData == null) {
            mChartData = new ColumnChartData(columns);
            Axis axisX = new Axis();
            axisX.setLineSize(ScreenUtils.dpToPx(getContext(), AxesLineSize));
            axisX.setLineColor(AxesLineColor).setShowLabel(false);
            mChartData.setAxisXBottom(axisX);
        } else {
            mChartData.setColumns(columns);
        }

        mColumnChartView.setColumnChartData(mChartData);

        resetViewport(columns.size() - 1);
    }
}
