/*
 * Shows one car sub-page chosen by the launching intent's URI. For host "car", the URI path picks
 * the fragment, the title and whether the navigation bar is shown, and query parameters become
 * fragment arguments or extras on this activity's intent. onCreate runs initView first, because
 * several path branches change the navigation bar's visibility; then handleSchemeJump picks the
 * page, setView applies the title and setFragment installs the fragment. The chosen fragment stays
 * in mFragment and also receives activity results. Back presses and React Native exit requests go
 * through the base class's back listener and finish().
 */
package com.calbedor.main.car.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.base.CarBaseFragmentActivity;
import com.calbedor.main.car.bean.SaleDealerEntity;
import com.calbedor.main.car.fragment.AttentionFragment;
import com.calbedor.main.car.fragment.GuessYouLikeFragment;
import com.calbedor.main.car.fragment.SecondCarFragment;
import com.calbedor.main.car.fragment.SeriesDealerBaiduMapFragment;
import com.calbedor.main.car.fragment.SeriesDealerFragment;
import com.calbedor.main.car.fragment.SeriesDetailFragment;
import com.calbedor.main.car.fragment.SpecConfigWrapFragment;
import com.calbedor.main.car.fragment.SpecStageFragment;
import com.calbedor.main.car.fragment.SpecialSellFragment;
import com.calbedor.main.car.rn.RNfragmentBuilder;
import com.calbedor.main.car.util.StringHelper;
import com.calbedor.mainlib.business.reactnative.base.back.AHRNBackExitHandler;
import com.calbedor.mainlib.business.reactnative.base.manager.AHRNPropertyManager;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明 车二级页 支持页  h5页面页打开 二手车，特卖，经销商，经销商地图，我的关注，猜你喜欢，
 */
public class CarCommonSupportActivity extends CarBaseFragmentActivity implements AHRNBackExitHandler {

    /** 车协议定义 */
    public static final String KEY_CAR_HOST = "car";

    /**  二手车 */
    public static final String KEY_USEDCAR_PATH = "/usedcar";

    /** 特卖 */
    public static final String KEY_SPECIALSALE_PATH = "/specialsale";

    /** 分期 */
    public static final String KEY_INSTALLMENT_PATH = "/installment";

    /** 我的关注 */
    public static final String KEY_ATTENTION_PATH = "/attention";

    /** 猜你喜欢 */
    public static final String KEY_GUESSYOULIKE_PATH = "/guessyoulike";

    /** 快速购车 */
    public static final String KEY_QUICKLYBUYCAR_PATH = "/quicklybuycar";

    /** 车型注释 */
    public static final String KEY_ANNOTATION_PATH = "/seriesannotation";

    /** 车系经销商**/
    public static final String KEY_SERIESDEALER_PATH = "/seriesdealer";

    /** 经销商地图 */
    public static final String KEY_DEALERMAP_PATH = "/dealermap";

    /** 新能源字段 **/
    public static final String KEY_NEWENERGY_PATH = "/newenergy";

    /**
     * Scheme handed to RNfragmentBuilder.createRNFragment for the quick-buy-car path.
     */
    private static final String BUY_CAR_RN_SCHEME="autohome://rninsidebrowser?url=rn://Car_SeriesSummary/buycar";

    /**
     * 车型参数
     */
    public static final String PARAM_SERIES_ID = "seriesid";
    public static final String PARAM_SERIES_NAME = "seriesname";
    public static final String PARAM_SPEC_ID = "specid";
    public static final String PARAM_SPEC_NAME = "specname";
    public static final String PARAM_ID = "id";

    /** 车型配置 */
    private final String PATH_SPEC_CONFIG = "/specconfig";
    /**
     * Same path without the leading slash; both spellings fall into the spec-config case of the
     * switch.
     */
    private final String PATH_SPEC_CONFIG_ = "specconfig";
    /**
     * Read from the query and stored as an int argument for the annotation page, with 0 passed to
     * StringHelper.getInt as the fallback.
     */
    private final String PARAM_FROM_TYPE = "fromtype";

    /** 经销商地图参数 */
    public static final String ARG_PAGETO_DEALER_MAP_DEALERID = "dealerId";
    /**
     * Serves twice: as the query parameter that holds a JSON array of dealers, and as the bundle
     * key for the parsed ArrayList.
     */
    public static final String ARG_PAGETO_DEALER_MAP_DEALERLIST = "dealerlist";

    /** title */
    private String mTitle;

    /** 导航栏 */
    private AHCommonNavigationBar vAHCommonNavigationBar;

    /**
     * Set by handleSchemeJump. It stays null when there is no URI, the host is not "car", the path
     * is "/newenergy" or the path is unknown; then nothing goes into the container and activity
     * results go to super.
     */
    private BaseFragment mFragment;

     /**
      * May be absent from the layout, so showShadow checks it for null before changing visibility.
      */
     private View vShadow;

