package com.calbedor.main.car.constant;

/**
 * schema协议常量
 */
public class SchemaConstant {

    /**
     * HOST、PATHS常量
     */
    public static final String KEY_HOST_CAR = "car";

    /**
     * Holds the same text as KEY_HOST_CAR under a separate name, so changing one leaves the other
     * as it is.
     */
    public static final String VALUE_HOST_CAR = "car";

    public static final String VALUE_PATH_NEAR_DEALER = "neardealer";

    /**
     * SchemaUrl常量
     */
    public static String URI_INVOKE_HOT_CHAT_ROOM = "autohome://carfriend/flashchatconversation/group";

    //搜索
    public static final String URI_INVOKE_SEARCH = "autohome://search/home";

    /**
     * Ends in a slash, so a path appended to it should not begin with one.
     */
    public static final String URI_INVOKE_INSIDEBROWSER = "autohome://insidebrowser/";

    //我的收藏列表页
    public static final String URI_CAR_COLLECT = "autohome://car/carscollect";

    //隐私政策
    public static final String URI_PRIVACYPOLICY = "autohome://setting/privacypolicy";

    //车款大图
    public static final String URI_SPEC_PICTURE = "autohome://car/specpicture";

    //车系大图
    public static final String URI_SERIES_PICTURE = "autohome://car/seriespicture";

    //车圈
    public static final String URI_CAR_EIGHTYGARAGE = "autohome://interesting/eightygarage";

    //车库
    public static final String URI_CAR_CARALBUM = "autohome://car/caralbum";

    //车主报价
    public static final String URI_CAR_PRICEPUBLISH = "autohome://carownerprice/carownerpriceedit";

    //口碑
    public static final String URI_CAR_REPUTATIONPUBLISH = "autohome://reputation/reputationpublish";

    public static final String SALE_INQUIRY = "autohome://car/asklowprice";

    public static final String URI_SALEDETAIL = "autohome://car/pricedetail";

    public static final String ARTICLE_DETAIL = "autohome://article/articledetail";

    public static final String VIDEO_DETAIL = "autohome://article/videodetail";


    public static final String SERIES_PARAMCONFIG = "autohome://carcompare/paramcontrast";

    public static final String CAR_CONTRAST = "autohome://carcompare/contrast";

    public static final String CAR_ASSISTANT = "autohome://assistant/chat";

    /**
     * The only URI here that already has a query string, so further parameters go after "&" rather
     * than "?".
     */
    public static final String CAR_VOICEASSISTANT = "autohome://assistant/voiceassistant?actiontype=invoke";

    /**
     * 经销商口碑用车条件选择车辆
     */
    public static final String CONDITION_SELECT_CAR = "autohome://car/conditionselectcar";

    public static final String LOGIN = "autohome://login/login";


    /**  车型官网 */
    public static final String SERIES_MAIN = "autohome://car/seriesmain";

    //车款官网
    public static final String SPEC_MAIN_NEW = "autohome://car/specmain";
    //车系品牌页面
    public static final String SERIES_BRAND = "autohome://car/seriesbrand";

    public static final String AR_MAIN = "autohome://ar/main";

    public static final String BUY_CAR_CALCULATE_DETAIL = "autohome://car/calculatedetail";

}
