package com.calbedor.main.car.bean;

/** Bean of the car module: BrandIntroItemEntity, written from the fields its callers read and set. */
public class BrandIntroItemEntity {
    private String intro;
    private String title;

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
