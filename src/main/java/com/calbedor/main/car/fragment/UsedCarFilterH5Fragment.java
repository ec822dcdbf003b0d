/*
 * Shows a used-car listing web page inside a fragment and links it to the app's location, login
 * and analytics. onCreate reads the current province and city and builds the page address once.
 * onCreateView then inflates the layout, and initViews sets up the WebView, its custom user agent
 * and the page-view parameters. loadUrl must come after the views exist, and it does nothing once
 * a page has finished loading. The inner web view client and the error layout share the
 * isLoadError and isLoaded flags. Login requests from the page round-trip through request code
 * 1239, with the callback kept in Built_Constant's static fields.
 */
package com.calbedor.main.car.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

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
import com.calbedor.mainlib.common.util.HttpHttpsManager;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.util.WebLoadProgressHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.AHLoadProgressWebView;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.utils.SysUtil;
import com.calbedor.webview.listener.WebViewInsidebrowserListener;
import com.calbedor.webview.listener.WebViewLoginListener;
import com.calbedor.webview.view.AHWebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * The two listener interfaces let the web view client pass page link requests to transOperal and
 * login requests to loginOperal.
 */
public class UsedCarFilterH5Fragment extends BaseFragment implements WebViewLoginListener, WebViewInsidebrowserListener {
	private static final String UA_VERSION = "1.0";
	private AHLoadProgressWebView vBrowserWebView;
	private Activity mActivity;
	/**
	 * pid, cityid and cityname come from the current (located) position in onCreate; they stay
	 * empty until then.
	 */
	private String pid = "";
	private String cityid = "";
	private String cityname = "";
	private View vMainView;
	private int userId = 0;
	/**
	 * Assigned in initViews before the user agent is built.
	 */
	private CommonBrowserFragment.SecretInterface mSecretInterface;
	/**
	 * Fixed in onCreate, so a location change after creation does not alter the address used by
	 * loadUrl or the retry click.
	 */
	private String mLoadUrl = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
		userId = UmsAnalytics.getUserId();
		cityname = LocationHelper.getInstance().getCurrentCityName();
		cityid = LocationHelper.getInstance().getCurrentCityId();
		pid = LocationHelper.getInstance().getCurrentProvinceId();
		// The https variant also carries safe=1; both variants embed the province id and then the
		// city id as path segments.
		if (HttpHttpsManager.getInstance().isH5UseHttps()) {
			mLoadUrl = "https://m.che168.com/app/" + pid + "/" + cityid + "/index.html?sourcename=mainapp&pvareaid=102254&safe=1";
		} else {
			mLoadUrl = "http://m.che168.com/app/" + pid + "/" + cityid + "/index.html?sourcename=mainapp&pvareaid=102254";
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		vMainView = inflater.inflate(R.layout.car_filter_used_cars_h5, null);
		// The error layout must be found before initViews, which attaches its retry click
		// listener.
		mErrorLayout = (AHErrorLayout) vMainView.findViewById(R.id.errorLayout);
		mErrorLayout.setNoLoadingAnim(true);
		initViews();
		return vMainView;
	}

	public void onSkinChangedFragment() {
	}

	public void loadUrl() {
		// Skips loading when the views are not created yet or a page has already finished once.
		if (vBrowserWebView != null && !isLoaded) {
			vBrowserWebView.loadUrl(mLoadUrl);
		}
	}

	/**
	 * isLoadError is set by onReceivedError and read, then cleared, by the progress callbacks.
	 */
	private boolean isLoadError = false;
	/**
	 * Set on the first finished page and never reset here, so later loadUrl calls do nothing.
	 */
	private boolean isLoaded = false;

