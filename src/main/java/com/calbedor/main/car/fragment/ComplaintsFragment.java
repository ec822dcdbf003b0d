/*
 * Shows a web page inside a fragment, under a title bar with a back button. The page address comes
 * from the host activity's intent and is loaded in a web view that shows load progress.
 * onViewCreated sets things up in a fixed order: read the address, find the views, apply the
 * background colour, configure and start the web view, then attach listeners. The chrome and page
 * clients share the isLoadError flag, which errors set and page starts clear. The progress
 * helper's callbacks read that flag to decide whether to show the error layout. onCreate and
 * onCreateView first hand join points to tracing and UI aspects.
 */
package com.calbedor.main.car.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.main.car.R;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.webview.handler.WebViewConfigHandler;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.util.WebLoadProgressHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.AHLoadProgressWebView;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.uianalysis.AHUIInjector;
import com.calbedor.webview.view.AHWebChromeClient;
import com.calbedor.webview.view.AHWebViewClient;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ComplaintsFragment extends BaseFragment implements View.OnClickListener{
	// ui
	private View mRootView;
	private TextView navigation_title_TextView; 
	private TextView comment_back_TextView;
	private AHLoadProgressWebView mBrowserWebView;
	/**
	 * Set by a failed load, an error-page title or a blank page. Cleared when a new page starts or
	 * once the error layout has been shown. While it is true, received titles are not shown.
	 */
	private boolean isLoadError = false;
	private Activity mActivity;
	public static final String BLANK_PAGE = "about:blank";
	private static final String M_URL_KEY = "url"; 
	private static final String FROM_KEY = "from";
	private static final String TITLE = "不实价格举报_示例应用";
	/**
	 * Stays "-1" when the intent has no data URI. With one, it becomes the from query parameter,
	 * or null if that parameter is missing.
	 */
	private String from = "-1";
	/**
	 * Empty until handleInitData or setLoadUrl sets it; initWebView and the retry handler load
	 * whatever it holds at that moment.
	 */
	private String mUrl = "";	
	private static final String TAG = "ComplaintsFragment";
	protected UmsParams mPvParams = null;

	// join points for the tracing and UI aspects
	private static JoinPoint.StaticPart onCreatePart;
	private static JoinPoint.StaticPart onCreateViewPart;

	static {
		// Runs at class load, so both static parts exist before any instance reaches onCreate or
		// onCreateView, which read them.
		initJoinPoints();
	}

	/**
	 * Describes onCreate and onCreateView as method-execution join points from their declaring
	 * class, parameter types, parameter names and return type.
	 */
	private static void initJoinPoints() {
		Factory factory = new Factory("ComplaintsFragment.java", ComplaintsFragment.class);
		onCreatePart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreate", "com.calbedor.main.car.fragment.ComplaintsFragment",
				"android.os.Bundle", "savedInstanceState", "", "void"), 87);
		onCreateViewPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreateView", "com.calbedor.main.car.fragment.ComplaintsFragment",
				"android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
				"inflater:container:savedInstanceState", "", "android.view.View"), 95);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		JoinPoint point = Factory.makeJP(onCreatePart, this, this, savedInstanceState);
		// The tracer is told about the fragment before the base class onCreate runs.
		VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Holds the real inflation; it is static and takes the fragment explicitly so
	 * OnCreateViewClosure can call it. The view is not attached to container because the returned
	 * view is attached by the caller. mRootView must be set here because initView and changedSkin
	 * read it.
	 */
	static final View onCreateViewBody(ComplaintsFragment fragment, LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState, JoinPoint point) {
		fragment.mRootView = inflater.inflate(R.layout.fragment_complaints, container, false);
		return fragment.mRootView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		JoinPoint point = Factory.makeJP(onCreateViewPart, this, this, new Object[]{inflater, container, savedInstanceState});
		AHUIInjector injector = AHUIInjector.aspectOf();
		// The order fragment, inflater, container, bundle, join point must match the indexes
		// OnCreateViewClosure.run reads.
		Object[] closureState = {this, inflater, container, savedInstanceState, point};
		// the injector runs onCreateViewBody through the closure
		return injector.aroundAllFragmentCreateView(new OnCreateViewClosure(closureState).linkClosureAndJoinPoint(69648));
	}
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// handleInitData must come before initWebView, which loads mUrl. initView must come before
		// changedSkin, initWebView and setListener, which all use the views it looks up.
		handleInitData();
		initView();
		changedSkin();
		initWebView();
		setListener();
	}

	private void setListener() {
		comment_back_TextView.setOnClickListener(this);
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap on the error layout sets it to type 4 and reloads the same mUrl;
				// onPageStarted then hides the layout again.
				mErrorLayout.setErrorType(4);
				mBrowserWebView.loadUrl(mUrl);
				
			}
		});
	}

	/**
	 * With a data URI, both values come from its query, so "...?url=X&from=Y" gives mUrl X and
	 * from Y, and a missing key yields null. Without a data URI, mUrl takes the url extra only
	 * when that extra is non-empty, otherwise it keeps its earlier value. With no activity,
	 * nothing changes.
	 */
	private void handleInitData() {
		mActivity = getActivity();

		if (mActivity != null){
			Intent mIntent = mActivity.getIntent();
			Uri mUri = mIntent.getData();
			if (mUri == null) {
				if (!TextUtils.isEmpty(mActivity.getIntent().getStringExtra(M_URL_KEY))) {
					mUrl = mIntent.getStringExtra(M_URL_KEY);
				}
			} else {

				from = mUri.getQueryParameter(FROM_KEY);
				mUrl = mUri.getQueryParameter(M_URL_KEY);
			}
		}
	}
	private void initView() {
		navigation_title_TextView = (TextView) mRootView.findViewById(R.id.navigation_title_TextView);
		// Caps the title width at 12 ems so long page titles stay within the bar.
		navigation_title_TextView.setMaxEms(12);
		navigation_title_TextView.setText(TITLE);
		comment_back_TextView = (TextView) mRootView.findViewById(R.id.comment_back_TextView);
		mBrowserWebView = (AHLoadProgressWebView) mRootView.findViewById(R.id.common_brower_WebView);
		mErrorLayout = (AHErrorLayout) mRootView.findViewById(R.id.topic_page_loading_layout);
		mErrorLayout.setNoLoadingAnim(true);
	}
	
	@Override
	protected AHErrorLayout getErrorLayout() {
		return mErrorLayout;
	}

	@Override
	public void onSkinChangedFragment() {
		changedSkin();
	}

	/**
	 * Also called from onSkinChangedFragment, so a skin switch recolours the root view.
	 */
	private void changedSkin() {
		mRootView.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor01"));
	}
	
	private void initWebView() {

		// 初始化WebView本身的相关配置
		WebViewConfigHandler.initConfigWebView(getContext(), mBrowserWebView);
		// 设置WebView的WebChromeClient、WebViewClient
		mBrowserWebView.setWebChromeClient(new CommonWebViewChromeClient());
		mBrowserWebView.setWebViewClient(new CommonWebViewClient(mBrowserWebView));
		LogUtil.i(TAG, "待加载的URL = " + mUrl);
		mBrowserWebView.loadUrl(mUrl);
	}
	
	private final class CommonWebViewChromeClient extends AHWebChromeClient {
		
		/**
		 * Passes progress to the web view's helper before the base handling.
		 */
		public void onProgressChanged(WebView view, int newProgress) {
			mBrowserWebView.getWebLoadProgressHelper().onProgressChanged(newProgress);
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);

			// Either of the two error-page titles marks the load as failed, and from then on every
			// title is blanked. An empty title leaves the title bar showing its previous text.
			if (TextUtils.equals("找不到网页", title) || TextUtils.equals("Webpage not available", title)) {
				isLoadError = true;
			}

			if (isLoadError) {
				title = "";
			}

			if (!TextUtils.isEmpty(title)) {
				navigation_title_TextView.setText(title);
			}
		}
	}
	
	private final class CommonWebViewClient extends AHWebViewClient {

		public CommonWebViewClient(WebView webView) {
			super(webView);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			LogUtil.d(TAG, "开始加载....");
			// Each new page starts clean: the flag is cleared and the error layout hidden before
			// the helper tracks this load.
			isLoadError = false;
			mErrorLayout.setVisibility(View.GONE);
			mBrowserWebView.getWebLoadProgressHelper().onPageStarted(url, false, new WebLoadProgressHelper.Callback() {

				@Override
				public void onCallback(boolean initiativeFinish) {
					// When the helper calls back with initiativeFinish true, or an error was
					// recorded, the error layout is shown as type 1. The flag is then reset so the
					// next load starts clear.
					if (isLoadError || initiativeFinish) {
						mErrorLayout.setVisibility(View.VISIBLE);
						mErrorLayout.setErrorType(1);
						isLoadError = false;
					}
				}
			});
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			LogUtil.d(TAG, "页面加载出错");
			// The toast appears only when the network check fails; the flag and the helper are
			// updated in every case.
			if (!NetUtil.CheckNetState()) {
				AHCustomToast.makeText(mActivity, mActivity.getString(R.string.network_error_info), Toast.LENGTH_SHORT).show();
			}
			// Setting the flag before notifying the helper lets a later helper callback see it and
			// show the error layout.
			isLoadError = true;
			mBrowserWebView.getWebLoadProgressHelper().onReceivedError(failingUrl);
			mBrowserWebView.stopLoading();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			mBrowserWebView.getWebLoadProgressHelper().onPageFinished(new WebLoadProgressHelper.Callback() {

				@Override
				public void onCallback(boolean initiativeFinish) {
					if (isLoadError || initiativeFinish) {
						mErrorLayout.setVisibility(View.VISIBLE);
						mErrorLayout.setErrorType(1);
						isLoadError = false;
					}
				}
			});
			// Landing on about:blank counts as a failure: after the helper call, the flag is set
			// and the layout type becomes 1, without changing its visibility here.
			if (BLANK_PAGE.equals(url)) {
				isLoadError = true;
				mErrorLayout.setErrorType(1);
			}

		}
	}
	/**
	 * Only stores the address; it is used by the next load, and handleInitData overwrites it when
	 * the intent carries an address.
	 */
	public void setLoadUrl(String url){
		mUrl = url;
	}
	/**
	 * The back text view finishes the activity captured in handleInitData; clicks on other views
	 * do nothing.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.comment_back_TextView:
				mActivity.finish();
				break;
		}
	}
}
