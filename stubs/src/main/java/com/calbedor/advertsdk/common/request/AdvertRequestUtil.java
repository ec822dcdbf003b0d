package com.calbedor.advertsdk.common.request;

import com.calbedor.advertsdk.common.bean.AdvertResultBean;
import com.calbedor.advertsdk.common.service.AdvertReporter;
import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/** Stand-in for the ad SDK's request utilities: parses an ad answer, reports its ads' third-party links. */
public class AdvertRequestUtil {

    public static AdvertResultBean parseData(String json) {
        try {
            return json == null ? null : new Gson().fromJson(json, AdvertResultBean.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static void thirdReport(AdvertResultBean result) {
        if (result != null && result.list != null) {
            for (AdvertItemBean item : result.list) {
                if (item != null) {
                    AdvertReporter.sendReportOnce(item.links);
                }
            }
        }
    }
}
