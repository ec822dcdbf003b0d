package com.calbedor.mainlib.core;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;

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

    /** The page-view parameters the page made with its label; the page view begins with them on resume. */
    protected UmsParams mPvParams;

    private final PageSupport mPage = new PageSupport();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageSupport.fade(this, activityAnimationStyle == 1);
        PageSupport.observeSkin(this, true);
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
        PageSupport.fade(this, activityAnimationStyle == 1);
    }

    public void setPvEnabled(boolean enabled) {
        mPage.mPvEnabled = enabled;
    }

    public boolean isPvEnabled() {
        return mPage.mPvEnabled;
    }

    @Override
    protected void onDestroy() {
        PageSupport.observeSkin(this, false);
        super.onDestroy();
    }

    @Override
    public void onSkinChanged() {
        onSkinChangedActivity();
    }

    public void onSkinChangedActivity() {
    }

    public void setPvLabel(String pvLabel) {
        mPage.mPvLabel = pvLabel;
    }

    public String getPvLabel() {
        return mPage.mPvLabel;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPage.beginPv(mPvParams);
    }

    @Override
    protected void onPause() {
        mPage.endPv();
        super.onPause();
    }
}
