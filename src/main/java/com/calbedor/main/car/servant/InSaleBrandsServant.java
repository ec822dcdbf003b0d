/*
 * Fetches brand lists grouped by initial letter, either the full brand list or the dealer in-sale
 * list, and parses them into a letter-keyed LinkedHashMap of QuickIndexBaseEntity. The constructor
 * fixes the timestamp sent as ts, the endpoint choice, the read policy and the cache switch; the
 * second constructor also adds a brand id filter. getInSaleBrandsData builds the URL for the
 * chosen endpoint and calls getData. The reply is parsed in parseDataMakeCache, which uses contain
 * to apply the filter and decides the cache flag from the resulting map.
 */
package com.calbedor.main.car.servant;

import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.ResponseListener;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在售的品牌数据请求
 * 
 */
public class InSaleBrandsServant extends BaseServant<Map<String, List<QuickIndexBaseEntity>>> {
    /**
     * 标签TAG
     */
    public static final String TAG = "InSaleBrandsRequest";

    /**
     * Sent as the ts parameter on both endpoints; nothing in the class changes it after
     * construction.
     */
    private long lastTimeStamp = 0;

    /**
     * 缓存策略设置
     */
    private AHBaseServant.ReadCachePolicy mReadCachePolicy = AHBaseServant.ReadCachePolicy.ReadNetOnly;

    private boolean mIsAddCache;

    /**
     * True selects the full brand URL, and false selects the dealer in-sale URL.
     */
    private boolean mIsAllBrandData;
    
    /**
     * Null (from the first constructor) or empty means no filtering, so every brand in the reply
     * is kept.
     */
    private List<String> mBrandIds ;

    public InSaleBrandsServant(long timeStamp, AHBaseServant.ReadCachePolicy readCachePolicy,boolean isAllBrandData,boolean isAddCache) {
        mReadCachePolicy = readCachePolicy;
        mIsAddCache = isAddCache;
        lastTimeStamp = timeStamp;
        mIsAllBrandData = isAllBrandData;
    }
    
    public InSaleBrandsServant(long timeStamp, AHBaseServant.ReadCachePolicy readCachePolicy,boolean isAllBrandData,boolean isAddCache,List<String> brandids) {
        mBrandIds = brandids;
        mReadCachePolicy = readCachePolicy;
        mIsAddCache = isAddCache;
        lastTimeStamp = timeStamp;
        mIsAllBrandData = isAllBrandData;
    }
 
    @Override
    public AHBaseServant.ParseResult parseDataMakeCache(String rsp) throws Exception {
        JSONArray atuoItems;
        // LinkedHashMap keeps the letter groups in the order the reply lists them.
        Map<String, List<QuickIndexBaseEntity>> mBrandMap = new LinkedHashMap<String, List<QuickIndexBaseEntity>>();
        try {
            List<QuickIndexBaseEntity> carlist = new ArrayList<QuickIndexBaseEntity>();
            JSONObject jsonobject = new JSONObject(rsp);
            // A non-zero code or a missing result gives an empty map, not an exception; inside
            // result, brandlist and each group's list and letter are required.
            if ((jsonobject.getInt("returncode") == 0) && jsonobject.has("result")) {
                JSONObject mResult = jsonobject.getJSONObject("result");
                atuoItems = mResult.getJSONArray("brandlist");

                for (int i = 0; i < atuoItems.length(); i++) {
                    JSONObject act = atuoItems.getJSONObject(i);

                    JSONArray carItems = act.getJSONArray("list");

                    String key = act.getString("letter");
                    List<QuickIndexBaseEntity> mlist = new ArrayList<QuickIndexBaseEntity>();
                    for (int j = 0; j < carItems.length(); j++) {
                        JSONObject carl = carItems.getJSONObject(j);
                        // With filter ids ["3","15"], only entries whose id is "3" or "15" are
                        // kept; a missing id reads as an empty string.
                        if(mBrandIds!=null&&mBrandIds.size()!=0){
                        if(contain(carl.optString("id"))){
                        QuickIndexBaseEntity mEntity = new QuickIndexBaseEntity();
                        mEntity.setBaseId(carl.getString("id"));
                        mEntity.setBaseName(carl.getString("name"));
                        mEntity.setBaseIcon(carl.getString("imgurl"));
                        mlist.add(mEntity);}
                        }else{
                            QuickIndexBaseEntity mEntity = new QuickIndexBaseEntity();
                            mEntity.setBaseId(carl.getString("id"));
                            mEntity.setBaseName(carl.getString("name"));
                            mEntity.setBaseIcon(carl.getString("imgurl"));
                            mlist.add(mEntity);
                        
                        }
                        
                        

                    }
                    // Groups emptied by the filter are dropped, and a repeated letter replaces the
                    // earlier group.
                    if(mlist.size()!=0){
                    mBrandMap.put(key, mlist);}

                }

            }
        } catch (JSONException e) {
            throw new ApiException(-20002, "解析Json异常", e);

        }
        // More than one letter group is needed: a filter that leaves only group "A" gives size 1
        // and no cache flag, even with caching enabled.
        boolean isCache = mBrandMap != null && !mBrandMap.isEmpty() && (mBrandMap.size() > 1) ? true : false;
        isCache = isCache && mIsAddCache ? true : false;
        return new AHBaseServant.ParseResult(this, mBrandMap, isCache);
    }
    private boolean contain(String id){
        // A linear scan with equals, so each brand check costs one pass over the filter list.
        for(int i=0;i<mBrandIds.size();i++){
            String hased_id=mBrandIds.get(i);
            if (hased_id.equals(id)) {
                return true;
                
            }
        }
        return false;
    }

    /**
     * 获取在售品牌
     */
    public void getInSaleBrandsData(ResponseListener<Map<String, List<QuickIndexBaseEntity>>> responseListener) {
        // 接口地址
        String url;
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("ts", String.valueOf(lastTimeStamp)));
        if (mIsAllBrandData) {// 全部品牌
            url = UrlConstant.COMMON_BRAND_API_URL;
            URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.HTML_PARAM,
                    URLFormatter.EParamInfo.PM, params, url);
            // Here pluginversion is appended as literal text after formatting, while the dealer
            // branch passes it through the params list.
            url = formatter.getFormatUrl() + "?pluginversion=10.3.5";
            getData(url, responseListener);
        } else {// 在售品牌
            url = UrlConstant.DEALER_API_URL240 + "/dealer/brandsdealer.ashx";
            params.add(new BasicNameValuePair("pluginversion", "10.3.5"));
            URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM,
                    URLFormatter.EParamInfo.PM, params, url);
            getData(formatter.getFormatUrl(), responseListener);
        }
    }

    @Override
    public String getCacheKey() {
        // A constant key, so both endpoint modes and every filter share it.
        return TAG;
    }

    @Override
    public AHBaseServant.ReadCachePolicy getReadPolicy() {
        return mReadCachePolicy;
    }



}
