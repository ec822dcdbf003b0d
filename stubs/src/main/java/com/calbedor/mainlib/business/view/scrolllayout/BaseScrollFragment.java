package com.calbedor.mainlib.business.view.scrolllayout;

/** SKELETON */
public abstract class BaseScrollFragment extends com.calbedor.mainlib.common.view.BaseFragment {
}
