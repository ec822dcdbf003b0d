/*
 * Plays a single video in an activity that opens and closes without transition animations. The
 * static invoke methods fetch the playable address through VideoServant, keeping the latest
 * request in the static mVideoServant. They then start the activity with the first
 * VideoBizViewData entry, the start time and the video type as extras. onCreate configures
 * AHVideoBizView, attaches a VideoPlayStateListener that closes the activity when playback
 * completes, and starts playing. onPause remembers whether the video was playing and stops it, and
 * onResume restarts it only in that case.
 */
package com.calbedor.main.car.activitys.video;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.base.CarBaseActivity;
import com.calbedor.mainlib.business.view.videoplayer.model.AHVideoViewSetting;
import com.calbedor.mainlib.business.view.videoplayer.model.RealVideoAddress;
import com.calbedor.mainlib.business.view.videoplayer.model.Result;
import com.calbedor.mainlib.business.view.videoplayer.model.VideoBizViewData;
import com.calbedor.mainlib.business.view.videoplayer.servant.VideoServant;
import com.calbedor.mainlib.business.view.videoplayer.utils.AHDirectVideoFullScreenUtils;
import com.calbedor.mainlib.business.view.videoplayer.widget.ahvideobizview.AHVideoBizView;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.ArrayList;

public class FloatVideoActivity extends CarBaseActivity {

    private AHVideoBizView mAHVideoBizView;

    @Override
    public void onSkinChangedActivity() {
        // no op
    }

    public interface IOnStartPlayListener {
        void onStartPlay();
    }

    /**
     * Video type codes passed as the videoType extra; only VIDEO_BAIKE makes
     * VideoPlayStateListener report play time.
     */
    public static final int VIDEO_BAIKE = 1;
    public static final int VIDEO_OTHER = 100;

    private VideoPlayStateListener videoPlayStateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together with the zero animations in finish, this makes the activity appear and
        // disappear without a transition.
        overridePendingTransition(0, 0);
        setContentView(R.layout.video_play_layout);
        // Applies the full-screen flag for the starting orientation; later rotations go through
        // onConfigurationChanged.
        handleFullScreen(getResources().getConfiguration());

        getWindow().getDecorView().findViewById(android.R.id.content).setBackgroundColor(Color.parseColor("#CC1B1B1B"));

        String startTime = getIntent().getStringExtra("startTime");
        videoType = getIntent().getIntExtra("videoType", 0);
        VideoBizViewData video_entity = getIntent().getParcelableExtra("VIDEO_ENTITY");

        // Without the parcelable entity there is nothing to play, so the activity closes and the
        // rest of setup is skipped.
        if (video_entity == null) {
            finish();
            return;
        }

