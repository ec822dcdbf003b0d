/*
 * Turns share requests from a web page into native share actions. setShareInfo checks the current
 * activity and the drawer and JS protocol supplied by the listener, creates one AHShare on first
 * use, then calls share(). share() routes on the platform string: to the share drawer, showing
 * either a chosen subset or every platform, or straight to a single platform. Before each platform
 * share the content URL gets "go" and "cont" query parameters, and analytics events are posted for
 * the request, the chosen platform and success. Results go back to the page through the two static
 * H5 callback classes for H5 requests, otherwise through the listener's JavaCallJsProtocolV2. The
 * host forwards lifecycle calls so the drawer and AHShare receive them.
 */
package com.calbedor.main.car.webview.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.IAPApi;
import com.calbedor.ahshare.AHBaseShareDrawer;
import com.calbedor.ahshare.AHBaseShareDrawer.ShareCallback;
import com.calbedor.ahshare.AHBaseShareDrawer.ShareClickInteceptor;
import com.calbedor.ahshare.AHBaseShareDrawer.SharePlatform;
import com.calbedor.ahshare.ShareInfoBean;
import com.calbedor.commonlib.view.alert.AHToastUtil;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.webview.base.IWebViewBridge;
import com.calbedor.main.car.webview.protocol.CommJsCallJavaProtocolImplV1;
import com.calbedor.main.car.webview.protocol.CommJsCallJavaProtocolImplV1.ShareFrom;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.business.ui.commonbrowser.fragment.CommonBrowserFragment;
import com.calbedor.mainlib.business.ui.commonbrowser.protocol.CommJsCallJavaProtocolImplV2;
import com.calbedor.mainlib.business.view.jsbridgewebview.protocol.v2.JavaCallJsProtocolV2;
import com.calbedor.mainlib.business.view.share.AHShare;
import com.calbedor.mainlib.business.view.share.AHShareDrawer;
import com.calbedor.mainlib.common.user.User;
import com.calbedor.mainlib.common.user.UserHelper;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Left abstract so subclasses supply the rest of IWebViewBridge. The listener is asked again on
 * every use rather than cached, so the drawer and protocol it returns may change between calls.
 */
public abstract class ShareOptionHandler implements IWebViewBridge {
	private static final String TAG = "ShareOptionHandler";

    // Value of the "cont" parameter appended to shared URLs
    public static final int SHARE_FROM_BROWSER = 51;
	/**
	 * Set from the constructor's context, replaced with the current activity on each setShareInfo
	 * call, and cleared in onDestroy.
	 */
	private Activity mActivity;
	private IGetParamsListener mIGetParamsListener;
	/**
	 * Created by setShareInfo on its first call that passes its checks, then reused; until then
	 * getSignedUrl, launchMiniProgram and the lifecycle forwards skip it.
	 */
	private AHShare mAHShare;

	/**
	 * Drawer and protocol may come back null; setShareInfo and the lifecycle forwards check them
	 * before use.
	 */
	public interface IGetParamsListener {

		public String getUrl();

		public AHShareDrawer getAHShareDrawer();

		public JavaCallJsProtocolV2 getJavaCallJsProtocolV2();
	}

	/**
	 *
	 * @param context
	 *            如果是activity传activity
	 * @param iGetParamsListener
	 *            获取以下参数的回调接口 参数一: 获取url。所属分享的url。 参数二：获取AHShareDrawer 实例 参数三:
	 *            获取JavaCallJsProtocolV2 实例
	 */
	public ShareOptionHandler(Context context,
			IGetParamsListener iGetParamsListener) {
		if (context != null) {
			// The cast throws ClassCastException for a context that is not an Activity; pass null
			// instead to fall back to the current activity.
			mActivity = (Activity) context;
		}
		mIGetParamsListener = iGetParamsListener;
	}

	@Override
	public Activity getActivity() {
		// Falls back to UserHelper's current activity when none was bound, or after onDestroy
		// cleared it.
		return mActivity == null ? UserHelper.getCurrentActivity() : mActivity;
	}

	@Override
	public String getLoadUrl() {
		return mIGetParamsListener.getUrl();
	}

	@Override
	public void launchMiniProgram(String params) {
		// Does nothing until setShareInfo has created mAHShare.
		if (mAHShare != null) {

            mAHShare.launchMiniProgram(params);
		}
	}

