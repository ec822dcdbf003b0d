/*
 * Shows a paged list of videos for one car series, taken from the hosting activity's intent, and
 * mixes in ads by wrapping the video adapter in an advert adapter. onCreate reads the series and
 * prepares the ad data. The view is inflated through an around-closure, fillStaticUIData binds the
 * views and adapters, and onActivityCreated starts the ad load and the first page request.
 * Pull-to-refresh asks for page 1 and load-more asks for the page after pageIndex; their callbacks
 * update pageIndex, totalPage and the list footer. The ad facade is told about visibility in
 * onResume and onPause, and is released in onDestroy.
 */
package com.calbedor.main.car.fragment;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.advertlib.business.request.bean.NewsAdvertEntity;
import com.calbedor.advertlib.common.util.AdvertAHSchemaParser;
import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.view.AHDrawableCenterTextView;
import com.calbedor.commonlib.view.alert.AHCustomSnackbar;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.main.car.R;
import com.calbedor.main.car.adapter.AdvertInfoStreamAdapter;
import com.calbedor.main.car.adapter.ArticleVideoAdapter;
import com.calbedor.main.car.advert.AdvertCommonListFacade;
import com.calbedor.main.car.bean.ArticleListBean;
import com.calbedor.main.car.servant.CarRequestManager;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.mainlib.business.analysis.UMengHelper;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.constant.DataCache;
import com.calbedor.mainlib.common.util.ResUtil;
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

/**
 * 车系下的视频列表 fragment
 */
public class SeriesVideoFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		RefreshableView.OnRefreshListener, AdvertCommonListFacade.AdvertView<SparseArray<NewsAdvertEntity>> {
	// 切面连接点静态信息
	private static JoinPoint.StaticPart ajc$tjp_0;
	private static JoinPoint.StaticPart ajc$tjp_1;
	private static JoinPoint.StaticPart ajc$tjp_2;

	// 根布局
	private View mainView;
    // 顶部条
	private RelativeLayout mTopBarLayout;
	private AHDrawableCenterTextView mBackTextView;
	private TextView mTitleTextView;
	// 错误页面
	private AHErrorLayout mErrorLayout;
	// 视频列表
	private AHRefreshableListView seriesVideoListView;
	// 视频列表adapter
	private ArticleVideoAdapter mArticleVideoAdapter;
	/**
	 * This is the adapter actually set on the list, and it wraps mArticleVideoAdapter. showAdvert
	 * passes ads into it, and onDestroy sets it to null so that later ad deliveries are skipped.
	 */
	private AdvertInfoStreamAdapter pAdvertAdapter;

	// 当前文章类型Id
	private int mCurArticleTypeId = 0;
	// 视频列表item点击类型
	private int mClickType = 2;

	// 车系id
	private int seriesid = 0;
	// 用户id
	private int userId;
	// 当前页码数
	private int pageIndex = 1;
	// 页大小
	private int pageSize = 20;
	// 最大页码数
	private int totalPage;
	// 当前视频列表对象
	private ArticleListBean mArticleListBean;
	//城市id
	private String CityId;
	/**
	 * Set in onCreate from the series_title format and the intent's series name, then shown in the
	 * title bar by fillStaticUIData.
	 */
	private String mArticleTitle = "";
	//广告业务facade
	private AdvertCommonListFacade pAdvertFacade = new AdvertCommonListFacade(this);

	static {
		// Runs before any instance exists, so the join point static parts are set before onCreate,
		// onCreateView or onResume read them.
		ajc$preClinit();
	}

