/*
 * Serves favorites and browsing-history requests carried in a Uri. execute picks an operation by
 * type, and each handler then picks the store by the optionid query value: "1" for FavoritesDb and
 * "2" for HistoryDb. Handlers validate typeid, dataid and data, call the matching singleton store
 * and answer with a DisposerResult JSON string. Favorite inserts and deletes that report 0 then
 * ask FavoritiesServantManager to sync, passing the Handler given at construction. Content keys
 * are renamed when stored and renamed back when queried.
 */
package com.calbedor.main.car.storage.disposer;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.calbedor.main.car.servant.FavoritiesServantManager;
import com.calbedor.main.car.storage.FavoritesDb;
import com.calbedor.main.car.storage.HistoryDb;
import com.calbedor.main.car.storage.bean.FavoritesDBEntity;
import com.calbedor.main.car.storage.bean.HistoriesDBEntity;
import com.calbedor.main.car.storage.provider.CommonCarOperateProvider;
import com.calbedor.main.car.util.StringHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonFavoritesHistoryDisposer extends AbsDisposer {

    /**
     * Passed to every favorites sync request made after a successful favorite insert or delete.
     */
    private Handler mHandler;

    public CommonFavoritesHistoryDisposer(Handler handler) {
        mHandler = handler;
    }

    @Override
    public String execute(int type, Uri uri) {
        // A missing optionid becomes empty so the string switches below match no case, rather than
        // throwing as a switch on a null String would.
        String optionid = uri.getQueryParameter("optionid");
        if (optionid == null) {
            optionid = "";
        }
        String reJson = "";
        switch (type) {
            case CommonCarOperateProvider.INSERT_TYPE:
                reJson = insertDataHandler(optionid, uri);
                break;
            case CommonCarOperateProvider.DELETE_TYPE:
                reJson = deleteDataHandler(optionid, uri);
                break;
            case CommonCarOperateProvider.QUERY_TYPE:
                reJson = getDataHandler(optionid, uri);
                break;
            case CommonCarOperateProvider.QUERY_ISEXIST_TYPE:
                reJson = isExistDataHandler(optionid, uri);
                break;
            default:
                break;
        }
        // Unknown operation types return an empty string, not a DisposerResult.
        return reJson;
    }

    /** 插入数据*/
    private String insertDataHandler(String optionid, Uri uri) {
        String typeid = uri.getQueryParameter("typeid");
        String dataid = uri.getQueryParameter("dataid");
        String data = uri.getQueryParameter("data");

        // A typeid that yields 0, including the helper's default of 0, is rejected with code -2.
        // dataid is checked the same way with code -3.
        int _typeid = StringHelper.getInt(typeid, 0);
        if (_typeid == 0) {
            return new DisposerResult(-2, "typeid参数错误").format();
        }

        int _dataid = StringHelper.getInt(dataid, 0);
        if (_dataid == 0) {
            return new DisposerResult(-3, "_dataid参数错误").format();
        }

        // data must be non-empty; the other handlers never read it.
        if (TextUtils.isEmpty(data)) {
            return new DisposerResult(-4, "data参数错误").format();
        }

        int rowId;
        String retString = "";
        // Any optionid other than "1" or "2" leaves retString empty, so the caller gets "".
        switch (optionid) {
            case "1":
                FavoritesDb db = FavoritesDb.getInstance();
                FavoritesDBEntity fadbEntity = new FavoritesDBEntity();
                // New favorites get isSync 0 and action 0. The delete handler marks entries with
                // action 1 instead.
                fadbEntity.setIsSync(0);
                fadbEntity.setAction(0);
                fadbEntity.setTypeId(_typeid);
                fadbEntity.setContentId(_dataid);
                fadbEntity.setTimestamp(fadbEntity.getTimestamp());
                String jsonData;
                // Series content has every hotspecid renamed to hotSpecId, and other types have
                // seriesname renamed to seriesName. getDataHandler reverses these. For example,
                // {"hotspecid":5} is stored as {"hotSpecId":5}. String.replace changes all
                // matches, including any inside values.
                if(_typeid == FavoritesDb.SERIES_TYPE){
                    jsonData = data.replace("hotspecid", "hotSpecId");
                } else {
                    jsonData = data.replace("seriesname", "seriesName");
                }
                fadbEntity.setContent(jsonData);
                rowId = db.insert(fadbEntity);
                // A 0 from insert is treated as success, and only then is a sync requested. Any
                // other value returns code -1.
                if (rowId == 0) {
                    retString = new DisposerResult(0, "插入成功").format();
                    // 上传服务器
                    FavoritiesServantManager.getInstance().syncFavoritesRequest(mHandler);
                } else {
                    retString = new DisposerResult(-1, "插入失败").format();
                }
                break;
            case "2":
                HistoryDb historyDb = HistoryDb.getInstance();
                // The history entity stamps its own time in its constructor, so no timestamp is
                // set here.
                HistoriesDBEntity histroryDB = new HistoriesDBEntity();
                histroryDB.setTypeId(_typeid);
                histroryDB.setContentId(_dataid);
                String jsonHisData;
                if(_typeid == HistoryDb.SERIES_TYPE){
                    jsonHisData = data.replace("hotspecid", "hotSpecId");
                } else {
                    jsonHisData = data.replace("seriesname", "seriesName");
                }
                histroryDB.setContent(jsonHisData);
                // History inserts use the same 0-means-success rule but never request a sync.
                long hisRowId = historyDb.insert(histroryDB);
                if (hisRowId == 0L) {
                    retString = new DisposerResult(0, "插入成功").format();
                } else {
                    retString = new DisposerResult(-1, "插入失败").format();
                }
                break;
        }
        return retString;
    }

    /** 删除数据*/
    private String deleteDataHandler(String optionid, Uri uri) {
        String typeid = uri.getQueryParameter("typeid");
        String dataid = uri.getQueryParameter("dataid");

        int _typeid = StringHelper.getInt(typeid, 0);
        if (_typeid == 0) {
            return new DisposerResult(-2, "typeid参数错误").format();
        }

        int _dataid = StringHelper.getInt(dataid, 0);
        if (_dataid == 0) {
            return new DisposerResult(-3, "_dataid参数错误").format();
        }
        int row;
        switch (optionid) {
            case "1":
                FavoritesDb db = FavoritesDb.getInstance();
                FavoritesDBEntity faDbEntity = new FavoritesDBEntity();
                faDbEntity.setTypeId(_typeid);
                faDbEntity.setContentId(_dataid);
                faDbEntity.setAction(1);
                // Favorites are deleted by passing an entity with action 1 to updateSyncById. A 0
                // result returns success and triggers a sync.
                row = db.updateSyncById(faDbEntity);
                if (row == 0) {
                    // 上传服务器
                    FavoritiesServantManager.getInstance().syncFavoritesRequest(mHandler);
                    return new DisposerResult(0, "删除成功", null).format();
                }
                break;
            case "2":
                HistoryDb historyDb = HistoryDb.getInstance();
                // History rows are deleted by dataid alone; typeid is only validated.
                row = historyDb.deleteContent(_dataid);
                if(row == 0){
                    return new DisposerResult(0,"删除成功").format();
                }
                break;
        }
        // A non-zero store result or an unmatched optionid ends here with code -1.
        return new DisposerResult(-1, "删除失败").format();
    }

    /** 取相应数据*/
    private String getDataHandler(String optionid, Uri uri) {
        String typeid = uri.getQueryParameter("typeid");

        int _typeid = StringHelper.getInt(typeid, 0);
        if (_typeid == 0) {
            return new DisposerResult(-2, "typeid参数错误").format();
        }

        switch (optionid) {
            case "1":
                FavoritesDb db = FavoritesDb.getInstance();
                // Fetches the stored favorites for this typeid; each entry's content must be a
                // JSON object string.
                ArrayList<FavoritesDBEntity> favoritesList = db.displayFavoritesData(_typeid);
                JSONArray jsonArray = new JSONArray() ;
                JSONObject resultList = new JSONObject();
                try {
                    for (FavoritesDBEntity item : favoritesList) {
                        String jsonData;
                        // Reverses the key renames made on insert so callers see hotspecid or
                        // seriesname again.
                        if(_typeid == FavoritesDb.SERIES_TYPE){
                            jsonData = item.getContent().replace("hotSpecId", "hotspecid");
                        } else {
                            jsonData = item.getContent().replace("seriesName", "seriesname");
                        }
                        // One unparseable entry throws JSONException and turns the whole query
                        // into code -1.
                        JSONObject jsonObject = new JSONObject(jsonData);
                        // The stored timestamp is added under "timestamp", replacing any key of
                        // that name in the content.
                        jsonObject.put("timestamp", item.getTimestamp());
                        jsonArray.put(jsonObject);
                    }
                    // An empty list returns -1 with an empty result object, e.g.
                    // {"returncode":-1,"message":"...","result":{}}.
                    if(jsonArray.length() <= 0) {
                        return new DisposerResult(-1,"暂无收藏数据", resultList).format();
                    } else {
                        // On success the entries sit under result.list.
                        resultList.put("list",jsonArray);
                        return new DisposerResult(0, "查询成功", resultList).format();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return new DisposerResult(-1, "查询数据转Gson失败").format();
                }
            // Every path in the favorites case returns, so control never reaches this case from
            // "1".
            case "2":
                HistoryDb historyDb = HistoryDb.getInstance();
                ArrayList<HistoriesDBEntity> historyList = historyDb.displayHistoryData(_typeid);
                // A null history list, like an unmatched optionid, drops out of the switch to code
                // -3.
                if(historyList != null){
                    JSONArray hisJsonArray = new JSONArray() ;
                    JSONObject hisResultList = new JSONObject();
                    try {
                        for (HistoriesDBEntity item : historyList) {
                            String jsonData;
                            if(_typeid == HistoryDb.SERIES_TYPE){
                                jsonData = item.getContent().replace("hotSpecId", "hotspecid");
                            } else {
                                jsonData = item.getContent().replace("seriesName", "seriesname");
                            }
                            JSONObject jsonObject = new JSONObject(jsonData);
                            jsonObject.put("timestamp", item.getTimestamp());
                            hisJsonArray.put(jsonObject);
                        }
                        if(hisJsonArray.length() <= 0) {
                            return new DisposerResult(-1,"暂无浏览历史数据", hisResultList).format();
                        } else {
                            hisResultList.put("list",hisJsonArray);
                            return new DisposerResult(0, "查询成功", hisResultList).format();

                        }
                    } catch (JSONException e) {
                        return new DisposerResult(-1, "查询数据转Gson失败").format();
                    }
                }


        }
        // Reached only for an optionid other than "1" or "2", or a null history list.
        return new DisposerResult(-3, "查询数据失败").format();
    }

    /** 是否存收藏*/
    private String isExistDataHandler(String optionid, Uri uri) {
        String typeid = uri.getQueryParameter("typeid");
        String dataid = uri.getQueryParameter("dataid");

        int _typeid = StringHelper.getInt(typeid, 0);
        if (_typeid == 0) {
            return new DisposerResult(-2, "typeid参数错误").format();
        }

        int _dataid = StringHelper.getInt(dataid, 0);
        if (_dataid == 0) {
            return new DisposerResult(-3, "_dataid参数错误").format();
        }

        switch (optionid) {
            case "1":
                try {
                    FavoritesDb db = FavoritesDb.getInstance();
                    // The store methods take dataid first, then typeid.
                    boolean exist = db.isExistFavorite(_dataid,_typeid);
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("isexist",exist);
                    return new DisposerResult(0, "查询成功", jsonObj).format();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            case "2":
                try {
                    HistoryDb historyDb = HistoryDb.getInstance();
                    boolean exist = historyDb.isExistHistory(_dataid,_typeid);
                    JSONObject jsonObj = new JSONObject();
                    // The answer is {"isexist":true} or {"isexist":false} under result, with code
                    // 0.
                    jsonObj.put("isexist",exist);
                    return new DisposerResult(0, "查询成功", jsonObj).format();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
        // Reached when optionid is neither "1" nor "2" after typeid and dataid pass.
        return new DisposerResult(-1, "查询失败").format();
    }

}
