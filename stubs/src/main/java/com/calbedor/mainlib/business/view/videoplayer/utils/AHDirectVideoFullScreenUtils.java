package com.calbedor.mainlib.business.view.videoplayer.utils;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.calbedor.mainlib.business.view.videoplayer.model.AHVideoViewSetting;
import com.calbedor.mainlib.business.view.videoplayer.model.MediaInfo;
import com.calbedor.mainlib.business.view.videoplayer.model.VideoInfo;
import com.calbedor.mainlib.business.view.videoplayer.widget.ahvideobizview.AHVideoBizView;

/**
 * Replacement for mainlib's full-screen player: puts a player view over the activity, plays the
 * media in it and reports its play state to the listener; back takes it away.
 */
public class AHDirectVideoFullScreenUtils {

    /** The play state of the full-screen player. */
    public interface FullScreenPlayStateListener {
        void onPlay();

        void onPause();

        void onStop();

        void onChangeProgressBarProgress(int progress);

        void playComplete();

        void onChangedScreenSizeBefore(boolean fullScreen);

        void onChangedScreenSizeAfter(boolean fullScreen);

        void onChangeUiStateType(int type);
    }

    /** The user's actions on the full-screen player. */
    public static class FullScreenOperateListener {
        public void onClickClaritySwitch(VideoInfo info) {
        }
    }

    private static final AHDirectVideoFullScreenUtils INSTANCE = new AHDirectVideoFullScreenUtils();

    private AHVideoBizView mVideoView;

    public static AHDirectVideoFullScreenUtils getInstance() {
        return INSTANCE;
    }

    /** Nothing is kept over a restart: a restored activity shows no full-screen player. */
    public static void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
    }

    public void startFullScreen(Activity activity, AHVideoViewSetting setting, MediaInfo media,
            FullScreenOperateListener operateListener, FullScreenPlayStateListener playStateListener, String coverUrl) {
        onBackPressed();
        mVideoView = new AHVideoBizView(activity);
        mVideoView.initVideoViewSetting(setting, setting);
        mVideoView.setSource(media.getUrl(), coverUrl);
        mVideoView.registerPlayBizStateListener(playStateListener);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(mVideoView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mVideoView.startPlay();
    }

    public AHVideoBizView getAHVideoView() {
        return mVideoView;
    }

    /** Stops and takes away the full-screen player; false when none is shown. */
    public boolean onBackPressed() {
        if (mVideoView == null) {
            return false;
        }
        mVideoView.stopPlay();
        if (mVideoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mVideoView.getParent()).removeView(mVideoView);
        }
        mVideoView = null;
        return true;
    }

    public void onPause() {
        if (mVideoView != null) {
            mVideoView.onPause();
        }
    }

    public void onResume() {
        if (mVideoView != null) {
            mVideoView.onResume();
        }
    }
}
