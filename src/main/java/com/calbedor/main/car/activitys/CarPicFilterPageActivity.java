/*
 * Shows a tabbed picker of spec lists grouped by year. handleIntent copies the FilterBean's
 * dateList into mEntityList, and initView binds the views. initTabbar then sets up the title bar
 * and either shows the error layout or, through initViewPager, prepends an all-specs entry and
 * builds one CarPicSpecsFilterFragment per entry. initNavigationBar keeps mPreTime in step with
 * the selected tab, and getmPreTime exposes it. handleIntent and initView must run before
 * initTabbar, which reads both the list and the views.
 */
package com.calbedor.main.car.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.base.CarBaseFragmentActivity;
import com.calbedor.main.car.bean.FilterBean;
import com.calbedor.main.car.bean.TimeLineEntity;
import com.calbedor.main.car.fragment.CarPicSpecsFilterFragment;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.common.view.BaseFragmentPagerAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 车型页面
 */
public class CarPicFilterPageActivity extends CarBaseFragmentActivity {
    public static final  String  FILTERBEAN_KEY      = "filterBean";
    public static final  String  PRE_SPECID_KEY      = "prespecId";
    public static final  String  PRE_TIME_KEY        = "pretimekey";
    private              String  mPreTime;
    private              int     mCurrentIndex;
    private ViewPager vViewPager;

    private BaseFragmentPagerAdapter mFragmentPagerAdapter;
    private List<BaseFragment>       mListFragments;

    private              List<String>     mTitles;
    private AHCommonNavigationBar vAHCommonNavigationBar;
    private AHErrorLayout         mErrorLayout;
    private AHViewPagerTabBar     vAHViewPagerTabBar;
    private              String                  mBarTitle   = "选择车型";
    private              List<TimeLineEntity>    mEntityList = new LinkedList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_pic_filter_page);
        handleIntent();
        initView();
        // initTabbar also builds the pager and selects the first page, so the listener added
        // afterwards in initNavigationBar never sees that first selection; mPreTime for it comes
        // from the direct assignment at the end of initViewPager.
        initTabbar();
        initNavigationBar();
    }

    private void initView()
    {
        vViewPager = (ViewPager) findViewById(R.id.car_main_pager);
        vAHCommonNavigationBar = (AHCommonNavigationBar) findViewById(R.id.layout_car_sliding_tabbar);
        mErrorLayout = (AHErrorLayout) findViewById(R.id.layout_loading_Layout);
        vAHViewPagerTabBar = (AHViewPagerTabBar) findViewById(R.id.car_main_tabbar);
        vAHViewPagerTabBar.setStyle(1);
    }

    private void handleIntent()
    {
        Intent mIntent = getIntent();

        // Clearing before addAll leaves the list holding exactly the dateList entries, in their
        // order.
        mEntityList.clear();
        FilterBean result = (FilterBean) mIntent.getSerializableExtra(FILTERBEAN_KEY);
        List<TimeLineEntity> TimeLineList = result.dateList;
        mEntityList.addAll(TimeLineList);


    }

    private void initTabbar() {
        vAHCommonNavigationBar.setTitleText(mBarTitle);
        vAHCommonNavigationBar.setTitleTextSize(ScreenUtils.dpToPx(this, 17.0F));
        vAHCommonNavigationBar.getTitleTextView().setTextColor(getResources().getColor(R.color.color_black));

        vAHCommonNavigationBar.setRightTextColor(getResources().getColor(R.color.color_black));
        vAHCommonNavigationBar.setLeftIcon(getResources().getDrawable(R.drawable.icon_close));
        vAHCommonNavigationBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        vAHCommonNavigationBar.setRightTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The size is checked before buildAllSpecData adds its entry, so an empty dateList shows
        // the error layout rather than a pager with only the all-specs tab.
        if (mEntityList.size() > 0) {
            mErrorLayout.dismiss();
            initViewPager();
        } else {
            mErrorLayout.show();
            mErrorLayout.setErrorType(3);
        }
    }

    private void initNavigationBar() {
        vAHViewPagerTabBar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int arg0) {

            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            public void onPageSelected(int position) {
                mCurrentIndex = position;
                // The bounds check keeps get from throwing for a position outside mEntityList; in
                // that case mCurrentIndex still changes but mPreTime keeps its previous year name.
                if (!CollectionUtils.isEmpty(mEntityList) && 0 <= mCurrentIndex && mCurrentIndex < mEntityList.size()) {
                    mPreTime = mEntityList.get(mCurrentIndex).getYearName();
                }

            }
        });
    }



    public void initViewPager() {
        mTitles = new LinkedList<String>();
        mListFragments = new LinkedList<BaseFragment>();
        CarPicSpecsFilterFragment mCarPicSeriesFilterFragment;
        // Inserting at index 0 shifts every dateList entry one place right; for example dateList
        // [2019, 2018] with 2018 checked gives tabs [全部车型, 2019, 2018] and mCurrentIndex 2.
        buildAllSpecData();


        for (int i = 0; i < mEntityList.size(); i++) {
            TimeLineEntity item = mEntityList.get(i);
            mTitles.add(item.getYearName());
            // If several entries are checked the last one wins; if none is, mCurrentIndex keeps
            // its earlier value, 0 on a fresh instance, which selects the all-specs tab.
            if (item.isChecked()){
                mCurrentIndex = i;
            }
            mCarPicSeriesFilterFragment = new CarPicSpecsFilterFragment();
            Bundle bundle = new Bundle();
            // Each fragment receives its tab's year name under timekey, so the all-specs tab gets
            // 全部车型 as its key.
            bundle.putString("timekey", item.getYearName());
            mCarPicSeriesFilterFragment.setArguments(bundle);
            mCarPicSeriesFilterFragment.setIsExistViewPage(true);
            mListFragments.add(mCarPicSeriesFilterFragment);
        }
        mFragmentPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mTitles, mListFragments);
        vViewPager.setAdapter(mFragmentPagerAdapter);
        vAHViewPagerTabBar.setViewPager(vViewPager);
        vAHViewPagerTabBar.setIndicatorVisible(true);

        // mCurrentIndex is in range here because the loop assigns only valid indices and the list
        // holds at least the prepended entry.
        mPreTime = mEntityList.get(mCurrentIndex).getYearName();
        vViewPager.setCurrentItem(mCurrentIndex);
    }

    /**
     * 全部车型
     */
    private void buildAllSpecData() {
        TimeLineEntity timeLineEntity = new TimeLineEntity();
        timeLineEntity.setYearName("全部车型");
        mEntityList.add(0,timeLineEntity);
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Each list is null-checked because mTitles and mListFragments are created only when
        // initViewPager ran.
        if (mTitles != null)
        {
            mTitles.clear();
            mTitles = null;
        }
        if (mEntityList != null) {
            mEntityList.clear();
            mEntityList = null;
        }
        if (mListFragments != null)
        {
            mListFragments.clear();
            mListFragments = null;
        }
    }

    /**
     * Returns the year name of the selected tab; it stays null when initViewPager never ran and no
     * in-range page was selected.
     */
    public String getmPreTime() {
        return mPreTime;
    }

    public void onSkinChangedFragmentActivity() {

    }
}
