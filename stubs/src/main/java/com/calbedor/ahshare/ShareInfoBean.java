package com.calbedor.ahshare;

/** Stand-in for the share library's share content: title, text, link and picture. */
public class ShareInfoBean {

    public String title;
    public String desc;
    public String contentUrl;
    public String intentUrl;
    public String thumbImg;
    public int type;

    public ShareInfoBean(String title, String desc, String contentUrl, String thumbImg) {
        this(title, desc, contentUrl, null, thumbImg);
    }

    public ShareInfoBean(String title, String desc, String contentUrl, String intentUrl, String thumbImg) {
        this.title = title;
        this.desc = desc;
        this.contentUrl = contentUrl;
        this.intentUrl = intentUrl;
        this.thumbImg = thumbImg;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setThumbImg(String thumbImg) {
        this.thumbImg = thumbImg;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ShareInfoBean{" + title + ", " + contentUrl + "}";
    }
}
