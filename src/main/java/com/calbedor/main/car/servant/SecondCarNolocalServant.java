/*
 * Pages through the out-of-town second-hand cars of a series or spec and parses each reply into
 * public fields. These fields hold the current page of cars, the cars of earlier pages, and a
 * filter list of cities or of series, chosen by the request's datatype. getSecondNoLocalCar resets
 * or advances pageindex, remembers datatype for parseData and starts the request. parseData
 * returns its input unchanged, so callers read the results from the fields. Page state lives in
 * the instance and carries over from one call to the next.
 */
package com.calbedor.main.car.servant;

import android.text.TextUtils;

import com.calbedor.main.car.bean.CityAndSeriesInfoEntity;
import com.calbedor.main.car.bean.LinkedListParams;
import com.calbedor.main.car.bean.SecondCarSpecEntity;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.servant.iterface.AbsBaseServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.mainlib.common.util.URLFormatter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 外地车
 */
public class SecondCarNolocalServant extends AbsBaseServant<String> {
    private boolean isRefresh;
    /**
     * Holds only the most recently parsed page; each successful list parse first moves its old
     * contents into preousSecondCarList.
     */
    public List<SecondCarSpecEntity> secondCarItemEntities = null;
    /**
     * Collects the cars of every page parsed before the current one; this class only appends to
     * it, and a refresh does not empty it.
     */
    public List<SecondCarSpecEntity> preousSecondCarList;
    public List<CityAndSeriesInfoEntity> cityList;
    public List<CityAndSeriesInfoEntity> seriesList;
    public int rowcount;//总条数
    public int pageindex; //页码
    public int pagesize; //页大小
    public int isloadmore;
    /**
     * Sent as pagesize on every request, so each page asks for 20 cars.
     */
    private final int maxsize = 20;
    /**
     * When true, a load-more call resends the current pageindex instead of advancing it, so a
     * retry after a timeout asks for the same page; only setIsLoadMoreTimeOut changes it.
     */
    private boolean isLoadMoreTimeOut = false;
    /** The datatype of the latest request: 1 fills cityList, 2 fills seriesList. */
    private int mDataType;

    public SecondCarNolocalServant() {

    }

    public void setIsLoadMoreTimeOut(boolean isLoadMoreTimeOut) {
        this.isLoadMoreTimeOut = isLoadMoreTimeOut;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    /**
     * 获取外地在售车
     * 请求参数如下：
     *
     * @param cityid    城市id
     */
    public void getSecondNoLocalCar(boolean isRefresh, int datatype,
                                    String seriesid, String specid, String cityid, String markid, NetResponseListener responseListener) {
        // Stored before the request so that isRefresh() reports what kind of load the latest
        // request was.
        this.isRefresh = isRefresh;
        mDataType = datatype;
        List<NameValuePair> params = new LinkedListParams();
        // Example: a refresh sends page 1, two load-mores then send 2 and 3, and a load-more with
        // the timeout flag set sends 3 again.
        if (isRefresh) {
            pageindex = 1;
        } else if(!isLoadMoreTimeOut){
            pageindex++;
        }
        params.add(new BasicNameValuePair("datatype", "" + datatype));//数据类型
        params.add(new BasicNameValuePair("seriesid", seriesid));//车系id
        params.add(new BasicNameValuePair("specid", specid));//车型id
        params.add(new BasicNameValuePair("markid", markid));//地区id
        params.add(new BasicNameValuePair("pageindex", "" + pageindex));//页码
        params.add(new BasicNameValuePair("pagesize", "" + maxsize));//每页大小
        params.add(new BasicNameValuePair("cityid", cityid));//城市id

        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, params,
                UrlConstant.CARINFO_API_URL240 + "/cars/getseriesother2sclistinfo.ashx");
        setUrl(formatter.getFormatUrl());
        setNetResponseListener(responseListener);
        requestData();
    }


