/*
 * Asks the server for a price-subscription tip on a series or spec and returns the reply's
 * "message" text. getOpenPriceTipResult refills the shared parameter map, sets the URL and
 * listener, then calls requestData. getPostParams signs whatever the map holds when it is called,
 * and parseData pulls out the message.
 */
package com.calbedor.main.car.servant;

import android.text.TextUtils;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.servant.iterface.AbsBaseServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.SignHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AssistantPriceTipServant extends AbsBaseServant<String> {

    /**
     * Reused across requests. Each getOpenPriceTipResult clears it first, so a key such as
     * "subprice" from an earlier call does not carry over.
     */
    Map<String, String> mParams = new HashMap<>();

    @Override
    public String parseData(String data) throws Exception {
        try {
            JSONObject jsonObj = new JSONObject(data);
            // Read only so that a missing or non-integer returncode throws, which becomes an
            // ApiException.
            jsonObj.getInt("returncode");
            return jsonObj.getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ApiException(-20002, "解析Json异常", e);
        }
    }

    public Map<String, String> getPostParams() {
        return SignHelper.makePostParamsWithTimeStamp(mParams);
    }

    public int getMethod() {
        return 1;
    }

    public void getOpenPriceTipResult(String seriesid, String specid, String cityid, String subprice, NetResponseListener responseListener) {
        mParams.clear();
        mParams.put("pluginversion", "10.3.5");
        mParams.put("seriesid", seriesid);
        mParams.put("specid", specid);
        mParams.put("cityid", cityid);
        mParams.put("deviceid", AHDeviceUtils.getDeviceId(PluginContext.getInstance().getContext()));
        // subprice is left out entirely when it is null or empty.
        if (!TextUtils.isEmpty(subprice)) {
            mParams.put("subprice", subprice);
        }
        String userid = "";
        // A user who is not logged in sends an empty "autohomeuid".
        if (UserHelper.isLogin()) {
            userid = "" + UserHelper.getUser().getUserId();
        }
        mParams.put("autohomeuid", userid);

        setUrl(UrlConstant.CAREXT_API_URL + "/series/subscribeprice");
        setNetResponseListener(responseListener);
        requestData();
    }
}
