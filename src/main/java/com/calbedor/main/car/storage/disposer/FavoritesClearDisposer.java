/*
 * Calls FavoritesDb.deleteBySync for any request, ignoring the Uri, and reports code 0 without
 * checking the call's outcome.
 */
package com.calbedor.main.car.storage.disposer;

import android.net.Uri;

import com.calbedor.main.car.storage.FavoritesDb;

/**
 * @description:收藏的清除
 */
public class FavoritesClearDisposer extends AbsDisposer {

    @Override
    public String execute(Uri uri) {
        //删除数据
        FavoritesDb db = FavoritesDb.getInstance();
        db.deleteBySync();

        //组装成功信息
        return new DisposerResult(0, "删除成功", null).format();
    }
}
