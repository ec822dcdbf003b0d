/*
 * Shows a floating "inquiry success" panel for one car series. It reads a series id and name from
 * its arguments, builds a view with a status layout, texts and a recommended-series list, then
 * loads data in onActivityCreated and fills or flags the view from the response. onCreate and
 * onResume report to a visit-path tracer through join points first. onCreateView runs through a
 * UI-injector around advice that calls back into onCreateView_aroundBody0 and then initView.
 * Page-view timing brackets onResume and onPause, and the model is released in onDestroy.
 */
package com.calbedor.main.car.fragment.inquiry;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.CarInquiryActivity;
import com.calbedor.main.car.adapter.InquiryRecommSeriesAdapter;
import com.calbedor.main.car.bean.SeriesEntity;
import com.calbedor.main.car.bean.inquiry.InquirySuccessEntity;
import com.calbedor.main.car.fragment.inquiry.model.InquirySuccessModel;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.PVSaleInquiryUtils;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;
import com.calbedor.uianalysis.AHUIInjector;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 浮层 询底价成功
 */
public class InquiryFloatSuccessFragment extends BaseFragment {
	
	public static final String TAG = "InquiryFloatSuccessFragment";
	/**
	 * Static join-point descriptors filled once by ajc$preClinit: tjp_0 is for onCreate, tjp_1 for
	 * onCreateView and tjp_2 for onResume.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0;
	private static JoinPoint.StaticPart ajc$tjp_1;
	private static JoinPoint.StaticPart ajc$tjp_2;
	private ListView mListView;
	private TextView mTitle, mSubTitle, mRecommTip;
	private ImageView mBtnClose;
	/**
	 * Read from the fragment arguments in onCreate. Both stay null when no arguments were set and
	 * are passed as they are to the model request.
	 */
	private String mSeriesId, mSeriesName;
	/**
	 * Created only in onActivityCreated, so it is null before then; onDestroy checks for that.
	 */
	private InquirySuccessModel mInquirySuccessModel;
	private InquiryRecommSeriesAdapter mAdapter;
	private AHErrorLayout mErrorLayout;
	private RelativeLayout mTopTabbar;

	static {
		// Runs once at class load, so the descriptors exist before any instance builds a join
		// point from them.
		ajc$preClinit();
	}

