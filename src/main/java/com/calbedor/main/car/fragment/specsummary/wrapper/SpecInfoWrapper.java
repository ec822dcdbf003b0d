/*
 * Fills the header card of a car spec summary: its name, photo-count badge, cover image, factory
 * price, optional secondary and used-car price rows, a parameter-config entry and a flow of
 * operations labels. The constructor looks up the views from the supplied root and wires clicks.
 * Data is not passed in but pulled from the IOnGetParamsListener, so initSpecInfoView only has an
 * effect once the listener can return a summary entity. updateOperationInfo feeds the label flow
 * separately. Clicks re-read the entity at click time and first pass a fast-double-click guard.
 */
package com.calbedor.main.car.fragment.specsummary.wrapper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commonlib.view.imageview.AHRoundingParams;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.seriessummary.SeriesOperateEntity;
import com.calbedor.main.car.bean.specsummary.SpecBaseInfo;
import com.calbedor.main.car.bean.specsummary.SpecParamsConfig;
import com.calbedor.main.car.bean.specsummary.SpecSummaryEntity;
import com.calbedor.main.car.fragment.IOnGetParamsListener;
import com.calbedor.main.car.fragment.common.LableFlowWrapper;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.PVSpecDealerUtils;
import com.calbedor.main.car.util.pv.PVSpecSummaryUtils;
import com.calbedor.main.car.view.CombiTextView;
import com.calbedor.mainlib.common.util.FontsUtil;

/**
 * Serves as the single click listener for the name, cover, config row, minimum price and used-car
 * row, and onClick tells them apart by view id.
 */
public class SpecInfoWrapper implements View.OnClickListener{

    public Context mContext;
    /**
     * Supplies the spec id and the summary entity, and is queried on each bind and each click
     * rather than having its values cached here.
     */
    private IOnGetParamsListener mParamsListener;

    private TextView vSpecName;     // 车型标题
    private TextView vSpecLabelNoPic;     // 标签
    private TextView vSpecLabelNum;

    private AHPictureView vSpecIcon;    // 车型封面图

    /**
     * Holds the label flow layout, which is appended to it once in the constructor.
     */
    private LinearLayout mLinearLabeContent;    //参数配置 和 信息流数据

    private View  mPriceSubLayout;      // 副厂商指导价
    private TextView  mPriceSubLabel;
    private CombiTextView mPriceSub;

    private View mOldPriceLayout;       // 二手车价格
    private TextView  mOldPriceLabel;
    private CombiTextView mOldPrice;
    private View mOldPriceArrow;

    private AHPictureView vConfig_icon;    // 车型配置icon
    private TextView ivConfigName;        // 车型配置文字
    private LinearLayout vConfig_ll;

    private TextView vMinPriceLabel;    // 厂商指导价标题
    private CombiTextView vMinPrice;    // 最小报价

    private LableFlowWrapper mLableFlowWrapper;    // 信息流控件


