/*
 * Submits an inquiry order as a signed form and turns the JSON reply into an AskPriceCommitEntity.
 * The constructor fixes the order type, series and site. commitAskPrice then stores the user's
 * CommitParams, picks the endpoint from the type, registers the listener and calls requestData.
 * getPostParams reads those stored params, so it can only run after commitAskPrice. AskDataChecker
 * checks the reply's top-level shape and parseData reads its fields.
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

public class AskPriceCommitServant extends AbsBaseServant<AskPriceCommitEntity> {

    /**
     * 0 selects the private-order endpoint and a single "dealerid" field. Any other value selects
     * the public-order endpoint, sends "dealerids" and adds "isclue".
     */
    private int type;
    private String seriesid;
    private String siteid;
    /**
     * Null until commitAskPrice assigns it, and getPostParams dereferences it without a check.
     */
    private CommitParams commitParams;

    public AskPriceCommitServant(int type, String seriesid, String siteid) {
        this.type = type;
        this.seriesid = seriesid;
        this.siteid = siteid;
    }

    @Override
    public AskPriceCommitEntity parseData(String data) throws ApiException {
        AskPriceCommitEntity entity = new AskPriceCommitEntity();
        try {
            JSONObject obj = new JSONObject(data);
            int returncode = obj.getInt("returncode");
            String message = obj.getString("message");
            entity.setReturncode(returncode);
            entity.setMessage(message);
            // getJSONObject throws when "result" is absent or not an object, even if returncode
            // reports an error, so such replies end in ApiException.
            JSONObject result = obj.getJSONObject("result");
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
        return new AskDataChecker();
    }

    private class AskDataChecker implements IDataChecker {

        /**
         * Passes only when both keys exist and returncode is an integer, and it carries that
         * returncode in the result. A missing key, or any JSON error, gives a failure with code -1
         * and the reason as text.
         */
        public CheckerResult checkData(String data) {
            CheckerResult result = null;
            try {
                JSONObject jsonObj = new JSONObject(data);
                if (!jsonObj.has("returncode")) {
                    return new CheckerResult(false, -1, "data has no 'returncode' param!");
                }
                int returncode = jsonObj.getInt("returncode");
                if (!jsonObj.has("message")) {
                    return new CheckerResult(false, -1, "data has no 'message' param!");
                }
                // Called only so an unreadable "message" throws into the catch below; the value is
                // discarded.
                jsonObj.getString("message");
                result = new CheckerResult(true, returncode, "");
            } catch (JSONException e) {
                e.printStackTrace();
                result = new CheckerResult(false, -1, e.getMessage());
            }
            return result;
        }
    }

    public void commitAskPrice(CommitParams commitParams, NetResponseListener responseListener) {
        this.commitParams = commitParams;
        // The URL is chosen on every call, so the endpoint always follows the type given to the
        // constructor.
        if (type == 0) {
            setUrl(UrlConstant.CAR_DEALER_NEW_API_URL + "/askprice/submitPrivateOrder");
        } else {
            setUrl(UrlConstant.CAR_DEALER_NEW_API_URL + "/askprice/submitPublicOrder");
        }
        setNetResponseListener(responseListener);
        requestData();
    }

    public int getMethod() {
        return 1;
    }

    public Map<String, String> getPostParams() {

        Map<String, String> map = new HashMap<>();
        int cityId = LocationHelperWrapper.getChoseCityId();
        String regionId = "";
        // 0 表示未选择城市
        if (cityId == 0) {
            // 直接取北京
            regionId = "110100";
        } else {
            regionId = "" + cityId;
        }
        map.put("cityid", regionId);
        map.put("provinceid", "" + LocationHelperWrapper.getChoseProvinceId());
        if (type == 0) {
            map.put("dealerid", commitParams.dealerids);
        } else {
            map.put("dealerids", commitParams.dealerids);
            // clue_abtype 2 sends "1"; any other value sends "0".
            map.put("isclue", commitParams.clue_abtype == 2 ? "1" : "0");
        }
        map.put("isselectsellcar", "" + commitParams.isselectsellcar);
        map.put("seriesid", seriesid);
        map.put("specid", commitParams.specid);
        map.put("username", commitParams.username);
        map.put("phone", commitParams.phone);
        // isselectloan 0 keeps the current siteid, 1 gives "405" and any other value gives "404".
        // The field itself is overwritten, so a later call on the same instance with isselectloan
        // 0 sends the replaced value, not the constructor's.
        siteid = commitParams.isselectloan == 0 ? siteid : commitParams.isselectloan == 1 ? "405" : "404";
        map.put("siteid", siteid);
        map.put("pkseriesid", commitParams.pk_seriesid);
        map.put("extendinfo", commitParams.pvParam);
        // The same device id goes out under both "devicetoken" and "deviceid".
        map.put("devicetoken", AHDeviceUtils.getDeviceId(PluginContext.getInstance().getContext()));
        map.put("deviceid", AHDeviceUtils.getDeviceId(PluginContext.getInstance().getContext()));
        map.put("a", "2");
        map.put("pm", "2");
        map.put("v", "10.3.5");
        map.put("channelid", SpHelper.getChannel());
        // A logged-out user, where getUser returns null, sends an empty userid.
        map.put("userid", UserHelper.getUser() == null ? "" : "" + UserHelper.getUser().getUserId());
        map.put("eid", commitParams.eid);
        map.put("lot", SpHelper.getLocalLo());
        map.put("lat", SpHelper.getLocalLa());

        // The single enfrom value fills both the "esfrom" and "odfrom" fields.
        map.put("esfrom", commitParams.enfrom);
        map.put("odfrom", commitParams.enfrom);

        map.put("pvid", commitParams.pvid);
        map.put("code", commitParams.code);
        map.put("codetype", "" + commitParams.validatetype);
        map.put("guid", commitParams.guid);
        map.put("brandid", commitParams.brandid);
        map.put("facid", commitParams.facid);
        map.put("bushowid", commitParams.bushowid);
        map.put("budealerid", commitParams.budealerid);
        map.put("OrderInstallmentPlanModel", commitParams.loanjson);

        // The map handed back is the one SignHelper.makePostParamsWithTimeStamp builds from the
        // collected fields, not the raw map.
        return SignHelper.makePostParamsWithTimeStamp(map);
    }

    public String getCachekey() {
        return null;
    }
}
