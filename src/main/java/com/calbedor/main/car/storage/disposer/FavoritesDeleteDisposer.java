/*
 * Marks favorites deleted from a Uri holding typeid and contentid. It builds an entity with action
 * 1 and passes it to FavoritesDb. On a 0 result it requests a favorites sync with the
 * constructor's Handler. Every answer is a DisposerResult JSON string.
 */
package com.calbedor.main.car.storage.disposer;

import android.net.Uri;
import android.os.Handler;

import com.calbedor.main.car.servant.FavoritiesServantManager;
import com.calbedor.main.car.storage.FavoritesDb;
import com.calbedor.main.car.storage.bean.FavoritesDBEntity;

/**
 * @description:删除收藏
 */
public class FavoritesDeleteDisposer extends AbsDisposer {

    private Handler mHandler;

    public FavoritesDeleteDisposer(Handler handler) {
        mHandler = handler;
    }

    @Override
    public String execute(Uri uri) {
        String typeId = uri.getQueryParameter("typeid");
        String contentId = uri.getQueryParameter("contentid");

        int typeid;
        try {
            // Integer.parseInt throws NumberFormatException for null as well, so a missing typeid
            // gets -2 and a missing contentid gets -6.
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
        //删除
        int result;
        FavoritesDb db = FavoritesDb.getInstance();
        FavoritesDBEntity faDbEntity = new FavoritesDBEntity();
        faDbEntity.setTypeId(typeid);
        faDbEntity.setContentId(contentid);
        faDbEntity.setAction(1);

        // A non-zero contentid updates one entry. Contentid 0 with a non-zero typeid updates every
        // entry of that type. Both being 0 returns -1.
        if(contentid != 0) { //单个删除
             result = db.updateSyncById(faDbEntity);
        } else { //删除全部
            if(typeid != 0) {
                result = db.updateSyncByType(faDbEntity);
            } else {
               return new DisposerResult(-1, "删除收藏传入的参数错误!").format();
            }

        }
        // Only a 0 from the store counts as success and triggers the sync.
        if(result == 0) {
            // 上传服务器
            FavoritiesServantManager.getInstance().syncFavoritesRequest(mHandler);
            return new DisposerResult(0, "删除成功", null).format();
        } else {
            return new DisposerResult(-1, "删除失败", null).format();
        }


    }
}
