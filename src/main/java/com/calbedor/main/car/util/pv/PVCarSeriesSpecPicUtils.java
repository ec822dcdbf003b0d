/*
 * Records analytics for series and spec picture pages: clicks on the spec filter, the VR entry and
 * the inquiry button, begin and end of three list page views, a VR list event, and begin and end
 * of the spec filter view. Each begin has a no-argument end with the same hard-coded event id, so
 * the ids in each pair must be changed together. Click methods read the user id from UmsAnalytics,
 * while the image-list begin methods take it as an argument.
 */
package com.calbedor.main.car.util.pv;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.core.AHBaseApplication;

/**
 * 车系、车型图片相关Pv统计的工具类
 */
public class PVCarSeriesSpecPicUtils {
    /**
     * 点击车型筛选器
     *
     * @param seriesId 车系ID
     * @param specId   筛选车型ID
     * @param yearId   筛选车型年款ID
     */
    public static void recordSpecFilterClickPV(String seriesId, String specId, String yearId) {
        CarUmsParam umsParams = new CarUmsParam();
        // getUserId is narrowed to int before being sent as text.
        int userId = (int) UmsAnalytics.getUserId();
        umsParams.put("userid", String.valueOf(userId), 1);
        umsParams.put("seriesid", seriesId, 2);
        umsParams.put("specid", specId, 3);
        umsParams.put("yearid", yearId, 4);
        UmsAnalytics.postEventWithParams("car_series_list_channel_spec_filter", umsParams);
    }

    /**
     * 车系图片列表VR入口
     *
     * @param seriesId
     * @param typeId
     * @param classId
     */
    public static void recordSeriesVRClickPV(String seriesId, String typeId, String classId) {
        CarUmsParam umsParams = new CarUmsParam();
        umsParams.put("seriesid", seriesId, 1);
        int userId = (int) UmsAnalytics.getUserId();
        umsParams.put("userid", String.valueOf(userId), 2);
        umsParams.put("typeid", typeId, 3);
        umsParams.put("classid", classId, 4);
        UmsAnalytics.postEventWithParams("car_series_vr_list", umsParams);
    }

    /**
     * 车系图片列表页询价底部入口PV点击
     *
     * @param seriesId
     * @param specId
     */
    public static void recordPicInquiryClickPV(String seriesId, String specId) {
        CarUmsParam umsParams = new CarUmsParam();
        int userId = (int) UmsAnalytics.getUserId();
        umsParams.put("userid", String.valueOf(userId), 1);
        umsParams.put("seriesid", seriesId, 2);
        umsParams.put("specid", specId, 3);
        UmsAnalytics.postEventWithParams("market_clue_enquiry_series_pic_list_bottom", umsParams);
    }

    /**
     * 车系图集列表开始
     *
     * @param seriesId
     * @param specId
     * @param userId
     * @param imgType
     * @param imgColor
     */
    public static void pvSeriesImageListBegin(int seriesId, int specId, int userId, int imgType, int imgColor) {
        CarUmsParam attachInfo = new CarUmsParam();
        attachInfo.put("seriesid", String.valueOf(seriesId), 1);
        // The user id comes from the caller here, not from UmsAnalytics.
        attachInfo.put("userid", String.valueOf(userId), 2);
        // Image type uses the key cg_imgType here, while the spec list below uses scg_imgType, so
        // the two lists report image type under different keys.
        attachInfo.put("cg_imgType", String.valueOf(imgType), 3);
        attachInfo.put("cl_imgColor", String.valueOf(imgColor), 4);
        attachInfo.put("specid", String.valueOf(specId), 5);
        UmsAnalytics.pvBegin("car_series_channel_pic_list", attachInfo);
    }

    /**
     * 车系图集列表结束
     */
    public static void pvSeriesImageListEnd() {
        // The event id must match the one in pvSeriesImageListBegin.
        UmsAnalytics.pvEnd("car_series_channel_pic_list");
    }

    /**
     * 车型图集列表开始
     *
     * @param seriesId
     * @param specId
     * @param userId
     * @param imgType
     */
    public static void pvSpecsImageListBegin(int seriesId, int specId, int userId, int imgType) {
        CarUmsParam attachInfo = new CarUmsParam();
        attachInfo.put("seriesid", String.valueOf(seriesId), 1);
        attachInfo.put("specid", String.valueOf(specId), 2);
        attachInfo.put("userid", String.valueOf(userId), 3);
        attachInfo.put("scg_imgType", String.valueOf(imgType), 4);
        UmsAnalytics.pvBegin("car_spec_channel_pic_list", attachInfo);
    }

    /**
     * 车型图集列表结束
     */
    public static void pvSpecsImageListEnd() {
        UmsAnalytics.pvEnd("car_spec_channel_pic_list");
    }

    /**
     * VR列表开始
     *
     * @param seriesId 车系Id
     * @param type     类型
     */
    public static void pvVRListBegin(int seriesId, String type) {
        CarUmsParam attachInfo = new CarUmsParam();
        attachInfo.put("seriesid", String.valueOf(seriesId), 1);
        // Unlike the click methods, the user id is appended without narrowing to int.
        attachInfo.put("userid", UmsAnalytics.getUserId() + "", 2);
        attachInfo.put("typeid", type, 3);
        UmsAnalytics.pvBegin("car_series_channel_vr_list", attachInfo);
    }

    /**
     * VR列表结束
     */
    public static void pvVRListEnd() {
        UmsAnalytics.pvEnd("car_series_channel_vr_list");
    }

    /**
     * VR列表PV
     *
     * @param seriesId 车系Id
     * @param type     类型
     * @param source   来源
     */
    public static void pvVRListShow(int seriesId, String type, String source) {
        CarUmsParam attachInfo = new CarUmsParam();
        // A null source is sent as the text "null", since String.valueOf on a null reference
        // returns that text.
        attachInfo.put("sourceid", String.valueOf(source), 3);
        attachInfo.put("seriesid", String.valueOf(seriesId), 1);
        attachInfo.put("userid", UmsAnalytics.getUserId() + "", 2);
        attachInfo.put("typeid", type, 4);
        // Unlike the other methods, this posts through postEvent with the application context, a
        // second event id and the parameters' underlying map instead of the params object.
        UmsAnalytics.postEvent(AHBaseApplication.getContext(), "car_series_channel_vr_list_pv",
                "car_series_channel_vr_list", attachInfo.getHashMap());
    }

    /**
     * 车系图集列表切换车型开始
     *
     * @param seriesId 车系Id
     * @param yearId   年款Id
     */
    public static void pvPicSpecsFilterBegin(int seriesId, String yearId) {
        CarUmsParam attachInfo = new CarUmsParam();
        attachInfo.put("seriesid", String.valueOf(seriesId), 1);
        attachInfo.put("userid", String.valueOf(UmsAnalytics.getUserId()), 2);
        attachInfo.put("yearid", yearId, 3);
        UmsAnalytics.pvBegin("car_series_channel_spec_filter", attachInfo);
    }

    /**
     * 车系图集列表切换车型结束
     */
    public static void pvPicSpecsFilterEnd() {
        // Uses the same event id as pvPicSpecsFilterBegin.
        UmsAnalytics.pvEnd("car_series_channel_spec_filter");
    }

}
