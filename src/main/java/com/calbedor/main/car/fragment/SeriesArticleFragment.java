/*
 * Shows one car series' news articles in a pull-to-refresh list that also carries advert rows,
 * filtered by an article category and, for category 10003, by a city. fillStaticUIData creates the
 * adapters and location helper, then requests the series' categories. When the categories arrive,
 * the first one is selected, the filter menu is built and a refresh is triggered. Refresh and
 * load-more requests page with a last-id cursor and park each response in temp. One of two
 * completion methods then applies it to the adapter, the footer, the ad facade's request state and
 * page-view tracking.
 */
package com.calbedor.main.car.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.advertlib.business.request.bean.NewsAdvertEntity;
import com.calbedor.advertlib.common.util.AdvertAHSchemaParser;
import com.calbedor.commonlib.tools.ListUtils;
import com.calbedor.commonlib.view.AHDrawableCenterTextView;
import com.calbedor.commonlib.view.alert.AHCustomSnackbar;
import com.calbedor.commonlib.view.expandableview.AHAbstractExpandView;
import com.calbedor.commonlib.view.expandableview.AHCompositeExpandView;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.LocationProvinceActivity;
import com.calbedor.main.car.adapter.AdvertInfoStreamAdapter;
import com.calbedor.main.car.adapter.ArticleAdapter;
import com.calbedor.main.car.advert.AdvertCommonListFacade;
import com.calbedor.main.car.advert.AdvertCommonListSyncFacade;
import com.calbedor.main.car.bean.ArticleEntity;
import com.calbedor.main.car.bean.CityEntity;
import com.calbedor.main.car.bean.ProvinceEntity;
import com.calbedor.main.car.bean.SeriesEntity;
import com.calbedor.main.car.common.bean.ListDataResult;
import com.calbedor.main.car.common.location.AreaServant;
import com.calbedor.main.car.servant.CarRequestManager;
import com.calbedor.main.car.storage.CarAppConfigDb;
import com.calbedor.main.car.util.RequestUtil;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.StringHelper;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.mainlib.business.analysis.UMengHelper;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.constant.DataCache;
import com.calbedor.location.model.AHLocation;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.common.view.dropdownselector.AHSingleDropDownSelectorWindow;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own refresh listener, list item listener and advert view, so the ad facade
 * built in the constructor calls back into showAdvert, getAdvertContext and
 * getAdvertUserChoiceCity.
 */
public class SeriesArticleFragment extends BaseFragment implements RefreshableView.OnRefreshListener, AdapterView.OnItemClickListener, AdvertCommonListFacade.AdvertView<SparseArray<NewsAdvertEntity>> {
    /**
     * Holds the resourceList of the latest article response until a completion method copies it
     * into the adapter; a failed load-more sets it to null.
     */
    public List temp = null;
    public int page = 1;
    /**
     * Sent as the page size of every article request and used to derive totalPage from the server
     * total.
     */
    public int PAGE_SIZE = 20;
    /**
     * Kept as a string because it goes straight into the article request and to the ad facade; it
     * starts from the cached city and is replaced by the province picker or the location dialog.
     */
    private String CityId;
    private ArticleAdapter articleAdapter;
    AreaServant mAreaServant;
    private List<ProvinceEntity> provinceList = new ArrayList<ProvinceEntity>();
    private boolean locationOk = false;
    private ListDataResult<ArticleEntity> mNewsList = new ListDataResult<ArticleEntity>();
    private ArrayList<ChooseEntity> mFilterList = new ArrayList<ChooseEntity>();
    /**
     * Category id sent with each article request; it is 0 until categories arrive, and the value
     * 10003 turns on the city menu and advert sync.
     */
    private int mCurArticleTypeId = 0;
    private String mLocationName = "";
    private View mainView;
    private String mArticleTitle = "";
    private String mArticleType = "全部";
    private String mCity = "城市";
    // 筛选
    private AHCompositeExpandView vSelectMenu;//筛选的复合控件
    public static final String M_FROM_OVERVER_DATA_KEY = "M_FROM_OVERVER_DATA_KEY";
    private int userId;
    /**
     * Paging cursor: reset to "0" on every refresh, then replaced by the last id the server
     * returns, so each load-more continues after the previous page.
     */
    private String mLastid;
    private AHRefreshableListView series_article_list;
    public int totalPage;
    public int totalNum;
    private int SeriesId;
    /**
     * Server flag from the last response; it decides whether the footer shows and whether
     * onLoadMore sends a request at all.
     */
    private boolean isLoadMore;
    private TextView mTitleTextView;
    private RelativeLayout mTopBarLayout;
    private AHDrawableCenterTextView mBackTextView;
    private AHSingleDropDownSelectorWindow vSingleDropDownSelectorWindow;
    private LocationHandler mLocationHandler;// 定位
    /**
     * Cleared when a city comes back from the province picker, so the next refresh completion
     * skips its page-view record; that completion sets it back to true.
     */
    private boolean notFromOnActivityResult = true;
    /**
     * Category value handed to the article adapter; it comes from the same sid as
     * mCurArticleTypeId but with different fallbacks.
     */
    private int mClickType = 10000;
    private boolean mIsSeriesPriceArticle = false;
    private AdvertCommonListSyncFacade pAdvertFacade;
    private AdvertInfoStreamAdapter pAdvertAdapter;//广告管理者

