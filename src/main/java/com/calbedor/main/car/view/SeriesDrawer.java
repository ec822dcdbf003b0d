/*
 * Side drawer that lists car series in titled sections. The rows come from one of four sources: a
 * brand's in-sale list, a brand's full list, a hot-series list fetched through CarRequestManager,
 * or the locally stored favourites and browsing history, decoded from JSON. Callers pick the
 * source with setBrandId, setHotSeries or loadFavouriteAndHistory. Network lists load at once if
 * the drawer is open; otherwise an empty adapter is set and onOpenFinishedCall may fetch once
 * opening ends. The click handler, the loaders and the retry handler share mSelectedTab, brandid,
 * isShowHotSeries and seriesMap, while isStartPv keeps page-view analytics paired. Tapping a row
 * opens SeriesMainActivity with the chosen entity.
 */
package com.calbedor.main.car.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.headerlistview.AHPinnedHeaderListView;
import com.calbedor.commonlib.view.headerlistview.AHQuickIndexListView;
import com.calbedor.commonlib.view.imageview.AHImageView;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.SeriesMainActivity;
import com.calbedor.main.car.adapter.BrandZonePagerAdapter;
import com.calbedor.main.car.adapter.FindCarSeriesAdapter;
import com.calbedor.main.car.bean.BrandSeriesEntity;
import com.calbedor.main.car.storage.bean.FavoritesDBEntity;
import com.calbedor.main.car.bean.Series;
import com.calbedor.main.car.bean.SeriesEntity;
import com.calbedor.main.car.servant.CarRequestManager;
import com.calbedor.main.car.storage.utils.DataSourceUtil;
import com.calbedor.main.car.util.NetUtil;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.mainlib.business.analysis.UMengHelper;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.webview.util.ToastUtils;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * It also registers itself as its own drawer action listener in initViews, so the open and close
 * callbacks below keep drawerIsOpen current and notify closeListener.
 */
public class SeriesDrawer extends AHMainInsideDrawer implements AHMainInsideDrawer.OnDrawerActionListener {
    /**
     * 普通车系
     */
    public final static int TYPE_NORMAL_SERIES = 0;

    /**
     * 热销车系
     */
    public final static int TYPE_HOT_SERIES = 1;

    /**
     * 我的收藏
     */
    public final static int TYPE_MY_FAVOURITE = 2;

    /**
     * 浏览历史
     */
    public final static int TYPE_BROWSE_HISTORY = 3;

    /**
     * 热销排行
     */
    public final static int TYPE_HOT_RANK = 4;

    /**
     * These are the list types sent to getSeriesList. Subtracting 1 gives the tab index, so
     * in-sale maps to tab 0 and all maps to tab 1.
     */
    private final static int TYPE_INSALE = 1; // 在售
    private final static int TYPE_ALL = 2;   //全部

    private AHErrorLayout loading;
    private TextView leftButton, centerButton, rightButton;
    private AHQuickIndexListView lvSeries;
    /**
     * Maps each section title to its series list for the adapter. Each response replaces it and a
     * failure sets it to null, so every use checks for null first.
     */
    private Map<String, List<QuickIndexBaseEntity>> seriesMap = null;
    /**
     * The brand whose lists are shown. It is "0" in hot-series and favourites/history modes, so a
     * later setBrandId with any other id counts as a new brand. Responses compare the id they
     * captured with this one to ignore results for a brand that is no longer selected.
     */
    private String brandid = "";
    /**
     * The list type last requested from getSeriesList, either TYPE_INSALE or TYPE_ALL.
     */
    private int type = TYPE_INSALE; //加载类型
    /**
     * True once the user taps the in-sale tab for the current brand. While it is false, an empty
     * in-sale result falls back to loading the full list. It is reset when the brand changes.
     */
    private boolean click = false; //点击更多加载
    private drawerCloseListener closeListener;
    /**
     * Kept in step by openDrawer, closeDrawer and the onOpenDrawer/onCloseDrawer callbacks.
     * closeDrawer does nothing while it is false.
     */
    private boolean drawerIsOpen = false;
    private View anchor;
    private dataLoadedFinishListener mDataListener;
    /**
     * The adapter currently on the list. It stays null until an entry point or loader creates one,
     * and each successful load installs a new instance.
     */
    private FindCarSeriesAdapter mFindCarSeriesAdapter;

    /**
     * Analytics parameters for the list now shown. The createPvParams methods rebuild it, and
     * every page view started by endCurrentDataBeginPv or beginPv() uses it.
     */
    private CarUmsParam mPvParams = null;

    /**
     * The label of the current page view. Together with isStartPv it lets beginPv and endPv match
     * each begin with at most one end.
     */
    private String pvLabel = null;
    private boolean isStartPv = false;

    // 当前展示的车系类型
    private int mCurrentType;

    /**
     * The tab bar container. It is hidden for favourites and history and shown for brand and hot
     * lists.
     */
    private View headerLayout;

    // 是否已加载过车系数据
    private boolean isLoadDuplicated = false;
    // 是否成功加载过车系数据
    private boolean isLoadSucc = false;

    /**
     * Switches the meaning of the three buttons between in-sale/all for a brand and the three
     * hot-series categories. The click, retry and open-finished handlers all branch on it.
     */
    private boolean isShowHotSeries; //是否展示热销车系

    private OnDrawerItemClickListener mItemClickListener;

