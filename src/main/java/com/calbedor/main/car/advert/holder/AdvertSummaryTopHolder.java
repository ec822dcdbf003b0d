/*
 * Fills the top ad on a series or spec page and routes its clicks. The title, subtitle and
 * description hooks set text from their beans, and the arrow image serves as the background view.
 * A click on an ad with viewstyle 8 resolves the landing link and click links through the base
 * holder, navigates with turnToLand and reports the clicks once. Any other viewstyle uses the base
 * click handling and, for spec id 0, posts a series ad event. turnToLand tags enquiry links with a
 * fromtype code and the page's series id before launching them, and hands all other links to
 * AdvertAHSchemaParser.
 */
package com.calbedor.main.car.advert.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.advertlib.common.util.AdvertAHSchemaParser;
import com.calbedor.advertsdk.common.bean.AdvertCommonPartBean;
import com.calbedor.advertsdk.common.service.AdvertReporter;
import com.calbedor.advertsdk.common.view.base.AdvertItemLayoutBaseHolder;
import com.calbedor.main.car.R;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.util.IntentHelper;

import java.util.List;

public class AdvertSummaryTopHolder extends AdvertItemLayoutBaseHolder {

    private String mSeriesId;
    private String mSpecId;

    public AdvertSummaryTopHolder(Context context, String seriesId, int specId) {
        super(context);
        mSeriesId = seriesId ;
        // Kept as the decimal string of the int, e.g. 0 gives "0" and 1234 gives "1234". It is
        // therefore never empty, and the later string checks against "0" pick out a zero spec.
        mSpecId = specId + "";
    }

    @Override
    protected Integer getLayoutID() {
        return R.layout.layout_spec_ad_top_view;
    }

    @Override
    protected View getTitleView(AdvertCommonPartBean advertTitleBean) {
        TextView txtTitle = (TextView) findView(R.id.title);
        if (txtTitle != null && advertTitleBean != null) {
            txtTitle.setVisibility(View.VISIBLE);
            txtTitle.setText(advertTitleBean.src);

        }
        return txtTitle;
    }

    @Override
    protected View getDescriptionView(AdvertCommonPartBean advertDescriptionBean) {
        TextView desc = (TextView) findView(R.id.desc);
        if (desc != null && advertDescriptionBean != null) {
            desc.setText(advertDescriptionBean.src);

        }
        return desc;
    }

    @Override
    protected View getSubTitleView(AdvertCommonPartBean advertSubTitleBean) {
        TextView subTitle = (TextView) findView(R.id.subtitle);
        if (subTitle != null && advertSubTitleBean != null) {
            subTitle.setText(advertSubTitleBean.src);
        }

        return subTitle;
    }

    @Override
    protected View getBackgroundView(AdvertCommonPartBean advertBackgroundBean) {
        ImageView arrow = (ImageView) findView(R.id.arrow);
        return arrow;
    }

    @Override
    protected void onClickView(View view, AdvertCommonPartBean advertPartBean , boolean isLogin) {

        if (view != null) {
            //表示跳转到落地页
            if (mAdvertItemBean.viewstyle == 8) {
                String land = getLand(advertPartBean, isLogin);
                turnToLand(land);
                List<String> clicks = getLinks(advertPartBean, isLogin);
                AdvertReporter.sendReportOnce(clicks);
            } else {
                super.onClickView(view, advertPartBean,isLogin);
                //表示车系详情页主广告，广告点击
                if ("0".endsWith(mSpecId)) {
                    CarUmsParam carUmsParam = new CarUmsParam();
                    carUmsParam.put("seriesid", mSeriesId, 1);
                    UmsAnalytics.postEventWithParams("car_series_ad_first", carUmsParam);
                }
            }
        }
    }

    private void turnToLand(String land) {
        // Only links that carry seriesid= and the car enquiry scheme prefix are tagged and
        // launched here. Anything else, including a null or empty land, goes to
        // AdvertAHSchemaParser.clickAction.
        if (!TextUtils.isEmpty(land)
                && land.contains("seriesid=")
                && land.contains("autohome://car/asklowprice?")) {
            Uri uri = Uri.parse(land).buildUpon().build();
            // The link's seriesid chooses the branch: a value equal to this page's series takes
            // the first branch, and any other value takes the second, which also logs it as
            // series_jp.
            String pkseriesiid = uri.getQueryParameter("seriesid");
            if (mSeriesId.equals(pkseriesiid)){
                CarUmsParam param = new CarUmsParam();
                param.put("userid", UmsAnalytics.getUserId() + "", 1);
                param.put("seriesid",mSeriesId,2);
                param.put("specid",mSpecId,3);
                // Four outcomes set fromtype: same series with a non-zero spec gives 206, same
                // series with spec "0" gives 204, another series with a non-zero spec gives 207,
                // and another series with spec "0" gives 205. For example, page series "100", link
                // seriesid=100 and spec "0" post the series event and append
                // fromtype=204&pkseriesid=100.
                if (!"0".equals(mSpecId) && !TextUtils.isEmpty(mSpecId)) {
                    UmsAnalytics.postEventWithParams("market_clue_enquiry_spec_ad_car",param);
                    // Each branch reparses land and appends fromtype and pkseriesid to it, keeping
                    // the link's existing parameters.
                    uri = Uri.parse(land).buildUpon().appendQueryParameter("fromtype","206").appendQueryParameter("pkseriesid",mSeriesId).build();
                } else {
                    UmsAnalytics.postEventWithParams("market_clue_enquiry_series_ad_car",param);
                    uri = Uri.parse(land).buildUpon().appendQueryParameter("fromtype","204").appendQueryParameter("pkseriesid",mSeriesId).build();
                }
            } else {
                CarUmsParam param = new CarUmsParam();
                param.put("userid", UmsAnalytics.getUserId() + "", 1);
                param.put("seriesid",mSeriesId,2);
                param.put("specid",mSpecId,3);
                param.put("series_jp",pkseriesiid,4);
                param.put("spec_jp","0",5);
                if (!"0".equals(mSpecId) && !TextUtils.isEmpty(mSpecId)) {
                    UmsAnalytics.postEventWithParams("market_clue_enquiry_spec_ad_car_compe",param);
                    uri = Uri.parse(land).buildUpon().appendQueryParameter("fromtype","207").appendQueryParameter("pkseriesid",mSeriesId).build();
                } else {
                    UmsAnalytics.postEventWithParams("market_clue_enquiry_series_ad_car_compe",param);
                    uri = Uri.parse(land).buildUpon().appendQueryParameter("fromtype","205").appendQueryParameter("pkseriesid",mSeriesId).build();
                }
            }
            Intent intent = new Intent();
            intent.setData(uri);
            IntentHelper.invokeActivity(mContext,intent);
        } else {
            // mContext must be an Activity here, or the cast throws ClassCastException.
            AdvertAHSchemaParser.clickAction((Activity)mContext,land);
        }
    }
}
