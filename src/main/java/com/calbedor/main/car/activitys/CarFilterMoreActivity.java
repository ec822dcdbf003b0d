/*
 * Runs a full-screen picker for extra car filter conditions (level, country, gearbox, fuel,
 * displacement, seats, structure, maker, intake, drive, config), shows a live count of matching
 * series and hands the chosen conditions back to the caller. A static invoke puts a
 * FilterCarConditionBean (plus optional chips and custom rows) into the Intent, and handleIntent
 * deep-clones it twice: the temp copy is edited live, the define copy becomes the result. Each tap
 * on a row, popup cell or chip updates the temp bean, the chip list and one comma-joined request
 * string, then getCarFilterResultData asks for a new count. The count comes back through the
 * CarFilterObservable singleton into onCarFilterChangedData, so the observer must stay registered
 * from onCreate until onDestroy. Confirming copies temp into define, rewrites define's selections
 * from the rows' checked flags and returns it with RESULT_OK.
 */
package com.calbedor.main.car.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.commonlib.view.AHDrawableCenterTextView;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.expandableview.AHSlidingFilterView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.IF.OnCarChooseConditionListener;
import com.calbedor.main.car.R;
import com.calbedor.main.car.adapter.CarFilterConditionAdapter;
import com.calbedor.main.car.bean.CarConditionEntity;
import com.calbedor.main.car.bean.FilterCarConditionBean;
import com.calbedor.main.car.bean.FilterCarResultEntity;
import com.calbedor.main.car.bean.FilterConditionEntity;
import com.calbedor.main.car.bean.LabelMultiEntity;
import com.calbedor.main.car.bean.SelectIdEntity;
import com.calbedor.main.car.observer.CarFilterObservable;
import com.calbedor.main.car.observer.CarFilterObserver;
import com.calbedor.main.car.servant.MultiFilterCarResultServant;
import com.calbedor.main.car.servant.SearchCarOptionsServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.storage.CarAppConfigDb;
import com.calbedor.main.car.util.FilterHelper;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.RequestUtil;
import com.calbedor.main.car.util.StringHelper;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.main.car.util.pv.PVCarFilterUtils;
import com.calbedor.main.car.view.CarHorizontalView;
import com.calbedor.main.car.view.CarMultiHorizontalView;
import com.calbedor.main.car.view.selectwindow.SelectCellPopwindow;
import com.calbedor.mainlib.business.analysis.UMengHelper;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 更多车辆筛选Activity
 */
public class CarFilterMoreActivity extends BaseActivity implements CarFilterObserver, View.OnClickListener, OnCarChooseConditionListener {

    public static final String TAG = "CarFilterMoreActivity";
    /**
     * Chip type prefix: a chip's type is "more|" followed by the int group type, and
     * onItemClickAction strips "more|" again to find the group.
     */
    public static final String MORE_PREFIX = "more";
    /**
     * Intent extra key for the FilterCarConditionBean, used both when launching and in the result
     * Intent.
     */
    public static final String FILTER_BEAN_KEY = "filter_condition_bean";
    /**
     * Intent extra key for the ArrayList of ChooseEntity chips, read on launch and written back on
     * confirm.
     */
    public static final String MORE_TAB_ENTITYS_KEY = "more_tab_entitys_key";
    /**
     * Intent extra key for a map from condition type name to extra SelectIdEntity rows; only the
     * "displacement" key is acted on.
     */
    public static final String CUSTOM_ENTITYS_KEY = "custom_entitys_key";
    /**
     * Page size sent with every count request; the page number is always 1.
     */
    private final int PAGESIZE = 20;
    private LayoutInflater mInflater;
    private View mLayout;
    private int userId;
    /**
     * Chips of the current selections; each chip's type is "more|" + group type and its sid
     * matches a row or child row, so it can be found again by removeTabByKey and
     * onItemClickAction.
     */
    private ArrayList<ChooseEntity> mTabEntitys = new ArrayList<ChooseEntity>();

    //data
    private FilterCarConditionBean mDefineFilterConditionBean, mTempFilterConditionBean;

    //ui
    private View footView;
    private ListView mListView;
    private AHErrorLayout mErrorLayout;
    private CarFilterConditionAdapter mAdapter;
    private CarMultiHorizontalView vFilterSlidingView;

    /**
     * Tapping this count area confirms the selection (handled in onClick), while its text and
     * progress bar are driven by the observer callbacks.
     */
    private View carCountLayout;
    private TextView btnRestore, carCount;
    private ProgressBar progressBar;
    private ImageView vCarFilterTitleBack;
    private TextView vCarFilterTitle;

    /**
     * Last count response; set to null when a request fails.
     */
    private FilterCarResultEntity filterCarResultEntity;

    // 车辆筛选接口请求参数
    private int minPrice = 0, maxPrice = 0;
    /**
     * Request parameters passed to the count request, each a comma-joined id list built by
     * FilterHelper; an empty string means no condition for that field. order starts as "2" and is
     * overwritten from the bean in initializeData.
     */
    private String order = "2", brandId = "", level = "", nation = "", gearbox = "", fuel = "",
            displacement = "", numseats = "", struct = "",
            attribute = "", flowmode = "", driv = "", config = "", tagsid = "";
    /**
     * Constant true, so fillUi always appends the custom rows from mCustomEntityMap.
     */
    public static final boolean IS_ADD_CUSTOM_DATA = true;

    /**
     * May be null, because only the five-argument invoke supplies it.
     */
    private Map<String, List<SelectIdEntity>> mCustomEntityMap;

    /**
     * Groups in the order the adapter shows them, which differs from the order the init methods
     * build them in.
     */
    private List<CarConditionEntity> mConditionEntities;
    /**
     * One group per filter dimension; each holds its title, its type constant and the list of
     * selectable rows read from CarAppConfigDb.
     */
    private CarConditionEntity mLevelEntity, mCountryEntity,
            mGearboxEntity, mFuelEntity, mDeliveryCapacityEntity, //排量
            mStructureEntity, //结构
            mConfigEntity, mSeatEntity, mDriveEntity, // 驱动方式
            mAttributeEntity, //属性(生产厂商)
            mFlowmodeEntity; //进气形式

    /**
     * Created on the first request and reused afterwards; onDestroy releases it through
     * RequestUtil.
     */
    private MultiFilterCarResultServant mFilterCarResultServant;
    /**
     * Request code the caller gets back in onActivityResult.
     */
    public static final int REQUEST_FILTER_RESULT = 0x66;
    /**
     * When the price entity's value equals this marker, initializeData reads the price range from
     * its custom value instead.
     */
    public static final String PRICE_EDIT_VALUE = "-1|-1";//用于判断价格是输入的还是手动点选的

