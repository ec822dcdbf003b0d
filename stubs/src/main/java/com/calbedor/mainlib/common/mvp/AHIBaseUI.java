package com.calbedor.mainlib.common.mvp;

/** SKELETON */
public interface AHIBaseUI {
}
