/*
 * Submits a dealer price inquiry as a signed POST. commitPrice stores the car, user and dealer
 * values in fields and calls getData with the submit URL. getPostParams turns those fields, plus
 * the chosen city, the device id and fixed values, into a map passed through SignHelper. parseData
 * reads the reply into SpecClueSuccess. commitPrice assigns every field before calling getData
 * because getPostParams reads only the fields, never the arguments.
 */
package com.calbedor.main.car.servant;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.car.bean.specsummary.SpecClueSuccess;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 经销商提交询价Servant(统一询底价)
 *
 */
public class CommitCluePriceServant extends BaseServant<SpecClueSuccess> {
    
    private String brandid;
    private String seriesid;
    private String seriesname;
    private String specid;
    private String specname;
    private String username;
    private String phone;
    private String eid;

    /**
     * Any argument may be null; it goes into the parameter map as given.
     */
    public void commitPrice(String brandid, String seriesid, String seriesname,
                                      String specid, String specname,
                                      String username, String phone, String eid,
                                      ResponseListener<SpecClueSuccess> responseListener) {
        this.brandid = brandid;
        this.seriesid = seriesid;
        this.specid = specid;
        this.seriesname = seriesname;
        this.specname = specname;
        this.username = username;
        this.phone = phone;
        this.eid = eid;

        String url = UrlConstant.CAR_DEALER_NEW_API_URL + "/clue/submitclue";

        getData(url, responseListener);
    }

    /**
     * Turns HTTP DNS off for this request.
     */
    @Override
    public boolean isHttpDNSEnable() {
        return false;
    }

    // POST
    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Map<String, String> getPostParams() {
        // siteid, pm and version are fixed strings; cityid and cityname come from the currently
        // chosen city.
        Map<String, String> postParams = new HashMap<>();
        postParams.put("brandid", brandid);
        postParams.put("seriesid", seriesid);
        postParams.put("specid", specid);
        postParams.put("seriesname", seriesname);
        postParams.put("specname", specname);
        postParams.put("username", username);
        postParams.put("phone", phone);
        postParams.put("siteid", "606");
        postParams.put("eid", eid);
        // getCityInfo is called once per entry, so the chosen city is read twice.
        postParams.put("cityid", getCityInfo()[0]);
        postParams.put("cityname", getCityInfo()[1]);
        // devicetoken and deviceid both receive the same device id.
        postParams.put("devicetoken", AHDeviceUtils.getDeviceId(PluginContext.getInstance().getContext()));
        postParams.put("deviceid", AHDeviceUtils.getDeviceId(PluginContext.getInstance().getContext()));
        postParams.put("pm", "2");
        postParams.put("version", "10.3.5");

        // The caller gets the map as returned by SignHelper.makePostParamsWithTimeStamp, not the
        // raw map built above.
        return SignHelper.makePostParamsWithTimeStamp(postParams);
    }

    private String[] getCityInfo() {
        // Index 0 holds the chosen city id as a string and index 1 holds its name.
        String[] cityInfo = new String[2];
        cityInfo[0] = "" + LocationHelperWrapper.getChoseCityId();
        cityInfo[1] = LocationHelperWrapper.getChoseCityName();
        return cityInfo;
    }

    @Override
    public SpecClueSuccess parseData(String data) throws Exception {
        SpecClueSuccess commonEntity = new SpecClueSuccess();
        JSONObject json = new JSONObject(data);
        // optInt reads a missing returncode as 0, so the result object is then required and its
        // absence throws JSONException.
        int returncode = json.optInt("returncode");

        if (returncode == 0) {
            JSONObject jsonObject = json.getJSONObject("result");
            commonEntity.setState(jsonObject.optInt("state"));
            commonEntity.setTip(jsonObject.optString("tip"));
            commonEntity.setSubtip(jsonObject.optString("subtip"));
            commonEntity.setScheme(jsonObject.optString("scheme"));
        }
        // returncode is set on every path, so callers can check it even when state and tips were
        // left unfilled.
        commonEntity.setReturncode(returncode);
        return commonEntity;
    }
}
