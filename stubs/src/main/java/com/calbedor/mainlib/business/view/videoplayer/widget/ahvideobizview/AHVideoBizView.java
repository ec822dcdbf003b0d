package com.calbedor.mainlib.business.view.videoplayer.widget.ahvideobizview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.mainlib.business.view.videoplayer.model.AHVideoViewSetting;
import com.calbedor.mainlib.business.view.videoplayer.model.VideoBizViewData;
import com.calbedor.mainlib.business.view.videoplayer.utils.AHDirectVideoFullScreenUtils.FullScreenPlayStateListener;
import com.calbedor.mainlib.business.view.videoplayer.widget.AHVideoBizViewFather;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for mainlib's player view: takes its source and plays it without decoding, showing
 * the source's address and the play state, and reporting play, pause and stop to its listeners.
 */
public class AHVideoBizView extends AHVideoBizViewFather {

    /** The bar over the player: its right-hand block can be hidden. */
    public static class TopBar extends LinearLayout {
        private final TextView mRightBlock;

        public TopBar(Context context) {
            super(context);
            mRightBlock = new TextView(context);
            addView(mRightBlock);
        }

        public void hideOrShowTopRightBlock(int visibility) {
            mRightBlock.setVisibility(visibility);
        }
    }

    private final List<FullScreenPlayStateListener> mListeners = new ArrayList<>();
    private final TopBar mTopBar;
    private final TextView mStateView;
    private AHVideoViewSetting mSetting;
    private AHVideoViewSetting mFullScreenSetting;
    private String mUrl;
    private boolean mPlaying;
    private int mPosition;

    public AHVideoBizView(Context context) {
        this(context, null);
    }

    public AHVideoBizView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStateView = new TextView(context);
        mStateView.setGravity(Gravity.CENTER);
        addView(mStateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTopBar = new TopBar(context);
        addView(mTopBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public TopBar getTopBar() {
        return mTopBar;
    }

    public void initVideoViewSetting(AHVideoViewSetting setting, AHVideoViewSetting fullScreenSetting) {
        mSetting = setting;
        mFullScreenSetting = fullScreenSetting;
    }

    public void initVideoViewData(VideoBizViewData data) {
        setSource(data.getUrl(), data.getCoverUrl());
    }

    /** The video to play, and its cover. */
    public void setSource(String url, String coverUrl) {
        mUrl = url;
        mPosition = 0;
        showState();
    }

    public void registerPlayBizStateListener(FullScreenPlayStateListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void startPlay() {
        startPlay(mPosition);
    }

    /** Plays from {@code position} (ms). */
    public void startPlay(int position) {
        mPosition = position;
        mPlaying = true;
        showState();
        for (FullScreenPlayStateListener listener : new ArrayList<>(mListeners)) {
            listener.onPlay();
        }
    }

    public void onPause() {
        if (mPlaying) {
            mPlaying = false;
            showState();
            for (FullScreenPlayStateListener listener : new ArrayList<>(mListeners)) {
                listener.onPause();
            }
        }
    }

    /** Back on screen: the player stays paused until played again. */
    public void onResume() {
    }

    public void stopPlay() {
        mPlaying = false;
        showState();
        for (FullScreenPlayStateListener listener : new ArrayList<>(mListeners)) {
            listener.onStop();
        }
    }

    public void resetVideoView() {
        mPlaying = false;
        mPosition = 0;
        showState();
    }

    public boolean isGuessTheStatePlay() {
        return mPlaying;
    }

    private void showState() {
        mStateView.setText((mPlaying ? "▶ " : "❚❚ ") + (mUrl == null ? "" : mUrl));
    }
}
