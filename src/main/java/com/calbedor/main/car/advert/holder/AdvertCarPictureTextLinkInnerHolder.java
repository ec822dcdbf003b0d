/*
 * Binds an advert item into a picture-with-title layout. The title hook copies the title src into
 * a TextView, and the add-info hook reveals a DSP-name label only when a name is present. No image
 * hook is overridden here.
 */
package com.calbedor.main.car.advert.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calbedor.advertsdk.common.bean.AdvertAddInfoBean;
import com.calbedor.advertsdk.common.bean.AdvertCommonPartBean;
import com.calbedor.advertsdk.common.view.base.AdvertItemLayoutBaseHolder;
import com.calbedor.main.car.R;

public class AdvertCarPictureTextLinkInnerHolder extends AdvertItemLayoutBaseHolder{

    public AdvertCarPictureTextLinkInnerHolder(Context context) {
        super(context);
    }

    @Override
    protected View getTitleView(AdvertCommonPartBean advertTitleBean) {
        TextView textView = (TextView) findView(R.id.layout_advert_car_picture_title);
        if(textView != null && advertTitleBean != null) {
            textView.setText(advertTitleBean.src);
        }
        return textView;
    }

    @Override
    protected void setAddInfoView(AdvertAddInfoBean advertAddInfoBean) {
        TextView textView = (TextView) findView(R.id.layout_advert_car_picture_title_dsp);
        if(textView != null && advertAddInfoBean != null){
            // An empty or null dspname leaves the label's visibility and text as they were, so its
            // default state comes from the layout.
            if(!TextUtils.isEmpty(advertAddInfoBean.dspname)) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(advertAddInfoBean.dspname);
            }
        }
    }

    @Override
    protected Integer getLayoutID() {
        return R.layout.layout_advert_car_picture;
    }

}
