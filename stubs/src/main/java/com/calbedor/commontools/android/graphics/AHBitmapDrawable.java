package com.calbedor.commontools.android.graphics;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * Replacement for the maker's commontools bitmap drawable: android's BitmapDrawable.
 */
public class AHBitmapDrawable extends BitmapDrawable {

    public AHBitmapDrawable(Resources resources, Bitmap bitmap) {
        super(resources, bitmap);
    }

    public AHBitmapDrawable(Bitmap bitmap) {
        super(null, bitmap);
    }
}
