/*
 * Carries out the browsing-history operations for HistoryProvider, chosen by the type code the
 * provider passes in: insert, delete, update, list query and existence check, all against the
 * HistoryDb singleton. typeid is parsed before the switch for every type, while contentid is
 * parsed only for the types that address a single entry. Each branch turns the database result
 * into a formatted DisposerResult string, where 0 means success and negative codes mean failure.
 */
package com.calbedor.main.car.storage.disposer;

import android.net.Uri;

import com.calbedor.main.car.storage.HistoryDb;
import com.calbedor.main.car.storage.bean.HistoriesDBEntity;
import com.calbedor.main.car.storage.provider.HistoryProvider;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 浏览历史相关操作
 */
public class HistoryDisposer extends AbsDisposer {
    @Override
    public String execute(int type, Uri uri) {
        String typeIdStr = uri.getQueryParameter("typeid");
        String contentIdStr = uri.getQueryParameter("contentid");
        // content may be null; only the insert and update branches read it.
        String content = uri.getQueryParameter("content");
        int typeId = 0;
        try {
            typeId = Integer.parseInt(typeIdStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return new DisposerResult(-2, "typeid参数错误").format();
        }
        int contentId = 0;
        // QUERY_HISTORY_TYPE is not in this list, so contentId stays 0 if that branch continues on
        // to the existence check.
        if (type == HistoryProvider.INSERT_HISTORY_TYPE || type == HistoryProvider.UPDATE_HISTORY_TYPE || type == HistoryProvider.QUERY_HISTORY_ISEXIST || type == HistoryProvider.DELETE_HISTORY_TYPE) {
            try {
                contentId = Integer.parseInt(contentIdStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return new DisposerResult(-3, "contentid参数错误").format();
            }
        }
        HistoryDb historyDb = HistoryDb.getInstance();
        HistoriesDBEntity historiesDB = new HistoriesDBEntity();
        long result = 0;
        switch (type) {
            case HistoryProvider.INSERT_HISTORY_TYPE:
                historiesDB.setTypeId(typeId);
                historiesDB.setContentId(contentId);
                historiesDB.setContent(content);
                result = historyDb.insert(historiesDB);
                // HistoryDb.insert signals success with 0; any other value is reported as an
                // insert failure.
                if (result == 0) {
                    return new DisposerResult(0, "插入成功").format();
                } else {
                    return new DisposerResult(-1, "插入失败").format();
                }
            case HistoryProvider.DELETE_HISTORY_TYPE:
                int resultDelete;
                // A nonzero contentid takes precedence and is passed to deleteContent; otherwise a
                // nonzero typeid goes to deletehistory. For example, contentid=0&typeid=3 deletes
                // by type 3, while both being zero returns -1 without touching the database.
                if(contentId != 0){
                    resultDelete = historyDb.deleteContent(contentId);
                }else if(typeId != 0){
                    resultDelete = historyDb.deletehistory(typeId);
                }else{
                    return new DisposerResult(-1, "删除浏览历史传入的参数错误!").format();
                }
                if (resultDelete == 0) {
                    return new DisposerResult(0, "删除成功").format();
                } else {
                    return new DisposerResult(-1, "删除失败").format();
                }
            case HistoryProvider.UPDATE_HISTORY_TYPE:
                // updateContent also signals success with 0. content is passed through even when
                // the parameter is missing.
                result = historyDb.updateContent(content, typeId, contentId);
                if (result == 0) {
                    return new DisposerResult(0, "更新成功").format();
                } else {
                    return new DisposerResult(-1, "更新失败").format();
                }
            case HistoryProvider.QUERY_HISTORY_TYPE:
                ArrayList<HistoriesDBEntity> historyList = historyDb.displayHistoryData(typeId);
                if (historyList != null) {
                    JSONArray jsonArray = new JSONArray();
                    JSONObject resultList = new JSONObject();
                    try {
                        for (HistoriesDBEntity historiesDBEntity : historyList) {
                            JSONObject jsonObj = new JSONObject();
                            jsonObj.put("typeid", historiesDBEntity.getTypeId());
                            jsonObj.put("contentid", historiesDBEntity.getContentId());
                            jsonObj.put("content", historiesDBEntity.getContent());
                            jsonObj.put("timestamp", historiesDBEntity.getTimestamp());
                            jsonArray.put(jsonObj);
                        }
                        // A list with no rows returns -1 with an empty object, whereas a null list
                        // skips this whole block.
                        if (jsonArray.length() <= 0) {
                            return new DisposerResult(-1, "暂无浏览数据", resultList).format();
                        }
                        resultList.put("list", jsonArray);
                        return new DisposerResult(0, "查询成功", resultList).format();
                    } catch (JSONException e) {
                        // Unlike the favorites query, a JSON failure here returns -1 with no data.
                        return new DisposerResult(-1, "查询浏览数据转Gson失败").format();
                    }
                }
                break;
            case HistoryProvider.QUERY_HISTORY_ISEXIST:
                break;
            default:
                // Any other type code returns an empty string instead of a DisposerResult, after
                // typeid has already been validated.
                return "";
        }
        // 查询是否存在(列表查询为空时也走到这里)
        boolean isExist = historyDb.isExistHistory(contentId, typeId);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("isexist", isExist);
        } catch (JSONException e) {
            // If the put fails, the response is still code 0, now with an empty object.
            e.printStackTrace();
        }
        return new DisposerResult(0, "查询成功", jsonObj).format();
    }
}
