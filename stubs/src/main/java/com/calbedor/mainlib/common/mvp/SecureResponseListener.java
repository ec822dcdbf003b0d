package com.calbedor.mainlib.common.mvp;

/** SKELETON */
public abstract class SecureResponseListener<T> {
}
