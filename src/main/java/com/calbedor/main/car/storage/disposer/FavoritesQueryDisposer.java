/*
 * Answers a favorites query by reading the typeid query parameter, loading that type's stored
 * favorites from the FavoritesDb singleton, turning each row into a JSON object and returning the
 * formatted DisposerResult string. Code 0 carries an object whose "list" holds the rows. Code -1
 * means the type has no favorites, and code -2 means typeid could not be parsed.
 */
package com.calbedor.main.car.storage.disposer;

import android.net.Uri;

import com.calbedor.main.car.storage.FavoritesDb;
import com.calbedor.main.car.storage.bean.FavoritesDBEntity;
import com.calbedor.main.car.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询收藏disposer
 */
public class FavoritesQueryDisposer extends AbsDisposer {
    @Override
    public String execute(Uri uri) {
        String typeIdStr = uri.getQueryParameter("typeid");
        int typeId = 0;
        try {
            // Integer.parseInt throws NumberFormatException for a null, empty or non-numeric
            // value, so a missing typeid also ends with code -2.
            typeId = Integer.parseInt(typeIdStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return new DisposerResult(-2, "typeid参数错误").format();
        }
        FavoritesDb favoritesDb = FavoritesDb.getInstance();
        ArrayList<FavoritesDBEntity> favoritesList = favoritesDb.displayFavoritesData(typeId);
        JSONArray jsonArray = new JSONArray();
        JSONObject resultList = new JSONObject();
        try {
            for (FavoritesDBEntity favoritesDBEntity : favoritesList) {
                JSONObject jsonObj = new JSONObject();
                // Every row is reported with action 0 and with the requested typeId rather than a
                // type id read from the entity.
                jsonObj.put("typeid", typeId);
                jsonObj.put("action", 0);
                jsonObj.put("issync", favoritesDBEntity.getIsSync());
                jsonObj.put("timestamp", favoritesDBEntity.getTimestamp());
                jsonObj.put("contentid", favoritesDBEntity.getContentId());
                jsonObj.put("content", favoritesDBEntity.getContent());
                jsonArray.put(jsonObj);
            }
            // An empty result still returns resultList, which is then an empty object with no
            // "list" key, under code -1.
            if (jsonArray.length() <= 0) {
                return new DisposerResult(-1, "暂无收藏数据", resultList).format();
            }
            resultList.put("list", jsonArray);
            LogUtil.d("hyp", "FavoritesQueryDisposer: count" + jsonArray.length());
        } catch (JSONException e1) {
            // The exception is only printed and execution falls through to code 0 with whatever
            // resultList holds, which has no "list" key if the failure happened while building the
            // rows.
            e1.printStackTrace();
        }
        return new DisposerResult(0, "", resultList).format();
    }
}
