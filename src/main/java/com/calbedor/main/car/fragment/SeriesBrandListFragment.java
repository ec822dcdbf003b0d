/*
 * Shows one brand's car series in a quick-index list, with a brand-zone advert in the list header.
 * When the host activity is created, the fragment reads the brand id, name, type and a
 * click-report URL from the activity's intent, then starts two requests: the series list and the
 * brand-zone advert. The series response fills seriesMap, which FindCarSeriesAdapter displays. A
 * footer is added while the brand's other series are not yet merged in, and tapping it appends
 * them. The advert response fills the header pager and restarts ADPVOnAxes exposure tracking. List
 * scrolling drives that tracking only while pIsOnResume is set, between onResume and onPause.
 */
package com.calbedor.main.car.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.advertlib.business.pv.ADPVOnAxes;
import com.calbedor.advertlib.business.request.BrandZoneAdvertServant;
import com.calbedor.advertlib.business.request.bean.BrandZoneAdvertEntity;
import com.calbedor.advertlib.common.pv.ADPVPushManager;
import com.calbedor.advertlib.common.util.AdvertDevice;
import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.commonlib.view.headerlistview.AHPinnedHeaderListView;
import com.calbedor.commonlib.view.headerlistview.AHQuickIndexListView;
import com.calbedor.commonlib.view.imageview.AHImageView;
import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.SeriesMainActivity;
import com.calbedor.main.car.adapter.BrandZonePagerAdapter;
import com.calbedor.main.car.adapter.FindCarSeriesAdapter;
import com.calbedor.main.car.bean.BrandSeriesEntity;
import com.calbedor.main.car.bean.SeriesEntity;
import com.calbedor.main.car.servant.CarRequestManager;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.main.car.view.SeriesDrawerInternalTabBar;
import com.calbedor.main.car.view.SeriesDrawerInternalViewPager;
import com.calbedor.mainlib.business.analysis.UMengHelper;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.util.DeviceHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * The fields mCurrentType, mPvParams and mOnListActionListener, the TYPE_ constants, setPvLabel
 * and endCurrentDataBeginPv are used here but not declared in this class, so they are inherited.
 */
public class SeriesBrandListFragment extends BaseCallbackFragment
{

    /**
     * 是否处于 onResume 与 onPause 之间，用于控制品牌专区PV
     */
    private boolean pIsOnResume;

    // 车系点击上报Url
    private String pClickTransUrl;

    /**
     * Data container
     */
    private BrandSeriesEntity mBrandSeriesEntity = null;
    /**
     * Created in initViews and cleared before each series load. Keys are section names and values
     * are each section's series. LinkedHashMap keeps insertion order, so in-sale sections stay
     * ahead of other sections appended later. The map is set to null in onDestroy, which is why
     * the code checks it for null.
     */
    private Map<String, List<QuickIndexBaseEntity>> seriesMap = null;

    /**
     * Intent 参数 key
     */
    public static final String BRANDID_KEY = "brandId";
    public static final String BRANDNAME_KEY = "brandName";
    /**
     * mCurrentType is read with this key and falls back to TYPE_NORMAL_SERIES when the extra is
     * missing.
     */
    public static final String BRANTYPE_KEY = "brandType";
    /**
     * The value is URL-encoded and is decoded once in handleIntent.
     */
    public static final String CLICK_TRANS_URL_KEY = "clickTransUrl";