    public void showShadow(boolean show){
        if(vShadow != null){
            vShadow.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_support);
        initView();

        // URI parsing runs only when the activity was started with data; otherwise mTitle and
        // mFragment stay null.
        if(getIntent() != null && getIntent().getData() != null){
            handleSchemeJump();
        }
        // Must follow handleSchemeJump so that mTitle is already chosen; paths that never set a
        // title pass null here.
        setView();
        setFragment();
    }

    @Override
    public void onSkinChangedFragmentActivity() {
    }

    /**
     * 功能说明：设置打开的Fragment
     */
    private void setFragment() {
        if(mFragment != null){
            FragmentManager fragmentManager = getSupportFragmentManager();
            // After recreation the fragment manager has already restored a BaseFragment into the
            // container. That one is reused, and the new instance built by handleSchemeJump is
            // dropped, so no second fragment is stacked and onActivityResult reaches the fragment
            // on screen.
            if (fragmentManager.findFragmentById(R.id.container_layout) instanceof BaseFragment) {
                mFragment = (BaseFragment) fragmentManager.findFragmentById(R.id.container_layout);
                return;
            }
            FragmentTransaction tx = fragmentManager.beginTransaction();
            tx.replace(R.id.container_layout, mFragment);
            tx.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            tx.commit();
        }
    }

