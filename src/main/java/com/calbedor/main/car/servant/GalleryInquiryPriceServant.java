/*
 * Requests the bottom price-inquiry link data for a series and spec in the user's chosen city and
 * maps it to an InquiryPriceBean. getInquiryPriceData builds the query and passes the URL and
 * listener to BaseServant.getData; parseData handles the response. The result is null when
 * returncode is not "0", "result" is missing, or seriesaskprice is absent or empty.
 */
package com.calbedor.main.car.servant;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.car.bean.InquiryPriceBean;
import com.calbedor.main.car.bean.LinkedListParams;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 底部询价链接数组Servant
 */
public class GalleryInquiryPriceServant extends BaseServant<InquiryPriceBean> {

    @Override
    public InquiryPriceBean parseData(String responseString) throws Exception {
        InquiryPriceBean inquiryPriceBean = null;
        try {
            JSONObject object = new JSONObject(responseString);

            if (object.getString("returncode").equals("0") && object.has("result")) {
                if (object.getJSONObject("result").has("seriesaskprice")) {//询价
                    JSONObject askpriceinfo = object.getJSONObject("result").getJSONObject("seriesaskprice");
                    // An empty seriesaskprice object leaves the bean null.
                    if (askpriceinfo.length() > 0) {
                        inquiryPriceBean = new InquiryPriceBean();
                        // optString returns an empty string for missing keys, so absent fields
                        // become "" rather than null.
                        inquiryPriceBean.setPricetip(askpriceinfo.optString("pricetip"));
                        inquiryPriceBean.setPriceinfo(askpriceinfo.optString("priceinfo"));
                        inquiryPriceBean.setDownprice(askpriceinfo.optString("downprice"));
                        inquiryPriceBean.setBtnttile(askpriceinfo.optString("btnttile"));
                        inquiryPriceBean.setBtnurl(askpriceinfo.optString("btnurl"));
                        inquiryPriceBean.setSeriesid(askpriceinfo.optString("seriesid"));
                        inquiryPriceBean.setSpecid(askpriceinfo.optString("specid"));
                    }
                }
                if (object.getJSONObject("result").has("iminfo")) {
                    JSONObject iminfo = object.getJSONObject("result").getJSONObject("iminfo");
                    // IM fields are attached only to an existing bean; iminfo alone never creates
                    // one.
                    if (iminfo.length() > 0 && inquiryPriceBean != null) {
                        inquiryPriceBean.setIm_btntitle(iminfo.optString("btntitle"));
                        inquiryPriceBean.setIm_linkurl(iminfo.optString("linkurl"));
                    }
                }

            }
        } catch (JSONException e) {
            // Any JSON structure error, such as "result" not being an object, becomes ApiException
            // -20002.
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return inquiryPriceBean;
    }


    /**
     * 询价
     *
     * @param seriesid
     * @param specid
     */
    public void getInquiryPriceData(int seriesid, int specid, ResponseListener<InquiryPriceBean> listener) {
        LinkedListParams requestParams = new LinkedListParams();
        requestParams.add(new BasicNameValuePair("seriesid", seriesid + ""));
        // The city id is read at call time, so a city change applies to the next request.
        requestParams.add(new BasicNameValuePair("cityid", LocationHelperWrapper.getChoseCityId() + ""));
        requestParams.add(new BasicNameValuePair("specid", specid + ""));
        requestParams.add(new BasicNameValuePair("deviceid", AHDeviceUtils.getDeviceId(PluginContext.getInstance().getContext())));
        String url = new URLFormatter(URLFormatter.EParamType.URL_PARAM,
                URLFormatter.EParamInfo.PM_V, requestParams, UrlConstant.CARINFO_API_URL240 + "/cars/getspecaskinfo.ashx").getFormatUrl();
        // The base servant's getData performs the request and reports the parsed bean to the
        // listener.
        this.getData(url, listener);
    }
}
