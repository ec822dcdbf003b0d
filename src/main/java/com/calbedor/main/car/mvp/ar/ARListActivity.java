/*
 * Hosts the AR car-viewing list. On first creation it adds an ARListFragment to the pager
 * container, and turnToSeriesList stacks a brand-specific list on top of it through the back
 * stack. The navigation bar's back button pops that stack and finishes the activity only when the
 * stack is empty. When launched from a deep link with host "car" and path "/arlookcar", the back
 * icon is swapped.
 */
package com.calbedor.main.car.mvp.ar;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.base.CarBaseFragmentActivity;
import com.calbedor.main.car.mvp.ar.view.ARListFragment;
import com.calbedor.mainlib.common.util.ActivityHeightUtil;

public class ARListActivity extends CarBaseFragmentActivity {

    private AHCommonNavigationBar vAHCommonNavigationBar;
    private ARListFragment mARBrandListFragment;
    /**
     * Assigned in initView. The back listener set earlier in initTabbar reads it only when tapped,
     * after onCreate has finished.
     */
    private FragmentManager fm;

    public static final String KEY_CAR_HOST = "car";
    public static final String KEY_ARLIST_CAR = "/arlookcar";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        defaultAnimationEnable = ActivityHeightUtil.showCreateAnimation(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_footmark_layout);
        ViewGroup rootView = (ViewGroup) findViewById(R.id.activity_bg);

        initTabbar();

        initView();

        ActivityHeightUtil.initActivityHeight(this);
    }

    @Override
    protected int getRootViewBackgroundColor() {
        return Color.TRANSPARENT;
    }

    private void initView() {
        fm = getSupportFragmentManager();
        // After recreation the fragment manager has already restored the fragment into the
        // container, so adding again would create a duplicate, and mARBrandListFragment stays null
        // in that case.
        if (fm.findFragmentById(R.id.car_main_pager) != null) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        mARBrandListFragment = new ARListFragment();
        // The root list gets only a pop-exit animation and no enter animation.
        ft.setCustomAnimations(
                0, 0, // 指定当前Fragment 被添加入或隐藏时的动画
                0, R.anim.ahlib_slide_out); // 指定当前Fragment 被回退入或回退出时的动画
        ft.add(R.id.car_main_pager, mARBrandListFragment);
        ft.commit();
    }

    private void initTabbar() {
        vAHCommonNavigationBar = (AHCommonNavigationBar) findViewById(R.id.layout_car_sliding_tabbar);
        vAHCommonNavigationBar.setTitleText("AR看车");
        vAHCommonNavigationBar.setTitleTextColor(getResources().getColor(R.color.color_black));
        vAHCommonNavigationBar.setBackgroundColor(getResources().getColor(R.color.color_white));
        vAHCommonNavigationBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int count = fm.getBackStackEntryCount();
                // Zero entries means only the root list is showing, so back closes the activity;
                // otherwise the topmost brand list is removed.
                if (count == 0) {
                    finish();
                } else {
                    fm.popBackStack();
                }
            }
        });
        initNAvBarBg();
    }

    /**
     * 从AR看车scheme进入时改变nav返回图标
     */
    private void initNAvBarBg() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            // The host is null-checked before equals, and the path is compared with the constant
            // on the left, so a URI without a path simply fails the match.
            if (uri.getHost() != null && uri.getHost().equals(KEY_CAR_HOST) && KEY_ARLIST_CAR.equals(uri.getPath())) {
                vAHCommonNavigationBar.setLeftIcon(getResources().getDrawable(R.drawable.bar_btn_icon_returntext_selector));
            }
        }
    }

    public void turnToSeriesList(String brandID) {
        FragmentTransaction ft = fm.beginTransaction();
        // The field now points at the new brand list, while the previous fragment stays in the
        // container beneath it.
        mARBrandListFragment = ARListFragment.newInstance(brandID);
        ft.setCustomAnimations(
                R.anim.ahlib_slide_in, 0,
                0, R.anim.ahlib_slide_out);
        ft.add(R.id.car_main_pager, mARBrandListFragment);
        // Adding to the back stack is what lets the navigation bar's back button return to the
        // previous list.
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void onSkinChangedFragmentActivity() {

    }
}
