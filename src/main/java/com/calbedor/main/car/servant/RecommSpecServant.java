/*
 * Fetches and parses the recommendation data shown after a successful price inquiry. The caller
 * first stores the request values with setParams, then calls getRecommSpecList, which sets the
 * endpoint and listener and starts requestData. getPostParams turns the stored fields into the
 * signed body, and getMethod returns 1, which the comment there marks as POST. parseData builds
 * one SaleInquirySuccessEntity from the JSON reply. It reads each optional section under "result"
 * into its own field, and any JSONException becomes an ApiException with code -20002.
 */
package com.calbedor.main.car.servant;

import com.calbedor.main.car.bean.CpsBannerInfo;
import com.calbedor.main.car.bean.DealerAD;
import com.calbedor.main.car.bean.ErShouCarInfo;
import com.calbedor.main.car.bean.ErShouCarItem;
import com.calbedor.main.car.bean.PKStoreInfoBean;
import com.calbedor.main.car.bean.PKStoreInfoItem;
import com.calbedor.main.car.bean.SevenBuyCarInfo;
import com.calbedor.main.car.bean.SpecEntity;
import com.calbedor.main.car.bean.TestQuotaInfo;
import com.calbedor.main.car.bean.inquiry.SaleInquirySeccessRecomEntity;
import com.calbedor.main.car.bean.inquiry.SaleInquirySuccessEntity;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.servant.iterface.AbsBaseServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.SignHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取询价成功页推荐车型列表
 *
 */
public class RecommSpecServant extends AbsBaseServant<SaleInquirySuccessEntity> {

    public static final String TAG = "RecommSpecServant";
    private String cityid;

    private String dealerid;

    private String seriesid;

    /**
     * Sent under the key "specid" in getPostParams.
     */
    private String sepcid;

    private String phone;

    /**
     * Sent as "1" when true and "0" when false.
     */
    private boolean isprivate;

    private String orderids;

    /**
     * The argument order (series, spec, dealer, city, …) differs from the field order, so callers
     * must match this signature. Until this runs, every string field is null and goes into the
     * post map as null.
     */
    public void setParams(String seriesid,String sepcid,String dealerid,String cityid,String phone, boolean isprivate,String orderids) {
        this.cityid = cityid;
        this.dealerid = dealerid;
        this.seriesid = seriesid;
        this.sepcid = sepcid;
        this.phone = phone;
        this.isprivate = isprivate;
        this.orderids = orderids;
    }

