/*
 * Shows a car-series list filtered by a tag label, a price range and a sort order, and displays
 * the results in a child CarFilterResultFragment. The starting label and the label list come from
 * the host activity's intent. A tab-bar tap or a pick returned from SelectEntityActivity switches
 * the label through reFreshDataUI. The condition and sort tabs open a CarFilterPricePopupWindow or
 * an AHSingleDropDownSelectorWindow, and their callbacks update shared selection state (mSelectId,
 * mConditionNames, minPrice, maxPrice, order). Each change runs getCarFilterResultData, which
 * cancels the pending request, starts a new one and broadcasts the result through
 * CarFilterObservable; a successful sort request also rebuilds the child fragment's arguments.
 */
package com.calbedor.main.car.fragment;

import android.animation.AnimatorInflater;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.commonlib.view.AHDrawableCenterTextView;
import com.calbedor.commonlib.view.alert.AHCustomSnackbar;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.tabbar.AHBaseSlidingTabBar;
import com.calbedor.commonlib.view.tabbar.AHSlidingTabBar;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.car.IF.OnCarChooseConditionListener;
import com.calbedor.main.car.IF.OnCarFilterActionListener;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.SaleSubActivity;
import com.calbedor.main.car.activitys.SelectEntityActivity;
import com.calbedor.main.car.bean.FilterCarResultEntity;
import com.calbedor.main.car.observer.CarFilterObservable;
import com.calbedor.main.car.servant.MultiFilterCarPriceResultServant;
import com.calbedor.main.car.view.CarFilterPricePopupWindow;
import com.calbedor.mainlib.business.analysis.UMengHelper;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.db.AppConfigDb;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.common.view.dropdownselector.AHSingleDropDownSelectorWindow;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.mainlib.core.OnBackPressedListener;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Serves as the view click handler, as the back-press listener when hosted by a
 * BaseFragmentActivity, and as both listeners handed to the price popup in
 * openConditionChooseWindow.
 */