    /**
     * 功能说明：协议参数设置
     */
    private void handleSchemeJump() {
        Intent intent = getIntent();
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        String host = data.getHost();
        String path = data.getPath();
        if (host == null) {
            return;
        }
        if (host.equals(KEY_CAR_HOST)) {
            // Matches the exact path string, including the leading slash, so "/usedcar" and
            // "usedcar" differ except in the spec-config case.
            switch (path) {
                case KEY_USEDCAR_PATH: //二手车
                    mTitle = "二手车";
                    mFragment = new SecondCarFragment();
                    buildParamBundle(data);
                    break;
                case KEY_SPECIALSALE_PATH://特卖
                    mTitle = "特卖";
                    mFragment = new SpecialSellFragment();
                    buildParamBundle(data);
                    break;
                case KEY_INSTALLMENT_PATH://分期
                    mTitle = "分期";
                    mFragment = new SpecStageFragment();
                    buildParamBundle(data);
                    break;
                case KEY_ATTENTION_PATH://我的关注
                    mTitle = "我的关注";
                    mFragment = new AttentionFragment();
                    break;
                case KEY_GUESSYOULIKE_PATH://猜你喜欢
                    mTitle = "猜你喜欢";
                    mFragment = new GuessYouLikeFragment();
                    break;
                // Values for this page go into this activity's intent extras rather than fragment
                // arguments, and the navigation bar is hidden.
                case PATH_SPEC_CONFIG://车型配置
                case PATH_SPEC_CONFIG_:
                    vAHCommonNavigationBar.setVisibility(View.GONE);
                    int specId = 0;
                    try {
                        // A missing or non-numeric specid leaves 0: parseInt(null) and
                        // parseInt("abc") both throw, and the catch keeps the default;
                        // "specid=123" stores 123.
                        specId = Integer.parseInt(data.getQueryParameter(PARAM_SPEC_ID));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    intent.putExtra(PARAM_SPEC_ID, specId);
                    intent.putExtra(PARAM_SPEC_NAME, data.getQueryParameter(PARAM_SPEC_NAME));
                    int showsummary = 0;
                    try {
                        // Same fallback as specid: a missing or non-numeric hassummaryconfig is
                        // stored as 0.
                        showsummary = Integer.parseInt(data.getQueryParameter("hassummaryconfig"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("hassummaryconfig", showsummary);
                    mFragment = new SpecConfigWrapFragment();
                    break;
                case KEY_ANNOTATION_PATH://车型注释
                    vAHCommonNavigationBar.setVisibility(View.GONE);
                    Bundle bundle = new Bundle();
                    // seriesid and fromtype are stored as ints with default 0; seriesname and id
                    // pass through as raw strings, which may be null.
                    bundle.putInt(PARAM_SERIES_ID, StringHelper.getInt(data.getQueryParameter(PARAM_SERIES_ID), 0));
                    bundle.putString(PARAM_SERIES_NAME, data.getQueryParameter(PARAM_SERIES_NAME));
                    bundle.putString(PARAM_ID, data.getQueryParameter(PARAM_ID));
                    bundle.putInt(PARAM_FROM_TYPE, StringHelper.getInt(data.getQueryParameter(PARAM_FROM_TYPE), 0));
                    mFragment = new SeriesDetailFragment();
                    mFragment.setArguments(bundle); //设置参数
                    break;
                case KEY_QUICKLYBUYCAR_PATH://快速购车
                    vAHCommonNavigationBar.setVisibility(View.GONE);
                    // The quick-buy page is a React Native fragment built from the fixed scheme
                    // above, with the native navigation bar hidden.
                    mFragment = RNfragmentBuilder.createRNFragment(this, BUY_CAR_RN_SCHEME);
                    break;
                case KEY_SERIESDEALER_PATH: //车系经销商
                    vAHCommonNavigationBar.setVisibility(View.GONE);
                    mFragment = new SeriesDealerFragment();
                    buildParamBundle(data);
                    break;
                case KEY_DEALERMAP_PATH: //经销商地图
                    // Shows the bar explicitly, although this branch sets no title, so the bar's
                    // title text is null.
                    vAHCommonNavigationBar.setVisibility(View.VISIBLE);
                    ArrayList<SaleDealerEntity> dealerlist = new ArrayList<>();
                    String dealerlistStr = data.getQueryParameter(ARG_PAGETO_DEALER_MAP_DEALERLIST);
                    String dealerId = data.getQueryParameter(ARG_PAGETO_DEALER_MAP_DEALERID);
                    Gson gson = new Gson();
                    if(!TextUtils.isEmpty(dealerlistStr)){
                        try {
                            // Each array element must be a JSON object; it is turned back into
                            // text and mapped by Gson to SaleDealerEntity. Any failure, such as a
                            // non-object element causing a ClassCastException, ends the loop, and
                            // entities added before it are kept: for [{..},{..},5] the list holds
                            // two dealers.
                            JSONArray array = new JSONArray(dealerlistStr);
                            if(array != null){
                                for( int i=0;i<array.length();i++){
                                    JSONObject object = (JSONObject) array.get(i);
                                    if(object != null){
                                        String json = object.toString();
                                        if(!TextUtils.isEmpty(json)){
                                            SaleDealerEntity entity = gson.fromJson(json, SaleDealerEntity.class);
                                            dealerlist.add(entity);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    mFragment = new SeriesDealerBaiduMapFragment();
                    // The list was created above, so arguments are always set here; dealerId is
                    // stored even when the query lacks it (null).
                    if(dealerlist != null){
                        Bundle args = new Bundle();
                        args.putSerializable(ARG_PAGETO_DEALER_MAP_DEALERLIST,dealerlist);
                        args.putSerializable(ARG_PAGETO_DEALER_MAP_DEALERID,dealerId);
                        mFragment.setArguments(args); //设置参数
                    }
                    break;
                // Sets no fragment, so the container stays empty.
                case KEY_NEWENERGY_PATH: //新能源
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 功能说明：默认参数设置
     */
    private void buildParamBundle(Uri data) {
        // Called only after mFragment is assigned. Here seriesid is passed as a String, unlike the
        // int used on the annotation page, and it is null when the query lacks it.
        Bundle args = new Bundle();
        args.putString(PARAM_SERIES_ID, data.getQueryParameter(PARAM_SERIES_ID));
        mFragment.setArguments(args);
    }


    /**
     * 功能说明：布局初始化
     */
    private void initView() {
        vShadow = findViewById(R.id.shadow);

        vAHCommonNavigationBar = (AHCommonNavigationBar) findViewById(R.id.layout_title_part);
        // Clears the bar's background and sets a back icon whose click finishes the activity.
        vAHCommonNavigationBar.setBackground(null);
        vAHCommonNavigationBar.setLeftIcon(getResources().getDrawable(R.drawable.icon_bar_back_normal));
        vAHCommonNavigationBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Converts 16dp to pixels for the current screen before setting the title size.
        vAHCommonNavigationBar.setTitleTextSize(ScreenUtils.dpToPx(this, 16));
    }

    /**
     * 功能说明：设置布局信息
     */
    private void setView() {
        vAHCommonNavigationBar.setTitleText(mTitle);
    }

    /**
     * 获得title文本
     *
     * @return TextView
     */
    public TextView getTitleView() {
        // Valid only after onCreate has run initView; before that the navigation bar field is
        // null.
        return vAHCommonNavigationBar.getTitleTextView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When a fragment is hosted it gets the result directly and super is skipped.
        if (mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onBackPressed() {
        // The base class's listener gets the first chance to consume the press; only when it is
        // absent or returns false does default handling run, and any exception thrown there is
        // printed instead of crashing the activity.
        if (mOnBackPressedListener == null || !mOnBackPressedListener.onBackPressed()) {
            try {
                super.onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void invokeExit(String module) {
        //关闭协议跳转，不能挂到协议 return
        try {
            // When the React Native property manager reports that scheme jumps are closed, the
            // exit request is logged and ignored; if the check itself throws, the activity still
            // finishes.
            if (AHRNPropertyManager.get().isCloseSchemeJump()) {
                LogUtil.e(AHRNPropertyManager.TAG, "AHRNBaseActivity invokeExit is return");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }
    @Override
    public List<String> getAllowExitModules() {
        return null;
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // The React Native default back action reuses this activity's own back handling, including
        // the listener check.
        onBackPressed();
    }
}
