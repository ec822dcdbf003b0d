package com.calbedor.mainlib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Replacement for mainlib's image helper: a new file name for a saved picture. */
public class ImageUtils {

    public static String getImageName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
    }
}
