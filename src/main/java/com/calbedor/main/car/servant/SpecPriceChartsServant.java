/*
 * Fetches the price chart data for one spec and province and parses it into a SpecPriceChartBean.
 * The caller first sets the two ids with setParams, then calls getSpecPriceData, which builds the
 * request URL from them and hands the listener to the base class before starting the request.
 * parseData reads the top-level tip texts, then the column block through parseColumnData, then the
 * price trend block through parsePriceData, each filling a sub-bean on the same result object. Any
 * JSONException raised while parsing is rethrown as an ApiException with code -20002.
 */
package com.calbedor.main.car.servant;

import com.calbedor.main.car.bean.LinkedListParams;
import com.calbedor.main.car.bean.charts.ColumnlistBean;
import com.calbedor.main.car.bean.charts.PriceListBean;
import com.calbedor.main.car.bean.charts.PricetrendlistBean;
import com.calbedor.main.car.bean.charts.SpecPriceChartBean;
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

public class SpecPriceChartsServant extends AbsBaseServant<SpecPriceChartBean> {

    final static String TAG = "SpecPriceChartsServant";
    /**
     * Both ids stay 0 until setParams is called and are read only when getSpecPriceData builds the
     * query, so setParams must come first to have any effect.
     */
    private int specid;
    private int provinceid;

    public void setParams(int specId, int provinceid) {
        this.specid = specId;
        this.provinceid = provinceid;
    }

    @Override
    public SpecPriceChartBean parseData(String data) throws Exception {

        SpecPriceChartBean specPriceChartBean = new SpecPriceChartBean();
        try {
            JSONObject json = new JSONObject(data);
            // getInt throws JSONException if returncode is missing or not numeric, and the catch
            // below turns that into an ApiException.
            int returncode = json.getInt("returncode");
            if (returncode == 0) {
                if (json.has("result")) {
                    JSONObject result = (json.getJSONObject("result"));
                    // These five tips use getString, so each one must be present in result or
                    // parsing stops with an ApiException.
                    specPriceChartBean.setFactorypricetip(result.getString("factorypricetip"));
                    specPriceChartBean.setDealerpricetip(result.getString("dealerpricetip"));
                    specPriceChartBean.setAbilipricetip(result.getString("abilipricetip"));
                    specPriceChartBean.setAbilibtntitle(result.getString("abilibtntitle"));
                    specPriceChartBean.setOwnerpricebtnttile(result.getString("ownerpricebtnttile"));

                    // Column data is parsed before price data, so a missing required key in
                    // columnlist aborts before the price trend is read, and the partly filled bean
                    // is not returned.
                    parseColumnData(specPriceChartBean, result);

                    parsePriceData(specPriceChartBean, result);
                }
            }
        } catch (JSONException e) {
            // Only JSONException is wrapped here, and the original exception is kept as the cause;
            // other exceptions propagate unchanged.
            throw new ApiException(-20002, "解析Json异常", e);
        }

        return specPriceChartBean;
    }

