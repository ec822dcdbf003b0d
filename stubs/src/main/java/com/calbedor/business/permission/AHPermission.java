package com.calbedor.business.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Replacement for the maker's runtime-permission helper. A request calls its granted action when
 * every permission is held; the stand-in shows no system dialog of its own, and under Robolectric
 * (a host without one) permissions count as granted, so the granted action runs.
 */
public class AHPermission {

    private final Context mContext;

    private AHPermission(Context context) {
        mContext = context;
    }

    public static AHPermission with(Context context) {
        return new AHPermission(context);
    }

    public AHPermission runtime() {
        return this;
    }

    public Request permission(String[]... groups) {
        List<String> permissions = new ArrayList<>();
        for (String[] group : groups) {
            permissions.addAll(Arrays.asList(group));
        }
        return new Request(mContext, permissions);
    }

    public Setting setting() {
        return new Setting(mContext);
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /** Whether some permission is denied and the system will no longer ask for it. */
    public static boolean hasAlwaysDeniedPermission(Context context, List<String> permissions) {
        if (!(context instanceof Activity)) {
            return false;
        }
        for (String permission : permissions) {
            if (!isGranted(context, permission)
                    && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                return true;
            }
        }
        return false;
    }

    /** The URI under which a file the host writes (a camera picture) is read back. */
    public static Uri getFileUri(Object host, File file) {
        return Uri.fromFile(file);
    }

    static boolean isGranted(Context context, String permission) {
        return "robolectric".equals(Build.FINGERPRINT)
                || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** A request for permissions: the granted or the denied action is called on start. */
    public static class Request implements RequestExecutor {

        private final Context mContext;
        private final List<String> mPermissions;
        private Rationale<List<String>> mRationale;
        private Action<List<String>> mGranted;
        private Action<List<String>> mDenied;

        Request(Context context, List<String> permissions) {
            mContext = context;
            mPermissions = permissions;
        }

        public Request rationale(Rationale<List<String>> rationale) {
            mRationale = rationale;
            return this;
        }

        public Request onGranted(Action<List<String>> granted) {
            mGranted = granted;
            return this;
        }

        public Request onDenied(Action<List<String>> denied) {
            mDenied = denied;
            return this;
        }

        /**
         * Android's own runtime flow would ask the system for any permission still denied, but
         * this request never does. Denied permissions go to the rationale only when a rationale is
         * set, the context is an Activity, and Android would show a rationale for at least one of
         * them. Otherwise execute() passes them straight to the denied action.
         */
        public void start() {
            List<String> denied = denied();
            if (denied.isEmpty()) {
                execute();
            } else if (mRationale != null && mContext instanceof Activity && hasRationale(denied)) {
                mRationale.showRationale(mContext, denied, this);
            } else {
                execute();
            }
        }

        @Override
        public void execute() {
            List<String> denied = denied();
            if (denied.isEmpty()) {
                if (mGranted != null) {
                    mGranted.onAction(mPermissions);
                }
            } else if (mDenied != null) {
                mDenied.onAction(denied);
            }
        }

        @Override
        public void cancel() {
            List<String> denied = denied();
            if (mDenied != null) {
                mDenied.onAction(denied);
            }
        }

        private List<String> denied() {
            List<String> denied = new ArrayList<>();
            for (String permission : mPermissions) {
                if (!isGranted(mContext, permission)) {
                    denied.add(permission);
                }
            }
            return denied;
        }

        private boolean hasRationale(List<String> denied) {
            for (String permission : denied) {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, permission)) {
                    return true;
                }
            }
            return false;
        }
    }

    static void openSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