    // 广告区域
    private LinearLayout brandAdvertZone;
    private View line1;
    private View headView;
    private TextView brandLogo;
    private AHImageView brandImg;
    private TextView adTitle;
    private TextView adSubTitle;
    private TextView arrowRight;
    private RelativeLayout brandHead;
    private SeriesDrawerInternalTabBar adTabs;
    private SeriesDrawerInternalViewPager adViewPager;
    private BrandZonePagerAdapter adPagerAdapter;

    /**
     * The root view inflated in getMainView, kept so onSkinChanged can recolour it.
     */
    private View mainView;


    /**
     * The advert views are built before initViews because initViews adds headView to the series
     * list as its header.
     */
    public SeriesDrawer(Context context) {
        super(context);
        initAdvertView(context);
        initViews();
    }

    public SeriesDrawer(final Context context, AttributeSet attrs) {
        super(context, attrs);
        initAdvertView(context);
        initViews();
    }

    public void setCloseListener(drawerCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * onFinished runs after a network list response. The in-sale and hot loaders call it only when
     * analytics parameters exist; the full-list loader always calls it.
     */
    public void setDataFinishListener(dataLoadedFinishListener l) {
        mDataListener = l;
    }

    /**
     * 设置点击item时的监听
     * @param l
     */
    public void setOnDrawerItemClickListener(OnDrawerItemClickListener l) {
        mItemClickListener = l;
    }

    /**
     * 打开抽屉
     */
    @Override
    public void openDrawer() {
        // The flag is set before super.openDrawer runs. The list scrolls back to its first row on
        // every open.
        drawerIsOpen = true;
        lvSeries.scrollToTop();
        super.openDrawer();
    }

    /**
     * This field is assigned by an initializer, which runs after the superclass constructor and
     * before the constructor body, so it already exists when initAdvertView and initViews register
     * it. Each tab sets mSelectedTab first, because loadHotSeries sends it as the category and
     * updateState styles the buttons from it.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_insale:
                    // Selects tab index 0. In hot mode, loadHotSeries requests category 0;
                    // otherwise the brand's in-sale list is loaded.
                    mSelectedTab = TYPE_INSALE - 1;
                    // 如果当前是热销车系列表 则到轿车
                    if (isShowHotSeries) {
                        UMengHelper.addUMengCount("v400_car",
                                "找车-品牌找车-热销车-轿车");
                        loadHotSeries();
                    } else {
                        // Marks an explicit tap, so an empty in-sale result shows the no-data
                        // state instead of falling back to the full list.
                        click = true;
                        UMengHelper.addUMengCount("v400_car",
                                "找车-品牌找车-品牌点击-在售");
                        loadInSaleSeries(brandid);
                    }
                    break;
                case R.id.btn_allsale:
                    mSelectedTab = TYPE_ALL - 1;
                    // 如果当前是热销车系列表 则到SUV
                    if (isShowHotSeries) {
                        UMengHelper.addUMengCount("v400_car",
                                "找车-品牌找车-热销车-SUV");
                        loadHotSeries();
                    } else {
                        UMengHelper.addUMengCount("v400_car",
                                "找车-品牌找车-品牌点击-全部");
                        loadAllSaleSeries(brandid);
                    }
                    break;
                // The third tab only matters in hot mode; outside it, the click only sets the
                // index and restyles the buttons.
                case R.id.btn_other:
                    mSelectedTab = 2;
                    // 如果当前是热销车系列表 则到MPV
                    if (isShowHotSeries) {
                        UMengHelper.addUMengCount("v400_car",
                                "找车-品牌找车-热销车-MPV");
                        loadHotSeries();
                    }
                    break;
                case R.id.brand_zone_ad_head_layout: // 品牌区域广告
                    String versionRedirectUrl = null;
                    if (!TextUtils.isEmpty(versionRedirectUrl)) {
                        SchemaInvokeUtil.invokeInsideBrowser(SeriesDrawer.this.getContext(), versionRedirectUrl, false);
                    }
                    break;
                default:
                    break;
            }
            // Runs after every click, including the advert head, and restyles the buttons for the
            // current mSelectedTab.
            updateState(mSelectedTab);
        }
    };
    private int mSelectedTab;

    /**
     * Inflates the brand advert header that initViews adds to the list and wires its head row to
     * the shared click listener. It then installs the pager adapter, applies the current skin
     * colours and leaves the zone hidden.
     */
    private void initAdvertView(Context context) {
        headView = LayoutInflater.from(context).inflate(R.layout.brand_zone_ad, null);
        brandAdvertZone = (LinearLayout) headView.findViewById(R.id.brand_zone_ad_layout);
        brandHead = (RelativeLayout) headView.findViewById(R.id.brand_zone_ad_head_layout);
        brandHead.setOnClickListener(mOnClickListener);
        arrowRight = (TextView) headView.findViewById(R.id.brand_zone_ad_arrow);
        brandImg = (AHImageView) headView.findViewById(R.id.brand_zone_ad_brand_img);
        adTitle = (TextView) headView.findViewById(R.id.brand_zone_ad_title);
        adSubTitle = (TextView) headView.findViewById(R.id.brand_zone_ad_subtitle);
        brandLogo = (TextView) headView.findViewById(R.id.brand_zone_ad_brand_logo);
        line1 = headView.findViewById(R.id.brand_zone_ad_line);
        adTabs = (SeriesDrawerInternalTabBar) headView.findViewById(R.id.brand_zone_ad_tabs);
        adTabs.setTextSize(12);
        adViewPager = (SeriesDrawerInternalViewPager) headView.findViewById(R.id.brand_zone_ad_pager);
        adPagerAdapter = new BrandZonePagerAdapter(getContext());
        adViewPager.setAdapter(adPagerAdapter);
        onBrandZoneAdvertSkinChanged();
        setAdvertVisibility(false);
    }

    /**
     * Reapplies the drawables and colours looked up by name through ResUtil, so the advert header
     * follows a skin switch. onSkinChanged calls it again.
     */
    private void onBrandZoneAdvertSkinChanged() {
        Context cxt = getContext();
        brandAdvertZone.setBackgroundDrawable(cxt.getResources().getDrawable(R.drawable.commend_border));
        arrowRight.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtil.getDrawable(cxt, "ahlib_arrow_right"), null);
        adTitle.setTextColor(ResUtil.getColor(cxt, "ahlib_textcolor02"));
        adSubTitle.setTextColor(ResUtil.getColor(cxt, "ahlib_textcolor01"));
        brandLogo.setTextColor(ResUtil.getColor(cxt, "ahlib_textcolor09"));
        line1.setBackgroundColor(ResUtil.getColor(cxt, "ahlib_bgcolor33"));
        if (adPagerAdapter != null) {
            adPagerAdapter.onSkinChanged();
        }
    }

