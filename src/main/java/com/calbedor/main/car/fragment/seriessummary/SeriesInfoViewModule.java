/*
 * Fills a car series summary header from data pulled through the params listener: the series name
 * followed by comma-separated tags, the official and new-energy guide prices, a used-car price row
 * and a config entry, plus a row of help labels. The constructor finds every view once inside the
 * given parent and adds a LableFlowWrapper whose callbacks open a label's link and record click
 * and show events. updateBaseInfo rebuilds the name row and each price row from the current
 * summary entity, hiding rows whose fields are empty, while updateBaseOperationInfo passes the
 * operate entity on to the wrapper.
 */
package com.calbedor.main.car.fragment.seriessummary;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commonlib.view.labelview.AHFlowLayout;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.seriessummary.SeriesBaseInfo;
import com.calbedor.main.car.bean.seriessummary.SeriesOperateEntity;
import com.calbedor.main.car.bean.seriessummary.SeriesSummaryEntity;
import com.calbedor.main.car.fragment.IOnGetParamsListener;
import com.calbedor.main.car.fragment.common.LableFlowWrapper;
import com.calbedor.main.car.fragment.seriessummary.base.AbsSeriesFunctionModule;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.PVSeriesOverViewUtils;
import com.calbedor.main.car.view.CombiTextView;

public class SeriesInfoViewModule extends AbsSeriesFunctionModule {
    private CombiTextView vCarPrice;
    /**
     * 二手车价格
     */
    private LinearLayout vOldCar_ll;
    private TextView vOldCarName;
    private TextView vOldCarPrice;
    private View vOldArrow;
    /**
     * 配置
     */
    private LinearLayout vConfig_ll;
    private AHPictureView vConfig_icon;
    private TextView vConfigName;

    /**
     * Holds the series name view followed by one view per tag; updateBaseInfo empties and refills
     * it on each call.
     */
    private AHFlowLayout vName_Tag_FlowLayout;

    /**
     * Container for the label row; the wrapper's flow layout is added to it once, in the
     * constructor.
     */
    private LinearLayout mLinearLabeContent;
    private LableFlowWrapper mLableFlowWrapper;

    private LinearLayout vCar_ll;
    private TextView vCarName;

    /**
     * 新能源价格
     */
    private LinearLayout vNewCar_ll;
    private TextView vNewCarName;
    private CombiTextView vNewCarPrice;

