package com.calbedor.mainlib.business.reactnative.base.back;

/** Stand-in for TODO. */
public interface AHRNBackExitHandler {

}
