/*
 * Represents one page of an article or video list response: a return code and message, paging
 * counters, and the rows themselves in mLists. mLists has no setter and is created with the bean,
 * so a freshly built bean returns an empty list that callers fill through getmLists(). Each row is
 * an ArticleBean, whose read flag drives the grey title in ArticleVideoAdapter.
 */
package com.calbedor.main.car.bean;

import java.util.ArrayList;
import java.util.List;

/** Bean of the car module: ArticleListBean, written from the fields its callers read and set. */
public class ArticleListBean {
    private String message;
    /**
     * pagecount can be read back, but pageindex and rowcount only have setters here.
     */
    private int pagecount;
    private int pageindex;
    /**
     * returncode and message are stored as received; this class attaches no meaning to any code.
     */
    private int returncode;
    private int rowcount;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getPagecount() {
        return pagecount;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public int getReturncode() {
        return returncode;
    }

    public void setReturncode(int returncode) {
        this.returncode = returncode;
    }

    public void setRowcount(int rowcount) {
        this.rowcount = rowcount;
    }

    /**
     * Created at declaration, so getmLists() returns a list and not null on a new bean; it hands
     * out the field itself, so anything added through the returned list changes this bean.
     */
    private List<ArticleBean> mLists = new ArrayList<ArticleBean>();

    public List<ArticleBean> getmLists() {
        return mLists;
    }

    /** One article or video row. */
    public static class ArticleBean {
        private int id;
        private String title;
        private String smallpic;
        private String time;
        private String type;
        private String nickname;
        /**
         * Play count and play time are Strings, not numbers; ArticleVideoAdapter shows playcount
         * exactly as stored after the time.
         */
        private String playcount;
        private String playtime;
        private String indexdetail;
        private int replycount;
        /**
         * Defaults to false; ArticleVideoAdapter passes it to the row, and true turns the title
         * grey instead of black.
         */
        private boolean hasRead;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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

        public void setType(String type) {
            this.type = type;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPlaycount() {
            return playcount;
        }

        public void setPlaycount(String playcount) {
            this.playcount = playcount;
        }

        public void setPlaytime(String playtime) {
            this.playtime = playtime;
        }

        public void setIndexdetail(String indexdetail) {
            this.indexdetail = indexdetail;
        }

        public void setReplycount(int replycount) {
            this.replycount = replycount;
        }

        public boolean isHasRead() {
            return hasRead;
        }

        public void setHasRead(boolean hasRead) {
            this.hasRead = hasRead;
        }
    }
}
