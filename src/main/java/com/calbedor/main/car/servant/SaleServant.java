/*
 * Requests a page of on-sale car specs, each with at most one dealer, from the dealer spec list
 * endpoint, using filters fixed at construction, and turns the JSON reply into a SaleInfoEntity.
 * getSaleList builds the query from the stored fields and passes the URL to getData.
 * parseDataMakeCache reads the reply and uses brandId and the seriesId/sepcId filters again. It
 * also sorts the page into a dataStyle by how many items are flagged isother. The constructor's
 * readCache flag picks the policy that getReadPolicy returns.
 */
package com.calbedor.main.car.servant;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.car.bean.LinkedListParams;
import com.calbedor.main.car.bean.SaleDealerEntity;
import com.calbedor.main.car.bean.SaleInfoEntity;
import com.calbedor.main.car.bean.SaleSpecEntity;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.ResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class SaleServant extends BaseServant<SaleInfoEntity> {

    public static final String TAG = "SaleRequest";

    private int from;
    private String provinceId;
    private String cityId;
    private String orderId;
    private String brandId;
    private String seriesId;
    private String sepcId;
    /*车型级别*/
    private int levelId;
    private int priceMinId;
    private int priceMaxId;
    private double lat;
    private double lon;
    private int pageindex;
    private int pagesize;
    private boolean addCache = false;//是否更新缓存
    /**
     * Chosen once in the constructor and returned unchanged by getReadPolicy.
     */
    private AHBaseServant.ReadCachePolicy mReadCachePolicy;
    /**
     * 0 when no parsed item has a nonzero isother, 2 when all do, 1 for a mix; it is set only
     * while parsing a non-empty carlist, so an empty page keeps the previous value.
     */
    private int dataStyle;

    public int getDataStyle() {
        return dataStyle;
    }

    /**
     * Argument order differs from field order: pageindex and pagesize come before lat and lon.
     * Only readCache is turned into something else; every other argument is stored as given.
     */
    public SaleServant(int from, String provinceId, String cityId, String orderId,
                       String brandId, String seriesId, String sepcId, int levelId, int priceMinId,  int priceMaxId, int pageindex,
                       int pagesize, double lat, double lon, boolean readCache, boolean addCache) {
        this.addCache = addCache;
        if (readCache) {
            mReadCachePolicy = AHBaseServant.ReadCachePolicy.ReadCacheAndNet;
        } else {
            mReadCachePolicy = AHBaseServant.ReadCachePolicy.ReadNetOnly;
        }

        this.from = from;
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.orderId = orderId;
        this.brandId = brandId;
        this.seriesId = seriesId;
        this.sepcId = sepcId;
        this.levelId = levelId;
        this.priceMinId = priceMinId;
        this.priceMaxId = priceMaxId;

        this.lat = lat;
        this.lon = lon;
        this.pageindex = pageindex;
        this.pagesize = pagesize;

    }

    /**
     * getJSONObject and getJSONArray throw when result or carlist is absent, so a reply without
     * them fails the whole parse instead of giving an empty list. Missing scalar fields fall back
     * to optInt's 0 and optString's empty string, so absent rowcount and pagecount become 0.
     */
    @Override
    public AHBaseServant.ParseResult parseDataMakeCache(String jsonTxt) throws Exception {
        SaleInfoEntity saleInfoEntity = new SaleInfoEntity();
        // These lists collect item indexes only so that local and remote items can be counted;
        // their sizes drive dataStyle.
        List local = new ArrayList();
        List remote = new ArrayList();
        JSONObject root = new JSONObject(jsonTxt);
        JSONObject result = root.getJSONObject("result");
        JSONArray carArray = result.getJSONArray("carlist");
        saleInfoEntity.getSaleList().Total = result.optInt("rowcount");
        saleInfoEntity.getSaleList().pageCount = result.optInt("pagecount");
        if (carArray != null && carArray.length() > 0) {
            for (int i = 0; i < carArray.length(); i++) {
                SaleSpecEntity saleSeriesEntity = new SaleSpecEntity();
                JSONObject carObject = carArray.getJSONObject(i);
                // brandId comes from this request's filter, not from the item, so every item on
                // the page carries the same brand id as the request.
                saleSeriesEntity.setBrandId(brandId);
                saleSeriesEntity.setSpecId(carObject.optString("specid"));
                saleSeriesEntity.setName(carObject.optString("specname"));
                saleSeriesEntity.setPicUrl(carObject.optString("specpic"));
                saleSeriesEntity.setSuggestPrice(carObject.optString("fctprice"));
                saleSeriesEntity.setDealerPrice(carObject.optString("dealerprice"));
                saleSeriesEntity.setSeriesId(carObject.optString("seriesid"));
                saleSeriesEntity.setSeriesName(carObject.optString("seriesname"));
                saleSeriesEntity.setInventoryState(carObject.optInt("inventorystate"));

                saleSeriesEntity.setArticleId(carObject.optString("articleid"));
                saleSeriesEntity.setArticleType(carObject.optString("articletype"));
                saleSeriesEntity.setOrderrange(carObject.optString("orderrange"));
                saleSeriesEntity.setType(carObject.optInt("type"));
                saleSeriesEntity.setCpsimage(carObject.optString("cpsimage"));
                saleSeriesEntity.setCpslink(carObject.optString("cpslink"));
                saleSeriesEntity.setPkurl(carObject.optString("pkurl"));
                saleSeriesEntity.setPktitle(carObject.optString("pktitle"));
                // tip defaults to an empty string and isother to 0, so an item without isother
                // counts as local.
                saleSeriesEntity.setDealertip(carObject.optString("tip",""));
                saleSeriesEntity.setIsother(carObject.optInt("isother",0));

                if(saleSeriesEntity.getIsother() == 0){
                    local.add(i);
                }else{
                    remote.add(i);
                }

                // A missing, non-object or empty dealer leaves the item without a dealer entity;
                // distance and dealerlink are set only when their keys are present.
                JSONObject dealerObject = carObject.optJSONObject("dealer");
                if (dealerObject != null && dealerObject.length() > 0) {
                    SaleDealerEntity dealerEntity = new SaleDealerEntity();
                    dealerEntity.setDealerId(dealerObject.optString("id"));
                    dealerEntity.setDealertype(dealerObject.optString("dealertype"));
                    dealerEntity.setCopa(dealerObject.optString("copa"));
                    dealerEntity.setName(dealerObject.optString("name"));
                    dealerEntity.setShortName(dealerObject.optString("shortname"));
                    dealerEntity.setCity(dealerObject.optString("city"));
                    dealerEntity.setAddress(dealerObject.optString("address"));
                    dealerEntity.setPhone(dealerObject.optString("phone"));
                    dealerEntity.setPhoneWithDash(dealerObject.optString("phonestyled"));
                    dealerEntity.setLat(dealerObject.optString("lat"));
                    dealerEntity.setLon(dealerObject.optString("lon"));
                    dealerEntity.setMojorBrand(dealerObject.optString("major"));

                    if(dealerObject.has("distance")){
                        dealerEntity.setDistance(dealerObject.optString("distance"));
                    }
                    if(dealerObject.has("dealerlink")){
                        dealerEntity.setDealerlink(dealerObject.optString("dealerlink"));
                    }
                    /**是否完成进店认证， 1：完整认证，0：未完成*/
                    int auth = dealerObject.optInt("isauth");
                    // Only the value 1 gives true; 0, any other number or a missing key gives
                    // false, and is24hour is read the same way.
                    dealerEntity.setAuth(auth == 1 ? true : false);
                    /**是否是24小时免费电话经销商，1：是，0不是*/
                    int twentyFourHr = dealerObject.optInt("is24hour");
                    dealerEntity.setIs24hr(twentyFourHr == 1 ? true : false);
                    // The entity's teltext is always set: to teltext when that key exists,
                    // otherwise to the phone value, which is an empty string if phone is missing
                    // too.
                    if (dealerObject.has("teltext")) {
                        dealerEntity.setTeltext(dealerObject.optString("teltext"));
                    } else {
                        dealerEntity.setTeltext(dealerObject.optString("phone"));
                    }

                    saleSeriesEntity.setDealer(dealerEntity);
                }

                // Recomputed after each item from the running counts, so the value left after the
                // loop describes the whole page. For example, isother 0, 0, 1 ends with local 2
                // and remote 1, giving 1, while 1, 1 gives 2.
                if(remote.size() == 0 ){
                    dataStyle = 0;
                }else if(remote.size()>0 && local.size() == 0){
                    dataStyle = 2;
                }else{
                    dataStyle = 1;
                }

                saleInfoEntity.getSaleList().resourceList.add(saleSeriesEntity);

            }
        }
        // The cache key is built from TAG and the filters, so each filter set has its own entry. Only requests
        // with both seriesId and sepcId equal to "0" write to it.
        boolean needCache = saleInfoEntity!=null && addCache && "0".equals(seriesId) && "0".equals(sepcId);
        return new AHBaseServant.ParseResult(this, saleInfoEntity, needCache);
    }


    /**
     * Parameters go out in a fixed order. Numeric fields are turned into text with String.valueOf,
     * so a zero coordinate is sent as "0.0" and pageindex 1 as "1".
     */
    public void getSaleList(ResponseListener<SaleInfoEntity> responseListener) {
        List<NameValuePair> postParams = new LinkedListParams();
        postParams.add(new BasicNameValuePair("from", "" + from));
        // platform is the constant 2, not a constructor argument.
        postParams.add(new BasicNameValuePair("platform", "2"));
        postParams.add(new BasicNameValuePair("provinceid", provinceId));
        postParams.add(new BasicNameValuePair("cityid", cityId));
        postParams.add(new BasicNameValuePair("order", orderId));
        postParams.add(new BasicNameValuePair("brandid", brandId));
        postParams.add(new BasicNameValuePair("series", seriesId));
        postParams.add(new BasicNameValuePair("specid", sepcId));
        postParams.add(new BasicNameValuePair("pageindex", String.valueOf(pageindex)));
        postParams.add(new BasicNameValuePair("pagesize", String.valueOf(pagesize)));
        postParams.add(new BasicNameValuePair("levelid", String.valueOf(levelId)));
        postParams.add(new BasicNameValuePair("minprice", String.valueOf(priceMinId)));
        postParams.add(new BasicNameValuePair("maxprice", String.valueOf(priceMaxId)));
        postParams.add(new BasicNameValuePair("lon", String.valueOf(lon)));
        postParams.add(new BasicNameValuePair("lat", String.valueOf(lat)));
        // The device id is read from the plugin context each time this runs, not stored in a
        // field.
        postParams.add(new BasicNameValuePair("deviceid", AHDeviceUtils.getDeviceId(PluginContext.getInstance().getContext())));
        URLFormatter formatter = new URLFormatter(
                URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.NULL,
                postParams, UrlConstant.DEALER_API_URL240 + "/dealer/DealerSpecList.ashx");

        getData(formatter.getFormatUrl(), responseListener);

    }

    /**
     * Joins TAG and the filters with underscores. For example, from 1, province "11", city "1101",
     * order "0", brand "33", series and spec "0", level and prices 0, and page 1 of size 20 give
     * SaleRequest_1_11_1101_0_33_0_0_0_0_0_1_20. lat, lon and the device id are left out, so
     * requests that differ only by location share an entry. A null String field appears as "null".
     */
    @Override
    public String getCacheKey() {
        return TAG + "_" + from + "_" + provinceId + "_" + cityId + "_" + orderId + "_" + brandId
                + "_" + seriesId + "_" + sepcId + "_" + levelId + "_" + priceMinId + "_" + priceMaxId
                + "_" + pageindex + "_" + pagesize;
    }

    @Override
    public AHBaseServant.ReadCachePolicy getReadPolicy() {
        return mReadCachePolicy;
    }

}
