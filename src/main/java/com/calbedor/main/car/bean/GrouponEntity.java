/*
 * Holds one listing's activity link, image link, title, location, start and end dates, publish and
 * update times, id and order count, all as plain text, with accessors that store and return values
 * unchanged. Nothing here parses or checks a value, so each field stays null until its setter
 * runs.
 */
package com.calbedor.main.car.bean;

/** Bean of the car module: GrouponEntity, written from the fields its callers read and set. */
public class GrouponEntity {
    private String activityUrl;
    /**
     * Dates are kept as the text given; no format is enforced, so comparing a start date with an
     * end date needs parsing by the caller.
     */
    private String endDate;
    private String id;
    private String imageUrl;
    private String location;
    /**
     * The count is text, e.g. "120"; arithmetic needs parsing, and null or non-numeric text makes
     * Integer.parseInt throw.
     */
    private String orderCount;
    private String pubDateTime;
    private String startDate;
    private String title;
    private String updateTime;

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public void setPubDateTime(String pubDateTime) {
        this.pubDateTime = pubDateTime;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
