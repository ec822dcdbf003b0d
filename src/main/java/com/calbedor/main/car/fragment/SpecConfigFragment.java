/*
 * Shows the configuration parameters of one car spec, read from the launching intent, in a list
 * with a pinned group header, plus an ask-price bar, a compare entry and page-view tracking.
 * onCreate reads the spec extras, and onCreateView binds the views before calling loadData.
 * SpecConfigServant then calls back mLoadDataResponseListener, which copies each parameter group
 * into configDataMap2 and filterList and calls fillUI to fill the header and rebuild the adapter.
 * As the list scrolls, the pinned title follows the current group and the ask-price bar slides out
 * or back in. Page-view begin and end calls do nothing until fillUI sets openConfigPV, and
 * afterwards they follow visibility, resume and pause.
 */
package com.calbedor.main.car.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.AHPadAdaptUtil;
import com.calbedor.commonlib.view.headerlistview.AHQuickIndexListView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.CarInquiryActivity;
import com.calbedor.main.car.activitys.video.FloatVideoActivity;
import com.calbedor.main.car.adapter.ConfigAdapter;
import com.calbedor.main.car.bean.AskPriceInfoEntity;
import com.calbedor.main.car.bean.ConfigEntity;
import com.calbedor.main.car.bean.SpecConfigEntity;
import com.calbedor.main.car.bean.SpecEntity;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.fragment.inquiry.function.SaleInquiryHelper;
import com.calbedor.main.car.servant.SpecConfigServant;
import com.calbedor.main.car.stats.StatsClickImpl;
import com.calbedor.main.car.storage.utils.ContrastCarDataSourceUtil;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.main.car.util.RequestUtil;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.StringHelper;
import com.calbedor.main.car.util.StringUtil;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.main.car.util.pv.PVClueAskPriceUtils;
import com.calbedor.main.car.util.pv.PVSeriesOverViewUtils;
import com.calbedor.main.car.util.pv.PVSpecConfigUtil;
import com.calbedor.main.car.view.SpecConfigPopWindows;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SpecConfigFragment extends BaseFragment implements OnClickListener {

    /**
     * Request code for the comparison screen opened in onClickSpecPK; onActivityResult matches it
     * to refresh the compare badge.
     */
    public static final int REQUEST_CODE_CONFIG = 1003;
    /**
     * Legend appended after a comma to every section key in configDataMap2; onScroll splits on
     * that comma and shows only the group name in the pinned header.
     */
    private static final String INSTRUCTION = "●标配\t○选配\t-无";

    public int getSeriesId() {
        return seriesId;
    }

    /**
     * fillUI changes the bar's visibility only for 0 and 1, while commitAskPrice separately treats
     * a value of 3 on the entity as the H5 route.
     */
    private int canAskPrice; //0表示不可以询价，1表示可以询价
    private String seriesName;
    private String specName;
    private String price;
    /**
     * onCreate overwrites this with the "specid" extra, which falls back to 0 when absent.
     */
    private int specId = -1;
    private int seriesId;
    private ConfigAdapter configAdapter;
    private View mainView;
    private AHQuickIndexListView lvConfigs;
    private TextView tvSpecName;
    private TextView tvSpecPrice;
    private TextView tvSpecDownPrice;
    private TextView vCps;
    private TextView mPinnedHeaderTextView;
    private Button mAskPriceButton;
    private RelativeLayout mAskContainer;
    private AHErrorLayout errorLayout;
    private SpecConfigEntity specConfigEntity;

    private boolean openConfigPV;
    private String defaultStatus;
    /**
     * Raw groups in response order, kept in insertion order by LinkedHashMap; each response
     * replaces the instance, and searchIndex, addCompare and onFailure read it.
     */
    private Map<String, List<ConfigEntity>> configDataMap = new LinkedHashMap<String, List<ConfigEntity>>();
    // 处理后的数据源
    private Map<String, List<QuickIndexBaseEntity>> configDataMap2 = new LinkedHashMap<String, List<QuickIndexBaseEntity>>();

    /**
     * One entry per group in the same order as configDataMap; the id is the zero-based group index
     * as a string and the name is the raw group key, so it matches searchIndex lookups.
     */
    private List<ChooseEntity> filterList = new ArrayList<ChooseEntity>();
    private SpecConfigPopWindows mSpecConfigPopWindows;
    /**
     * Last first-visible position seen by onScroll; compared with the next one to detect a change
     * of scroll direction.
     */
    private int mFirstIndex = 0;
    /**
     * True when the first visible index last moved toward the top; starts true, matching the bar's
     * shown state.
     */
    private boolean mScrollDown = true;
    private View mShadow;

    private IBadgeViewListener mBadgeViewListener;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three extras are read from the hosting activity's intent, so the fragment depends on
        // how that activity was started.
        defaultStatus = getActivity().getIntent().getStringExtra("defaultStatus");
        specId = getActivity().getIntent().getIntExtra("specid", 0);
        specName = getActivity().getIntent().getStringExtra("specname");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.spec_config, null);
        // openThread is an inherited member reset before the views are built.
        openThread = false;
        // initView must run first: the response listener ends in fillUI, which uses the views
        // bound there.
        initView();
        loadData();
        return mainView;
    }

    public AHErrorLayout getErrorLayout() {
        return errorLayout;
    }

    private void initView() {
        tvSpecName = (TextView) mainView.findViewById(R.id.tv_spec_name);
        tvSpecPrice = (TextView) mainView.findViewById(R.id.tv_price);
        tvSpecDownPrice = (TextView) mainView.findViewById(R.id.tv_down_price);
        vCps = (TextView) mainView.findViewById(R.id.cps);
        mPinnedHeaderTextView = (TextView) mainView.findViewById(R.id.pinned_header_title);
        mPinnedHeaderTextView.setOnClickListener(this);
        mShadow = mainView.findViewById(R.id.shadow);

        mAskContainer = (RelativeLayout) mainView.findViewById(R.id.inquiry_container);
        mAskPriceButton = (Button) mainView.findViewById(R.id.ask_price_Button);
        mAskPriceButton.setOnClickListener(this);
        lvConfigs = mainView.findViewById(R.id.lvConfigs);
        lvConfigs.setDivider(null);
        lvConfigs.getPinnedHeaderListView().setSelector(R.drawable.bg_listview_item_selector);
        configAdapter = new ConfigAdapter(getActivity());
        configAdapter.setOnClickListener(this);
        // The adapter wraps the same map instance that the response listener later fills, so the
        // list starts empty.
        configAdapter.setData(configDataMap2);
        lvConfigs.setAdapter(configAdapter);
        lvConfigs.setLetterListViewShowed(false);
        lvConfigs.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Worked trace: with mFirstIndex 5 and mScrollDown true, moving to 6 gives
                // (6<5)=false, which differs from true, so the bar hides; 7 changes nothing; then
                // 4 gives true against false, so the bar shows again.
                if (firstVisibleItem != mFirstIndex) {
                    boolean scrollDownFlag = true;
                    if (mScrollDown != (firstVisibleItem < mFirstIndex)) {
                        // Equivalent to assigning firstVisibleItem < mFirstIndex; the animation
                        // runs only on a direction flip, not on every scroll step.
                        mScrollDown = !(firstVisibleItem < mFirstIndex) ? false : scrollDownFlag;
                        showAskPriceLayout();
                    }
                }
                //重新定义第一个展示item的position
                mFirstIndex = firstVisibleItem;
                //回调pinned headerview change
                int realFirstPos = firstVisibleItem - lvConfigs.getPinnedHeaderListView().getHeaderViewsCount();
                int sectionPosition = configAdapter.getSectionForFuzzyPosition(realFirstPos);
                if (sectionPosition >= 0) {
                    String section = configAdapter.getSection(sectionPosition);
                    // A group name that itself contains a comma splits into more than two parts,
                    // so the header text is then left unchanged.
                    if (section.contains(",")) {
                        String[] split = section.split(",");
                        if (split.length == 2) {
                            mPinnedHeaderTextView.setText(split[0]);
                        }
                    }
                }

            }
        });

        errorLayout = (AHErrorLayout) mainView.findViewById(R.id.loadingLayout);
        // Tapping the error layout simply retries the whole load.
        errorLayout.setOnLayoutClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        errorLayout.setNoDataContent("该车型参数未公布");

        // Visible by default; fillUI may hide it once the ask-price info arrives.
        mAskContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the bar by translating it down by its own height (0 to height) and shows it by
     * reversing that, over 150 ms; the height is read at call time, so a bar not yet laid out
     * moves by 0.
     */
    private void showAskPriceLayout() {
        float start;
        float end;
        if (!mScrollDown) {
            start = 0;
            end = mAskContainer.getHeight();
        } else {
            start = mAskContainer.getHeight();
            end = 0;
        }

        ObjectAnimator animator = ObjectAnimator.ofFloat(mAskContainer, "translationY", start,
                end).setDuration(150);
        animator.start();

    }

    /**
     * Called after each successful response, after addCompare, and on return from the comparison
     * screen.
     */
    public void displayVsBadgeView() {
        if (mBadgeViewListener != null) {
            mBadgeViewListener.showBadgeView();
        }
    }

    public void setBadgeViewListener(IBadgeViewListener badgeViewListener) {
        mBadgeViewListener = badgeViewListener;
    }

    public interface IBadgeViewListener {
        void showBadgeView();
    }

    /**
     * The popup is built once, and its item listener keeps the list passed at creation; later
     * calls only push the new list through updateList before showing again.
     */
    private void initPopWindows(final List<ChooseEntity> list) {
        if (mSpecConfigPopWindows == null) {
            mSpecConfigPopWindows = new SpecConfigPopWindows(getContext(), new SpecConfigPopWindows.IOnItemClickLinstener() {
                @Override
                public void onItemClick(int position) {
                    ChooseEntity entity = list.get(position);
                    String title = entity.getName();
                    // Converts the tapped group name back to its zero-based ordinal among
                    // configDataMap keys and selects that position.
                    int index = searchIndex(title, configDataMap);
                    lvConfigs.setSelection(index);
                    // 统计 点击popuwind item
                    endSpecConfigPv();
                    beginSpecConfigPv();
                }
            }, list);
            mSpecConfigPopWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mShadow.setVisibility(View.GONE);
                }
            });
        } else {
            mSpecConfigPopWindows.updateList(list);
        }
        int offsetX = 0;
        // On pads and foldables the popup is shifted 16 dp left of the pinned header.
        if (AHPadAdaptUtil.isPad(getContext()) || AHPadAdaptUtil.isFoldable(getContext())) {
            offsetX = ScreenUtils.dpToPxInt(getContext(), -16);
        }
        // Showing a popup on a finishing activity is skipped; the shadow is shown together with it
        // and hidden by the dismiss listener.
        if (!getActivity().isFinishing()) {
            mSpecConfigPopWindows.showAsDropDown(mPinnedHeaderTextView, offsetX, 0);
            // Marks the group currently shown in the pinned header as selected in the popup.
            mSpecConfigPopWindows.updateSelectString(mPinnedHeaderTextView.getText().toString());
            mShadow.setVisibility(View.VISIBLE);
            mSpecConfigPopWindows.update(ScreenUtils.getScreenWidth(getActivity()) + 1, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * fillUI runs on every successful load, so the footer count check keeps the tip footer from
     * being added more than once.
     */
    private void showFootView(ListView listView) {
        if (listView.getFooterViewsCount() == 0) {
            View footView = LayoutInflater.from(getContext()).inflate(R.layout.car_compare_footer, null);
            TextView tvTip = footView.findViewById(R.id.tv_yellow_tips);
            tvTip.setTextColor(ResUtil.getColor(getContext(), "ahlib_textcolor08"));
            footView.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor01"));
            listView.addFooterView(footView);

        }
    }

    public void LoadDataBegin() {
        errorLayout.setErrorType(4);
    }

    SpecConfigServant mSpecConfigServant;

    /**
     * Creates a new servant per call from specId, the chosen city id and "2", all as strings;
     * onDestroy releases whichever servant was created last.
     */
    public void loadData() {
        _handler.sendEmptyMessage(4);
        mSpecConfigServant = new SpecConfigServant(getActivity(),
                specId + "", LocationHelperWrapper.getChoseCityId() + "", "2");
        mSpecConfigServant.getSpecConfigData(mLoadDataResponseListener);

    }

    private ResponseListener<SpecConfigEntity> mLoadDataResponseListener = new ResponseListener<SpecConfigEntity>() {

        @Override
        public void onReceiveData(SpecConfigEntity data, EDataFrom fromCache, Object extra) {
            // Responses arriving after the fragment lost its activity, or while it is detached or
            // being removed, are ignored.
            if (getActivity() == null) {
                return;
            }
            if (data != null && isAdded() && !isRemoving() && !isDetached()) {
                specConfigEntity = data;
                configDataMap = specConfigEntity.getConfigEntityMap();
                // filterList is rebuilt from scratch, while configDataMap2 is written with put, so
                // a key seen again has its list replaced in place.
                filterList.clear();
                int index = 0;
                for (Map.Entry<String, List<ConfigEntity>> entry : configDataMap.entrySet()) {
                    // A copy is made so removing the first row below changes only the displayed
                    // list, not the raw group in configDataMap.
                    List<QuickIndexBaseEntity> list = new ArrayList<QuickIndexBaseEntity>();//只做页面展示过滤
                    list.addAll(entry.getValue());
                    // In the basic-parameters group, a leading spec-name row is dropped because
                    // the header already shows the spec name.
                    if (entry.getKey().trim().equals("基本参数") && list.size() > 0 && ((ConfigEntity) list.get(0)).getName().trim().equals("车型名称")) {//如果基本参数的第一条是车型名称，则移除
                        list.remove(0);
                    }
                    configDataMap2.put(entry.getKey() + "," + INSTRUCTION, list);
                    filterList.add(new ChooseEntity(index + "", entry.getKey()));

                    index++;
                }
                // Only a non-empty group map leads to fillUI; an empty one takes the other handler
                // message, and the badge refresh runs in both cases.
                if (configDataMap.size() > 0) {
                    _handler.sendEmptyMessage(5);
                    fillUI();
                } else {
                    _handler.sendEmptyMessage(3);
                }
                displayVsBadgeView();
            }
        }

        @Override
        public void onFailure(AHError error, Object extra) {
            super.onFailure(error, extra);
            // An error is shown only when nothing has loaded yet, so a failed reload keeps the
            // list already on screen.
            if (isAdded() && !isRemoving() && !isDetached() && configDataMap.size() == 0) {
                _handler.sendEmptyMessage(1);
            }
        }
    };

    public void fillUI() {
        if (getActivity() == null) {
            return;
        }

        // Reachable when fillUI is called before any response has been stored.
        if (specConfigEntity == null) {
            errorLayout.setErrorType(1);
            return;
        }
        // seriesId, seriesName and price are cached here for addCompare, the PV calls and the
        // inquiry jump, so those see 0 or null until the first fill.
        seriesId = StringHelper.getInt(specConfigEntity.getSeriesId(), 0);
        seriesName = specConfigEntity.getSeriesName();
        price = specConfigEntity.getPrice();

        //询价浮层展示
        if (specConfigEntity.getAskPriceInfoEntity() != null) {
            //询价入口的展示
            canAskPrice = specConfigEntity.getAskPriceInfoEntity().getCanaskprice();
            // Without ask-price info this block is skipped entirely, so the bar keeps its earlier
            // visibility and errorLayout is not dismissed here.
            if (canAskPrice == 0) {//0表示不可以询价
                mAskContainer.setVisibility(View.GONE);
            } else if (canAskPrice == 1) {//1表示可以询价
                mAskContainer.setVisibility(View.VISIBLE);
            }
            if (configDataMap2.size() > 0) {
                errorLayout.dismiss();
            } else {
                errorLayout.setErrorType(3);
            }
        }


        // Header text is the series name, two spaces, then the spec name.
        tvSpecName.setText(specConfigEntity.getSeriesName() + "  " + specConfigEntity.getSpecname());
        tvSpecPrice.setText(specConfigEntity.getDealerprice());
        // The price and price-drop views collapse when their text is empty, so neither leaves a
        // blank gap.
        tvSpecPrice.setVisibility(TextUtils.isEmpty(specConfigEntity.getDealerprice()) ? View.GONE : View.VISIBLE);
        tvSpecDownPrice.setText(specConfigEntity.getDownprice());
        tvSpecDownPrice.setVisibility(TextUtils.isEmpty(specConfigEntity.getDownprice()) ? View.GONE : View.VISIBLE);

        SpecConfigEntity.CpsInfo cpsinfo = specConfigEntity.getCpsinfo();
        // The CPS link appears only with a non-empty title; a show event is logged on every fill,
        // and a click logs its own event before opening the link scheme.
        if (cpsinfo != null && !TextUtils.isEmpty(cpsinfo.title)) {
            vCps.setText(cpsinfo.title);
            vCps.setVisibility(View.VISIBLE);
            PVClueAskPriceUtils.pvClueAskPriceShowForCPS("",  cpsinfo.typeid + "",
                    specConfigEntity.getSeriesId(),specConfigEntity.getSpecid(),
                    specConfigEntity.getSpecid(), 0, "0", "0");
            vCps.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PVClueAskPriceUtils.pvClueAskPriceClickForCPS("",  cpsinfo.typeid + "",
                            specConfigEntity.getSeriesId(),specConfigEntity.getSpecid(),
                            specConfigEntity.getSpecid(), 0, "0", "0", 0);

                    SchemaInvokeUtil.invokeNativeScheme(getContext(), cpsinfo.linkurl);
                }
            });
        } else {
            vCps.setVisibility(View.GONE);
        }



        // A fresh adapter replaces the one from initView, so the list is rebound to the now-filled
        // configDataMap2 on every load.
        configAdapter = new ConfigAdapter(getActivity());
        configAdapter.setOnClickListener(this);
        configAdapter.setData(configDataMap2);
        lvConfigs.setAdapter(configAdapter);
        lvConfigs.setLetterListViewShowed(false);
        showFootView(lvConfigs.getPinnedHeaderListView());
        // From here on, begin and end PV calls take effect; before the first successful fill they
        // are no-ops.
        openConfigPV = true;
        if (getUserVisibleHint()) {
            beginSpecConfigPv();
        }
        recordNewAskPriceShow();
    }

    @Override
    public void onSkinChangedFragment() {

    }

    /**
     * The same eid value is used by recordNewAskPriceClick and by the intent built in
     * jumpInquiryPrice.
     */
    private void recordNewAskPriceShow() {
        String eid = "3|1412002|572|3286|200072|300000";
        PVClueAskPriceUtils.pvClueAskPriceShow(eid, seriesId + "", specId + "",
                specId + "", 0, "", "0");
    }

    private void recordNewAskPriceClick() {
        String eid = "3|1412002|572|3286|200072|300000";
        PVClueAskPriceUtils.pvClueAskPriceClick(eid, seriesId + "", specId + "",
                specId + "", 0, "", "0", 1);
    }

    /**
     * Handles the fragment's own pinned-header and ask-price views as well as the row views from
     * ConfigAdapter, which shares this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtName:
                // A video scheme tag on the name takes priority; otherwise a plain tag holds a
                // parameter id for the H5 encyclopedia page.
                if (v.getTag(R.id.config_title_video_key) != null) {
                    String scheme = (String) v.getTag(R.id.config_title_video_key);
                    SchemaInvokeUtil.invokeNativeScheme(getContext(), scheme);
                    PVSpecConfigUtil.recordPvBaikeClick("0");
                } else if (v.getTag() != null
                        && !"-1".equals(v.getTag())
                        && !TextUtils.isEmpty((String) v.getTag())) {
                    String paramId = (String) v.getTag();
                    String url = UrlConstant.CAR_PARAM_ITEM_H5_URL + paramId;
                    SchemaInvokeUtil.invokeInsideBrowser(getContext(), url, false);  //打开参数百科H5地址
                    PVSpecConfigUtil.recordPvBaikeClick("1");
                }
                break;
            case R.id.ll_txtValue:
                // The value cell's tag holds a scheme to open; "-1" or empty means no link.
                if (v.getTag() != null
                        && !"-1".equals(v.getTag())
                        && !TextUtils.isEmpty((String) v.getTag())) {
                    String scheme = (String) v.getTag();
                    SchemaInvokeUtil.invokeNativeScheme(getContext(), scheme);
                    PVSpecConfigUtil.recordPvParamsForCarVideo(seriesId, specId);
                }
                break;
            case R.id.tv_ah100_btn:
                // The instanceof check keeps a non-string tag from being cast.
                if (v.getTag() != null && v.getTag() instanceof String) {
                    SchemaInvokeUtil.invokeNativeScheme(getContext(), (String) v.getTag());
                    //pv
                    UmsAnalytics.postEventWithParams("car_config_ck_sc_center", new CarUmsParam());
                }
                break;
            case R.id.pinned_header_title:
                initPopWindows(filterList);
                break;
            case R.id.ask_price_Button:
                commitAskPrice();
                break;
        }
    }

    /**
     * 提交询价数据
     */
    private void commitAskPrice() {
        // Nothing is loaded yet, or the spec carries no ask-price info, so the tap is ignored.
        if (specConfigEntity == null || specConfigEntity.getAskPriceInfoEntity() == null) {
            return;
        }
        AskPriceInfoEntity mAskPriceInfoEntity = specConfigEntity.getAskPriceInfoEntity();
        if (mAskPriceInfoEntity != null) {
            // A value of 3 opens the H5 ask-price page with eid and enfrom added as query
            // parameters; any other value opens the native inquiry screen, and the click event is
            // logged in both cases.
            if (3 == mAskPriceInfoEntity.getCanaskprice()) {
                String url = StringUtil.getAddParamUrl(mAskPriceInfoEntity.getAskpriceurl(), "eid", "3|1412002|572|3286|203454|301091");
                String requestUrl = StringUtil.getAddParamUrl(url, "enfrom", "1nza10000013");
                SchemaInvokeUtil.invokeInsideBrowser(getActivity(), requestUrl, false);
                // 询价先走H5
                PVSeriesOverViewUtils.recordSpecAskPriceEnquiryCfgH5ClickPV(mAskPriceInfoEntity.getCopa(), seriesId + "");
            } else {
                jumpInquiryPrice(seriesId, specId, specName, mAskPriceInfoEntity.getCopa());
            }
            //PV统计
            recordNewAskPriceClick();
        }

    }

    /**
     * 进入车型对比活动
     */
    public void onClickSpecPK() {
        // The current spec is stored in the compare list before the comparison screen opens, so it
        // already appears there.
        if (getActivity() != null) {
            addCompare();
            SchemaInvokeUtil.invokeContrastCarForResult(getActivity(), "8", seriesId, specId, REQUEST_CODE_CONFIG);
        }
    }

    private void addCompare() {
        // Only adds the spec once groups have loaded, using the values cached by onCreate and
        // fillUI.
        if (configDataMap != null && configDataMap.size() > 0) {
            SpecEntity specEntity = new SpecEntity();
            specEntity.setId(specId);
            specEntity.setName(specName);
            specEntity.setSeriesId(seriesId);
            specEntity.setSeriesName(seriesName);
            specEntity.setPrice(price);
            ContrastCarDataSourceUtil.insertContrastCar(specEntity);
            displayVsBadgeView();

        }
    }

    /**
     * 跳转询价界面
     *
     * @param seriesid 车系id
     * @param specId   车型id
     */
    private void jumpInquiryPrice(final int seriesid, int specId, String specname, String copa) {
        // Every id is passed as a string extra; the dealer id is left empty because this entry is
        // per spec, not per dealer.
        Intent intent = new Intent(getActivity(), CarInquiryActivity.class);
        intent.putExtra("pageTo", 3);
        intent.putExtra("eid", "3|1412002|572|3286|200072|300000");
        intent.putExtra("inquiryfrom", SaleInquiryHelper.FROM_SPEC_PARAM_CONFIG);
        intent.putExtra("inquirytype", 2);
        intent.putExtra("seriesid", seriesid + "");
        intent.putExtra("specid", specId + "");
        intent.putExtra("dealerid", "");
        intent.putExtra("objectid", specId + "");
        intent.putExtra("enfrom", "1nza10000019");

        IntentHelper.startActivity(getActivity(), intent);
        // 统计
        StatsClickImpl.getInstance().recordClick("market_clue_enquiry_root_spec_config", "1nza10000019", copa, seriesid + "");
    }

    /**
     * 查找分组标题在参数列表中的位置，找不到时返回0
     */
    private int searchIndex(String key, Map<String, List<ConfigEntity>> article) {
        // Worked example: with keys [A, B, C], "C" returns 2 and an unknown "X" returns 0, so a
        // missing key selects the first group.
        boolean isHavaKey = false;
        int index = 0;
        for (Map.Entry<String, List<ConfigEntity>> entry : article.entrySet()) { // 遍历参数分组
            if (key.equals(entry.getKey())) { // 分组标题相同
                isHavaKey = true;
                break;
            }
            index++;
        }
        if (!isHavaKey) {
            index = 0;
        }
        return index;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming while visible restarts the page view; onPause closes it under the same
        // condition.
        if (getUserVisibleHint()) {
            beginSpecConfigPv();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            endSpecConfigPv();
        }
    }

    /**
     * The start is posted 500 ms later on mainView and reads seriesId when it runs; the end call
     * is immediate.
     */
    private void beginSpecConfigPv() {
        if (openConfigPV && mainView != null) {
            mainView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PVSpecConfigUtil.pvCarConfigBegin(seriesId, specId,
                            defaultStatus);
                }
            }, 500);

        }
    }

    private void endSpecConfigPv() {
        if (openConfigPV) {
            PVSpecConfigUtil.pvCarConfigEnd();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before the fragment is attached, so it takes effect only once the
        // fragment is added.
        if (isAdded()) {
            if (isVisibleToUser) {
                beginSpecConfigPv();
            } else {
                endSpecConfigPv();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from comparison may change the compared specs, so the badge is asked to
        // refresh.
        if (requestCode == REQUEST_CODE_CONFIG) { //从车型对比回来，刷新顶部车型对比小红点
            displayVsBadgeView();
        }
    }

    @Override
    public void onDestroy() {
        // The maps and filter list are cleared and nulled, and the pending spec request and
        // FloatVideoActivity's request are cancelled before the base teardown.
        if (configDataMap != null) {
            configDataMap.clear();
            configDataMap = null;
        }
        if (configDataMap2 != null) {
            configDataMap2.clear();
            configDataMap2 = null;
        }
        if (filterList != null) {
            filterList.clear();
            filterList = null;
        }
        RequestUtil.releaseRequest(mSpecConfigServant);
        FloatVideoActivity.cancelRequest();
        super.onDestroy();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On pads and foldables a rotation or resize closes the popup and resets its width, so the
        // next show is sized for the new screen.
        if(mSpecConfigPopWindows!=null && (AHPadAdaptUtil.isPad(getContext()) ||  AHPadAdaptUtil.isFoldable(getContext()))){
            if(mSpecConfigPopWindows.isShowing()){
                mSpecConfigPopWindows.dismiss();
            }
            mSpecConfigPopWindows.resetWidth();
        }
    }
}