    /**
     * returncode must exist or getInt throws; a nonzero code or a missing result leaves every
     * field as it was. A null input becomes the text "null", which is not a JSON object and so
     * fails to parse.
     */
    @Override
    public String parseData(String data) throws Exception {
        JSONObject root = new JSONObject("" + data);
        int returncode = root.getInt("returncode");
        if (returncode == 0 && root.has("result")) {
            JSONObject result = root.optJSONObject("result");
            if (result != null) {
                int datatype = result.optInt("datatype");
                String marklist = result.optString("marklist", "");
                // The list to fill is chosen by the requested datatype, not by datatype in this
                // response. Any value other than 1 or 2 leaves both lists untouched.
                if (1 == mDataType) {//选择地区
                    setCityList(marklist);
                } else if (2 == mDataType) {//选择品牌
                    setSeriesList(marklist);
                }
                // Missing rowcount or isloadmore are read as 0.
                rowcount = result.optInt("rowcount");
                isloadmore = result.optInt("isloadmore");
                // optString returns a nested array as its JSON text, which setSecondCarList parses
                // again. A missing list gives an empty string whose parse fails inside
                // setSecondCarList and leaves both car lists unchanged.
                String list = result.optString("list", "");
                setSecondCarList(list);
            }
        }

        return data;
    }

    /**
     * An empty string leaves seriesList untouched, and possibly null. Unparsable text or an empty
     * array keeps the previous entries. A non-empty array replaces them, mapping markid to
     * seriesid and markvalue to seriesname with entitytype 2.
     */
    private void setSeriesList(String seriesInfo) {
        if (TextUtils.isEmpty(seriesInfo))
            return;
        if (null == seriesList) {
            seriesList = new ArrayList<CityAndSeriesInfoEntity>();
        }
        JSONArray array;
        try {
            array = new JSONArray(seriesInfo);
            if (null != array && array.length() > 0) {
                seriesList.clear();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    CityAndSeriesInfoEntity entity = new CityAndSeriesInfoEntity();
                    entity.seriesid = jsonObject.optString("markid");
                    entity.seriesname = jsonObject.optString("markvalue");
                    entity.entitytype = 2;//标明品牌类型
                    seriesList.add(entity);
                }
            }
        } catch (JSONException e) {

        }

    }

    /**
     * Works like setSeriesList but fills cityList, storing markid and markvalue as cityid and
     * cityname with entitytype 1.
     */
    private void setCityList(String cityInfo) {
        if (TextUtils.isEmpty(cityInfo))
            return;
        if (null == cityList) {
            cityList = new ArrayList<CityAndSeriesInfoEntity>();
        }
        JSONArray array;
        try {
            array = new JSONArray(cityInfo);
            if (null != array && array.length() > 0) {
                cityList.clear();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    CityAndSeriesInfoEntity entity = new CityAndSeriesInfoEntity();
                    entity.cityid = jsonObject.optString("markid");
                    entity.cityname = jsonObject.optString("markvalue");
                    entity.entitytype = 1;//标明城市类型
                    cityList.add(entity);
                }
            }
        } catch (JSONException e) {

        }
    }

    /**
     * Both lists are created on first use, even when the text then fails to parse; missing item
     * fields default to empty strings.
     */
    public void setSecondCarList(String list) {
        try {
            if (null == this.secondCarItemEntities) {
                this.secondCarItemEntities = new ArrayList<SecondCarSpecEntity>();
            }
            if (null == this.preousSecondCarList) {
                this.preousSecondCarList = new ArrayList<SecondCarSpecEntity>();
            }
            JSONArray jsonArray = new JSONArray(list);
            if (null != jsonArray) {
                // Copying before clearing is what keeps earlier pages. With 20 cars on page 1 and
                // 20 on page 2, the second parse leaves page 2's 20 in secondCarItemEntities and
                // page 1's 20 in preousSecondCarList.
                preousSecondCarList.addAll(secondCarItemEntities);
                secondCarItemEntities.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    String specid = jsonObject.optString("specid", "");
                    String specname = jsonObject.optString("specname", "");
                    String specimage = jsonObject.optString("specimage", "");
                    String mark = jsonObject.optString("mark", "");
                    String submark = jsonObject.optString("submark", "");
                    String linkurl = jsonObject.optString("linkurl", "");
                    String rnlinkurl = jsonObject.optString("rnlinkurl", "");
                    String price = jsonObject.optString("price", "");
                    SecondCarSpecEntity entity = new SecondCarSpecEntity();
                    entity.specid = specid;
                    entity.specname = specname;
                    entity.specimage = specimage;
                    entity.mark = mark;
                    entity.submark = submark;
                    entity.linkurl = linkurl;
                    entity.rnlinkurl = rnlinkurl;
                    entity.price = price;
                    entity.tip = jsonObject.optString("tip", "");
                    secondCarItemEntities.add(entity);
                }
            }
        } catch (JSONException e) {

        }
    }
}
