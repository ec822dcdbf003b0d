/*
 * Fetches the series pop list for a city and reduces the reply to a SummaryClueInfo. getPopList
 * puts the user token, city and device id into the query, sets the URL and listener, and starts
 * the request. The read policy asks for network data only, and parseData fills the result from the
 * serieslist, clue and lineincrementaccurate fields.
 */
package com.calbedor.main.car.servant;

import android.text.TextUtils;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.car.bean.LinkedListParams;
import com.calbedor.main.car.bean.specsummary.SpecClueInfo;
import com.calbedor.main.car.bean.specsummary.SummaryClueInfo;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.servant.iterface.AbsBaseServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.util.GsonUitl;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.AHBaseServant;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SeriesSummaryPopListServant extends AbsBaseServant<SummaryClueInfo> {

    @Override
    public AHBaseServant.ReadCachePolicy getReadPolicy() {
        return AHBaseServant.ReadCachePolicy.ReadNetOnly;
    }

    @Override
    public SummaryClueInfo parseData(String json) throws Exception {
        // Created up front, so a non-zero returncode or missing result still returns an empty
        // SummaryClueInfo rather than null.
        SummaryClueInfo summaryClueInfo = new SummaryClueInfo();
        try {
            JSONObject object = new JSONObject(json);
            int code = object.getInt("returncode");
            if (code == 0) {
                JSONObject resultObject = object.optJSONObject("result");
                if (resultObject != null) {
                    // optString gives the array as JSON text, or "" when absent; removing every
                    // bracket turns [12,34] into "12,34".
                    String json_serieslist = resultObject.optString("serieslist");
                    if (!TextUtils.isEmpty(json_serieslist)) {
                        json_serieslist = json_serieslist.replace("[", "");
                        json_serieslist = json_serieslist.replace("]", "");
                    }
                    summaryClueInfo.setSerieslist(json_serieslist);

                    // The clue object is mapped with Gson only when the key is present; otherwise
                    // the clue info is left unset.
                    if (resultObject.has("clue")) {
                        SpecClueInfo clueInfo = GsonUitl.getObjectfromJson(SpecClueInfo.class, resultObject.optJSONObject("clue").toString());
                        summaryClueInfo.setSpecClueInfo(clueInfo);
                    }

                    // optInt yields 0 when the field is missing or not numeric.
                    summaryClueInfo.setLineincrementaccurate(resultObject.optInt("lineincrementaccurate"));
                }
            }
            return summaryClueInfo;
        } catch (Exception e) {
            // Any parse error is rethrown as an ApiException with code -20002.
            throw new ApiException(-20002, "解析Json异常", e);
        }
    }

    public void getPopList(int cityid, NetResponseListener responseListener) {
        List<NameValuePair> list = new LinkedListParams();
        // Stays an empty string when no user is logged in, so the auth parameter is always sent.
        String auth = "";
        if (UserHelper.getUser() != null) {
            auth = UserHelper.getUser().getUserToken();
        }
        list.add(new BasicNameValuePair("auth", auth));
        list.add(new BasicNameValuePair("cityid", cityid + ""));
        // The device id comes from the plugin context, so that context must be available before
        // this call.
        list.add(new BasicNameValuePair("deviceid", AHDeviceUtils.getDeviceId(PluginContext.getInstance().getContext())));
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, list, UrlConstant.CAREXT_API_URL + "/seriessummary/seriespoplist");
        this.setUrl(formatter.getFormatUrl());
        this.setNetResponseListener(responseListener);
        requestData();
    }
}
