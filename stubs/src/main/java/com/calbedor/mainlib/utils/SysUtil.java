package com.calbedor.mainlib.utils;

import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.constant.AHClientConfig;

/** Replacement for mainlib's system helper: the app version and the quality-estimate mark. */
public class SysUtil {

    public static String getVersionCode() {
        return AHClientConfig.getInstance().getAhClientVersion();
    }

    /** Marks that the user has seen the quality estimate page. */
    public static void setBrowsedQualityEstimate() {
        SpHelper.commitString("browsed_quality_estimate", "1");
    }
}
