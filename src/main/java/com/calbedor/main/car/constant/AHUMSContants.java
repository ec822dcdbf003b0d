/*
 * Gathers, under Java names, the string literals used for event reporting. They include short
 * parameter keys such as "url", "seriesid" or "cityid", snake_case event names such as
 * "car_series_nav", three suffix strings ("_click", "_success", "_show") and a few Chinese label
 * values. Every member is a public static final String set from a literal, so the class has no
 * methods, no mutable state and no call order. Each field is a compile-time constant, so Java
 * copies its text into every class that reads it when that class is compiled. After changing a
 * value here, recompile the code that uses it, or that code keeps the old text.
 */
package com.calbedor.main.car.constant;

/**
 * No constructor is declared, so Java supplies a public no-argument one. An instance carries
 * nothing, because every member is static and is read through the class name, as in
 * AHUMSContants.SERIES_ID.
 */
public class AHUMSContants {
    /**
     * Keys in this opening group are lowercase words with no separators, such as "url", "eventid"
     * and "objectid". A lookup must use exactly this text, because a camel-case or underscored
     * spelling is a different string.
     */
    public static final String URL="url";
    /**
     * EVENTID and EVENT_ID differ only by an underscore in the name, yet hold unrelated text:
     * "eventid" versus "_click". Picking the wrong one still compiles and yields a different
     * string, so check the value as well as the name.
     */
    public static final String EVENTID="eventid";
    public static final String OBJECTID="objectid";
    /**
     * The value is "object2", not "objectid2". It is not built from OBJECTID, so editing OBJECTID
     * leaves this key as it is.
     */
    public static final String OBJECTID_2="object2";
    /**
     * "objecttypeid" is a separate key from OBJECT_TYPE's "objecttype". An exact-text lookup for
     * one never finds the other.
     */
    public static final String OBJECTTYPEID="objecttypeid";
    public static final String ITEMLIST="itemlist";

    // suffixes appended to event names
    public static final String EVENT_ID = "_click";
    /**
     * Joined the same way, CAR_XD_TC_PV + EVENT_SUCCESS_ID is "car_xd_tc" + "_success". That
     * produces "car_xd_tc_success", the exact text CAR_XD_TC_SUCCESS_PV already holds.
     */
    public static final String EVENT_SUCCESS_ID = "_success";
    /**
     * With this suffix, CAR_SERIES_WINDOWS_SHOW's "car_series_windows" becomes
     * "car_series_windows_show". Most fields whose names end in _SHOW or _CLICK hold only the
     * stem, without this text.
     */
    public static final String EVENT_SHOW_ID = "_show";
    public static final String ROWID = "rowid";
    /**
     * "seriesid" is all lowercase. A camel-case "seriesId" would be a different key under equals
     * and in hash-based maps.
     */
    public static final String SERIES_ID = "seriesid";
    public static final String SPECID = "specid";
    /**
     * The value mixes case, "specid_Type", with a capital T. It starts with SPECID's full text
     * "specid", so a startsWith check on "specid" also matches it.
     */
    public static final String SPECID_TYPE = "specid_Type";
    /**
     * CITYID is "cityid", while C_CITYID further down is "c_cityId". They are distinct keys, and
     * even equalsIgnoreCase does not match them because of the "c_" prefix.
     */
    public static final String CITYID = "cityid";
    /**
     * OBJECT_ID holds the same text as OBJECTID, "objectid". Java interns equal literals, so the
     * two compare equal with both equals and ==. Both cannot appear as case labels in one switch,
     * since that is a duplicate-label compile error.
     */
    public static final String OBJECT_ID = "objectid";
    /**
     * "objecttype" has no "id" ending, unlike OBJECTTYPEID's "objecttypeid". Pick the constant
     * whose value the receiving side expects.
     */
    public static final String OBJECT_TYPE = "objecttype";
    /**
     * "userid" is separate from USERID1 ("userid1") and USERID2 ("userid2") near the end of the
     * class. Prefix matching on "userid" would match all three.
     */
    public static final String USER_ID = "userid";
    /**
     * The field is named POSITIONID, but its value is just "position".
     */
    public static final String POSITIONID = "position";

    /**
     * Event names are lowercase snake_case, led by a prefix such as "car_", "car_im_" or
     * "car_shouye_". Field names usually mirror the text but not always, so when tracing an event,
     * search by the value.
     */
    public static final String CAR_ASKBOB_ENTER = "car_askbob_enter";
    /**
     * "car_im_enter" is a prefix of neither CAR_IM_ROBOT_ENTER's value nor the other way round.
     * The robot variant inserts "_robot" before "_enter", so prefix matching on "car_im_" catches
     * both.
     */
    public static final String CAR_IM_ENTER = "car_im_enter";
    public static final String CAR_IM_ROBOT_ENTER = "car_im_robot_enter";
    public static final String CAR_SUPERCAR_BRAND = "car_supercar_brand";
    /**
     * The _CLICK in the field name is not part of the text. The value stops at "car_shouye_words",
     * and "car_shouye_words_click" would arise only by appending EVENT_ID.
     */
    public static final String CAR_SHOUYE_WORDS_CLICK = "car_shouye_words";
    public static final String CAR_SHOUYE_CAR_LABEL = "car_shouye_car_label";
    public static final String CAR_SHOUYE_MY_ATTENTION = "car_shouye_my_attention";
    public static final String CAR_SHOUYE_GUESS_LIKE = "car_shouye_guess_like";
    public static final String CAR_SHOUYE_FOCUS_PAGE = "car_shouye_focus_page";
    /**
     * "car_shouye_focus_page_bu" is CAR_SHOUYE_FOCUS_PAGE's text plus "_bu". A startsWith check on
     * "car_shouye_focus_page" therefore matches both values.
     */
    public static final String CAR_SHOUYE_FOCUS_PAGE_BU_CLICK = "car_shouye_focus_page_bu";

    /**
     * The _SHOW and _CLICK fields here hold identical text, "car_first_page_guess_like". Once the
     * value is passed on, nothing in the string tells which field supplied it.
     */
    public static final String CAR_FIRST_PAGE_GUESS_LIKE_SHOW = "car_first_page_guess_like";
    public static final String CAR_FIRST_PAGE_GUESS_LIKE_CLICK = "car_first_page_guess_like";
    /**
     * This _SHOW and _CLICK pair also shares one string, "car_first_page_price_brand". As with the
     * guess-like pair, the two cannot sit as separate case labels in one switch.
     */
    public static final String CAR_FIRST_PAGE_PRICE_BRAND_SHOW = "car_first_page_price_brand";
    public static final String CAR_FIRST_PAGE_PRICE_BRAND_CLICK = "car_first_page_price_brand";
    /**
     * Adding "_sight" makes a separate stem. A startsWith check on "car_first_page_guess_like"
     * matches this value too, while equals keeps them apart.
     */
    public static final String CAR_FIRST_PAGE_GUESS_LIKE_SIGHT_SHOW = "car_first_page_guess_like_sight";
    public static final String CAR_FIRST_PAGE_PRICE_BRAND_SIGHT_SHOW = "car_first_page_price_brand_sight";

    public static final String CAR_XJ_BACK = "car_xj_back";
    /**
     * Despite the _SHOW name, the value carries no suffix: it is "car_page_mi".
     */
    public static final String CAR_PAGE_MI_SHOW = "car_page_mi";
    public static final String CAR_PAGE_USED_CAR_PAGE = "car_page_used_car_page";
    /**
     * This field holds the same text as CAR_PIC_PAGE_USED_CAR_SHOW, declared further down:
     * "car_pic_page_used_car". Both names reach one interned string.
     */
    public static final String CAR_PIC_PAGE_USED_CAR_CLICK = "car_pic_page_used_car";

    /**
     * The _PV names are stems too. "car_xd_tc" is the prefix of each of the three values after it,
     * so a startsWith check on it matches all four.
     */
    public static final String CAR_XD_TC_PV = "car_xd_tc";
    public static final String CAR_XD_TC_SUCCESS_PV = "car_xd_tc_success";
    /**
     * The success variant puts "_success" in the middle, giving "car_xd_tc_success_zx". Appending
     * EVENT_SUCCESS_ID to this value instead would give "car_xd_tc_zx_success", which is different
     * text.
     */
    public static final String CAR_XD_TC_ZX_CLICK = "car_xd_tc_zx";
    public static final String CAR_XD_TC_SUCCESS_ZX_CLICK = "car_xd_tc_success_zx";


