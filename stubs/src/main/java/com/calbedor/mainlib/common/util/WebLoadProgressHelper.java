package com.calbedor.mainlib.common.util;

import android.view.View;

/**
 * Replacement for mainlib's page-load progress helper: follows a page's load (started, progress,
 * error, finished), redraws the view showing the progress, and tells the caller's callback when
 * the load starts and ends, and whether it ended in an error.
 */
public class WebLoadProgressHelper {

    /** The load started or ended; {@code error}: it ended in an error. */
    public interface Callback {
        void onCallback(boolean error);
    }

    private final View mView;
    private int mProgress = 100;
    private boolean mError;

    public WebLoadProgressHelper(View view) {
        mView = view;
    }

    public int getProgress() {
        return mProgress;
    }

    public void onPageStarted(String url, boolean error, Callback callback) {
        onPageStarted(error, callback);
    }

    public void onPageStarted(boolean error, Callback callback) {
        mError = error;
        setProgress(0);
        if (callback != null) {
            callback.onCallback(mError);
        }
    }

    public void onProgressChanged(int progress) {
        setProgress(progress);
    }

    public void onReceivedError() {
        mError = true;
    }

    public void onReceivedError(String failingUrl) {
        onReceivedError();
    }

    public void onPageFinished(Callback callback) {
        setProgress(100);
        if (callback != null) {
            callback.onCallback(mError);
        }
    }

    public void onDestory() {
        mError = false;
    }

    private void setProgress(int progress) {
        mProgress = progress;
        mView.invalidate();
    }
}
