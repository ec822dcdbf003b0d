/*
 * Reads connectivity from ConnectivityManager's active network, finds this host's IPv4 address by
 * walking the network interfaces, and opens the wireless settings screen. A null context never
 * throws: the checks report false and the settings call does nothing.
 */
package com.calbedor.main.car.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.calbedor.mainlib.core.AHBaseApplication;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Network state of the device: connected, Wi-Fi, this host's address, the settings screen.
 */
public class NetUtil {

    public static boolean CheckNetState() {
        // Uses the application context, so it can be called from places that hold no Context.
        return CheckNetState(AHBaseApplication.getContext());
    }

    /** True when the device has a connected network. */
    public static boolean CheckNetState(Context context) {
        NetworkInfo info = activeNetwork(context);
        // No active network, or a null context or null manager, counts as disconnected.
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Wi-Fi is checked by the legacy network type of the active network; a connected mobile
        // network returns false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The first IPv4 address of this host that is no loopback, or "". */
    public static String getHostIp() {
        try {
            // Interfaces and addresses are taken in the order the system lists them, so with
            // several networks the first match wins. If there are no interfaces,
            // getNetworkInterfaces can return null, and the resulting exception is caught below.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e("NetUtil", "getHostIp: " + e);
        }
        // Also reached when no interface has a matching address.
        return "";
    }

    /** Opens the system's network settings. */
    public static void goToSetting(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Shared by both checks above.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
