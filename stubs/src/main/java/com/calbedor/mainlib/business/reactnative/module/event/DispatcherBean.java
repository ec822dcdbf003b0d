package com.calbedor.mainlib.business.reactnative.module.event;

/** Stand-in for TODO. */
public class DispatcherBean {

}
