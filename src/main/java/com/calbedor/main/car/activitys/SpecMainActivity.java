/*
 * Hosts a single SpecSummaryFragment in a container and passes activity results, new intents and
 * the back key on to it. When the intent carries a car/specmain URI, its query values are first
 * copied into intent extras, with the numeric ones parsed. This means the fragment sees the same
 * extras whether the page was opened by URI or by invoke. onCreate passes null to super.onCreate,
 * so no saved fragment state is restored and a new fragment fills the container each time.
 */
package com.calbedor.main.car.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.base.CarBaseFragmentActivity;
import com.calbedor.main.car.fragment.specsummary.SpecSummaryFragment;
import com.calbedor.main.car.util.StringHelper;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.view.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型综述页，承载 SpecSummaryFragment
 */
public class SpecMainActivity extends CarBaseFragmentActivity {
    private BaseFragment mFragment;
    public static final String TAG = "SpecMainActivity";
    // /car/specmain?specid=***&option=*
    private static final String KEY_HOST_SPECMAIN_NEW = "car";
    private static final String KEY_PATH_SPECMAIN_NEW = "/specmain";


    public static final String M_SPEC_SPECID_KEY = "specid";
    public static final String M_SPEC_SERIESID_KEY = "seriesid";
    public static final String M_SPEC_FROMTYPE_KEY = "fromtype";
    public static final String M_SPEC_SHOW_SUMMARY_KEY = "hassummaryconfig";
    public static final String KEY_PARAM_OPTION = "option";
    public static final String M_SPEC_SERIESNAME_KEY = "seriesname";
    public static final String M_SPEC_SPECNAME_KEY = "specname";
    //协议增加城市相关字段
    public static final String M_SPEC_CITYID_KEY = "cityid";
    public static final String M_SPEC_CITYNAME_KEY = "cityname";
    public static final String M_SPEC_PROID_KEY = "proid";
    public static final String M_SPEC_PRONAME_KEY = "proname";

    /**
     * Starts the page with only a spec id; when isFinishTop is true the context must be an
     * Activity, because it is cast to one and finished after the start call.
     */
    public static void invoke(Context context, int specid, boolean isFinishTop) {
        Intent intent = new Intent();
        intent.putExtra(M_SPEC_SPECID_KEY, specid);
        intent.setClass(context, SpecMainActivity.class);
        IntentHelper.startActivity(context, intent);
        if (isFinishTop) {
            ((Activity) context).finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null drops the saved instance state, so previously added fragments are not
        // recreated next to the new one.
        super.onCreate(null);

        // The URI values are written into extras before the fragment is created and committed.
        if (getIntent() != null && getIntent().getData() != null) {
            handleSchemaJump();
        }
        setContentView(R.layout.car_over_view_layout);
        mFragment = new SpecSummaryFragment();
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction()
                .replace(R.id.container_layout, mFragment);

        mFragmentTransaction.commit();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 处理schema跳转
     */
    private void handleSchemaJump() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        String host = null;
        String path = null;
        if (uri != null && uri.getHost() != null) {
            host = uri.getHost();
            path = uri.getPath();
        }
        // Only a host of exactly "car" with the path "/specmain" is handled; any other URI leaves
        // the intent unchanged.
        if (host != null && path != null && host.equals(KEY_HOST_SPECMAIN_NEW) && path.equals(KEY_PATH_SPECMAIN_NEW)) {
            handlerSchemeSpecMain(intent, uri);
        }
    }


    private void handlerSchemeSpecMain(Intent intent, Uri uri) {
        int id = 0;
        // A missing or non-numeric specid is logged and stored as 0.
        try {
            id = Integer.parseInt(uri.getQueryParameter(M_SPEC_SPECID_KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        intent.putExtra(M_SPEC_SPECID_KEY, id);

        String option = uri.getQueryParameter(KEY_PARAM_OPTION);
        // option and fromtype are added only when present, converted by StringHelper.getInt with 0
        // as the fallback.
        if (!TextUtils.isEmpty(option)) {
            intent.putExtra(KEY_PARAM_OPTION, StringHelper.getInt(option, 0));
        }
        String fromtype = uri.getQueryParameter(M_SPEC_FROMTYPE_KEY);
        if (!TextUtils.isEmpty(fromtype)) {
            intent.putExtra(M_SPEC_FROMTYPE_KEY, StringHelper.getInt(fromtype, 0));
            int proid = 0;
            int cityid = 0;
            String proname = "";
            String cityname = "";
            // Province and city are read only when fromtype is given; a missing or bad number
            // stops the parsing here, leaving the later values at their defaults.
            try {
                proid = Integer.parseInt(uri.getQueryParameter(M_SPEC_PROID_KEY));
                proname = uri.getQueryParameter(M_SPEC_PRONAME_KEY);
                cityid = Integer.parseInt(uri.getQueryParameter(M_SPEC_CITYID_KEY));
                cityname = uri.getQueryParameter(M_SPEC_CITYNAME_KEY);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // All four values must be valid or none is added; for example
            // proid=1&proname=A&cityid=2 with no cityname adds no region extras.
            if (proid != 0 && !TextUtils.isEmpty(proname) && cityid != 0 && !TextUtils.isEmpty(cityname)) {
                intent.putExtra(M_SPEC_PROID_KEY, proid);
                intent.putExtra(M_SPEC_PRONAME_KEY, proname);
                intent.putExtra(M_SPEC_CITYID_KEY, cityid);
                intent.putExtra(M_SPEC_CITYNAME_KEY, cityname);
            }

        }
    }

    public void onSkinChangedFragmentActivity() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // mFragment is assigned only in onCreate, and always as a SpecSummaryFragment, so this
        // cast holds.
        if (mFragment != null) {
            ((SpecSummaryFragment) mFragment).onNewIntent(intent);
        }
    }

    protected List<String> onAddPlugins() {
        // Returns the package names of two plugins for this page.
        List<String> list = new ArrayList<String>();
        list.add("com.calbedor.plugin.koubei");
        list.add("com.calbedor.plugin.assistant");
        return list;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed when the fragment's onKeyDownBack returns true; every other key, and a
        // back press the fragment does not handle, goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && ((SpecSummaryFragment) mFragment).onKeyDownBack()) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
