/*
 * Times how long a video plays between a start and the next pause, stop or completion. For
 * VIDEO_BAIKE only, it reports that time through PVSpecConfigUtil. On completion it also calls the
 * OnPlayCompleteListener.
 */
package com.calbedor.main.car.activitys.video;

import com.calbedor.main.car.util.pv.PVSpecConfigUtil;
import com.calbedor.mainlib.business.view.videoplayer.listener.IPlayStateListener;

public class VideoPlayStateListener implements IPlayStateListener {

    /**
     * 播放类型
     */
    private int mVideoType;
    /**
     * Start timestamp in milliseconds, or 0 when no interval is being timed.
     */
    private long mStartPlayTime;

    private OnPlayCompleteListener onPlayCompleteListener;

    public VideoPlayStateListener(int videoType, OnPlayCompleteListener onPlayCompleteListener) {
        mVideoType = videoType;
        this.onPlayCompleteListener = onPlayCompleteListener;
    }

    @Override
    public void onChangedScreenSizeBefore(boolean fullscreen) {

    }

    @Override
    public void onChangedScreenSizeAfter(boolean fullscreen) {


    }

    @Override
    public void onPlay() {
        // Repeated onPlay calls within one interval keep the first timestamp.
        if (mStartPlayTime == 0) {
            mStartPlayTime = System.currentTimeMillis();
        }

    }

    @Override
    public void onPause() {
        recordPvPlayTime();


    }

    /**
     * 从开始播放到当前的时间
     */
    private void recordPvPlayTime() {
        if (mStartPlayTime == 0) {
            return;
        }

        long endPlayTime = System.currentTimeMillis();
        long recordPlayTime = endPlayTime - mStartPlayTime;

        // Clearing the start makes later pause, stop or completion calls return early, so each
        // interval is reported once. For example, play at 1000 and pause at 6000 report "5000",
        // and a following onStop reports nothing.
        mStartPlayTime = 0;


        switch (mVideoType) {
            case FloatVideoActivity.VIDEO_BAIKE:
                PVSpecConfigUtil.recordPvBaikePlay(String.valueOf(recordPlayTime));
                break;
            default:
                break;
        }
    }

    @Override
    public void onStop() {
        recordPvPlayTime();

    }

    @Override
    public void onChangeProgressBarProgress(int progress) {

    }

    @Override
    public void playComplete() {
        recordPvPlayTime();

        // The complete listener is optional; when it is null the callback is skipped.
        if (onPlayCompleteListener != null) {
            onPlayCompleteListener.onPlayComplete();
        }

    }

    @Override
    public void onAudioFocusLoss() {

    }

    @Override
    public void onChangeUiStateType(int playUIStayType) {

    }

    /**
     * 视频播放结束回调
     */
    public interface OnPlayCompleteListener {
        void onPlayComplete();
    }
}
