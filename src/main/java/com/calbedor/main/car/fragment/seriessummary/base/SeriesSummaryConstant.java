package com.calbedor.main.car.fragment.seriessummary.base;

public class SeriesSummaryConstant {

    /**
     * Package names of plugin and module targets. These are plain strings compared or passed as
     * given, so any change must match the target's package name exactly.
     */
    public static class PackageConstant {
        public static final String PLUGIN_DEALER_PACKAGE = "com.calbedor.main.car.dealer";
        public static final String PLUGIN_KOUBEI_PACKAGE = "com.calbedor.plugin.koubei";
        public static final String PLUGIN_ARTICLE_PACKAGE = "com.calbedor.main.article";
        public static final String PLUGIN_CLUB_PACKAGE = "com.calbedor.main.club";
        public static final String PLUGIN_QUALITY_PACKAGE = "com.calbedor.plugin.quality";
        public static final String PLUGIN_ASSISTANT_PACKAGE = "com.calbedor.plugin.assistant";

    }

    /**
     * Bare host names, without scheme or slashes. article, car, club and reputation also appear as
     * the host in the scheme URLs below.
     */
    public static class HostConstant {
        public static final String KEY_ARTICLE_HOST = "article";
        public static final String KEY_REPUTATION_HOST = "reputation";
        public static final String KEY_CAR_HOST = "car";
        public static final String KEY_CLUB_HOST = "club";
        public static final String KEY_RNINSIDEBROWSER_HOST = "rninsidebrowser";

    }

    /**
     * Complete scheme URLs. For example, the series article list joins the article host with the
     * /carseriesarticle path. Not every host used here, such as usedcar, has a matching entry in
     * the host constants.
     */
    public static class SchemeConstant {
        public static final String SCHEME_SECONDLEVELCONTAINER_URL = "autohomefragment://club/secondlevelcontainer";
        public static final String SCHEME_SERIESNEWSLIST_URL = "autohomefragment://article/carseriesarticle";
        public static final String SCHEME_SERIESVIDEOLIST_URL = "autohomefragment://article/carseriesvideo";
        public static final String SCHEME_CARSERIESSMALLVIDEO_URL = "autohomefragment://article/carseriessmallvideo";
        public static final String SCHEME_INSIDEREPUTATIONLIST_URL = "autohomefragment://reputation/insidereputationlist";
        public static final String SCHEME_USEDCAR_HOME_URL = "autohomefragment://usedcar/home";
        public static final String SCHEME_SERIESDEALER_URL = "autohomefragment://car/seriesdealer";
        public static final String SCHEME_SERIESANNOTATION_URL = "autohomefragment://car/seriesannotation";
    }

    /**
     * Path parts with a leading slash, meant to be appended after a host. Several, such as
     * /carseriesvideo, /secondlevelcontainer and /seriesdealer, are the exact tails of the scheme
     * URLs above, so a change in one place needs the matching change in the other.
     */
    public static class PathConstant {
        public static final String KEY_CARSERIESVIDEO_PATH = "/carseriesvideo";
        public static final String KEY_CARSERIESSMALLVIDEO_PATH = "/carseriessmallvideo";
        public static final String KEY_SECONDLEVELCONTAINER_PATH = "/secondlevelcontainer";
        public static final String KEY_CARSERIESARTICLE_PATH = "/carseriesarticle";
        public static final String KEY_CUSTOMBROWSER_PATH = "/custombrowser";
        public static final String KEY_SAMELEVELCAR_PATH = "/samelevelcar";
        public static final String KEY_SERIESDEALER_PATH = "/seriesdealer";
        public static final String KEY_INSTALLMENT_PATH = "/installment";
        public static final String KEY_SPECIALSALE_PATH = "/specialsale";
        public static final String KEY_USEDCAR_PATH = "/usedcar";
        public static final String KEY_SALEPRICE_PATH = "/saleprice";
        public static final String KEY_SPECLIST_PATH = "/speclist";
    }

}
