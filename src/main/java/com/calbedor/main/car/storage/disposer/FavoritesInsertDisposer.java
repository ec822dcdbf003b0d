/*
 * Inserts one favorite built entirely from Uri query values: typeid, issync, action, timestamp,
 * contentid and content. Each value is checked in that order, and the first failing check's code
 * is returned. A 0 from FavoritesDb.insert counts as success and triggers a favorites sync with
 * the constructor's Handler. Unlike the common disposer, the caller supplies the timestamp and the
 * sync and action flags, and the content is stored without key renaming.
 */
package com.calbedor.main.car.storage.disposer;

import android.net.Uri;
import android.os.Handler;

import com.calbedor.main.car.servant.FavoritiesServantManager;
import com.calbedor.main.car.storage.FavoritesDb;
import com.calbedor.main.car.storage.bean.FavoritesDBEntity;

/**
 * @description:收藏的插入
 */
public class FavoritesInsertDisposer extends AbsDisposer {
    private Handler mHandler;

    public FavoritesInsertDisposer(Handler handler) {
        mHandler = handler;
    }

    @Override
    public String execute(Uri uri) {
        String typeid = uri.getQueryParameter("typeid");
        String issync = uri.getQueryParameter("issync");
        String action = uri.getQueryParameter("action");
        String timestamp = uri.getQueryParameter("timestamp");
        String contentid = uri.getQueryParameter("contentid");
        String content = uri.getQueryParameter("content");

        //强制类型转换
        int _typeid;
        try {
            // parseInt rejects null, empty and non-numeric text alike. Typeid fails with -2,
            // issync with -3, action with -4 and contentid with -6.
            _typeid = Integer.parseInt(typeid);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return new DisposerResult(-2, "typeid参数错误").format();
        }
        int _isSync;
        try {
            _isSync = Integer.parseInt(issync);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return new DisposerResult(-3, "issync参数错误").format();
        }
        int _action;
        try {
            _action = Integer.parseInt(action);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return new DisposerResult(-4, "action参数错误").format();
        }
        String _timestamp;
        // timestamp is only null-checked, so an empty string is accepted. It shares code -5 with
        // content.
        if (timestamp != null) {
            _timestamp = timestamp;
        } else {
            return new DisposerResult(-5, "timestamp参数错误").format();
        }
        int _contentid;
        try {
            _contentid = Integer.parseInt(contentid);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return new DisposerResult(-6, "contentid参数错误").format();
        }
        String _content;
        // content is stored exactly as given; only null is refused.
        if (content != null) {
            _content = content;
        } else {
            return new DisposerResult(-5, "content参数错误").format();
        }

        //插入db
        FavoritesDb db = FavoritesDb.getInstance();
        FavoritesDBEntity fadbEntity = new FavoritesDBEntity();
        fadbEntity.setTypeId(_typeid);
        fadbEntity.setIsSync(_isSync);
        fadbEntity.setAction(_action);
        fadbEntity.setTimestamp(_timestamp);
        fadbEntity.setContentId(_contentid);
        fadbEntity.setContent(_content);
        // The store's result is compared with 0 below. For example, 0 gives {"returncode":0,...}
        // and a sync, and any other value gives -1 with no sync.
        int rowId = db.insert(fadbEntity);

        //组装成功信息
        String retString;
        if (rowId == 0) {
            retString = new DisposerResult(0, "插入成功").format();
            // 上传服务器
            FavoritiesServantManager.getInstance().syncFavoritesRequest(mHandler);
        } else {
            retString = new DisposerResult(-1, "插入失败").format();
        }
        return retString;
    }
}
