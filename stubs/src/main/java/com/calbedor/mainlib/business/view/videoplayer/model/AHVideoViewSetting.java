package com.calbedor.mainlib.business.view.videoplayer.model;

/** Stand-in for TODO. */
public class AHVideoViewSetting {

}