    public SeriesArticleFragment() {
        // Created in the constructor so it already exists when onCreate calls initAdvertData on
        // it.
        pAdvertFacade = new AdvertCommonListSyncFacade(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The series arrives as a serializable extra on the host activity's intent; without it
        // SeriesId stays 0, the title stays empty and no category or article request is made.
        SeriesEntity mSeries = (SeriesEntity) getActivity().getIntent().getSerializableExtra(M_FROM_OVERVER_DATA_KEY);
        if (mSeries != null) {
            SeriesId = mSeries.getSeriesId();
            mArticleTitle = mSeries.getName() + "资讯";
        }

        userId = UmsAnalytics.getUserId();
        // Appending "" turns the cached numeric city id into the string form CityId keeps.
        CityId = DataCache.getMycityid() + "";
        mLocationName = DataCache.getMycityname();
        // Ad data is set up only when a series was supplied, using its id, its name, a channel
        // label and "11".
        if(mSeries != null)
            pAdvertFacade.initAdvertData("11", String.valueOf(SeriesId), mSeries.getName(), "车系资讯");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.series_article, null);

        mTopBarLayout = (RelativeLayout) mainView.findViewById(R.id.topbar_layout);
        mBackTextView = (AHDrawableCenterTextView) mainView.findViewById(R.id.comment_back_TextView);
        vSelectMenu = (AHCompositeExpandView) mainView.findViewById(R.id.series_article_list_filter_menu);
        vSingleDropDownSelectorWindow = new AHSingleDropDownSelectorWindow(getActivity(), vSelectMenu);
        series_article_list = (AHRefreshableListView) mainView.findViewById(R.id.series_article_list);

        mTitleTextView = (TextView) mainView.findViewById(R.id.navigation_title_TextView);
        mTitleTextView.setText(mArticleTitle);

        // mErrorLayout and ErrorActionListenerAdapter come from BaseFragment; both reload actions
        // re-run onRefresh, which reloads adverts and the first page.
        mErrorLayout = (AHErrorLayout) mainView.findViewById(R.id.series_article_errorlayout);
        mErrorLayout.setNoDataContent("暂无资讯");
        mErrorLayout.setActionListener(new ErrorActionListenerAdapter() {
            @Override
            public void ProcessAction(int action) {
                super.ProcessAction(action);
                switch (action) {
                    case AHErrorLayout.ON_CLICK_NETWORK_TOAST:
                    case AHErrorLayout.ON_CLICK_RELOAD:
                        onRefresh();
                        break;
                    case AHErrorLayout.ON_CLICK_SET_NETWORK:
                        NetUtil.goToSetting(getActivity());
                        break;
                }
            }
        });

        // 上一页
        mBackTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SeriesArticleFragment.this.getActivity().finish();
            }
        });
        return mainView;
    }

    public void onSkinChangedFragment() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rows are redrawn on every resume, and the ad facade is told the list is visible; onPause
        // pairs this with notifyUIInvisible.
        if (articleAdapter != null)
            articleAdapter.notifyDataSetChanged();
        if (pAdvertFacade != null)
            pAdvertFacade.notifyUIVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pAdvertFacade != null)
            pAdvertFacade.notifyUIInvisible();
    }

    protected AHErrorLayout getErrorLayout() {
        return mErrorLayout;
    }

    /**
     * 定位功能
     */
    private void startLoc() {
        // mLocationHandler exists only between fillStaticUIData and onDestroyView, so this can
        // only be called within that window.
        mLocationHandler.initLocationClient();
    }

    @Override
    public void fillStaticUIData() {
        isShowErrorLayout = true;
        articleAdapter = new ArticleAdapter(getActivity());
        // The article adapter is wrapped by the advert adapter and only the wrapper is set on the
        // list. List positions therefore count advert rows too, while articleAdapter is kept for
        // direct data changes.
        pAdvertAdapter = new AdvertInfoStreamAdapter(articleAdapter, getActivity());

        series_article_list.setAdapter(pAdvertAdapter);
        if (pAdvertFacade != null)
            series_article_list.setOnScrollListener(pAdvertFacade.getOnScrollListener());
        articleAdapter.setmClickType(mClickType);
        series_article_list.showFooter(true);
        series_article_list.setOnRefreshListener(this);
        series_article_list.setOnItemClickListener(this);

        // 显示"加载中"
        mErrorLayout.setErrorType(4);
        mErrorLayout.setVisibility(View.VISIBLE);

        // Location results only toggle locationOk. onClickOK stores the accepted city, relabels
        // menu slot 1 and restarts the list.
        mLocationHandler = new LocationHandler(new LocationHandler.ILocationListener() {

            @Override
            public void onLocationSuccess(AHLocation localPoint) {
                locationOk = true;
            }

            @Override
            public void onLocationError(AHLocation localPoint) {
                locationOk = false;
            }

            @Override
            public void onLocationError(int errorCode, String errorMessage) {
                locationOk = false;
            }

            @Override
            public void onClickOK(int cityid, String cityName) {
                CityId = String.valueOf(cityid);
                mLocationName = cityName;
                AHAbstractExpandView.ExpandMenuItem menuItem = new AHAbstractExpandView.ExpandMenuItem();
                menuItem.menuId = 0;
                menuItem.menuContent = DataCache.getMycityname();
                menuItem.isExpanded = false;
                // The new menu item is built with menuId 0 but placed at index 1, the city slot of
                // the two-item quotation menu.
                series_article_list.startRefreshing();
                vSelectMenu.updateItem(1, menuItem);
                if (articleAdapter != null)
                    articleAdapter.notifyDataSetChanged();
            }

        }, true);

        // Both requests start together; the article list itself is requested only after the
        // category response arrives, inside loadArticleData.
        loadArticleData();
        loadProvinceList();
    }

    /**
     * Called from parseArticleType each time categories are resolved. It installs the one-item
     * category menu and wires both listeners, then writes the current city name into index 1.
     */
    private void initSelectMenu() {
        // 初始化筛选菜单
        vSelectMenu.setMenuList(initCompositeExpandView(), false);
        vSelectMenu.collapseAll();

        // 添加监听器：  文章分类， 城市列表选择
        vSelectMenu.setOnItemStateChangedClickListener(new AHCompositeExpandView.OnItemStateChangedClickListener() {

            @Override
            public void onItemStateChange(int menuId, AHAbstractExpandView.ExpandMenuItem menuItem) {
                // Menu ids follow the lists built below: 0 is the category item and 1 the city
                // item of the quotation layout.
                switch (menuId) {
                    case 0:
                        vSingleDropDownSelectorWindow.setDataList(mFilterList);
                        vSingleDropDownSelectorWindow.show(0);
                        break;
                    case 1:
                        // The province picker returns through onActivityResult; the city item is
                        // collapsed at once so it does not stay expanded while the picker is open.
                        LocationProvinceActivity.invoke(getActivity(), SeriesArticleFragment.this, false);
                        vSelectMenu.changeItemState(1, false);
                        break;
                }
            }
        });
        // 添加监听器： 文章分类选择
        vSingleDropDownSelectorWindow.setOnItemClickListener(new AHSingleDropDownSelectorWindow.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int menuId, int position, long id) {
                if (menuId == 0) {

                    // Both values come from the chosen sid, with 1 and 0 passed as fallbacks; for
                    // example, sid "10003" gives 10003 for both and switches to the two-item
                    // quotation menu.
                    mClickType = StringHelper.getInt(mFilterList.get(position).getSid(), 1);
                    mCurArticleTypeId = StringHelper.getInt(mFilterList.get(position).getSid(), 0);
                    setArticleTypeUmengClick(mCurArticleTypeId);
                    if (mClickType == 10003) {
                        vSelectMenu.setMenuList(initQuotationCompositeExpandView(), true);// 报价
                        mIsSeriesPriceArticle = true;
                        // Location starts only with a network; without one the city item still
                        // appears, showing the last city name.
                        if (NetUtil.CheckNetState()) {
                            startLoc();// 有网的时候启动定位
                        }
                    } else {
                        vSelectMenu.setMenuList(initCompositeExpandView(), false);
                        mIsSeriesPriceArticle = false;
                    }
                    articleAdapter.setmClickType(mClickType);
                    AHAbstractExpandView.ExpandMenuItem menuItem = new AHAbstractExpandView.ExpandMenuItem();
                    menuItem.menuId = 0;
                    menuItem.isExpanded = true;
                    menuItem.menuContent = mFilterList.get(position).getName();
                    vSelectMenu.updateItem(0, menuItem);
                    // Unchecking every entry before checking the chosen one keeps a single
                    // category marked in the dropdown; the chosen position is also saved through
                    // SpHelper.
                    for (ChooseEntity t : mFilterList) {
                        t.setChecked(false);
                    }
                    SpHelper.setSeriesArticlePosition(position);
                    mFilterList.get(position).setChecked(true);
                    vSingleDropDownSelectorWindow.dismiss();
                    vSelectMenu.collapseAll();
                    // mCurArticleTypeId is already updated here, so the restarted list requests
                    // the new category.
                    series_article_list.startRefreshing();
                }
            }
        });

        // 修改定位菜单显示 城市
        AHAbstractExpandView.ExpandMenuItem menuItem = new AHAbstractExpandView.ExpandMenuItem();
        menuItem.menuId = 1;
        menuItem.menuContent = mLocationName;
        menuItem.isExpanded = false;
        vSelectMenu.updateItem(1, menuItem);
    }

    /**
     * Builds the single-item menu used for every category except quotation: item 0, collapsed,
     * labelled with mArticleType.
     */
    private List<AHAbstractExpandView.ExpandMenuItem> initCompositeExpandView() {
        List<AHAbstractExpandView.ExpandMenuItem> compositeList = new ArrayList<AHAbstractExpandView.ExpandMenuItem>(1);

        AHAbstractExpandView.ExpandMenuItem expandMenuItem;
        // 筛选列表标题加入
        for (int i = 0; i < 1; i++) {
            expandMenuItem = new AHAbstractExpandView.ExpandMenuItem();
            expandMenuItem.isExpanded = false;
            switch (i) {
                case 0:
                    expandMenuItem.menuContent = mArticleType;
                    break;
            }
            expandMenuItem.menuId = i;
            compositeList.add(expandMenuItem);
        }
        return compositeList;
    }

    /**
     * Builds the two-item quotation menu, with item 0 labelled by mArticleType and item 1 by
     * mLocationName, so the city label sits at index 1.
     */
    private List<AHAbstractExpandView.ExpandMenuItem> initQuotationCompositeExpandView() {
        List<AHAbstractExpandView.ExpandMenuItem> compositeList = new ArrayList<AHAbstractExpandView.ExpandMenuItem>(2);

        AHAbstractExpandView.ExpandMenuItem expandMenuItem;
        // 筛选列表标题加入
        for (int i = 0; i < 2; i++) {
            expandMenuItem = new AHAbstractExpandView.ExpandMenuItem();
            expandMenuItem.isExpanded = false;
            String title = null;
            switch (i) {
                case 0:
                    title = mArticleType;
                    break;
                case 1:
                    title = mLocationName;
                    break;
            }
            expandMenuItem.menuContent = title;
            expandMenuItem.menuId = i;
            compositeList.add(expandMenuItem);
        }
        return compositeList;
    }

    /**
     * Records one counter event under a shared event key for each labelled category: ids 10000 to
     * 10004 and 20001. Any other id records nothing.
     */
    private void setArticleTypeUmengClick(int mCurArticleTypeId) {
        switch (mCurArticleTypeId) {
            case 10000:
                UMengHelper.addUMengCount("v400_car_series", "找车-车系页-资讯-全部");
                break;
            case 10001:
                UMengHelper.addUMengCount("v400_car_series", "找车-车系页-资讯-新闻中心");
                break;
            case 10002:
                UMengHelper.addUMengCount("v400_car_series", "找车-车系页-资讯-评测导购");
                break;
            case 10003:
                UMengHelper.addUMengCount("v400_car_series", "找车-车系页-资讯-各地行情");
                break;
            case 10004:
                UMengHelper.addUMengCount("v400_car_series", "找车-车系页-资讯-汽车周边");
                break;
            case 20001:
                UMengHelper.addUMengCount("v400_car_series", "找车-车系页-资讯-视频");
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (position > parent.getAdapter().getCount()) {
            return;
        }
        // Rows come from the advert wrapper adapter, so an item is either an ArticleEntity or a
        // NewsAdvertEntity; other objects are ignored.
        Object obj = parent.getAdapter().getItem(position);
        if (obj instanceof ArticleEntity) {
            ArticleEntity entity = (ArticleEntity) obj;
            articleAdapter.setmClickType(mClickType);
            // 图文类型
            if (10 == entity.getMediatype()) {
                SchemaInvokeUtil.invokePictureText(this,
                        entity.getId(),
                        entity.getIndexdetail(),        // indexdetail
                        entity.getTitle(),
                        entity.getTime(),
                        entity.getNewstype(),           // type=n
                        entity.getReplycount() + "");   // replycount
            } else {
                SchemaInvokeUtil.invokeArticleDetail(this, entity.getId() + "", entity.getTitle(), "", entity.getNewstype());
            }

            // 用户从哪个页面进入文章页 统计
            UMengHelper.addUMengCount(
                    "v425_article_articlePageFrom",
                    "文章-来源-车系资讯");
        } else if (obj instanceof NewsAdvertEntity) {
            NewsAdvertEntity advert = (NewsAdvertEntity) obj;
            // Adverts open through their jump URL via the advert schema parser and record no
            // article-source counter.
            AdvertAHSchemaParser.clickAction(getActivity(), advert.jumpBrowserUrl);
        }
    }

    /**
     * Runs only after a refresh response. A non-null temp replaces the whole list: the first time
     * through setList, later by clearing and refilling the same list and scrolling back to the
     * top.
     */
    public void onRefreshListDataComplete() {
        if (temp != null) {
            mErrorLayout.setVisibility(View.GONE);
            if (articleAdapter.mList == null) {
                articleAdapter.setList((ArrayList) temp);
            } else {
                articleAdapter.mList.clear();
                articleAdapter.mList.addAll(temp);
                articleAdapter.notifyDataSetChanged();
                series_article_list.setSelection(0);
            }

            series_article_list.showFooter(isLoadMore);
            // The ad facade learns the list state: no data when the refresh produced no articles,
            // existing data otherwise.
            if (articleAdapter.mList.size() <= 0) {
                if (pAdvertFacade != null)
                    pAdvertFacade.notifyRequestState(AdvertCommonListSyncFacade.ResponseSync.REQUEST_STATE_NO_DATA);
                _handler.sendEmptyMessage(3);
            } else {
                if (pAdvertFacade != null)
                    pAdvertFacade.notifyRequestState(AdvertCommonListSyncFacade.ResponseSync.REQUEST_STATE_EXIST_DATA);
            }
            // Skipped once after a city is picked in the province picker; the flag is reset right
            // after, so later refreshes record again.
            if (notFromOnActivityResult)
                savePV(false);
            notFromOnActivityResult = true;
        } else {
            // A null temp posts message 3 to the base handler and hides the footer, leaving the
            // current rows in place.
            _handler.sendEmptyMessage(3);
            series_article_list.showFooter(false);
        }
    }

    /**
     * Appends a non-empty page to the current rows and records a page view; an empty or null page
     * only hides the footer. It relies on articleAdapter.mList having been filled by an earlier
     * refresh.
     */
    public void onLoadMoreListDataComplete() {
        if (temp != null && temp.size() > 0) {
            articleAdapter.mList.addAll(temp);
            articleAdapter.notifyDataSetChanged();
            series_article_list.showFooter(isLoadMore);
            savePV(false);
        } else
            series_article_list.showFooter(false);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }

    /**
     * 使用pv处理器，pv重复打点
     *
     * @param init 是否是初始化创建
     */
    private void savePV(boolean init) {
        // The four dimensions are series, user, city and category id, indexed 1 to 4 in that
        // order.
        CarUmsParam param = new CarUmsParam();
        param.put("seriesid", String.valueOf(SeriesId), 1);
        param.put("userid", String.valueOf(userId), 2);
        param.put("c_cityId", String.valueOf(CityId), 3);
        param.put("cs_seriesArticleType", String.valueOf(mCurArticleTypeId), 4);
        // mPvParams and setPvLabel belong to BaseFragment; with init false, the current page view
        // is closed and a new one begun with these values.
        mPvParams = param;
        setPvLabel("car_series_channel_series_article_list");
        if (!init)
            endCurrentDataBeginPv(mPvParams);
    }

    /**
     * A refresh reloads adverts, syncing them with the list only for category 10003, then asks for
     * the first page.
     */
    public void onRefresh() {
        if (pAdvertFacade != null) {
            pAdvertFacade.setEnableSync(10003 == mCurArticleTypeId);
            pAdvertFacade.loadAdvert();
        }

        page = 1;
        loadArticleList(false);
    }

    public void onLoadMore() {
        // A missing network only adds a tip; whether a request goes out depends solely on
        // isLoadMore from the last response, and otherwise the footer is told loading finished.
        if (!NetUtil.CheckNetState()) {
            AHCustomSnackbar.createTextTip(getActivity(), getResources().getString(R.string.network_error_info), vSelectMenu, 2000);
        }
        if (isLoadMore) {
            loadArticleList(true);
        } else {
            series_article_list.onLoadMoreComplete();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the province picker's request code with data is handled; the city in its cityEntity
        // extra becomes the request city and the label at menu index 1.
        if (requestCode == LocationProvinceActivity.REQUEST_CODE_LOCATION && data != null) {
            // The flag is cleared before the null check, so even a result without a city skips the
            // next refresh's page-view record.
            notFromOnActivityResult = false;
            CityEntity cityEntity = (CityEntity) data.getSerializableExtra("cityEntity");
            AHAbstractExpandView.ExpandMenuItem menuItem = new AHAbstractExpandView.ExpandMenuItem();
            if (cityEntity != null) {
                CityId = cityEntity.getId();
                menuItem.menuId = 0;
                menuItem.menuContent = cityEntity.getName();
                menuItem.isExpanded = false;
                mLocationName = cityEntity.getName();
                series_article_list.startRefreshing();
                vSelectMenu.updateItem(1, menuItem);
            }

        }
    }

    //加载文章频道
    final void loadArticleData() {
        // With SeriesId 0 nothing is requested, so the list keeps the loading state set in
        // fillStaticUIData.
        if (SeriesId != 0) {
            CarRequestManager.getInstance().getArticleType(getActivity(), SeriesId + "", new ResponseListener<ArrayList<ChooseEntity>>() {

                @Override
                public void onReceiveData(ArrayList<ChooseEntity> data, EDataFrom eDataFrom, Object tag) {
                    // 容错处理
                    if (!isAdded() || isRemoving() || isDetached()) {
                        return;
                    }
                    // The server list replaces mFilterList outright; parseArticleType falls back
                    // to local config when it is null or empty.
                    mFilterList = data;

                    parseArticleType();
                    if (mFilterList == null || mFilterList.size() == 0) {
                        // When no categories exist even in local config, message 3 goes to the
                        // base handler instead of an article load.
                        _handler.sendEmptyMessage(3);
                    } else {
                        onRefresh();
                    }
                }

                @Override
                public void onFailure(AHError error, Object tag) {
                    super.onFailure(error, tag);
                    // 容错处理
                    if (!isAdded() || isRemoving() || isDetached()) {
                        return;
                    }
                    // A failure is treated like an empty reply, so the local category config is
                    // used and articles still load if it has entries.
                    mFilterList = null;

                    parseArticleType();
                    if (mFilterList == null || mFilterList.size() == 0) {
                        _handler.sendEmptyMessage(3);
                    } else {
                        onRefresh();
                    }
                }
            });
        }

    }

    private void parseArticleType() {
        // 有资讯版块时默认选中第一项
        if (!ListUtils.equalsNull(mFilterList)) {
            // With server categories, the first one becomes current; its sid, with 10000 as
            // fallback, sets both the request id and the adapter click type.
            mCurArticleTypeId = StringHelper.getInt(mFilterList.get(0).getSid(), 10000);
            mClickType = StringHelper.getInt(mFilterList.get(0).getSid(), 10000);
            mFilterList.get(0).setChecked(true);
        }
        // 没有资讯版块时使用本地配置
        else {
            // The local fallback only checks the first entry and leaves mCurArticleTypeId and
            // mClickType unchanged, so requests keep the earlier id, which is 0 at first.
            mFilterList = CarAppConfigDb.getInstance().getConfig("seriesnews", 1);
            if (mFilterList != null && mFilterList.size() > 0
                    && mFilterList.get(0) != null) {
                mFilterList.get(0).setChecked(true);
            }
        }
        // The menu is rebuilt after either path, so its labels match the resolved list.
        initSelectMenu();
    }

    private void loadArticleList(final boolean isLoadMore) {
        if (!isLoadMore) {
            // A refresh starts from cursor "0"; a load-more keeps the cursor saved from the
            // previous response.
            mLastid = "0";
        }
        CarRequestManager.getInstance().getArticleList(getActivity(), SeriesId + "", mCurArticleTypeId + "", CityId, mLastid, PAGE_SIZE, new ResponseListener<ListDataResult<ArticleEntity>>() {

            @Override
            public void onReceiveData(ListDataResult<ArticleEntity> ret, EDataFrom eDataFrom, Object tag) {
                // 容错处理
                if (getActivity() == null || !isAdded() || isRemoving() || isDetached())
                    return;

                // A null result leaves temp, the cursor and isLoadMore as they were, and the
                // completion methods below still run with them.
                if (ret != null) {
                    mLastid = ret.getLastid();
                    SeriesArticleFragment.this.isLoadMore = ret.isLoadMore;
                    temp = ret.resourceList;
                    // Rounds the total up to whole pages: Total 45 with PAGE_SIZE 20 gives 45 % 20
                    // = 5, so 45 / 20 + 1 = 3; Total 40 gives exactly 2; Total 0 gives 0.
                    totalPage = ret.Total % PAGE_SIZE == 0 ? ret.Total / PAGE_SIZE : (ret.Total / PAGE_SIZE) + 1;
                    totalNum = ret.Total;
                }

                // The parameter isLoadMore, not the field, picks the completion path; the list's
                // loading indicator is stopped after the data is applied.
                if (isLoadMore) {
                    onLoadMoreListDataComplete();
                    series_article_list.onLoadMoreComplete();

                } else {
                    onRefreshListDataComplete();
                    series_article_list.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                // 容错处理
                if (getActivity() == null || !isAdded() || isRemoving() || isDetached())
                    return;
                // A failed load-more clears temp; a failed refresh keeps whatever temp held.
                if (isLoadMore) {
                    temp = null;
                    series_article_list.onLoadMoreComplete();

                } else {
                    series_article_list.onRefreshComplete();
                }

                // With rows already on screen, a failure only shows a network tip when the error
                // layout is hidden, and the ad state stays "existing data". With no rows, message
                // 1 goes to the base handler and the ad facade is told there is no data.
                if (articleAdapter != null && articleAdapter.getCount() != 0) {
                    if (mErrorLayout.getVisibility() != View.VISIBLE)
                        AHCustomSnackbar.createTextTip(SeriesArticleFragment.this.getActivity(), SeriesArticleFragment.this.getResources().getString(R.string.network_error_info), vSelectMenu, 2000);
                    if (pAdvertFacade != null)
                        pAdvertFacade.notifyRequestState(AdvertCommonListSyncFacade.ResponseSync.REQUEST_STATE_EXIST_DATA);
                } else {
                    mNewsList = null;
                    _handler.sendEmptyMessage(1);
                    if (pAdvertFacade != null)
                        pAdvertFacade.notifyRequestState(AdvertCommonListSyncFacade.ResponseSync.REQUEST_STATE_NO_DATA);
                }
            }
        });
    }

    /**
     * 请求城市列表
     */

    private void loadProvinceList() {
        // The servant is built with the ReadCacheOnly policy; the listener still handles both
        // cache and network results.
        mAreaServant = new AreaServant(AHBaseServant.ReadCachePolicy.ReadCacheOnly, false);
        mAreaServant.getAreaData(new ResponseListener<List<ProvinceEntity>>() {

            @Override
            public void onReceiveData(List<ProvinceEntity> data, EDataFrom dataFrom, Object tag) {
                // 容错处理
                if (getActivity() == null || !isAdded() || isRemoving() || isDetached())
                    return;
                // 解析，读缓存
                if (dataFrom.compareTo(EDataFrom.FromCache) == 0) {
                    if (data != null && !data.isEmpty()) {
                        provinceList = data;
                        // 设置城市列表给定位使用
                        mLocationHandler.setProvinceList(provinceList);
                    }
                }
                // 读网络
                else if (dataFrom.compareTo(EDataFrom.FromNet) == 0) {
                    if ((provinceList == null || provinceList.isEmpty()) && data != null && !data.isEmpty()) {
                        provinceList = data;
                        // 设置城市列表给定位使用
                        mLocationHandler.setProvinceList(provinceList);
                    }

                }
            }

        });
    }

    @Override
    public void onDestroyView() {
        // Releases the location client, the province list, the ad facade and the area request;
        // later callbacks are stopped by the isAdded checks in each listener.
        super.onDestroyView();
        if (mLocationHandler != null) {
            mLocationHandler.onDestroy();
            mLocationHandler = null;
        }
        if (provinceList != null) {
            provinceList.clear();
            provinceList = null;
        }
        if (mNewsList != null) {
            mNewsList = null;
        }
        if (pAdvertFacade != null) {
            pAdvertFacade.onDestroy();
            pAdvertFacade = null;
        }
        pAdvertAdapter = null;
        // Releases the area request still held by mAreaServant.
        RequestUtil.releaseRequest(mAreaServant);
    }

    @Override
    public void showAdvert(SparseArray<NewsAdvertEntity> advert) {
        // The wrapper adapter is null after onDestroyView, so adverts that arrive late are
        // dropped.
        if (pAdvertAdapter != null) {
            pAdvertAdapter.setData(advert);
        }
    }

    @Override
    public Activity getAdvertContext() {
        return getActivity();
    }

    @Override
    public String getAdvertUserChoiceCity() {
        // An empty city id is reported to the ad facade as "0".
        return TextUtils.isEmpty(CityId) ? "0" : CityId;
    }
}
