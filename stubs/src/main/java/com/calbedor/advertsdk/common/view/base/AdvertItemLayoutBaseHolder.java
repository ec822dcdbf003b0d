package com.calbedor.advertsdk.common.view.base;

import android.content.Context;
import android.view.View;

import java.util.List;

import com.calbedor.advertlib.common.util.AdvertAHSchemaParser;
import com.calbedor.advertsdk.common.bean.AdvertAddInfoBean;
import com.calbedor.advertsdk.common.bean.AdvertCommonPartBean;
import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.bean.AdvertUIBean;

/**
 * Stand-in for the ad SDK's holder of one ad: binds each part of the ad (title, subtitle,
 * description, pictures, background, extra info) to the view the subclass gives for it, and opens
 * a part's landing link when its view is clicked.
 */
public class AdvertItemLayoutBaseHolder extends AdvertLayoutBaseHolder<AdvertItemBean> {

    protected AdvertItemBean mAdvertItemBean;

    public AdvertItemLayoutBaseHolder(Context context) {
        super(context);
    }

    @Override
    public void bindData(AdvertItemBean data, int position) {
        initView();
        mAdvertItemBean = data;
        AdvertUIBean ui = data == null ? null : data.addata;
        if (ui == null) {
            onViewNoData(data);
            return;
        }
        bindPart(ui.title, getTitleView(ui.title));
        bindPart(ui.subtitle, getSubTitleView(ui.subtitle));
        bindPart(ui.description, getDescriptionView(ui.description));
        bindPart(ui.img, getImgView(ui.img));
        bindPart(ui.file, getImgExtView(ui.file));
        bindPart(ui.background, getBackgroundView(ui.background));
        if (ui.info != null) {
            setAddInfoView(ui.info);
        }
        onViewHasData(data);
    }

    private void bindPart(final AdvertCommonPartBean part, View view) {
        if (part != null && view != null) {
            view.setOnClickListener(v -> onClickView(v, part, false));
        }
    }

    protected View getTitleView(AdvertCommonPartBean part) {
        return null;
    }

    protected View getSubTitleView(AdvertCommonPartBean part) {
        return null;
    }

    protected View getDescriptionView(AdvertCommonPartBean part) {
        return null;
    }

    protected View getImgView(AdvertCommonPartBean part) {
        return null;
    }

    protected View getImgExtView(AdvertCommonPartBean part) {
        return null;
    }

    protected View getBackgroundView(AdvertCommonPartBean part) {
        return null;
    }

    protected void setAddInfoView(AdvertAddInfoBean info) {
    }

    protected void onViewHasData(AdvertItemBean data) {
    }

    protected void onViewNoData(AdvertItemBean data) {
    }

    protected void onClickView(View view, AdvertCommonPartBean part, boolean needLogin) {
        onViewClicked(view, getLand(part, needLogin));
    }

    /** The part's landing link. */
    protected String getLand(AdvertCommonPartBean part, boolean needTopParam) {
        return part == null ? null : part.land;
    }

    /** The part's report links (sent when it is clicked). */
    protected List<String> getLinks(AdvertCommonPartBean part, boolean needTopParam) {
        return part == null ? null : part.links;
    }

    protected void onViewClicked(View view, String uri) {
        AdvertAHSchemaParser.clickAction(mContext, uri);
    }

    public void setVisibility(boolean isShow) {
        if (mRootView != null) {
            mRootView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }
}
