/*
 * Fills the standard big-picture advert layout with a title, a full-width 16:9 rounded image, a
 * DSP-name line and a label shown when iconflag is 1. The image width is computed from the screen
 * width on every bind rather than taken from the layout. As a result the picture spans the screen
 * minus fixed side margins. onViewHasData calls the base step first, then sets the label.
 */
package com.calbedor.main.car.advert.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.advertsdk.common.bean.AdvertAddInfoBean;
import com.calbedor.advertsdk.common.bean.AdvertCommonPartBean;
import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.view.base.AdvertItemLayoutBaseHolder;
import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commonlib.view.imageview.AHRoundingParams;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;

public class AdvertHotActivitiesInnerHolder extends AdvertItemLayoutBaseHolder {

    public AdvertHotActivitiesInnerHolder(Context context) {
        super(context);
    }

    @Override
    protected Integer getLayoutID() {
        return R.layout.advert_standard_big_pic_layout;
    }

    @Override
    protected View getTitleView(AdvertCommonPartBean advertTitleBean) {
        TextView textView = (TextView) findView(R.id.advert_standard_big_pic_layout_title);
        if (textView != null && advertTitleBean != null) {
            textView.setText(advertTitleBean.src);
        }
        return textView;
    }

    @Override
    protected View getImgView(AdvertCommonPartBean advertImgBean) {
        AHPictureView simpleDraweeView = (AHPictureView) findView(R.id.advert_standard_big_pic_layout_pic);
        if (simpleDraweeView != null && advertImgBean != null) {
            // Width is the screen width minus 20 dp on each side: at 1080 px and density 3 that is
            // 1080 - 60 - 60 = 960 px. The layout params are edited in place, so they must already
            // exist on the view.
            int widthScreen = ScreenUtils.getScreenWidth(mContext);
            int leftPx = ScreenUtils.dpToPxInt(mContext, 20f);
            int rightPx = ScreenUtils.dpToPxInt(mContext, 20f);
            ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
            layoutParams.width = widthScreen - leftPx - rightPx;
            // 1.7777778 is 16/9, paired with the computed width to fix the picture's shape.
            simpleDraweeView.setAspectRatio(1.7777778f);
            AHDisplayOptions displayOptions = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
            // A 4 dp corner radius, converted to whole pixels, rounds the image; the 640x480 logo
            // shows until the URL loads.
            int radius = ScreenUtils.dpToPxInt(mContext, 4f);
            displayOptions.setRoundingParams(new AHRoundingParams().setCornersRadius(radius));
            displayOptions.setPlaceholderImage(R.drawable.logo_640_480);
            simpleDraweeView.setDisplayOptions(displayOptions);
            simpleDraweeView.setPictureUrl(advertImgBean.src);
        }
        return simpleDraweeView;
    }

    @Override
    protected View getBackgroundView(AdvertCommonPartBean advertBackgroundBean) {
        return findView(R.id.advert_standard_small_pic_layout_root);
    }

    @Override
    protected void setAddInfoView(AdvertAddInfoBean advertAddInfoBean) {
        TextView textView = (TextView) findView(R.id.advert_standard_big_pic_layout_dsp);
        if (textView != null && advertAddInfoBean != null) {
            textView.setText(advertAddInfoBean.dspname);
        }
    }

    @Override
    protected void onViewHasData(AdvertItemBean advertItemBean) {
        super.onViewHasData(advertItemBean);
        // iconflag 1 shows the label; any other value hides it with GONE.
        if (advertItemBean != null) {
            TextView textView = (TextView) findView(R.id.advert_standard_big_pic_layout_label);
            textView.setVisibility(advertItemBean.iconflag == 1 ? View.VISIBLE : View.GONE);
        }
    }


}
