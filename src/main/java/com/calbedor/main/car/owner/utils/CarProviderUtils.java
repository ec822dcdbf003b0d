/*
 * Reads and deletes car history and favorites records by building content URIs under two
 * authorities, passing each URI to PluginDataHelper.getData and parsing the JSON reply. A reply
 * carries "returncode", where 0 means success, and read replies hold their records in result.list.
 * The readers return an empty list when the reply is empty or the code is not 0, and null when
 * parsing throws. The delete methods return true only when the code is 0.
 */
package com.calbedor.main.car.owner.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.main.car.storage.bean.FavoritesDBEntity;
import com.calbedor.main.car.storage.bean.HistoriesDBEntity;
import com.calbedor.mainlib.common.helper.PluginDataHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 调取Provider工具类，用于操作历史及收藏数据
 */
public class CarProviderUtils {

    public static final String AUTHORITY_HISTORY = "com.calbedor.plugin.car.data.histories";
    public static final String AUTHORITY_FAVORITES = "com.calbedor.plugin.car.data.favorites";
    /**
     * Keys of the top-level reply object; RESULT_OK is the only return code accepted as success.
     */
    public static final String RESULT_CODE = "returncode";
    public static final String RESULT = "result";
    public static final int RESULT_OK = 0;

    public static List<HistoriesDBEntity> getHistoryData(int typeid) {
        Uri uri = Uri.parse("content://" + AUTHORITY_HISTORY + "/gethistorydata")
                .buildUpon()
                .appendQueryParameter("typeid", String.valueOf(typeid))
                .build();
        String jsonStr = PluginDataHelper.getData(uri);
        List<HistoriesDBEntity> histList = new ArrayList<>();
        JSONObject json = null;
        JSONArray metas = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                json = new JSONObject(jsonStr);
                // If "returncode" is missing, getInt throws, so the method returns null rather
                // than an empty list.
                if (json.getInt(RESULT_CODE) == RESULT_OK && json.has(RESULT)) {
                    json = json.getJSONObject(RESULT);
                    metas = json.getJSONArray("list");
                    for (int i = 0; i < metas.length(); i++) {
                        HistoriesDBEntity entity = new HistoriesDBEntity();
                        JSONObject obj = metas.getJSONObject(i);
                        // Each item must have typeid, timestamp, contentid and content. One
                        // missing or badly typed field throws and throws away the whole list, not
                        // only that item.
                        entity.setTypeId(obj.getInt("typeid"));
                        entity.setTimestamp(obj.getString("timestamp"));
                        entity.setContentId(obj.getInt("contentid"));
                        entity.setContent(obj.getString("content"));
                        histList.add(entity);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Null here marks a reply that failed to parse, as opposed to an empty list, which
                // means no data or a non-zero code.
                histList = null;
            }
        }

        return histList;
    }

    /**
     * Returns false for an empty reply, a non-zero code, or a reply that does not parse.
     */
    public static boolean deleteHistoryForId(int contentid, int typeid) {
        Uri uri = Uri.parse("content://" + AUTHORITY_HISTORY + "/deletehistory")
                .buildUpon()
                .appendQueryParameter("typeid", "" + typeid)
                .appendQueryParameter("contentid", "" + contentid)
                .build();
        String jsonStr = PluginDataHelper.getData(uri);
        boolean result = false;
        JSONObject json = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                json = new JSONObject(jsonStr);
                if (json.getInt(RESULT_CODE) == RESULT_OK) {
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Works like getHistoryData, but against the favorites authority, and each item also needs
     * integer action and issync fields.
     */
    public static List<FavoritesDBEntity> getFavoriteData(int typeid) {
        Uri uri = Uri.parse("content://" + AUTHORITY_FAVORITES + "/getfavoritesdata")
                .buildUpon()
                .appendQueryParameter("typeid", String.valueOf(typeid))
                .build();
        String jsonStr = PluginDataHelper.getData(uri);
        List<FavoritesDBEntity> favoriteList = new ArrayList<>();
        JSONObject json = null;
        JSONArray metas = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                json = new JSONObject(jsonStr);
                if (json.getInt(RESULT_CODE) == RESULT_OK && json.has(RESULT)) {
                    json = json.getJSONObject(RESULT);
                    metas = json.getJSONArray("list");
                    for (int i = 0; i < metas.length(); i++) {
                        FavoritesDBEntity entity = new FavoritesDBEntity();
                        JSONObject obj = metas.getJSONObject(i);
                        entity.setTypeId(obj.getInt("typeid"));
                        entity.setAction(obj.getInt("action"));
                        entity.setIsSync(obj.getInt("issync"));
                        entity.setTimestamp(obj.getString("timestamp"));
                        entity.setContentId(obj.getInt("contentid"));
                        entity.setContent(obj.getString("content"));
                        favoriteList.add(entity);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Null marks a parse failure, just as in getHistoryData.
                favoriteList = null;
            }
        }

        return favoriteList;
    }

    /**
     * Sends typeid and contentid as query strings; returns true only when the reply parses with
     * returncode 0.
     */
    public static boolean deleteFavoriteForId(int contentid, int typeid) {
        Uri uri = Uri.parse("content://" + AUTHORITY_FAVORITES + "/deletefavorites")
                .buildUpon()
                .appendQueryParameter("typeid", "" + typeid)
                .appendQueryParameter("contentid", "" + contentid)
                .build();
        String jsonStr = PluginDataHelper.getData(uri);
        boolean result = false;
        JSONObject json = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                json = new JSONObject(jsonStr);
                if (json.getInt(RESULT_CODE) == RESULT_OK) {
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }
}
