/*
 * Shows one web page in a fragment. onCreate reads the target URL from the "url" argument and
 * caches the user and location ids. View creation is wrapped by an injector's around advice
 * through a closure that calls back into onCreateView_aroundBody0, which inflates the layout and
 * runs initViews. initViews configures the WebView, including a user agent whose appinfo segment
 * carries an encrypted location and device string, then loads the URL and sets up page-view
 * params. The inner web client and the error layout share the isLoadError and isLoaded flags,
 * which decide when the error layout appears and whether loadUrl loads again.
 */
package com.calbedor.main.car.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.tools.DES3Utils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.ui.commonbrowser.activity.CommBrowserActivity;
import com.calbedor.mainlib.business.ui.commonbrowser.fragment.CommonBrowserFragment;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.util.DeviceHelper;
import com.calbedor.mainlib.common.util.WebLoadProgressHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.AHLoadProgressWebView;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.utils.SysUtil;
import com.calbedor.uianalysis.AHUIInjector;
import com.calbedor.webview.listener.WebViewInsidebrowserListener;
import com.calbedor.webview.view.AHWebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CommonWebviewFragment extends BaseFragment implements WebViewInsidebrowserListener {
	/**
	 * Filled in onCreate from the current location ids; getAppinfoValue declares its own local pid
	 * and reads location again instead of using these.
	 */
	private String pid = "", cityid = "";
	private int userId = 0;
	private Activity mActivity;
	private final static String UA_VERSION = "1.0";
	/**
	 * Static join point descriptors built once in ajc$preClinit: tjp_0 describes onCreate and
	 * tjp_1 describes onCreateView, each combined with the live arguments on every call.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0;
	private static JoinPoint.StaticPart ajc$tjp_1;
	/**
	 * Stays empty when the fragment has no arguments, and becomes null if the arguments lack a
	 * "url" key, because Bundle.getString returns null for a missing key.
	 */
	private String mLoadUrl = "";
	private AHLoadProgressWebView vBrowserWebView;
	private View vMainView;
	private CommonBrowserFragment.SecretInterface mSecretInterface;
	/**
	 * Shared with CommonWebViewClient: isLoadError is set by onReceivedError and cleared when a
	 * page starts or the error layout is shown; isLoaded turns true on the first onPageFinished
	 * and stops loadUrl from loading again.
	 */
	private boolean isLoadError = false;
	private boolean isLoaded = false;

	static {
		// Runs at class initialization, so the static parts exist before the first onCreate or
		// onCreateView builds a join point.
		ajc$preClinit();
	}

	private static void ajc$preClinit() {
		Factory factory = new Factory("CommonWebviewFragment.java", CommonWebviewFragment.class);
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreate", "com.calbedor.main.car.fragment.CommonWebviewFragment",
						"android.os.Bundle", "savedInstanceState", "", "void"), 74);
		ajc$tjp_1 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreateView", "com.calbedor.main.car.fragment.CommonWebviewFragment",
						"android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
						"inflater:container:savedInstanceState", "", "android.view.View"), 88);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The join point carries this fragment as both this and target plus the saved state, and
		// the tracer sees it before super.onCreate runs.
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
		VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
		userId = UmsAnalytics.getUserId();
		cityid = LocationHelper.getInstance().getCurrentCityId();
		pid = LocationHelper.getInstance().getCurrentProvinceId();
		// Without arguments mLoadUrl keeps its empty default.
		if(getArguments() != null) {
			mLoadUrl = getArguments().getString("url");
			LogUtil.d("hyp", "mLoadUrl:" + mLoadUrl);
		}
	}

	/**
	 * Inflates with a null root, so container is not used and the XML root's layout params are
	 * dropped; the inherited mErrorLayout must be assigned before initViews, which installs its
	 * click listener.
	 */
	static final View onCreateView_aroundBody0(CommonWebviewFragment ajc$this, LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
		ajc$this.vMainView = inflater.inflate(R.layout.car_filter_used_cars_h5, null);
		ajc$this.mErrorLayout = (AHErrorLayout) ajc$this.vMainView.findViewById(R.id.errorLayout);
		ajc$this.mErrorLayout.setNoLoadingAnim(true);
		ajc$this.initViews();
		return ajc$this.vMainView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The order in os must match the state indices the closure's run casts: 0 fragment, 1
		// inflater, 2 container, 3 saved state, 4 join point. The injector's result is returned as
		// the view.
		JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{inflater, container, savedInstanceState});
		AHUIInjector injector = AHUIInjector.aspectOf();
		Object[] os = {this, inflater, container, savedInstanceState, point};
		return injector.aroundAllFragmentCreateView(new CommonCreateViewClosure(os)
				.linkClosureAndJoinPoint(69648));
	}

	public void onSkinChangedFragment() {

	}

	private void initViews() {
		vBrowserWebView = (AHLoadProgressWebView) vMainView.findViewById(R.id.car_filter_user_cars_h5_webview);
		// Tapping the error layout hides it and calls the WebView's own loadUrl, bypassing the
		// isLoaded check in this class's loadUrl, so a retry still works after a page has
		// finished.
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mErrorLayout.setVisibility(View.GONE);
				vBrowserWebView.loadUrl(mLoadUrl);
			}
		});
		if (vBrowserWebView != null) {
			CommonWebViewClient mCommonWebViewClient = new CommonWebViewClient(vBrowserWebView);
			mCommonWebViewClient.setInsidebrowserListener(this);
			vBrowserWebView.setWebViewClient(mCommonWebViewClient);
			WebSettings mWebSettings = vBrowserWebView.getSettings();
			// Must be created before the user agent is built: getAppinfoValue skips the encrypted
			// location segment while mSecretInterface is null.
			mSecretInterface = new SecretImpl();
			// Adds three space-separated name/value tokens to the platform user agent: the app
			// version code, the lower-cased network mode and the URL-encoded appinfo string.
			StringBuilder userAgent = new StringBuilder(mWebSettings.getUserAgentString());
			userAgent.append(" ")
					.append("auto_android")
					.append("/")
					.append(SysUtil.getVersionCode())
					.append(" ")
					.append("nettype") //网络类型
					.append("/")
					.append(DeviceHelper.getNetWorkMode().toLowerCase())
					.append(" ")
					.append("autohomeapp") //加密信息
					.append("/")
					.append(getAppinfoValue());
			mWebSettings.setUserAgentString(userAgent.toString());
			mWebSettings.setJavaScriptEnabled(true);
			mWebSettings.setDefaultTextEncodingName("UTF-8");
			mWebSettings.setAppCacheEnabled(true);
			mWebSettings.setDomStorageEnabled(true);
			mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
			mWebSettings.setUseWideViewPort(true);
			mWebSettings.setSupportZoom(true);
			mWebSettings.setBuiltInZoomControls(true);
			//当加载的网页需要重新布局，比例不合适时，使用此方法。
			mWebSettings.setLoadWithOverviewMode(true);
			//设置允许访问数据库
			mWebSettings.setDatabaseEnabled(true);
			// Geolocation data goes into the app-private "database" directory, which getDir
			// creates if absent; mActivity is the one captured in onCreate.
			String mDbDir = mActivity.getDir("database", Context.MODE_PRIVATE).getPath();
			mWebSettings.setGeolocationDatabasePath(mDbDir);
			//启用地理定位
			mWebSettings.setGeolocationEnabled(true);
			//开启DOM storage API功能
			mWebSettings.setDomStorageEnabled(true);
			//不显示缩放控件
			mWebSettings.setDisplayZoomControls(false);

			// Mixed content mode exists only from API 21; compatibility mode lets an HTTPS page
			// load some HTTP subresources.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			}
		}
		// Loads only after the client and settings are in place, then builds the page-view params
		// that setMenuVisibility reports.
		loadUrl();
		createUsedCarPVParams();
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// Sends whatever mPvParams holds at this moment; this class fills it only in
		// createUsedCarPVParams during view creation.
		addPvForMenuVisible(mPvParams);
	}

	/**
	 * 配置UMS
	 */
	private void createUsedCarPVParams() {
		CarUmsParam param = new CarUmsParam();
		// Uses the userId captured in onCreate, so a later user change is not reflected for this
		// fragment instance.
		param.put("userid", String.valueOf(userId), 1);
		mPvParams = param;
		setPvLabel("car_page_used_car_page");
	}


	/**
	 * Builds "1.0(auto_android;<client version>;[<secret>;]<release>;<model>" and URL-encodes the
	 * whole string once more, returning an empty string if that final encoding fails.
	 */
	private String getAppinfoValue() {
		StringBuilder mSB = new StringBuilder(UA_VERSION);
		mSB.append("(auto_android;")
				.append(AHClientConfig.getInstance().getAhClientVersion())
				.append(";");
		if (mSecretInterface != null) {
			// Plain text is "chosen province;chosen city;GPS province;GPS city;IMEI;0", with each
			// empty id replaced by "0": chosen province empty, city 5, both GPS ids empty and IMEI
			// X give "0;5;0;0;X;0".
			StringBuilder mOrigSB = new StringBuilder();
			String pid = LocationHelper.getInstance().getChoseProvinceId();
			String cid = LocationHelper.getInstance().getChoseCityId();
			String gpspid = LocationHelper.getInstance().getCurrentProvinceId();
			String gpscid = LocationHelper.getInstance().getCurrentCityId();
			if (TextUtils.isEmpty(pid)) {
				pid = "0";
			}
			mOrigSB.append(pid).append(";");

			if (TextUtils.isEmpty(cid)) {
				cid = "0";
			}
			mOrigSB.append(cid).append(";");

			if (TextUtils.isEmpty(gpspid)) {
				gpspid = "0";
			}
			mOrigSB.append(gpspid).append(";");

			if (TextUtils.isEmpty(gpscid)) {
				gpscid = "0";
			}
			mOrigSB.append(gpscid).append(";");

			mOrigSB.append(DeviceHelper.getIMEI())
					.append(";0");
			mSB.append(mSecretInterface.secret(mOrigSB.toString())).append(";");
		}
		// Release and model are encoded here and again with the whole string at the end, so they
		// come out double-encoded: model "X 1" becomes "X+1" and then "X%2B1". Every Java platform
		// must support UTF-8, so neither catch is expected to run.
		try {
			mSB.append(URLEncoder.encode(android.os.Build.VERSION.RELEASE, "utf-8"))
					.append(";")
					.append(URLEncoder.encode(android.os.Build.MODEL, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String s = mSB.toString();
		try {
			s = URLEncoder.encode(s, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			s = "";
		}
		return s;
	}

	/**
	 * Does nothing before the WebView exists or once any page has finished.
	 */
	public void loadUrl() {
		if (vBrowserWebView != null && !isLoaded) {
			vBrowserWebView.loadUrl(mLoadUrl);
		}
	}

	/**
	 * Opens the given URL in CommBrowserActivity from the activity captured in onCreate, not in
	 * this fragment's WebView.
	 */
	public void transOperal(String mUrl) {
		CommBrowserActivity.invoke(mActivity, mUrl);

	}

	/**
	 * Inner, non-static class, so it can read and write the fragment's isLoadError, isLoaded and
	 * mErrorLayout.
	 */
	private final class CommonWebViewClient extends AHWebViewClient {

		public CommonWebViewClient(WebView view) {
			super(view);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// A new page clears any earlier error and hides the error layout; the helper's
			// callback shows error type 1 if an error was flagged or it reports initiativeFinish,
			// then clears the flag so the error is shown once.
			isLoadError = false;
			mErrorLayout.setVisibility(View.GONE);
			vBrowserWebView.getWebLoadProgressHelper().onPageStarted(url, false, new WebLoadProgressHelper.Callback() {
				public void onCallback(boolean initiativeFinish) {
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
			// Set before notifying the helper and stopping, so the helper's callbacks find it true
			// and show the error layout.
			isLoadError = true;
			vBrowserWebView.getWebLoadProgressHelper().onReceivedError(failingUrl);
			vBrowserWebView.stopLoading();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Set on any finish without checking isLoadError, so after a failed load loadUrl on
			// this fragment also does nothing.
			isLoaded = true;
			vBrowserWebView.getWebLoadProgressHelper().onPageFinished(new WebLoadProgressHelper.Callback() {
				public void onCallback(boolean initiativeFinish) {
					if (isLoadError || initiativeFinish) {
						mErrorLayout.setVisibility(View.VISIBLE);
						mErrorLayout.setErrorType(1);
						isLoadError = false;
					}
				}
			});
			// Calls the page's setSpecialVersion(1) JavaScript function only on API 19 and up.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				view.loadUrl("javascript:setSpecialVersion(1)");
			}
		}
	}

	/**
	 * Static nested class, so it holds no reference to the fragment.
	 */
	private static final class SecretImpl implements CommonBrowserFragment.SecretInterface {

		@Override
		public String secret(String originValue) {
			// Encrypts the bytes of the platform default charset, then applies Base64 with no line
			// breaks and the URL-safe alphabet: "+" becomes "-", "/" becomes "_" and "=" padding
			// is dropped, so "ab+/c=" becomes "ab-_c". Returns an empty string when encryption
			// yields null.
			byte[] originValuebt = DES3Utils.encryptMode(originValue.getBytes());
			String mSecretStr = "";
			if (originValuebt != null) {
				mSecretStr = Base64.encodeToString(originValuebt, Base64.NO_WRAP);
				if (!TextUtils.isEmpty(mSecretStr)) {
					mSecretStr = mSecretStr.replace("+", "-");
					mSecretStr = mSecretStr.replace("/", "_");
					mSecretStr = mSecretStr.replace("=", "");
				}
			}
			return mSecretStr;
		}
	}

	/**
	 * Only forwards to the superclass.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Exposes the inherited error layout that onCreateView_aroundBody0 assigns.
	 */
	protected AHErrorLayout getErrorLayout() {
		return this.mErrorLayout;
	}

}
