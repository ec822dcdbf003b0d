/*
 * Builds analytics records for share actions and drives the share drawer. shareThrid wraps a
 * ShareInfoEntity in a ShareInfoBean. It installs an interceptor that runs when a platform is
 * tapped and a callback for the share result, then opens the drawer. The interceptor rewrites the
 * bean for each platform, sets sharetype on the ShareEventEntity and posts the selection event.
 * The callback later posts the success event from that same entity, so the success record carries
 * the platform picked at tap time, and it also forwards each result to the static listener set
 * through setShareCallback.
 */
package com.calbedor.main.car.util.pv;

import android.app.Activity;

import com.calbedor.ahshare.AHBaseShareDrawer;
import com.calbedor.ahshare.AHShareItemAdapter;
import com.calbedor.ahshare.ShareInfoBean;
import com.calbedor.main.car.bean.ShareInfoEntity;
import com.calbedor.main.car.storage.utils.CarSpHelper;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.view.share.AHShare;
import com.calbedor.mainlib.business.view.share.AHShareDrawer;
import com.calbedor.mainlib.common.bean.ShareEventEntity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享统计
 * 
 */
public class ShareCommonUtil {

	/**
	 * Process-wide listener shared by every drawer opened through shareThrid. Each wrapper
	 * callback forwards to whatever is stored here when the event fires, and the value stays until
	 * it is replaced.
	 */
	private static AHBaseShareDrawer.ShareCallback shareCallback;
	
	/**
	 * pv参数类
	 * 
	 * @param objecttypeid
	 * @param objectid
	 * @param seriesid
	 * @param specid
	 * @return
	 */
	public static ShareEventEntity getRecordShareClickPV(int objecttypeid,
			int objectid, String seriesid, String specid) {
		// Copies the four ids into a new entity; sharetype keeps the entity's default until the
		// interceptor in shareThrid fills it.
		ShareEventEntity mShareEntity = new ShareEventEntity();
		mShareEntity.objecttypeid = objecttypeid;
		mShareEntity.objectid = objectid;
		mShareEntity.seriesid = seriesid;
		mShareEntity.specid = specid;
		return mShareEntity;
	}

	/**
	 * 统计分享选择私有数据
	 * 
	 * @param shareEventEntity
	 */
	public static void recordShareSelectedPV(ShareEventEntity shareEventEntity) {
		// Slots 1 to 5 order the fields. Int ids become strings by concatenation, while seriesid
		// and specid go in as given. recordShareSuccessPV posts the same fields and differs only
		// in event name and posting method.
		CarUmsParam params = new CarUmsParam();
		params.put("objecttypeid", "" + shareEventEntity.objecttypeid, 1);
		params.put("objectid", "" + shareEventEntity.objectid, 2);
		params.put("seriesid", shareEventEntity.seriesid, 3);
		params.put("specid", shareEventEntity.specid, 4);
		params.put("sharetype", "" + shareEventEntity.sharetype, 5);
		UmsAnalytics.postEventSelectWithParams("sharetype",params);
	}

	/**
	 * 统计分享成功私有数据
	 * 
	 * @param shareEventEntity
	 */
	public static void recordShareSuccessPV(ShareEventEntity shareEventEntity) {
		// Called from the drawer's onComplete, after the interceptor has already set sharetype.
		CarUmsParam params = new CarUmsParam();
		params.put("objecttypeid", "" + shareEventEntity.objecttypeid, 1);
		params.put("objectid", "" + shareEventEntity.objectid, 2);
		params.put("seriesid", shareEventEntity.seriesid, 3);
		params.put("specid", shareEventEntity.specid, 4);
		params.put("sharetype", "" + shareEventEntity.sharetype, 5);
		UmsAnalytics.postEventWithSuccessParams("share_return_state", params);
	}


	/**
	 * Replaces the static listener for all later share results, including those of drawers that
	 * are already open.
	 */
	public static void setShareCallback(AHBaseShareDrawer.ShareCallback shareCallback) {
		ShareCommonUtil.shareCallback = shareCallback;
	}

