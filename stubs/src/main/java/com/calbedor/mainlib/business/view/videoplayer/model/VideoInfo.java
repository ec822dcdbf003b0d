package com.calbedor.mainlib.business.view.videoplayer.model;

/** Replacement for mainlib's video stream of one quality: the quality and its description. */
public class VideoInfo {

    private final String mQuality;
    private final String mDesp;

    public VideoInfo(String quality, String desp) {
        mQuality = quality;
        mDesp = desp;
    }

    public String getQuality() {
        return mQuality;
    }

    public String getDesp() {
        return mDesp;
    }
}
