package com.calbedor.mainlib.business.third.login;

import android.app.Activity;
import android.content.Intent;

/** Stand-in for mainlib's third-party sign-in controller: no third-party sign-in runs here. */
public class ThirdController {

    private static final ThirdController INSTANCE = new ThirdController();

    public static ThirdController getInstance() {
        return INSTANCE;
    }

    /** No third-party sign-in was started, so no result is awaited. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
