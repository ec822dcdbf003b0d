package com.calbedor.mainlib.business.view.videoplayer.listener;

/** Stand-in for TODO. */
public interface IPlayStateListener {

}
