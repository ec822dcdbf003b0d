package com.calbedor.mainlib.business.view.videoplayer.servant;

/** Stand-in for TODO. */
public class VideoServant {

}
