package com.miravex.autohome.common.view.image.core.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.miravex.autohome.common.view.image.core.assist.FailReason;

/**
 * Replacement for the maker's image loader listener whose callbacks do nothing until overridden.
 */
public class SimpleImageLoadingListener implements ImageLoadingListener {

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }
}
