/*
 * Loads the payment offers for the specs of a series in a city and flattens them into one list of
 * row entities for display. getSpecStagData moves the page counter and builds the getspecloans
 * URL, the base class performs the request, and parseData turns the response into the list. Each
 * spec with at least one offer yields a spec row (entitytype 1) and its first offer (entitytype
 * 2). When the spec has more offers, a load-more row (entitytype 3) holding the rest follows. The
 * public paging fields are overwritten by each parsed response and read again when the next page
 * is requested.
 */
package com.calbedor.main.car.servant;

import com.calbedor.main.car.bean.LinkedListParams;
import com.calbedor.main.car.bean.SpecStageEntity;
import com.calbedor.main.car.bean.SpecStageLoadmoreEntity;
import com.calbedor.main.car.bean.SpecStagePayEntity;
import com.calbedor.main.car.bean.SpecStageSpecEntity;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.servant.iterface.AbsBaseServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.URLFormatter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecStageServant extends AbsBaseServant<List<SpecStageEntity>> {

    /**
     * Paging state copied from the last parsed result. Each field becomes 0 when the response
     * omits it, since optInt defaults to 0.
     */
    public int pageindex;
    public int pagesize;
    public int rowcount;
    public int isloadmore;

    private final int maxsize = 20;
    /**
     * When true, a load-more request keeps the current pageindex instead of advancing it, so the
     * same page is requested again.
     */
    private boolean isLoadMoreTimeOut = false;

    public void setIsLoadMoreTimeOut(boolean isLoadMoreTimeOut) {
        this.isLoadMoreTimeOut = isLoadMoreTimeOut;
    }

    @Override
    public List<SpecStageEntity> parseData(String jsonText)
            throws ApiException {

        List<SpecStageEntity> data = new ArrayList<SpecStageEntity>();
        String specid;
        String specname;
        String price;
        String minprice;
        String linkurlSpec;
        String imgurl;
        String name;
        String logo;
        String mounthmoney;
        String loancost;
        String mark;
        String btnname;
        String linkurl;
        String scheme;
        try {
            // Appending "" turns a null jsonText into the string "null", which is not a JSON
            // object; the parse then throws, the catch takes it, and an empty list is returned.
            JSONObject root = new JSONObject(jsonText + "");
            int returncode = root.getInt("returncode");
            if (returncode == 0) {
                if (!root.has("result"))
                    return data;
                JSONObject result = root.getJSONObject("result");
                if (result != null) {
                    pageindex = result.optInt("pageindex");
                    pagesize = result.optInt("pagesize");
                    rowcount = result.optInt("rowcount");
                    isloadmore = result.optInt("isloadmore");
                    JSONArray list = result.optJSONArray("list");
                    if (list != null) {
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject specObj = list.optJSONObject(i);
                            // Spec fields use optString with an empty default, so missing keys do
                            // not abort the loop.
                            specid = specObj.optString("specid", "");
                            specname = specObj.optString("specname", "");
                            price = specObj.optString("price", "");
                            minprice = specObj.optString("minprice", "");
                            linkurlSpec = specObj.optString("linkurl", "");
                            imgurl = specObj.optString("imgurl", "");
                            SpecStageSpecEntity specEntity = new SpecStageSpecEntity();
                            specEntity.entitytype = 1;
                            specEntity.specid = specid;
                            specEntity.specname = specname;
                            specEntity.price = price;
                            specEntity.minprice = minprice;
                            specEntity.linkurl = linkurlSpec;
                            specEntity.imgurl = imgurl;
                            JSONArray paylist = specObj.optJSONArray("paylist");
                            // A spec with no offers is dropped entirely, because its row is added
                            // only inside this branch.
                            if (paylist != null && paylist.length() > 0) {
                                data.add(specEntity);//添加list中的spec
                                // This list is handed to the load-more row when j is 0 and filled
                                // afterwards, so once the loop ends the row holds offers 1 to n-1.
                                // Three offers give a spec row, offer 0, then a load-more row with
                                // offers 1 and 2; one offer gives just the spec row and offer 0.
                                List<SpecStagePayEntity> payEntityList = new ArrayList<SpecStagePayEntity>();
                                for (int j = 0; j < paylist.length(); j++) {
                                    JSONObject payObj = paylist.optJSONObject(j);
                                    name = payObj.optString("name", "");
                                    logo = payObj.optString("logo", "");
                                    // The response key is monthmoney, and its value goes into the
                                    // field named mounthmoney.
                                    mounthmoney = payObj.optString("monthmoney", "");
                                    loancost = payObj.optString("loancost", "");
                                    mark = payObj.optString("mark", "");
                                    btnname = payObj.optString("btnname", "");
                                    linkurl = payObj.optString("linkurl", "");
                                    scheme = payObj.optString("scheme", "");
                                    SpecStagePayEntity payEntity = new SpecStagePayEntity();
                                    payEntity.entitytype = 2;
                                    payEntity.name = name;
                                    payEntity.logo = logo;
                                    payEntity.mounthmoney = mounthmoney;
                                    payEntity.loancost = loancost;
                                    payEntity.mark = mark;
                                    payEntity.btnname = btnname;
                                    payEntity.linkurl = linkurl;
                                    payEntity.scheme = scheme;
                                    if (j == 0) {//如果第一个 添加 显示
                                        data.add(payEntity);//添加第一个金融
                                        if (paylist.length() > 1) {//如果大于1 则添加loadmore
                                            SpecStageLoadmoreEntity loadmoreEntity = new SpecStageLoadmoreEntity();
                                            loadmoreEntity.entitytype = 3;
                                            loadmoreEntity.payEntityList = payEntityList;
                                            data.add(loadmoreEntity);//添加loadmore
                                        }
                                    } else {//如果非第一个 添加额外布局中显示
                                        payEntityList.add(payEntity);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {

        }
        return data;
    }

    /**
     * A refresh resets pageindex to 1. A load-more advances it by one unless isLoadMoreTimeOut is
     * set, in which case the index stays as it is. After a response with pageindex 2, a load-more
     * sets 3, but with the timeout flag set it stays 2.
     */
    public void getSpecStagData(boolean isRefresh, String seriesid,
                                String cityid, NetResponseListener responseListener) {
        List<NameValuePair> params = new LinkedListParams();
        if (isRefresh) {
            pageindex = 1;
        } else {
            if (!isLoadMoreTimeOut) {//loadmore超时 重新加载
                pageindex = pageindex + 1;
            }
        }
        // seriesid and cityid are passed through exactly as given.
        params.add(new BasicNameValuePair("seriesid", seriesid));
        params.add(new BasicNameValuePair("cityid", cityid));

        URLFormatter urlFormatter = new URLFormatter(
                URLFormatter.EParamType.URL_PARAM,
                URLFormatter.EParamInfo.PM, params,
                UrlConstant.CARINFO_API_URL240 + "/cars/getspecloans.ashx");
        // The URL and the listener are stored on the base class before requestData starts the
        // request.
        setUrl(urlFormatter.getFormatUrl());
        setNetResponseListener(responseListener);
        requestData();
    }
}
