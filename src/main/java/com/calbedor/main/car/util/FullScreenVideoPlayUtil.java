/*
 * Starts full-screen playback of one video through the shared direct full-screen player and
 * records page-view events from the player's callbacks. A fresh listener on each call tracks
 * whether playback has started before, so the first play and later plays log different events.
 * Pause and completion both log a status event, and completion also leaves full screen through
 * onBackPressed.
 */
package com.calbedor.main.car.util;

import android.app.Activity;
import android.content.Context;

import com.calbedor.main.car.util.pv.PVCarPageVideoUtil;
import com.calbedor.mainlib.business.view.videoplayer.model.MediaInfo;
import com.calbedor.mainlib.business.view.videoplayer.model.VideoInfo;
import com.calbedor.mainlib.business.view.videoplayer.utils.AHDirectVideoFullScreenUtils;

public class FullScreenVideoPlayUtil {
    public static final String TAG = FullScreenVideoPlayUtil.class.getName();

    /**
     * 视频全屏播放
     * @param context                context
     */
    public static void startVideoFullScreenPlay(Context context, String videoUrl, final String vid, final String sessionId, String coverImageUrl) {
        final AHDirectVideoFullScreenUtils fullScreen = AHDirectVideoFullScreenUtils.getInstance();
        AHDirectVideoFullScreenUtils.FullScreenPlayStateListener mFullScreenPlayStateListener = new AHDirectVideoFullScreenUtils.FullScreenPlayStateListener() {
            // The flag lives in the listener made for this call, so every new full-screen session
            // logs its first play again.
            boolean isFirstPlay = true;
            @Override
            public void onPlay() {
                // 监听播放器播放事件
                if (isFirstPlay) {
                    isFirstPlay = false;
                    PVCarPageVideoUtil.recordSeriesPageH5FirstPlayClickPV(vid, sessionId, "0");
                } else {
                    PVCarPageVideoUtil.recordSeriesPageH5PlayClickPV(vid, sessionId, "0");
                }
            }

            @Override
            public void onPause() {
                // 监听播放器暂停事件
                PVCarPageVideoUtil.recordSeriesPageH5StatusClickPV(vid, sessionId, "0");
            }

            @Override
            public void onStop() {
                // 监听播放器停止事件

            }

            @Override
            public void onChangeProgressBarProgress(int currentPosition) {
                // 监听播放进度
            }

            // On completion the player first backs out of full screen, then logs the same status
            // event as a pause.
            @Override
            public void playComplete() {
                // 监听播放器播放结束事件
                fullScreen.onBackPressed();
                PVCarPageVideoUtil.recordSeriesPageH5StatusClickPV(vid, sessionId, "0");
            }

            @Override
            public void onChangedScreenSizeBefore(boolean isFullScreen) {
                // 屏幕切换之前
            }

            @Override
            public void onChangedScreenSizeAfter(boolean isFullScreen) {
                // 屏幕切换之后
            }

            @Override
            public void onChangeUiStateType(int type) {

            }
        };
        MediaInfo mediaInfo = new MediaInfo(videoUrl, vid, true, 1, false,null);
        // The context is cast to Activity, so any other kind of context throws ClassCastException.
        fullScreen.startFullScreen((Activity) context, null,
                mediaInfo, new AHDirectVideoFullScreenUtils.FullScreenOperateListener() {

                    @Override
                    public void onClickClaritySwitch(VideoInfo info) {
                        //切换码率
                        LogUtil.d("FullScreenVideo","pv Quality = " + info.getQuality() +" , Desp = " + info.getDesp());
                        // After the chosen quality and description are logged, the default clarity
                        // switch still runs.
                        super.onClickClaritySwitch(info);
                    }

                },
                mFullScreenPlayStateListener,
                coverImageUrl);
    }

}
