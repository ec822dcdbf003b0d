/*
 * Sends analytics events for the car home page: item clicks, page-view begin and end,
 * focus-picture clicks, and exposure and clicks of the recommendation list. Each method builds a
 * fresh CarUmsParam, adds its fields and hands it to one UmsAnalytics call. pvFirstVisibleShow
 * passes the visible items through getResultDataJson, which turns them into a JSON array of id, p
 * and pvid objects, then sends the array's length and text. pvHomeEnd takes the same event id as
 * the pvHomeBegin call it pairs with.
 */
package com.calbedor.main.car.util.pv;

import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.car.bean.CarMainIntelBean.BrandBean;
import com.calbedor.main.car.stats.exposure.BaseCarEntity;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PVAttentionFollowUtils {

    /**
     * The caller picks the event id; only the series id is added beyond the plugin entries.
     */
    public static void recordListItemClick(String eventId, String seriesid) {
        CarUmsParam umsParams = new CarUmsParam();
        umsParams.put("seriesid", seriesid, 1);
        UmsAnalytics.postEventWithParams(eventId, umsParams);
    }

    /**
     * Same as the two-argument form plus the object type id, turned into text by string
     * concatenation.
     */
    public static void recordListItemClick(String eventId, String seriesid, int objecttypeid) {
        CarUmsParam umsParams = new CarUmsParam();
        umsParams.put("seriesid", seriesid, 1);
        umsParams.put("typeid", objecttypeid + "", 3);
        UmsAnalytics.postEventWithParams(eventId, umsParams);
    }

    /**
     * PV:首页开始
     *
     * @param eventId 自定义事件Id
     * @param typeid  类型
     */
    public static void pvHomeBegin(String eventId, int typeid) {
        // The type id is sent as text; the one-argument overload below sends only the plugin
        // entries.
        CarUmsParam umsParams = new CarUmsParam();
        umsParams.put("typeid", typeid + "", 1);
        UmsAnalytics.pvBegin(eventId, umsParams);
    }

    /**
     * PV:首页开始
     *
     * @param eventId 自定义事件Id
     */
    public static void pvHomeBegin(String eventId) {
        CarUmsParam umsParams = new CarUmsParam();
        UmsAnalytics.pvBegin(eventId, umsParams);
    }

    /**
     * 首页结束
     *
     * @param eventId pv自定义事件Id
     */
    public static void pvHomeEnd(String eventId) {
        // Takes no parameters, so pass the same event id that was given to pvHomeBegin.
        UmsAnalytics.pvEnd(eventId);
    }

    /**
     * 首页焦点图点击PV
     *
     * @param clickId 对象Id
     * @param SeriesId 车系Id
     * @param classid  分类Id
     */
    public static void car_shouye_focus_page_bu_click(int clickId, Object SeriesId, String classid) {
        UmsParams params = new CarUmsParam();
        params.put("objectid", clickId + "", 1);
        // SeriesId must not be null, since toString is called on it directly; any object type is
        // accepted and sent as its toString text.
        params.put("seriesid", SeriesId.toString(), 2);
        params.put("classid", classid, 3);
        UmsAnalytics.postEventWithParams("car_shouye_focus_page_bu", params);
    }

    /**
     * 推荐列表曝光pv
     *
     * @param items
     */
    public static void pvFirstVisibleShow(List<BaseCarEntity> items) {
        UmsParams umsParams = new CarUmsParam();
        JSONArray itemJsonArray = getResultDataJson(items);
        // itemcount is the array length, which can be smaller than items.size(): with three items
        // of which one is null, the array holds two entries and itemcount is "2". An empty list
        // gives "0" and an itemlist of "[]".
        umsParams.put("itemcount", itemJsonArray.length() + "", 1);
        umsParams.put("itemlist", itemJsonArray.toString(), 2);
        UmsAnalytics.postEventWithShowParams("car_first_page_guess_like_sight", umsParams);
    }


    /**
     * 将可见数据转换成json发送给PV服务器
     *
     * @param mData
     * @return
     */
    private static JSONArray getResultDataJson(List<BaseCarEntity> mData) {
        // 最终传给PV的Json数组，每项包含id、p、pvid
        JSONArray dataJson = new JSONArray();
        // Empty input returns the empty array, so callers can read length() and toString() without
        // a null check.
        if (CollectionUtils.isEmpty(mData)) {
            return dataJson;
        }

        // 对可视项目的Json进行拼接
        try {
            for (int i = 0; i < mData.size(); i++) {
                BaseCarEntity item = mData.get(i);
                // Null entries are skipped without taking a slot, but p comes from the item's own
                // position, not the loop index, so a skipped entry does not shift later positions.
                if (null == item) continue;
                JSONObject innerJson = new JSONObject();
                // Only BrandBean items get an id key; other entity types produce objects with just
                // p and pvid.
                if (item instanceof BrandBean) {
                    BrandBean newInfoBean = (BrandBean) item;
                    // 车系id
                    innerJson.put("id", newInfoBean.getSeriesid());
                }
                // 位置（按照从1开始排序）
                innerJson.put("p", item.position + 1);
                innerJson.put("pvid", item.pvid);
                dataJson.put(innerJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return dataJson;
    }

    /*--------------------猜你喜欢 车系点击------------------- */

    /**
     * 推荐列表点击Pv
     *
     * @param seriesid 车系Id
     */
    public static void car_first_page_guess_like_clickPv(String eventId, String seriesid, int position, String pvid) {
        CarUmsParam umsParams = new CarUmsParam();
        umsParams.put("seriesid", seriesid, 1);
        // The position is sent as given, unlike the exposure list, which adds one.
        umsParams.put("position", position + "", 2);
        umsParams.put("pvid", pvid, 3);
        UmsAnalytics.postEventWithParams(eventId, umsParams);
    }


}