    /**
     * Brand currently shown. Response listeners compare their own brandId with this value to drop
     * results for an earlier brand. It becomes null if the intent lacks the extra.
     */
    private String brandid = "";
    private String brandName = "";
    /**
     * Request type passed to getSeriesList, set back to 16 at the start of every series load.
     */
    private int type = 16;
    /**
     * Static join point parts shared by all instances: ajc$tjp_0 describes onCreate(Bundle) and
     * ajc$tjp_1 describes onResume(). Both are passed to VisitPathTracer.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    private static JoinPoint.StaticPart ajc$tjp_1;

    static {
        // Runs once when the class is initialised, so both static parts exist before any onCreate
        // or onResume call.
        ajc$preClinit();
    }

    /**
     * View components
     */
    private View vMainView;
    private RelativeLayout vBrandHead;
    /**
     * Root of the brand-zone advert. The scroll listener reads its height and its on-screen y to
     * measure exposure.
     */
    private LinearLayout vBrandAdvertZoneRoot;
    private SeriesDrawerInternalViewPager vAdViewPager;
    private SeriesDrawerInternalTabBar vAdTabs;
    private TextView vAdTitle;
    private TextView vAdSubTitle;
    private AHImageView vBrandImg;
    private AHCommonNavigationBar vMainNav;
    private AHQuickIndexListView lvSeries;
    private AHErrorLayout vErrorLayoutLoading;
    private BrandZonePagerAdapter pAdPagerAdapter;
    /**
     * Null until the first advert response arrives. It is read when the brand-zone heading is
     * clicked.
     */
    private BrandZoneAdvertEntity pAdvertEntity;
    private View vHeadView;
    /**
     * Kept after addFooter inflates it, so updateFooterView can remove the same view later.
     */
    private View vFooterView;
    private LinearLayout vBrandAdvertZone;
    private TextView vArrowRight;
    private TextView vBrandLogo;
    private View vLine1;

    /**
     * Replaced with a new instance on every successful non-empty series response.
     * addOtherSeriesMap writes into whichever instance is current.
     */
    private FindCarSeriesAdapter mFindCarSeriesAdapter;
    private AHImageView mBrandLogo;
    private TextView mBrandName;
    /**
     * 品牌区Pv上报相关变量
     */
    private ADPVOnAxes pADPVBrandZone = new ADPVOnAxes("品牌专区");

    /**
     * Builds a Factory for this class, then two method-execution static parts carrying the
     * signatures of onCreate and onResume.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("SeriesBrandListFragment.java", SeriesBrandListFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calbedor.main.car.fragment.SeriesBrandListFragment",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 146);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calbedor.main.car.fragment.SeriesBrandListFragment", "", "",
                        "", "void"), 281);
    }

    /**
     * Takes no arguments bundle. The brand data comes from the host activity's intent instead.
     */
    public static SeriesBrandListFragment newInstance() {
        return new SeriesBrandListFragment();
    }

