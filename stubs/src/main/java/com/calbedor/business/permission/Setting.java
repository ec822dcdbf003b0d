package com.calbedor.business.permission;

import android.content.Context;

/**
 * Replacement for the maker's permission library: opens the app's permission settings; the
 * come-back action runs once the settings screen has been started (the host comes straight back).
 */
public class Setting {

    private final Context mContext;
    private Action mComeback;

    Setting(Context context) {
        mContext = context;
    }

    public Setting onComeback(Action comeback) {
        mComeback = comeback;
        return this;
    }

    public void start() {
        AHPermission.openSettings(mContext);
        if (mComeback != null) {
            mComeback.onAction();
        }
    }

    /** Called when the user comes back from the settings. */
    public interface Action {
        void onAction();
    }
}
