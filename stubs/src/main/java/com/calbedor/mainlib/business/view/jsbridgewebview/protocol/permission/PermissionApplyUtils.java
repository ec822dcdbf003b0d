package com.calbedor.mainlib.business.view.jsbridgewebview.protocol.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/** Replacement for mainlib's page permission helper: answers whether the app holds a permission. */
public class PermissionApplyUtils {

    /** Whether the permission a page asked for is held. */
    public interface PermissionListener {
        void onGranted();

        void onDenied();
    }

    private static final PermissionApplyUtils INSTANCE = new PermissionApplyUtils();

    public static PermissionApplyUtils getInstance() {
        return INSTANCE;
    }

    public void handlePermission(Activity activity, String pageId, String url, String permission, PermissionListener listener) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            listener.onGranted();
        } else {
            listener.onDenied();
        }
    }
}