    /**
     * Builds the price trend sub-bean from result.pricetrendlist and attaches it to the chart
     * bean. The pricetrendlist object, its price, pricetip and two state fields, and its list
     * array are all required, because getInt, getString and getJSONArray throw on a missing key.
     */
    private void parsePriceData(SpecPriceChartBean specPriceChartBean, JSONObject result) throws JSONException {

        PricetrendlistBean pricetrendlistBean = new PricetrendlistBean();
        JSONObject priceJsonObject = result.getJSONObject("pricetrendlist");
        pricetrendlistBean.setPrice(priceJsonObject.getInt("price"));
        pricetrendlistBean.setPricetip(priceJsonObject.getString("pricetip"));
        pricetrendlistBean.setAbilipricestate(priceJsonObject.getInt("abilipricestate"));
        pricetrendlistBean.setDealerpricestate(priceJsonObject.getInt("dealerpricestate"));

        List<PriceListBean> priceList = new ArrayList<PriceListBean>();
        JSONArray priceArray = priceJsonObject.getJSONArray("list");
        // An empty list array skips the loop and leaves priceList empty.
        if (null != priceArray && priceArray.length() != 0) {
            for (int j = 0; j < priceArray.length(); j++) {
                JSONObject priceObject = priceArray.getJSONObject(j);
                PriceListBean priceListBean = new PriceListBean();
                // month is read with optString, so an absent month becomes an empty string instead
                // of failing.
                priceListBean.setMonth(priceObject.optString("month"));

                // Each month must carry both an earlyprice and a lateprice object with the same
                // field set. Only the two time-tip fields in each are optional and default to
                // empty strings.
                JSONObject earlyPriceObject = priceObject.getJSONObject("earlyprice");
                PriceListBean.EarlypriceBean earlypriceBean = new PriceListBean.EarlypriceBean();
                earlypriceBean.setPrice(earlyPriceObject.getInt("price"));
                earlypriceBean.setPricetip(earlyPriceObject.getString("pricetip"));
                earlypriceBean.setAbiliprice(earlyPriceObject.getInt("abiliprice"));
                earlypriceBean.setAbilipricetip(earlyPriceObject.getString("abilipricetip"));
                earlypriceBean.setDealerprice(earlyPriceObject.getInt("dealerprice"));
                earlypriceBean.setDealerpricetip(earlyPriceObject.getString("dealerpricetip"));
                earlypriceBean.setAbilitimetipinfo(earlyPriceObject.optString("abilitimetipinfo"));
                earlypriceBean.setDealertimetipinfo(earlyPriceObject.optString("dealertimetipinfo"));
                priceListBean.setEarlyprice(earlypriceBean);

                JSONObject latepriceObject = priceObject.getJSONObject("lateprice");
                PriceListBean.LatepriceBean latepriceBean = new PriceListBean.LatepriceBean();
                latepriceBean.setPrice(latepriceObject.getInt("price"));
                latepriceBean.setPricetip(latepriceObject.getString("pricetip"));
                latepriceBean.setAbiliprice(latepriceObject.getInt("abiliprice"));
                latepriceBean.setAbilipricetip(latepriceObject.getString("abilipricetip"));
                latepriceBean.setDealerprice(latepriceObject.getInt("dealerprice"));
                latepriceBean.setDealerpricetip(latepriceObject.getString("dealerpricetip"));
                latepriceBean.setAbilitimetipinfo(latepriceObject.optString("abilitimetipinfo"));
                latepriceBean.setDealertimetipinfo(latepriceObject.optString("dealertimetipinfo"));

                priceListBean.setLateprice(latepriceBean);

                priceList.add(priceListBean);
            }
        }
        // The bean receives the list even when no entries were parsed, so an empty array still
        // yields a list rather than no value.
        pricetrendlistBean.setList(priceList);
        specPriceChartBean.setPricetrendlist(pricetrendlistBean);
    }

