/*
 * Describes one store row: a name, an image, comment count text, a star count and an int id, held
 * in fields with plain accessors.
 */
package com.calbedor.main.car.bean;

/** Bean of the car module: PKStoreInfoItem, written from the fields its callers read and set. */
public class PKStoreInfoItem {
    /**
     * The comment count is text, while starcount is a float, e.g. 4.5, that defaults to 0.0 until
     * set; nothing here clamps it to a range.
     */
    private String commentcount;
    private int dealeid;
    private String image;
    private String name;
    private float starcount;

    public String getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(String commentcount) {
        this.commentcount = commentcount;
    }

    public void setDealeid(int dealeid) {
        this.dealeid = dealeid;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getStarcount() {
        return starcount;
    }

    public void setStarcount(float starcount) {
        this.starcount = starcount;
    }
}
