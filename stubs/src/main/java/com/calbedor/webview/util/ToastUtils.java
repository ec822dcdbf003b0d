package com.calbedor.webview.util;

/** Stand-in for TODO. */
public class ToastUtils {

}
