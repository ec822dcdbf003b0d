package com.calbedor.commontools.android.graphics;

import android.graphics.Bitmap;

/**
 * Replacement for the maker's commontools bitmap creation: android.graphics.Bitmap.
 */
public class AHBitmap {

    public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }
}
