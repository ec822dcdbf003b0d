/*
 * Shows a list of newly launched cars, taken first from a cached JSON string keyed by the
 * "timekey" argument and otherwise from the network through NewSalelistedListServant. onCreateView
 * hands view creation to AspectJ around advice via CarNewSaleFragmentCreateViewClosure, which
 * calls onCreateViewBody to inflate the layout and run initView. loadData and loadDataForServer
 * choose between cache and server, and the servant answers through onResponse or onFailed.
 * Successful paths end in onRefreshUI, which parses the JSON with Gson and fills the adapter and
 * the count footer. mInit records whether the pending request came from the initial load or from a
 * pull-to-refresh, which decides whether the refresh indicator is closed.
 */
package com.calbedor.main.car.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.commonlib.view.alert.AHCustomSnackbar;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.CarNewSalePageActivity;
import com.calbedor.main.car.activitys.SeriesMainActivity;
import com.calbedor.main.car.adapter.NewSaleCarAdapter;
import com.calbedor.main.car.bean.NewSaleBase;
import com.calbedor.main.car.bean.NewSaleEntity;
import com.calbedor.main.car.bean.SeriesEntity;
import com.calbedor.main.car.servant.NewSalelistedListServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.storage.CommonDB;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.NetUtil;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;
import com.calbedor.uianalysis.AHUIInjector;
import com.google.gson.Gson;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 新车上市列表
 *
 */
public class CarNewSaleFragment extends BaseFragment implements NetResponseListener{

    private static final String TAG = "CarNewSaleFragment";

    /**
     * Static join point descriptions are built once in the static initializer; onCreate and
     * onCreateView wrap them into per-call join points for the tracing and UI advice.
     */
    private static JoinPoint.StaticPart sCreateJoinPoint;
    private static JoinPoint.StaticPart sCreateViewJoinPoint;

    /**
     * Cache key read from the "timekey" argument; loadData and onResponse both read the list JSON
     * from CommonDB under this key.
     */
    private String mTimeKey;
    private NewSalelistedListServant mNewSalelistedListServant;
    /**
     * Holds the isCache flag of the latest server request: true for the initial or retry load,
     * false for pull-to-refresh, so the callbacks call onRefreshComplete only in the second case.
     */
    private boolean mInit;  //第一次加载数据标志

    private View vMainView;
    private AHRefreshableListView vRefreshableListView;
    private NewSaleCarAdapter mAdapter;

    /**
     * Footer row below the list items that shows the total count from the parsed rowcount.
     */
    private TextView mFootView;

    static {
        initJoinPoints();
    }

