package com.calbedor.mainlib.business.voicesdk;

import android.util.Log;

import com.iflytek.cloud.SynthesizerListener;

import java.util.List;

/**
 * Stand-in for mainlib's voice player (its floating view and the speech engine): no speech engine
 * here, so speaking begins and completes at once through the listener set.
 */
public class VoicePlayViewHolder {

    private static final VoicePlayViewHolder INSTANCE = new VoicePlayViewHolder();

    private SynthesizerListener mListener;
    private List<VoiceResourceManager.VoiceBean> mData;

    public static VoicePlayViewHolder getSingleton() {
        return INSTANCE;
    }

    public void setExDataListener(SynthesizerListener listener) {
        mListener = listener;
    }

    public void setData(List<VoiceResourceManager.VoiceBean> data, int source, boolean showFloat) {
        mData = data;
        speak();
    }

    void speak() {
        Log.i("VoicePlay", "speak " + (mData == null ? 0 : mData.size()) + " text(s)");
        if (mListener != null) {
            mListener.onSpeakBegin();
            mListener.onCompleted(null);
        }
    }

    public void hiddenFloatAndPause() {
        if (mListener != null) {
            mListener.onSpeakPaused();
        }
    }

    public void hiddenFloatAndDestroy() {
        mData = null;
    }
}
