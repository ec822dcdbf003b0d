/*
 * Describes one picture for the picture components, by extending PictureEntity. It stores a
 * picture id, series, spec and category ids, three image URLs at different sizes, a flag for HD,
 * and naming and sharing text. getBigImageUrl is overridden to return bigPic, so any code that
 * asks PictureEntity for its big image gets this class's big picture URL.
 */
package com.calbedor.main.car.bean;

import com.calbedor.mainlib.business.ui.picture.bean.PictureEntity;

/**
 * 图片实体
 * 
 * 
 */
public class ImageEntity extends PictureEntity {

    private String picId;

    private String specName;

    private int index;

    private int seriesId;

    private int specId;

    private int categoryId;

    private String bigPic;
    private String smallPic;

    private String highPic;

    /**
     * The getter is isEnableHD and the setter is setEnableHD. Both work on this one boolean, which
     * is false until set.
     */
    private boolean isEnableHD;

    /**
     * seriesname and imgTitle start as empty strings, not null. membername and shareUrl stay null
     * until they are set.
     */
    private String seriesname = "";
    private String imgTitle = "";
    private String membername;
    private String shareUrl;

    public String getSourceurl() {
        return sourceurl;
    }

    public void setSourceurl(String sourceurl) {
        this.sourceurl = sourceurl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getSeriesname() {
        return seriesname;
    }

    public void setSeriesname(String seriesname) {
        this.seriesname = seriesname;
    }

    public String getMembername() {
        return membername;
    }

    public void setMembername(String membername) {
        this.membername = membername;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public int getSpecId() {
        return specId;
    }

    public void setSpecId(int specId) {
        this.specId = specId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getBigPic() {
        return bigPic;
    }

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }

    public String getHighPic() {
        return highPic;
    }

    public void setHighPic(String highPic) {
        this.highPic = highPic;
    }

    public boolean isEnableHD() {
        return isEnableHD;
    }

    public void setEnableHD(boolean isEnableHD) {
        this.isEnableHD = isEnableHD;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    /**
     * These two fields are public as well as having accessors, so direct writes and the setters
     * change the same value.
     */
    public String nowebppic;
    public String sourceurl;

    public String getNowebppic() {
        return nowebppic;
    }

    public void setNowebppic(String nowebppic) {
        this.nowebppic = nowebppic;
    }

    /**
     * Returns bigPic unchanged. It gives null if setBigPic was never called.
     */
    @Override
    public String getBigImageUrl() {
        return getBigPic();
    }
}
