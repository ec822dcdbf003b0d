/*
 * Defines the SQLite schema of the car database file: a key/value cache, two tables of saved
 * filter conditions, favorites, histories and app config. onCreate runs a CREATE TABLE IF NOT
 * EXISTS statement for each table. onUpgrade reruns onCreate so that tables new in a version
 * appear, then, for databases below version 4, adds the pricevalue column and fills it for rows
 * with a price bound. Each statement catches its own SQL error, so one failure does not stop the
 * rest.
 */
package com.calbedor.main.car.storage;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.calbedor.main.car.util.LogUtil;
import com.calbedor.mainlib.common.stroage.AHSQLiteOpenHelper;

public class CarDbOpenHelper extends AHSQLiteOpenHelper{

	private static final String TAG = "CarDbOpenHelper";
	/**
	 * These constants match the table names written literally in the CREATE statements below, so
	 * renaming a table means changing both places.
	 */
	static final  String TAB_CAT_FILTER_RESULT = "carfilterresult";
	static final String TAB_CAT_RECOMMEND_FILTER_RESULT = "carrecommendfilterresult";
	static final String CAR_COMMON_CACHE = "common_cache";


	private static final String DB_FILE_NAME="ahome_car.db";
	/**
	 * Raising this value makes onUpgrade run on existing databases, so any column change needs a
	 * step for the older range in onUpgrade.
	 */
	private static final int DB_VERSION = 4;
	
