/*
 * Serves browsing-history commands, stored inquiry contact details and an AR availability flag to
 * other components through ContentProvider.getType. The URI path selects the command, query
 * parameters carry the arguments, and the result is a formatted DisposerResult string. The five
 * history codes go unchanged to HistoryDisposer, whose switch uses the same constants. The inquiry
 * name and phone are kept through SpHelper and fall back to the logged-in user's values when none
 * were saved. Unlike the favorites providers, it has no lock and no sync-state check.
 */
package com.calbedor.main.car.storage.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.main.car.servant.FavoritiesServantManager;
import com.calbedor.main.car.storage.DataMigrationTask;
import com.calbedor.main.car.storage.disposer.DisposerResult;
import com.calbedor.main.car.storage.disposer.HistoryDisposer;
import com.calbedor.main.car.storage.utils.DataSourceUtil;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.util.ARUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 浏览历史provider
 */

public class HistoryProvider extends ContentProvider {
    private static final String TAG = "HistoryProvider";
    /**
     * Codes 1 to 5 also serve as the operation type that HistoryDisposer switches on, so changing
     * one here changes that dispatch too. The inquiry and AR codes 100 to 102 are handled directly
     * in getType.
     */
    public static final int INSERT_HISTORY_TYPE = 1;
    public static final int DELETE_HISTORY_TYPE = 2;
    public static final int UPDATE_HISTORY_TYPE = 3;
    public static final int QUERY_HISTORY_TYPE = 4;
    public static final int QUERY_HISTORY_ISEXIST = 5;
    public static final int INSERT_INQUIRY_INFO = 101;
    public static final int QUERY_INQUIRY_INFO = 100;
    public static final int QUERY_AR_AVAILABLE = 102;
    public static final String AUTHORITY = "com.calbedor.plugin.car.data.histories";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    public static final int DATABASE_VERSION = 1;

    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI(AUTHORITY, "insert", INSERT_HISTORY_TYPE);//插入操作
        uriMatcher.addURI(AUTHORITY, "deletehistory", DELETE_HISTORY_TYPE);//删除操作
        uriMatcher.addURI(AUTHORITY, "updatehistory", UPDATE_HISTORY_TYPE);//更新content
        uriMatcher.addURI(AUTHORITY, "gethistorydata", QUERY_HISTORY_TYPE);//查询相关
        uriMatcher.addURI(AUTHORITY, "gethistoryisexist", QUERY_HISTORY_ISEXIST);//查询是否存在相关
        uriMatcher.addURI(AUTHORITY, "getinquiryinfo", QUERY_INQUIRY_INFO);//查询询价信息
        uriMatcher.addURI(AUTHORITY, "saveinquiryinfo", INSERT_INQUIRY_INFO);//保存询价信息
        uriMatcher.addURI(AUTHORITY, "queryarinfo", QUERY_AR_AVAILABLE);//查询AR是否可用
    }

    @Override
    public boolean onCreate() {
        //尝试将旧数据迁移到新数据库
        DataMigrationTask.tryToMigrateData();
        LogUtil.d(TAG, "onCreate....");
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Returns 0 here, whereas the favorites providers return -1 from delete and update.
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        LogUtil.d(TAG, "getType Uri:" + uri);
        // No lock is taken, so history commands arriving on several threads are not serialized by
        // this provider.
        int matchType = uriMatcher.match(uri);
        switch (matchType) {
            case INSERT_HISTORY_TYPE:
                // Write commands notify the garage count URI before the disposer runs, whether or
                // not the write then succeeds.
                DataSourceUtil.notifyChange(FavoritiesServantManager.CONTENT_URI_GARAGECOUNT);
                return new HistoryDisposer().execute(HistoryProvider.INSERT_HISTORY_TYPE, uri);
            case DELETE_HISTORY_TYPE:
                DataSourceUtil.notifyChange(FavoritiesServantManager.CONTENT_URI_GARAGECOUNT);
                return new HistoryDisposer().execute(DELETE_HISTORY_TYPE, uri);
            case UPDATE_HISTORY_TYPE:
                DataSourceUtil.notifyChange(FavoritiesServantManager.CONTENT_URI_GARAGECOUNT);
                return new HistoryDisposer().execute(UPDATE_HISTORY_TYPE, uri);
            case QUERY_HISTORY_TYPE:
                return new HistoryDisposer().execute(QUERY_HISTORY_TYPE, uri);
            case QUERY_HISTORY_ISEXIST:
                return new HistoryDisposer().execute(QUERY_HISTORY_ISEXIST, uri);
            case QUERY_INQUIRY_INFO:
                JSONObject infojsonObj = new JSONObject();
                try {
                    // Each field falls back to the login user's value when no inquiry value was
                    // saved, through the helpers below.
                    infojsonObj.put("name",getInquiryUserName());
                    infojsonObj.put("phone",getInquiryUserPhone());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A failed put is only printed, and the response is still code 0.
                return new DisposerResult(0, "查询成功", infojsonObj).format();
            case INSERT_INQUIRY_INFO:
                String name = uri.getQueryParameter("name");
                String phone = uri.getQueryParameter("phone");
                // Only non-empty values are saved, so a missing or empty parameter keeps the
                // earlier stored value; for example, ?name=abc with no phone updates only the
                // name.
                if(!TextUtils.isEmpty(name)){
                    SpHelper.saveInquiryUserName(name);
                }

                if(!TextUtils.isEmpty(phone)){
                    SpHelper.saveInquiryUserPhone(phone);
                }
                try {
                    // Success carries {"result":0} as its data. If building that object throws,
                    // the break leads to the generic -1 error even though the values were already
                    // saved.
                    return new DisposerResult(0, "查询成功", new JSONObject().put("result",0)).format();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case QUERY_AR_AVAILABLE:
                JSONObject mARjsonObj = new JSONObject();
                try {
                    // ARUtil.isShowAR decides the flag; the response is code 0 even if the put
                    // fails.
                    mARjsonObj.put("value", ARUtil.isShowAR());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return new DisposerResult(0, "查询成功", mARjsonObj).format();
            default:
                break;
        }
        // Reached for unmatched paths and when the inquiry-save response cannot be built.
        return new DisposerResult(-1, "操作失败,请检查传入uri是否合法").format();
    }
    /**
     * TextUtils.isEmpty treats null and an empty string alike, so either one falls back to the
     * logged-in user's name.
     */
    private String getInquiryUserName(){
        String inquiryName = SpHelper.getInquiryUserName();
        if (TextUtils.isEmpty(inquiryName)) {
            inquiryName = SpHelper.getLoginUserName();
        }
        return inquiryName;
    }

    /**
     * Uses the same fallback as the name: a null or empty saved inquiry phone is replaced by the
     * logged-in user's phone.
     */
    private String getInquiryUserPhone(){
        String inquiryPhone = SpHelper.getInquiryUserPhone();
        if (TextUtils.isEmpty(inquiryPhone)) {
            inquiryPhone = SpHelper.getLoginUserPhone();
        }
        return inquiryPhone;
    }
}
