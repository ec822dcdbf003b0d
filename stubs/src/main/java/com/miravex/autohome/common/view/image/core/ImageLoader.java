package com.miravex.autohome.common.view.image.core;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureHelper;
import com.calbedor.commonlib.view.imageview.BitmapLoadListener;
import com.miravex.autohome.common.view.image.core.assist.FailReason;
import com.miravex.autohome.common.view.image.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Replacement for the maker's old image loader: shows the image at a URL in an image view,
 * fetched through {@link AHPictureHelper} (HTTP on a background thread, disk and memory cache).
 */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    private final Map<ImageView, String> mPending = new WeakHashMap<>();
    private final DiskCache mDiskCache = new DiskCache();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void displayImage(String url, ImageView view) {
        displayImage(url, view, null, null);
    }

    public void displayImage(String url, ImageView view, ImageLoadingListener listener) {
        displayImage(url, view, null, listener);
    }

    /** Shows the image in the view (a later call for the same view wins); options are not read. */
    public void displayImage(final String url, final ImageView view, AHDisplayOptions options,
                             final ImageLoadingListener listener) {
        mPending.put(view, url);
        if (listener != null) {
            listener.onLoadingStarted(url, view);
        }
        AHPictureHelper.getInstance().loadBitmap(url, new BitmapLoadListener() {
            @Override
            public void onSuccess(String loaded, Bitmap bitmap) {
                if (loaded.equals(mPending.get(view))) {
                    view.setImageBitmap(bitmap);
                    if (listener != null) {
                        listener.onLoadingComplete(loaded, view, bitmap);
                    }
                } else if (listener != null) {
                    listener.onLoadingCancelled(loaded, view);
                }
            }

            @Override
            public void onFailure(String failed, Throwable throwable) {
                if (listener != null) {
                    listener.onLoadingFailed(failed, view, new FailReason(throwable));
                }
            }
        });
    }

    public DiskCache getDiskCache() {
        return mDiskCache;
    }

    /** The loader's disk cache of fetched images. */
    public static class DiskCache {
        public File get(String url) {
            return AHPictureHelper.getInstance().getFromCache(url);
        }
    }
}