	/**
	 * 分享
	 * 
	 */
	@Override
	public void setShareInfo(ShareFrom shareFrom, String shareTypes,
			ShareInfoBean shareInfo) {
		// Rebinds to the activity that is current now, replacing the constructor's, so the share
		// UI opens on the foreground screen.
		mActivity = UserHelper.getCurrentActivity();
		// shareInfo must be non-null: both toString here and contentUrl in share() dereference it.
		LogUtil.d(TAG, "shareInfo: " + shareInfo.toString());
		if (mActivity == null || mActivity.isFinishing()) {
			return;
		}
		// A missing drawer or protocol ends the request without any message to the page; only the
		// missing drawer is logged.
		if (mIGetParamsListener.getAHShareDrawer() == null) {
			LogUtil.e(TAG, "请绑定AHShareDrawer控件以支持分享弹窗");
			return;
		}
		if (mIGetParamsListener.getJavaCallJsProtocolV2() == null) {
			return;
		}
		if (mAHShare == null) {
			mAHShare = new AHShare(mActivity);
		}
		share(shareFrom, shareTypes, shareInfo);
	}

	/**
	 * Runs the task on the UI thread and drops it when the activity is gone or finishing. All
	 * drawer and direct share calls go through here.
	 */
	private void executeShare(Runnable runnable) {
		if (mActivity == null || mActivity.isFinishing()) {
			return;
		}
		mActivity.runOnUiThread(runnable);
	}

	/**
	 * Restores the drawer's full platform list, undoing a subset set earlier by setSharePlateform.
	 */
	private void resetSharePlate() {
		executeShare(new Runnable() {
			@Override
			public void run() {
				mIGetParamsListener.getAHShareDrawer().resetSharePlatform();
			}
		});
	}

