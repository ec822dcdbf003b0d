/*
 * Fills the views of advert_text_link_inner_layout for one ad item: the title bean's src becomes
 * the title text, the image bean's src is loaded as an image URL, and the background container is
 * returned unchanged. Each getter looks its view up by id and returns it even when the bean is
 * null, leaving that view's content as it was.
 */
package com.calbedor.main.car.advert.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calbedor.advertsdk.common.bean.AdvertCommonPartBean;
import com.calbedor.advertsdk.common.view.base.AdvertItemLayoutBaseHolder;
import com.calbedor.commonlib.view.imageview.AHImageView;
import com.calbedor.main.car.R;

public class AdvertTextLinkInnerHolder extends AdvertItemLayoutBaseHolder {

    public AdvertTextLinkInnerHolder(Context context) {
        super(context);
    }

    @Override
    protected View getTitleView(AdvertCommonPartBean advertTitleBean) {
        TextView textView = (TextView) findView(R.id.advert_icon_text_layout_title);
        if( textView != null && advertTitleBean != null ){
            textView.setText(advertTitleBean.src);
        }
        return textView;
    }

    @Override
    protected View getImgView(AdvertCommonPartBean advertImgBean) {
        AHImageView imgView = (AHImageView) findView(R.id.advert_icon_text_layout_img);
        if( imgView != null && advertImgBean != null ){
            imgView.setImageUrl(advertImgBean.src);
        }
        return imgView;
    }

    @Override
    protected View getBackgroundView(AdvertCommonPartBean advertBackgroundBean) {
        return findView(R.id.advert_icon_text_layout);
    }

    @Override
    protected Integer getLayoutID() {
        return R.layout.advert_text_link_inner_layout;
    }
}
