/*
 * Hosts the tab strip and pager of a spec page and ties each page to the outer scrollable
 * container. initFunTabViewPager reads the tab list from the spec summary, turns each tab URL into
 * a fragment and keeps titles, fragments and tab items in three index-aligned lists. Page changes
 * and scroll, direction and touch callbacks from the ScrollableLayout are routed to the current
 * page, move the navigation bar and drive the floating IM view. Refresh, location and operation
 * updates from the host are forwarded to the pages that are already added, and event-bus delivery
 * is active only between onResume and onPause.
 */
package com.calbedor.main.car.fragment.specsummary;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.calbedor.aheventbus.EventBus;
import com.calbedor.aheventbus.Subscribe;
import com.calbedor.commonlib.tools.AHPadAdaptUtil;
import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.location.model.AHLocation;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.DataChangeEvent;
import com.calbedor.main.car.bean.SpecTabinfoEntity;
import com.calbedor.main.car.bean.seriessummary.SeriesOperateEntity;
import com.calbedor.main.car.bean.specsummary.SpecDealerInfo;
import com.calbedor.main.car.bean.specsummary.SpecSummaryEntity;
import com.calbedor.main.car.fragment.FragmentFactoryUtil;
import com.calbedor.main.car.fragment.IOnGetParamsListener;
import com.calbedor.main.car.fragment.SaleSeriesSpecFragment;
import com.calbedor.main.car.fragment.SecondCarFragment;
import com.calbedor.main.car.fragment.seriessummary.base.AbsOutTransportListener;
import com.calbedor.main.car.fragment.specsummary.base.AbsSpecFunctionModule;
import com.calbedor.main.car.fragment.specsummary.wrapper.FloatIMWrapper;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.pv.PVCommonUtil;
import com.calbedor.main.car.util.pv.PVSpecDealerUtils;
import com.calbedor.main.car.view.lazyviewpager.CustomLazyFragmentPagerAdapter;
import com.calbedor.main.car.webview.CarCommWebviewFragment;
import com.calbedor.mainlib.business.reactnative.base.AHCommRNFragment;
import com.calbedor.mainlib.business.view.scrolllayout.BaseScrollFragment;
import com.calbedor.mainlib.business.view.scrolllayout.ScrollableLayout;
import com.calbedor.mainlib.common.view.BaseFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * 车型页功能标签（ViewPager）模块
 */
public class SpecTabPagerViewModule extends AbsSpecFunctionModule {

    private final ScrollableLayout mScrollableContainer;
    private Fragment mCurrentFragment;
    /**
     * Position of the page shown now; set from the default tab at build time and from
     * onPageSelected afterwards, and used as the index into mListFragments.
     */
    private int mCurrentIndex;
    private AbsOutTransportListener mOutTransportListener;
    private final AHViewPagerTabBar vViewPagerTabBar;
    private final ViewPager vViewPager;
    /**
     * Titles, fragments and tab items are filled together by buildFragmentData, so the same index
     * names the same tab in all three lists.
     */
    private List<String> mTitles = new LinkedList<>();
    private List<Fragment> mListFragments = new ArrayList<Fragment>();
    private List<SpecTabinfoEntity> mTabItems = new ArrayList<SpecTabinfoEntity>();
    /**
     * Navigation bar layout params, fetched lazily on the first scroll and then changed in place
     * to slide the bar.
     */
    private RelativeLayout.LayoutParams mNavParams;
    private final AHCommonNavigationBar vAHNavigationBar;
    /**
     * 44dp converted to pixels in the constructor; the scroll handler uses it as the height of the
     * top bar.
     */
    private int mTopbarHeight = 0;
    /**
     * True when any dealer entry reports ask-price value 15; it must be set before the fragments
     * are built, because the dealer tab passes it as "newpowercpl".
     */
    private boolean mIsNewPowerCPL;
    private FloatIMWrapper mFloatIMWrapper;

