/*
 * Hosts the car filter screen in a single CarFilterFragment. A launch URI with host "car" and a
 * path containing "conditionselectcar" has its fromtype and condition query parameters copied into
 * the activity's own intent extras before the fragment is set up, so later reads of getIntent()
 * see them as plain extras. Activity results are forwarded to the fragment, and back presses go
 * first to the base activity's back listener.
 */
package com.calbedor.main.car.activitys;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.calbedor.main.car.R;
import com.calbedor.main.car.fragment.CarFilterFragment;
import com.calbedor.mainlib.core.BaseFragmentActivity;

public class CarFilterActivity extends BaseFragmentActivity {
    private static final String KEY_HOST_CAR = "car";
    private static final String KEY_HOST_FILTER_PATH = "conditionselectcar";
    /**
     * Query parameter names, reused unchanged as the extra keys that handleSchemaJump writes.
     */
    private static final String KEY_FROM_TYPE = "fromtype";
    private static final String KEY_CONDITION = "condition";
    public static final String TAG = "CarActivity";

    private CarFilterFragment mCarFilterFragment;
    private FragmentManager mFragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_filteractivity_main);
        // 如果是schema跳转的话，处理一下
        Intent it = getIntent();
        Uri uri = it.getData();
        // Only a URI that has a host is parsed, which lets handleSchemaJump call host.equals
        // without its own null check.
        if (uri != null && uri.getHost() != null) {
            handleSchemaJump();
        }
        initView();

    }

    private void handleSchemaJump() {
        Intent it = getIntent();
        Uri uri = it.getData();
        String host = uri.getHost();
        if (host.equals(KEY_HOST_CAR)) {
            String path = uri.getPath();
            // Example: a URI with host car, path /conditionselectcar and query
            // fromtype=2&condition=a puts "2" and "a" into the extras. A missing parameter is
            // stored as null.
            if (path != null && path.contains(KEY_HOST_FILTER_PATH)) {
                String fromtype = uri.getQueryParameter(KEY_FROM_TYPE);
                String condition = uri.getQueryParameter(KEY_CONDITION);
                getIntent().putExtra(KEY_FROM_TYPE, fromtype);
                getIntent().putExtra(KEY_CONDITION, condition);
            }
        }
    }

    private void initView() {
        initFragment();
    }

    private void initFragment() {
        mFragmentManager = getSupportFragmentManager();
        android.support.v4.app.Fragment existing =
                mFragmentManager.findFragmentById(R.id.car_filter_container);
        // After recreation the fragment manager has already restored the fragment into the
        // container. Reusing it avoids adding a second copy and keeps mCarFilterFragment pointing
        // at the one on screen.
        if (existing instanceof CarFilterFragment) {
            mCarFilterFragment = (CarFilterFragment) existing;
            return;
        }
        mCarFilterFragment = new CarFilterFragment();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.car_filter_container, mCarFilterFragment);
        transaction.setTransition(android.support.v4.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    public void onSkinChangedFragmentActivity() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mCarFilterFragment is always assigned in onCreate through initFragment, so it is set
        // before any result is delivered here.
        mCarFilterFragment.onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed() {
        // The listener kept by the base activity can consume the press by returning true;
        // otherwise the default back handling runs.
        if (mOnBackPressedListener == null
                || !mOnBackPressedListener.onBackPressed())
            super.onBackPressed();
    }

    /**
     * The parameter names do not match the extra keys: brandid is stored under "type", brandname
     * under "value" and brandspl under "name".
     */
    public static void invoke(Context context, String brandid, String brandname,
                              String brandspl) {
        Intent mIntent = new Intent(context, CarFilterActivity.class);
        mIntent.putExtra("type", brandid);
        mIntent.putExtra("value", brandname);
        mIntent.putExtra("name", brandspl);
        context.startActivity(mIntent);
    }

    public static void invoke(Context context) {
        Intent mIntent = new Intent(context, CarFilterActivity.class);
        context.startActivity(mIntent);
    }

}
