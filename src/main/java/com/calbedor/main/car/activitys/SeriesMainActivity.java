/*
 * Hosts a single SeriesSummaryFragment for one car series and routes lifecycle and key events to
 * it. onCreate can first rewrite the intent's extras from a deep-link URI in handleSchemaJump. It
 * then reads the area id, series id, option and page index from those extras and passes them to
 * the fragment as arguments. Every forwarding method casts mBaseFragment to SeriesSummaryFragment.
 * The activity also exposes a full-screen video container and a shadow view that the fragment can
 * use.
 */
package com.calbedor.main.car.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.base.CarBaseFragmentActivity;
import com.calbedor.main.car.bean.SeriesEntity;
import com.calbedor.main.car.fragment.clueinfo.ClueConditionUtil;
import com.calbedor.main.car.fragment.seriessummary.SeriesSummaryFragment;
import com.calbedor.main.car.util.StringHelper;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.view.BaseFragment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SeriesMainActivity extends CarBaseFragmentActivity {

    /**
     * Deep-link path that, together with host "car", marks a series-page URI.
     */
    private static final String KEY_PATH_SERIES_MAIN = "/seriesmain";

    public static final String TAG = SeriesMainActivity.class.getSimpleName();

    /**
     * Always assigned a SeriesSummaryFragment in onCreate; onNewIntent, onActivityResult,
     * onBackPressed and onKeyDown all depend on that type.
     */
    private BaseFragment mBaseFragment;    //当前在显示的Fragment

    private FrameLayout vScreenLayout;  //视屏全屏容器

    public static final String ADVERT_AREA_ID = "advertid";
    public static final String KEY_PARAM_SERIES_ID = "seriesid"; //车系
    public static final String KEY_PARAM_SERIES_VIEWPAGER_INDEX = "positionid"; //初始显示的页面位置
    public static final String KEY_PARAM_OPTION = "option";//带tab的页面，默认跳转tab

    private int mAreaId;
    private int mSeriesId;
    private int mOption;
    private SeriesEntity mSeriesEntity;

    private View vShadow;

    /**
     * Does nothing until onCreate has looked up the shadow view.
     */
    public void showShadow(boolean showOrHide) {
        if (vShadow != null) {
            vShadow.setVisibility(showOrHide ? View.VISIBLE : View.GONE);
        }
    }

    public SeriesMainActivity() {
        super();
    }

    /**
     * When isFinish is true, context must be an Activity, otherwise the cast throws a
     * ClassCastException after the new screen has already been started.
     */
    public static void invoke(Context context, int seriesId, boolean isFinish, int option) {
        Intent intent = new Intent();
        intent.putExtra(KEY_PARAM_SERIES_ID, seriesId);
        intent.putExtra(KEY_PARAM_OPTION, option);
        intent.setClass(context, SeriesMainActivity.class);
        IntentHelper.startActivity(context, intent);
        if (isFinish) {
            ((Activity)context).finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null drops any saved state, so the fragment below is always created fresh rather
        // than restored.
        super.onCreate(null);
        setMiuiNotchBar();
        setContentView(R.layout.car_over_view_layout);
        ClueConditionUtil.handlerClueSpData();
        Intent intent = getIntent();
        Uri data = intent.getData();
        // Has to run before the extras are read below, because it writes the URI's query values
        // into this same intent.
        if (data != null) {
            handleSchemaJump();
        }

        mAreaId = intent.getIntExtra(ADVERT_AREA_ID, 0);
        mSeriesId = intent.getIntExtra(KEY_PARAM_SERIES_ID, 0);
        mOption = intent.getIntExtra(KEY_PARAM_OPTION, 0);

        mBaseFragment = new SeriesSummaryFragment();
        Bundle bundle = new Bundle();
        // The int is stored boxed as a Serializable Integer, unlike the other values, which are
        // stored with putInt.
        bundle.putSerializable(ADVERT_AREA_ID, mAreaId);
        bundle.putInt(KEY_PARAM_SERIES_ID, mSeriesId);
        bundle.putInt(KEY_PARAM_OPTION, mOption);
        bundle.putInt(KEY_PARAM_SERIES_VIEWPAGER_INDEX, intent.getIntExtra(KEY_PARAM_SERIES_VIEWPAGER_INDEX, 0));

        mBaseFragment.setArguments(bundle);

        // replace swaps out whatever is already in container_layout, so the page holds one summary
        // fragment at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_layout, mBaseFragment).commit();

        vScreenLayout = (FrameLayout)findViewById(R.id.full_screen_video_layout);
        vShadow = findViewById(R.id.shadow);

    }

    /**
     * 用于适配刘海屏
     */
    private void setMiuiNotchBar() {
        // getIdentifier returns 0 when the system has no "notch_height" dimen, and in that case no
        // flag is added.
        int resourceId = getResources().getIdentifier("notch_height", "dimen", "android");
        if (resourceId > 0) {
            int flag = 0x00000100;
            try {
                // The method is looked up by reflection, so this code still compiles where Window
                // has no such method. Any lookup or invoke failure is swallowed and the window
                // keeps its flags.
                Method method = Window.class.getMethod("addExtraFlags", int.class);
                method.invoke(getWindow(), flag);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns null if called before onCreate has found the layout.
     */
    public View getFullScreenView() {
        return vScreenLayout;
    }

    /**
     * The series this page shows, for the overview fragment: one entity per page, holding the id
     * from the intent; the fragment fills in the name once the summary has loaded.
     */
    public SeriesEntity getSeriesEntity() {
        if (mSeriesEntity == null) {
            mSeriesEntity = new SeriesEntity();
            mSeriesEntity.setSeriesId(mSeriesId);
        }
        return mSeriesEntity;
    }

    private void handleSchemaJump() {
        Intent intent = getIntent();
        Uri data = intent.getData();
        if (data != null && data.getHost() != null) {
            String seriesIdKey = "";
            // Only a URI with host "car" and path "/seriesmain" sets the refresh flags and
            // supplies a series id. data.getPath() is dereferenced without a null check.
            if (data.getHost().equals("car") && data.getPath().equals(KEY_PATH_SERIES_MAIN)) {
                initOnStart();
                seriesIdKey = data.getQueryParameter(KEY_PARAM_SERIES_ID);
            }
            String areaId = data.getQueryParameter(ADVERT_AREA_ID);
            if (!TextUtils.isEmpty(areaId)) {
                intent.putExtra(ADVERT_AREA_ID, StringHelper.getInt(areaId, 0));
            }
            String pageindex = data.getQueryParameter(KEY_PARAM_SERIES_VIEWPAGER_INDEX);
            if (!TextUtils.isEmpty(pageindex)) {
                intent.putExtra(KEY_PARAM_SERIES_VIEWPAGER_INDEX, StringHelper.getInt(pageindex, 0));
            }

            String option = data.getQueryParameter(KEY_PARAM_OPTION);
            if (!TextUtils.isEmpty(option)) {
                intent.putExtra(KEY_PARAM_OPTION,
                        StringHelper.getInt(option, 0));
            }

            // Runs for every URI that has a host, so it overwrites any series-id extra, even when
            // the host and path check above failed and seriesIdKey stayed empty.
            intent.putExtra(KEY_PARAM_SERIES_ID, StringHelper.getInt(seriesIdKey, 0));

        }

    }

    @Override
    public void onSkinChangedFragmentActivity() {

    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Reached only from the matching deep link. It sets three refresh flags through SpHelper so
     * that the comment, club and topic screens reload.
     */
    private void initOnStart() {

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        SpHelper.saveCommentReplyRefresh(true);
        SpHelper.saveClubReplyRefresh(true);
        SpHelper.saveMyTopicRefresh(true);

    }

    @Override
    protected void onDestroy() {
        // Requests a collection and finalization before the base teardown. Both calls are only
        // hints to the runtime.
        System.gc();
        System.runFinalization();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Hands the new intent to the fragment. The activity does not call setIntent, so
        // getIntent() here still returns the original intent.
        if (mBaseFragment != null) {
            SeriesSummaryFragment fragmentB = (SeriesSummaryFragment)mBaseFragment;
            fragmentB.onNewIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mBaseFragment != null) {
            SeriesSummaryFragment fragmentB = (SeriesSummaryFragment)mBaseFragment;
            fragmentB.onActivityResult( requestCode,resultCode,data);
        }
    }

    @Override
    protected List<String> onAddPlugins() {
        // Module names returned to the base class through the onAddPlugins override.
        List<String> plugins = new ArrayList<String>();
        plugins.add("com.calbedor.main.article");
        plugins.add("com.calbedor.main.club");
        plugins.add("com.calbedor.main.car.dealer");
        plugins.add("com.calbedor.plugin.quality");
        plugins.add("com.calbedor.plugin.koubei");
        plugins.add("com.calbedor.plugin.assistant");

        return plugins;
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance at the back press. The default back behaviour runs
        // only when tryInterceptBackPressed returns false.
        SeriesSummaryFragment fragmentB = (SeriesSummaryFragment)mBaseFragment;
        if (!fragmentB.tryInterceptBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SeriesSummaryFragment fragmentB = (SeriesSummaryFragment)mBaseFragment;
            // Returning true consumes the back key here, so super.onKeyDown does not see it.
            if (fragmentB.onKeyDownBack()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

}
