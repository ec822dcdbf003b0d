/*
 * Groups small static helpers: reading a high-picture setting from a content provider, opening the
 * app details or location settings screens, a fine-location permission check, removing all
 * fragments of an activity and a random percentage test. The methods share no state except the
 * SCHEME constant used in the app details URI.
 */
package com.calbedor.main.car.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.calbedor.business.permission.AHPermission;
import com.calbedor.mainlib.common.helper.PluginDataHelper;
import com.calbedor.mainlib.common.util.IntentHelper;

import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginUtil {
    private final static String SCHEME = "package";
    /**
     * True only if the provider returns JSON with returncode 0, a result object and highpic equal
     * to "1"; an empty reply gives false, and a JSON error, including a missing returncode read by
     * getInt, is caught and also gives false.
     */
    public static boolean getSettingHighPicture() {
        boolean transHighPicture = false;
        String userSettingAuth = "content://com.calbedor.plugin.setting.data.settings/getsettingsvalue";
        Uri uri = Uri.parse(userSettingAuth).buildUpon().build();
        String jsonStr = PluginDataHelper.getData(uri);
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject root = new JSONObject(jsonStr);
                if (root.getInt("returncode") == 0 && root.has("result")) {
                    String value = root.getJSONObject("result").optString("highpic");
                    if ("1".equals(value)) {
                        transHighPicture = true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return transHighPicture;
    }

    /**
     * 跳转至应用详情页
     */
    public static void gotoAppDetailSettingIntent(Context context){
        Intent intent = new Intent();
        // NEW_TASK lets the settings screen start even when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 9 the app details action with a package: URI names this app; the older branch
        // targets the settings app's InstalledAppDetails class and passes the package name as an
        // extra.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts(SCHEME, context.getPackageName(), null));
        }else if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO){
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        IntentHelper.startActivity(context,intent);
    }

    /**
     * 打开GPS
     */
    public static void openGPS(Activity activity){
        Intent gps = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        IntentHelper.startActivityForResult(activity,gps,0);
    }

    public static boolean checkGPS(Context context){
        // Checks only that ACCESS_FINE_LOCATION is granted, not whether location is switched on.
        return AHPermission.hasPermissions(context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
    }

    public static void resetViewPager(FragmentActivity activity) {
        try {
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            List<Fragment> list = supportFragmentManager.getFragments();
            for (int i=0; i<list.size(); i++) {
                // Each fragment is removed in its own transaction that runs at once; allowing
                // state loss lets this work after the activity's state is saved, and any Throwable
                // is printed rather than thrown.
                supportFragmentManager.beginTransaction().remove(list.get(i)).commitNowAllowingStateLoss();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * True with the given chance in percent (0 to 100), e.g. to put a user into a test group.
     */
    public static boolean isPossible(int percent) {
        // nextInt(100) yields 0 to 99, so percent 30 is true for 30 of the 100 values; 0 or less
        // is never true and 100 or more always is.
        return new Random().nextInt(100) < percent;
    }
}
