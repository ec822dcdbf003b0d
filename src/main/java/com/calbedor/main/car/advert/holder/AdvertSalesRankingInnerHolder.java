/*
 * Fills the sales-ranking head ad from the sale_ranking_ad_head layout: the title text, a rounded
 * center-cropped banner image with a placeholder, the head container as the background view, and a
 * line of added info from the bean's dspname and pubtime fields. The title and image hooks skip
 * filling when their view or bean is null.
 */
package com.calbedor.main.car.advert.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.advertsdk.common.bean.AdvertAddInfoBean;
import com.calbedor.advertsdk.common.bean.AdvertCommonPartBean;
import com.calbedor.advertsdk.common.view.base.AdvertItemLayoutBaseHolder;
import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commonlib.view.imageview.AHRoundingParams;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;

public class AdvertSalesRankingInnerHolder extends AdvertItemLayoutBaseHolder {

	public AdvertSalesRankingInnerHolder(Context context) {
		super(context);
	}

	@Override
	public void initView() {
        super.initView();
	}

	@Override
	protected Integer getLayoutID() {
		return R.layout.sale_ranking_ad_head;
	}

	@Override
	protected View getTitleView(AdvertCommonPartBean advertTitleBean) {
		TextView txtTitle = (TextView) findView(R.id.sale_ranking_ad_head_title);
		if (txtTitle != null && advertTitleBean != null) {
			txtTitle.setText(advertTitleBean.src);
		}
		return txtTitle;
	}

	@Override
	protected View getImgView(AdvertCommonPartBean advertImgBean) {

		AHPictureView imgAd = (AHPictureView) findView(R.id.sale_ranking_ad_head_image);
		// Aspect ratio, display options and URL are all set only inside this check, so a null bean
		// leaves the view with whatever an earlier bind gave it.
		if (imgAd != null && advertImgBean != null) {
			imgAd.setAspectRatio(5.33f);
			AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
			
			// 4dp corner radius converted to pixels for the current density; at density 3 this is
			// 12px.
			int pxValue = ScreenUtils.dpToPxInt(mContext, 4);
			AHRoundingParams parms = new AHRoundingParams().setCornersRadius(pxValue);
			options.setRoundingParams(parms);
			
			options.setPlaceholderImage(mContext.getResources().getDrawable(R.drawable.logo_640_480));
			imgAd.setDisplayOptions(options);
			
			imgAd.setPictureUrl(advertImgBean.src);
		}
		return imgAd;
	}

	@Override
	protected View getBackgroundView(AdvertCommonPartBean advertBackgroundBean) {
		return findView(R.id.sale_ranking_ad_head_container);
	}
	@Override
	protected void setAddInfoView(AdvertAddInfoBean advertAddInfoBean) {
		TextView txtDspName = (TextView) findView(R.id.sale_ranking_ad_head_dsp);
        TextView txtPubTime = (TextView) findView(R.id.sale_ranking_ad_head_date);
		if (txtDspName != null && advertAddInfoBean != null) {
            // An empty or null dspname hides its view instead of leaving a blank gap. The pubtime
            // is set whenever the bean is present, whether empty or not.
            if (!TextUtils.isEmpty(advertAddInfoBean.dspname)) {
                txtDspName.setVisibility(View.VISIBLE);
                txtDspName.setText(advertAddInfoBean.dspname);
            }else{
                txtDspName.setVisibility(View.GONE);
            }
            txtPubTime.setText(advertAddInfoBean.pubtime);
		}
	}
}
