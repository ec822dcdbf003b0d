/*
 * Reads and writes rows of the appconfig table, where each row holds a key, a type code, a JSON
 * string and a timestamp. One lazily created instance uses the shared helper from CarDb. add only
 * inserts, so the same key and type can gain several rows unless deleteByKey runs first.
 * getTimestamp and getConfig return whatever they collected before any error, never null.
 */
package com.calbedor.main.car.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calbedor.main.car.util.LogUtil;
import com.calbedor.mainlib.common.bean.ChooseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarAppConfigDb extends CarDb {
	private static CarAppConfigDb mInstance = null;
	
	private CarAppConfigDb(){
	}
	public synchronized static CarAppConfigDb getInstance(){
		if(mInstance==null){
			mInstance = new CarAppConfigDb();
		}
		return mInstance;
	}
	
	/**
	 * esc is stored in the timestamp column. A failed insert is printed and swallowed, so the
	 * caller gets no sign of it.
	 */
	public void add(String key,String json,long esc,int type){
		SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
		try{
			db.execSQL("insert into appconfig (key, json,timestamp,type) values (?,?,?,?)",
					new Object[]{key,json,esc,type});
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	public void deleteByKey(String key,int type) {
		SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
		try {
			db.execSQL("delete from appconfig where key=? and type=? ",
					new String[] { key,type+"" });
		} catch (Exception ex) {
			String msg = ex.toString();
			LogUtil.e(msg);
		}
	}
	
	/**
	 * Maps each key of the given type to its timestamp. If a key has several rows, the last row
	 * read overwrites earlier ones.
	 */
	public Map<String, Long> getTimestamp(int type){
		SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
		Cursor cursor = null;
		Map<String, Long> timestamps = new HashMap<String, Long>();
		try{
			cursor = db.rawQuery("select key,timestamp from appconfig where type=?", new String[]{type+""});
			while(cursor.moveToNext()){
				timestamps.put(cursor.getString(0), cursor.getLong(1));
			}
			
			// Closed here on success. The finally block closes the cursor only if it is still
			// open, which covers the error path.
			cursor.close();
			return timestamps;
		}catch (Exception ex) {
			return timestamps;
		}finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}

	/**
	 * Each matching row's json must be an array of objects with name and value, and optionally
	 * type. value becomes sid, and a missing type becomes an empty string. For example,
	 * [{"name":"A","value":"1"}] yields one entity with name A and sid 1. Parse errors end the
	 * loop, and the entities built so far are returned.
	 */
	public ArrayList<ChooseEntity> getConfig(String key,int type){
		SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
		Cursor cursor = null;
		ArrayList<ChooseEntity> entitys = new ArrayList<ChooseEntity>();
		try{
			cursor = db.rawQuery("select json from appconfig where key=? and type=?", new String[]{key,type+""});
			JSONArray parentsArray = null;
			while(cursor.moveToNext()){
				parentsArray = new JSONArray(cursor.getString(0));
				for (int i = 0; i < parentsArray.length(); i++) {
					JSONObject obj=parentsArray.getJSONObject(i);
					ChooseEntity entity=new ChooseEntity();
					entity.setName(obj.getString("name"));
					entity.setSid(obj.getString("value"));
					entity.setType(obj.optString("type"));
					entitys.add(entity);
				}
			}
			cursor.close();
			return entitys;
		}catch (Exception ex) {
			return entitys;
		}finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}

	/** The filter options stored under the key (the option lists are kept by FilterCarConditionDb). */
	public ArrayList<com.calbedor.main.car.bean.FilterConditionEntity> getConfigForCarFilter(String key, int type) {
		return FilterCarConditionDb.getInstance().getConfigForCarFilter(key, type);
	}
}