    /**
     * The key mixes lowercase, digits and camel case: "v410_article_pictureGroup". The capital G
     * counts in any case-sensitive comparison.
     */
    public static final String V410_NEWS_PIC_EVENT_KEY = "v410_article_pictureGroup";
    /**
     * The five PICMODE values are Chinese labels split by ASCII hyphens into four segments. They
     * share the first three segments and differ only in the last, so splitting on "-" gives the
     * distinguishing part at index 3. The source file must be compiled with its own encoding for
     * these literals to come out intact.
     */
    public static final String V410_NEWS_PIC_EVENT_PICMODE_CHAIR = "文章-最新推荐图库-读图模式-座椅";
    public static final String V410_NEWS_PIC_EVENT_PICMODE_COSTUME = "文章-最新推荐图库-读图模式-外观";
    public static final String V410_NEWS_PIC_EVENT_PICMODE_DETAIL = "文章-最新推荐图库-读图模式-细节";
    public static final String V410_NEWS_PIC_EVENT_PICMODE_MIDDLE_CONTROL = "文章-最新推荐图库-读图模式-中控";
	 /**
	  * This value has the same three leading segments as the other PICMODE values; only the final
	  * segment differs.
	  */
	 public static final String V410_NEWS_PIC_EVENT_PICMODE_REFIT = "文章-最新推荐图库-读图模式-改装";

    //----------------------------------ums-----------------------------------
    public static final String ATTRIBUTE = "attribute";
    /**
     * "itemcount" sits beside ITEMLIST's "itemlist" in naming. The two are independent strings
     * with no shared prefix beyond "item".
     */
    public static final String ITEMCOUNT = "itemcount";

    /**
     * YEAR_ID is "yearid", and YEAR at the end of the class is "year". A startsWith check on
     * "year" matches both.
     */
    public static final String YEAR_ID = "yearid";
    public static final String HCITY = "hcity";
    /**
     * "hclassid" differs from CLASSID's "classid" only by the leading h, and it ends with that
     * whole text. An endsWith check on "classid" matches both.
     */
    public static final String HCLASSID = "hclassid";
    public static final String MAP = "map";
    public static final String DLR = "dlr";
    public static final String SOURCE_ID = "sourceid";
    /**
     * "spec" is the start of SPECID's "specid" and of SPECID_TYPE's "specid_Type". A prefix check
     * on "spec" matches all three.
     */
    public static final String SPEC = "spec";
    /**
     * These prefixed keys use lowercase letters, an underscore, then camel case, as in "c_cityId".
     * Their exact case has to be kept wherever they are compared.
     */
    public static final String C_CITYID = "c_cityId";
    /**
     * "c_country" is a distinct key from COUNTRY's "country" and COUNTY's "county".
     */
    public static final String C_COUNTRY = "c_country";
    public static final String CL_IMGCOLOR = "cl_imgColor";
    /**
     * SCG_IMGTYPE's value "scg_imgType" ends with the whole of this value, "cg_imgType". An
     * endsWith or contains check on "cg_imgType" therefore matches both.
     */
    public static final String CG_IMGTYPE = "cg_imgType";
    public static final String O_RANKORDER = "o_rankOrder";
    public static final String SCG_IMGTYPE = "scg_imgType";

    public static final String CAR_CAR_RECOMMEND_LIST="car_car_recommend_list";
    public static final String CAR_CAR_LABEL_LIST="car_car_label_list";
    public static final String CAR_PIC_NAV_UPLOAD="car_pic_nav_upload";
    public static final String CAR_ENQUIRY_CHANGE_CAR_CLICK="car_enquiry_change_car";
    /**
     * The value contains "4s", which the field name leaves out: "car_enquiry_page_4s_pk".
     * Searching for the name's wording will not locate the event text.
     */
    public static final String CAR_ENQUIRY_PAGE_PK_SHOW="car_enquiry_page_4s_pk";
    public static final String CAR_ENQUIRY_PAGE_MESSAGE_SHOW="car_enquiry_page_message";
    /**
     * Unlike most _SHOW fields, this value already ends in "_show". Appending EVENT_SHOW_ID would
     * give "car_enquiry_page_pic_message_show_show".
     */
    public static final String CAR_ENQUIRY_PAGE_PIC_MESSAGE_SHOW="car_enquiry_page_pic_message_show";
    public static final String CAR_ENQUIRY_PAGE_PIC_SHOW="car_enquiry_page_pic";
    public static final String CAR_BRAND_ALL_PAGE="car_brand_all_page";
    public static final String CAR_BRAND_HISTORY_LIST="car_brand_history_list";
    public static final String CAR_BRAND_HOTBRAND_LIST="car_brand_hotbrand_list";
    public static final String CAR_BRAND_HOTSALECAR_LIST="car_brand_hotsalecar_list";
    /**
     * CAR_FILTER_RESULT_SPECS's value "car_filter_result_specs" is the prefix of this one, so a
     * startsWith check on the shorter text matches both.
     */
    public static final String CAR_FILTER_RESULT_SPECS_ITEM="car_filter_result_specs_item";
    public static final String CAR_FILTER_RESULT_SPECS="car_filter_result_specs";

    public static final String CAR_BUY_FENQI_CAR = "car_buy_fenqi_car";
    public static final String CAR_BUY_HOT_SOLD = "car_buy_hot_sold";
    public static final String CAR_BUY_TUAN_BUY = "car_buy_tuan_buy";
    public static final String CAR_BUY_TOP_NAV_MODULE = "car_buy_top_nav_module";
    public static final String CAR_BUY_STORE_CITY = "car_buy_store_city";
    public static final String CAR_HOT_SOLD_SERIES_CLICK = "car_hot_sold_series";
    public static final String CAR_JJ_YH_LIST_CLICK = "car_jj_yh_list";
    public static final String CAR_BRAND_STORE_CLICK = "car_brand_store";
    public static final String CAR_BRAND_TOP_ACTIVITY_CLICK = "car_brand_top_activity";
    /**
     * The _SHOW and _CLICK fields here share the text "car_brand_fenqi_free", so the string alone
     * does not say which one was used.
     */
    public static final String CAR_BRAND_FENQI_FREE_SHOW = "car_brand_fenqi_free";
    public static final String CAR_BRAND_FENQI_FREE_CLICK = "car_brand_fenqi_free";

    public static final String CAR_CONFIG_BY_ENTER = "car_config_by_enter";
    public static final String CAR_CONFIG_CK_SC_CENTER = "car_config_ck_sc_center";
    /**
     * "car_map_page" is an event name, while MAP further up is the key "map". Matching on "map"
     * with contains also hits this value and DEALER_MAP_REPORT's.
     */
    public static final String CAR_MAP_PAGE = "car_map_page";


    /**
     * The value is camel case, "competitiveChannelId". A lowercase "competitivechannelid" will not
     * match under equals.
     */
    public static final String COMPETITIVECHANNELID = "competitiveChannelId";
    public static final String MODULES = "modules";
    /**
     * The field names say SERIES_DETAIL and SPEC_DETAIL, but the values read
     * "car_series_page_hot_car" and "car_spec_page_hot_car". The two differ only in the
     * series/spec word.
     */
    public static final String CAR_SERIES_DETAIL_HOTSERIES_CLICK = "car_series_page_hot_car";
    public static final String CAR_SPEC_DETAIL_HOTSERIES_CLICK = "car_spec_page_hot_car";


    public static final String CAR_SPIDER_IT_ENTER = "car_spider_it_enter";

    public static final String CAR_SELECT_TOP_NAV_MODULE = "car_select_top_nav_module";

    public static final String CAR_DRL_TS_BS = "car_drl_ts_bs";
    public static final String CAR_PAGE_JJXM_ENTER = "car_page_jjxm_enter";

    /**
     * The value drops the _STATUS of the field name; it is just "car_aide_car_series_page".
     */
    public static final String CAR_AIDE_CAR_SERIES_PAGE_STATUS = "car_aide_car_series_page";
    public static final String CAR_AIDE_JJXM_TEST_WINDOWS = "car_aide_jjxm_test_windows";
    public static final String CAR_AIDE_JJ_OPEN = "car_aide_jj_open";
    public static final String CAR_AIDE_VOICE_CARS = "car_aide_voice_cars";
    /**
     * "car_aide_voice" is the prefix of CAR_AIDE_VOICE_CARS's "car_aide_voice_cars", so a
     * startsWith check on this value matches both.
     */
    public static final String CAR_AIDE_VOICE = "car_aide_voice";


    public static final String CAR_BRAND_PAGE = "car_brand_page";

    public static final String FACTORYID="factoryid";

    public static final String BUSINESSID="businessid";
    public static final String MODEID="modeid";
    public static final String SHARE_EVENT="share_event";
    /**
     * SHARE_TYPE is "sharetype" with no underscore, while SHARE_EVENT and SHARE_RETURN_STATE keep
     * their underscores. Match each spelling as written.
     */
    public static final String SHARE_TYPE="sharetype";
    public static final String SHARE_RETURN_STATE="share_return_state";
    /**
     * MODE maps to "model", not "mode", while MODEID maps to "modeid"; here the field name does
     * not predict the value.
     */
    public static final String MODE="model";



