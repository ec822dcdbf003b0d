package com.calbedor.mainlib.business.view.videoplayer.model;

import java.util.List;

/** Replacement for mainlib's media to play: its address, id, switches and streams by quality. */
public class MediaInfo {

    private final String mUrl;
    private final String mVid;
    private final boolean mDirect;
    private final int mType;
    private final boolean mLive;
    private final List<VideoInfo> mVideoInfos;

    public MediaInfo(String url, String vid, boolean direct, int type, boolean live, List<VideoInfo> videoInfos) {
        mUrl = url;
        mVid = vid;
        mDirect = direct;
        mType = type;
        mLive = live;
        mVideoInfos = videoInfos;
    }

    public String getUrl() {
        return mUrl;
    }
}
