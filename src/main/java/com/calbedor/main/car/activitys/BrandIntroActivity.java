/*
 * Hosts a brand introduction screen. invoke packs the brand id and name into intent extras and
 * starts the activity. onCreate places a BrandIntroFragment in the container layout on first
 * creation only.
 */
package com.calbedor.main.car.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calbedor.main.car.R;
import com.calbedor.main.car.fragment.BrandIntroFragment;
import com.calbedor.mainlib.core.BaseFragmentActivity;

public class BrandIntroActivity extends BaseFragmentActivity {

    /**
     * Extras go in under the literal keys "brandid" and "brandname", so any reader of this intent
     * must use the same strings.
     */
    public static void invoke(Context context, String brandid, String brandname) {
        Intent intent = new Intent();
        intent.putExtra("brandid", brandid);
        intent.putExtra("brandname", brandname);
        intent.setClass(context, BrandIntroActivity.class);
        context.startActivity(intent);
        context.sendBroadcast(new Intent());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_brand_intro);
        // A new fragment is added only on first creation; after recreation the restored one is
        // kept in the container.
        if (bundle == null) {
            BrandIntroFragment fragment = new BrandIntroFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_layout, fragment)
                    .commit();
        }
    }

    public void onSkinChangedFragmentActivity() {
    }
}
