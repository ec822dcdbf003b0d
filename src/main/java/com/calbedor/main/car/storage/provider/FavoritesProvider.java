/*
 * Serves favorites commands to other components through ContentProvider.getType under its own
 * authority. The URI path selects one of six operations, and each is handled by a dedicated
 * disposer that reads the query parameters and returns a formatted DisposerResult string. onCreate
 * first attempts to migrate older stored data. A main-looper Handler tracks favorites sync state:
 * insert, update and delete are refused while a sync runs, whereas query, existence check and
 * clear always proceed. Dispatch runs under a static lock, so concurrent calls are handled one at
 * a time.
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
import com.calbedor.main.car.storage.DataMigrationTask;
import com.calbedor.main.car.storage.disposer.DisposerResult;
import com.calbedor.main.car.storage.disposer.FavoritesClearDisposer;
import com.calbedor.main.car.storage.disposer.FavoritesDeleteDisposer;
import com.calbedor.main.car.storage.disposer.FavoritesInsertDisposer;
import com.calbedor.main.car.storage.disposer.FavoritesIsExistDisposer;
import com.calbedor.main.car.storage.disposer.FavoritesQueryDisposer;
import com.calbedor.main.car.storage.disposer.FavoritesUpdateContentDisposer;
import com.calbedor.main.car.storage.utils.DataSourceUtil;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.mainlib.common.user.UserHelper;

/**
 * 收藏provider
 */

public class FavoritesProvider extends ContentProvider {
    private static final String TAG = "FavoritesProvider";
    /**
     * Codes 1 to 6 are this provider's UriMatcher results and do not line up with the other
     * providers' codes. For example, 3 here means content update but means a query in
     * CommonCarOperateProvider.
     */
    public static final int INSERT_FAVORITES_TYPE = 1;
    public static final int DELETE_FAVORITES_TYPE = 2;
    public static final int UPDATE_FAVORITES_CONTENT_TYPE = 3;
    public static final int QUERY_FAVORITES_TYPE = 4;
    public static final int QUERY_FAVORITES_ISEXIST_TYPE = 5;
    public static final int CLEAR_FAVORITES_TYPE = 6;
    public static final String AUTHORITY = "com.calbedor.plugin.car.data.favorites";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * Static, so one lock serializes getType across every FavoritesProvider instance.
     */
    private static Object lock = new Object();

    //是否正在同步状态中
    private volatile boolean isSyncing = false;

    /**
     * Main-looper handler given to the insert, update and delete disposers; the update disposer
     * forwards it to the sync request. Messages carrying FavoritiesServantManager's sync ids set
     * and clear isSyncing.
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
                    // A failure with arg1 of 122 also opens the relogin prompt.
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
        //尝试将旧数据迁移到新数据库
        DataMigrationTask.tryToMigrateData();
        LogUtil.d(TAG, "onCreate....");
        return true;
    }

    /**
     * Declared after onCreate but set up by static initialisation before any instance exists, so
     * it is ready when getType runs.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI(AUTHORITY, "insertfavoritesdata", INSERT_FAVORITES_TYPE);//插入操作
        uriMatcher.addURI(AUTHORITY, "deletefavorites", DELETE_FAVORITES_TYPE);//删除操作
        uriMatcher.addURI(AUTHORITY, "updatefavoritescontent", UPDATE_FAVORITES_CONTENT_TYPE);//更新content
        uriMatcher.addURI(AUTHORITY, "getfavoritesdata", QUERY_FAVORITES_TYPE);//查询相关
        uriMatcher.addURI(AUTHORITY, "getfavoritesisexist", QUERY_FAVORITES_ISEXIST_TYPE);//查询是否收藏
        uriMatcher.addURI(AUTHORITY, "clearfavorites", CLEAR_FAVORITES_TYPE);//清除收藏
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inert; callers use getType with a command path instead.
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
                case INSERT_FAVORITES_TYPE:
                    // When isSyncing is true this breaks to the generic -1 error, skipping both
                    // the notification and the write.
                    if (!isSyncing) {
                        // Here the garage count change is notified before the disposer runs, the
                        // reverse of CommonCarOperateProvider's order.
                        DataSourceUtil.notifyChange(FavoritiesServantManager.CONTENT_URI_GARAGECOUNT);
                        return new FavoritesInsertDisposer(mHandler).execute(uri);
                    }
                    break;
                case UPDATE_FAVORITES_CONTENT_TYPE:
                    if (!isSyncing) {
                        DataSourceUtil.notifyChange(FavoritiesServantManager.CONTENT_URI_GARAGECOUNT);
                        return new FavoritesUpdateContentDisposer(mHandler).execute(uri);
                    }
                    break;
                case DELETE_FAVORITES_TYPE:
                    if (!isSyncing) {
                        DataSourceUtil.notifyChange(FavoritiesServantManager.CONTENT_URI_GARAGECOUNT);
                        return new FavoritesDeleteDisposer(mHandler).execute(uri);
                    }
                    break;
                case QUERY_FAVORITES_TYPE:
                    // Read-only commands run even during a sync, and their disposers get no
                    // handler.
                    return new FavoritesQueryDisposer().execute(uri);
                case QUERY_FAVORITES_ISEXIST_TYPE:
                    return new FavoritesIsExistDisposer().execute(uri);
                case CLEAR_FAVORITES_TYPE:
                    // Clear is not checked against isSyncing, so it runs even in the middle of a
                    // sync.
                    DataSourceUtil.notifyChange(FavoritiesServantManager.CONTENT_URI_GARAGECOUNT);
                    return new FavoritesClearDisposer().execute(uri);
                default:
                    break;
            }
            // Reached for unmatched paths and for write commands refused during a sync.
            return new DisposerResult(-1, "操作失败,请检查传入uri是否合法").format();
        }
    }
}
