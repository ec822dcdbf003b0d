package com.calbedor.mainlib.core;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.common.skin.ISkinUIObserver;

import java.util.List;

/**
 * Replacement for mainlib's base fragment activity: lets a fragment take the back key first
 * ({@link OnBackPressedListener}), follows the app's skin while it lives (calls
 * {@link #onSkinChangedFragmentActivity()}) and keeps the page-view label, parameters and state
 * (the page view runs while the page is in front).
 */
public class BaseFragmentActivity extends FragmentActivity implements ISkinUIObserver {

    /** Set before onCreate: 1 opens and closes the page with a fade (instead of the default). */
    protected int activityAnimationStyle;

    /** Set before onCreate: false when the page runs its own open animation instead of the style's. */
    protected boolean defaultAnimationEnable = true;

    /** True once the page's views exist (after onCreate). */
    protected boolean isViewCreated;

    protected OnBackPressedListener mOnBackPressedListener;

    /** The page-view parameters the page made with its label; the page view begins with them on resume. */
    protected UmsParams mBaseParams;

    private final PageSupport mPage = new PageSupport();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageSupport.fade(this, defaultAnimationEnable && activityAnimationStyle == 1);
        PageSupport.observeSkin(this, true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        isViewCreated = true;
        getWindow().getDecorView().setBackgroundColor(getRootViewBackgroundColor());
    }

    /** The window's background behind the page. */
    protected int getRootViewBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public void finish() {
        super.finish();
        PageSupport.fade(this, defaultAnimationEnable && activityAnimationStyle == 1);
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

    /**
     * The plug-ins (package names) the page wants loaded before it opens them; the host loads
     * plug-ins, and this one has none to load.
     */
    protected List<String> onAddPlugins() {
        return null;
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        mOnBackPressedListener = listener;
    }

    @Override
    public void onBackPressed() {
        if (mOnBackPressedListener != null && mOnBackPressedListener.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onSkinChanged() {
        onSkinChangedFragmentActivity();
    }

    public void onSkinChangedFragmentActivity() {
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
        beginPv(mBaseParams);
    }

    @Override
    protected void onPause() {
        endPv();
        super.onPause();
    }

    /** Begins the page view of the label with these parameters (when page views are on). */
    public void beginPv(UmsParams params) {
        mPage.beginPv(params);
    }

    /** Ends the running page view; reports are the analytics stand-in's. */
    public void endPv() {
        mPage.endPv();
    }

    public boolean isPvBegun() {
        return mPage.mPvBegun;
    }
}
