/*
 * Carries one article's data for the article list: ArticleAdapter reads the thumbnail, title, time
 * and reply count to fill a row. The other fields, such as id, media and news type and the detail
 * links, are plain values with no validation; unset ints default to 0 and unset Strings to null.
 */
package com.calbedor.main.car.bean;

/** Bean of the car module: ArticleEntity, written from the fields its callers read and set. */
public class ArticleEntity {
    /**
     * detail and notallowcomment can only be set; this class offers no getter for either.
     */
    private String detail;
    private int id;
    private String indexdetail;
    private int mediatype;
    private int newstype;
    private int notallowcomment;
    /**
     * The reply count is an int; ArticleAdapter appends it after the time with two spaces, so 5
     * replies at time T show as "T  5".
     */
    private int replycount;
    private String smallpic;
    private String time;
    private String title;

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIndexdetail() {
        return indexdetail;
    }

    public void setIndexdetail(String indexdetail) {
        this.indexdetail = indexdetail;
    }

    public int getMediatype() {
        return mediatype;
    }

    public void setMediatype(int mediatype) {
        this.mediatype = mediatype;
    }

    public int getNewstype() {
        return newstype;
    }

    public void setNewstype(int newstype) {
        this.newstype = newstype;
    }

    public void setNotallowcomment(int notallowcomment) {
        this.notallowcomment = notallowcomment;
    }

    public int getReplycount() {
        return replycount;
    }

    public void setReplycount(int replycount) {
        this.replycount = replycount;
    }

    public String getSmallpic() {
        return smallpic;
    }

    public void setSmallpic(String smallpic) {
        this.smallpic = smallpic;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
