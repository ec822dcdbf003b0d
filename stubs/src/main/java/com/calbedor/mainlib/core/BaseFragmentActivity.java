package com.calbedor.mainlib.core;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;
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

    private boolean mPvEnabled = true;

    /** True once the page's views exist (after onCreate). */
    protected boolean isViewCreated;

    protected OnBackPressedListener mOnBackPressedListener;

    /** The page-view parameters the page made with its label; the page view begins with them on resume. */
    protected UmsParams mBaseParams;

    private String mPvLabel;

    private boolean mPvBegun;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (defaultAnimationEnable && activityAnimationStyle == 1) {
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
        if (defaultAnimationEnable && activityAnimationStyle == 1) {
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
        mPvLabel = pvLabel;
    }

    public String getPvLabel() {
        return mPvLabel;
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
        if (mPvEnabled && mPvLabel != null) {
            UmsAnalytics.pvBegin(mPvLabel, params);
            mPvBegun = true;
        }
    }

    /** Ends the running page view; reports are the analytics stand-in's. */
    public void endPv() {
        if (mPvBegun) {
            UmsAnalytics.pvEnd(mPvLabel);
        }
        mPvBegun = false;
    }

    public boolean isPvBegun() {
        return mPvBegun;
    }
}
