/*
 * Shows new-car launches month by month, with one pager page per month and the selected page's
 * year as the navigation bar's right text. onCreate sets up the navigation bar, error layout, tab
 * bar and pager, then loadData asks NewSalelistedTimeServant for the timeline with this activity
 * as listener. onResponse appends the returned entries to mEntityList and calls initView. initView
 * reverses that list, builds one CarNewSaleFragment per entry keyed by its month value, and opens
 * the checked entry or else the first one. The page listener indexes mEntityList by position, so
 * it relies on initView having put the pages in the same order as that list.
 */
package com.calbedor.main.car.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.TimeLineEntity;
import com.calbedor.main.car.fragment.CarNewSaleFragment;
import com.calbedor.main.car.servant.NewSalelistedTimeServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.common.view.BaseFragmentPagerAdapter;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 新车上市页面
 */

public class CarNewSalePageActivity extends BaseFragmentActivity implements NetResponseListener {

    //滚动条
    private AHViewPagerTabBar vAHViewPagerTabBar;
    //viewpager
    private ViewPager vViewPager;
    //导航栏
    private AHCommonNavigationBar vAHCommonNavigationBar;
    //实体集合
    private List<TimeLineEntity> mEntityList = new LinkedList<>();
    //Fragment列表
    private List<BaseFragment> mListFragments;
    //标题集合
    private List<String> mTitles;
    //adapter
    private BaseFragmentPagerAdapter mFragmentPagerAdapter;
    //当前位置
    private int mCurrentIndex = -1;
    //上一次的时间
    private String mPreTimeKey;
    //错误布局
    private AHErrorLayout mErrorLayout;
    //新车上市时间servant
    private NewSalelistedTimeServant mSalelistedTimeServant;

    /**
     * Starts the page with a plain intent that carries no extras.
     */
    public static void invoke(Context context) {
        Intent intent = new Intent(context, CarNewSalePageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_sale_listed);
        // initTabbar must run before loadData, because it assigns mErrorLayout and loadData shows
        // that layout at once.
        initTabbar();
        initNavigationBar();
        loadData();
    }

    /**
     * initTabbar
     * 初始化导航栏与错误布局
     */
    private void initTabbar() {
        vAHCommonNavigationBar = (AHCommonNavigationBar) findViewById(R.id.layout_car_sliding_tabbar);
        vAHCommonNavigationBar.setTitleText("新车上市");
        vAHCommonNavigationBar.setRightTextMaxLength1(5);
        vAHCommonNavigationBar.setRightTextColor(getResources().getColor(R.color.color02));

        // 设置返回键是返回的箭头
        vAHCommonNavigationBar.setLeftIcon(getResources().getDrawable(R.drawable.bar_btn_icon_returntext_selector));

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
        // When the error layout is in its failure state, its action reloads through loadData,
        // which reuses the servant created on the first load.
        mErrorLayout = (AHErrorLayout) findViewById(R.id.layout_loading_Layout);
        mErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View view) {
                loadData();
            }

