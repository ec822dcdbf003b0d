/*
 * Represents one year-and-month point on a time line. Its display names and values are kept apart,
 * and a checked flag sits beside them.
 */
package com.calbedor.main.car.bean;

/** Bean of the car module: TimeLineEntity, written from the fields its callers read and set. */
public class TimeLineEntity {
    /**
     * Defaults to false, and only setChecked changes it.
     */
    private boolean checked;
    /**
     * Each name and value is separate text, so a month's shown name and its value can differ, and
     * neither is derived from the other.
     */
    private String monthName;
    private String monthValue;
    private String yearName;
    private String yearValue;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public String getMonthValue() {
        return monthValue;
    }

    public void setMonthValue(String monthValue) {
        this.monthValue = monthValue;
    }

    public String getYearName() {
        return yearName;
    }

    public void setYearName(String yearName) {
        this.yearName = yearName;
    }

    public void setYearValue(String yearValue) {
        this.yearValue = yearValue;
    }
}
