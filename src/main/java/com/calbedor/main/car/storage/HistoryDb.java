/*
 * Keeps a browsing history per content type in a SQLite table named histories, with inserts,
 * queries, deletes, content updates, an import from older records and a copy out of an older
 * favorites table. A single instance from getInstance is shared, and each method opens the
 * database itself. insert is the only path that enforces the history rules: preInsertData first
 * removes an earlier row with the same contentid and typeid, then trims the oldest row once the
 * type holds HISTORY_MAX_ROWCOUNT rows. importHistory converts each legacy entry to a Series or
 * Spec JSON string and routes it through insert, so imported rows get the same dedupe and
 * trimming.
 */
package com.calbedor.main.car.storage;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.calbedor.main.car.bean.Series;
import com.calbedor.main.car.bean.Spec;
import com.calbedor.main.car.storage.bean.HistoriesDBEntity;
import com.calbedor.main.car.storage.bean.HistoryEntity;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.mainlib.business.db.BaseDB;
import com.calbedor.mainlib.common.util.DateTimeUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

public class HistoryDb extends CarDb {

	private static final String TAG = "HistoryDb";
	/**
	 * Timestamps written in this fixed-width pattern sort by text in time order, which the "order
	 * by timestamp desc" queries depend on.
	 */
	public static final String DATE_TYPE_2 = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Per-type cap checked in preInsertData. With 20 rows of a type, inserting a new contentid
	 * first deletes the lowest _id, so the count stays at 20.
	 */
	private static final int HISTORY_MAX_ROWCOUNT = 20;
	/**
	 * typeid values that importHistory uses to choose whether content is serialized from a Series
	 * or a Spec.
	 */
	public final static int SERIES_TYPE = 1;
	public final static int SPEC_TYPE = 2;
	private static HistoryDb sInstance = null;

	/**
	 * Lazy singleton; the synchronized modifier stops two threads from each creating an instance
	 * on first use.
	 */
	public static synchronized HistoryDb getInstance() {
		if (sInstance == null) {
			sInstance = new HistoryDb();
		}
		return sInstance;
	}

	/**
	 * 新增数据
	 * 
	 * @param fadbEntity
	 * @return 0成功，1失败
	 */
	public int insert(HistoriesDBEntity fadbEntity) {
		SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
		// insert前先清理超出上限的最早记录及重复记录
		int ret = 1;
		// Runs before the try, so dedupe and trimming happen even if the insert then fails. Each
		// helper logs its own SQL errors instead of passing them up.
		preInsertData(fadbEntity);
		try {
			String sql = "insert into histories(typeid,timestamp,contentid,content) values(?,?,?,?)";
			db.execSQL(sql, new Object[] { fadbEntity.getTypeId(), fadbEntity.getTimestamp(), fadbEntity.getContentId(), fadbEntity.getContent() });
			ret = 0;
		} catch (SQLException e) {
			LogUtil.d(TAG, "message in insert:" + e.getMessage());
		}
		return ret;
	}

