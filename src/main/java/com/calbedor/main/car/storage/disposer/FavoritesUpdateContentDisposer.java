/*
 * Updates the stored content of one favorite, chosen by the typeid and contentid query parameters,
 * and on success asks the favorites sync manager for a sync, passing along the Handler given at
 * construction. Parameters are checked in order, so the first bad one decides the code: -2 for
 * typeid, -3 for contentid, -4 for a missing content.
 */
package com.calbedor.main.car.storage.disposer;

import android.net.Uri;
import android.os.Handler;

import com.calbedor.main.car.servant.FavoritiesServantManager;
import com.calbedor.main.car.storage.FavoritesDb;

/**
 * 更新收藏content内容disposer
 */
public class FavoritesUpdateContentDisposer extends AbsDisposer {
    /**
     * Handler from the caller, forwarded to the sync request; FavoritesProvider passes its
     * main-looper handler here.
     */
    private Handler mHandler;

    public FavoritesUpdateContentDisposer(Handler handler){
        this.mHandler = handler;
    }

    @Override
    public String execute(Uri uri) {
        String typeIdStr = uri.getQueryParameter("typeid");
        String contentIdStr = uri.getQueryParameter("contentid");
        String content = uri.getQueryParameter("content");
        int typeId = 0;
        try {
            typeId = Integer.parseInt(typeIdStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return new DisposerResult(-2, "typeid参数错误").format();
        }
        int contentId = 0;
        try {
            contentId = Integer.parseInt(contentIdStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return new DisposerResult(-3, "contentid参数错误").format();
        }
        if (content == null) {
            return new DisposerResult(-4, "content参数错误").format();
        }
        FavoritesDb favoritesDb = FavoritesDb.getInstance();
        int updateRes = favoritesDb.updateContent(content, typeId, contentId);
        // FavoritesDb.updateContent signals success with 0; any other value returns code -1 and no
        // sync is requested.
        if (updateRes == 0){
            FavoritiesServantManager.getInstance().syncFavoritesRequest(mHandler);
            return new DisposerResult(0, "更新收藏成功").format();
        }
        return new DisposerResult(-1, "更新收藏失败").format();
    
    }
}
