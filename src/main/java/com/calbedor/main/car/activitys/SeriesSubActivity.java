/*
 * Shows a brand's car series in two tabs, one for series on sale and one for series not on sale or
 * discontinued, and feeds both from one shared response listener. onCreate copies any URI query
 * values into intent extras and reads them. It then drops a cached series result older than three
 * days, all before the layout is built. loadData starts two requests, one for the series list and
 * one for extra dynamic data. Replies are told apart by major key and pushed to every tab fragment
 * implementing ShowData, while StartupRecordHelper marks are recorded under this instance's key.
 */
package com.calbedor.main.car.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.base.CarBaseFragmentActivity;
import com.calbedor.main.car.bean.BrandSeriesEntity;
import com.calbedor.main.car.bean.SeriesDynamicEntity;
import com.calbedor.main.car.fragment.SeriesListFragment;
import com.calbedor.main.car.servant.SeriesDynamicServant;
import com.calbedor.main.car.servant.SeriesServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.storage.utils.CarSpHelper;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.main.car.util.RequestUtil;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.StartupRecordHelper;
import com.calbedor.main.car.util.pv.PVCommonUtil;
import com.calbedor.main.car.util.pv.PVFindCarHomeUtils;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.common.view.BaseFragmentPagerAdapter;
import com.calbedor.net.cache.AHCache;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 品牌下的车系列表页，分在售与未售/停售两个标签
 */
public class SeriesSubActivity extends CarBaseFragmentActivity {

    private static final String TAG = "SeriesSubActivity";
    public static final String BRANDID_KEY = "brandid";
    public static final String BRANDNAME_KEY = "brandname";
    public static final String FROMTYPE_KEY = "fromtype";
    public static final String SALETYPE_KEY = "saleType";//车系销售状态
    /**
     * Parallel to mTitles: index 0 is the on-sale tab and index 1 the other tab, which the pager
     * adapter and the switch to item 1 on an empty result rely on.
     */
    private List<BaseFragment> mListFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private BaseFragmentPagerAdapter mFragmentPagerAdapter;
    private String brandid = "";
    private String brandName = "";
    private int mFromType = 0;
    private BrandSeriesEntity mBrandSeriesEntity = null;
    private SeriesServant mSeriesServant;
    private SeriesDynamicServant mSeriesDynamicServant;
    private SeriesDynamicEntity mSeriesDynamicEntity;

