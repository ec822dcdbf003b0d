/*
 * Assembles the main page from seven child wrappers that share one activity, head view and
 * presenter, and presents them to the fragment as a single wrapper. Lifecycle calls such as
 * onResume and onDestroy go to every child in list order. Data and visibility calls go only to the
 * children that own the matching section. The list wrapper reports scroll events through its
 * callback, and they are sent back out to every other child, skipping the list wrapper that
 * produced them.
 */
package com.calbedor.main.car.fragment.mainpage.view;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.main.car.bean.BrandBean;
import com.calbedor.main.car.bean.CarMainIntelBean.IntelBrand;
import com.calbedor.main.car.bean.HomeEntryInfoBean;
import com.calbedor.main.car.fragment.mainpage.persenter.MainPageCarPersenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainViewWrapperImpl extends AbsMainViewWrapper<MainPageCarPersenter> {
    /**
     * List order sets the order in which lifecycle and scroll calls reach the children; the search
     * wrapper is added last although it is built first.
     */
    private List<AbsMainViewWrapper> wrappers = new ArrayList<AbsMainViewWrapper>();
    private AbsMainViewWrapper listViewWrapper, intelViewWrapper, mainADWrapper, entryViewWrapper,
            mainHistoryViewWrapper, conditionEntryViewWrapper,searchViewWrapper;


    public MainViewWrapperImpl(Activity activity, View rootView, View headView, MainPageCarPersenter presenter) {
        super(activity, headView, presenter);
        searchViewWrapper = new MainSearchViewWrapper(activity, headView, presenter);
        listViewWrapper = new MainListViewWrapper(activity, rootView, headView, presenter);
        entryViewWrapper = new MainEntryViewWrapper(activity, headView, presenter);
        conditionEntryViewWrapper = new MainConditionEntryViewWrapper(activity, headView, presenter);
        intelViewWrapper = new MainIntelViewWrapper(activity, headView, presenter);
        mainADWrapper = new MainADWrapper(activity, headView, presenter);


        mainHistoryViewWrapper = new MainHistoryViewWrapper(activity, headView, presenter);
        wrappers.add(listViewWrapper);
        wrappers.add(entryViewWrapper);
        wrappers.add(conditionEntryViewWrapper);
        wrappers.add(intelViewWrapper);
        wrappers.add(mainADWrapper);
        wrappers.add(mainHistoryViewWrapper);
        wrappers.add(searchViewWrapper);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The parent's cleanup runs before each child's onDestroy.
        for (IMainViewWrapper item : wrappers) {
            item.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (IMainViewWrapper item : wrappers) {
            item.onResume();
        }
    }


    @Override
    public void showListData(Map<String, List<BrandBean>> map) {
        if (listViewWrapper != null)
            listViewWrapper.showListData(map);
    }

    @Override
    public void bindADData(List<AdvertItemBean> mLeadCarItemBeanList) {
        if (mainADWrapper != null)
            mainADWrapper.bindADData(mLeadCarItemBeanList);
    }

    @Override
    public void showIntelData(List<IntelBrand> list) {
        if (intelViewWrapper != null)
            intelViewWrapper.showIntelData(list);
    }

    @Override
    public void showDynamicData(HomeEntryInfoBean homeEntryInfoBean) {

        // One entry bean updates both entry sections and also retags the list through
        // updateListForTag.
        if (entryViewWrapper != null)
            entryViewWrapper.showDynamicData(homeEntryInfoBean);
        if (conditionEntryViewWrapper != null)
            conditionEntryViewWrapper.showDynamicData(homeEntryInfoBean);

        if (listViewWrapper != null) {
            listViewWrapper.updateListForTag(homeEntryInfoBean);
        }

    }

    @Override
    public void updateHistoryPart() {
        if (mainHistoryViewWrapper != null)
            mainHistoryViewWrapper.updateHistoryPart();
    }

    @Override
    public void setListScrollCallback(MainPageFragment.ListOnScrollCallBack listOnScrollCallBack) {

        if (listViewWrapper != null)
            listViewWrapper.setListScrollCallback(listOnScrollCallBack);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        for (IMainViewWrapper item : wrappers) {
            // instanceof skips the list wrapper, which is the source of these events through
            // setListScrollCallback.
            if (!(item instanceof MainListViewWrapper))
                item.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        for (IMainViewWrapper item : wrappers) {
            if (!(item instanceof MainListViewWrapper))
                item.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public View getADView() {
        // mainADWrapper is assigned in the constructor, so it is non-null here.
        return mainADWrapper.getADView();
    }

    @Override
    public void showSearchBar(boolean showBig) {
        if (listViewWrapper != null) {
            listViewWrapper.showSearchBar(showBig);
        }
    }

    @Override
    public void showAssistantHotIcon(int count) {
        // Both the list wrapper and the search wrapper receive the count, so each can update its
        // own assistant badge.
        if (listViewWrapper != null) {
            listViewWrapper.showAssistantHotIcon(count);
        }
        if(searchViewWrapper!=null)
        {
            searchViewWrapper.showAssistantHotIcon(count);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only the history and list children receive visibility changes; the other children are
        // not told.
        if (mainHistoryViewWrapper != null) {
            mainHistoryViewWrapper.setUserVisibleHint(isVisibleToUser);
        }
        if (listViewWrapper != null) {
            listViewWrapper.setUserVisibleHint(isVisibleToUser);
        }
    }

    public int getListViewWrapperHashCode() {
        // 0 stands for no list wrapper, but the constructor always assigns listViewWrapper, so the
        // hash is returned.
        return listViewWrapper == null ? 0 : listViewWrapper.hashCode();
    }

}
