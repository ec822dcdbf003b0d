/*
 * Shows one lead-car advert, with a title and a 4:3 image, and handles its click. The root hides
 * when the no-data hook runs. A click opens the landing target, sends the advert's report links
 * and records a page-view event with this holder's position. Targets starting with http open in
 * the in-app browser. Any other target goes to the globally registered advert click listener, with
 * an advertid parameter derived from the item's area id.
 */
package com.calbedor.main.car.advert.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.advertsdk.common.bean.AdvertCommonPartBean;
import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.service.AdvertReporter;
import com.calbedor.advertsdk.common.util.AdvertSDKConfig;
import com.calbedor.advertsdk.common.view.base.AdvertItemLayoutBaseHolder;
import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.main.car.R;
import com.calbedor.main.car.util.pv.PVFindCarHomeUtils;
import com.calbedor.mainlib.business.ui.commonbrowser.activity.CommBrowserActivity;

import java.util.List;

public class AdvertLeadCarItemLayoutHolder extends AdvertItemLayoutBaseHolder {

    /**
     * Position passed to the page-view record on every click.
     */
    private int posIndex;

    public AdvertLeadCarItemLayoutHolder(Context context, int posIndex) {
        super(context);
        this.posIndex = posIndex;
    }


    @Override
    protected void onViewNoData(AdvertItemBean advertItemBean) {
        // Hides the whole root with GONE, so an empty slot takes no space.
        getRootView().setVisibility(View.GONE);
    }

    @Override
    protected View getTitleView(AdvertCommonPartBean advertTitleBean) {
        TextView textView =  (TextView) findView(R.id.advert_lead_car_title);
        if(textView != null && advertTitleBean != null) {
            textView.setText(advertTitleBean.src);
            // Visibility is only ever set to VISIBLE here; a null bean leaves the view in its
            // layout default.
            textView.setVisibility(View.VISIBLE);
        }
        return textView;
    }

    @Override
    protected View getImgView(AdvertCommonPartBean advertImgBean) {
        AHPictureView simpleDraweeView = (AHPictureView) findView(R.id.advert_lead_car_img);
        if(advertImgBean != null) {
            // 图片按 4:3 的宽高比完整显示
            AHDisplayOptions displayOptions = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.FIT_CENTER);
            displayOptions.setPlaceholderImage(R.drawable.logo_640_480);
            simpleDraweeView.setDisplayOptions(displayOptions);
            simpleDraweeView.setAspectRatio(1.3333334f);

            simpleDraweeView.setPictureUrl(advertImgBean.src);
            simpleDraweeView.setVisibility(View.VISIBLE);
        }
        return simpleDraweeView;
    }

    @Override
    protected void onClickView(View view, AdvertCommonPartBean advertCommonPartBean, boolean needTopParam) {
        // A null view skips everything: no navigation, no report and no page-view record.
        if (view != null) {

            // The landing URL and report links come from the base class for this part, with
            // needTopParam passed through unchanged.
            String land = getLand(advertCommonPartBean, needTopParam);
            // 打开落地页
            turnToLand(view, land);
            // 进行上报
            List<String> apvList = getLinks(advertCommonPartBean, needTopParam);
            AdvertReporter.sendReportOnce(apvList);

            PVFindCarHomeUtils.recordPvParamsForBrandClick("2", "0", posIndex);

        }
    }

    private void turnToLand(View view, String land) {
        if (view != null && mAdvertItemBean != null) {
            // 如果是网页
            if (TextUtils.isEmpty(land) == false && land.startsWith("http")) {
                int seriesId = 0;
                if(mAdvertItemBean.addata != null && mAdvertItemBean.addata.info != null){
                    seriesId = mAdvertItemBean.addata.info.seriesid;
                }
                CommBrowserActivity.invoke(mContext, land, 0, seriesId,0);
            } else {
                // 如果落地页是相对路径协议，就调用落地页注入点进行处理
                if (AdvertSDKConfig.sAdvertViewClickListener != null) {
                    StringBuilder paramPacker = new StringBuilder(land);
                    // The parameter is appended with an ampersand, so land is expected to already
                    // carry a query. For example, land "x?a=1" with area id "1776" gives
                    // "x?a=1&advertid=1782". An unmapped area id yields "&advertid=" with an empty
                    // value.
                    paramPacker.append("&");
                    paramPacker.append("advertid");
                    paramPacker.append("=");
                    paramPacker.append(getFloatAdvertAreaId(mAdvertItemBean.areaid));
                    AdvertSDKConfig.sAdvertViewClickListener.onClick(view, paramPacker.toString());
                }
            }
        }
    }

    /**
     * Maps eight known area ids one-to-one onto other ids by exact string match; a null or
     * unlisted id returns an empty string.
     */
    private String getFloatAdvertAreaId(String advertAreaId) {
        String floatAreaId = "";
        if ("1775".equals(advertAreaId)) {
            floatAreaId = "1781";
        } else if ("1776".equals(advertAreaId)) {
            floatAreaId = "1782";
        } else if ("1777".equals(advertAreaId)) {
            floatAreaId = "1783";
        } else if ("2590".equals(advertAreaId)) {
            floatAreaId = "2593";
        } else if ("2591".equals(advertAreaId)) {
            floatAreaId = "2594";
        } else if ("2592".equals(advertAreaId)) {
            floatAreaId = "2595";
        } else if ("3844".equals(advertAreaId)) {
            floatAreaId = "6387";
        } else if ("3845".equals(advertAreaId)) {
            floatAreaId = "6388";
        }
        return floatAreaId;
    }

    @Override
    protected Integer getLayoutID() {
        return R.layout.advert_lead_car_item_layout;
    }
}
