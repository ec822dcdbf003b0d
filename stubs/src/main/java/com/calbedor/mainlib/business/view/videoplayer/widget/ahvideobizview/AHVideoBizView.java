package com.calbedor.mainlib.business.view.videoplayer.widget.ahvideobizview;

/** Stand-in for TODO. */
public class AHVideoBizView {

}
