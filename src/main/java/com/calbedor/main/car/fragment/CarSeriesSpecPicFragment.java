/*
 * Shows a series' or spec's pictures as a paged list, with consecutive images that share a spec id
 * gathered into one group, and for categories 1 and 10 a VR banner as the list header. onCreate
 * reads the series and source type from the activity intent and the filters from the fragment
 * arguments. onCreateView builds the views and calls loadData, which fetches the first page
 * through a fresh CarPicImageServant. The pull-up footer then calls onLoadMore, which reuses that
 * servant and appends to both the flat list and the grouped list. Resume, pause and the visibility
 * hint drive page-view tracking and the banner's lifecycle, and startup timing marks are recorded
 * under a per-instance key.
 */
package com.calbedor.main.car.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.APMRecord;
import com.calbedor.commonlib.view.refreshableview.tipview.RefreshableTopView;
import com.calbedor.commonlib.view.refreshableview.tipview.RefreshableTopViewHolder;
import com.calbedor.commonlib.view.refreshableview.tipview.TipViewController;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.car.IF.ScrollListener;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.CarSeriesSpecPicActivity;
import com.calbedor.main.car.adapter.SpecImageGroupAdapter;
import com.calbedor.main.car.bean.CarPicImageEntity;
import com.calbedor.main.car.bean.CarPicMixedEntity;
import com.calbedor.main.car.bean.ImageEntity;
import com.calbedor.main.car.bean.SpecImageGroupEntity;
import com.calbedor.main.car.common.bean.ListDataResult;
import com.calbedor.main.car.servant.CarPicImageServant;
import com.calbedor.main.car.util.ClickUtils;
import com.calbedor.main.car.util.RequestUtil;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.StartupRecordHelper;
import com.calbedor.main.car.util.pv.PVCarSeriesSpecPicUtils;
import com.calbedor.main.car.view.PullToRefreshView;
import com.calbedor.main.car.view.lazyviewpager.LazyFragmentPagerAdapter;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.core.APMRecordReceiver;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 车系/车型图片列表，按车型分组展示
 */
public class CarSeriesSpecPicFragment extends BaseFragment implements RefreshableTopViewHolder, LazyFragmentPagerAdapter.ILazyLoadFragment {

	/**
	 * Keys for values read from the fragment arguments; the series-name and series-id keys are
	 * read from the activity intent instead.
	 */
	public static final String M_CATEGORY_ID_KEY	= "categoryid";
	public static final String M_SERIES_NAME_KEY	= "seriesname";
	public static final String M_CATEINDEX_KEY		= "cateIndex";
	public static final String M_SERIES_ID_KEY		= "seriesid";
	public static final String M_SPEC_ID_KEY		= "specid";
	public static final String M_COLOR_ID_KEY		= "colorid";
	public static final String M_NEISHI_KEY			= "neishiType";

	public static final String M_BANNER_ID_KEY      = "bannerid";
	public static final String M_VRECOLOR_KEY       = "vrecolor";
	public static final String M_VRICOLOR_KEY       = "vricolor";
	public static final String M_INITVR_KEY         = "initvr";

	/**
	 * VR banner inputs from the arguments; both colours go to the banner constructor, and
	 * mVREColor is passed again to the banner on each first-page response.
	 */
	private int mBannerId;
	private String mVREColor;
	private String mVRIColor;
	private boolean mInitShowVR;
	private View mainView;
	private ListView mListView;
	private CarPicImageServant mCarPicImageServant;

	private String seriesname;
	private int seriesid;
	private int neishiType;
	/**
	 * categoryid keeps its default 1 only when there is no arguments bundle at all; with a bundle
	 * that lacks the key, initBundleParams sets it to 0 and no banner is built.
	 */
	private int specid = 0, categoryid = 1, colorid = 0;
	/**
	 * Flat list of every picture loaded so far; its size is sent with the next page request, and
	 * Total supplies the footer count.
	 */
	private ListDataResult<ImageEntity> mImageDataList = new ListDataResult<ImageEntity>();
	private ArrayList<SpecImageGroupEntity> mImgGroupList = new ArrayList<SpecImageGroupEntity>();//加载的数据按车型分组存放在这里
	/**
	 * pageIndex is the last page loaded, as reported by the server, and mPageCount is the server's
	 * page count; pull-up stays enabled while pageIndex < mPageCount.
	 */
	private int pageIndex = 1, mPageCount = 0;
	private SpecImageGroupAdapter mImageGroupAdapter;
	private int userId = 0, cateIndex = 0;
	private int mFromType = 0;
	private PullToRefreshView mPullToRefreshView;
	/**
	 * Set before each request and cleared in every callback that passes its attachment check; the
	 * footer listener ignores pull-ups while it is true.
	 */
	private boolean isLoading = false;
	/**
	 * Set the first time the fragment becomes visible and never reset, so hiding it only ends a
	 * page view that setUserVisibleHint had begun.
	 */
	private boolean isBeginPV = false;
	private TextView mFooterExtraTextView;

