/*
 * Reads the favorites count published under a content URI and pushes a fresh count to a listener
 * whenever that URI reports a change. Call registerContentObserver first, because the observer's
 * callback uses the listener it stores, and call onDestroy to unregister.
 */
package com.calbedor.main.car.storage;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.text.TextUtils;

import com.calbedor.main.car.servant.FavoritiesServantManager;
import com.calbedor.mainlib.common.helper.PluginDataHelper;

import org.json.JSONObject;

public class GarageHandler {

    public static final int RESULT_OK = 0;
    public static final String RESULT_CODE = "returncode";
    public static final String RESULT = "result";

    private Context mContext;

    public interface IGarageCountListener {
        void onResult(int count);
    }

    private IGarageCountListener mListener;

    /**
     * 刷新数据库观察者
     */
    private ContentObserver mContentObserver = new ContentObserver(new Handler()) {
        // Rereads the count through getGarageCount instead of using the change notification
        // itself; delivery goes through the Handler created with this object, on that thread's
        // looper.
        @Override public void onChange(boolean selfChange) {
            int count = getGarageCount();
            mListener.onResult(count);
        }
    };

    /**
     * 注册数据库刷新观察者，用以监听数据库
     * @param iGarageCountListener 监听刷新回调
     */
    public void registerContentObserver(Context context, IGarageCountListener iGarageCountListener) {
        mContext = context;
        mListener = iGarageCountListener;
        context.getContentResolver().registerContentObserver(FavoritiesServantManager.CONTENT_URI_GARAGECOUNT, false,
                mContentObserver);
    }

    /**
     * 获取收藏个数
     * @return 收藏个数
     */
    public int getGarageCount() {

        // Expects JSON such as {"returncode":0,"result":{"count":3}}, which yields 3. An empty
        // string, a nonzero code, missing keys or malformed JSON all give 0.
        String jsonStr = PluginDataHelper.getData(FavoritiesServantManager.CONTENT_URI_GARAGECOUNT);
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                int code = jsonObject.getInt(RESULT_CODE);
                if (code == RESULT_OK) {// 成功
                    jsonObject = jsonObject.getJSONObject(RESULT);
                    return jsonObject.getInt("count");
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return 0;
    }

    public void onDestroy() {
        // mContext is set only by registerContentObserver, so an instance that never registered
        // skips unregistering.
        if (mContext != null) {
            mContext.getContentResolver().unregisterContentObserver(mContentObserver);
        }
    }
}
