/*
 * Requests one page of group-buy and other activities for a city, brand and series, and flattens
 * both kinds into one display list with section labels. The constructor fixes the query values,
 * and getActivityData sends them. parseData fills the group-buy list first, then the activity
 * list. Each non-empty section records a label and its starting index into displayList. As a side
 * effect of parsing, the newest group-buy publish time is saved to shared preferences.
 */
package com.calbedor.main.car.servant;

import com.calbedor.main.car.bean.ActivityEntity;
import com.calbedor.main.car.bean.GrouponEntity;
import com.calbedor.main.car.bean.GrouponListEntity;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取团购活动及其它活动列表servant
 */
public class ActivityServant extends BaseServant<GrouponListEntity> {

    private int brandId;
    private int seriesId;
    private int cityId;
    private int pageindex;
    private int pagesize;

    public ActivityServant(int cityId, int pageindex, int pagesize, int brandId, int seriesId) {
        this.cityId = cityId;
        this.pageindex = pageindex;
        this.pagesize = pagesize;
        this.brandId = brandId;
        this.seriesId = seriesId;
    }

    @Override
    public GrouponListEntity parseData(String ret) throws ApiException {
        GrouponListEntity grouponListEntity = new GrouponListEntity();
        // Always 1; no page count is read from the response.
        grouponListEntity.pageCount = 1;
        int success;
        String message;
        try {
            // Concatenation turns a null response into the text "null". That text fails JSONObject
            // parsing and surfaces as ApiException, not as a NullPointerException.
            JSONObject responseJSON = new JSONObject("" + ret);
            success = responseJSON.getInt("returncode");
            message = responseJSON.getString("message");

            // Stored before the success check, so a non-zero returncode still reaches the caller
            // with its message.
            grouponListEntity.success = success;
            grouponListEntity.message = message;
            if (success == 0 && responseJSON.has("result")) {
                responseJSON = responseJSON.getJSONObject("result");
                JSONArray jsonArray = responseJSON.getJSONArray("tuanlist");
                GrouponEntity grouponEntity;
                if (jsonArray.length() > 0) {
                    grouponListEntity.labelTextList.add("团购活动");
                    // The group-buy section, when present, always starts at display index 0.
                    grouponListEntity.labelPositionList.add(0);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        grouponEntity = new GrouponEntity();
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        grouponEntity.setId(objJson.getString("id"));
                        grouponEntity.setTitle(objJson.getString("title"));
                        grouponEntity.setOrderCount(objJson.getString("ordercount"));
                        grouponEntity.setImageUrl(objJson.getString("imgpath"));
                        grouponEntity.setActivityUrl(objJson.getString("url"));
                        grouponEntity.setStartDate(objJson.getString("starttime"));
                        grouponEntity.setEndDate(objJson.getString("endtime"));
                        grouponEntity.setLocation(objJson.getString("cityname"));
                        grouponEntity.setUpdateTime(objJson.getString("updatetime"));
                        grouponEntity.setPubDateTime(objJson.getString("pubdatetime"));
                        grouponListEntity.grouponList.add(grouponEntity);
                    }

                    grouponListEntity.displayList.addAll(grouponListEntity.grouponList);
                }

                // Runs even when tuanlist is empty, in which case it saves an empty string.
                saveTuanGouLastPublishTime(jsonArray);

                ActivityEntity activityEntity;
                // activitylist is required; if it is absent, getJSONArray throws and parsing ends
                // with ApiException.
                jsonArray = responseJSON.getJSONArray("activitylist");
                if (jsonArray.length() > 0) {
                    grouponListEntity.labelTextList.add("其它活动");
                    // The other-activities label starts right after the group-buys. Example: 3
                    // group-buys and 2 activities give label positions 0 and 3 and five display
                    // items; with no group-buys, the position is 0.
                    int position = grouponListEntity.grouponList.size() > 0 ? grouponListEntity.grouponList.size() : 0;
                    grouponListEntity.labelPositionList.add(position);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        activityEntity = new ActivityEntity();
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        activityEntity.setId(objJson.getString("id"));
                        activityEntity.setPublishDate(objJson.getString("pubtime"));
                        activityEntity.setStartDate(objJson.getString("starttime"));
                        activityEntity.setEndDate(objJson.getString("endtime"));
                        activityEntity.setFinishDate(objJson.getString("regenddate"));
                        activityEntity.setUserAttend(objJson.getString("pcviews"));
                        activityEntity.setImageUrl(objJson.getString("imgpath"));
                        activityEntity.setTitle(objJson.getString("title"));
                        activityEntity.setLocation(objJson.getString("cityname"));
                        activityEntity.setActivityUrl(objJson.getString("url"));
                        activityEntity.setActivityType(objJson.getInt("type"));
                        grouponListEntity.activityCommentList.add(activityEntity);
                    }

                    grouponListEntity.displayList.addAll(grouponListEntity.activityCommentList);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return grouponListEntity;
    }

    /**
     * 保存团购活动的最后发表时间
     */
    private void saveTuanGouLastPublishTime(JSONArray jsonArray) throws JSONException {
        // Stays empty if the array is empty or no entry's pubdatetime parses.
        String lastPublishTime = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date lastDate = null;
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                String pubDateTime = jsonArray.getJSONObject(i).getString("pubdatetime");
                Date spDate = simpleDateFormat.parse(pubDateTime);
                // Keeps only strictly later dates. For entries dated 10:00, 12:00 and 12:00, the
                // first 12:00 entry is kept.
                if (lastDate != null && !spDate.after(lastDate)) {
                    continue;
                }
                lastDate = spDate;
                lastPublishTime = pubDateTime;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Overwrites the stored value on every parse, including with an empty string.
        SpHelper.commitString("tuangou_last_publish_time", lastPublishTime);
    }

    public void getActivityData(ResponseListener<GrouponListEntity> listener) {

        // c, b, ss, p and s carry city, brand, series, page index and page size in that order.
        List<NameValuePair> param = new LinkedList<NameValuePair>();
        param.add(new BasicNameValuePair("c", String.valueOf(cityId)));
        param.add(new BasicNameValuePair("b", String.valueOf(brandId)));
        param.add(new BasicNameValuePair("ss", String.valueOf(seriesId)));
        param.add(new BasicNameValuePair("p", String.valueOf(pageindex)));
        param.add(new BasicNameValuePair("s", String.valueOf(pagesize)));

        URLFormatter urlFormatter = new URLFormatter(
                URLFormatter.EParamType.HTML_PARAM,
                URLFormatter.EParamInfo.PM,
                param,
                UrlConstant.DISCOVER_API_URL240 + "/mobile/activitylist");

        getData(urlFormatter.getFormatUrl(), listener);

    }

    public String getCachekey() {
        // A fixed string, so every instance returns the same key regardless of city, brand, series
        // or page.
        return "ActivityRequest";
    }

}
