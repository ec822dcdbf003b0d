/*
 * Keeps a local favorites table in the car database through a lazily created singleton, and tracks
 * each row's sync state for an upload cycle. New rows enter through insert, which first drops any
 * older copy with the same type and content id and evicts the type's lowest-_id row once 100 rows
 * with action 0 exist. insertList and the migration skip that step. Unsynced rows (issync 0) are
 * read by getUpReqParam for upload, then updateSyncedListData marks them synced and deleteBySync
 * can remove synced rows. Most methods catch and log SQL errors, returning 1, false, zero or an
 * empty list instead of throwing.
 */
package com.calbedor.main.car.storage;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.calbedor.main.car.storage.bean.FavoriteUpParamEntity;
import com.calbedor.main.car.storage.bean.FavoritesDBEntity;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.mainlib.business.db.BaseDB;

import java.util.ArrayList;

public class FavoritesDb extends CarDb {

    public static final String DATE_TYPE_2 = "yyyy-MM-dd HH:mm:ss";
    /**
     * Cap on rows with action 0 per type id, enforced by preInsertData: a type at or above it
     * loses its lowest-_id row before the insert.
     */
    private static final int FAVORITES_MAX_ROWCOUNT = 100;
    public static final int SERIES_TYPE = 1;
    public static final int SPEC_TYPE = 2;
    private final static String TAG = "FavoritesDb";
    private static FavoritesDb sFavoritesDbSingleton = null;

    /**
     * Lazily creates the single instance; synchronized so that concurrent first calls cannot build
     * two.
     */
    public synchronized static FavoritesDb getInstance() {
        if (null == sFavoritesDbSingleton)
            sFavoritesDbSingleton = new FavoritesDb();
        return sFavoritesDbSingleton;
    }

    // 对fav数据库的增删改查
    public int insert(FavoritesDBEntity fadbEntity) {
        SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();

        // Returns 0 when the insert statement succeeds and 1 when it throws SQLException; the
        // result of the pre-insert cleanup is not reflected here.
        int ret = 1;

        // Runs before the insert and outside the try, so the new row replaces any old copy of the
        // same item and the type stays within the cap.
        preInsertData(fadbEntity);

        try {
            String sql = "insert into favorites(typeid,issync,action,timestamp,contentid,content) values(?,?,?,?,?,?)";
            db.execSQL(sql, new Object[]{
            		fadbEntity.getTypeId(), fadbEntity.getIsSync(), fadbEntity.getAction(), fadbEntity.getTimestamp(),
            		fadbEntity.getContentId(), fadbEntity.getContent()});
            ret = 0;
        } catch (SQLException e) {
            LogUtil.d(TAG, "message in insert:" + e.getMessage());
        }
        return ret;
    }

    /**
     * Inserts every row in one transaction without preInsertData, so no duplicate removal or cap
     * applies. If any insert throws, endTransaction runs without the success mark, the whole batch
     * is rolled back, and the exception reaches the caller. A null or empty list returns before
     * the database is opened.
     */
    public void insertList(ArrayList<FavoritesDBEntity> fadbEntitylist) throws SQLException {
        if (fadbEntitylist == null || fadbEntitylist.size() <= 0) {
            return;
        }
        SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
        db.beginTransaction();

        try {
            for (int i = 0; i < fadbEntitylist.size(); i++) {
                FavoritesDBEntity fadbEntity = fadbEntitylist.get(i);
                String sql = "insert into favorites(typeid,issync,action,timestamp,contentid,content) values(?,?,?,?,?,?)";
                db.execSQL(sql,
                        new Object[]{
                                fadbEntity.getTypeId(), fadbEntity.getIsSync(), fadbEntity.getAction(), fadbEntity.getTimestamp(),
                                fadbEntity.getContentId(), fadbEntity.getContent()});
            }
            db.setTransactionSuccessful();// 批量插入后返回成功
        } finally {
            db.endTransaction();// 批量插入后关闭事务
        }
    }

    /**
     * Removes every row matching both ids, whatever its action or sync state; returns 0 on success
     * and 1 after a logged SQLException.
     */
    public int delete(int typeId, int contentId) {
        int ret = 1;
        SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
        try {
            String sql = "delete from favorites where contentid=? and typeid =?";
            db.execSQL(sql, new String[]{String.valueOf(contentId), String.valueOf(typeId)});
            ret = 0;
        } catch (SQLException e) {
            LogUtil.d(TAG, "message in deleteOldData:" + e.getMessage());
        }
        return ret;
    }