    //AspectJ 切点描述，供 onCreate / onCreateView 织入使用
    private static void initJoinPoints() {
        Factory factory = new Factory("CarNewSaleFragment.java", CarNewSaleFragment.class);
        sCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calbedor.main.car.fragment.CarNewSaleFragment",
                "android.os.Bundle", "savedInstanceState", "", "void"), 58);
        sCreateViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.calbedor.main.car.fragment.CarNewSaleFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 64);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The creation join point is reported to VisitPathTracer before super.onCreate runs.
        JoinPoint point = Factory.makeJP(sCreateJoinPoint, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment must be created with an
        // arguments bundle; a missing "timekey" leaves mTimeKey null.
        mTimeKey = getArguments().getString("timekey");
    }

    //onCreateView 的实际实现，由 AHUIInjector 的 around 通知回调
    static final View onCreateViewBody(CarNewSaleFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        // Inflated with a null parent, so the root's layout params are not resolved against the
        // container.
        fragment.vMainView = inflater.inflate(R.layout.fragment_new_sale_listed,null);
        fragment.openThread = false;
        // initView also starts the first data load, so by the time the view is returned it is
        // either filled from cache or waiting on a request.
        fragment.initView();
        return fragment.vMainView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(sCreateViewJoinPoint, this, this, new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        // The state order (fragment, inflater, container, saved state, join point) must match the
        // indexes that the closure's run method casts. The around advice decides when the closure,
        // and so onCreateViewBody, executes.
        Object[] state = {this, inflater, container, savedInstanceState, point};
        return injector.aroundAllFragmentCreateView(new CarNewSaleFragmentCreateViewClosure(state)
                .linkClosureAndJoinPoint(69648));
    }

    private void initView(){
        mErrorLayout = (AHErrorLayout)vMainView.findViewById(R.id.new_sale_errorlayout);
        // Retry from the failure state loads with isCache true, so cached JSON is preferred and
        // the network is used only when the cache is empty.
        mErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View v) {
                loadData(true);
            }
            @Override
            public void onNoDataStatusAction(View v) {

            }
        });

        vRefreshableListView = (AHRefreshableListView)vMainView.findViewById(R.id.new_sale_list);
        mAdapter = new NewSaleCarAdapter(getActivity());
        vRefreshableListView.setAdapter(mAdapter);

        //初始化去掉上拉加载更多
        vRefreshableListView.setLoadMoreEnabled(false);
        vRefreshableListView.setFooterDividersEnabled(false);
        mFootView = new TextView(getContext());
        mFootView.setGravity(Gravity.CENTER);
        mFootView.setTextColor(getResources().getColor(R.color.color05));
        mFootView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.textsize05));
        mFootView.setBackgroundColor(getResources().getColor(R.color.color08));
        // The footer height is a fixed 44 dp converted to pixels; AbsListView.LayoutParams is the
        // type a ListView child needs.
        mFootView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                ScreenUtils.dpToPxInt(getContext(), 44)));
        vRefreshableListView.addFooterView(mFootView);
        vRefreshableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A footer's list position always comes after all adapter items, so this check
                // stops a click on the count footer from reaching getItem.
                if(position < mAdapter.getCount()){
                    NewSaleEntity itemData = (NewSaleEntity) mAdapter.getItem(position);
                    if(itemData!= null){
                        //is_on =1 的 车系 列表中跳转到车系页；is_on=0时跳转到文章页
                        if(itemData.getIson() == 1){
                            SeriesEntity seriesentity = new SeriesEntity();
                            seriesentity.setSeriesId(Integer.valueOf(itemData.getSeriesid()));
                            seriesentity.setName(itemData.getTitle());
                            SeriesMainActivity.invoke(CarNewSaleFragment.this.getContext(), seriesentity.getSeriesId(), false, 0);
                        }else{
                            SchemaInvokeUtil.invokeArticleDetail(CarNewSaleFragment.this,itemData.getNewsid(),itemData.getTitle(),"",0);
                        }
                    }
                }
            }
        });

        //下拉刷新回调
        vRefreshableListView.setPullToRefreshCallback(new RefreshableView.PullToRefreshCallback() {
            @Override
            public boolean onPullToRefresh(boolean isAuto) {
                // Pull-to-refresh always goes to the server and leaves mInit false, so the
                // response or failure callback closes the refresh indicator.
                loadData(false);
                return true;
            }
        });

        // The error layout is shown before the first load so that a successful onRefreshUI can
        // dismiss it. On a cache hit this happens synchronously inside loadData.
        mErrorLayout.show();
        //初始化显示数据
        mErrorLayout.setErrorType(4);
        loadData(true);

        LogUtil.d(TAG,"----initView-----mTimeKey："+mTimeKey);
        // PV parameters are built only after the first load has started, so mPvParams is not set
        // by this class before this point.
        createPvParams();
    }

    /**
     * When isCache is true, cached JSON for mTimeKey is rendered directly. An empty or missing
     * entry, or isCache false, falls through to loadDataForServer. Example: loadData(true) with no
     * cached string issues a network request with mInit true.
     */
    public void loadData(boolean isCache) {
        CommonDB commonDB = CommonDB.getInstance();
        if(isCache) {
            LogUtil.d(TAG,"------hit-----");
            String result = commonDB.getCache(mTimeKey);
            if (!TextUtils.isEmpty(result)) {
                onRefreshUI(result);
            } else {
                loadDataForServer(isCache);
            }
        }else{
            LogUtil.d(TAG,"----init cache-----");
            loadDataForServer(isCache);
        }
    }

    private void loadDataForServer(boolean isCache){
        // When the device is offline, the fragment is attached and items are already shown, the
        // request is skipped. A snackbar tip appears under the navigation bar and the refresh
        // indicator closes, keeping the current list. Offline with an empty list still issues the
        // request.
        if(!NetUtil.CheckNetState() && isAdded() && mAdapter.getList().size() > 0){
            CarNewSalePageActivity activity = (CarNewSalePageActivity) getActivity();
            if(activity != null) {
                View parentView = activity.getAHCommonNavigationBar();
                AHCustomSnackbar.createTextTip(getActivity(), getActivity().getResources().getString(R.string.network_error_info), parentView, 2000);
            }
            vRefreshableListView.onRefreshComplete();
        }else{
            // mInit must be set before the request starts, because both callbacks read it to
            // decide whether to close the refresh indicator.
            mInit = isCache;
            // One servant is created lazily and reused for later requests until onDestroy clears
            // it.
            if (mNewSalelistedListServant == null) {
                mNewSalelistedListServant = new NewSalelistedListServant();
            }
            mNewSalelistedListServant.getNewSalelisted(this);
        }
    }

    protected AHErrorLayout getErrorLayout() {
        return mErrorLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the listener keeps a late response from calling back into this destroyed
        // fragment.
        if (mNewSalelistedListServant != null) {
            mNewSalelistedListServant.setNetResponseListener(null);
            mNewSalelistedListServant = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        setPvEnabled(true);
    }

    @Override
    public void onStart(Object obj) {

    }

    @Override
    public void onResponse(int majorKey, Object bean, EDataFrom from, Object obj) {
        if(isAdded()){
            if(!mInit){
                vRefreshableListView.onRefreshComplete();
                addPvForMenuVisible(mPvParams);
            }
            CommonDB commonDB = CommonDB.getInstance();
            String result = commonDB.getCache(mTimeKey);
            onRefreshUI(result);
        }
    }

    @Override
    public void onFailed(int majorKey, AHError errMsg, Object obj) {
        if(isAdded()) {
            if(!mInit){
                vRefreshableListView.onRefreshComplete();
            }
            mErrorLayout.setErrorType(1);
        }
    }

    /**
     * Gson returns null for a null or empty string, so a missing cache entry reaches the else
     * branch. A parsed base dismisses the error layout, replaces the adapter list and sets the
     * footer. Example: rowcount 12 gives the footer text 共12辆新车.
     */
    private void onRefreshUI(String result){
        Gson gson = new Gson();
        NewSaleBase base = gson.fromJson(result,NewSaleBase.class);
        if(base != null){
            mErrorLayout.dismiss();
            mAdapter.setList(base.getList());
            mFootView.setText(String.format("共%s辆新车",base.getRowcount()));
        }else{
            mErrorLayout.setErrorType(3);
        }
    }

    public void onSkinChangedFragment() {

    }

    @Override
    public void setMenuVisibility(boolean visible){
        super.setMenuVisibility(visible);
        addPvForMenuVisible(mPvParams);
    }

    /**
     * Builds the page-view parameters from the current user id and sets the label used when views
     * of this list are reported.
     */
    private void createPvParams() {
        CarUmsParam params = new CarUmsParam();
        params.put("userid",String.valueOf(UmsAnalytics.getUserId()),1);
        mPvParams = params;
        setPvLabel("car_new_car_list");
    }
}
