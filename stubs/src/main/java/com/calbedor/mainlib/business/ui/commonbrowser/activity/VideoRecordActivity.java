package com.calbedor.mainlib.business.ui.commonbrowser.activity;

import android.app.Activity;
import android.os.Bundle;

/** Stand-in for mainlib's video recorder: no camera here, so it ends at once, cancelled. */
public class VideoRecordActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
