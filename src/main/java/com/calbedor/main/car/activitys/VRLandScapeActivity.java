/*
 * Hosts a VR view owned by the CarSeriesSpecPicVRFull singleton in a full-screen activity. The
 * view is borrowed in onCreate and given back through restoreView in onDestroy. Resume, pause,
 * new-intent, back and activity-result callbacks are forwarded to the singleton, which keeps the
 * page state between activity instances. An EventBus subscription lets other code close the
 * activity with RESULT_OK.
 */
package com.calbedor.main.car.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.calbedor.aheventbus.EventBus;
import com.calbedor.aheventbus.Subscribe;
import com.calbedor.main.car.activitys.base.CarBaseFragmentActivity;
import com.calbedor.main.car.bean.DataChangeEvent;
import com.calbedor.main.car.fragment.CarSeriesSpecPicVRFull;

public class VRLandScapeActivity extends CarBaseFragmentActivity {

    private final static String TAG = "VRLandScapeActivity";
    @Override
    public void onSkinChangedFragmentActivity() {

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View vrView=CarSeriesSpecPicVRFull.getInstance().getVRView(VRLandScapeActivity.this);
        // With no view to show, the singleton's flags are reset through ResetBoolean and the
        // activity closes at once.
        if(vrView==null){
            CarSeriesSpecPicVRFull.getInstance().ResetBoolean();
            finish();
        }
        else {
            vrView.setVisibility(View.VISIBLE);
            setContentView(vrView);
            EventBus.getDefault().register(this);
            // The page URL is loaded only on first use, so a view that already loaded keeps its
            // content when shown again.
            if(!CarSeriesSpecPicVRFull.getInstance().isLoaded()){
                CarSeriesSpecPicVRFull.getInstance().initLoadUrl();
            }

        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
        // The hide flags are applied every time the window gains focus, not only at creation.
        if(hasFocus){
            hideSystemUI();
        }
    }

    private void hideSystemUI(){
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                 | View.SYSTEM_UI_FLAG_FULLSCREEN
                 | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }

    @Subscribe
    public void onEventMainThread(DataChangeEvent eventBusWrapper) {
        // Only event code 101 is acted on; any other code is ignored.
        switch (eventBusWrapper.getEvent()) {
            case 101:
                onFinish();
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CarSeriesSpecPicVRFull.getInstance().onNewIntent(intent);
    }

    @Override
    public void onBackPressed(){
        // super is not called, so the back key does not close the activity by itself; the
        // singleton handles it.
        CarSeriesSpecPicVRFull.getInstance().onBack();
    }

    private void onFinish(){
        this.setResult(Activity.RESULT_OK);
        this.finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {

        EventBus.getDefault().unregister(this);

        CarSeriesSpecPicVRFull.getInstance().restoreView();
        Log.d(TAG, "onDestroy: ");
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        CarSeriesSpecPicVRFull.getInstance().onResumeWebView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CarSeriesSpecPicVRFull.getInstance().onPauseWebView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CarSeriesSpecPicVRFull.getInstance().onActivityResult(VRLandScapeActivity.this,requestCode,resultCode,data);
    }
}
