package com.calbedor.mainlib.common.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.calbedor.mainlib.common.skin.ISkinUIObserver;
import com.calbedor.mainlib.core.AHBaseApplication;

/**
 * Replacement for mainlib's base fragment: follows the app's skin while created (calls
 * {@link #onSkinChangedFragment()}), fills its static texts once its activity exists
 * ({@link #fillStaticUIData()}), and keeps the page-view label and whether page views are on.
 */
public class BaseFragment extends Fragment implements ISkinUIObserver {

    private String mPvLabel;

    private boolean mPvEnabled = true;

    private boolean mPvBegun;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AHBaseApplication app = AHBaseApplication.getInstance();
        if (app != null) {
            app.getAtSkinObserable().registered(this);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fillStaticUIData();
    }

    @Override
    public void onDestroy() {
        AHBaseApplication app = AHBaseApplication.getInstance();
        if (app != null) {
            app.getAtSkinObserable().unregistered(this);
        }
        super.onDestroy();
    }

    @Override
    public void onSkinChanged() {
        onSkinChangedFragment();
    }

    public void onSkinChangedFragment() {
    }

    public void fillStaticUIData() {
    }

    /** Reloads the fragment's data; the pages that reload override it. */
    public void refreshDataFragment() {
    }

    /** Whether the fragment shows to the user (added, visible and its menu visible). */
    public boolean isMenuVisable() {
        return isAdded() && isVisible() && isMenuVisible();
    }

    public void setPvLabel(String pvLabel) {
        mPvLabel = pvLabel;
        mPvBegun = mPvEnabled;
    }

    public String getPvLabel() {
        return mPvLabel;
    }

    public void setPvEnabled(boolean enabled) {
        mPvEnabled = enabled;
    }

    public boolean isPvEnabled() {
        return mPvEnabled;
    }

    public void endPv() {
        mPvBegun = false;
    }

    public boolean isPvBegun() {
        return mPvBegun;
    }
}
