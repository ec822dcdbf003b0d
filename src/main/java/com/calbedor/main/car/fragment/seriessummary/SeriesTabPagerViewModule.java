/*
 * Builds and runs the tabbed area of a series page. Each tab entry in the summary entity becomes a
 * fragment, and the fragments are paged in a view pager with a tab bar. The pages work together
 * with a ScrollableLayout header, a navigation bar and two floating buttons: a garage button with
 * a count badge, and a club publish button. initFunTabViewPager fills three parallel lists
 * (fragments, titles, tab type ids), and their shared positions link each page to its title and
 * type. Until that method runs the lists are empty, so the page-dependent calls find no current
 * page. Scroll events move the navigation bar, fade the floating buttons and go on to the current
 * page when it is a BaseScrollFragment. A broadcast receiver and a garage observer are set up in
 * the constructor and released in onDestroy.
 */
package com.calbedor.main.car.fragment.seriessummary;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.tabbar.AHBaseSlidingTabBar;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.commontools.android.LogUtils;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.SpecTabinfoEntity;
import com.calbedor.main.car.bean.seriessummary.SeriesSummaryEntity;
import com.calbedor.main.car.fragment.FragmentFactoryUtil;
import com.calbedor.main.car.fragment.IOnGetParamsListener;
import com.calbedor.main.car.fragment.SaleSeriesSpecFragment;
import com.calbedor.main.car.fragment.SameLevelCarFragment;
import com.calbedor.main.car.fragment.SecondCarFragment;
import com.calbedor.main.car.fragment.SeriesDealerFragment;
import com.calbedor.main.car.fragment.SpecStageFragment;
import com.calbedor.main.car.fragment.SpecialSellFragment;
import com.calbedor.main.car.fragment.seriessummary.base.AbsOutTransportListener;
import com.calbedor.main.car.fragment.seriessummary.base.AbsSeriesFunctionModule;
import com.calbedor.main.car.storage.GarageHandler;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.PVCommonUtil;
import com.calbedor.main.car.util.pv.PVSeriesOverViewUtils;
import com.calbedor.main.car.view.lazyviewpager.CustomLazyFragmentPagerAdapter;
import com.calbedor.main.car.webview.CarCommWebviewFragment;
import com.calbedor.mainlib.business.reactnative.base.AHCommRNFragment;
import com.calbedor.mainlib.business.view.scrolllayout.BaseScrollFragment;
import com.calbedor.mainlib.business.view.scrolllayout.ScrollableHelper;
import com.calbedor.mainlib.business.view.scrolllayout.ScrollableLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.core.AHBaseApplication;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class SeriesTabPagerViewModule extends AbsSeriesFunctionModule {

    /**
     * 车系-俱乐部信息流显示样式
     **/
    public static final String ACTION_SERIESCLUB_SHOWSTYLE = "com.calbedor.main.club.seriesclub.showstyle";

    private AHViewPager vViewPager;
    private AHViewPagerTabBar vViewPagerTabBar;
    /**
     * Bound once in the constructor. onScroll pushes it upward by giving its RelativeLayout params
     * a negative top margin.
     */
    private final AHCommonNavigationBar vAHNavigationBar;
    /**
     * Takes the publish clicks and shows the icon picked by setPublishBtnShowStyle.
     */
    private ImageView mPublishView;
    /**
     * Wraps the publish icon. This container is the view whose visibility is toggled and whose
     * alpha is faded, and the click handler reads its alpha.
     */
    private View mPublishContainer;
    /**
     * Fades out and in with the scroll direction. Clicks on it are ignored while its alpha is 0.
     */
    private View vCarGargeBtn;
    private TextView vGargeCount;
    /**
     * Observes the garage count and pushes changes to updateGargeCount. onDestroy destroys it and
     * sets it to null.
     */
    private GarageHandler mGarageHandler;

    /**
     * Set only in onPageSelected, so it stays null until the user first changes page; isOpenDrawer
     * and closeDrawer use it.
     */
    private Fragment mCurrentFragment;
    /**
     * Page fragments, in the same order as mTitles and mReadTypeIds; buildFragmentData appends to
     * all three together.
     */
    private List<Fragment> mListFragments = new ArrayList<>();
    private List<String> mTitles = new LinkedList<>();
    /**
     * Tab type id for each page position. A value of 4 marks the club tab in isClubTab.
     */
    private List<Integer> mReadTypeIds = new LinkedList<>();
    /**
     * Has two meanings. Before initFunTabViewPager it may hold a tab type id given to
     * setmCurrentIndex; after that it is a page position.
     */
    private int mCurrentIndex;
    /**
     * Last vertical offset reported by the scroll layout. While it is 0, handlerFloatAnimation
     * does nothing.
     */
    private int mCurrentY;
    /**
     * Set only by the broadcast. The publish button shows only when this is true and the club tab
     * is current.
     */
    private boolean isShowClubFloat;
    private ScrollableLayout mScrollableContainer;
    /**
     * Optional. When set, it receives every scroll offset before this module handles it.
     */
    private AbsOutTransportListener mOutTransportListener;
    /**
     * Written by the AbsListView listener from registerAbsListView. It is true only when the last
     * item's bottom edge meets the list's bottom edge.
     */
    private boolean isScrollToBottom;

    /**
     * The two float views are bound first, then the scroll container, navigation bar, tab bar and
     * pager. The listeners wired below all read the parallel page lists, which stay empty until
     * initFunTabViewPager fills them.
     */
    public SeriesTabPagerViewModule(Context context, View rootView, IOnGetParamsListener listener) {
        super(context, listener);
        initClubFloatView(rootView);
        initFloatGargeView(rootView);
        mScrollableContainer = rootView.findViewById(R.id.scrollView_content);
        vAHNavigationBar = rootView.findViewById(R.id.layout_title_part);
        vViewPagerTabBar = rootView.findViewById(R.id.car_main_tabbar);//选项卡
        vViewPager = rootView.findViewById(R.id.car_main_pager);
        vViewPagerTabBar.setBackground(null);
        vViewPagerTabBar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected index and fragment are updated first, so isClubTab and
                // getCurrentFragment below already see the new page.
                mCurrentIndex = position;
                mCurrentFragment = mListFragments.get(position);
                // The guard skips the click record when no type id exists for this position.
                if (mReadTypeIds.size() > position) {
                    PVSeriesOverViewUtils.recordSeriesFuncationClickPV(mParamsListener.getSeriesId(), mReadTypeIds.get(position));
                }
                // The publish button is shown on the club tab when the stored flag allows it, and
                // hidden on every other tab.
                mPublishContainer.setVisibility(isClubTab() && isShowClubFloat ? View.VISIBLE : View.GONE);

                // Points the scroll layout at the newly selected page, so the header hands
                // scrolling to that page's scrollable view.
                resetScrollableContainer();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        vViewPagerTabBar.setOnItemOutClickListener(new AHBaseSlidingTabBar.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, ViewGroup parent) {
                // Only a tap on the tab that is already selected triggers a refresh; picking
                // another tab goes through onPageSelected.
                if (mCurrentIndex == position) {
                    BaseFragment baseFragment = (BaseFragment) mListFragments.get(position);
                    // The two spec list page types are left out of the refresh on re-tap.
                    if (!(baseFragment instanceof SaleSeriesSpecFragment || baseFragment instanceof SpecsListFragment)) {
                        refreshCurrentFragment();
                    }
                }
            }
        });

        mScrollableContainer.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // The outer listener gets the raw offsets before the navigation bar and the
                // current page react.
                if (mOutTransportListener != null) {
                    mOutTransportListener.onScrolling(currentY, maxY);
                }

                LogUtils.e("hql", "currentY:" + currentY + "maxY:" + maxY);
                // Kept for handlerFloatAnimation, which skips fades while the layout sits at
                // offset 0.
                mCurrentY = currentY;
                BaseFragment currentFragment = getCurrentFragment();
                if (currentFragment != null && currentFragment instanceof BaseScrollFragment) {
                    BaseScrollFragment baseScrollFragment = (BaseScrollFragment) currentFragment;
                    baseScrollFragment.onScroll(currentY, maxY);
                }
                // Space left between the current offset and the maximum, minus a 44dp bar. For
                // example, with maxY 600px, 44dp = 132px and currentY 500, offset = 600 − 632 =
                // −32, so the bar moves up 32px.
                int offset = maxY - (ScreenUtils.dpToPxInt(AHBaseApplication.getInstance(), 44.0F) + currentY);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vAHNavigationBar.getLayoutParams();
                if (params != null) {
                    // A negative offset is applied as the top margin directly. A zero or positive
                    // offset resets the margin to 0, and a layout is requested only when the
                    // margin actually changes.
                    if (offset < 0) {
                        params.topMargin = offset;
                        vAHNavigationBar.getParent().requestLayout();
                    } else if (params.topMargin != 0) {
                        params.topMargin = 0;
                        vAHNavigationBar.getParent().requestLayout();
                    }
                }

            }
        });

        mScrollableContainer.setOnScrollDirectionListener(new ScrollableLayout.OnScrollDirectionListener() {
            @Override
            public void OnScrollDirection(boolean isDown) {
                // Skips everything while the host fragment is not added, so no animation runs on a
                // detached page.
                if (mParamsListener.isAddedFragment()) {
                    // isDown is passed as the hide flag: scrolling down fades the buttons out, and
                    // scrolling up fades them back in.
                    handlerFloatAnimation(vCarGargeBtn, isDown);
                    // The publish button fades only while it is allowed to show at all.
                    if (isClubTab() && isShowClubFloat) {
                        handlerFloatAnimation(mPublishContainer, isDown);
                    }
                    BaseFragment currentFragment = getCurrentFragment();
                    if (currentFragment != null && currentFragment instanceof BaseScrollFragment) {
                        BaseScrollFragment baseScrollFragment = (BaseScrollFragment) currentFragment;
                        baseScrollFragment.OnScrollDirection(isDown);
                    }
                }
            }
        });

        // Registered on mContext here and unregistered in onDestroy; the two calls must stay
        // paired.
        registerUIReceiver();

    }

    /**
     * 注册广播
     */
    private void registerUIReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_SERIESCLUB_SHOWSTYLE);
        // Adds the default category to the filter alongside the club show-style action.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        mContext.registerReceiver(mBroadcastReceiver, filter);
    }


    @Override
    public void initFunTabViewPager(FragmentManager childFragmentManager) {
        // This log and the one at the end time the build of the pager.
        LogUtil.d("hyp", "--initFunTabViewPager--begi->" + System.currentTimeMillis());
        Fragment mFragment;

        // Cleared first so that a repeated call rebuilds the pages instead of appending to the old
        // ones.
        mTitles.clear();
        mListFragments.clear();
        mReadTypeIds.clear();

        SeriesSummaryEntity summaryEntity = mParamsListener.getSeriesSummaryEntity();
        // With no summary or no tabs, the method returns with empty lists and leaves the pager's
        // adapter untouched.
        if (summaryEntity == null) return;
        List<SpecTabinfoEntity> tabList = summaryEntity.getSeriesTabInfos();
        if (CollectionUtils.isEmpty(tabList)) return;

        // buildSchemeFragment appends each recognised tab to the lists itself. The returned
        // fragment is used here only to clear its user-visible hint, so pages start out hidden.
        for (SpecTabinfoEntity item : tabList) {
            mFragment = buildSchemeFragment(item);
            if (mFragment != null) {
                mFragment.setUserVisibleHint(false);
            }
        }
        // Turns a type id stored through setmCurrentIndex into a position. For example, with
        // stored value 4 and type ids [1, 4, 7], mCurrentIndex becomes 1; if no id matches, it
        // falls back to the first page.
        boolean hasType = false;
        for (int index = 0; index < mReadTypeIds.size(); index++) {
            Integer typeId = mReadTypeIds.get(index);
            if (typeId.intValue() == mCurrentIndex) {
                mCurrentIndex = index;
                hasType = true;
                break;
            }
        }
        if (!hasType) {
            mCurrentIndex = 0;
        }
        // Package prefixes handed to the adapter together with the page and title lists.
        List<String> pkgWhiteList = new ArrayList<>();
        pkgWhiteList.add("com.calbedor.main.club");
        pkgWhiteList.add("com.calbedor.plugin.koubei");
        CustomLazyFragmentPagerAdapter fragmentPagerAdapter = new CustomLazyFragmentPagerAdapter(childFragmentManager, mListFragments, mTitles, pkgWhiteList);
        vViewPager.setAdapter(fragmentPagerAdapter);
        // Setting the limit to the page count keeps every created page alive while the user moves
        // between tabs.
        vViewPager.setOffscreenPageLimit(mListFragments.size());
        vViewPagerTabBar.setViewPager(vViewPager);
        vViewPager.setCurrentItem(mCurrentIndex);
        // The first-load flag means only a SpecsListFragment that is already added gets the
        // summary data; the other pages are not refreshed.
        refreshListData(true);
        // Wires the scroll layout to the starting page directly, without waiting for a
        // page-selection callback.
        resetScrollableContainer();
        LogUtil.d("hyp", "--initFunTabViewPager--ends->" + System.currentTimeMillis());

    }


    private void initFloatGargeView(View rootView) {
        vCarGargeBtn = rootView.findViewById(R.id.car_garge_btn);
        vGargeCount = rootView.findViewById(R.id.tv_count);
        vCarGargeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips repeated quick taps, and taps while handlerFloatAnimation has faded the
                // button to alpha 0.
                if (ClickUtil.isFastDoubleClick() || vCarGargeBtn.getAlpha() == 0.0f) {//不可多次点击
                    return;
                }
                SchemaInvokeUtil.invokeMyGarage(mContext, 11);//进入车库页面
                PVCommonUtil.recordPvMyhoppingCartClick(11);
            }
        });

        mGarageHandler = new GarageHandler();
        // The observer keeps the badge current; the direct read below sets its starting value.
        mGarageHandler.registerContentObserver(mContext, new GarageHandler.IGarageCountListener() {
            @Override
            public void onResult(int count) {
                updateGargeCount(count);
            }
        });
        int count = mGarageHandler.getGarageCount();
        updateGargeCount(count);
    }

    /**
     * A count of 0 or less hides the badge. Counts above 99 show as "99", so 150 displays "99" and
     * 12 displays "12".
     */
    private void updateGargeCount(int count) {
        if (count <= 0) {
            vGargeCount.setVisibility(View.GONE);
            return;
        }
        vGargeCount.setText(count > 99 ? "99" : count + "");
        vGargeCount.setVisibility(View.VISIBLE);
    }


    private void initClubFloatView(View rootView) {
        mPublishContainer = rootView.findViewById(R.id.layout_club_publish_container);
        mPublishView = rootView.findViewById(R.id.club_series_fragment_publish);
        mPublishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the container has been faded out.
                if (mPublishContainer.getAlpha() == 0.0f) {
                    return;
                }
                // The tap goes to the current page's onFloatClick; pages that are not
                // BaseScrollFragment get nothing.
                BaseFragment scrollFragment = getCurrentFragment();
                if (scrollFragment != null && scrollFragment instanceof BaseScrollFragment) {
                    BaseScrollFragment baseFragment = (BaseScrollFragment) scrollFragment;
                    baseFragment.onFloatClick();
                }
            }
        });
    }

    /**
     * 俱乐部信息流显示样式
     *
     * @param style 1:发布（UGC内容） 2:提问
     */
    private void setPublishBtnShowStyle(int style) {
        // Style 1 sets the publish icon and 2 the ask icon. Any other value leaves the current
        // icon unchanged.
        switch (style) {
            case 1:
                mPublishView.setImageResource(R.drawable.icon_club_publish_selector);
                break;
            case 2:
                mPublishView.setImageResource(R.drawable.icon_club_ask_selector);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestLayout() {
        // Acts only while the layout is sticked. The scroll to top is posted, so it runs after the
        // requested layout pass.
        if (mScrollableContainer.isSticked()) {
            mScrollableContainer.requestLayout();
            mScrollableContainer.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the posted task, because the host may have been removed
                    // by the time the task runs.
                    if (mParamsListener.isAddedFragment()) {
                        mScrollableContainer.smoothScroll2Top(100);
                    }
                }
            });
        }
    }

    @Override
    public void resetFloatTop() {
        // Scrolls back to the top only when the layout is not sticked.
        if (!mScrollableContainer.isSticked()) {
            mScrollableContainer.smoothScroll2Top(100);
        }
    }

    @Override
    public void onRefresh(int refreshOnScrollTop) {
        // Scrolls to top only for refreshOnScrollTop 0 and when the header is near its end (see
        // isResetScrollTop).
        if (refreshOnScrollTop == 0 && isResetScrollTop()) {
            mScrollableContainer.smoothScroll2Top(100);
        }
        // The club tab is left out of the list refresh. Every other tab refreshes its added
        // BaseScrollFragment pages, SpecsListFragment with fresh summary data.
        if (!isClubTab())
            refreshListData(false);
    }

    @Override
    public boolean isOpenDrawer() {
        // Only these two page types have drawers. While mCurrentFragment is still null, the method
        // returns false.
        if (mCurrentFragment instanceof SaleSeriesSpecFragment) {
            return ((SaleSeriesSpecFragment) mCurrentFragment).isOpenDrawer();
        } else if (mCurrentFragment instanceof SeriesDealerFragment) {
            return ((SeriesDealerFragment) mCurrentFragment).isOpenDrawer();
        }
        return false;
    }

    @Override
    public void closeDrawer() {
        // Does nothing unless the last selected page is one of the two drawer-holding types.
        if (mCurrentFragment instanceof SaleSeriesSpecFragment) {
            ((SaleSeriesSpecFragment) mCurrentFragment).closeDrawer();
        } else if (mCurrentFragment instanceof SeriesDealerFragment) {
            ((SeriesDealerFragment) mCurrentFragment).closeDrawer();
        }
    }

    /**
     * 判断是否需要滚动回顶部
     */
    private boolean isResetScrollTop() {
        // True when fewer than 120dp of scroll remain. For example, maxY 600, curY 300 and 120dp =
        // 360px give 300 < 360, so it returns true.
        return (mScrollableContainer.getMaxY() - mScrollableContainer.getmCurY()) < ScreenUtils.dpToPxInt(mContext, 120);
    }

    private boolean isClubTab() {
        // The bounds check guards against an index larger than the list, such as a stored type id
        // that was never converted. Type id 4 marks the club tab.
        return !CollectionUtils.isEmpty(mReadTypeIds)
                && mCurrentIndex < mReadTypeIds.size()
                && mReadTypeIds.get(mCurrentIndex).intValue() == 4;
    }

    @Override
    public void onResume() {
        PVCommonUtil.recordPvABUserStatus(11);
    }


    /**
     * Maps one tab's URL to a fragment. The host picks a group and the path or query picks the
     * page; a fragment is appended through buildFragmentData only when it was created. An unknown
     * host or path returns null and adds nothing, so page positions can differ from positions in
     * the tab list.
     */
    private Fragment buildSchemeFragment(SpecTabinfoEntity item) {
        Fragment mFragment = null;
        Uri uri = Uri.parse(item.getTaburl());
        // A URL without a host produces no page.
        if (uri == null || uri.getHost() == null) {
            return mFragment;
        }
        int index;
        switch (uri.getHost()) {
            case "car":
                // −1 is the value for an unknown path. It matches no case below, so no fragment is
                // made.
                index = -1;
                switch (uri.getPath()) {
                    case "/speclist":
                        index = 0;
                        break;
                    case "/saleprice":
                        index = 1;
                        break;
                    case "/specialsale":
                        index = 2;
                        break;
                    case "/installment":
                        index = 3;
                        break;
                    case "/usedcar":
                        index = 4;
                        break;
                    case "/samelevelcar":
                        index = 5;
                        break;
                    case "/seriesdealer":
                        index = 6;
                        break;
                    case "/custombrowser":
                        index = 7;
                        break;
                }
                switch (index) {
                    case 0:
                        mFragment = new SpecsListFragment();
                        if (mFragment != null && mFragment instanceof BaseFragment) {
                            ((SpecsListFragment) mFragment).setmHostViewPager(vViewPager);
                            Bundle mBundle = new Bundle();
                            mBundle.putString("seriesid", mParamsListener.getSeriesId() + "");
                            mFragment.setArguments(mBundle);
                            buildFragmentData(item, mFragment);
                        }
                        break;
                    case 1:
                        mFragment = new SaleSeriesSpecFragment();
                        if (mFragment != null && mFragment instanceof BaseFragment) {
                            Bundle mBundle = new Bundle();
                            // The sale price page is given a fixed source type and rank source,
                            // location turned off, and the brand and series ids as strings.
                            mBundle.putInt("fromtype", 4);
                            mBundle.putInt("SALE_RANK_FROM", 1);
                            mBundle.putBoolean("location", false);
                            mBundle.putString("brand_id", mParamsListener.getBrandId() + "");
                            mBundle.putString("series_id", mParamsListener.getSeriesId() + "");
                            mFragment.setArguments(mBundle);
                            buildFragmentData(item, mFragment);
                        }
                        break;
                    case 2:
                        mFragment = new SpecialSellFragment();
                        if (mFragment != null && mFragment instanceof BaseFragment) {
                            Bundle mBundle = new Bundle();
                            mBundle.putString("seriesid", mParamsListener.getSeriesId() + "");
                            mFragment.setArguments(mBundle);
                            buildFragmentData(item, mFragment);
                        }
                        break;
                    case 3:
                        mFragment = new SpecStageFragment();
                        if (mFragment != null && mFragment instanceof BaseFragment) {
                            Bundle mBundle = new Bundle();
                            mBundle.putString("seriesid", mParamsListener.getSeriesId() + "");
                            mFragment.setArguments(mBundle);
                            buildFragmentData(item, mFragment);
                        }
                        break;
                    case 4:
                        mFragment = new SecondCarFragment();
                        if (mFragment != null && mFragment instanceof BaseFragment) {
                            Bundle mBundle = new Bundle();
                            mBundle.putString("seriesid", mParamsListener.getSeriesId() + "");
                            mFragment.setArguments(mBundle);
                            buildFragmentData(item, mFragment);
                        }
                        break;
                    case 5:
                        mFragment = new SameLevelCarFragment();
                        if (mFragment != null && mFragment instanceof BaseFragment) {
                            Bundle mBundle = new Bundle();
                            // This page takes seriesid and hotspecid from the tab URL's query, not
                            // from the params listener.
                            mBundle.putString("seriesid", uri.getQueryParameter("seriesid"));
                            mBundle.putString("hotspecid", uri.getQueryParameter("hotspecid"));
                            mFragment.setArguments(mBundle);
                            buildFragmentData(item, mFragment);
                        }
                        break;
                    case 6:
                        mFragment = new SeriesDealerFragment();
                        if (mFragment != null && mFragment instanceof BaseFragment) {
                            Bundle mBundle = new Bundle();
                            // The brand id comes from the tab URL, while the series id comes from
                            // the params listener.
                            mBundle.putString("brandid", uri.getQueryParameter("brandid"));
                            mBundle.putString("seriesid", mParamsListener.getSeriesId() + "");
                            mBundle.putInt("fromtype", 1);
                            mBundle.putBoolean("location", false);
                            mFragment.setArguments(mBundle);
                            buildFragmentData(item, mFragment);
                        }
                        break;
                    case 7:
                        // The web page has no type check. It receives the "url" query value and
                        // the tab type as "typeid".
                        mFragment = new CarCommWebviewFragment();
                        Bundle mBundle = new Bundle();
                        mBundle.putString("url", uri.getQueryParameter("url"));
                        mBundle.putString("typeid", item.getTabtype() + "");
                        mBundle.putInt("fromtype", 1);
                        mFragment.setArguments(mBundle);
                        buildFragmentData(item, mFragment);
                        break;
                }
                break;
            case "club":
                // The factory may return null or a fragment that is not a BaseFragment; in either
                // case no page is added.
                mFragment = FragmentFactoryUtil.createFragment("autohomefragment://club/secondlevelcontainer", null);
                if (mFragment != null && mFragment instanceof BaseFragment) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("seriesid", mParamsListener.getSeriesId() + "");
                    mBundle.putString("bbsid", uri.getQueryParameter("bbsid"));
                    mBundle.putString("bbsname", uri.getQueryParameter("bbsname"));
                    mBundle.putString("bbstype", "c");
                    mFragment.setArguments(mBundle);
                    buildFragmentData(item, mFragment);
                }
                break;
            case "reputation":
                mFragment = FragmentFactoryUtil.createFragment("autohomefragment://reputation/insidereputationlist", null);
                if (mFragment != null && mFragment instanceof BaseFragment) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("seriesid", mParamsListener.getSeriesId() + "");
                    mBundle.putString("specid", uri.getQueryParameter("specid"));
                    mBundle.putString("koubeifromkey", uri.getQueryParameter("koubeifromkey"));
                    mFragment.setArguments(mBundle);
                    buildFragmentData(item, mFragment);
                }
                break;
            case "article":
                index = -1;
                switch (uri.getPath()) {
                    case "/carseriesarticle":
                        index = 0;
                        break;
                    case "/carseriesvideo":
                        index = 1;
                        break;
                    case "/carseriessmallvideo":
                        index = 2;
                        break;
                }
                switch (index) {
                    case 0: // 车系内资讯列表
                        mFragment = FragmentFactoryUtil.createFragment("autohomefragment://article/carseriesarticle", null);
                        if (mFragment != null && mFragment instanceof BaseFragment) {
                            Bundle mBundle = new Bundle();
                            // The article pages get seriesid as an int, while the other branches
                            // pass it as a string.
                            mBundle.putInt("seriesid", mParamsListener.getSeriesId());
                            mBundle.putString("seriesname", mParamsListener.getSeriesName());
                            mFragment.setArguments(mBundle);
                            buildFragmentData(item, mFragment);
                        }
                        break;
                    case 1: // 车系内视频列表
                        mFragment = FragmentFactoryUtil.createFragment("autohomefragment://article/carseriesvideo", null);
                        if (mFragment != null && mFragment instanceof BaseFragment) {
                            Bundle mBundle = new Bundle();
                            mBundle.putInt("seriesid", mParamsListener.getSeriesId());
                            mBundle.putString("seriesname", mParamsListener.getSeriesName());
                            mFragment.setArguments(mBundle);
                            buildFragmentData(item, mFragment);
                        }
                        break;
                    case 2: // 车系内小视频列表
                        mFragment = FragmentFactoryUtil.createFragment("autohomefragment://article/carseriessmallvideo", null);
                        if (mFragment != null && mFragment instanceof BaseFragment) {
                            Bundle mBundle = new Bundle();
                            mBundle.putInt("seriesid", mParamsListener.getSeriesId());
                            mBundle.putString("seriesname", mParamsListener.getSeriesName());
                            // The small-video page also gets the brand name and the brand id as an
                            // int.
                            mBundle.putString("brandname", mParamsListener.getBrandName());
                            mBundle.putInt("brandid", mParamsListener.getBrandId());
                            mFragment.setArguments(mBundle);
                            buildFragmentData(item, mFragment);
                        }
                        break;
                }
                break;
            case "rninsidebrowser":
                // The whole tab URL is passed on, and its nested "url" query describes the React
                // Native module.
                mFragment = createRNFragment(item.getTaburl());
                buildFragmentData(item, mFragment);
                break;
        }
        // Null when the host or path was not recognised, or when the factory returned nothing.
        return mFragment;
    }

    private Fragment createRNFragment(String param) {
        Fragment mFragment = null;
        // An empty URL gives null. Otherwise a fragment is always returned, without arguments if
        // reading them threw an exception.
        if (!TextUtils.isEmpty(param)) {
            mFragment = new AHCommRNFragment();
            try {
                // An exception while reading the arguments is only printed, so the fragment is
                // still used.
                Bundle bundle = getRnFragmentArgs(param);
                if (bundle != null) {
                    mFragment.setArguments(bundle);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mFragment;
    }

    /**
     * Reads the nested "url" query. The inner host becomes "module"; a path with exactly one
     * segment becomes "component", since "/Home".split("/") gives ["", "Home"] (length 2), while
     * "/a/b" gives length 3 and sets no component.
     */
    private Bundle getRnFragmentArgs(String scheme) throws Exception {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(scheme)) {
            Uri outerUri = Uri.parse(scheme);
            if (outerUri != null) {
                String outerUrl = outerUri.getQueryParameter("url");
                if (!TextUtils.isEmpty(outerUrl)) {
                    Uri innerUri = Uri.parse(outerUrl);
                    String module = innerUri.getHost();
                    bundle.putString("module", module);
                    String component;
                    String patchPath = innerUri.getPath();
                    if (!TextUtils.isEmpty(patchPath)) {
                        String[] pathItems = patchPath.split("/");
                        if (pathItems.length == 2) {
                            component = pathItems[1];
                            bundle.putString("component", component);
                        }
                    }
                    Set<String> queryParameNames = innerUri.getQueryParameterNames();
                    // The defaults are written first. Each inner query value is then added as a
                    // string, and an entry with the same key replaces the default.
                    if (queryParameNames.size() > 0) {
                        Bundle launchOptions = new Bundle();
                        launchOptions.putInt("hideStatusBar", 0);//1状态栏隐藏 0启用
                        launchOptions.putInt("hideNavigation", 1);
                        for (String queryName : queryParameNames) {
                            String queryValue = innerUri.getQueryParameter(queryName);
                            launchOptions.putString(queryName, queryValue);
                        }

                        bundle.putBundle("launchOptions", launchOptions);
                    }
                }
            }
        }
        return bundle;
    }

    /**
     * Appends to all three lists together, so one position refers to the same page in each.
     */
    private void buildFragmentData(SpecTabinfoEntity item, Fragment mFragment) {
        mTitles.add(item.getTabtitle());
        mListFragments.add(mFragment);
        mReadTypeIds.add(item.getTabtype());
    }

    /**
     * Visits only added BaseScrollFragment pages. SpecsListFragment always gets the current
     * summary entity; on the first load the other pages are skipped, and later they call
     * onRefresh.
     */
    private void refreshListData(boolean isFirst) {
        BaseScrollFragment fragment;
        for (Fragment itemFragment : mListFragments) {
            if (!(itemFragment instanceof BaseScrollFragment)) continue;
            fragment = (BaseScrollFragment) itemFragment;
            if (fragment == null || !fragment.isAdded()) continue;
            if (fragment instanceof SpecsListFragment) {
                SpecsListFragment specsListFragment = (SpecsListFragment) fragment;
                specsListFragment.onRefreshData(mParamsListener.getSeriesSummaryEntity(), isFirst);
            } else {
                if (isFirst) continue;
                fragment.onRefresh();
            }

        }
    }


    @Override
    public void updateSpecListView(boolean isRefresh) {
        // getCurrentFragment returns only BaseScrollFragment pages, so this acts only when the
        // current page is a SpecsListFragment of that kind.
        BaseFragment scrollFragment = getCurrentFragment();
        if (scrollFragment != null && scrollFragment instanceof SpecsListFragment) {
            SpecsListFragment specsListFragment = (SpecsListFragment) scrollFragment;
            specsListFragment.updateSpecListView(isRefresh);
        }
    }

    @Override
    public void updateBigDataRecommend() {
        BaseFragment scrollFragment = getCurrentFragment();
        if (scrollFragment != null && scrollFragment instanceof SpecsListFragment) {
            SpecsListFragment specsListFragment = (SpecsListFragment) scrollFragment;
            specsListFragment.updateBigDataRecommend();
        }
    }

    @Override
    public void updateSpecListViewClueLabel(boolean isShow) {
        BaseFragment scrollFragment = getCurrentFragment();
        if (scrollFragment != null && scrollFragment instanceof SpecsListFragment) {
            SpecsListFragment specsListFragment = (SpecsListFragment) scrollFragment;
            specsListFragment.updateClueItem(isShow);
        }
    }

    /**
     * Optional receiver of raw scroll offsets from the layout; it may be null.
     */
    public void setOutTransportListener(AbsOutTransportListener mTransportListener) {
        this.mOutTransportListener = mTransportListener;
    }

    /**
     * 刷新当前的list
     */
    private void refreshCurrentFragment() {
        // Refreshes only the current page, and only when it is a BaseScrollFragment.
        BaseFragment scrollFragment = getCurrentFragment();
        if (scrollFragment != null && scrollFragment instanceof BaseScrollFragment) {
            ((BaseScrollFragment) scrollFragment).onRefresh();
        }
    }

    private BaseFragment getCurrentFragment() {
        // Null before any pages exist, and null when the current page is not a BaseScrollFragment.
        if (mListFragments.size() == 0) {
            return null;
        }
        // Expects mCurrentIndex to be a valid position in the fragment list.
        Fragment fragment = mListFragments.get(mCurrentIndex);
        if (!(fragment instanceof BaseScrollFragment)) {
            return null;
        }
        return (BaseScrollFragment) fragment;
    }

    private void resetScrollableContainer() {
        // Pages that are not BaseScrollFragment leave the layout pointed at its previous
        // scrollable container.
        BaseFragment fragment = getCurrentFragment();
        if (fragment instanceof BaseScrollFragment) {
            ((BaseScrollFragment) fragment).setScrollableLayout(mScrollableContainer);
            mScrollableContainer.getHelper().setCurrentScrollableContainer((BaseScrollFragment) fragment);
        }
    }

    /**
     * 对AbsListView设置监听
     */
    private void registerScrollListener(ScrollableHelper.ScrollableContainer scrollContainer) {
        if (scrollContainer != null) {
            View scrollView = scrollContainer.getScrollableView();
            if (scrollView != null) {
                // An AHRefreshableListView has its inner list registered. If the view is also an
                // AbsListView, it is registered itself as well.
                if (scrollView instanceof AHRefreshableListView) {
                    registerAHRefreshableListView((AHRefreshableListView) scrollView);
                }

                if (scrollView instanceof AbsListView) {
                    registerAbsListView((AbsListView) scrollView);
                }
            }
        }
    }

    private void registerAHRefreshableListView(AHRefreshableListView scrollView) {
        if (scrollView != null) {
            registerAbsListView(scrollView.getListView());
        }
    }

    private void registerAbsListView(AbsListView absListView) {
        if (absListView != null) {
            // setOnScrollListener replaces any earlier listener on the list.
            absListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // At the first item, isScrollToBottom is cleared only when that item's top is
                    // flush with the list. If the top is not flush, the flag keeps its previous
                    // value.
                    if (firstVisibleItem == 0) {
                        View firstVisibleItemView = absListView.getChildAt(0);
                        if (firstVisibleItemView != null && firstVisibleItemView.getTop() == 0) {
                            isScrollToBottom = false;
                        }
                    } else if (firstVisibleItem + visibleItemCount == totalItemCount) {
                        View lastVisibleItemView = absListView.getChildAt(absListView.getChildCount() - 1);
                        if (lastVisibleItemView != null && lastVisibleItemView.getBottom() == absListView.getHeight()) {
                            isScrollToBottom = true;
                        } else {
                            isScrollToBottom = false;
                        }
                    } else {
                        isScrollToBottom = false;
                    }
                }
            });
        }
    }

    /**
     * 处理悬浮View动画
     *
     * @param isHide true：隐藏  false：显示
     */
    private void handlerFloatAnimation(View v, boolean isHide) {
        // No fade happens at offset 0 or for a null view.
        if (mCurrentY == 0 || v == null) return;
        if (isHide) {
            // The exact alpha checks mean a fade starts only from fully shown (1) or fully hidden
            // (0). While a fade is running, the alpha is in between and neither branch fires.
            if (v.getAlpha() == 1.0F) handlerInOutAnimation(mContext, v, 1F, 0F);
        } else {
            // The view is made visible before fading in, so a view hidden with GONE can appear
            // again.
            v.setVisibility(View.VISIBLE);
            if (v.getAlpha() == 0.0F) handlerInOutAnimation(mContext, v, 0F, 1F);
        }
    }

    private void handlerInOutAnimation(Context context, View view, float start, float end) {
        // Animates only views that are at least partly on screen; off-screen views keep their
        // alpha. A fade lasts 500 ms.
        if (view != null && viewIsVisible(context, view)) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", start, end);
            animator.setDuration(500);
            animator.start();
        }
    }

    /**
     * 获取View是否在屏幕显示
     */
    private boolean viewIsVisible(Context context, View view) {
        // getLocalVisibleRect reports whether any part of the view is visible and fills the given
        // rectangle with that visible part.
        Rect rect = new Rect(0, 0, ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));
        return view.getLocalVisibleRect(rect);
    }

    @Override
    public void onDestroy() {
        // Releases the receiver registered in the constructor. The garage handler is destroyed and
        // set to null so it is not destroyed twice.
        if (mBroadcastReceiver != null) mContext.unregisterReceiver(mBroadcastReceiver);
        if (mGarageHandler != null) {
            mGarageHandler.onDestroy();
            mGarageHandler = null;
        }
    }

    /**
     * initFunTabViewPager later reads this value as a tab type id and turns it into a position;
     * set after that, it is used as a position directly.
     */
    public void setmCurrentIndex(int mCurrentIndex) {
        this.mCurrentIndex = mCurrentIndex;
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras default to style 1 and hidden. The flag is stored even when another
            // tab is current, and the next page change uses it.
            int style = intent.getIntExtra("style", 1);
            isShowClubFloat = intent.getBooleanExtra("isShow", false);
            // Visibility and icon change only if the club tab is current now; a style sent while
            // on another tab is not kept.
            if (isClubTab()) {
                mPublishContainer.setVisibility(isShowClubFloat ? View.VISIBLE : View.GONE);
                setPublishBtnShowStyle(style);
            }
        }
    };
}
