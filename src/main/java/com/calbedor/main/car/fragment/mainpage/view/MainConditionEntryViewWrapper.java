/*
 * Fills two header rows of tappable labels, one from the price list and one from the brand list of
 * a HomeEntryInfoBean, and controls a more-conditions entry below them. showDynamicData builds
 * both rows through initLabelLayout and reads an A/B version. It then calls initContitionText with
 * either the bean's extended info or null, which hides the entry. A tap on a label or on the entry
 * opens a scheme and records a page-view event chosen by the presenter's source type. Select-car
 * events carry the A/B version stored by the most recent showDynamicData call.
 */
package com.calbedor.main.car.fragment.mainpage.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.abtest.ABTestManager;
import com.calbedor.main.car.bean.ExtendInfo;
import com.calbedor.main.car.bean.HomeEntryInfoBean;
import com.calbedor.main.car.bean.TabinfoEntity;
import com.calbedor.main.car.fragment.mainpage.persenter.MainPageCarPersenter;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.PVFindCarHomeUtils;
import com.calbedor.main.car.util.pv.PVNewEnergyHomeUtils;
import com.calbedor.mainlib.common.view.CheckableTextView;

import java.util.List;

class MainConditionEntryViewWrapper extends AbsMainViewWrapper<MainPageCarPersenter> {
    private LinearLayout vPriceFlowLayout;//价格
    private LinearLayout vMarkFlowLayout;//品牌
    /**
     * Container of the more-conditions text; its visibility decides whether the entry shows.
     */
    private View moreLayout;
    private TextView vBtnMoreCondition;//更多条件选车文字
    /**
     * Set on each showDynamicData call and passed into select-car click statistics; it stays null
     * until the first call.
     */
    private String mABVersion;

    public MainConditionEntryViewWrapper(Activity activity,View headView,MainPageCarPersenter presenter){
        super(activity,headView,presenter);
        initView();
    }

    private void initView() {

        vBtnMoreCondition = (TextView)headView. findViewById(R.id.btn_more_condition);
        vMarkFlowLayout = (LinearLayout) headView.findViewById(R.id.layout_car_mark_flow);
        moreLayout=headView.findViewById(R.id.more_layout);
        vPriceFlowLayout = (LinearLayout)headView. findViewById(R.id.layout_car_price_flow);
    }


    @Override
    public void showDynamicData(HomeEntryInfoBean homeEntryInfoBean) {
        // A null bean leaves both rows and the entry as they were.
        if (null != homeEntryInfoBean) {
            //label
            initLabelLayout(homeEntryInfoBean.getPriceList(), vPriceFlowLayout);
            initLabelLayout(homeEntryInfoBean.getMarkList(), vMarkFlowLayout);

            // Kept in a field so that later click statistics report the same version that chose
            // the branch below.
            mABVersion = ABTestManager.getInstance().obtainVersion("android_car_condition_mainpage");
            // Exceptions from the presenter or the entry setup are printed and swallowed, so the
            // label rows built above stay in place.
            try {
                // On the select-car page under version "B" the entry is hidden by passing null.
                // Every other page type or version shows it from the bean's extended info.
                if ("B".equals(mABVersion) && MainPageCarPersenter.FROM_SELECTCAR_KEY == getPresenter().getFromType()) {
                    initContitionText(null);
                } else {
                    //更多条件选车
                    initContitionText(homeEntryInfoBean.getExtInfo());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Shows the entry only when extendInfo and its scheme are both present, labelling it with a
     * fixed prefix followed by the spec-count text; otherwise it hides the entry. The click
     * listener is attached in every case and reads the scheme again at tap time.
     */
    public void initContitionText(final ExtendInfo extendInfo) {
        if (null == extendInfo) {
            moreLayout.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(extendInfo.getScheme())) {
                moreLayout.setVisibility(View.GONE);
            } else {
                moreLayout.setVisibility(View.VISIBLE);
                vBtnMoreCondition.setText("更多条件选车" + extendInfo.getSpeccounttext());
            }
        }

        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(extendInfo.getScheme())) {
                    SchemaInvokeUtil.invokeNativeScheme(activity, extendInfo.getScheme());
                    // Only the select-car and new-energy source types log the tap; any other type
                    // opens the scheme without a record. The select-car event gets fixed zero
                    // fields plus the stored A/B version.
                    switch (getPresenter().getFromType()){
                        case MainPageCarPersenter.FROM_SELECTCAR_KEY:
                            PVFindCarHomeUtils.recordPvParamsForLabelClick(0, "0", 0,mABVersion);
                            break;
                        case MainPageCarPersenter.FROM_NEWENERGY_KEY:
                            PVNewEnergyHomeUtils.recordPvParamsForLabelClick("0");
                            break;
                    }
                }
            }
        });
    }

    /**
     * Rebuilds a row from scratch by removing old children, then inflating one weighted cell per
     * entry. A null or empty list skips the rebuild. The final check hides the row only if it has
     * no children, so a row filled earlier stays visible with its old labels.
     */
    private void initLabelLayout(List<TabinfoEntity> list, final LinearLayout linearLayout) {
        if (null != list && list.size() > 0) {
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.removeAllViews();
            // Sets a 16dp left margin and an 18dp right margin on the row's existing layout
            // params.
            LinearLayout.LayoutParams priceParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
            priceParams.leftMargin = ScreenUtils.dpToPxInt(activity, 16f);
            priceParams.rightMargin = ScreenUtils.dpToPxInt(activity, 18f);

            for (int i = 0; i < list.size(); i++) {
                // Copied to a final local so the listener below captures this cell's index rather
                // than the loop variable.
                final int finalI = i;
                final TabinfoEntity item = list.get(i);
                View itemView = View.inflate(activity, R.layout.layout_home_label_item, null);
                CheckableTextView ahLabelView = (CheckableTextView) itemView.findViewById(R.id.activity_ad_icon);

                ahLabelView.setBackgroundResource(R.drawable.bg_home_label_selector);
                ahLabelView.setTextColor(activity.getResources().getColor(R.color.color_black));


                ahLabelView.setText(item.getKey());
                // Zero width with weight 1 splits the row evenly: with four labels, each takes a
                // quarter of the width.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.weight = 1;
                itemView.setLayoutParams(params);
                itemView.setTag(item);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps that ClickUtil reports as fast double clicks are dropped.
                        if (!ClickUtil.isFastDoubleClick()) {
                            onClickLabel(item, finalI);
                        }
                    }
                });
                linearLayout.addView(itemView);
            }
        }
        if (linearLayout.getChildCount() == 0) {
            linearLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Opens the label's scheme and logs the tap. The position is passed one-based to the
     * select-car event, so the first label reports 1.
     */
    private void onClickLabel(TabinfoEntity labelEntity, int position) {
        SchemaInvokeUtil.invokeNativeScheme(activity, labelEntity.getScheme());
        switch (getPresenter().getFromType()){
            case MainPageCarPersenter.FROM_SELECTCAR_KEY:
                PVFindCarHomeUtils.recordPvParamsForLabelClick(0, labelEntity.getTypeid(), position + 1,mABVersion);
                break;
            case MainPageCarPersenter.FROM_NEWENERGY_KEY:
                PVNewEnergyHomeUtils.recordPvParamsForLabelClick(labelEntity.getTypeid());
                break;
        }

    }
}
