/*
 * Shows a filtered car list as a swipeable pager with one recommend-list fragment per label
 * received in the launch intent, and lets the user narrow it by price conditions and change its
 * sort order. The query state (minPrice, maxPrice, order, mConditionName and the current label
 * mLabelEntity) lives in fields; getResultBundle packs it into the Bundle that each fragment
 * receives. onCreate runs initView, initData (which restores the last saved filter from
 * FilterCarRecommendDb), setTitleBarStyle and setListener, in that order. Price callbacks from the
 * condition popup update the fields, start a count request and broadcast the outcome through
 * CarFilterObservable to the registered popup. addFilterCacheData saves the state so the next
 * opening starts from it.
 */
package com.calbedor.main.car.activitys;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.commonlib.view.AHDrawableCenterTextView;
import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commonlib.view.alert.AHCustomSnackbar;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.main.car.IF.OnCarChooseConditionListener;
import com.calbedor.main.car.IF.OnCarFilterActionListener;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.FilterCarConditionBean;
import com.calbedor.main.car.bean.FilterCarConditionEntity;
import com.calbedor.main.car.bean.FilterCarResultEntity;
import com.calbedor.main.car.bean.FilterConditionEntity;
import com.calbedor.main.car.bean.LabelMultiEntity;
import com.calbedor.main.car.fragment.CarFilterRecommendListFragment;
import com.calbedor.main.car.observer.CarFilterObservable;
import com.calbedor.main.car.servant.MultiFilterCarPriceResultServant;
import com.calbedor.main.car.storage.CarAppConfigDb;
import com.calbedor.main.car.storage.FilterCarRecommendDb;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.RequestUtil;
import com.calbedor.main.car.view.CarFilterPricePopupWindow;
import com.calbedor.mainlib.business.analysis.UMengHelper;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragmentPagerAdapter;
import com.calbedor.mainlib.common.view.dropdownselector.AHSingleDropDownSelectorWindow;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
*  类说明    筛选结果页面
*/
public class CarFilterPageActivity extends BaseFragmentActivity implements View.OnClickListener, OnCarChooseConditionListener, OnCarFilterActionListener{
    private static final String TAG = "CarFilterPageActivity";
    /**
     * Passed as the size argument of every count request built in getCarFilterResultData.
     */
    private final int PAGESIZE = 20;
    /**
     * The tab ids are the keys of mSelectedTab and the cases handled by openChooseMenu.
     */
    public static final int TAB_CONDITION = 1;
    public static final int TAB_ORDER = 2;

    /**
     * Marks price entries in mConditionNames so removePrice can find them and getConditionName can
     * strip the marker, e.g. "priceX" is shown as "X".
     */
    private static final String PRICE_PREFIX = "price";

    private AHErrorLayout vLoadingLayout;

    private ImageView vCarFilterTitleBack;
    private View vTabView;
    private View vTabConditionView;

    private AHDrawableCenterTextView vTabCondition;
    private ImageView vAllTag;
    private RelativeLayout vCarFilterTitleLayout;

    private AHDrawableCenterTextView vCarFilterTitleExten;
    private TextView vCarFilterTitle;
    private View vLline_pop;
    private RelativeLayout vTagNavLayout;
    private AHViewPagerTabBar vTagSlidingTabBar;
    private AHViewPager vViewPager;
    private View vNavSeg;


    /**
     * Rebuilt each time the condition tab opens and registered with CarFilterObservable so it
     * receives filtering and result notifications.
     */
    private CarFilterPricePopupWindow vConditionPopupWindow;
    /**
     * Latest count result; reset to null when a request fails.
     */
    private FilterCarResultEntity filterCarResultEntity;
    private MultiFilterCarPriceResultServant filterCarResultServant;

    private ArrayList<ChooseEntity> mLabels;
    private ChooseEntity mLabelEntity;
    private List<ChooseEntity> mOrderList;
    private ArrayList<CarFilterRecommendListFragment> mListFragments;
    private CarFilterRecommendListFragment mCurrentFragment;
    private BaseFragmentPagerAdapter mFragmentPagerAdapter;

    private AHSingleDropDownSelectorWindow vSingleDropDownSelectorWindow;

    private String mSelectePrice = "";
    private int pageTo;
    private String mConditionName = "";
    /**
     * Display names of the chosen conditions, joined with "/" into the tab title; it is created
     * only in initData when labels exist.
     */
    private List<String> mConditionNames;
    /**
     * Sort id as a string, "0" by default; addFilterCacheData parses it to an int when saving.
     */
    private String order = "0";
    /**
     * A bound of 0 with the other also 0 means no price limit, as checkedShowConditionRestoreBtn
     * and addMultiUMeng assume.
     */
    private int minPrice = 0;
    private int maxPrice = 0;
    /**
     * Stays true until onChoosePrice runs and is read only for analytics in addMultiUMeng.
     */
    private boolean isPriceDefault = true;