public class CarTagSeriesListFragment extends BaseFragment implements View.OnClickListener,
        OnBackPressedListener, OnCarChooseConditionListener, OnCarFilterActionListener {

    /**
     * These two values are used as keys in mSelectedTab, as the index given to openChooseMenu, and
     * as the type passed to onCarFilterFinished and onCarFilterDismiss.
     */
    public static final int TAB_CONDITION = 1;
    public static final int TAB_ORDER = 2;
    /**
     * Marks price entries inside mConditionNames so they can be told apart from label and
     * condition names; getConditionName strips it for display and reFreshDataUI keeps such entries
     * when the label changes. For example, a price text "10-15" is stored as "price10-15".
     */
    private static final String PRICE_PREFIX = "price";

    /**
     * Page size sent with every request; getCarFilterResultData always asks for page 1.
     */
    private final int PAGESIZE = 20;

    private AHDrawableCenterTextView vCarFilterTitleExten;
    private TextView vCarFilterTitle;
    private AHSlidingTabBar vTagSlidingTabBar;
    private ImageView vAllTag;
    private ImageView vCarFilterTitleBack;
    private RelativeLayout vCarFilterTitleLayout, vTagNavLayout;
    private Drawable mTabConditionArrow;
    /**
     * Ids of the current label plus any checked conditions, joined with commas by buildSelectIds
     * for both the request and the child fragment's "label" argument; being a set, adding an id
     * that is already present changes nothing.
     */
    private Set<String> mSelectId;
    private Drawable mTabSortArrow;
    private AHDrawableCenterTextView mTabCondition;
    private TextView mTabSort;
    private View mTabDiver2;
    private View mTabMainDiver;
    private View mTabView, tabConditionView, tabSortView;
    /**
     * Last price entry added by onChoosePrice, with the prefix, or "" when the chosen price text
     * was empty.
     */
    private String mSelectePrice = "";
    private int userId;
    private View mline_pop;
    /**
     * Condition-tab text last built by setTabConditionTitle; getResultBundle passes it on as
     * CONDITION_NAME.
     */
    private String mConditionName = "";
    private CarFilterResultFragment mResultFragment;

    private CarFilterPricePopupWindow conditionPopupWindow = null;
    private AHSingleDropDownSelectorWindow singleDropDownSelectorWindow;

    /**
     * Both stay 0 until a price callback sets them; checkedShowConditionRestoreBtn and
     * addMultiUMeng treat 0 and 0 as no price limit.
     */
    private int minPrice = 0, maxPrice = 0;
    /**
     * Window position of mTabView, measured on the first ACTION_DOWN seen by onTouchEvent and
     * reused for later touches.
     */
    private int[] location;
    /**
     * The request in flight, kept so that the next call to getCarFilterResultData can cancel it
     * first.
     */
    private MultiFilterCarPriceResultServant filterCarResultServant;
    private List<ChooseEntity> mOrderList;
    /**
     * Currently chosen label, first from the intent extras and later from reFreshDataUI.
     */
    private String mPreLabelId = "", mPreLabelName = "";
    private ArrayList<ChooseEntity> mLabels;
    /**
     * The child result fragment found or created by initFragment.
     */
    private Fragment mCurrentFragment;
    // 默认排序
    private String order = "0";
    /**
     * Display entries for the condition tab: the label name first, then checked condition names
     * and at most one price entry carrying PRICE_PREFIX.
     */
    private List<String> mConditionNames;
    /**
     * Which popup is recorded as open, keyed by TAB_CONDITION and TAB_ORDER; opening one popup
     * clears the other's flag, and the open methods read the flag to decide whether to toggle
     * closed.
     */
    private SparseBooleanArray mSelectedTab = new SparseBooleanArray(3);
    /**
     * Last successful response, set back to null after a failed request; getResultBundle hands it
     * to the child fragment.
     */
    private FilterCarResultEntity filterCarResultEntity;

    /**
     * 价格是否保持默认（未交互过）
     */
    private boolean Is_PRICE_DEFAULT = true;

    /**
     * Reads "label", "labelName" and "labels" from the host activity's intent and seeds both
     * selection collections with the starting label, so the first request already filters by it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = UmsAnalytics.getUserId();
        openThread = false;
        mPreLabelId = getActivity().getIntent().getStringExtra("label");
        mPreLabelName = getActivity().getIntent().getStringExtra("labelName");
        // mLabels is iterated or copied without a null check by ConverseTagData, the tab-bar click
        // handler and openConditionChooseWindow.
        mLabels = getActivity().getIntent().getParcelableArrayListExtra("labels");
        mSelectId = new HashSet<String>();
        mSelectId.add(mPreLabelId);
        mConditionNames = new ArrayList<>();
        mConditionNames.add(mPreLabelName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_car_filter, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).setOnBackPressedListener(this);
        }
    }

    /**
     * Order matters: initView binds the views that the tab bar and listeners use, and
     * onSkinChangedFragment runs inside it. The child result fragment is added here before any
     * request has run, so its bundle carries a null entity.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initTagsTabBar();
        initListener();
        mTabCondition.setText(getString(R.string.car_filter_tab_price));
        // order is "0" on first creation, so the focus text is shown; "1" maps to the
        // low-price-first text and "2" to the high-price-first text.
        if ("0".equals(order)) {
            mTabSort.setText(getString(R.string.car_filter_tab_focus));
        } else if ("1".equals(order)) {
            mTabSort.setText(getString(R.string.car_filter_tab_price_min));
        } else if ("2".equals(order)) {
            mTabSort.setText(getString(R.string.car_filter_tab_price_max));
        }
        setTitleBarStyle(2);
        initFragment(CarFilterResultFragment.class.getName(), 1, getResultBundle());
        showOrderTab(true);
    }

    /**
     * When hosted by SaleSubActivity, hides that activity's navigation segment and main navigation
     * bar before binding this layout's views.
     */
    private void initView(View v) {
        if (getActivity() instanceof SaleSubActivity) {
            SaleSubActivity tabs = ((SaleSubActivity) getActivity());
            final View mTabHost = tabs.getSalesub_main_nav();
            tabs.getNav_seg().setVisibility(View.GONE);
            mTabHost.setVisibility(View.GONE);
        }

        mTabView = v.findViewById(R.id.car_filter_tab_layout);
        tabConditionView = v.findViewById(R.id.car_filter_tab_condition_view);
        tabSortView = v.findViewById(R.id.car_filter_tab_sort_view);
        mTabCondition = (AHDrawableCenterTextView) v.findViewById(R.id.car_filter_bar_title);
        mTabSort = (TextView) v.findViewById(R.id.car_filter_tab_sort);
        mTabMainDiver = v.findViewById(R.id.car_filter_tab_diver);
        mTabDiver2 = v.findViewById(R.id.car_filter_tab_diver_2);
        vCarFilterTitleLayout = (RelativeLayout) v.findViewById(R.id.car_filter_title_layout);
        vCarFilterTitleExten = (AHDrawableCenterTextView) v.findViewById(R.id.car_filter_title_exten);
        vCarFilterTitleBack = (ImageView) v.findViewById(R.id.car_filter_title_back);
        vCarFilterTitle = (TextView) v.findViewById(R.id.car_filter_title);
        mline_pop = v.findViewById(R.id.line_pop);


        vTagNavLayout = (RelativeLayout) v.findViewById(R.id.tag_nav_layout);
        vTagNavLayout.setVisibility(View.VISIBLE);
        vTagSlidingTabBar = (AHSlidingTabBar) v.findViewById(R.id.filter_tags_AHSlidingTabBar);
        vAllTag = (ImageView) v.findViewById(R.id.iv_allTag);

        // Needs mTabView, both dividers and mTabSort bound above, since it colours them.
        onSkinChangedFragment();
    }

    /**
     * Always sets the title and condition-tab texts, then styles the bar by mode. Mode 0 animates
     * the background with the black_to_white animator and restores the sort icon, and is used when
     * the condition window closes. Mode 1 shows the restore text with a close icon while the
     * condition window is open. Mode 2 is the static initial style from onViewCreated. Other
     * values only update the texts.
     */
    private void setTitleBarStyle(int style) {
        vCarFilterTitle.setText("个性选车");
        setTabConditionTitle();
        switch (style) {
            case 0:
                ObjectAnimator mAnimator = (ObjectAnimator) AnimatorInflater
                        .loadAnimator(getActivity(), R.anim.black_to_white);
                ArgbEvaluator argbEvaluator = new ArgbEvaluator();
                mAnimator.setEvaluator(argbEvaluator);

                mAnimator.setTarget(vCarFilterTitleLayout);
                mAnimator.start();

                vCarFilterTitle.setTextColor(getResources().getColor(R.color.textcolor001));
                vCarFilterTitleBack.setImageResource(R.drawable.bar_btn_icon_returntext_selector);


                vCarFilterTitleExten.setText(null);
                Drawable sort = getResources().getDrawable(R.drawable.btn_sort_selector);
                sort.setBounds(0, 0, sort.getMinimumWidth(), sort.getMinimumHeight());
                vCarFilterTitleExten.setCompoundDrawables(sort, null, null, null);

                break;
            case 1:
                vCarFilterTitle.setTextColor(getResources().getColor(R.color.color09));
                vCarFilterTitleBack.setImageResource(R.drawable.btn_nav_close_selector);

                vCarFilterTitleExten.setText(getString(R.string.restore));
                Drawable img_overview = getResources().getDrawable(R.color.img_overview);
                img_overview.setBounds(0, 0, img_overview.getMinimumWidth(), img_overview.getMinimumHeight());
                vCarFilterTitleExten.setCompoundDrawables(img_overview, null, null, null);
                break;
            case 2:
                vCarFilterTitleLayout.setBackgroundColor(getResources().getColor(R.color.color09));
                vCarFilterTitle.setTextColor(getResources().getColor(R.color.textcolor001));
                vCarFilterTitleBack.setImageResource(R.drawable.bar_btn_icon_returntext_selector);

                vCarFilterTitleExten.setText(null);
                Drawable sort_img = getResources().getDrawable(R.drawable.btn_sort_selector);
                sort_img.setBounds(0, 0, sort_img.getMinimumWidth(), sort_img.getMinimumHeight());
                vCarFilterTitleExten.setCompoundDrawables(sort_img, null, null, null);
                break;
            default:
                break;
        }
    }

    private void initListener() {
        tabConditionView.setOnClickListener(this);
        tabSortView.setOnClickListener(this);
        vCarFilterTitleBack.setOnClickListener(this);
        vCarFilterTitleExten.setOnClickListener(this);
        vAllTag.setOnClickListener(this);
        // The clicked position indexes mLabels directly; this matches because ConverseTagData
        // builds the tabs from mLabels in the same order.
        vTagSlidingTabBar.setOnItemClickListener(new AHBaseSlidingTabBar.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, ViewGroup parentView) {
                ChooseEntity entity = mLabels.get(position);
                reFreshDataUI(entity);
            }
        });
    }

    /**
     * Replaces all selected ids with the new label's sid and rebuilds the names as the new label
     * name followed by the existing price entries, dropping other checked conditions. For example,
     * ["SUV", "Auto", "price10-15"] with new label "Sedan" becomes ["Sedan", "price10-15"]. It
     * then fetches with isOrder true, so a success rebuilds the child fragment.
     */
    private void reFreshDataUI(ChooseEntity entity) {
        mPreLabelId = entity.getSid();
        mPreLabelName = entity.getName();
        mSelectId.clear();
        mSelectId.add(mPreLabelId);
        List<String> prices = new ArrayList<>();
        for (String name : mConditionNames) {
            if (name.startsWith(PRICE_PREFIX)) {
                prices.add(name);
            }
        }
        mConditionNames.clear();
        mConditionNames.add(mPreLabelName);
        mConditionNames.addAll(prices);
        setTabConditionTitle();
        getCarFilterResultData(PAGESIZE, true);
    }

    /**
     * Dispatches a tab index to the matching popup; any other index is ignored.
     */
    private synchronized void openChooseMenu(int index) {
        switch (index) {
            case TAB_CONDITION:
                openConditionChooseWindow();
                break;
            case TAB_ORDER:
                openSortChooseWindow();
                break;
            default:
                break;
        }
    }

    /**
     * 打开排序筛选窗口
     */
    private void openSortChooseWindow() {
        // A call made while the sort window is recorded as open only clears the flag and the tab's
        // selected state.
        if (mSelectedTab.get(TAB_ORDER)) {//显示着
            mSelectedTab.put(TAB_ORDER, false);
            mTabSort.setSelected(false);
        } else {
            // Closes the condition popup first, so at most one of the two popups is showing.
            if (conditionPopupWindow != null && conditionPopupWindow.isShowing()) {
                conditionPopupWindow.dismiss();
            }
            mline_pop.setVisibility(View.VISIBLE);
            // A new window is built on every open, anchored to mline_pop; the dismiss listener
            // hides that line again and clears the sort flag.
            singleDropDownSelectorWindow = new AHSingleDropDownSelectorWindow(
                    getActivity(), mline_pop);
            singleDropDownSelectorWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mline_pop.setVisibility(View.GONE);
                    mSelectedTab.put(TAB_ORDER, false);
                }
            });
            // The host frame height is the full display height in pixels.
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
            singleDropDownSelectorWindow.setHostFrameHeight(dm.heightPixels);
            // initSortPopData loads, marks and shows the list; the item listener is attached right
            // after the window is shown.
            initSortPopData();
            setOrderPopListener();
            UMengHelper.addUMengCount("v400_car", "找车-排序筛选");
            mSelectedTab.put(TAB_ORDER, true);
            mSelectedTab.put(TAB_CONDITION, false);
            endPv();
        }

    }

    /**
     * 排序数据初始化
     */
    public void initSortPopData() {
        // Loads the sort options from AppConfigDb config "order", marks the one matching the
        // current order and shows the window; singleDropDownSelectorWindow must already exist.
        mOrderList = AppConfigDb.getInstance().getConfig("order", 2);
        initSelectedData();
        singleDropDownSelectorWindow.setDataList(mOrderList);
        singleDropDownSelectorWindow.show(0, 0, 0);
    }

    /**
     * 初始化选择数据
     */
    public synchronized void initSelectedData() {
        // An option is marked checked exactly when its sid equals order; a null list is left
        // alone.
        if (mOrderList != null) {
            for (ChooseEntity chooseEntity : mOrderList) {
                chooseEntity.setChecked(chooseEntity.getSid().equals(order));
            }
        }
    }

    /**
     * 排序条件监听
     */
    private void setOrderPopListener() {
        // On a pick, updates the sort tab text and order, dismisses the window (its dismiss
        // listener clears the flag) and fetches with isOrder true, so a success calls
        // onCarFilterFinished(TAB_ORDER). The counter label is chosen by the new order value.
        singleDropDownSelectorWindow
                .setOnItemClickListener(new AHSingleDropDownSelectorWindow.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int index, int position,
                                            long id) {
                        // position indexes mOrderList, the same list given to the window in
                        // initSortPopData.
                        ChooseEntity chooseEntity = mOrderList.get(position);
                        mTabSort.setText(chooseEntity.getName());
                        order = chooseEntity.getSid();
                        singleDropDownSelectorWindow.dismiss();
                        getCarFilterResultData(PAGESIZE, true);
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
     * 打开条件筛选窗口
     */
    private void openConditionChooseWindow() {
        // The arrow drawable is removed and the title bar switches to style 1 on every call,
        // including a call that only toggles the flag closed.
        mTabCondition.setCompoundDrawables(null, null, null, null);
        setTitleBarStyle(1);
        if (mSelectedTab.get(TAB_CONDITION)) {
            mSelectedTab.put(TAB_CONDITION, false);
            mTabCondition.setSelected(false);
        } else {
            if (singleDropDownSelectorWindow != null && singleDropDownSelectorWindow.isShowing()) {
                singleDropDownSelectorWindow.dismiss();
            }
            // The previous popup's conditions are cleared before it is replaced by a new one.
            if (conditionPopupWindow != null) {
                conditionPopupWindow.clearConditions();
            }
            // The popup receives copies of the names and labels, so its edits reach this fragment
            // only through the listener callbacks.
            conditionPopupWindow = new CarFilterPricePopupWindow(getActivity(), minPrice, maxPrice,
                    new ArrayList<>(mConditionNames), new ArrayList<ChooseEntity>(mLabels));
            // Registers the popup for the filtering and data-changed notifications sent from
            // getCarFilterResultData; onDestroy unregisters every observer.
            CarFilterObservable.getInstance().registerObserver(conditionPopupWindow);
            setSelectedTab(TAB_CONDITION);
            conditionPopupWindow.setOnCarFilterListener(this, this);
            conditionPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Shown below mTabView, shifted one pixel down.
            conditionPopupWindow.showAsDropDown(mTabView, 0, 1);
            // Fetches with isOrder false to fill the popup: onStart notifies filtering observers,
            // and the result goes to observers without rebuilding the child fragment.
            getCarFilterResultData(PAGESIZE, false);
            UMengHelper.addUMengCount("v400_car", "找车-品牌筛选 ");
            mSelectedTab.put(TAB_CONDITION, true);
            mSelectedTab.put(TAB_ORDER, false);
            endPv();
        }
    }


    private void setSelectedTab(int tab) {
        mTabSort.setSelected(TAB_ORDER == tab);
        mTabCondition.setSelected(TAB_CONDITION == (tab));
    }

    /**
     * Looks up the child by tag and creates a result fragment with the bundle as arguments if none
     * exists. An added and visible child receives the new bundle through onDataChanged; otherwise
     * the child replaces view_container under its class name, the same tag callers pass in, so
     * later lookups find it.
     */
    private void initFragment(String tag, int index, Bundle bundle) {
        mCurrentFragment = getChildFragmentManager().findFragmentByTag(tag);
        if (mCurrentFragment == null) {
            mResultFragment = new CarFilterResultFragment();
            mCurrentFragment = mResultFragment;
            mCurrentFragment.setArguments(bundle);
        }
        if (mCurrentFragment.isAdded() && mCurrentFragment.isVisible()) {
            if (mCurrentFragment instanceof CarFilterResultFragment) {
                mResultFragment = (CarFilterResultFragment) mCurrentFragment;
                mResultFragment.onDataChanged(bundle);
            }
        } else {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.view_container, mCurrentFragment, mCurrentFragment.getClass().getName());
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
        }
    }

    /**
     * The back button closes the condition popup if it is showing, otherwise finishes the
     * activity. The extension button resets filters while the condition popup is showing (it then
     * shows the restore text) and otherwise opens the sort window. Condition-tab taps are ignored
     * while the condition popup is showing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.car_filter_title_back:
                if (conditionPopupWindow != null && conditionPopupWindow.isShowing()) {
                    hidePopupWindow();
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.car_filter_title_exten:

                if (conditionPopupWindow != null && conditionPopupWindow.isShowing()) {
                    resetFilter();
                    return;
                }
                openChooseMenu(TAB_ORDER);
                break;
            case R.id.iv_allTag:
                loauchToSelectEntity();
                break;
            case R.id.car_filter_tab_condition_view:
                if (conditionPopupWindow != null && conditionPopupWindow.isShowing()) {
                    return;
                }
                openChooseMenu(TAB_CONDITION);
                break;
            case R.id.car_filter_tab_sort_view:
                openChooseMenu(TAB_ORDER);
                break;
        }
    }

    /**
     * Clears the selected ids, then has the popup restore its conditions; it is reached only while
     * conditionPopupWindow is showing, so the reference is non-null.
     */
    private void resetFilter() {
        onCarFilterClear();
        conditionPopupWindow.restoreCarFilter();
    }

    /**
     * Reapplies theme colours and the sort arrow to the tab bar, and forwards the change to the
     * condition popup if one was created.
     */
    public void onSkinChangedFragment() {
        mTabView.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor31"));
        mTabMainDiver.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor33"));
        mTabDiver2.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor33"));
        mTabSort.setTextColor(getResources().getColorStateList(R.color.text3_to_text2_selector));
        mTabConditionArrow = getResources().getDrawable(R.drawable.car_filter_tab_arrow_selector);
        mTabSortArrow = getResources().getDrawable(R.drawable.car_filter_tab_arrow_selector);
        mTabSort.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, mTabSortArrow, null);
        if (conditionPopupWindow != null) {
            conditionPopupWindow.onSkinChanged();
        }
    }

    /**
     * Returns true when the press was used to close a popup, with the condition popup taking
     * precedence; the selection flags are reset even when nothing was open.
     */
    @Override
    public boolean onBackPressed() {
        boolean isOnBackPressed = true;
        resetSelectedTab();
        if (conditionPopupWindow != null && conditionPopupWindow.isShowing()) {
            conditionPopupWindow.dismiss();
        } else if (singleDropDownSelectorWindow != null && singleDropDownSelectorWindow.isShowing()) {
            singleDropDownSelectorWindow.dismiss();
        } else {
            isOnBackPressed = false;
        }
        return isOnBackPressed;
    }

    public void resetSelectedTab() {
        mSelectedTab.put(TAB_ORDER, false);
        mSelectedTab.put(TAB_CONDITION, false);
    }

    private void showOrderTab(boolean isShow) {
        mTabDiver2.setVisibility(isShow ? View.VISIBLE : View.GONE);
        tabSortView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * A checked entry appends its name and sid; an unchecked one removes the first matching name
     * and its sid. The tab text is rebuilt and a fetch with isOrder false refreshes the popup.
     */
    @Override
    public void onChooseCondition(int type, ChooseEntity chooseEntity, List<ChooseEntity> newSelectedList) {
        boolean isChecked = chooseEntity.isChecked();
        if (isChecked) {
            mConditionNames.add(chooseEntity.getName());
            mSelectId.add(chooseEntity.getSid() + "");
        } else {
            mConditionNames.remove(chooseEntity.getName());
            mSelectId.remove(chooseEntity.getSid());
        }
        setTabConditionTitle();
        getCarFilterResultData(PAGESIZE, false);
    }

    /**
     * Falls back to the price tab text when the names join to an empty string, for example when
     * the list is empty.
     */
    private void setTabConditionTitle() {
        mConditionName = getConditionName(mConditionNames);
        if (TextUtils.isEmpty(mConditionName)) {
            mConditionName = getString(R.string.car_filter_tab_price);
        }
        mTabCondition.setText(mConditionName);
    }


    /**
     * Joins the names with "/" after stripping PRICE_PREFIX, so ["SUV", "price10-15"] gives
     * "SUV/10-15"; an empty collection gives "".
     */
    private String getConditionName(Collection<String> conditionNames) {
        String conditionNameStr = "";
        if (!conditionNames.isEmpty()) {
            StringBuilder result = new StringBuilder();
            for (String condtionName : conditionNames) {
                if (condtionName.startsWith(PRICE_PREFIX)) {
                    condtionName = condtionName.substring(PRICE_PREFIX.length());
                }
                result.append(condtionName).append("/");
            }

            // The collection is non-empty here, so the loop appended at least one trailing "/" for
            // this to remove.
            result.deleteCharAt(result.length() - 1);
            conditionNameStr = result.toString();
        }
        return conditionNameStr;
    }

    /**
     * Replaces the names with a copy of the popup's list and updates the tab text; price bounds
     * are stored, mSelectId is left as is, and a fetch runs only when isRefresh is true.
     */
    @Override
    public void onChooseConditionFinish(int minPrice, int maxPrice, List<String> conditionNames, boolean isRefresh) {
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        mConditionNames = new ArrayList<>(conditionNames);
        setTabConditionTitle();
        if (isRefresh) {
            getCarFilterResultData(PAGESIZE, false);
        }
    }

    /**
     * Takes no action here; only the other overload updates this fragment's state.
     */
    @Override
    public void onChooseConditionFinish(int minPrice, int maxPrice, Set<String> levels, Set<String> countries,
                                        Set<String> gearboxs, Set<String> structures, Set<String> configs, List<ChooseEntity> allConfigs,
                                        Set<String> attributes, Set<String> fuels, Set<String> drives, Set<String> seats,
                                        Set<String> deliverycapacity, List<String> conditionNames, boolean isRefresh, String brandName) {
    }

    /**
     * Stores the bounds, records that the price was changed, and replaces any price entry with the
     * new prefixed one, so "10-15" becomes "price10-15". Empty text removes the price entry
     * without adding one. It then fetches with isOrder false.
     */
    @Override
    public void onChoosePrice(int minPrice, int maxPrice, String conditionNames) {
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        Is_PRICE_DEFAULT = false;
        removePrice();
        mSelectePrice = "";
        if (!TextUtils.isEmpty(conditionNames)) {
            mSelectePrice = PRICE_PREFIX + conditionNames;
            mConditionNames.add(mSelectePrice);
        }
        setTabConditionTitle();

        getCarFilterResultData(PAGESIZE, false);
    }

    /**
     * Removes every prefixed entry in place. After a removal, both i and count are decremented so
     * the element shifted into slot i is checked next. For ["SUV", "price5-10", "price10-15"], i=1
     * removes the first price (count 2, i back to 1), then the second price is removed at i=1
     * (count 1) and the loop ends.
     */
    private void removePrice() {
        try {
            for (int i = 0, count = mConditionNames.size(); i < count; i++) {
                String condition = mConditionNames.get(i);
                if (condition.startsWith(PRICE_PREFIX)) {
                    mConditionNames.remove(condition);
                    count--;
                    i--;
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onChooseSort(ChooseEntity chooseEntity) {
    }

    /**
     * unregisterAll clears every observer of the shared CarFilterObservable, not only this
     * fragment's popup, before the popup references are dropped.
     */
    @Override
    public void onDestroy() {
        CarFilterObservable.getInstance().unregisterAll();
        conditionPopupWindow = null;
        singleDropDownSelectorWindow = null;
        super.onDestroy();
    }

    /**
     * Joins the ids with commas in HashSet iteration order, so {"12", "40"} may give "12,40" or
     * "40,12"; an empty set gives "".
     */
    private String buildSelectIds() {
        String idStr = "";
        if (!mSelectId.isEmpty()) {
            StringBuilder ids = new StringBuilder();
            for (String id : mSelectId) {
                ids.append(id).append(",");
            }
            ids.deleteCharAt(ids.length() - 1);
            idStr = ids.toString();
        }
        return idStr;
    }

    /**
     * Cancels the pending request so an older response cannot follow a newer one, then asks for
     * page 1 with the current bounds, ids and order. With isOrder false, onStart notifies
     * filtering observers and a failure shows a toast. With isOrder true, a success rebuilds the
     * child fragment, and a failure shows a snackbar only when the child already holds a non-empty
     * list.
     */
    private void getCarFilterResultData(int pageSize, final boolean isOrder) {
        if (filterCarResultServant != null) {
            filterCarResultServant.cancel();
        }
        filterCarResultServant = new MultiFilterCarPriceResultServant(
                1, pageSize, minPrice, maxPrice, buildSelectIds(), order);
        filterCarResultServant
                .getMultiFilterCarResult(new ResponseListener<FilterCarResultEntity>() {

                    @Override
                    public void onStart(Object tag) {
                        super.onStart(tag);
                        if (!isOrder) {
                            CarFilterObservable.getInstance().notifyCarFilteringObservers();
                        }
                    }

                    @Override
                    public void onReceiveData(FilterCarResultEntity data, EDataFrom dataFrom, Object tag) {
                        // Responses arriving after the fragment is detached are ignored, since
                        // getString and getActivity need an attached fragment.
                        if (isAdded()) {
                            filterCarResultEntity = data;
                            // Runs before the observers are notified, and getResultBundle reads
                            // the entity stored just above.
                            if (isOrder) {
                                onCarFilterFinished(TAB_ORDER);
                            }
                            // Observers get the restore-button flag derived from the price bounds
                            // together with the new entity.
                            CarFilterObservable.getInstance().notifyDataChangedObservers(checkedShowConditionRestoreBtn(), filterCarResultEntity);
                        }
                    }

                    @Override
                    public void onFailure(AHError error, Object tag) {
                        if (isAdded()) {
                            if (!isOrder) {
                                AHCustomToast.makeText(CarTagSeriesListFragment.this.getActivity(), getString(R.string.network_error_info), Toast.LENGTH_SHORT).show();
                            }
                            if (isOrder && mResultFragment != null && mResultFragment.getResultEntity() != null && mResultFragment.getResultEntity().getList() != null && mResultFragment.getResultEntity().getList().size() > 0) {
                                AHCustomSnackbar.createTextTip(getActivity(), getString(R.string.network_error_info), tabConditionView, 2000);
                            }
                            // A failure clears the stored entity and notifies observers with null
                            // so they drop the previous result.
                            filterCarResultEntity = null;
                            CarFilterObservable.getInstance().notifyDataChangedObservers(checkedShowConditionRestoreBtn(), null);
                        }
                    }
                });
    }

    /**
     * True when either bound is non-zero: 0 and 0 gives false, 0 and 15 gives true.
     */
    private boolean checkedShowConditionRestoreBtn() {
        return !(minPrice == 0 && maxPrice == 0);
    }

    /**
     * Clears the flags, shows the sort tab and pushes a fresh bundle into the child, through
     * onDataChanged when it is visible or a replace otherwise, then shows the child's menu. Filter
     * analytics are skipped for TAB_ORDER.
     */
    @Override
    public void onCarFilterFinished(int type) {
        resetSelectedTab();
        showOrderTab(true);
        Bundle bundle = getResultBundle();
        initFragment(CarFilterResultFragment.class.getName(), 1, bundle);
        if (mCurrentFragment != null) {
            mCurrentFragment.setMenuVisibility(true);
        }
        if (type != TAB_ORDER) {
            addMultiUMeng();
        }
    }


    /**
     * Counts an unlimited price when both bounds are 0, and separately counts a price that was
     * never changed since creation.
     */
    private void addMultiUMeng() {
        if (minPrice == 0 && maxPrice == 0) {
            UMengHelper.addUMengCount("v400_car_filter_price", "找车-条件筛选-价格-不限");
        }
        if (Is_PRICE_DEFAULT) {
            UMengHelper.addUMengCount("v400_car_filter_price", "找车-条件筛选-价格刻度-保持默认");
        }
    }


    @Override
    public void onCarFilterCanceled() {
        resetSelectedTab();
    }

    /**
     * Packs the current state into the child's arguments; "label" carries all selected ids joined
     * with commas, not only the label id, and fromType is set to 1.
     */
    private Bundle getResultBundle() {
        Bundle result_bundle = new Bundle();
        result_bundle.putSerializable("CAR_FILTER_ENTITY", filterCarResultEntity);
        result_bundle.putInt("MAX_PRICE", maxPrice);
        result_bundle.putInt("MIN_PRICE", minPrice);
        result_bundle.putString("ORDER", order);
        result_bundle.putString("CONDITION_NAME", mConditionName);
        result_bundle.putInt("fromType", 1);
        result_bundle.putString("label", buildSelectIds());
        result_bundle.putString("labelName", mPreLabelName);
        return result_bundle;
    }

    /**
     * The type is the window that closed: TAB_CONDITION for the condition window, TAB_ORDER for
     * the sort window.
     */
    @Override
    public void onCarFilterDismiss(int type, boolean isJumpResult) {
        // Closing the condition window deselects its tab, restores the arrow icon and switches the
        // title bar to animated style 0; closing the sort window only deselects the sort tab. Both
        // end the page view.
        switch (type) {
            case TAB_CONDITION:
                mTabCondition.setSelected(false);
                mTabCondition.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_arrow), null);
                setTitleBarStyle(0);
                break;
            case TAB_ORDER:
                mTabSort.setSelected(false);
                break;
            default:
                break;
        }
        endPv();
    }

    /**
     * Clears only the ids; names, price bounds and order are kept.
     */
    @Override
    public void onCarFilterClear() {
        mSelectId.clear();
    }


    /**
     * When the menu becomes visible, counts the view and forwards visibility to the child; when
     * hidden, closes any open popup. The flags are reset in both cases before the page-view call.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (isMenuVisable()) {
            UMengHelper.addUMengCount("v400_car", "找车-条件筛选");
            if (mCurrentFragment != null) {
                mCurrentFragment.setMenuVisibility(menuVisible);
            }
        } else {
            hidePopupWindow();
        }
        resetSelectedTab();
        addPvForMenuVisible(mPvParams);
    }

    /**
     * Dismisses whichever popup is showing, and resets the flags even if neither was.
     */
    private void hidePopupWindow() {
        if (conditionPopupWindow != null && conditionPopupWindow.isShowing()) {
            conditionPopupWindow.dismiss();
        }
        if (singleDropDownSelectorWindow != null && singleDropDownSelectorWindow.isShowing()) {
            singleDropDownSelectorWindow.dismiss();
        }
        resetSelectedTab();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Type 21 returns a copy of the condition names; every other type returns an empty list, so
     * the result is never null.
     */
    @Override
    public Collection<String> getSelectedConditions(int dataType) {
        Collection<String> conditionNames = null;
        switch (dataType) {
            case 21:
                conditionNames = new ArrayList<>(mConditionNames);
                break;
            default:
                break;
        }
        if (conditionNames == null) {
            conditionNames = new ArrayList<>();
        }
        return conditionNames;
    }

    /**
     * Open popups are closed whenever the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        hidePopupWindow();
    }


    /**
     * 背景点击事件
     */
    public void onTouchEvent(MotionEvent ev) {
        // An ACTION_DOWN above the tab bar makes both tab views unclickable and closes the popups;
        // ACTION_UP or ACTION_CANCEL makes them clickable again, so that gesture cannot also press
        // a tab.
        if (mTabView != null) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // The tab bar position is measured once and reused for all later touches.
                if (location == null) {
                    location = new int[2];
                    mTabView.getLocationInWindow(location);
                }
                // Compares the touch y with the tab top minus the status bar height: with the tab
                // at 300 px and a 60 px status bar, touches with y below 240 count as above the
                // bar.
                if (ev.getY() < location[1] - ScreenUtils.getStatusBarHeight(PluginContext.getInstance().getContext())) {
                    tabConditionView.setClickable(false);
                    tabSortView.setClickable(false);
                    hidePopupWindow();
                }
            } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                tabConditionView.setClickable(true);
                tabSortView.setClickable(true);
            }
        }
    }

    /**
     * Tab texts are the label names in mLabels order, which the tab-bar click handler relies on.
     */
    private void initTagsTabBar() {
        vTagSlidingTabBar.setTextTabs(ConverseTagData());
    }

    private List<String> ConverseTagData() {
        List<String> labels = new ArrayList<>();
        for (ChooseEntity label : mLabels) {
            labels.add(label.getName());
        }
        return labels;
    }

    /**
     * Opens SelectEntityActivity with the full label list; the picked entry comes back through
     * onActivityResult.
     */
    private void loauchToSelectEntity() {
        Intent intent = new Intent();
        intent.putExtra("choose_list", mLabels);
        intent.putExtra("title", "全部分类");
        intent.setClass(getActivity(), SelectEntityActivity.class);
        startActivityForResult(intent, SelectEntityActivity.REQUEST_CODE_ENTITYS);
    }

    /**
     * Null result data is ignored. For REQUEST_CODE_ENTITYS, selects the returned position in the
     * tab bar (0 when absent) and applies the returned entity via reFreshDataUI, which reads its
     * sid and name and so needs it non-null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }

        switch (requestCode) {
            case SelectEntityActivity.REQUEST_CODE_ENTITYS:
                vTagSlidingTabBar.setSelection(data.getIntExtra("position", 0));
                ChooseEntity entity = (ChooseEntity) data.getSerializableExtra("choose_entity");
                reFreshDataUI(entity);
                break;
            default:
                break;
        }


    }
}
