package com.calbedor.mainlib.business.view.jsbridgewebview.protocol.decrypt;

/** Stand-in for TODO. */
public class Base64Util {

}
