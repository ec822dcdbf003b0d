package com.calbedor.commonlib.view.imageview;

import android.graphics.Bitmap;

/**
 * Replacement for the maker's commonlib image load listener: told on the main thread.
 */
public interface BitmapLoadListener {
    void onSuccess(String url, Bitmap bitmap);

    void onFailure(String url, Throwable throwable);
}
