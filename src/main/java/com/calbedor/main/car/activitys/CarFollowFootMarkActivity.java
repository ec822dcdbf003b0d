/*
 * Shows two tabs, "我的关注" (attention) and "我的足迹" (footprint), as fragments in a ViewPager linked to
 * a tab bar, and reports page-view timing for whichever tab is visible. onCreate sets the layout,
 * reads the launch URI, then initView wires the back button and tab listener and builds the pager.
 * mCurrentIndex is shared between the tab listener and onResume. Timing always runs as begin/end
 * pairs on "car_shouye_focus_page": onPause ends a span, onResume begins one, and a tab switch
 * ends the old span and begins one for the new position.
 */
package com.calbedor.main.car.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.base.CarBaseFragmentActivity;
import com.calbedor.main.car.adapter.FragmentStatePagerAdapter;
import com.calbedor.main.car.fragment.AttentionFragment;
import com.calbedor.main.car.fragment.CarFootMarkFragment;
import com.calbedor.main.car.util.pv.PVAttentionFollowUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 类说明 车Tab： 关注/足迹
 */
public class CarFollowFootMarkActivity extends CarBaseFragmentActivity {
    /** 车 */
    public static final String KEY_CAR_HOST = "car";

    /** 我的关注 */
    public static final String KEY_ATTENTION_PATH = "/attention";

    /** 返回按钮 */
    private ImageView vBtnBack;

    private ViewPager vViewPager;
    private AHViewPagerTabBar vAHViewPagerTabBar;

    private FragmentStatePagerAdapter mFragmentPagerAdapter;

    /** 导航title 内容 */
    private List<Fragment> mListFragments = new ArrayList<>();
    /**
     * Parallel to mListFragments by index: title 0 goes with AttentionFragment and title 1 with
     * CarFootMarkFragment.
     */
    private List<String> mTitles = new LinkedList<>();
    
    /**
     * Starts at 0, so the pager opens on the attention tab; it is updated on each tab switch so
     * onResume reports the tab last shown.
     */
    private int mCurrentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_footmark);
        if(getIntent() != null){
            handleSchemeJump(getIntent());
        }
        // Must follow setContentView, since it looks up the back button, pager and tab bar from
        // that layout.
        initView();
    }

    @Override
    public void onSkinChangedFragmentActivity() {
    }

    /**
     * 功能说明：协议参数设置
     */
    private void handleSchemeJump(Intent intent) {
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        String host = data.getHost();
        if (host == null) {
            return;
        }
        if (host.equals(KEY_CAR_HOST)) {
        }
    }

    /**
     * 功能说明：布局初始化
     */
    private void initView() {
        vBtnBack = (ImageView)findViewById(R.id.btn_back);
        vBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        vViewPager = (ViewPager) findViewById(R.id.car_main_pager);
        vAHViewPagerTabBar = (AHViewPagerTabBar) findViewById(R.id.car_main_tabbar);
        vAHViewPagerTabBar.setBackground(null);
        vAHViewPagerTabBar.setStyle(1);
        //统计代码
        vAHViewPagerTabBar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //此方法是在状态改变的时候调用   参数：会传递一个状态码
            @Override
            public void onPageScrollStateChanged(int state) {
            }
            //页面在滚动的时候会调用此方法
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            //此方法是页面跳转完成后得到调用
            @Override
            public void onPageSelected(int position) {
                // The old tab's span is closed before the new position's span is opened, so two
                // spans never overlap.
                mCurrentIndex = position;
                PVAttentionFollowUtils.pvHomeEnd("car_shouye_focus_page");
                PVAttentionFollowUtils.pvHomeBegin("car_shouye_focus_page", position);
            }
        });

        initPageTabView();
    }

    /**
     * 功能说明：初始化视图
     */
    public void initPageTabView() {
        // Both lists are appended to, so calling this a second time would duplicate the tabs.
        mTitles.add("我的关注");
        mTitles.add("我的足迹");

        mListFragments.add(new AttentionFragment());
        mListFragments.add(new CarFootMarkFragment());

        mFragmentPagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager(), mListFragments, mTitles);
        vViewPager.setAdapter(mFragmentPagerAdapter);
        // The tab bar is attached only after the pager has its adapter, so it can read both
        // titles.
        vAHViewPagerTabBar.setViewPager(vViewPager);
        vViewPager.setCurrentItem(mCurrentIndex);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Begins timing for the current tab whenever the activity becomes visible, matching the
        // end call in onPause.
        PVAttentionFollowUtils.pvHomeBegin("car_shouye_focus_page", mCurrentIndex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PVAttentionFollowUtils.pvHomeEnd("car_shouye_focus_page");
    }
}
