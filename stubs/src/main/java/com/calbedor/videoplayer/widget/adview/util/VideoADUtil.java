package com.calbedor.videoplayer.widget.adview.util;

/** Stand-in for TODO. */
public class VideoADUtil {

}