    /**
     * Created on first use and then reused, with only their data list and listener replaced on
     * later opens.
     */
    private SelectCellPopwindow popwindowLevel = null, popwindowGearBox = null;
    /**
     * Row view that opened the latest popup; the popup callbacks use it to update that row's
     * highlight.
     */
    private View parentView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already in place while the base class
        // initialises.
        activityAnimationStyle = 1;//独立的activity设置参数启动方式
        super.onCreate(savedInstanceState);
        userId = UmsAnalytics.getUserId();
        setContentView(R.layout.activity_car_filter_more);
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // handleIntent must run first: fillUi, reached through initData, reads
        // mTempFilterConditionBean. initData must run before initListener, which attaches the
        // adapter listener only when mAdapter exists.
        handleIntent();
        initView();
        initData();
        initListener();
        // Count results reach this screen only through this observable, so without registration
        // the count text would never update.
        CarFilterObservable.getInstance().registerObserver(this);//注册监听
        //更多条件选车结果页pv统计
        createHomePvParams(userId);
    }

    /**
     * 初始化数据及相关参数
     */
    private void handleIntent() {
        // The FILTER_BEAN_KEY extra is required: with no bean, the deepClone calls below have
        // nothing to clone. The chip list falls back to an empty list and the custom map may stay
        // null.
        Intent intent = getIntent();

        FilterCarConditionBean filterCarConditionBean = (FilterCarConditionBean) intent.getSerializableExtra(FILTER_BEAN_KEY);
        mTabEntitys = (ArrayList<ChooseEntity>) intent.getSerializableExtra(MORE_TAB_ENTITYS_KEY);
        if (mTabEntitys == null) {
            mTabEntitys = new ArrayList<ChooseEntity>();
        }
        mCustomEntityMap = (Map<String, List<SelectIdEntity>>) intent.getSerializableExtra(CUSTOM_ENTITYS_KEY);

        // Two separate clones: taps only change the temp copy, and the define copy is replaced
        // only on confirm, so leaving with the back button changes nothing the caller sent.
        mDefineFilterConditionBean = filterCarConditionBean.deepClone();//保存本次请求信息，用于点击取消使用
        mTempFilterConditionBean = filterCarConditionBean.deepClone();
    }

    public void onSkinChangedActivity() {

    }

    /**
     * 供页面使用的，启动页面所调用的接口
     *
     * @param activity 页面Activity上下文
     * @param context  使用上拉弹框选车条件Application上下文
     */
    public static void invoke(Activity activity, Context context, FilterCarConditionBean filterCarConditionBean) {
        // Launches with only the bean; handleIntent then starts from an empty chip list and a null
        // custom map.
        Intent mIntent = new Intent(context, CarFilterMoreActivity.class);
        mIntent.putExtra(FILTER_BEAN_KEY, filterCarConditionBean);
        activity.startActivityForResult(mIntent, REQUEST_FILTER_RESULT);
    }

    /**
     * 供页面使用的，启动页面所调用的接口
     *
     * @param activity          页面Activity上下文
     * @param context           使用上拉弹框选车条件Application上下文
     * @param filterConditionId
     */
    @SuppressWarnings("unchecked")
    public static void invoke(Activity activity, Context context, FilterCarConditionBean filterCarConditionBean, ArrayList<ChooseEntity> filterConditionId) {
        // Also passes the chips already chosen for this screen so they show in the chip row on
        // open.
        Intent mIntent = new Intent(context, CarFilterMoreActivity.class);
        mIntent.putExtra(FILTER_BEAN_KEY, filterCarConditionBean);
        mIntent.putExtra(MORE_TAB_ENTITYS_KEY, filterConditionId);
        activity.startActivityForResult(mIntent, REQUEST_FILTER_RESULT);
    }

    /**
     * 供页面使用的，启动页面所调用的接口
     *
     * @param activity                 页面Activity上下文
     * @param context                  使用上拉弹框选车条件Application上下文
     * @param filterCarConditionBean
     * @param filterConditionId
     * @param selectIdEntityLinkedHashSet
     */
    @SuppressWarnings("unchecked")
    public static void invoke(Activity activity, Context context, FilterCarConditionBean filterCarConditionBean, ArrayList<ChooseEntity> filterConditionId, HashMap<String, List<SelectIdEntity>> selectIdEntityLinkedHashSet) {
        // Also passes custom rows keyed by condition type; addConditiomDataByType acts on the
        // "displacement" entries only.
        Intent mIntent = new Intent(context, CarFilterMoreActivity.class);
        mIntent.putExtra(FILTER_BEAN_KEY, filterCarConditionBean);
        mIntent.putExtra(MORE_TAB_ENTITYS_KEY, filterConditionId);
        mIntent.putExtra(CUSTOM_ENTITYS_KEY, selectIdEntityLinkedHashSet);
        activity.startActivityForResult(mIntent, REQUEST_FILTER_RESULT);
    }

    private void initView() {
        //主容器
        mLayout = findViewById(android.R.id.content);
        // The footer is inflated without a parent and added to the list below.
        footView = View.inflate(this, R.layout.car_filter_condition_foot_view, null);

        vCarFilterTitleBack = (ImageView) findViewById(R.id.car_filter_title_back);
        vCarFilterTitleBack.setImageResource(R.drawable.icon_close);

        vCarFilterTitle = (TextView) findViewById(R.id.car_filter_title);

        // The title's extra button is hidden on this screen.
        btnRestore = (AHDrawableCenterTextView) findViewById(R.id.car_filter_title_exten);
        btnRestore.setVisibility(View.GONE);

        View line1 = findViewById(R.id.line1);
        line1.setVisibility(View.GONE);

        mListView = (ListView) findViewById(R.id.car_filter_condition_listview);

        mErrorLayout = (AHErrorLayout) findViewById(R.id.loadingLayout);

        carCountLayout = findViewById(R.id.car_filter_totalcount_layout);
        progressBar = (ProgressBar) findViewById(R.id.car_filter_progressBar);
        carCount = (TextView) findViewById(R.id.car_filter_totalcount);

        // The stock sliding filter view is hidden and CarMultiHorizontalView is used for the chip
        // row instead.
        AHSlidingFilterView vAHSlidingFilterView = (AHSlidingFilterView) findViewById(R.id.sliding_filter);
        vAHSlidingFilterView.setVisibility(View.GONE);
        vFilterSlidingView = (CarMultiHorizontalView) findViewById(R.id.car_filter_sliding_view);
        vFilterSlidingView.setOuterContainerBackgroundColor(getResources().getColor(R.color.car_filter_text_bg_gray));
        vFilterSlidingView.setBottomLineBackgroundColor(getResources().getColor(R.color.car_filter_text_bg_gray));
        vFilterSlidingView.setRightDrawableResId(R.drawable.icon_label_clear);
        vFilterSlidingView.setTabTextSize(13);
        // Sizes are given in dp and converted to pixels so the chips look the same across screen
        // densities.
        vFilterSlidingView.setTabMargin(ScreenUtils.dpToPxInt(this, 5f));
        vFilterSlidingView.setTabPadding(ScreenUtils.dpToPxInt(this, 8f));
        vFilterSlidingView.setTabHeight(ScreenUtils.dpToPxInt(this, 30f));
        vFilterSlidingView.setRightIconPading(ScreenUtils.dpToPxInt(this, 7f));
        vFilterSlidingView.setTabTextBgId(R.drawable.bg_round_white_label);


        // Added here, before initData calls setAdapter; older Android versions accept footers only
        // before an adapter is set.
        mListView.addFooterView(footView);
        vCarFilterTitle.setText("更多条件");
    }

    /**
     * fillUi must come before initializeData, which reads mConfigEntity's rows to build the config
     * string; the first count request then uses the values initializeData derived.
     */
    private void initData() {
        mAdapter = new CarFilterConditionAdapter(this);
        mListView.setAdapter(mAdapter);
        fillUi();
        initializeData();
        getCarFilterResultData(PAGESIZE);
    }

    /**
     * 设置已选Title列表
     */
    private void setTabConditionTitle() {
        vFilterSlidingView.setTabEntitys(mTabEntitys);
        // The chip row is hidden when there are no chips and shown otherwise.
        vFilterSlidingView.setVisibility(mTabEntitys.size() == 0 ? View.GONE : View.VISIBLE);
    }


    /**
     * Rebuilds every group from CarAppConfigDb, adds custom rows, reapplies the temp bean's
     * selections and refreshes the list. It is called again when loadConditionData succeeds, which
     * replaces each group object with a fresh one.
     */
    private void fillUi() {
        initLevelEntity();
        initCountryEntity();
        initStructureEntity();
        initConfigEntity();
        initGearboxEntity();
        initFuelEntity();
        initDeliveryCapacityEntity();
        initAttributeEntity();
        initFlowmodeEntity();
        initDriveEntity();
        initSeatEntity();

        mConditionEntities = new ArrayList<>();
        mConditionEntities.add(mLevelEntity);
        mConditionEntities.add(mCountryEntity);
        mConditionEntities.add(mGearboxEntity);
        mConditionEntities.add(mFuelEntity);
        mConditionEntities.add(mDeliveryCapacityEntity);
        mConditionEntities.add(mSeatEntity);
        mConditionEntities.add(mStructureEntity);
        mConditionEntities.add(mAttributeEntity);
        mConditionEntities.add(mFlowmodeEntity);
        mConditionEntities.add(mDriveEntity);
        mConditionEntities.add(mConfigEntity);

        // Only the level group decides whether config data is present: if it has rows the loading
        // layout is dismissed, otherwise a loading state is shown and the options are fetched from
        // the network.
        if ((mLevelEntity.getConditionEntities() != null && !mLevelEntity.getConditionEntities().isEmpty())) {
            mErrorLayout.dismiss();
        } else {
            mErrorLayout.setErrorType(4);
            loadConditionData();
        }

        if (IS_ADD_CUSTOM_DATA) {
            addCustomConditiomData();
        }

        // Runs after the custom rows are appended, so selection states are applied to the complete
        // group lists.
        setAllSelectedConditions();//设置taglist是否被选中的状态
        mAdapter.setCarConditionEntities(mConditionEntities);
        mAdapter.notifyDataSetChanged();
        setTabConditionTitle();
    }

    /**
     * 添加自定义的条件数据
     */
    private void addCustomConditiomData() {
        // Nothing to add when the caller passed no custom map.
        if (mCustomEntityMap == null) {
            return;
        }
        Iterator<String> iterator = mCustomEntityMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            List<SelectIdEntity> selectEntitys = mCustomEntityMap.get(key);

            // Keys with a null or empty list are skipped.
            if (selectEntitys != null && selectEntitys.size() > 0) {
                addConditiomDataByType(key, selectEntitys);
            }
        }
    }

    /**
     * 根据类型添加自定义的条件数据
     *
     * @param type
     * @param selectEntitys
     */
    private void addConditiomDataByType(String type, List<SelectIdEntity> selectEntitys) {
        // Only the "displacement" key is handled; other keys are ignored. Example: a map
        // {"displacement": [A, B]} appends two checked rows with type "-1" to the end of the
        // displacement group, holding A's and B's value as sid and their names.
        if ("displacement".equals(type)) {
            for (SelectIdEntity selectEntity : selectEntitys) {
                FilterConditionEntity customEntity = new FilterConditionEntity();
                customEntity.setSid(selectEntity.getValue());
                customEntity.setName(selectEntity.getName());
                customEntity.setType("-1");
                customEntity.setChecked(true);
                mDeliveryCapacityEntity.getConditionEntities().add(customEntity);
            }
        }
    }

    /**
     * Each init method builds one group from a named list in CarAppConfigDb; the list may be empty
     * when no config data is stored yet, which fillUi checks for the level group only.
     */
    private void initLevelEntity() {
        mLevelEntity = new CarConditionEntity();
        mLevelEntity.setTitle("级别");
        mLevelEntity.setType(CarConditionEntity.TYPE_LEVEL);
        List<FilterConditionEntity> entities = CarAppConfigDb.getInstance().getConfigForCarFilter("level", 2);
        mLevelEntity.setConditionEntities(entities);
    }

    private void initCountryEntity() {
        mCountryEntity = new CarConditionEntity();
        mCountryEntity.setTitle("国别");
        mCountryEntity.setType(CarConditionEntity.TYPE_COUNTRY);
        mCountryEntity.setConditionEntities(CarAppConfigDb.getInstance().getConfigForCarFilter("country", 2));
    }

    private void initGearboxEntity() {
        mGearboxEntity = new CarConditionEntity();
        mGearboxEntity.setTitle("变速箱");
        mGearboxEntity.setType(CarConditionEntity.TYPE_GEARBOX);
        mGearboxEntity.setConditionEntities(CarAppConfigDb.getInstance().getConfigForCarFilter("gearbox", 2));
    }

    private void initFuelEntity() {
        mFuelEntity = new CarConditionEntity();
        mFuelEntity.setTitle("能源");
        mFuelEntity.setType(CarConditionEntity.TYPE_FUEL);
        mFuelEntity.setConditionEntities(CarAppConfigDb.getInstance().getConfigForCarFilter("fueltype", 2));
    }

    private void initDeliveryCapacityEntity() {
        mDeliveryCapacityEntity = new CarConditionEntity();
        mDeliveryCapacityEntity.setTitle("排量");
        mDeliveryCapacityEntity.setType(CarConditionEntity.TYPE_DELIVERY_CAPACITY);
        mDeliveryCapacityEntity.setConditionEntities(CarAppConfigDb.getInstance().getConfigForCarFilter("displacement", 2));
    }

    private void initStructureEntity() {
        mStructureEntity = new CarConditionEntity();
        mStructureEntity.setTitle("结构");
        mStructureEntity.setType(CarConditionEntity.TYPE_STRUCTURE);
        mStructureEntity.setConditionEntities(CarAppConfigDb.getInstance().getConfigForCarFilter("structure", 2));
    }

    private void initConfigEntity() {
        mConfigEntity = new CarConditionEntity();
        mConfigEntity.setTitle("配置");
        mConfigEntity.setType(CarConditionEntity.TYPE_CONFIG);
        // The config group's request string is built from its rows' checked flags with
        // getConfigFormatSid, not from the bean's selection set like the other groups.
        mConfigEntity.setConditionEntities(CarAppConfigDb.getInstance().getConfigForCarFilter("configs", 2));
    }


    private void initDriveEntity() {
        mDriveEntity = new CarConditionEntity();
        mDriveEntity.setTitle("驱动方式");
        mDriveEntity.setType(CarConditionEntity.TYPE_DRIVE);
        mDriveEntity.setConditionEntities(CarAppConfigDb.getInstance().getConfigForCarFilter("drive", 2));
    }


    private void initSeatEntity() {
        mSeatEntity = new CarConditionEntity();
        mSeatEntity.setTitle("座位数");
        mSeatEntity.setType(CarConditionEntity.TYPE_SEAT);
        mSeatEntity.setConditionEntities(CarAppConfigDb.getInstance().getConfigForCarFilter("seat", 2));
    }

    private void initAttributeEntity() {
        mAttributeEntity = new CarConditionEntity();
        mAttributeEntity.setTitle("生产厂商");
        mAttributeEntity.setType(CarConditionEntity.TYPE_ATTRIBUTE);
        mAttributeEntity.setConditionEntities(CarAppConfigDb.getInstance().getConfigForCarFilter("attribute", 2));
    }

    private void initFlowmodeEntity() {
        mFlowmodeEntity = new CarConditionEntity();
        mFlowmodeEntity.setTitle("进气形式");
        mFlowmodeEntity.setType(CarConditionEntity.TYPE_FLOWMODE);
        mFlowmodeEntity.setConditionEntities(CarAppConfigDb.getInstance().getConfigForCarFilter("flowmode", 2));
    }

    /**
     * Fetches the search options asynchronously. On success the response string is not read here;
     * fillUi reloads every group from CarAppConfigDb. On failure the error layout switches to type
     * 1, and tapping it (wired in initListener) calls this again.
     */
    public void loadConditionData() {
        SearchCarOptionsServant servant = new SearchCarOptionsServant();
        servant.getSearchCarOptionsData(new ResponseListener<String>() {
            @Override
            public void onReceiveData(String value, EDataFrom dataFrom, Object Tag) {
                fillUi();
            }

            @Override
            public void onFailure(AHError error, Object Tag) {
                if (mErrorLayout != null) {
                    mErrorLayout.setErrorType(1);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.car_filter_totalcount_layout:
                // Confirm path: clone temp first so fields this screen never edits (price, brand,
                // tags, order) carry over, then overwrite define's eleven selection sets from the
                // rows' checked flags, then return it.
                mDefineFilterConditionBean = mTempFilterConditionBean.deepClone();
                upDataAllCarFilterFinish();
                finishWithResult();
                // Recorded after finish(); finish only schedules closing, so this line still runs.
                PVCarFilterUtils.recordConditionCommitClickPV(minPrice + "," + maxPrice, brandId, level, nation, fuel, displacement, attribute, config);
                break;
            case R.id.car_filter_title_back:
                // Closes without setResult, so the caller gets RESULT_CANCELED and keeps its own
                // bean.
                finish();
                break;
        }
    }

    /**
     * Returns the define bean and the current chip list under the same keys used on launch.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra(FILTER_BEAN_KEY, mDefineFilterConditionBean);
        intent.putExtra(MORE_TAB_ENTITYS_KEY, mTabEntitys);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    protected void initListener() {
        vCarFilterTitleBack.setOnClickListener(this);
        carCountLayout.setOnClickListener(this);
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadConditionData();
            }
        });
        // mAdapter was created in initData, which onCreate runs before this method.
        if (mAdapter != null) {
            mAdapter.setOnCarFilterListener(this);
        }

        vFilterSlidingView.setOnItemClickListener(new CarHorizontalView.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View view) {
                // The entity is read before it is removed from the list, because getEntity looks
                // it up by position.
                ChooseEntity tabEntity = vFilterSlidingView.getEntity(position);
                mTabEntitys.remove(position);
                setTabConditionTitle();
                onItemClickAction(tabEntity);
            }
        });
    }

    /**
     * Undoes one selection when its chip is tapped. The group type is parsed from the chip type,
     * e.g. "more|" + TYPE_FUEL gives TYPE_FUEL; a null or unparsable type gives -1, which matches
     * no case, though the list is still refreshed and a request still sent. Each case removes the
     * sid from the temp bean's set, re-marks the group's rows from that set and rebuilds that
     * group's request string.
     */
    private void onItemClickAction(ChooseEntity tabEntity) {
        int type = -1;
        if (tabEntity.getType() != null) {
            type = StringHelper.getInt(tabEntity.getType().replace(MORE_PREFIX + "|", ""), -1);
        }
        switch (type) {
            case CarConditionEntity.TYPE_LEVEL:
                FilterHelper.removeById(mTempFilterConditionBean.getLevelSelectes(), tabEntity.getSid());
                if (mLevelEntity != null) {
                    FilterHelper.setSelecteConditions(mLevelEntity, mTempFilterConditionBean.getLevelSelectes());
                }
                level = FilterHelper.getRequestConditionId(mTempFilterConditionBean.getLevelSelectes(), ",");
                break;
            case CarConditionEntity.TYPE_COUNTRY:
                FilterHelper.removeById(mTempFilterConditionBean.getCountrySelectes(), tabEntity.getSid());
                if (mCountryEntity != null) {
                    FilterHelper.setSelecteConditions(mCountryEntity, mTempFilterConditionBean.getCountrySelectes());
                }
                nation = FilterHelper.getRequestConditionId(mTempFilterConditionBean.getCountrySelectes(), ",");
                break;
            case CarConditionEntity.TYPE_GEARBOX:
                FilterHelper.removeById(mTempFilterConditionBean.getBoxSelectes(), tabEntity.getSid());
                if (mGearboxEntity != null) {
                    FilterHelper.setSelecteConditions(mGearboxEntity, mTempFilterConditionBean.getBoxSelectes());
                }
                gearbox = FilterHelper.getRequestConditionId(mTempFilterConditionBean.getBoxSelectes(), ",");
                break;
            case CarConditionEntity.TYPE_STRUCTURE:
                FilterHelper.removeById(mTempFilterConditionBean.getStructureSelectes(), tabEntity.getSid());
                if (mStructureEntity != null) {
                    FilterHelper.setSelecteConditions(mStructureEntity, mTempFilterConditionBean.getStructureSelectes());
                }
                struct = FilterHelper.getRequestConditionId(mTempFilterConditionBean.getStructureSelectes(), ",");
                break;
            case CarConditionEntity.TYPE_CONFIG:
                FilterHelper.removeById(mTempFilterConditionBean.getConfigSelectes(), tabEntity.getSid());
                if (mConfigEntity != null) {
                    FilterHelper.setSelecteConditions(mConfigEntity, mTempFilterConditionBean.getConfigSelectes());
                }
                // For config the string is rebuilt from the rows' checked flags after they are
                // re-marked, and is also stored in the temp bean.
                config = FilterHelper.getConfigFormatSid(mConfigEntity.getConditionEntities());
                mTempFilterConditionBean.setConfigs(config);
                break;
            case CarConditionEntity.TYPE_FUEL:
                FilterHelper.removeById(mTempFilterConditionBean.getFuelSelectes(), tabEntity.getSid());
                if (mFuelEntity != null) {
                    FilterHelper.setSelecteConditions(mFuelEntity, mTempFilterConditionBean.getFuelSelectes());
                }
                fuel = FilterHelper.getRequestConditionId(mTempFilterConditionBean.getFuelSelectes(), ",");
                break;
            case CarConditionEntity.TYPE_DRIVE:
                FilterHelper.removeById(mTempFilterConditionBean.getDriveSelectes(), tabEntity.getSid());
                if (mDriveEntity != null) {
                    FilterHelper.setSelecteConditions(mDriveEntity, mTempFilterConditionBean.getDriveSelectes());
                }
                driv = FilterHelper.getRequestConditionId(mTempFilterConditionBean.getDriveSelectes(), ",");
                break;
            case CarConditionEntity.TYPE_SEAT:
                FilterHelper.removeById(mTempFilterConditionBean.getSeatSelectes(), tabEntity.getSid());
                if (mSeatEntity != null) {
                    FilterHelper.setSelecteConditions(mSeatEntity, mTempFilterConditionBean.getSeatSelectes());
                }
                numseats = FilterHelper.getRequestConditionId(mTempFilterConditionBean.getSeatSelectes(), ",");
                break;
            case CarConditionEntity.TYPE_DELIVERY_CAPACITY:
                FilterHelper.removeById(mTempFilterConditionBean.getDeliveryCapacitySelectes(), tabEntity.getSid());
                if (mDeliveryCapacityEntity != null) {
                    FilterHelper.setSelecteConditions(mDeliveryCapacityEntity, mTempFilterConditionBean.getDeliveryCapacitySelectes());
                }
                displacement = FilterHelper.getRequestConditionId(mTempFilterConditionBean.getDeliveryCapacitySelectes(), ",");
                break;
            case CarConditionEntity.TYPE_ATTRIBUTE:
                FilterHelper.removeById(mTempFilterConditionBean.getAttributeSelectes(), tabEntity.getSid());
                if (mAttributeEntity != null) {
                    FilterHelper.setSelecteConditions(mAttributeEntity, mTempFilterConditionBean.getAttributeSelectes());
                }
                attribute = FilterHelper.getRequestConditionId(mTempFilterConditionBean.getAttributeSelectes(), ",");
                break;
            case CarConditionEntity.TYPE_FLOWMODE:
                FilterHelper.removeById(mTempFilterConditionBean.getFlowmodeSelectes(), tabEntity.getSid());
                if (mFlowmodeEntity != null) {
                    FilterHelper.setSelecteConditions(mFlowmodeEntity, mTempFilterConditionBean.getFlowmodeSelectes());
                }
                flowmode = FilterHelper.getRequestConditionId(mTempFilterConditionBean.getFlowmodeSelectes(), ",");
                break;
        }
        // Refreshes the rows so the removed selection no longer shows as checked, then requests a
        // new count.
        mAdapter.notifyDataSetChanged();
        getCarFilterResultData(PAGESIZE);
    }

    /**
     * 设置所有已经选择的条件的状态
     */
    public void setAllSelectedConditions() {
        if (mLevelEntity != null) {
            FilterHelper.setSelecteConditions(mLevelEntity, mTempFilterConditionBean.getLevelSelectes());
        }
        if (mCountryEntity != null) {
            FilterHelper.setSelecteConditions(mCountryEntity, mTempFilterConditionBean.getCountrySelectes());
        }
        if (mGearboxEntity != null) {
            FilterHelper.setSelecteConditions(mGearboxEntity, mTempFilterConditionBean.getBoxSelectes());
        }
        if (mStructureEntity != null) {
            FilterHelper.setSelecteConditions(mStructureEntity, mTempFilterConditionBean.getStructureSelectes());
        }
        if (mConfigEntity != null) {
            FilterHelper.setSelecteConditions(mConfigEntity, mTempFilterConditionBean.getConfigSelectes());
        }
        if (mDeliveryCapacityEntity != null) {
            FilterHelper.setSelecteConditions(mDeliveryCapacityEntity, mTempFilterConditionBean.getDeliveryCapacitySelectes());
        }
        if (mAttributeEntity != null) {
            FilterHelper.setSelecteConditions(mAttributeEntity, mTempFilterConditionBean.getAttributeSelectes());
        }
        if (mFuelEntity != null) {
            FilterHelper.setSelecteConditions(mFuelEntity, mTempFilterConditionBean.getFuelSelectes());
        }
        if (mDriveEntity != null) {
            FilterHelper.setSelecteConditions(mDriveEntity, mTempFilterConditionBean.getDriveSelectes());
        }
        if (mSeatEntity != null) {
            FilterHelper.setSelecteConditions(mSeatEntity, mTempFilterConditionBean.getSeatSelectes());
        }
        if (mFlowmodeEntity != null) {
            FilterHelper.setSelecteConditions(mFlowmodeEntity, mTempFilterConditionBean.getFlowmodeSelectes());
        }

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called through CarFilterObservable after every count response. The count text is shown only
     * when returncode is 0 and seriesCount is above zero; for example seriesCount 12 formats
     * car_filter_count with 12. A null entity (failed request), another return code, or zero all
     * show the no-data text. isShowConditionRestoreBtn is not used on this screen.
     */
    @Override
    public void onCarFilterChangedData(boolean isShowConditionRestoreBtn, FilterCarResultEntity resultEntity) {
        if (carCount != null) {
            if (resultEntity != null && resultEntity.getReturncode() == 0 && resultEntity.getSeriesCount() > 0) {
                carCount.setText(getString(R.string.car_filter_count, resultEntity.getSeriesCount()));
            } else {
                carCount.setText(getString(R.string.car_filter_no_data));
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCarFiltering() {
        if (carCount != null) {
            carCount.setText(getString(R.string.car_filtering));
            carCount.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCarFilterCanceled() {

    }

    @Override
    public void onCarFilterDismiss() {
    }

    /**
     * Price callbacks do nothing here; minPrice and maxPrice keep the values initializeData read
     * from the bean.
     */
    @Override
    public void onChoosePrice(int minPrice, int maxPrice, boolean isRefresh) {
    }

    @Override
    public void onChoosePriceFinish(LabelMultiEntity labeEntity, String reg) {
    }

    /**
     * Handles a tap on a row in any group. Leaf rows (no child list) toggle their checked flag,
     * update the row highlight and add or remove a chip. Rows with children do not toggle; for
     * level and gearbox they open a popup instead. The switch then updates the temp bean's set and
     * request string for that group, and a count request is always sent, even when only a popup
     * was opened.
     */
    @Override
    public void onChooseCondition(View cellView, int type, FilterConditionEntity chooseEntity, List<FilterConditionEntity> entities) {
        ViewHolder holder = new ViewHolder();
        boolean hasChildArray = chooseEntity.getClist() != null && chooseEntity.getClist().size() > 0;
        if (type == CarConditionEntity.TYPE_LEVEL) {
            // Level rows use their own title view and have no icon, so holder.icon stays null and
            // setChecked skips it.
            holder.title = (TextView) cellView.findViewById(R.id.item_car_filter_condition_level);
        } else {
            holder.title = (TextView) cellView.findViewById(R.id.item_car_filter_condition_common_title);
            holder.icon = (ImageView) cellView.findViewById(R.id.icon);
        }
        // For rows with children this keeps the value from before the tap, because only leaf rows
        // are toggled below.
        boolean isChecked = chooseEntity.isChecked();
        if (!hasChildArray ) {
            chooseEntity.setChecked(!chooseEntity.isChecked());
            isChecked = chooseEntity.isChecked();
            holder.setChecked(isChecked);
            if (isChecked) {
                // Example: checking fuel row sid "5" adds a chip with sid "5" and type "more|" +
                // TYPE_FUEL; unchecking it later removes that same chip through removeTabByKey.
                ChooseEntity tabLabelEntity = new ChooseEntity(chooseEntity.getSid(), chooseEntity.getName());
                tabLabelEntity.setType(MORE_PREFIX + "|" + type);
                mTabEntitys.add(tabLabelEntity);
            } else {
                removeTabByKey(MORE_PREFIX + "|" + type, chooseEntity.getSid());
            }
        }
        setTabConditionTitle();

        switch (type) {
            case CarConditionEntity.TYPE_LEVEL:
                if (!hasChildArray) {
                    onLevelClick(isChecked, chooseEntity);
                } else {
                    showLevelSelectWindow(cellView, type, chooseEntity);
                }
                break;
            case CarConditionEntity.TYPE_COUNTRY:
                if (isChecked) {
                    SelectIdEntity se = new SelectIdEntity(chooseEntity.getName(), chooseEntity.getSid());
                    mTempFilterConditionBean.getCountrySelectes().add(se);

                    UMengHelper.addUMengCount("v400_car_filter_country", "找车-条件筛选-国别-" + chooseEntity.getName());
                } else {
                    FilterHelper.removeById(mTempFilterConditionBean.getCountrySelectes(), chooseEntity.getSid());
                }
                nation = FilterHelper.getRequestConditionId(mTempFilterConditionBean.getCountrySelectes(), ",");
                break;
            case CarConditionEntity.TYPE_GEARBOX:
                if (!hasChildArray) {
                    onGarboxClick(isChecked, chooseEntity);
                } else {
                    showGearBoxSelectWindow(cellView, type, chooseEntity);
                }
                break;
            case CarConditionEntity.TYPE_STRUCTURE:
                if (isChecked) {
                    SelectIdEntity se = new SelectIdEntity(chooseEntity.getName(), chooseEntity.getSid());
                    mTempFilterConditionBean.getStructureSelectes().add(se);
                    UMengHelper.addUMengCount("v400_car_filter_construct", "找车-条件筛选-结构-" + chooseEntity.getName());
                } else {
                    FilterHelper.removeById(mTempFilterConditionBean.getStructureSelectes(), chooseEntity.getSid());
                }
                struct = FilterHelper.getRequestConditionId(mTempFilterConditionBean.getStructureSelectes(), ",");
                break;
            case CarConditionEntity.TYPE_CONFIG:
                if (isChecked) {
                    SelectIdEntity se = new SelectIdEntity(chooseEntity.getName(), chooseEntity.getSid());
                    mTempFilterConditionBean.getConfigSelectes().add(se);
                    UMengHelper.addUMengCount("v400_car_filter_setting", "找车-条件筛选-配置-" + chooseEntity.getName());
                } else {
                    FilterHelper.removeById(mTempFilterConditionBean.getConfigSelectes(), chooseEntity.getSid());
                }
                // Built from the adapter's full row list for the config group, using checked
                // flags, and also written into the temp bean.
                config = FilterHelper.getConfigFormatSid(entities);
                mTempFilterConditionBean.setConfigs(config);
                break;
            case CarConditionEntity.TYPE_FUEL:
                if (isChecked) {
                    SelectIdEntity se = new SelectIdEntity(chooseEntity.getName(), chooseEntity.getSid());
                    mTempFilterConditionBean.getFuelSelectes().add(se);
                    UMengHelper.addUMengCount("v400_car_filter_fuel", "找车-条件筛选-能源-" + chooseEntity.getName());
                } else {
                    FilterHelper.removeById(mTempFilterConditionBean.getFuelSelectes(), chooseEntity.getSid());
                }
                fuel = FilterHelper.getRequestConditionId(mTempFilterConditionBean.getFuelSelectes(), ",");
                break;
            case CarConditionEntity.TYPE_DRIVE:
                if (isChecked) {
                    SelectIdEntity se = new SelectIdEntity(chooseEntity.getName(), chooseEntity.getSid());
                    mTempFilterConditionBean.getDriveSelectes().add(se);
                    UMengHelper.addUMengCount("v400_car_filter_drive", "找车-条件筛选-驱动-" + chooseEntity.getName());
                } else {
                    FilterHelper.removeById(mTempFilterConditionBean.getDriveSelectes(), chooseEntity.getSid());
                }
                driv = FilterHelper.getRequestConditionId(mTempFilterConditionBean.getDriveSelectes(), ",");
                break;
            case CarConditionEntity.TYPE_SEAT:
                if (isChecked) {
                    SelectIdEntity se = new SelectIdEntity(chooseEntity.getName(), chooseEntity.getSid());
                    mTempFilterConditionBean.getSeatSelectes().add(se);
                    UMengHelper.addUMengCount("v400_car_filter_seat", "找车-条件筛选-座位-" + chooseEntity.getName());
                } else {
                    FilterHelper.removeById(mTempFilterConditionBean.getSeatSelectes(), chooseEntity.getSid());
                }
                numseats = FilterHelper.getRequestConditionId(mTempFilterConditionBean.getSeatSelectes(), ",");
                break;
            case CarConditionEntity.TYPE_DELIVERY_CAPACITY:
                if (isChecked) {
                    SelectIdEntity se = new SelectIdEntity(chooseEntity.getName(), chooseEntity.getSid());
                    mTempFilterConditionBean.getDeliveryCapacitySelectes().add(se);
                    UMengHelper.addUMengCount("v400_car_filter_displacement", "找车-条件筛选-排量-" + chooseEntity.getName());
                } else {
                    FilterHelper.removeById(mTempFilterConditionBean.getDeliveryCapacitySelectes(), chooseEntity.getSid());
                }
                displacement = FilterHelper.getRequestConditionId(mTempFilterConditionBean.getDeliveryCapacitySelectes(), ",");
                break;
            case CarConditionEntity.TYPE_ATTRIBUTE:
                if (isChecked) {
                    SelectIdEntity se = new SelectIdEntity(chooseEntity.getName(), chooseEntity.getSid());
                    mTempFilterConditionBean.getAttributeSelectes().add(se);
                    UMengHelper.addUMengCount("v530_car_filter_attribute", "找车-条件筛选-生产厂商-" + chooseEntity.getName());
                } else {
                    FilterHelper.removeById(mTempFilterConditionBean.getAttributeSelectes(), chooseEntity.getSid());
                }
                attribute = FilterHelper.getRequestConditionId(mTempFilterConditionBean.getAttributeSelectes(), ",");
                break;
            case CarConditionEntity.TYPE_FLOWMODE:
                // Unlike the other groups, intake form sends no analytics event.
                if (isChecked) {
                    SelectIdEntity se = new SelectIdEntity(chooseEntity.getName(), chooseEntity.getSid());
                    mTempFilterConditionBean.getFlowmodeSelectes().add(se);
                } else {
                    FilterHelper.removeById(mTempFilterConditionBean.getFlowmodeSelectes(), chooseEntity.getSid());
                }
                flowmode = FilterHelper.getRequestConditionId(mTempFilterConditionBean.getFlowmodeSelectes(), ",");
                break;
        }
        getCarFilterResultData(PAGESIZE);
    }

    /**
     * 移除已选项
     *
     * @param key
     * @param sid
     */
    private void removeTabByKey(String key, String sid) {
        Iterator<ChooseEntity> iter = mTabEntitys.iterator();  //迭代器
        while (iter.hasNext()) {
            ChooseEntity cnEntity = iter.next();
            if (sid.equals(cnEntity.getSid())) {
                if (key.equals(cnEntity.getType())) {
                    iter.remove();                 //删除，迭代器中的删除
                }
            }
        }
    }

    /**
     * 是否已经存在选中的选项
     *
     * @param key
     * @param sid
     */
    private boolean isTabContain(String key, String sid) {
        Iterator<ChooseEntity> iter = mTabEntitys.iterator();  //迭代器
        while (iter.hasNext()) {
            ChooseEntity cnEntity = iter.next();
            if (sid.equals(cnEntity.getSid())) {
                if (key.equals(cnEntity.getType())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 请求
     */
    private void getCarFilterResultData(int pageSize) {
        if (mFilterCarResultServant == null) {
            mFilterCarResultServant = new MultiFilterCarResultServant();
        }
        mFilterCarResultServant.setParams(1, pageSize, minPrice, maxPrice, level, nation, gearbox, struct, order, config, brandId, fuel, driv, numseats, displacement, attribute, flowmode, tagsid);
        mFilterCarResultServant.getMultiFilterCarResult(new NetResponseListener() {

            @Override
            public void onResponse(int MojorKey, Object data, EDataFrom from, Object Tag) {
                if (data == null || isFinishing()) {
                    return;
                }
                filterCarResultEntity = (FilterCarResultEntity) data;
                CarFilterObservable.getInstance().notifyDataChangedObservers(checkedShowConditionRestoreBtn(), filterCarResultEntity);
            }

            @Override
            public void onFailed(int MojorKey, AHError error, Object tag) {
                if (isFinishing()) {
                    return;
                }
                // On failure a toast is shown and null is broadcast, which makes
                // onCarFilterChangedData show the no-data text.
                AHCustomToast.makeText(CarFilterMoreActivity.this, getString(R.string.network_error_info), Toast.LENGTH_SHORT).show();
                filterCarResultEntity = null;
                CarFilterObservable.getInstance().notifyDataChangedObservers(checkedShowConditionRestoreBtn(), null);
            }

            @Override
            public void onStart(Object tag) {
                // Broadcasts the in-progress state so onCarFiltering shows the spinner.
                CarFilterObservable.getInstance().notifyCarFilteringObservers();
            }
        });

        LogUtil.i("hql", "request:" + "minPrice:" + minPrice + ", maxPrice:" + maxPrice + ", level:" + level + ", nation:" + nation + ", gearbox:" + gearbox + ", gearbox:" + struct + ", order:" + order + ", config:" + config + ", brandId:" + brandId + ", fuel:" + fuel + ", driv:" + driv + ", numseats:" + numseats + ", displacement:" + displacement + ", attribute:" + attribute
                + ", flowmode:" + flowmode + ", tagsid:" + tagsid);
    }

    /**
     * 完成筛选后更新选择已选条件
     */
    private void upDataAllCarFilterFinish() {
        updataCarFilterFinish(CarConditionEntity.TYPE_LEVEL, mLevelEntity);
        updataCarFilterFinish(CarConditionEntity.TYPE_COUNTRY, mCountryEntity);
        updataCarFilterFinish(CarConditionEntity.TYPE_GEARBOX, mGearboxEntity);
        updataCarFilterFinish(CarConditionEntity.TYPE_STRUCTURE, mStructureEntity);
        updataCarFilterFinish(CarConditionEntity.TYPE_CONFIG, mConfigEntity);
        updataCarFilterFinish(CarConditionEntity.TYPE_FUEL, mFuelEntity);
        updataCarFilterFinish(CarConditionEntity.TYPE_ATTRIBUTE, mAttributeEntity);
        updataCarFilterFinish(CarConditionEntity.TYPE_DRIVE, mDriveEntity);
        updataCarFilterFinish(CarConditionEntity.TYPE_SEAT, mSeatEntity);
        updataCarFilterFinish(CarConditionEntity.TYPE_DELIVERY_CAPACITY, mDeliveryCapacityEntity);
        updataCarFilterFinish(CarConditionEntity.TYPE_FLOWMODE, mFlowmodeEntity);
    }

    /**
     * 完成筛选后更新选择已选条件并刷新UI
     *
     * @param subType
     * @param conditionEntity
     */
    private void updataCarFilterFinish(int subType, CarConditionEntity conditionEntity) {
        List<FilterConditionEntity> chooseEntities = conditionEntity.getConditionEntities();

        for (FilterConditionEntity chooseEntity : chooseEntities) {
            String sid = chooseEntity.getSid();
            boolean isChecked = chooseEntity.isChecked();
            switch (subType) {
                case CarConditionEntity.TYPE_LEVEL:
                    Set<SelectIdEntity> mLevelSelectes = mDefineFilterConditionBean.getLevelSelectes();
                    FilterHelper.removeById(mLevelSelectes, sid);
                    if (isChecked) {
                        mLevelSelectes.add(formatSelectJson(chooseEntity));
                    }
                    break;
                case CarConditionEntity.TYPE_COUNTRY:
                    Set<SelectIdEntity> mCountrySelectes = mDefineFilterConditionBean.getCountrySelectes();
                    FilterHelper.removeById(mCountrySelectes, sid);
                    if (isChecked) {
                        mCountrySelectes.add(formatSelectJson(chooseEntity));
                    }
                    break;
                case CarConditionEntity.TYPE_GEARBOX:
                    Set<SelectIdEntity> mBoxSelectes = mDefineFilterConditionBean.getBoxSelectes();
                    FilterHelper.removeById(mBoxSelectes, sid);
                    if (isChecked) {
                        mBoxSelectes.add(formatSelectJson(chooseEntity));
                    }
                    break;
                case CarConditionEntity.TYPE_STRUCTURE:
                    Set<SelectIdEntity> mStructureSelectes = mDefineFilterConditionBean.getStructureSelectes();
                    FilterHelper.removeById(mStructureSelectes, sid);
                    if (isChecked) {
                        mStructureSelectes.add(formatSelectJson(chooseEntity));
                    }
                    break;
                case CarConditionEntity.TYPE_CONFIG:
                    Set<SelectIdEntity> mConfigSelectes = mDefineFilterConditionBean.getConfigSelectes();
                    FilterHelper.removeById(mConfigSelectes, sid);
                    if (isChecked) {
                        mConfigSelectes.add(formatSelectJson(chooseEntity));
                    }
                    break;
                case CarConditionEntity.TYPE_FUEL:
                    Set<SelectIdEntity> mFuelSelectes = mDefineFilterConditionBean.getFuelSelectes();
                    FilterHelper.removeById(mFuelSelectes, sid);
                    if (isChecked) {
                        mFuelSelectes.add(formatSelectJson(chooseEntity));
                    }
                    break;
                case CarConditionEntity.TYPE_DRIVE:
                    Set<SelectIdEntity> mDriveSelectes = mDefineFilterConditionBean.getDriveSelectes();
                    FilterHelper.removeById(mDriveSelectes, sid);
                    if (isChecked) {
                        mDriveSelectes.add(formatSelectJson(chooseEntity));
                    }
                    break;
                case CarConditionEntity.TYPE_SEAT:
                    Set<SelectIdEntity> mSeatSelectes = mDefineFilterConditionBean.getSeatSelectes();
                    FilterHelper.removeById(mSeatSelectes, sid);
                    if (isChecked) {
                        mSeatSelectes.add(formatSelectJson(chooseEntity));
                    }
                    break;
                case CarConditionEntity.TYPE_DELIVERY_CAPACITY:
                    Set<SelectIdEntity> mDeliveryCapacitySelectes = mDefineFilterConditionBean.getDeliveryCapacitySelectes();
                    FilterHelper.removeById(mDeliveryCapacitySelectes, sid);
                    if (isChecked) {
                        mDeliveryCapacitySelectes.add(formatSelectJson(chooseEntity));
                    }
                    break;
                case CarConditionEntity.TYPE_ATTRIBUTE:
                    Set<SelectIdEntity> mAttributeSelectes = mDefineFilterConditionBean.getAttributeSelectes();
                    FilterHelper.removeById(mAttributeSelectes, sid);
                    if (isChecked) {
                        mAttributeSelectes.add(formatSelectJson(chooseEntity));
                    }
                    break;
                case CarConditionEntity.TYPE_FLOWMODE:
                    Set<SelectIdEntity> mFlowmodeSelectes = mDefineFilterConditionBean.getFlowmodeSelectes();
                    FilterHelper.removeById(mFlowmodeSelectes, sid);
                    if (isChecked) {
                        mFlowmodeSelectes.add(formatSelectJson(chooseEntity));
                    }
                    break;
            }
        }
    }

    /**
     * A leaf row becomes name plus sid. A row with children also carries the list of its checked
     * children, which is empty when none are checked. Example: a level row with children c1
     * checked and c2 not gives an entry holding only c1.
     */
    public SelectIdEntity formatSelectJson(FilterConditionEntity chooseEntity) {
        List<FilterConditionEntity> cEntitys = chooseEntity.getClist();
        SelectIdEntity se = null;
        if (cEntitys == null || cEntitys.size() == 0) {
            se = new SelectIdEntity(chooseEntity.getName(), chooseEntity.getSid());
        } else {
            List<SelectIdEntity> ids = new ArrayList<>();
            for (FilterConditionEntity cEntity : cEntitys) {
                if (cEntity.isChecked()) {
                    ids.add(new SelectIdEntity(cEntity.getName(), cEntity.getSid()));
                }
            }
            se = new SelectIdEntity(chooseEntity.getName(), chooseEntity.getSid(), ids);
        }
        return se;
    }

    /**
     * Stores the tapped row for the callbacks, creates the popup once with the "全部SUV" label and
     * reuses it with the new child list. The listener is set again on every open so the callbacks
     * see the current row and type. The popup is shown below the content root.
     */
    private void showLevelSelectWindow(View pView, int type, FilterConditionEntity ConditionEntity) {
        parentView = pView;
        if (popwindowLevel == null) {
            popwindowLevel = new SelectCellPopwindow(this, ConditionEntity.getClist(), "全部SUV");
        } else {
            popwindowLevel.setDataList(ConditionEntity.getClist());
        }
        initSelectCellPopwindowListener(popwindowLevel, type, ConditionEntity);
        popwindowLevel.showAsDropDown(mLayout, 0, 1);
    }


    /**
     * Same flow as the level popup, for gearbox children, with the "全部自动" label.
     */
    private void showGearBoxSelectWindow(View pView, int type, FilterConditionEntity ConditionEntity) {
        parentView = pView;
        if (popwindowGearBox == null) {
            popwindowGearBox = new SelectCellPopwindow(this, ConditionEntity.getClist(), "全部自动");
        } else {
            popwindowGearBox.setDataList(ConditionEntity.getClist());
        }
        initSelectCellPopwindowListener(popwindowGearBox, type, ConditionEntity);
        popwindowGearBox.showAsDropDown(mLayout, 0, 1);
    }

    /**
     * @param conditionEntity
     */
    private void initSelectCellPopwindowListener(SelectCellPopwindow selectCellPopwindow, final int type, final FilterConditionEntity conditionEntity) {
        selectCellPopwindow.setOnChooseCellListener(new SelectCellPopwindow.OnChooseCellListener() {
            @Override
            public void OnChooseCellItem(View view, int position, Set<FilterConditionEntity> selectList, ChooseEntity chooseEntity) {
                boolean isChecked = chooseEntity.isChecked();
                if (isChecked) {
                    ChooseEntity tabLabelEntity = new ChooseEntity(chooseEntity.getSid(), chooseEntity.getName());
                    tabLabelEntity.setType(MORE_PREFIX + "|" + type);
                    mTabEntitys.add(tabLabelEntity);
                } else {
                    removeTabByKey(MORE_PREFIX + "|" + type, chooseEntity.getSid());
                }
                setTabConditionTitle();

                ViewHolder holder = new ViewHolder();
                // The parent row counts as checked exactly when at least one child is selected.
                conditionEntity.setChecked(selectList.size() > 0);
                if (parentView != null) {
                    // Only level and gearbox rows set views here; for other types the holder stays
                    // empty and setChecked does nothing.
                    if (type == CarConditionEntity.TYPE_LEVEL) {
                        holder.title = (TextView) parentView.findViewById(R.id.item_car_filter_condition_level);
                    } else if (type == CarConditionEntity.TYPE_GEARBOX) {
                        holder.title = (TextView) parentView.findViewById(R.id.item_car_filter_condition_common_title);
                        holder.icon = (ImageView) parentView.findViewById(R.id.icon);
                    }
                    holder.setChecked(selectList.size() > 0 ? true : false);
                }
                onPopwindowItemClickAction(type, conditionEntity, selectList);
            }

            @Override
            public void OnChooseAllItemClick(Set<FilterConditionEntity> selectList) {
                if (selectList.size() == 0) {
                    for (FilterConditionEntity entity : conditionEntity.getClist()
                            ) {
                        removeTabByKey(MORE_PREFIX + "|" + type, entity.getSid());
                    }
                } else {
                    for (FilterConditionEntity entity : selectList
                            ) {
                        if (!isTabContain(MORE_PREFIX + "|" + type, entity.getSid())) {
                            ChooseEntity tabLabelEntity = new ChooseEntity(entity.getSid(), entity.getName());
                            tabLabelEntity.setType(MORE_PREFIX + "|" + type);
                            mTabEntitys.add(tabLabelEntity);
                        }
                    }
                }
                setTabConditionTitle();

                conditionEntity.setChecked(selectList.size() > 0);
                ViewHolder holder = new ViewHolder();
                if (parentView != null) {
                    if (type == CarConditionEntity.TYPE_LEVEL) {
                        holder.title = (TextView) parentView.findViewById(R.id.item_car_filter_condition_level);
                    } else if (type == CarConditionEntity.TYPE_GEARBOX) {
                        holder.title = (TextView) parentView.findViewById(R.id.item_car_filter_condition_common_title);
                        holder.icon = (ImageView) parentView.findViewById(R.id.icon);
                    }
                    holder.setChecked(selectList.size() > 0 ? true : false);
                }
                onPopwindowItemClickAction(type, conditionEntity, selectList);
            }

            @Override
            public void OnChooseCellFinish(Set<FilterConditionEntity> selectList) {

            }
        });
    }

    /**
     * Builds one entry for the parent row holding its sid as value and the selected children as
     * its list, then replaces any existing entry with that sid in the temp bean's level or gearbox
     * set. Example: gearbox parent "P" with children a and b selected stores P with [a, b]; an
     * empty selection leaves P removed. The request string is rebuilt and a count request sent.
     */
    private void onPopwindowItemClickAction(int type, FilterConditionEntity conditionEntity, Set<FilterConditionEntity> selectList) {
        SelectIdEntity se = null;
        if (selectList != null && selectList.size() > 0) {
            List<SelectIdEntity> cList = new ArrayList<SelectIdEntity>();
            for (FilterConditionEntity fce : selectList) {
                cList.add(new SelectIdEntity(fce.getName(), fce.getSid()));
            }
            // The entry is built with only a value and children; no name is set on it here.
            se = new SelectIdEntity();
            se.setValue(conditionEntity.getSid());
            se.setClist(cList);
        }
        switch (type) {
            case CarConditionEntity.TYPE_LEVEL:
                Set<SelectIdEntity> mLevelSelectes = mTempFilterConditionBean.getLevelSelectes();
                FilterHelper.removeById(mTempFilterConditionBean.getLevelSelectes(), conditionEntity.getSid());
                if (se != null) {
                    mLevelSelectes.add(se);
                }
                level = FilterHelper.getRequestConditionId(mLevelSelectes, ",");
                break;
            case CarConditionEntity.TYPE_GEARBOX:
                Set<SelectIdEntity> mBoxSelectes = mTempFilterConditionBean.getBoxSelectes();
                FilterHelper.removeById(mBoxSelectes, conditionEntity.getSid());
                if (se != null) {
                    mBoxSelectes.add(se);
                }
                gearbox = FilterHelper.getRequestConditionId(mBoxSelectes, ",");
                break;
        }
        getCarFilterResultData(PAGESIZE);
    }

    /**
     * Leaf level row: adds or removes its entry in the temp bean's level set, then rebuilds the
     * level request string.
     */
    private void onLevelClick(boolean isChecked, FilterConditionEntity chooseEntity) {
        if (isChecked) {
            SelectIdEntity se = new SelectIdEntity(chooseEntity.getName(), chooseEntity.getSid());
            mTempFilterConditionBean.getLevelSelectes().add(se);
            UMengHelper.addUMengCount("v400_car_filter_grade", "找车-条件筛选-级别-" + chooseEntity.getName());
        } else {
            FilterHelper.removeById(mTempFilterConditionBean.getLevelSelectes(), chooseEntity.getSid());
        }
        level = FilterHelper.getRequestConditionId(mTempFilterConditionBean.getLevelSelectes(), ",");
    }

    /**
     * Leaf gearbox row: same as onLevelClick, for the gearbox set and string.
     */
    private void onGarboxClick(boolean isChecked, FilterConditionEntity chooseEntity) {
        if (isChecked) {
            SelectIdEntity se = new SelectIdEntity(chooseEntity.getName(), chooseEntity.getSid());
            mTempFilterConditionBean.getBoxSelectes().add(se);
            UMengHelper.addUMengCount("v400_car_filter_gearBox", "找车-条件筛选-变速箱-" + chooseEntity.getName());
        } else {
            FilterHelper.removeById(mTempFilterConditionBean.getBoxSelectes(), chooseEntity.getSid());
        }
        gearbox = FilterHelper.getRequestConditionId(mTempFilterConditionBean.getBoxSelectes(), ",");
    }

    /**
     * 检测是否有选项选中
     *
     * @return true 有已选，false 未选
     */
    private boolean checkedShowConditionRestoreBtn() {
        return !TextUtils.isEmpty(level) ||
                !TextUtils.isEmpty(nation) ||
                !TextUtils.isEmpty(gearbox) ||
                !TextUtils.isEmpty(struct) ||
                !TextUtils.isEmpty(config) ||
                !TextUtils.isEmpty(fuel) ||
                !TextUtils.isEmpty(driv) ||
                !TextUtils.isEmpty(numseats) ||
                !TextUtils.isEmpty(attribute) ||
                !TextUtils.isEmpty(displacement) ||
                minPrice != 0 || maxPrice != 0 ||
                !TextUtils.isEmpty(flowmode) || !TextUtils.isEmpty(tagsid);
    }

    /**
     * 初始化条件参数
     */
    private void initializeData() {
        LabelMultiEntity priceLabelEntity = mTempFilterConditionBean.getPriceEntity();
        if (priceLabelEntity != null) {
            String result = priceLabelEntity.getValue();
            if (PRICE_EDIT_VALUE.equals(result)) {
                result = priceLabelEntity.getCustomValue();
            }
            String[] prices = result.split("\\|");
            minPrice = StringHelper.getInt(prices[0], 0);
            maxPrice = StringHelper.getInt(prices[1], 0);
        }
        // Needs mConfigEntity, which fillUi builds before this method runs.
        config = FilterHelper.getConfigFormatSid(mConfigEntity.getConditionEntities());
        order = mTempFilterConditionBean.getOrder();
        level = FilterHelper.getRequestConditionId(mTempFilterConditionBean.getLevelSelectes(), ",");
        nation = FilterHelper.getRequestConditionId(mTempFilterConditionBean.getCountrySelectes(), ",");
        gearbox = FilterHelper.getRequestConditionId(mTempFilterConditionBean.getBoxSelectes(), ",");
        struct = FilterHelper.getRequestConditionId(mTempFilterConditionBean.getStructureSelectes(), ",");
        displacement = FilterHelper.getRequestConditionId(mTempFilterConditionBean.getDeliveryCapacitySelectes(), ",");
        fuel = FilterHelper.getRequestConditionId(mTempFilterConditionBean.getFuelSelectes(), ",");
        brandId = FilterHelper.getRequestConditionId(mTempFilterConditionBean.getBrandSelectes(), ",");
        driv = FilterHelper.getRequestConditionId(mTempFilterConditionBean.getDriveSelectes(), ",");
        numseats = FilterHelper.getRequestConditionId(mTempFilterConditionBean.getSeatSelectes(), ",");
        attribute = FilterHelper.getRequestConditionId(mTempFilterConditionBean.getAttributeSelectes(), ",");
        flowmode = FilterHelper.getRequestConditionId(mTempFilterConditionBean.getFlowmodeSelectes(), ",");
        tagsid = FilterHelper.getRequestConditionId(mTempFilterConditionBean.getTagSelectes(), ",");
    }

    /**
     * Short-lived wrapper built on every tap, not cached on the row; either view may be left null,
     * and setChecked skips null views.
     */
    class ViewHolder {
        TextView title;
        ImageView icon;

        public void setChecked(boolean isChecked) {
            if (title != null) {
                title.setSelected(isChecked);
            }
            if (icon != null) {
                icon.setSelected(isChecked);
            }
        }
    }

    /**
     * Fills the base class's page-view params with the user id and sets the page label used for
     * page-view statistics.
     */
    private void createHomePvParams(int userid) {
        UmsParams params = new CarUmsParam();
        params.put("userid", String.valueOf(userid), 1);
        mPvParams = params;
        setPvLabel("car_filter_car_home_result_page");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the singleton observable so later broadcasts do not reach this
        // destroyed screen, and releases the pending count request.
        CarFilterObservable.getInstance().unregisterObserver(this);
        RequestUtil.releaseRequest(mFilterCarResultServant);
        mLevelEntity = null;
        mCountryEntity = null;
        mGearboxEntity = null;
        mStructureEntity = null;
        mConfigEntity = null;
        mDeliveryCapacityEntity = null;
        mFuelEntity = null;
        mDriveEntity = null;
        mSeatEntity = null;
        mAttributeEntity = null;
        mFlowmodeEntity = null;

        filterCarResultEntity = null;
        mTempFilterConditionBean = null;
        mDefineFilterConditionBean = null;

        // The lists and the map are cleared as well as dropped, so this screen no longer holds
        // their contents.
        if (mConditionEntities != null) {
            mConditionEntities.clear();
            mConditionEntities = null;
        }

        if (mTabEntitys != null) {
            mTabEntitys.clear();
            mTabEntitys = null;
        }
        if (mCustomEntityMap != null) {
            mCustomEntityMap.clear();
            mCustomEntityMap = null;
        }

    }
}
