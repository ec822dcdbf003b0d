/*
 * Runs the floating "get lowest price" inquiry screen: it reads its inputs from the host
 * activity's intent, loads the car models for the series, then the dealer list, and sends the
 * user's name, phone and chosen dealers as an order. Control moves through three listener objects.
 * The spec model reports through mISpecModuleListener, the dealer model and header wrapper call
 * mInquiryUIStateListener, and all of them read the current ids through mGetParamsListener. The
 * header, the error layout and mSelectedList are the shared state, and they are rebuilt whenever
 * the dealer selection changes through either a model callback or an EventBus event. initView must
 * run before loadDatas or any callback, because it creates every model that the callbacks use.
 */
package com.calbedor.main.car.fragment.inquiry;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.aheventbus.EventBus;
import com.calbedor.aheventbus.Subscribe;
import com.calbedor.commonlib.view.alert.AHCustomProgressDialog;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.car.DealerEntity;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.CarInquiryActivity;
import com.calbedor.main.car.activitys.LocationProvinceActivity;
import com.calbedor.main.car.activitys.SelectEntityActivity;
import com.calbedor.main.car.bean.DataChangeEvent;
import com.calbedor.main.car.bean.SpecEntity;
import com.calbedor.main.car.bean.inquiry.CommitParams;
import com.calbedor.main.car.fragment.inquiry.base.InquiryGetParamsListener;
import com.calbedor.main.car.fragment.inquiry.base.InquiryUIStateListener;
import com.calbedor.main.car.fragment.inquiry.function.CommitOrderHandler;
import com.calbedor.main.car.fragment.inquiry.function.SaleInquiryHelper;
import com.calbedor.main.car.fragment.inquiry.model.InquiryDealerModel;
import com.calbedor.main.car.fragment.inquiry.model.InquirySpecListModel;
import com.calbedor.main.car.fragment.inquiry.wrapper.InquiryHeadFloatWrapper;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.pv.PVSaleInquiryUtils;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.uianalysis.AHUIInjector;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class InquiryFloatFragment extends BaseFragment {

    public static final String TAG = "InquiryHomeFragment";

    private String mArgFromTag = "";
    /**
     * Forwarded unchanged as params.enfrom on commit; handleIntentData replaces the empty default
     * with the intent value, which is null when the extra is absent.
     */
    private String mEnfrom = "";
    private AHErrorLayout mErrorLayout;
    private ImageView mBtnClose;
    private TextView mTitle;
    private RelativeLayout mTopTabbar;
    private RelativeLayout mContainer;

    /**
     * A value of 3 selects the single-dealer flow: location is not started, and commit sends
     * dealer_id with the dealer model's validatetype instead of the checked-dealer list.
     */
    private int mInquiryType;

    //来源的页面
    private int mInquiryFrom;
    private InquiryHeadFloatWrapper mInquiryHeadFloatWrapper;
    private InquirySpecListModel mInquirySpecListModel;
    private InquiryDealerModel mInquiryDealerModel;
    //进入询价页的来源
    private String mInquirySource;
    private String mInquiryEvent;
    private String clickFrom = "0";
    private String pk_series_id;
    private String series_id;
    private String spec_id;
    private String object_id;
    private String dealer_id;
    private String series_name;
    //询价的对应的siteId
    private int siteId = 21;
    //点击触发询价的entity id
    private String eid;
    /**
     * Read from the "hasclue" extra, defaulting to 0, and passed through to commit.
     */
    private int clue_abtype = 0;

    private String pvParam = "";
    /**
     * Static join-point descriptors built once in the static block. Each lifecycle call wraps them
     * with Factory.makeJP so the tracer and UI-injector aspects receive the current instance and
     * arguments.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint;
    private static JoinPoint.StaticPart onCreateViewJoinPoint;
    private static JoinPoint.StaticPart onResumeJoinPoint;
    private String brand_id;
    private String mFactoryId = "";

    private CommitOrderHandler mCommitOrderHandler;
    private AHCustomProgressDialog mProgressDialog;
    /**
     * Checked dealers from the most recent updateSelectDealerTip run. commitOrder and
     * invokeToDealer read this list rather than the full dealer list, so it is stale until that
     * method runs.
     */
    private List<DealerEntity> mSelectedList = new ArrayList<>();

    static {
        initStaticParts();
    }

    /**
     * Callbacks from InquirySpecListModel; a successful load ends in onRefreshUI, which chains
     * into the dealer load.
     */
    private InquirySpecListModel.ISpecModuleListener mISpecModuleListener = new InquirySpecListModel.ISpecModuleListener() {
        @Override
        public void showNoDateView() {
            dismissLoadingDialog();
            mErrorLayout.setVisibility(View.VISIBLE);
            mErrorLayout.setNoDataContent("暂无车型数据");
            // Uses the no-data text set here and in initErrorLayout; showErrorView uses type 1,
            // the same type loadDatas shows when offline.
            mErrorLayout.setErrorType(6);
        }

        @Override
        public void showErrorView() {
            dismissLoadingDialog();
            mErrorLayout.setVisibility(View.VISIBLE);
            mErrorLayout.setErrorType(1);
        }

        @Override
        public void setSpecEntity(SpecEntity specEntity) {
            // A null entity leaves the ids from the intent in place, so later requests still use
            // them.
            if (specEntity != null) {
                spec_id = specEntity.getId() + "";
                series_id = specEntity.getSeriesId() + "";
                brand_id = specEntity.getBrandId() + "";
                mFactoryId = specEntity.getFactoryid() + "";
                series_name = specEntity.getSeriesName();
                // Ids are stored before the header update so getters called during that update
                // return the new spec.
                mInquiryHeadFloatWrapper.setSpecInfo(specEntity);
            }
        }

        @Override
        public void onRefreshUI() {
            // Hides both the full-page loader from loadDatas and the refresh dialog from
            // onActivityResult, whichever one is showing.
            mErrorLayout.dismiss();
            dismissLoadingDialog();
            //打开定位
            if (mInquiryType != 3) {
                // Location is skipped for the dealer-originated inquiry type.
                mInquiryDealerModel.startLocation();
            }
            //拉取经销商数据
            loadDealerList(true);
        }
    };

    private InquiryUIStateListener mInquiryUIStateListener = new InquiryUIStateListener() {
        @Override
        public void setHeaderDealerInfo(DealerEntity entity) {
            mInquiryHeadFloatWrapper.setHeaderDealerInfo(entity);
        }

        @Override
        public void updateHeadTipVisibility(boolean show) {
            // The show flag is ignored; visibility and tip text are recomputed from the dealer
            // model's current list.
            updateSelectDealerTip(mInquiryDealerModel.getDealerList());
        }

        @Override
        public void hideProgressDialog() {
            dismissLoadingDialog();
        }

        @Override
        public void switchCity() {
            LocationProvinceActivity.invoke(getActivity(), InquiryFloatFragment.this, false);
        }

        @Override
        public void switchDealer() {
            invokeToDealer();
        }

        @Override
        public void switchSpec() {
            // Opens the picker only when the model has at least one spec, so an empty list makes
            // the tap do nothing.
            if (mInquirySpecListModel.getInquirySpecList().size() > 0) {
                loauchToSelectSpecs();
            }
        }


        @Override
        public void commitOrder(String userName, String phone, boolean replace, int isloans) {
            // Builds CommitParams from the entry fields plus the ids kept in this fragment; the
            // handler does the sending and reports back through mICommitPVListener.
            CommitParams params = new CommitParams();
            params.username = userName;
            params.phone = phone;
            //是否选置换(0没选,1选了)
            params.isselectsellcar = replace ? 1 : 0;
            params.isselectloan = isloans;
            //进入询价页来源
            params.enfrom = mEnfrom;
            //pvid
            params.pvid = mInquiryDealerModel.getPVId();
            //询价触发eid
            params.eid = eid;
            //选中车型id
            params.specid = spec_id;
            //选中品牌id
            params.brandid = brand_id;
            //厂商id
            params.facid = mFactoryId;
            //贷款json串
            params.loanjson = "";
            params.pk_seriesid = pk_series_id;
            //询价平台数据
            params.pvParam = pvParam;
            //询价线索ABTYpe
            params.clue_abtype = clue_abtype;
            //短信验证码
            params.code = "";
            //guid
            params.guid = "";

            // The multi-dealer path walks mSelectedList, not the model list, so it relies on
            // updateSelectDealerTip having run after the last check change.
            if (mGetParamsListener.getInquiryType() != 3) {
                StringBuilder stringBuilder = new StringBuilder();
                params.validatetype = 0;
                for (DealerEntity dealer : mSelectedList) {
                    if (dealer.isChecked()) {
                        // Business dealers fill bushowid and budealerid and are left out of
                        // dealerids; if several are checked, the last one in the list wins.
                        if (dealer.getIsbusiness() == 1) {
                            //获取经销商id和展示id
                            params.bushowid = dealer.getBushowid();
                            params.budealerid = dealer.getBudealerid();
                        } else {
                            if (stringBuilder.length() > 0) {
                                stringBuilder.append(",");
                            }
                            stringBuilder.append(dealer.getId());
                            //取选中经销商中最大的验证类型
                            if (dealer.getValidatetype() != 0) {
                                // Keeps the maximum: checked dealers with types 0, 2 and 1 give 0,
                                // then 2, then still 2, and dealerids becomes "id1,id2,id3".
                                params.validatetype = dealer.getValidatetype() > params.validatetype ?
                                        dealer.getValidatetype() : params.validatetype;
                            }
                        }

                    }
                }
                params.dealerids = stringBuilder.toString();
                // True whenever the model holds any dealers, whether or not any are checked.
                params.isLimitDealer = mInquiryDealerModel.getDealerList().size() > 0;
            } else {
                params.bushowid = "";
                params.budealerid = "";
                // Type 3 sends the dealer id that came in the intent, unchanged.
                params.dealerids = dealer_id;
                params.validatetype = mInquiryDealerModel.getValidatetype();
            }

            mCommitOrderHandler.commit(params);
        }
    };

    private InquiryGetParamsListener mGetParamsListener = new InquiryGetParamsListener() {
        @Override
        public int getInquiryType() {
            return mInquiryType;
        }

        @Override
        public String getBrandId() {
            return "";
        }

        @Override
        public String getFrom() {
            // Returns "203" only when inquiryfrom equals FROM_SERIES_OVERVIEW_ALL and "0" for
            // every other source.
            return mGetParamsListener.getInquiryFrom() == SaleInquiryHelper.FROM_SERIES_OVERVIEW_ALL ? "203" : "0";
        }

        @Override
        public String getTypeId() {
            return mInquiryDealerModel.getTypeid();
        }

        @Override
        public String getSeriesId() {
            return series_id;
        }

        @Override
        public String getSeriesName() {
            return series_name;
        }

        @Override
        public String getSpecId() {
            return spec_id;
        }

        @Override
        public String getDealerId() {
            return dealer_id;
        }

        @Override
        public int getSiteId() {
            return siteId;
        }

        @Override
        public String getEId() {
            return eid;
        }

        @Override
        public int getInquiryFrom() {
            return mInquiryFrom;
        }

        @Override
        public boolean isAddedFragment() {
            // Lets the models check that the fragment is still attached before they touch the UI
            // from async callbacks.
            return isAdded();
        }
    };

    private CommitOrderHandler.ICommitOptionListener mICommitPVListener = new CommitOrderHandler.ICommitOptionListener() {
        @Override
        public void recordClickPV(CommitParams params) {
        }

        @Override
        public void recordNewSpecDealerBtnClickPV() {
            if (SaleInquiryHelper.FROM_SPEC_SUMMARY_DEALER_LIST_INQUIRY_PAGE == mGetParamsListener.getInquiryFrom()) {
            }
        }

        @Override
        public void recordCheckClickPV() {
        }

        @Override
        public void recordInquiryPriceSuccessPV(String dealerids) {
            if (!TextUtils.isEmpty(dealerids)) {
                int dealerCount = dealerids.split(",").length;
            }
        }

        @Override
        public void invokeToSuccess(String dealerids, String orderno, String orderguid, String tipinfo) {
            //跳转到成功提交页
            invokeToSuccessPage();
        }


    };

    public InquiryFloatFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracer is notified before super.onCreate, so the visit is recorded even if the setup
        // that follows throws.
        VisitPathTracer.aspectOf().onFragmentCreateBefore(Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState));
        super.onCreate(savedInstanceState);
        // Inputs come from the host activity's intent, not fragment arguments, so every
        // CarInquiryActivity launch must carry these extras.
        handleIntentData(getActivity().getIntent());
        // The guard prevents a double registration if onCreate runs again on the same instance;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Runs the real view creation when the UI aspect proceeds. Inflating with a null root drops
     * the root element's layout params from the XML.
     */
    static final View onCreateViewAroundBody(InquiryFloatFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        View layout = inflater.inflate(R.layout.fragment_inquiry_float, null);
        fragment.initView(layout);
        return layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //视图创建交给AHUIInjector切面包裹执行
        JoinPoint point = Factory.makeJP(onCreateViewJoinPoint, this, this, new Object[]{inflater, container, savedInstanceState});
        // The array order must match onCreateViewAroundBody's parameters, because the closure
        // unpacks them by position.
        Object[] args = {this, inflater, container, savedInstanceState, point};
        return AHUIInjector.aspectOf().aroundAllFragmentCreateView(new CreateViewClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Data loading waits until here because initView, run during onCreateView, creates the
        // models it calls.
        loadDatas(true);
    }

    private void handleIntentData(Intent intent) {
        //询价的线索类型
        clue_abtype = intent.getIntExtra("hasclue", 0);

        // getStringExtra returns null for missing extras, so these fields can be null even where a
        // default was declared, such as clickFrom.
        mArgFromTag = intent.getStringExtra("bundle_arg_from");
        //表单分类(3.从经销商过来的询价)
        mInquiryType = intent.getIntExtra("inquirytype", 0);
        //表单来源
        mInquiryFrom = intent.getIntExtra("inquiryfrom", 0);
        mInquirySource = intent.getStringExtra("source");
        mInquiryEvent = intent.getStringExtra("event");
        pk_series_id = intent.getStringExtra("pkseriesid");
        series_id = intent.getStringExtra("seriesid");
        spec_id = intent.getStringExtra("specid");
        dealer_id = intent.getStringExtra("dealerid");
        clickFrom = intent.getStringExtra("clickfrom");
        object_id = intent.getStringExtra("objectid");
        //询价PV带过来的数据
        pvParam = intent.getStringExtra("ExtendInfo");
        //询价入口的eid
        eid = intent.getStringExtra("eid");
        //询价的enfrom参数
        mEnfrom = intent.getStringExtra("enfrom");
        // The site id is derived from the source page, so it must be set after mInquiryFrom.
        siteId = SaleInquiryHelper.getSiteId(mInquiryFrom);
    }


    /**
     * The order matters: the error layout and the models must exist before the header wrapper,
     * which receives the same listeners. The header view is added to mContainer last.
     */
    private void initView(View view) {
        //放置头部区域
        mTopTabbar = (RelativeLayout) view.findViewById(R.id.top_tabbar);
        mContainer = (RelativeLayout) view.findViewById(R.id.container_layout);
        initTopbarView(view);
        //放置了没有网络的错误视图,加载loading
        initErrorLayout(view);
        //主要操作经销商数据
        mInquiryDealerModel = new InquiryDealerModel(getContext(), mGetParamsListener, mInquiryUIStateListener);
        //主要操作车型数据
        mInquirySpecListModel = new InquirySpecListModel(mISpecModuleListener, mGetParamsListener);
        //操作整个头部区域
        mInquiryHeadFloatWrapper = new InquiryHeadFloatWrapper(getContext(), mContainer, mGetParamsListener, mInquiryUIStateListener);
        mCommitOrderHandler = new CommitOrderHandler(getContext(), mGetParamsListener, mICommitPVListener);
        // The header is added in code below whatever container_layout already holds, rather than
        // being declared in the XML.
        mContainer.addView(mInquiryHeadFloatWrapper.getHeadView());
    }

    private void updateFloatLocation() {
        mInquiryHeadFloatWrapper.getHeadView().measure(0, 0);
        mTopTabbar.measure(0, 0);
        int targetHeight = mInquiryHeadFloatWrapper.getHeadView().getMeasuredHeight() + mTopTabbar.getMeasuredHeight();
        LogUtil.d("hyp", ":" + targetHeight);
        CarInquiryActivity activity = (CarInquiryActivity) getActivity();
        if (activity != null && !activity.isFinishing()) {
        }
    }

    private void initTopbarView(View view) {
        mTitle = (TextView) view.findViewById(R.id.tv_title);
        mTitle.setText("获取底价");
        mBtnClose = (ImageView) view.findViewById(R.id.btn_close);
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    private void initErrorLayout(View view) {
        mErrorLayout = (AHErrorLayout) view.findViewById(R.id.loading_layout);
        mErrorLayout.setNoDataContent("暂无车型数据");
        // Both the failure and the empty states retry with the full loader, restarting the
        // spec-then-dealer chain.
        mErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View view) {
                //刷新重新拉取数据
                loadDatas(true);
            }

            @Override
            public void onNoDataStatusAction(View view) {
                //刷新重新拉取数据
                loadDatas(true);
            }
        });
    }

    /**
     * With showLoading true and no network, the page shows type 1 and no request is made. With
     * false, as after a city change, the network check is skipped and specs always reload, and the
     * refresh dialog shows progress.
     */
    private void loadDatas(boolean showLoading) {
        if (showLoading) {
            mErrorLayout.setVisibility(View.VISIBLE);
            mErrorLayout.setErrorType(4);
        }
        if (!NetUtil.CheckNetState() && showLoading) {
            //没有网络 显示没有网络 提示视图
            mErrorLayout.setErrorType(1);
        } else {
            //拉取车型数据
            mInquirySpecListModel.loadInquirySpecData();
        }
    }

    /**
     * Ids are read through the getters at call time, so a spec picked in onActivityResult is
     * already in spec_id when this runs.
     */
    private void loadDealerList(boolean isRefresh) {
        InquiryDealerModel.DealerParams dealerParams = new InquiryDealerModel.DealerParams();
        dealerParams.seriesid = mGetParamsListener.getSeriesId();
        dealerParams.specid = mGetParamsListener.getSpecId();
        dealerParams.dealerid = mGetParamsListener.getDealerId();
        dealerParams.ordertype = 0;
        //半屏是1,全屏是0
        dealerParams.ishalfscreen = 1;
        mInquiryDealerModel.loadDealerList(isRefresh, true,
                AHBaseServant.ReadCachePolicy.ReadNetOnly,
                dealerParams);
    }

    /**
     * 根据选中的经销商更新头部经销商区域及提示语
     */
    private void updateSelectDealerTip(List<DealerEntity> data) {
        //经销商为空
        if (CollectionUtils.isEmpty(data)) {
            // Clearing on an empty list also stops commitOrder and invokeToDealer from using
            // dealers that are no longer shown.
            mSelectedList.clear();
            mInquiryHeadFloatWrapper.updateDealerPart(false);
        } else {
            mInquiryHeadFloatWrapper.updateDealerPart(true);
            //先清空,统计选中的经销商数量
            mSelectedList.clear();
            // Rebuilds the checked subset from scratch; three checked dealers out of five give a
            // tip showing the count 3.
            for (DealerEntity entity : data) {
                if (entity.isChecked()) {
                    mSelectedList.add(entity);
                }
            }
            String tip = "";
            //设置提示语(选择经销商数量)
            if (mSelectedList.size() > 0) {
                tip = "已选择" + mSelectedList.size() + "家经销商";
            } else {
                tip = "请选择经销商";
            }
            mInquiryHeadFloatWrapper.setCheckDealerCount(tip);
        }
    }

    /**
     * The picker returns a "choose_entity" extra, which onActivityResult handles under
     * REQUEST_CODE_ENTITYS; the current spec_id is sent so it can be marked.
     */
    private void loauchToSelectSpecs() {
        Intent intent = new Intent();
        intent.putExtra("title", getContext().getString(R.string.car_select_spec));
        intent.putExtra("ID", spec_id);
        // The cast requires the model's list to be Serializable at runtime to fit in the intent.
        intent.putExtra("choose_list", (Serializable) mInquirySpecListModel.getInquirySpecList());
        intent.setClass(getActivity(), SelectEntityActivity.class);
        IntentHelper.startActivityForResult(this, intent, SelectEntityActivity.REQUEST_CODE_ENTITYS);
    }

    /**
     * 跳转到选择经销商
     */
    private void invokeToDealer() {
        ArrayList<Integer> selectedDealerList = new ArrayList<>();
        //记住选择的数据
        for (DealerEntity entity : mSelectedList) {
            // Only currently checked dealer ids are sent as "selectdealers" so the dealer page can
            // restore the selection.
            selectedDealerList.add(Integer.valueOf(entity.getId()));
        }
        Intent dealerIntent = new Intent(getContext(), CarInquiryActivity.class);
        //切换到选择经销商
        dealerIntent.putExtra("pageTo", 5);
        dealerIntent.putExtra("eid", mGetParamsListener.getEId());
        dealerIntent.putExtra("inquiryfrom", mGetParamsListener.getInquiryFrom());
        dealerIntent.putExtra("inquirytype", mGetParamsListener.getInquiryType());
        dealerIntent.putExtra("seriesid", mGetParamsListener.getSeriesId() + "");
        dealerIntent.putExtra("specid", mGetParamsListener.getSpecId() + "");
        dealerIntent.putIntegerArrayListExtra("selectdealers", selectedDealerList);
        //将多城市经销商来源的dealerid传递过去
        dealerIntent.putExtra("dealerid", dealer_id);
        IntentHelper.startActivity(getContext(), dealerIntent);
    }

    /**
     * 切换到成功提交页
     */
    private void invokeToSuccessPage() {
        Intent successIntent = new Intent(getContext(), CarInquiryActivity.class);
        successIntent.putExtra("pageTo", 4);
        successIntent.putExtra("seriesid", mGetParamsListener.getSeriesId() + "");
        successIntent.putExtra("seriesname", mGetParamsListener.getSeriesName());
        IntentHelper.startActivity(getContext(), successIntent);
        // This activity is finished after the success page starts, so back navigation skips the
        // form.
        getActivity().finish();
    }

    private void dismissLoadingDialog() {
        // Null until showLoadingDialog first runs, so callbacks that fire before any refresh do
        // nothing here.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 加载刷新弹窗
     */
    private void showLoadingDialog() {
        // Each call creates a new dialog and overwrites the field; back can cancel it, but a touch
        // outside cannot.
        mProgressDialog = AHCustomProgressDialog.show(getContext(), "正在刷新");
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    public void onSkinChangedFragment() {

    }

    /**
     * Creates the method signatures for onCreate, onCreateView and onResume that the aspects
     * receive.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("InquiryFloatFragment.java", InquiryFloatFragment.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.calbedor.main.car.fragment.inquiry.InquiryFloatFragment", "android.os.Bundle", "savedInstanceState", "", "void"), 142);
        onCreateViewJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.calbedor.main.car.fragment.inquiry.InquiryFloatFragment", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 153);
        onResumeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.calbedor.main.car.fragment.inquiry.InquiryFloatFragment", "", "", "", "void"), 600);
    }

    @Override
    public void onResume() {
        // As in onCreate, the tracer hook runs before super.
        VisitPathTracer.aspectOf().onFragmentResumeBefore(Factory.makeJP(onResumeJoinPoint, this, this));
        super.onResume();
        // Begins the float-page PV that onPause ends, so each resume and pause pair records one
        // visible stretch.
        PVSaleInquiryUtils.pvInquiryFloatBegin();
    }

    @Override
    public void onPause() {
        super.onPause();
        PVSaleInquiryUtils.pvInquiryFloatEnd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the models and the commit handler so their pending work stops after the view is
        // gone.
        mInquirySpecListModel.onDestroy();
        mInquiryDealerModel.onDestroy();
        if (mCommitOrderHandler != null) {
            mCommitOrderHandler.onDestroy();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            // Matches the registration in onCreate.
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 内部管理事件
     */
    @Subscribe
    public void onEventMainThread(DataChangeEvent event) {
        switch (event.getEvent()) {
            case DataChangeEvent.TYPE_INQUIRY_CHECK_DEALERS:
                //更新顶部选择经销商数量
                updateSelectDealerTip((List<DealerEntity>) event.getObj());
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without data nothing happens, including when the user backs out of a picker.
        if (data != null) {
            switch (requestCode) {
                case LocationProvinceActivity.REQUEST_CODE_LOCATION:
                    //选择城市回调
                    SpHelper.setIsSwitchedFlag(true);
                    //更新城市名字
                    mInquiryHeadFloatWrapper.setCityName(LocationHelperWrapper.getChoseCityName());
                    break;
                case SelectEntityActivity.REQUEST_CODE_ENTITYS:
                    //选择车型回调
                    SpecEntity specEntity = (SpecEntity) data.getSerializableExtra("choose_entity");
                    // Only the id is taken from the result; buildSpecInfo rebuilds the header info
                    // from the model's list. series_id, brand_id and mFactoryId keep their earlier
                    // values.
                    spec_id = specEntity.getId() + "";
                    //更新车型展示数据
                    mInquiryHeadFloatWrapper.setSpecInfo(mInquirySpecListModel.buildSpecInfo(spec_id));
                    break;
                default:
                    break;
            }
            //展示加载弹窗
            showLoadingDialog();
            // A city change reloads specs, then dealers through onRefreshUI; a spec change, or any
            // other request code, reloads only dealers.
            if (requestCode == LocationProvinceActivity.REQUEST_CODE_LOCATION) {
                loadDatas(false);
            } else {
                loadDealerList(true);
            }
        }
    }

}