	private void share(final ShareFrom shareFrom, String platform,
			final ShareInfoBean info) {
		// Posted once per request with the unsigned URL, before any routing.
		postWebSharePV(info.contentUrl);
		// Taken before the single-platform branches replace info.contentUrl with the signed URL,
		// so every analytics event reports the original address.
		final String currentUrl = info.contentUrl;
		// Used only by the single-platform path; the drawer paths get their own callback from
		// shareToAllPlatform.
		final AHBaseShareDrawer.ShareCallback callback = new ShareCallback() {
			@Override
			public void onStart(SharePlatform media) {
			}

			@Override
            public void onError(final SharePlatform media, Throwable throwable) {
				executeShare(new Runnable() {
					@Override
					public void run() {
						String plateStr = getPlatformStr(media);
						String failMessage = plateStr + " share error";
						// H5 requests notify both protocol versions through static calls; any
						// other source notifies the listener's V2 protocol instance.
						if (shareFrom == ShareFrom.H5) {
							CommJsCallJavaProtocolImplV1.h5ShareFailureCallback(failMessage);
							CommJsCallJavaProtocolImplV2.h5ShareFailureCallback(failMessage);
						} else {
							mIGetParamsListener.getJavaCallJsProtocolV2()
                                    .shareFailureNotify(failMessage);
						}
					}
				});
			}

			@Override
            public void onComplete(final SharePlatform media) {
				executeShare(new Runnable() {
					@Override
					public void run() {
						final String plateStr = getPlatformStr(media);
						// Gives the same type code the platform event used, e.g. weixincircle ->
						// 3.
						int platform = getPlatformInt(media);
						postWebShareSuccessPV(currentUrl, String.valueOf(platform));
						if (shareFrom == ShareFrom.H5) {
							CommJsCallJavaProtocolImplV1.h5ShareSuccessCallback(plateStr);
							CommJsCallJavaProtocolImplV2.h5ShareSuccessCallback(plateStr);
						} else {
							mIGetParamsListener.getJavaCallJsProtocolV2()
                                    .shareSuccessNotify(plateStr);
						}
					}
				});
			}

			@Override
            public void onCancel(final SharePlatform media) {
				executeShare(new Runnable() {
					@Override
					public void run() {
						String plateStr = getPlatformStr(media);
						String cancelMessage = plateStr + " share cancel";
						if (shareFrom == ShareFrom.H5) {
							CommJsCallJavaProtocolImplV1.h5ShareFailureCallback(cancelMessage);
							CommJsCallJavaProtocolImplV2.h5ShareFailureCallback(cancelMessage);
						} else {
							mIGetParamsListener.getJavaCallJsProtocolV2()
                                    .shareFailureNotify(cancelMessage);
						}
					}
				});
			}
		};

		// The '&' check comes first, so "weixin&qq" limits the drawer to Wechat and QQ and opens
		// it. Exactly "all" resets the drawer to every platform. Any other string is treated as
		// one platform name; "weibo", for example, takes the single path with type code 0.
		if (!TextUtils.isEmpty(platform) && platform.contains("&")) {
			Log.i("sharelib", "special");
			String[] platformstr = platform.split("&");
			setSharePlateform(platformstr);
			shareToAllPlatform(shareFrom, info);
		} else if ("all".equals(platform)) {
			Log.i("sharelib", "all");
			resetSharePlate();
			shareToAllPlatform(shareFrom, info);
		} else {
			Log.i("sharelib", "single");
			if (mAHShare != null) {
				mAHShare.setShareCallback(callback);
				// Each branch posts the platform event with its type code, then on the UI thread
				// signs the URL for that platform and shares. A name that matches no branch shares
				// nothing, although the callback has already been set.
				if ("weixin".equals(platform)) {
					// 2 is the code getPlatformInt gives Wechat; the branches below use that
					// method's codes in the same way.
					this.postWebSharePlatformPV(currentUrl, String.valueOf(2));
					executeShare(new Runnable() {
						@Override
						public void run() {
							if (info != null) {
								info.contentUrl = getSignedUrl(info.contentUrl,
										SharePlatform.Wechat.value());
							}
							mAHShare.shareToWechat(info);
						}
					});
				} else if ("weixincircle".equals(platform)) {
					this.postWebSharePlatformPV(currentUrl, String.valueOf(3));
					executeShare(new Runnable() {
						@Override
						public void run() {
							if (info != null) {
								info.contentUrl = getSignedUrl(info.contentUrl,
										SharePlatform.Wechatfriends.value());
							}
							mAHShare.shareToWechatFriends(info);
						}
					});
				} else if ("qq".equals(platform)) {
					this.postWebSharePlatformPV(currentUrl, String.valueOf(1));
					executeShare(new Runnable() {
						@Override
						public void run() {
							if (info != null) {
								info.contentUrl = getSignedUrl(info.contentUrl,
										SharePlatform.QQ.value());
							}
							mAHShare.shareToQQ(info);
						}
					});
				} else if ("qqzone".equals(platform)) {
					this.postWebSharePlatformPV(currentUrl, String.valueOf(5));
					executeShare(new Runnable() {
						@Override
						public void run() {
							if (info != null) {
								info.contentUrl = getSignedUrl(info.contentUrl,
										SharePlatform.QQzone.value());
							}
							mAHShare.shareToQzone(info);
						}
					});
				} else if ("weibo".equals(platform)) {
					this.postWebSharePlatformPV(currentUrl, String.valueOf(0));
					executeShare(new Runnable() {
						@Override
						public void run() {
							if (info != null) {
								info.contentUrl = getSignedUrl(info.contentUrl,
										SharePlatform.Sina.value());
							}
							mAHShare.shareToSina(info);
						}
					});
				} else if ("zhifubao".equals(platform)) {
					this.postWebSharePlatformPV(currentUrl, String.valueOf(8));
					executeShare(new Runnable() {
						@Override
						public void run() {

							// The installed-app check runs before signing; when the app is
							// missing, a toast is shown and the page is not notified.
							IAPApi api = APAPIFactory.createZFBApi(mActivity,
									"YOUR_ALIPAY_APP_ID", false);
							if (api.isZFBAppInstalled()) {
								if (info != null) {
									info.contentUrl = getSignedUrl(
											info.contentUrl,
											SharePlatform.Alipay.value());
								}
								mAHShare.shareToAlipay(info);
							} else {
								AHToastUtil.makeText(mActivity, 0,
										"未安装支付宝", 0).show();
							}
						}
					});
				} else if ("carfriend".equals(platform)) {
					this.postWebSharePlatformPV(currentUrl, String.valueOf(9));
					executeShare(new Runnable() {
						@Override
						public void run() {
							if (info != null) {
								info.contentUrl = getSignedUrl(info.contentUrl,
										SharePlatform.CarFriend.value());
							}
							mAHShare.shareToCarFriend(info);
						}
					});
				} else if ("myupdate".equals(platform)) {
					this.postWebSharePlatformPV(currentUrl, String.valueOf(10));
					executeShare(new Runnable() {
						@Override
						public void run() {
							if (info != null) {
								info.contentUrl = getSignedUrl(info.contentUrl,
										SharePlatform.MyUpdate.value());
							}
							mAHShare.shareToMyUpdate(info);
						}
					});
				}
			}
		}

	}

