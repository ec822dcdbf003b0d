/*
 * Shows a list of SpecialSellSpecEntity items for one car series in the chosen city, fetched
 * through SpecialSellServant, with one error layout standing in for the loading, empty and failed
 * states. onCreate reads the city and the series id. onCreateView passes a closure to the UI
 * aspect, which runs onCreateViewBody to build the views and send the first request. The anonymous
 * listener fills the adapter or switches states, a tap on the failure state reloads, and an item
 * click opens its link and records a click event. Lifecycle and visibility hooks feed the visit
 * tracer and a page time recorder.
 */
package com.calbedor.main.car.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.main.car.R;
import com.calbedor.main.car.adapter.SpecialSellAdapter;
import com.calbedor.main.car.bean.SpecialSellSpecEntity;
import com.calbedor.main.car.servant.SpecialSellServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.NetUtil;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.StringHelper;
import com.calbedor.main.car.util.pv.PVSeriesOverViewUtils;
import com.calbedor.main.car.util.pv.SummaryTimeRecorder;
import com.calbedor.main.car.view.lazyviewpager.LazyFragmentPagerAdapter;
import com.calbedor.mainlib.business.view.scrolllayout.BaseScrollFragment;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;
import com.calbedor.uianalysis.AHUIInjector;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 特卖车型<br/>
 */
public class SpecialSellFragment extends BaseScrollFragment implements RefreshableView.LoadMoreCallback, AdapterView.OnItemClickListener, LazyFragmentPagerAdapter.ILazyLoadFragment {

    /**
     * Static join-point descriptions are built once by initJoinPoints when the class loads and
     * reused on every onCreate, onCreateView and onResume call.
     */
    private static JoinPoint.StaticPart sOnCreatePart;
    private static JoinPoint.StaticPart sOnCreateViewPart;
    private static JoinPoint.StaticPart sOnResumePart;

    private String mSeriesId;
    private String mCityId;
    private AHRefreshableListView vSpecialSellListView;
    private SpecialSellAdapter mSpecialSellAdapter;
    private SpecialSellServant mSpecialSellServant;
    /**
     * Page timer driven by onResume, onPause and setUserVisibleHint; it is created with the
     * instance, so it is ready for whichever hook runs first.
     */
    private SummaryTimeRecorder mPageTimeRecorder = new SummaryTimeRecorder("8",SpecialSellFragment.this);
    /**
     * Serves as the loading, no-data and failure indicator; only onResponse hides it.
     */
    private AHErrorLayout vErrorLayout;

    static {
        initJoinPoints();
    }

