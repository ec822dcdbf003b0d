/*
 * Contract the home screen uses to build each header section. isShowFollow reports whether the
 * follow panel is visible with content, and onDestroy cancels pending advert work.
 */
package com.calbedor.main.car.fragment.function;

import android.support.v4.app.Fragment;

import com.calbedor.main.car.bean.TabinfoEntity;

import java.util.List;

public interface IHomeFunctionPresenter {
    void initNavigationView(List<TabinfoEntity> list);
    void updateNavigationView(List<TabinfoEntity> list);
    void initConditionView(List<TabinfoEntity> list);
    void initFollowView();
    boolean isShowFollow();
    void initMainCarAD(Fragment fragment);
    void onDestroy();
}
