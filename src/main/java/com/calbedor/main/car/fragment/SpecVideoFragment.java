/*
 * Shows a paged, pull-to-refresh list of videos for one car spec, with a back button and an error
 * and no-data layout. onCreate reads the series and spec ids from the host activity's intent.
 * onCreateView builds and wires the views through an AHUIInjector closure, and onActivityCreated
 * triggers the first request, whose result fillVideoList renders. Refresh reloads page 1 and
 * load-more fetches the next page; both share mPageIndex and mTotalPage, which decide whether the
 * list footer shows. Each rendered response ends in savePV, which restarts page-view tracking with
 * the spec and user ids.
 */
package com.calbedor.main.car.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.view.AHDrawableCenterTextView;
import com.calbedor.commonlib.view.alert.AHCustomSnackbar;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.CarTransitActivity;
import com.calbedor.main.car.adapter.ArticleVideoAdapter;
import com.calbedor.main.car.bean.ArticleListBean;
import com.calbedor.main.car.bean.SpecVideoListEntity;
import com.calbedor.main.car.servant.CarRequestManager;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.main.car.util.pv.PVSeriesOverViewUtils;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.uianalysis.AHUIInjector;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SpecVideoFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, RefreshableView.OnRefreshListener {
    private static final String TAG = "SpecVideoFragment";

    // AspectJ join point descriptors for the woven lifecycle methods
    private static final JoinPoint.StaticPart CREATE_STATIC_PART;
    private static final JoinPoint.StaticPart CREATE_VIEW_STATIC_PART;
    private static final JoinPoint.StaticPart RESUME_STATIC_PART;

    static {
        // The join point descriptors are built once per class and reused on every call of
        // onCreate, onCreateView and onResume, which hand them to VisitPathTracer and
        // AHUIInjector.
        Factory factory = new Factory("SpecVideoFragment.java", SpecVideoFragment.class);
        CREATE_STATIC_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calbedor.main.car.fragment.SpecVideoFragment",
                "android.os.Bundle", "savedInstanceState", "", "void"), 69);
        CREATE_VIEW_STATIC_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.calbedor.main.car.fragment.SpecVideoFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 79);
        RESUME_STATIC_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calbedor.main.car.fragment.SpecVideoFragment", "", "", "",
                "void"), 137);
    }

    private RelativeLayout mTopBarLayout;
    //返回
    private AHDrawableCenterTextView mBackTextView;
    //标题
    private TextView mTitleTextView;

    private AHRefreshableListView mAhRefreshableListView;

    /**
     * Root view produced by createViewBody; initView looks up every child view from it.
     */
    private View mainView;

    //显示错误信息和加载
    private AHErrorLayout mAhErrorLayout;

    private ArticleVideoAdapter mArticleVideoAdapter;

    /**
     * Items requested per page by every list request: the first load, refresh and load-more.
     */
    private final int PAGE_SIZE = 20;
    /**
     * 1-based page last loaded; onLoadMore raises it before its request and lowers it again on
     * each failure path, so a failed page is asked for again next time.
     */
    private int mPageIndex = 1;
    /**
     * Page count from the latest successful response; the footer shows only while mPageIndex <
     * mTotalPage, e.g. page 1 of 3 shows it and page 3 of 3 hides it.
     */
    private int mTotalPage;

    private int mSeriesId;
    private String mSeriesName;
    private int mSpecId;
    private String mSepcName;

    /**
     * Intent extra keys read in onCreate; SERIES_ID and SERIES_NAME are also used to forward the
     * series to CarTransitActivity.
     */
    public static final String SPEC_ID = "specid";
    public static final String SPEC_NAME = "specname";
    public static final String SERIES_ID = "seriesid";
    public static final String SERIES_NAME = "seriesname";

    /**
     * Latest first-load response, stored so fillVideoList can render it.
     */
    private SpecVideoListEntity mSpecVideoListEntity;
    /**
     * Read from UmsAnalytics in onCreate and sent with page-view and video-click tracking.
     */
    private int userId = 0;

    public SpecVideoFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The visit-path tracer is notified before any of the normal creation work runs.
        JoinPoint point = Factory.makeJP(CREATE_STATIC_PART, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
        super.onCreate(savedInstanceState);
        // Ids come from the host activity's intent rather than fragment arguments; a missing id
        // becomes 0 and a missing name null.
        mSeriesId = getActivity().getIntent().getIntExtra(SERIES_ID,0);
        mSeriesName = getActivity().getIntent().getStringExtra(SERIES_NAME);
        mSpecId = getActivity().getIntent().getIntExtra(SPEC_ID,0);
        mSepcName = getActivity().getIntent().getStringExtra(SPEC_NAME);

        userId = UmsAnalytics.getUserId();
    }

    // Body of onCreateView, run by the injector through SpecVideoFragmentCreateViewClosure
    static final View createViewBody(SpecVideoFragment fragment, LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState, JoinPoint point) {
        // Inflated with no parent, so container is not used here.
        fragment.mainView = inflater.inflate(R.layout.spec_video_list, null);
        fragment.openThread = false;
        // initView must run before setListener, which attaches listeners to the views initView
        // looks up.
        fragment.initView();
        fragment.setListener();
        return fragment.mainView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The real body is wrapped in a closure holding this call's arguments, so the injector can
        // run its own code around createViewBody and return the view it builds.
        JoinPoint point = Factory.makeJP(CREATE_VIEW_STATIC_PART, this, this, new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        // This array's order is exactly what SpecVideoFragmentCreateViewClosure.run unpacks by
        // index.
        Object[] state = {this, inflater, container, savedInstanceState, point};
        return injector.aroundAllFragmentCreateView(new SpecVideoFragmentCreateViewClosure(state)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load waits until the host activity exists, since the request and its callbacks
        // use getActivity(); mPageIndex is still 1 at this point.
        loadSpecVideo();
    }

    private void initView() {
        mAhRefreshableListView = (AHRefreshableListView)mainView.findViewById(R.id.spec_article_video_listview);
        mAhErrorLayout = (AHErrorLayout)mainView.findViewById(R.id.spec_article_errorlayout);
        mTopBarLayout = (RelativeLayout)mainView.findViewById(R.id.topbar_layout);
        mBackTextView = (AHDrawableCenterTextView)mainView.findViewById(R.id.comment_back_TextView);
        mTitleTextView = (TextView)mainView.findViewById(R.id.navigation_title_TextView);
    }

    private void setListener() {
        mBackTextView.setOnClickListener(this);
        mAhRefreshableListView.setOnItemClickListener(this);
        mAhRefreshableListView.setOnRefreshListener(this);

        // The fail action retries the first load. The no-data action, whose label fillVideoList
        // sets when series videos exist, records a click and opens CarTransitActivity for the
        // whole series.
        mAhErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View v) {
                loadSpecVideo();
            }

            @Override
            public void onNoDataStatusAction(View v) {
                PVSeriesOverViewUtils.recordVideoClickPV(mSeriesId, userId, 2);

                Intent intent = new Intent(getActivity(), CarTransitActivity.class);
                intent.putExtra("TRANSIT_FROM", 6);
                intent.putExtra(SERIES_ID, mSeriesId);
                intent.putExtra(SERIES_NAME, mSeriesName);
                startActivity(intent);
            }
        });
    }

    @Override
    public void fillStaticUIData() {
        super.fillStaticUIData();
        mTitleTextView.setText(getResources().getString(R.string.spec_video_list_title));
        mAhErrorLayout.setNoDataContent(getResources().getString(R.string.spec_video_list_no_data));
        // This adapter is used by onItemClick, every load callback and onResume, so they all rely
        // on this method having run.
        mArticleVideoAdapter = new ArticleVideoAdapter(getActivity());

        ListView listView = (ListView) mAhRefreshableListView.getListView();
        listView.setDividerHeight(1);

        mAhRefreshableListView.setAdapter(mArticleVideoAdapter);
        //默认隐藏分页加载更多
        mAhRefreshableListView.showFooter(false);
        mAhRefreshableListView.setAutoLoadMore(true);
    }

    @Override
    public void onResume() {
        JoinPoint point = Factory.makeJP(RESUME_STATIC_PART, this, this);
        VisitPathTracer.aspectOf().onFragmentResumeBefore(point);
        super.onResume();
        // The adapter is null until fillStaticUIData has run; on resume the rows are redrawn in
        // case their beans changed while the fragment was away.
        if (mArticleVideoAdapter != null) {
            mArticleVideoAdapter.notifyDataSetChanged();
        }
    }

    public void onSkinChangedFragment() {
    }

    protected AHErrorLayout getErrorLayout() {
        return mAhErrorLayout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_back_TextView:
                // isAdded keeps a detached fragment from calling finish through getActivity().
                if (isAdded())
                    getActivity().finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's list directly. The row's bean is marked read and redrawn
        // before the video detail screen opens with its id and the series id as strings.
        ArticleListBean.ArticleBean articleBean = (ArticleListBean.ArticleBean) mArticleVideoAdapter.getList().get(position);
        articleBean.setHasRead(true);
        mArticleVideoAdapter.notifyDataSetChanged();
        SchemaInvokeUtil.invokeVideoDetail(getActivity(), articleBean.getId()+"", "", "1", "10", mSeriesId+"");
    }

    /**
     * Pull-to-refresh always asks for page 1; results that arrive after the fragment is detached
     * are dropped, and while attached the refresh indicator is always stopped.
     */
    public void onRefresh() {
        CarRequestManager.getInstance().getSpecVideoList(getActivity(), mSeriesId, mSpecId,
                1, PAGE_SIZE, new ResponseListener<SpecVideoListEntity>() {
                    @Override
                    public void onReceiveData(SpecVideoListEntity data, EDataFrom dataFrom, Object debugTag) {
                        if (getActivity() != null && isAdded()) {
                            onRefreshComplete(data);
                            mAhRefreshableListView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onFailure(AHError e, Object debugTag) {
                        super.onFailure(e, debugTag);
                        if (getActivity() != null && isAdded()) {
                            LogUtil.d(TAG, "load spec video list fail");
                            // A failed refresh keeps the rows already shown and only displays a
                            // tip.
                            AHCustomSnackbar.createTextTip(getActivity(), getResources().getString(R.string.network_error_info), mTopBarLayout, 2000);
                            mAhRefreshableListView.onRefreshComplete();
                        }
                    }
                });
    }

    /**
     * SpecVideoListEntity responses arrive here as ArticleListBean. With no network only a tip is
     * shown; a null body returns early without savePV; a nonzero return code shows the response
     * message; otherwise the list is replaced and paging restarts.
     */
    public void onRefreshComplete(ArticleListBean articleListBean) {
        if (!NetUtil.CheckNetState()) {
            AHCustomSnackbar.createTextTip(PluginContext.getInstance().getContext(),
                    getResources().getString(R.string.network_error_info),
                    mTopBarLayout, 2000);
        } else {
            if (articleListBean == null)
                return;

            if (articleListBean.getReturncode() != 0) {
                AHCustomToast.makeTextShow(PluginContext.getInstance().getContext(),
                        0, articleListBean.getMessage());
            } else {
                // Reset because the replaced list now holds only page 1, so the next load-more
                // asks for page 2.
                mPageIndex = 1;
                mTotalPage = articleListBean.getPagecount();

                if (mPageIndex < mTotalPage) {
                    mAhRefreshableListView.showFooter(true);
                } else {
                    mAhRefreshableListView.showFooter(false);
                }
                List<ArticleListBean.ArticleBean> mLists = articleListBean.getmLists();
                mArticleVideoAdapter.initData(mLists);
            }
        }
        savePV();
    }

    /**
     * Example: at page 2 of 3 this requests page 3, and at page 3 of 3 it only stops the loading
     * indicator.
     */
    public void onLoadMore() {
        if (mPageIndex < mTotalPage) {
            // Incremented before the request so the request asks for the new page; every failure
            // path below and in onLoadMoreComplete decrements it.
            mPageIndex++;
            CarRequestManager.getInstance().getSpecVideoList(getActivity(), mSeriesId, mSpecId,
                    mPageIndex, PAGE_SIZE, new ResponseListener<SpecVideoListEntity>() {
                        @Override
                        public void onReceiveData(SpecVideoListEntity data, EDataFrom dataFrom, Object debugTag) {
                            if (getActivity() != null) {
                                onLoadMoreComplete(data);
                                mAhRefreshableListView.onLoadMoreComplete();
                            }
                        }

                        @Override
                        public void onFailure(AHError e, Object debugTag) {
                            super.onFailure(e, debugTag);
                            if (getActivity() != null) {
                                mPageIndex--;
                                AHCustomSnackbar.createTextTip(getActivity(), getResources().getString(R.string.network_error_info), mTopBarLayout, 2000);
                                mAhRefreshableListView.onLoadMoreComplete();
                            }
                        }
                    });
        } else {
            mAhRefreshableListView.onLoadMoreComplete();
        }
    }

    /**
     * Follows the same branches as onRefreshComplete, but each non-success path undoes the
     * increment from onLoadMore, and success appends rows instead of replacing them.
     */
    public void onLoadMoreComplete(ArticleListBean articleListBean) {
        if (!NetUtil.CheckNetState()) {
            mPageIndex--;
            AHCustomSnackbar.createTextTip(getActivity(),
                    getResources().getString(R.string.network_error_info),
                    mTopBarLayout, 2000);
        } else {
            if (articleListBean == null) {
                mPageIndex--;
                return;
            }

            if (articleListBean.getReturncode() != 0) {
                mPageIndex--;
                AHCustomToast.makeTextShow(PluginContext.getInstance().getContext(),
                        0, articleListBean.getMessage());
            } else {
                // The page count is refreshed from each page's response, so the footer follows the
                // latest total.
                mTotalPage = articleListBean.getPagecount();

                if (mPageIndex < mTotalPage) {
                    mAhRefreshableListView.showFooter(true);
                } else {
                    mAhRefreshableListView.showFooter(false);
                }
                List<ArticleListBean.ArticleBean> mLists = articleListBean.getmLists();
                mArticleVideoAdapter.loadMoreData(mLists);
            }

        }
        savePV();
    }

    /**
     * Renders the first load. An empty list shows the no-data state, switched to type 6 with a
     * series-video action when getIsexitseriesvideo() > 0. A non-empty list fills the adapter and
     * sets the footer, and a null body or nonzero code sets error type 1.
     */
    private void fillVideoList() {
        if (getActivity() != null && isAdded()) {
            if (mSpecVideoListEntity != null && mSpecVideoListEntity.getReturncode() == 0) {
                if (mSpecVideoListEntity.getmLists().size() == 0) {
                    mAhErrorLayout.setErrorType(3);
                    if (mSpecVideoListEntity.getIsexitseriesvideo() > 0) {
                        mAhErrorLayout.setNoDataActionContent(getResources().getString(R.string.spec_video_list_jump_to_series_video));
                        mAhErrorLayout.setErrorType(6);
                    }
                    mAhErrorLayout.setVisibility(View.VISIBLE);
                } else {
                    mAhErrorLayout.setVisibility(View.GONE);
                    mArticleVideoAdapter.initData(mSpecVideoListEntity.getmLists());
                    mTotalPage = mSpecVideoListEntity.getPagecount();

                    if (mPageIndex < mTotalPage) {
                        mAhRefreshableListView.showFooter(true);
                    } else {
                        mAhRefreshableListView.showFooter(false);
                    }
                }
            } else {
                mAhErrorLayout.setErrorType(1);
            }
            savePV();
        }
    }

    /**
     * Requests the page in mPageIndex, which is 1 unless load-more has moved it. On failure it
     * shows the error layout, whose fail action calls this method again.
     */
    private void loadSpecVideo() {
        CarRequestManager.getInstance().getSpecVideoList(getActivity(), mSeriesId,
                mSpecId, mPageIndex, PAGE_SIZE, new ResponseListener<SpecVideoListEntity>() {
                    @Override
                    public void onReceiveData(SpecVideoListEntity articleListBean, EDataFrom eDataFrom, Object o) {
                        if (getActivity() != null && isAdded()) {
                            mSpecVideoListEntity = articleListBean;
                            fillVideoList();
                        }
                    }

                    @Override
                    public void onFailure(AHError e, Object debugTag) {
                        super.onFailure(e, debugTag);
                        mAhErrorLayout.setErrorType(1);
                        mAhErrorLayout.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Builds the spec and user parameters, stores them in the inherited mPvParams and restarts
     * page-view tracking under a fixed label; it runs after each rendered response.
     */
    private void savePV() {
        CarUmsParam paramMeta = new CarUmsParam();
        paramMeta.put("specid", String.valueOf(mSpecId), 1);
        paramMeta.put("userid", String.valueOf(userId), 2);
        mPvParams = paramMeta;
        setPvLabel("car_spec_channel_spec_video_list");
        endCurrentDataBeginPv(mPvParams);
    }
}