	/**
	 * Maps each name to a platform and replaces the drawer's platforms with the result on the UI
	 * thread. An unrecognized name maps to null, and that null is still added to the set. Repeated
	 * names collapse into one entry, and a null array leaves the drawer unchanged.
	 */
	public void setSharePlateform(final String[] plateforms) {
		executeShare(new Runnable() {
			@Override
			public void run() {
				if (plateforms != null) {
					HashSet<SharePlatform> platformSetTemp = new HashSet<AHBaseShareDrawer.SharePlatform>();
					for (int i = 0; i < plateforms.length; i++) {
						String forms = plateforms[i];
						SharePlatform value = null;
						if (forms.equals("weixin")) {
							value = SharePlatform.Wechat;
						} else if (forms.equals("weixincircle")) {
							value = SharePlatform.Wechatfriends;
						} else if (forms.equals("qq")) {
							value = SharePlatform.QQ;
						} else if (forms.equals("qqzone")) {
							value = SharePlatform.QQzone;
						} else if (forms.equals("weibo")) {
							value = SharePlatform.Sina;
						} else if (forms.equals("zhifubao")) {
							value = SharePlatform.Alipay;
						} else if (forms.equals("carfriend")) {
							value = SharePlatform.CarFriend;
						} else if (forms.equals("myupdate")) {
							value = SharePlatform.MyUpdate;
						}

						// Reached for every name, including ones that matched no branch above.
						platformSetTemp.add(value);
					}
					mIGetParamsListener.getAHShareDrawer().setPlatforms(
							platformSetTemp);
				}
			}
		});
	}

