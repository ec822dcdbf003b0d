package com.calbedor.advertsdk.common.visibility;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.service.AdvertReporter;

/** Stand-in for the ad SDK's exposure reporter: an ad's exposure links are logged, nothing is sent. */
public class AdvertReportProxy {

    public void reportAdvertPVData(AdvertItemBean item) {
        if (item != null) {
            AdvertReporter.sendReportOnce(item.links);
        }
    }
}
