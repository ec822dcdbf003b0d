/*
 * Hosts one channel of the car home page, chosen by the "channelid" argument, and passes all view
 * work to one MainViewWrapperImpl built in initView. The presenter is given the channel and this
 * instance's key, then calls back through the IMainPageView methods. The four data callbacks drop
 * their data while the fragment is detached or before the wrapper exists. The network load runs at
 * most once per instance, started by initData or setUserVisibleHint, whichever first finds the
 * page visible. Lifecycle and visibility changes go to the wrapper and also begin or end page-view
 * tracking for the current channel.
 */
package com.calbedor.main.car.fragment.mainpage.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.BrandBean;
import com.calbedor.main.car.bean.CarMainIntelBean.IntelBrand;
import com.calbedor.main.car.bean.HomeEntryInfoBean;
import com.calbedor.main.car.fragment.mainpage.persenter.MainPageCarPersenter;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.MainPageStartUpRecordHelper;
import com.calbedor.main.car.util.pv.PVFindCarHomeUtils;
import com.calbedor.main.car.util.pv.PVNewEnergyHomeUtils;
import com.calbedor.mainlib.common.mvp.AHBaseMVPFragment;
import com.calbedor.mainlib.common.view.AHErrorLayout;

import java.util.List;
import java.util.Map;

/**
 * des 首页-找车FM
 */
public class MainPageFragment extends AHBaseMVPFragment<MainPageCarPersenter> implements IMainPageView {

    /**
     * Any value other than FROM_SELECTCAR_KEY takes the new-energy branch of every page-view call
     * below.
     */
    private int channelid = MainPageCarPersenter.FROM_SELECTCAR_KEY;//1:找车  2：新能源
    /**
     * Guards loadNetData so it runs once; it is never reset, so later visibility changes do not
     * reload.
     */
    private boolean loaded = false;
    /**
     * Identity hash shared with the presenter and the startup recorder, and released in onDestroy.
     */
    private int key;
    private MainViewWrapperImpl mainViewWrapper;
    /**
     * List position restored from saved state and handed to the wrapper in initView; both stay 0
     * on a fresh start.
     */
    private int mFirstVisibleIndex;
    private int mFirstVisibleOffset;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt yields 0 for an absent key, so a bundle without these entries restores position 0
        // with offset 0.
        if (savedInstanceState != null) {
            mFirstVisibleIndex = savedInstanceState.getInt("first_visible_index");
            mFirstVisibleOffset = savedInstanceState.getInt("first_visible_offset");
        }
        // Page views for this fragment are reported per channel in onResume, onPause and
        // setUserVisibleHint.
        setPvEnabled(false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A non-null bundle without "channelid" yields 0 and replaces the default.
            channelid = bundle.getInt("channelid");
        }
        // Uses the identity hash so the startup records and presenter key are tied to this object.
        key = this.hashCode();
        //fm启动节点记录
        MainPageStartUpRecordHelper.recordStart(channelid, key, "t0");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The wrapper is null until initView runs, so its state is saved only once the view is
        // built.
        super.onSaveInstanceState(outState);
        if (mainViewWrapper != null) {
            mainViewWrapper.onSaveInstanceState(outState);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.findcar_newenergycar_layout;
    }

