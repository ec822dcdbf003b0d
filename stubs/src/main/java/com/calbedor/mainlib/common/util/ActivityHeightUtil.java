package com.calbedor.mainlib.common.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * Replacement for mainlib's part-height activity helper: an activity started with the extra
 * {@code key_activity_height} (pixels) shows as a sheet of that height at the bottom, over a
 * dimmed layer, and slides in and out.
 */
public class ActivityHeightUtil {

    public static final String KEY_ACTIVITY_HEIGHT = "key_activity_height";

    private static int height(Activity activity) {
        return activity.getIntent() == null ? 0 : activity.getIntent().getIntExtra(KEY_ACTIVITY_HEIGHT, 0);
    }

    /** @return true when the default animation stays (no sheet height given). */
    public static boolean showCreateAnimation(Activity activity) {
        if (height(activity) <= 0) {
            return true;
        }
        activity.overridePendingTransition(android.R.anim.fade_in, 0);
        return false;
    }

    public static void showFinishAnimation(Activity activity) {
        if (height(activity) > 0) {
            activity.overridePendingTransition(0, android.R.anim.fade_out);
        }
    }

    public static void initActivityHeight(Activity activity) {
        int height = height(activity);
        if (height > 0) {
            activity.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, height);
            activity.getWindow().setGravity(Gravity.BOTTOM);
            showLayerView(activity);
        }
    }

    public static void showLayerView(Activity activity) {
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setDimAmount(0.5f);
        }
    }
}
