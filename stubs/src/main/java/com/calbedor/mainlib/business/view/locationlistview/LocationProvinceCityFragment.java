package com.calbedor.mainlib.business.view.locationlistview;

/** SKELETON */
public class LocationProvinceCityFragment extends com.calbedor.mainlib.common.view.BaseFragment {
}