    /**
     * Deletes rows of every type already marked synced (issync 1), leaving unsynced local changes
     * in place.
     */
    public void deleteBySync() {
        SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
        try {
            String sql = "delete from favorites where issync=1";
            db.execSQL(sql);
        } catch (SQLException e) {
            LogUtil.d(TAG, "message in deleteBySync:" + e.getMessage());
        }

    }

    /**
     * Same as deleteBySync but limited to one type id.
     */
    public void deleteBySyncForType(int typeId) {
        SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
        try {
            String sql = "delete from favorites where issync=1 and typeid=?";
            db.execSQL(sql, new String[]{String.valueOf(typeId)});
        } catch (SQLException e) {
            LogUtil.d(TAG, "message in deleteBySync:" + e.getMessage());
        }

    }

    /**
     * Records a local change for one item: stores the new action and timestamp and resets issync
     * to 0, so getUpReqParam picks the row up for the next upload. Returns 0, or 1 after a logged
     * SQLException; matching no rows still returns 0.
     */
    public int updateSyncById(FavoritesDBEntity fadbEntity) {
        SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
        // 定义返回参数
        int ret = 1;
        try {
            String sql = "update  favorites set action=? , issync=0 , timestamp=? where  typeid =? and contentid=?";
            db.execSQL(sql,
                    new Object[]{
                    		fadbEntity.getAction(), fadbEntity.getTimestamp(),
                    		fadbEntity.getTypeId(), fadbEntity.getContentId()});
            ret = 0;
        } catch (SQLException e) {
            LogUtil.d(TAG, "message in updateSyncData:" + e.getMessage());
        }
        return ret;
    }

    /**
     * Sets action 1, the entity's timestamp and issync 0 on every row of the entity's type id,
     * queuing the whole type for upload. Only the type id and timestamp are read from the entity.
     */
    public int updateSyncByType(FavoritesDBEntity fadbEntity) {
        SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
        // 定义返回参数
        int ret = 1;
        try {
            String sql = "update favorites set action=1 , issync=0 , timestamp=? where  typeid =?";
            db.execSQL(sql,
                    new Object[]{
                    		fadbEntity.getTimestamp(),
                    		fadbEntity.getTypeId()});
            ret = 0;
        } catch (SQLException e) {
            LogUtil.d(TAG, "message in updateSyncData:" + e.getMessage());
        }
        return ret;
    }

    /**
     * 数据同步后将本地状态位更新
     *
     * @param listTypeId 列表类型，12 表示类型 1、2，345789 表示类型 3、4、5、7、8、9
     */
    public void updateSyncedListData(int listTypeId) throws SQLException {
        // Unlike most methods here, SQL errors are not caught and reach the caller. Any listTypeId
        // other than the two group codes is treated as a single type id.
        SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
        if (listTypeId == 12) {
            String sql = "update  favorites set issync=1  where  typeid in (1,2)";
            db.execSQL(sql);
        } else if (listTypeId == 345789) {
            String sql = "update  favorites set issync=1  where  typeid in(3,4,5,7,8,9)";
            db.execSQL(sql);
        } else {
            String sql = "update  favorites set issync=1  where  typeid=?";
            String[] param = new String[]{String.valueOf(listTypeId)};
            db.execSQL(sql, param);
        }

    }

    /**
     * Counts unsynced rows across all types; count(*) yields a single row, so the loop reads it
     * once. Returns 0 if the query fails.
     */
    public int localUnSyncData() {
        SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
        int rowCount = 0;
        Cursor cursor = null;
        try {
            String sql = "select count(*) from favorites where issync =0 ";
            cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                rowCount = cursor.getInt(0);
            }
            cursor.close();
        } catch (SQLException e) {
            LogUtil.d(TAG, "message in localUnSyncData:" + e.getMessage());
        } finally {
            // The cursor is already closed on the success path; this covers a query or read that
            // threw, and the isClosed check avoids a second close.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return rowCount;
    }

