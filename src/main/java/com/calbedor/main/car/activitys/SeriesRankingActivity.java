/*
 * Shows the hot-series rankings in three pager tabs, sedan, SUV and MPV, each backed by a
 * SeriesRankingFragment created with its tab index. onCreate calls initData, initView,
 * initTabLayout and setListener in that order. The titles and fragments must exist before the
 * adapter is built, and the pager needs its adapter before the tab bar is bound and the start page
 * is chosen. The pageTo extra picks the starting tab, and a tab click logs an event, asks that
 * tab's fragment to load, and switches the page.
 */
package com.calbedor.main.car.activitys;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;
import com.calbedor.commonlib.view.tabbar.AHBaseSlidingTabBar;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.main.car.R;
import com.calbedor.main.car.fragment.SeriesRankingFragment;
import com.calbedor.mainlib.business.analysis.UMengHelper;
import com.calbedor.mainlib.common.view.BaseFragmentPagerAdapter;
import com.calbedor.mainlib.core.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 热销车榜单
 */
public class SeriesRankingActivity extends BaseFragmentActivity {
    /**
     * This extra holds the starting tab index (0 sedan, 1 SUV, 2 MPV), and a missing extra gives
     * 0.
     */
    public static final String ARG_PAGETO = "pageTo";

    private static final String TAG = "SeriesRankingActivity";
    private BaseFragmentPagerAdapter mFragmentPagerAdapter;
    private ArrayList<SeriesRankingFragment> mListFragments;
    private List<String> mTabTitles;
    private int mSelectedTab;
    private int pageTo;
    private AHViewPagerTabBar vTabsLayout;
    private AHViewPager vViewPager;
    private AHCommonNavigationBar mainNav;
    /**
     * These positions follow the order of mTabTitles and the index passed to newInstance.
     */
    private static final int POSITION_JIAOCHE = 0;
    private static final int POSITION_SUV = 1;
    private static final int POSITION_MPV = 2;

    @Override
    public void onSkinChangedFragmentActivity() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.series_ranking_main);
        initData();
        initView();
        initTabLayout();
        setListener();
    }

    private void initData() {
        pageTo = getIntent().getIntExtra(ARG_PAGETO, 0);
        mTabTitles = new ArrayList<String>();
        mTabTitles.add("轿车");
        mTabTitles.add("SUV");
        mTabTitles.add("MPV");
        mListFragments = new ArrayList<>();
        for (int i = 0; i < mTabTitles.size(); i++) {
            // Passing index i means fragment i, title i and tab position i all describe the same
            // category.
            SeriesRankingFragment mSeriesRankingFragment = SeriesRankingFragment.newInstance(i);
            mSeriesRankingFragment.setIsExistViewPage(true);
            mListFragments.add(mSeriesRankingFragment);
        }
        // Shrinks the list's backing array to its three entries.
        mListFragments.trimToSize();
    }

    private void initView() {
        vViewPager = (AHViewPager) findViewById(R.id.serieranking_main_pager);
        mainNav = (AHCommonNavigationBar) findViewById(R.id.seriesub_main_nav);
        // 设置返回键是返回的箭头
        mainNav.setLeftIcon(getResources().getDrawable(
                R.drawable.bar_btn_icon_returntext_selector));
        mainNav.setTitleText(getString(R.string.hot_series_rank));
        vTabsLayout = (AHViewPagerTabBar) findViewById(R.id.car_sort_AHSlidingTabBar);
        vTabsLayout.setTextSize(14);
        // The adapter is built from the same title and fragment lists that the tab bar uses.
        mFragmentPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mTabTitles, mListFragments);
        vViewPager.setAdapter(mFragmentPagerAdapter);
    }

    private void initTabLayout() {
        vTabsLayout.setIsCenterMode(true);
        vTabsLayout.setShouldExpand(true);
        vTabsLayout.setTextTabs(mTabTitles);
        vTabsLayout.setViewPager(vViewPager);
        // This must run after setViewPager so that the tab bar follows the chosen start page.
        vViewPager.setCurrentItem(pageTo);
    }

    private void setListener() {
        mainNav.setLeftOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        vTabsLayout.setOnItemClickListener(new AHBaseSlidingTabBar.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View view,
                                    ViewGroup parentView) {
                // All three cases do the same thing with their own constant, so mSelectedTab
                // always ends up equal to position. For example, clicking SUV (1) logs a v400_car
                // event, calls loadHotSeries(1) on fragment 1 and shows page 1, while any other
                // position does nothing.
                switch (position) {
                    case POSITION_JIAOCHE://轿车
                        mSelectedTab = POSITION_JIAOCHE;
                        UMengHelper.addUMengCount("v400_car", "找车-品牌找车-热销车-轿车");
                        mListFragments.get(position).loadHotSeries(mSelectedTab);
                        vViewPager.setCurrentItem(mSelectedTab);
                        break;
                    case POSITION_SUV://SUV
                        mSelectedTab = POSITION_SUV;
                        UMengHelper.addUMengCount("v400_car", "找车-品牌找车-热销车-SUV");
                        mListFragments.get(position).loadHotSeries(mSelectedTab);
                        vViewPager.setCurrentItem(mSelectedTab);
                        break;
                    case POSITION_MPV://MPV
                        mSelectedTab = POSITION_MPV;
                        UMengHelper.addUMengCount("v400_car", "找车-品牌找车-热销车-MPV");
                        mListFragments.get(position).loadHotSeries(mSelectedTab);
                        vViewPager.setCurrentItem(mSelectedTab);
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Sets each fragment's vMainView field to null and then drops the list, all before
        // super.onDestroy runs.
        if (mListFragments != null) {
            for (int i = 0; i < mListFragments.size(); i++) {
                SeriesRankingFragment fragment = mListFragments
                        .get(i);
                fragment.vMainView = null;
            }
            mListFragments = null;
        }
        if (mTabTitles != null) {
            mTabTitles.clear();
            mTabTitles = null;
        }
        super.onDestroy();
    }
}
