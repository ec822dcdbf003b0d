package com.calbedor.mainlib.business.ui.picture.fragment;

/** SKELETON */
public class PictureFragment extends com.calbedor.mainlib.common.view.BaseFragment {
}
