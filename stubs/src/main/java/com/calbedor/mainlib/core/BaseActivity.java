package com.calbedor.mainlib.core;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.common.skin.ISkinUIObserver;

/**
 * Replacement for mainlib's base activity: follows the app's skin while it lives (calls
 * {@link #onSkinChangedActivity()} on a change) and keeps the page-view label and parameters (the
 * page view runs while the page is in front).
 */
public class BaseActivity extends Activity implements ISkinUIObserver {

    /** Set before onCreate: 1 opens and closes the page with a fade (instead of the default). */
    protected int activityAnimationStyle;

    private boolean mPvEnabled = true;

    /** The page-view parameters the page made with its label; the page view begins with them on resume. */
    protected UmsParams mPvParams;

    private String mPvLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activityAnimationStyle == 1) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        AHBaseApplication app = AHBaseApplication.getInstance();
        if (app != null) {
            app.getAtSkinObserable().registered(this);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(getRootViewBackgroundColor());
    }

    /** The window's background behind the page. */
    protected int getRootViewBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public void finish() {
        super.finish();
        if (activityAnimationStyle == 1) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    public void setPvEnabled(boolean enabled) {
        mPvEnabled = enabled;
    }

    public boolean isPvEnabled() {
        return mPvEnabled;
    }

    @Override
    protected void onDestroy() {
        AHBaseApplication app = AHBaseApplication.getInstance();
        if (app != null) {
            app.getAtSkinObserable().unregistered(this);
        }
        super.onDestroy();
    }

    @Override
    public void onSkinChanged() {
        onSkinChangedActivity();
    }

    public void onSkinChangedActivity() {
    }

    public void setPvLabel(String pvLabel) {
        mPvLabel = pvLabel;
    }

    public String getPvLabel() {
        return mPvLabel;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPvEnabled && mPvLabel != null) {
            UmsAnalytics.pvBegin(mPvLabel, mPvParams);
        }
    }

    @Override
    protected void onPause() {
        if (mPvEnabled && mPvLabel != null) {
            UmsAnalytics.pvEnd(mPvLabel);
        }
        super.onPause();
    }
}