    public SeriesInfoViewModule(Context context, View parentView, IOnGetParamsListener paramsListener) {
        super(context, paramsListener);

        mLinearLabeContent = (LinearLayout) parentView.findViewById(R.id.layout_series_label_content);
        vName_Tag_FlowLayout = (AHFlowLayout) parentView.findViewById(R.id.layout_series_info_flow);

        vCar_ll = (LinearLayout) parentView.findViewById(R.id.car_price_ll);
        vCarName = (TextView) parentView.findViewById(R.id.tv_price_label);
        vCarPrice = (CombiTextView) parentView.findViewById(R.id.tv_price);

        vNewCar_ll = (LinearLayout) parentView.findViewById(R.id.newcar_price_ll);
        vNewCarName = (TextView) parentView.findViewById(R.id.tv_new_price_label);
        vNewCarPrice = (CombiTextView) parentView.findViewById(R.id.tv_new_price);
        // Only the new-energy price view gets title and subtitle sizes here; the official price
        // view gets no size calls in this class.
        vNewCarPrice.setTitleSize(14);
        vNewCarPrice.setSubTitleSize(12);

        vOldCar_ll = (LinearLayout) parentView.findViewById(R.id.oldcar_price_ll);
        vOldCarName = (TextView) parentView.findViewById(R.id.tv_old_price_label);
        vOldCarPrice = (TextView) parentView.findViewById(R.id.tv_old_price);
        vOldArrow = parentView.findViewById(R.id.iv_old_arrow);

        vConfig_ll = (LinearLayout) parentView.findViewById(R.id.config_ll);
        vConfig_icon = (AHPictureView) parentView.findViewById(R.id.config_icon);
        vConfigName = (TextView) parentView.findViewById(R.id.iv_config);

        mLableFlowWrapper = new LableFlowWrapper(mContext, new LableFlowWrapper.IOnClickListener() {
            // Opens the label's link through the scheme router, then records a function click
            // carrying the current series id and the label's own type id.
            @Override
            public void onClick(SeriesOperateEntity.SummaryhyperlinkBean.Carhelpinfo carhelpinfo) {
                //打开原生界面
                SchemaInvokeUtil.invokeNativeScheme(mContext, carhelpinfo.getLinkurl());

                //埋点
                PVSeriesOverViewUtils.recordSeriesFuncationClickPV(mParamsListener.getSeriesId(), carhelpinfo.getTypeid(), 0);
            }

            // Only type ids 501, 502, 503, 511 and 512 map to a label event name; any other id
            // records nothing. For example, a label with type id 502 records
            // "car_series_jiang_price" with the current series id.
            @Override
            public void recordShowPV(SeriesOperateEntity.SummaryhyperlinkBean.Carhelpinfo carhelpinfo) {
                switch (carhelpinfo.getTypeid()) {
                    case 501:
                        PVSeriesOverViewUtils.recordLabelShowPV("car_series_kan_car_book", mParamsListener.getSeriesId());
                        break;
                    case 502:
                        PVSeriesOverViewUtils.recordLabelShowPV("car_series_jiang_price", mParamsListener.getSeriesId());
                        break;
                    case 503:
                        PVSeriesOverViewUtils.recordLabelShowPV("car_series_buy_car_price", mParamsListener.getSeriesId());
                        break;
                    case 511:
                        PVSeriesOverViewUtils.recordLabelShowPV("car_series_use_car_asi", mParamsListener.getSeriesId());
                        break;
                    case 512:
                        PVSeriesOverViewUtils.recordLabelShowPV("car_series_jie_money", mParamsListener.getSeriesId());
                        break;
                }
            }
        });
        // Added only here, so the wrapper's row lives as long as this module; later label data
        // reach it through updateBaseOperationInfo rather than through new views.
        mLinearLabeContent.addView(mLableFlowWrapper.getFlowLayout());
    }
    /**
     * Reads the summary entity at each call; when it or its base info is null the method returns
     * without touching any view, so the header keeps what the last successful call showed.
     */
    @Override
    public void updateBaseInfo() {
        SeriesSummaryEntity seriesSummaryEntity = mParamsListener.getSeriesSummaryEntity();
        if (seriesSummaryEntity != null) {
            final SeriesBaseInfo seriesBaseInfo = seriesSummaryEntity.getSeriesBaseInfo();
            if (seriesBaseInfo != null) {
                // These params, with a 5dp right margin, go only to the series name view; tag
                // views get their own params below.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT
                        , LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = ScreenUtils.dpToPxInt(mContext, 5);

                //车名与标签
                vName_Tag_FlowLayout.removeAllViews();
                // The clear just above drops the name and tag views of the previous call, so
                // repeated updates rebuild the row instead of appending to it.
                vName_Tag_FlowLayout.setVisibility(View.VISIBLE);

                TextView carName = new TextView(mContext);
                carName.setLayoutParams(layoutParams);
                carName.setIncludeFontPadding(false);
                carName.setText(seriesBaseInfo.getSeriesname());
                carName.setTextColor(mContext.getResources().getColor(R.color.color_black));
                carName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
                carName.setTypeface(Typeface.DEFAULT_BOLD);
                carName.setIncludeFontPadding(false);
                vName_Tag_FlowLayout.addView(carName);

                // A value like "SUV,compact" gives two tag views; a null or empty value gives no
                // tag views.
                String[] tags = TextUtils.isEmpty(seriesBaseInfo.getSeriestag()) ? new String[0] : seriesBaseInfo.getSeriestag().split(",");
                // A single params object is shared by every tag view, giving each a 3dp right
                // margin and a 13dp top margin.
                FrameLayout.LayoutParams tagParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT
                        , FrameLayout.LayoutParams.WRAP_CONTENT);
                tagParams.rightMargin = ScreenUtils.dpToPxInt(mContext, 3);
                tagParams.topMargin = ScreenUtils.dpToPxInt(mContext, 13);
                for (int i = 0; i < tags.length; i++) {
                    TextView tagText = new TextView(mContext);
                    tagText.setText(tags[i]);
                    tagText.setTextColor(mContext.getResources().getColor(R.color.color_gray));
                    tagText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    tagText.setLayoutParams(tagParams);
                    vName_Tag_FlowLayout.addView(tagText);
                }

                //官方指导价
                if (!TextUtils.isEmpty(seriesBaseInfo.getFctprice()) && !TextUtils.isEmpty(seriesBaseInfo.getFctpricename())) {
                    // Shown only when both the label and the price are non-empty; otherwise the
                    // row becomes INVISIBLE and keeps its space, whereas the new-energy, used-car
                    // and config rows below switch to GONE.
                    vCarName.setText(seriesBaseInfo.getFctpricename());
                    vCarPrice.setCombiText(seriesBaseInfo.getFctprice());
                    vCar_ll.setVisibility(View.VISIBLE);
                } else {
                    vCar_ll.setVisibility(View.INVISIBLE);
                }

                //新能源指导价
                if (!TextUtils.isEmpty(seriesBaseInfo.getNewenergyprice()) && !TextUtils.isEmpty(seriesBaseInfo.getNewenergypricetip())) {
                    // Same rule as the official price: both tip and price must be non-empty, or
                    // the row is removed from layout.
                    vNewCarName.setText(seriesBaseInfo.getNewenergypricetip());
                    vNewCarPrice.setCombiText(seriesBaseInfo.getNewenergyprice());
                    vNewCar_ll.setVisibility(View.VISIBLE);
                } else {
                    vNewCar_ll.setVisibility(View.GONE);
                }

                //二手车价格
                if (!TextUtils.isEmpty(seriesBaseInfo.getSscpricname())
                        && !TextUtils.isEmpty(seriesBaseInfo.getSscpriceinfo())) {
                    vOldCarName.setText(seriesBaseInfo.getSscpricname());
                    vOldCarPrice.setText(seriesBaseInfo.getSscpriceinfo());
                    vOldCar_ll.setVisibility(View.VISIBLE);
                    // The arrow appears only when a link exists, matching the click handler below,
                    // which ignores clicks when the link is empty.
                    vOldArrow.setVisibility(TextUtils.isEmpty(seriesBaseInfo.getSsclinkurl()) ? View.GONE : View.VISIBLE);
                    // A new listener replaces the previous one on each update and holds this
                    // call's base info, so a click uses the latest link; its click event takes the
                    // series id from the base info rather than from the params listener.
                    vOldCar_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(seriesBaseInfo.getSsclinkurl())) {
                                SchemaInvokeUtil.invokeNativeScheme(mContext, seriesBaseInfo.getSsclinkurl());
                                //埋点
                                PVSeriesOverViewUtils.recordUsedCarPriceClick(seriesBaseInfo.getSeriesid(), 0);
                            }
                        }
                    });
                } else {
                    vOldCar_ll.setVisibility(View.GONE);
                }

                //车型配置
                final SeriesBaseInfo.Carparmconfig carparmconfig = seriesBaseInfo.getCarparmconfig();
                // The row needs a non-null config with an icon URL; the name is not checked, so a
                // config with an icon but no name still shows, with empty text.
                if (carparmconfig != null && !TextUtils.isEmpty(carparmconfig.getIconurl())) {
                    vConfigName.setText(carparmconfig.getName());
                    vConfig_icon.setPictureUrl(carparmconfig.getIconurl());
                    vConfig_ll.setVisibility(View.VISIBLE);
                    vConfig_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Records the click through the same call the label row uses, with the
                            // fixed type id -5 where a label passes its own type id.
                            SchemaInvokeUtil.invokeNativeScheme(mContext, carparmconfig.getLinkurl());
                            //埋点
                            PVSeriesOverViewUtils.recordSeriesFuncationClickPV(mParamsListener.getSeriesId(), -5, 0);
                        }
                    });
                } else {
                    vConfig_ll.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Passes the current operate entity to the wrapper's onRefreshUI; this module keeps no copy of
     * it.
     */
    @Override
    public void updateBaseOperationInfo() {
        mLableFlowWrapper.onRefreshUI(mParamsListener.getSeriesOperateEntity());
    }
}