    /**
     * The value keeps capital letters, "Android_Car_Main_Assistant_Style", unlike the lowercase
     * event names around it. Comparisons must keep that case.
     */
    public static final String ANDROID_CAR_MAIN_ASSISTANT_STYLE = "Android_Car_Main_Assistant_Style";
    /**
     * The APP_BUY_CAR_SERIES_ fields share the prefix "app_buy_car_series_". This value spells
     * "odds_oder", and text matching needs that exact spelling.
     */
    public static final String APP_BUY_CAR_SERIES_ODDS_ODER_CLICK = "app_buy_car_series_odds_oder";
    public static final String APP_BUY_CAR_SERIES_CASH_CLICK = "app_buy_car_series_cash";
    public static final String APP_BUY_CAR_SERIES_PAYMENT_BUY_CLICK = "app_buy_car_series_payment_buy";
    public static final String APP_BUY_CAR_SERIES_PAYMENT_SPEC_CLICK = "app_buy_car_series_payment_spec";
    public static final String APP_BUY_CAR_SERIES_PAYMENT_MORE_CLICK = "app_buy_car_series_payment_more";
    public static final String APP_BUY_CAR_SERIES_LIMIT_BUY_CLICK = "app_buy_car_series_limit_buy";
    public static final String APP_BUY_CAR_SERIES_LIMIT_MORE_CLICK = "app_buy_car_series_limit_more";
    /**
     * "app_buy_car_series_buy" is not a prefix of APP_BUY_CAR_SERIES_PAYMENT_BUY_CLICK's value,
     * because "payment_" comes between them.
     */
    public static final String APP_BUY_CAR_SERIES_BUY = "app_buy_car_series_buy";
    public static final String APP_BUY_CAR_SERIES_DETAILS = "app_buy_car_series_details";


    public static final String CAR_SERIES_PAGE_LIANG_CAR = "car_series_page_liang_car";
    public static final String CAR_SERIES_SPEC_SHIPAI_LIST = "car_series_spec_shipai_list";

    public static final String CAR_ENQUIRY_SUCCESS = "car_enquiry_success";
    public static final String CAR_SERIES_PAGE_USED_CAR = "car_series_page_used_car";
    public static final String CAR_SPEC_SHOW_REFRESH_LIST = "car_spec_show_refresh_list";
    /**
     * "car_series_used_car_enter" and CAR_SERIES_PAGE_USED_CAR's "car_series_page_used_car" have
     * different word orders, so neither is a prefix of the other.
     */
    public static final String CAR_SERIES_USED_CAR_ENTER = "car_series_used_car_enter";
    public static final String CAR_SPEC_PAGE_SECOND_LIST = "car_spec_page_second_list";
    public static final String CAR_SPEC_DRL_LIST_CHANGE = "car_spec_drl_list_change";
    public static final String CAR_SPECS_TAB_MODULE = "car_specs_tab_module";
    public static final String CAR_SPEC_NAV = "car_spec_nav";


    /**
     * This holds the same text as CAR_PIC_PAGE_USED_CAR_CLICK, "car_pic_page_used_car". The two
     * cannot both be case labels in one switch.
     */
    public static final String CAR_PIC_PAGE_USED_CAR_SHOW = "car_pic_page_used_car";
    public static final String CAR_PIC_PAGE_FENQI_TAB = "car_pic_page_fenqi_tab";
    public static final String CAR_PAGE_HISTORY_CARS = "car_page_history_cars";

    /**
     * The name starts with CEWENERGY, but the value starts with "car_energy". That is the same
     * stem as NEWENERGY_PAGE's "car_energy_page", which is a prefix of this value.
     */
    public static final String CEWENERGY_PAGE_CHOICE = "car_energy_page_choice";
    public static final String CAR_SPEC_PAGE_USED_CAR = "car_spec_page_used_car";


    /**
     * "car_series_nav_xiaomi" begins with CAR_SERIES_NAV's whole text, "car_series_nav". A
     * startsWith check on that shorter value matches both.
     */
    public static final String CAR_SERIES_NAV_XIAOMI ="car_series_nav_xiaomi" ;

    /**
     * The value spells "asi", whereas CAR_SERIES_SPEC_USE_CAR_ASSI_SHOW spells "assi". The two
     * strings share no common ending.
     */
    public static final String CAR_SERIES_USE_CAR_ASI = "car_series_use_car_asi";


    public static final String CAR_SERIES_LIST_CARS_LIKE = "car_series_list_cars_like";

    /**
     * "car_jukehui_detail" is the prefix of CAR_JUKEHUI_DETAIL_SPEC's value
     * "car_jukehui_detail_spec".
     */
    public static final String CAR_JUKEHUI_DETAIL = "car_jukehui_detail";
    public static final String CAR_NEW_CAR_LIST = "car_new_car_list";

    /**
     * Like the c_ and cl_ keys, these use a short lowercase tag, an underscore and camel case:
     * "t_brandType" and "n_newsId".
     */
    public static final String T_BRANDTYPE ="t_brandType";
    public static final String N_NEWSID ="n_newsId";
    /**
     * SPECID_REQ and SPECID_RES both start "specId_" with a capital I, unlike SPECID's "specid".
     * All three are distinct keys under equals.
     */
    public static final String SPECID_REQ ="specId_req";
    public static final String SPECID_RES ="specId_res";
    /**
     * The value spells "serise", as several other values in this class do. An exact comparison
     * against a "series" spelling will not match it.
     */
    public static final String CAR_SERISE_PAGE_SECOND_LIST = "car_serise_page_second_list";

    public static final String CAR_SPEC_CUT_PRICE_COUNT = "car_spec_cut_price_count";
    public static final String CAR_SPEC_DEAL_PRICE_AREA = "car_spec_deal_price_area";
    public static final String CAR_SPEC_DEAL_PRICE_MODEL = "car_spec_deal_price_model";
    public static final String CAR_SERIES_JIE_MONEY = "car_series_jie_money";
    public static final String CAR_SERIES_JIANG_PRICE = "car_series_jiang_price";
    public static final String CAR_SERIES_BUY_CAR_PRICE = "car_series_buy_car_price";
    /**
     * As with CAR_AIDE_CAR_SERIES_PAGE_STATUS, the _STATUS in the name is not in the value
     * "car_series_ab_user". That value shares its ending "ab_user" with MY_CAR_AB_USER.
     */
    public static final String CAR_SERIES_AB_USER_STATUS = "car_series_ab_user";

    public static final String CAR_SERIES_BIG_PIC = "car_series_big_pic";
    public static final String CAR_SERIES_WINDOWS_SHOW = "car_series_windows";

    public static final String CAR_LIST_OWNER_COLLECT_PAGE = "car_list_owner_collect_page";
    public static final String CAR_SERIES_OVERVIEW_AR = "car_series_overview_ar";

    public static final String DEALER_HOME_ENTER = "dealer_home_enter";

    public static final String DEALER_MAP_REPORT = "dealer_map_report";

    public static final String CAR_SERIES_DEALER_ALL_ROUND = "car_series_dealer_all_round";

    /**
     * LEVEL is "level" and L_LEVEL is "l_level". L_LEVEL's value ends with LEVEL's whole text.
     */
    public static final String LEVEL = "level";
    public static final String L_LEVEL = "l_level";
    /**
     * LAT/LAT_ID and LOT/LOT_ID pair a bare key with an "id" variant. Each bare value is the
     * prefix of its variant.
     */
    public static final String LAT = "lat";
    public static final String LAT_ID = "latid";
    public static final String LOT = "lot";
    public static final String LOT_ID = "lotid";
    /**
     * "country" and COUNTY's "county" differ by a single letter, so an edit slip between these two
     * still compiles.
     */
    public static final String COUNTRY = "country";
    public static final String COUNTY = "county";
    public static final String MIP = "mip";

    public static final String CARMALL_EXCLUSIVESELL_SPEC = "carmall_exclusivesell_spec";

    public static final String CARMALL_GOODS_CLICK = "carmall_goods";

    /**
     * These two values differ only in "pz" versus "bj" and share the ending "_tj".
     */
    public static final String SEVEN_POEM_CHOICE_CONTRAST_PZ_TJ = "seven_poem_choice_contrast_pz_tj";
    public static final String SEVEN_POEM_CHOICE_CONTRAST_BJ_TJ = "seven_poem_choice_contrast_bj_tj";

