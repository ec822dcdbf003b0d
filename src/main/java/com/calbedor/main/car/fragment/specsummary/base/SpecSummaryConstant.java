/*
 * Groups the string constants for hosts, schemes, paths and plugin packages that spec summary
 * pages use to build and match routes.
 */
package com.calbedor.main.car.fragment.specsummary.base;

public class SpecSummaryConstant {
    public static class HostConstant {
        /**
         * Host names carry no scheme or slashes, unlike the full URL in SchemeConstant.
         */
        public static final String KEY_RNINSIDEBROWSER_HOST = "rninsidebrowser";

        public static final String KEY_REPUTATION_HOST = "reputation";
        public static final String KEY_CAR_HOST = "car";//车库项目Host
    }

    public static class SchemeConstant {
        // 口碑列表页
        public static final String SCHEME_INSIDEREPUTATIONLIST_URL = "autohomefragment://reputation/insidereputationlist";
    }

    /**
     * Each path starts with a slash, so it follows a host directly when a route is built.
     */
    public static class PathConstant {
        // 经销商列表(在售)
        public static final String KEY_SPECDEALER_PATH = "/specdealer";
        // 经销商ChartsFragment列表(未上市)
        public static final String KEY_SPECCHARTS_PATH = "/speccharts";
        // 优惠活动/置换补贴
        public static final String KEY_SALEPRICE_PATH = "/saleprice";
        // 定制浏览器
        public static final String KEY_CUSTOMBROWSER_PATH = "/custombrowser";
        // 二手车tab
        public static final String KEY_USEDCAR_PATH = "/usedcar";
    }

    public static class PackageConstant {
        /**
         * Package names used to address plugin modules.
         */
        public static final String PLUGIN_KOUBEI_PACKAGE = "com.calbedor.plugin.koubei";
        public static final String PLUGIN_ASSISTANT_PACKAGE = "com.calbedor.plugin.assistant";
        public static final String PLUGIN_USEDCARHOME_PACKAGE = "com.calbedor.plugin.usedcarhome";
    }
}