	/**
	 * Writes all rows in one transaction but skips preInsertData, so duplicates are not removed
	 * and the per-type cap is not applied. If any row fails, the SQLException reaches the caller
	 * and endTransaction rolls every row back.
	 */
	public void insertList(ArrayList<HistoriesDBEntity> fadbEntitylist)
			throws SQLException {
		// A null or empty list returns before a database handle or transaction is opened.
		if (fadbEntitylist == null || fadbEntitylist.size() <= 0) {
			return;
		}
		SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();

		db.beginTransaction();
		try {
			for (int i = 0; i < fadbEntitylist.size(); i++) {
				HistoriesDBEntity fadbEntity = fadbEntitylist.get(i);
				String sql = "insert into histories(typeid,timestamp,contentid,content) values(?,?,?,?)";
				db.execSQL(sql, new Object[] { fadbEntity.getTypeId(), fadbEntity.getTimestamp(),fadbEntity.getContentId(), fadbEntity.getContent() });
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 删除已有记录
	 * 
	 * @param contentId
	 */
	public void deleteOldData(int contentId, int typeId) {
		// Removes every row that matches the pair, not just one, and leaves other types with the
		// same contentid alone.
		SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
		String sql = null;
		try {
			sql = "delete from histories where contentid=? and typeid =?";
			db.execSQL(
					sql,
					new String[] { String.valueOf(contentId), String.valueOf(typeId) });
		} catch (SQLException e) {
			LogUtil.d(TAG, "message in deleteOldData:" + e.getMessage());
		}
	}

	/**
	 * 展示全部收藏数据
	 * @param typeid 类型数据
	 * @return ArrayList<HistoriesDBEntity>
	 */
	public ArrayList<HistoriesDBEntity> displayFavoritesData(int typeid) {
		// Newest first, as in displayHistoryData. This one returns null instead of a partial list
		// when the query throws SQLException, so callers must check for null.
		SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
		ArrayList<HistoriesDBEntity> items = new ArrayList<HistoriesDBEntity>();
		Cursor cursor = null;
		try {
			String sql = "select typeid,timestamp,contentid,content from histories where typeid =? order by timestamp desc ";
			cursor = db.rawQuery(sql, new String[] { String.valueOf(typeid) });
			while (cursor.moveToNext()) {
				HistoriesDBEntity faeEntity = new HistoriesDBEntity();
				faeEntity.setTypeId(cursor.getInt(0));
				faeEntity.setTimestamp(cursor.getString(1));
				faeEntity.setContentId(cursor.getInt(2));
				faeEntity.setContent(cursor.getString(3));
				items.add(faeEntity);
			}
			cursor.close();
		} catch (SQLException e) {
			items = null;
			LogUtil.d(TAG, "message in displayFavoritesData:" + e.getMessage());
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return items;
	}

	/**
	 * 根据类型和contentId更新内容
	 * 
	 * @param contentid
	 *            contentId
	 * @return 更新成功返回0，失败返回1
	 */

	public int updateContent(String content, int typeid, int contentid) {
		// execSQL reports no affected-row count, so 0 is returned even when no row matches the
		// typeid and contentid pair.
		int ret = 1;
		SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
		try {
			String sql = "update  histories set content=? where  typeid =? and contentid=?";
			db.execSQL(
					sql,
					new Object[] { content, typeid, contentid });
			ret = 0;
		} catch (SQLException e) {
			LogUtil.d(TAG, "message in updateSyncData:" + e.getMessage());
		}

		return ret;
	}

	/**
	 * 按时间倒序查询指定类型的历史记录
	 * @param typeid 类型数据
	 * @return ArrayList<HistoriesDBEntity>
	 */
	public ArrayList<HistoriesDBEntity> displayHistoryData(int typeid) {
		// On SQLException the list built so far is returned, which may be empty, and the result is
		// never null.
		SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
		ArrayList<HistoriesDBEntity> items = new ArrayList<HistoriesDBEntity>();
		Cursor cursor = null;
		try {
			String sql = "select typeid,timestamp,contentid,content from histories where typeid =? order by timestamp desc";
			cursor = db.rawQuery(sql, new String[] { String.valueOf(typeid) });
			while (cursor.moveToNext()) {
				HistoriesDBEntity faeEntity = new HistoriesDBEntity();
				faeEntity.setTypeId(cursor.getInt(0));
				faeEntity.setTimestamp(cursor.getString(1));
				faeEntity.setContentId(cursor.getInt(2));
				faeEntity.setContent(cursor.getString(3));
				items.add(faeEntity);
			}
			cursor.close();
		} catch (SQLException e) {
			LogUtil.d(TAG, "message in displayHistoryData:" + e.getMessage());
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return items;
	}

	/**
	 * 判断是否已存在该记录
	 * @param contentId contentId
	 * @param typeId 类型数据
	 * @return true表示存在,false不存在
	 */
	private boolean isExistOldData(int contentId, int typeId) {
		boolean flag = false;
		SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
		Cursor cursor = null;
		try {
			String sql = "select contentid from histories where contentid=? and typeid=?";
			cursor = db.rawQuery(
					sql,
					new String[] { String.valueOf(contentId),
							String.valueOf(typeId) });
			// Draining the cursor just sets the flag when at least one row matches. Because any
			// Exception is caught, a failed query reads as "not present".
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
	 * 判断历史记录是否存在
	 * 
	 * @param contentid
	 *            内容id
	 * @param typeid
	 *            类型
	 * @return true存在；false不存在
	 */
	public boolean isExistHistory(int contentid, int typeid) {
		// Runs the same query as isExistOldData, but is public for callers outside this class.
		boolean flag = false;
		SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
		Cursor cursor = null;
		try {
			String sql = "select contentid from histories where contentid=? and typeid=?";
			cursor = db.rawQuery(sql, new String[] { String.valueOf(contentid),String.valueOf(typeid)});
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
	 * 删除所有历史记录
	 * 
	 * @return 成功返回0，失败返回1
	 */
	public int deletehistory() {
		int ret = 1;
		SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
		try {
			String sql = "delete from histories";
			db.execSQL(sql);
			ret = 0;
		} catch (Exception e) {
			LogUtil.d(TAG, "message in deletehistory:" + e.getMessage());
		}
		return ret;
	}

	/**
	 * 删除指定类型的所有历史记录
	 * 
	 * @return 成功返回0，失败返回1
	 */
	public int deletehistory(int type) {
		int ret = 1;
		SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
		try {
			String sql = "delete from histories where typeid=? ";
			// The type is bound as text. SQLite still matches it against integer typeid values
			// through column affinity.
			db.execSQL(sql, new String[] { "" + type});
			ret = 0;
		} catch (Exception e) {
			LogUtil.d(TAG, "message in deletehistory:" + e.getMessage());
		}
		return ret;
	}

	/**
	 * 删除该内容的历史记录
	 * 
	 * @param contentid
	 * @return 成功返回0，失败返回1
	 */
	public int deleteContent(int contentid) {
		// Deletes matching rows of every type, because typeid is not part of the filter.
		int ret = 1;
		SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
		try {
			String sql = "delete from histories where contentid=? ";
			db.execSQL(sql, new String[] { "" + contentid});
			ret = 0;
		} catch (Exception e) {
			LogUtil.d(TAG, "message in deletehistory:" + e.getMessage());
		}
		return ret;
	}

	/**
	 * 保存数据前，超出上限时删除最早的一条，并删除已存在的相同记录
	 * 
	 * @param faDbEntity
	 */
	private void preInsertData(HistoriesDBEntity faDbEntity) {
		// The duplicate goes first, so content seen again takes its old row's place and nothing
		// else is trimmed.
		int typeId = faDbEntity.getTypeId();
		int contentId = faDbEntity.getContentId();
		// Example: contentid 42 of type 1 already stored among 20 rows. Deleting it leaves 19, so
		// the cap check below removes nothing, and the new row brings the count back to 20.
		if (isExistOldData(contentId, typeId)) {
			deleteOldData(contentId, typeId);
		}
		// The count is taken after the duplicate delete, so the oldest row is trimmed only when
		// the type is truly full.
		int rowCount = getCount(typeId);
		if (rowCount >= HISTORY_MAX_ROWCOUNT) {
			String id = searchOver(typeId);
			// An empty id means searchOver found no row or its query failed, so nothing is
			// deleted.
			if (!id.equals("")) {
				deleteByid(id);
			}
		}
	}

	/**
	 * 获取指定类型的历史记录条数
	 * 
	 * @return
	 */
	private int getCount(int typeId) {
		int rowCount = 0;
		SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
		Cursor cursor = null;
		try {
			String sql = "select count(1) from histories where typeid=? ";
			cursor = db.rawQuery(sql, new String[] { "" + typeId });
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
	 * 查找指定类型中最早的一条数据
	 * 
	 * @return 自增长主键_id
	 */
	private String searchOver(int typeId) {
		String id = "";
		SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
		Cursor cursor = null;
		try {
			// "limit 0,1" means offset 0, one row. With ascending _id this is the earliest
			// inserted row of the type, not the one with the earliest timestamp.
			String sql = "select _id from histories where typeid=? order by _id asc limit 0,1";
			cursor = db.rawQuery(sql, new String[] { String.valueOf(typeId) });
			// Stays "" when no row comes back, which preInsertData treats as "nothing to trim".
			while (cursor.moveToNext()) {
				id = cursor.getString(0);
			}
			cursor.close();
		} catch (Exception e) {
			LogUtil.d(TAG, "message in searchOver:" + e.getMessage());
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return id;
	}

	/**
	 * 根据主键数id删除数据
	 * 
	 * @param id
	 *            自增长主键ID
	 */
	private void deleteByid(String id) {
		SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
		String sql = null;
		try {
			sql = "delete from histories where _id=?";
			db.execSQL(sql, new String[] { id });
		} catch (Exception e) {
			LogUtil.d(TAG, "message in deleteByid:" + e.getMessage());
		}
	}

	/** 获取历史记录 */
	public ArrayList<HistoryEntity> getHistoryDBData() {
		LogUtil.d(TAG, "getHistoryDBData......");
		SQLiteDatabase db = null;
		ArrayList<HistoryEntity> rows = null;
		Cursor cursor = null;
		try {
			db = getMyDbOpenHelperInstance().getWritableDatabase();
			String sql = "select Id,title,attriId,attritype,bbsType,time,attri1,attri2,attri3,attri4,attri5 from histories order by attritype";
			cursor = db.rawQuery(sql, null);// rawQuery select查询
			if (cursor != null && cursor.getCount() > 0) {
				rows = new ArrayList<HistoryEntity>();
				while (cursor.moveToNext()) {
					HistoryEntity hisEntity = new HistoryEntity();
					hisEntity.setId(cursor.getInt(0));
					hisEntity.setTitle(cursor.getString(1));
					hisEntity.setAttriId(cursor.getInt(2));
					hisEntity.setAttritype(cursor.getInt(3));
					hisEntity.setBbsType(cursor.getString(4));
					hisEntity.setTime(cursor.getString(5));
					hisEntity.setAttr1(cursor.getString(6));
					hisEntity.setAttr2(cursor.getString(7));
					// attri3 through attri5 become "" in place of null or empty, so later readers
					// such as getSeriesObj get non-null strings.
					if (!TextUtils.isEmpty(cursor.getString(8))) {
						hisEntity.setAttr3(cursor.getString(8));
					} else
						hisEntity.setAttr3("");
					if (!TextUtils.isEmpty(cursor.getString(9))) {
						hisEntity.setAttr4(cursor.getString(9));
					} else
						hisEntity.setAttr4("");
					if (!TextUtils.isEmpty(cursor.getString(10))) {
						hisEntity.setAttr5(cursor.getString(10));
					} else
						hisEntity.setAttr5("");
					rows.add(hisEntity);
				}
				cursor.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return rows;
	}

	/**
	 * 导入以前的历史数据
	 */
	public int importHistory(ArrayList<HistoryEntity> oldDatas) {
		// beginTransaction here applies to the same database that the nested insert calls use, so
		// all imported rows commit or roll back together.
		SQLiteDatabase db = getMyDbOpenHelperInstance().getReadableDatabase();
		Gson gson = new Gson();
		int ret = 1;
		try {
			db.beginTransaction();
			for (HistoryEntity h : oldDatas) {
				HistoriesDBEntity faDbEntity = new HistoriesDBEntity();
				faDbEntity.setTypeId(h.getAttritype());
				// A missing time gets the current time. Otherwise the value is parsed as epoch
				// milliseconds, and a non-numeric value throws, ending the transaction
				// unsuccessfully and returning 1.
				if (TextUtils.isEmpty((h.getTime()))) {
					faDbEntity.setTimestamp(DateTimeUtil.getCurrentTime(System.currentTimeMillis(), HistoryDb.DATE_TYPE_2));
				}else {
					faDbEntity.setTimestamp(DateTimeUtil.getCurrentTime(Long.valueOf(h.getTime()), HistoryDb.DATE_TYPE_2));
				}
				faDbEntity.setContentId(h.getId());
				// Types other than SERIES_TYPE and SPEC_TYPE leave content unset but are still
				// inserted.
				switch (h.getAttritype()) {
				case SERIES_TYPE:
					Series series = getSeriesObj(h);
					faDbEntity.setContent(gson.toJson(series));
					break;
				case SPEC_TYPE:
					Spec spec = getSpecObj(h);
					faDbEntity.setContent(gson.toJson(spec));
					break;
				}
				// Each imported row goes through preInsertData, so a large import keeps only the
				// newest HISTORY_MAX_ROWCOUNT rows per type, and repeated contentids collapse into
				// one row.
				insert(faDbEntity);
			}
			// Reached only if no entry threw. Any exception skips this, and endTransaction in
			// finally then discards the whole import.
			db.setTransactionSuccessful();
			ret = 0;
		} catch (Exception e) {
			LogUtil.d(TAG, "importHistory e error:" + e.getMessage());
			e.printStackTrace();
		} finally {
			LogUtil.d(TAG, "importHistory endTransaction");
			db.endTransaction();
		}
		return ret;
	}

	/** 删除历史数据记录表 */
	public int dropHistoryDb() {
		SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
		int ret = 1;
		try {
			// Removes the table itself, not just its rows, so any later query against histories
			// fails until the table exists again.
			String sql = "drop table histories";
			db.execSQL(sql);
			ret = 0;
		} catch (SQLException e) {
			LogUtil.d(TAG, "message in dropHistoryDb:" + e.getMessage());
		}
		return ret;
	}

	/**
	 * Maps legacy fields by position: bbsType holds the image count, attr1 to attr5 hold brand,
	 * factory, level, price and image URL. parseInt throws on a non-numeric bbsType, which aborts
	 * importHistory.
	 */
	private Series getSeriesObj(HistoryEntity h) {
		Series s = new Series();
		s.setId(h.getId());
		s.setName(h.getTitle());
		s.setImgnum(Integer.parseInt(h.getBbsType()));
		s.setBrandname(h.getAttr1());
		s.setFactoryname(h.getAttr2());
		s.setLevel(h.getAttr3());
		s.setPrice(h.getAttr4());
		s.setImgurl(h.getAttr5());
		return s;
	}

	/**
	 * Spec uses a different layout from Series: attr1 is the series name, attr2 the price, attr3
	 * the image URL. Structure is always set to "".
	 */
	private Spec getSpecObj(HistoryEntity h) {
		Spec spec = new Spec();
		spec.setId(h.getId());
		spec.setName(h.getTitle());
		spec.setImgurl(h.getAttr3());
		spec.setStructure("");
		spec.setPrice(h.getAttr2());
		spec.setSeriesName(h.getAttr1());
		return spec;
	}

	/**
	 * 历史数据迁移
	 */
	public synchronized int migrationHistoryData() {
		// Reads from the helper reached through BaseDB and writes through CarDb's helper, so the
		// read and the write can go to separate databases.
		SQLiteDatabase old_db = BaseDB.getMyDbOpenHelperInstance().getWritableDatabase();
		SQLiteDatabase db = CarDb.getMyDbOpenHelperInstance().getWritableDatabase();
		String old_sql = null;
		Cursor cursor = null;
		int rowId = -1;
		boolean isQuerySuccess = false;
		try {
			// Only rows flagged ishistory=1 and isnewdata=1 are copied, and from them only typeid,
			// timestamp, contentid and content (cursor indexes 0, 4, 5 and 6).
			old_sql = "select typeid,ishistory,issync,action,timestamp,contentid,content,isnewdata from favorites where ishistory =1 and isnewdata =1 order by timestamp desc ";
			cursor = old_db.rawQuery(old_sql, null);
			db.beginTransaction();
			// Set only after beginTransaction succeeds, so finally calls endTransaction only when
			// a transaction was actually opened. If rawQuery fails, no transaction is open to end.
			isQuerySuccess = true;
			String sql = null;
			while (cursor.moveToNext()) {

				sql = "insert into histories(typeid,timestamp,contentid,content) values(?,?,?,?)";
				// Copied rows skip preInsertData, so neither dedupe nor the per-type cap applies
				// to migrated history.
				db.execSQL(sql, new Object[] { cursor.getInt(0),
						cursor.getString(4), cursor.getInt(5),cursor.getString(6) });

			}
			cursor.close();
			db.setTransactionSuccessful();
			// Returns 0 after a committed copy and -1 when an SQLException stopped it. In the
			// failure case endTransaction rolls back every row copied so far.
			rowId = 0;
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

		return rowId;
	}

}