	/**
	 * 生成微信Intent
	 * 
	 * @return
	 */
	public static String generateIntentUrl(String path) {
		// 生成 参数
		JSONObject object = new JSONObject();
		// The JSON holds the keys userName and path. With org.json a null path removes its key, so
		// only userName remains. If put throws, the trace is printed and whatever was added is
		// still returned as a string.
		try {
			object.put("userName", "YOUR_MINI_PROGRAM_ID");
			object.put("path", path);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();

	}

	/**
	 * 分享
	 * 
	 * @param mActivity
	 * @param shareDrawer
	 *            分享面板
	 * @param shareInfoEntity
	 *            分享内容
	 * @param shareEventEntity
	 *            统计参数
	 */
	public static void shareThrid(final Activity mActivity, final AHShareDrawer shareDrawer,
								  final ShareInfoEntity shareInfoEntity, final ShareEventEntity shareEventEntity) {

		// Same as the five-argument form with no item click interceptor, so null is passed to
		// setItemClickInterceptor.
		shareThrid(mActivity, shareDrawer, shareInfoEntity, shareEventEntity, null);
	}


	public static void shareThrid(final Activity mActivity, final AHShareDrawer shareDrawer,
								  final ShareInfoEntity shareInfoEntity, final ShareEventEntity shareEventEntity, final AHShareItemAdapter.ItemClickInterceptor itemClickInterceptor) {

		// The description is passed empty; title, url and logo come from the entity.
		final ShareInfoBean shareInfoBean = new ShareInfoBean(
				shareInfoEntity.title, "", shareInfoEntity.url,
				shareInfoEntity.logo);

		// Only share ways 1 to 6 set the bean type. Any other value, such as 0 or 7, leaves the
		// type the constructor gave.
		if (shareInfoEntity.shareWay >= 1 && shareInfoEntity.shareWay <= 6) {
			shareInfoBean.setType(shareInfoEntity.shareWay);
		}
		// Runs when a platform is chosen. Inside it, shareInfoBean is the parameter the drawer
		// passes, which shadows the outer local, so all changes here go to that object.
		AHBaseShareDrawer.ShareClickInteceptor inteceptor = new AHBaseShareDrawer.ShareClickInteceptor() {

			@Override
			public void intercept(AHBaseShareDrawer.SharePlatform sharePlatform, ShareInfoBean shareInfoBean) {

				// Query parameters for contentUrl: go carries the platform value and cont carries
				// the content type.
				HashMap<String, String> parmas = new HashMap<String, String>();

				switch (sharePlatform) {
					case Wechat:
						// The constant is on the left, so a null contentType just skips this
						// block. Content types 5, 6, 13 and 14 switch the share to type 6,
						// with the mini program intent and the WeChat title.
						if ((ShareContentType.SERIES_SUMMARY.value() + "").equals(shareInfoEntity.contentType)
								|| (ShareContentType.SPEC_SUMMARY.value() + "").equals(shareInfoEntity.contentType)
								|| (ShareContentType.SPEC_PICTURE.value() + "").equals(shareInfoEntity.contentType)
								|| (ShareContentType.SERIES_PICTURE.value() + "").equals(shareInfoEntity.contentType)) {
							shareInfoBean.intentUrl = generateIntentUrl(shareInfoEntity.intentUrl);
							shareInfoBean.type = 6;
							// Any share way other than 2 stores false under wechat_showtip.
							if (shareInfoEntity.shareWay != 2) {
								CarSpHelper.commitBoolean("wechat_showtip", false);
							}
							shareDrawer.clearPlatformBadge();
							shareInfoBean.title = shareInfoEntity.weixintitle;

						}
						parmas.put("go", AHBaseShareDrawer.SharePlatform.Wechat.value() + "");
						shareEventEntity.sharetype = ShareType.WECHAT.value();
						break;
					case Wechatfriends:
						// Only series and spec summaries switch to type 6 here; picture types 13
						// and 14 stay ordinary shares on this platform.
						if ((ShareContentType.SERIES_SUMMARY.value() + "").equals(shareInfoEntity.contentType)
								|| (ShareContentType.SPEC_SUMMARY.value() + "").equals(shareInfoEntity.contentType)) {
							shareInfoBean.intentUrl = generateIntentUrl(shareInfoEntity.intentUrl);
							shareInfoBean.type = 6;
							shareInfoBean.title = shareInfoEntity.weixintitle;
						}
						parmas.put("go", AHBaseShareDrawer.SharePlatform.Wechatfriends.value() + "");
						shareEventEntity.sharetype = ShareType.WECHATFRIENDS.value();
						break;
					case Alipay:
						parmas.put("go", AHBaseShareDrawer.SharePlatform.Alipay.value() + "");
						shareEventEntity.sharetype = ShareType.ALIPAY.value();
						break;
					case Sina:
						parmas.put("go", AHBaseShareDrawer.SharePlatform.Sina.value() + "");
						shareEventEntity.sharetype = ShareType.SINA.value();
						break;
					case QQ:
						parmas.put("go", AHBaseShareDrawer.SharePlatform.QQ.value() + "");
						shareEventEntity.sharetype = ShareType.QQ.value();
						break;
					case QQzone:
						parmas.put("go", AHBaseShareDrawer.SharePlatform.QQzone.value() + "");
						shareEventEntity.sharetype = ShareType.QQZONE.value();
						break;
				}
				// A platform not listed in the switch adds only cont and leaves sharetype
				// unchanged, so the selection record carries the earlier value.
				parmas.put("cont", shareInfoEntity.contentType);

				AHShare ahShare = new AHShare(mActivity);
				// AHShare rebuilds the URL from its current value plus the params map, and the
				// result is stored back on the bean.
				shareInfoBean.contentUrl = ahShare.generateUrl(
						shareInfoBean.contentUrl, parmas);
				// An objecttypeid of 0 skips the selection event; the success event in onComplete
				// has no such check.
				if (shareEventEntity.objecttypeid != 0) {
					ShareCommonUtil.recordShareSelectedPV(shareEventEntity);
				}
			}
		};


		// Local wrapper handed to the drawer. Each method forwards to the static listener when one
		// is set, and all except onComplete also log.
		AHBaseShareDrawer.ShareCallback shareCallback = new AHBaseShareDrawer.ShareCallback() {

			@Override
			public void onStart(final AHBaseShareDrawer.SharePlatform sharePlatform) {
				LogUtil.i("hyp", "onstart");
				if (ShareCommonUtil.shareCallback != null) {
					ShareCommonUtil.shareCallback.onStart(sharePlatform);
				}
			}

			@Override
			public void onError(AHBaseShareDrawer.SharePlatform media, Throwable error) {
				LogUtil.i("hyp", "onError");
				if (ShareCommonUtil.shareCallback != null) {
					ShareCommonUtil.shareCallback.onError(media, error);
				}

			}

			@Override
			public void onComplete(AHBaseShareDrawer.SharePlatform media) {
				if (ShareCommonUtil.shareCallback != null) {
					ShareCommonUtil.shareCallback.onComplete(media);
				}
				// Recorded after forwarding, using the sharetype the interceptor set for the
				// chosen platform.
				ShareCommonUtil.recordShareSuccessPV(shareEventEntity);
			}

			@Override
			public void onCancel(AHBaseShareDrawer.SharePlatform media) {
				LogUtil.i("hyp", "onCancel");
				if (ShareCommonUtil.shareCallback != null) {
					ShareCommonUtil.shareCallback.onCancel(media);
				}
			}
		};
		// Badges are cleared and both hooks attached before openDrawer, so the drawer opens
		// already configured.
		shareDrawer.clearPlatformBadge();
		shareDrawer.setItemClickInterceptor(itemClickInterceptor);
		shareDrawer.setShareInfo(shareInfoBean, inteceptor,
				shareCallback);
		shareDrawer.openDrawer();
	}

}
