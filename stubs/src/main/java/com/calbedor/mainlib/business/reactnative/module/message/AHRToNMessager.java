package com.calbedor.mainlib.business.reactnative.module.message;

/** Stand-in for TODO. */
public interface AHRToNMessager {

}
