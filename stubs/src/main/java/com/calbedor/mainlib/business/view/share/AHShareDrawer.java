package com.calbedor.mainlib.business.view.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.AttributeSet;

import com.calbedor.ahshare.AHBaseShare;
import com.calbedor.ahshare.AHBaseShareDrawer;

/** Stand-in for mainlib's share drawer: the share library's drawer, sharing with {@link AHShare}. */
public class AHShareDrawer extends AHBaseShareDrawer {

    private boolean mShowAD;

    public AHShareDrawer(Context context) {
        super(context);
    }

    public AHShareDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected AHBaseShare newShare() {
        return new AHShare(getContext() instanceof Activity ? (Activity) getContext() : null);
    }

    /** No ads here: the ad view stays empty either way. */
    public void showADView() {
        mShowAD = true;
    }

    public void hideADView() {
        mShowAD = false;
    }

    /** No share app was started, so no result is awaited. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