    public SpecInfoWrapper(Context context, View rootView, IOnGetParamsListener paramsListener) {

        mContext = context;
        mParamsListener = paramsListener;

        mLinearLabeContent = (LinearLayout) rootView.findViewById(R.id.layout_series_label_content);

        mPriceSubLayout = rootView.findViewById(R.id.layout_content_price_sub);
        mPriceSubLabel = (TextView) rootView.findViewById(R.id.tv_sub_price_label);
        mPriceSub = (CombiTextView) rootView.findViewById(R.id.tv_sub_price);
        // Secondary and used-car prices use size 12 for both title and subtitle, while the minimum
        // price below uses 14 for its title.
        mPriceSub.setTitleSize(12);
        mPriceSub.setSubTitleSize(12);

        mOldPriceLayout = rootView.findViewById(R.id.layout_content_price_old);
        mOldPriceLabel = (TextView) rootView.findViewById(R.id.tv_old_price_label);
        mOldPrice = (CombiTextView) rootView.findViewById(R.id.tv_old_price);
        mOldPrice.setTitleSize(12);
        mOldPrice.setSubTitleSize(12);
        mOldPriceArrow = rootView.findViewById(R.id.iv_old_arrow);

        vSpecName = (TextView) rootView.findViewById(R.id.tv_spec_name);
        vSpecLabelNoPic = (TextView) rootView.findViewById(R.id.tv_spec_no_label);
        vSpecLabelNoPic.setTypeface(FontsUtil.getAlternateBoldFont());
        vSpecLabelNum = (TextView) rootView.findViewById(R.id.tv_spec_pic_label);
        vSpecLabelNum.setTypeface(FontsUtil.getAlternateBoldFont());
        vSpecIcon = (AHPictureView) rootView.findViewById(R.id.iv_spec_icon);
        ivConfigName = (TextView) rootView.findViewById(R.id.iv_config);
        vConfig_icon = (AHPictureView) rootView.findViewById(R.id.config_icon);
        vConfig_ll = (LinearLayout) rootView.findViewById(R.id.config_ll);
        // The cover and the name share one click case, so tapping either does the same thing.
        vSpecIcon.setOnClickListener(this);
        vSpecName.setOnClickListener(this);
        vConfig_ll.setOnClickListener(this);

        vMinPriceLabel = (TextView) rootView.findViewById(R.id.tv_min_price_label);
        vMinPrice = (CombiTextView) rootView.findViewById(R.id.tv_min_price);
        vMinPrice.setTitleSize(14);
        vMinPrice.setSubTitleSize(12);
        vMinPrice.setOnClickListener(this);

        /** 运营信息流标签 */
        mLableFlowWrapper = new LableFlowWrapper(mContext, new LableFlowWrapper.IOnClickListener() {

            // Opens the label's link and records the click under the spec id the listener holds at
            // that moment, together with the label's type id.
            @Override
            public void onClick(SeriesOperateEntity.SummaryhyperlinkBean.Carhelpinfo carhelpinfo) {
                SchemaInvokeUtil.invokeNativeScheme(mContext,carhelpinfo.getLinkurl());
                PVSpecDealerUtils.recordSpecFuncationClickPV(mParamsListener.getSpecId(), carhelpinfo.getTypeid());
            }

            @Override
            public void recordShowPV(SeriesOperateEntity.SummaryhyperlinkBean.Carhelpinfo carhelpinfo) {

            }
        });
        mLableFlowWrapper.setFromType(1);
        // The flow layout is attached only here, and later data changes arrive through
        // updateOperationInfo without re-adding the view.
        mLinearLabeContent.addView(mLableFlowWrapper.getFlowLayout());

    }

