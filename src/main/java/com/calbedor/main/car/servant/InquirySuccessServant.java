/*
 * Requests the series recommended on the inquiry-success page and parses the reply into an
 * InquirySuccessEntity. getRecommSeries formats a URL from the series id, series name and selected
 * city, stores it and the listener on the servant, then calls requestData. parseData fills three
 * display texts and builds one SeriesEntity per element of "rcmserieslist", keeping server order.
 */
package com.calbedor.main.car.servant;

import com.calbedor.main.car.bean.LinkedListParams;
import com.calbedor.main.car.bean.SeriesEntity;
import com.calbedor.main.car.bean.inquiry.InquirySuccessEntity;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.servant.iterface.AbsBaseServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.StringHelper;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.URLFormatter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用途：询价成功页面 请求
 *
 */

public class InquirySuccessServant extends AbsBaseServant<InquirySuccessEntity> {

    public final static String TAG = "InquirySuccessServant";

    @Override
    public InquirySuccessEntity parseData(String data) throws Exception {
        InquirySuccessEntity entity = new InquirySuccessEntity();
        try {
            JSONObject dataObj = new JSONObject(data);
            JSONObject result = dataObj.getJSONObject("result");
            entity.successtext = result.optString("successtext");
            entity.successsubtext = result.optString("successsubtext");
            entity.recommendseriestext = result.optString("recommendseriestext");
            JSONArray jsonArray = result.getJSONArray("rcmserieslist");
            List<SeriesEntity> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                SeriesEntity seriesEntity = new SeriesEntity();
                // The id arrives as text; an absent id reads as "" and goes to StringHelper.getInt
                // with 0 as the fallback.
                seriesEntity.setSeriesId(StringHelper.getInt(jsonObject.optString("seriesid"), 0));
                seriesEntity.setName(jsonObject.optString("seriesname"));
                seriesEntity.setImgUrl(jsonObject.optString("serieslogo"));
                seriesEntity.setBottombtntitle(jsonObject.optString("btntitle"));
                seriesEntity.setPricebetween(jsonObject.optString("pricetext"));
                seriesEntity.setBottombtnurl(jsonObject.optString("linkurl"));
                list.add(seriesEntity);
            }
            entity.rcmserieslist = list;
            return entity;
        } catch (Exception e) {
            LogUtil.e("SpecSummary", "接口:'carsderivative' 解析Json异常 错误:" + e.toString());
            // Every failure, including a malformed list element, is rethrown as ApiException
            // -20002 wrapping the original exception.
            throw new ApiException(-20002, "解析Json异常", e);
        }

    }

    /**
     * 申请接口地址
     *
     * @param seriesId
     */
    public void getRecommSeries(String seriesId, String seriesname, NetResponseListener responseListener) {
        List<NameValuePair> params = new LinkedListParams();
        params.add(new BasicNameValuePair("seriesid", seriesId));
        params.add(new BasicNameValuePair("seriesname", seriesname));
        // The city id is sent unchanged, so with no city chosen the request carries "0" rather
        // than a default city.
        params.add(new BasicNameValuePair("cityid", LocationHelperWrapper.getChoseCityId() + ""));

        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM,
                URLFormatter.EParamInfo.PM, params, UrlConstant.CAR_DEALER_NEW_API_URL
                + "/askprice/rcmafterwards");
        // The URL and listener are stored on the servant before requestData, which is called last.
        setUrl(formatter.getFormatUrl());
        setNetResponseListener(responseListener);
        requestData();
    }


}
