package com.calbedor.mainlib.business.view.videoplayer.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Replacement for mainlib's player data: a video's id, address and cover picture. */
public class VideoBizViewData implements Parcelable {

    public static final Creator<VideoBizViewData> CREATOR = new Creator<VideoBizViewData>() {
        @Override
        public VideoBizViewData createFromParcel(Parcel in) {
            return new VideoBizViewData(in.readString(), in.readString(), in.readString());
        }

        @Override
        public VideoBizViewData[] newArray(int size) {
            return new VideoBizViewData[size];
        }
    };

    private final String mVid;
    private final String mUrl;
    private final String mCoverUrl;

    public VideoBizViewData(String vid, String url, String coverUrl) {
        mVid = vid;
        mUrl = url;
        mCoverUrl = coverUrl;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mVid);
        dest.writeString(mUrl);
        dest.writeString(mCoverUrl);
    }
}