    /**
     * "auto_dlr_ics_common_xj" is the prefix of AUTO_DLR_ICS_COMMON_XJ_PAGE's value.
     */
    public static final String AUTO_DLR_ICS_COMMON_XJ = "auto_dlr_ics_common_xj";

    public static final String AUTO_DLR_ICS_COMMON_XJ_PAGE = "auto_dlr_ics_common_xj_page";

    public static final String ARTICLE_SEARCH = "article_search";
    public static final String CONFIGS = "configs";
    /**
     * This _SHOW and _CLICK pair shares "car_small_routine_mf_enter"; the string alone cannot tell
     * them apart.
     */
    public static final String CAR_SMALL_ROUTINE_MF_ENTER_SHOW = "car_small_routine_mf_enter";
    public static final String CAR_SMALL_ROUTINE_MF_ENTER_CLICK = "car_small_routine_mf_enter";

    /**
     * From here to the end of the class, fields are listed in name order, which makes a name easy
     * to find. Placing new entries by name keeps that order.
     */
    public static final String ABTAG = "abtag";
    public static final String AB_VERSION = "ab_version";
    public static final String AUTO_CARCITY_SELECT_CAR_HISTORY = "auto_carcity_select_car_history";
    /**
     * BRANDID is "brandid" and BRAND_ID is "brandId". They differ only in letter case: equals
     * keeps them apart, but equalsIgnoreCase treats them as the same.
     */
    public static final String BRANDID = "brandid";
    public static final String BRAND_ID = "brandId";
    public static final String CARMALL_BUYNOW_BUTTON = "carmall_buynow_button";
    public static final String CARMALL_EXCLUSIVESALES = "carmall_exclusivesales";
    public static final String CAR_ACTIVITY_RIGHT_TOP = "car_activity_right_top";
    public static final String CAR_AR_SHOW_LIST = "car_ar_show_list";
    public static final String CAR_BAIKE = "car_baike";
    public static final String CAR_BAIKE_PAGE = "car_baike_page";
    public static final String CAR_BAIKE_PAGE_LIST = "car_baike_page_list";
    public static final String CAR_BRAND_INTRO_LIST = "car_brand_intro_list";
    public static final String CAR_BRAND_INTRO_SERISE = "car_brand_intro_serise";
    public static final String CAR_BRAND_LIST = "car_brand_list";
    public static final String CAR_BRAND_LIST_CLICK_DISPLAY_SERIES_LIST = "car_brand_list_click_display_series_list";
    public static final String CAR_BRAND_LIST_SERISE = "car_brand_list_serise";
    public static final String CAR_CPS_ACTIVITY_DRL_ENTER = "car_cps_activity_drl_enter";
    public static final String CAR_CPS_CAR_DRL_ENTER = "car_cps_car_drl_enter";
    /**
     * "car_dealer_li" is the prefix of CAR_DEALER_LIST's "car_dealer_list", so a startsWith check
     * on the shorter one matches both.
     */
    public static final String CAR_DEALER_LI = "car_dealer_li";
    public static final String CAR_DEALER_LIST = "car_dealer_list";
    public static final String CAR_ENERGY_PAGE_HISTORY_CARS = "car_energy_page_history_cars";
    public static final String CAR_ENQUIRY_COMMIT = "car_enquiry_commit";
    public static final String CAR_ENQUIRY_JP_SERIES_AD_SHOW = "car_enquiry_jp_series_ad";
    public static final String CAR_ENQUIRY_PAGE = "car_enquiry_page";
    /**
     * The name ends in both CLICK and SHOW, but the value "car_enquiry_page_ed" has neither.
     */
    public static final String CAR_ENQUIRY_PAGE_ED_CLICK_SHOW = "car_enquiry_page_ed";
    public static final String CAR_ENQUIRY_PAGE_FINANCE_CLICK = "car_enquiry_page_finance";
    public static final String CAR_ENQUIRY_PAGE_SEVEN_POEM_CARD_CLICK = "car_enquiry_page_seven_poem_card";
    public static final String CAR_ENQUIRY_PAGE_USED_CAR_CARD_CLICK = "car_enquiry_page_used_car_card";
    public static final String CAR_ENQUIRY_PAGE_XS_WINDOW = "car_enquiry_page_xs_window";
    /**
     * The name says SUCCESS_BUSINESS_AD, but the value is "car_enquiry_page_success_ad". The word
     * "business" does not appear in it.
     */
    public static final String CAR_ENQUIRY_SUCCESS_BUSINESS_AD_CLICK = "car_enquiry_page_success_ad";
    public static final String CAR_ENQUIRY_SUCCESS_BUSINESS_MODEL_CLICK = "car_enquiry_success_business_model";
    public static final String CAR_ENQUIRY_SUCCESS_CHANGE_SHOW = "car_enquiry_success_change";
    public static final String CAR_ENQUIRY_SUCCESS_LOGIN = "car_enquiry_success_login";
    public static final String CAR_ENQUIRY_SUCCESS_MYORDER = "car_enquiry_success_myorder";
    public static final String CAR_FAST_CHANNEL_PAGE = "car_fast_channel_page";
    public static final String CAR_FAST_CHANNEL_SPEC = "car_fast_channel_spec";
    public static final String CAR_FILTER_CAR_HOME_RESULT_PAGE = "car_filter_car_home_result_page";
    public static final String CAR_FILTER_CAR_OPTION_RESULT_PAGE = "car_filter_car_option_result_page";
    public static final String CAR_FILTER_CAR_RESULT_SPEC_LIST = "car_filter_car_result_spec_list";
    public static final String CAR_FILTER_CONDITION_COMMIT = "car_filter_condition_commit";
    public static final String CAR_JUKEHUI_DETAIL_SPEC = "car_jukehui_detail_spec";
    /**
     * "car_jy_list_fast_close" begins with CAR_JY_LIST_FAST_SHOW's whole value,
     * "car_jy_list_fast".
     */
    public static final String CAR_JY_LIST_FAST_CLOSE_CLICK = "car_jy_list_fast_close";
    public static final String CAR_JY_LIST_FAST_SHOW = "car_jy_list_fast";
    public static final String CAR_MALL_DETAIL = "car_mall_detail";
    /**
     * CAR_PICBROWSER_DETAIL_CLICK and CAR_PICBROWSER_DETAIL_SHOW both hold "car_pic_spec_detail".
     * That text also does not contain "picbrowser".
     */
    public static final String CAR_PICBROWSER_DETAIL_CLICK = "car_pic_spec_detail";
    public static final String CAR_PICBROWSER_DETAIL_SHOW = "car_pic_spec_detail";
    public static final String CAR_PICBROWSER_HIGHIMAGE = "car_picbrowser_highimage";
    public static final String CAR_PIC_PAGE_AR = "car_pic_page_ar";
    public static final String CAR_SERIES_AD_FIRST_CLICK = "car_series_ad_first";
    public static final String CAR_SERIES_BACK = "car_series_back";
    public static final String CAR_SERIES_BOTTOM_AC_SHOW = "car_series_bottom_ac";
    public static final String CAR_SERIES_CHANNEL_DEALER_LIST = "car_series_channel_dealer_list";
    /**
     * The value ends with "_page", which the field name omits; CAR_SPEC_EXCLUSIVESELL follows the
     * same pattern.
     */
    public static final String CAR_SERIES_CHANNEL_EXCLUSIVESELL = "car_series_channel_exclusivesell_page";
    public static final String CAR_SERIES_CHANNEL_OVERVIEW_PAGE = "car_series_channel_overview_page";
    public static final String CAR_SERIES_CHANNEL_OVERVIEW_PAGE_SPEC_LIST_CLICK = "car_series_channel_overview_page_spec_list";
    public static final String CAR_SERIES_CHANNEL_PIC_LIST = "car_series_channel_pic_list";
    public static final String CAR_SERIES_CHANNEL_PIC_PAGE = "car_series_channel_pic_page";
    public static final String CAR_SERIES_CHANNEL_SPEC_DETAIL_PAGE = "car_series_channel_spec_detail_page";
    public static final String CAR_SERIES_CHANNEL_SPEC_FILTER = "car_series_channel_spec_filter";
    public static final String CAR_SERIES_CHANNEL_VR_LIST = "car_series_channel_vr_list";
    public static final String CAR_SERIES_DETAIL_PAGE_VIDEO = "car_series_detail_page_video";
    /**
     * "car_series_detail_page_video" is the prefix of both the first-play and play values. The
     * first-play value is not a prefix of the play value.
     */
    public static final String CAR_SERIES_DETAIL_PAGE_VIDEO_FIRST_PLAY = "car_series_detail_page_video_first_play";
    public static final String CAR_SERIES_DETAIL_PAGE_VIDEO_PLAY = "car_series_detail_page_video_play";
    public static final String CAR_SERIES_DING_CAR_CLICK = "car_series_ding_car";
    public static final String CAR_SERIES_FILER_CLICK = "car_series_filer";
    public static final String CAR_SERIES_GOLD_MODULE = "car_series_gold_module";
    public static final String CAR_SERIES_GUO_6 = "car_series_guo_6";
    public static final String CAR_SERIES_ICON_FENQI_SHOW = "car_series_icon_fenqi";
    public static final String CAR_SERIES_KAN_CAR_BOOK = "car_series_kan_car_book";
    public static final String CAR_SERIES_LIST_BUTTON = "car_series_list_button";
    public static final String CAR_SERIES_LIST_CHANNEL_SPEC_FILTER = "car_series_list_channel_spec_filter";
    public static final String CAR_SERIES_NAV = "car_series_nav";
    /**
     * CAR_SERIES_PAGE_COVER_CLICK and CAR_SERIES_PAGE_COVER_SHOW share "car_series_page_cover".
     */
    public static final String CAR_SERIES_PAGE_COVER_CLICK = "car_series_page_cover";
    public static final String CAR_SERIES_PAGE_COVER_SHOW = "car_series_page_cover";
    public static final String CAR_SERIES_PAGE_FENQI_CLICK = "car_series_page_fenqi";
    public static final String CAR_SERIES_PAGE_LIVING_ENTER = "car_series_page_living_enter";
    public static final String CAR_SERIES_PAGE_S_VIDEO_SHOW = "car_series_page_s_video";
    public static final String CAR_SERIES_PAGE_VIDEO_CLICK = "car_series_page_video";
    public static final String CAR_SERIES_PARAMETER_CONFIG_PAGE_BAIKE = "car_series_parameter_config_page_baike";
    public static final String CAR_SERIES_PARAMETER_CONFIG_PAGE_PLAY = "car_series_parameter_config_page_play";
    public static final String CAR_SERIES_PRICE_DETAIL = "car_series_price_detail";
    public static final String CAR_SERIES_PRICE_LIST = "car_series_price_list";
    public static final String CAR_SERIES_SPEC_BUS = "car_series_spec_bus";
    public static final String CAR_SERIES_SPEC_CHAJI = "car_series_spec_chaji";
    public static final String CAR_SERIES_SPEC_DLR_360_CLICK = "car_series_spec_dlr_360";
    public static final String CAR_SERIES_SPEC_DLR_DP_CLICK = "car_series_spec_dlr_dp";
    public static final String CAR_SERIES_SPEC_DLR_PK_CLICK = "car_series_spec_dlr_pk";
    /**
     * The value already ends in "_show", unlike most _SHOW fields. Appending EVENT_SHOW_ID would
     * repeat it.
     */
    public static final String CAR_SERIES_SPEC_DLR_TUAN_SHOW = "car_series_spec_dlr_tuan_show";
    public static final String CAR_SERIES_SPEC_LIST_USER_CAR = "car_series_spec_list_user_car";
    public static final String CAR_SERIES_SPEC_PIC_VIDEO_DETAILS = "car_series_spec_pic_video_details";
    public static final String CAR_SERIES_SPEC_USE_CAR_ASSI_SHOW = "car_series_spec_use_car_assi";
    public static final String CAR_SERIES_SPEC_XS_DELETE = "car_series_spec_xs_delete";
    public static final String CAR_SERIES_TAB_MODULE = "car_series_tab_module";
    public static final String CAR_SERIES_TOP = "car_series_top";
    /**
     * The value spells "pirce", as CAR_SPEC_USED_CAR_PIRCE does. Exact matches need that spelling.
     */
    public static final String CAR_SERIES_USED_CAR_PIRCE = "car_series_used_car_pirce";
    public static final String CAR_SERIES_USED_CAR_SOLD = "car_series_used_car_sold";
    public static final String CAR_SERIES_VR_LIST = "car_series_vr_list";
    public static final String CAR_SERIES_YEARS_CLICK = "car_series_years";
    public static final String CAR_SER_SPEC_VIDEO_STORE = "car_ser_spec_video_store";
    public static final String CAR_SER_SPEC_XCX = "car_ser_spec_xcx";
    public static final String CAR_SPEC_BOTTOM_AC_SHOW = "car_spec_bottom_ac";
    public static final String CAR_SPEC_BOTTOM_FENQI_CLICK = "car_spec_bottom_fenqi";
    public static final String CAR_SPEC_BOTTOM_USED_CAR_CLICK = "car_spec_bottom_used_car";
    /**
     * "car_spec_button_ask" and "car_spec_button_asks" differ by one trailing letter, and the
     * first is a prefix of the second.
     */
    public static final String CAR_SPEC_BUTTON_ASK = "car_spec_button_ask";
    public static final String CAR_SPEC_BUTTON_ASKS = "car_spec_button_asks";
    public static final String CAR_SPEC_CHANNEL_DEALER_LIST = "car_spec_channel_dealer_list";
    public static final String CAR_SPEC_CHANNEL_DEALER_PRICE_BUY_CLICK = "car_spec_channel_dealer_price_buy";
    public static final String CAR_SPEC_CHANNEL_DEALER_PRICE_CAR_CLICK = "car_spec_channel_dealer_price_car";
    public static final String CAR_SPEC_CHANNEL_DEALER_PRICE_LOAN_CLICK = "car_spec_channel_dealer_price_loan";
    public static final String CAR_SPEC_CHANNEL_DEALER_PRICE_PK_CLICK = "car_spec_channel_dealer_price_pk";
    public static final String CAR_SPEC_CHANNEL_PIC_LIST = "car_spec_channel_pic_list";
    public static final String CAR_SPEC_CHANNEL_PIC_PAGE = "car_spec_channel_pic_page";
    public static final String CAR_SPEC_CHANNEL_SPEC_CONFIG_PAGE = "car_spec_channel_spec_config_page";
    public static final String CAR_SPEC_DEAL_PRICE = "car_spec_deal_price";
    public static final String CAR_SPEC_DLR_JJ = "car_spec_dlr_jj";
    public static final String CAR_SPEC_DRL_LIST_CLICK = "car_spec_drl_list";
    public static final String CAR_SPEC_EXCLUSIVESELL = "car_spec_exclusivesell_page";
    public static final String CAR_SPEC_GOLD_MODULE = "car_spec_gold_module";
    public static final String CAR_SPEC_LIST_BUTTON = "car_spec_list_button";
    public static final String CAR_SPEC_LIST_JJ_BUTTON = "car_spec_list_jj_button";
    public static final String CAR_SPEC_MAP = "car_spec_map";
    public static final String CAR_SPEC_PAGE_DEAL_PRICE_SHOW = "car_spec_page_deal_price";
    public static final String CAR_SPEC_PRICE_DETAIL = "car_spec_price_detail";
    public static final String CAR_SPEC_PRICE_LIST = "car_spec_price_list";
    public static final String CAR_SPEC_TOP = "car_spec_top";
    public static final String CAR_SPEC_TREND_PRICE = "car_spec_trend_price";
    public static final String CAR_SPEC_TREND_PRICE_DEAL = "car_spec_trend_price_deal";
    public static final String CAR_SPEC_TREND_PRICE_POINT = "car_spec_trend_price_point";
    public static final String CAR_SPEC_USED_CAR_ENTER = "car_spec_used_car_enter";
    public static final String CAR_SPEC_USED_CAR_LIST = "car_spec_used_car_list";
    public static final String CAR_SPEC_USED_CAR_PIRCE = "car_spec_used_car_pirce";
    public static final String CAR_SPEC_USED_CAR_SOLD = "car_spec_used_car_sold";
    public static final String CAR_TOP_CASH_ENTER = "car_top_cash_enter";
    public static final String CAR_TOP_PAGE = "car_top_page";
    public static final String CAR_VIDEO_SOURCE_ENTER_CLICK = "car_video_source_enter";
    public static final String CLASSID = "classid";
    public static final String DEALERID = "dealerid";
    public static final String DISPLACEMENT = "displacement";
    public static final String FROMTYPE = "fromtype";
    public static final String FUEL = "fuel";
    /**
     * The value starts with uppercase "IM", while IM_ENTRY_PAGE's value is "im_entry_page" in
     * lowercase. A case-sensitive prefix check on "im_" misses this one.
     */
    public static final String IM_ENQUIE_BACK_WINDOW_CLOSE = "IM_enquie_back_window_close";
    public static final String IM_ENTRY_PAGE = "im_entry_page";
    public static final String INFOID = "infoid";
    public static final String JPSERIESID = "jpseriesid";
    public static final String JPSPECID = "jpspecid";
    public static final String LOCATIONID = "locationid";
    /**
     * MARKET_CLUE_ENQUIRY_ROOT_ fields have near-parallel MARKET_CLUE_SEND_ENQUIRY_ROOT_ fields
     * further down whose values insert "send_". For example, "market_clue_enquiry_root_spec_fast"
     * pairs with "market_clue_send_enquiry_root_spec_fast".
     */
    public static final String MARKET_CLUE_ENQUIRY_ROOT_INQUIRY_SUCCESS_CONTINUE = "market_clue_enquiry_root_inquiry_success_continue";
    public static final String MARKET_CLUE_ENQUIRY_ROOT_INQUIRY_SUCCESS_LIST_CONTINUE = "market_clue_enquiry_root_inquiry_success_list_continue";
    public static final String MARKET_CLUE_ENQUIRY_ROOT_JY_FAST_CHANGE_CLICK = "market_clue_enquiry_root_jy_fast_change";
    public static final String MARKET_CLUE_ENQUIRY_ROOT_JY_FAST_CLICK = "market_clue_enquiry_root_jy_fast";
    public static final String MARKET_CLUE_ENQUIRY_ROOT_NEAR_OVERVIEW_CLICK = "market_clue_enquiry_root_near_overview";
    public static final String MARKET_CLUE_ENQUIRY_ROOT_PIC_READER = "market_clue_enquiry_root_pic_reader";
    public static final String MARKET_CLUE_ENQUIRY_ROOT_SALE_DETAIL = "market_clue_enquiry_root_sale_detail";
    public static final String MARKET_CLUE_ENQUIRY_ROOT_SALE_DETAIL_LIST = "market_clue_enquiry_root_sale_detail_list";
    public static final String MARKET_CLUE_ENQUIRY_ROOT_SALE_LIST = "market_clue_enquiry_root_sale_list";
    public static final String MARKET_CLUE_ENQUIRY_ROOT_SERIES_BOTTOM_RN = "market_clue_enquiry_root_series_bottom_rn";
    public static final String MARKET_CLUE_ENQUIRY_ROOT_SERIES_DEALER = "market_clue_enquiry_root_series_dealer";
    public static final String MARKET_CLUE_ENQUIRY_ROOT_SERIES_FAST_CHANGE_CLICK = "market_clue_enquiry_root_series_fast_change";
    public static final String MARKET_CLUE_ENQUIRY_ROOT_SERIES_FAST_CLICK = "market_clue_enquiry_root_series_fast";
    public static final String MARKET_CLUE_ENQUIRY_ROOT_SERIES_MIDDLE_REC = "market_clue_enquiry_root_series_middle_rec";
    /**
     * "market_clue_enquiry_root_series_middle_rec" is the prefix of this value, which ends in the
     * digit 2.
     */
    public static final String MARKET_CLUE_ENQUIRY_ROOT_SERIES_MIDDLE_REC2 = "market_clue_enquiry_root_series_middle_rec2";
    public static final String MARKET_CLUE_ENQUIRY_ROOT_SERIES_OVERVIEW = "market_clue_enquiry_root_series_overview";
    public static final String MARKET_CLUE_ENQUIRY_ROOT_SERIES_OVERVIEW_ALL = "market_clue_enquiry_root_series_overview_all";
    public static final String MARKET_CLUE_ENQUIRY_ROOT_SERIES_OVERVIEW_BUOY = "market_clue_enquiry_root_series_overview_buoy";
    public static final String MARKET_CLUE_ENQUIRY_ROOT_SERIES_SALE_DETAIL = "market_clue_enquiry_root_series_sale_detail";
    public static final String MARKET_CLUE_ENQUIRY_ROOT_SERIES_SALE_DETAIL_LIST = "market_clue_enquiry_root_series_sale_detail_list";
    public static final String MARKET_CLUE_ENQUIRY_ROOT_SERIES_SALE_LIST = "market_clue_enquiry_root_series_sale_list";
    public static final String MARKET_CLUE_ENQUIRY_ROOT_SERIES_SPEC_RN = "market_clue_enquiry_root_series_spec_rn";
    public static final String MARKET_CLUE_ENQUIRY_ROOT_SPEC_BOTTOM2_RN = "market_clue_enquiry_root_spec_bottom2_rn";
    public static final String MARKET_CLUE_ENQUIRY_ROOT_SPEC_BOTTOM_RN = "market_clue_enquiry_root_spec_bottom_rn";
    public static final String MARKET_CLUE_ENQUIRY_ROOT_SPEC_FAST_CHANGE_CLICK = "market_clue_enquiry_root_spec_fast_change";
    public static final String MARKET_CLUE_ENQUIRY_ROOT_SPEC_FAST_CLICK = "market_clue_enquiry_root_spec_fast";
    public static final String MARKET_CLUE_ENQUIRY_ROOT_SPEC_OVERVIEW = "market_clue_enquiry_root_spec_overview";
    public static final String MARKET_CLUE_ENQUIRY_ROOT_SPEC_OVERVIEW_BUOY = "market_clue_enquiry_root_spec_overview_buoy";
    /**
     * The name contains OVERVIEW_CONFIG, but the value ends "_spec_config" with no "overview";
     * MARKET_CLUE_SEND_ENQUIRY_ROOT_SPEC_OVERVIEW_CONFIG does the same.
     */
    public static final String MARKET_CLUE_ENQUIRY_ROOT_SPEC_OVERVIEW_CONFIG = "market_clue_enquiry_root_spec_config";
    public static final String MARKET_CLUE_ENQUIRY_ROOT_SPEC_OVERVIEW_PUBLIC = "market_clue_enquiry_root_spec_overview_public";
    public static final String MARKET_CLUE_ENQUIRY_ROOT_SPEC_SALE_DETAIL = "market_clue_enquiry_root_spec_sale_detail";
    public static final String MARKET_CLUE_ENQUIRY_ROOT_SPEC_SALE_DETAIL_LIST = "market_clue_enquiry_root_spec_sale_detail_list";
    public static final String MARKET_CLUE_ENQUIRY_ROOT_SPEC_SALE_LIST = "market_clue_enquiry_root_spec_sale_list";
    public static final String MARKET_CLUE_ENQUIRY_SERIES_AD_CAR_CLICK = "market_clue_enquiry_series_ad_car";
    public static final String MARKET_CLUE_ENQUIRY_SERIES_AD_CAR_COMPE_CLICK = "market_clue_enquiry_series_ad_car_compe";
    public static final String MARKET_CLUE_ENQUIRY_SERIES_PAGE_TOP_CLICK = "market_clue_enquiry_series_page_top";
    public static final String MARKET_CLUE_ENQUIRY_SERIES_PIC_LIST_BOTTOM_CLICK = "market_clue_enquiry_series_pic_list_bottom";
    public static final String MARKET_CLUE_ENQUIRY_SERIES_WINDOWS_CLICK = "market_clue_enquiry_series_windows";
    /**
     * These values spell "serise", so they do not share a prefix with the "series" values above.
     */
    public static final String MARKET_CLUE_ENQUIRY_SERISE_BOTTOM = "market_clue_enquiry_serise_bottom";
    public static final String MARKET_CLUE_ENQUIRY_SERISE_LIST = "market_clue_enquiry_serise_list";
    public static final String MARKET_CLUE_ENQUIRY_SERISE_TOP_MARK = "market_clue_enquiry_serise_top_mark";
    public static final String MARKET_CLUE_ENQUIRY_SPEC_AD_CAR_CLICK = "market_clue_enquiry_spec_ad_car";
    public static final String MARKET_CLUE_ENQUIRY_SPEC_AD_CAR_COMPE_CLICK = "market_clue_enquiry_spec_ad_car_compe";
    public static final String MARKET_CLUE_ENQUIRY_SPEC_BOTTOM = "market_clue_enquiry_spec_bottom";
    public static final String MARKET_CLUE_ENQUIRY_SPEC_CONFIGURATION = "market_clue_enquiry_spec_configuration";
    public static final String MARKET_CLUE_ENQUIRY_SPEC_TOP_MARK = "market_clue_enquiry_spec_top_mark";
    public static final String MARKET_CLUE_ENQUIRY_SUCCESS_AD_SERIES_CLICK = "market_clue_enquiry_success_ad_series";
    public static final String MARKET_CLUE_PHONE_ROOT_SALE_DETAIL = "market_clue_phone_root_sale_detail";
    public static final String MARKET_CLUE_PHONE_ROOT_SALE_LIST = "market_clue_phone_root_sale_list";
    public static final String MARKET_CLUE_PHONE_ROOT_SERIES_DEALER = "market_clue_phone_root_series_dealer";
    public static final String MARKET_CLUE_PHONE_ROOT_SERIES_SALE_DETAIL = "market_clue_phone_root_series_sale_detail";
    public static final String MARKET_CLUE_PHONE_ROOT_SERIES_SALE_LIST = "market_clue_phone_root_series_sale_list";
    public static final String MARKET_CLUE_PHONE_ROOT_SPEC_BOTTOM_CLICK = "market_clue_phone_root_spec_bottom";
    public static final String MARKET_CLUE_PHONE_ROOT_SPEC_OVERVIEW = "market_clue_phone_root_spec_overview";
    public static final String MARKET_CLUE_PHONE_ROOT_SPEC_PRICE_CLICK = "market_clue_phone_root_spec_price";
    public static final String MARKET_CLUE_PHONE_ROOT_SPEC_SALE_DETAIL = "market_clue_phone_root_spec_sale_detail";
    public static final String MARKET_CLUE_PHONE_ROOT_SPEC_SALE_LIST = "market_clue_phone_root_spec_sale_list";
    /**
     * The PHONE_TWICE_ROOT values insert "twice_" after "phone_". A startsWith check on
     * "market_clue_phone_root_" does not reach them.
     */
    public static final String MARKET_CLUE_PHONE_TWICE_ROOT_SALE_DETAIL = "market_clue_phone_twice_root_sale_detail";
    public static final String MARKET_CLUE_PHONE_TWICE_ROOT_SALE_LIST = "market_clue_phone_twice_root_sale_list";
    public static final String MARKET_CLUE_PHONE_TWICE_ROOT_SERIES_DEALER = "market_clue_phone_twice_root_series_dealer";
    public static final String MARKET_CLUE_PHONE_TWICE_ROOT_SERIES_SALE_DETAIL = "market_clue_phone_twice_root_series_sale_detail";
    public static final String MARKET_CLUE_PHONE_TWICE_ROOT_SERIES_SALE_LIST = "market_clue_phone_twice_root_series_sale_list";
    public static final String MARKET_CLUE_PHONE_TWICE_ROOT_SPEC_BOTTOM_CLICK = "market_clue_phone_twice_root_spec_bottom";
    /**
     * MARKET_CLUE_PHONE_TWICE_ROOT_SPEC_PRICE and its _CLICK twin hold the same text,
     * "market_clue_phone_twice_root_spec_price".
     */
    public static final String MARKET_CLUE_PHONE_TWICE_ROOT_SPEC_PRICE = "market_clue_phone_twice_root_spec_price";
    public static final String MARKET_CLUE_PHONE_TWICE_ROOT_SPEC_PRICE_CLICK = "market_clue_phone_twice_root_spec_price";
    public static final String MARKET_CLUE_PHONE_TWICE_ROOT_SPEC_SALE_DETAIL = "market_clue_phone_twice_root_spec_sale_detail";
    public static final String MARKET_CLUE_PHONE_TWICE_ROOT_SPEC_SALE_LIST = "market_clue_phone_twice_root_spec_sale_list";
    public static final String MARKET_CLUE_PRIVATE_ENQUIRY_CANCEL_ALL_CHECK = "market_clue_private_enquiry_cancel_all_check";
    public static final String MARKET_CLUE_PRIVATE_ENQUIRY_DEFAULT_CHECK = "market_clue_private_enquiry_default_check";
    public static final String MARKET_CLUE_PRIVATE_ENQUIRY_MODIFY_CHECK = "market_clue_private_enquiry_modify_check";
    public static final String MARKET_CLUE_PRIVATE_ENQUIRY_MODIFY_DEALER_AREA = "market_clue_private_enquiry_modify_dealer_area";
    public static final String MARKET_CLUE_PRIVATE_ENQUIRY_MODIFY_SPEC = "market_clue_private_enquiry_modify_spec";
    /**
     * The value spells "enquir_search_send", so exact or prefix checks using "enquiry" will not
     * match it.
     */
    public static final String MARKET_CLUE_PRIVATE_ENQUIR_SEARCH_SEND = "market_clue_private_enquir_search_send";
    public static final String MARKET_CLUE_SEND_ASKPRICE_CLUB_DETAIL = "market_clue_send_askprice_club_detail";
    public static final String MARKET_CLUE_SEND_ENQUIRY_ROOT_ARTICLE_BOTTOM = "market_clue_send_enquiry_root_article_bottom";
    public static final String MARKET_CLUE_SEND_ENQUIRY_ROOT_ARTICLE_NEW = "market_clue_send_enquiry_root_article_new";
    public static final String MARKET_CLUE_SEND_ENQUIRY_ROOT_ARTICLE_PRICE = "market_clue_send_enquiry_root_article_price";
    public static final String MARKET_CLUE_SEND_ENQUIRY_ROOT_ARTICLE_TOP = "market_clue_send_enquiry_root_article_top";
    public static final String MARKET_CLUE_SEND_ENQUIRY_ROOT_CAROWNER_PRICE_DETAIL = "market_clue_send_enquiry_root_carowner_price_detail";
    public static final String MARKET_CLUE_SEND_ENQUIRY_ROOT_CHEJIAHAO_BOTTOM = "market_clue_send_enquiry_root_chejiahao_bottom";
    public static final String MARKET_CLUE_SEND_ENQUIRY_ROOT_CHEJIAHAO_TOP = "market_clue_send_enquiry_root_chejiahao_top";
    public static final String MARKET_CLUE_SEND_ENQUIRY_ROOT_COMPOSITE_SEARCH = "market_clue_send_enquiry_root_composite_search";
    public static final String MARKET_CLUE_SEND_ENQUIRY_ROOT_ENERGY_LIST = "market_clue_send_enquiry_root_energy_list";
    public static final String MARKET_CLUE_SEND_ENQUIRY_ROOT_EXPRESS_DETAIL = "market_clue_send_enquiry_root_express_detail";
    public static final String MARKET_CLUE_SEND_ENQUIRY_ROOT_INQUIRY_SUCCESS_CONTINUE = "market_clue_send_enquiry_root_inquiry_success_continue";
    public static final String MARKET_CLUE_SEND_ENQUIRY_ROOT_INQUIRY_SUCCESS_LIST_CONTINUE = "market_clue_send_enquiry_root_inquiry_success_list_continue";
    public static final String MARKET_CLUE_SEND_ENQUIRY_ROOT_JY_FAST_CHANGE_CLICK = "market_clue_send_enquiry_root_jy_fast_change";
    public static final String MARKET_CLUE_SEND_ENQUIRY_ROOT_JY_FAST_CLICK = "market_clue_send_enquiry_root_jy_fast";
    public static final String MARKET_CLUE_SEND_ENQUIRY_ROOT_PIC_READER = "market_clue_send_enquiry_root_pic_reader";
    public static final String MARKET_CLUE_SEND_ENQUIRY_ROOT_SALE_DETAIL = "market_clue_send_enquiry_root_sale_detail";
    public static final String MARKET_CLUE_SEND_ENQUIRY_ROOT_SALE_DETAIL_LIST = "market_clue_send_enquiry_root_sale_detail_list";
    public static final String MARKET_CLUE_SEND_ENQUIRY_ROOT_SALE_LIST = "market_clue_send_enquiry_root_sale_list";
    public static final String MARKET_CLUE_SEND_ENQUIRY_ROOT_SEARCH_DEALER = "market_clue_send_enquiry_root_search_dealer";
    public static final String MARKET_CLUE_SEND_ENQUIRY_ROOT_SERIES_CONFIG = "market_clue_send_enquiry_root_series_config";
    public static final String MARKET_CLUE_SEND_ENQUIRY_ROOT_SERIES_DEALER = "market_clue_send_enquiry_root_series_dealer";
    public static final String MARKET_CLUE_SEND_ENQUIRY_ROOT_SERIES_EVALUATE = "market_clue_send_enquiry_root_series_evaluate";
    public static final String MARKET_CLUE_SEND_ENQUIRY_ROOT_SERIES_FAST_CHANGE_CLICK = "market_clue_send_enquiry_root_series_fast_change";
    public static final String MARKET_CLUE_SEND_ENQUIRY_ROOT_SERIES_FAST_CLICK = "market_clue_send_enquiry_root_series_fast";
    public static final String MARKET_CLUE_SEND_ENQUIRY_ROOT_SERIES_MIDDLE_REC = "market_clue_send_enquiry_root_series_middle_rec";
    public static final String MARKET_CLUE_SEND_ENQUIRY_ROOT_SERIES_OVERVIEW = "market_clue_send_enquiry_root_series_overview";
    public static final String MARKET_CLUE_SEND_ENQUIRY_ROOT_SERIES_OVERVIEW_ALL = "market_clue_send_enquiry_root_series_overview_all";
    public static final String MARKET_CLUE_SEND_ENQUIRY_ROOT_SERIES_OVERVIEW_BUOY = "market_clue_send_enquiry_root_series_overview_buoy";
    public static final String MARKET_CLUE_SEND_ENQUIRY_ROOT_SERIES_SALE_DETAIL = "market_clue_send_enquiry_root_series_sale_detail";
    public static final String MARKET_CLUE_SEND_ENQUIRY_ROOT_SERIES_SALE_DETAIL_LIST = "market_clue_send_enquiry_root_series_sale_detail_list";
    public static final String MARKET_CLUE_SEND_ENQUIRY_ROOT_SERIES_SALE_LIST = "market_clue_send_enquiry_root_series_sale_list";
    public static final String MARKET_CLUE_SEND_ENQUIRY_ROOT_SPEC_CONTRAST = "market_clue_send_enquiry_root_spec_contrast";
    public static final String MARKET_CLUE_SEND_ENQUIRY_ROOT_SPEC_CONTRAST_DETAIL = "market_clue_send_enquiry_root_spec_contrast_detail";
    public static final String MARKET_CLUE_SEND_ENQUIRY_ROOT_SPEC_EVALUATE = "market_clue_send_enquiry_root_spec_evaluate";
    public static final String MARKET_CLUE_SEND_ENQUIRY_ROOT_SPEC_FAST_CHANGE_CLICK = "market_clue_send_enquiry_root_spec_fast_change";
    public static final String MARKET_CLUE_SEND_ENQUIRY_ROOT_SPEC_FAST_CLICK = "market_clue_send_enquiry_root_spec_fast";
    public static final String MARKET_CLUE_SEND_ENQUIRY_ROOT_SPEC_OVERVIEW = "market_clue_send_enquiry_root_spec_overview";
    public static final String MARKET_CLUE_SEND_ENQUIRY_ROOT_SPEC_OVERVIEW_BUOY = "market_clue_send_enquiry_root_spec_overview_buoy";
    public static final String MARKET_CLUE_SEND_ENQUIRY_ROOT_SPEC_OVERVIEW_CONFIG = "market_clue_send_enquiry_root_spec_config";
    public static final String MARKET_CLUE_SEND_ENQUIRY_ROOT_SPEC_OVERVIEW_PUBLIC = "market_clue_send_enquiry_root_spec_overview_public";
    public static final String MARKET_CLUE_SEND_ENQUIRY_ROOT_SPEC_SALE_DETAIL = "market_clue_send_enquiry_root_spec_sale_detail";
    public static final String MARKET_CLUE_SEND_ENQUIRY_ROOT_SPEC_SALE_DETAIL_LIST = "market_clue_send_enquiry_root_spec_sale_detail_list";
    public static final String MARKET_CLUE_SEND_ENQUIRY_ROOT_SPEC_SALE_LIST = "market_clue_send_enquiry_root_spec_sale_list";
    public static final String MARKET_CLUE_SEND_ENQUIRY_ROOT_TOPIC_BOTTOM = "market_clue_send_enquiry_root_topic_bottom";
    public static final String MARKET_CLUE_SEND_ENQUIRY_ROOT_TOPIC_TOP = "market_clue_send_enquiry_root_topic_top";
    public static final String MARKET_CLUE_SEND_ENQUIRY_SERIES_AD_CAR_CLICK = "market_clue_send_enquiry_series_ad_car";
    public static final String MARKET_CLUE_SEND_ENQUIRY_SERIES_AD_CAR_COMPE_CLICK = "market_clue_send_enquiry_series_ad_car_compe";
    public static final String MARKET_CLUE_SEND_ENQUIRY_SPEC_AD_CAR_CLICK = "market_clue_send_enquiry_spec_ad_car";
    public static final String MARKET_CLUE_SEND_ENQUIRY_SPEC_AD_CAR_COMPE_CLICK = "market_clue_send_enquiry_spec_ad_car_compe";
    public static final String MY_CAR_AB_USER = "my_car_ab_user";
    public static final String MY_CAR_SHOPPING_CART_TAB = "my_car_shopping_cart_tab";
    /**
     * The name says VR_TOUCH_TIME, but the value is "car_vr_details".
     */
    public static final String NATIVE_VR_TOUCH_TIME = "car_vr_details";
    /**
     * The NEWENERGY_ names map to values beginning "car_energy_page". NEWENERGY_PAGE's text is the
     * prefix of the other two and of CEWENERGY_PAGE_CHOICE's value.
     */
    public static final String NEWENERGY_BRAND_PAGE_SERIES_LIST = "car_energy_page_series_list";
    public static final String NEWENERGY_PAGE = "car_energy_page";
    public static final String NEWENERGY_TOP_PAGE_ACTIVITY = "car_energy_page_activity";
    public static final String NUMBER = "number";
    public static final String OPENPAGETYPE = "openpagetype";
    public static final String PAGENAME = "pagename";
    /**
     * The key contains digits, "phone400", and is matched as plain text like every other key.
     */
    public static final String PHONE400 = "phone400";
    public static final String PRICE = "price";
    /**
     * PROVINCEID is "provinceId" and PROVINCE_ID is "provinceid". Only letter case separates them,
     * so equalsIgnoreCase cannot tell them apart.
     */
    public static final String PROVINCEID = "provinceId";
    public static final String PROVINCE_ID = "provinceid";
    /**
     * "pvareaid" and PVID's "pvid" both start with "pv", but neither is a prefix of the other.
     */
    public static final String PVAREAID = "pvareaid";
    public static final String PVID = "pvid";
    public static final String SALE_ACTIVITY_LIST = "sale_activity_list";
    public static final String SALE_APPLY_PAGE = "sale_apply_page";
    public static final String SALE_DETAIL_PAGE = "sale_detail_page";
    public static final String SALE_HOMEPAGE_FILTER_RESULT_PAGE = "sale_homepage_filter_result_page";
    public static final String SALE_MODEL_QUERY_CITY_RESERVE_PRICE = "sale_model_query_city_reserve_price";
    public static final String SALE_MODEL_SUBMIT_QUERY_PRICE = "sale_model_submit_query_price";
    public static final String SALE_PAGE = "sale_page";
    public static final String SALE_SERIES_QUERY_CITY_RESERVE_PRICE = "sale_series_query_city_reserve_price";
    public static final String SALE_SERIES_SUBMIT_QUERY_PRICE = "sale_series_submit_query_price";
    public static final String SALE_TUANDETAIL_PAGE = "sale_tuandetail_page";
    /**
     * "searchCategory" and SECTION_ID's "sectionId" are camel case. Lowercase spellings will not
     * match under equals.
     */
    public static final String SEARCHCATEGORY = "searchCategory";
    public static final String SECTION_ID = "sectionId";
    public static final String SERIES_OVER_VIEW_RECOMMEND_CAR_AD = "series_over_view_recommend_car_ad";
    public static final String SERIES_PAGE_CAR_DRIVE_TRY = "series_page_car_drive_try";
    public static final String SERIES_PAGE_CAR_FAVOUR = "series_page_car_favour";
    public static final String SERIES_PAGE_TEAMBUYING = "series_page_teambuying";
    public static final String SERIES_SPEC_CONFIG_PAGE = "series_spec_config_page";
    public static final String SERIES_VIEW_QUALITY_EVALUATE = "series_view_quality_evaluate";
    /**
     * The value keeps its underscore, "session_id", unlike most lowercase keys here, which have no
     * separator.
     */
    public static final String SESSION_ID = "session_id";
    public static final String SPEC_DEALER_LOAD_MORE_DEALER = "spec_dealer_load_more_dealer";
    public static final String SPEC_DEALER_RECOMMEND_CAR_AD = "spec_dealer_recommend_car_ad";
    public static final String SPEC_PAGE_TEAMBUYING = "spec_page_teambuying";
    public static final String SPEC_VIEW_VIDEO = "spec_view_video";
    public static final String TABID = "tabid";
    public static final String TIMES = "times";
    /**
     * TYPEID is "typeid" and TYPEID2 is "typeid2"; the first is a prefix of the second.
     */
    public static final String TYPEID = "typeid";
    public static final String TYPEID2 = "typeid2";
    /**
     * USERID1 and USERID2 differ only in the final digit. Both begin with USER_ID's whole text,
     * "userid".
     */
    public static final String USERID1 = "userid1";
    public static final String USERID2 = "userid2";
    /**
     * "user_behavior" is also prefixed by "user", but not by "userid", so it falls outside prefix
     * checks on USER_ID.
     */
    public static final String USER_BEHAVIOR = "user_behavior";
    /**
     * "year" is the prefix of YEAR_ID's "yearid", so a startsWith check on this value matches both
     * keys.
     */
    public static final String YEAR = "year";


}
