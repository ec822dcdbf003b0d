/*
 * Contract for one home header section. Each implementation here extends AbsHomeFunctionModule and
 * overrides only its own part, so calls for other parts do nothing.
 */
package com.calbedor.main.car.fragment.function;

import android.support.v4.app.Fragment;

import com.calbedor.main.car.bean.TabinfoEntity;

import java.util.List;

public interface IHomeFunctionModule {
    void initNavigationPart(List<TabinfoEntity> tabList);
    void updateNavigationPart(List<TabinfoEntity> tabList);
    void initConditionPart(List<TabinfoEntity> tabList);
    void initFollowPart();
    boolean isShowFollow();
    void initMainCarADPart(Fragment fragment);
    void onDestroy();
}
