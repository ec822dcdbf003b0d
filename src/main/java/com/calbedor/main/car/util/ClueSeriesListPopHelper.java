/*
 * Tests whether a series id appears in a comma-separated id list, and records a series id in a
 * stored inquiry list unless it is already there or in a stored dialog list. markSeriesHasInquiry
 * reads both lists from preferences and checks them with isSeriesInSeriesList before appending.
 */
package com.calbedor.main.car.util;

import android.text.TextUtils;

import com.calbedor.main.car.storage.utils.CarSpHelper;

/**
 * Description: 封装的通用的线索收集工具类
 */

public class ClueSeriesListPopHelper {

    /********************* 弹唉留资转化支持SERIES_LIST区分车系start ******************************/
    public static boolean isSeriesInSeriesList(int mSeriesId, String strListFromServer) {
        boolean isSeriesInSeriesList = false;
        // An id of 0 or an empty list gives false; matching is exact per item with no trimming, so
        // 3 is found neither in "13,30" nor in "1, 3".
        if (TextUtils.isEmpty(strListFromServer) || mSeriesId == 0 || TextUtils.isEmpty(String.valueOf(mSeriesId))) {
            return false;
        }
        String[] strListArrayFromServer = strListFromServer.split(",");
        String strSeriesId = String.valueOf(mSeriesId);
        for (int i = 0; i < strListArrayFromServer.length; i++) {
            if (strListArrayFromServer[i].equals(strSeriesId)) {
                isSeriesInSeriesList = true;
                break;
            }
        }
        return isSeriesInSeriesList;
    }
    public static boolean isSeriesInSeriesList(String mSeriesId, String strListFromServer) {
        boolean isSeriesInSeriesList = false;
        if (TextUtils.isEmpty(strListFromServer) || TextUtils.isEmpty(mSeriesId) || TextUtils.isEmpty(String.valueOf(mSeriesId))) {
            return false;
        }
        String[] strListArrayFromServer = strListFromServer.split(",");
        for (int i = 0; i < strListArrayFromServer.length; i++) {
            if (strListArrayFromServer[i].equals(mSeriesId)) {
                isSeriesInSeriesList = true;
                break;
            }
        }
        return isSeriesInSeriesList;
    }
    //sp存储用户已经留资的车系例表，如果用户已经留资就不弹窗
    public static void markSeriesHasInquiry(String currentSeriesId) {
        // Both lists default to "", so when nothing is stored no id matches.
        String userAdoptLeadsList = CarSpHelper.getString("key_dialog_show_series","");
        String userInquiryList = CarSpHelper.getString("key_user_inquiry_series_list","");
        // 若当前seriesid尚未记录，存入sp：
        if (TextUtils.isEmpty(currentSeriesId) || isSeriesInSeriesList(currentSeriesId, userAdoptLeadsList)) {
            return;
        }
        if (isSeriesInSeriesList(currentSeriesId, userInquiryList))
            return;

        // Each id is stored with a trailing comma, e.g. "" becomes "12," and then "12,34,"; split
        // drops the trailing empty item, so later lookups still match.
        userInquiryList = userInquiryList+ currentSeriesId.concat(",");
        CarSpHelper.commitString("key_user_inquiry_series_list", userInquiryList);
    }

    /********************* 弹唉留资转化支持SERIES_LIST区分车系end ******************************/
}
