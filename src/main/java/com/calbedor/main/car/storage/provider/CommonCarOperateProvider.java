/*
 * Exposes combined favorite and browsing-history commands, plus an augmented-reality command, to
 * other components through ContentProvider.getType. The URI path picks the command, its query
 * parameters carry the arguments, and the returned string is a formatted DisposerResult, while the
 * standard insert, query, update and delete methods do nothing. A main-looper Handler records
 * whether a favorites sync is running; during a sync, inserts and deletes get the generic -1 error
 * while queries still run. Command handling runs under a static lock, so calls through any
 * instance are handled one at a time.
 */
package com.calbedor.main.car.storage.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calbedor.main.car.servant.FavoritiesServantManager;
import com.calbedor.main.car.storage.disposer.CommonFavoritesHistoryDisposer;
import com.calbedor.main.car.storage.disposer.CommonOperateDisposer;
import com.calbedor.main.car.storage.disposer.DisposerResult;
import com.calbedor.main.car.storage.utils.DataSourceUtil;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.mainlib.common.user.UserHelper;

/**
 * 统一车款操作Provider
 */
public class CommonCarOperateProvider extends ContentProvider {
    private static final String TAG = "CarCommonOperateProvider";

    /**
     * 插入收藏/浏览历史
     */
    public static final int INSERT_TYPE = 1;
    /**
     * 删除收藏/浏览历史
     */
    public static final int DELETE_TYPE = 2;
    /**
     * 获取收藏/浏览历史信息
     */
    public static final int QUERY_TYPE = 3;
    /**
     * 查询收藏/浏览历史是否存在
     */
    public static final int QUERY_ISEXIST_TYPE = 4;
    /**
     * 增强现实
     */
    public static final int ARFLOAT_TYPE = 5;

    public static final String AUTHORITY = "car";

    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI(AUTHORITY, "addfavouritehistory", INSERT_TYPE);//插入操作
        uriMatcher.addURI(AUTHORITY, "delfavouritehistory", DELETE_TYPE);//删除操作
        uriMatcher.addURI(AUTHORITY, "getfavouritehistory", QUERY_TYPE);//查询相关
        uriMatcher.addURI(AUTHORITY, "ishasfavouritehistory", QUERY_ISEXIST_TYPE);//查询相关
        uriMatcher.addURI(AUTHORITY, "arfloat", ARFLOAT_TYPE);//增强现实
    }

    /**
     * Static, so it is shared by every instance of this provider; it is a different object from
     * FavoritesProvider's lock.
     */
    private static Object lock = new Object();

    /**
     * 是否正在同步状态中
     */
    private volatile boolean isSyncing = false;

    /**
     * Bound to the main looper, so messages are handled on the main thread. The same handler is
     * given to each CommonFavoritesHistoryDisposer.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FavoritiesServantManager.SYNCING_MESSAGEID:
                    isSyncing = true;
                    break;
                case FavoritiesServantManager.SYNC_SUCCESS_MESSAGEID:
                    isSyncing = false;
                    break;
                case FavoritiesServantManager.SYNC_FAILURE_MESSAGEID:
                    isSyncing = false;
                    // A failure message with arg1 of 122 also opens the relogin prompt; any other
                    // failure only clears the flag.
                    if (msg.arg1 == 122) {
                        //显示未登录
                        UserHelper.showRelogin();
                    }
                    break;
                default:
                    break;
            }
            LogUtil.d("hyp", "handleMessage  isSyncing:" + isSyncing + "  msg.what" + msg.what);
        }
    };

    @Override
    public boolean onCreate() {
        LogUtil.d(TAG, "onCreate....");
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The standard CRUD entry points are inert here; every operation goes through getType with
        // a command path.
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        return -1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        return -1;
    }

    @Override
    public String getType(Uri uri) {
        LogUtil.d(TAG, "getType Uri:" + uri);
        synchronized (lock) {
            int matchType = uriMatcher.match(uri);
            switch (matchType) {
                case INSERT_TYPE:
                    // While a sync is in progress this breaks out to the generic -1 error, so
                    // nothing is written and no change is notified.
                    if (!isSyncing) {
                        String insertRes = new CommonFavoritesHistoryDisposer(mHandler).execute(INSERT_TYPE, uri);
                        // The garage count URI is notified after the disposer has returned,
                        // whatever its result code.
                        DataSourceUtil.notifyChange(FavoritiesServantManager.CONTENT_URI_GARAGECOUNT);
                        return insertRes;
                    }
                    break;
                case DELETE_TYPE:
                    if (!isSyncing) {
                        String deleteRes = new CommonFavoritesHistoryDisposer(mHandler).execute(DELETE_TYPE, uri);
                        DataSourceUtil.notifyChange(FavoritiesServantManager.CONTENT_URI_GARAGECOUNT);
                        return deleteRes;
                    }
                    break;
                case QUERY_TYPE:
                    return new CommonFavoritesHistoryDisposer(mHandler).execute(QUERY_TYPE, uri);
                case QUERY_ISEXIST_TYPE:
                    return new CommonFavoritesHistoryDisposer(mHandler).execute(QUERY_ISEXIST_TYPE, uri);
                case ARFLOAT_TYPE:
                    // The AR command is not checked against the sync flag and uses a separate
                    // disposer that gets no handler.
                    return new CommonOperateDisposer().execute(ARFLOAT_TYPE, uri);
                default:
                    break;
            }
            // Reached for unmatched paths and for insert or delete attempts made during a sync.
            return new DisposerResult(-1, "操作失败,请检查传入uri是否合法").format();
        }
    }
}
