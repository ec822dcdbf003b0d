/*
 * Requests the channel tab list for a series home page and turns the JSON reply into TabinfoEntity
 * objects. getHomeChannelData builds the query from the city and province ids, stores the URL and
 * listener on the instance, then calls requestData. The reply text comes back through
 * parseDataMakeCache, which delegates to parseJsonData and flags the result for caching only when
 * the list is non-empty and the constructor enabled caching. The read policy and the cache switch
 * are fixed at construction.
 */
package com.calbedor.main.car.servant;

import android.support.annotation.NonNull;

import com.calbedor.main.car.bean.LinkedListParams;
import com.calbedor.main.car.bean.TabinfoEntity;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.servant.iterface.AbsBaseServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.AHBaseServant;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车系首页频道数据请求
 */
public class HomeChannelServant extends AbsBaseServant<List<TabinfoEntity>> {

    private static final String TAG = "HomeChannelServant";
    /**
     * 缓存策略设置
     */
    private AHBaseServant.ReadCachePolicy mReadCachePolicy = AHBaseServant.ReadCachePolicy.ReadNetOnly;

    /**
     * 是否加入缓存开关
     */
    private boolean mIsAddCache;

    /**
     * The only constructor replaces the ReadNetOnly initializer, so getReadPolicy always returns
     * the policy passed here.
     */
    public HomeChannelServant(AHBaseServant.ReadCachePolicy readCachePolicy,boolean isAddCache) {
        this.mReadCachePolicy = readCachePolicy;
        mIsAddCache = isAddCache;
    }

    @Override
    public AHBaseServant.ParseResult parseDataMakeCache(String rsp) throws ApiException {
        List<TabinfoEntity> labelsMap = parseJsonData(rsp);
        // An empty list, such as one from a non-zero returncode, gives false; the constructor's
        // switch can only turn the flag off, never force it on.
        boolean isCache = labelsMap != null && !labelsMap.isEmpty() ? true : false;
        isCache = isCache && mIsAddCache ? true : false;
        return new AHBaseServant.ParseResult(this, labelsMap, isCache);
    }

    @NonNull
    public List<TabinfoEntity> parseJsonData(String data) throws ApiException {
        List<TabinfoEntity> tabList = new ArrayList<TabinfoEntity>();
        try {
            JSONObject jsonobject = new JSONObject(data);
            // A returncode other than "0" or a missing result leaves the list empty instead of
            // raising an error; only malformed JSON or a missing field read with get throws.
            if(jsonobject.getString("returncode").equals("0")){
                if(jsonobject.has("result")){
                    JSONArray atuoItems = jsonobject.getJSONArray("result");
                    for (int i = 0; i < atuoItems.length(); i++) {
                        JSONObject act = atuoItems.getJSONObject(i);
                        TabinfoEntity mTabinfo = new TabinfoEntity();
                        // The name, logo, typeid and scheme fields are required, so one item
                        // lacking any of them fails the whole parse; rnscheme and hottype fall
                        // back to an empty string and 0.
                        mTabinfo.setKey(act.getString("name"));
                        mTabinfo.setLogo(act.getString("logo"));
                        mTabinfo.setTypeid(act.getString("typeid"));
                        mTabinfo.setScheme(act.getString("scheme"));
                        mTabinfo.setRnscheme(act.optString("rnscheme"));
                        mTabinfo.setHottype(act.optInt("hottype"));
                        tabList.add(mTabinfo);
                    }
                }
            }
        } catch (JSONException e) {
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return tabList;
    }

    /**
     * 获取车系首页的频道数据
     * 
     * @param cityid
     *            城市id
     * @param pid
     *            省级id
     * @param responseListener
     */
    public void getHomeChannelData(String cityid, String pid,NetResponseListener responseListener) {
        List<NameValuePair> params = new LinkedListParams();
        // 添加参数
        params.add(new BasicNameValuePair("cityid", cityid));
        params.add(new BasicNameValuePair("provinceid", pid));
        params.add(new BasicNameValuePair("version", "10.3.5"));

        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM,
                URLFormatter.EParamInfo.PM, params, UrlConstant.CAR_API_URL240 + "/cars/carchannel.ashx");
        // requestData takes no arguments, so the URL and listener have to be stored on the
        // instance before it is called.
        setUrl(formatter.getFormatUrl());
        setNetResponseListener(responseListener);
        requestData();

    }

    @Override
    public String getCacheKey() {
        // The key is the constant TAG, so replies for different city and province ids share one
        // key.
        return TAG;
    }

    @Override
    public AHBaseServant.ReadCachePolicy getReadPolicy() {
        return mReadCachePolicy;
    }

}
