/*
 * Shows a list of SpecStageEntity items for one car series in the chosen city, fetched through
 * SpecStageServant, with one error layout standing in for the loading, empty and failed states.
 * onCreate reads the series id. onCreateView hands a closure to the UI aspect, which runs
 * onCreateViewBody to build the views and send the first request. The anonymous listener either
 * fills the adapter or switches the error layout, and a tap on the failure state reloads.
 * Lifecycle and visibility hooks report to the visit tracer and to a page time recorder.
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
import com.calbedor.main.car.adapter.SpecStageAdapter;
import com.calbedor.main.car.bean.SpecStageEntity;
import com.calbedor.main.car.bean.SpecStagePayEntity;
import com.calbedor.main.car.bean.SpecStageSpecEntity;
import com.calbedor.main.car.servant.SpecStageServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.NetUtil;
import com.calbedor.main.car.util.SchemaInvokeUtil;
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

public class SpecStageFragment extends BaseScrollFragment implements RefreshableView.LoadMoreCallback, AdapterView.OnItemClickListener, LazyFragmentPagerAdapter.ILazyLoadFragment {

    /**
     * Static join-point descriptions are built once by initJoinPoints when the class loads and
     * reused on every onCreate, onCreateView and onResume call.
     */
    private static JoinPoint.StaticPart sOnCreatePart;
    private static JoinPoint.StaticPart sOnCreateViewPart;
    private static JoinPoint.StaticPart sOnResumePart;

    private String mSeriesId;
    private String mCityId;
    private AHRefreshableListView vSpecStageListView;
    private SpecStageAdapter mSpecStageAdapter;
    private SpecStageServant mSpecStageServant;
    /**
     * Page timer driven by onResume, onPause and setUserVisibleHint; it is created with the
     * instance, so it is ready for whichever of those hooks runs first.
     */
    private SummaryTimeRecorder mPageTimeRecorder = new SummaryTimeRecorder("7",SpecStageFragment.this);
    /**
     * Serves as the loading, no-data and failure indicator; only onResponse hides it.
     */
    private AHErrorLayout vErrorLayout;

    static {
        initJoinPoints();
    }

    // Join point descriptions used by the tracing and UI analysis aspects
    private static void initJoinPoints() {
        // Signatures are plain strings with colon-separated parameter types and names, so renaming
        // a parameter or changing the signature of those methods does not update them.
        Factory factory = new Factory("SpecStageFragment.java", SpecStageFragment.class);
        sOnCreatePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calbedor.main.car.fragment.SpecStageFragment",
                "android.os.Bundle", "savedInstanceState", "", "void"), 55);
        sOnCreateViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.calbedor.main.car.fragment.SpecStageFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 64);
        sOnResumePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calbedor.main.car.fragment.SpecStageFragment", "", "", "",
                "void"), 227);
    }

    public void onSkinChangedFragment() {
    }

    public SpecStageFragment(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracer is told before super.onCreate runs, so it sees the fragment before the base
        // class sets itself up.
        JoinPoint point = Factory.makeJP(sOnCreatePart, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, mSeriesId stays null and is passed as null to the adapter and to
        // every request.
        if(bundle != null){
            mSeriesId = getArguments().getString("seriesid");
        }
    }

    /**
     * Real body of onCreateView, reached only through SpecStageCreateViewClosure.run; container
     * and savedInstanceState are carried along but not used here.
     */
    static final View onCreateViewBody(SpecStageFragment fragment, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint point) {
        // The layout is inflated with a null root, so it is not attached here; the fragment
        // machinery adds the returned view to the container.
        View vContent = inflater.inflate(R.layout.fragment_spec_stage, null);
        // initView has to run before initData, because initData's loading state uses the
        // vErrorLayout that initView looks up.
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
        // This order must match the casts in SpecStageCreateViewClosure.run: fragment, inflater,
        // container, bundle, join point.
        Object[] closureState = {this, inflater, container, savedInstanceState, point};
        // The view returned is whatever the aspect returns; inflation happens only when the aspect
        // runs the closure.
        return injector.aroundAllFragmentCreateView(new SpecStageCreateViewClosure(closureState)
                .linkClosureAndJoinPoint(69648));
    }

    private void initView(View vContent) {
        vSpecStageListView = (AHRefreshableListView) vContent.findViewById(R.id.spec_stage_pullview);
        vSpecStageListView.setBackground(null);
        ((ListView)vSpecStageListView.getListView()).setSelector(R.color.transparent);
        mSpecStageAdapter = new SpecStageAdapter(getActivity());
        // Relies on onCreate having already set mSeriesId.
        mSpecStageAdapter.setSeriesId(mSeriesId);
        vSpecStageListView.setAdapter(mSpecStageAdapter);
        // With pull-to-refresh and load-more both off, the list shows only what one request
        // returns; the load-more callback stays registered, but onLoadMore just returns false.
        vSpecStageListView.setPullRefreshEnabled(false);
        vSpecStageListView.setLoadMoreEnabled(false);
        vSpecStageListView.setLoadMoreCallback(this);
        vSpecStageListView.setDivider(null);
        ((ListView)vSpecStageListView.getListView()).setOnItemClickListener(this);
        vErrorLayout = (AHErrorLayout) vContent.findViewById(R.id.spec_stage_error_layout);
        // Only the failure state accepts taps (see showNetFailed), and a tap there retries the
        // load as a refresh.
        vErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            public void onFailStatusAction(View view) {
                loadSpecStageData(true);
            }

            public void onNoDataStatusAction(View view) {
            }
        });
    }

    private void initData(){
        // The city is read just before the first load and read again in onRefresh.
        mCityId = getCityId();
        this.showNetLoading();
        loadSpecStageData(true);
    }

    /**
     * The three state methods share one layout. Loading and no-data turn off focus, clicks and the
     * enabled state so taps do nothing. Failure turns them on so onFailStatusAction can retry.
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

    private void loadSpecStageData(boolean isRefresh){
        // With no network, a refresh shows the failure state and sends no request, while a
        // non-refresh call still goes to the servant; every caller here passes true.
        if(!NetUtil.CheckNetState() && isRefresh){
            showNetFailed();
        }else{
            // The servant is created lazily, reused for later loads and set back to null in
            // onDestroy.
            if(mSpecStageServant == null){
                mSpecStageServant = new SpecStageServant();
            }
            mSpecStageServant.getSpecStagData(isRefresh,mSeriesId,mCityId,mNetResponseListener);
        }
    }

    private NetResponseListener mNetResponseListener = new NetResponseListener() {
        @Override
        public void onStart(Object tag) {
        }

        @Override
        public void onResponse(int MojorKey, Object data, EDataFrom mDataFrom, Object Tag) {
            // Responses that arrive after the fragment is detached, or that carry no data, are
            // dropped and leave the current state on screen.
            if(!isAdded()||data == null){
                return;
            }
            // Hidden first; an empty list turns it back on below with the no-data text.
            vErrorLayout.setVisibility(View.GONE);
            if(mSpecStageServant != null){
                vSpecStageListView.onLoadMoreComplete();
                mSpecStageServant.setIsLoadMoreTimeOut(false);
                // Unchecked cast: the servant's data is taken to be a list of SpecStageEntity.
                List<SpecStageEntity> specList = (List<SpecStageEntity>)data;
                if(specList != null){
                    if(specList.size() == 0){
                        showNetNoData();
                    }else{
                        // The adapter gets the whole list; for an empty list updateData is
                        // skipped, so the adapter keeps its previous content.
                        mSpecStageAdapter.updateData(specList);
                    }
                }
            }
        }

        @Override
        public void onFailed(int MojorKey, AHError error, Object Tag) {
            // Once onDestroy has cleared the servant, late failures are ignored.
            if(!isAdded() || mSpecStageServant==null){
                return;
            }
            // Sets the timeout flag, which the next successful onResponse clears.
            mSpecStageServant.setIsLoadMoreTimeOut(true);
            showNetFailed();
        }
    };

    @Override
    public boolean onLoadMore(boolean outTime) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SpecStageEntity item =(SpecStageEntity)parent.getItemAtPosition(position);;
        if(item != null){
            // entitytype picks the cast: 1 becomes SpecStageSpecEntity and 2 becomes
            // SpecStagePayEntity, and both open their linkurl; a null item or any other type does
            // nothing.
            if(item.entitytype == 1){
                SpecStageSpecEntity specStageSpecEntity = (SpecStageSpecEntity)item;
                SchemaInvokeUtil.invokeNativeScheme(getActivity(),specStageSpecEntity.linkurl);
            }else if(item.entitytype == 2){
                SpecStagePayEntity specStagePayEntity = (SpecStagePayEntity)item;
                SchemaInvokeUtil.invokeNativeScheme(getActivity(),specStagePayEntity.linkurl);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending work, detaches the listener and drops the servant, so any later
        // loadSpecStageData would build a new one.
        if(mSpecStageServant != null){
            mSpecStageServant.cancel();
            mSpecStageServant.setNetResponseListener(null);
            mSpecStageServant = null;
        }
    }

    @Override
    public View getScrollableView() {
        return vSpecStageListView;
    }

    @Override
    public void onRefresh() {
        // Reads the chosen city again before reloading, so a city change made since creation
        // reaches the request.
        mCityId = getCityId();
        loadSpecStageData(true);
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
