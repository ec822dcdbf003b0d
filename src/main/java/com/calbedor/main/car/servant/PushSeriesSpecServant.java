/*
 * Uploads locally recorded series and spec favorite changes to a sync address as a POST.
 * isHaveCarsData reads pending entries from FavoritesDb through creatParamFromDB. It fills params
 * with an app id, the user token, the user agent, and JSON arrays of id, time and action, then
 * reports whether any series or spec entries exist. pushSeriesSpec should follow it, since
 * getPostParams builds the posted map from whatever params holds. The reply body is ignored.
 */
package com.calbedor.main.car.servant;

import com.calbedor.main.car.bean.DBTypeEnum;
import com.calbedor.main.car.bean.PushSeriesSpecParamEntity;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.storage.FavoritesDb;
import com.calbedor.main.car.storage.bean.FavoriteUpParamEntity;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.net.NetConstant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交车系车款Servant  POST
 */

public class PushSeriesSpecServant extends BaseServant<Void>
{
    /**
     * Once set to true it stays true for this instance.
     */
    private boolean isHaveCarsData = false;
    /**
     * Filled by isHaveCarsData and read by getPostParams.
     */
    List<NameValuePair> params = new ArrayList<NameValuePair>();

    public boolean isHaveCarsData() {
        // creatParamFromDB always returns a new object, so this block always runs.
        PushSeriesSpecParamEntity upParam =  this.creatParamFromDB();
        if (upParam != null) {
            params.add(new BasicNameValuePair("_appid", "app"));
            // The token is null when no user is logged in, because creatParamFromDB sets it only
            // then.
            params.add(new BasicNameValuePair("uc_ticket", upParam.getAuthorization()));
            params.add(new BasicNameValuePair("autohomeua", NetConstant.USER_AGENT));
            if (upParam != null && upParam.getSerieslist() != null) {
                JSONArray serieslist = new JSONArray();
                for (int i = 0; i < upParam.getSerieslist().size(); i++) {
                    FavoriteUpParamEntity seriesEntity = upParam.getSerieslist().get(i);
                    JSONObject seriesObj = new JSONObject();
                    try {
                        seriesObj.put("id", seriesEntity.getId());
                        seriesObj.put("time", seriesEntity.getTime());
                        seriesObj.put("action", seriesEntity.getAction());
                    }
                    catch (JSONException e1) {
                        // A failed put is only printed; the object is still added to the array.
                        e1.printStackTrace();
                    }
                    serieslist.put(seriesObj);
                }
                // seriesStr is added only when at least one series entry exists; specStr below
                // follows the same rule.
                if (upParam.getSerieslist().size() > 0) {
                    isHaveCarsData = true;
                    params.add(new BasicNameValuePair("seriesStr", serieslist.toString()));
                }
            }

            if (upParam != null && upParam.getSpeclist() != null) {
                JSONArray speclist = new JSONArray();
                for (int i = 0; i < upParam.getSpeclist().size(); i++) {
                    FavoriteUpParamEntity specEntity = upParam.getSpeclist().get(i);
                    JSONObject specObj = new JSONObject();
                    try {
                        specObj.put("id", specEntity.getId());
                        specObj.put("time", specEntity.getTime());
                        specObj.put("action", specEntity.getAction());
                    }
                    catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                    speclist.put(specObj);
                }
                if (upParam.getSpeclist().size() > 0) {
                    isHaveCarsData = true;
                    params.add(new BasicNameValuePair("specStr", speclist.toString()));
                }
            }
        }
        return isHaveCarsData;
    }

    public PushSeriesSpecServant() {
        super();
    }

    public void pushSeriesSpec(ResponseListener<Void> responseListener) {
        // The request goes to SYNC_CAR; its body is the params prepared by isHaveCarsData.
        getData(UrlConstant.SYNC_CAR, responseListener);
    }

    public Map<String, String> getPostParams() {
        // Passes the collected params to SignHelper to build the map that is posted.
        return SignHelper.makePostParamsWithTimeStamp(params);
    }

    public int getMethod() {
        return 1; // POST
    }

    /**
     * The sync reply is not read; listeners receive null.
     */
    @Override
    public Void parseData(String jsonTxt) throws Exception {
        return null;
    }

    /**
     * Gathers the pending series and spec entries by asking FavoritesDb for each database type
     * value.
     */
    private PushSeriesSpecParamEntity creatParamFromDB() {
        PushSeriesSpecParamEntity reqSeriesSpecUpParam = new PushSeriesSpecParamEntity();
        FavoritesDb fadb = FavoritesDb.getInstance();
        if (UserHelper.isLogin()) {
            reqSeriesSpecUpParam.setAuthorization(UserHelper.getUser().getUserToken());
        }
        ArrayList<FavoriteUpParamEntity> serieslist = fadb.getUpReqParam(DBTypeEnum.CarSeries.value());
        reqSeriesSpecUpParam.setSerieslist(serieslist);
        ArrayList<FavoriteUpParamEntity> speclist = fadb.getUpReqParam(DBTypeEnum.CarSpec.value());
        reqSeriesSpecUpParam.setSpeclist(speclist);
        return reqSeriesSpecUpParam;
    }
}
