/*
 * Base fragment for the car pages that routes onCreateView through AHUIInjector's around advice
 * before the parent BaseFragment view is built. The static block creates one join-point
 * descriptor. Each onCreateView call packs its arguments and a join point into a
 * BaseCallbackFragment$AjcClosure1. When the advice runs that closure, it calls
 * onCreateView_aroundBody0, which reaches the parent through super$onCreateView. The class also
 * defines shared sale-state and list-type codes.
 */
package com.calbedor.main.car.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.uianalysis.AHUIInjector;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BaseCallbackFragment extends BaseFragment {

    /**
     * Set once by ajc$preClinit in the static block, so it exists before any onCreateView call
     * builds a join point from it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    protected int mCurrentType;
    protected int mSaleType;
    /**
     * The sale-state codes and the list-type codes reuse the same numbers (0 and 1 appear in both
     * groups), so a value alone cannot tell which group it came from.
     */
    public static final int TYPE_NORMAL_SERIES = 0;
    /**
     * 停售
     */
    public static final int TYPE_OUTSALE = 1;
    /**
     * 在售
     */
    public static final int TYPE_INSALE = 0;
    /**
     * 热销
     */
    public static final int TYPE_HOT_SERIES = 1;
    /**
     * 我的关注
     */
    public static final int TYPE_MY_FAVOURITE = 2;
    /**
     * 浏览历史
     */
    public static final int TYPE_BROWSE_HISTORY = 3;
    /**
     * 热榜车系
     */
    public static final int TYPE_HOT_RANK = 4;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("BaseCallbackFragment.java", BaseCallbackFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.calbedor.main.car.fragment.BaseCallbackFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 63);
    }

    /**
     * 当主题变化以后会调用该方法，需要被子类重写
     */
    public void onSkinChangedFragment(){}

    public BaseCallbackFragment(){
        super();
    }

    /**
     * Target of the closure's run method: ignores the join point and returns the parent view
     * through super$onCreateView.
     */
    static final View onCreateView_aroundBody0(BaseCallbackFragment ajc$this, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        return ajc$this.super$onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 通过AHUIInjector的around切面执行原onCreateView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order of os must match the indices that BaseCallbackFragment$AjcClosure1.run reads
        // back; reordering it would cast the wrong objects.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        Object[] os = {this, inflater, container, savedInstanceState, point};
        return injector.aroundAllFragmentCreateView(new BaseCallbackFragment$AjcClosure1(os)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Bridge needed because the static onCreateView_aroundBody0 cannot call super on the instance
     * directly.
     */
    private View super$onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
