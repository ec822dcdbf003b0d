/*
 * Builds a network request whose parameters are kept in insertion order and derives an int key for
 * it, then relays callbacks to a NetResponseListener tagged with that key. requestData hands the
 * inner ResponseListener to BaseServant.getData, and each callback reads the current listener at
 * call time. The key is computed once on first use and cached, so set the mode and add the
 * parameters before the key is first read, whether by getMojorKey or by the first callback. cancel
 * also drops the listener, so callbacks arriving afterwards are ignored.
 */
package com.calbedor.main.car.servant.iterface;

import android.net.Uri;

import com.calbedor.commontools.java.MD5Utils;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AbsBaseServant<T> extends BaseServant<T> {
    /**
     * The two modes are compared with ==, not as bit flags. A mode other than 1 or 16 leaves the
     * key text empty, so every servant in such a mode gets the same key.
     */
    public static final int MOJOR_URL = 1;
    public static final int MOJOR_PARAM = 1 << 4;//主键类型为参数

    // 请求参数列表
    private Map<String, String> mParamMap;
    private NetResponseListener mNetResponseListener;


    // 接口主键
    private int mMojorKey = -1;
    // 接口主键类型标识
    private int mMojorMode = MOJOR_URL;


    public void addRequestParam(String key, String value) {
        if (mParamMap == null) {
            // A LinkedHashMap keeps insertion order, and that order feeds the key in MOJOR_PARAM
            // mode. Adding the same key again replaces its value but keeps its first position.
            mParamMap = new LinkedHashMap<String, String>();
        }
        mParamMap.put(key, value);
    }

    public Map<String, String> getParamsList() {
        return mParamMap;
    }

    /**
     * Returns null when no parameter was ever added, as well as when the key is absent.
     */
    public String getParamsValueByKey(String key) {
        String value = null;
        if (mParamMap != null) {
            value = mParamMap.get(key);
        }

        return value;
    }

    public int getMojorKey() {
        if (mMojorKey == -1) {
            mMojorKey = initMojorKey();
        }

        return mMojorKey;
    }

    /**
     * 接口主键类型
     */
    public void setInitMojorKeyMode(int mode) {
        this.mMojorMode = mode;
    }

    /**
     * 获取接口主键
     */
    public int initMojorKey() {
        String strKey = "";
        // In URL mode the parameters are ignored, so requests that differ only in parameters share
        // a key.
        if (mMojorMode == MOJOR_URL) {
            strKey = getUrl();
        } else if (mMojorMode == MOJOR_PARAM) {
            // appendQueryParameter adds after any query already in the URL, in map order. For
            // example, "list?page=1" with {city=5} becomes "list?page=1&city=5", while adding city
            // before page gives a different string and a different key.
            final Uri.Builder builder = Uri.parse(getUrl()).buildUpon();
            final Map<String, String> params = getParamsList();
            if (params != null) {
                Iterator<String> keys = params.keySet().iterator();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = params.get(key);
                    builder.appendQueryParameter(key, value);
                }
            }
            strKey = builder.toString();
        }

        // The result is the String hash code of the MD5 text, so two different requests can still
        // collide on one int.
        return MD5Utils.md5(strKey).hashCode();
    }

    /**
     * 使用getUrl()请求数据
     */
    public void requestData() {
        getData(getUrl(), mResponseListener);
    }

    public void requestData(String strUrl) {
        getData(strUrl, mResponseListener);
    }

    public void setNetResponseListener(final NetResponseListener responseListener) {
        this.mNetResponseListener = responseListener;
    }

    /**
     * The anonymous class is built during construction, before any requestData call can run, and
     * reads mNetResponseListener on each callback. The listener is a raw type, so data of type T
     * is passed on unchecked.
     */
    private ResponseListener<T> mResponseListener = new ResponseListener<T>() {
        @Override
        public void onReceiveData(T data, EDataFrom datafrom, Object result) {
            if (mNetResponseListener != null) {
                mNetResponseListener.onResponse(getMojorKey(), data, datafrom, result);
            }
        }

        @Override
        public void onFailure(AHError error, Object result) {
            if (mNetResponseListener != null) {
                mNetResponseListener.onFailed(getMojorKey(), error, result);
            }
        }

        @Override
        public void onStart(Object result) {
            if (mNetResponseListener != null) {
                mNetResponseListener.onStart(result);
            }
        }
    };

    @Override
    public void cancel() {
        super.cancel();

        // 取消后释放监听
        if (!isNetListenerRelease()) {
            // Releasing the listener here stops a cancelled request from delivering a late result
            // or failure.
            mNetResponseListener = null;
        }
    }

    public boolean isNetListenerRelease() {
        return mNetResponseListener == null;
    }
}
