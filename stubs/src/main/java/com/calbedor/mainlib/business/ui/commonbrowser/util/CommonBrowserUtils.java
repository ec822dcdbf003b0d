package com.calbedor.mainlib.business.ui.commonbrowser.util;

/** Stand-in for TODO. */
public class CommonBrowserUtils {

}