        // A tap on the R.id.content view closes the activity.
        findViewById(R.id.content).setOnClickListener(new View.OnClickListener() {// 返回
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        mAHVideoBizView = (AHVideoBizView) findViewById(R.id.ad_video_are);

        AHVideoViewSetting ahVideoViewNormalSetting = new AHVideoViewSetting()
                .setIsGravityInduction(true)
                .setIsOnlyPlaybuttonPlay(true)
                .setIsShowBottomPlayButton(true)
                .setIsFastForwardAndRewind(true)
                .setIsShowBottomContainer(true)
                .setIsSupportDoubleTouch(true);


        // The full-screen setting starts from createFullScreenSetting and adds gravity induction
        // and screen lock on top.
        AHVideoViewSetting aHVideoViewFullScreenSetting = AHVideoViewSetting.createFullScreenSetting()
                .setIsGravityInduction(true);
        aHVideoViewFullScreenSetting.setIsLockScreen(true);

        // The listener gets the video type so it can decide whether to report play time, and it
        // finishes this activity when playback completes.
        videoPlayStateListener = new VideoPlayStateListener(videoType,
                new VideoPlayStateListener.OnPlayCompleteListener() {
                    @Override
                    public void onPlayComplete() {
                        FloatVideoActivity.this.finish();
                    }
                });

        mAHVideoBizView.registerPlayBizStateListener(videoPlayStateListener);
        mAHVideoBizView.initVideoViewSetting(ahVideoViewNormalSetting, aHVideoViewFullScreenSetting);

        mAHVideoBizView.getTopBar().hideOrShowTopRightBlock(View.GONE);

        mAHVideoBizView.initVideoViewData(video_entity);
        // startTime is multiplied by 1000 before startPlay, so "12" gives 12000. An empty or
        // non-numeric value leaves the start at 0.
        int start = 0;
        if (!TextUtils.isEmpty(startTime))
            try {
                start = Integer.valueOf(startTime) * 1000;
            } catch (Exception e) {

            }
        mAHVideoBizView.startPlay(start);
    }


    private void handleFullScreen(Configuration newConfig) {
        // Portrait clears FLAG_FULLSCREEN and landscape sets it; any other orientation value
        // leaves the flags unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        handleFullScreen(newConfig);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }


    /**
     * Set in onPause from the player's state and read in onResume, so playback restarts only if it
     * was running when the activity was paused.
     */
    boolean isPlay = false;

    @Override
    public void onResume() {
        super.onResume();
        // Player calls are wrapped so that an exception is printed instead of breaking the resume,
        // and onResumePV still runs afterwards.
        try {
            mAHVideoBizView.onResume();
            if (isPlay)//焦点返回，之前是暂停状态，开始播放。
                mAHVideoBizView.startPlay();
        } catch (Exception e) {
            e.printStackTrace();
        }
        onResumePV();
    }

    private void onResumePV() {
        // no op
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            mAHVideoBizView.onPause();
            // The playing state is read before stopPlay is called, so it reflects playback as it
            // was at the moment of pausing.
            isPlay = mAHVideoBizView.isGuessTheStatePlay();//获取当前状态是否是播放状态。
            mAHVideoBizView.stopPlay();
        } catch (Exception e) {
            e.printStackTrace();
        }
        onPausePV();
    }

    private void onPausePV() {
        // no op
    }

    private int videoType;

    public static void invoke(final Context context, final String videoId, final int videoType) {
        invoke(context, videoId, videoType, "0");
    }

    public static void invoke(final Context context, final String videoId, final int videoType, final String startTime) {
        // A call during a fast double click does nothing. Any earlier request is cancelled first,
        // so only the latest videoId can open the player.
        if (!ClickUtil.isFastDoubleClick()) {
            cancelRequest();
            final VideoServant servant = new VideoServant();
            mVideoServant = servant;
            mVideoServant.setRetryPolicyEnable(true);
            mVideoServant.getADVideo(videoId, 1, "wifi", new ResponseListener<Result<RealVideoAddress>>() {
                @Override
                public void onReceiveData(Result<RealVideoAddress> data, EDataFrom dataFrom, Object object) {
                    // The static field is cleared only if it still holds this request's servant; a
                    // newer request started meanwhile must stay cancellable.
                    if (mVideoServant == servant) mVideoServant = null;
                    if (data != null) {
                        RealVideoAddress realAddresses = data.getResult();
                        if (realAddresses != null) {
                            ArrayList<VideoBizViewData> list = realAddresses.getVideoBizViewData();
                            // A null result or an empty list ends the request silently, without
                            // opening the activity or showing a message.
                            if (list == null || list.isEmpty()) {
                                return;
                            }
                            Intent intent = new Intent(context, FloatVideoActivity.class);
                            intent.putExtra("VIDEO_ENTITY", (Parcelable) list.get(0));
                            intent.putExtra("startTime", startTime);
                            intent.putExtra("videoType", videoType);
                            IntentHelper.startActivity(context, intent);
                        }
                    }
                }

                @Override
                public void onFailure(AHError error, Object tag) {
                    super.onFailure(error, tag);
                    if (mVideoServant == servant) mVideoServant = null;
                    AHCustomToast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Latest pending request, shared by all invoke calls and cleared on completion, on failure or
     * by cancelRequest.
     */
    private static VideoServant mVideoServant;

    public static void cancelRequest() {
        if (mVideoServant != null) {
            mVideoServant.cancel();
            mVideoServant = null;
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Resets the player before the base teardown; a failure is printed and does not stop
            // onDestroy.
            mAHVideoBizView.resetVideoView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

        try {
            // Lets the full-screen utility restore its saved state before the base class restores
            // its own state.
            AHDirectVideoFullScreenUtils.onRestoreInstanceState(this, savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onRestoreInstanceState(savedInstanceState);
    }
}
