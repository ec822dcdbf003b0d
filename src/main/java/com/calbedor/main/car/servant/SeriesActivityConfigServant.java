/*
 * Fetches the activity entry configuration for one car series and turns the JSON reply into an
 * ActivityConfigBean. getActivityConfigData builds the query, stores the URL and listener on the
 * base servant, then calls requestData. parseData overrides the base-class hook that receives the
 * raw reply text. A reply is accepted only when returncode is "0" and a result object exists;
 * otherwise an empty bean comes back rather than null.
 */
package com.calbedor.main.car.servant;

import com.calbedor.main.car.bean.ActivityConfigBean;
import com.calbedor.main.car.bean.ActivityConfigItemBean;
import com.calbedor.main.car.servant.iterface.AbsBaseServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.URLFormatter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeriesActivityConfigServant  extends AbsBaseServant<ActivityConfigBean> {
    private static final String TAG = "HomeChannelServant";

    @Override
    public ActivityConfigBean parseData(String data) throws Exception {
        ActivityConfigBean entity = new ActivityConfigBean();
        try {
            JSONObject jsonObj = new JSONObject(data);
            // A missing returncode makes getString throw, and the catch turns that into an
            // ApiException. A non-zero code skips filling and leaves every field of the bean at
            // its default.
            if (jsonObj.getString("returncode").equals("0") && jsonObj.has("result")) {
                JSONObject resultObj = jsonObj.getJSONObject("result");
                // Unlike the optString reads below, getJSONObject throws when entryConfig is
                // absent, so a success reply without it fails parsing instead of yielding a partly
                // filled bean.
                JSONObject entryConfig = resultObj.getJSONObject("entryConfig");
                entity.icon = entryConfig.optString("carsysicon");
                entity.gotourl = entryConfig.optString("gotoUrl");
                entity.isview = entryConfig.optString("isview");
                entity.textopen = entryConfig.optString("textopen");
                JSONArray textlistJsonArray = entryConfig.optJSONArray("textList");
                List<ActivityConfigItemBean> textList = new ArrayList<ActivityConfigItemBean>();
                // The null check in the loop condition makes a missing textList yield an empty
                // list, and entries that are not objects are skipped, so textlist is never null
                // once this branch runs.
                for (int i = 0; textlistJsonArray != null && i < textlistJsonArray.length(); i++) {
                    JSONObject textItem = textlistJsonArray.optJSONObject(i);
                    if (textItem == null) {
                        continue;
                    }
                    ActivityConfigItemBean bean = new ActivityConfigItemBean();
                    bean.usericon = textItem.optString("usericon");
                    bean.textA= textItem.optString("textA");
                    bean.textB = textItem.optString("textB");
                    bean.textC = textItem.optString("textC");
                    textList.add(bean);
                }
                entity.textlist = textList;
            }
        } catch (JSONException e) {
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return entity;
    }

    public void getActivityConfigData(String carsysid, NetResponseListener responseListener) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("version", AHClientConfig.getInstance().getAhClientVersion()));
        params.add(new BasicNameValuePair("carsysid", carsysid));
        params.add(new BasicNameValuePair("entrytype", "1"));
        URLFormatter fmt = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, params, "https://activity.app.carportal.example/api/carsysentry/getconfig");
        // The URL and listener are both set before requestData, so the request it starts carries
        // this query and this callback.
        setUrl(fmt.getFormatUrl());
        setNetResponseListener(responseListener);
        requestData();
    }
}
