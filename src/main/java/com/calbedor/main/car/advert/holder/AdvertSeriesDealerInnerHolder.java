/*
 * Binds a dealer ad from the layout_advert_dealer layout and overrides only the title hook. That
 * hook writes the title bean's src onto dealer_advert_title when both the view and the bean exist,
 * then returns the view; every other part keeps the base holder's behaviour.
 */
package com.calbedor.main.car.advert.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calbedor.advertsdk.common.bean.AdvertCommonPartBean;
import com.calbedor.advertsdk.common.view.base.AdvertItemLayoutBaseHolder;
import com.calbedor.main.car.R;

public class AdvertSeriesDealerInnerHolder extends AdvertItemLayoutBaseHolder {

    public AdvertSeriesDealerInnerHolder(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected Integer getLayoutID() {
        return R.layout.layout_advert_dealer;
    }

    @Override
    protected View getTitleView(AdvertCommonPartBean advertTitleBean) {
        TextView txtTitle = (TextView) findView(R.id.dealer_advert_title);
        if (txtTitle != null && advertTitleBean != null) {
            txtTitle.setText(advertTitleBean.src);
        }
        return txtTitle;
    }


}
