/*
 * Fills six lead-car advert slots without auto-scroll, placing adverts that carry ad data ahead of
 * those that do not. initView turns off visible statistics on each slot, gives it a numbered
 * holder and keeps the slots in order in mAdvertViewList. setAdvertData then splits the input into
 * filled and empty adverts and joins them with the filled ones first. It hands them out to slots
 * by list position rather than by posindex, clearing any slot left without a bean.
 */
package com.calbedor.main.car.advert.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.view.base.AdvertView;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.advert.holder.AdvertLeadCarItemLayoutHolder;

import java.util.ArrayList;
import java.util.List;

public class AdvertLeadCarLayout extends FrameLayout {

    /**
     * Slots in on-screen order; the list index is the position setAdvertData uses.
     */
    private List<AdvertView> mAdvertViewList = new ArrayList<AdvertView>();

    public AdvertLeadCarLayout(Context context) {
        this(context, null);
    }
    public AdvertLeadCarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.advert_lead_car_layout, this, true);
        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        AdvertView advertView1 = (AdvertView) findViewById(R.id.advert_lead_car_view1);
        AdvertView advertView2 = (AdvertView) findViewById(R.id.advert_lead_car_view2);
        AdvertView advertView3 = (AdvertView) findViewById(R.id.advert_lead_car_view3);
        AdvertView advertView4 = (AdvertView) findViewById(R.id.advert_lead_car_view4);
        AdvertView advertView5 = (AdvertView) findViewById(R.id.advert_lead_car_view5);
        AdvertView advertView6 = (AdvertView) findViewById(R.id.advert_lead_car_view6);
        // Visible statistics are turned off on every slot before its holder is set.
        advertView1.removeVisibleStatistics();
        advertView2.removeVisibleStatistics();
        advertView3.removeVisibleStatistics();
        advertView4.removeVisibleStatistics();
        advertView5.removeVisibleStatistics();
        advertView6.removeVisibleStatistics();

        // Each holder gets its 1-based slot number.
        advertView1.setViewHolderWithInit(new AdvertLeadCarItemLayoutHolder(getContext(), 1));
        advertView2.setViewHolderWithInit(new AdvertLeadCarItemLayoutHolder(getContext(), 2));
        advertView3.setViewHolderWithInit(new AdvertLeadCarItemLayoutHolder(getContext(), 3));
        advertView4.setViewHolderWithInit(new AdvertLeadCarItemLayoutHolder(getContext(), 4));
        advertView5.setViewHolderWithInit(new AdvertLeadCarItemLayoutHolder(getContext(), 5));
        advertView6.setViewHolderWithInit(new AdvertLeadCarItemLayoutHolder(getContext(), 6));
        mAdvertViewList.add(advertView1);
        mAdvertViewList.add(advertView2);
        mAdvertViewList.add(advertView3);
        mAdvertViewList.add(advertView4);
        mAdvertViewList.add(advertView5);
        mAdvertViewList.add(advertView6);
    }


    /**
     * 设置数据，有广告内容的排在前面
     */
    public void setAdvertData(List<AdvertItemBean> ads) {
        try {
            // Hidden first so it only shows when at least one advert has ad data; with null or
            // empty input it stays hidden and the slots are left unchanged.
            findViewById(R.id.title_ll).setVisibility(GONE);
            if (!CollectionUtils.isEmpty(ads)) {
                List<AdvertItemBean> adverts = new ArrayList<>();
                List<AdvertItemBean> filledAdverts = new ArrayList<>();
                List<AdvertItemBean> emptyAdverts = new ArrayList<>();
                // Stable split: relative order is kept inside each group, and null entries go into
                // the empty group.
                for (int index = 0; index < ads.size(); index++) {
                    AdvertItemBean itemBean = ads.get(index);
                    if (itemBean != null && itemBean.addata != null)
                        filledAdverts.add(itemBean);
                    else {
                        emptyAdverts.add(itemBean);
                    }
                }
                if(!CollectionUtils.isEmpty(filledAdverts)){
                    findViewById(R.id.title_ll).setVisibility(VISIBLE);
                }
                // Example: [A without data, B, null, C] becomes [B, C, A, null]. Slots 1-3 bind B,
                // C and A, slot 4 gets null and is cleared, and slots 5-6 fall past the end and
                // are cleared too.
                adverts.addAll(filledAdverts);
                adverts.addAll(emptyAdverts);
                for (int i=0;i<mAdvertViewList.size();i++) {
                    AdvertView advertView=mAdvertViewList.get(i);
                    // With more adverts than slots the extras are dropped; with fewer, the
                    // remaining slots get null.
                    AdvertItemBean itemBean=i < adverts.size() ? adverts.get(i) : null;
                    setAdvertData(advertView, itemBean);
                }
            }

        } catch (Exception e) {
            // Any exception is printed and swallowed, leaving the slots as far as the loop got.
            e.printStackTrace();
        }
    }

    /**
     * @param adverts 数据
     * @param position  当前position
     */
    private AdvertItemBean getItemBean(List<AdvertItemBean> adverts, int position) {
        // Returns the first non-null advert whose posindex equals position, or null.
        AdvertItemBean advertItemBean = null;
        for (AdvertItemBean itemBean : adverts) {
            if (itemBean != null) {
                if (itemBean.posindex == position) {
                    advertItemBean = itemBean;
                    break;
                }
            }
        }
        return advertItemBean;

    }

    /**
     * 填充数据
     */
    private void setAdvertData(AdvertView advertView, AdvertItemBean advertItemBean) {
        // A null bean removes the slot's child views; otherwise the advert view binds it.
        if (advertView != null) {
            if (advertItemBean == null) {
                advertView.removeAllViews();
            } else {
                advertView.bindData(advertItemBean);
            }
        }
    }
}