    /**
     * True under a tab key while that tab's popup counts as open, so a second tap on the same tab
     * takes the closing branch of the toggle.
     */
    private SparseBooleanArray mSelectedTab = new SparseBooleanArray(3);
    /**
     * Index of the selected label, shared by mLabels, mListFragments and the pager pages; restored
     * from cache and kept in sync by initSelectLabel.
     */
    private int mPosition = 0;
    @Override
    public void onSkinChangedFragmentActivity() {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, which uses the pager and tab bar. setTitleBarStyle
        // comes after initData because its tab title is built from mConditionNames.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_filter_recommand_page);
        initView();
        initData();
        setTitleBarStyle(TAB_ORDER);
        setListener();
    }
    private void initData() {
        // Labels arrive as a parcelable list under "labels"; a null or empty list takes the error
        // branch below.
        mLabels = getIntent().getParcelableArrayListExtra("labels");
        if (mLabels!=null && mLabels.size()>0) {
            // Runs before the fragments are built so every fragment's arguments carry the restored
            // price, order and condition name, and mPosition points at the restored label.
            initCacheData();
            mListFragments =  new ArrayList<>();
            for (int i = 0; i < mLabels.size(); i++) {
                CarFilterRecommendListFragment mCarFilterResultFragment = new CarFilterRecommendListFragment();
                ChooseEntity labelEntity = mLabels.get(i);
                // Falls back to the "no limit" text so CONDITION_NAME is never empty; after the
                // first pass the field is no longer empty, so the fallback is applied at most
                // once.
                mConditionName =TextUtils.isEmpty(mConditionName)?getString(R.string.car_filter_tab_price_no):mConditionName;
                mCarFilterResultFragment.setArguments(getResultBundle(labelEntity, minPrice, maxPrice, order, mConditionName));
                mCarFilterResultFragment.setIsExistViewPage(true);
                mListFragments.add(mCarFilterResultFragment);
            }
            mListFragments.trimToSize();
            // mPosition is 0 unless initCacheData matched a cached label.
            mLabelEntity = mLabels.get(mPosition);
            mCurrentFragment = mListFragments.get(mPosition);
            initSelectLabel();

            mConditionNames = new ArrayList<>();
            // Seeds the list with the restored or fallback name so the tab title built in
            // setTitleBarStyle shows it.
            if (!TextUtils.isEmpty(mConditionName)){
                mConditionNames.add(mConditionName);
            }
            // Titles come from ConverseTagData in mLabels order, so page i, mListFragments[i] and
            // mLabels[i] describe the same label; notifyAllFragmentData and onPageSelected rely on
            // this.
            mFragmentPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), ConverseTagData(), mListFragments);
            vViewPager.setAdapter(mFragmentPagerAdapter);
            vTagSlidingTabBar.setViewPager(vViewPager);
            vViewPager.setCurrentItem(mPosition);
        }else {
            // With no labels, the error layout is shown and the sort button is hidden; the
            // fragment and condition lists remain null.
            vLoadingLayout.setErrorType(3);
            vLoadingLayout.setVisibility(View.VISIBLE);
            vCarFilterTitleExten.setVisibility(View.GONE);
        }
    }
    /**
     * 初始化查询缓存数据，用于打开页面赋值
     */
    private void initCacheData(){
        // The saved filter is optional; with nothing stored, all defaults stay in place.
        FilterCarConditionEntity conditionEntity =  FilterCarRecommendDb.getInstance().getFilterCarData();
        if (conditionEntity!=null){
            for (int i = 0; i <mLabels.size() ; i++) {
                ChooseEntity label = mLabels.get(i);
                // Matching is a substring test on the stored label id, and the last matching label
                // wins: for sids "1" and "12" with a stored id "12", both match and mPosition ends
                // as 1.
                if (conditionEntity.getLabelId()!=null&&conditionEntity.getLabelId().contains(label.getSid())){
                    mPosition = i;
                }
            }
            // The stored order is an int and is turned back into the string form used for the
            // order field.
            order = conditionEntity.getOrder()+"";
            minPrice = conditionEntity.getMinPrice();
            maxPrice = conditionEntity.getMaxPrice();
            mConditionName = conditionEntity.getConditionName();
        }
    }

    /**
     * 初始化选择Tag
     */
    private void initSelectLabel(){
        // Leaves exactly the labels whose sid equals the current label's sid checked and moves
        // mPosition to the last such index. An empty sid on either side unchecks the label; if
        // nothing matches, mPosition keeps its previous value.
        for (int i = 0; i < mLabels.size(); i++) {
            ChooseEntity label = mLabels.get(i);
            if (TextUtils.isEmpty(mLabelEntity.getSid())||TextUtils.isEmpty(label.getSid())){
                label.setChecked(false);
                continue;
            }
            if (mLabelEntity.getSid().equals(label.getSid())){
                label.setChecked(true);
                mPosition = i;
            }else {
                label.setChecked(false);
            }
        }
    }
    private void initView(){
        vLoadingLayout = (AHErrorLayout) findViewById(R.id.loadingLayout);
        vViewPager =(AHViewPager)findViewById(R.id.filterlist_viewpage);
        //标题栏左侧返回点击关闭
        vCarFilterTitleBack =(ImageView)findViewById(R.id.car_filter_title_back);
        //条件Tab
        vTabView = findViewById(R.id.car_filter_tab_layout);
        vTabConditionView = findViewById(R.id.car_filter_tab_condition_view);
        vTabCondition = (AHDrawableCenterTextView)findViewById(R.id.car_filter_bar_title);

        vCarFilterTitleLayout = (RelativeLayout)findViewById(R.id.car_filter_title_layout);

        vCarFilterTitleExten = (AHDrawableCenterTextView)findViewById(R.id.car_filter_title_exten);
        vCarFilterTitle = (TextView)findViewById(R.id.car_filter_title);
        vLline_pop = findViewById(R.id.line_pop);

        vTagNavLayout = (RelativeLayout)findViewById(R.id.tag_nav_layout);
        vTagSlidingTabBar =  (AHViewPagerTabBar)findViewById(R.id.filter_tags_AHSlidingTabBar);
        vAllTag = (ImageView)findViewById(R.id.iv_allTag);
        vNavSeg = findViewById(R.id.seriesub_main_nav_seg);

        // Placeholder text; setTabConditionTitle replaces it during onCreate.
        vTabCondition.setText(getString(R.string.car_filter_tab_price));
        vCarFilterTitle.setText(getString(R.string.car_filter_used));
    }

    private List<String> ConverseTagData() {
        List<String> labels = new ArrayList<>();
        for (ChooseEntity label : mLabels) {
            labels.add(label.getName());
        }
        return labels;
    }
    /**
     * Builds the argument set used for every fragment load and refresh. The label set holds a
     * single sid, so "label" is just that sid with no comma; fromType is always 1.
     */
    private Bundle getResultBundle(ChooseEntity chooseEntity,int minPrice ,int maxPrice,String order,String mConditionName){
        Bundle bundle = new Bundle();
        Set<String> selectIds = new HashSet<>();
        bundle.putInt("MAX_PRICE", maxPrice);
        bundle.putInt("MIN_PRICE", minPrice);
        bundle.putString("ORDER", order);
        bundle.putString("CONDITION_NAME", mConditionName);
        bundle.putInt("fromType",1);
        selectIds.add(chooseEntity.getSid());
        bundle.putString("label", buildSelectIds(selectIds));
        bundle.putString("labelName", chooseEntity.getName());
        return bundle;
    }
    private void setListener(){
        vTabConditionView.setOnClickListener(this);
        vCarFilterTitleBack.setOnClickListener(this);
        vCarFilterTitleExten.setOnClickListener(this);
        vAllTag.setOnClickListener(this);
        vCarFilterTitleBack.setOnClickListener(this);
        // Page changes are received from the tab bar, not from the pager.
        vTagSlidingTabBar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Closes any open popup and clears both tab flags before switching. The newly
                // visible fragment then gets the current filter, and the cache records this label
                // so the next opening lands on it.
                hidePopupWindow();
                mCurrentFragment = mListFragments.get(position);
                vViewPager.setCurrentItem(position);
                mLabelEntity = mLabels.get(position);

                initSelectLabel();
                reFreshDataUI(mLabelEntity);
                addFilterCacheData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Refreshes only the visible fragment; the other pages keep their arguments until
     * notifyAllFragmentData runs.
     */
    private void reFreshDataUI(ChooseEntity entity){
        Bundle bundle = getResultBundle(entity, minPrice, maxPrice, order, mConditionName);
        mCurrentFragment.onDataChanged(bundle);
    }

    /**
     * Every branch first rebuilds the condition tab title. Each drawable has its bounds set from
     * its minimum size because setCompoundDrawables uses the bounds as given. The code in this
     * class calls this only with TAB_ORDER.
     */
    private void setTitleBarStyle(int type) {
        setTabConditionTitle();
        switch (type) {
            case TAB_ORDER:
                vCarFilterTitleLayout.setBackgroundColor(getResources().getColor(R.color.color09));
                vCarFilterTitle.setTextColor(getResources().getColor(R.color.textcolor001));
                vCarFilterTitleBack.setImageResource(R.drawable.bar_btn_icon_returntext_selector);
                vCarFilterTitleExten.setText(null);
                Drawable nav_up6 = getResources().getDrawable(R.drawable.btn_sort_selector);
                nav_up6.setBounds(0, 0, nav_up6.getMinimumWidth(), nav_up6.getMinimumHeight());
                vCarFilterTitleExten.setCompoundDrawables(nav_up6, null, null, null);
                break;
            case 0:
                vCarFilterTitle.setTextColor(getResources().getColor(R.color.textcolor001));
                vCarFilterTitleBack.setImageResource(R.drawable.bar_btn_icon_returntext_selector);
                vCarFilterTitleExten.setText(null);
                Drawable nav_up2 = getResources().getDrawable(R.drawable.btn_sort_selector);
                nav_up2.setBounds(0, 0, nav_up2.getMinimumWidth(), nav_up2.getMinimumHeight());
                vCarFilterTitleExten.setCompoundDrawables(nav_up2, null, null, null);
                break;
            // Value 1 matches TAB_CONDITION; this style shows the close icon with the restore text
            // in place of the sort icon.
            case 1:
                vCarFilterTitle.setTextColor(getResources().getColor(R.color.textcolor001));
                vCarFilterTitleBack.setImageResource(R.drawable.btn_nav_close_selector);
                vCarFilterTitleExten.setText(getString(R.string.restore));
                Drawable nav_up4 = getResources().getDrawable(R.color.img_overview);
                nav_up4.setBounds(0, 0, nav_up4.getMinimumWidth(), nav_up4.getMinimumHeight());
                vCarFilterTitleExten.setCompoundDrawables(nav_up4, null, null, null);
                break;
            default:
                break;

        }
    }
    /**
     * This overwrites mConditionName, the name that is cached and passed to fragments, so the tab
     * text and the query always carry the same name.
     */
    private void setTabConditionTitle() {
        mConditionName = getConditionName(mConditionNames);
        if (TextUtils.isEmpty(mConditionName)) {
            mConditionName = getString(R.string.car_filter_tab_price_no);
        }
        vTabCondition.setText(mConditionName);
    }
    /**
     * Strips the price marker and joins with "/": ["priceA", "B"] gives "A/B". A null or empty
     * collection gives "". Elements must be non-null because each one is tested with startsWith.
     */
    private String getConditionName(Collection<String> selectNames) {
        String title = "";
        if (selectNames != null && !selectNames.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (String name : selectNames) {
                // The trailing separator is deleted after the loop, which is only reached when at
                // least one name was appended.
                if (name.startsWith(PRICE_PREFIX))
                    name = name.substring(PRICE_PREFIX.length());
                builder.append(name).append("/");
            }
            builder.deleteCharAt(builder.length() - 1);
            title = builder.toString();
        }
        return title;
    }

    public void initSortPopData() {
        // Prefers the stored config list under "order" and falls back to the list passed in the
        // intent. It must run after openSortChooseWindow has created the selector window.
        mOrderList = CarAppConfigDb.getInstance().getConfig("order", 2);
        if (mOrderList == null || mOrderList.size() == 0) {
            mOrderList = getIntent().getParcelableArrayListExtra("order");
        }
        initSelectedData();
        vSingleDropDownSelectorWindow.setDataList(mOrderList);

        vSingleDropDownSelectorWindow.show(0, 0, 0);

    }

    /**
     * Checks the entry whose sid equals the current order, so the list shows the active sort;
     * every entry must have a non-null sid.
     */
    public synchronized void initSelectedData() {
        if (mOrderList != null)
            for (ChooseEntity chooseEntity : mOrderList) {
                chooseEntity.setChecked(chooseEntity.getSid().equals(order));
            }
    }

    /**
     * Comma-joins the ids, e.g. {"5","7"} gives "5,7" or "7,5" because HashSet order is
     * unspecified. An empty set gives "".
     */
    private String buildSelectIds(Set<String> selectId) {
        String ids = "";
        if (!selectId.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (String item : selectId) {
                builder.append(item).append(",");
            }
            builder.deleteCharAt(builder.length() - 1);
            ids = builder.toString();
        }
        return ids;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.car_filter_title_back: // 关闭
                // Back from the title bar first closes an open condition popup and only finishes
                // the activity when none is showing.
                if ((vConditionPopupWindow != null && vConditionPopupWindow.isShowing())) {
                    hidePopupWindow();
                } else {
                    finish();
                }
                break;
            case R.id.car_filter_title_exten:
                openChooseMenu(TAB_ORDER);
                break;
            case R.id.iv_allTag: //全部分类
                hidePopupWindow();
                loauchToSelectEntity();
                break;
            // The popup opens only when labels were received, since mListFragments is null
            // otherwise.
            case R.id.car_filter_tab_condition_view:
                if (vConditionPopupWindow != null && vConditionPopupWindow.isShowing()) {
                    // already open, nothing to do
                } else if (mListFragments != null) {
                    openChooseMenu(TAB_CONDITION);
                }
                break;
            default:
                break;
        }
    }

    private void setOrderPopListener() {
        vSingleDropDownSelectorWindow.setOnItemClickListener(new AHSingleDropDownSelectorWindow.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int realPosition,
                                    int position, long id) {
                // The list is indexed by position, not realPosition, so the two must refer to the
                // same entry of mOrderList.
                ChooseEntity chooseEntity = mOrderList.get(position);
                order = chooseEntity.getSid();
                resetSelectedTab();
                Bundle bundle = getResultBundle(mLabelEntity, minPrice, maxPrice, order, mConditionName);
                // The visible fragment reloads and resumes page-view tracking.
                // notifyAllFragmentData then re-initialises every page, the visible one included,
                // so off-screen pages also pick up the new order.
                mCurrentFragment.onDataChanged(bundle);
                mCurrentFragment.beginPV();
                notifyAllFragmentData();
                mCurrentFragment.scollToTop();  //排序条件变化后列表滚动到顶部
                // Dismissing also triggers the dismiss listener set in openSortChooseWindow, which
                // hides the separator line and clears the order flag.
                vSingleDropDownSelectorWindow.dismiss();
                addFilterCacheData();
                // Each of the three known order ids logs its own analytics event; any other id
                // logs nothing.
                if ("0".equals(order)) {
                    UMengHelper.addUMengCount("v530_car_filter_sort", "找车-排序筛选-关注高");
                } else if ("2".equals(order)) {
                    UMengHelper.addUMengCount("v530_car_filter_sort", "找车-排序筛选-价格高");
                } else if ("1".equals(order)) {
                    UMengHelper.addUMengCount("v530_car_filter_sort", "找车-排序筛选-价格低");
                }
            }
        });
    }
    /**
     * Any type other than the two tab ids is ignored.
     */
    private synchronized void openChooseMenu(int type) {
        switch (type) {
            case TAB_CONDITION:
                openConditionChooseWindow();
                break;
            case TAB_ORDER:
                openSortChooseWindow();
                break;
        }
    }
    private void openConditionChooseWindow() {
        // Removes the tab arrow while the popup is open; onCarFilterDismiss puts it back.
        vTabCondition.setCompoundDrawables(null, null, null, null);
        // Second tap: only the flag and the selected state are cleared here.
        if (mSelectedTab.get(TAB_CONDITION)) {
            mSelectedTab.put(TAB_CONDITION, false);
            vTabCondition.setSelected(false);
        } else {
            if (vSingleDropDownSelectorWindow != null && vSingleDropDownSelectorWindow.isShowing()) {
               vSingleDropDownSelectorWindow.dismiss();
            }
            if (vConditionPopupWindow != null){
                vConditionPopupWindow.clearConditions();
            }
            // The popup gets copies of the names and labels, so its edits reach the activity only
            // through the listener callbacks.
            vConditionPopupWindow = new CarFilterPricePopupWindow(this, minPrice, maxPrice, new ArrayList<>(mConditionNames),new ArrayList<>(mLabels));
            CarFilterObservable.getInstance().registerObserver(vConditionPopupWindow);
            setSelectedTab(TAB_CONDITION);
            vConditionPopupWindow.setOnCarFilterListener(this, this);
            vConditionPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            vConditionPopupWindow.showAsDropDown(vTabView, 0, 1);
            // Counts results for the restored filter as soon as the popup opens. With is_pop
            // false, observers are told filtering has started and a failure shows a toast.
            getCarFilterResultData(PAGESIZE, false);
            UMengHelper.addUMengCount("v400_car", "找车-品牌筛选 ");
            mSelectedTab.put(TAB_CONDITION, true);
            mSelectedTab.put(TAB_ORDER, false);
            // Page-view tracking pauses while the popup covers the list; onCarFilterFinished and
            // the sort selection resume it.
            mCurrentFragment.endPv();
        }
    }

    private void openSortChooseWindow() {
        // Second tap only clears the flag; the window itself closes through its own dismissal.
        if (mSelectedTab.get(TAB_ORDER)) {
            mSelectedTab.put(TAB_ORDER, false);
        } else {
            if (vConditionPopupWindow != null && vConditionPopupWindow.isShowing()) {
               vConditionPopupWindow.dismiss();
            }
            vLline_pop.setVisibility(View.VISIBLE);
            // A new window is created on each opening, anchored on the separator line, which stays
            // visible until dismissal.
            vSingleDropDownSelectorWindow = new AHSingleDropDownSelectorWindow(this, vLline_pop);
            vSingleDropDownSelectorWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    vLline_pop.setVisibility(View.GONE);
                    mSelectedTab.put(TAB_ORDER, false);
                }
            });
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The window is given the full screen height in pixels as its host height.
            vSingleDropDownSelectorWindow.setHostFrameHeight(dm.heightPixels);
            // Data has to be loaded and shown before the item listener is attached.
            initSortPopData();
            setOrderPopListener();
            UMengHelper.addUMengCount("v400_car", "找车-排序筛选");
            mSelectedTab.put(TAB_ORDER, true);
            mSelectedTab.put(TAB_CONDITION, false);
            mCurrentFragment.endPv();
        }
    }
    private boolean checkedShowConditionRestoreBtn() {
        // Any non-zero bound counts as a price filter: min 0 and max 10 gives true, 0 and 0 gives
        // false.
        return minPrice != 0 || maxPrice != 0;
    }
    private void setSelectedTab(int wich) {
        vTabCondition.setSelected(TAB_CONDITION == wich);
    }
    private void hidePopupWindow() {
        // Dismisses whichever popup is showing and always clears both tab flags, even when neither
        // was open.
        if (vConditionPopupWindow != null && vConditionPopupWindow.isShowing()) {
            vConditionPopupWindow.dismiss();
        }
        if (vSingleDropDownSelectorWindow != null && vSingleDropDownSelectorWindow.isShowing()) {
            vSingleDropDownSelectorWindow.dismiss();
        }
        resetSelectedTab();
    }
    public void resetSelectedTab() {
        mSelectedTab.put(TAB_ORDER, false);
        mSelectedTab.put(TAB_CONDITION, false);
    }

    private void loauchToSelectEntity() {
        Intent intent = new Intent();
        // The full label list goes to the selector; the chosen entry comes back under request code
        // 1001 in onActivityResult.
        intent.putExtra("choose_list", mLabels);
        intent.putExtra("title", "全部分类");
        intent.putExtra("isShowChecked", true);
        intent.setClass(this,SelectEntityActivity.class);
        startActivityForResult(intent,1001);
    }

    @Override
    public void onChooseCondition(View v, int type, FilterConditionEntity chooseEntity, List<FilterConditionEntity> cachedConfigs) {
        // A single chosen condition replaces all earlier names. The visible fragment reloads with
        // that entity as its label, while mLabelEntity is left unchanged.
        mConditionNames.clear();
        mConditionNames.add(chooseEntity.getName());
        setTabConditionTitle();
        Bundle bundle = getResultBundle(chooseEntity, minPrice, maxPrice, order, mConditionName);
        mCurrentFragment.onDataChanged(bundle);
    }

    @Override
    public void onChooseConditionFinish(FilterCarConditionBean filterCarConditionBean, List<FilterConditionEntity> allconfigs, boolean clickable) {

    }

    @Override
    public void onChooseConditionFinish(int minPrice, int maxPrice, List<String> conditionNames, boolean clickable) {
        // Takes the popup's final bounds and names, updates the title and re-initialises every
        // page. When clickable is true, a new count request also refreshes the popup.
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        mConditionNames = new ArrayList<>(conditionNames);
        setTabConditionTitle();
        notifyAllFragmentData();
        if (clickable){
            getCarFilterResultData(PAGESIZE, false);
        }
    }

    @Override
    public void onChoosePrice(int minPrice, int maxPrice, String priceTitel) {
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        // After the old price entries are removed, a non-empty title replaces the whole list with
        // one prefixed entry: title "X" gives ["priceX"] and a tab text of "X". An empty title
        // keeps the remaining non-price names.
        isPriceDefault = false;
        removePrice();
        mSelectePrice = "";
        if (!TextUtils.isEmpty(priceTitel)) {
            mConditionNames.clear();
            mSelectePrice = PRICE_PREFIX + priceTitel;
            mConditionNames.add(mSelectePrice);
        }
        setTabConditionTitle();
        getCarFilterResultData(PAGESIZE,false);
        addFilterCacheData();
    }
    @Override
    public void onChoosePrice(LabelMultiEntity labe, String mCarCondition) {

    }
    private void getCarFilterResultData(int num,final boolean is_pop){
        Set<String> selectIds = new HashSet<>();
        selectIds.add(mLabelEntity.getSid());
        // Cancels any pending request so only the latest result reaches the observers.
        if (filterCarResultServant != null) {
            filterCarResultServant.cancel();
        }

        // Always asks for page 1 for the current label with the current bounds and order.
        filterCarResultServant = new MultiFilterCarPriceResultServant(1,num,minPrice,maxPrice, buildSelectIds(selectIds), order);
        filterCarResultServant.getMultiFilterCarResult(new ResponseListener<FilterCarResultEntity>() {

            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                // Only non-popup requests announce that filtering has started.
                if (!is_pop) {
                    CarFilterObservable.getInstance().notifyCarFilteringObservers();
                }
            }
            @Override
            public void onReceiveData(FilterCarResultEntity filterCarResultEntity, EDataFrom eDataFrom, Object o) {
                // Results that arrive after finish() are dropped so no views or observers of a
                // closing screen are touched.
                if (CarFilterPageActivity.this.isFinishing()){
                    return;
                }
                CarFilterPageActivity.this.filterCarResultEntity = filterCarResultEntity;
                if (is_pop) {
                    // A popup-triggered success also reloads the visible fragment. It passes
                    // TAB_ORDER so onCarFilterFinished skips the price analytics.
                    onCarFilterFinished(TAB_ORDER);
                }
                // Observers receive whether the restore button should show along with the new
                // result.
                CarFilterObservable.getInstance().notifyDataChangedObservers(checkedShowConditionRestoreBtn(), filterCarResultEntity);
            }
            @Override
            public void onFailure(AHError error, Object tag) {
                if (CarFilterPageActivity.this.isFinishing()){
                    return;
                }
                if (!is_pop) {
                    AHCustomToast.makeText(CarFilterPageActivity.this, getString(R.string.network_error_info), Toast.LENGTH_SHORT).show();
                }
                // In popup mode the snackbar appears only when the visible fragment already lists
                // items.
                if (is_pop && mCurrentFragment!=null &&
                        mCurrentFragment.getResultEntity()!=null && mCurrentFragment.getResultEntity().getList()!=null && mCurrentFragment.getResultEntity().getList().size() > 0) {
                    AHCustomSnackbar.createTextTip(CarFilterPageActivity.this , getString(R.string.network_error_info),vTabConditionView, 2000);
                }
                filterCarResultEntity = null;
                // On failure, observers are sent a null result together with the restore flag.
                CarFilterObservable.getInstance().notifyDataChangedObservers(checkedShowConditionRestoreBtn(), null);
            }
        });
    }

    @Override
    public void onChooseSort(FilterConditionEntity chooseEntity) {

    }

    @Override
    public Collection<String> getSelectedConditions(int dataType) {
        // Only data type 21 returns the condition names, and as a copy; any other type gets an
        // empty list, so the result is never null.
        Collection<String> conditions = null;
        switch (dataType) {
            case 21:
                conditions = new ArrayList<>(mConditionNames);
                break;
        }
        if (conditions == null)
            conditions = new ArrayList<>();
        return conditions;
    }

    @Override
    public void onCarFilterFinished(int type) {
        // Clears both tab flags, reloads the visible fragment with the current filter and resumes
        // page-view tracking.
        resetSelectedTab();
        Bundle bundle = getResultBundle(mLabelEntity, minPrice, maxPrice, order, mConditionName);
        mCurrentFragment.onDataChanged(bundle);
        mCurrentFragment.beginPV();
        if (type != TAB_ORDER) {
            addMultiUMeng();
        }
    }

    @Override
    public void onCarFilterCanceled() {
        resetSelectedTab();
    }

    @Override
    public void onCarFilterClear() {
        // The tab title is not updated here; it changes at the next setTabConditionTitle call.
        if (mConditionNames != null) {
            mConditionNames.clear();
        }
    }

    @Override
    public void onCarFilterDismiss(int type,boolean fromSkip) {
        switch (type) {
            case TAB_CONDITION:
                // Unregistering stops the closed popup from receiving result notifications;
                // openConditionChooseWindow registers a new one on the next opening.
                if (vConditionPopupWindow != null)
                    CarFilterObservable.getInstance().unregisterObserver(vConditionPopupWindow);
                vTabCondition.setSelected(false);
                // Restores the down arrow that openConditionChooseWindow removed.
                vTabCondition.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                        null, getResources().getDrawable(R.drawable.arrow_down), null);
                break;
        }
        endPv();
    }
    @Override
    public void onBackPressed(){
        // Each back press closes one popup, the condition popup first; the activity finishes only
        // when neither is showing.
        resetSelectedTab();
        if (vConditionPopupWindow != null && vConditionPopupWindow.isShowing()){
            vConditionPopupWindow.dismiss();
        }else if (vSingleDropDownSelectorWindow!=null&&vSingleDropDownSelectorWindow.isShowing()){
            vSingleDropDownSelectorWindow.dismiss();
        }else {
            finish();
        }
    }

    private void removePrice() {
        // First removes a single entry containing either range suffix. The loop then removes every
        // prefixed entry, stepping the index and count back after each removal so the shifted next
        // element is checked: ["priceA","B","priceC"] ends as ["B"].
        for (int i = 0; i < mConditionNames.size(); i++) {
            String item = mConditionNames.get(i);
            if (!TextUtils.isEmpty(item) && (item.contains("万以上") || item.contains("万以下"))) {
                mConditionNames.remove(i);
                break;
            }
        }
        try {
            int count = mConditionNames.size();
            for (int i = 0; i < count; i++) {
                String item = mConditionNames.get(i);
                if (item.startsWith(PRICE_PREFIX)) {
                    mConditionNames.remove(item);
                    i -= 1;
                    count -= 1;
                }
            }
        } catch (Exception e) {
        }
    }
    private void addMultiUMeng() {
        // Both events can fire for the same finish, since the two checks are independent.
        if (minPrice == 0 && maxPrice == 0) {
            UMengHelper.addUMengCount("v400_car_filter_price", "找车-条件筛选-价格-不限");
        }
        if (isPriceDefault){
            UMengHelper.addUMengCount("v400_car_filter_price", "找车-条件筛选-价格刻度-保持默认");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; any returned data under request code 1001 switches the
        // page and the current label.
        if (data!=null){
            switch (requestCode){
                case 1001:
                    vViewPager.setCurrentItem(data.getIntExtra("position",0));
                    // The returned entity, not the page index, becomes the current label, and
                    // initSelectLabel then moves mPosition to it.
                    mLabelEntity = (ChooseEntity)data.getSerializableExtra("choose_entity");
                    reFreshDataUI(mLabelEntity);
                    initSelectLabel();
                    break;
            }
        }
    }
    /**
     * Clears and nulls the lists, releases the request and dismisses both popup windows before the
     * superclass teardown.
     */
    @Override
    protected void onDestroy() {
        if (mListFragments!=null){
            mListFragments.clear();
            mListFragments=null;
        }
        if (mConditionNames!=null){
            mConditionNames.clear();
            mConditionNames=null;
        }
        if (mLabels!=null){
            mLabels.clear();
            mLabels = null;
        }
        if (mOrderList!=null){
            mOrderList.clear();
            mOrderList = null;
        }
        if (mSelectedTab!=null){
            mSelectedTab.clear();
            mSelectedTab = null;
        }
        // Releases the pending count request so its callbacks no longer run for this activity.
        RequestUtil.releaseRequest(filterCarResultServant);
        if (vConditionPopupWindow!=null){
            // Unregistered before dismissal so the shared observable keeps no reference to this
            // popup.
            CarFilterObservable.getInstance().unregisterObserver(vConditionPopupWindow);
            vConditionPopupWindow.dismiss();
            vConditionPopupWindow = null;
        }
        if (vSingleDropDownSelectorWindow!=null){
            vSingleDropDownSelectorWindow.dismiss();
            vSingleDropDownSelectorWindow = null;
        }
        // The superclass teardown runs last, after all local references are released.
        super.onDestroy();
    }

    /**
     * 添加查询缓存
     */
    private void addFilterCacheData(){
        try{
            // Arguments are positional; the empty strings fill slots this screen does not use. A
            // non-numeric order or a null current label throws, and the exception is only logged,
            // so a failed save never interrupts the UI.
            FilterCarRecommendDb.getInstance().addFilterCarData(minPrice,maxPrice,"","","","","","","","","","","","",Integer.parseInt(order),mConditionName,mLabelEntity.getSid(),"","");
        }catch (Exception e){
            LogUtil.e(TAG, "addFilterCacheData:" + e.toString());
        }
    }

    /**
     * 通知所有 Fragment 数据改变
     */
    private void notifyAllFragmentData(){
        // Relies on mLabels and mListFragments having the same order and length. It uses
        // initializeData, not onDataChanged, so every page is reset to the current filter.
        for (int i = 0; i < mListFragments.size(); i++) {
            ChooseEntity labelEntity = mLabels.get(i);
            CarFilterRecommendListFragment carFilterResultFragment = mListFragments.get(i);
            carFilterResultFragment.initializeData(getResultBundle(labelEntity, minPrice, maxPrice, order, mConditionName));
        }
    }
}
