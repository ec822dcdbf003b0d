/*
 * Base fragment activity that asks CarBackgroundUtils for an Intent to restore on each resume and
 * launches it through IntentHelper when one is returned; on destroy it removes itself from
 * CarBackgroundUtils.
 */
package com.calbedor.main.car.activitys.base;

import android.content.Intent;

import com.calbedor.main.car.util.CarBackgroundUtils;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.core.BaseFragmentActivity;

public abstract class CarBaseFragmentActivity extends BaseFragmentActivity {

    @Override
    public void onResume() {
        super.onResume();

        Intent intent = CarBackgroundUtils.getInstance().onRestore(this);
        if (intent != null)
            IntentHelper.invokeActivity(this, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        CarBackgroundUtils.getInstance().remove(this);
    }
}