    @Override
    protected void initView() {
        // Channel and key are pushed to the presenter before the wrapper is constructed with it.
        getPresenter().setChannelid(channelid);
        getPresenter().setKey(key);
        // Inflated without a parent, so root layout attributes of the head layout are not applied
        // at this point.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.main_car_headview, null);
        mainViewWrapper = new MainViewWrapperImpl(getActivity(), getRootView(), headView, getPresenter());
        // Runs after construction so the index and offset read in onCreate reach the built
        // wrapper.
        mainViewWrapper.restore(mFirstVisibleIndex, mFirstVisibleOffset);
        // The list wrapper reports scrolls here, and they go back into the composite, which passes
        // them to every child except the list wrapper.
        mainViewWrapper.setListScrollCallback(new ListOnScrollCallBack() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mainViewWrapper.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mainViewWrapper.onScrollStateChanged(view, scrollState);
            }
        });
        setErrorLayout((AHErrorLayout) find(R.id.loadingLayout));
        // The error layout is shown at startup; each data callback below hides it again.
        showErrorLayout(4);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Cached data loads on every initData; the network load runs here only if the page is
        // already visible, otherwise setUserVisibleHint starts it later.
        getPresenter().loadCacheData();
        if (getUserVisibleHint() && !loaded) {
            getPresenter().loadNetData();
            loaded = true;
        }
    }

    @Override
    protected void beforeOnCreateView() {

    }


    @Override
    public void showListData(Map<String, List<BrandBean>> map) {
        // Callbacks that arrive after detach or before initView are ignored.
        if (!isAdded() || mainViewWrapper == null) {
            return;
        }
        hideErrorLayout();
        mainViewWrapper.showListData(map);
    }

    @Override
    public void bindADData(List<AdvertItemBean> mLeadCarItemBeanList) {
        if (!isAdded() || mainViewWrapper == null) {
            return;
        }
        hideErrorLayout();
        mainViewWrapper.bindADData(mLeadCarItemBeanList);
    }

    @Override
    public void showIntelData(List<IntelBrand> list) {
        if (!isAdded() || mainViewWrapper == null) {
            return;
        }
        hideErrorLayout();
        mainViewWrapper.showIntelData(list);
    }

    @Override
    public void showDynamicData(HomeEntryInfoBean homeEntryInfoBean) {
        if (!isAdded() || mainViewWrapper == null) {
            return;
        }
        hideErrorLayout();
        mainViewWrapper.showDynamicData(homeEntryInfoBean);
    }

    @Override
    public View getADView() {
        // Requires initView to have run, because mainViewWrapper is used without a null check.
        return mainViewWrapper.getADView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!isAdded() || mainViewWrapper == null) {
            return;
        }
        mainViewWrapper.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mainViewWrapper != null) {
            mainViewWrapper.onActivityCreated(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-view begin and wrapper visibility depend on the visibility hint, so a resumed but
        // hidden page reports nothing.
        if (getUserVisibleHint()) {
            if (channelid == MainPageCarPersenter.FROM_SELECTCAR_KEY) {
                PVFindCarHomeUtils.pvFindCarHomeBegin();
            } else {
                PVNewEnergyHomeUtils.beginNewEnergyPagePV();
            }
            isBeginPV = true;
            if (mainViewWrapper != null) {
                mainViewWrapper.setUserVisibleHint(true);
            }
        }
        //fm启动节点记录
        MainPageStartUpRecordHelper.recordStart(channelid, key, "t1");
        if (mainViewWrapper != null) {
            mainViewWrapper.onResume();
            // The history section is refreshed on every resume while the fragment is attached.
            if (isAdded()) {
                mainViewWrapper.updateHistoryPart();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume: an end is sent only while the page is visible, pairing with the begin
        // sent there.
        if (getUserVisibleHint()) {
            if (channelid == MainPageCarPersenter.FROM_SELECTCAR_KEY) {
                PVFindCarHomeUtils.pvFindCarHomeEnd();
            } else {
                PVNewEnergyHomeUtils.endNewEnergyPagePV();
            }
            if (mainViewWrapper != null) {
                mainViewWrapper.setUserVisibleHint(false);
            }
        }
        if (mainViewWrapper != null) {
            mainViewWrapper.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees this instance's startup record, keyed by its hash.
        MainPageStartUpRecordHelper.release(key);
        if (mainViewWrapper != null) {
            mainViewWrapper.onDestroy();
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mainViewWrapper != null) {
            mainViewWrapper.onStop();
        }
    }

    /**
     * Set once a begin has been sent from setUserVisibleHint or onResume; an end from
     * setUserVisibleHint is sent only after it is true.
     */
    private boolean isBeginPV = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Calls made before attach do nothing here; initData then starts the load if the hint is
        // already true.
        if (isAdded()) {
            if (isVisibleToUser) {
                if (channelid == MainPageCarPersenter.FROM_SELECTCAR_KEY) {
                    PVFindCarHomeUtils.pvFindCarHomeBegin();
                } else {
                    PVNewEnergyHomeUtils.beginNewEnergyPagePV();
                }
                isBeginPV = true;
            } else if (isBeginPV) {
                if (channelid == MainPageCarPersenter.FROM_SELECTCAR_KEY) {
                    PVFindCarHomeUtils.pvFindCarHomeEnd();
                } else {
                    PVNewEnergyHomeUtils.endNewEnergyPagePV();
                }
            }
            // getArguments may return null, and the catch keeps the log line from breaking the
            // visibility handling.
            try {
                LogUtil.d("dev", getArguments().getInt("channelid") + ":" + isVisibleToUser);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            // If the page was hidden during initData, the one-time network load happens here on
            // first becoming visible.
            if (getPresenter() != null && isVisibleToUser) {
                if (!loaded) {
                    loaded = true;
                    getPresenter().loadNetData();
                }
            }
            if (mainViewWrapper != null) {
                mainViewWrapper.setUserVisibleHint(isVisibleToUser);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(mainViewWrapper !=null)
        {
            mainViewWrapper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSkinChanged() {
    }

    @Override
    public void showSearchBar(boolean showBig) {
        if (mainViewWrapper != null) {
            mainViewWrapper.showSearchBar(showBig);
        }
    }

    @Override
    public void showAssistantHotIcon(int count) {
        if (mainViewWrapper != null) {
            mainViewWrapper.showAssistantHotIcon(count);
        }
    }

    public int getListViewWrapperHashCode() {
        // Returns 0 before initView, otherwise the list wrapper's hash.
        return mainViewWrapper != null ? mainViewWrapper.getListViewWrapperHashCode() : 0;
    }


    /**
     * Implemented anonymously in initView to route list scroll events back into mainViewWrapper.
     */
    interface ListOnScrollCallBack {
        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

        void onScrollStateChanged(AbsListView view, int scrollState);
    }
}
