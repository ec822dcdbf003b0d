/*
 * Share payload with a title, description, logo and link, plus fields for a mini-program share,
 * with shareWay choosing the share form.
 */
package com.calbedor.main.car.bean;

import java.io.Serializable;

public class ShareInfoEntity  implements Serializable {
    public String title;
    public String desc;
    public String logo;
    public String url;


    public String intentUrl;
    public String contentType;

    // xcx share
    public String weixintitle;
    public String path;

    /** 1:文字 2:图片 3:网页 4:音乐 5:视频 6:小程序**/
    public int shareWay;

    /**
     * These constants carry the codes 1 to 6; a shareWay that is never set stays 0, which matches
     * none of them.
     */
    public static final int SHARE_WAY_TEXT = 1;
    public static final int SHARE_WAY_PIC = 2;
    public static final int SHARE_WAY_WEBPAGE = 3;
    public static final int SHARE_WAY_MUSIC = 4;
    public static final int SHARE_WAY_VIDEO = 5;
    public static final int SHARE_WAY_APP = 6;



}
