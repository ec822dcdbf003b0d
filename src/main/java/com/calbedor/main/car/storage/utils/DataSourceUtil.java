/*
 * Wraps the favorites and browsing-history stores behind content URIs. Each method builds a URI
 * with query parameters, fetches a JSON string through PluginDataHelper.getData, and compares its
 * "returncode" with 0. List reads map each element of "result.list" into a FavoritesDBEntity,
 * existence checks read "result.isexist", and write calls turn the return code into a boolean.
 * Exceptions are printed and swallowed, so callers see failure only as false, an empty list or
 * null. notifyChange lets callers announce a change on a URI through the plugin context's
 * ContentResolver.
 */
package com.calbedor.main.car.storage.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.car.storage.bean.FavoritesDBEntity;
import com.calbedor.mainlib.common.helper.PluginDataHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataSourceUtil {
    /**
     * Envelope keys and success value, matching those used for the comparison store: returncode 0
     * plus a result object marks a usable reply.
     */
    public static final String RESULT_CODE = "returncode";
    public static final String RESULT = "result";
    public static final int RESULT_OK = 0;

    /**
     * 获取收藏信息
     */
    public static List<FavoritesDBEntity> getFavoriteData(int typeId) {
        // typeId is sent as the typeid filter, e.g. 2 becomes .../getfavoritesdata?typeid=2.
        Uri uri = Uri.parse("content://com.calbedor.plugin.car.data.favorites/getfavoritesdata").buildUpon()
                .appendQueryParameter("typeid", String.valueOf(typeId))
                .build();
        String jsonStr = PluginDataHelper.getData(uri);
        List<FavoritesDBEntity> favoritesList = new ArrayList<>();
        // An empty reply yields an empty list, while a parse failure below yields null, so callers
        // must handle both outcomes.
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject root = new JSONObject(jsonStr);
                if (root.getInt(RESULT_CODE) == RESULT_OK && root.has(RESULT)) {
                    JSONObject result = root.getJSONObject(RESULT);
                    JSONArray metaArray = result.getJSONArray("list");
                    for (int i = 0; i < metaArray.length(); i++) {
                        FavoritesDBEntity favoritesDBEntity = new FavoritesDBEntity();
                        JSONObject obj = metaArray.getJSONObject(i);
                        // Every element needs all six fields; one missing field or non-numeric id
                        // throws, and the whole result becomes null.
                        favoritesDBEntity.setTypeId(obj.getInt("typeid"));
                        favoritesDBEntity.setAction(obj.getInt("action"));
                        favoritesDBEntity.setIsSync(obj.getInt("issync"));
                        favoritesDBEntity.setTimestamp(obj.getString("timestamp"));
                        favoritesDBEntity.setContentId(obj.getInt("contentid"));
                        favoritesDBEntity.setContent(obj.getString("content"));
                        favoritesList.add(favoritesDBEntity);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                favoritesList = null;
            }
        }
        return favoritesList;
    }

    /**
     * 判断是否已经收藏过
     */
    public static boolean isFavoriteExist(int typeId, int contentId) {
        boolean flag = false;
        Uri uri = Uri.parse("content://com.calbedor.plugin.car.data.favorites/getfavoritesisexist").buildUpon()
                .appendQueryParameter("typeid", String.valueOf(typeId))
                .appendQueryParameter("contentid", String.valueOf(contentId))
                .build();
        String jsonStr = PluginDataHelper.getData(uri);

        // No empty check: a null or empty reply throws while parsing, is caught, and false is
        // returned.
        try {
            JSONObject root = new JSONObject(jsonStr);
            if (root.getInt(RESULT_CODE) == RESULT_OK && root.has(RESULT)) {
                JSONObject result = root.getJSONObject(RESULT);
                flag = result.getBoolean("isexist");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 添加收藏信息
     *
     * @return 添加成功返回true，失败返回false
     */
    public static boolean insertFavoriteInfo(FavoritesDBEntity favoritesDBEntity) {
        // True only when returncode is exactly 0; an empty reply, unparsable JSON or any other
        // code gives false.
        boolean flag = false;
        // Sends all six entity fields; the numeric ones are converted to strings, and Uri.Builder
        // encodes every value.
        Uri uri = Uri.parse("content://com.calbedor.plugin.car.data.favorites/insertfavoritesdata").buildUpon()
                .appendQueryParameter("typeid", String.valueOf(favoritesDBEntity.getTypeId()))
                .appendQueryParameter("issync", String.valueOf(favoritesDBEntity.getIsSync()))
                .appendQueryParameter("action", String.valueOf(favoritesDBEntity.getAction()))
                .appendQueryParameter("timestamp", favoritesDBEntity.getTimestamp())
                .appendQueryParameter("contentid", String.valueOf(favoritesDBEntity.getContentId()))
                .appendQueryParameter("content", favoritesDBEntity.getContent())
                .build();

        String jsonStr = PluginDataHelper.getData(uri);

        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                flag = (jsonObject.getInt(RESULT_CODE) == RESULT_OK);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * 更新收藏信息
     *
     * @return 更新成功返回true，失败返回false
     */
    public static boolean updateFavoriteInfo(FavoritesDBEntity favoritesDBEntity) {
        boolean flag = false;
        // Sends action, issync, timestamp, typeid and contentid to the deletefavorites path;
        // content is not included in this request.
        Uri uri = Uri.parse("content://com.calbedor.plugin.car.data.favorites/deletefavorites").buildUpon()
                .appendQueryParameter("action", String.valueOf(favoritesDBEntity.getAction()))
                .appendQueryParameter("issync", String.valueOf(favoritesDBEntity.getIsSync()))
                .appendQueryParameter("timestamp", favoritesDBEntity.getTimestamp())
                .appendQueryParameter("typeid", String.valueOf(favoritesDBEntity.getTypeId()))
                .appendQueryParameter("contentid", String.valueOf(favoritesDBEntity.getContentId()))
                .build();

        String jsonStr = PluginDataHelper.getData(uri);

        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                // As with insert, success means returncode 0; anything else, including an empty
                // reply, leaves flag false.
                flag = (jsonObject.getInt(RESULT_CODE) == RESULT_OK);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * 获取浏览历史
     */
    public static List<FavoritesDBEntity> getHistoryData(int typeId) {
        // Reads from the histories authority with the same handling as getFavoriteData: an empty
        // list on an empty reply, and null on a parse failure.
        Uri uri = Uri.parse("content://com.calbedor.plugin.car.data.histories/gethistorydata").buildUpon()
                .appendQueryParameter("typeid", String.valueOf(typeId))
                .build();
        String jsonStr = PluginDataHelper.getData(uri);
        List<FavoritesDBEntity> favoritesList = new ArrayList<>();
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject root = new JSONObject(jsonStr);
                if (root.getInt(RESULT_CODE) == RESULT_OK && root.has(RESULT)) {
                    JSONObject result = root.getJSONObject(RESULT);
                    JSONArray metaArray = result.getJSONArray("list");
                    for (int i = 0; i < metaArray.length(); i++) {
                        FavoritesDBEntity favoritesDBEntity = new FavoritesDBEntity();
                        JSONObject obj = metaArray.getJSONObject(i);
                        // History entries are read with only typeid, timestamp, contentid and
                        // content; action and issync are not set here.
                        favoritesDBEntity.setTypeId(obj.getInt("typeid"));
                        favoritesDBEntity.setTimestamp(obj.getString("timestamp"));
                        favoritesDBEntity.setContentId(obj.getInt("contentid"));
                        favoritesDBEntity.setContent(obj.getString("content"));
                        favoritesList.add(favoritesDBEntity);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                favoritesList = null;
            }
        }
        return favoritesList;
    }

    /**
     * 判断是否已经浏览过
     */
    public static boolean isHistoryExist(int typeId, int contentId) {
        // Looks up by both typeid and contentid. Unlike isFavoriteExist, an empty reply is skipped
        // before parsing, though the result is false either way.
        Uri uri = Uri.parse("content://com.calbedor.plugin.article.data.histories/gethistoryisexist").buildUpon()
                .appendQueryParameter("typeid", String.valueOf(typeId))
                .appendQueryParameter("contentid", String.valueOf(contentId))
                .build();
        String jsonStr = PluginDataHelper.getData(uri);
        boolean flag = false;
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject root = new JSONObject(jsonStr);
                if (root.getInt(RESULT_CODE) == RESULT_OK && root.has(RESULT)) {
                    JSONObject result = root.getJSONObject(RESULT);
                    flag = result.getBoolean("isexist");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * 添加浏览历史
     *
     * @return 更改成功返回true，失败返回false
     */
    public static boolean insertHistoryData(String typeId, String contentId, String content) {
        // The ids arrive as strings and are passed through as given, so callers format them; no
        // timestamp, action or issync is sent.
        boolean flag = false;
        Uri uri = Uri.parse("content://com.calbedor.plugin.car.data.histories/insert").buildUpon()
                .appendQueryParameter("typeid", typeId)
                .appendQueryParameter("contentid", contentId)
                .appendQueryParameter("content", content)
                .build();

        String jsonStr = PluginDataHelper.getData(uri);

        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                flag = (jsonObject.getInt(RESULT_CODE) == RESULT_OK);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * 删除本地所有收藏的数据
     */
    public static boolean clearFavorites() {
        boolean flag = false;
        // Sends no parameters; success is judged solely by a returncode of 0.
        Uri uri = Uri.parse("content://com.calbedor.plugin.car.data.favorites/clearfavorites").buildUpon()
                .build();

        String jsonStr = PluginDataHelper.getData(uri);

        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                flag = (jsonObject.getInt(RESULT_CODE) == RESULT_OK);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * 删除浏览历史
     */
    public static boolean deleteHistory(String typeid, String contentid) {
        boolean flag = false;
        // The history entry is named by typeid and contentid strings; the result is true only on a
        // returncode of 0.
        Uri uri = Uri.parse("content://com.calbedor.plugin.car.data.histories/deletehistory").buildUpon()
                .appendQueryParameter("typeid", typeid)
                .appendQueryParameter("contentid", contentid)
                .build();
        String jsonStr = PluginDataHelper.getData(uri);

        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                flag = (jsonObject.getInt(RESULT_CODE) == RESULT_OK);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * Broadcasts a change on uri with no observer excluded, since null is passed as the observer
     * to skip.
     */
    public static void notifyChange(Uri uri) {
        Context context = PluginContext.getInstance().getContext();
        // Skips the broadcast when the plugin context has no Context, so calling early does
        // nothing instead of throwing.
        if (context != null) {
            context.getContentResolver().notifyChange(uri, null);
        }

    }
}