    /**
     * Fills the column sub-bean from result.columnlist: first the max, min and current price with
     * their tips and indexes, then the kindlist and list arrays. At this level the tip strings are
     * optional and become empty strings when absent, while the prices and indexes are required.
     */
    private void parseColumnData(SpecPriceChartBean specPriceChartBean, JSONObject result) throws JSONException {
        ColumnlistBean columnlistBean = new ColumnlistBean();
        JSONObject columnObject = result.getJSONObject("columnlist");
        columnlistBean.setMaxprice(columnObject.getInt("maxprice"));
        columnlistBean.setMaxpricetip(columnObject.optString("maxpricetip"));
        columnlistBean.setMaxpriceindex(columnObject.getInt("maxpriceindex"));
        columnlistBean.setMinprice(columnObject.getInt("minprice"));
        columnlistBean.setMinpricetip(columnObject.optString("minpricetip"));
        columnlistBean.setMinpriceindex(columnObject.getInt("minpriceindex"));
        columnlistBean.setPrice(columnObject.getInt("price"));
        columnlistBean.setPricetip(columnObject.optString("pricetip"));
        columnlistBean.setPriceindex(columnObject.getInt("priceindex"));


        List<ColumnlistBean.KindlistBean> kindlist = new ArrayList<ColumnlistBean.KindlistBean>();
        JSONArray kindArray = columnObject.getJSONArray("kindlist");
        if (null != kindArray && kindArray.length() != 0) {
            for (int j = 0; j < kindArray.length(); j++) {
                ColumnlistBean.KindlistBean kindlistBean = new ColumnlistBean.KindlistBean();
                JSONObject kindObject = kindArray.getJSONObject(j);
                kindlistBean.setName(kindObject.optString("name"));
                // The value is read from the key "values" with optInt, so a missing or non-numeric
                // entry becomes 0. price, index and isspecial are required.
                kindlistBean.setValue(kindObject.optInt("values"));
                kindlistBean.setPrice(kindObject.getInt("price"));
                kindlistBean.setPriceinfo(kindObject.optString("priceinfo"));
                kindlistBean.setIndex(kindObject.getInt("index"));
                kindlistBean.setIsspecial(kindObject.getInt("isspecial"));
                kindlist.add(kindlistBean);
            }
        }

        columnlistBean.setKindlist(kindlist);

        List<ColumnlistBean.ListBean> beanlist = new ArrayList<ColumnlistBean.ListBean>();
        JSONArray beanArray = columnObject.getJSONArray("list");
        if (null != beanArray && beanArray.length() != 0) {
            for (int j = 0; j < beanArray.length(); j++) {
                ColumnlistBean.ListBean listBean = new ColumnlistBean.ListBean();
                // Each entry of list needs kindid, usercount, tipinfo and the min/max price fields
                // with their tips. Only pricetipinfo and descrtiontipinfo may be absent.
                JSONObject kindObject = beanArray.getJSONObject(j);
                listBean.setKindid(kindObject.getInt("kindid"));
                listBean.setUsercount(kindObject.getInt("usercount"));
                listBean.setTipinfo(kindObject.getString("tipinfo"));
                listBean.setPricetipinfo(kindObject.optString("pricetipinfo"));
                listBean.setDescrtiontipinfo(kindObject.optString("descrtiontipinfo"));
                listBean.setMaxprice(kindObject.getInt("maxprice"));
                listBean.setMaxpricetip(kindObject.getString("maxpricetip"));
                listBean.setMinprice(kindObject.getInt("minprice"));
                listBean.setMinpricetip(kindObject.getString("minpricetip"));
                beanlist.add(listBean);
            }
        }

        columnlistBean.setList(beanlist);

        // The sub-bean is attached only after both arrays have parsed, so a failure in either one
        // leaves columnlist unset on the chart bean.
        specPriceChartBean.setColumnlist(columnlistBean);

    }

    /**
     * The query carries specid and provinceid as decimal strings, so specid 1234 becomes "1234",
     * plus a fixed version value.
     */
    public void getSpecPriceData(NetResponseListener responseListener) {

        List<NameValuePair> params = new LinkedListParams();
        params.add(new BasicNameValuePair("specid", specid + ""));
        params.add(new BasicNameValuePair("provinceid", provinceid + ""));
        params.add(new BasicNameValuePair("version", "10.3.5"));

        // URLFormatter combines the parameters with the getspecpriceinfo path under
        // CARINFO_API_URL240. The resulting URL and the listener are stored on the base class
        // before requestData starts the request.
        URLFormatter urlFormatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM,
                URLFormatter.EParamInfo.PM, params,
                UrlConstant.CARINFO_API_URL240 + "/cars/getspecpriceinfo.ashx");
        setUrl(urlFormatter.getFormatUrl());
        setNetResponseListener(responseListener);
        requestData();
    }

}
