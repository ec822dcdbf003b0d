/*
 * Runs a three-layer car picker (brand, then series, then spec) and returns the chosen ids and
 * names to the caller through setResult, also sending them as a JSON message through
 * AHRNEventManger. Intent extras, read by handleIntent before initView, pick the starting layer,
 * the layer at which a pick ends the screen, and which synthetic entries and headers appear.
 * mViewStack records the layers slid in so far: nextStep pushes a layer with a slide-in animation,
 * and previousStep pops one on slide-out or finishes. Each layer loads through its own servant,
 * whose QuickIndexBaseEntity groups are converted into the list view's entity type with key order
 * kept. The selection fields fill in as the user goes deeper, and finishActicityForResult reads
 * whatever they hold at that moment.
 */
package com.calbedor.main.car.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.view.AHDrawableCenterTextView;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.base.CarBaseFragmentActivity;
import com.calbedor.main.car.bean.DBTypeEnum;
import com.calbedor.main.car.bean.SeriesEntity;
import com.calbedor.main.car.bean.SpecEntity;
import com.calbedor.main.car.servant.InSaleBrandsServant;
import com.calbedor.main.car.servant.InSaleSpecServant;
import com.calbedor.main.car.servant.SeriesDealarServant;
import com.calbedor.main.car.util.RequestUtil;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.mainlib.business.reactnative.module.event.AHRNEventManger;
import com.calbedor.mainlib.business.view.brandlistview.BrandEntity;
import com.calbedor.mainlib.business.view.brandlistview.CarBrandListView;
import com.calbedor.mainlib.business.view.brandlistview.SelectCarActivityList;
import com.calbedor.mainlib.business.view.serieslistview.CarSeriesEntity;
import com.calbedor.mainlib.business.view.serieslistview.CarSeriesListView;
import com.calbedor.mainlib.business.view.specslistview.CarSpecsEntity;
import com.calbedor.mainlib.business.view.specslistview.CarSpecsListView;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.net.cache.AHCache;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

/**
 * The activity is the single listener for the brand, series and spec list clicks, for the series
 * and spec "all" headers, and for the error layout's retry and no-data actions, so each callback
 * must work out for itself which layer is active.
 */
