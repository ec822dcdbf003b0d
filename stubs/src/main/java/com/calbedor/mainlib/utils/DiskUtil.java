package com.calbedor.mainlib.utils;

import android.os.Environment;
import android.os.StatFs;

import com.calbedor.framework.core.PluginContext;

import java.io.File;

/** Replacement for mainlib's storage folders: the app's folders on external storage, made on demand. */
public class DiskUtil {

    private static final long MIN_FREE_BYTES = 10L * 1024 * 1024;

    public static boolean sdCardHaveSpace() {
        File root = SaveDir.getSDCARD();
        return root != null && new StatFs(root.getPath()).getAvailableBytes() > MIN_FREE_BYTES;
    }

    public static class SaveDir {

        public static File getSDCARD() {
            File root = PluginContext.getInstance().getContext().getExternalFilesDir(null);
            if (root == null) {
                root = new File(Environment.getExternalStorageDirectory(), "host");
            }
            return mkdirs(root);
        }

        public static File getSDCARDCarcme() {
            return mkdirs(new File(getSDCARD(), "carcme"));
        }

        public static File getSDCARDVcloudCache() {
            File root = PluginContext.getInstance().getContext().getExternalCacheDir();
            return root == null ? null : mkdirs(new File(root, "vcloud"));
        }

        public static File getROOTVcloudCache() {
            return mkdirs(new File(PluginContext.getInstance().getContext().getCacheDir(), "vcloud"));
        }

        private static File mkdirs(File dir) {
            dir.mkdirs();
            return dir;
        }
    }
}