    // Join point descriptions used by the tracing and UI analysis aspects
    private static void initJoinPoints() {
        // Signatures are plain strings with colon-separated parameter types and names, so changing
        // those methods' parameters does not update them.
        Factory factory = new Factory("SpecialSellFragment.java", SpecialSellFragment.class);
        sOnCreatePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calbedor.main.car.fragment.SpecialSellFragment",
                "android.os.Bundle", "savedInstanceState", "", "void"), 55);
        sOnCreateViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.calbedor.main.car.fragment.SpecialSellFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 66);
        sOnResumePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calbedor.main.car.fragment.SpecialSellFragment", "", "", "",
                "void"), 218);
    }

    public void onSkinChangedFragment() {
    }

    public SpecialSellFragment(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(sOnCreatePart, this, this, savedInstanceState);
        // The tracer is told before super.onCreate runs.
        VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
        super.onCreate(savedInstanceState);
        // The city is read once here and again only in onRefresh, so the first request uses this
        // value.
        mCityId = getCityId();
        Bundle bundle = getArguments();
        // Without arguments, mSeriesId stays null for requests and click logging.
        if(bundle != null){
            mSeriesId = getArguments().getString("seriesid");
        }
    }

    /**
     * Real body of onCreateView, reached only through SpecialSellCreateViewClosure.run; container
     * and savedInstanceState are not used here.
     */
    static final View onCreateViewBody(SpecialSellFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        // The layout is inflated with a null root, so it is not attached here; the returned view
        // is added by the fragment machinery.
        View vContent = inflater.inflate(R.layout.fragment_special_sell, null);
        // initView has to come first, because initData's loading state uses the vErrorLayout that
        // initView looks up.
        fragment.initView(vContent);
        fragment.initData();
        return vContent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are boxed in the same order as the parameter list in the onCreateView
        // signature string.
        JoinPoint point = Factory.makeJP(sOnCreateViewPart, this, this, new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        // This order must match the casts in SpecialSellCreateViewClosure.run: fragment, inflater,
        // container, bundle, join point.
        Object[] closureState = {this, inflater, container, savedInstanceState, point};
        // The view returned is whatever the aspect returns; inflation happens only when the aspect
        // runs the closure.
        return injector.aroundAllFragmentCreateView(new SpecialSellCreateViewClosure(closureState)
                .linkClosureAndJoinPoint(69648));
    }

    private void initView(View vContent) {
        vSpecialSellListView = (AHRefreshableListView) vContent.findViewById(R.id.specical_sell_pullview);
        vSpecialSellListView.setBackground(null);
        ((ListView)vSpecialSellListView.getListView()).setSelector(R.drawable.bg_listview_item_selector);
        mSpecialSellAdapter = new SpecialSellAdapter(getActivity());
        vSpecialSellListView.setAdapter(mSpecialSellAdapter);
        // With pull-to-refresh and load-more both off, the list shows only what one request
        // returns; onLoadMore just returns false.
        vSpecialSellListView.setPullRefreshEnabled(false);
        vSpecialSellListView.setLoadMoreEnabled(false);
        vSpecialSellListView.setLoadMoreCallback(this);
        // Clicks are registered on the refreshable view itself and arrive in onItemClick.
        vSpecialSellListView.setOnItemClickListener(this);
        vSpecialSellListView.setDivider(null);
        vErrorLayout = (AHErrorLayout) vContent.findViewById(R.id.special_sell_error_layout);
        // Only the failure state accepts taps (see showNetFailed), and a tap there retries the
        // load as a refresh.
        vErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            public void onFailStatusAction(View view) {
                loadSpecialSellData(true);
            }

            public void onNoDataStatusAction(View view) {
            }
        });
    }

    private void initData(){
        // Uses the mCityId read in onCreate.
        this.showNetLoading();
        loadSpecialSellData(true);
    }

    /**
     * The three state methods share one layout. Loading and no-data turn off focus, clicks and the
     * enabled state, while failure turns them on so onFailStatusAction can retry.
     */
    private void showNetLoading(){
        vErrorLayout.setVisibility(View.VISIBLE);
        vErrorLayout.setNoDataContent("正在加载...");
        vErrorLayout.setFocusable(false);
        vErrorLayout.setClickable(false);
        vErrorLayout.setEnabled(false);
        vErrorLayout.setErrorType(4);
    }


    private void showNetNoData(){
        vErrorLayout.setVisibility(View.VISIBLE);
        vErrorLayout.setFocusable(false);
        vErrorLayout.setClickable(false);
        vErrorLayout.setEnabled(false);
        vErrorLayout.setErrorType(3);
        vErrorLayout.setNoDataContent("暂无内容");
    }

    private void showNetFailed(){
        vErrorLayout.setFocusable(true);
        vErrorLayout.setClickable(true);
        vErrorLayout.setEnabled(true);
        vErrorLayout.setErrorType(1);
        vErrorLayout.setVisibility(View.VISIBLE);
        vErrorLayout.setNoDataContent("请刷新重试");
    }

    private void loadSpecialSellData(boolean isRefresh){
        // With no network, a refresh shows the failure state and sends no request, while a
        // non-refresh call still goes to the servant; every caller here passes true.
        if(!NetUtil.CheckNetState() && isRefresh){
            showNetFailed();
        }else{
            // The servant is created lazily on the first load and reused; onDestroy detaches and
            // cancels it but keeps the reference.
            if(mSpecialSellServant == null){
                mSpecialSellServant = new SpecialSellServant();
            }
            mSpecialSellServant.getSpecialSellData(isRefresh, mSeriesId, mCityId, mNetResponseListener);
        }
    }

    private NetResponseListener mNetResponseListener = new NetResponseListener() {
        @Override
        public void onStart(Object tag) {
        }

        @SuppressWarnings("unchecked")
		@Override
        public void onResponse(int MojorKey, Object data, EDataFrom mDataFrom, Object Tag) {
            // Responses that arrive after detach, or that carry no data, are dropped and leave the
            // current state on screen.
            if(!isAdded()||data == null){
                return;
            }
            // Hidden first; an empty list turns it back on below with the no-data text.
            vErrorLayout.setVisibility(View.GONE);
            vSpecialSellListView.onLoadMoreComplete();
            // Clears the timeout flag that onFailed sets.
            mSpecialSellServant.setIsLoadMoreTimeOut(false);
            // Unchecked cast: the servant's data is taken to be a list of SpecialSellSpecEntity.
            List<SpecialSellSpecEntity> tempData = (List<SpecialSellSpecEntity>)data;
            if(tempData != null){
                // An empty list shows the no-data state, and the adapter keeps its previous
                // content.
                if(tempData.size() == 0){
                    showNetNoData();
                }else{
                    mSpecialSellAdapter.updateData(tempData);
                }
            }
        }

        @Override
        public void onFailed(int MojorKey, AHError error, Object Tag) {
            // Failures are ignored once the fragment is detached or before any servant exists.
            if(!isAdded() || mSpecialSellServant==null){
                return;
            }
            // Sets the timeout flag, which the next successful onResponse clears.
            mSpecialSellServant.setIsLoadMoreTimeOut(true);
            showNetFailed();
        }
    };

    @Override
    public boolean onLoadMore(boolean outTime) {
        // Returns false without loading anything, since load-more is disabled in initView.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SpecialSellSpecEntity item =(SpecialSellSpecEntity)parent.getItemAtPosition(position);;
        // Any non-null item opens its linkurl and logs a click. The series id is parsed by
        // StringHelper.getInt with 0 given as the default, and the other two numbers are passed
        // through as they are.
        if(item != null){
            SchemaInvokeUtil.invokeNativeScheme(getActivity(),item.linkurl);
            PVSeriesOverViewUtils.recordSeriesListButtonClickPV(StringHelper.getInt(mSeriesId, 0), 6, 5);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is removed before cancel, and the servant reference is kept rather than
        // cleared.
        if(mSpecialSellServant != null){
            mSpecialSellServant.setNetResponseListener(null);
            mSpecialSellServant.cancel();
        }
    }

    @Override
    public View getScrollableView() {
        // Hands the list view to BaseScrollFragment as this fragment's scrolling content.
        return vSpecialSellListView;
    }

    @Override
    public void onRefresh() {
        // Reads the chosen city again before reloading, so a city change made since onCreate
        // reaches the request.
        mCityId = getCityId();
        loadSpecialSellData(true);
    }


    private String getCityId() {
        // String concatenation turns the chosen city id from LocationHelperWrapper into text.
        return "" + LocationHelperWrapper.getChoseCityId();
    }

    @Override
    public void onResume() {
        JoinPoint point = Factory.makeJP(sOnResumePart, this, this);
        // As in onCreate, the tracer is notified before the base class runs.
        VisitPathTracer.aspectOf().onFragmentResumeBefore(point);
        super.onResume();
        mPageTimeRecorder.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPageTimeRecorder.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.d("hyp","setUserVisibleHint:"+isVisibleToUser);
        // The recorder is resumed on every call and then paused when the fragment is hidden, so
        // becoming visible starts timing and becoming hidden ends paused.
        mPageTimeRecorder.onResume();
        if (!isVisibleToUser) {
            mPageTimeRecorder.onPause();
        }
    }

}
