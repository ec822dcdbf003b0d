/*
 * Lays out a row of three recommended-car ad slots. initView runs the base setup, finds three
 * dividers and three AdvertView slots, gives each slot its own inner holder and calls
 * removeVisibleStatistics on it. bindData then routes each item by position to one slot and hides
 * that slot when the item has no ad data. setDividerLineShow uses the dividers found in initView,
 * so initView must run first.
 */
package com.calbedor.main.car.advert.holder;

import android.content.Context;
import android.view.View;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.view.base.AdvertLayoutBaseHolder;
import com.calbedor.advertsdk.common.view.base.AdvertView;
import com.calbedor.main.car.R;

public class AdvertSeriesListRecommCarOuterHolder extends AdvertLayoutBaseHolder<AdvertItemBean> {
	private AdvertView vFirstRecommendCarStub;
	private AdvertView vSecondRecommendCarStub;
	private AdvertView vThirdRecommendCarStub;
	private View layout_divider_1,layout_divider_5,layout_divider_15;
	public AdvertSeriesListRecommCarOuterHolder(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		super.initView();

        layout_divider_1 = findView(R.id.layout_divider_1);
        layout_divider_5 = findView(R.id.layout_divider_5);
        layout_divider_15 = findView(R.id.layout_divider_15);

        vFirstRecommendCarStub = (AdvertView) findView(R.id.ad_recommend_car_first);
        vSecondRecommendCarStub = (AdvertView) findView(R.id.ad_recommend_car_second);
        vThirdRecommendCarStub = (AdvertView) findView(R.id.ad_recommend_car_third);

        vFirstRecommendCarStub.setViewHolderWithInit(new AdvertSeriesListRecommCarInnerHolder(mContext));
        vSecondRecommendCarStub.setViewHolderWithInit(new AdvertSeriesListRecommCarInnerHolder(mContext));
        vThirdRecommendCarStub.setViewHolderWithInit(new AdvertSeriesListRecommCarInnerHolder(mContext));
        vFirstRecommendCarStub.removeVisibleStatistics();
        vSecondRecommendCarStub.removeVisibleStatistics();
        vThirdRecommendCarStub.removeVisibleStatistics();


	}
	@Override
	public void bindData(AdvertItemBean data, int position) {
		// Positions are 1 to 3; any other position binds nothing. Data must be non-null because
		// addata is read from it. For example, position 2 with null addata gives the second slot
		// that item and sets the slot GONE.
		if(position==1 && vFirstRecommendCarStub != null){
			// The data is handed over before the visibility check, so a hidden slot still holds
			// the latest item.
			vFirstRecommendCarStub.setViewData(data);
			if(data.addata == null){
				vFirstRecommendCarStub.setVisibility(View.GONE);
			}else{
				vFirstRecommendCarStub.setVisibility(View.VISIBLE);
			}

		}
		if(position==2 && vSecondRecommendCarStub != null){
			vSecondRecommendCarStub.setViewData(data);
			if(data.addata == null){
				vSecondRecommendCarStub.setVisibility(View.GONE);
			}else{
				vSecondRecommendCarStub.setVisibility(View.VISIBLE);
			}
		}
		if(position==3 && vThirdRecommendCarStub != null){
			vThirdRecommendCarStub.setViewData(data);
			if(data.addata == null){
				vThirdRecommendCarStub.setVisibility(View.GONE);
			}else{
				vThirdRecommendCarStub.setVisibility(View.VISIBLE);
			}

		}
	}

	@Override
	protected Integer getLayoutID() {
		return R.layout.advert_serieslist_recomm_car;
	}

    /**
     * All three dividers switch together: true shows them, and false removes them from the layout
     * with GONE.
     */
    public void setDividerLineShow(boolean isNeedShow) {
        layout_divider_1.setVisibility(isNeedShow ? View.VISIBLE : View.GONE);
        layout_divider_5.setVisibility(isNeedShow ? View.VISIBLE : View.GONE);
        layout_divider_15.setVisibility(isNeedShow? View.VISIBLE : View.GONE);
    }
}
