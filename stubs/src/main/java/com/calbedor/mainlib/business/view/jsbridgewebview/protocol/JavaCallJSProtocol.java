package com.calbedor.mainlib.business.view.jsbridgewebview.protocol;

/** Stand-in for TODO. */
public class JavaCallJSProtocol {

}
