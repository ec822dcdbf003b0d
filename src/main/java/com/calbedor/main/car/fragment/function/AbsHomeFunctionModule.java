/*
 * Gives every home-screen module a shared context and header view plus do-nothing versions of all
 * seven interface methods, so each subclass overrides only the part it builds.
 */
package com.calbedor.main.car.fragment.function;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.calbedor.main.car.bean.TabinfoEntity;

import java.util.List;

public abstract class AbsHomeFunctionModule implements IHomeFunctionModule {
    public Context mContext;
    public View mHeadView;

    public AbsHomeFunctionModule(Context context, View view) {
        mContext = context;
        mHeadView = view;
    }

    @Override
    public void initNavigationPart(List<TabinfoEntity> tabList) {

    }

    @Override
    public void updateNavigationPart(List<TabinfoEntity> tabList){

    }

    @Override
    public void initConditionPart(List<TabinfoEntity> list) {

    }

    @Override
    public void initFollowPart() {

    }

    /**
     * Defaults to false, so modules without a follow panel never report one as showing.
     */
    @Override
    public boolean isShowFollow() {
        return false;
    }

    @Override
    public void initMainCarADPart(Fragment fragment) {

    }

    @Override
    public void onDestroy(){

    }
}
