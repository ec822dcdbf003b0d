/*
 * Fills the standard small-picture advert layout with a title, an optional subtitle, a rounded 4:3
 * extension image, a DSP-name line and a label toggled by the item's iconflag. Binding goes
 * through the overridden hooks of the base holder. onViewHasData runs the base step first and then
 * adjusts the label. The background hook returns the layout root without reading its bean. A
 * fromType can be supplied at construction and is kept in mFromType.
 */
package com.calbedor.main.car.advert.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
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

public class AdvertCommonImgTxtInnerHolder extends AdvertItemLayoutBaseHolder {

    /**
     * Stays 0 when the one-argument constructor is used.
     */
    int mFromType = 0;

    public AdvertCommonImgTxtInnerHolder(Context context ) {
        super(context);
    }

    public AdvertCommonImgTxtInnerHolder(Context context, int fromType ) {
        super(context);
        mFromType = fromType;
    }

    @Override
    protected View getTitleView(AdvertCommonPartBean advertTitleBean) {
        TextView textView = (TextView) findView(R.id.advert_standard_small_pic_layout_title);
        if(textView != null && advertTitleBean != null) {
            textView.setText(advertTitleBean.src);
        }
        return textView;
    }

    @Override
    protected View getSubTitleView(AdvertCommonPartBean advertSubTitleBean) {
        TextView textView = (TextView) findView(R.id.advert_standard_small_pic_layout_sub_title);
        if(textView != null && advertSubTitleBean != null) {
            // An empty or null src hides the subtitle with GONE so it takes no space; a null bean
            // leaves the view as it was.
            if(TextUtils.isEmpty(advertSubTitleBean.src)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(advertSubTitleBean.src);
            }
        }
        return textView;
    }

    @Override
    protected View getImgExtView(AdvertCommonPartBean advertImgExtBean) {
        AHPictureView simpleDraweeView = (AHPictureView) findView(R.id.advert_standard_small_pic_layout_pic);
        if(simpleDraweeView != null && advertImgExtBean != null) {
            // 1.3333334 is 4/3, so the picture keeps a 4:3 shape.
            simpleDraweeView.setAspectRatio(1.3333334f);
            AHDisplayOptions displayOptions = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
            // 4 dp is converted to whole pixels for the corner radius, e.g. 12 px on a density-3
            // screen.
            int radius = ScreenUtils.dpToPxInt(mContext, 4f);
            displayOptions.setRoundingParams(new AHRoundingParams().setCornersRadius(radius));
            displayOptions.setPlaceholderImage(R.drawable.logo_640_480);
            simpleDraweeView.setDisplayOptions(displayOptions);
            simpleDraweeView.setPictureUrl(advertImgExtBean.src);
        }
        return simpleDraweeView;
    }

    @Override
    protected View getBackgroundView(AdvertCommonPartBean advertBackgroundBean) {
        return findView(R.id.advert_standard_small_pic_layout_root);
    }

    @Override
    protected void setAddInfoView(AdvertAddInfoBean advertAddInfoBean) {
        TextView textView = (TextView) findView(R.id.advert_standard_small_pic_layout_dsp);
        if(textView != null && advertAddInfoBean != null){
            // The dspname is set even when null or empty, and no visibility change is made here.
            textView.setText(advertAddInfoBean.dspname);
        }
    }

    @Override
    protected Integer getLayoutID() {
        return R.layout.advert_standard_small_pic_layout;
    }

    @Override
    protected void onViewHasData(AdvertItemBean advertItemBean) {
        super.onViewHasData(advertItemBean);
        // Only iconflag 1 shows the label; 0 or any other value hides it with GONE. super runs
        // first, so the base binding is done before the label is set.
        if(advertItemBean != null){
            TextView textView = (TextView) findView(R.id.advert_standard_small_pic_layout_label);
            textView.setVisibility(advertItemBean.iconflag == 1 ? View.VISIBLE : View.GONE);
        }
    }
}
