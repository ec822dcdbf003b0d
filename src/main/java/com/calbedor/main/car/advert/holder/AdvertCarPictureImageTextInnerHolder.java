/*
 * Binds an advert item into a left-image, right-text layout. The title hook fills a TextView
 * capped at 30 characters, and the image hook loads a center-cropped picture over a gray
 * placeholder. The add-info hook does nothing, so no DSP name is shown. Each hook looks up its
 * view in the layout given by getLayoutID and returns it even when the bean is missing.
 */
package com.calbedor.main.car.advert.holder;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.advertsdk.common.bean.AdvertAddInfoBean;
import com.calbedor.advertsdk.common.bean.AdvertCommonPartBean;
import com.calbedor.advertsdk.common.view.base.AdvertItemLayoutBaseHolder;
import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.main.car.R;

public class AdvertCarPictureImageTextInnerHolder extends AdvertItemLayoutBaseHolder{

    public AdvertCarPictureImageTextInnerHolder(Context context) {
        super(context);
    }

    @Override
    protected View getTitleView(AdvertCommonPartBean advertTitleBean) {
        TextView textView = (TextView) findView(R.id.title);
        // A null or empty src leaves the text untouched. Titles longer than 30 Java chars are cut
        // rather than ellipsized: a 45-char src shows only its first 30 chars, while a 30-char src
        // passes whole.
        if(textView != null && advertTitleBean != null && !TextUtils.isEmpty(advertTitleBean.src)) {
            int len = 30;
            if (advertTitleBean.src.length() <= len) {
                textView.setText(advertTitleBean.src);
            } else {
                String subTitle = advertTitleBean.src.substring(0, len);
                textView.setText(subTitle);
            }

        }
        return textView;
    }

    @Override
    protected View getImgView(AdvertCommonPartBean advertImgBean) {
        AHPictureView simpleDraweeView = (AHPictureView) findView(R.id.imageview);
        if(simpleDraweeView != null && advertImgBean != null) {
            // A fresh options object is built on each bind, and the gray color shows until the URL
            // loads.
            AHDisplayOptions displayOptions = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
            displayOptions.setPlaceholderImage(new ColorDrawable(getContext().getResources().getColor(R.color.color_gray)));
            simpleDraweeView.setDisplayOptions(displayOptions);
            simpleDraweeView.setPictureUrl(advertImgBean.src);
        }
        return simpleDraweeView;
    }

    @Override
    protected void setAddInfoView(AdvertAddInfoBean advertAddInfoBean) {

    }

    @Override
    protected Integer getLayoutID() {
        return R.layout.layout_advert_car_picture_lefticon_righttext;
    }

}
