/*
 * Keeps one shared instance that tells whether the app is in the foreground and, from Android Q
 * upward, holds intents keyed by a context's hashCode until that context asks for them back.
 * isForeground(Context, Intent) and onSaveIntent store an intent, onRestore hands it back once and
 * deletes it, and remove discards it.
 */
package com.calbedor.main.car.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.SparseArray;

import com.calbedor.commontools.android.BackgroundUtils;
import com.calbedor.mainlib.core.AHBaseApplication;

public class CarBackgroundUtils {
    /**
     * Below this API level every check reports foreground, and nothing is stored or restored.
     */
    private static final int SDK_THRESHOLD = Build.VERSION_CODES.Q;
    private static CarBackgroundUtils mInstance;
    private SparseArray<Intent> mSaveIntents = new SparseArray<>();

    public static CarBackgroundUtils getInstance() {
        if (mInstance == null) {
            synchronized (CarBackgroundUtils.class) {
                if (mInstance == null) {
                    mInstance = new CarBackgroundUtils();
                }
            }
        }

        return mInstance;
    }

    public boolean isForeground(Context context, Intent bundle) {
        boolean isForeground = true;
        // A missing context or intent, or an older platform, counts as foreground; only a
        // background result stores the intent, replacing any earlier one under the same key.
        if (context != null && bundle != null && Build.VERSION.SDK_INT >= SDK_THRESHOLD) {
            isForeground = BackgroundUtils.isForeground(AHBaseApplication.getInstance(), 2, AHBaseApplication.getContext().getPackageName());
            if (!isForeground) {
                mSaveIntents.put(context.hashCode(), bundle);
            }
        }

        return isForeground;
    }

    public boolean isForeground() {
        return Build.VERSION.SDK_INT < SDK_THRESHOLD || BackgroundUtils.isForeground(AHBaseApplication.getInstance(), 2, AHBaseApplication.getContext().getPackageName());
    }

    public void onSaveIntent(Context context, Intent bundle) {
        if (Build.VERSION.SDK_INT >= SDK_THRESHOLD && context != null && bundle != null) {
            mSaveIntents.put(context.hashCode(), bundle);
        }
    }

    public Intent onRestore(Context context) {
        Intent restoreData = null;
        if (Build.VERSION.SDK_INT >= SDK_THRESHOLD && context != null) {
            restoreData = mSaveIntents.get(context.hashCode());
            // Removing on read makes each restore one-shot, so a second call for the same context
            // returns null.
            mSaveIntents.remove(context.hashCode());
        }

        return restoreData;
    }

    public void remove(Context context) {
        // There is no version or null check here, so a null context throws NullPointerException.
        mSaveIntents.remove(context.hashCode());
    }
}
