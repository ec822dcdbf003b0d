/*
 * Hosts a single fragment chosen by the int code stored under TRANSIT_FROM. Callers either start
 * it with invoke or invokeDealer, which put the code and its arguments as extras, or open it by
 * URI. For a URI, handleSchemaJump turns the host, path and query parameters into those same
 * extras on the activity's own intent before onCreate reads them. onCreate maps the code to one of
 * six fragments, finishes when the code matches none of them, and adds the fragment only on a
 * fresh start.
 */
package com.calbedor.main.car.activitys;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.SeriesEntity;
import com.calbedor.main.car.fragment.CarDealerFragment;
import com.calbedor.main.car.fragment.SeriesArticleFragment;
import com.calbedor.main.car.fragment.SeriesDetailFragment;
import com.calbedor.main.car.fragment.SeriesVideoFragment;
import com.calbedor.main.car.fragment.SpecConfigFragment;
import com.calbedor.main.car.fragment.SpecVideoFragment;
import com.calbedor.mainlib.core.BaseFragmentActivity;

/**
 * CarTransitActivity
 * 汽车中转页
 */
public class CarTransitActivity extends BaseFragmentActivity {

    /**
     * These are the source codes stored under TRANSIT_FROM. onCreate handles 5, 6, 7, 9, 10 and
     * 11, and any other code, including the -1 default, finishes the activity.
     */
    public static final String TRANSIT_FROM = "TRANSIT_FROM";
    private static final int FROM_JIANGJIA = 2;
    private static final int FROM_LUNTAN = 3;
    private static final int FROM_ERSHOUCHE = 4;
    private static final int FROM_SERIES_ARTICLE = 5;
    public static final int FROM_SERIES_VIDEO = 6;
    public static final int FROM_XIANGJIE = 7;
    public static final int FROM_PEIZHI = 9;
    private static final int FROM_SPEC_VIDEO = 10;
    private static final int FROM_CAR_DEALER = 11;

    private Fragment mFragment;

    /**
     * The hosts, paths and query names are read by handleSchemaJump, and the PARAM_ names also
     * serve as the extra keys written back into the intent.
     */
    private final String  HOST_ARTICLE = "article";
    private final String  HOST_SPEC_CONFIG = "specconfig";
    private final String PATH_SERIES_NEWS = "seriesnewslist";
    private final String PATH_SERIES_VIDEO = "seriesvideolist";
    private final String PATH_SPEC_VIDEO = "specvideolist";
    private final String SPEC_SALE_BUNDLE = "SPEC_SALE_BUNDLE";
    private final String PARAM_SERIES_ID = "seriesid";
    private final String PARAM_SERIES_NAME = "seriesname";
    private final String PARAM_SPEC_ID = "specid";
    private final String PARAM_SPEC_NAME = "specname";
    private final String PARAM_FROM = "from";

    /**
     * Opens the spec config fragment (FROM_PEIZHI). The ids and names go under literal keys equal
     * to the PARAM_ values, and FROM_JIANGJIA (2) is sent as M_FROM_SPEC_CONFIG_KEY, where a URI
     * would default to 1.
     */
    public static void invoke(Context context, int seriesId, int specId, String specName, String seriesName) {
        Intent intent = new Intent(context, CarTransitActivity.class);
        intent.putExtra(TRANSIT_FROM, FROM_PEIZHI);
        intent.putExtra("seriesid", seriesId);
        intent.putExtra("specid", specId);
        intent.putExtra("specname", specName);
        intent.putExtra("seriesname", seriesName);
        intent.putExtra("M_SPEC_CONFIG_ISSHOW_KEY", true);
        intent.putExtra("M_FROM_SPEC_CONFIG_KEY", FROM_JIANGJIA);
        context.startActivity(intent);
    }

    /**
     * 打开经销商页面
     *
     * @param context
     */
    public static void invokeDealer(Context context) {
        // Only the dealer code is set, with no other extras.
        Intent intent = new Intent(context, CarTransitActivity.class);
        intent.putExtra(TRANSIT_FROM, FROM_CAR_DEALER);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This has to come before reading TRANSIT_FROM, because handleSchemaJump writes that extra
        // into the same intent that getIntent returns.
        if(getIntent() != null && getIntent().getData() != null) {
            handleSchemaJump();
        }
        setContentView(R.layout.car_over_view_layout);
        // A missing extra gives -1, which no case matches.
        int from = getIntent().getIntExtra(TRANSIT_FROM, -1);
        mFragment =null;
        switch (from) {
            case FROM_PEIZHI:
                mFragment = new SpecConfigFragment();
                break;
            case FROM_SERIES_VIDEO:
                mFragment = new SeriesVideoFragment();
                break;
            case FROM_SERIES_ARTICLE:
                mFragment = new SeriesArticleFragment();
                break;
            case FROM_XIANGJIE:
                mFragment = new SeriesDetailFragment();
                break;
            case FROM_CAR_DEALER:
                mFragment = new CarDealerFragment();
                break;
            case FROM_SPEC_VIDEO:
                mFragment = new SpecVideoFragment();
                break;
        }

        // A non-null bundle means the activity is being recreated and the fragment manager
        // restores the fragment added earlier, so the replace is skipped and the new mFragment is
        // never attached.
        if(mFragment == null) {
            finish();
        } else if(bundle == null) {
            // commitAllowingStateLoss lets the transaction commit even if the activity's state has
            // already been saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.container_layout, mFragment).commitAllowingStateLoss();
        }
    }

