package com.calbedor.commontools.android;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Replacement for the maker's commontools background tools: whether the package's process runs in
 * the foreground (ActivityManager's running processes; the way asked for is not needed here).
 */
public class BackgroundUtils {

    public static boolean isForeground(Context context, int way, String packageName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager != null ? manager.getRunningAppProcesses() : null;
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(packageName)) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
