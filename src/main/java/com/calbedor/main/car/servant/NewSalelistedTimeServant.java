/*
 * Fetches a year-and-month timeline of new car listings and flattens it into one list with an
 * entry per month, each entry carrying its year's name and value. The constructor stores the
 * current month as a yyyyMM integer. parseData walks the years and then their months in response
 * order, and marks as checked the first month whose value is at or before that current month.
 * getNewSalelisted sets the URL and listener and then starts the request.
 */
package com.calbedor.main.car.servant;

import com.calbedor.main.car.bean.TimeLineEntity;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.servant.iterface.AbsBaseServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.URLFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewSalelistedTimeServant extends AbsBaseServant<List<TimeLineEntity>> {

    final static String Tag = "NewSalelistedListServant";

    /**
     * Set once a month has been checked; it is never cleared, so a later parse on the same
     * instance checks no month.
     */
    boolean isHit;
    /**
     * Current year and month as one six-digit yyyyMM number, compared by plain integer order with
     * each month's value.
     */
    int mCurrentTime;

    public NewSalelistedTimeServant() {
        Calendar c = Calendar.getInstance();
        String datetime = String.valueOf(c.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so one is added to get months 1 to 12.
        int month = c.get(Calendar.MONTH) + 1;
        // Pads single-digit months, so month 3 becomes "03" and the joined string always has six
        // digits; month 12 stays "12".
        datetime += month > 9 ? month : "0" + month;
        mCurrentTime = Integer.valueOf(datetime);
    }

    @Override
    public List<TimeLineEntity> parseData(String JsonTxt) throws ApiException {
        List<TimeLineEntity> datas = new ArrayList<>();
        try {
            JSONObject dataObj = new JSONObject(JsonTxt);
            // Only returncode "0" yields entries; any other code, or a missing result, gives an
            // empty list rather than an error.
            if (dataObj.getString("returncode").equals("0")) {
                if (dataObj.has("result")) {
                    JSONArray years = dataObj.getJSONObject("result").getJSONArray("list");
                    for (int i = 0; i < years.length(); i++) {
                        JSONObject object = years.getJSONObject(i);
                        JSONArray months = object.getJSONArray("list");
                        for (int j = 0; j < months.length(); j++) {
                            TimeLineEntity entity = new TimeLineEntity();
                            // The year's fields are copied onto every month entry, so each list
                            // item stands alone.
                            entity.setYearName(object.getString("name"));
                            entity.setYearValue(object.getString("value"));
                            JSONObject monthObj = months.getJSONObject(j);
                            entity.setMonthName(monthObj.getString("name"));
                            entity.setMonthValue(monthObj.getString("value"));
                            if (!isHit) {
                                // The month value must parse as an integer; a non-numeric value
                                // throws NumberFormatException, which the JSONException handler
                                // below does not catch.
                                int time = Integer.valueOf(entity.getMonthValue());
                                // Both branches act the same, so the first month equal to or
                                // earlier than the current one gets the mark, and any later month
                                // in the list before it is passed over.
                                if (time == mCurrentTime) {
                                    entity.setChecked(true);
                                    isHit = true;
                                } else if (time < mCurrentTime) {
                                    entity.setChecked(true);
                                    isHit = true;
                                }
                            }
                            datas.add(entity);
                        }
                    }

                }
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing required key is reported as ApiException with code
            // -20002.
            throw new ApiException(-20002, "解析Json异常", e);
        }

        return datas;
    }

    public void getNewSalelisted(NetResponseListener netResponseListener) {
        List<NameValuePair> params = new LinkedList<NameValuePair>();

        // No query parameters are added, so the URL carries only what the formatter adds for the
        // PM option.
        URLFormatter urlFormatter = new URLFormatter(URLFormatter.EParamType.HTML_PARAM,
                URLFormatter.EParamInfo.PM, params, UrlConstant.CARINFO_API_URL240
                + "/cars/getpubliscartime");
        String url = urlFormatter.getFormatUrl();
        // The URL and listener are set before requestData, which starts the request.
        setUrl(url);
        setNetResponseListener(netResponseListener);
        requestData();
    }

}
