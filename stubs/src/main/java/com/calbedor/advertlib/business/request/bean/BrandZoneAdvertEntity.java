package com.calbedor.advertlib.business.request.bean;

import java.util.List;

/** Stand-in for the ad library's brand-zone ad: its bar and pages (none without an ad service). */
public class BrandZoneAdvertEntity {

    public boolean isHaveAd;
    public String barTitle;
    public String barSubTitle;
    public String barBrandImg;
    public String barJumpUrl;
    private List<String> mTitles;
    private List<PageContent> mPageList;

    public List<String> getTitles() {
        return mTitles;
    }

    public List<PageContent> getPageList() {
        return mPageList;
    }

    /** One page of the zone: a picture and title, and its function buttons. */
    public static class PageContent {
        public String img;
        public String title;
        public String jumpurl;
        public List<BottomBtn> bottomBtnList;

        /** A function button: open a series, or call a dealer. */
        public static class BottomBtn {
            public String title;
            public int jumptype;
            public int seriesid;
            public String telphone;
            public String clickurl;
        }
    }
}
