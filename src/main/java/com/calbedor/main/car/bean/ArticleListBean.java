package com.calbedor.main.car.bean;

/** Bean of the car module: ArticleListBean, written from the fields its callers read and set. */
public class ArticleListBean {
    private String message;
    private int pagecount;
    private int pageindex;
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
}
