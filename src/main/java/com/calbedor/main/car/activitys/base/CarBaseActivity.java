/*
 * Abstract base for car activities that adds nothing to BaseActivity; onResume only calls through.
 */
package com.calbedor.main.car.activitys.base;

import com.calbedor.mainlib.core.BaseActivity;

public abstract class CarBaseActivity extends BaseActivity {



    @Override
    public void onResume() {
        super.onResume();
    }
}
