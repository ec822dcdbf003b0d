/*
 * Manages the top bar of the dealer list: a tip header, an ask-price hint and a sliding tab bar
 * for picking the dealer sort order. It stores the order type and clicked tab index that
 * DealerModuleWrapper reads when loading. Tab clicks go to the given UI-state listener, which
 * decides whether to reload. At construction the tip header is shown only when the dealer id is
 * empty or "0".
 */
package com.calbedor.main.car.fragment.inquiry.wrapper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.tabbar.AHBaseSlidingTabBar;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.inquiry.RecommDealerEntity;
import com.calbedor.main.car.fragment.inquiry.base.InquiryGetParamsListener;
import com.calbedor.main.car.fragment.inquiry.base.InquiryUIStateListener;

import java.util.ArrayList;
import java.util.List;

public class DealerTopWrapper {
    /**
     * FIND_TYPE_COMMON matches mOrderType's starting value of 0.
     */
    public static final int FIND_TYPE_COMMON = 0;
    public static final int FIND_TYPE_DISTANCE = 2;

    private AHViewPagerTabBar vHeader_switch_bar; //切换两种方式选择经销商
    private TextView vHeader_nodata_here;//提示切换车型
    private LinearLayout vHeader_Tips_ll;//整个浮层的头部
    private Context mContext;
    private View mRootView;
    private InquiryGetParamsListener mGetParamsListener;
    private InquiryUIStateListener mUIStateListener;
    /**
     * Sent as ordertype on each load; DealerModuleWrapper sets it on tab switches and resets it to
     * 0 on a full reload.
     */
    private int mOrderType = 0;
    /**
     * Changed only in the tab click handler.
     */
    private int mCurrentTabIndex;


    public DealerTopWrapper(Context context, InquiryGetParamsListener getParamsListener, InquiryUIStateListener uiStateListener) {
        mContext = context;
        mGetParamsListener = getParamsListener;
        mUIStateListener = uiStateListener;
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_inquiry_dealer_head, null);
        initTitleView(mRootView);
    }

    private void initTitleView(View rootView) {
        vHeader_Tips_ll = (LinearLayout) rootView.findViewById(R.id.layout_dealer_head);
        vHeader_nodata_here = (TextView) rootView.findViewById(R.id.ask_price_hint);
        vHeader_switch_bar = (AHViewPagerTabBar) rootView.findViewById(R.id.car_sort_tabbar);
        vHeader_switch_bar.setStyle(1);
        if (TextUtils.isEmpty(mGetParamsListener.getDealerId()) || "0".equals(mGetParamsListener.getDealerId())) {
            updateHeadTipVisibility(true);
        } else {
            updateHeadTipVisibility(false);
        }

    }

    /**
     * Returns early when isReturn finds nothing changed. With GONE it hides the bar and stops
     * before any tabs are built. With any other visibility it fills labels from the list, or two
     * default labels when the list is null or empty, and attaches the click listener.
     */
    public void setSwitchFindType(List<RecommDealerEntity.TypeInfo> list, int visiable) {
        if (isReturn(visiable, list)) {
            return;
        }
        vHeader_switch_bar.setVisibility(visiable);//设置是否显示切换模式
        if (visiable == View.GONE)//如果默认不显示就返回，防止后面下发下拉
            return;
        vHeader_switch_bar.setIndicatorVisible(true);
        List<String> mTabList = new ArrayList<String>();
        if (CollectionUtils.isEmpty(list)) {
            mTabList.add("智能排序");
            mTabList.add("距离最近");
        } else {
            for (RecommDealerEntity.TypeInfo data : list) {
                mTabList.add(data.typename);
            }
        }
        vHeader_switch_bar.setTextTabs(mTabList);
        vHeader_switch_bar.setOnItemClickListener(new AHBaseSlidingTabBar.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, ViewGroup parentView) {
                mCurrentTabIndex = position;
                mUIStateListener.onSwitchItemClick(position);
            }
        });
    }

    private boolean isReturn(int visiable, List<RecommDealerEntity.TypeInfo> tabList) {
        //如果当前visiable的状态一致，并且tab数量没有变化就不再重新填充数据
        if (vHeader_switch_bar.getVisibility() == visiable && vHeader_switch_bar.getAdapter() != null&&tabList != null&&tabList.size()==vHeader_switch_bar.getAdapter().getCount()) {
            return true;
        }
        return false;
    }

    public void setSwitchDefualtPostion(int position) {
        vHeader_switch_bar.setSelection(position);
    }

    public void setVisiableAskPricesHint(int visibility) {
        vHeader_nodata_here.setVisibility(visibility);
    }

    public void updateHeadTipVisibility(boolean isShow) {
        vHeader_Tips_ll.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setOrderType(int orderType) {
        mOrderType = orderType;
    }

    public int getOrderType() {
        return mOrderType;
    }

    public String getCurrentTabIndex() {
        // isShown is also false when any ancestor is hidden, so the index is reported only while
        // the bar is really on screen.
        if (vHeader_switch_bar.isShown()) {
            return mCurrentTabIndex + "";
        } else {
            return "";
        }
    }

    public View getRootView() {
        return mRootView;
    }
}
