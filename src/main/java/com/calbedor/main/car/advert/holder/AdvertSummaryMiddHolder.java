/*
 * Fills a series-overview middle ad from the layout_spec_extends_item layout. The title hook hides
 * the divider and sets the title text, and the image hook loads the image bean's src. A click runs
 * the base handling, then records a series-middle ad click with the series id given at
 * construction and 0.
 */
package com.calbedor.main.car.advert.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calbedor.advertsdk.common.bean.AdvertCommonPartBean;
import com.calbedor.advertsdk.common.view.base.AdvertItemLayoutBaseHolder;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.main.car.R;
import com.calbedor.main.car.util.pv.PVSeriesOverViewUtils;

public class AdvertSummaryMiddHolder extends AdvertItemLayoutBaseHolder {

    private int series_id;

    public AdvertSummaryMiddHolder(Context context ,int series_id) {
        super(context);
        this.series_id = series_id ;
    }

    @Override
    protected Integer getLayoutID() {
        return R.layout.layout_spec_extends_item;
    }

    @Override
    protected View getTitleView(AdvertCommonPartBean advertTitleBean) {

        // The divider is hidden on every title bind, even when the title bean is null.
        TextView divider = (TextView) findView(R.id.ic_extends_divider);
        divider.setVisibility(View.GONE);

        TextView txtTitle = (TextView) findView(R.id.ic_extends_title);
        if (txtTitle != null && advertTitleBean != null) {
            txtTitle.setText(advertTitleBean.src);
        }
        return txtTitle;
    }

    @Override
    protected View getImgView(AdvertCommonPartBean advertImgBean) {
        AHPictureView imgAd = (AHPictureView) findView(R.id.ic_extends_icon);
        // Nothing is loaded when the view or the bean is null.
        if (imgAd != null && advertImgBean != null) {
            imgAd.setPictureUrl(advertImgBean.src);
        }
        return imgAd;
    }

    @Override
    protected void onViewClicked(View view ,String uri) {
        super.onViewClicked(view ,uri);
        PVSeriesOverViewUtils.recordSeriesMiddleADClickPV(series_id , 0);
    }
}
