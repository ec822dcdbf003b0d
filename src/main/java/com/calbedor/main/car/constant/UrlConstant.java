/*
 * Builds the base and endpoint URLs, mostly by joining SCHEME, a host and a versioned path prefix
 * from the AUTOV_* fields when the class is initialized. Static fields are set in textual order,
 * so a field that reads SCHEME or another built URL must sit below it. The string literals mixed
 * in are compile-time constants and are ready regardless of position. getCommRequestUrl and
 * getUserCommRequestUrl assemble the user-service prefix that COLLECT_LIST uses, and buildScheme
 * chooses between the http and https prefixes.
 */
package com.calbedor.main.car.constant;

public class UrlConstant {
    public final static String URL_SPLIT_STRING = "\u32a3";
    public final static String ACTIVITY_CONFIG_URL = "https://activity.app.calbedor.com.cn/api/carsysentry/getconfig";//活动配置接口


    //版本号
    private static final String VERSION_CODE_FORUSER = "8.3.5";

    /**
     * 域名相关
     */
    private final static String HTTP = "http://";
    private final static String HTTPS = "https://";
    private static final String MOBILE_DOMAINNAME = "mobile.app.calbedor.com.cn";
    private static final String MOBILE_DOMAINNAME_NC = "mobilenc.app.calbedor.com.cn";
    public static final String AUTOV_COMMON = "1.0.0";
    public static final String AUTOV_ARTICLE = "8.2.0";
    public static final String AUTOV_CARINFO = "9.1.0";
    public static final String AUTOV_CARINFO_NEW = "9.7.5";
    public static final String AUTOV_CFG = "8.5.0";
    public static final String AUTOV_CARSHOP = "8.4.5";
    public static final String AUTOV_DISCOVER = "7.7.0";
    public static final String AUTOV_CARINFO_OVERVIEW = "9.1.0";
    public static final String AUTOV_CAR = "9.1.0";
    public static final String AUTOV_VIDEO = "8.9.5";
    public static final String AUTOV_ASKPRICE = "8.7.0";
    public static final String AUTOV_DEALER = "8.4.5";
    private static final String USER_PREX = "/user_v";
    public static final String SCHEME = buildScheme();
    public static final String CARS_BASE_URL = SCHEME + "cars.app.calbedor.com.cn";
    public static final String NEWS_API_URL240 = SCHEME + "news.app.calbedor.com.cn/video_v" + AUTOV_VIDEO;
    public static final String CAR_API_URL240 = SCHEME + "cars.app.calbedor.com.cn/cars_v" + AUTOV_CAR;
    /**
     * A version value enters a URL only when that URL is built here, so an AUTOV_* change alters
     * every field that concatenates it. AUTOV_CARINFO feeds both this field and ARTICLE_CONT_NEW,
     * which hold identical text.
     */
    public static final String CARINFO_API_URL240 = SCHEME + "cars.app.calbedor.com.cn/carinfo_v" + AUTOV_CARINFO;
    public static final String CARBASE_API_URL = SCHEME + "cars.app.calbedor.com.cn/carbase";
    public static final String CAREXT_API_URL = SCHEME + "cars.app.calbedor.com.cn/carext";
    public static final String CARCFG_API_URL = SCHEME + "cars.app.calbedor.com.cn/carcfg";
    public static final String CAR_DEALER_NEW_API_URL = SCHEME + "cars.app.calbedor.com.cn/cardealer";
    public static final String BUYCAR_URL = "https://buynewcar.api.calbedor.com.cn/api";

    public static final String ASKPRICE_API_URL = SCHEME + "cars.app.calbedor.com.cn/askprice_v" + AUTOV_ASKPRICE;
    public static final String DEALER_API_URL240 = SCHEME + "cars.app.calbedor.com.cn/dealer_v" + AUTOV_DEALER;
    public static final String DISCOVER_API_URL240 = SCHEME + "mobile.app.calbedor.com.cn/discover_v" + AUTOV_DISCOVER;
    public static final String COMMON_PROVIINCE_API_URL = SCHEME + "comm.app.calbedor.com.cn/comm_v" + AUTOV_COMMON + "/news/province";
    public static final String COMMON_BRAND_API_URL = SCHEME + "comm.app.calbedor.com.cn/comm_v" + AUTOV_COMMON + "/ashx/brand";
    public static final String READ_IMAGE_SHARE_URL = SCHEME + "comm.app.calbedor.com.cn/comm_v" + AUTOV_COMMON + "/cars/dutusharedcontent";
    public static final String ARTICLE_CONT_NEW = SCHEME + "cars.app.calbedor.com.cn/carinfo_v" + AUTOV_CARINFO;
    public static final String CFG_API_URL240 = SCHEME + "cars.app.calbedor.com.cn/cfg_v" + AUTOV_CFG;
    /**
     * Built from CFG_API_URL240 rather than from SCHEME directly, so it must stay declared after
     * that field.
     */
    public static final String CAR_GRAY_CONTROL_URL = CFG_API_URL240 + "/cars/graycontrol.ashx";
    /**
     * Ends with "id=", so callers append the id value directly.
     */
    public static final String CAR_PARAM_ITEM_H5_URL = CARCFG_API_URL + "/view/carconfiginfo?pluginversion=10.3.5&pm=1&id=";

