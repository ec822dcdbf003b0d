/*
 * Fills a recommended-series ad card from the recommend_car_ad_item layout. The title, subtitle,
 * description and image hooks each find their view, fill it from an ad part bean and return it to
 * the base holder, and the background hook returns the root view. The title's top padding is state
 * shared across binds: a bind with no subtitle on an ad whose jump type is 1 saves the original
 * padding once and sets 10dp, and a later bind with a subtitle puts the saved value back. Clicks
 * run the base handling first, then record a hot-series click with the ids and position given at
 * construction.
 */
package com.calbedor.main.car.advert.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.advertsdk.common.bean.AdvertCommonPartBean;
import com.calbedor.advertsdk.common.view.base.AdvertItemLayoutBaseHolder;
import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.util.PvAnalyticsUtil;
import com.calbedor.mainlib.common.util.FontsUtil;

public class AdvertRecommendSeriesInnerHolder extends AdvertItemLayoutBaseHolder {
	private int position;
	private int seriesid;
	private int specid;
	private int width;
	/**
	 * Saved original title top padding; -1 means nothing has been saved yet, so any value of 0 or
	 * more is a real padding that can be restored.
	 */
	private int titlePaddingTop = -1;
	public AdvertRecommendSeriesInnerHolder(Context context, int seriesid, int specid, int position, int width) {
		super(context);
		this.position = position;
		this.seriesid = seriesid;
		this.specid = specid;
		this.width = width;
	}
	@Override
	public void initView() {
		super.initView();
	}
	@Override
	public void setVisibility(boolean isShow) {

	}
	@Override
	protected View getTitleView(AdvertCommonPartBean advertTitleBean) {
		TextView txtTitle = (TextView) findView(R.id.recommend_car_ad_name);
		if (txtTitle != null && advertTitleBean != null) {
			txtTitle.setText(advertTitleBean.src);
		}
		return txtTitle;
	}

	@Override
	protected View getSubTitleView(AdvertCommonPartBean advertSubTitleBean) {

		TextView txtSubTitle = (TextView) findView(R.id.recommend_car_ad_summary);
		// The subtitle is shown only for non-empty text; a null bean or an empty src takes the
		// else branch and collapses the view with GONE.
		if (txtSubTitle != null && advertSubTitleBean != null && !TextUtils.isEmpty(advertSubTitleBean.src)) {
			txtSubTitle.setText(advertSubTitleBean.src);
			txtSubTitle.setVisibility(View.VISIBLE);
			TextView txtTitle = (TextView) findView(R.id.recommend_car_ad_name);
			// Restores the padding saved by an earlier bind without a subtitle, since the holder
			// may be rebound and the 10dp offset would otherwise stay.
			if (txtTitle != null && titlePaddingTop >= 0) {
				txtTitle.setPadding(txtTitle.getPaddingLeft(), titlePaddingTop,
						txtTitle.getPaddingRight(), txtTitle.getPaddingBottom());
			}
		} else {
			txtSubTitle.setVisibility(View.GONE);
            // A null anywhere in mAdvertItemBean.addata.file throws here and is caught, leaving
            // the title padding as it was.
            try {
                // Without a subtitle, push the title down for jump type 1 ads
                if (mAdvertItemBean.addata.file.jumptype == 1) {
                    TextView txtTitle = (TextView) findView(R.id.recommend_car_ad_name);
                    // The padding is saved only on the first shift, so a repeat bind without a
                    // subtitle does not store the 10dp value as the original. With an original of
                    // 4px, both binds keep 4, and a later bind with a subtitle restores 4.
                    if (titlePaddingTop < 0) {
                        titlePaddingTop = txtTitle.getPaddingTop();
                    }
                    txtTitle.setPadding(txtTitle.getPaddingLeft(), ScreenUtils.dpToPxInt(getContext(), 10),
                            txtTitle.getPaddingRight(), txtTitle.getPaddingBottom());
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
		}
		return txtSubTitle;
	}

	@Override
	protected View getDescriptionView(AdvertCommonPartBean advertDescriptionBean) {
		TextView txtDescription = (TextView) findView(R.id.recommend_car_ad_price);
		if (txtDescription != null && advertDescriptionBean != null) {
			txtDescription.setText(advertDescriptionBean.src);
			txtDescription.setTypeface(FontsUtil.getAlternateBoldFont());
		}

		return txtDescription;
	}

	protected View getImgView(AdvertCommonPartBean advertImgBean) {
		AHPictureView imgAd = (AHPictureView) findView(R.id.recommend_car_ad_img);
		AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
		options.setPlaceholderImage(R.drawable.logo_640_480);
		imgAd.setDisplayOptions(options);
		// A zero or negative width keeps the layout's own width.
		if(width > 0){
			imgAd.getLayoutParams().width = width;
		}
		imgAd.setAspectRatio(1.5f);
		if (imgAd != null && advertImgBean != null && !TextUtils.isEmpty(advertImgBean.src)) {
			imgAd.setPictureUrl(advertImgBean.src);
		}
		return imgAd;
	}

	@Override
	protected View getBackgroundView(AdvertCommonPartBean advertBackgroundBean) {
		return findView(R.id.recommend_car_ad_root);
	}

	@Override
	protected Integer getLayoutID() {
		return R.layout.recommend_car_ad_item;
    }
	@Override
	protected void onViewClicked(View view,String uri) {
		super.onViewClicked(view, uri);
		PvAnalyticsUtil.recordHotSeriesClickPV(seriesid, position, specid,  "1");
	}
}
