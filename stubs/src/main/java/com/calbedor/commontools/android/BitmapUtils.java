package com.calbedor.commontools.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Replacement for the maker's commontools bitmap tools.
 */
public class BitmapUtils {

    /** The bitmap compressed in the format and quality given and decoded again. */
    public static Bitmap compressByQuality(Bitmap bitmap, Bitmap.CompressFormat format, int quality, boolean recycle) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, quality, out);
        byte[] bytes = out.toByteArray();
        Bitmap result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (recycle && result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }
}
