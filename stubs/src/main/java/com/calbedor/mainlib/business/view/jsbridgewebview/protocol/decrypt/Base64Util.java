package com.calbedor.mainlib.business.view.jsbridgewebview.protocol.decrypt;

import android.util.Base64;

import com.calbedor.framework.core.PluginContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Replacement for mainlib's Base64 helper: a page's Base64 picture saved as a file. */
public class Base64Util {

    /** Writes the picture (plain Base64, or a {@code data:} URL) to the cache folder; null on failure. */
    public static File decodeBase64ToImage(String base64, String fileName) {
        if (base64 == null) {
            return null;
        }
        String data = base64.contains(",") ? base64.substring(base64.indexOf(',') + 1) : base64;
        File file = new File(PluginContext.getInstance().getContext().getCacheDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode(data, Base64.DEFAULT));
            return file;
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