    public SpecTabPagerViewModule(Context context, View dispatchView, IOnGetParamsListener paramsListener) {
        super(context, paramsListener);
        mTopbarHeight = ScreenUtils.dpToPxInt(context, 44);
        mScrollableContainer = dispatchView.findViewById(R.id.scrollView_content);
        vViewPagerTabBar = dispatchView.findViewById(R.id.car_main_tabbar);
        vViewPagerTabBar.setBackground(null);
        vViewPager = dispatchView.findViewById(R.id.car_main_pager);
        vAHNavigationBar = dispatchView.findViewById(R.id.layout_title_part);
        vViewPagerTabBar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // mCurrentFragment takes any fragment type here, while getCurrentFragment updates
                // it only for scroll fragments.
                mCurrentIndex = position;
                mCurrentFragment = mListFragments.get(mCurrentIndex);
                // A click PV is recorded only when summary data exists and the position has a
                // matching tab item.
                if (mParamsListener.getSpecSummaryEntity() != null) {
                    if (mTabItems != null && mTabItems.size() > position) {
                        SpecTabinfoEntity tabItem = mTabItems.get(position);
                        if (tabItem != null) {
                            PVSpecDealerUtils.recordSpecFuncationClickPV(mParamsListener.getSpecId(), tabItem.getTabtype());
                        }
                    }
                }
                // Rebinds the outer container to the newly selected page so scrolling and the
                // floating IM view follow it.
                resetScrollableContainer();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mScrollableContainer.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // Each scroll step goes first to the outside listener, then to the current page,
                // then to the navigation bar offset below.
                if (mOutTransportListener != null) {
                    mOutTransportListener.onScrolling(currentY, maxY);
                }
                BaseScrollFragment currentFragment = getCurrentFragment();
                if (currentFragment != null) {
                    currentFragment.onScroll(currentY, maxY);
                }
                if (mNavParams == null) {
                    mNavParams = (RelativeLayout.LayoutParams) vAHNavigationBar.getLayoutParams();
                }
                if (mNavParams != null) {
                    // Once the container scrolls past maxY minus the top bar height, the bar is
                    // pushed up by the overshoot. Example: maxY 600, top bar 132px and currentY
                    // 500 give offset -32, so topMargin becomes -32; at currentY 468 or less the
                    // offset is not negative and the margin returns to 0.
                    int offset = maxY - (mTopbarHeight + currentY);
                    if (offset < 0) {
                        mNavParams.topMargin = offset;
                        vAHNavigationBar.getParent().requestLayout();
                    } else {
                        // Resets the margin only when it is not already 0, so ordinary scrolling
                        // above the threshold causes no layout requests.
                        if (mNavParams.topMargin != 0) {
                            mNavParams.topMargin = 0;
                            vAHNavigationBar.getParent().requestLayout();
                        }
                    }
                }
            }
        });
        mScrollableContainer.setOnScrollDirectionListener(new ScrollableLayout.OnScrollDirectionListener() {
            @Override
            public void OnScrollDirection(boolean isUpScroll) {
                // Direction changes are passed on only while the host fragment is added.
                if (mParamsListener.isAddedFragment()) {
                    BaseScrollFragment currentFragment = getCurrentFragment();
                    if (currentFragment != null) {
                        currentFragment.OnScrollDirection(isUpScroll);
                    }
                }
            }
        });
        mScrollableContainer.setOnTouchEventListener(new ScrollableLayout.OnTouchEventListener() {
            @Override
            public void onTouchOption(int action) {
                // Touch actions animate the floating IM view only on the dealer list page: a move
                // starts it with true and a lift with false.
                if (mCurrentFragment instanceof SpecsDealerListFragment) {
                    switch (action) {
                        case MotionEvent.ACTION_UP:
                            mFloatIMWrapper.startAnimation(false);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            mFloatIMWrapper.startAnimation(true);
                            break;
                    }
                }
            }
        });


        // Built last, but every listener above reads it only when a callback fires, which happens
        // after construction.
        mFloatIMWrapper = new FloatIMWrapper(mContext, dispatchView, mParamsListener);

    }

    /**
     * The listener receives every scroll position before the page and navigation bar handle it;
     * null disables that forwarding.
     */
    public void setOutTransportListener(AbsOutTransportListener outTransportListener) {
        mOutTransportListener = outTransportListener;
    }


    /**
     * Rebuilds all pages from the current spec summary. The three lists are cleared first so a
     * repeat call does not stack old tabs; if the summary or its tab list is missing, the method
     * returns with empty lists and leaves the pager as it was.
     */
    @Override
    public void initFunTabViewPager(FragmentManager fragmentManager) {

        LogUtil.d("hyp", "--initFunTabViewPager--begi->" + System.currentTimeMillis());
        //移除标签
        mTitles.clear();
        //移除标签对应的fragment
        mListFragments.clear();
        mTabItems.clear();
        SpecSummaryEntity summaryEntity = mParamsListener.getSpecSummaryEntity();
        if (summaryEntity == null) {
            return;
        }
        List<SpecTabinfoEntity> tabList = summaryEntity.getSpecTabInfos();
        if (CollectionUtils.isEmpty(tabList)) {
            return;
        }
        if (summaryEntity.getSpecDealerInfoList() != null) {
            List<SpecDealerInfo> dynamicInfos = summaryEntity.getSpecDealerInfoList();
            for (int i = 0; i < dynamicInfos.size(); i++) {
                if (dynamicInfos.get(i) != null && dynamicInfos.get(i).getCanaskprice() == 15) {
                    mIsNewPowerCPL = true;
                    break;
                }
            }
        }

        // -1 is kept when there is no base info, so that no tab is picked as the default. If no
        // tab matches, mCurrentIndex keeps its earlier value.
        int tabdefaluttypeid = -1;
        if (summaryEntity.getSpecBaseInfo() != null) {
            tabdefaluttypeid = summaryEntity.getSpecBaseInfo().getTabdefaluttypeid();
        }
        for (SpecTabinfoEntity item : tabList) {
            int pageIndex = mListFragments.size();
            Fragment mFragment = buildSchemeFragment(item);
            // The size check holds only when buildSchemeFragment appended a page, so a tab whose
            // URL gives no page cannot become the default.
            if (item.getTabtype() == tabdefaluttypeid && mListFragments.size() > pageIndex) {
                // The index is read before this tab's fragment is appended, so it equals the
                // position that fragment takes. If the default tab is third and two
                // pages are already built, the index becomes 2.
                mCurrentIndex = pageIndex;
            }
            if (mFragment != null) {
                // Each new page begins marked as not visible to the user; the pager decides
                // visibility from here on.
                mFragment.setUserVisibleHint(false);
            }
        }
        vViewPagerTabBar.setShouldExpand(false);
        List<String> pkgWhiteList = new ArrayList<String>();
        pkgWhiteList.add("com.calbedor.main.club");
        pkgWhiteList.add("com.calbedor.plugin.koubei");
        CustomLazyFragmentPagerAdapter fragmentPagerAdapter = new CustomLazyFragmentPagerAdapter(fragmentManager,
                mListFragments, mTitles, pkgWhiteList);
        vViewPager.setAdapter(fragmentPagerAdapter);
        // The limit equals the page count, so the pager keeps every page alive rather than
        // destroying pages outside the visible window.
        vViewPager.setOffscreenPageLimit(mListFragments.size());
        vViewPagerTabBar.setViewPager(vViewPager);
        //切换到默认标签
        vViewPager.setCurrentItem(mCurrentIndex);
        // Passes base data to any dealer list page that is already added, then binds the container
        // directly, because onPageSelected may not fire when the default index equals the pager's
        // current item.
        onRefreshDealerData(false);
        resetScrollableContainer();
        LogUtil.d("hyp", "--initFunTabViewPager--ends->" + System.currentTimeMillis());
    }

    @Override
    public void onRequestLayout() {
        // Acts only while the header is stuck. The smooth scroll is posted so it runs after the
        // requested layout pass, and the host fragment is checked again when the runnable runs.
        if (mScrollableContainer.isSticked()) {
            mScrollableContainer.requestLayout();
            mScrollableContainer.post(new Runnable() {
                @Override
                public void run() {
                    if (mParamsListener.isAddedFragment()) {
                        mScrollableContainer.smoothScroll2Top(100);
                    }
                }
            });
        }
    }

    @Override
    public void onRefresh(int pageIndex) {
        refreshListData();
    }

    @Override
    public void onRefreshLocation(AHLocation ahLocation) {
        // Only the first dealer list page gets the location, and it gets it whether or not it is
        // added yet.
        for (Fragment fragment : mListFragments) {
            if (fragment instanceof SpecsDealerListFragment) {
                SpecsDealerListFragment baseScrollFragment = (SpecsDealerListFragment) fragment;
                if (baseScrollFragment != null) {
                    baseScrollFragment.onRefreshLocation(ahLocation);
                    break;
                }
            }
        }
    }

    /**
     * With isRefOperation true, the first added dealer list page gets the series operation entity;
     * with false, it gets the summary, city and province data. The loop stops at that page, and
     * pages not yet added are skipped.
     */
    private void onRefreshDealerData(boolean isRefOperation) {
        for (Fragment fragment : mListFragments) {
            if (fragment instanceof BaseScrollFragment) {
                BaseScrollFragment baseScrollFragment = (BaseScrollFragment) fragment;
                if (baseScrollFragment != null && baseScrollFragment.isAdded()) {
                    if (baseScrollFragment instanceof SpecsDealerListFragment) {
                        SpecsDealerListFragment listFragment = (SpecsDealerListFragment) baseScrollFragment;
                        if (isRefOperation) {
                            listFragment.onRefreshOperateView(mParamsListener.getSeriesOperateEntity());
                        } else {
                            listFragment.onRefreshBaseData(mParamsListener.getSpecSummaryEntity(),
                                    mParamsListener.getCityId(), mParamsListener.getProId(), true);
                        }
                        break;
                    }
                }

            }
        }
    }

    /**
     * Unlike onRefreshDealerData, every added scroll page is refreshed, each by its own route:
     * dealer list pages reload base data, web pages reload their URL and all others use onRefresh.
     */
    private void refreshListData() {
        for (Fragment fragment : mListFragments) {
            if (fragment instanceof BaseScrollFragment) {
                BaseScrollFragment baseScrollFragment = (BaseScrollFragment) fragment;
                if (baseScrollFragment != null && baseScrollFragment.isAdded()) {
                    if (baseScrollFragment instanceof SpecsDealerListFragment) {
                        SpecsDealerListFragment listFragment = (SpecsDealerListFragment) baseScrollFragment;
                        listFragment.onRefreshBaseData(mParamsListener.getSpecSummaryEntity(), mParamsListener.getCityId(),
                                mParamsListener.getProId(), true);
                    } else if (baseScrollFragment instanceof CarCommWebviewFragment) {
                        CarCommWebviewFragment webviewFragment = (CarCommWebviewFragment) baseScrollFragment;
                        refreshWebView(webviewFragment);
                    } else {
                        baseScrollFragment.onRefresh();
                    }
                }
            }
        }
    }

    /**
     * Every web page gets the "url" query parameter of the first tab whose type is 8; nothing
     * happens without a summary or tabs.
     */
    private void refreshWebView(CarCommWebviewFragment webviewFragment) {
        SpecSummaryEntity summaryEntity = mParamsListener.getSpecSummaryEntity();
        if (summaryEntity == null) {
            return;
        }
        List<SpecTabinfoEntity> tabList = summaryEntity.getSpecTabInfos();
        if (CollectionUtils.isEmpty(tabList)) {
            return;
        }
        for (SpecTabinfoEntity item : tabList) {
            if (item.getTabtype() == 8) {
                Uri uri = Uri.parse(item.getTaburl());
                String url = uri.getQueryParameter("url");
                webviewFragment.onRefreshWebView(url);
                break;
            }
        }

    }

    @Override
    public void updateOperationInfo() {
        // Pushes the operation entity to the dealer list page, then shows the floating IM view
        // with its question info when the entity exists.
        onRefreshDealerData(true);
        if (mFloatIMWrapper != null) {
            SeriesOperateEntity operateEntity = mParamsListener.getSeriesOperateEntity();
            if (operateEntity != null) {
                mFloatIMWrapper.showFloatIMView(operateEntity.getQuestioninfo());
            }
        }
    }

    @Override
    public void updateLocationName(String locationName) {
        // Only the first charts page is handled. If it is already added the name is pushed to it;
        // otherwise its arguments are rebuilt so it reads the current location name when it is
        // created.
        for (Fragment fragment : mListFragments) {
            if (fragment instanceof SpecsChartsFragment) {
                SpecsChartsFragment chartsFragment = (SpecsChartsFragment) fragment;
                if (chartsFragment != null && chartsFragment.isAdded()) {
                    chartsFragment.updateLocationName(locationName);
                } else if (chartsFragment != null) {
                    setChartBundle(chartsFragment);
                }
                break;
            }
        }
    }

    @Override
    public void onActivityResult() {
    }

    @Override
    public void onResume() {
        // Records PV status 11, then registers for DataChangeEvent. The isRegistered checks stop a
        // second registration when the module resumes again.
        PVCommonUtil.recordPvABUserStatus(11);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On a pad, a configuration change starts the floating IM animation with true, as a touch
        // move does.
        if (AHPadAdaptUtil.isPad(mContext)) {
            if (mFloatIMWrapper != null) {
                mFloatIMWrapper.startAnimation(true);
            }
        }
    }

    /**
     * 滚动容器剩余可滚动距离是否小于120dp
     */
    private boolean isResetScrollTop() {
        return mScrollableContainer.getMaxY() - mScrollableContainer.getmCurY() < ScreenUtils.dpToPxInt(mContext, 120);
    }

    @Override
    public boolean isOpenDrawer() {
        // Only sale price and dealer list pages have a drawer; any other current page reports it
        // closed.
        if (mCurrentFragment instanceof SaleSeriesSpecFragment) {
            return ((SaleSeriesSpecFragment) mCurrentFragment).isOpenDrawer();
        } else if (mCurrentFragment instanceof SpecsDealerListFragment) {
            return ((SpecsDealerListFragment) mCurrentFragment).isOpenDrawer();
        }
        return false;
    }

    @Override
    public void closeDrawer() {
        // Does nothing for pages without a drawer, in the same way that isOpenDrawer returns false
        // for them.
        if (mCurrentFragment instanceof SaleSeriesSpecFragment) {
            ((SaleSeriesSpecFragment) mCurrentFragment).closeDrawer();
        } else if (mCurrentFragment instanceof SpecsDealerListFragment) {
            ((SpecsDealerListFragment) mCurrentFragment).closeDrawer();
        }
    }

    private Fragment buildSchemeFragment(SpecTabinfoEntity item) {
        Fragment fragment = null;
        Uri uri = Uri.parse(item.getTaburl());
        if (uri == null || uri.getHost() == null) {
            return null;
        }
        switch (uri.getHost()) {
            case "car":
                switch (uri.getPath()) {
                    case "/specdealer":
                        fragment = new SpecsDealerListFragment();
                        if (fragment != null && fragment instanceof BaseFragment) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("seriesid", mParamsListener.getSeriesId());
                            bundle.putInt("specid", mParamsListener.getSpecId());
                            bundle.putInt("cityid", mParamsListener.getCityId());
                            bundle.putInt("proid", mParamsListener.getProId());
                            // Depends on mIsNewPowerCPL having been computed before the tab loop
                            // ran.
                            bundle.putInt("newpowercpl", mIsNewPowerCPL ? 1 : 0);
                            fragment.setArguments(bundle);
                            buildFragmentData(item, fragment);
                        }
                        break;
                    case "/saleprice":
                        fragment = new SaleSeriesSpecFragment();
                        if (fragment != null && fragment instanceof BaseFragment) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("fromtype", 5);
                            bundle.putInt("SALE_RANK_FROM", 2);
                            bundle.putBoolean("location", false);
                            // These ids are passed as strings made by concatenation, while the
                            // dealer page receives them as ints; each page reads its own keys and
                            // types.
                            bundle.putString("brand_id", mParamsListener.getBrandId() + "");
                            bundle.putString("series_id", mParamsListener.getSeriesId() + "");
                            bundle.putString("spec_id", mParamsListener.getSpecId() + "");
                            bundle.putString("spec_name", mParamsListener.getSpecName() + "");
                            fragment.setArguments(bundle);
                            buildFragmentData(item, fragment);
                        }
                        break;
                    case "/usedcar":
                        //二手车
                        fragment = new SecondCarFragment();
                        if (fragment != null && fragment instanceof BaseFragment) {
                            Bundle bundle = new Bundle();
                            bundle.putString("seriesid", mParamsListener.getSeriesId() + "");
                            bundle.putString("specid", mParamsListener.getSpecId() + "");
                            fragment.setArguments(bundle);
                            buildFragmentData(item, fragment);
                        }
                        break;
                    case "/speccharts":
                        fragment = new SpecsChartsFragment();
                        if (fragment != null && fragment instanceof BaseFragment) {
                            setChartBundle(fragment);
                            buildFragmentData(item, fragment);
                        }
                        break;
                    case "/custombrowser":
                        //标签页内嵌H5
                        fragment = new CarCommWebviewFragment();
                        if (fragment != null && fragment instanceof BaseFragment) {
                            Bundle bundle = new Bundle();
                            // The embedded page URL is taken from the tab URL's "url" query
                            // parameter, the same parameter refreshWebView reads later.
                            bundle.putString("url", uri.getQueryParameter("url"));
                            bundle.putString("typeid", "" + item.getTabtype());
                            bundle.putInt("fromtype", 2);
                            fragment.setArguments(bundle);
                            buildFragmentData(item, fragment);
                        }
                        break;
                }
                break;
            //口碑
            case "reputation":
                // Created through the fragment factory from a route string; the specid and source
                // key come from the tab URL query, and the series id comes from the host.
                fragment = FragmentFactoryUtil.createFragment("autohomefragment://reputation/insidereputationlist", null);
                if (fragment != null && fragment instanceof BaseFragment) {
                    Bundle bundle = new Bundle();
                    bundle.putString("seriesid", mParamsListener.getSeriesId() + "");
                    bundle.putString("specid", uri.getQueryParameter("specid"));
                    bundle.putString("koubeifromkey", uri.getQueryParameter("koubeifromkey"));
                    fragment.setArguments(bundle);
                    buildFragmentData(item, fragment);
                }
                break;

            case "rninsidebrowser":
                // Registered even when createRNFragment returns null for an empty URL, so the
                // three lists stay the same length.
                fragment = createRNFragment(item.getTaburl());
                buildFragmentData(item, fragment);
                break;
        }
        return fragment;
    }

    /**
     * Fills a charts page's arguments from the host's current values; it is used both when the
     * page is first built and when a location update arrives before the page is added.
     */
    private void setChartBundle(Fragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putInt("cityid", mParamsListener.getCityId());
        bundle.putString("locationname", mParamsListener.getLocationName());
        bundle.putInt("salestate", mParamsListener.getSalestate());
        bundle.putString("seriesname", mParamsListener.getSeriesName());
        bundle.putString("specname", mParamsListener.getSpecName());
        bundle.putInt("brandid", mParamsListener.getBrandId());
        bundle.putInt("seriesid", mParamsListener.getSeriesId());
        bundle.putInt("specid", mParamsListener.getSpecId());
        fragment.setArguments(bundle);
    }

    /**
     * Returns null only for an empty URL. If reading the arguments throws, the exception is
     * printed and the page is returned without arguments.
     */
    private Fragment createRNFragment(String rnUrl) {
        if (TextUtils.isEmpty(rnUrl)) {
            return null;
        }
        Fragment fragment = new AHCommRNFragment();
        try {
            Bundle bundle = getRnFragmentArgs(rnUrl);
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    private Bundle getRnFragmentArgs(String rnUrl) throws Exception {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(rnUrl)) {
            Uri uri = Uri.parse(rnUrl);
            if (uri != null) {
                String url = uri.getQueryParameter("url");
                if (!TextUtils.isEmpty(url)) {
                    Uri rnUri = Uri.parse(url);
                    String module = rnUri.getHost();
                    bundle.putString("module", module);
                    String path = rnUri.getPath();
                    if (!TextUtils.isEmpty(path)) {
                        String[] items = path.split("/");
                        if (items.length == 2) {
                            String componentName = items[1];
                            bundle.putString("component", componentName);
                        }
                    }

                    Set<String> querySet = rnUri.getQueryParameterNames();
                    // Launch options are added only when the inner URI has query parameters. The
                    // two defaults are put first, so a query key with the same name replaces them.
                    if (querySet.size() > 0) {
                        Bundle innerBundle = new Bundle();
                        innerBundle.putInt("hideStatusBar", 0);
                        innerBundle.putInt("hideNavigation", 1);
                        for (String key : querySet) {
                            String value = rnUri.getQueryParameter(key);
                            innerBundle.putString(key, value);
                        }
                        bundle.putBundle("launchOptions", innerBundle);
                    }
                }
            }
        }
        return bundle;
    }

    /**
     * The only place the three lists grow, which keeps a page's position in mListFragments
     * matching its title and tab item.
     */
    private void buildFragmentData(SpecTabinfoEntity item, Fragment fragment) {
        mTitles.add(item.getTabtitle());
        mListFragments.add(fragment);
        mTabItems.add(item);
    }

    private BaseScrollFragment getCurrentFragment() {
        BaseScrollFragment curBaseScrollFragment = null;
        // Returns null when no pages exist. mCurrentFragment is updated only when the page at
        // mCurrentIndex is a scroll fragment.
        if (mListFragments.size() == 0) {
            return null;
        }
        Fragment curFragment = mListFragments.get(mCurrentIndex);
        if (curFragment instanceof BaseScrollFragment) {
            curBaseScrollFragment = (BaseScrollFragment) curFragment;
            mCurrentFragment = curFragment;
        }
        return curBaseScrollFragment;
    }

    /**
     * Shows the floating IM view only on the dealer list page and hands the current scroll page to
     * the container's helper, so the outer layout checks that page when it scrolls. A page that is
     * not a scroll fragment leaves the earlier binding unchanged.
     */
    private void resetScrollableContainer() {
        BaseScrollFragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            if (currentFragment instanceof SpecsDealerListFragment) {
                mFloatIMWrapper.setFloatIMView(true);
            } else {
                mFloatIMWrapper.setFloatIMView(false);
            }
            currentFragment.setScrollableLayout(mScrollableContainer);
            mScrollableContainer.getHelper().setCurrentScrollableContainer(currentFragment);
        }
    }

    @Subscribe
    public void onEventMainThread(DataChangeEvent eventBusWrapper) {
        // When touch scrolling goes idle, the floating IM view animates with false, as it does on
        // a touch lift.
        switch (eventBusWrapper.getEvent()) {
            case DataChangeEvent.TYPE_SPEC_SCROLL_TOUCH_IDLE:
                mFloatIMWrapper.startAnimation(false);
                break;
        }
    }
}
