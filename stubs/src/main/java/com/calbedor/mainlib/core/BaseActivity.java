package com.calbedor.mainlib.core;

import android.app.Activity;
import android.os.Bundle;

import com.calbedor.mainlib.common.skin.ISkinUIObserver;

/**
 * Replacement for mainlib's base activity: follows the app's skin while it lives (calls
 * {@link #onSkinChangedActivity()} on a change) and keeps the page-view label.
 */
public class BaseActivity extends Activity implements ISkinUIObserver {

    private String mPvLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AHBaseApplication app = AHBaseApplication.getInstance();
        if (app != null) {
            app.getAtSkinObserable().registered(this);
        }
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
}
