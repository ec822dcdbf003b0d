package com.calbedor.mainlib.business.db;

import android.database.Cursor;

import com.calbedor.mainlib.common.bean.ChooseEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Replacement for mainlib's app config store: the host database's appconfig rows, each a JSON
 * array of {name, value, type} options for a key and type.
 */
public class AppConfigDb {

    private static final AppConfigDb INSTANCE = new AppConfigDb();

    public static AppConfigDb getInstance() {
        return INSTANCE;
    }

    public ArrayList<ChooseEntity> getConfig(String key, int type) {
        ArrayList<ChooseEntity> entities = new ArrayList<>();
        try (Cursor cursor = BaseDB.getMyDbOpenHelperInstance().getReadableDatabase().rawQuery(
                "select json from appconfig where key=? and type=?", new String[] {key, String.valueOf(type)})) {
            while (cursor.moveToNext()) {
                JSONArray array = new JSONArray(cursor.getString(0));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    ChooseEntity entity = new ChooseEntity(obj.getString("value"), obj.getString("name"));
                    entity.setType(obj.optString("type"));
                    entities.add(entity);
                }
            }
        } catch (JSONException e) {
            // a broken row ends the list with what was read
        }
        return entities;
    }
}