    // 处理跳转协议
    private void handleSchemaJump(){
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // A URI without a host leaves the intent unchanged, so without a TRANSIT_FROM extra
        // onCreate finishes.
        if(uri != null && uri.getHost() != null) {
            // 获取链接参数中的host
            String host = uri.getHost();
            String path = uri.getPath();
            // Hosts other than article and specconfig match no case and add no extras.
            switch (host) {
                case HOST_ARTICLE:
                    // A missing or non-numeric seriesid leaves 0, since Integer.parseInt throws on
                    // null or bad text and the exception is caught. For example, seriesid=abc
                    // gives 0.
                    int seriesId = 0;
                    try {
                        seriesId = Integer.parseInt(uri.getQueryParameter(PARAM_SERIES_ID));
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                    intent.putExtra(PARAM_SERIES_ID, seriesId);
                    // Paths are tested by substring in this order: series news, then series video,
                    // then spec video. A path that matches none sets no TRANSIT_FROM, so the
                    // activity finishes; for example, /seriesvideolist gives code 6.
                    if(path.contains(PATH_SERIES_NEWS)) {
                        intent.putExtra(TRANSIT_FROM, FROM_SERIES_ARTICLE);
                        // The article fragment's series id and name are packed into a SeriesEntity
                        // under M_FROM_OVERVER_DATA_KEY.
                        SeriesEntity seriesEntity = new SeriesEntity();
                        seriesEntity.setSeriesId(seriesId);
                        seriesEntity.setName(uri.getQueryParameter(PARAM_SERIES_NAME));
                        intent.putExtra("M_FROM_OVERVER_DATA_KEY", seriesEntity);
                    } else if(path.contains(PATH_SERIES_VIDEO)) {
                        intent.putExtra(TRANSIT_FROM, FROM_SERIES_VIDEO);
                        intent.putExtra(PARAM_SERIES_NAME, uri.getQueryParameter(PARAM_SERIES_NAME));
                    } else if(path.contains(PATH_SPEC_VIDEO)) {
                        intent.putExtra(TRANSIT_FROM, FROM_SPEC_VIDEO);
                        int specId = 0;
                        try {
                            specId = Integer.parseInt(uri.getQueryParameter(PARAM_SPEC_ID));
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                        intent.putExtra(PARAM_SPEC_ID, specId);
                        intent.putExtra(PARAM_SERIES_NAME, uri.getQueryParameter(PARAM_SERIES_NAME));
                        intent.putExtra(PARAM_SPEC_NAME, uri.getQueryParameter(PARAM_SPEC_NAME));
                    }
                    break;
                // 详细配置页入口
                case HOST_SPEC_CONFIG:
                    // For this host the code is FROM_PEIZHI whatever the path is.
                    intent.putExtra(TRANSIT_FROM, FROM_PEIZHI);
                    int seriesId0 = 0;
                    int specId0 = 0;
                    try {
                        // Each id is parsed in its own try block, so a bad seriesid does not
                        // stop specid from being parsed.
                        seriesId0 = Integer.parseInt(uri.getQueryParameter(PARAM_SERIES_ID));
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        specId0 = Integer.parseInt(uri.getQueryParameter(PARAM_SPEC_ID));
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                    intent.putExtra(PARAM_SERIES_ID, seriesId0);
                    intent.putExtra(PARAM_SPEC_ID, specId0);
                    intent.putExtra(PARAM_SPEC_NAME, uri.getQueryParameter(PARAM_SPEC_NAME));
                    intent.putExtra(PARAM_SERIES_NAME, uri.getQueryParameter(PARAM_SERIES_NAME));
                    // The same show flag is set here as in invoke.
                    intent.putExtra("M_SPEC_CONFIG_ISSHOW_KEY", true);
                    // 来源，默认为1
                    String from = uri.getQueryParameter(PARAM_FROM);
                    int fromInt = 1;
                    if(!TextUtils.isEmpty(from)) {
                        // A non-numeric from value is logged and keeps the default. A missing or
                        // empty value gives 1.
                        try {
                            fromInt = Integer.parseInt(from);
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // For example, from=3 gives 3, and both from=x and a missing from give 1.
                    intent.putExtra("M_FROM_SPEC_CONFIG_KEY", fromInt);
                    break;
            }
        }
    }

    @Override
    public void onSkinChangedFragmentActivity() {

    }

    /**
     * mOnBackPressedListener comes from the base class: if it returns true the press is consumed,
     * and otherwise the default back handling runs, with any exception it throws caught and
     * logged.
     */
    public void onBackPressed() {
        if(mOnBackPressedListener == null || (!mOnBackPressedListener.onBackPressed())) {
            try {
                super.onBackPressed();
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
}
