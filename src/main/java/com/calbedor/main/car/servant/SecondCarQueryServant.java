/*
 * Pages through on-sale second-hand cars for a series or spec, sorted by an order id, and parses
 * each reply into public fields: the current page of cars, the sort menu items and the counts and
 * flags that come with them. getSecondCar resets or advances pageindex and starts the request.
 * parseData returns its input unchanged, so callers read the results from the fields. Unlike
 * SecondCarNolocalServant, each parsed page replaces the car list and keeps no earlier pages.
 */
package com.calbedor.main.car.servant;

import android.text.TextUtils;

import com.calbedor.commonlib.view.expandableview.AHAbstractExpandView;
import com.calbedor.main.car.bean.ExpandMenuItemEntity;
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
 * 在售卡片
 */
public class SecondCarQueryServant extends AbsBaseServant<String> {
    private boolean isRefresh;
    /**
     * Copied from the reply's isshowother, 0 when absent.
     */
    public int isshowother;
    /**
     * Filled with ExpandMenuItemEntity objects built from the reply's orderlist.
     */
    public List<AHAbstractExpandView.ExpandMenuItem> menuItemEntities = null;
    public List<SecondCarSpecEntity> secondCarItemEntities = null;
    public int rowcount;//总条数
    public int pageindex; //页码
    public int pagesize; //页大小
    public int isloadmore; //是否可以加载更多，0不可以加载，1可以加载
    /**
     * Every request asks for this many cars per page.
     */
    private final int maxsize = 20;
    /**
     * When true, a load-more call keeps pageindex, so the retried request asks again for the page
     * that timed out.
     */
    private boolean isLoadMoreTimeOut = false;

    public SecondCarQueryServant() {

    }

    public void setIsLoadMoreTimeOut(boolean isLoadMoreTimeOut) {
        this.isLoadMoreTimeOut = isLoadMoreTimeOut;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    /**
     * A missing returncode makes getInt throw; a nonzero code or a missing result leaves all
     * fields unchanged. orderlist is parsed before the cars, and a parse failure in one does not
     * stop the other, since each catches its own JSONException.
     */
    @Override
    public String parseData(String data) throws Exception {
        JSONObject root = new JSONObject("" + data);
        int returncode = root.getInt("returncode");
        if (returncode == 0 && root.has("result")) {
            JSONObject result = root.optJSONObject("result");
            if (result != null) {
                String orderlist = result.optString("orderlist", "");
                setExpandMenuItemList(orderlist);
                isshowother = result.optInt("isshowother");
                rowcount = result.optInt("rowcount");
                isloadmore = result.optInt("isloadmore");
                String list = result.optString("list", "");
                setSecondCarList(list);
            }
        }
        return data;
    }

    /**
     * Empty text, unparsable text or an empty array keeps the previous menu. Otherwise the menu is
     * replaced, mapping orderid to menuId and ordervalue to menuContent, with orderid and
     * isextends defaulting to 0 and linkurl to an empty string.
     */
    private void setExpandMenuItemList(String orderlist) {
        if (TextUtils.isEmpty(orderlist))
            return;
        JSONArray jsonArray;
        try {
            if (null == this.menuItemEntities) {
                this.menuItemEntities = new ArrayList<AHAbstractExpandView.ExpandMenuItem>();
            }
            jsonArray = new JSONArray(orderlist);
            if (null != jsonArray && jsonArray.length() > 0) {
                menuItemEntities.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    int orderid = jsonObject.optInt("orderid", 0);
                    String ordervalue = jsonObject.optString("ordervalue", "");

                    int isextends = jsonObject.optInt("isextends", 0);
                    String linkurl = jsonObject.optString("linkurl", "");
                    ExpandMenuItemEntity menuItemEntity = new ExpandMenuItemEntity();
                    menuItemEntity.isextends = isextends;
                    menuItemEntity.linkurl = linkurl;
                    menuItemEntity.menuId = orderid;
                    menuItemEntity.menuContent = ordervalue;
                    this.menuItemEntities.add(menuItemEntity);
                }
            }
        } catch (JSONException e) {

        }

    }

    /**
     * An empty array clears the list, while a missing or unparsable list keeps the previous page;
     * missing item fields become empty strings.
     */
    public void setSecondCarList(String list) {
        try {
            if (null == this.secondCarItemEntities) {
                this.secondCarItemEntities = new ArrayList<SecondCarSpecEntity>();
            }
            JSONArray jsonArray = new JSONArray(list);
            if (null != jsonArray) {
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

    /**
     * 获取车源列表
     * 请求参数如下：
     *
     * @param cityid 城市id
     * @param seriesid 车系id
     * @param specid 车型id
     * @param orderid 排序id
     */
    public void getSecondCar(boolean isRefresh, String seriesid, String specid, int orderid, String cityid, NetResponseListener responseListener) {
        // Recorded so that isRefresh() tells whether the latest request was a refresh.
        this.isRefresh = isRefresh;
        List<NameValuePair> params = new LinkedListParams();
        // Example: a refresh sends page 1 and the next load-more sends page 2; if
        // setIsLoadMoreTimeOut(true) was called after that, the next load-more sends page 2 again.
        if (isRefresh) {
            pageindex = 1;
        } else if(!isLoadMoreTimeOut){
            pageindex++;
        }
        params.add(new BasicNameValuePair("seriesid", seriesid));//车系id
        params.add(new BasicNameValuePair("specid", specid));//车型id
        // orderid is the only int parameter here and is sent as decimal text; seriesid, specid and
        // cityid pass through as given.
        params.add(new BasicNameValuePair("orderid", "" + orderid));//排序方式
        params.add(new BasicNameValuePair("pageindex", "" + pageindex));//页码
        params.add(new BasicNameValuePair("pagesize", "" + maxsize));//每页大小
        params.add(new BasicNameValuePair("cityid", cityid));//城市id

        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, params,
                UrlConstant.CARINFO_API_URL240 + "/cars/getseries2sclistinfo.ashx");
        setUrl(formatter.getFormatUrl());
        setNetResponseListener(responseListener);
        requestData();
    }
}
