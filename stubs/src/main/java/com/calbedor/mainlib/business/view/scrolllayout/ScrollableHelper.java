package com.calbedor.mainlib.business.view.scrolllayout;

/** SKELETON */
public class ScrollableHelper {
}