            @Override
            public void onNoDataStatusAction(View view) {

            }
        });
    }

    /**
     * initNavigationBar
     * 初始化Tabbar与ViewPager
     */
    private void initNavigationBar() {
        vAHViewPagerTabBar = (AHViewPagerTabBar) findViewById(R.id.car_main_tabbar);
        vAHViewPagerTabBar.setTextSize(14);
        vViewPager = (ViewPager) findViewById(R.id.car_main_pager);
        vAHViewPagerTabBar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position indexes mEntityList directly, which works because initView reversed
                // that list to match the page order.
                mCurrentIndex = position;

                TimeLineEntity timeEntity = mEntityList.get(mCurrentIndex);
                vAHCommonNavigationBar.setRightText(timeEntity.getYearName());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * initView
     * 根据数据初始化页面
     */
    public void initView() {
        //若集合大于5,则Tabbar不平分宽度
        if (mEntityList.size() > 5) {
            // With more than five months the tabs keep their own width, so the bar can scroll;
            // with five or fewer they share the width evenly. For example, 6 entries give
            // setShouldExpand(false) and 4 entries give setShouldExpand(true).
            vAHViewPagerTabBar.setShouldExpand(false);
        } else {
            vAHViewPagerTabBar.setShouldExpand(true);
        }
        mTitles = new LinkedList<>();
        mListFragments = new LinkedList<>();
        // Reverses mEntityList in place, so that afterwards tab title i, fragment i and
        // mEntityList.get(i) all come from the same entry.
        Collections.reverse(mEntityList);
        // 倒序排列
        for (int i = 0; i < mEntityList.size(); i++) {
            TimeLineEntity item = mEntityList.get(i);
            mTitles.add(item.getMonthName());
            // If several entries are checked, the last one wins; its month value is also kept in
            // mPreTimeKey.
            if (item.isChecked()) {
                mCurrentIndex = i;
                mPreTimeKey = item.getMonthValue();
            }
            CarNewSaleFragment fragment = new CarNewSaleFragment();
            Bundle bundle = new Bundle();
            bundle.putString("timekey", item.getMonthValue());
            fragment.setArguments(bundle);
            fragment.setIsExistViewPage(true);
            // When i is 0, mCurrentIndex is 0 only if the first entry is checked, so for any other
            // start page fragment 0 is given setPvEnabled(false).
            if (mCurrentIndex != 0 && i == 0) {
                fragment.setPvEnabled(false);
            }
            mListFragments.add(fragment);
        }
        mFragmentPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mTitles, mListFragments);
        vViewPager.setAdapter(mFragmentPagerAdapter);
        vAHViewPagerTabBar.setViewPager(vViewPager);
        // With no checked entry, the first page is opened and its fragment's setPvEnabled flag,
        // turned off in the loop, is set back to true.
        if (mCurrentIndex == -1) {
            mCurrentIndex = 0;
            ((CarNewSaleFragment) mListFragments.get(0)).setPvEnabled(true);
        }
        vViewPager.setCurrentItem(mCurrentIndex);
        // Sets the same year text that onPageSelected sets, because setting the start page here
        // does not go through that listener's update of the right text.
        String yearName = mEntityList.get(mCurrentIndex).getYearName();
        vAHCommonNavigationBar.setRightText(yearName);
    }

    public AHCommonNavigationBar getAHCommonNavigationBar() {
        return vAHCommonNavigationBar;
    }

    /**
     * loadData
     * 加载数据
     */
    private void loadData() {
        // The error layout is shown with type 4 before the request. The callbacks then dismiss it
        // when data arrives, or set type 3 for an empty result and type 1 for a failure.
        mErrorLayout.show();
        mErrorLayout.setErrorType(4);
        if(mSalelistedTimeServant==null)
            mSalelistedTimeServant = new NewSalelistedTimeServant();
        // This activity is passed as the response listener, and onDestroy detaches it with
        // setNetResponseListener(null).
        mSalelistedTimeServant.getNewSalelisted(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mEntityList is set to null here, which is why onResponse re-creates it when it is null.
        if (mEntityList != null) {
            mEntityList.clear();
            mEntityList = null;
        }
        if (mListFragments != null) {
            mListFragments.clear();
            mListFragments = null;
        }
        if (mSalelistedTimeServant != null) {
            mSalelistedTimeServant.setNetResponseListener(null);
            mSalelistedTimeServant = null;
        }
    }

    @Override
    public void onSkinChangedFragmentActivity() {

    }

    @Override
    public void onStart(Object tag) {

    }

    @Override
    public void onResponse(int MojorKey, Object data, EDataFrom from, Object Tag) {
        // Responses that arrive after finish, or that carry null data, are dropped, and the error
        // layout keeps its current type.
        if (isFinishing() || data == null) {
            return;
        }
        // Only responses whose key equals the servant's getMojorKey are handled.
        if (MojorKey == mSalelistedTimeServant.getMojorKey()) {
            List<TimeLineEntity> result = (List<TimeLineEntity>) data;
            if (result.size() > 0) {
                mErrorLayout.dismiss();
                if (mEntityList == null) {
                    mEntityList = new LinkedList<>();
                }
                // The new entries are appended, and initView then rebuilds the titles, fragments
                // and adapter from the whole list.
                mEntityList.addAll(result);
                initView();
            } else {
                // With an empty list the layout stays visible and switches to type 3.
                mErrorLayout.setErrorType(3);
            }
        }
    }

    @Override
    public void onFailed(int MojorKey, AHError error, Object tag) {
        if (isFinishing()) {
            return;
        }
        // Every failure sets type 1, whose action calls loadData again.
        mErrorLayout.setErrorType(1);
    }
}