    /* 点击btn更改样式 */
    private void initViews() {
        // The drawer is its own action listener, which routes open and close events to
        // onOpenDrawer, onCloseDrawer and onOpenFinishedCall. seriesMap starts as an empty
        // LinkedHashMap, which keeps sections in insertion order.
        setOnDrawerActionListener(this);
        seriesMap = new LinkedHashMap<String, List<QuickIndexBaseEntity>>();
        headerLayout = findMainViewById(R.id.headerLayout);
        lvSeries = (AHQuickIndexListView) findMainViewById(R.id.lvbrands);
        // Hides the letter index bar, so sections show without a quick index.
        lvSeries.setLetterListViewShowed(false);
        lvSeries.addHeaderView(headView);
        lvSeries.setOnScrollListener(new ListScrollListener());
        leftButton = (TextView) findMainViewById(R.id.btn_insale);
        centerButton = (TextView) findMainViewById(R.id.btn_allsale);
        rightButton = (TextView) findMainViewById(R.id.btn_other);
        loading = (AHErrorLayout) findMainViewById(R.id.loadingLayout);
        // A tap on the loading or error layout retries the load for the current mode and tab.
        // Outside hot mode, any tab other than 0 or 1 reloads nothing.
        loading.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (isShowHotSeries) {
                    loadHotSeries();
                } else {
                    if (mSelectedTab == TYPE_INSALE - 1) {
                        loadInSaleSeries(brandid);
                    } else if (mSelectedTab == TYPE_ALL - 1) {
                        loadAllSaleSeries(brandid);
                    }
                }
            }
        });
        lvSeries.setOnItemClickListener(new AHPinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int section, int position, long l) {
                // Rows are addressed by section and by position within that section. The cast
                // assumes the adapter holds only SeriesEntity items.
                SeriesEntity entity = ((SeriesEntity) lvSeries.getItem(section,
                        position));
                switch (mCurrentType) {
                    case TYPE_NORMAL_SERIES:
                        UMengHelper.addUMengCount("v400_car",
                                "找车-品牌找车-车系点击");
                        break;
                    // Hot-series clicks are counted only for TYPE_HOT_RANK. Positions 1 to 3 get
                    // their own events, and any other position gets the generic click event.
                    case TYPE_HOT_RANK:
                        int posHot = entity.getPosition();
                        if (isShowHotSeries && entity != null) {
                            switch (posHot) {
                                case 1:
                                    UMengHelper.addUMengCount("v400_car",
                                            "找车-品牌找车-热销车-第一名");
                                    break;
                                case 2:
                                    UMengHelper.addUMengCount("v400_car",
                                            "找车-品牌找车-热销车-第二名");
                                    break;
                                case 3:
                                    UMengHelper.addUMengCount("v400_car",
                                            "找车-品牌找车-热销车-第三名");
                                    break;
                                default:
                                    UMengHelper.addUMengCount("v400_car",
                                            "找车-品牌找车-热销车-点击");
                                    break;
                            }
                        }
                        break;
                    case TYPE_BROWSE_HISTORY:
                        UMengHelper.addUMengCount("v400_car",
                                "找车-品牌找车-浏览历史-点击进车系");
                        break;
                    default:
                        break;
                }
                // The host callback runs before the series page is started.
                if (mItemClickListener != null) {
                    mItemClickListener.onDrawerItemClick();
                }
                Intent intent = new Intent();
                intent.setClass(context, SeriesMainActivity.class);
                // Copies the entity's base id into its brand id before the entity goes into the
                // "seriesentity" extra. For favourites and history, the base id is the brandId
                // given to loadFavouriteAndHistory.
                entity.setBrandId(entity.getBaseId());
                intent.putExtra("seriesentity", entity);
                context.startActivity(intent);
            }
        });

        // Styles the buttons for the initial tab 0.
        updateState(mSelectedTab);

        /* 在售,全部,其他点击事件 */
        leftButton.setOnClickListener(mOnClickListener);
        centerButton.setOnClickListener(mOnClickListener);
        rightButton.setOnClickListener(mOnClickListener);

        // Applies the skin once at construction, using the mainView that getMainView inflated.
        onSkinChanged();
    }

    /**
     * All three buttons are disabled while a request runs.
     */
    private void setBtnsClickable(boolean isClickable) {
        leftButton.setClickable(isClickable);
        centerButton.setClickable(isClickable);
        rightButton.setClickable(isClickable);
    }

    private class ListScrollListener implements AbsListView.OnScrollListener {
        private int[] location = {0, 0};

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
        }
    }

    /**
     * Inflates the drawer content and keeps it in mainView so onSkinChanged can recolour it later.
     */
    @Override
    public View getMainView() {
        mainView = View.inflate(context, R.layout.car_findcar_seriesdrawer, null);

        return mainView;
    }

    @Override
    public void onClickFinish() {

    }

    @Override
    public void onClickCancel() {

    }

    /**
     * 品牌车系抽屉初始化加载数据
     *
     * @param type
     * @param brandId   品牌ID
     * @param brandName 品牌名称
     */
    public void setBrandId(int type, String brandId, String brandName) {
        // 首先要检测网络是否可用
        if (!NetUtil.CheckNetState()) {
            // With no network nothing changes: type, brand and list keep their previous state and
            // only a toast is shown.
            ToastUtils.showMessage(context,
                    "当前网络不可用，请检查网络设置", false);
            return;
        }
        mCurrentType = type;
        // 判断抽屉是否打开
        if (drawerIsOpen) {
        }
        // Any advert from an earlier brand is hidden first. loadAdvert only runs for the normal
        // and hot-brand types, and only when a name is given.
        setAdvertVisibility(false);
        if ((mCurrentType == TYPE_NORMAL_SERIES || mCurrentType == TYPE_HOT_SERIES) && !TextUtils.isEmpty(brandName)) {
            loadAdvert(brandId, brandName);
        }
        // For the same brand, all state and the list are kept; isLoadDuplicated then lets
        // onOpenFinishedCall skip a refetch if the last load succeeded. A new brand resets the
        // labels to in-sale/all, selects tab 0, clears click and hides the third button.
        if (brandid.equals(brandId)) {
            isLoadDuplicated = true;
        } else {
            isLoadDuplicated = false;
            click = false;
            leftButton.setText("在售");
            centerButton.setText("全部");
            mSelectedTab = 0;
            loading.dismiss();
            rightButton.setVisibility(View.GONE);
            isShowHotSeries = false;
            updateState(mSelectedTab);
            brandid = brandId;
            // Clears the old brand's sections from the existing adapter so they do not show while
            // the new list loads.
            if (seriesMap != null && mFindCarSeriesAdapter != null) {
                seriesMap.clear();
                mFindCarSeriesAdapter.setData(seriesMap);
            }
            headerLayout.setVisibility(View.VISIBLE);
            //判断抽屉是否打开
            if (isOpened()) {
                // If the drawer is open, the load starts now. If it is closed, an empty list is
                // shown and onOpenFinishedCall fetches after opening, because isLoadDuplicated is
                // false for a new brand.
                loadInSaleSeries(brandId);
            } else {
                //如果没打开抽屉就什么都没有不先加载 数据
                mFindCarSeriesAdapter = new FindCarSeriesAdapter(context);
                mFindCarSeriesAdapter.setData(new LinkedHashMap<String, List<QuickIndexBaseEntity>>());
                lvSeries.setAdapter(mFindCarSeriesAdapter);
            }
        }
    }

    /**
     * 热销车系抽屉初始化加载数据
     *
     * @param type
     */
    public void setHotSeries(int type) {
        // Switches to hot-series mode. The buttons become three categories with the third one
        // shown, tab 0 is selected and brandid becomes "0", so the next setBrandId with a real
        // brand reloads. Unlike setBrandId, it resets even if hot mode is already shown, and it
        // does not check the network.
        mCurrentType = type;
        // 判断抽屉是否打开
        if (drawerIsOpen) {
        }
        setAdvertVisibility(false);
        leftButton.setText("轿车");
        centerButton.setText("SUV");
        rightButton.setText("MPV");
        rightButton.setVisibility(View.VISIBLE);
        mSelectedTab = 0;
        loading.dismiss();
        isShowHotSeries = true;
        updateState(mSelectedTab);
        brandid = "0";
        headerLayout.setVisibility(View.VISIBLE);
        // 点击热销车系 上一个数据要重置为结束状态
        endPv();
        // 判断抽屉是否打开
        if (isOpened()) {
            // When the drawer is closed, only an empty adapter is set here; onOpenFinishedCall
            // decides later whether to fetch.
            loadHotSeries();
        } else {
            // 如果没打开抽屉就什么都没有不先加载 数据
            mFindCarSeriesAdapter = new FindCarSeriesAdapter(context);
            mFindCarSeriesAdapter.setData(new LinkedHashMap<String, List<QuickIndexBaseEntity>>());
            lvSeries.setAdapter(mFindCarSeriesAdapter);
        }
    }

    /**
     * 加载我的收藏或可浏览历史
     *
     * @param type
     */
    public void loadFavouriteAndHistory(String brandId, int type, boolean isBindingOnResume) {
        // Fills the list synchronously from local storage, so these types never wait for
        // onOpenFinishedCall. The brandId argument is only stored as each entity's base id, while
        // brandid becomes "0".
        mCurrentType = type;
        // 判断抽屉是否打开
        if (drawerIsOpen) {
        }
        setAdvertVisibility(false);
        headerLayout.setVisibility(View.GONE);
        brandid = "0";
        List<FavoritesDBEntity> faDbEntities = null;
        // 我的收藏
        if (mCurrentType == TYPE_MY_FAVOURITE) {
            faDbEntities = DataSourceUtil.getFavoriteData(1);
        } else if (mCurrentType == TYPE_BROWSE_HISTORY) {
            faDbEntities = DataSourceUtil.getHistoryData(1);
            // A history page view starts only when the list is first shown, not when it is rebound
            // on resume, so resuming does not restart the history PV.
            if (!isBindingOnResume) {
                createPvParamsForHistory();
                // 埋统计(进入浏览历史车系列表)
                endCurrentDataBeginPv(mPvParams);
            }
        }
        Gson gs = new Gson();
        List<QuickIndexBaseEntity> list = new ArrayList<QuickIndexBaseEntity>();
        Series series = null;
        // Each stored entry holds a Series as JSON. Entries that fail to parse, or parse to null,
        // are skipped, so the list can be shorter than the number of stored rows.
        for (FavoritesDBEntity h : faDbEntities) {
            String jsonObj = h.getContent();
            try {
                series = gs.fromJson(jsonObj, Series.class);
            } catch (Exception e) {
                series = null;
            }
            if (series != null) {
                SeriesEntity s = new SeriesEntity();
                s.setSeriesId(series.getId());
                s.setName(series.getName());
                s.setLevel(series.getLevel());
                s.setPricebetween(series.getPrice());
                s.setImgUrl(series.getImgurl());
                s.setBaseId(brandId);
                list.add(s);
            }
        }
        // seriesMap is null after a failed network load, so it is recreated before use.
        if (seriesMap == null) {
            seriesMap = new LinkedHashMap<String, List<QuickIndexBaseEntity>>();
        }
        seriesMap.clear();
        // Favourites or history appear as a single section titled by the mode; for any other type
        // the map stays empty.
        List<QuickIndexBaseEntity> newlist = new ArrayList<QuickIndexBaseEntity>();
        newlist.addAll(list);
        // 我的收藏
        if (mCurrentType == TYPE_MY_FAVOURITE) {
            seriesMap.put("我的收藏", newlist);
        } else if (mCurrentType == TYPE_BROWSE_HISTORY) {// 浏览历史
            seriesMap.put("浏览历史", newlist);
        }
        // With no entries, the loading layout shows an empty message for the mode. The empty
        // adapter is still installed below, so the old rows disappear.
        if (newlist.size() == 0) {
            // 我的收藏
            if (mCurrentType == TYPE_MY_FAVOURITE) {
                loading.setNoDataContent("暂无收藏车系");
            } else if (mCurrentType == TYPE_BROWSE_HISTORY) {
                loading.setNoDataContent("暂无浏览历史");
            }
            loading.setErrorType(3); // 无数据
        } else {
            loading.dismiss();
        }

        mFindCarSeriesAdapter = new FindCarSeriesAdapter(context);
        mFindCarSeriesAdapter.setData(seriesMap);

        lvSeries.setAdapter(mFindCarSeriesAdapter);
    }

    /**
     * History and hot lists report only the user id. The label decides which list the next beginPv
     * reports.
     */
    private void createPvParamsForHistory() {
        CarUmsParam pvParams = new CarUmsParam();
        pvParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        mPvParams = pvParams;
        setPvLabel("car_brand_history_list");
    }

    private void createPvParamsForHotSeries() {
        CarUmsParam pvParams = new CarUmsParam();
        pvParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        mPvParams = pvParams;
        setPvLabel("car_brand_hotsalecar_list");
    }

    /**
     * objectId is the brand id, and t_brandType is "1" for the in-sale list or "2" for the full
     * list. For types other than normal and hot-brand, the previous label is kept.
     */
    private void createPvParams(String objectId, String t_brandType) {
        CarUmsParam pvParams = new CarUmsParam();
        pvParams.put("objectid", objectId, 1);
        pvParams.put("t_brandType", t_brandType, 2);
        pvParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 3);
        mPvParams = pvParams;
        // 统计(品牌在售列表转到车系页、品牌全部列表转到车系页)
        if (mCurrentType == TYPE_NORMAL_SERIES) {
            setPvLabel("car_brand_list_click_display_series_list");
        } else if (mCurrentType == TYPE_HOT_SERIES) {
            setPvLabel("car_brand_hotbrand_list");
        }
    }

    /**
     * The tab at index 0, 1 or 2 gets the highlighted text colour and its _v background; the
     * others get the plain ones. In normal mode, tabs 0 and 1 style only the left and center
     * buttons. Tab 2 styles all three with the three-part backgrounds, and any other value changes
     * nothing.
     */
    public void updateState(int selectTab) {
        switch (selectTab) {
            case 0:
                leftButton.setTextColor(getResources().getColor(R.color.textcolor09));
                leftButton.setBackgroundResource(R.drawable.tag_two_first_v);
                if (isShowHotSeries) {
                    centerButton.setTextColor(getResources().getColor(R.color.textcolor02));
                    centerButton.setBackgroundResource(R.drawable.tag_three_second);
                    rightButton.setTextColor(getResources().getColor(R.color.textcolor02));
                    rightButton.setBackgroundResource(R.drawable.tag_three_third);
                } else {
                    centerButton.setTextColor(getResources().getColor(R.color.textcolor02));
                    centerButton.setBackgroundResource(R.drawable.tag_three_third);
                }

                break;
            case 1:
                centerButton.setTextColor(getResources().getColor(R.color.textcolor09));
                centerButton.setBackgroundResource(R.drawable.tag_three_second_v);
                if (isShowHotSeries) {
                    leftButton.setTextColor(getResources().getColor(R.color.textcolor02));
                    leftButton.setBackgroundResource(R.drawable.tag_two_first);
                    rightButton.setTextColor(getResources().getColor(R.color.textcolor02));
                    rightButton.setBackgroundResource(R.drawable.tag_three_third);
                } else {
                    leftButton.setTextColor(getResources().getColor(R.color.textcolor02));
                    leftButton.setBackgroundResource(R.drawable.tag_two_first);
                }

                break;
            case 2:
                leftButton.setTextColor(getResources().getColor(R.color.textcolor02));
                leftButton.setBackgroundResource(R.drawable.tag_three_first);
                centerButton.setTextColor(getResources().getColor(R.color.textcolor02));
                centerButton.setBackgroundResource(R.drawable.tag_three_second);
                rightButton.setTextColor(getResources().getColor(R.color.textcolor09));
                rightButton.setBackgroundResource(R.drawable.tag_three_third_v);
                break;
        }
    }

    @Override
    public String getTitleName() {
        return null;
    }


    @Override
    public void findMainViews() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Recolours the drawer background, the list dividers, the current adapter's rows and the
     * advert header from named skin resources.
     */
    @Override
    public void onSkinChanged() {
        super.onSkinChanged();
        mainView.setBackgroundColor(ResUtil.getColor(getContext(), "ahlib_bgcolor01"));
        lvSeries.getPinnedHeaderListView().setDivider(
                new ColorDrawable(ResUtil.getColor(getContext(),
                        "ahlib_bgcolor04")));
        lvSeries.getPinnedHeaderListView().setDividerHeight(1);
        if (mFindCarSeriesAdapter != null) {
            mFindCarSeriesAdapter.changeDrawableState();
            mFindCarSeriesAdapter.notifyDataSetChanged();
        }
        onBrandZoneAdvertSkinChanged();
    }

    /**
     * The flag turns repeated close calls into no-ops. Closing scrolls the list to the top,
     * dismisses its popup, ends the running page view and begins one again with mPvParams.
     */
    @Override
    public void closeDrawer() {
        if (drawerIsOpen) {
            drawerIsOpen = false;
            super.closeDrawer();
            if (lvSeries != null) {
                lvSeries.scrollToTop();
                lvSeries.dismissPopup();
            }
            // 统计(品牌归档列表页)
            endCurrentDataBeginPv(mPvParams);
        }
    }

    /**
     * Ends the page view only if one was begun and a label exists, then clears the flag so a
     * second call does nothing.
     */
    private void endPv() {
        if (isStartPv && pvLabel != null) {
            UmsAnalytics.pvEnd(pvLabel);
            isStartPv = false;
        }
    }

    /**
     * Begins a page view with the parameters of the list that loaded last.
     */
    public void beginPv() {
        beginPv(mPvParams);
    }

    /**
     * Starts a page view only when none is running and both the label and the parameters are set;
     * otherwise the call is ignored.
     */
    public void beginPv(CarUmsParam pvParams) {
        if (!isStartPv && pvLabel != null && pvParams != null) {
            UmsAnalytics.pvBegin(pvLabel, pvParams);
            isStartPv = true;
        }
    }

    /**
     * Closes the previous page view before beginning the next, so switching lists never leaves two
     * open. With null parameters, only the end happens.
     */
    private void endCurrentDataBeginPv(CarUmsParam pvParams) {
        endPv();
        beginPv(pvParams);
    }

    public void endSeriesPv() {
        // 结束当前的PV
        endPv();
    }

    public String getPvLabel() {
        return pvLabel;
    }

    private void setPvLabel(String label) {
        pvLabel = label;
    }

    public interface dataLoadedFinishListener {
        void onFinished();
    }

    /**
     * Runs after the opening finishes. It refetches unless the same brand was set again and its
     * last load succeeded; for example, reopening the drawer on the brand already shown makes no
     * request. Favourites and history are skipped because they load directly.
     */
    @Override
    public void onOpenFinishedCall() {
        if (!isLoadDuplicated || !isLoadSucc) {
            if (mCurrentType == TYPE_NORMAL_SERIES || mCurrentType == TYPE_HOT_SERIES || mCurrentType == TYPE_HOT_RANK) {
                if (isShowHotSeries) {
                    loadHotSeries();
                } else {
                    loadInSaleSeries(brandid);
                }
            }
        }
    }

    public int getCurrentType() {
        return mCurrentType;
    }

    /**
     * Invoked from onCloseDrawer each time the drawer reports it has closed.
     */
    public interface drawerCloseListener {
        void onClose();
    }

    /**
     * 品牌车系抽屉台头
     * @param brandId
     * @param brandName
     */
    private void loadAdvert(final String brandId, String brandName) {
    }

    /**
     * Shows the brand advert zone and makes it clickable when isShow is true; otherwise hides it
     * and makes it unclickable.
     */
    private void setAdvertVisibility(boolean isShow) {
        if (isShow) {
            brandAdvertZone.setVisibility(View.VISIBLE);
            brandAdvertZone.setClickable(true);
        } else {
            brandAdvertZone.setVisibility(View.GONE);
            brandAdvertZone.setClickable(false);
        }
    }

    @Override
    public void onOpenDrawer() {
        drawerIsOpen = true;
        if (mCurrentType != TYPE_NORMAL_SERIES) {
            if (mCurrentType == TYPE_HOT_SERIES) {
            }
        }
    }

    @Override
    public void onCloseDrawer() {
        // The flag is cleared before the host is told, so a closeDrawer call made from onClose
        // does nothing.
        drawerIsOpen = false;
        if (closeListener != null) {
            closeListener.onClose();
        }
        if (mCurrentType != TYPE_NORMAL_SERIES) {
            if (mCurrentType == TYPE_HOT_SERIES) {
            }
        }
    }

    /**
     * 加载在售车系
     *
     * @param brandId
     */
    private void loadInSaleSeries(String brandId) {
        // The listener captures brandId, so responses for a brand that is no longer selected leave
        // the list alone. The buttons are disabled from onStart until a response arrives.
        type = TYPE_INSALE;
        if (seriesMap != null) {
            seriesMap.clear();
        }
        CarRequestManager.getInstance().getSeriesList(context, brandId,
                type, new SeriesResponseListener<BrandSeriesEntity>(brandId) {

                    @Override
                    public void onStart(Object tag) {
                        super.onStart(tag);
                        loading.setErrorType(4); // 加载中

                        setBtnsClickable(false);
                        if (seriesMap != null) {
                            seriesMap.clear();
                        }
                    }

                    @Override
                    public void onFailure(AHError error, Object tag) {
                        super.onFailure(error, tag);
                        // A failed load drops the map and clears isLoadSucc, so the next open or
                        // retry fetches again.
                        seriesMap = null;
                        isLoadSucc = false;
                        setBtnsClickable(true);
                        // The page-view switch and the data-finished callback run only if
                        // analytics parameters already exist from an earlier load.
                        if (mPvParams != null) {
                            endCurrentDataBeginPv(mPvParams);

                            if (mDataListener != null) {
                                mDataListener.onFinished();
                            }
                        }
                        // Only the brand still selected shows the network error state.
                        if (this.brandId.equals(brandid)) {
                            ToastUtils.showMessage(getContext().getApplicationContext(), null);
                            loading.setErrorType(1); // 网络错误
                        }
                    }

                    @Override
                    public void onReceiveData(BrandSeriesEntity data,
                                              EDataFrom dataFrom,
                                              Map<String, String> headers,
                                              Object tag) {
                        super.onReceiveData(data, dataFrom, headers, tag);
                        if (data != null) {
                            seriesMap = data.getFctSeriesMap();
                            isLoadSucc = true;
                            // The in-sale parameters are built before the page view switches, so
                            // mPvParams is always non-null at the next step.
                            createPvParams(brandId, "1");
                            setBtnsClickable(true);
                            if (mPvParams != null) {
                                endCurrentDataBeginPv(mPvParams);

                                if (mDataListener != null) {
                                    mDataListener.onFinished();
                                }
                            }
                            if (this.brandId.equals(brandid)) {
                                // For example, if a brand has no in-sale series and the user has
                                // not tapped a tab, the empty map leads to loadAllSaleSeries.
                                // After a tap on the in-sale tab, the same result shows the
                                // no-data state instead.
                                if (seriesMap == null) {
                                    ToastUtils.showMessage(getContext().getApplicationContext(), null);
                                    loading.setErrorType(1);
                                } else if (seriesMap != null && seriesMap.isEmpty()) {
                                    // 先加载在售，如果没数据再加载全部，如果再没有就显示数据为空
                                    if (!click) {
                                        loadAllSaleSeries(brandId);
                                    } else {
                                        // 车系列表页面-在售-接口返回数据为空
                                        loading.setErrorType(3);
                                    }
                                } else {
                                    updateState(mSelectedTab);
                                    //  车系列表页面-在售-接口返回数据不为空
                                    loading.dismiss();
                                    // Each successful list gets a fresh adapter rather than an
                                    // update to the old one.
                                    mFindCarSeriesAdapter = new FindCarSeriesAdapter(context);
                                    mFindCarSeriesAdapter.setData(seriesMap);
                                    lvSeries.setAdapter(mFindCarSeriesAdapter);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 加载全部车系
     *
     * @param brandId
     */
    private void loadAllSaleSeries(String brandId) {
        // Follows the same flow as loadInSaleSeries with TYPE_ALL, but an empty result shows the
        // no-data state with no further fallback. Here the page-view switch and data callback run
        // without checking mPvParams.
        type = TYPE_ALL;
        if (seriesMap != null) {
            seriesMap.clear();
        }
        CarRequestManager.getInstance().getSeriesList(context, brandId,
                type, new SeriesResponseListener<BrandSeriesEntity>(brandId) {

                    @Override
                    public void onStart(Object tag) {
                        super.onStart(tag);
                        setBtnsClickable(false);
                        loading.setErrorType(4);
                        if (seriesMap != null) {
                            seriesMap.clear();
                        }
                    }

                    @Override
                    public void onFailure(AHError error, Object tag) {
                        super.onFailure(error, tag);
                        seriesMap = null;
                        isLoadSucc = false;
                        setBtnsClickable(true);
                        endCurrentDataBeginPv(mPvParams);
                        if (mDataListener != null) {
                            mDataListener.onFinished();
                        }
                        if (this.brandId.equals(brandid)) {
                            ToastUtils.showMessage(getContext().getApplicationContext(), null);
                            loading.setErrorType(1);
                        }
                    }

                    @Override
                    public void onReceiveData(BrandSeriesEntity data,
                                              EDataFrom dataFrom,
                                              Map<String, String> headers,
                                              Object tag) {
                        super.onReceiveData(data, dataFrom, headers, tag);
                        if (data != null) {
                            seriesMap = data.getFctSeriesMap();
                            isLoadSucc = true;
                            // "2" marks the full list in the analytics parameters.
                            createPvParams(brandId, "2");
                            setBtnsClickable(true);
                            endCurrentDataBeginPv(mPvParams);
                            if (mDataListener != null) {
                                mDataListener.onFinished();
                            }
                            if (this.brandId.equals(brandid)) {
                                if (seriesMap == null) {
                                    ToastUtils.showMessage(getContext().getApplicationContext(), null);
                                    loading.setErrorType(1);
                                } else {
                                    // The adapter is installed even for an empty map, which clears
                                    // the previous rows before the no-data state shows.
                                    mFindCarSeriesAdapter = new FindCarSeriesAdapter(context);
                                    mFindCarSeriesAdapter.setData(seriesMap);
                                    lvSeries.setAdapter(mFindCarSeriesAdapter);
                                    // 更改背景
                                    updateState(mSelectedTab);
                                    // 车系列表页面-全部-接口返回数据是否为空
                                    if (seriesMap.isEmpty()) {
                                        loading.setErrorType(3);
                                    } else {
                                        loading.dismiss();
                                    }
                                }
                            }
                        }
                    }

                });
    }

    /**
     * 加载热销车系
     */
    private void loadHotSeries() {
        // Requests the hot list for the category in mSelectedTab. Unlike the brand loaders, the
        // result is applied whatever the current brand is. The three-argument onReceiveData
        // reached through SeriesResponseListener's forwarding is the one overridden.
        if (seriesMap != null) {
            seriesMap.clear();
        }
        CarRequestManager.getInstance().getHotSeries(context, mSelectedTab,
                new SeriesResponseListener<Map<String, List<QuickIndexBaseEntity>>>(brandid) {

                    @Override
                    public void onStart(Object tag) {
                        super.onStart(tag);
                        loading.setErrorType(4);
                        setBtnsClickable(false);
                        if (seriesMap != null) {
                            seriesMap.clear();
                        }
                    }

                    @Override
                    public void onFailure(AHError error, Object tag) {
                        super.onFailure(error, tag);
                        seriesMap = null;
                        isLoadSucc = false;
                        setBtnsClickable(true);
                        if (mPvParams != null) {
                            endCurrentDataBeginPv(mPvParams);

                            if (mDataListener != null) {
                                mDataListener.onFinished();
                            }
                        }
                        ToastUtils.showMessage(getContext().getApplicationContext(), null);
                        loading.setErrorType(1);
                    }

                    @Override
                    public void onReceiveData(Map<String, List<QuickIndexBaseEntity>> data, EDataFrom eDataFrom, Object tag) {
                        super.onReceiveData(data, eDataFrom, tag);
                        seriesMap = data;
                        isLoadSucc = true;
                        // Hot-series parameters are built only for a non-null result; a null
                        // result keeps whatever mPvParams held.
                        if (seriesMap != null) {
                            // 统计(品牌归档列表页进入热销车系列表PV)
                            createPvParamsForHotSeries();
                        }
                        setBtnsClickable(true);
                        if (mPvParams != null) {
                            endCurrentDataBeginPv(mPvParams);

                            if (mDataListener != null) {
                                mDataListener.onFinished();
                            }
                        }
                        if (seriesMap == null) {
                            ToastUtils.showMessage(getContext().getApplicationContext(), null);
                            loading.setErrorType(1);
                        } else if (seriesMap != null && seriesMap.isEmpty()) {
                            // 热销车系接口返回数据为空
                            loading.setErrorType(3);
                        } else {
                            updateState(mSelectedTab);
                            // 热销车系接口返回数据不为空
                            loading.dismiss();
                            mFindCarSeriesAdapter = new FindCarSeriesAdapter(context);
                            mFindCarSeriesAdapter.setData(seriesMap);
                            lvSeries.setAdapter(mFindCarSeriesAdapter);
                        }

                    }
                });
    }

    /**
     * Notified on each row tap, just before SeriesMainActivity starts.
     */
    public interface OnDrawerItemClickListener {
        public void onDrawerItemClick();
    }

    /**
     * The base for all three loaders. It keeps the brand id that was current when the request was
     * made, and it forwards the four-argument data callback to a three-argument one that does
     * nothing unless overridden.
     */
    private class SeriesResponseListener<T> extends ResponseListener<T> {
        String brandId;

        public SeriesResponseListener(String brandId) {
            this.brandId = brandId;
        }

        @Override
        public void onReceiveData(T data, EDataFrom eDataFrom, Map<String, String> headers, Object tag) {
            super.onReceiveData(data, eDataFrom, headers, tag);
            // The forwarding lets loadHotSeries ignore headers. Loaders that override the
            // four-argument form still reach the empty three-argument form through super.
            onReceiveData(data, eDataFrom, tag);
        }

        public void onReceiveData(T data, EDataFrom eDataFrom, Object tag) {

        }
    }
}