	private void initViews() {
		vBrowserWebView = (AHLoadProgressWebView) vMainView.findViewById(R.id.car_filter_user_cars_h5_webview);
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry hides the error view and reloads the address fixed in onCreate, ignoring
				// the isLoaded guard.
				mErrorLayout.setVisibility(View.GONE);
				vBrowserWebView.loadUrl(mLoadUrl);
			}
		});
		if (vBrowserWebView != null) {
			CommonWebViewClient mCommonWebViewClient = new CommonWebViewClient(vBrowserWebView);
			mCommonWebViewClient.setLoginListener(this);
			mCommonWebViewClient.setInsidebrowserListener(this);
			vBrowserWebView.setWebViewClient(mCommonWebViewClient);
			WebSettings mWebSettings = vBrowserWebView.getSettings();
			// Must be set before getAppinfoValue runs; with a null interface the encrypted
			// location segment would be left out of the user agent.
			mSecretInterface = new SecretImpl();
			// Adds three space-separated name/version tokens to the default agent: the version
			// code, the lowercased network mode, and the encoded app info.
			StringBuilder userAgent = new StringBuilder(mWebSettings.getUserAgentString());
			userAgent.append(" ").append("auto_android").append("/").append(SysUtil.getVersionCode());
			userAgent.append(" ").append("nettype").append("/").append(DeviceHelper.getNetWorkMode().toLowerCase());
			userAgent.append(" ").append("autohomeapp").append("/").append(getAppinfoValue());
			mWebSettings.setUserAgentString(userAgent.toString());
			mWebSettings.setJavaScriptEnabled(true);
			mWebSettings.setDefaultTextEncodingName("UTF-8");
			mWebSettings.setAppCacheEnabled(true);
			mWebSettings.setDomStorageEnabled(true);
			mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
			mWebSettings.setUseWideViewPort(true);
			mWebSettings.setSupportZoom(true);
			mWebSettings.setBuiltInZoomControls(true);
			mWebSettings.setLoadWithOverviewMode(true);
			mWebSettings.setDatabaseEnabled(true);
			// Geolocation data is stored in a private app directory named database.
			String mDbDir = mActivity.getDir("database", Context.MODE_PRIVATE).getPath();
			mWebSettings.setGeolocationDatabasePath(mDbDir);
			mWebSettings.setGeolocationEnabled(true);
			mWebSettings.setDomStorageEnabled(true);
			mWebSettings.setDisplayZoomControls(false);
			// Mixed-content mode exists only from API 21, so older versions keep their default.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			}
		}
		createUsedCarPVParams();
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// Reports a page view with the parameters built by createUsedCarPVParams each time menu
		// visibility changes.
		addPvForMenuVisible(mPvParams);
	}

	private void createUsedCarPVParams() {
		CarUmsParam params = new CarUmsParam();
		params.put("userid", String.valueOf(userId), 1);
		mPvParams = params;
		setPvLabel("car_page_used_car_page");
	}

	/**
	 * Builds the URL-encoded app info part of the user agent; the location and
	 * device fields are encrypted through the secret interface.
	 */
	private String getAppinfoValue() {

		// The layout is 1.0(auto_android;clientVersion;secret;release;model, and the whole string
		// is then URL-encoded.
		StringBuilder mSB = new StringBuilder(UA_VERSION);
		mSB.append("(").append("auto_android").append(";").append(AHClientConfig.getInstance().getAhClientVersion()).append(";");
		if (mSecretInterface != null) {
			StringBuilder mOrigSB = new StringBuilder();
			// Chosen ids come first, then current (GPS) ids; each empty id becomes "0". For
			// example, empty chosen ids with GPS province 11 and city 1101 give 0;0;11;1101;IMEI;0
			// before encryption.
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

			mOrigSB.append(DeviceHelper.getIMEI()).append(";0");

			mSB.append(mSecretInterface.secret(mOrigSB.toString())).append(";");
		}
		try {
			// Release and model are encoded here and again with the whole string below, so a space
			// in the model becomes + and then %2B.
			mSB.append(URLEncoder.encode(Build.VERSION.RELEASE, "utf-8")).append(";");
			mSB.append(URLEncoder.encode(Build.MODEL, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		String s = mSB.toString();
		String result = "";
		try {
			// On an encoding failure the method returns the empty string.
			result = URLEncoder.encode(s, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Encrypts a string with DES3Utils and returns it as URL-safe Base64.
	 */
	private static final class SecretImpl implements CommonBrowserFragment.SecretInterface {

		@Override
		public String secret(final String originValue) {
			String mSecretStr = "";
			// A null result from encryption leaves the return value empty.
			byte[] originValuebt = DES3Utils.encryptMode(originValue.getBytes());
			if (originValuebt != null) {
				// NO_WRAP keeps line breaks out of the value, which goes into a header string.
				mSecretStr = Base64.encodeToString(originValuebt, Base64.NO_WRAP);
				if (!TextUtils.isEmpty(mSecretStr)) {
					// URL-safe Base64 without padding
					mSecretStr = mSecretStr.replace("+", "-").replace("/", "_").replace("=", "");
				}
			}
			return mSecretStr;
		}

	}

	private final class CommonWebViewClient extends AHWebViewClient {

		public CommonWebViewClient(WebView webView) {
			super(webView);
		}

		@Override
		public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
			super.onPageStarted(webView, url, bitmap);
			// Each new page clears the error flag and hides the error view before progress
			// tracking starts.
			isLoadError = false;
			mErrorLayout.setVisibility(View.GONE);
			// The callback shows error type 1 when an error was flagged, clearing the flag, or
			// when the helper reports initiativeFinish as true.
			vBrowserWebView.getWebLoadProgressHelper().onPageStarted(url, false, new WebLoadProgressHelper.Callback() {
				@Override
				public void onCallback(final boolean initiativeFinish) {
					if (isLoadError) {
						mErrorLayout.setVisibility(View.VISIBLE);
						mErrorLayout.setErrorType(1);
						isLoadError = false;
					} else if (initiativeFinish) {
						mErrorLayout.setVisibility(View.VISIBLE);
						mErrorLayout.setErrorType(1);
					}
				}
			});
		}

		@Override
		public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
			super.onReceivedError(webView, errorCode, description, failingUrl);
			isLoadError = true;
			// Stopping the load after an error leaves the flagged error for the progress callback
			// to show.
			vBrowserWebView.getWebLoadProgressHelper().onReceivedError(failingUrl);
			vBrowserWebView.stopLoading();
		}

		@Override
		public void onPageFinished(WebView webView, String url) {
			super.onPageFinished(webView, url);
			// Set even when an error was flagged, so loadUrl will not load again after a failed
			// first attempt.
			isLoaded = true;
			vBrowserWebView.getWebLoadProgressHelper().onPageFinished(new WebLoadProgressHelper.Callback() {
				@Override
				public void onCallback(final boolean initiativeFinish) {
					if (isLoadError) {
						mErrorLayout.setVisibility(View.VISIBLE);
						mErrorLayout.setErrorType(1);
						isLoadError = false;
					} else if (initiativeFinish) {
						mErrorLayout.setVisibility(View.VISIBLE);
						mErrorLayout.setErrorType(1);
					}
				}
			});
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				// Calls the page's setSpecialVersion function with 1, only on API 19 and above.
				webView.loadUrl("javascript:setSpecialVersion(1)");
			}
		}
	}

	@Override
	public void transOperal(String h5Url) {
		// Opens the requested address in a separate browser activity instead of this WebView.
		CommBrowserActivity.invoke(mActivity, h5Url);
	}

	@Override
	public void loginOperal(Map<String, String> params) {
		String actiontype = params.get(Built_Constant.CALL_BACK_TYPE);
		String callback = params.get(Built_Constant.CALL_BACK);
		// Static fields keep the callback until onActivityResult; they are shared by all
		// instances, and a second request overwrites the first.
		Built_Constant.CALL_BACK_TYPE_VALUE = actiontype;
		Built_Constant.CALL_BACK_VALUE = callback;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://login/"));
		IntentHelper.startActivityForResult(this, intent, 1239);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.i("uploadimage", "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on RESULT_OK for request 1239. A refresh type reloads the page, and a js type
		// with callback onLogin loads javascript:onLogin(). Any other type does nothing.
		if (resultCode == Activity.RESULT_OK && requestCode == 1239) {
			if (Built_Constant.REFRESH.equals(Built_Constant.CALL_BACK_TYPE_VALUE)) {
				vBrowserWebView.reload();
			} else if (Built_Constant.JS.equals(Built_Constant.CALL_BACK_TYPE_VALUE)) {
				vBrowserWebView.loadUrl("javascript:" + Built_Constant.CALL_BACK_VALUE + "()");
			}
		}
	}

	protected AHErrorLayout getErrorLayout() {
		return mErrorLayout;
	}

	/**
	 * Holds the parameter keys and action types of the login bridge, plus the mutable callback
	 * state saved in loginOperal.
	 */
	private static final class Built_Constant {
		private static final String CALL_BACK_TYPE = "callbacktype";
		private static final String CALL_BACK = "callback";
		private static final String REFRESH = "refresh";
		private static final String JS = "js";
		private static String CALL_BACK_TYPE_VALUE = "";
		private static String CALL_BACK_VALUE = "";
	}
}
