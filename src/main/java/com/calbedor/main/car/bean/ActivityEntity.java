/*
 * Holds one activity record as plain fields: an integer type, a link, an image, a location, a
 * title, an attendance value and four date strings. Values arrive only through setters and none is
 * checked or converted, so an unset String reads as null and an unset type as 0.
 */
package com.calbedor.main.car.bean;

/** Bean of the car module: ActivityEntity, written from the fields its callers read and set. */
public class ActivityEntity {
    /**
     * activityType, finishDate and publishDate have setters but no getters, so they can be written
     * but not read back through this class.
     */
    private int activityType;
    private String activityUrl;
    /**
     * Dates stay raw strings; nothing here parses them or orders start, end, finish and publish
     * against each other.
     */
    private String endDate;
    private String finishDate;
    private String id;
    private String imageUrl;
    private String location;
    private String publishDate;
    private String startDate;
    private String title;
    /**
     * Attendance is kept as a String, not a boolean or a count, so callers compare or parse it
     * themselves.
     */
    private String userAttend;

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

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

    public void setFinishDate(String finishDate) {
        this.finishDate = finishDate;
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

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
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

    public String getUserAttend() {
        return userAttend;
    }

    public void setUserAttend(String userAttend) {
        this.userAttend = userAttend;
    }
}
