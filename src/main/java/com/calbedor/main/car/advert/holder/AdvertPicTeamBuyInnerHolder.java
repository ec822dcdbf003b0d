/*
 * Binds the title src of an advert item into the team-buy text view of its layout; other parts
 * keep the base holder's behavior.
 */
package com.calbedor.main.car.advert.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calbedor.advertsdk.common.bean.AdvertCommonPartBean;
import com.calbedor.advertsdk.common.view.base.AdvertItemLayoutBaseHolder;
import com.calbedor.main.car.R;

public class AdvertPicTeamBuyInnerHolder extends AdvertItemLayoutBaseHolder {

    public AdvertPicTeamBuyInnerHolder(Context context) {
        super(context);
    }

    @Override
    protected View getTitleView(AdvertCommonPartBean advertTitleBean) {
        TextView tv = (TextView) findView(R.id.tv_ad_team_buy);
        // A missing view or bean leaves the text unchanged, and the view is returned either way.
        if(tv != null && advertTitleBean != null){
            tv.setText(advertTitleBean.src);
        }
        return tv;
    }

    @Override
    protected Integer getLayoutID() {
        return R.layout.layout_advert_car_pic_teambuy;
    }
}
