/*
 * Shows a tabbed picture gallery for a car series or spec, with one pager fragment per image
 * category. Launch values arrive as intent extras or as a deep-link URI, which handleSchemaJump
 * rewrites into the same extras before initIntentParams reads them. loadData fetches categories,
 * colours and spec groups in one request. The first load builds the fragments and the pager; later
 * loads, after a spec or colour is picked in a filter screen started for result, write new
 * arguments into the existing fragments and broadcast the change. When the A/B version is "B", a
 * second request fills an inquiry-price bar in bottom_panel that shows only while a
 * CarSeriesSpecPicFragment tab is current.
 */
package com.calbedor.main.car.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.APMRecord;
import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.main.car.R;
import com.calbedor.main.car.abtest.ABTestConstant;
import com.calbedor.main.car.abtest.ABTestManager;
import com.calbedor.main.car.activitys.base.CarBaseFragmentActivity;
import com.calbedor.main.car.bean.CarPicMixedEntity;
import com.calbedor.main.car.bean.FilterBean;
import com.calbedor.main.car.bean.ImgCate;
import com.calbedor.main.car.bean.InquiryPriceBean;
import com.calbedor.main.car.bean.SeriesFilterBean;
import com.calbedor.main.car.bean.TimeLineEntity;
import com.calbedor.main.car.common.wrapper.ColorDownloader;
import com.calbedor.main.car.fragment.CarSeriesSpecPicFragment;
import com.calbedor.main.car.fragment.CarSeriesSpecPicVRFull;
import com.calbedor.main.car.fragment.FragmentFactoryUtil;
import com.calbedor.main.car.servant.CarPicTabAndSpecServant;
import com.calbedor.main.car.servant.GalleryInquiryPriceServant;
import com.calbedor.main.car.util.RequestUtil;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.StartupRecordHelper;
import com.calbedor.main.car.util.StringHelper;
import com.calbedor.main.car.util.pv.PVCarSeriesSpecPicUtils;
import com.calbedor.main.car.util.pv.PVClueAskPriceUtils;
import com.calbedor.main.car.util.pv.PVIMEntryUtils;
import com.calbedor.main.car.view.CombiTextView;
import com.calbedor.main.car.view.lazyviewpager.CustomLazyFragmentPagerAdapter;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.net.core.APMRecordReceiver;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 车系图库-> 车型图库
 * 
 */
public class CarSeriesSpecPicActivity extends CarBaseFragmentActivity {

    /**
     * Decides how objid is built in the ask-price PV events: M_FROM_OVERVIEW uses the series id,
     * M_FROM_SPEC uses the spec id, and any other value sends an empty string.
     */
    public static final String M_FROM_KEY = "M_FROM_KEY";
    public static final int M_FROM_OVERVIEW = 1;
    public static final int M_FROM_SPEC = 2;
    /**
     * Results under this code come from the full-screen VR screen and are handled in
     * onActivityResult. Both filter screens share REQUESTCODE_FILTER, and the returned currentType
     * tells them apart.
     */
    public static final int REQUESTCODE_FULLSCREEN = 1001;
    private static final int REQUESTCODE_FILTER = 1000;
    
    private ImageView mBtnBack;
    private TextView mtvTitle;
    private TextView mtvRight;
    private AHViewPagerTabBar vAHViewPagerTabBar;
    private AHViewPager vViewPager;
    private AHErrorLayout mErrorLayout;
    private CustomLazyFragmentPagerAdapter mFragmentPagerAdapter;
    private List<String> mTitles;
    private List<Fragment> mListFragments;
    /**
     * Cached entry of mListFragments at mCurrentIndex. Only getCurrentFragment refreshes it, so it
     * can lag behind mCurrentIndex until that method runs.
     */
    private BaseFragment mCurrentPicFragment;
    private int mCurrentIndex = 0;
    /**
     * True while the tab/spec request is in flight; the title and right-button clicks open no
     * filter screen while it is set.
     */
    private boolean isLoading;

    private String mSpecName;
    /**
     * Year-group key returned with the last spec choice; getSpecsFilterBean marks the matching
     * year as checked.
     */
    private String mPreTime;
    private int mSeriesId;
    private int mSpecId;
    private int mCategoryId;
    private int mColorId;
    private int mNeishiType;
    private int mBannerId;
    private String mVREColor;
    private String mVRIColor;
    private String mExtend = "";

    /**
     * Both collections are cleared and refilled on each successful load. mFilterMap maps year key
     * to group name to specs, and its insertion order sets the order of the filter's year list and
     * the search order in getSpecName.
     */
    private List<ChooseEntity> colorList = new ArrayList<>();
    private Map<String, LinkedHashMap<String, List<ChooseEntity>>> mFilterMap = new LinkedHashMap<>();
    private int mFromType = 0;
    /**
     * Set to hashCode() in onCreate. It keys every StartupRecordHelper timing event and is passed
     * only to the fragment selected first.
     */
    private int mRecordKey;
    public static final String M_RECORD_KEY = "record_key";
    private RelativeLayout mLayoutBottomView;
    private CarPicTabAndSpecServant mCarPicTabAndSpecServant;
    private GalleryInquiryPriceServant mInquiryPriceServant;
    private InquiryPriceBean mInquiryPriceBean;
    private String mABVersion;
    /**
     * Makes recordNewAskPriceShow report once per inflated bar; updateBottomView clears it each
     * time it builds a new bar.
     */
    private boolean hasReportBottomAskPriceShow;
    /**
     * Action of the local broadcast sent by sendBroadcast after each refresh, carrying series,
     * spec and colour ids.
     */
    public static final String VIDEO_ACTION = "com.calbedor.main.car.VIDOE_SPECID_CHANGE";
    private static final String KEY_PATH_SERIES_PICTURE = "seriespicture";
    private static final String KEY_PATH_SPEC_PICTURE = "specpicture";
    private static final String KEY_PARAM_SERIES_ID = "seriesid";
    private static final String KEY_PARAM_SPEC_ID = "specid";
    private static final String KEY_PARAM_SERIES_NAME = "seriesname";
    private static final String KEY_PARAM_EXTEND = "extend";
    private static final String KEY_PARAM_CATEGORY_ID = "categoryid";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null means the base class restores no saved fragment state, so the pager
        // fragments are always built by the first loadData.
        super.onCreate(null);