	/**
	 * Hands info, the interceptor and the callback to the drawer on the calling thread, then opens
	 * the drawer on the UI thread. The interceptor receives the chosen platform together with the
	 * info, and may rewrite that info.
	 */
	public void shareToAllPlatform(final ShareFrom shareFrom,
			final ShareInfoBean info) {
		Log.i("sharelib", "shareToAllPlatform");
		// Taken before the interceptor replaces contentUrl with the signed URL.
		final String currentUrl = info.contentUrl;
		AHBaseShareDrawer.ShareCallback callback = new ShareCallback() {
			@Override
			public void onStart(SharePlatform media) {
			}

			@Override
            public void onError(final SharePlatform media, Throwable throwable) {
				executeShare(new Runnable() {
					@Override
					public void run() {
						String plateStr = CommonBrowserFragment
								.getPlatformStr(media);
						String failMessage = plateStr + " share error";
						if (shareFrom == ShareFrom.H5) {
							CommJsCallJavaProtocolImplV1.h5ShareFailureCallback(failMessage);
							CommJsCallJavaProtocolImplV2.h5ShareFailureCallback(failMessage);
						} else {
							mIGetParamsListener.getJavaCallJsProtocolV2()
                                    .shareFailureNotify(failMessage);
						}

					}
				});
			}

			@Override
            public void onComplete(SharePlatform media) {
				// Uses CommonBrowserFragment's name and code mappings rather than the static
				// methods of this class.
				String plateStr = CommonBrowserFragment.getPlatformStr(media);
				int platform = CommonBrowserFragment.getPlatformInt(media);
				postWebShareSuccessPV(currentUrl, String.valueOf(platform));
				if (shareFrom == ShareFrom.H5) {
					CommJsCallJavaProtocolImplV1.h5ShareSuccessCallback(plateStr);
					CommJsCallJavaProtocolImplV2.h5ShareSuccessCallback(plateStr);
				} else {
					mIGetParamsListener.getJavaCallJsProtocolV2()
                            .shareSuccessNotify(plateStr);
				}
			}

			@Override
            public void onCancel(final SharePlatform media) {
				executeShare(new Runnable() {
					@Override
					public void run() {
						String plateStr = CommonBrowserFragment
								.getPlatformStr(media);
						String cancelMessage = plateStr + " share cancel";
						if (shareFrom == ShareFrom.H5) {
							CommJsCallJavaProtocolImplV1.h5ShareFailureCallback(cancelMessage);
							CommJsCallJavaProtocolImplV2.h5ShareFailureCallback(cancelMessage);
						} else {
							mIGetParamsListener.getJavaCallJsProtocolV2()
                                    .shareFailureNotify(cancelMessage);
						}
					}
				});
			}
		};
		ShareClickInteceptor interceptor = new ShareClickInteceptor() {

            public void intercept(SharePlatform platform, ShareInfoBean info) {
				HashMap<String, String> extraParameters = new HashMap<String, String>();
				// Only the six platforms listed get a "go" value. CarFriend and MyUpdate fall to
				// default and are signed with "cont" alone.
				switch (platform) {
				case Wechat:
					extraParameters.put("go",
							"" + SharePlatform.Wechat.value());
					break;
				case Wechatfriends:
					extraParameters.put(
							"go",
							""
                                    + SharePlatform.Wechatfriends.value());
					break;
				case QQ:
					extraParameters.put("go", "" + SharePlatform.QQ.value());
					break;
				case QQzone:
					extraParameters.put(
							"go",
							""
                                    + SharePlatform.QQzone.value());
					break;
				case Sina:
					extraParameters.put("go", "" + SharePlatform.Sina.value());
					break;
				case Alipay:
					extraParameters
							.put("go", "" + SharePlatform.Alipay.value());
					break;
				default:
					break;
				}
				extraParameters.put("cont",
						String.valueOf(ShareOptionHandler.SHARE_FROM_BROWSER));
				if (info != null) {
					// Needs mAHShare, which setShareInfo creates, so this path relies on
					// setShareInfo having run first.
					String tmpUrl = mAHShare.generateUrl(info.contentUrl,
							extraParameters);
					info.contentUrl = tmpUrl;
					LogUtil.i(TAG, "shareurl:" + tmpUrl);
				}
				// For Sina, a non-empty desc that lacks the fixed attribution text is replaced
				// with one generated from the title, and the title is cleared. An empty desc, or
				// one that already contains the text, is left as it is.
				if (SharePlatform.Sina.equals(platform)) {
					if (info != null) {
						if (!TextUtils.isEmpty(info.desc)) {
							if (!info.desc
									.contains("分享自@汽车之家")) {
								info.setDesc(AHShare
										.generateSinaWBDesc(info.title));
								info.setTitle(null);
							}
						}
					}
				}
				// Reports the platform against the URL captured before signing.
				int platform4pv = CommonBrowserFragment
						.getPlatformInt(platform);
				postWebSharePlatformPV(currentUrl, String.valueOf(platform4pv));
			}
		};
		mIGetParamsListener.getAHShareDrawer().setShareInfo(info, interceptor,
				callback);
		executeShare(new Runnable() {
			@Override
			public void run() {
				mIGetParamsListener.getAHShareDrawer().openDrawer();
			}
		});
	}

	/**
	 * Reverse of the name matching in setSharePlateform. Returns null for any platform not listed,
	 * which makes the callback messages begin with the text "null".
	 */
	public static String getPlatformStr(SharePlatform media) {
		String plateStr = null;
		int currentPlate = media.value();
		if (currentPlate == SharePlatform.Wechat.value()) {
			plateStr = "weixin";
		} else if (currentPlate == SharePlatform.Wechatfriends.value()) {
			plateStr = "weixincircle";
		} else if (currentPlate == SharePlatform.QQ.value()) {
			plateStr = "qq";
		} else if (currentPlate == SharePlatform.QQzone.value()) {
			plateStr = "qqzone";
		} else if (currentPlate == SharePlatform.Sina.value()) {
			plateStr = "weibo";
		} else if (currentPlate == SharePlatform.Alipay.value()) {
			plateStr = "zhifubao";
		} else if (currentPlate == SharePlatform.CarFriend.value()) {
			plateStr = "carfriend";
		} else if (currentPlate == SharePlatform.MyUpdate.value()) {
			plateStr = "myupdate";
		}
		return plateStr;
	}

