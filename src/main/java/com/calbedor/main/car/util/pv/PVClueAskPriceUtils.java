/*
 * Records show and click events for inquiry buttons and the inquiry page, all under one shared
 * event id except the page show. Each method fills the same core fields: eid, series id, spec id,
 * object id, a fixed type id of dlr and the abtest number, then adds its own extras. Clicks post
 * through postEventWithParams and shows through postEventWithShowParams. The CPS variants add
 * flbnb and eid, each only when non-empty.
 */
package com.calbedor.main.car.util.pv;

import android.text.TextUtils;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;

/**
 * 询价按钮展现pv和点击pv
 */
public class PVClueAskPriceUtils {
    /**
     * 询价按钮点击pv
     *
     * @param eid        自定义事件ID
     * @param seriesId   车系ID
     * @param specId     车型ID
     * @param objectId   对象ID
     * @param abtest     abtest
     * @param celue      策略
     * @param isUsedcar  是否二手车
     * @param eip        eip
     */
    public static void pvClueAskPriceClick(String eid, String seriesId,
                                           String specId, String objectId, int abtest,
                                           String celue, String isUsedcar, int eip) {
        CarUmsParam attachInfo = new CarUmsParam();
        attachInfo.put("eid", eid, 1);
        attachInfo.put("series_id", seriesId, 2);
        attachInfo.put("spec_id", specId, 3);
        attachInfo.put("object_id", objectId, 4);
        // The type id is fixed at dlr whatever the caller passes.
        attachInfo.put("type_id", "dlr", 5);
        attachInfo.put("abtest", abtest + "", 6);
        // These extras use the two-argument put, without the number that the core fields carry.
        attachInfo.put("celue", celue);
        attachInfo.put("is_usedcar", isUsedcar);
        // eip is sent only by the click methods; the show variants leave it out.
        attachInfo.put("eip", String.valueOf(eip));
        UmsAnalytics.postEventWithParams("auto_dlr_ics_common_xj", attachInfo);
    }

    // CPS新增参数
    public static void pvClueAskPriceClickForCPS(String eid, String flbnb, String seriesId,
                                                 String specId, String objectId, int abtest,
                                                 String celue, String isUsedcar, int eip) {
        CarUmsParam attachInfo = new CarUmsParam();
        // flbnb is added only when non-null and non-empty; otherwise the event carries no flbnb
        // key.
        if (!TextUtils.isEmpty(flbnb)) {
            attachInfo.put("flbnb", flbnb);
        }
        
        // Unlike pvClueAskPriceClick, a null or empty eid is left out here instead of being put.
        if(!TextUtils.isEmpty(eid)) {
            attachInfo.put("eid", eid, 1);
        }
        attachInfo.put("series_id", seriesId, 2);
        attachInfo.put("spec_id", specId, 3);
        attachInfo.put("object_id", objectId, 4);
        attachInfo.put("type_id", "dlr", 5);
        attachInfo.put("abtest", abtest + "", 6);
        attachInfo.put("celue", celue);
        attachInfo.put("is_usedcar", isUsedcar);
        attachInfo.put("eip", String.valueOf(eip));
        UmsAnalytics.postEventWithParams("auto_dlr_ics_common_xj", attachInfo);
    }


    /**
     * Show counterpart of pvClueAskPriceClickForCPS with the same optional flbnb and eid, but no
     * eip.
     */
    public static void pvClueAskPriceShowForCPS(String eid, String flbnb, String seriesId,
                                                String specId, String objectId, int abtest,
                                                String celue, String isUsedcar) {
        CarUmsParam attachInfo = new CarUmsParam();
        if (!TextUtils.isEmpty(flbnb)) {
            attachInfo.put("flbnb", flbnb);
        }
        if (!TextUtils.isEmpty(eid)) {
            attachInfo.put("eid", eid, 1);
        }
        attachInfo.put("series_id", seriesId, 2);
        attachInfo.put("spec_id", specId, 3);
        attachInfo.put("object_id", objectId, 4);
        attachInfo.put("type_id", "dlr", 5);
        attachInfo.put("abtest", abtest + "", 6);
        attachInfo.put("celue", celue);
        attachInfo.put("is_usedcar", isUsedcar);
        UmsAnalytics.postEventWithShowParams("auto_dlr_ics_common_xj", attachInfo);
    }

    /**
     * 询价按钮展现PV
     *
     * @param eid
     * @param seriesId
     * @param specId
     * @param objectId
     * @param abtest
     * @param celue
     * @param isUsedcar
     */
    public static void pvClueAskPriceShow(String eid, String seriesId,
                                          String specId, String objectId,
                                          int abtest, String celue,
                                          String isUsedcar) {
        CarUmsParam attachInfo = new CarUmsParam();
        // eid is put without the emptiness check that the CPS variants apply.
        attachInfo.put("eid", eid, 1);
        attachInfo.put("series_id", seriesId, 2);
        attachInfo.put("spec_id", specId, 3);
        attachInfo.put("object_id", objectId, 4);
        attachInfo.put("type_id", "dlr", 5);
        attachInfo.put("abtest", abtest + "", 6);
        attachInfo.put("celue", celue);
        attachInfo.put("is_usedcar", isUsedcar);
        UmsAnalytics.postEventWithShowParams("auto_dlr_ics_common_xj", attachInfo);
    }

    /**
     * 询底价按钮点击统计
     *
     * @param eid       自定义行为事件ID
     * @param series_id 车系ID
     * @param spec_id   车型ID
     * @param object_id 对象ID
     * @param abtest    abtest
     * @param is_public is_public
     */
    public static void pvClueAskPricePageClick(String eid, String series_id,
                                               String spec_id, String object_id, int abtest,
                                               String is_public) {
        CarUmsParam attachInfo = new CarUmsParam();
        attachInfo.put("eid", eid, 1);
        attachInfo.put("series_id", series_id, 2);
        attachInfo.put("spec_id", spec_id, 3);
        attachInfo.put("object_id", object_id, 4);
        attachInfo.put("type_id", "dlr", 5);
        attachInfo.put("abtest", abtest + "", 6);
        // is_usedcar is fixed at "0" on the page events, and is_public takes the place of celue.
        attachInfo.put("is_usedcar", "0");
        attachInfo.put("is_public", is_public);
        UmsAnalytics.postEventWithParams("auto_dlr_ics_common_xj", attachInfo);
    }


    /**
     * 询底价页面展现统计
     *
     * @param eid       自定义行为事件ID
     * @param series_id 车系ID
     * @param spec_id   车型ID
     * @param object_id 对象ID
     * @param abtest    abtest
     * @param is_public is_public
     */
    public static void pvClueAskPricePageShow(String eid, String series_id,
                                              String spec_id, String object_id, int abtest,
                                              String is_public) {
        CarUmsParam attachInfo = new CarUmsParam();
        attachInfo.put("eid", eid, 1);
        attachInfo.put("series_id", series_id, 2);
        attachInfo.put("spec_id", spec_id, 3);
        attachInfo.put("object_id", object_id, 4);
        attachInfo.put("type_id", "dlr", 5);
        attachInfo.put("abtest", abtest + "", 6);
        attachInfo.put("is_usedcar", "0");
        attachInfo.put("is_public", is_public);
        // Only this method uses the _page event id; pvClueAskPricePageClick posts under the shared
        // button event id.
        UmsAnalytics.postEventWithShowParams("auto_dlr_ics_common_xj_page", attachInfo);
    }
}
