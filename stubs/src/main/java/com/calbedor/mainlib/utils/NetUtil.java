package com.calbedor.mainlib.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.calbedor.net.AHNetConfigs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Replacement for mainlib's network helper: whether (and how) the device is connected (commonlib's
 * tools), and the plain GET that the library's lists (brands, series, specs) load with, through
 * {@link AHNetConfigs#mapUrl(String)} on a background thread.
 */
public class NetUtil {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "mainlib-fetch");
        thread.setDaemon(true);
        return thread;
    });

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Told on the main thread with the body, or null when the fetch failed. */
    public interface FetchCallback {
        void onFetched(byte[] body);
    }

    public static byte[] fetch(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(AHNetConfigs.mapUrl(url)).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(15000);
        try (InputStream in = conn.getInputStream()) {
            if (conn.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            conn.disconnect();
        }
    }

    public static void fetchAsync(String url, FetchCallback callback) {
        EXECUTOR.execute(() -> {
            byte[] body;
            try {
                body = fetch(url);
            } catch (IOException | RuntimeException e) {
                body = null;
            }
            byte[] result = body;
            MAIN.post(() -> callback.onFetched(result));
        });
    }

    /** Connection state: commonlib's tools (on the plug-in's context). */
    public static boolean CheckNetState() {
        return com.calbedor.commonlib.tools.NetUtil.CheckNetState();
    }

    public static boolean isWifi() {
        return com.calbedor.commonlib.tools.NetUtil.isWifi();
    }

    /** "WIFI", "MOBILE" or "NONE". */
    public static String getNetworkMode() {
        return !CheckNetState() ? "NONE" : isWifi() ? "WIFI" : "MOBILE";
    }

    /** Opens the system's network settings. */
    public static void goToSetting(Activity activity) {
        com.calbedor.commonlib.tools.NetUtil.goToSetting(activity);
    }
}
