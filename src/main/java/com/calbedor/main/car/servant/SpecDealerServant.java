/*
 * Loads one page of dealers for a car spec or series in a city and maps it into a ListDataResult.
 * setParams stores the query, and it is meant to run before getSeriesDealerData. That method
 * passes the load-more flag to setTag, turns the stored fields into query parameters and starts
 * the request. parseData reads the row and page counts, one SaleDealerEntity per dealer, the
 * current filter id and the filter choices. getCachekey joins the tag with the series, spec, city
 * and scope status.
 */
package com.calbedor.main.car.servant;

import android.text.TextUtils;

import com.calbedor.main.car.bean.SaleDealerEntity;
import com.calbedor.main.car.common.bean.ListDataResult;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.servant.iterface.AbsBaseServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.URLFormatter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecDealerServant extends AbsBaseServant<ListDataResult<SaleDealerEntity>> {

    private int specId;
    private int seriesId;
    private int cityId;
    private int proId;
    private int orderType;
    private String scopeStatus;
    /**
     * Default coordinates, sent when the caller gives none.
     */
    private String lon = "0.0";
    private String lat = "0.0";
    private int pageindex;
    private int pagesize;

    private boolean isLoadMore;

    /**
     * Prefix of the cache key built in getCachekey.
     */
    private String Tag = "SeriesDealerRequest";

    /**
     * index and pagecount are sent as the p and s parameters.
     */
    public void setParams(int specid, int seriesId, int cityId, int proId, String scopeStatus, int orderType, String lon, String lat,
            int index, int pagecount, boolean isLoadMore) {
        this.specId = specid;
        this.seriesId = seriesId;
        this.cityId = cityId;
        this.proId = proId;
        this.scopeStatus = scopeStatus;
        this.orderType = orderType;
        // An empty or null lon or lat keeps the earlier value, which is "0.0" unless an earlier
        // call set one.
        if (!TextUtils.isEmpty(lon))
            this.lon = lon;
        if (!TextUtils.isEmpty(lat))
            this.lat = lat;
        this.pageindex = index;
        this.pagesize = pagecount;
        this.isLoadMore = isLoadMore;
    }

    @Override
    public ListDataResult<SaleDealerEntity> parseData(String jsonTxt) throws ApiException {
        ListDataResult<SaleDealerEntity> saleDealerEntities = new ListDataResult<SaleDealerEntity>();
        try {
            JSONObject dataObj = new JSONObject(jsonTxt);
            // A non-zero returncode returns the result as first built, with no dealers.
            if (dataObj.getInt("returncode") == 0) {
                JSONObject jsonObject = dataObj.getJSONObject("result");

                JSONArray dealerlist = jsonObject.getJSONArray("dealerlist");
                // rowcount and pagecount are required; a missing one fails the whole page.
                saleDealerEntities.Total = jsonObject.getInt("rowcount");
                saleDealerEntities.pageCount = jsonObject.getInt("pagecount");

                for (int i = 0; i < dealerlist.length(); i++) {
                    SaleDealerEntity dealerEntity = new SaleDealerEntity();
                    JSONObject dealerObject = dealerlist.getJSONObject(i);
                    // Each getString field is required, so one dealer missing a key fails the
                    // page; the optString fields default to an empty string.
                    dealerEntity.setDealerId(dealerObject.getString("id"));
                    dealerEntity.setName(dealerObject.getString("name"));
                    dealerEntity.setShortName(dealerObject.getString("shortname"));
                    dealerEntity.setCity(dealerObject.getString("city"));
                    dealerEntity.setAddress(dealerObject.getString("address"));
                    dealerEntity.setPhone(dealerObject.getString("phone"));
                    dealerEntity.setPhoneWithDash(dealerObject.getString("phonestyled"));
                    dealerEntity.setLat(dealerObject.getString("lat"));
                    dealerEntity.setLon(dealerObject.getString("lon"));
                    dealerEntity.setDealerPrice(dealerObject.getString("price"));
                    dealerEntity.setScopeStatus(dealerObject.getString("scopestatus"));
                    dealerEntity.setScopename(dealerObject.optString("scopename"));
                    dealerEntity.setCouponContent(dealerObject.getString("discountdesc"));
                    dealerEntity.setReporturl(dealerObject.getString("reporturl"));
                    dealerEntity.setDealerlink(dealerObject.optString("dealerlink"));
                    dealerEntity.setCopa(dealerObject.optString("copa"));
                    // Only 1 maps to true; 0 or any other integer gives false.
                    dealerEntity.setHasLowprice(dealerObject.getInt("ishavelowprice") == 1 ? true : false);
                    dealerEntity.setAuth(dealerObject.getInt("isauth") == 1 ? true : false);
                    dealerEntity.setIs24hr(dealerObject.getInt("is24hour") == 1 ? true : false);
                    dealerEntity.setPromote(dealerObject.getInt("ispromotion") == 1 ? true : false);

					// When teltext is absent, the phone number is used as the displayed text.
					if (dealerObject.has("teltext")) {
						dealerEntity.setTeltext(dealerObject.getString("teltext"));
					} else {
						dealerEntity.setTeltext(dealerObject.getString("phone"));
					}
					 dealerEntity.setOrderrange(dealerObject.getString("orderrange"));
                    saleDealerEntities.resourceList.add(dealerEntity);
                }
                // Empty string when the response has no current filter.
                saleDealerEntities.curfilterid = jsonObject.optString("curfilterid");

                // filterlist must be present even when empty; filterList is created only when
                // there are entries, otherwise it keeps the result's default.
                JSONArray filterlist = jsonObject.getJSONArray("filterlist");

                if (filterlist.length() > 0) {
                    saleDealerEntities.filterList = new ArrayList<ChooseEntity>();
                    for (int i = 0; i < filterlist.length(); i++) {
                        JSONObject filterObject = filterlist.getJSONObject(i);
                        ChooseEntity filterEntity = new ChooseEntity();
                        filterEntity.setSid(filterObject.getString("id"));
                        filterEntity.setName(filterObject.getString("name"));
                        saleDealerEntities.filterList.add(filterEntity);
                    }
                }

            }
            return saleDealerEntities;
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ApiException(-20002, "解析Json异常", e);
        }
    }

    public void getSeriesDealerData(NetResponseListener netResponseListener) {
        // Passes the load-more flag saved by setParams before the request is built.
        setTag(isLoadMore);
        // 查询条件
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("sp", "" + specId));
        params.add(new BasicNameValuePair("ss", "" + seriesId));
        params.add(new BasicNameValuePair("c", "" + cityId));
        // Concatenation turns a null scopeStatus into the text "null".
        params.add(new BasicNameValuePair("sc", "" + scopeStatus));
        params.add(new BasicNameValuePair("p", "" + pageindex));
        params.add(new BasicNameValuePair("s", "" + pagesize));
        params.add(new BasicNameValuePair("o", "" + orderType));
        params.add(new BasicNameValuePair("lon", lon));
        params.add(new BasicNameValuePair("lat", lat));
        params.add(new BasicNameValuePair("pid", String.valueOf(proId)));
        URLFormatter urlFormatter = new URLFormatter(URLFormatter.EParamType.HTML_PARAM,
                URLFormatter.EParamInfo.PM, params, UrlConstant.DEALER_API_URL240 + "/dealer/pddealers");
        String url = urlFormatter.getFormatUrl();
        setUrl(url);
        setNetResponseListener(netResponseListener);
        requestData();
    }

    public String getCachekey() {
        // Values are joined without separators; seriesId 12, specId 0, cityId 3 and scopeStatus
        // "1" give "SeriesDealerRequest12031".
        return Tag + seriesId + specId + cityId + scopeStatus;
    }

}
