/*
 * Presenter that owns one module per header section, all built over the same context and header
 * view. Each call is forwarded to the one module that implements it, and every other method of
 * those modules stays the no-op from AbsHomeFunctionModule.
 */
package com.calbedor.main.car.fragment.function;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.calbedor.main.car.bean.TabinfoEntity;

import java.util.List;

public class HomeFunctionPresenterImpl implements IHomeFunctionPresenter {
    IHomeFunctionModule mICarHomeNavigation;
    IHomeFunctionModule mICarHomeCondition;
    IHomeFunctionModule mICarHomeFollow;
    IHomeFunctionModule mICarHomeMainCarAD;

    /**
     * The constructors only store the context and view; each module finds its own views when its
     * init method runs.
     */
    public HomeFunctionPresenterImpl(Context context, View view) {
        mICarHomeFollow = new CarHomeMineFollowImpl(context, view);
        mICarHomeCondition = new CarHomeConditionImpl(context, view);
        mICarHomeNavigation = new CarHomeNavigationImpl(context, view);
        mICarHomeMainCarAD = new CarHomeMainADImpl(context, view);
    }

    @Override
    public void initNavigationView(List<TabinfoEntity> list) {
        mICarHomeNavigation.initNavigationPart(list);
    }

    @Override
    public void updateNavigationView(List<TabinfoEntity> list){
        mICarHomeNavigation.updateNavigationPart(list);
    }

    @Override
    public void initConditionView(List<TabinfoEntity> list) {
        mICarHomeCondition.initConditionPart(list);
    }

    @Override
    public void initFollowView() {
        mICarHomeFollow.initFollowPart();
    }

    @Override
    public boolean isShowFollow() {
        return mICarHomeFollow.isShowFollow();
    }

    @Override
    public void initMainCarAD(Fragment fragment) {
        mICarHomeMainCarAD.initMainCarADPart(fragment);
    }

    /**
     * Only the advert module is told of destruction; it is the only module here with a request to
     * cancel.
     */
    @Override
    public void onDestroy() {
        mICarHomeMainCarAD.onDestroy();
    }
}