    //分享默认图片
    public static final String URL_SHARE_DEFAULT_IMAGE= "https://app0.autoimg.cn/autoapp/dis/logo180.png";

    /**
     * Returns a new builder on each call, so callers can keep appending to it without touching
     * shared state. ishttp picks the scheme and isnc picks the nc host.
     */
    private static StringBuilder getCommRequestUrl(boolean ishttp, boolean isnc) {
        StringBuilder url = new StringBuilder();
        if (ishttp) {
            url.append(HTTP);
        } else {
            url.append(HTTPS);
        }

        if (isnc) {
            url.append(MOBILE_DOMAINNAME_NC);
        } else {
            url.append(MOBILE_DOMAINNAME);
        }
        return url;
    }

    private static String getUserRequestUrl(boolean ishttp, boolean isnc
            , String path) {
        // Joins the user prefix and the path, then trims whitespace from both ends of the result.
        return getUserCommRequestUrl(ishttp, isnc).concat(path).trim();
    }

    /**
     * 获取带user前缀的公共请求server的url， 这里并没有加上ashx文件名
     * @param ishttp 是否走http协议
     * @param isnc 是否走非缓存channel
     * @return 带user前缀的请求url
     */
    private static String getUserCommRequestUrl(boolean ishttp, boolean isnc) {
        StringBuilder url;
        url = getCommRequestUrl(ishttp, isnc);
        url.append(USER_PREX).append(VERSION_CODE_FORUSER);
        return url.toString().trim();
    }

    //同步车辆
    public static final String SYNC_CAR = SCHEME + "club.api.calbedor.com.cn/api/user/AppSyncCar";
    public static final String COLLECT_LIST = getUserRequestUrl(true, true, "/User/GetCollectList.ashx");

    //二手车列表页
    public static final String URL_USEDCAR_LIST_H5 = "http://m.che168.com/Goto302.ashx";
    /**
     * The plain and HTTPS pairs differ only in scheme, so a path change has to be made in both.
     */
    public static final String URL_NEW_USEDCAR_LIST_H5 = "http://m.che168.com/app";
    public static final String URL_USEDCAR_LIST_H5_HTTPS = "https://m.che168.com/Goto302.ashx";
    public static final String URL_NEW_USEDCAR_LIST_H5_HTTPS = "https://m.che168.com/app";

    //积分上报URL
    public static final String WANLITONGJIFEN = "http://app.user.api.calbedor.com.cn/api/integral/insert";

    //经销商信息 《 私信链接
    public static final String IM_ADDINTENT = "http://newsletter.calbedor.com.cn/api/intent/addIntent3";

    //隐私协议菜单点击跳转的链接
    public static final String PRIVACY_STATEMENT_URL = "https://dealerframe.m.calbedor.com.cn/dealerm/dealer/agreement.html";
    /**
     * Same text as PRIVACY_STATEMENT_URL, but the two are separate fields and change
     * independently.
     */
    public static final String PRIVACY_AUTOHOME_URL = "https://dealerframe.m.calbedor.com.cn/dealerm/dealer/agreement.html";

    //直播间链接
    public static final String CHAT_LIVE_URL = "http://cms.api.calbedor.com.cn/Wcf/LiveService.svc";

    public static final String CAR_MYORDER_URL = "https://dealerframe.m.calbedor.com.cn/handler/Order/Goto?platform=8";

    private static String buildScheme() {
        return buildScheme(false);
    }

    /**
     * 获取请求的协议http/https
     *
     * @param isHttp 是否是http
     * @return http/https
     */
    private static String buildScheme(boolean isHttp) {
        StringBuilder url = new StringBuilder();
        if (isHttp) {
            url.append(UrlConstant.HTTP);
        } else {
            url.append(UrlConstant.HTTPS);
        }
        return url.toString();
    }
}