    /**
     * Passed to SeriesServant; the event post in the cache branch of onResponse runs only when
     * this equals ReadCacheIfFailThenNet.
     */
    private AHBaseServant.ReadCachePolicy mReadCachePolicy = AHBaseServant.ReadCachePolicy.ReadCacheAndNet;//缓存策略
    private AHViewPagerTabBar vTabs;
    private AHViewPager vViewPager;
    private AHCommonNavigationBar vAHCommonNavigationBar;
    /**
     * Set to this instance's hash code so StartupRecordHelper marks are kept per page; the entry
     * is released in onDestroy.
     */
    private int key;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        key = this.hashCode();
        // The URI step must run before handleIntent, which reads the extras it writes; handleCache
        // in turn needs brandid and mFromType from handleIntent to build its key.
        if (getIntent() != null && getIntent().getData() != null) {
            handleSchemaJump();
        }
        handleIntent();
        handleCache();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.series_sub_main);
        initView();
        setListener();

        StartupRecordHelper.recordStart(key, "t0");
        // Loading starts after initView because replies touch vViewPager, the navigation bar and
        // the fragment list.
        loadData();
    }

    private void handleCache(){
        // The stored value is the time of the last network reply, written in onResponse; 0 means
        // none is stored, and the cache is then left alone.
        Long starTime = CarSpHelper.getLong(getCacheKey(),0L);
        if(starTime != 0L){
            Long endTime = System.currentTimeMillis();
            if(passThreeDay(starTime,endTime)){
                // Example: a stamp of 1,000,000,000 ms and a current time of 1,300,000,000 ms give
                // 300,000,000 ms, above the 259,200,000 ms limit, so the cache entry under the
                // same key is overwritten with an empty string.
                AHCache.writeForeverCache(getCacheKey(),"");
            }
        }
    }

    private String getCacheKey(){
        // Example: brandid "33" with mFromType 0 gives "SeriesServant_0_33_base", and with
        // mFromType 2 gives "SeriesServant_2_33"; this one key names both the timestamp preference
        // and the cache entry.
        String key = "SeriesServant"+"_"+mFromType+"_"+brandid;
        if(mFromType == 0) {
            return key+"_base";
        }else {
            return key;
        }
    }

    private boolean passThreeDay(Long starTime,Long endTime){
        // Three days is 259,200,000 ms, which fits in an int before it is compared with the long
        // difference; exactly three days does not count as passed.
        return (endTime - starTime) > 3*24*60*60*1000;
    }

    private void setListener() {
        vAHCommonNavigationBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void handleIntent() {
        // Absent extras leave the brand id and name null and the from-type 0.
        brandid = getIntent().getStringExtra(BRANDID_KEY);
        brandName = getIntent().getStringExtra(BRANDNAME_KEY);
        mFromType = getIntent().getIntExtra(FROMTYPE_KEY, 0);
    }

    /**
     * 处理schema跳转
     */
    private void handleSchemaJump() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // Only a URI with a host is copied; its query values overwrite any extras of the same
        // names.
        if (uri != null && uri.getHost() != null) {
            String brandId = uri.getQueryParameter(BRANDID_KEY);
            String brandName = uri.getQueryParameter(BRANDNAME_KEY);
            String fromtype = uri.getQueryParameter(FROMTYPE_KEY);
            // A missing or empty fromtype is stored as 0, matching the handleIntent default.
            if(TextUtils.isEmpty(fromtype)){
                fromtype = "0";
            }

            intent.putExtra(FROMTYPE_KEY,Integer.parseInt(fromtype));
            intent.putExtra(BRANDID_KEY,brandId);
            intent.putExtra(BRANDNAME_KEY,brandName);
        }
    }

    private void initView() {
        mListFragments.clear();
        mTitles.clear();
        // The tab bar must exist before it is set as the navigation bar's middle view and bound to
        // the pager below.
        initSlidingBar();
        vViewPager = findViewById(R.id.seriesub_main_pager);

        vAHCommonNavigationBar = findViewById(R.id.seriebrand_list_main_nav);
        vAHCommonNavigationBar.setLeftIcon(getResources().getDrawable(R.drawable.bar_btn_icon_returntext_selector));

        vAHCommonNavigationBar.setMiddleNavigationView(vTabs);
        vAHCommonNavigationBar.setBackground(null);

        mTitles.add("在售");
        SeriesListFragment mInsaleListFragment = SeriesListFragment.newInstance();
        mInsaleListFragment.setIsExistViewPage(true);
        Bundle bundle = new Bundle();
        // Sale type 0 marks the on-sale list; the fragment at index 1 gets 1.
        bundle.putInt(SALETYPE_KEY, 0);
        mInsaleListFragment.setArguments(bundle);
        mListFragments.add(mInsaleListFragment);
        mTitles.add("未售/停售");
        SeriesListFragment mOutsaleListFragment = SeriesListFragment.newInstance();
        mOutsaleListFragment.setIsExistViewPage(true);
        bundle = new Bundle();
        bundle.putInt(SALETYPE_KEY, 1);
        mOutsaleListFragment.setArguments(bundle);
        mListFragments.add(mOutsaleListFragment);


        mFragmentPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mTitles, mListFragments);
        vViewPager.setAdapter(mFragmentPagerAdapter);
        // The tabs take their titles and pages from the pager's adapter, so they are bound only
        // after the adapter is set.
        vTabs.setViewPager(vViewPager);
        vTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageSelected(final int position) {

            }
        });

    }


    @Override
    public void onResume() {

        StartupRecordHelper.recordStart(key, "t1");

        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();

    }

    public void onSkinChangedFragmentActivity() {

    }

    private void initSlidingBar() {
        vTabs = new AHViewPagerTabBar(this);
        vTabs.setBackground(null);
        vTabs.setStyle(1);
        // The height comes from the dimension resource, and the width wraps the tab contents.
        int height = (int) getResources().getDimension(R.dimen.one_level_navigation_hight);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, height);
        vTabs.setLayoutParams(params);
    }

    public void loadData() {
        // Both requests use the same brand and the chosen city id as a string.
        String cityid = LocationHelperWrapper.getChoseCityId() + "";
        loadInSaleAndOtherSeries(brandid, cityid);
        loadSeriesDynamicData(brandid, cityid);
    }

    private void loadInSaleAndOtherSeries(String brandId, String cityid) {
        StartupRecordHelper.recordStart(key, "t5");
        StartupRecordHelper.recordStart(key, "t2");
        // Any earlier series request is handed to RequestUtil.releaseRequest before a new servant
        // replaces the field whose key the listener compares against.
        if (mSeriesServant != null){
            RequestUtil.releaseRequest(mSeriesServant);
        }
        // This is the same cache key that handleCache may blank and that the listener stamps on
        // each network reply.
        mSeriesServant = new SeriesServant(brandId, cityid, mReadCachePolicy, true, mFromType,getCacheKey());
        mSeriesServant.getSeriesData(mNetResponseListener);
    }

    /* 绑定网络请求监听 */
    private NetResponseListener mNetResponseListener = new NetResponseListener() {
        @Override
        public void onResponse(int MojorKey, Object data, EDataFrom dataFrom, Object Tag) {
            // Replies that come after the page starts finishing, or that carry no data, are
            // dropped.
            if (isFinishing() || data == null) {
                return;
            }
            // The series servant is checked first; a reply matching neither servant's key is
            // ignored.
            if (MojorKey == mSeriesServant.getMojorKey()) {
                if(EDataFrom.FromNet == dataFrom) {
                    StartupRecordHelper.recordStart(key, "t6");
                    // Stamps the network reply time that handleCache checks on the next visit.
                    CarSpHelper.commitLong(getCacheKey(),System.currentTimeMillis());
                }else{
                    StartupRecordHelper.recordStart(key, "t3");
                }
                // A cached reply that arrives when an entity is already held is skipped, so cache
                // data never replaces a result already shown.
                if (dataFrom == EDataFrom.FromCache && mBrandSeriesEntity != null) {
                } else {
                    mBrandSeriesEntity = (BrandSeriesEntity) data;

                    if (mBrandSeriesEntity.getFctSeriesMap() == null || mBrandSeriesEntity.getFctSeriesMap().size() == 0) {
                        // When the series map is null or empty, the pager opens on the second tab.
                        vViewPager.setCurrentItem(1);
                    }

                    setSuccessUI();

                    if(EDataFrom.FromNet == dataFrom){
                        StartupRecordHelper.recordStart(key,"t7");
                        String pagetype = "";
                        // The page type depends on whether the value recorded for "t4" equals "0".
                        if("0".equals(StartupRecordHelper.getEventValue(key, "t4"))){
                            pagetype = "0xB1";
                        }else{
                            pagetype = "0xA1";
                        }
                        StartupRecordHelper.postEvent(key,184002,pagetype,"0");
                    }else{
                        // Cached replies record "t4"; from here an event is posted only under the
                        // ReadCacheIfFailThenNet policy.
                        StartupRecordHelper.recordStart(key,"t4");
                        if(mReadCachePolicy == AHBaseServant.ReadCachePolicy.ReadCacheIfFailThenNet) {
                            String pagetype = "";
                            if ("0".equals(StartupRecordHelper.getEventValue(key, "t4"))) {
                                pagetype = "0xB1";
                            } else {
                                pagetype = "0xA1";
                            }
                            StartupRecordHelper.postEvent(key, 184002, pagetype, "0");
                        }
                    }
                }
            } else if(MojorKey == mSeriesDynamicServant.getMojorKey()){
                mSeriesDynamicEntity = (SeriesDynamicEntity) data;
                setDynamicUI();
            }
        }

        @Override
        public void onStart(Object Tag) {
        }

        @Override
        public void onFailed(int MojorKey, AHError error, Object Tag) {
            if (isFinishing()) {
                return;
            }
            // Only a failed series request changes the UI: the tabs show the fail state and the
            // event is posted with "0xB1" and "1" in place of the success "0". A failed dynamic
            // request is ignored.
            if (MojorKey == mSeriesServant.getMojorKey()) {
                setFailUI();
                StartupRecordHelper.recordStart(key, "t6");
                StartupRecordHelper.postEvent(key, 184002, "0xB1", "1");
            } else if(MojorKey == mSeriesDynamicServant.getMojorKey()){
            }
        }
    };


    private void setSuccessUI() {
        // Fragments that do not implement ShowData are skipped.
        if (!CollectionUtils.isEmpty(mListFragments)) {
            for (int i = 0; i < mListFragments.size(); i++) {
                if (mListFragments.get(i) instanceof ShowData) {
                    ((ShowData) mListFragments.get(i)).showSuccessUI(mBrandSeriesEntity);
                }
            }
        }
    }


    private void setFailUI() {
        if (!CollectionUtils.isEmpty(mListFragments)) {
            for (int i = 0; i < mListFragments.size(); i++) {
                if (mListFragments.get(i) instanceof ShowData) {
                    ((ShowData) mListFragments.get(i)).showFailUI();
                }
            }
        }
    }


    private void loadSeriesDynamicData(String brandid,String cityid){
        if (mSeriesDynamicServant != null){
            RequestUtil.releaseRequest(mSeriesDynamicServant);
        }
        mSeriesDynamicServant = new SeriesDynamicServant(brandid,cityid,mFromType);
        mSeriesDynamicServant.getSeriesDynamicData(mNetResponseListener);//请求额外数据
    }



    private void setDynamicUI(){
        if(!CollectionUtils.isEmpty(mListFragments)){
            //ASKBOB特殊处理pv
            try {
                if (checkedAskBob(mSeriesDynamicEntity)) {
                    PVFindCarHomeUtils.showAskBobPv("0");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            setRightNav();
            for (int i = 0; i < mListFragments.size(); i++) {
                if (mListFragments.get(i) instanceof ShowData) {
                    ((ShowData) mListFragments.get(i)).showDynamicUI(mSeriesDynamicEntity);
                }
            }
        }
    }

    private boolean checkedAskBob(SeriesDynamicEntity mSeriesDynamicEntity) {
        // Returns true as soon as any label in any list has type 5; an empty map gives false.
        Map<Integer, List<SeriesDynamicEntity.LabelItem>> labelItemMap = mSeriesDynamicEntity.getLabelItemMap();
        for (List<SeriesDynamicEntity.LabelItem> labelItems : labelItemMap.values()) {
            for (int i = 0; i < labelItems.size(); i++) {
                SeriesDynamicEntity.LabelItem item = labelItems.get(i);
                if (item.type == 5) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // The lists are cleared and nulled, the listener is detached and both requests are
        // released before super.onDestroy.
        if (mListFragments != null) {
            mListFragments.clear();
            mListFragments = null;
        }
        if (mTitles != null) {
            mTitles.clear();
            mTitles = null;
        }

        if (mBrandSeriesEntity != null) {
            mBrandSeriesEntity = null;
        }
        mNetResponseListener = null;
        RequestUtil.releaseRequest(mSeriesServant);
        RequestUtil.releaseRequest(mSeriesDynamicServant);
        // Frees the timing entries kept under this page's key.
        StartupRecordHelper.release(key);
        super.onDestroy();
    }



    private void setRightNav(){
        // The right-hand text is set only when the dynamic data carries a brand museum; it shows
        // the museum name at 14 dp.
        if(mSeriesDynamicEntity != null) {
            if(mSeriesDynamicEntity.getBrandMuseum() != null) {
                final SeriesDynamicEntity.BrandMuseum brandMuseum = mSeriesDynamicEntity.getBrandMuseum();
                vAHCommonNavigationBar.setRightText(brandMuseum.name);
                vAHCommonNavigationBar.setRightTextSize(ScreenUtils.dpToPx(this, 14));
                vAHCommonNavigationBar.setRightTextColor(getResources().getColor(R.color.color_black));
                vAHCommonNavigationBar.setRightTextOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click with an empty scheme does nothing; otherwise the click is
                        // recorded with the brand id before the scheme is opened.
                        if(!TextUtils.isEmpty(brandMuseum.scheme)){
                            PVCommonUtil.recordPvBrandMusemClick(brandid, 1);
                            SchemaInvokeUtil.invokeNativeScheme(SeriesSubActivity.this, brandMuseum.scheme);
                        }
                    }
                });
            }
        }
    }


    /**
     * Callbacks a tab fragment implements to receive the series result, the dynamic data or the
     * failure; the activity calls them on each fragment in list order.
     */
    public interface ShowData {
        void showSuccessUI(BrandSeriesEntity brandSeriesEntity);

        void showDynamicUI(SeriesDynamicEntity seriesDynamicEntity);
        void showFailUI();
    }
}
