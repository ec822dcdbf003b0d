/*
 * Renders one recommended-car cell of the series-list ad from the
 * advert_serieslist_recomm_car_item layout. The cell's name comes from the added info's seriesname
 * rather than from a title bean. The image is center-cropped with a placeholder, and the
 * description hook returns the inquiry view without writing any text to it.
 */
package com.calbedor.main.car.advert.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.advertlib.business.view.common.CharLimitTextView;
import com.calbedor.advertsdk.common.bean.AdvertAddInfoBean;
import com.calbedor.advertsdk.common.bean.AdvertCommonPartBean;
import com.calbedor.advertsdk.common.view.base.AdvertItemLayoutBaseHolder;
import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;

public class AdvertSeriesListRecommCarInnerHolder extends AdvertItemLayoutBaseHolder {
	public AdvertSeriesListRecommCarInnerHolder(Context context) {
		super(context);
		// Three cells share the screen width less 60dp. On a 1080px screen at density 3, (1080 -
		// 180) / 3 gives 300px wide, and 2 * 300 / 3 gives 200px high.
		mItemWidth = (ScreenUtils.getScreenWidth(mContext)-ScreenUtils.dpToPxInt(mContext, 60))/3;
		mItemHeight = 2*mItemWidth/3;
	}

	@Override
	public void initView() {
        super.initView();
	}

	@Override
	protected View getDescriptionView(AdvertCommonPartBean advertDescriptionBean) {
		TextView txtDescription = (TextView) findView(R.id.recommend_car_inquiry);
		return txtDescription;
	}
	@Override
	protected View getImgView(AdvertCommonPartBean advertImgBean) {
		AHPictureView imgAd = (AHPictureView) findView(R.id.recommend_car_ad_img);
		AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
		options.setPlaceholderImage(R.drawable.logo_640_480);
		imgAd.setDisplayOptions(options);
		// The URL is set only for a non-empty src; otherwise the placeholder set above shows.
		if (imgAd != null && advertImgBean != null && !TextUtils.isEmpty(advertImgBean.src)) {
			imgAd.setPictureUrl(advertImgBean.src);
		}
		return imgAd;
	}

	@Override
	protected View getBackgroundView(AdvertCommonPartBean advertBackgroundBean) {
		return findView(R.id.ad_recommend_car_root);
	}

	@Override
	protected Integer getLayoutID() {
		return R.layout.advert_serieslist_recomm_car_item;
	}
	@Override
	protected void setAddInfoView(AdvertAddInfoBean advertAddInfoBean) {
		CharLimitTextView txtTitle = (CharLimitTextView) findView(R.id.recommend_car_ad_name);
		if (txtTitle != null && advertAddInfoBean != null) {
			txtTitle.setText(advertAddInfoBean.seriesname);
		}
	}

	/**
	 * These fields have no initialiser, so the values set in the constructor are not reset even
	 * though the declarations come later.
	 */
	private int mItemWidth;
	private int mItemHeight;
}
