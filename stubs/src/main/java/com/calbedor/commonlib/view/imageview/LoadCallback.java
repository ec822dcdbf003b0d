package com.calbedor.commonlib.view.imageview;

import android.net.Uri;
import android.view.View;

/**
 * Replacement for the maker's commonlib image load callback of a picture view.
 */
public interface LoadCallback<T, A> {
    void onSuccess(Uri uri, View view, T info, A animatable);

    void onFailure(Uri uri, View view, Throwable throwable);
}