    @Override
    public SaleInquirySuccessEntity parseData(String data) throws Exception {
        SaleInquirySuccessEntity ret = new SaleInquirySuccessEntity();
        JSONObject object;
        int returncode;
        String message = "";
        try {
            object = new JSONObject(data);
            if (object.has("returncode")) {
                returncode = object.getInt("returncode");
                ret.returncode = returncode;
            }
            if (object.has("message")) {
                message = object.getString("message");
                ret.message = message;
            }

            // optString yields an empty string when a key is absent, so these three top-level
            // values are never null.
            ret.price = object.getJSONObject("result").optString("price");
            ret.minprice = object.getJSONObject("result").optString("minprice");
            ret.giftinfo = object.getJSONObject("result").optString("giftinfo");

            List<SpecEntity> list = new ArrayList<SpecEntity>();
            // The list itself is optional, but every key inside an item is read with getInt or
            // getString. One missing or non-numeric field, such as a "seriesid" of "abc", aborts
            // the whole parse.
            if (object.getJSONObject("result").has("speclist")) {

                JSONArray result = object.getJSONObject("result").getJSONArray("speclist");
                for (int i = 0; i < result.length(); i++) {
                    JSONObject carObject = result.getJSONObject(i);
                    SpecEntity specEntity = new SpecEntity();

                    specEntity.setSeriesId(carObject.getInt("seriesid"));
                    specEntity.setSeriesName(carObject.getString("seriesname"));
                    specEntity.setId(carObject.getInt("specid"));
                    specEntity.setName(carObject.getString("specname"));
                    specEntity.setImgurl(carObject.getString("specimage"));
                    specEntity.setCanaskprice(carObject.getInt("canaskprice"));
                    specEntity.setPrice(carObject.getString("price"));
                    specEntity.setMinprice(carObject.getString("minprice"));
                    specEntity.setCopa(carObject.getString("copa"));
                    list.add(specEntity);
                }
            }
            // Items are appended to the entity's own list. When "speclist" is absent, nothing is
            // added.
            ret.specEntities.addAll(list);

            // Each promotion field uses an opt accessor, so a missing key gives "" or 0 instead of
            // failing the parse.
            if(object.getJSONObject("result").has("promotionlist")){
                List<SaleInquirySeccessRecomEntity> recomEntities = new ArrayList<>();
                JSONArray recomlistjson = object.getJSONObject("result").getJSONArray("promotionlist");
                for (int i = 0;i<recomlistjson.length();i++){
                    JSONObject recomObject = recomlistjson.getJSONObject(i);
                    SaleInquirySeccessRecomEntity recomEntity = new SaleInquirySeccessRecomEntity();

                    recomEntity.tip = recomObject.optString("tipstr");
                    recomEntity.title = recomObject.optString("title");
                    recomEntity.url = recomObject.optString("url");
                    recomEntity.type = recomObject.optInt("type");

                    recomEntities.add(recomEntity);
                }
                ret.saleInquirySeccessRecomEntities.addAll(recomEntities);
            }
            ret.sellcartip = object.getJSONObject("result").optString("sellcartip");
            //询价成功页4s广告条的参数parse
            if(object.getJSONObject("result").has("dealerad")){
                JSONObject jsonObject = object.getJSONObject("result").getJSONObject("dealerad");
                // An empty {} leaves ret.dealerAD unassigned, so the page can tell "no ad" from an
                // ad with blank fields.
                if(jsonObject.length() > 0){
                    DealerAD dealerAD = new DealerAD();
                    dealerAD.adtitle = jsonObject.optString("adtitle");
                    dealerAD.adimage = jsonObject.optString("adimage");
                    dealerAD.adseriesid = jsonObject.optInt("adseriesid");
                    dealerAD.adseriesname = jsonObject.optString("adseriesname");
                    dealerAD.adspecid = jsonObject.optInt("adspecid");
                    dealerAD.adspecname = jsonObject.optString("adspecname");
                    dealerAD.adreferprice = jsonObject.optString("adreferprice");
                    dealerAD.adguideprice = jsonObject.optString("adguideprice");
                    dealerAD.addealerid = jsonObject.optInt("addealerid");
                    dealerAD.addearname = jsonObject.optString("addearname");
                    dealerAD.addearschema = jsonObject.optString("addearschema");
                    // Defaults to -1 rather than 0, so an absent channel id differs from a real id
                    // of 0.
                    dealerAD.competitiveChannelId = jsonObject.optInt("competitivechannelid", -1);
                    ret.dealerAD = dealerAD;
                }
            }
            //试驾卡片的参数parse
            if(object.getJSONObject("result").has("testquotainfo")){
                JSONObject jsonObject = object.getJSONObject("result").getJSONObject("testquotainfo");
                // As with dealerad, an empty object leaves testQuotaInfo unassigned.
                if(jsonObject.length() > 0){
                    TestQuotaInfo testQuotaInfo = new TestQuotaInfo();
                    testQuotaInfo.setBottomicon(jsonObject.optString("bottomicon", ""));
                    testQuotaInfo.setIcon(jsonObject.optString("icon", ""));
                    testQuotaInfo.setLinkurl(jsonObject.optString("linkurl", ""));
                    testQuotaInfo.setTitle(jsonObject.optString("title", ""));
                    testQuotaInfo.setTypeid(jsonObject.optInt("typeid"));
                    ret.testQuotaInfo = testQuotaInfo;
                }
            }

            // cps
            if (object.getJSONObject("result").has("cpsinfo")) {
                // There is no length check here. An empty "cpsinfo" object still produces a banner
                // whose image and link are empty strings.
                JSONObject cpsObj = object.getJSONObject("result").getJSONObject("cpsinfo");
                CpsBannerInfo cpsBannerInfo = new CpsBannerInfo();
                cpsBannerInfo.image = cpsObj.optString("image");
                cpsBannerInfo.linkurl = cpsObj.optString("linkurl");
                ret.cpsinfo = cpsBannerInfo;
            }


            //七天买车的参数parse
            if (object.getJSONObject("result").has("sevenbuycarinfo")) {
                // An empty object still yields a SevenBuyCarInfo, with empty strings in every
                // field.
                JSONObject sevenObj = object.getJSONObject("result").getJSONObject("sevenbuycarinfo");
                SevenBuyCarInfo sevenBuyCarInfo = new SevenBuyCarInfo();
                sevenBuyCarInfo.logo = sevenObj.optString("logo");
                sevenBuyCarInfo.title = sevenObj.optString("title");
                sevenBuyCarInfo.subtitle = sevenObj.optString("subtitle");
                sevenBuyCarInfo.linkurl = sevenObj.optString("linkurl");

                ret.sevenBuyCarInfo = sevenBuyCarInfo;
            }

            //二手车
            if (object.getJSONObject("result").has("ssclist")){
                JSONObject erShouCarObj = object.getJSONObject("result").getJSONObject("ssclist");
                ErShouCarInfo erShouCarInfo = new ErShouCarInfo();
                erShouCarInfo.title = erShouCarObj.optString("title");
                erShouCarInfo.moretitle = erShouCarObj.optString("moretitle");
                erShouCarInfo.morelinkurl = erShouCarObj.optString("morelinkurl");

                List<ErShouCarItem> items = new ArrayList<>();
                // Once "ssclist" is present, its "list" array is required. getJSONArray throws
                // when the key is missing, which fails the whole parse.
                JSONArray ershoujson = erShouCarObj.getJSONArray("list");
                if (ershoujson != null)
                {
                    for (int i = 0; i < ershoujson.length(); i++) {
                        JSONObject ershouObject = ershoujson.getJSONObject(i);
                        ErShouCarItem erShouCarItem = new ErShouCarItem();
                        erShouCarItem.name = ershouObject.optString("name");
                        erShouCarItem.image = ershouObject.optString("image");
                        erShouCarItem.linkurl = ershouObject.optString("linkurl");
                        erShouCarItem.tipinfo = ershouObject.optString("tipinfo");
                        erShouCarItem.bottomtip = ershouObject.optString("bottomtip");
                        erShouCarItem.priceinfo = ershouObject.optString("priceinfo");
                        items.add(erShouCarItem);
                    }
                }
                erShouCarInfo.erShouCarItemList = items;
                ret.erShouCarInfo = erShouCarInfo;
            }

            //PK4S店
            if(object.getJSONObject("result").has("pk4sinfo")){
                // Same shape as the used-car block: title and button fields default to "", and
                // "list" must be present.
                JSONObject erShouCarObj = object.getJSONObject("result").getJSONObject("pk4sinfo");
                PKStoreInfoBean pkStoreInfoBean = new PKStoreInfoBean();
                pkStoreInfoBean.setTitle(erShouCarObj.optString("title", ""));
                pkStoreInfoBean.setBtntitle(erShouCarObj.optString("btntitle", ""));
                pkStoreInfoBean.setBtnlinkurl(erShouCarObj.optString("btnlinkurl", ""));
                List<PKStoreInfoItem> items = new ArrayList<>();
                JSONArray PKStoreInfoItems = erShouCarObj.getJSONArray("list");
                if (PKStoreInfoItems != null){
                    for(int i = 0; i < PKStoreInfoItems.length(); i++){
                        JSONObject pkObject = PKStoreInfoItems.getJSONObject(i);
                        PKStoreInfoItem pkStoreInfoItem = new PKStoreInfoItem();
                        pkStoreInfoItem.setName(pkObject.optString("name", ""));
                        pkStoreInfoItem.setImage(pkObject.optString("image", ""));
                        pkStoreInfoItem.setDealeid(pkObject.optInt("dealerid"));
                        // optDouble returns NaN when "starcount" is missing or not numeric, and
                        // the cast carries NaN into the float.
                        pkStoreInfoItem.setStarcount((float) pkObject.optDouble("starcount"));
                        pkStoreInfoItem.setCommentcount(pkObject.optString("commentcount", ""));
                        items.add(pkStoreInfoItem);
                    }
                }
                pkStoreInfoBean.setList(items);
                ret.pkStoreInfoBean = pkStoreInfoBean;
            }

        } catch (JSONException e) {
            // Only JSONException is mapped here. Any other exception from the accessors passes
            // through unchanged, as the throws clause allows.
            throw new ApiException(-20002,"解析Json异常",e);
        }
        return ret;
    }

    public void getRecommSpecList(NetResponseListener responseListener){
        // Each call resets the URL and listener before requestData, so calling it again reuses the
        // fields last stored by setParams.
        setUrl(UrlConstant.ASKPRICE_API_URL + "/cars/getaskpricespeclist.ashx");
        setNetResponseListener(responseListener);
        requestData();
    }

    public Map<String, String> getPostParams() {
        // A TreeMap keeps the keys in alphabetical order whatever the insertion order. SignHelper
        // therefore sees cityid, dealerid, isprivate, orderids, phone, pm, seriesid, specid.
        Map<String, String> map = new TreeMap<String, String>();
        map.put("orderids",orderids);
        map.put("cityid",cityid);
        map.put("dealerid",dealerid);
        map.put("seriesid",seriesid);
        map.put("specid",sepcid);
        map.put("phone",phone);
        map.put("isprivate",isprivate?"1":"0");
        // "pm" is fixed at "2" for every request.
        map.put("pm","2");

        return SignHelper.makePostParamsWithTimeStamp(map);
    }

    // 1: POST
    public int getMethod() {
        return 1;
    }

    /**
     * The key is the same for every parameter set.
     */
    public String getCacheKey() {
        return "RecommSpecServant";
    }
}