public class SelectBrandActivity extends CarBaseFragmentActivity implements View.OnClickListener,
        CarBrandListView.OnBrandClickListener, CarSeriesListView.OnSeriesClickListener, CarSpecsListView.OnSpecsClickListener, CarSeriesListView.OnSeriesHeaderClickListener, CarSpecsListView.OnSpecsHeaderClickListener, AHErrorLayout.LoadActionListener {

    public static final String TAG = SelectBrandActivity.class.getSimpleName();

    /**
     * 按参数过滤
     */
    public static final String SELECT_WITH_PARAM_KEY = "fromtype";
    /**
     * These filter keys are read in handleIntent; the brand and series ids seed mBrandId and
     * mSeriesId, which loadSeries and loadSpecs use when the screen opens directly at a deeper
     * layer.
     */
    public static final String SELECT_WITH_PARAM_KEY_BRANDID = "brandid";
    public static final String SELECT_WITH_PARAM_KEY_SERIESID = "seriesid";
    public static final String SELECT_WITH_PARAM_KEY_SERIESNAME = "seriesname";

    /**
     * Read with getStringArrayListExtra, so the list is null when the extra is absent; it is
     * passed unchanged to InSaleBrandsServant in loadBrands.
     */
    public static final String SELECT_WITH_PARAM_KEY_BRANDIDS = "brandids";

    /**
     * intent 传过来id类型 2,依然选择品牌类型
     */
    public static final int SELECT_ATTR_SPECS = 0;
    /**
     * Compared with mSelectAttr: BRAND makes a normal brand click end the screen, SERIES makes a
     * series click end it, and SPECS, the default, goes on to the spec list.
     */
    public static final int SELECT_ATTR_SERIES = 1;
    public static final int SELECT_ATTR_BRAND = 2;
    /**
     * 合法的品牌结果
     */
    public static final String BRANDID = "brandid";
    public static final String BRANDNAME = "brandname";
    public static final String BRANDICON = "brandicon";

    /**
     * These keys hold the same strings as the brandid and seriesid filter keys, so writing the
     * result into the launching intent overwrites those input extras.
     */
    public static final String SERIESID = "seriesid";
    public static final String SERIESNAME = "seriesname";

    public static final String SPECID = "specid";
    public static final String NAME = "name";

    /**
     * Read from the collect screen's result in onActivityResult; collect type 1 carries a series
     * entity and type 2 a spec entity.
     */
    public static final String SERIES_ENTITY = "series";
    public static final String SPEC_ENTITY = "spec";

    /**
     * 当提供合法结果时，同时按提供的品牌id、车系id提供过滤
     */
    private static final int SELECT_WITH_PARAM_NULL = 0;
    /**
     * Values of mFromType: BRANDID starts at the series layer and SERIESID at the spec layer, and
     * previousStep and onFailStatusAction add to the stack size to get the real depth in those
     * modes.
     */
    public static final int SELECT_WITH_PARAM_BRANDID = 100;
    public static final int SELECT_WITH_PARAM_SERIESID = 101;

    public static final int REQUEST_SELECTSPEC_RESULT = 102;
    /**
     * 单品牌 请求结果
     */
    public static final int REQUEST_SELECTBRAND_RESULT = 104;


    /**
     * Set once from the "fromtype" extra; SELECT_WITH_PARAM_NULL is the default when the extra is
     * missing.
     */
    private int mFromType;
    /**
     * Passed to InSaleBrandsServant; it defaults to false, unlike the display flags below.
     */
    private boolean isAllBrandData;
    /**
     * 选择类型
     */
    private int mSelectAttr;
    /**
     * 是否显示全部、收藏 某品牌某车系 车型
     * 全部/收藏
     */
    private boolean isShowAllBrand;
    /**
     * 全部车系
     */
    private boolean isShowAllSeries;
    /**
     * 全部车型
     */
    private boolean isShowAllSpecs;

    /**
     * Each display flag defaults to true when missing, so a bare launch shows the All Brands and
     * My Favorites entries plus the all-series and all-specs headers.
     */
    public static final String IS_SHOW_ALLBRAND_DATA_KEY = "isShowAllBrandData";
    public static final String IS_SHOW_ALLBRAND_KEY = "isShowAllBrand";
    public static final String IS_SHOW_COLLECT_KEY = "isShowCollect";
    public static final String IS_SHOW_ALLSERIES_KEY = "isShowAllSeries";
    public static final String IS_SHOW_ALLSPECS_KEY = "isShowAllSpecs";

    /**
     * Missing extra means SELECT_ATTR_SPECS, so picking goes all the way down to a spec.
     */
    public static final String CAR_ATTR_SELECT_KEY = "car_attr";



    /**
     * Starts the picker with no extras, so every default from handleIntent applies: brand layer
     * first, full spec-level picking, both extra brand entries shown.
     */
    public static void invoke(Activity context) {
        Intent mIntent = new Intent(context, SelectBrandActivity.class);
        IntentHelper.startActivityForResult(context, mIntent, REQUEST_SELECTBRAND_RESULT);
    }

    /**
     * Its size is the number of layers currently slid in, counted from the starting layer, so it
     * is one less than the real depth when the screen opened at series and two less when it opened
     * at spec.
     */
    private Stack<View> mViewStack;
    private ImageView vSpecBack;
    private ImageView vBrandBack;
    private ImageView vSeriesBack;

    private CarSpecsListView vCarSpecsListView;
    private CarSeriesListView vCarSeriesListView;
    private CarBrandListView vCarBrandListView;
    private AHDrawableCenterTextView vBack;
    private TextView vTitle;
    private LinearLayout mBrandLayout;
    private LinearLayout mSeriesLayout;
    private LinearLayout mSpecLayout;


    /**
     * Background views shown with the series or spec layer in nextStep and hidden again when its
     * slide-out animation ends.
     */
    private View mSeriesLayoutBg;
    private View mSpecLayoutBg;
    /**
     * Starts from the seriesname extra, is replaced by onSeriesClick and onSpecsClick, and becomes
     * the result name when the all-specs header is clicked.
     */
    private String mSeriesName;
    /**
     * onActivityResult handles only this request code; other results are ignored.
     */
    public static final int REQUEST_CODE_COLLECT = 136;


    /*******************************
     * 网络请求
     *******************************/
    private Map<String, List<BrandEntity>> brandsMap;
    /**
     * Hold the most recent converted data for each list; each is cleared when a new request starts
     * and dropped in onDestroy.
     */
    private Map<String, List<CarSeriesEntity>> seriesMap;
    private Map<String, List<CarSpecsEntity>> specsMap;

    /**
     * Each load creates a new servant and overwrites the field, so onDestroy releases only the
     * most recent request of each kind.
     */
    SeriesDealarServant mSeriesDealarServant;

    InSaleSpecServant mInSaleSpecServant;

    InSaleBrandsServant mInSaleBrandsServant;
    /**
     * Replaced in handleIntent by the brandids extra, which may be null.
     */
    private List<String> mBrandids = new ArrayList<>();

    /*******************************
     * 选车类型
     *******************************/
    public static final int ENTITY_TYPE_KEY_BRAND = 1;
    /**
     * Values of mEntityType; finishActicityForResult attaches the brand, series or spec entity for
     * 1, 2 or 3, and nothing for the default 0.
     */
    public static final int ENTITY_TYPE_KEY_SERIES = 2;
    public static final int ENTITY_TYPE_KEY_SPECS = 3;
    public static final String ENTITY_TYPE_KEY = "entity_type_key";
    public static final String KEY_ENTITY_BRAND = "brandentity";
    public static final String KEY_ENTITY_SERIES = "seriesentity";
    public static final String KEY_ENTITY_SPECS = "specsentity";



    private int mEntityType = 0;
    /**
     * Set by onBrand; attached to the result as a Parcelable when the entity type is brand.
     */
    private BrandEntity mBrandEntity;

    public static final String COLLECT_TYPE_KEY = "collect_type";
    /**
     * Used as the id for "all" choices; finishActicityForResult sends the spec name "全部车型"
     * whenever the spec id equals it.
     */
    private final String DEFULT_VALUE = "0";
    /**
     * Name of the synthetic all-brands entry, and the result name allBrand reports.
     */
    private final String ALLBRAND = "全部品牌";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reports the activity's creation to VisitPathTracer before any setup, using the join
        // point built in the static initializer.
        VisitPathTracer.aspectOf().onActivityCreateBefore(Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_selectbrandactivity_main);

        // Must come before initView, which reads the flags and mFromType to choose the first layer
        // and the extra entries.
        handleIntent();
        initView();

    }

    /**
     * Copies every extra into fields with no checks; missing string extras leave the fields null,
     * and those nulls then reach the servants and the result.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        isShowAllBrand = intent.getBooleanExtra(IS_SHOW_ALLBRAND_KEY, true);
        isShowAllSeries = intent.getBooleanExtra(IS_SHOW_ALLSERIES_KEY, true);
        isShowAllSpecs = intent.getBooleanExtra(IS_SHOW_ALLSPECS_KEY, true);
        isShowCollect = intent.getBooleanExtra(IS_SHOW_COLLECT_KEY, true);

        mSelectAttr = intent.getIntExtra(CAR_ATTR_SELECT_KEY, SELECT_ATTR_SPECS);
        isAllBrandData = intent.getBooleanExtra(IS_SHOW_ALLBRAND_DATA_KEY, false);
        mFromType = intent.getIntExtra(SELECT_WITH_PARAM_KEY,SELECT_WITH_PARAM_NULL);

        mBrandId = intent.getStringExtra(SELECT_WITH_PARAM_KEY_BRANDID);
        mSeriesId = intent.getStringExtra(SELECT_WITH_PARAM_KEY_SERIESID);
        mBrandids = intent.getStringArrayListExtra(SELECT_WITH_PARAM_KEY_BRANDIDS);

        mEntityType = intent.getIntExtra(ENTITY_TYPE_KEY,0);

        mSeriesName = intent.getStringExtra(SELECT_WITH_PARAM_KEY_SERIESNAME);
    }

    /**
     * Binds the three layer layouts, their back buttons and list views, then chooses the starting
     * layer and the extra brand entries.
     */
    private void initView() {
        mBrandLayout = (LinearLayout) findViewById(R.id.brand_layout);
        mSeriesLayout = (LinearLayout) findViewById(R.id.series_layout);
        mSpecLayout = (LinearLayout) findViewById(R.id.spec_layout);

        mBrandLayout.setOnClickListener(this);
        vBrandBack = (ImageView) findViewById(R.id.brand_title_back);
        vSeriesBack = (ImageView) findViewById(R.id.series_title_back);
        vSpecBack = (ImageView) findViewById(R.id.spec_title_back);
        vBrandBack.setOnClickListener(this);
        vSeriesBack.setOnClickListener(this);
        vSpecBack.setOnClickListener(this);


        mViewStack = new Stack<View>();

        mSeriesLayoutBg = findViewById(R.id.series_layout_bg);
        mSpecLayoutBg = findViewById(R.id.spec_layout_bg);

        vCarBrandListView = (CarBrandListView) findViewById(R.id.carbrandlistview);
        vCarBrandListView.showLetterOverlay(this);
        // Single select: one brand click goes straight to onBrand.
        vCarBrandListView.setMultiSelect(false);
        vCarBrandListView.addBrandClickListener(this);

        vCarSeriesListView = (CarSeriesListView) findViewById(R.id.carsserieslistview);
        vCarSeriesListView.setOnSeriesClickListener(this);
        vCarSeriesListView.setOnSeriesHeaderClickListener(this);
        vCarSeriesListView.showAllSeriesHeader(isShowAllSeries);
        vCarSeriesListView.showMoreFooter(false);

        vCarSpecsListView = (CarSpecsListView) findViewById(R.id.carspeclistview);
        vCarSpecsListView.setOnSpecsClickListener(this);
        vCarSpecsListView.setOnSpecsHeaderClickListener(this);

        vCarSpecsListView.showAllSpecsHeader(isShowAllSpecs);
        vCarSpecsListView.showMoreFooter(false);


        // Clicks on the brand and series layouts reach onClick, which ignores these ids.
        mSeriesLayout.setOnClickListener(this);
        // 按传入的过滤类型决定首个显示的层级
        switch (mFromType) {
            // default comes before the NULL case, so any unknown fromtype value falls into the
            // brand-layer branch and loads brands.
            default:
            case SELECT_WITH_PARAM_NULL:
                mViewStack.add(mBrandLayout);
                loadBrands(true);
                break;
            // The series layout becomes the only stack entry, and loadSeries uses the brand id
            // taken from the intent, because onBrand never runs.
            case SELECT_WITH_PARAM_BRANDID:
                mViewStack.add(mSeriesLayout);
                vCarSeriesListView.showAllSeriesHeader(isShowAllSeries);
                mBrandLayout.setVisibility(View.GONE);
                mSeriesLayout.setVisibility(View.VISIBLE);
                loadSeries();
                break;
            // Opens directly on the spec list for the intent's brand and series ids; the brand
            // layout is hidden and the series layout is left as the layout file sets it.
            case SELECT_WITH_PARAM_SERIESID:

                mViewStack.add(mSpecLayout);
                mBrandLayout.setVisibility(View.GONE);
                mSpecLayout.setVisibility(View.VISIBLE);
                loadSpecs();

                break;
        }

        // The id "-1000" is what onBrand checks to treat the click as all brands. It is added
        // before the favorites entry.
        if (isShowAllBrand) {
            BrandEntity brandEntity = new BrandEntity();
            brandEntity.setId("-1000");
            brandEntity.setIcon("drawable://" + ResUtil.getLibDrawableResource(this, "ahlib_icon_all_brand"));
            brandEntity.setName(ALLBRAND);
            brandEntity.setChecked(false);
            vCarBrandListView.setExtraData("", brandEntity);
        }

        // The id "-3" makes onBrand open the collect screen instead of loading series.
        if (isShowCollect) {
            BrandEntity collect = new BrandEntity();
            collect.setId("-3");
            collect.setIcon("drawable://" + ResUtil.getLibDrawableResource(this, "ahlib_icon_collection_p2"));
            collect.setName("我的收藏");
            collect.setChecked(false);
            vCarBrandListView.setExtraData("", collect);
        }
    }

    /**
     * Maps the id of the layer just completed to the next one; any other id returns with no
     * change. Example: after a brand pick, nextStep(R.id.brand_layout) slides in the series layout
     * and the stack grows from 1 to 2.
     */
    public void nextStep(int id) {
        View nextView, bgColorView;
        switch (id) {
            case R.id.brand_layout:
                nextView = mSeriesLayout;
                bgColorView = mSeriesLayoutBg;
                break;
            case R.id.series_layout:
                nextView = mSpecLayout;
                bgColorView = mSpecLayoutBg;
                break;
            default:
                return;
        }

        Animation ani_slide_in = AnimationUtils.loadAnimation(this, R.anim.ahlib_slide_in);
        nextView.startAnimation(ani_slide_in);
        bgColorView.setVisibility(View.VISIBLE);
        nextView.setVisibility(View.VISIBLE);
        // The push is what lets previousStep and onFailStatusAction tell which layer is on top.
        mViewStack.add(nextView);
    }

    /**
     * Turns the stack size into the depth of the top layer (2 series, 3 spec) and slides that
     * layer out; any other depth clears the stack and finishes. Example: in BRANDID mode with
     * specs showing, size 2 becomes 3, so the spec layer slides out; at size 1 it finishes.
     */
    public void previousStep() {
        int step = mViewStack.size();
        //车系进入视图栈时跳过了品牌层
        if (mFromType == SELECT_WITH_PARAM_BRANDID && step == 2) {
            step ++;
        }

        final View nowView, bgColorView;
        switch (step) {
            case 2:
                nowView = mSeriesLayout;
                bgColorView = mSeriesLayoutBg;
                break;
            case 3:
                nowView = mSpecLayout;
                bgColorView = mSpecLayoutBg;
                break;
            // Covers the starting layer at size 1, and also the SERIESID start, where the spec
            // layer is the only entry.
            default:
                mViewStack.clear();
                finish();
                return;
        }
        final Animation ani_slide_out = AnimationUtils.loadAnimation(this, R.anim.ahlib_slide_out);
        nowView.startAnimation(ani_slide_out);
        final View finalBgColorView = bgColorView;
        final View finalNowView = nowView;
        // The pop happens when the slide-out starts and the views are hidden when it ends, so the
        // layer stays visible while it animates away.
        ani_slide_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Guards against popping an already empty stack.
                if(!mViewStack.isEmpty()){
                    mViewStack.pop();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finalBgColorView.setVisibility(View.GONE);
                finalNowView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    @Override
    public void onSkinChangedFragmentActivity() {

    }

    @Override
    public void onResume() {
        VisitPathTracer.aspectOf().onActivityResumeBefore(Factory.makeJP(ajc$tjp_1, this, this));
        super.onResume();

    }

    /**
     * Only a RESULT_OK with data is handled. A favorites pick replays a normal click: type 1 goes
     * through onSeriesClick, which may load specs and slide in the spec layer, and type 2 through
     * onSpecsClick, which ends the screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null || resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_CODE_COLLECT:
                int collectType = data.getIntExtra(COLLECT_TYPE_KEY, 0);
                if (collectType == 1) {
                    CarSeriesEntity entity = (CarSeriesEntity) data.getSerializableExtra(SERIES_ENTITY);
                    // onBrand has set mBrandId to "0" before opening favorites, so a spec load
                    // started here requests with brand id "0".
                    onSeriesClick(entity);
                } else if (collectType == 2) {
                    CarSpecsEntity entity = (CarSpecsEntity) data.getSerializableExtra(SPEC_ENTITY);
                    onSpecsClick(entity);
                }
                break;

        }
    }


    /**
     * The brand back button finishes at once; the series and spec back buttons go through
     * previousStep, the same path as the system back key.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.brand_title_back:
                finish();
                break;
            case R.id.series_title_back:
                previousStep();
                break;
            case R.id.spec_title_back:
                previousStep();
                break;
            default:
                break;
        }
    }




    /**
     * The selection state read by finishActicityForResult; each field keeps its last value until a
     * later click replaces it.
     */
    private String mBrandId;
    private String mSeriesId;
    private String mSpecId;
    private String mName;
    private String mBrandName;
    private String mBrandIcon;
    private boolean isShowCollect;


    /**
     * Stores the clicked brand, then branches on its id: "-1000" ends with all brands, "-3" opens
     * favorites, and a real brand either ends the screen (BRAND mode) or loads its series and
     * slides that layer in.
     */
    @Override
    public void onBrand(BrandEntity brandEntity) {
        mBrandEntity = brandEntity;
        mBrandId = brandEntity.getId();
        mBrandName = brandEntity.getName();
        mBrandIcon = brandEntity.getIcon();
        if ("-1000".equals(mBrandId)) {
            allBrand();
        } else if ("-3".equals(mBrandId)) {
            // Resets the id so that "-3" does not reach the series and spec loads or the result.
            mBrandId = DEFULT_VALUE;
            lauchToCollectActivity();
        } else {
            if (mSelectAttr == SELECT_ATTR_BRAND) {
                onCliclBrand();
            } else {
                // Reapplied before every series load.
                vCarSeriesListView.showAllSeriesHeader(isShowAllSeries);
                loadSeries();
                nextStep(R.id.brand_layout);
            }
        }
    }

    private void lauchToCollectActivity() {
        SchemaInvokeUtil.invokeCollectCarForResult(this, REQUEST_CODE_COLLECT, DBTypeEnum.CarSeries.value());
    }

    /**
     * Reports all brands: every id becomes "0" and the name is ALLBRAND, so the JSON spec name
     * becomes "全部车型".
     */
    private void allBrand() {
        mBrandId = DEFULT_VALUE;
        mSeriesId = DEFULT_VALUE;
        mSpecId = DEFULT_VALUE;
        mName = ALLBRAND;
        finishActicityForResult();
    }

    /**
     * Brand-level result: series and spec become "0", and the reported name is the brand name.
     */
    private void onCliclBrand() {
        mSeriesId = DEFULT_VALUE;
        mSpecId = DEFULT_VALUE;
        mName = mBrandName;
        finishActicityForResult();
    }

    /**
     * The id is turned into a String by concatenation. In SERIES mode this ends the screen;
     * otherwise it loads specs for mBrandId and this series and slides in the spec layer.
     */
    @Override
    public void onSeriesClick(CarSeriesEntity seriesEntity) {

        mCarSeriesEntity = seriesEntity;
        mSeriesId = seriesEntity.getId() + "";
        mSeriesName = seriesEntity.getName();
        if (mSelectAttr == SELECT_ATTR_SERIES) {
            finishActicityForResult();
        } else {
            loadSpecs();
            nextStep(R.id.series_layout);
        }
    }

    /**
     * The all-series header returns a brand-level result named after the brand; if the screen
     * opened at the series layer, onBrand never ran and mBrandName is still null.
     */
    @Override
    public void onSeriesHeaderClick(View view) {
        mSeriesId = DEFULT_VALUE;
        mSpecId = DEFULT_VALUE;
        mName = mBrandName;
        finishActicityForResult();
    }

    private CarSeriesEntity mCarSeriesEntity;
    private CarSpecsEntity mCarSpecsEntity;

    /**
     * A null entity skips the field updates but still finishes, returning whatever the earlier
     * steps stored. Otherwise the brand and series ids come from the entity, which changData
     * filled with the ids current at load time, or the favorites screen supplied.
     */
    @Override
    public void onSpecsClick(CarSpecsEntity specsEntity) {

        mCarSpecsEntity = specsEntity;
        if (null!=mCarSpecsEntity) {
            mCarSpecsEntity.setSeriesName(mSeriesName);
            mSpecId = specsEntity.getId() + "";
            mName = specsEntity.getName();
            mSeriesId = specsEntity.getSeriesId();
            mBrandId = specsEntity.getBrandId();
            mSeriesName = specsEntity.getSeriesName();
        }
        finishActicityForResult();
    }

    /**
     * The all-specs header reports spec id "0" under the series name. Only in entity type SPECS,
     * and only when no spec was picked, does it build a placeholder entity: id
     * Integer.parseInt("0") = 0 and brand id "-3".
     */
    @Override
    public void onSpecsHeaderClick(View view) {
        mSpecId = DEFULT_VALUE;
        mName = mSeriesName;

        if (mEntityType == ENTITY_TYPE_KEY_SPECS && null == mCarSpecsEntity) {
            mCarSpecsEntity = new CarSpecsEntity();
            mCarSpecsEntity.setSeriesName(mName);
            mCarSpecsEntity.setId(Integer.parseInt(mSpecId));
            mCarSpecsEntity.setSeriesId(mSeriesId);
            mCarSpecsEntity.setBrandId("-3");
            mCarSpecsEntity.setName(mName);
        }
        finishActicityForResult();
    }

    /**
     * Reads cache and then network. When isCache is false, onReceiveData drops every response;
     * both callers pass true.
     */
    private void loadBrands(boolean isCache) {
        mInSaleBrandsServant = new InSaleBrandsServant(0L,
                AHBaseServant.ReadCachePolicy.ReadCacheAndNet, isAllBrandData, true, mBrandids);
        mInSaleBrandsServant.getInSaleBrandsData(new ResponseListener<Map<String, List<QuickIndexBaseEntity>>>() {
            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                if (isFinishing()) {
                    return;
                }
                // Error layout state 4 is set when a request starts, and old data is cleared so
                // stale brands are not reused.
                vCarBrandListView.setErrorLayout(4, SelectBrandActivity.this);
                if (brandsMap != null) brandsMap.clear();
            }

            @Override
            public void onReceiveData(Map<String, List<QuickIndexBaseEntity>> data, EDataFrom eDataFrom, Object tag) {
                // A null map sets state 1 and an empty one state 3; only a non-empty map is
                // converted and shown.
                if (isFinishing() || !isCache) return;
                if (data == null)
                    vCarBrandListView.setErrorLayout(1, SelectBrandActivity.this);
                else if (data.isEmpty())
                    vCarBrandListView.setErrorLayout(3, SelectBrandActivity.this);
                else {
                    // The LinkedHashMap copy keeps the response's iteration order, which is the
                    // order the index groups appear in.
                    Map<String, List<QuickIndexBaseEntity>> tempMap = new LinkedHashMap<String, List<QuickIndexBaseEntity>>();
                    tempMap.putAll(data);

                    brandsMap = changBrandData(tempMap);
                    vCarBrandListView.setData(brandsMap);
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                if (isFinishing()) return;
                // State 1 is set only when the servant has no cached text under its key; otherwise
                // the view stays as the last onReceiveData left it.
                if (TextUtils.isEmpty(AHCache.readCache(mInSaleBrandsServant.getCacheKey())))
                    vCarBrandListView.setErrorLayout(1, SelectBrandActivity.this);
            }
        });

    }

    /**
     * Builds one BrandEntity per item, copying id, icon, name and checked, under the same key and
     * in the same order; an empty group stays an empty list.
     */
    private Map<String, List<BrandEntity>> changBrandData(Map<String, List<QuickIndexBaseEntity>> map) {
        Map<String, List<BrandEntity>> tepMap = new LinkedHashMap<String, List<BrandEntity>>();
        for (Map.Entry<String, List<QuickIndexBaseEntity>> entry : map.entrySet()) {
            List<QuickIndexBaseEntity> quickIndexBaseEntities = entry.getValue();
            List<BrandEntity> tempList = new ArrayList<BrandEntity>();
            for (int j = 0; j < quickIndexBaseEntities.size(); j++) {
                BrandEntity brandEntity = new BrandEntity();
                brandEntity.setId(quickIndexBaseEntities.get(j).getBaseId());
                brandEntity.setIcon(quickIndexBaseEntities.get(j).getBaseIcon());
                brandEntity.setName(quickIndexBaseEntities.get(j).getBaseName());
                brandEntity.setChecked(quickIndexBaseEntities.get(j).isChecked());
                tempList.add(brandEntity);
            }
            tepMap.put(entry.getKey(), tempList);
        }
        return tepMap;
    }

    /**
     * Requests series for whatever mBrandId holds now, using a new servant each call.
     */
    private void loadSeries() {
        mSeriesDealarServant = new SeriesDealarServant(this, mBrandId, true);
        mSeriesDealarServant.getSeriesData(new ResponseListener<Map<String, List<QuickIndexBaseEntity>>>() {

            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                if (isFinishing()) {
                    return;
                }
                vCarSeriesListView.setErrorLayout(4, SelectBrandActivity.this);
                if (seriesMap != null) seriesMap.clear();
            }

            @Override
            public void onReceiveData(Map<String, List<QuickIndexBaseEntity>> data, EDataFrom eDataFrom, Object tag) {
                // Unlike loadBrands, a null and an empty response both set state 3 here.
                if (isFinishing()) return;
                if (data == null || data.isEmpty())
                    vCarSeriesListView.setErrorLayout(3, SelectBrandActivity.this);
                else {
                    seriesMap = changSeriesData(data);
                    vCarSeriesListView.setData(seriesMap);
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                if (isFinishing()) return;
                vCarSeriesListView.setErrorLayout(1, SelectBrandActivity.this);
            }
        });

    }

    /**
     * Each item must be a SeriesEntity, or the cast throws; series id, image, name, level and
     * price range are copied, and key order is kept.
     */
    private Map<String, List<CarSeriesEntity>> changSeriesData(Map<String, List<QuickIndexBaseEntity>> map) {
        Map<String, List<CarSeriesEntity>> tepMap = new LinkedHashMap<String, List<CarSeriesEntity>>();
        for (Map.Entry<String, List<QuickIndexBaseEntity>> entry : map.entrySet()) {
            List<QuickIndexBaseEntity> quickIndexBaseEntities = entry.getValue();
            List<CarSeriesEntity> tempList = new ArrayList<CarSeriesEntity>();
            for (int j = 0; j < quickIndexBaseEntities.size(); j++) {
                CarSeriesEntity carSeriesEntity = new CarSeriesEntity();
                SeriesEntity seriesEntity = (SeriesEntity) quickIndexBaseEntities.get(j);
                carSeriesEntity.setId(seriesEntity.getSeriesId());
                carSeriesEntity.setImageUrl(seriesEntity.getImgUrl());
                carSeriesEntity.setName(seriesEntity.getName());
                carSeriesEntity.setLevelName(seriesEntity.getLevel());
                carSeriesEntity.setPrice(seriesEntity.getPricebetween());
                tempList.add(carSeriesEntity);
            }
            tepMap.put(entry.getKey(), tempList);
        }
        return tepMap;
    }

    /**
     * A null or empty series id is sent as "0".
     */
    private void loadSpecs() {
        mInSaleSpecServant = new InSaleSpecServant(this, mBrandId, "0x000c", TextUtils.isEmpty(mSeriesId) ? DEFULT_VALUE : mSeriesId, true);
        mInSaleSpecServant.getInSaleSpecData(new ResponseListener<Map<String, List<QuickIndexBaseEntity>>>() {
            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                if (isFinishing()) {
                    return;
                }
                vCarSpecsListView.setErrorLayout(4, SelectBrandActivity.this);
                if (specsMap != null) specsMap.clear();
            }

            @Override
            public void onReceiveData(Map<String, List<QuickIndexBaseEntity>> data, EDataFrom eDataFrom, Object tag) {
                if (isFinishing()) return;
                if (data == null || data.isEmpty())
                    vCarSpecsListView.setErrorLayout(3, SelectBrandActivity.this);
                else {
                    specsMap = changData(data);
                    vCarSpecsListView.setData(specsMap);
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                if (isFinishing()) return;
                vCarSpecsListView.setErrorLayout(1, SelectBrandActivity.this);
            }
        });
    }

    /**
     * Converts the stack size into the real layer and reloads that layer's data. Example: opened
     * with SERIESID, stack size 1 becomes 3, so loadSpecs runs; opened with BRANDID and specs
     * showing, 2 becomes 3.
     */
    @Override
    public void onFailStatusAction(View view) {
        int step = mViewStack.size();
        // 视图栈跳过了前面的层级时，按实际层级重新加载
        if (mFromType == SELECT_WITH_PARAM_BRANDID) {
            step++;
        } else if (mFromType == SELECT_WITH_PARAM_SERIESID) {
            step += 2;
        }
        switch (step) {
            case 1:
                loadBrands(true);
                break;
            case 2:
                loadSeries();
                break;
            case 3:
                loadSpecs();
                break;
            default:
                break;
        }
    }

    /**
     * Whatever the layer, this sets the brand list to state 3 with an empty message.
     */
    @Override
    public void onNoDataStatusAction(View view) {
        vCarBrandListView.setErrorLayout("", 3, this);
    }

    /**
     * Brand and series ids are stamped from the current fields rather than from each item, and
     * paramIsShow is stored as the String "true" or "false".
     */
    private Map<String, List<CarSpecsEntity>> changData(Map<String, List<QuickIndexBaseEntity>> map) {
        Map<String, List<CarSpecsEntity>> tepMap = new LinkedHashMap<String, List<CarSpecsEntity>>();
        for (Map.Entry<String, List<QuickIndexBaseEntity>> entry : map.entrySet()) {
            List<QuickIndexBaseEntity> quickIndexBaseEntities = entry.getValue();
            List<CarSpecsEntity> tempList = new ArrayList<CarSpecsEntity>();
            for (int j = 0; j < quickIndexBaseEntities.size(); j++) {
                CarSpecsEntity specEntity = new CarSpecsEntity();
                SpecEntity entity = (SpecEntity) quickIndexBaseEntities.get(j);

                specEntity.setBrandId(mBrandId);
                specEntity.setSeriesId(mSeriesId);
                specEntity.setId(entity.getId());
                specEntity.setName(entity.getName());
                specEntity.setPrice(entity.getPrice());
                specEntity.setDescription(entity.getDescription());
                specEntity.setStructure(entity.getStructure());
                specEntity.setParamIsShow(entity.isParamIsShow() + "");
                tempList.add(specEntity);
            }
            tepMap.put(entry.getKey(), tempList);
        }
        return tepMap;
    }


    /**
     * Closes the screens tracked by SelectCarActivityList, sends the selection as a JSON "json"
     * string in a Bundle through AHRNEventManger, then returns the same values as intent extras
     * and finishes.
     */
    private void finishActicityForResult() {
        SelectCarActivityList.getInstance().finishActivity();
        Map params = new HashMap();
        params.put("brandId", mBrandId);
        params.put("brandName", mBrandName);
        params.put("seriesId", mSeriesId);
        params.put("seriesName", mSeriesName);
        params.put("specId", mSpecId);
        // Example: after the all-specs header, mSpecId is "0", so specName is "全部车型" while the
        // NAME extra carries the series name.
        params.put("specName", DEFULT_VALUE.equals(mSpecId)?"全部车型":mName);
        String json = new JSONObject(params).toString();
        Bundle args = new Bundle();
        args.putString("json",json);
        AHRNEventManger.getInstance().sendMessage(EVENT,MODLULE,args);

        // The launching intent is reused, so all input extras are returned too, with the brandid
        // and seriesid keys overwritten by the result.
        Intent intent = getIntent();
        intent.putExtra(BRANDICON,mBrandIcon);
        intent.putExtra(BRANDID,mBrandId);
        intent.putExtra(BRANDNAME,mBrandName);
        intent.putExtra(SERIESID,mSeriesId);
        intent.putExtra(SERIESNAME,mSeriesName);
        intent.putExtra(SPECID,mSpecId);
        intent.putExtra(NAME,mName);

        // At most one entity is attached, chosen by the entity type from the intent; the series
        // and spec entities may be null if those layers were never clicked.
        if (mEntityType == ENTITY_TYPE_KEY_BRAND) {
            //保存品牌实体类
            intent.putExtra(KEY_ENTITY_BRAND, (android.os.Parcelable) mBrandEntity);
        } else if (mEntityType == ENTITY_TYPE_KEY_SERIES) {
            //保存车系实体类
            intent.putExtra(KEY_ENTITY_SERIES, mCarSeriesEntity);
        } else if (mEntityType == ENTITY_TYPE_KEY_SPECS) {
            //保存车型实体类
            intent.putExtra(KEY_ENTITY_SPECS, mCarSpecsEntity);
        }
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Back walks back one layer at a time through previousStep instead of closing at once.
     */
    @Override
    public void onBackPressed() {
        previousStep();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /*******************************
     * 解除网络
     *******************************/
    @Override
    protected void onDestroy() {
        // Clears the three data maps and releases the latest request from each servant before the
        // base teardown.
        VisitPathTracer.aspectOf().onActivityDestroyBefore(Factory.makeJP(ajc$tjp_2, this, this));
        if (brandsMap != null) {
            brandsMap.clear();
            brandsMap = null;
        }

        if (seriesMap != null) {
            seriesMap.clear();
            seriesMap = null;
        }

        if (specsMap != null) {
            specsMap.clear();
            specsMap = null;
        }

        RequestUtil.releaseRequest(mSeriesDealarServant);
        RequestUtil.releaseRequest(mInSaleSpecServant);
        RequestUtil.releaseRequest(mInSaleBrandsServant);
        super.onDestroy();
    }

    /**
     * Static join point parts built once in the static initializer and passed to VisitPathTracer
     * by onCreate, onResume and onDestroy.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    /**
     * Module and event names that finishActicityForResult uses with AHRNEventManger.sendMessage.
     */
    private static final String MODLULE = "Car_SeriesSummary";
    private static final String EVENT = "favResult";

    static {
        ajc$preClinit();
    }

    /**
     * Builds the method signatures for onCreate, onResume and onDestroy that the tracer calls
     * receive.
     */
    private static void ajc$preClinit() {

        Factory factory = new Factory("SelectBrandActivity.java", SelectBrandActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.calbedor.main.car.activitys.SelectBrandActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 156);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.calbedor.main.car.activitys.SelectBrandActivity", "", "", "", "void"), 360);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.calbedor.main.car.activitys.SelectBrandActivity", "", "", "", "void"), 854);
    }
}
