package com.calbedor.mainlib.business.view.videoplayer.model;

import java.util.ArrayList;

/** Replacement for mainlib's answer of a video's playable addresses. */
public class RealVideoAddress {

    private ArrayList<VideoBizViewData> mVideoBizViewData = new ArrayList<>();

    public ArrayList<VideoBizViewData> getVideoBizViewData() {
        return mVideoBizViewData;
    }
}
