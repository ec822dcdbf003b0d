package com.calbedor.mainlib.business.view.videoplayer.listener;

import com.calbedor.mainlib.business.view.videoplayer.utils.AHDirectVideoFullScreenUtils;

/** Replacement for mainlib's player state listener: the play states, and loss of audio focus. */
public interface IPlayStateListener extends AHDirectVideoFullScreenUtils.FullScreenPlayStateListener {

    void onAudioFocusLoss();
}