	// Join point descriptors used by the tracing and UI injection aspects
	private static void ajc$preClinit() {
		Factory factory = new Factory("InquiryFloatSuccessFragment.java", InquiryFloatSuccessFragment.class);
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreate",
				"com.calbedor.main.car.fragment.inquiry.InquiryFloatSuccessFragment", "android.os.Bundle",
				"savedInstanceState", "", "void"), 55);
		ajc$tjp_1 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreateView",
				"com.calbedor.main.car.fragment.inquiry.InquiryFloatSuccessFragment",
				"android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
				"inflater:container:savedInstanceState", "", "android.view.View"), 65);
		ajc$tjp_2 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onResume",
				"com.calbedor.main.car.fragment.inquiry.InquiryFloatSuccessFragment", "", "", "", "void"), 216);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The join point is built and the tracer advised before super.onCreate, so the trace sees
		// creation before the fragment's own work.
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
		VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null){
			mSeriesId = args.getString("seriesid");
			mSeriesName = args.getString("seriesname");
		}
	}

	/**
	 * Holds the actual onCreateView work. It inflates with a null parent, so the container is not
	 * used and nothing is attached. initView wires every view and the adapter before the view is
	 * returned.
	 */
	static final View onCreateView_aroundBody0(InquiryFloatSuccessFragment ajc$this, LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
		View contentView = inflater.inflate(R.layout.layout_inquiry_float_success, null);
		ajc$this.initView(contentView);
		return contentView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{inflater, container, savedInstanceState});
		AHUIInjector injector = AHUIInjector.aspectOf();
		// The slot order must match the indices the closure's run method reads: 0 fragment, 1
		// inflater, 2 container, 3 saved state, 4 join point.
		Object[] state = {this, inflater, container, savedInstanceState, point};
		// The injector's around advice decides when to run the closure. Its result is cast back to
		// the View built in onCreateView_aroundBody0.
		return (View) injector.aroundAllFragmentCreateView(new InquiryFloatSuccessFragment$AjcClosure1(state)
				.linkClosureAndJoinPoint(69648));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This runs after onCreateView, so mErrorLayout and the text views exist by the time
		// loadDatas touches them.
		mInquirySuccessModel = new InquirySuccessModel();
		loadDatas(true);
	}
	
	private void initView(View contentView){
		// Runs first so that mErrorLayout is set before any load can show a status.
		initErrorLayout(contentView);
		mTopTabbar = (RelativeLayout)contentView.findViewById(R.id.top_tabbar);
		mTitle = (TextView)contentView.findViewById(R.id.tv_inquiry_title);
		mSubTitle = (TextView)contentView.findViewById(R.id.tv_inquiry_subtitle);
		mRecommTip = (TextView)contentView.findViewById(R.id.tv_inquiry_tip);
		mBtnClose = (ImageView)contentView.findViewById(R.id.btn_close);
		// Closing finishes the whole host activity, not just this fragment.
		mBtnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getActivity().finish();
			}
		});
		mListView = (ListView)contentView.findViewById(R.id.recomm_series_list);
		mListView.setDivider(null);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item comes from the list's adapter and is cast to SeriesEntity. Its
				// bottom-button URL is opened as a scheme and the host activity is then finished,
				// so the panel closes after navigating.
				Object object = parent.getAdapter().getItem(position);
				if (object != null){
					SeriesEntity entity = (SeriesEntity)object;
					if (entity != null) {
						SchemaInvokeUtil.invokeNativeScheme(getContext(), entity.getBottombtnurl());
                        getActivity().finish();
					}
				}
			}
		});
		// The adapter starts empty and is filled only by setList in a successful response.
		mAdapter = new InquiryRecommSeriesAdapter(getActivity());
		mListView.setAdapter(mAdapter);
	}
	
	private void initErrorLayout(View contentView){
		mErrorLayout = (AHErrorLayout) contentView.findViewById(R.id.loading_layout);
		mErrorLayout.setNoDataContent("暂无车型数据");
        // The failure and no-data retry actions both reload with the loading state shown.
        mErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View v) {
                loadDatas(true);
            }
            @Override
            public void onNoDataStatusAction(View v) {
                loadDatas(true);
            }
        });
	}

	/**
	 * With needShowLoading true, the status layout becomes visible in one state, then switches to
	 * another if offline, and no request is sent in that case. With false, the network check is
	 * skipped and the request is always sent: offline plus false still calls the model. Every call
	 * shown passes true.
	 */
	private void loadDatas(boolean needShowLoading){
	    if (needShowLoading) {
            mErrorLayout.setVisibility(View.VISIBLE);
            mErrorLayout.setErrorType(4);
        }
        if (!NetUtil.CheckNetState() && needShowLoading){
            mErrorLayout.setErrorType(1);
        }else{
            mInquirySuccessModel.loadInquirySuccessData(mSeriesId, mSeriesName, new NetResponseListener<InquirySuccessEntity>() {
                @Override
                public void onResponse(int MojorKey, InquirySuccessEntity inquirySuccessEntity, EDataFrom from, Object Tag) {
                	// Responses that arrive after the fragment is detached are dropped. A null
                	// entity shows the no-data state.
                	if(isAdded() && inquirySuccessEntity != null){
						mErrorLayout.dismiss();
						mTitle.setText(inquirySuccessEntity.successtext);
						mSubTitle.setText(inquirySuccessEntity.successsubtext);
						mRecommTip.setText(inquirySuccessEntity.recommendseriestext);
						// TextUtils.isEmpty is true for null and for "", so the tip is hidden in
						// both cases.
						mRecommTip.setVisibility(TextUtils.isEmpty(inquirySuccessEntity.recommendseriestext)?View.GONE:View.VISIBLE);
						// The adapter gets the response's recommended-series list in place of its
						// current data.
						mAdapter.setList(inquirySuccessEntity.rcmserieslist);
					} else if (isAdded()) {
						mErrorLayout.setErrorType(3);
					}
                }
                @Override
                public void onFailed(int MojorKey, AHError error, Object Tag) {
					// Like onResponse, this skips the view update once the fragment is no longer
					// added.
					if (isAdded()) {
						mErrorLayout.setVisibility(View.VISIBLE);
						mErrorLayout.setErrorType(1);
						// On failure the assist tip under the status is also hidden.
						mErrorLayout.getLoadAssistTipTv().setVisibility(View.GONE);
					}
				}
				@Override
                public void onStart(Object Tag) {
                }
            });
        }
	}
	
	private void updateFloatHeight(int itemCount){
		int itemHeight = itemCount == 0 ? 0 : Math.max(getItemHeight(),
                ScreenUtils.dpToPxInt(getContext(), 100f));
		mTopTabbar.measure(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
		int headerHeight = mTopTabbar.getMeasuredHeight();
		int totalHeight = itemHeight * itemCount + headerHeight  + ScreenUtils.dpToPxInt(getContext(), 110f);
		LogUtil.d("dev",":"+totalHeight);
		CarInquiryActivity inquiryActivity = (CarInquiryActivity) getActivity();
		if (inquiryActivity != null && !inquiryActivity.isFinishing()) {
        }

    }
	
	private int getItemHeight(){
		int itemHeight = 0;
		ListAdapter adapter = mListView.getAdapter();
		if (adapter != null) {
			View view = adapter.getView(0, null, mListView);
			view.measure(0,0);
			itemHeight = view.getMeasuredHeight();
		}
		return itemHeight;
	}

	@Override
	public void onResume() {
		// Same pattern as onCreate: the tracer is advised before super.onResume.
		JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this);
		VisitPathTracer.aspectOf().onFragmentResumeBefore(point);
		super.onResume();
		// Pairs with the end call in onPause, so each visible period of the panel is timed.
		PVSaleInquiryUtils.pvInquiryFloatSuccessBegin();
	}

	@Override
	public void onPause() {
		super.onPause();
		PVSaleInquiryUtils.pvInquiryFloatSuccessEnd();
	}

	@Override
	public void onSkinChangedFragment() {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The check covers a fragment destroyed before onActivityCreated ever created the model.
		if (mInquirySuccessModel != null) {
			mInquirySuccessModel.onDestroy();
		}
	}
}