	private android.view.View mFooterView;
	private CarSeriesSpecPicVRBanner mSeriesSpecPicVRBanner;
	/**
	 * mKey keys this fragment's own timing marks; mSuperRecordKey comes from the "record_key"
	 * argument and keys the enclosing screen's record.
	 */
	private int mKey;
	private int mSuperRecordKey;
	/**
	 * Becomes true after the first successful first-page response; until then loadData attaches
	 * the APM receiver, and a failure posts the startup event with status "1".
	 */
	private boolean hasInit;
	private RefreshableTopView mTipView;
	private AHErrorLayout mErrorLayout;

	/**
	 * Forwards the first visible position divided by 3 to the tip view (position 7 gives 2), but
	 * only while the fragment is attached and visible to the user.
	 */
	private AbsListView.OnScrollListener mExtendScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if(!isAdded() || isRemoving()) return;
			if(getUserVisibleHint()) {
				mTipView.onScroll(view, firstVisibleItem / 3);
			}
		}
	};

	/**
	 * With no network, stops the footer spinner and shows a tip. Otherwise it increments pageIndex
	 * before calling onLoadMore, which sends pageIndex unchanged. Example: pageIndex 2 of 3
	 * requests page 3, while pageIndex 3 of 3 only completes the refresh.
	 */
	private PullToRefreshView.OnFooterRefreshListener footerRefreshListener = new PullToRefreshView.OnFooterRefreshListener() {
		@Override
		public void onFooterRefresh(PullToRefreshView view) {
			if (!NetUtil.CheckNetState()) {
				if (mPullToRefreshView != null) {
					mPullToRefreshView.onFooterRefreshComplete();
					showNetErrorSnackBar();
				}
			} else {
				// A pull-up during an active request returns here without completing the footer
				// refresh.
				if (isLoading ) return;
				if (pageIndex + 1 <= mPageCount ) {
					pageIndex += 1;
					onLoadMore();
				} else {
					mPullToRefreshView.onFooterRefreshComplete();
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userId = UmsAnalytics.getUserId();
		setPvEnabled(true);
		// mKey must be set before the first timing mark and before loadData uses it as the record
		// key.
		mKey = hashCode();
		StartupRecordHelper.recordStart(mKey, "t0", "");
		seriesname = getActivity().getIntent().getStringExtra(M_SERIES_NAME_KEY);
		seriesid = getActivity().getIntent().getIntExtra(M_SERIES_ID_KEY, 0);
		mFromType = getActivity().getIntent().getIntExtra("M_FROM_KEY", 0);
		// Must run before onCreateView, because initView decides from categoryid whether to build
		// the VR banner.
		initBundleParams();
	}

	private void initBundleParams() {
		final Bundle bd = getArguments();
		if(bd != null) {
			// Every missing int key falls back to 0, including categoryid.
			categoryid = bd.getInt(M_CATEGORY_ID_KEY, 0);
			cateIndex = bd.getInt(M_CATEINDEX_KEY, 0);
			specid = bd.getInt(M_SPEC_ID_KEY, 0);
			colorid = bd.getInt(M_COLOR_ID_KEY, 0);
			neishiType = bd.getInt(M_NEISHI_KEY, 0);
			mBannerId = bd.getInt(M_BANNER_ID_KEY, 0);
			mVREColor = bd.getString(M_VRECOLOR_KEY);
			mVRIColor = bd.getString(M_VRICOLOR_KEY);
			mInitShowVR = bd.getBoolean(M_INITVR_KEY);

			mSuperRecordKey = bd.getInt("record_key", 0);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the root's XML layout params are not applied.
		mainView = inflater.inflate(R.layout.fragment_series_spec_pic, null);
		initView();
		// Each view creation fetches the first page again.
		loadData();
		return mainView;
	}

	private void initView() {
		mTipView = (RefreshableTopView) mainView.findViewById(R.id.error_tip_view);
		mListView = (ListView)mainView.findViewById(R.id.listview);
		// The banner must exist before addHeadExtraView adds it. Header and footer are added
		// before setAdapter, which older ListView versions require.
		initSeriesSpecPicVRBanner();
		// Needs mListView, because it installs the list's scroll listener.
		handleBottomInquiryView();
		mImageGroupAdapter = new SpecImageGroupAdapter(getActivity());
		mImageGroupAdapter.setList(mImgGroupList);
		mImageGroupAdapter.setOnImageClickListener(picClickListener );
		mPullToRefreshView = (PullToRefreshView)mainView.findViewById(R.id.grid_pull_refresh_view);
		addHeadExtraView();
		addFootExtraView();
		mListView.setAdapter(mImageGroupAdapter);
		mPullToRefreshView.setOnFooterRefreshListener(footerRefreshListener);
		mPullToRefreshView.getHeaderView().setVisibility(View.VISIBLE);
		mErrorLayout = (AHErrorLayout) mainView.findViewById(R.id.loadingLayout);
		mErrorLayout.setNoDataContent("暂无内容");
		// A tap on the failure state reloads the first page.
		mErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {

			@Override
			public void onNoDataStatusAction(View view) {

			}

			@Override
			public void onFailStatusAction(View view) {
				loadData();
			}
		});
	}
	private void initSeriesSpecPicVRBanner() {
		// Only categories 1 and 10 get a banner; otherwise mSeriesSpecPicVRBanner stays null, and
		// the banner helpers check for null.
		if (categoryid == 1 || categoryid == 10 ){
			// Category 1 passes true as the third argument and category 10 passes false; the
			// banner starts hidden until a response arrives.
			mSeriesSpecPicVRBanner = new CarSeriesSpecPicVRBanner(getContext(), mListView, categoryid == 1?true:false, mInitShowVR,
					mVREColor, mVRIColor, seriesid, specid, mFromType);
			mSeriesSpecPicVRBanner.setVisibility(View.GONE);
		}
	}

	private void addHeadExtraView() {
		if (categoryid == 1 || categoryid == 10) {
			// The banner is wrapped in a full-width FrameLayout used as the list header, so later
			// visibility changes act on the banner and leave the header in place.
			FrameLayout frameLayout = new FrameLayout(mListView.getContext());
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			frameLayout.addView(mSeriesSpecPicVRBanner, layoutParams);
			mListView.addHeaderView(frameLayout);
		}
	}

	private void addFootExtraView() {
		// The footer shows the total image count once the last page is reached; it is wrapped the
		// same way as the header.
		mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.layout_car_pictrue_footerview, null);
		mFooterExtraTextView = (TextView) mFooterView.findViewById(R.id.tv_footer_title);
		final FrameLayout frameLayout = new FrameLayout(mListView.getContext());
		final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		frameLayout.addView(mFooterView, layoutParams);
		mListView.addFooterView(frameLayout);
	}

	@Override
	public void onSkinChangedFragment() {
	}

	protected AHErrorLayout getErrorLayout(){
		return mErrorLayout;
	}

	@Override
	public void refreshDataFragment() {
		// Clears the banner colour and rereads the arguments, which may now hold a new spec or
		// colour, before reloading the first page.
		clearVRColor();
		initBundleParams();
		loadData();
	}

	public void loadData() {
		_handler.sendEmptyMessage(4);
		isLoading = true;
		// Each call replaces the servant. onLoadMore reuses whichever servant the latest loadData
		// created, so loadData must run first.
		RequestUtil.releaseRequest(mCarPicImageServant);
		mCarPicImageServant = new CarPicImageServant(false);
		// Asks for page 1 with 0 in the slot where onLoadMore passes the count already loaded.
		mCarPicImageServant.setParam(seriesid, specid, categoryid, colorid, 1, 60, 0, neishiType);
		// The APM receiver is attached only before the first success, so the enqueue,
		// request-start and response-end marks cover the initial load.
		if(!hasInit) {
			APMRecordReceiver mAPMRecordReceiver = new APMRecordReceiver() {
				@Override
				public void onReceiveAPMRecord(String apmbusi, Map<String, String> map, APMRecord apmRecord) {
					StartupRecordHelper.recordStart(mKey, "t5", apmRecord.getTimeEnQueue() + "");
					StartupRecordHelper.recordStart(mKey, "commonRequestStart", apmRecord.getTimeRequestStart() + "");
					StartupRecordHelper.recordStart(mKey, "commonResponseEnd", apmRecord.getTimeRequestEnd() + "");
					StartupRecordHelper.recordStart(mKey, "commonNetRetryCount");
				}
			};
			mCarPicImageServant.setAPMRecordReceiver(mAPMRecordReceiver);
			mCarPicImageServant.setRecordKey(mKey);
		}
		mCarPicImageServant.getCarPicImageData(new ResponseListener<CarPicMixedEntity>() {
			@Override
			public void onReceiveData(CarPicMixedEntity data, EDataFrom from, Object tag) {
				// This path checks only isAdded, while the failure path also checks removing and
				// detached.
				if(!isAdded()) return;
				isLoading = false;
				CarPicImageEntity entity = data.getImageEntity();
				// A response without an image entity shows error type 1, the same state the
				// failure callback sets.
				if(entity == null) {
					mErrorLayout.setErrorType(1);
				} else{
					if (categoryid == 1 ){
						// Category 1 shows the banner only when both VR extra info and VR data are
						// present; category 10 needs only the extra info.
						mSeriesSpecPicVRBanner.setVisibility(entity.getVrExtendInfo() == null || entity.getVrData() == null ? View.GONE : View.VISIBLE);
						mSeriesSpecPicVRBanner.initData(entity.getVrData(), entity.getVrExtendInfo(), mVREColor, specid);
					}else if (categoryid == 10){
						mSeriesSpecPicVRBanner.setVisibility(entity.getVrExtendInfo() == null ? View.GONE : View.VISIBLE);
						mSeriesSpecPicVRBanner.initData(entity.getVrData(), entity.getVrExtendInfo(), mVREColor, specid);
					}
					onRefreshUI(entity);
					hasInit = true;
					StartupRecordHelper.recordStart(mKey, "t7");
					// t10 spans the t5 and t6 marks. commonpagetime spans from the enclosing
					// screen's t0 to this fragment's t7 and is posted with status "0".
					StartupRecordHelper.recordCustomEvent(mKey, "t10", StartupRecordHelper.getTimeOfEvent(mKey, "t5"), StartupRecordHelper.getTimeOfEvent(mKey, "t6"));
					StartupRecordHelper.recordCustomEvent(mSuperRecordKey, "commonpagetime", StartupRecordHelper.getTimeOfEvent(mSuperRecordKey, "t0"), StartupRecordHelper.getTimeOfEvent(mKey, "t7"));
					StartupRecordHelper.postEventWithLogMsg(mSuperRecordKey, 184017, "0xB1", "0", getPicStartRecordMsg());
				}
			}

			@Override
			public void onFailure(AHError error, Object tag) {
				super.onFailure(error, tag);
				if(!isAdded() || isRemoving() || isDetached()) return;
				isLoading = false;
				mErrorLayout.setErrorType(1);
				// The failure event is posted only while no load has succeeded yet.
				if(!hasInit) {
					StartupRecordHelper.postEventWithLogMsg(mSuperRecordKey, 184017, "0xB1", "1", getPicStartRecordMsg());
				}
			}
		});
	}

	private String getPicStartRecordMsg(){
		return StartupRecordHelper.getStartRecordData(mKey);
	}

	/**
	 * Resets the flat list. If there are no pictures and no VR info it shows error type 3;
	 * otherwise it rebuilds the groups from scratch. In both cases it copies the paging state from
	 * the model and updates the footer.
	 */
	public void onRefreshUI(CarPicImageEntity model) {
		if(!isAdded() || isRemoving() || isDetached()) return;
		mPullToRefreshView.setVisibility(View.VISIBLE);
		mImageDataList.resourceList.clear();
		if(CollectionUtils.isEmpty(model.getPicList()) && model.getVrExtendInfo() == null) {
			mErrorLayout.setErrorType(3);
		}else{
			mErrorLayout.dismiss();
			mImageDataList.resourceList.addAll(model.getPicList());
			groupImagesBySpec(true, model.getPicList());
			mImageGroupAdapter.notifyDataSetChanged();
			// The scroll to the top is delayed by 100 ms, and the runnable checks attachment again
			// because the fragment may be detached by then.
			mListView.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(!isAdded() || mListView == null) return;
					mListView.smoothScrollToPosition( 0);
				}
			}, 100);
		}
		// The server's page index replaces the local one, so the next pull-up continues from the
		// page the server reports.
		pageIndex = model.getPageindex();
		mPageCount = model.getPagecount();
		mImageDataList.Total = model.getRowcount();
		setCanPullUp();
	}

	/**
	 * 将加载的图片按车型id分组
	 *
	 * @param isFirst 第一次加载所有数据  还是上拉加载数据
	 */
	private void groupImagesBySpec(boolean isFirst, List<ImageEntity> list) {
		// Groups runs of consecutive images, not all images of a spec. When appending, the first
		// new image is compared with the last existing group. Example: last group spec 5 and a new
		// page of specs 5,5,7,5 gives two more images in group 5, then group 7, then a second,
		// separate group 5.
		if(isFirst)
			mImgGroupList.clear();
		ImageEntity im;
		for (int i = 0; i < list.size(); i++) {
			im = list.get(i);
			// The group created here for the first image always matches the check below, so that
			// image is added to it there.
			if (mImgGroupList.size() == 0) {
				SpecImageGroupEntity spc = new SpecImageGroupEntity();
				spc.setSpecId(im.getSpecId());
				spc.setSpecName(im.getSpecName());
				mImgGroupList.add(spc);
			}
			SpecImageGroupEntity lastSpc = mImgGroupList.get(mImgGroupList.size() - 1);
			int lastSpecId = lastSpc.getSpecId();
			if (lastSpecId == im.getSpecId())
				lastSpc.getImageList().add(im);
			else {
				SpecImageGroupEntity spc = new SpecImageGroupEntity();
				spc.setSpecId(im.getSpecId());
				spc.setSpecName(im.getSpecName());
				spc.getImageList().add(im);
				mImgGroupList.add(spc);
			}
		}
	}

	public void updateLiteVRView(String vrecolor, String vricolor) {
		if(mSeriesSpecPicVRBanner != null) mSeriesSpecPicVRBanner.updateLiteVRView(vrecolor, vricolor);
	}

	/**
	 * Sets both preload flags, then after 500 ms, if the activity and fragment are still live,
	 * shows the VR view and clears only the preloading flag; the forced flag stays set.
	 */
	public void updateShowVRView() {
		if(mSeriesSpecPicVRBanner != null) {
			mSeriesSpecPicVRBanner.setForcePreLoadVR(true);
			mSeriesSpecPicVRBanner.setPreLoadingVR(true);
			mSeriesSpecPicVRBanner.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(mSeriesSpecPicVRBanner != null && getActivity() != null && !getActivity().isFinishing()
							&& isAdded() && !isRemoving()) {
						mSeriesSpecPicVRBanner.updateShowVRView();
						mSeriesSpecPicVRBanner.setPreLoadingVR(false);
					}
				}
			}, 500);
		}
	}

	private void clearVRColor() {
		if(mSeriesSpecPicVRBanner != null) mSeriesSpecPicVRBanner.clearVRColor();
	}

	/**
	 * Assumes the host is a CarSeriesSpecPicActivity; any other host makes the cast throw. Variant
	 * "B" wraps mExtendScrollListener in a ScrollListener that also moves the activity's bottom
	 * view, starting at 100 dp. A null activity leaves no scroll listener set.
	 */
	private void handleBottomInquiryView() {
		CarSeriesSpecPicActivity uppeActivity = (CarSeriesSpecPicActivity) getActivity();
		if(uppeActivity != null) {
			if("B".equals(uppeActivity.getABVersion())) {
				ScrollListener scrollListener = new ScrollListener(getContext(), uppeActivity.getLayoutBottomView());
				scrollListener.setDefaultTranslationY(ScreenUtils.dpToPx(getContext(), 100.0F));
				scrollListener.setProxyOnScrollListener(mExtendScrollListener);
				mListView.setOnScrollListener(scrollListener);
			}else{
				mListView.setOnScrollListener(mExtendScrollListener);
			}
		}
	}

	/**
	 * At or past the last page, pull-up is disabled, the refresh footer is hidden and the count
	 * footer is shown if any group exists. Example: pageIndex 3 of 3 shows the count; pageIndex 2
	 * of 3 keeps pull-up on and hides the count.
	 */
	private void setCanPullUp() {
		if (mImageDataList != null && pageIndex >= mPageCount) {
			setShowFooterExtraText(!CollectionUtils.isEmpty(mImgGroupList));
			mPullToRefreshView.setCanPullUp(false);
			mPullToRefreshView.getFooterView().setVisibility(View.GONE );
		} else {
			setShowFooterExtraText(false);
			mPullToRefreshView.setCanPullUp(true);
			mPullToRefreshView.getFooterView().setVisibility(View.VISIBLE);
		}
	}

	private void setShowFooterExtraText(boolean isShow) {
		if (isShow && mImageDataList != null) {
			mFooterView.setVisibility(View.VISIBLE);
			// Total is set only from the first-page response; onLoadMore never updates it.
			mFooterExtraTextView.setText(mImageDataList.Total + "张图");
		} else {
			mFooterView.setVisibility(View.GONE);
		}
	}

	public RefreshableTopView getRefreshableTopView() {
		return mTipView;
	}

	public int getCategoryid() {
		return categoryid;
	}

	public int getCateIndex() {
		return cateIndex;
	}

	/**
	 * Expects the footer listener to have advanced pageIndex already; it sends the current flat
	 * count along with the page.
	 */
	public void onLoadMore() {
		isLoading = true;
		mCarPicImageServant.setParam(seriesid, specid, categoryid, colorid, pageIndex, 60,
				mImageDataList.resourceList.size(), neishiType);
		mCarPicImageServant.getCarPicImageData(new ResponseListener<CarPicMixedEntity>() {
			@Override
			public void onReceiveData(CarPicMixedEntity data, EDataFrom from, Object tag) {
				if(!isAdded() || isRemoving() || isDetached()) return;
				isLoading = false;
				mPullToRefreshView.onFooterRefreshComplete();
				CarPicImageEntity entity = data.getImageEntity();
				if(entity != null) {
					// Paging state is taken from the server, as in onRefreshUI.
					pageIndex = entity.getPageindex();
					mPageCount = entity.getPagecount();
					mImageDataList.resourceList.addAll(entity.getPicList());
					if(mImageGroupAdapter != null) {
						groupImagesBySpec(false, entity.getPicList());
						mImageGroupAdapter.notifyDataSetChanged();
					}
					setCanPullUp();
				}
			}

			@Override
			public void onFailure(AHError error, Object tag) {
				super.onFailure(error, tag);
				if(!isAdded() || isRemoving() || isDetached()) return;
				isLoading = false;
				// The page that failed is asked for again on the next pull-up.
				pageIndex -= 1;
				mPullToRefreshView.onFooterRefreshComplete();
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Destroys the banner first, then detaches the retry listener, releases the request and
		// drops both lists.
		onDestroyWebView();
		mErrorLayout.setActionListener(null);
		RequestUtil.releaseRequest(mCarPicImageServant);
		if (mImageGroupAdapter != null)
			mImageGroupAdapter.onDestroy();
		if (mImgGroupList != null) {
			mImgGroupList.clear();
			mImgGroupList = null;
		}
		if (mImageDataList != null) {
			mImageDataList = null;
		}
		System.gc();
		super.onDestroy();
	}

	private void showNetErrorSnackBar() {
		if(!isAdded() || isRemoving()) return;
		if(getUserVisibleHint()) {
			// The network tip shows for 2000 ms, and only while the fragment is visible.
			TipViewController.showTip(this, getResources().getString(R.string.network_error_info), 2000L);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// On resume, tracking and the banner restart only when visible; pager visibility changes
		// go through setUserVisibleHint instead. t1 is recorded on every resume.
		if(getUserVisibleHint()) {
			beginSeriesSpecPv();
			onResumeWebView();
		}
		StartupRecordHelper.recordStart(mKey, "t1", "");
	}

	@Override
	public void onPause() {
		super.onPause();
		if(getUserVisibleHint()) {
			endSeriesSpecPv();
			onPauseWebView();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The pager can call this before the fragment is attached, so the call returns early then.
		if(!isAdded()) return;
		if(isVisibleToUser) {
			onResumeWebView();
			beginSeriesSpecPv();
			isBeginPV = true;
			// Reloads only if the arguments now hold a different spec or colour than the fields.
			tryRefreshData();
		}else{
			if(isBeginPV){
				endSeriesSpecPv();
			}
			onPauseWebView();
		}
		// Becoming visible with data already loaded redraws the list through the adapter.
		if(isVisibleToUser && mImageDataList.resourceList.size() > 0) {
			mImageGroupAdapter.notifyDataSetChanged();
		}
	}

	private void tryRefreshData(){
		// A value that differs means the arguments changed after the last initBundleParams;
		// missing keys compare as 0.
		if(getArguments() != null && (getArguments().getInt(M_SPEC_ID_KEY, 0) != specid
				|| getArguments().getInt(M_COLOR_ID_KEY, 0) != colorid)) {
			refreshDataFragment();
		}
	}

	private void beginSeriesSpecPv() {
		// mFromType 1 reports series-level tracking, which includes colorid. Type 2 reports
		// spec-level tracking without it. Any other value reports nothing.
		if(mFromType == 1){
			PVCarSeriesSpecPicUtils.pvSeriesImageListBegin(seriesid, specid, userId, categoryid, colorid);
		}else if(mFromType == 2){
			PVCarSeriesSpecPicUtils.pvSpecsImageListBegin(seriesid, specid, userId, categoryid);
		}
	}

	private void endSeriesSpecPv() {
		if(mFromType == 1){
			PVCarSeriesSpecPicUtils.pvSeriesImageListEnd();
		}else if(mFromType == 2){
			PVCarSeriesSpecPicUtils.pvSpecsImageListEnd();
		}
	}

	private void onResumeWebView() {
		if(mSeriesSpecPicVRBanner != null) mSeriesSpecPicVRBanner.onResume();
	}

	private void onPauseWebView() {
		if(mSeriesSpecPicVRBanner != null) mSeriesSpecPicVRBanner.onPause();
	}

	private void onDestroyWebView() {
		// An exception from the banner's destroy is caught and printed, so onDestroy still
		// finishes its cleanup.
		try {
			if(mSeriesSpecPicVRBanner != null){
				mSeriesSpecPicVRBanner.onDestroy();
				mSeriesSpecPicVRBanner = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// On a configuration change, the adapter and banner resize to the new screen.
		if(mImageGroupAdapter != null){
			mImageGroupAdapter.resize();
		}
		if(mSeriesSpecPicVRBanner != null) {
			mSeriesSpecPicVRBanner.resize();
		}
	}

	public AdapterView.OnItemClickListener picClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		    // Only item views tagged with an ImageEntity respond, and fast double clicks are
		    // dropped. The picture viewer gets the current filters, the image index, and the
		    // tapped view's window position and size.
		    if(view.getTag(R.id.pic_image_entity_key) != null) {
                if (!ClickUtils.isFastDoubleClick()) {
                    ImageEntity im = (ImageEntity) view.getTag(R.id.pic_image_entity_key);
                    // 传递点击位置
                    int[] location = new int[2];
                    view.getLocationInWindow(location);
                    SchemaInvokeUtil.PictureParams entity = new SchemaInvokeUtil.PictureParams();
                    entity.seriesid = seriesid;
                    entity.specid = specid;
                    entity.index = im.getIndex();
                    entity.colorid = colorid;
                    entity.neishitype = neishiType;
                    entity.categoryid = categoryid;
                    entity.cartype = mFromType;
                    entity.x = location[0];
                    entity.y = location[1];
                    entity.w = view.getWidth();
                    entity.h = view.getHeight();
                    SchemaInvokeUtil.invokeCarPicture(getActivity(), entity);
                }
            }
		}
	};
}
