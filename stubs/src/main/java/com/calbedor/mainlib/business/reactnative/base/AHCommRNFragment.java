package com.calbedor.mainlib.business.reactnative.base;

/** Stand-in for TODO. */
public class AHCommRNFragment {

}
