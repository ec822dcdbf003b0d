/*
 * Writes the key=value pairs of an analytics parameter object to the error log under the event
 * label, so the contents an event would send can be checked.
 */
package com.calbedor.main.car.util.pv;

import com.calbedor.main.car.util.LogUtil;
import com.calbedor.mainlib.business.analysis.UmsParams;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * PV统计 日志输出工具类
 */
public class PVUtil {
    private static boolean isPvDebug = true;

    /**
     *
     * @param pvLable  pv 标签  例如: car_brand_intro_plus_type_click(品牌介绍页pv 点击车型)
     * @param params   系统pv 统计参数， 例如new CarUmsParam();
     */
    public static void showPVParamsLog(String pvLable, UmsParams params) {
        StringBuilder sp = new StringBuilder();
        // A null params object and an empty map take the same branch and log one fixed message.
        // Otherwise each entry is appended as key=value plus a separator, in the HashMap's
        // iteration order, which need not match put order.
        if (params != null && params.getHashMap().size() > 0) {
            HashMap<String, String> mHashMap = params.getHashMap();
            Iterator<Map.Entry<String, String>> iter = mHashMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                Object key = entry.getKey();
                Object val = entry.getValue();
                sp.append(key + "=" + val).append(" | ");
            }
            LogUtil.e(pvLable, "params is ：" + sp.toString());
        } else {
            LogUtil.e(pvLable, "params is null or params size is 0 (参数为空！)");
        }
    }

}
