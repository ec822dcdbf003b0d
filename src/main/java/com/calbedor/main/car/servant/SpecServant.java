/*
 * Fetches the summary of one car series from the car info API and turns the JSON reply into a
 * SeriesEntity holding prices, counts, tabs, promotions, share data and specs grouped by model
 * year. setParams stores the query values and cache flags, and getSpecList uses them to build the
 * request URL, register the listener and start the request. parseDataMakeCache converts the reply
 * text and wraps the entity in a ParseResult whose cache flag comes from addCache. getCacheKey and
 * getReadPolicy build their answers from the same fields, so setParams has to run before any of
 * them.
 */
package com.calbedor.main.car.servant;

import com.calbedor.main.car.bean.KoubeiEntity;
import com.calbedor.main.car.bean.SeriesEntity;
import com.calbedor.main.car.bean.ShareInfoEntity;
import com.calbedor.main.car.bean.SpecEntity;
import com.calbedor.main.car.bean.SpecGroupEntity;
import com.calbedor.main.car.bean.SpecTabinfoEntity;
import com.calbedor.main.car.bean.TeamBuyingInfo;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.servant.iterface.AbsBaseServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.ARUtil;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.AHBaseServant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecServant extends AbsBaseServant<SeriesEntity> {

    /**
     * seriesId, type and cityId are sent as the s, t and c query values and joined into the cache
     * key; only setParams assigns them, so they stay null until it runs.
     */
    private String seriesId;
    private String type;
    private String cityId;
    // tab type of the AR tab, shown only when AR is available
    private final int AR = 12;

    private String Tag = "SeriesRequest";
    /**
     * readCache picks the read policy and is reported by isReadCache; addCache becomes the cache
     * flag of every ParseResult this servant returns.
     */
    private boolean readCache;
    private boolean addCache;

    /**
     * Starts as network only, and every setParams call replaces it, so the last call decides the
     * policy.
     */
    private AHBaseServant.ReadCachePolicy mReadCachePolicy = AHBaseServant.ReadCachePolicy.ReadNetOnly;

    /**
     * Call this before getSpecList or getCacheKey, which read these fields; readCache true selects
     * ReadCacheAndNet and false selects ReadNetOnly.
     */
    public void setParams(String seriesId, String type, String cityId, boolean readCache, boolean addCache) {
        this.readCache = readCache;
        this.addCache = addCache;
        if (this.readCache) {
            mReadCachePolicy = AHBaseServant.ReadCachePolicy.ReadCacheAndNet;
        } else {
            mReadCachePolicy = AHBaseServant.ReadCachePolicy.ReadNetOnly;
        }
        this.seriesId = seriesId;
        this.type = type;
        this.cityId = cityId;
    }


    /**
     * Keys read with getInt, getString or getJSONArray are required, and keys read with optX or
     * behind has are optional; a missing required key or a wrong type throws JSONException, which
     * ends the whole parse, so no partly filled series is returned.
     */
    public AHBaseServant.ParseResult parseDataMakeCache(String result) throws ApiException {
        LogUtil.d("JIMMY", "车系综述：" + result);
        SeriesEntity series = new SeriesEntity();
        List<ChooseEntity> years = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(result);
            // Code and message are copied before anything else, so the caller can see a server
            // error even when no result block follows.
            int returncode = obj.getInt("returncode");
            String message = obj.getString("message");
            series.setReturncode(returncode);
            series.setMessage(message);
            // With a non-zero returncode or no result, the entity carries only code and message
            // and is still returned with the cache flag.
            if (obj.getInt("returncode") == 0 && obj.has("result")) {
                // From here obj is the inner result object, and the outer envelope is no longer
                // reachable through it.
                obj = obj.getJSONObject("result");

                // Kept in a local so that every spec built in the year loop can carry the series
                // name.
                String seriesName = obj.getString("name");
                series.setImgUrl(obj.getString("logo"));
                // When stopsellcarnum is absent, the entity keeps its own default for that value.
                if (obj.has("stopsellcarnum")) {
                    series.setStopSellCarNum(obj.getInt("stopsellcarnum"));
                }
                series.setSeriesId(obj.getInt("seriesid"));
                series.setName(obj.getString("name"));
                series.setClub(obj.getInt("clubid"));
                series.setCanaskprice(obj.getInt("canaskprice"));
                series.setBrandId(String.valueOf(obj.getInt("brandid")));
                series.setBrandName(obj.optString("brandname"));
                series.setPricebetweenName(obj.optString("fctpricename"));
                series.setPricebetween(obj.getString("fctprice"));
                series.setLevel(obj.getString("levelname"));
                series.setLevelid(obj.getInt("levelid"));
                series.setKoubeiScore(obj.getString("koubeiscore"));
                int attentionspecid = obj.getInt("attentionspecid");
                series.setAttentionspecid(attentionspecid);

                // These counts are all required; one missing count fails the whole summary.
                int piccount = obj.getInt("piccount");
                int dealercount = obj.getInt("dealercount");
                String lowprice = obj.getString("lowprice");
                int _2sccount = obj.getInt("2sccount");
                int koubeicount = obj.getInt("koubeicount");
                int newscount = obj.getInt("newscount");
                int videocount = obj.getInt("videocount");
                int topiccount = obj.getInt("topiccount");
                int explaincount = obj.getInt("explaincount");

                int ownerpricecount = obj.getInt("ownerpricecount");

                series.setUsedCarCount(_2sccount);
                series.setKoubeiCount(koubeicount);
                series.setNewsCount(newscount);
                series.setVideoCount(videocount);
                series.setClubCount(topiccount);
                series.setExplainCount(explaincount);
                series.setLowprice(lowprice);
                series.setSeriesImgNumber(piccount);
                series.setDealerCount(dealercount);
                series.setOwnerpricecount(ownerpricecount);
                // When hascarmall is absent, setCarMallShow is never called and the entity keeps
                // its default.
                int isshow = 0;

                if (obj.has("hascarmall")) {
                    isshow = obj.getInt("hascarmall");
                    // Only the value 1 turns the car mall on; then title and text are required and
                    // the URL is optional.
                    if (1 == isshow) {
                        series.setCarMallShow(true);

                        if (obj.has("carmallurl")) {
                            series.setCarMallUrl(obj.getString("carmallurl"));
                        }

                        String carmalltitle = obj.getString("carmalltitle");
                        series.setCarmalltitle(carmalltitle);

                        String carmalltext = obj.getString("carmalltext");
                        series.setCarmalltext(carmalltext);
                    } else {
                        series.setCarMallShow(false);
                    }
                }

                if (obj.has("teambuyinginfo")) {
                    JSONObject objTeambuying = obj.optJSONObject("teambuyinginfo");
                    // optJSONObject gives null when the value is not an object, and an empty
                    // object is also skipped, so in both cases no team buying info is set.
                    if (objTeambuying != null && objTeambuying.length() > 0) {
                        TeamBuyingInfo teamBuyingInfo = new TeamBuyingInfo();
                        teamBuyingInfo.setTeambuyinglabel(objTeambuying.optString("label"));
                        teamBuyingInfo.setTeambuyingtitle(objTeambuying.optString("title"));
                        teamBuyingInfo.setTeambuyingurl(objTeambuying.optString("url"));
                        teamBuyingInfo.setLabelurl(objTeambuying.optString("labelurl"));
                        teamBuyingInfo.setCopa(objTeambuying.optString("copa"));
                        series.setTeamBuyingInfo(teamBuyingInfo);
                    }
                }
                // optString gives an empty string and optInt gives 0 for missing keys, so none of
                // these fields can fail the parse.
                series.setBottombtnsubtitle(obj.optString("bottombtnsubtitle"));
                series.setType(obj.optInt("type"));
                series.setBottombtnurl(obj.optString("bottombtnurl"));
                series.setTopbtnurl(obj.optString("topbtnurl"));
                series.setBottombtntitle(obj.optString("bottombtntitle"));
                series.setTopbtntitle(obj.optString("topbtntitle"));
                series.setIsvr(obj.optInt("isvr"));
                series.setCopa(obj.optString("copa"));


                // When tabinfos is missing or empty, setTabinfos is not called at all.
                JSONArray tabinfos = obj.optJSONArray("tabinfos");
                if (tabinfos != null && tabinfos.length() > 0){
                    List<SpecTabinfoEntity> tabinfosList = new ArrayList<>();

                    for (int i = 0; i < tabinfos.length(); i ++){
                        JSONObject tabObject = tabinfos.getJSONObject(i);
                        int tabtype = tabObject.optInt("tabtype");

                        // Every tab is kept except the AR tab when ARUtil.isShowAR() is false; for
                        // example tabtype 12 with AR hidden is dropped, while tabtype 3 is always
                        // kept, and server order is preserved.
                        if ((tabtype == AR && ARUtil.isShowAR()) || tabtype != AR){
                            SpecTabinfoEntity stEntity = new SpecTabinfoEntity();
                            stEntity.setTabtitle(tabObject.optString("tabtitle"));
                            stEntity.setTabsubtitle(tabObject.optString("tabsubtitle"));
                            stEntity.setTabicon(tabObject.optString("tabicon"));
                            stEntity.setTabtype(tabObject.optInt("tabtype"));
                            stEntity.setTaburl(tabObject.optString("taburl"));
                            tabinfosList.add(stEntity);
                        }
                    }
                    series.setTabinfos(tabinfosList);
                }




                // The block is read only when it is an object with a title, and then all eight
                // string keys are required.
                JSONObject mPartyGuestObj = obj.optJSONObject("manyvictors");
                if (mPartyGuestObj != null && mPartyGuestObj.has("title")) {

                    String mtitle = mPartyGuestObj.getString("title");
                    String mshorttitle = mPartyGuestObj.getString("shorttitle");
                    String msign = mPartyGuestObj.getString("sign");
                    String mtypesign = mPartyGuestObj.getString("typesign");
                    String murl = mPartyGuestObj.getString("url");
                    String msignurl = mPartyGuestObj.getString("signurl");
                    String mtelnumber = mPartyGuestObj.getString("telnumber");
                    String copa = mPartyGuestObj.getString("copa");

                    SeriesEntity.PartyGuest mPartyGuest = new SeriesEntity.PartyGuest();
                    mPartyGuest.setTitle(mtitle);
                    mPartyGuest.setShorttitle(mshorttitle);
                    mPartyGuest.setSign(msign);
                    mPartyGuest.setTypesign(mtypesign);
                    mPartyGuest.setUrl(murl);
                    mPartyGuest.setSignurl(msignurl);
                    mPartyGuest.setTelnumber(mtelnumber);
                    mPartyGuest.setCopa(copa);

                    series.setmPartyGuest(mPartyGuest);
                }

                // paramlist is required; if the key is missing, getJSONArray throws and the parse
                // fails.
                JSONArray baseInfoArray = obj.getJSONArray("paramlist");
                if ((baseInfoArray != null) && (baseInfoArray.length() > 0)) {
                    for (int i = 0; i < baseInfoArray.length(); i++) {
                        JSONObject baseInfo = baseInfoArray.getJSONObject(i);
                        // Keyed by the name, so a repeated name keeps only the later value.
                        series.getBaseInfos().put(baseInfo.getString("name"),
                                baseInfo.getString("value"));
                    }
                }

                // enginelist is also required; each year becomes a ChooseEntity whose sid is
                // yearvalue, and its groups of specs go into yearSpecsMap under that sid.
                JSONArray yearArray = obj.getJSONArray("enginelist");
                if ((yearArray != null) && (yearArray.length() != 0)) {
                    JSONObject yearObject = null;
                    ChooseEntity yearEntity = null;
                    JSONArray yearspecArray = null;
                    JSONObject yearspecObject = null;
                    JSONArray carArray = null;
                    JSONObject carObject = null;
                    SpecGroupEntity specGroup = null;
                    SpecEntity spec = null;
                    ArrayList<SpecEntity> specs = null;
                    List<SpecGroupEntity> SpecGroupEntityList = null;
                    Map<String, List<SpecGroupEntity>> yearSpecsMap = new HashMap<String, List<SpecGroupEntity>>();
                    for (int i = 0; i < yearArray.length(); i++) {
                        yearObject = yearArray.getJSONObject(i);
                        yearEntity = new ChooseEntity();
                        yearEntity.setName(yearObject.getString("yearname"));
                        yearEntity.setSid(yearObject.getString("yearvalue"));
                        yearspecArray = yearObject.getJSONArray("yearspeclist");
                        // A fresh list per year, so a year with an empty yearspeclist maps to an
                        // empty list instead of being absent from the map.
                        SpecGroupEntityList = new ArrayList<SpecGroupEntity>();
                        if ((yearspecArray != null) && (yearspecArray.length() != 0)) {
                            for (int j = 0; j < yearspecArray.length(); j++) {
                                yearspecObject = yearspecArray.getJSONObject(j);
                                specGroup = new SpecGroupEntity();
                                carArray = yearspecObject.getJSONArray("speclist");
                                specGroup.setName(yearspecObject.getString("name"));
                                specs = new ArrayList<SpecEntity>();
                                for (int j2 = 0; j2 < carArray.length(); j2++) {
                                    carObject = carArray.getJSONObject(j2);
                                    spec = new SpecEntity();
                                    spec.setId(carObject.getInt("id"));
                                    spec.setSeriesName(seriesName);
                                    spec.setName(carObject.getString("name"));
                                    spec.setPriceName(carObject.optString("pricename"));
                                    spec.setPrice(carObject.getString("price"));
                                    // The picture comes from the series logo on the result object,
                                    // so every spec in the reply gets the same image.
                                    spec.setImgurl(obj.getString("logo"));
                                    spec.setStructure(carObject.getString("description"));
                                    // Marks the final spec of each group; with 3 specs, only j2 =
                                    // 2 gives 2 + 1 == 3 and so true.
                                    spec.setLastItem(j2 + 1 == carArray.length());

                                    spec.setMinPriceName(carObject.optString("minpricename"));
                                    spec.setMinprice(carObject.getString("minprice"));

                                    String electriccarname = carObject.getString("electriccarname");
                                    String electriccarval = carObject.getString("electriccarval");
                                    spec.setElectriccarname(electriccarname);
                                    spec.setElectriccarval(electriccarval);
                                    int attention = carObject.getInt("attention");
                                    spec.setAttention(attention);
                                    // A missing paramisshow or a 0 gives false; any other number
                                    // gives true.
                                    spec.setParamIsShow(!(carObject.optInt("paramisshow") == 0));
                                    spec.setCanaskprice(carObject.getInt("canaskprice"));
                                    spec.setSaletype(carObject.optString("saletype"));
                                    spec.setIcon(carObject.optString("icon"));
                                    spec.setCarmailurl(carObject.optString("carmailurl"));
                                    spec.setSpecbottomtitle(carObject.optString("specbottomtitle"));
                                    spec.setSpecbottomurl(carObject.optString("specbottomurl"));
                                    spec.setLabletype(carObject.getInt("labletype"));
                                    spec.setState(carObject.getInt("state"));
                                    // sscprice is optional; without it the second-hand price is
                                    // left unset.
                                    if (carObject.has("sscprice")) {
                                        spec.setPrice2hand(carObject.getString("sscprice"));
                                    }
                                    specs.add(spec);
                                }
                                specGroup.setGroups(specs);
                                SpecGroupEntityList.add(specGroup);
                            }
                        }
                        years.add(yearEntity);
                        // A repeated yearvalue replaces the earlier map entry, while the years
                        // list keeps both entries.
                        yearSpecsMap.put(yearEntity.getSid(), SpecGroupEntityList);
                    }
                    series.setYears(years);
                    series.setYearSpecsMap(yearSpecsMap);
                }


                // When present, shareinfo must be an object with url, title and logo, or the parse
                // fails.
                if (obj.has("shareinfo")) {
                    JSONObject shareJ = obj.getJSONObject("shareinfo");
                    if (shareJ != null) {
                        ShareInfoEntity infoEntity = new ShareInfoEntity();
                        infoEntity.url = shareJ.getString("url");
                        infoEntity.title = shareJ.getString("title");
                        infoEntity.logo = shareJ.getString("logo");
                        series.setShareInfo(infoEntity);
                    }
                }
                if (obj.has("specids")) {
                    series.setSpecids(obj.optString("specids"));
                }

                  if (obj.has("koubeiinfo")) {
                    JSONObject koubeiJson = obj.getJSONObject("koubeiinfo");
                    KoubeiEntity koubeiEntity = new KoubeiEntity();
                    if (!koubeiJson.has("title") || !koubeiJson.has("labellist")) {
                        // Returns early without koubei info when title or labellist is missing;
                        // everything parsed before this point is already on the series, so the
                        // result matches a reply with no koubeiinfo.
                        return new AHBaseServant.ParseResult(this, series, series != null && addCache);
                    }
                    koubeiEntity.setTitle(koubeiJson.getString("title"));
                    JSONArray array = koubeiJson.getJSONArray("labellist");
                    // Each label becomes a map with the keys labeltitle and labeltype, and both
                    // are required for every element.
                    if (null != array && array.length() > 0) {
                        Map<String, String> label = null;
                        JSONObject labelObject = null;
                        List<Map<String, String>> labellist = new ArrayList<Map<String, String>>();
                        for (int i = 0; i < array.length(); i++) {
                            labelObject = array.getJSONObject(i);
                            label = new HashMap<String, String>();
                            label.put("labeltitle", labelObject.getString("labeltitle"));
                            label.put("labeltype", labelObject.getString("labeltype"));
                            labellist.add(label);
                        }
                        koubeiEntity.setLabellist(labellist);
                    }
                    series.setKoubeiInfo(koubeiEntity);
                }
            }
        } catch (JSONException e) {
            // The JSONException is wrapped, so callers only have to handle ApiException.
            throw new ApiException(-20002, "解析Json异常", e);
        }
        // series is created at the top and never null, so the cache flag is simply addCache.
        return new AHBaseServant.ParseResult(this, series, series != null && addCache);
    }


    public void getSpecList(NetResponseListener netResponseListener) {
        List<NameValuePair> params = new LinkedList<NameValuePair>();

        params.add(new BasicNameValuePair("s", "" + seriesId));
        params.add(new BasicNameValuePair("t", type));
        params.add(new BasicNameValuePair("c", cityId));
        // The client version is added next to the values from setParams.
        params.add(new BasicNameValuePair("v", AHClientConfig.getInstance().getAhClientVersion()));

        URLFormatter format = new URLFormatter(URLFormatter.EParamType.HTML_PARAM,
                URLFormatter.EParamInfo.PM, params, UrlConstant.CARINFO_API_URL240 + "/cars/seriessummary");
        // The URL and the listener are set before requestData, so the request uses this URL and
        // reports to this listener.
        setUrl(format.getFormatUrl());
        setNetResponseListener(netResponseListener);
        requestData();

    }


    /**
     * Plain concatenation; for example seriesId "65", type "1" and cityId "110100" give
     * "SpecRequest651110100".
     */
    public String getCacheKey() {
        return "SpecRequest" + seriesId + this.type + cityId;
    }

    /**
     * Returns the policy chosen by the last setParams call, or ReadNetOnly if it was never called.
     */
    public AHBaseServant.ReadCachePolicy getReadPolicy() {
        return mReadCachePolicy;
    }

    public boolean isReadCache() {
        return readCache;
    }

}
