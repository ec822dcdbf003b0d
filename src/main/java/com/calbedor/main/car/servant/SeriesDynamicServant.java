/*
 * Requests brand-level dynamic content for one brand and city and parses the JSON reply into a
 * SeriesDynamicEntity. getSeriesDynamicData builds the URL only when mFromType is 0, registers the
 * listener and calls requestData. parseData hands the reply to parseJsonData, which passes one
 * shared entity through four section parsers in a fixed order. A JSONException from the museum,
 * small-program or tag parsers aborts the whole parse as an ApiException, while the VR card parser
 * swallows its own errors.
 */
package com.calbedor.main.car.servant;

import com.calbedor.main.car.bean.LinkedListParams;
import com.calbedor.main.car.bean.SeriesDynamicEntity;
import com.calbedor.main.car.bean.SmallProgram;
import com.calbedor.main.car.bean.vr.VrOuterData;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.servant.iterface.AbsBaseServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.util.GsonUitl;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.URLFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeriesDynamicServant extends AbsBaseServant<SeriesDynamicEntity> {
    private static final String TAG = "SeriesDynamicServant";
    private String BrandId;
    private String cityId;
    /**
     * Only 0 selects an endpoint; any other value makes getSeriesDynamicData return without
     * sending anything.
     */
    private int mFromType;

    public SeriesDynamicServant(String _BrandId, String _cityId, int fromType) {
        BrandId = _BrandId;
        cityId = _cityId;
        mFromType = fromType;
    }

    @Override
    public SeriesDynamicEntity parseData(String data) throws Exception {

        return parseJsonData(data);
    }


    /**
     * Returns null when returncode is not "0" or result is absent, and an empty entity when result
     * is {}. A missing returncode or malformed text raises JSONException, which is rethrown as
     * ApiException -20002.
     */
    public SeriesDynamicEntity parseJsonData(String jsonTxt) throws ApiException {
        SeriesDynamicEntity seriesDynamicEntity = null;
        try {
            JSONObject root = new JSONObject(jsonTxt);
            if (root.getString("returncode").equals("0") && root.has("result")) {
                seriesDynamicEntity = new SeriesDynamicEntity();
                JSONObject result = root.getJSONObject("result");
                // An empty result object short-circuits, so the caller gets a non-null entity with
                // no sections set rather than null.
                if(result.length() == 0){
                    return seriesDynamicEntity;
                }

                // The first three parsers let JSONException escape, so one bad section discards
                // the others. The VR parser runs last and catches its own failures.
                parseBrandMuseum(seriesDynamicEntity, result);
                parseSmallProgram(seriesDynamicEntity, result);
                parseSeriesLabel(seriesDynamicEntity, result);
                parseSeriesVr(seriesDynamicEntity, result);
            }
        } catch (JSONException e) {

            throw new ApiException(-20002, "解析Json异常", e);
        }

        return seriesDynamicEntity;
    }

    /**
     * A missing brandsupercard leaves the entity's card unset. Any exception here, including a
     * Gson binding failure, is only printed, so the sections parsed earlier are kept.
     */
    private void parseSeriesVr(SeriesDynamicEntity seriesDynamicEntity, JSONObject result) {
        try {
            JSONObject obj = result.optJSONObject("brandsupercard");
            if (obj != null) {
                SeriesDynamicEntity.BrandSupercard brandSupercard = new SeriesDynamicEntity.BrandSupercard();
                brandSupercard.backgroundimg = obj.optString("backgroundimg");
                brandSupercard.cardtitle = obj.optString("cardtitle");
                brandSupercard.fctlogo = obj.optString("fctlogo");
                brandSupercard.imglabel = obj.optString("imglabel");
                brandSupercard.linkurl = obj.optString("linkurl");
                brandSupercard.seriesid = obj.optInt("seriesid");
                brandSupercard.seriesname = obj.optString("seriesname");
                brandSupercard.showtype = obj.optInt("showtype");
                brandSupercard.supercarimg = obj.optString("supercarimg");
                brandSupercard.cardtitle = obj.optString("cardtitle");
                // The vrmaterial object is turned back into text and bound by Gson into
                // VrOuterData. When it is absent, vrmaterial keeps its default.
                JSONObject vr_obj = obj.optJSONObject("vrmaterial");
                if(vr_obj != null){
                    VrOuterData vrOuterData = GsonUitl.getObjectfromJson(VrOuterData.class,vr_obj.toString());
                    brandSupercard.vrmaterial = vrOuterData;
                }
                seriesDynamicEntity.setBrandsupercard(brandSupercard);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void parseBrandMuseum(SeriesDynamicEntity seriesDynamicEntity, JSONObject result) throws JSONException {
        JSONObject obj = result.optJSONObject("brandmuseum");
        if(obj != null){
            SeriesDynamicEntity.BrandMuseum brandMuseum = new SeriesDynamicEntity.BrandMuseum();
            brandMuseum.name = obj.optString("name");
            // The reply's "url" field is what ends up in scheme.
            brandMuseum.scheme = obj.optString("url");
            seriesDynamicEntity.setBrandMuseum(brandMuseum);
        }

    }

    private void parseSmallProgram(SeriesDynamicEntity seriesDynamicEntity, JSONObject result) throws JSONException {
        JSONArray jsonArray = result.optJSONArray("smallprograms");
        if (jsonArray != null) {
            // Small programs are keyed by factory id, so a caller looks one up per factory.
            Map<Integer, SmallProgram> smallProgramMap = new HashMap<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                if (object != null) {
                    // facid is required, and a missing value fails the whole parse. When two
                    // entries share a facid, the later one replaces the earlier in the map.
                    int facid = object.getInt("facid");
                    SmallProgram item = new SmallProgram();
                    item.setBtnimage(object.optString("btnimage", ""));
                    item.setBtntext(object.optString("btntext", ""));
                    item.setTypeid(object.optInt("typeid"));
                    item.setUrl(object.optString("url", ""));
                    smallProgramMap.put(facid, item);
                }
            }
            seriesDynamicEntity.setSmallProgramMap(smallProgramMap);
        }
    }

    private void parseSeriesLabel(SeriesDynamicEntity seriesDynamicEntity, JSONObject result) throws JSONException {
        JSONArray jsonArray = result.optJSONArray("taglist");
        if (jsonArray != null) {
            Map<Integer, List<SeriesDynamicEntity.LabelItem>> labelItemMap = new HashMap<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject seriesObj = jsonArray.getJSONObject(i);
                // A missing seriesid reads as 0, and entries with the same seriesid overwrite each
                // other. An entry with no tagitems array gets no key at all, while an empty array
                // maps to an empty list.
                int seriesid = seriesObj.optInt("seriesid");
                JSONArray tagArray = seriesObj.optJSONArray("tagitems");
                if (tagArray != null) {
                    List<SeriesDynamicEntity.LabelItem> labelItemList = new ArrayList<SeriesDynamicEntity.LabelItem>();
                    for (int j = 0; j < tagArray.length(); j++) {
                        JSONObject tagObj = tagArray.getJSONObject(j);
                        SeriesDynamicEntity.LabelItem labelItem = new SeriesDynamicEntity.LabelItem();
                        labelItem.name = tagObj.optString("name");
                        labelItem.type = tagObj.optInt("type");
                        labelItem.scheme = tagObj.optString("scheme", "");
                        labelItemList.add(labelItem);
                    }
                    labelItemMap.put(seriesid, labelItemList);
                }
            }
            seriesDynamicEntity.setLabelItemMap(labelItemMap);
        }
    }


    public void getSeriesDynamicData(NetResponseListener responseListener) {

        List<NameValuePair> params = new LinkedListParams();
        URLFormatter uf;
        if (mFromType == 0) {
            params.add(new BasicNameValuePair("brandid", BrandId));
            params.add(new BasicNameValuePair("cityid", cityId));
            uf = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, params, UrlConstant.CARS_BASE_URL + "/carportal/series/dynamic");
        } else {
            // Returning here happens before the listener is registered, so responseListener is
            // never called for other from-types.
            return;
        }

        // The listener and URL must both be set before requestData, which sends the request using
        // them.
        this.setNetResponseListener(responseListener);
        this.setUrl(uf.getFormatUrl());
        requestData();
    }
}