	/**
	 * These codes match the typeid values passed to postWebSharePlatformPV in share(). Any
	 * unmapped platform falls through to 0, the same code as Sina.
	 */
	public static int getPlatformInt(SharePlatform media) {
		int plateInt = 0;
		int currentPlate = media.value();
		if (currentPlate == SharePlatform.Wechat.value()) {
			plateInt = 2;
		} else if (currentPlate == SharePlatform.Wechatfriends.value()) {
			plateInt = 3;
		} else if (currentPlate == SharePlatform.QQ.value()) {
			plateInt = 1;
		} else if (currentPlate == SharePlatform.QQzone.value()) {
			plateInt = 5;
		} else if (currentPlate == SharePlatform.Sina.value()) {
			plateInt = 0;
		} else if (currentPlate == SharePlatform.Alipay.value()) {
			plateInt = 8;
		} else if (currentPlate == SharePlatform.CarFriend.value()) {
			plateInt = 9;
		} else if (currentPlate == SharePlatform.MyUpdate.value()) {
			plateInt = 10;
		}
		return plateInt;
	}

	/**
	 * Adds go=platform and cont=51 through AHShare.generateUrl. For Wechat the map is {go:
	 * Wechat.value(), cont: "51"}. When mAHShare is null, the URL comes back unchanged.
	 */
	public String getSignedUrl(String url, int platform) {
		String tmpUrl = url;
		if (mAHShare != null) {
			HashMap<String, String> extraParams = new HashMap<String, String>();
			extraParams.put("go", String.valueOf(platform));
			extraParams.put("cont",
					String.valueOf(ShareOptionHandler.SHARE_FROM_BROWSER));

			tmpUrl = mAHShare.generateUrl(url, extraParams);
		}
		return tmpUrl;
	}

	/**
	 * userid becomes "0" when no user is logged in; the same rule applies in the two events below.
	 */
	public void postWebSharePV(String url) {
		UmsParams params = new UmsParams();
		User user = UserHelper.getUser();
		params.put("userid", user != null ? String.valueOf(user.getUserId())
				: "0", 1);
		params.put("url", url, 2);

		UmsAnalytics.postEventWithParams("web_share", params);
	}

	/**
	 * typeid carries the per-platform code as text, e.g. "2" for weixin.
	 */
	public void postWebSharePlatformPV(String url, String typeid) {
		UmsParams params = new UmsParams();
		User user = UserHelper.getUser();
		params.put("userid", user != null ? String.valueOf(user.getUserId())
				: "0", 1);
		params.put("url", url, 2);
		params.put("typeid", typeid, 3);

		UmsAnalytics.postEventWithParams("web_share_platform", params);
	}

	/**
	 * Uses the same event name as postWebSharePV but posts it through the success variant.
	 */
	public void postWebShareSuccessPV(String url, String typeid) {
		UmsParams params = new UmsParams();
		User user = UserHelper.getUser();
		params.put("userid", user != null ? String.valueOf(user.getUserId())
				: "0", 1);
		params.put("url", url, 2);
		params.put("typeid", typeid, 3);

		UmsAnalytics.postEventWithSuccessParams("web_share", params);
	}

	/**
	 * Passes the intent to both the drawer and AHShare, skipping whichever is absent.
	 */
	public void onNewIntent(Intent intent) {
		if (mIGetParamsListener.getAHShareDrawer() != null) {
			mIGetParamsListener.getAHShareDrawer().onNewIntent(intent);
		}
		if (mAHShare != null) {
			mAHShare.onNewIntent(intent);
		}
	}

	public void onResume() {
		// Exceptions are printed and swallowed so that a failure in a share component does not
		// escape into the host's lifecycle method.
		try {
			if (mIGetParamsListener.getAHShareDrawer() != null) {
				mIGetParamsListener.getAHShareDrawer().onResume();
			}
			if (mAHShare != null) {
				mAHShare.onResume();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onPause() {
		try {
			if (mIGetParamsListener.getAHShareDrawer() != null) {
				mIGetParamsListener.getAHShareDrawer().onPause();
			}
			if (mAHShare != null) {
				mAHShare.onPause();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onDestroy() {
		try {
			if (mIGetParamsListener.getAHShareDrawer() != null) {
				mIGetParamsListener.getAHShareDrawer().onDestroy();
			}
			if (mAHShare != null) {
				mAHShare.onDestroy();
			}
			// After this, executeShare drops every task and getActivity falls back to the current
			// activity.
			if (mActivity != null) {
				mActivity = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes the result to both the drawer and AHShare, skipping whichever is absent.
	 */
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		if (mIGetParamsListener.getAHShareDrawer() != null) {
			mIGetParamsListener.getAHShareDrawer().onActivityResult(activity,
					requestCode, resultCode, data);
		}
		if (mAHShare != null) {
			mAHShare.onActivityResult(activity, requestCode, resultCode, data);
		}
	}
}
