package com.calbedor.main.car.bean;

/** Bean of the car module: BrandBean, written from the fields its callers read and set. */
public class BrandBean {
    public String pvid;
    public int position;
    private int id;
    private String imgurl;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPvid() {
        return pvid;
    }
}
