package com.calbedor.main.car.bean;

/** Bean of the car module: AppRecommandEntity, written from the fields its callers read and set. */
public class AppRecommandEntity {
    private String appUrlScheme;
    private String downUrl;
    private String versionName;

    public String getAppUrlScheme() {
        return appUrlScheme;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public String getVersionName() {
        return versionName;
    }
}