    /**
     * Runs when the footer is tapped. Other-series sections are appended after the in-sale ones,
     * and putAll replaces any key present in both maps. The footer check then runs again. Example:
     * 3 in-sale sections plus 2 new other sections gives size 5, which is greater than 3, so the
     * footer is removed. The PV params use brand type "2" here, against "1" for the first load.
     */
    private void addOtherSeriesMap() {
        seriesMap.putAll(mBrandSeriesEntity.getOtherSeriesMap());

        mFindCarSeriesAdapter.setBrandSeriesEntity(mBrandSeriesEntity);
        mFindCarSeriesAdapter.setData(seriesMap);
        updateFooterView(mBrandSeriesEntity, seriesMap);

        createPvParams(brandid, "2");
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
          // Builds the runtime join point from ajc$tjp_0, this and savedInstanceState. The tracer
          // is notified before super.onCreate runs.
          JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
          VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
          super.onCreate(savedInstanceState);
     }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the view. vMainView is kept
        // so findMainViewById works from now on.
        vMainView = inflater.inflate(R.layout.fragment_brand_series, container, false);
        return vMainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The order matters. handleIntent must come first, because creatHeadView shows brandName
        // and loadData uses brandid. setListener needs the views that initViews looks up.
        super.onActivityCreated(savedInstanceState);
        handleIntent();
        initViews();
        setListener();
        loadData(brandid, brandName);
    }

    private void handleIntent() {
        // The activity is attached by onActivityCreated. Missing string extras leave brandid and
        // brandName null.
        Intent intent = getActivity().getIntent();
        mCurrentType = intent.getIntExtra(BRANTYPE_KEY, TYPE_NORMAL_SERIES);
        brandid = intent.getStringExtra(BRANDID_KEY);
        brandName = intent.getStringExtra(BRANDNAME_KEY);

        pClickTransUrl = intent.getStringExtra(CLICK_TRANS_URL_KEY);

        // 手动解码Url
        try {
            // A null URL stays null, and TextUtils.isEmpty later treats it as empty. If decoding
            // fails, the URL becomes "", which also stops click reports.
            if (pClickTransUrl != null) {
                pClickTransUrl = URLDecoder.decode(pClickTransUrl, "UTF-8");
            }
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            pClickTransUrl = "";
        }
    }

    private void setListener() {
        vMainNav.setLeftOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick( View v) {
                // The close button finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        vErrorLayoutLoading.setActionListener(new AHErrorLayout.LoadActionListener() {

            @Override
            public void onFailStatusAction( View view) {
                // A retry always reloads both the advert and the series. loadData, by contrast,
                // skips the advert when brandName is empty.
                loadAdvert(brandid, brandName);
                loadInSaleAndOtherSeries(brandid);
            }

            @Override
            public void onNoDataStatusAction( View view) {
                loadAdvert(brandid, brandName);
                loadInSaleAndOtherSeries(brandid);
            }
        });

        lvSeries.setOnItemClickListener(new AHPinnedHeaderListView.OnItemClickListener() {

            @Override
            public void onItemClick( AdapterView<?> adapterView,  View view,  int area,
                     int section,  long id) {
                // Negative ids are ignored. Only non-negative ids are resolved to a SeriesEntity
                // through area and section.
                if (id >= 0)
                {
                    SeriesEntity entity = (SeriesEntity)lvSeries.getItem(area, section);

                    // A UMeng event is counted for normal and browse-history entries only. Other
                    // types count nothing.
                    switch (mCurrentType) {
                        case TYPE_NORMAL_SERIES:
                            UMengHelper.addUMengCount("v400_car",
                                    "找车-品牌找车-车系点击");
                            break;
                        case TYPE_BROWSE_HISTORY:
                            UMengHelper.addUMengCount("v400_car",
                                    "找车-品牌找车-浏览历史-点击进车系");
                            break;
                        default:
                            break;
                    }

                    // The decoded report URL from the intent is sent once for each series tap,
                    // before SeriesMainActivity opens.
                    if(!TextUtils.isEmpty(pClickTransUrl))
                    {
                        // 把点直接发送出去
                        ADPVPushManager.sendThirdAdReport(new String[] { pClickTransUrl });
                    }

                    Intent intent = new Intent();
                    intent.setClass(getActivity(), SeriesMainActivity.class);
                    // The entity's brand id is overwritten with its base id before the entity goes
                    // into the intent.
                    entity.setBrandId(entity.getBaseId());
                    intent.putExtra("seriesentity", entity);
                    startActivity(intent);
                }
            }

            @Override
            public void onSectionClick( AdapterView<?> adapterView,
                     View view,  int area,  long id) {
            }
        });
    }

    /**
     * 加载车系数据
     * 
     * @param brandId
     */
    public void loadData(String brandId, String brandName) {
        // Storing the brand here makes responses still in flight for an earlier brand count as
        // stale.
        brandid = brandId;
        this.brandName = brandName;
        if (!TextUtils.isEmpty(brandName)) {
            loadAdvert(brandId, brandName);
        }
        loadInSaleAndOtherSeries(brandid);
    }

    @Override
    public void onSkinChangedFragment() {
    }

    @Override
    public void onResume() {
        // The tracer is notified first. Setting pIsOnResume lets ListScrollListener report
        // exposure, and beginCurrentPV starts a new exposure period.
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
        VisitPathTracer.aspectOf().onFragmentResumeBefore(point);
        pIsOnResume = true;
        // 品牌专区PV
        pADPVBrandZone.beginCurrentPV();
        super.onResume();
    }

    @Override
    public void onPause() {
        // Clearing the flag stops scroll-driven PV. endCurrentPV closes the period, and forcePush
        // sends queued reports before the fragment leaves the screen.
        pIsOnResume = false;
        // 品牌专区PV
        pADPVBrandZone.endCurrentPV();
        ADPVPushManager.forcePush();
        super.onPause();
    }

    private void initViews() {

        // Relies on vMainView, so it must run after onCreateView. The map is created here, before
        // the first load clears it.
        vMainNav = (AHCommonNavigationBar)findMainViewById(R.id.seriebrand_list_main_nav);
        vMainNav.setLeftIcon(getResources().getDrawable(R.drawable.btn_nav_close_selector));
        vMainNav.setTitleText(getString(R.string.select_series));
        seriesMap = new LinkedHashMap<String, List<QuickIndexBaseEntity>>();
        lvSeries = (AHQuickIndexListView)findMainViewById(R.id.lvbrands);
        // The letter side index is hidden. The header with the brand name and the advert is added
        // before any adapter is set.
        lvSeries.setLetterListViewShowed(false);
        lvSeries.addHeaderView(creatHeadView());
        lvSeries.setOnScrollListener(new ListScrollListener());
        lvSeries.setDividerHeight(1);
        vErrorLayoutLoading = (AHErrorLayout)findMainViewById(R.id.loadingLayout);
        onSkinChanged();
    }

    private View creatHeadView() {
        // Inflating with a null root drops the root's XML layout params. That is why the icon
        // row's height is set in code: 50dp, which is 150px at 3.0 density. initAdvertView needs
        // vHeadView, so it runs after this line.
        vHeadView = LayoutInflater.from(getContext()).inflate(R.layout.series_head, null);

        View iconHeadView = vHeadView.findViewById(R.id.iconheaderlayout);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(getActivity(), 50.0F));
        iconHeadView.setLayoutParams(mLayoutParams);
        mBrandLogo = (AHImageView)vHeadView.findViewById(R.id.iv_brandlogo);
        mBrandName = (TextView)vHeadView.findViewById(R.id.brandnameTv);
        // brandName comes from the intent. updateHeadIconView later replaces it with the name from
        // the series response.
        mBrandName.setText(brandName);
        initAdvertView(getActivity());
        return vHeadView;
    }



    /**
     * 处理对于的view
     * 
     * @param viewId
     * @return
     */
    private View findMainViewById( int viewId) {
        // Searches only inside this fragment's inflated root.
        return vMainView.findViewById(viewId);
    }

    private void onBrandZoneAdvertSkinChanged() {
    }

    /**
     * 加载在销车合其他品牌列表
     * 
     * @param brandId
     */
    private void loadInSaleAndOtherSeries( String brandId) {
        // The map is cleared here and again in onStart, so no earlier sections remain when the new
        // data is merged.
        type = 16;
        if (seriesMap != null) {
            seriesMap.clear();
        }
        // 使用在销和其他
        CarRequestManager.getInstance().getSeriesList(getActivity(), brandId, type,
                new SeriesResponseListener<BrandSeriesEntity>(brandId) {
                    @Override
                    public void onStart(Object tag) {
                        super.onStart(tag);
                        // 显示加载
                        vErrorLayoutLoading.setVisibility(View.VISIBLE);
                        // The error layout is shown with type 4 while the request runs. Failure
                        // sets type 1, empty data sets type 3, and success dismisses the layout.
                        vErrorLayoutLoading.setErrorType(4);

                        if (seriesMap != null) {
                            seriesMap.clear();
                        }
                    }

                    @Override
                    public void onFailure( final AHError error, Object tag) {
                        super.onFailure(error, tag);
                        // A null activity means the fragment is detached, so the response is
                        // ignored. The PV handoff and the finished callback run even for a stale
                        // brand; only the error layout is guarded.
                        if (getActivity() != null) {
                            // 展示加载失败页面
                            if (mPvParams != null) {
                                endCurrentDataBeginPv(mPvParams);
                                if (mOnListActionListener != null) {
                                    mOnListActionListener.onLoadingDataFinished();
                                }
                            }

                            // 当brandid不相同的数据表示是过期的，不处理已过期数据
                            if (this.brandId.equals(brandid)) {
                                vErrorLayoutLoading.setErrorType(1);
                            }
                        }
                    }

                    @Override
                    public void onReceiveData( final BrandSeriesEntity data, final EDataFrom dataFrom,
                             final Map<String, String> headers,  Object tag) {
                        super.onReceiveData(data, dataFrom, headers, tag);

                        if (data != null && getActivity() != null) {
                            mBrandSeriesEntity = data;
                            // In-sale series come first. If they are empty, other series are shown
                            // directly. Example: 0 in-sale and 2 other sections shows 2 sections,
                            // and the footer stays off because 2 is greater than 0.
                            seriesMap.putAll(mBrandSeriesEntity.getFctSeriesMap());

                            if (seriesMap != null && seriesMap.isEmpty()) {
                                seriesMap.putAll(mBrandSeriesEntity.getOtherSeriesMap());
                            }

                            // Brand type "1" marks the first load, as opposed to "2" for the
                            // footer merge.
                            createPvParams(this.brandId, "1");
                            if (mPvParams != null) {
                                endCurrentDataBeginPv(mPvParams);
                                if (mOnListActionListener != null) {
                                    mOnListActionListener.onLoadingDataFinished();
                                }
                            }

                            // 当brandid不相同的数据表示是过期的，不处理已过期数据
                            if (this.brandId.equals(brandid)) {
                                if (seriesMap == null) {
                                    vErrorLayoutLoading
                                            .setErrorType(1);
                                }
                                else if (seriesMap != null && seriesMap.isEmpty()) {
                                    vErrorLayoutLoading.setErrorType(3);
                                }
                                else {
                                    // 取消加载
                                    vErrorLayoutLoading.dismiss();
                                    // A fresh adapter is bound on each success, so the list shows
                                    // exactly the current map.
                                    mFindCarSeriesAdapter = new FindCarSeriesAdapter(
                                            getActivity());
                                    mFindCarSeriesAdapter.setData(seriesMap);
                                    lvSeries.setAdapter(mFindCarSeriesAdapter);
                                }
                            }

                            // 统一更新在销车合其他品牌
                            updateFooterView(mBrandSeriesEntity, seriesMap);
                            // 更新品牌名称和图标
                            updateHeadIconView();
                        }
                    }
                });
    }

    /**
     * 更新头部显示
     */
    private void updateHeadIconView() {
        // Logo and name come from the series response, replacing the intent's name.
        mBrandLogo.setImageUrl(mBrandSeriesEntity.getBrandicon());
        mBrandName.setText(mBrandSeriesEntity.getBrandname());
    }

    /**
     * 更新底部显示
     */
    private void updateFooterView(BrandSeriesEntity mBrandSeriesEntity,
            Map<String, List<QuickIndexBaseEntity>> seriesMap) {
        // The footer shows when other series exist and seriesMap has not grown beyond the in-sale
        // map, meaning they are not yet merged. Example: with 3 in-sale and 2 other sections, size
        // 3 ≤ 3 adds the footer, and size 5 after the merge removes it. The footer count check
        // keeps it from being added twice. The parameters shadow the fields of the same names.
        AHPinnedHeaderListView mAHlv = lvSeries.getPinnedHeaderListView();
        // 显示在销车系外其他车系
        if (mBrandSeriesEntity.getOtherSeriesMap() != null
                && mBrandSeriesEntity.getOtherSeriesMap().size() > 0
                && mBrandSeriesEntity.getFctSeriesMap() != null
                && seriesMap.size() <= mBrandSeriesEntity.getFctSeriesMap().size()) {
            // 添加尾部
            if (mAHlv.getFooterViewsCount() <= 0) {
                addFooter(mAHlv);
            }

        }
        else {
            // 必须隐藏尾部
            if (mAHlv.getFooterViewsCount() > 0 && vFooterView != null) {
                mAHlv.removeFooterView(vFooterView);
            }
        }
    }

    /**
     * A new footer view is inflated on each call and stored in vFooterView. Its tap goes to
     * mOnClickListener under the footerLayout case.
     */
    private void addFooter( AHPinnedHeaderListView pinnedHeaderListView) {
        vFooterView = LayoutInflater.from(getContext()).inflate(R.layout.series_icon_footer, null);
        RelativeLayout footerLayout = (RelativeLayout)vFooterView
                .findViewById(R.id.footerLayout);

        footerLayout.setOnClickListener(mOnClickListener);
        pinnedHeaderListView.addFooterView(vFooterView);

    }

    private class ListScrollListener implements AbsListView.OnScrollListener {
        /**
         * The array is reused across scroll callbacks and receives the x and y screen coordinates.
         */
        private int[] location = { 0, 0 };

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll( AbsListView view, int firstVisibleItem, int visibleItemCount,
                                int totalItemCount) {

            // Tracks only while items are visible and the fragment is resumed.
            if (visibleItemCount > 0 && pIsOnResume) {
                // Listview第一个Item显示
                if (firstVisibleItem == 0) {
                    // 计算品牌区的height/locationy，height/locationy将作为X轴的上下限
                    if (!pADPVBrandZone.isStableAxesVisibleTop()) {
                        lvSeries.getLocationOnScreen(location);
                        // 可视区域的开始位置
                        pADPVBrandZone.setAxesVisibleTop(location[1]);
                    }
                    // The zone height plus 1 and the zone's current screen y are passed so the
                    // exposure can be computed.
                    pADPVBrandZone.setAdvertAreaHeight(vBrandAdvertZoneRoot.getHeight() + 1);
                    vBrandAdvertZoneRoot.getLocationOnScreen(location);
                    pADPVBrandZone.pv(location[1]);
                }
                // Listview第一个Item隐藏
                else {
                    // Once the header row scrolls out of view, the current exposure is forced to
                    // end.
                    pADPVBrandZone.forceEndPV();
                }

            }
        }
    }

    /**
     * 设置PV参数
     * 
     * @param brandId
     * @param brandType
     */
    private void createPvParams(String brandId, String brandType) {
        // The params carry the brand id, the brand type and the user id as a string. The label is
        // set only for normal and hot types; other types keep whatever label was set before.
        CarUmsParam pvParams = new CarUmsParam();
        pvParams.put("objectid", brandId, 1);
        pvParams.put("t_brandType", brandType, 2);
        pvParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 3);
        mPvParams = pvParams;
        if (mCurrentType == TYPE_NORMAL_SERIES) {
            setPvLabel("car_brand_list_click_display_series_list");
        }
        else if (mCurrentType == TYPE_HOT_SERIES) {
            setPvLabel("car_brand_hotbrand_list");
        }

    }

    /**
     * Holds the brand id the request was made for. The three-argument onReceiveData is overridden
     * empty, so the anonymous subclass above handles data through the four-argument version with
     * headers.
     */
    private class SeriesResponseListener<T> extends ResponseListener<T> {
        public SeriesResponseListener(String brandId) {
            this.brandId = brandId;
        }

        String brandId;

        @Override
        public void onReceiveData(T data, EDataFrom dataFrom, Object tag) {
        }
    }

    /**
     * 加载品牌区广告数据
     */
    private void loadAdvert( final String brandId, final String brandName) {

        // A new servant is created per call. The request passes client version, IMEI, "0",
        // longitude, latitude, city id and screen orientation.
        BrandZoneAdvertServant servant = new BrandZoneAdvertServant(brandId);
        // 发起请求
        servant.getAdvertData(brandId, brandName, AHClientConfig.getInstance().getAhClientVersion(),
                DeviceHelper.getIMEI(), "0", LocationHelper.getInstance()
                        .getCurrentLongitude(), LocationHelper.getInstance().getCurrentLatitude(),
                LocationHelper.getInstance().getCurrentCityId(false),
                AdvertDevice.getOri(getActivity()), new ResponseListener<BrandZoneAdvertEntity>() {

                    @Override
                    public void onReceiveData( BrandZoneAdvertEntity data,
                            EDataFrom dataFrom,  Object tag) {

                        // The previous exposure period is ended and tracking is rebuilt from the
                        // new data, so exposure is counted against this advert. The header is
                        // filled only when the entity says it has an advert.
                        if (getActivity() != null) {
                            pAdvertEntity = data;
                            // 开始界面PV(所有数据回来后)
                            pADPVBrandZone.endCurrentPV();
                            pADPVBrandZone.initPVData(data);
                            pADPVBrandZone.forceBeginPV();

                            if (data.isHaveAd) {
                                fillAdvertData(data);
                            }
                        }

                    }

                    @Override
                    public void onFailure( AHError error,  Object tag) {
                        super.onFailure(error, tag);
                    }
                });
    }

    private void fillAdvertData( BrandZoneAdvertEntity data) {
        // 填充广告数据
        vAdTitle.setText(data.barTitle);
        vAdSubTitle.setText(data.barSubTitle);
        vBrandImg.setImageUrl(data.barBrandImg);
        // The adapter is attached before setData, which also receives the pager and the tab bar.
        vAdViewPager.setAdapter(pAdPagerAdapter);
        pAdPagerAdapter.setData(data, vAdViewPager, vAdTabs);

        // 备注当没有数据的时候vBrandAdvertZone会 Gone
        vBrandAdvertZone.setVisibility(View.VISIBLE);

    }

    private void initAdvertView( Context context) {
        // Must run after vHeadView is inflated. It wires the heading click, fixes the pager's
        // default height at 182, disables paging by swipe and hides the zone until advert data
        // arrives.
        vBrandAdvertZoneRoot = (LinearLayout)vHeadView.findViewById(R.id.brand_zone_ad_root_layout);
        vBrandAdvertZone = (LinearLayout)vHeadView.findViewById(R.id.brand_zone_ad_layout);
        // 点击事件
        vBrandHead = (RelativeLayout)vHeadView.findViewById(R.id.brand_zone_ad_head_layout);
        vBrandHead.setOnClickListener(mOnClickListener);
        vArrowRight = (TextView)vHeadView.findViewById(R.id.brand_zone_ad_arrow);
        vBrandImg = (AHImageView)vHeadView.findViewById(R.id.brand_zone_ad_brand_img);
        vAdTitle = (TextView)vHeadView.findViewById(R.id.brand_zone_ad_title);
        vAdSubTitle = (TextView)vHeadView.findViewById(R.id.brand_zone_ad_subtitle);
        vBrandLogo = (TextView)vHeadView.findViewById(R.id.brand_zone_ad_brand_logo);
        vLine1 = vHeadView.findViewById(R.id.brand_zone_ad_line);

        vAdTabs = (SeriesDrawerInternalTabBar)vHeadView.findViewById(R.id.brand_zone_ad_tabs);
        vAdTabs.setTextSize(12);

        vAdViewPager = (SeriesDrawerInternalViewPager)vHeadView
                .findViewById(R.id.brand_zone_ad_pager);
        // default success state height
        vAdViewPager.setDefaultPagerHeight(182);
        vAdViewPager.setCanScroll(false);
        pAdPagerAdapter = new BrandZonePagerAdapter(getContext());

        onBrandZoneAdvertSkinChanged();

        // 默认隐藏
        vBrandAdvertZone.setVisibility(View.GONE);
    }

    /**
     * Field initialisers run at construction, so this listener exists before initAdvertView and
     * addFooter attach it. Clicks are dispatched by view id: the brand-zone heading opens its jump
     * URL in the in-app browser, and the footer merges the other series.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick( View v) {
            switch (v.getId()) {
                case R.id.brand_zone_ad_head_layout:
                    // 品牌专区广告位抬头的跳转链接
                    String url = pAdvertEntity.barJumpUrl;
                    if (!TextUtils.isEmpty(url)) {
                        SchemaInvokeUtil.invokeInsideBrowser(getContext(), url, false);
                    }
                    break;
                case R.id.footerLayout:
                    // Tapping the footer before any series response has arrived does nothing.
                    if (mBrandSeriesEntity != null) {
                        addOtherSeriesMap();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        // Clearing and nulling the map releases its lists. The null checks in the load path cover
        // callbacks that arrive after this point.
        if (seriesMap != null) {
            seriesMap.clear();
            seriesMap = null;
        }
        super.onDestroy();
    }
}
