package com.calbedor.mainlib.business.ui.commonbrowser.protocol;

/** Stand-in for TODO. */
public class CommJsCallJavaProtocolImplV2 {

}
