/*
 * Hosts up to three recommended-series adverts side by side, each in its own AdvertView with an
 * AdvertRecommendSeriesInnerHolder. initView finds the three slots and the ad icon. It then builds
 * the inner holders with slot indexes 0 to 2 and a shared width of a third of the content area,
 * and disables visible statistics on each slot. bindData routes each item to a slot by holderType
 * and hides any slot whose item has no addata.
 */
package com.calbedor.main.car.advert.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.view.base.AdvertLayoutBaseHolder;
import com.calbedor.advertsdk.common.view.base.AdvertView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;

public class AdvertRecommendCarOuterHolder extends AdvertLayoutBaseHolder<AdvertItemBean> {

    /**
     * Passed to the inner holders when initView builds them, so setSeriesid after initView changes
     * only this field.
     */
    private int seriesid;

    private int specid;

    private AdvertView vSecondRecommendCarStub;

    private AdvertView vThirdRecommendCarStub;

    private AdvertView vFirstRecommendCarStub;

    private TextView vRecommendCarAdIcon;

    public void setSeriesid(int seriesid) {
        this.seriesid = seriesid;
    }

    public AdvertRecommendCarOuterHolder(Context context, int seriesid, int specid) {
        super(context);
        this.seriesid = seriesid;
        this.specid = specid;
    }

    @Override
    public void initView() {
        super.initView();

        vRecommendCarAdIcon = (TextView) findView(R.id.car_ad_icon);
        vFirstRecommendCarStub = (AdvertView) findView(R.id.first_recommend_car_ad);
        vSecondRecommendCarStub = (AdvertView) findView(R.id.second_recommend_car_ad);
        vThirdRecommendCarStub = (AdvertView) findView(R.id.third_recommend_car_ad);
        // The icon starts visible, and showAdvertIcon can hide or show it later.
        vRecommendCarAdIcon.setVisibility(View.VISIBLE);
        int width = getItemWidth();
        vFirstRecommendCarStub.setViewHolderWithInit(new AdvertRecommendSeriesInnerHolder(mContext, seriesid, specid, 0, width));
        vSecondRecommendCarStub.setViewHolderWithInit(new AdvertRecommendSeriesInnerHolder(mContext, seriesid, specid, 1, width));
        vThirdRecommendCarStub.setViewHolderWithInit(new AdvertRecommendSeriesInnerHolder(mContext, seriesid, specid, 2, width));
        vFirstRecommendCarStub.removeVisibleStatistics();
        vSecondRecommendCarStub.removeVisibleStatistics();
        vThirdRecommendCarStub.removeVisibleStatistics();
    }

    /**
     * Screen width minus 15 dp per side and two 10 dp gaps, split in three with integer division.
     * At 1080 px and density 3, 1080 - 45 - 45 - 30 - 30 = 930, so each item is 310 px.
     */
    private int getItemWidth() {
        int screenW = ScreenUtils.getScreenWidth(mContext);
        int contentW = screenW - ScreenUtils.dpToPxInt(mContext, 15f) - (ScreenUtils.dpToPxInt(mContext, 15f))
                - (ScreenUtils.dpToPxInt(mContext, 10f)) - (ScreenUtils.dpToPxInt(mContext, 10f));
        return  contentW/3;
    }

    @Override
    public void bindData(AdvertItemBean advertItemBean, int holderType) {
        // holderType 1, 2 and 3 go to the first, second and third slot, whose inner holders have
        // indexes 0, 1 and 2; any other value binds nothing. A slot is hidden with GONE when
        // addata is null and shown otherwise.
        if (holderType == 1) {
            if(vFirstRecommendCarStub != null ) {
                vFirstRecommendCarStub.setViewData(advertItemBean, holderType);
                if (advertItemBean.addata == null) {
                    vFirstRecommendCarStub.setVisibility(View.GONE);
                } else {
                    vFirstRecommendCarStub.setVisibility(View.VISIBLE);
                }
            }
        }
        if (holderType == 2) {
            if(vSecondRecommendCarStub != null ) {
                vSecondRecommendCarStub.setViewData(advertItemBean, holderType);
                if (advertItemBean.addata == null) {
                    vSecondRecommendCarStub.setVisibility(View.GONE);
                } else {
                    vSecondRecommendCarStub.setVisibility(View.VISIBLE);
                }
            }
        }
        if (holderType == 3) {
            if(vThirdRecommendCarStub != null ) {
                vThirdRecommendCarStub.setViewData(advertItemBean, holderType);
                if (advertItemBean.addata == null) {
                    vThirdRecommendCarStub.setVisibility(View.GONE);
                } else {
                    vThirdRecommendCarStub.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void showAdvertIcon(boolean isShow) {
        // Does nothing before initView has found the icon.
        if(vRecommendCarAdIcon != null) {
            vRecommendCarAdIcon.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected Integer getLayoutID() {
        return R.layout.advert_recommend_car_ad;
    }
}
