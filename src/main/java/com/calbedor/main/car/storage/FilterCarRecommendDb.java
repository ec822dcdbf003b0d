/*
 * Stores the last recommended car-filter condition in the carrecommendfilterresult table and reads
 * it back as a FilterCarConditionEntity. Access goes through a lazily created singleton.
 * addFilterCarData empties the table before each insert, so through this class the table holds at
 * most one row, and getFilterCarData only reads the first row. All three operations open the
 * writable database from CarDb's helper and log or swallow SQL errors instead of throwing them.
 */
package com.calbedor.main.car.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.calbedor.main.car.bean.FilterCarConditionEntity;
import com.calbedor.main.car.util.LogUtil;

public class FilterCarRecommendDb extends CarDb {
    private static FilterCarRecommendDb mInstance = null;

    private FilterCarRecommendDb() {
    }

    /**
     * Synchronized so two threads calling this for the first time cannot each create an instance.
     */
    public static synchronized FilterCarRecommendDb getInstance() {
        if (null == mInstance) {
            mInstance = new FilterCarRecommendDb();
        }
        return mInstance;
    }

    public void addFilterCarData(int minprice, int maxprice, String brandId, String brandName, String level, String country, String gearbox, String struct,
                                 String config, String fule, String attribute, String driv, String numseat, String deliverycapacity, int order, String conditionName, String labelId,
                                 String flowmode, String content) {
        // A null or empty content is stored as an empty string, so reading it back gives "" rather
        // than null.
        String contentNew = content;
        if (TextUtils.isEmpty(content)) {
            contentNew = "";
        }
        SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
        try {
            // Clearing first means each call replaces the previously saved condition instead of
            // adding a second row.
            String delSql = "delete from carrecommendfilterresult";
            db.execSQL(delSql);

            String sql = "insert into carrecommendfilterresult(minprice,maxprice,brand,brandname,level,country,gearbox,struct,config,fule,attribute,drive,numseat,deliverycapacity,sort,conditionname,labelid,flowmode,content) " +
                    "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            // Ints are bound as decimal strings, and the values must follow the column list in
            // order. For example, order lands in sort and driv in drive.
            db.execSQL(sql, new String[]{String.valueOf(minprice), String.valueOf(maxprice), brandId, brandName, level, country, gearbox, struct,
                                        config, fule, attribute, driv, numseat, deliverycapacity, String.valueOf(order), conditionName, labelId, flowmode, contentNew});
        } catch (Exception e) {
            // Errors are only logged, so callers cannot tell whether the row was saved.
            LogUtil.e("FilterCarRecommendDb", "addFilterCarData:" + e.toString());
        }

    }

    public void deleteFilterCarData() {
        SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
        try {
            String delSql = "delete from carrecommendfilterresult";
            db.execSQL(delSql);
        } catch (Exception e) {

        } 
    }

    public FilterCarConditionEntity getFilterCarData() {
        SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
        Cursor cursor = null;
        // Stays null when the table is empty or the query fails, which is what callers receive in
        // those cases.
        FilterCarConditionEntity filterCar = null;
        try {
            String sql = "select minprice,maxprice,brand,brandname, level,country,gearbox,struct,config,fule,attribute,drive,numseat,deliverycapacity,sort,conditionname,labelid,flowmode,content" +
                    " from carrecommendfilterresult";
            cursor = db.rawQuery(sql, null);
            // Only the first row is read. The indexes follow the select list, from 0 for minprice
            // to 18 for content.
            if (cursor.moveToFirst()) {
                filterCar = new FilterCarConditionEntity();
                filterCar.setMinPrice(cursor.getInt(0));
                filterCar.setMaxPrice(cursor.getInt(1));
                filterCar.setBrandId(cursor.getString(2));
                filterCar.setBrandname(cursor.getString(3));
                filterCar.setLevel(cursor.getString(4));
                filterCar.setCountry(cursor.getString(5));
                filterCar.setGearbox(cursor.getString(6));
                filterCar.setStruct(cursor.getString(7));
                filterCar.setConfig(cursor.getString(8));
                filterCar.setFuel(cursor.getString(9));
                filterCar.setAttribute(cursor.getString(10));
                filterCar.setDriv(cursor.getString(11));
                filterCar.setNumseat(cursor.getString(12));
                filterCar.setDeliveryCapacity(cursor.getString(13));
                filterCar.setOrder(cursor.getInt(14));
                filterCar.setConditionName(cursor.getString(15));
                filterCar.setLabelId(cursor.getString(16));
                filterCar.setFlowmode(cursor.getString(17));
                filterCar.setContent(cursor.getString(18));
            }
        } catch (Exception e) {
            LogUtil.e("hql", "db error" + e.toString());
        } finally {
            // The null check covers the case where rawQuery threw before the cursor was assigned.
            if (null != cursor) {
                cursor.close();
            }
        }
        return filterCar;
    }
}
