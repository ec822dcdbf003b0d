/*
 * Static helpers that open app screens by custom-scheme URI. Each public method packs its
 * arguments into query parameters on a fixed scheme path and starts an activity through
 * IntentHelper: plainly from a Context, or for a result from an Activity or Fragment. The later
 * helpers share the private invokeUri, which takes name/value pairs. Schemes that arrive as whole
 * strings go through invokeNativeScheme. It hands "actiontype=invoke" schemes to PluginDataHelper
 * and otherwise navigates only from a foreground Activity. No state is shared between calls;
 * invokeAiNative sends an in-app broadcast instead of navigating.
 */
package com.calbedor.main.car.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.calbedor.main.car.abtest.ABTestConstant;
import com.calbedor.main.car.abtest.ABTestManager;
import com.calbedor.main.car.bean.SpecEntity;
import com.calbedor.main.car.constant.SchemaConstant;
import com.calbedor.mainlib.common.helper.PluginDataHelper;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.core.AHBaseApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchemaInvokeUtil {
	/** 爱车首页-我要报价入口 爱车首页-寻保价车入口 */
	public static final String FROM_CAR = "1";

	public static final int INSURE_VIEW = 1;
	public static final int REQUIRE_VIEW = 2;

	/** 询保价-车系选择 */
	public static final String SUBTAB_SERIES = "1";

	/**
	 * 打开参配对比页面
	 * 
	 * @param context
	 * @param origintype
	 * @param seriesid
	 * @param specid
	 */
	public static void invokeContrastCar(Context context, String origintype, int seriesid, int specid) {
		// Int ids become decimal text, so an unset id still arrives as a parameter; seriesid 0 is
		// sent as "seriesid=0", not left out.
		Uri uri = Uri.parse("autohome://carcompare/contrast").buildUpon()
				.appendQueryParameter("origintype", origintype)
				.appendQueryParameter("seriesid", seriesid + "")
				.appendQueryParameter("specid", specid + "")
				.build();
		Intent intent = new Intent();
		intent.setData(uri);
		IntentHelper.startActivity(context, intent);
	}

	/**
	 * Same URI as the Context overload, but the result comes back to the Activity's
	 * onActivityResult under requestCode.
	 */
	public static void invokeContrastCarForResult(Activity ac, String origintype, int seriesid, int specid,
		int requestCode) {
		Uri uri = Uri.parse("autohome://carcompare/contrast").buildUpon()
			.appendQueryParameter("origintype", origintype)
			.appendQueryParameter("seriesid", seriesid + "")
			.appendQueryParameter("specid", specid + "")
			.build();
		Intent intent = new Intent();
		intent.setData(uri);
		IntentHelper.startActivityForResult(ac, intent, requestCode);
	}


	/**
	 * 打开计算器页面
	 * 
	 * @param context
	 * @param tabtype
	 * @param specname
	 * @param specid
	 * @param seriesid
	 * @param specPrice
	 */
	public static void invokeCalculateDetail(Context context, String tabtype, String specname, String specid,
			String seriesid, String specPrice) {
		// The tab type goes under the key "type" and the price under "inputprice".
		// appendQueryParameter percent-encodes each value, so a spec name with spaces or non-ASCII
		// text stays one parameter.
		Uri uri = Uri.parse("autohome://car/calculatedetail").buildUpon()
				.appendQueryParameter("type", tabtype)
				.appendQueryParameter("specname", specname)
				.appendQueryParameter("specid", specid)
				.appendQueryParameter("seriesid", seriesid)
				.appendQueryParameter("inputprice", specPrice)
				.build();
		Intent intent = new Intent();
		intent.setData(uri);
		IntentHelper.startActivity(context, intent);
	}

	public static void invokeSearch(Context context, String search_type, String search_keyword, String search_club_id,
			String search_club_name, String search_club_source) {
		// A search type is required; the keyword and club fields may be empty and are still
		// appended. disablepv is always "1".
		if (null == context || TextUtils.isEmpty(search_type)) {
			return;
		}
		Uri uri = Uri.parse("autohome://search/home").buildUpon()
				.appendQueryParameter("searchtype", search_type)
				.appendQueryParameter("searchkeyword", search_keyword)
				.appendQueryParameter("disablepv", "1")
				.appendQueryParameter("searchclubid", search_club_id)
				.appendQueryParameter("searchclubname", search_club_name)
				.appendQueryParameter("searchclubsource", search_club_source)
				.build();
		Intent intent = new Intent();
		intent.setData(uri);
		IntentHelper.startActivity(context, intent);
	}

	/**
	 * 打开视频详情
	 * 
	 * @param context
	 * @param newsid
	 * @param title
	 * @param pageindex
	 * @param videofrom
	 * @param seriesid
	 */
	public static void invokeVideoDetail(Context context, String newsid, String title, String pageindex, String videofrom, String seriesid) {
		if (null == context) {
			return;
		}
		Uri uri = Uri.parse("autohome://article/videodetail").buildUpon()
				.appendQueryParameter("newsid", newsid)
				.appendQueryParameter("title", title)
				.appendQueryParameter("pageindex", pageindex)
				.appendQueryParameter("seriesid", seriesid)
				.appendQueryParameter("videofrom", videofrom)
				.build();
		Intent intent = new Intent();
		intent.setData(uri);
		IntentHelper.startActivity(context, intent);
	}

	/**
	 * 打开应用内公用浏览器
	 * 
	 * @param context
	 * @param url
	 * @param showShareBtn
	 */
	public static void invokeInsideBrowser(Context context, String url, Boolean showShareBtn) {
		// String.valueOf on the Boolean gives "true" or "false", and gives the text "null" when
		// showShareBtn is null.
		Uri uri = Uri.parse("autohome://insidebrowser/").buildUpon()
				.appendQueryParameter("url", url)
				.appendQueryParameter("showsharebtn", String.valueOf(showShareBtn))
				.build();
		Intent intent = new Intent();
		intent.setData(uri);
		IntentHelper.startActivity(context, intent);
	}

	/**
	 * 打开车系主页
	 * 
	 * @param context
	 * @param seriesId 车系id
	 * @param seriesName 车系名称
	 */
	public static void invokeSeriesMain(Context context, String seriesId, String seriesName) {
		// Same seriesmain path as invokeSeriesDetail, but started plainly, with a null-context
		// guard.
		if (null == context) {
			return;
		}
		Uri uri = Uri.parse("autohome://car/seriesmain").buildUpon()
				.appendQueryParameter("seriesid", seriesId)
				.appendQueryParameter("seriesname", seriesName)
				.build();
		Intent intent = new Intent();
		intent.setData(uri);
		IntentHelper.startActivity(context, intent);
	}


	/**
	 * @param fragment
	 * @param seriesid
	 *            车系id
	 * @param seriesname
	 *            车系名称
	 * @param requestCode
	 */
	public static void invokeSeriesDetail(Fragment fragment, String seriesid, String seriesname, int requestCode) {
		// The result goes to the Fragment's onActivityResult under requestCode; fragment must not
		// be null here.
		Uri uri = Uri.parse("autohome://car/seriesmain").buildUpon()
				.appendQueryParameter("seriesid", seriesid)
				.appendQueryParameter("seriesname", seriesname)
				.build();
		Intent intent = new Intent();
		intent.setData(uri);
		IntentHelper.startActivityForResult(fragment, intent, requestCode);
	}

	/**
	 * 打开车型主页
	 * 
	 * @param fragment
	 * @param seriesname
	 * @param specid
	 * @param specname
	 * @param requestCode
	 */
	public static void invokeSpecDetail(Fragment fragment, String seriesname, String specid, String specname, int requestCode) {
		// Same specmain URI as the Context overload below, but started for a result from the
		// Fragment.
		Uri uri = Uri.parse("autohome://car/specmain").buildUpon()
				.appendQueryParameter("seriesname", seriesname)
				.appendQueryParameter("specid", specid)
				.appendQueryParameter("specname", specname)
				.build();
		Intent intent = new Intent();
		intent.setData(uri);
		IntentHelper.startActivityForResult(fragment, intent, requestCode);
	}

	/**
	 * 打开车型主页
	 * 
	 * @param context
	 * @param seriesname
	 * @param specid
	 * @param specname
	 */
	public static void invokeSpecDetail(Context context, String seriesname, String specid, String specname) {
		Uri uri = Uri.parse("autohome://car/specmain").buildUpon()
				.appendQueryParameter("seriesname", seriesname)
				.appendQueryParameter("specid", specid)
				.appendQueryParameter("specname", specname)
				.build();
		Intent intent = new Intent();
		intent.setData(uri);
		IntentHelper.startActivity(context, intent);
	}

	/**
	 * 打开询保价页面
	 * 
	 * @param context
	 * @param series_id
	 * @param series_name
	 * @param spec_id
	 * @param spec_name
	 * @param dealer_id
	 * @param inquiry_type
	 * @param inquiry_from
	 * @param enfrom
	 */
	public static void invokeSaleInquiry(Context context, String series_id, String series_name, String spec_id,
			String spec_name, String dealer_id, String inquiry_type, String inquiry_from, String enfrom) {
		// Only series_id is required; the spec, dealer and inquiry fields may be empty and are
		// still sent.
		if (null == context || TextUtils.isEmpty(series_id)) {
			return;
		}
		Uri uri = Uri.parse("autohome://car/asklowprice").buildUpon()
				.appendQueryParameter("seriesid", series_id)
				.appendQueryParameter("seriesname", series_name)
				.appendQueryParameter("specid", spec_id)
				.appendQueryParameter("specname", spec_name)
				.appendQueryParameter("dealerid", dealer_id)
				.appendQueryParameter("inquirytype", inquiry_type)
				.appendQueryParameter("inquiryfrom", inquiry_from)
				.appendQueryParameter("enfrom", enfrom)
				.build();
		Intent intent = new Intent();
		intent.setData(uri);
		IntentHelper.startActivity(context, intent);
	}




	/**
	 * 打开参配对比页面
	 * 
	 * @param context
	 * @param speclist
	 */
	public static void gotoSeriesParamConfig(Context context, ArrayList<SpecEntity> speclist) {
		// Each SpecEntity becomes one JSON object with specid, specname, seriesid and seriesname.
		// A JSONException drops that item before jsonArray.put, so the array can be shorter than
		// speclist. speclist must not be null, or the loop throws.
		JSONArray jsonArray = new JSONArray();
		for (SpecEntity item : speclist) {
			try {
				JSONObject obj = new JSONObject();
				obj.put("specid", item.getId());
				obj.put("specname", item.getName());
				obj.put("seriesid", item.getSeriesId());
				obj.put("seriesname", item.getSeriesName());
				jsonArray.put(obj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The whole array travels as one encoded parameter, for example
		// speclist=[{"specid":1,"specname":"A","seriesid":2,"seriesname":"B"}].
		String json = jsonArray.toString();
		Uri uri = Uri.parse("autohome://carcompare/paramcontrast").buildUpon()
				.appendQueryParameter("fromtype", "1")
				.appendQueryParameter("speclist", json)
				.build();
		// Unlike most helpers here, this one sets the VIEW action explicitly as well as the data
		// URI.
		Intent intent = new Intent("android.intent.action.VIEW", uri);
		IntentHelper.startActivity(context, intent);
	}

	/**
	 * 收藏
	 */
	public static void invokeCollectCarForResult(Activity activity, int requestCode, int showtype) {
		// showtype is sent as decimal text under "type".
		Uri uri = Uri.parse("autohome://car/carscollect").buildUpon()
				.appendQueryParameter("type", showtype + "")
				.build();
		Intent intent = new Intent();
		intent.setData(uri);
		IntentHelper.startActivityForResult(activity, intent, requestCode);
	}

	public static void gotoConditionSelectCarRN(Context context, int type, int from, String price, String tags, String brandid,
			String mileage) {
		String baseScheme = "autohome://rninsidebrowser?url=rn://Car_SelectCar/Main";
		StringBuffer paramsString = new StringBuffer("?");
		paramsString.append("type=" + type);
		paramsString.append("&");
		paramsString.append("from=" + from);
		if (!TextUtils.isEmpty(price)) {
			paramsString.append("&");
			paramsString.append("price=" + price);
		}
		if (!TextUtils.isEmpty(tags)) {
			paramsString.append("&");
			paramsString.append("tags=" + tags);
		}
		if (!TextUtils.isEmpty(brandid)) {
			paramsString.append("&");
			paramsString.append("brandid=" + brandid);
		}
		if (!TextUtils.isEmpty(mileage)) {
			paramsString.append("&");
			paramsString.append("mileage=" + mileage);
		}
		// The AB version is always appended. If obtainVersion returns null, string concatenation
		// sends the text "null".
		String ab = ABTestManager.getInstance().obtainVersion(ABTestConstant.ANDROID_CONDITION_VARIABLE);
		paramsString.append("&");
		paramsString.append("selectCarAB=" + ab);
		String mScheme;
		try {
			// Traced: type 1, from 2, tags "a", AB "v" gives
			// "?type=1&from=2&tags=a&selectCarAB=v". That encodes to
			// "%3Ftype%3D1%26from%3D2%26tags%3Da%26selectCarAB%3Dv", so the outer scheme keeps one
			// url parameter. Java must support UTF-8, so the fallback to the bare base is not
			// expected to run.
			mScheme = baseScheme + URLEncoder.encode(paramsString.toString(), "utf-8");
		} catch (UnsupportedEncodingException e) {
			mScheme = baseScheme;
			e.printStackTrace();
		}

		// The encoded part contains "%3D", never a literal "=", so isInvokeAction is false here.
		// The call therefore takes the foreground-Activity branch.
		invokeNativeScheme(context, mScheme);
	}

	/**
	 * Carries the fposition and sposition values to the login page; the two shorter overloads open
	 * the same page with no parameters.
	 */
	public static void invokeLogin(Fragment fragment, String fposition, String sposition, int requestCode) {
		Uri uri = Uri.parse("autohome://login/login").buildUpon()
				.appendQueryParameter("fposition", fposition)
				.appendQueryParameter("sposition", sposition)
				.build();
		Intent intent = new Intent("android.intent.action.VIEW", uri);
		IntentHelper.startActivityForResult(fragment, intent, requestCode);
	}

	public static void invokeLogin(Fragment fragment, int requestCode) {
		Uri uri = Uri.parse("autohome://login/login").buildUpon()
				.build();
		Intent intent = new Intent("android.intent.action.VIEW", uri);
		IntentHelper.startActivityForResult(fragment, intent, requestCode);
	}

	public static void invokeLogin(Activity activity, int requestCode) {
		Uri uri = Uri.parse("autohome://login/login").buildUpon()
				.build();
		Intent intent = new Intent("android.intent.action.VIEW", uri);
		IntentHelper.startActivityForResult(activity, intent, requestCode);
	}

	/**
	 * 打开车型主页
	 * 
	 * @param context
	 * @param seriesname
	 * @param specid
	 * @param specname
	 * @param proid
	 * @param proname
	 * @param cityid
	 * @param cityname
	 */
	public static void invokeSpecDetailWithLocation(Context context, String seriesname, String specid, String specname,
			int proid, String proname, int cityid, String cityname) {
		if (null == context) {
			return;
		}
		// The province and city ints go as decimal text, and fromtype is fixed to "1".
		Uri uri = Uri.parse("autohome://car/specmain").buildUpon()
				.appendQueryParameter("seriesname", seriesname)
				.appendQueryParameter("specid", specid)
				.appendQueryParameter("specname", specname)
				.appendQueryParameter("proid", proid + "")
				.appendQueryParameter("proname", proname)
				.appendQueryParameter("cityid", cityid + "")
				.appendQueryParameter("cityname", cityname)
				.appendQueryParameter("fromtype", "1")
				.build();
		Intent intent = new Intent();
		intent.setData(uri);
		IntentHelper.startActivity(context, intent);
	}

	/**
	 * 打开灰卡大图
	 * 
	 * @param context
	 * @param pictureParams
	 */
	public static void invokeCarPicture(Context context, PictureParams pictureParams) {
		// pictureParams must not be null. All eleven ints are sent, and fields never set arrive as
		// "0".
		if (null == context) {
			return;
		}
		Uri uri = Uri.parse("autohome://car/caralbum").buildUpon()
				.appendQueryParameter("seriesid", pictureParams.seriesid + "")
				.appendQueryParameter("specid", pictureParams.specid + "")
				.appendQueryParameter("index", pictureParams.index + "")
				.appendQueryParameter("colorid", pictureParams.colorid + "")
				.appendQueryParameter("neishitype", pictureParams.neishitype + "")
				.appendQueryParameter("categoryid", pictureParams.categoryid + "")
				.appendQueryParameter("cartype", pictureParams.cartype + "")
				.appendQueryParameter("x", pictureParams.x + "")
				.appendQueryParameter("y", pictureParams.y + "")
				.appendQueryParameter("w", pictureParams.w + "")
				.appendQueryParameter("h", pictureParams.h + "")
				.build();
		Intent intent = new Intent();
		intent.setData(uri);
		IntentHelper.startActivity(context, intent);
	}

	/**
	 * Plain holder for invokeCarPicture. Every field is an int that defaults to 0 until the caller
	 * sets it.
	 */
	public static class PictureParams {
		public int seriesid;
		public int specid;
		public int index;
		public int colorid;
		public int neishitype;
		public int categoryid;
		public int cartype;
		public int x;
		public int y;
		public int w;
		public int h;
	}


	/**
	 * AI跳转
	 */
	public static void invokeAiScheme(Context context, String scheme, String from, String seriesid) {
		if (null == context || TextUtils.isEmpty(scheme)) {
			return;
		}
		Uri.Builder builder = Uri.parse(scheme).buildUpon();
		if (!TextUtils.isEmpty(from)) {
			builder = builder.appendQueryParameter("from", from);
		}
		if (!TextUtils.isEmpty(seriesid)) {
			builder = builder.appendQueryParameter("seriesid", seriesid);
		}

		// Going through invokeNativeScheme means a scheme carrying "actiontype=invoke" is handled
		// as plugin data, not opened as a screen.
		invokeNativeScheme(context, builder.toString());
	}

	/**
	 * AI主页跳转
	 */
	public static void invokeAiNative(Context context, int from) {
		if (context == null) {
			return;
		}
		Intent intent = new Intent();
		// The action string and the int extra "from" are what a receiver has to match; no screen
		// is started.
		intent.setAction("Assistant_Action_AI_Float_State");
		intent.putExtra("from", from);
		// Limiting the broadcast to the application's own package means only receivers inside this
		// app get it.
		intent.setPackage(AHBaseApplication.getContext().getPackageName());
		context.sendBroadcast(intent);
	}

	/**
	 * 原生跳转。
	 * 
	 * @param context
	 * @param scheme
	 */
	public static void invokeNativeScheme(Context context, String scheme) {
		if (null == context || TextUtils.isEmpty(scheme)) {
			return;
		}

		// A marked scheme is passed to PluginDataHelper.getData as a parsed Uri, and no Intent is
		// built for it.
		if(isInvokeAction(scheme)){
			PluginDataHelper.getData(Uri.parse(scheme));
		} else {
			// Rebuilding through the builder yields the same parsed Uri; the Intent carries only
			// data, with no action or component.
			Uri.Builder builder = Uri.parse(scheme).buildUpon();
			final Uri uri = builder.build();
			Intent intent = new Intent();
			intent.setData(uri);
			// A non-Activity context, such as an Application, gets no navigation at all, and
			// nothing reports that the call was dropped.
			if (context instanceof Activity) {
				// Even from an Activity, the screen starts only when CarBackgroundUtils reports
				// the app as foreground. The start goes through invokeActivity rather than
				// startActivity.
				if (CarBackgroundUtils.getInstance().isForeground(context, intent)) {
					IntentHelper.invokeActivity(context, intent);
				}
			}
		}
	}


	// actiontype=invoke
	private static boolean isInvokeAction(String scheme){
		// This is a substring test, so the marker matches wherever it appears, in the path or in
		// any parameter.
		return !TextUtils.isEmpty(scheme) && scheme.contains("actiontype=invoke");
	}

	/**
	 * 发布口碑页面
	 * 
	 * @param context
	 * @param brandid
	 * @param seriesid
	 * @param seriesname
	 * @param specid
	 * @param specname
	 */
	public static void invokePublishKoubei(Context context, int brandid, int seriesid, String seriesname, int specid,
			String specname) {
		if (null == context) {
			return;
		}

		// brandid, seriesid and specid go as decimal text; from is fixed to "11".
		Uri uri = Uri.parse("autohome://reputation/reputationpublish").buildUpon()
				.appendQueryParameter("brandid", brandid + "")
				.appendQueryParameter("seriesid", seriesid + "")
				.appendQueryParameter("seriesname", seriesname)
				.appendQueryParameter("specid", specid + "")
				.appendQueryParameter("specname", specname)
				.appendQueryParameter("from", "11")
				.build();
		Intent intent = new Intent();
		intent.setData(uri);
		IntentHelper.startActivity(context, intent);
	}

	/**
	 * 打开车价编辑页
	 * 
	 * @param context
	 */
	public static void invokePublishPrice(Context context) {
		if (null == context) {
			return;
		}
		// fromtype is fixed to "3" for this entry point.
		Uri uri = Uri.parse("autohome://carownerprice/carownerpriceedit").buildUpon()
				.appendQueryParameter("fromtype", "3").build();
		Intent intent = new Intent();
		intent.setData(uri);
		IntentHelper.startActivity(context, intent);
	}


	/**
	 * 打开车系外观图
	 * 
	 * @param context
	 * @param bannerid
	 * @param seriesid
	 * @param seriesname
	 * @param categoryid
	 */
	public static void invokeSeriesPicture(Context context, int bannerid, int seriesid, String seriesname, int categoryid) {
		// Empty colours mean the vrecolor and vricolor parameters are still present, each with an
		// empty value.
		invokeSeriesPicture(context, bannerid, seriesid, seriesname, categoryid, "", "");
	}

	/**
	 * 打开车系外观图
	 * 
	 * @param context
	 * @param bannerid
	 * @param seriesid
	 * @param seriesname
	 * @param categoryid
	 * @param vrecolor
	 *            VR页面色值与文字显示色值有区别,vrecolor此参数为VR图片显示色值
	 * @param vricolor
	 *            此参数为控制返回按钮/更多按钮颜色
	 */
	public static void invokeSeriesPicture(Context context, int bannerid, int seriesid, String seriesname, int categoryid,
			String vrecolor, String vricolor) {
		if (null == context) {
			return;
		}

		Uri uri = Uri.parse("autohome://car/seriespicture").buildUpon()
				.appendQueryParameter("bannerid", bannerid + "")
				.appendQueryParameter("seriesid", seriesid + "")
				.appendQueryParameter("seriesname", seriesname)
				.appendQueryParameter("categoryid", categoryid + "")
				.appendQueryParameter("vrecolor", vrecolor)
				.appendQueryParameter("vricolor", vricolor)
				.build();
		Intent intent = new Intent();
		intent.setData(uri);
		IntentHelper.startActivity(context, intent);
	}

	/**
	 * 打开车型外观图
	 * 
	 * @param context
	 * @param seriesid
	 * @param seriesname
	 * @param specid
	 * @param categoryid
	 */
	public static void invokeSpecPicture(Context context, int seriesid, String seriesname, int specid, int categoryid) {
		if (null == context) {
			return;
		}

		Uri uri = Uri.parse("autohome://car/specpicture").buildUpon()
				.appendQueryParameter("seriesid", seriesid + "")
				.appendQueryParameter("seriesname", seriesname)
				.appendQueryParameter("specid", specid + "")
				.appendQueryParameter("categoryid", categoryid + "")
				.build();
		Intent intent = new Intent();
		intent.setData(uri);
		IntentHelper.startActivity(context, intent);
	}


	/**
	 *  我的车库
	 * @param context
	 */
	public static void invokeMyGarage(Context context, int fromtype) {
		if (null == context) {
			return;
		}
		// fromtype is sent as decimal text.
		Uri uri = Uri.parse("autohome://interesting/eightygarage").buildUpon()
				.appendQueryParameter("fromtype", fromtype + "")
				.build();
		Intent intent = new Intent();
		intent.setData(uri);
		IntentHelper.startActivity(context, intent);
	}


	// 跳转到车系（车型）热聊群
	// seriesid: 车系id / 车型id
	public static void invokeHotChatRoom(Context context, String seriesid, String targetType) {
		// The path comes from SchemaConstant. The id goes under targetId and is read alongside
		// targetType, so one call covers a series or a spec. The Intent uses the VIEW action.
		Uri uri = Uri.parse(SchemaConstant.URI_INVOKE_HOT_CHAT_ROOM).buildUpon()
				.appendQueryParameter("targetId", seriesid)
				.appendQueryParameter("targetType", targetType)
				.build();
		Intent intent = new Intent("android.intent.action.VIEW", uri);
		IntentHelper.startActivity(context, intent);
	}

	/** Opens the URI with these query parameters (name, value, name, value...): this module's screen or another's. */
	private static void invokeUri(Context context, String uri, String... params) {
		// The null-context guard covers every helper that routes through here.
		if (null == context) {
			return;
		}
		Uri.Builder builder = Uri.parse(uri).buildUpon();
		// Stepping by two with i + 1 < length drops an unpaired trailing name. Params ("a", "1",
		// "b") append only a=1, and no params leave the URI unchanged.
		for (int i = 0; i + 1 < params.length; i += 2) {
			builder.appendQueryParameter(params[i], params[i + 1]);
		}
		// setData returns the same Intent, which allows the call to be chained inline.
		IntentHelper.startActivity(context, new Intent().setData(builder.build()));
	}

	/** Opens the compare list (the cars already added to compare). */
	public static void invokeContrastCar(Context context) {
		// No parameters are sent; the four-argument overload opens a different path, contrast,
		// with ids.
		invokeUri(context, SchemaConstant.CAR_CONTRAST);
	}

	/** Opens an article's detail page. */
	public static void invokeArticleDetail(Fragment fragment, String newsid, String title, String pageindex, int newstype) {
		// If the fragment is not attached, getContext returns null and invokeUri returns without
		// navigating. A null fragment throws here instead.
		invokeUri(fragment.getContext(), SchemaConstant.ARTICLE_DETAIL, "newsid", newsid, "title", title,
				"pageindex", pageindex, "newstype", newstype + "");
	}

	/** Opens an article told in pictures (mediatype 10). */
	public static void invokePictureText(Fragment fragment, int newsid, String indexdetail, String title, String time,
			int newstype, String replycount) {
		// The int newsid and newstype become decimal text; replycount and time pass through as
		// given.
		invokeUri(fragment.getContext(), "autohome://article/picturetext", "newsid", newsid + "",
				"indexdetail", indexdetail, "title", title, "time", time, "newstype", newstype + "",
				"replycount", replycount);
	}

	/** Opens the series' article list (CarTransitActivity). */
	public static void invokeArticlePage(Context context, String seriesid, String seriesname) {
		invokeUri(context, "autohome://article/seriesnewslist", "seriesid", seriesid, "seriesname", seriesname);
	}

	/** Opens the series' video list (CarTransitActivity). */
	public static void invokeSeriesVideoPage(Context context, String seriesid, String seriesname) {
		invokeUri(context, "autohome://article/seriesvideolist", "seriesid", seriesid,
				"seriesname", seriesname);
	}

	/** Opens the spec's video list (CarTransitActivity). */
	public static void invokeSpecVideoPage(Context context, String seriesid, String seriesname, String specid, String specname) {
		invokeUri(context, "autohome://article/specvideolist", "seriesid", seriesid, "seriesname", seriesname,
				"specid", specid, "specname", specname);
	}

	/** Opens the car owners' prices of a series or spec. */
	public static void invokeCheZhuPrice(Context context, int brandid, int seriesid, String seriesname, int specid, String specname) {
		// The int ids become decimal text, so an unset brandid or specid arrives as "0".
		invokeUri(context, "autohome://carownerprice/carownerpricelist", "brandid", brandid + "",
				"seriesid", seriesid + "", "seriesname", seriesname, "specid", specid + "",
				"specname", specname);
	}

	/** Opens the collected series and specs. */
	public static void invokeCollectPage(Context context) {
		invokeUri(context, SchemaConstant.URI_CAR_COLLECT);
	}

	/** Opens the browsing history (footmark). */
	public static void invokeHistoryPage(Context context, String type, String from) {
		invokeUri(context, "autohome://car/footmark", "type", type, "from", from);
	}

	/** Opens the ranking of reputations (koubei). */
	public static void invokeKouBeiRankingPage(Context context, String type, String from) {
		invokeUri(context, "autohome://reputation/reputationranking", "type", type, "from", from);
	}

	/** Opens the reputation (koubei) list of a series (from 1) or spec (from 2). */
	public static void invokeKoubeiList(Context context, int from, int seriesid, String seriesname, int specid,
			String specname, int brandid, String brandname) {
		// from picks between series and spec, and is sent with every other id, so both seriesid
		// and specid are always present.
		invokeUri(context, "autohome://reputation/reputationlist", "from", from + "", "seriesid", seriesid + "",
				"seriesname", seriesname, "specid", specid + "", "specname", specname, "brandid", brandid + "",
				"brandname", brandname);
	}

	/** Opens the questions of a club board. */
	public static void invokeQuestionList(Context context, String bbstype, String bbsid, String bbsname, String seriesid) {
		invokeUri(context, "autohome://club/questionlist", "bbstype", bbstype, "bbsid", bbsid,
				"bbsname", bbsname, "seriesid", seriesid);
	}

	/** Opens the topics of a club board. */
	public static void invokeTopicList(Context context, String bbsid, String bbsname, String bbstype, String seriesid) {
		invokeUri(context, "autohome://club/topiclist", "bbsid", bbsid, "bbsname", bbsname, "bbstype", bbstype,
				"seriesid", seriesid);
	}

	/** Opens the series' dealers (CarCommonSupportActivity). */
	public static void invokeSeriesDealer(Context context, int seriesid) {
		// seriesid is sent as decimal text.
		invokeUri(context, "autohome://car/seriesdealer", "seriesid", seriesid + "");
	}

	/** Opens the hot series ranking, by class name as other modules start it (this class builds without the ranking). */
	public static void invokeSeriesHot(Context context) {
		if (null == context) {
			return;
		}
		// setClassName with a context uses that context's package, so this targets a class in this
		// app directly and skips scheme matching.
		IntentHelper.startActivity(context, new Intent().setClassName(context,
				"com.calbedor.main.car.activitys.SeriesRankingActivity"));
	}

	/** Opens the cars matching a condition (CarFilterActivity). */
	public static void invokeConditionSelectCar(Context context, String fromtype, String condition) {
		// The condition string is passed through unchanged, encoded only by the builder.
		invokeUri(context, SchemaConstant.CONDITION_SELECT_CAR, "fromtype", fromtype, "condition", condition);
	}

	/** Opens the quality estimate page (a web page) in the inside browser. */
	public static void invokeQualiteEstimate(Context context, String url) {
		// invokeInsideBrowser has no null checks, so the guard here keeps a null context or empty
		// url from reaching it. The share button is hidden.
		if (null == context || TextUtils.isEmpty(url)) {
			return;
		}
		invokeInsideBrowser(context, url, false);
	}

	/** Opens the price-cut ranking of a series (fromtype 1) or spec (fromtype 2) (SaleSubActivity). */
	public static void invokeSaleRankPage(Context context, String fromtype, String seriesid, String specid, String specname,
			String brandid, String seriesname, String cityid, String cityname) {
		// Every argument is already a String and is appended as given; empty values are still
		// sent.
		invokeUri(context, "autohome://car/saleprice", "fromtype", fromtype, "seriesid", seriesid,
				"specid", specid, "specname", specname, "brandid", brandid, "seriesname", seriesname,
				"cityid", cityid, "cityname", cityname);
	}
}
