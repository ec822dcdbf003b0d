/*
 * Submits a price-inquiry sign-up for one car series and turns the JSON reply into an
 * AskPriceCommitEntity. The caller builds the servant with a series id and then calls
 * commitAskPrice, which stores the CommitParams, sets the endpoint and listener, and calls
 * requestData. getPostParams reads those stored params, so it depends on commitAskPrice having run
 * first. AskDataChecker screens a response for the top-level returncode and message fields, and
 * parseData copies the result object's fields into the entity.
 */
package com.calbedor.main.car.servant;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.car.bean.AskPriceCommitEntity;
import com.calbedor.main.car.bean.inquiry.CommitParams;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.servant.iterface.AbsBaseServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.datachecker.CheckerResult;
import com.calbedor.net.datachecker.IDataChecker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报名接口
 *
 */
public class SummaryAskPriceCommitServant extends AbsBaseServant<AskPriceCommitEntity> {
    /**
     * Set by commitAskPrice and read by getPostParams; it stays null until the first commit, so
     * building post params before that would throw a NullPointerException.
     */
    private CommitParams commitParams;
    private String seriesid;
    private String siteid;

    public SummaryAskPriceCommitServant(String seriesid) {
        this.seriesid = seriesid;
        // A fixed site id, sent unchanged as the siteid post field on every commit.
        siteid = "321";
    }

    /**
     * Needs a top-level returncode, message and result object; if any is missing or mistyped,
     * JSONException is rethrown as ApiException -20002. Fields inside result use opt accessors, so
     * absent ones become "" for strings and 0 for type.
     */
    @Override
    public AskPriceCommitEntity parseData(String data) throws ApiException {
        AskPriceCommitEntity entity = new AskPriceCommitEntity();
        try {
            JSONObject jsonObject = new JSONObject(data);
            int returnCode = jsonObject.getInt("returncode");
            String message = jsonObject.getString("message");
            entity.setReturncode(returnCode);
            entity.setMessage(message);
            JSONObject result = jsonObject.getJSONObject("result");
            entity.setOrderno(result.optString("orderno"));
            entity.setOrderguid(result.optString("orderguid"));
            entity.setTipinfo(result.optString("tipinfo"));
            entity.setType(result.optInt("type"));
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return entity;
    }


    @Override
    public IDataChecker getDataChecker() {
        // A new checker instance is created on each call.
        return new AskDataChecker();
    }

    /**
     * 限制条件
     *
     */
    private class AskDataChecker implements IDataChecker {
        /**
         * Reports success only when both returncode and message exist, carrying the server's
         * returncode; e.g. {"returncode":5,"message":"x"} gives (true, 5, ""). A missing field or
         * unparseable text gives false with code -1 and a reason.
         */
        public CheckerResult checkData(String response) {
            CheckerResult checkResult = null;
            try {
                JSONObject responseObject = new JSONObject(response);
                if (responseObject.has("returncode")) {
                    int returnCode = responseObject.getInt("returncode");
                    if (responseObject.has("message")) {
                        String message = responseObject.getString("message");
                        checkResult = new CheckerResult(true, returnCode, "");
                    } else {
                        checkResult = new CheckerResult(false, -1, "data has no 'message' param!");
                    }
                } else {
                    checkResult = new CheckerResult(false, -1, "data has no 'returncode' param!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                checkResult = new CheckerResult(false, -1, e.getMessage());
            }
            return checkResult;
        }
    }


    /**
     * 提交报名
     *
     * @param commitParams
     */

    public void commitAskPrice(CommitParams commitParams, NetResponseListener listener) {
        // Stored so getPostParams can read it when the request body is built; each call replaces
        // the previous params.
        this.commitParams = commitParams;

        // The path is appended to the shared ask-price base URL.
        setUrl(UrlConstant.ASKPRICE_API_URL + "/askprice/submitseriesdealer.ashx");
        setNetResponseListener(listener);
        requestData();

    }

    public int getMethod() {
        return 1;
    }

    /**
     * All values are put in as strings, and the map returned by
     * SignHelper.makePostParamsWithTimeStamp, not the raw map, is what this method returns.
     */
    public Map<String, String> getPostParams() {

        Map<String, String> params = new HashMap<String, String>();
        int selectedCityId = LocationHelperWrapper.getChoseCityId();
        String cityId;
        // A chosen city id of 0 falls back to "110100"; e.g. 0 sends "110100" while 310100 sends
        // "310100".
        if (selectedCityId == 0) {
            cityId = "110100";
        } else {
            cityId = selectedCityId + "";
        }
        params.put("cityid", cityId);
        // The province id has no fallback, so an unset value of 0 is sent as "0".
        params.put("provinceid", LocationHelperWrapper.getChoseProvinceId() + "");
        params.put("dealerids", commitParams.dealerids);
        params.put("seriesid", seriesid);
        params.put("specid", commitParams.specid);

        params.put("username", commitParams.username);
        params.put("phone", commitParams.phone);

        params.put("siteid", siteid);
        // devicetoken and deviceid on the next line both carry the same device id.
        params.put("devicetoken", AHDeviceUtils.getDeviceId(PluginContext.getInstance().getContext()));
        params.put("deviceid", AHDeviceUtils.getDeviceId(PluginContext.getInstance().getContext()));
        params.put("a", "2");
        params.put("pm", "2");
        params.put("v", "10.3.5");
        params.put("channelid", SpHelper.getChannel());
        // Without a logged-in user userid is sent as an empty string; getUser is called twice,
        // once for the null check and once for the id.
        params.put("userid", UserHelper.getUser() == null ? "" : UserHelper.getUser().getUserId() + "");
        params.put("eid", commitParams.eid);
        params.put("lot", SpHelper.getLocalLo());
        params.put("lat", SpHelper.getLocalLa());
        // esfrom and odfrom both take the value of commitParams.enfrom.
        params.put("esfrom", commitParams.enfrom);
        params.put("odfrom", commitParams.enfrom);
        return SignHelper.makePostParamsWithTimeStamp(params);
    }


    public String getCachekey() {
        // No cache key is supplied for this submit request.
        return null;
    }

}