    /**
     * Lists one type's rows with action 0, highest timestamp first. Returns an empty list when
     * none match or the query fails.
     */
    public ArrayList<FavoritesDBEntity> displayFavoritesData(int typeid) {
        SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
        ArrayList<FavoritesDBEntity> items = new ArrayList<FavoritesDBEntity>();
        Cursor cursor = null;
        try {
            // The column order here fixes the cursor indices 0 to 5 read below.
            String sql = "select typeid,issync,action,timestamp,contentid,content from favorites where action =0 and typeid =? order by timestamp desc ";
            cursor = db.rawQuery(sql, new String[]{String.valueOf(typeid)});
            while (cursor.moveToNext()) {
                FavoritesDBEntity faeEntity = new FavoritesDBEntity();
                faeEntity.setTypeId(cursor.getInt(0));
                faeEntity.setIsSync(cursor.getInt(1));
                faeEntity.setAction(cursor.getInt(2));
                faeEntity.setTimestamp(cursor.getString(3));
                faeEntity.setContentId(cursor.getInt(4));
                faeEntity.setContent(cursor.getString(5));
                items.add(faeEntity);
            }
            cursor.close();
        } catch (SQLException e) {
            LogUtil.d(TAG, "message in displayFavoritesData:" + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return items;
    }

    /**
     * Replaces only the stored content of one item and leaves action, sync state and timestamp
     * unchanged; synchronized on the singleton. Returns 0, or 1 after a logged SQLException.
     */
    public synchronized int updateContent(String content, int typeid, int contentid) {
        SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
        // 定义返回参数
        int ret = 1;
        try {
            String sql = "update favorites set content=? where typeid =? and contentid=?";
            db.execSQL(sql, new Object[]{content, typeid, contentid});
            ret = 0;
        } catch (SQLException e) {
            LogUtil.d(TAG, "message in updateSyncData:" + e.getMessage());
        }
        return ret;
    }


    /**
     * Builds the upload list for one type from every row with issync 0, whatever its action,
     * taking action, timestamp and content id from each.
     */
    public ArrayList<FavoriteUpParamEntity> getUpReqParam(int typeid) {
        SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
        ArrayList<FavoriteUpParamEntity> items = new ArrayList<FavoriteUpParamEntity>();
        Cursor cursor = null;
        try {
            String sql = "select action,timestamp,contentid from favorites where issync=0 and typeid =?";
            cursor = db.rawQuery(sql, new String[]{String.valueOf(typeid)});
            while (cursor.moveToNext()) {
                FavoriteUpParamEntity faeEntity = new FavoriteUpParamEntity();
                faeEntity.setAction(cursor.getInt(0));
                faeEntity.setTime(cursor.getString(1));
                faeEntity.setId(cursor.getInt(2));
                items.add(faeEntity);
            }
            cursor.close();
        } catch (SQLException e) {
            LogUtil.d(TAG, "message in getUpReqParam:" + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return items;
    }

    /**
     * Like getUpReqParam, but returns every row of the type regardless of sync state and adds the
     * issync flag to each entry.
     */
    public ArrayList<FavoriteUpParamEntity> getUpReqParam1(int typeid) {
        SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
        ArrayList<FavoriteUpParamEntity> items = new ArrayList<FavoriteUpParamEntity>();
        Cursor cursor = null;
        try {
            String sql = "select action,timestamp,contentid,issync from favorites where typeid =?";
            cursor = db.rawQuery(sql, new String[]{String.valueOf(typeid)});
            while (cursor.moveToNext()) {
                FavoriteUpParamEntity faeEntity = new FavoriteUpParamEntity();
                faeEntity.setAction(cursor.getInt(0));
                faeEntity.setTime(cursor.getString(1));
                faeEntity.setId(cursor.getInt(2));
                faeEntity.setIissync(cursor.getInt(3));
                items.add(faeEntity);
            }
            cursor.close();
        } catch (SQLException e) {
            LogUtil.d(TAG, "message in getUpReqParam:" + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return items;
    }

    /**
     * True when any row with these ids exists, whatever its action or sync state; preInsertData
     * uses it to find the old copy before reinserting. Any exception yields false.
     */
    public boolean isExistData(int contentId, int typeId) {
        boolean flag = false;
        SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
        Cursor cursor = null;
        try {
            String sql = "select contentid from favorites where contentid=? and typeid=?";
            cursor = db.rawQuery(sql, new String[]{String.valueOf(contentId), String.valueOf(typeId)});
            while (cursor.moveToNext()) {
                flag = true;
            }
            cursor.close();
        } catch (Exception e) {
            LogUtil.d(TAG, "message in isExistOldData:" + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return flag;
    }

    /**
     * Narrower than isExistData: only rows with action 0 count. An item that updateSyncById gave a
     * nonzero action therefore reports false while its row still exists.
     */
    public boolean isExistFavorite(int contentid, int typeid) {
        boolean flag = false;
        SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
        Cursor cursor = null;
        try {
            String sql = "select contentid from favorites where action =0 and contentid=? and  typeid=?";
            cursor = db.rawQuery(sql, new String[]{String.valueOf(contentid), String.valueOf(typeid)});
            while (cursor.moveToNext()) {
                flag = true;
            }
            cursor.close();
        } catch (Exception e) {
            LogUtil.d(TAG, "message in isExist:" + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return flag;
    }

    /**
     * The cap counts only rows with action 0. Example: with 100 such rows of type 1, the one with
     * the lowest _id is deleted, so the following insert brings the count back to 100. An item
     * added again loses its old copy first, so then nothing else is evicted.
     */
    private void preInsertData(FavoritesDBEntity faDbEntity) {
        int typeId = faDbEntity.getTypeId();
        int contentId = faDbEntity.getContentId();
        if (isExistData(contentId, typeId)) {
            delete(typeId, contentId);
        }
        if (getCount(typeId) >= FAVORITES_MAX_ROWCOUNT) {
            String overId = searchOver(typeId);
            // searchOver returns an empty string when it finds no row or its query fails, and then
            // nothing is deleted.
            if (!overId.equals("")) {
                deleteByid(overId);
            }
        }
    }

    /**
     * Counts rows with action 0 for one type id, so rows with other actions do not use up the cap.
     * Returns 0 if the query fails.
     */
    private int getCount(int typeId) {
        int rowCount = 0;
        SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
        Cursor cursor = null;
        try {
            String sql = "select count(1) from favorites where action =0 and typeid=? ";
            cursor = db.rawQuery(sql, new String[]{"" + typeId});
            while (cursor.moveToNext()) {
                rowCount = cursor.getInt(0);
            }
            cursor.close();
        } catch (Exception e) {
            LogUtil.d(TAG, "message in getCount:" + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return rowCount;
    }

    /**
     * Returns the smallest _id among the type's rows with action 0, as text for deleteByid, or an
     * empty string if there is none.
     */
    private String searchOver(int typeId) {
        String overId = "";
        SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
        Cursor cursor = null;
        try {
            String sql = "select _id from favorites where typeid=? and action =0 order by _id asc limit 0,1";
            cursor = db.rawQuery(sql, new String[]{String.valueOf(typeId)});
            while (cursor.moveToNext()) {
                overId = cursor.getString(0);
            }
            cursor.close();
        } catch (Exception e) {
            LogUtil.d(TAG, "message in searchOver:" + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return overId;
    }

    /**
     * Deletes the rows with this _id; exceptions are logged and otherwise ignored.
     */
    private void deleteByid(String id) {
        SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
        try {
            String sql = "delete from favorites where _id=?";
            db.execSQL(sql, new String[]{id});
        } catch (Exception e) {
            LogUtil.d(TAG, "message in deleteByid:" + e.getMessage());
        }
    }

    /**
     * Returns 0 if the drop statement succeeds and 1 after a logged SQLException.
     */
    public int dropFavoritesDb() {

        SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
        // 定义返回参数
        int ret = 1;

        try {
            String sql = "drop table history";
            db.execSQL(sql);
            ret = 0;
        } catch (SQLException e) {
            LogUtil.d(TAG, "message in dropFavoritesDb:" + e.getMessage());
        }
        return ret;
    }

    /**
     * Copies favorites from the database behind BaseDB's helper into the one behind CarDb's,
     * keeping only rows with ishistory 0 and isnewdata 1. Copied rows bypass preInsertData.
     * Returns 0 after commit and -1 after a SQLException.
     */
    public synchronized int migrationFavoritesData() {
        SQLiteDatabase old_db = BaseDB.getMyDbOpenHelperInstance().getWritableDatabase();
        SQLiteDatabase db = CarDb.getMyDbOpenHelperInstance().getWritableDatabase();
        int ret = -1;
        boolean isQuerySuccess = false;
        Cursor cursor = null;
        try {
            String old_sql = "select typeid,ishistory,issync,action,timestamp,contentid,content,isnewdata from favorites where ishistory =0 and isnewdata =1 order by timestamp desc ";
            cursor = old_db.rawQuery(old_sql, null);
            db.beginTransaction();
            // The flag is set only after beginTransaction, so the finally block ends a transaction
            // only if one was started. An exception before commit leaves setTransactionSuccessful
            // uncalled and rolls the copied rows back.
            isQuerySuccess = true;
            while (cursor.moveToNext()) {
                String sql = "insert into favorites(typeid,issync,action,timestamp,contentid,content) values(?,?,?,?,?,?)";
                // Indices 1 and 7 (ishistory, isnewdata) are skipped, so old columns 0, 2, 3, 4, 5
                // and 6 map in order onto the six new ones.
                db.execSQL(sql,
                        new Object[] { cursor.getInt(0), cursor.getInt(2), cursor.getInt(3),
                                cursor.getString(4), cursor.getInt(5), cursor.getString(6) });
            }
            cursor.close();
            db.setTransactionSuccessful();
            ret = 0;
        } catch (SQLException e) {
            LogUtil.d(TAG, "DataMigration in migrationFavoritesData:" + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (isQuerySuccess) {
                db.endTransaction();
            }
        }
        return ret;
    }
}
