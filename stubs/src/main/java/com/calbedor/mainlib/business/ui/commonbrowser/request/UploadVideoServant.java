package com.calbedor.mainlib.business.ui.commonbrowser.request;

/** Stand-in for TODO. */
public class UploadVideoServant {

}