        setContentView(R.layout.activity_series_spec_pic);
        mRecordKey = hashCode();
        StartupRecordHelper.recordStart(mRecordKey, "t0");
        // Read once per activity; only the value "B" turns on the inquiry-price request and bar.
        mABVersion = ABTestManager.getInstance().obtainVersion(ABTestConstant.ANDROID_GALLERY_BOTTOM_INQUIRY_VARIABLE);
        // A deep link has to be turned into extras before initIntentParams runs, because that
        // method reads extras only.
        if (getIntent() != null && getIntent().getData() != null){
            handleSchemaJump();
        }
        initIntentParams();
        initView();
        loadData(true);
    }

    /**
     * Handles only URIs whose host is "car". A path containing "seriespicture" is checked first,
     * so it wins over "specpicture". Example: path .../specpicture?seriesid=12&specid=345 puts
     * M_FROM_SPEC, seriesid 12 and specid 345. A missing or non-numeric id stays 0 because the
     * parse exception is caught.
     */
    private void handleSchemaJump() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null && uri.getHost() != null && uri.getHost().equals("car")) {
            if (uri.getPath().contains(KEY_PATH_SERIES_PICTURE)) {
                int seriesId = 0;
                try {
                    // Integer.parseInt throws NumberFormatException on null or non-digits; the
                    // catch keeps seriesId at 0 in that case.
                    seriesId = Integer.parseInt(uri.getQueryParameter(KEY_PARAM_SERIES_ID));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intent.putExtra(M_FROM_KEY, M_FROM_OVERVIEW);
                intent.putExtra(KEY_PARAM_SERIES_ID, seriesId);
                intent.putExtra(KEY_PARAM_SERIES_NAME, uri.getQueryParameter(KEY_PARAM_SERIES_NAME));
                intent.putExtra(KEY_PARAM_CATEGORY_ID, StringHelper.getInt(uri.getQueryParameter(KEY_PARAM_CATEGORY_ID), 0));
                intent.putExtra("bannerid", StringHelper.getInt(uri.getQueryParameter("bannerid"), 0));
                intent.putExtra("vrecolor", uri.getQueryParameter("vrecolor"));
                intent.putExtra("vricolor", uri.getQueryParameter("vricolor"));
                intent.putExtra(KEY_PARAM_EXTEND, uri.getQueryParameter(KEY_PARAM_EXTEND));
            } else if (uri.getPath().contains(KEY_PATH_SPEC_PICTURE)) {
                int seriesId = 0;
                try {
                    seriesId = Integer.parseInt(uri.getQueryParameter(KEY_PARAM_SERIES_ID));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int specId = 0;
                try {
                    specId = Integer.parseInt(uri.getQueryParameter(KEY_PARAM_SPEC_ID));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The spec branch passes no bannerid or VR colours, so those fields stay at their
                // defaults.
                intent.putExtra(M_FROM_KEY, M_FROM_SPEC);
                intent.putExtra(KEY_PARAM_SPEC_ID, specId);
                intent.putExtra(KEY_PARAM_SERIES_ID, seriesId);
                intent.putExtra(KEY_PARAM_SERIES_NAME, uri.getQueryParameter(KEY_PARAM_SERIES_NAME));
                intent.putExtra(KEY_PARAM_CATEGORY_ID, StringHelper.getInt(uri.getQueryParameter(KEY_PARAM_CATEGORY_ID), 0));
                intent.putExtra(KEY_PARAM_EXTEND, uri.getQueryParameter(KEY_PARAM_EXTEND));
            }
        }
    }

    /**
     * mColorId and mNeishiType are not read here; they start at 0 and change only in
     * onActivityResult.
     */
    private void initIntentParams() {
        mFromType = getIntent().getIntExtra(M_FROM_KEY, 0);
        mSeriesId = getIntent().getIntExtra("seriesid", 0);
        mSpecId = getIntent().getIntExtra("specid", 0);
        mCategoryId = getIntent().getIntExtra("categoryid", 0);
        mBannerId = getIntent().getIntExtra("bannerid", 0);
        mVREColor = getIntent().getStringExtra("vrecolor");
        mVRIColor = getIntent().getStringExtra("vricolor");
        mExtend = getIntent().getStringExtra(KEY_PARAM_EXTEND);
    }

    private void initView() {
        mBtnBack = (ImageView) findViewById(R.id.btn_back);
        mtvTitle = (TextView) findViewById(R.id.tv_title);
        mtvRight = (TextView) findViewById(R.id.tv_right);
        mErrorLayout = (AHErrorLayout) findViewById(R.id.layout_loading_Layout);
        vAHViewPagerTabBar = (AHViewPagerTabBar) findViewById(R.id.car_main_tabbar);
        vViewPager = (AHViewPager) findViewById(R.id.car_main_pager);

        configViewAfterInit();
    }

    /**
     * Wires the title and right buttons to mOnClickListener and sets the retry and page-change
     * callbacks. A NullPointerException anywhere in this setup is caught and ignored.
     */
    private void configViewAfterInit() {
        try {
            mtvTitle.setText("全部车型");
            mBtnBack.setOnClickListener(mOnClickListener);
            mtvTitle.setOnClickListener(mOnClickListener);
            mtvRight.setOnClickListener(mOnClickListener);

            mErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
                @Override
                public void onNoDataStatusAction(View retryView) {

                }

                @Override
                public void onFailStatusAction(View retryView) {
                    // Does a full init while the tabs have never been built, and otherwise
                    // refreshes the existing fragments.
                    loadData(mListFragments == null);
                }
            });
            vAHViewPagerTabBar.setBackground(null);
            vAHViewPagerTabBar.setStyle(1);
            vAHViewPagerTabBar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    // The order matters: updateInquiryBottomView reads mCurrentPicFragment, so the
                    // cache has to be refreshed from the new index first.
                    mCurrentIndex = position;
                    getCurrentFragment();
                    updateInquiryBottomView();
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } catch (NullPointerException e) {
        }
    }

    /**
     * Each call inflates a new bar in place of the previous one in bottom_panel. The show flag is
     * reset so the new bar reports its first show once.
     */
    private void updateBottomView(final InquiryPriceBean priceBean){
        if (priceBean != null) {
            hasReportBottomAskPriceShow = false;
            if (mLayoutBottomView != null) {
                ((LinearLayout) findViewById(R.id.bottom_panel)).removeView(mLayoutBottomView);
            }
            TextView tvInquiry;
            TextView tvPriceTitle; 
            CombiTextView tvPriceInfo;
            CombiTextView tvDownPrice;
            // A non-empty IM button title picks the layout with an extra IM button. Both layouts
            // share the inquiry, price and down-price ids, so the code after this branch works on
            // either one.
            if (!TextUtils.isEmpty(priceBean.getIm_btntitle())){
                // The tab bar is given only as the parent for layout params, with attachToRoot
                // false; the bar is actually added to bottom_panel below.
                mLayoutBottomView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_series_spec_pic_bottom_with_im, vAHViewPagerTabBar, false);
                tvInquiry = (TextView) mLayoutBottomView.findViewById(R.id.tv_bottom_inquiry);
                tvPriceTitle = (TextView) mLayoutBottomView.findViewById(R.id.tv_bottom_price_title);
                tvPriceInfo = (CombiTextView) mLayoutBottomView.findViewById(R.id.tv_bottom_price_info);
                tvDownPrice = (CombiTextView) mLayoutBottomView.findViewById(R.id.tv_bottom_drowprice);
                TextView tvIMTitle = (TextView) mLayoutBottomView.findViewById(R.id.tv_bottom_im_title);
                tvDownPrice.setVisibility(TextUtils.isEmpty(priceBean.getDownprice()) ? View.GONE : View.VISIBLE);
                // The IM title's visibility follows the down-price text, not the IM title.
                tvIMTitle.setVisibility(TextUtils.isEmpty(priceBean.getDownprice()) ? View.GONE : View.VISIBLE);
                TextView tvIM = (TextView) mLayoutBottomView.findViewById(R.id.tv_bottom_im);
                tvIM.setText(priceBean.getIm_btntitle());
                // The click handler reads the bean back from the tag, so it needs no reference to
                // the current field.
                tvIM.setTag(priceBean);
                PVIMEntryUtils.pvIMEntryShow("sourceid__22", mSeriesId+"", mSpecId+"");
                tvIM.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getTag() != null){
                            InquiryPriceBean priceBean = (InquiryPriceBean) v.getTag();
                            if (priceBean != null){
                                PVIMEntryUtils.pvIMEntryClick("sourceid__22", mSeriesId+"", mSpecId+"");
                                SchemaInvokeUtil.invokeNativeScheme(v.getContext(), priceBean.getIm_linkurl());
                            }
                        }
                    }
                });
            }else {
                mLayoutBottomView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_series_spec_pic_bottom, vAHViewPagerTabBar, false);
                tvInquiry = (TextView) mLayoutBottomView.findViewById(R.id.tv_bottom_inquiry);
                tvPriceTitle = (TextView) mLayoutBottomView.findViewById(R.id.tv_bottom_price_title);
                tvPriceInfo = (CombiTextView) mLayoutBottomView.findViewById(R.id.tv_bottom_price_info);
                ImageView sale_icon = (ImageView) mLayoutBottomView.findViewById(R.id.sale_icon);
                tvDownPrice = (CombiTextView) mLayoutBottomView.findViewById(R.id.tv_bottom_drowprice);
                tvDownPrice.setVisibility(TextUtils.isEmpty(priceBean.getDownprice()) ? View.GONE : View.VISIBLE);
                sale_icon.setVisibility(TextUtils.isEmpty(priceBean.getDownprice()) ? View.GONE : View.VISIBLE);
            }
            if (!TextUtils.isEmpty(priceBean.getDownprice())){
                tvDownPrice.setCombiText(priceBean.getDownprice());
            }
            LinearLayout parentView = (LinearLayout) findViewById(R.id.bottom_panel);
            // The bar is added before styling and texts are applied; setting them afterwards works
            // because the views are updated in place.
            parentView.addView(mLayoutBottomView);

            tvDownPrice.setTitleSize(14);
            tvDownPrice.setSubTitleSize(12);
            tvDownPrice.setTitleColor(getResources().getColor(R.color.color_green));
            tvDownPrice.setSubTitleColor(getResources().getColor(R.color.color_green));
            tvDownPrice.setSubtitlePadding(1);

            // The bean is read from the view tag, which is set at the end of this method, before
            // any click can happen.
            tvInquiry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() != null){
                        InquiryPriceBean priceBean = (InquiryPriceBean) v.getTag();
                        if (priceBean != null){
                            PVCarSeriesSpecPicUtils.recordPicInquiryClickPV(priceBean.getSeriesid(), priceBean.getSpecid());
                            recordNewAskPriceClick();
                            SchemaInvokeUtil.invokeNativeScheme(v.getContext(), priceBean.getBtnurl());
                        }
                    }
                }
            });

            // Refreshes the cache so visibility matches the current tab. The show event is
            // recorded only when the bar is actually shown.
            getCurrentFragment();
            if (mCurrentPicFragment != null && mCurrentPicFragment instanceof CarSeriesSpecPicFragment){
                mLayoutBottomView.setVisibility(View.VISIBLE);
                recordNewAskPriceShow();
            }else {
                mLayoutBottomView.setVisibility(View.GONE);
            }
            tvPriceTitle.setText(priceBean.getPricetip());
            tvPriceInfo.setCombiText(priceBean.getPriceinfo());
            tvInquiry.setText(priceBean.getBtnttile());
            tvInquiry.setTag(priceBean);
        }
    }

    /**
     * Example: opened from the overview with series 12 gives objid "12"; opened from a spec with
     * spec 345 gives "345"; with mFromType 0 objid stays "".
     */
    private void recordNewAskPriceShow() {
        if (!hasReportBottomAskPriceShow){
            hasReportBottomAskPriceShow = true;
            String objid= "";
            if (mFromType == M_FROM_OVERVIEW){
                objid = mSeriesId+"";//分类id
            } else if (mFromType == M_FROM_SPEC){
                objid = mSpecId+"";//分类id
            }
            PVClueAskPriceUtils.pvClueAskPriceShow("3|1412002|572|3287|203441|301859", //页面固定id
                                                   mSeriesId + "",         //车系id
                                                   mSpecId + "",           //车型id
                                                   objid,   //分类id
                                                   0,   //城市id
                                                   "",//区县id
                                                   "0"); //是否插屏
        }
    }

    /**
     * Unlike the show event, there is no once-only flag here, so every tap is recorded.
     */
    private void recordNewAskPriceClick() {
        String objid = "";
        if (mFromType == M_FROM_OVERVIEW) {
            objid = mSeriesId + "";// 分类id
        } else if (mFromType == M_FROM_SPEC) {
            objid = mSpecId + "";// 分类id
        }
        // 询底价点击
        PVClueAskPriceUtils.pvClueAskPriceClick("3|1412002|572|3287|203441|301859", // 页面固定id
                mSeriesId + "",         // 车系id
                mSpecId + "", // 车型id
                objid,       // 分类id
                0,            // 城市id
                "",           // 区县id
                "0",          // 是否插屏
                1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records the "t1" mark under the same key as the "t0" mark from onCreate.
        StartupRecordHelper.recordStart(mRecordKey, "t1");
    }

    /***
     * 车型筛选页面
     */
    private void invokeSpecsFilterActivity() {
        if (mCurrentPicFragment == null) {
            getCurrentFragment();
        }

        Intent intent = new Intent(CarSeriesSpecPicActivity.this, CarPicFilterPageActivity.class);
        // Sends a snapshot of the year groups with mPreTime checked. The screen's result comes
        // back through onActivityResult with a currentType other than 1, so it takes the spec
        // branch there.
        intent.putExtra("filterBean", getSpecsFilterBean());
        intent.putExtra("prespecId", mSpecId);
        intent.putExtra("seriesid", mSeriesId);
        IntentHelper.startActivityForResult(this, intent, REQUESTCODE_FILTER);
    }

    /***
     * 颜色筛选页面
     */
    private void invokeColorFilterActivity() {
        Intent intent = new Intent(CarSeriesSpecPicActivity.this, SaleSubMapActivity.class);
        intent.putExtra("pageTo", SaleSubMapActivity.ARG_PAGETO_PIC_FILTER);
        // currentType 1 comes back in the result and selects the colour branch of
        // onActivityResult.
        intent.putExtra("currentType", 1);
        intent.putExtra("title", "选择颜色");
        if (mCurrentPicFragment == null) {
            getCurrentFragment();
        }
        intent.putExtra("seriesFilterBean", getColorFilterBean());
        IntentHelper.startActivityForResult(this, intent, REQUESTCODE_FILTER);
    }

    @SuppressWarnings("deprecation")
    private void controlTabView() {
        // Turns off centre mode and tells the tab adapter to redraw with the new titles.
        vAHViewPagerTabBar.setIsCenterMode(false);
        vAHViewPagerTabBar.getAdapter().notifyDataSetChanged();
    }

    private void getCurrentFragment() {
        // The bounds check leaves the previous cached fragment in place when the index is outside
        // the list or the list is null or empty.
        if (mListFragments != null && mListFragments.size() != 0 && (mListFragments.size() - 1) >= mCurrentIndex) {
            mCurrentPicFragment = (BaseFragment) mListFragments.get(mCurrentIndex);
        }
    }

    /**
     * Wraps the current colour list and the chosen colour id for the colour filter screen.
     */
    public SeriesFilterBean getColorFilterBean() {
        SeriesFilterBean seriesFilterBean = new SeriesFilterBean();
        seriesFilterBean.fiterList = colorList;
        seriesFilterBean.fiterId = mColorId;
        return seriesFilterBean;
    }

    /**
     * Builds one timeline entry per year key in map order, using the key as both name and value,
     * and copies the inner maps by reference into a new outer map. Example: keys "k1","k2" with
     * mPreTime "k2" give two entries with only the second checked.
     */
    public FilterBean getSpecsFilterBean() {
        FilterBean filterBean = new FilterBean();
        LinkedList<TimeLineEntity> datelist = new LinkedList<TimeLineEntity>();
        Map<String, LinkedHashMap<String, List<ChooseEntity>>> fiterList = new LinkedHashMap<String, LinkedHashMap<String, List<ChooseEntity>>>();
        Iterator<Map.Entry<String, LinkedHashMap<String, List<ChooseEntity>>>> iter = mFilterMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, LinkedHashMap<String, List<ChooseEntity>>> entry = iter.next();
            TimeLineEntity entity = new TimeLineEntity();
            entity.setYearName(entry.getKey());
            entity.setYearValue(entry.getKey());
            if (!TextUtils.isEmpty(mPreTime) && mPreTime.equals(entry.getKey())) {
                entity.setChecked(true);
            }

            datelist.add(entity);
            fiterList.put(entry.getKey(), entry.getValue());
        }

        filterBean.dateList = datelist;
        filterBean.fiterMap = fiterList;
        return filterBean;
    }

    /**
     * Category id 0 and 601 are skipped, 701 goes through initLiveShot, 801 and 1001 through
     * createPluginFragment, and every other id becomes a CarSeriesSpecPicFragment. Each added
     * fragment adds exactly one title, so mTitles and mListFragments stay index-aligned. Example:
     * three ordinary categories with ids 1,2,3 and mCategoryId 0 end with mCurrentIndex 1; with
     * mCategoryId 3 it ends at 2.
     */
    public void initTabFragment(List<ImgCate> categoryList) {
        mTitles = new ArrayList<String>();
        mListFragments = new ArrayList<Fragment>();
        for (int i = 0; i < categoryList.size(); i++) {
            ImgCate item = categoryList.get(i);
            if (item.getId() != 0) {
                if (item.getId() == 601) {
                    continue;
                } else if (item.getId() == 701) {
                    initLiveShot(item);
                } else if (item.getId() == 801) {
                    createPluginFragment(item);
                } else if (item.getId() == 1001) {
                    createPluginFragment(item);
                } else {
                    mTitles.add(item.getShortName());
                    CarSeriesSpecPicFragment specPicFragment = new CarSeriesSpecPicFragment();
                    boolean initVR = false;
                    if (mCategoryId == item.getId()) {
                        // Taken before the add, so it equals the new fragment's pager position.
                        // Only the matching category gets initVR true.
                        mCurrentIndex = mListFragments.size();
                        initVR = true;
                    }
                    // cateIndex is the position in categoryList, not the pager position; the two
                    // differ once any earlier category was skipped.
                    updateFragmentParams(specPicFragment, item.getId(), i, true, initVR);

                    specPicFragment.setIsExistViewPage(true);
                    specPicFragment.setUserVisibleHint(false);
                    mListFragments.add(specPicFragment);
                }
            }
        }
        if (mCurrentIndex >= 0 && mCurrentIndex < mListFragments.size()) {
            // With no requested category, the second tab is selected whenever there is more than
            // one.
            if (mCategoryId == 0 && mListFragments.size() > 1) {
                mCurrentIndex = 1;
            }
            // Only the initially selected fragment gets the record key, so only it reports startup
            // timing.
            mListFragments.get(mCurrentIndex).getArguments().putInt(M_RECORD_KEY, mRecordKey);
        }
        // An empty result, such as every category skipped, shows the no-data state instead of a
        // pager.
        if (mListFragments.size() == 0) {
            mErrorLayout.show();
            mErrorLayout.setNoDataContent("暂无当前车型图片，我们会尽快补充");
            mErrorLayout.setErrorType(3);
        } else {
            List<String> pkgWhiteList = new ArrayList<String>();
            pkgWhiteList.add("com.calbedor.main.club");
            pkgWhiteList.add("com.calbedor.plugin.koubei");

            mFragmentPagerAdapter = new CustomLazyFragmentPagerAdapter(getSupportFragmentManager(), mListFragments, mTitles, pkgWhiteList);
            // A limit equal to the page count keeps every created page alive, so refreshes reach
            // all of them.
            vViewPager.setOffscreenPageLimit(mListFragments.size());
            vViewPager.setAdapter(mFragmentPagerAdapter);
            vAHViewPagerTabBar.setViewPager(vViewPager);
            controlTabView();

            // Selection is applied after the adapter and tab bar are attached, then the tab text
            // colour is synced to the same index.
            vViewPager.setCurrentItem(mCurrentIndex, true);
            vAHViewPagerTabBar.updateTabTextColor(mCurrentIndex);

        }
        getCurrentFragment();
    }

    /**
     * 通过反射直接修改ViewPager的mCurItem
     *
     * @param index
     */
    private void tryPreFixViewPagerPosition(int index) {
        // Writes mCurItem on AHViewPager's superclass by reflection, so the pager's current item
        // changes without a page-select callback. Index 0 is skipped. A missing field or denied
        // access is printed and ignored.
        if (index != 0) {
            Class<?> cls = vViewPager.getClass().getSuperclass();
            try {
                Field field = cls.getDeclaredField("mCurItem");
                field.setAccessible(true);
                field.setInt(vViewPager, index);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With init true, it creates a fresh bundle including categoryid, cateIndex and initvr. With
     * init false, it overwrites only the filter values in the existing bundle, so getArguments
     * must be non-null. That holds for fragments built by initTabFragment, because they went
     * through the init path.
     */
    private void updateFragmentParams(BaseFragment fragment, int categoryid, int cateIndex, boolean init, boolean initVR) {
        if (init) {
            Bundle bundle = new Bundle();
            bundle.putInt("categoryid", categoryid);
            bundle.putInt("cateIndex", cateIndex);
            bundle.putInt("specid", mSpecId);
            bundle.putInt("colorid", mColorId);
            bundle.putInt("neishiType", mNeishiType);
            bundle.putInt("bannerid", mBannerId);
            bundle.putString("vrecolor", mVREColor);
            bundle.putString("vricolor", mVRIColor);
            bundle.putBoolean("initvr", initVR);
            fragment.setArguments(bundle);
        } else {
            fragment.getArguments().putInt("specid", mSpecId);
            fragment.getArguments().putInt("colorid", mColorId);
            fragment.getArguments().putInt("neishiType", mNeishiType);
            fragment.getArguments().putInt("bannerid", mBannerId);
            fragment.getArguments().putString("vrecolor", mVREColor);
            fragment.getArguments().putString("vricolor", mVRIColor);
        }
    }

    private void initLiveShot(ImgCate item) {
        String linkurl = item.getLinkurl();
        if (!TextUtils.isEmpty(linkurl)) {
            linkurl =linkurl.split("\\?")[0];
        }
        Fragment fragment = FragmentFactoryUtil.createFragment(linkurl, null);
        if (fragment != null && fragment instanceof BaseFragment) {
            Bundle bundle = new Bundle();
            Uri uri = Uri.parse(item.getLinkurl());
            bundle.putInt("seriesid", StringHelper.getInt(uri.getQueryParameter("seriesid"), 0));
            bundle.putString("seriesname", uri.getQueryParameter("seriesname"));
            // specid is passed as a string here, while seriesid is converted to an int with
            // default 0.
            bundle.putString("specid", uri.getQueryParameter("specid"));
            fragment.setArguments(bundle);
            fragment.setUserVisibleHint(false);
            mTitles.add(item.getShortName());
            mListFragments.add(fragment);

            // Selects this tab when category 701 was requested; the index is the position just
            // added.
            if (mCategoryId == 701) {
                mCurrentIndex = mListFragments.size() - 1;
            }
        }
    }

    private void createPluginFragment(ImgCate item) {
        Fragment fragment = FragmentFactoryUtil.createPluginFragment(item.getLinkurl());
        if (fragment != null && fragment instanceof BaseFragment) {
            fragment.setUserVisibleHint(false);
            mTitles.add(item.getShortName());
            mListFragments.add(fragment);
            // extend is added only when the factory already gave the fragment an arguments bundle.
            if (fragment.getArguments() != null) {
                fragment.getArguments().putString("extend", mExtend);
            }
            if (mCategoryId == item.getId()) {
                mCurrentIndex = mListFragments.size() - 1;
            }
        }
    }

    /**
     * Each call builds a new servant with the current series, spec, colour and interior type. Only
     * the init call resets the index and attaches the APM receiver that writes request timing
     * under mRecordKey.
     */
    private void loadData(final boolean init) {
        mErrorLayout.show();
        mErrorLayout.setErrorType(4);
        isLoading = true;
        mCarPicTabAndSpecServant = new CarPicTabAndSpecServant(false);
        mCarPicTabAndSpecServant.setParam(mSeriesId, mSpecId, mColorId, mNeishiType);
        if (init) {
            // Reset because initTabFragment recomputes the selected tab from mCategoryId and the
            // category list.
            mCurrentIndex = 0;
            APMRecordReceiver apmRecordReceiver = new APMRecordReceiver() {
                @Override
                public void onReceiveAPMRecord(final String requestType, Map<String, String> headers, final APMRecord apmRecord) {
                    StartupRecordHelper.recordStart(mRecordKey, "t5", apmRecord.getTimeEnQueue() + "");
                    StartupRecordHelper.recordStart(mRecordKey, "commonRequestStart", apmRecord.getTimeRequestStart() + "");
                    StartupRecordHelper.recordStart(mRecordKey, "commonResponseEnd", apmRecord.getTimeRequestEnd() + "");
                    StartupRecordHelper.recordStart(mRecordKey, "commonNetRetryCount");
                }
            };
            mCarPicTabAndSpecServant.setAPMRecordReceiver(apmRecordReceiver);
            mCarPicTabAndSpecServant.setRecordKey(mRecordKey);
        }
        mCarPicTabAndSpecServant.getCarPicTabSpecData(new ResponseListener<CarPicMixedEntity>() {

            @Override
            public void onReceiveData(CarPicMixedEntity data, EDataFrom dataFrom, Object o) {
                // Drops results that arrive after finish() so no views of a closing activity are
                // touched.
                if (isFinishing()) {
                    return;
                }
                // A response without a tab entity shows error type 1 and keeps the current
                // fragments.
                if (data.getTabEntity() != null) {
                    isLoading = false;
                    mErrorLayout.dismiss();

                    // Clear-then-add replaces the contents but keeps the same collection objects,
                    // which getColorFilterBean and getSpecsFilterBean read.
                    colorList.clear();
                    mFilterMap.clear();
                    colorList.addAll(data.getTabEntity().getColorList());
                    mFilterMap.putAll(data.getTabEntity().getSpecGroupMap());
                    List<ImgCate> imgCates = data.getTabEntity().getImgCateList();
                    if (init) {
                        initTabFragment(imgCates);
                        StartupRecordHelper.recordStart(mRecordKey, "t7");
                        StartupRecordHelper.recordCustomEvent(mRecordKey, "t10", StartupRecordHelper.getTimeOfEvent(mRecordKey, "t5"), StartupRecordHelper.getTimeOfEvent(mRecordKey, "t6"));
                    } else {
                        refreshDataFragment(mListFragments);
                    }
                    // The title falls back to "全部车型" when mSpecId is 0 or not found in any group.
                    mSpecName = getSpecName(mFilterMap);
                    mtvTitle.setText(TextUtils.isEmpty(mSpecName) ? "全部车型" : mSpecName);
                    // Re-requested after every successful load, so the bar follows a newly chosen
                    // spec.
                    if ("B".equals(mABVersion)) {
                        loadInquiryPriceServant();
                    }
                } else {
                    isLoading = false;
                    mErrorLayout.setErrorType(1);
                }
            }

            @Override
            public void onFailure(AHError error, Object o) {
                super.onFailure(error, o);
                if (isFinishing()) {
                    return;
                }
                isLoading = false;
                mErrorLayout.setErrorType(1);
                // A startup failure event is posted only for the first load, not for refreshes.
                if (init) {
                    StartupRecordHelper.postEvent(mRecordKey, 184017, "0xB1", "1");
                }
            }
        });
    }

    private void loadInquiryPriceServant() {
        // The servant is created once and reused for later requests. On failure the existing bar
        // stays as it was.
        if (mInquiryPriceServant == null) {
            mInquiryPriceServant = new GalleryInquiryPriceServant();
        }
        mInquiryPriceServant.getInquiryPriceData(mSeriesId, mSpecId, new ResponseListener<InquiryPriceBean>() {

            @Override
            public void onReceiveData(InquiryPriceBean inquiryPriceBean, EDataFrom eDataFrom, Object o) {
                if (isFinishing()) {
                    return;
                }
                mInquiryPriceBean = inquiryPriceBean;
                // Any exception while building the bar is printed and ignored, so a malformed bean
                // cannot crash the page.
                try {
                    updateBottomView(mInquiryPriceBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(AHError error, Object o) {
                super.onFailure(error, o);
            }
        });
    }

    /**
     * Walks year groups, then spec groups, then specs in map order, and returns the name of the
     * first spec whose id equals mSpecId. The exit flag breaks all three loops at once. If nothing
     * matches it returns "".
     */
    private String getSpecName(Map<String, LinkedHashMap<String, List<ChooseEntity>>> map) {
        String specname = "";
        Iterator<LinkedHashMap<String, List<ChooseEntity>>> iter = map.values().iterator();
        while (iter.hasNext()) {
            LinkedHashMap<String, List<ChooseEntity>> list = iter.next();
            boolean exit = false;
            Iterator<List<ChooseEntity>> itr = list.values().iterator();
            while (itr.hasNext()) {
                List<ChooseEntity> specs = itr.next();
                for (ChooseEntity chooseEntity : specs) {
                    if (mSpecId == chooseEntity.getId()) {
                        specname = chooseEntity.getName();
                        exit = true;
                        break;
                    }
                }
                if (exit) {
                    break;
                }
            }
            if (exit) {
                break;
            }
        }
        return specname;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Filter screens open only when no request is running and the error/loading layout is
            // hidden.
            switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_title:
            case R.id.tv_sub_title:
                if (!isLoading && !mErrorLayout.isShown()) {
                    invokeSpecsFilterActivity();
                }
                break;
            case R.id.tv_right:
                if (!isLoading && !mErrorLayout.isShown()) {
                    invokeColorFilterActivity();
                }
                break;
            default:
                break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Called from onPause when finishing. It tears down the VR web view, detaches the retry
     * listener and releases the pending tab request.
     */
    private void releaseData() {
        onDestroyWebView();
        mErrorLayout.setActionListener(null);
        RequestUtil.releaseRequest(mCarPicTabAndSpecServant);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            releaseData();
        }
    }

    protected int getCustomPadAdaptViewID() {
        return R.id.panel;
    }

    @Override
    public void onSkinChangedFragmentActivity() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE_FILTER) {
            if (data != null) {
                // currentType 1 is a colour choice. For interior type 0 the VR colour loses its
                // '#', for example "#FF0000" becomes "FF0000" and a null value becomes "". Any
                // other interior type sets "-1". Other types are a spec choice, and picking the
                // same spec returns without reloading.
                int currentType = data.getIntExtra("currentType", 0);
                int fiterId = data.getIntExtra("fiterId", 0);
                int neishiType = data.getIntExtra("neishiType", 0);
                String vrvalue = data.getStringExtra("vrvalue");
                if (currentType == 1) {
                    mNeishiType = neishiType;
                    mColorId = fiterId;
                    if (mNeishiType == 0) {
                        vrvalue = TextUtils.isEmpty(vrvalue) ? "" : vrvalue;
                        mVREColor = vrvalue.replace("#", "");
                        ColorDownloader.clear = false;
                    } else {
                        mVREColor = "-1";
                    }
                    // The new values are also written back into the launch intent.
                    getIntent().putExtra("neishiType", neishiType);
                    getIntent().putExtra("colorid", fiterId);
                } else {
                    if (mSpecId == fiterId) {
                        return;
                    }
                    ColorDownloader.clear = false;
                    mSpecId = fiterId;
                    mPreTime = data.getStringExtra("pretimekey");
                    getIntent().putExtra("specid", fiterId);
                }
                getCurrentFragment();
                if (mCurrentPicFragment != null) {
                    // Turns off PV reporting on the visible fragment before the refresh reloads
                    // its data.
                    mCurrentPicFragment.setPvEnabled(false);
                }

                loadData(false);
            }
        } else if (requestCode == REQUESTCODE_FULLSCREEN) {
            if (resultCode == RESULT_OK) {
                if (CarSeriesSpecPicVRFull.getInstance() != null) {
                    if (mCurrentPicFragment instanceof CarSeriesSpecPicFragment) {
                        final CarSeriesSpecPicFragment specPicFragment = (CarSeriesSpecPicFragment) mCurrentPicFragment;
                        if (CarSeriesSpecPicVRFull.getInstance().ismIsSwitchColor()) {
                            vViewPager.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isFinishing()) {
                                        specPicFragment.updateLiteVRView(CarSeriesSpecPicVRFull.getInstance().getmCurrVREColor(),
                                                CarSeriesSpecPicVRFull.getInstance().getmCurrVRIColor());
                                    }
                                }
                            }, 200);
                        }
                        if (Math.abs(CarSeriesSpecPicVRFull.getInstance().getmIsSwitch()) > 0) {
                            specPicFragment.updateShowVRView();
                        }
                    }
                }
            }
        }
    }

    /**
     * Pushes the new spec, colour and VR values into every spec-picture fragment. Only the current
     * one reloads now, and the broadcast then tells other listeners.
     */
    private void refreshDataFragment(List<Fragment> listFragments) {
        if (listFragments == null) {
            return;
        }
        for (Fragment fragment : listFragments) {
            if (fragment instanceof CarSeriesSpecPicFragment) {
                CarSeriesSpecPicFragment picFragment = (CarSeriesSpecPicFragment) fragment;
                updateFragmentParams(picFragment, picFragment.getCategoryid(), picFragment.getCateIndex(), false, false);

            }
        }
        if (mCurrentPicFragment != null && mCurrentPicFragment instanceof CarSeriesSpecPicFragment) {
            ((CarSeriesSpecPicFragment) mCurrentPicFragment).refreshDataFragment();
        }
        sendBroadcast();
    }

    @Override
    protected List<String> onAddPlugins() {
        List<String> plugins = new ArrayList<String>();
        plugins.add("com.calbedor.main.article");
        plugins.add("com.calbedor.main.club");
        return plugins;
    }

    private void sendBroadcast() {
        Intent intent = new Intent(VIDEO_ACTION);
        intent.putExtra("seriesid", mSeriesId);
        intent.putExtra("specid", mSpecId);
        intent.putExtra("colorid", mColorId);
        // Limiting the intent to this app's package keeps the action inside the application.
        intent.setPackage(AHBaseApplication.getContext().getPackageName());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Exposes the A/B version read in onCreate.
     */
    public String getABVersion() {
        return mABVersion;
    }

    /**
     * Returns the bottom_panel container that holds the inflated bar, not the bar itself.
     */
    public LinearLayout getLayoutBottomView(){
        return (LinearLayout) findViewById(R.id.bottom_panel);
    }

    /**
     * Switching to a non-spec tab hides the bar. Switching back to a spec tab shows it again and
     * records the show event only when a bean exists and the version is "B".
     */
    private void updateInquiryBottomView(){
        if (mLayoutBottomView != null){
            if (!(mCurrentPicFragment instanceof CarSeriesSpecPicFragment)){
                mLayoutBottomView.setVisibility(View.GONE);
            }else if (mInquiryPriceBean != null && "B".equals(mABVersion)){
                mLayoutBottomView.setVisibility(View.VISIBLE);
                recordNewAskPriceShow();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Any exception from the base back handling is printed and ignored, so pressing back does
        // not crash.
        try {
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onDestroyWebView() {
        try {
            // Any exception from the VR screen's web-view teardown, including a null instance, is
            // printed and ignored.
            CarSeriesSpecPicVRFull.getInstance().onDestroyWebView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
