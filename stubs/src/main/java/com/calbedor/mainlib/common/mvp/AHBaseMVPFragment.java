package com.calbedor.mainlib.common.mvp;

/** SKELETON */
public abstract class AHBaseMVPFragment<P> extends com.calbedor.mainlib.common.view.BaseFragment {
}