	public CarDbOpenHelper(Context context) {
		super(context, DB_FILE_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		creatCacheDB(db);
		creatFilterCarConditionsTab(db);
		creatRecommendFilterCarConditionsTab(db);
		createFavoritesTable(db);
		createHistoryTable(db);
		createAppConfig(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// IF NOT EXISTS makes this a no-op for existing tables. Old tables keep their old columns,
		// so column changes must be made with ALTER below.
		onCreate(db);
		// If onCreate has just created carfilterresult, it already has pricevalue. The ALTER then
		// fails with a duplicate column, and alterFilterResultTableColumn catches that.
		if(oldVersion<4){
			//汽车首页筛选记录增加一列
			alterFilterResultTableColumn(db);
			//修复数据库进行的操作
			updateFilterResultTable(db);
		}
	}
	
	private void creatFilterCarConditionsTab(SQLiteDatabase db) {
		try {
			StringBuilder tabSqlBuilder = new StringBuilder();
			tabSqlBuilder.append("create table IF NOT EXISTS carfilterresult (\n");
			tabSqlBuilder.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,\n");
			tabSqlBuilder.append("minprice  INTEGER not null default 0, \n");
			tabSqlBuilder.append("maxprice  INTEGER not null default 0, \n");
			tabSqlBuilder.append("brand varchar(300),\n");
			tabSqlBuilder.append("brandname varchar(500),\n");
			tabSqlBuilder.append("level varchar(200),\n");
			tabSqlBuilder.append("country varchar(300),\n");
			tabSqlBuilder.append("gearbox varchar(20),\n");
			tabSqlBuilder.append("struct varchar(50),\n");
			tabSqlBuilder.append("config varchar(50),\n");
			tabSqlBuilder.append("fule varchar(20),\n");
			tabSqlBuilder.append("attribute varchar(20),\n");
			tabSqlBuilder.append("drive varchar(20),\n");
			tabSqlBuilder.append("numseat varchar(20),\n");
			tabSqlBuilder.append("deliverycapacity varchar(30),\n");
			tabSqlBuilder.append("sort INTEGER not null default 0,\n");
			tabSqlBuilder.append("conditionname varchar(500),\n");
			tabSqlBuilder.append("labelid varchar(20),\n");
			tabSqlBuilder.append("type INTEGER not null default 0,\n");
			tabSqlBuilder.append("flowmode varchar(50),\n");
			tabSqlBuilder.append("content TEXT,\n");
			tabSqlBuilder.append("p1 varchar(200),\n");
			tabSqlBuilder.append("p2 varchar(200),\n");
			tabSqlBuilder.append("p3 varchar(200), \n");
			// Has the same definition as the column added during the upgrade, so new and upgraded
			// databases end up with the same shape.
			tabSqlBuilder.append("pricevalue varchar(20) not null default '' \n");


			tabSqlBuilder.append(");");

			db.execSQL(tabSqlBuilder.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	private void creatCacheDB(SQLiteDatabase db) {

		try {
			StringBuilder tabSqlBuilder = new StringBuilder();
			tabSqlBuilder.append("create table IF NOT EXISTS common_cache (\n");
			tabSqlBuilder.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,\n");
			tabSqlBuilder.append("key varchar(50),\n");
			tabSqlBuilder.append("value varchar(500),\n");
			tabSqlBuilder.append("type INTEGER not null default 0 \n");
			tabSqlBuilder.append(");");

			db.execSQL(tabSqlBuilder.toString());
		} catch (SQLException e) {
			e.printStackTrace();
			LogUtil.d("hyp",e.toString());
		}
	}

	private void creatRecommendFilterCarConditionsTab(SQLiteDatabase db) {
		try {
			StringBuilder tabSqlBuilder = new StringBuilder();
			// Has the same columns as carfilterresult except pricevalue, which the upgrade adds
			// only to carfilterresult.
			tabSqlBuilder.append("create table IF NOT EXISTS carrecommendfilterresult (\n");
			tabSqlBuilder.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,\n");
			tabSqlBuilder.append("minprice  INTEGER not null default 0, \n");
			tabSqlBuilder.append("maxprice  INTEGER not null default 0, \n");
			tabSqlBuilder.append("brand varchar(300),\n");
			tabSqlBuilder.append("brandname varchar(500),\n");
			tabSqlBuilder.append("level varchar(200),\n");
			tabSqlBuilder.append("country varchar(300),\n");
			tabSqlBuilder.append("gearbox varchar(20),\n");
			tabSqlBuilder.append("struct varchar(50),\n");
			tabSqlBuilder.append("config varchar(50),\n");
			tabSqlBuilder.append("fule varchar(20),\n");
			tabSqlBuilder.append("attribute varchar(20),\n");
			tabSqlBuilder.append("drive varchar(20),\n");
			tabSqlBuilder.append("numseat varchar(20),\n");
			tabSqlBuilder.append("deliverycapacity varchar(30),\n");
			tabSqlBuilder.append("sort INTEGER not null default 0,\n");
			tabSqlBuilder.append("conditionname varchar(500),\n");
			tabSqlBuilder.append("labelid varchar(20),\n");
			tabSqlBuilder.append("type INTEGER not null default 0,\n");
			tabSqlBuilder.append("flowmode varchar(50),\n");
			tabSqlBuilder.append("content TEXT,\n");
			tabSqlBuilder.append("p1 varchar(200),\n");
			tabSqlBuilder.append("p2 varchar(200),\n");
			tabSqlBuilder.append("p3 varchar(200) \n");

			tabSqlBuilder.append(");");

			db.execSQL(tabSqlBuilder.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	
	private void createFavoritesTable(SQLiteDatabase db)
	{
		try {
			StringBuilder tabSqlBuilder = new StringBuilder();
			tabSqlBuilder.append("create table IF NOT EXISTS favorites (\n");
			tabSqlBuilder.append("_id  INTEGER PRIMARY KEY AUTOINCREMENT,\n");
			tabSqlBuilder.append("typeid INTEGER not null default 0, \n"); //1车系2车款
			tabSqlBuilder.append("issync INTEGER not null default 0, \n"); //是否已经同步过  0为未同步，1为同步
			tabSqlBuilder.append("action INTEGER not null default 0, \n"); //表示是添加还是删除
			// Stored as text here, unlike the numeric timestamp column in appconfig.
			tabSqlBuilder.append("timestamp varchar(50), \n");
			tabSqlBuilder.append("contentid INTEGER not null default 0, \n"); //收藏的车款id
			tabSqlBuilder.append("content  varchar(1300) \n");

			tabSqlBuilder.append(");");

			db.execSQL(tabSqlBuilder.toString());

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	private void createHistoryTable(SQLiteDatabase db)
	{
		try {
			StringBuilder tabSqlBuilder = new StringBuilder();
			tabSqlBuilder.append("create table IF NOT EXISTS histories (\n");
			tabSqlBuilder.append("_id  INTEGER PRIMARY KEY AUTOINCREMENT,\n");
			tabSqlBuilder.append("typeid INTEGER not null default 0, \n"); //1车系2车款
			tabSqlBuilder.append("timestamp varchar(50), \n");
			tabSqlBuilder.append("contentid INTEGER not null default 0, \n");
			tabSqlBuilder.append("content  varchar(1300) \n");

			tabSqlBuilder.append(");");

			db.execSQL(tabSqlBuilder.toString());

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	private void createAppConfig(SQLiteDatabase db)
	{
		try {
			// SQLite does not enforce varchar lengths, so json longer than 500 characters is still
			// stored whole.
			String sql="create table IF NOT EXISTS appconfig (\n"
					+ "_id  INTEGER PRIMARY KEY AUTOINCREMENT,\n"
					+ "key varchar(50) not null default '', \n"
					+ "json varchar(500) not null default '' , \n"
					+ "type INTEGER not null default 0, \n" //type:1厂商，2车系，3车型，4车型筛选下厂商，5所有
					+ "timestamp NUMBER not null default 0, \n"
					+ "time varchar(100) not null default '' \n"
					+ ");";
			db.execSQL(sql);

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

    //汽车首页筛选*格式更改，增加一列，用来存储价格的每个数字值
	private void alterFilterResultTableColumn(SQLiteDatabase db){
		try {
			// SQLite accepts ADD COLUMN with NOT NULL only when a non-null default is given.
			// Existing rows receive the empty string.
			String sql1="ALTER TABLE carfilterresult ADD COLUMN pricevalue varchar(20) not null default ''";
			execSQL(db,sql1);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	private void updateFilterResultTable(SQLiteDatabase db){
		try {
			// A row with either price bound non-zero gets '-1|-1'. For example, min 0 and max 10
			// is filled, while min 0 and max 0 keeps ''.
			String sqlFillPriceValue="update carfilterresult set pricevalue='-1|-1' where (minprice!=0) or (maxprice!=0)";
			execSQL(db,sqlFillPriceValue);
		}catch (Exception e){
			LogUtil.e("hql", "db error" + e.toString());
		}
	}

	/**
	 * Unlike the create methods, this lets exceptions reach its caller, and both callers catch
	 * them.
	 */
	private void execSQL(SQLiteDatabase db, String sql){
		db.execSQL(sql);
	}	
}
