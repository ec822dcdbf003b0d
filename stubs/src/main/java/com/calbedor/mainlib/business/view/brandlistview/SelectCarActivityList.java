package com.calbedor.mainlib.business.view.brandlistview;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for mainlib's stack of car-selection screens: the host's own selection activities
 * that are closed once a car has been picked (this module opens none of them).
 */
public class SelectCarActivityList {

    private static final SelectCarActivityList INSTANCE = new SelectCarActivityList();

    private final List<Activity> mActivities = new ArrayList<>();

    public static SelectCarActivityList getInstance() {
        return INSTANCE;
    }

    public void finishActivity() {
        for (Activity activity : mActivities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivities.clear();
    }
}
