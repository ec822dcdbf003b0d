/*
 * Keeps the last car filter selection as one row in carfilterresult and caches filter condition
 * lists as JSON text in appconfig. One instance, created lazily under a lock, opens the database
 * through the helper inherited from CarDb. addFilterCarData overwrites the saved selection,
 * getFilterCarData reads it back into an entity, and getConfigForCarFilter turns the stored JSON
 * arrays for a key and type into condition entities. Database and JSON errors are logged or
 * printed instead of thrown.
 */
package com.calbedor.main.car.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.calbedor.main.car.bean.FilterCarConditionEntity;
import com.calbedor.main.car.bean.FilterConditionEntity;
import com.calbedor.main.car.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilterCarConditionDb extends CarDb {

	private static FilterCarConditionDb mCarConditionDb = null; // 实例

	private FilterCarConditionDb() {
	}

	public synchronized static FilterCarConditionDb getInstance() {
		if (mCarConditionDb == null) {
			mCarConditionDb = new FilterCarConditionDb();
		}
		return mCarConditionDb;
	}

	/**
	 * Every column is bound as a string, so minPrice, mxPrice and order go through String.valueOf.
	 * fuel is bound to the fule column and structure to struct, following the order of the column
	 * list.
	 */
	public void addFilterCarData(String pricevalue, int minPrice, int mxPrice,
			String brand, String brandname, String level, String countrie,
			String gearbox, String structure, String config, String attribute,
			String fuel, String drive, String seat, String deliverycapacity,
			int order, String conditionName, String labelid, String flowmode,String content) {
		// A null or empty content is stored as "" rather than null.
		if(TextUtils.isEmpty(content)){
			content = "";
		}
		SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
		try {
			// Clearing the table before the insert keeps at most one saved selection, and that is
			// the row getFilterCarData reads.
			String delete = "delete from carfilterresult";
			db.execSQL(delete);

			String addSql = "insert into carfilterresult(pricevalue,minprice,maxprice,brand,brandname,level,country,gearbox,struct,config,fule,attribute,drive,numseat,deliverycapacity,sort,conditionname,labelid,flowmode,content) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			db.execSQL(addSql, new String[] {pricevalue,
					String.valueOf(minPrice), String.valueOf(mxPrice), brand,
					brandname, level, countrie, gearbox, structure, config,
					fuel, attribute, drive, seat, deliverycapacity,
					String.valueOf(order), conditionName, labelid, flowmode,content });
		} catch (Exception e) {
			LogUtil.e("hql", "db error" +e.toString());
		}
	}

	public void deleteFilterCarData() {
		SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
		
		try {
			String delete = "delete from carfilterresult";
			db.execSQL(delete);
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Returns null when the table is empty or the query throws. Otherwise it fills an entity from
	 * the first row, and each cursor index matches that column's position in the select list.
	 */
	public FilterCarConditionEntity getFilterCarData() {
		FilterCarConditionEntity filterCarConditionEntity = null;
		Cursor cursor = null;
		SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
		try {
			String sql = "select pricevalue,minprice,maxprice,brand,brandname,level,country,gearbox,struct,config,fule,attribute,drive,numseat,deliverycapacity,sort,conditionname,labelid,flowmode,content from carfilterresult";
			cursor = db.rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				filterCarConditionEntity = new FilterCarConditionEntity();
				filterCarConditionEntity
						.setPricevalue(TextUtils.isEmpty(cursor.getString(0)) ? "0|0":cursor.getString(0));
				filterCarConditionEntity.setMinPrice(cursor.getInt(1));
				filterCarConditionEntity.setMaxPrice(cursor.getInt(2));
				filterCarConditionEntity.setBrandId(cursor.getString(3));
				filterCarConditionEntity.setBrandname(cursor.getString(4));
				filterCarConditionEntity.setLevel(cursor.getString(5));
				filterCarConditionEntity.setCountry(cursor.getString(6));
				filterCarConditionEntity.setGearbox(cursor.getString(7));
				filterCarConditionEntity.setStruct(cursor.getString(8));
				filterCarConditionEntity.setConfig(cursor.getString(9));
				filterCarConditionEntity.setFuel(cursor.getString(10));
				filterCarConditionEntity.setAttribute(cursor.getString(11));
				filterCarConditionEntity.setDriv(cursor.getString(12));
				filterCarConditionEntity.setNumseat(cursor.getString(13));
				filterCarConditionEntity.setDeliveryCapacity(cursor.getString(14));
				filterCarConditionEntity.setOrder(cursor.getInt(15));
				filterCarConditionEntity.setConditionName(cursor.getString(16));
				filterCarConditionEntity.setLabelId(cursor.getString(17));
				filterCarConditionEntity.setFlowmode(cursor.getString(18));
				filterCarConditionEntity.setContent(cursor.getString(19));
			}
		} catch (Exception e) {
			LogUtil.e("hql", "db error" + e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return filterCarConditionEntity;
	}
	
	/**
	 * 添加车型筛选缓存数据
	 * 
	 * @param key
	 *            键
	 * @param json
	 *            值
	 * @param timestamp
	 *            时间戳
	 * @param type
	 *            类型
	 */
	public void add(String key, String json, long timestamp, int type) {
		// Rows are only inserted, never replaced. Repeated calls with the same key and type leave
		// several rows, and getConfigForCarFilter parses all of them.
		SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
		try {

			String sql = "insert into appconfig (key, json,timestamp,type) values (?,?,?,?)";

			db.execSQL(sql, new Object[] { key, json, timestamp, type });
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
	
	/**
	 * 根据键值获得车型筛选条件缓存数据
	 * 
	 * @param key
	 *            键
	 * @param type
	 *            类型
	 * @return 筛选条件列表
	 */
	public ArrayList<FilterConditionEntity> getConfigForCarFilter(String key, int type) 
	{
		Cursor cursor = null;
		SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
		ArrayList<FilterConditionEntity> configCarFilterList = new ArrayList<FilterConditionEntity>();
		try {

			String sql = "select json from appconfig where key=? and type=?";

			cursor = db.rawQuery(sql, new String[] { key, type + "" });
			// Each matching row holds a JSON array, and items from every row are appended to one
			// list in row order.
			while (cursor.moveToNext()) {
				JSONArray jArray = new JSONArray(cursor.getString(0));
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObject = jArray.getJSONObject(i);
					FilterConditionEntity filterConditionEntity = new FilterConditionEntity();
					// name, value, type and iconurl are read with getString, so a kept item
					// missing any of them throws a JSONException that stops parsing. The caught
					// exception leaves the list holding the items added so far.
					filterConditionEntity.setName(jObject.getString("name"));
					String value = jObject.getString("value");
					// Items whose value is "0" or "0|0" are dropped. For example, "0|0" never
					// reaches the result, while "10|20" is kept with that string as its sid.
					if (!"0".equals(value) && !"0|0".equals(value)) {
						filterConditionEntity.setSid(value);
						filterConditionEntity.setType(jObject.getString("type"));
						filterConditionEntity.setIconurl(jObject.getString("iconurl"));
						// getJSONArray throws when clist is absent, so every kept item needs a
						// clist key. An empty clist leaves the entity's child list unset.
						JSONArray clistArray = jObject.getJSONArray("clist");
						if (clistArray != null && clistArray.length() > 0) {
							List<FilterConditionEntity> clistLists = new ArrayList<FilterConditionEntity>();
							for (int j = 0; j < clistArray.length(); j++) {
								JSONObject jClistObject = clistArray.getJSONObject(j);
								FilterConditionEntity clistEntity = new FilterConditionEntity();
								clistEntity.setName(jClistObject.getString("name"));
								clistEntity.setSid(jClistObject.getString("value"));
								clistEntity.setType(jClistObject.getString("type"));
								clistLists.add(clistEntity);
							}
							filterConditionEntity.setClist(clistLists);
						}
						configCarFilterList.add(filterConditionEntity);
					}
				}
			}
			cursor.close();
		} catch (Exception e) {
			LogUtil.e("FilterCarConditionDb", e.toString());
		} finally {
			if(cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		// Never null: the list is empty when nothing matched or when parsing failed before the
		// first item was added.
		return configCarFilterList;
	}
}
