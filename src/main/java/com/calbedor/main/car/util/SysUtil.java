/*
 * Groups static helpers for version tracking, car comparison slots, network and package checks,
 * app launching, launcher shortcuts and screen measures. Version and first-launch data live in the
 * XAUTH_NAME_CAR preferences, comparison choices live in CAR_COMPARE, and a quality-estimate flag
 * goes through CarSpHelper. The comparison setters write a slot as an id, "@", then a name, and
 * the getters split that text back apart, so they can only parse values written by those setters.
 * launchApp checks isInstalled before starting an app and otherwise hands off to downloadApp.
 */
package com.calbedor.main.car.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.car.bean.AppRecommandEntity;
import com.calbedor.main.car.storage.utils.CarSpHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SysUtil {

	/**
	 * Caches the result of getVersionCode for the life of the process. It holds the package
	 * versionName, not the integer versionCode.
	 */
	private static String currentVersionCode = null;
	public static final String PACKAGE_NAME = "com.miravex.autohome";

	/**
	 * 获取应用版本号。
	 * 
	 * @return 如果获取到版本号，为该版本号。如果异常，为空。
	 */
	public static String getVersionCode() {
		// An empty cache, including the "" stored after a failed lookup, makes the package lookup
		// run again on the next call.
		if (!TextUtils.isEmpty(currentVersionCode)) {
			return currentVersionCode;
		} else {
			try {
				String packageName = PluginContext.getInstance().getContext()
						.getPackageName();
				// Reads versionName from the package of the plugin context.
				currentVersionCode = PluginContext.getInstance().getContext()
						.getPackageManager()
						.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				currentVersionCode = "";
			}
		}
		return currentVersionCode;
	}

	/**
	 * 设置程序是否已经打开过
	 * 
	 * @param context
	 *            上下文环境
	 */
	public static void setFirstUseApp(Context context) {
		// Stores the current version name, so isFirstUseApp returns false until the app version
		// changes.
		final SharedPreferences sp = context.getSharedPreferences(
				"XAUTH_NAME_CAR", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("version", getVersionCode());
		edit.commit();
	}

	/**
	 * 判断应用是否是首次启动
	 * 
	 * @param context
	 *            上下文环境
	 * @return 首次启动应用为true，否则为false
	 */
	public static boolean isFirstUseApp(Context context) {
		final SharedPreferences sp = context.getSharedPreferences(
				"XAUTH_NAME_CAR", Context.MODE_PRIVATE);
		String version = sp.getString("version", "");
		// True on a fresh install, where the stored default is "", and after any version change,
		// for example stored "5.1.2" against current "5.2.0".
		return !version.equals(getVersionCode());
	}

	/**
	 * 获取应用保存版本号。
	 * 
	 * @param context
	 *            上下文环境
	 * @return 如果获取到版本号，为该版本号。如果异常，为空。
	 */
	public static String getSaveVersionCode(Context context) {
		final SharedPreferences sp = context.getSharedPreferences(
				"XAUTH_NAME_CAR", Context.MODE_PRIVATE);
		String version = sp.getString("version", "");
		return version;
	}

	/**
	 * 是否已经进入过实测页面
	 * 
	 * @return 已进入过为true，否则为false
	 */
	public static boolean isBrowsedQualityEstimate() {
		return CarSpHelper.getBoolean("is_page_quality_estimate_browsed", false);
	}

	/**
	 * 标记已进入过实测页面
	 * 
	 */
	public static void setBrowsedQualityEstimate() {
		CarSpHelper.commitBoolean("is_page_quality_estimate_browsed", true);
	}

	/**
	 * 解析版本号
	 * 
	 * @param str
	 *            版本号
	 * @return int型的版本号
	 */
	public static int replaceVersion(String str) {
		// Falls back to 250 when str is null or the remaining digits do not parse. Removing the
		// dots turns "2.5.0" into 250 and "5.10.1" into 5101.
		int temp = 250;
		try {
			str = str.replace(".", "");
			temp = Integer.parseInt(str);
		} catch (Exception ex) {
		}
		return temp;
	}

	/**
	 * sd卡空间不足提示对话框
	 * 
	 * @param ctx
	 *            上下文
	 * @param Msg
	 *            提示内容
	 */
	public static void DialogShowCardStoregeLow(final Activity ctx, String Msg) {
		// A null or finishing activity gets no dialog.
		if (ctx == null || ctx.isFinishing())
			return;
		ViewUtils.showDialogOKPrompt(ctx, "", Msg, "确定",
				new ViewUtils.PromptListener() {

					@Override
					public void onClick(ViewUtils.CLICK_LISTENER whick) {
						switch (whick) {
						// Only the CEBTER button finishes the activity; any other click leaves it
						// running.
						case CEBTER:
							ctx.finish();
							break;

						default:
							break;
						}

					}

				});
	}

	/**
	 * Counts filled comparison slots: 2 when both hold text, 1 when one does, 0 otherwise. Cleared
	 * slots store "" and so count as empty.
	 */
	public static int getCarCompareCounts(Context context) {
		int count = 0;
		SharedPreferences sp = context.getSharedPreferences("CAR_COMPARE",
				Context.MODE_PRIVATE);
		String left = sp.getString("CarCompareLeft", "");
		String right = sp.getString("CarCompareRight", "");
		if (!TextUtils.isEmpty(left) && !TextUtils.isEmpty(right)) {
			count = 2;
		} else if (!TextUtils.isEmpty(left) || !TextUtils.isEmpty(right)) {
			count = 1;
		}
		return count;
	}

	/**
	 * Clearing writes "" instead of removing the key, and the getters and getCarCompareCounts
	 * treat "" the same as unset.
	 */
	public static void clearLeftCarCompare(Context context) {
		SharedPreferences sp = context.getSharedPreferences("CAR_COMPARE",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("CarCompareLeft", "");
		editor.commit();
	}

	public static void clearRightCarCompare(Context context) {
		SharedPreferences sp = context.getSharedPreferences("CAR_COMPARE",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("CarCompareRight", "");
		editor.commit();
	}

	public static void clearCarCompare(Context context) {
		SharedPreferences sp = context.getSharedPreferences("CAR_COMPARE",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("CarCompareLeft", "");
		editor.putString("CarCompareRight", "");
		editor.commit();
	}

	/**
	 * Stores "specid@speName". The name getters also split speName on a separator character, so
	 * speName is expected to hold a series name, that separator and a spec name.
	 */
	public static void setCarCompareLeft(Context context, String specid,
			String speName) {
		SharedPreferences sp = context.getSharedPreferences("CAR_COMPARE",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("CarCompareLeft", specid + "@" + speName);
		editor.commit();
	}

	public static void setCarCompareRight(Context context, String specid,
			String speName) {
		SharedPreferences sp = context.getSharedPreferences("CAR_COMPARE",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("CarCompareRight", specid + "@" + speName);
		editor.commit();
	}

	/**
	 * Returns the text before the first "@", for example "1234" from "1234@...", or "" when the
	 * slot is empty.
	 */
	public static String getCarCompareLeftSpecID(Context context) {
		SharedPreferences sp = context.getSharedPreferences("CAR_COMPARE",
				Context.MODE_PRIVATE);
		String tempStr = sp.getString("CarCompareLeft", "");
		if (!TextUtils.isEmpty(tempStr)) {
			String[] tempArr = tempStr.split("@");
			return tempArr[0];
		}
		return "";
	}

	/**
	 * Takes the part after "@" and returns what comes before the separator character, which is the
	 * series half of the name written by setCarCompareLeft.
	 */
	public static String getCarCompareLeftSeriesName(Context context) {
		SharedPreferences sp = context.getSharedPreferences("CAR_COMPARE",
				Context.MODE_PRIVATE);
		String tempStr = sp.getString("CarCompareLeft", "");
		if (!TextUtils.isEmpty(tempStr)) {
			String[] tempArr = tempStr.split("@");
			tempStr = tempArr[1];
			return tempStr.split("\u32a3")[0];
		}
		return "";
	}

	/**
	 * Uses the same split as the series getter but returns the part after the separator.
	 */
	public static String getCarCompareLeftSpecName(Context context) {
		SharedPreferences sp = context.getSharedPreferences("CAR_COMPARE",
				Context.MODE_PRIVATE);
		String tempStr = sp.getString("CarCompareLeft", "");
		if (!TextUtils.isEmpty(tempStr)) {
			String[] tempArr = tempStr.split("@");
			tempStr = tempArr[1];
			return tempStr.split("\u32a3")[1];
		}
		return "";
	}

	/**
	 * Mirrors the left-slot getters for the CarCompareRight key.
	 */
	public static String getCarCompareRightSpecID(Context context) {
		SharedPreferences sp = context.getSharedPreferences("CAR_COMPARE",
				Context.MODE_PRIVATE);
		String tempStr = sp.getString("CarCompareRight", "");
		if (!TextUtils.isEmpty(tempStr)) {
			String[] tempArr = tempStr.split("@");
			return tempArr[0];
		}
		return "";
	}

	public static String getCarCompareRightSeriesName(Context context) {
		SharedPreferences sp = context.getSharedPreferences("CAR_COMPARE",
				Context.MODE_PRIVATE);
		String tempStr = sp.getString("CarCompareRight", "");
		if (!TextUtils.isEmpty(tempStr)) {
			String[] tempArr = tempStr.split("@");
			tempStr = tempArr[1];
			return tempStr.split("\u32a3")[0];
		}
		return "";
	}

	public static String getCarCompareRightSpecName(Context context) {
		SharedPreferences sp = context.getSharedPreferences("CAR_COMPARE",
				Context.MODE_PRIVATE);
		String tempStr = sp.getString("CarCompareRight", "");
		if (!TextUtils.isEmpty(tempStr)) {
			String[] tempArr = tempStr.split("@");
			tempStr = tempArr[1];
			return tempStr.split("\u32a3")[1];
		}
		return "";
	}

	/**
	 * 判断网络是否可用
	 * 
	 * @param context
	 * @return true 可用（context为空时也为true）
	 */
	public static boolean isNetworkAvailable(Context context) {
		if (context == null) {
			return true;
		}
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		} else {
			// Any network in the CONNECTED state counts. A missing connectivity service, or no
			// connected entry, gives false.
			NetworkInfo[] netinfo = cm.getAllNetworkInfo();
			if (netinfo != null) {
				for (int i = 0; i < netinfo.length; i++) {
					if (netinfo[i].getState() == android.net.NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Chooses a format by comparing the date with today at hour and minute zero. todaySDF covers
	 * anything after that point, yesterDaySDF covers any earlier date in the same calendar year,
	 * and otherSDF covers earlier years.
	 */
	public static String getTime(Date date, String todaySDF,
			String yesterDaySDF, String otherSDF) {
		String time = "";
		Calendar target = Calendar.getInstance();
		target.setTime(date);
		Date now = new Date();
		Calendar today = Calendar.getInstance();
		today.setTime(now);
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		// For example, a time earlier today uses todaySDF, a date from an earlier month of this
		// year uses yesterDaySDF, and a date from last year uses otherSDF.
		if (target.after(today)) {
			SimpleDateFormat sfd = new SimpleDateFormat(todaySDF);
			time = sfd.format(date);
		} else if (target.before(today)
				&& (target.get(Calendar.YEAR) == today.get(Calendar.YEAR))) {
			SimpleDateFormat sfd = new SimpleDateFormat(yesterDaySDF);
			time = sfd.format(date);
		} else {
			SimpleDateFormat sfd = new SimpleDateFormat(otherSDF);
			time = sfd.format(date);
		}

		return time;
	}

	/**
	 * 判断软件是否安装
	 * 
	 * @param context
	 *            上下文环境
	 * @param packageName
	 *            需要测试的包名
	 * @param versionName
	 *            需要测试的版本号
	 * @return 如果已经安装，则为true，否则为false
	 */
	public static boolean isInstalled(Context context, String packageName,
			String versionName) {
		boolean b = false;
		// With a version given, a package matches only when both its name and its versionName
		// equal the arguments exactly. With an empty version, the name-only check decides.
		if (!TextUtils.isEmpty(versionName)) {
			PackageManager pm = context.getPackageManager();
			List<PackageInfo> pInfo = pm.getInstalledPackages(0);
			for (PackageInfo appInfo : pInfo) {
				if (appInfo.packageName.equals(packageName)
						&& appInfo.versionName.equals(versionName)) {
					return true;
				}
			}
		} else {
			b = isInstalled(context, packageName);
		}
		return b;
	}

	/**
	 * 判断软件是否安装
	 * 
	 * @param context
	 *            上下文环境
	 * @param packageName
	 *            需要测试的包名
	 * @return 如果已经安装，则为true，否则为false
	 */
	private static boolean isInstalled(Context context, String packageName) {
		boolean b = false;
		// An empty package name returns false without querying the package manager. Otherwise the
		// method scans every installed package for the name.
		if (!TextUtils.isEmpty(packageName)) {
			PackageManager pm = context.getPackageManager();
			List<PackageInfo> pInfo = pm.getInstalledPackages(0);
			for (PackageInfo appInfo : pInfo) {
				if (appInfo.packageName.equals(packageName)) {
					return true;
				}
			}
		}
		return b;
	}

	/**
	 * 安装应用
	 * 
	 * @param context
	 *            上下文环境
	 * @param uri
	 *            应用包的路径
	 */
	public static void install(Context context, Uri uri) {
		Intent in = new Intent(Intent.ACTION_VIEW);
		// The new-task flag lets a non-Activity context start the screen, and the package-archive
		// MIME type routes the intent to the package installer.
		in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		in.setDataAndType(uri, "application/vnd.android.package-archive");
		context.startActivity(in);
	}

	/**
	 * 启动第三方应用
	 * 
	 * @param context
	 *            上下文环境
	 * @param entity
	 *            启动的实体对象
	 */
	public static void launchApp(Context context, AppRecommandEntity entity) {
		// The entity's app URL scheme is used as the package name for both the install check and
		// the launch intent. If no launch intent is found, the call does nothing.
		if (isInstalled(context, entity.getAppUrlScheme(),
				entity.getVersionName())) {
			try {
				Intent intent = context.getPackageManager()
						.getLaunchIntentForPackage(entity.getAppUrlScheme());
				if (intent != null) {
					context.startActivity(intent);
				}

			} catch (Exception ex) {
				Log.e("SysUtil", ex.toString());
			}
		} else {
			// An app that is not installed, or is installed with a different version, leads to
			// downloadApp.
			downloadApp(context, entity);
		}
	}

	/**
	 * 启动第三方应用
	 * 
	 * @param context
	 *            上下文环境
	 * @param packageName
	 *            需要启动应用的包名
	 * @param versionName
	 *            需要启动应用的版本号
	 * @return 启动应用成功，为true,否则为false
	 */
	public static boolean launchApp(Context context, String packageName,
			String versionName) {
		// Returns true only after a launch intent was found and started. No install, no launch
		// intent or a start failure all give false.
		if (isInstalled(context, packageName, versionName)) {
			try {
				Intent intent = context.getPackageManager()
						.getLaunchIntentForPackage(packageName);
				if (intent != null) {
					context.startActivity(intent);
					return true;
				}

			} catch (Exception ex) {
				Log.e("SysUtil", ex.toString());
			}
		}
		return false;
	}

	/**
	 * 内部应用
	 * 
	 * @param context
	 *            上下文环境
	 * @param downUrl
	 *            下载路径
	 */
	private static void downloadAppInsideBrowser(Context context, String downUrl) {
	}

	/**
	 * 下载应用
	 * 
	 * @param context
	 *            上下文环境
	 * @param entity
	 *            应用的实体对象
	 */
	public static void downloadApp(Context context, AppRecommandEntity entity) {
		if (TextUtils.isEmpty(entity.getDownUrl())) {
			return;
		}

		// Only URLs with the insidebrowser prefix are handled here. Other URLs are not opened,
		// unlike in the String overload.
		if (entity.getDownUrl().startsWith("insidebrowser")) {
			downloadAppInsideBrowser(context, entity.getDownUrl());
		}
	}

	/**
	 * 下载应用
	 * 
	 * @param context
	 *            上下文环境
	 * @param downUrl
	 *            下载路径
	 */
	public static void downloadApp(Context context, String downUrl) {
		if (!TextUtils.isEmpty(downUrl)) {
			// insidebrowser URLs go to the in-app path, and any other URL is opened with
			// ACTION_VIEW.
			if (downUrl.startsWith("insidebrowser")) {
				downloadAppInsideBrowser(context, downUrl);
			} else {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downUrl));
				context.startActivity(intent);
			}
		}
	}

	/**
	 * 创建快捷方式
	 * 
	 * @param mContext
	 *            上下文环境
	 * @param iconResId
	 *            图标id
	 * @param appnameResId
	 *            应用程序名称id
	 */
	public static void createShortCut(Context mContext, int iconResId,
			int appnameResId) {
		try {
			// If the check throws, for example when the launcher provider query fails, the call
			// ends without creating a shortcut.
			if (hasShortcut(mContext)) {
				LogUtil.d("SHORTCUT", "快捷方式已经存在");
				return;
			}
		} catch (Exception ex) {
			return;
		}

		LogUtil.d("SHORTCUT", "创建快捷方式");
		// Sends the launcher install-shortcut broadcast with a fixed title. The appnameResId
		// string is only logged.
		Intent shortcutintent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		// 是否可以有多个快捷方式的副本，参数如果是true就可以生成多个快捷方式，如果是false就不会重复添加
		shortcutintent.putExtra("duplicate", false);
		// 设置快捷方式的标题
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "汽车之家");
		LogUtil.d("SHORTCUT", mContext.getString(appnameResId));
		// 设置快捷方式的图标
		Parcelable icon = Intent.ShortcutIconResource.fromContext(
				mContext.getApplicationContext(), iconResId);
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);

		// 设置快捷方式对应的应用程序
		Intent mIntent = new Intent(mContext.getApplicationContext(),
				mContext.getClass());
		mIntent.setAction(Intent.ACTION_MAIN);
		mIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, mIntent);
		// 发送广播
		mContext.sendBroadcast(shortcutintent);
	}

	/**
	 * 是否存在快捷方式
	 * 
	 * @param mContext
	 *            上下文环境
	 * @return 存在快捷方式，为true,否则为false
	 */
	public static boolean hasShortcut(Context mContext) {
		boolean result = false;
		String uriStr;
		// Devices below API level 8 (Froyo) use the older launcher provider authority, and newer
		// ones query the launcher2 authority.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			uriStr = "content://com.android.launcher.settings/favorites?notify=true";
		} else {
			uriStr = "content://com.android.launcher2.settings/favorites?notify=true";
		}
		Uri CONTENT_URI = Uri.parse(uriStr);
		// Looks for favorites whose title equals the shortcut title used in createShortCut. A null
		// cursor counts as no shortcut.
		Cursor c = mContext.getContentResolver().query(
				CONTENT_URI,
				new String[] {
						"title",
						"iconResource" },
				"title=?",
				new String[] { "汽车之家" }, null);
		if (c != null) {
			if (c.getCount() > 0) {
				result = true;
			}
			c.close();
		}
		return result;
	}

	/**
	 * 判断ActionBar是否支持setTabsShowAtBottom方法
	 * 
	 * @return 支持为true，否则为false
	 */
	public static boolean findActionBarTabsShowAtBottom() {
		try {

			// Uses reflection to test whether the platform ActionBar exposes
			// setTabsShowAtBottom(boolean). Any lookup failure gives false.
			Class<?> ActionBarClass = Class.forName("android.app.ActionBar");
			ActionBarClass.getMethod("setTabsShowAtBottom", boolean.class);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 状态栏高度
	 * 
	 * @param context
	 *            上下文
	 * @return 状态栏高度
	 */
	public static int getStatusBarHeight(Context context) {
		int result = 0;
		// Reads the platform status_bar_height dimension and returns 0 when the resource id is not
		// found.
		int resourceId = context.getResources().getIdentifier(
				"status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

}
