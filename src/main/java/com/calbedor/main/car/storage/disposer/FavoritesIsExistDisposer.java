/*
 * Reports whether a favorite exists for the Uri's typeid and contentid. The answer is code 0 with
 * result {"isexist":true} or {"isexist":false}. A missing or non-numeric typeid gives -2, and a
 * bad contentid gives -6.
 */
package com.calbedor.main.car.storage.disposer;

import android.net.Uri;

import com.calbedor.main.car.storage.FavoritesDb;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 查询是否已收藏
 */


public class FavoritesIsExistDisposer extends AbsDisposer {

    @Override
    public String execute(Uri uri) {
        String typeId = uri.getQueryParameter("typeid");
        String contentId = uri.getQueryParameter("contentid");

        int typeid;
        try {
            typeid = Integer.parseInt(typeId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return new DisposerResult(-2, "typeid参数错误").format();
        }

        int contentid;
        try {
            contentid = Integer.parseInt(contentId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return new DisposerResult(-6, "contentid参数错误").format();
        }

        FavoritesDb db = FavoritesDb.getInstance();
        // isExistFavorite takes contentid first, then typeid. Zero ids are not rejected here.
        boolean exist = db.isExistFavorite(contentid,typeid);

        JSONObject jsonObj = new JSONObject();
        // If the put fails, code 0 is still returned with an empty result object.
        try {
            jsonObj.put("isexist",exist);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new DisposerResult(0, "查询成功", jsonObj).format();
    }
    
}
