/*
 * Submits a price inquiry to dealers. The constructor stores the request details. getPostParams
 * adds the client version, channel and signed-in user id, then passes the map to SignHelper.
 * commitAskDealersPrice sends the request to the dealer inquiry endpoint. parseData keeps only the
 * reply's returncode and message, and getCachekey returns null instead of a key.
 */
package com.calbedor.main.car.servant;

import android.content.Context;

import com.calbedor.main.car.bean.AskPriceCommitEntity;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AskDealersPriceCommitServant extends BaseServant<AskPriceCommitEntity> {


    private String cityid;
    private String provinceid;
    private String dealerids;
    private String seriesid;
    private String specid;
    private String username;
    private String phone;
    private String siteid;
    private String devicetoken;
    private String deviceid;
    private String eid;
    private String lot;
    private String lat;
    private String enfrom;


    public AskDealersPriceCommitServant(Context context, String cityid, String provinceid,
                                        String dealerids, String seriesid, String specid, String username,
                                        String phone, String siteid, String devicetoken, String deviceid,
                                        String eid, String lot, String lat, String enfrom) {
        this.cityid = cityid;
        this.provinceid = provinceid;
        this.dealerids = dealerids;
        this.seriesid = seriesid;
        this.specid = specid;
        this.username = username;
        this.phone = phone;
        this.siteid = siteid;
        this.devicetoken = devicetoken;
        this.deviceid = deviceid;
        this.eid = eid;
        this.lot = lot;
        this.lat = lat;
        this.enfrom = enfrom;
    }

    @Override
    public AskPriceCommitEntity parseData(String jsonText) throws ApiException {

        AskPriceCommitEntity askPriceCommitEntity = new AskPriceCommitEntity();
        try {
            JSONObject json = new JSONObject(jsonText);
            // Both returncode and message are required; if either is missing, the stack trace is
            // printed and ApiException -20002 is raised.
            int returncode = json.getInt("returncode");
            String message = json.getString("message");
            askPriceCommitEntity.setReturncode(returncode);
            askPriceCommitEntity.setMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return askPriceCommitEntity;
    }

    // 1 = POST
    public int getMethod() {
        return 1;
    }

    public Map<String, String> getPostParams() {
        Map<String, String> mulPartParams = new HashMap<String, String>();
        mulPartParams.put("a", "2");
        mulPartParams.put("pm", "2");
        // The client version is read from the AHClientConfig singleton each time the parameters
        // are built.
        mulPartParams.put("v", AHClientConfig.getInstance().getAhClientVersion());

        mulPartParams.put("cityid", cityid);
        mulPartParams.put("provinceid", provinceid);
        mulPartParams.put("dealerids", dealerids);
        mulPartParams.put("seriesid", seriesid);
        mulPartParams.put("specid", specid);
        mulPartParams.put("username", username);
        mulPartParams.put("phone", phone);
        mulPartParams.put("siteid", siteid);
        mulPartParams.put("deviceid", deviceid);
        mulPartParams.put("devicetoken", devicetoken);
        // The channel is read from SpHelper when the parameters are built, not when the servant is
        // constructed.
        String channel = SpHelper.getChannel();
        mulPartParams.put("channelid", channel);

        String userId;
        // A user who is not signed in sends an empty userid; a signed-in user's numeric id is
        // turned into text, so 12345 becomes "12345".
        if (UserHelper.getUser() == null)
            userId = "";
        else
            userId = "" + UserHelper.getUser().getUserId();

        mulPartParams.put("userid", userId);
        mulPartParams.put("eid", eid);
        mulPartParams.put("lot", lot);
        mulPartParams.put("lat", lat);
        // The single enfrom value is sent under both the esfrom and odfrom keys.
        mulPartParams.put("esfrom", enfrom);
        mulPartParams.put("odfrom", enfrom);

        LogUtil.d("JIMMY", "deviceid : " + deviceid
                + "  channelid: " + channel
                + "  userid : " + userId
                + "  eid : " + eid
        );

        // Returns whatever SignHelper.makePostParamsWithTimeStamp builds from these entries, not
        // mulPartParams itself.
        return SignHelper.makePostParamsWithTimeStamp(mulPartParams);
    }

    public String getCachekey() {
        return null;
    }

    public void commitAskDealersPrice(ResponseListener<AskPriceCommitEntity> listener)
    {
        // No query string is built here, unlike the GET servants; the request data comes from
        // getPostParams.
        getData(UrlConstant.ASKPRICE_API_URL + "/dealer/AskDealersPrice.ashx",listener);
    }
}