    /**
     * Returns without touching any view when the summary or its base info is null. Badge and
     * config-row visibility are set in both branches, so a repeat call reflects the latest data.
     */
    public void initSpecInfoView() {

        SpecSummaryEntity summaryEntity = mParamsListener.getSpecSummaryEntity();
        if (summaryEntity == null) {
            return;
        }
        SpecBaseInfo specBaseInfo = summaryEntity.getSpecBaseInfo();
        if(specBaseInfo != null){
            vSpecName.setText(specBaseInfo.getSpecname());
            // With fewer than 2 photos the text badge replaces the count: piccount 1 shows the
            // no-photos text, while piccount 5 shows "5". onClick uses the same threshold of 2 to
            // decide whether to open the gallery.
            if(specBaseInfo.getPiccount() < 2){
                vSpecLabelNoPic.setVisibility(View.VISIBLE);
                vSpecLabelNoPic.setText("暂无实拍图");
                vSpecLabelNum.setVisibility(View.GONE);
            }else {
                vSpecLabelNoPic.setVisibility(View.GONE);
                vSpecLabelNum.setVisibility(View.VISIBLE);
                vSpecLabelNum.setText(specBaseInfo.getPiccount() + "");
            }

            AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
            // A 4dp radius is converted to pixels for the screen density, and the rounded options
            // are set on the view before its picture URL.
            int cornerradius = ScreenUtils.dpToPxInt(mContext, 4.0F);
            AHRoundingParams ahRoundingParams = new AHRoundingParams().setCornersRadius(cornerradius);
            options.setRoundingParams(ahRoundingParams);
            vSpecIcon.setDisplayOptions(options);
            vSpecIcon.setPictureUrl(specBaseInfo.getLogo());

            initTitleAndPrice(specBaseInfo);

            // The config name and icon are updated only when config data exists. Whether the row
            // is shown depends only on paramisshow being 1.
            SpecParamsConfig specParamsConfig=summaryEntity.getSpecParamsConfig();
            if(specParamsConfig!=null){
                ivConfigName.setText(specParamsConfig.getName());
                vConfig_icon.setPictureUrl(specParamsConfig.getIconurl());
            }
            if(specBaseInfo.getParamisshow() == 1){
                vConfig_ll.setVisibility(View.VISIBLE);
            }else{
                vConfig_ll.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each optional price row is shown only when both its label and its value are non-empty, and
     * if either is empty the whole row is hidden.
     */
    private void initTitleAndPrice(SpecBaseInfo specBaseInfo) {

        // The minimum price and its label are always written, even when their values are empty.
        vMinPrice.setCombiText(specBaseInfo.getFctprice());
        vMinPriceLabel.setText(specBaseInfo.getFctpricename());

        // 副厂商指导价
        if (TextUtils.isEmpty(specBaseInfo.getNewenergyprice()) || TextUtils.isEmpty(specBaseInfo.getNewenergypricetip())) {
            mPriceSubLayout.setVisibility(View.GONE);
        } else {
            mPriceSubLabel.setText(specBaseInfo.getNewenergypricetip());
            mPriceSub.setCombiText(specBaseInfo.getNewenergyprice());
            mPriceSubLayout.setVisibility(View.VISIBLE);
        }

        // 二手车价格
        if (TextUtils.isEmpty(specBaseInfo.getSscpricname()) || TextUtils.isEmpty(specBaseInfo.getSscpriceinfo())) {
            mOldPriceLayout.setVisibility(View.GONE);
        } else {
            mOldPriceLabel.setText(specBaseInfo.getSscpricname());
            mOldPrice.setCombiText(specBaseInfo.getSscpriceinfo());
            mOldPriceLayout.setVisibility(View.VISIBLE);
            // The arrow appears only when there is a link to follow. Without a link the row still
            // receives clicks, but onClick neither navigates nor records anything.
            mOldPriceArrow.setVisibility(TextUtils.isEmpty(specBaseInfo.getSsclinkurl())?View.GONE:View.VISIBLE);
            // The listener is attached only when the row becomes visible and stays attached if a
            // later call hides the row.
            mOldPriceLayout.setOnClickListener(this);
        }
    }

    /**
     * Forwards operations data straight to the label flow, which exists from construction, so this
     * does not depend on initSpecInfoView having run.
     */
    public void updateOperationInfo(SeriesOperateEntity operateEntity){

        mLableFlowWrapper.onRefreshUI(operateEntity);
    }

    @Override
    public void onClick(View view) {

        // Drops rapid repeat taps before any navigation or click recording happens.
        if(ClickUtil.isFastDoubleClick())
            return ;
        // Clicks made before the summary is available are ignored.
        SpecSummaryEntity summaryEntity = mParamsListener.getSpecSummaryEntity();
        if (summaryEntity == null) {
            return;
        }
        switch (view.getId()){
        case R.id.tv_spec_name:
        case R.id.iv_spec_icon:
            SpecBaseInfo specBaseInfo = summaryEntity.getSpecBaseInfo();
            if(specBaseInfo !=null){
                if(specBaseInfo.getPiccount() >= 2){
                    SchemaInvokeUtil.invokeSpecPicture(mContext,
                            specBaseInfo.getSeriesid(),
                            specBaseInfo.getSeriesname(),
                            specBaseInfo.getSpecid(),
                            1);
                }
                PVSpecDealerUtils.recordSpecFuncationClickPV(specBaseInfo.getSpecid(), -16);
            }
            break;
        case R.id.config_ll://车型参数
            // The click is recorded before the config is checked, using the listener's spec id
            // rather than the base info's.
            PVSpecDealerUtils.recordSpecFuncationClickPV(mParamsListener.getSpecId(), -5);
            SpecParamsConfig specParamsConfig=summaryEntity.getSpecParamsConfig();
            if(specParamsConfig!=null){
                SchemaInvokeUtil.invokeNativeScheme(mContext,specParamsConfig.getLinkurl());
            }
            break;
        case R.id.layout_content_price_old://二手车估价
            SpecBaseInfo baseInfo = summaryEntity.getSpecBaseInfo();
            if(baseInfo != null){
                // Navigation and click recording both happen only when a used-car link exists.
                if(!TextUtils.isEmpty(baseInfo.getSsclinkurl())){
                    SchemaInvokeUtil.invokeNativeScheme(mContext, baseInfo.getSsclinkurl());
                    PVSpecSummaryUtils.recordSpecUsedCarPriceClick(baseInfo.getSeriesid(), baseInfo.getSpecid());
                }
            }
            break;
        }
    }
}
