package com.calbedor.mainlib.business.view.videoplayer.utils;

/** Stand-in for TODO. */
public class AHDirectVideoFullScreenUtils {
    public interface FullScreenOperateListener {
    }

    public interface FullScreenPlayStateListener {
    }
}