	// 初始化切面连接点
	private static void ajc$preClinit() {
		// Each static part describes one method signature; onCreate, onCreateView and onResume
		// each build their runtime join point from one of them.
		Factory factory = new Factory("SeriesVideoFragment.java", SeriesVideoFragment.class);
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreate", "com.calbedor.main.car.fragment.SeriesVideoFragment",
				"android.os.Bundle", "savedInstanceState", "", "void"), 86);
		ajc$tjp_1 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreateView", "com.calbedor.main.car.fragment.SeriesVideoFragment",
				"android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
				"inflater:container:savedInstanceState", "", "android.view.View"), 115);
		ajc$tjp_2 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onResume", "com.calbedor.main.car.fragment.SeriesVideoFragment", "", "", "",
				"void"), 141);
	}

	/**
	 * Records the visit before the superclass runs, then reads seriesid (0 when absent) and
	 * seriesname from the activity's intent. The title, user id and ad parameters all come from
	 * these, and loadData requests by seriesid, so this has to run before the first request.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 记录访问路径
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
		VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
		super.onCreate(savedInstanceState);
		// 获得车系id
		seriesid = getActivity().getIntent().getIntExtra("seriesid", 0);
		// 获得车系名称
		String seriesName = getActivity().getIntent().getStringExtra("seriesname");
		// 设置标题
		mArticleTitle = getResources().getString(R.string.series_title, seriesName);
		// 获得用户id
		userId = UmsAnalytics.getUserId();
		if(pAdvertFacade != null){
			//初始化广告数据
			pAdvertFacade.initAdvertData("12", String.valueOf(seriesid), seriesName, "视频");
		}
	}

	/**
	 * The body of onCreateView, reached through SeriesVideoFragment$AjcClosure1.run. It inflates
	 * series_video with no parent, sets the inherited openThread and isShowErrorLayout flags and
	 * returns the root. fillStaticUIData later searches that root for its views.
	 */
	static final View onCreateView_aroundBody0(SeriesVideoFragment ajc$this, LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
		ajc$this.mainView = inflater.inflate(R.layout.series_video, null);
		ajc$this.openThread = false;
		ajc$this.isShowErrorLayout = true;
		return ajc$this.mainView;
	}

	/**
	 * Does not inflate directly: it wraps the arguments in a closure and returns whatever
	 * AHUIInjector's around advice returns for it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 由UI切面包裹执行onCreateView_aroundBody0
		JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{inflater, container, savedInstanceState});
		AHUIInjector injector = AHUIInjector.aspectOf();
		// The order here must match the indices read in SeriesVideoFragment$AjcClosure1.run:
		// fragment, inflater, container, saved state, join point.
		Object[] os = {this, inflater, container, savedInstanceState, point};
		return injector.aroundAllFragmentCreateView(new SeriesVideoFragment$AjcClosure1(os)
				.linkClosureAndJoinPoint(69648));
	}

	/**
	 * Starts the ad load and the first page request once the activity exists. The response
	 * handlers use views bound in fillStaticUIData, so those views must already be bound when a
	 * response arrives.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(pAdvertFacade != null){
			// 开始加载广告
			pAdvertFacade.loadAdvert();
		}
		// 加载数据
		loadData();
	}

	public void onSkinChangedFragment() {
	}

	/**
	 * Redraws the list in case its data changed while paused, then tells the ad facade that the
	 * page is visible; this pairs with notifyUIInvisible in onPause.
	 */
	@Override
	public void onResume() {
		// 记录访问路径
		JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this);
		VisitPathTracer.aspectOf().onFragmentResumeBefore(point);
		super.onResume();
		// 刷新adapter
		if (mArticleVideoAdapter != null) {
			mArticleVideoAdapter.notifyDataSetChanged();
		}
		//更新广告onResume阶段
		pAdvertFacade.notifyUIVisible();
	}

	@Override
	public void onPause() {
		super.onPause();
		//更新广告onPause阶段
		pAdvertFacade.notifyUIInvisible();
	}

	/**
	 * Looks up views in mainView, so onCreateView must have run first. The error layout starts out
	 * visible and stays that way until fillUI hides it after a non-empty first page.
	 */
	@Override
	public void fillStaticUIData() {
		mTopBarLayout = (RelativeLayout) mainView.findViewById(R.id.topbar_layout);

		mBackTextView = (AHDrawableCenterTextView) mainView.findViewById(R.id.comment_back_TextView);
		// 点击返回键关闭当前页面
		mBackTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();

			}
		});

		mTitleTextView = (TextView) mainView.findViewById(R.id.navigation_title_TextView);
		mTitleTextView.setText(mArticleTitle);

		mErrorLayout = (AHErrorLayout) mainView.findViewById(R.id.series_article_errorlayout);
		mErrorLayout.setVisibility(View.VISIBLE);
		mErrorLayout.setErrorType(4);
		mErrorLayout.setNoDataContent(getResources().getString(R.string.series_video_list_no_data));
		mErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {

			public void onNoDataStatusAction(View view) {

			}

			// On a failure state, the error layout's action retries through the inherited
			// reLoadData.
			public void onFailStatusAction(View view) {
				reLoadData();

			}
		});

		seriesVideoListView = (AHRefreshableListView) mainView.findViewById(R.id.series_article_video_ListView);
		((ListView) seriesVideoListView.getListView()).setDivider(new ColorDrawable(ResUtil.getColor(getActivity(),
				"ahlib_bgcolor33")));
		((ListView) seriesVideoListView.getListView()).setDividerHeight(1);
		// The footer stays hidden until a response shows there are more pages.
		seriesVideoListView.showFooter(false);
		seriesVideoListView.setAutoLoadMore(true);
		seriesVideoListView.setOnItemClickListener(this);
		seriesVideoListView.setOnRefreshListener(this);
		if(pAdvertFacade != null){
			// Scroll events on the list go to the ad facade's listener.
			seriesVideoListView.setOnScrollListener(pAdvertFacade.getOnScrollListener());
		}
		mArticleVideoAdapter = new ArticleVideoAdapter(getActivity());
		mArticleVideoAdapter.setmClickType(mClickType);
		pAdvertAdapter = new AdvertInfoStreamAdapter(mArticleVideoAdapter, getActivity());
		// The list's adapter is the ad wrapper, so list positions count ads and videos together.
		// Video data goes to mArticleVideoAdapter, and ad data goes to pAdvertAdapter.
		seriesVideoListView.setAdapter(pAdvertAdapter);
		// 获取城市id
		CityId = "" + DataCache.getMycityid();

	}

	/**
	 * Returns null until fillStaticUIData has bound the layout.
	 */
	protected AHErrorLayout getErrorLayout() {
		return mErrorLayout;
	}

	/**
	 * Requests the page at the current pageIndex (1 on first load) for this series. With no
	 * network it only posts message 1 to the inherited _handler and returns. On success the bean
	 * is stored and fillUI decides what to show; on failure only the error type changes and paging
	 * stays as it is.
	 */
	public void loadData() {
		if (!NetUtil.CheckNetState()) {
			_handler.sendEmptyMessage(1);
			return;
		}
		// 发起视频列表数据请求
		CarRequestManager.getInstance().getVideoList(getActivity(), "" + seriesid, pageIndex, pageSize,
				new ResponseListener<ArticleListBean>() {

					@Override
					public void onReceiveData(ArticleListBean data, EDataFrom dataFrom, Object tag) {
						if (getActivity() != null) {
							mArticleListBean = data;
							fillUI();
						}
					}

					@Override
					public void onFailure(AHError error, Object tag) {
						super.onFailure(error, tag);
						mErrorLayout.setErrorType(1);
					}
				});

	}

	/**
	 * A zero return code with an empty list sets error type 3. A non-empty list replaces the
	 * adapter data and hides the error layout. Anything else, including a null bean, sets type 1.
	 * The footer shows only while pageIndex < pageCount: page 1 of 3 shows it, and page 1 of 1
	 * hides it. savePV runs in every case while the activity is attached.
	 */
	public void fillUI() {
		if (getActivity() != null) {
			if (mArticleListBean != null && mArticleListBean.getReturncode() == 0) {

				if (mArticleListBean.getmLists().size() == 0) {
					mErrorLayout.setErrorType(3);
				} else {
					mErrorLayout.setVisibility(View.GONE);
					mArticleVideoAdapter.initData(mArticleListBean.getmLists());
					totalPage = mArticleListBean.getPagecount();
					// 判断当前页码数是否小于最大页码数，底部是否显示正在加载视图
					if (pageIndex < totalPage) {
						seriesVideoListView.showFooter(true);
					} else {
						seriesVideoListView.showFooter(false);
					}
				}
			} else {
				mErrorLayout.setErrorType(1);
			}
			// 保存pv
			savePV();
		}
	}

	/**
	 * listview item点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// An item is either a video bean or an ad entity. A video opens its detail screen with the
		// article id and the series id, and counts a UMeng event. An ad opens its jumpBrowserUrl.
		// Any other item type is ignored.
		if (position <= parent.getAdapter().getCount()) {
			Object object = parent.getAdapter().getItem(position);
			if (object instanceof ArticleListBean.ArticleBean) {
				ArticleListBean.ArticleBean bean = (ArticleListBean.ArticleBean) object;
				SchemaInvokeUtil.invokeVideoDetail(getActivity(), bean.getId() + "", "", "1", "10", seriesid + "");
				UMengHelper.addUMengCount("v400_article_videoPage", "文章-视频-来源-车系资讯");
			} else if (object instanceof NewsAdvertEntity) {
				NewsAdvertEntity entity = (NewsAdvertEntity) object;
				AdvertAHSchemaParser.clickAction(getActivity(), entity.jumpBrowserUrl);
			}
		}
	}

	/**
	 * PV统计
	 */
	private void savePV() {
		// Sends seriesid and userid at positions 1 and 2 as the page-view parameters, stores them
		// in the inherited mPvParams and passes them to endCurrentDataBeginPv under this list's
		// label. Every handled response calls this.
		CarUmsParam mCarUmsPV = new CarUmsParam();
		mCarUmsPV.put("seriesid", String.valueOf(seriesid), 1);
		mCarUmsPV.put("userid", String.valueOf(userId), 2);
		mPvParams = mCarUmsPV;
		setPvLabel("car_series_channel_series_video_list");
		endCurrentDataBeginPv(mPvParams);
	}

	/**
	 * 加载更多视频列表完成
	 */
	public void onLoadMoreListDataComplete(ArticleListBean t) {
		/*
		 * 请求数据成功加载
		 */
		if (t != null) {
			// On a non-zero return code, the message is shown, the list is left unchanged and the
			// page steps back.
			if (t.getReturncode() != 0) {
				pageIndex--;
				AHCustomToast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT);
			} else {
				// New items are appended through loadMoreData instead of replacing the list. After
				// page 2 of 2 arrives, pageIndex equals totalPage, so the footer is hidden.
				totalPage = t.getPagecount();
				// 判断当前页码数是否小于最大页码数，底部是否显示正在加载视图
				if (pageIndex < totalPage) {
					seriesVideoListView.showFooter(true);
				} else {
					seriesVideoListView.showFooter(false);
				}
				// 获取视频列表
				List<ArticleListBean.ArticleBean> mLists = t.getmLists();
				mArticleVideoAdapter.loadMoreData(mLists);

			}

			// 保存PV
			savePV();
		} else {
			// A null response also steps back, so the next load-more asks for the same page again.
			pageIndex--;
		}
	}

	/**
	 * 刷新视频列表完成
	 */
	public void onRefreshListDataComplete(ArticleListBean t) {
		/*
		 * 验证网络，无网络时给出提示。
		 */
		if (!NetUtil.CheckNetState()) {
			// With no network only a tip is shown, and the list, pageIndex and totalPage stay
			// unchanged.
			AHCustomSnackbar.createTextTip(getActivity(),
					getResources().getString(R.string.network_error_info), mTopBarLayout, 2000);
		}
		/*
		 * 请求数据成功加载
		 */
		else if (t != null) {
			// A non-zero return code shows the server message and keeps the current list and page.
			if (t.getReturncode() != 0) {
				AHCustomToast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT);
			} else {
				// Reset only once page 1 arrives, so a failed refresh keeps the paging position.
				pageIndex = 1;
				totalPage = t.getPagecount();
				// 判断当前页码数是否小于最大页码数，底部是否显示正在加载视图
				if (pageIndex < totalPage) {
					seriesVideoListView.showFooter(true);
				} else {
					seriesVideoListView.showFooter(false);
				}
				// 获取视频列表
				List<ArticleListBean.ArticleBean> mLists = t.getmLists();
				mArticleVideoAdapter.initData(mLists);

				seriesVideoListView.onRefreshComplete();
			}
			// 保存PV
			savePV();
		}
	}

	/**
	 * 下拉刷新
	 */
	public void onRefresh() {
		// 验证网络，无网络时给出提示。
		if (!NetUtil.CheckNetState()) {
			// Ends the refresh state at once, so the list is not left waiting for a request that
			// was never sent.
			AHCustomSnackbar.createTextTip(getActivity(),
					getResources().getString(R.string.network_error_info), mTopBarLayout, 2000);
			seriesVideoListView.onRefreshComplete();
		}
		// 有网络时重新请求第一页
		else {
			// Ads are reloaded together with page 1, so they match the refreshed list.
			if(pAdvertFacade != null){
				//刷新广告
				pAdvertFacade.loadAdvert();
			}
			// 发起视频列表数据请求
			CarRequestManager.getInstance().getVideoList(getActivity(), "" + seriesid, 1, pageSize,
					new ResponseListener<ArticleListBean>() {

						@Override
						public void onReceiveData(ArticleListBean data, EDataFrom dataFrom, Object tag) {
							// Refresh completion is signalled after success and after failure, but
							// only while the fragment is attached.
							if (getActivity() != null) {
								onRefreshListDataComplete(data);
							    seriesVideoListView.onRefreshComplete();
							}
						}

						@Override
						public void onFailure(AHError error, Object tag) {
							super.onFailure(error, tag);
							if (getActivity() != null) {
								seriesVideoListView.onRefreshComplete();
							}
						}
					});

		}
	}

	/**
	 * 加载更多
	 */
	public void onLoadMore() {
		// 验证网络，无网络时给出提示。
		if (!NetUtil.CheckNetState()) {
			AHCustomSnackbar.createTextTip(getActivity(),
					getResources().getString(R.string.network_error_info), mTopBarLayout, 2000);
			seriesVideoListView.onLoadMoreComplete();
		}
		// 有网络时请求下一页
		else {
			// totalPage is 0 until a page arrives, so no request is sent before that. With
			// pageIndex 2 and totalPage 3, page 3 is requested and pageIndex becomes 3 ahead of
			// the response.
			if (pageIndex < totalPage) {
				pageIndex++;
				// 发起视频列表数据请求
				CarRequestManager.getInstance().getVideoList(getActivity(), "" + seriesid, pageIndex, pageSize,
						new ResponseListener<ArticleListBean>() {

							@Override
							public void onReceiveData(ArticleListBean data, EDataFrom dataFrom, Object tag) {
								if (getActivity() != null) {
									onLoadMoreListDataComplete(data);
								     seriesVideoListView.onLoadMoreComplete();
								}

							}

							@Override
							public void onFailure(AHError error, Object tag) {
								super.onFailure(error, tag);
								if (getActivity() != null) {
									// Steps back to the last page that loaded, so a later
									// load-more retries the page that failed.
									pageIndex--;
									seriesVideoListView.onLoadMoreComplete();
								}
							}
						});
			} else {
				// Already on the last page, so only the load-more state is ended.
				seriesVideoListView.onLoadMoreComplete();
			}
		}
	}

	/**
	 * Releases the ad facade and drops both ad references before the superclass teardown. The null
	 * checks in onActivityCreated, onRefresh and showAdvert then skip ad work.
	 */
	@Override
	public void onDestroy() {
		if(pAdvertFacade != null){
			pAdvertFacade.onDestroy();
			pAdvertFacade = null;
		}
		pAdvertAdapter = null;
		super.onDestroy();
	}

	/**
	 * The facade's ad callback: it hands the ads to the wrapper adapter, and does nothing once
	 * onDestroy has cleared that adapter.
	 */
	@Override
	public void showAdvert(SparseArray<NewsAdvertEntity> t) {
		if(pAdvertAdapter != null){
			pAdvertAdapter.setData(t);
		}
	}

	@Override
	public Activity getAdvertContext() {
		return getActivity();
	}

	/**
	 * Always reports "0" as the user's chosen city; the CityId read in fillStaticUIData is not
	 * used here.
	 */
	@Override
	public String getAdvertUserChoiceCity() {
		return "0";
	}
}
