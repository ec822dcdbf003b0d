package com.calbedor.mainlib.business.view.videoplayer.widget;

/** Stand-in for TODO. */
public class AHVideoBizViewFather {

}
