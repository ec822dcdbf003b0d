/*
 * Groups the identifier strings that, going by the field comments, go with price-inquiry,
 * phone-call, test-drive and page-view actions on series, spec, article, search and comparison
 * pages. The class has no methods, so nothing is computed. Each field is a public static final
 * String literal, which Java inlines into every class that reads it, so a changed value takes
 * effect only once those callers are recompiled. Most values are six numeric fields joined by "|",
 * while the FLBNB names and SALE_PRICE_CPS_EID hold one bare number. Several names share the same
 * string, so a receiver can't tell which of them produced an event.
 */
package com.calbedor.main.car.constant;

/**
 * Values are plain literals, not built from shared parts, so entries that must stay equal have to
 * be edited one by one. Before changing a value, search for other names with the same string,
 * because a duplicate keeps the old text.
 */
public class AHSaleInquiryEID {
    /**
     * 车型页通用询底价点击询底价按钮
     */
    public final static String CAR_SERIES_SUMMARY_MIDDLE_INQUIRY_EID = "3|1412001|48|33|203668|301528";
    /**
     * 车型页顶部广告视频点击询底价
     */
    public final static String FROM_SERIES_SUMMARY_TOP_AD_CAR_INQUIRY_EID = "3|1412001|48|33|203727|301653";
    /**
     * 车型页顶部广告视频点击D2C
     */
    public final static String FROM_SERIES_SUMMARY_TOP_AD_CAR_COMPE_INQUIRY_EID = "3|1412001|48|33|203728|301654";
    /**
     * Spec summary counterpart of FROM_SERIES_SUMMARY_TOP_AD_CAR_INQUIRY_EID. It keeps the first
     * two fields and has 108|216 where the series value has 48|33, the same pair that
     * SPEC_CAR_SALE_INQUIRY_EID and SPEC_COLLECTION_CPS_EID use.
     */
    public final static String FROM_SPEC_SUMMARY_TOP_AD_CAR_INQUIRY_EID = "3|1412001|108|216|203732|301668";
    /**
     * Differs from the line above only in its last two fields, so the two buttons on the same
     * spec-page ad stay distinguishable.
     */
    public final static String FROM_SPEC_SUMMARY_TOP_AD_CAR_COMPE_INQUIRY_EID = "3|1412001|108|216|203733|301669";
    /**
     * Same string as SERIES_CAR_SALE_RANK_INQUIRY_LOGIN_EID and its _OTHER variant, so events from
     * the float window and from the dealer dialog arrive identical.
     */
    public final static String FROM_SERIES_SALEPRICE_FLOAT_WINDOW_INQUIRY_EID = "3|1412001|48|33|203715|301690";
    /**
     * Same string as SPEC_CAR_SALE_RANK_INQUIRY_LOGIN_EID. To keep the two equal, a change must be
     * repeated there; changing only this one splits them.
     */
    public final static String FROM_SPEC_SALEPRICE_FLOAT_WINDOW_INQUIRY_EID = "3|1412001|108|216|203716|301691";
    public final static String FROM_SALEPRICE_FLOAT_INQUIRY_CHANGE_PHONE_EID = "3|1412004|1009|11227|203709|301622";
    /**
     * Shares its first four fields with CAR_SALE_LIST_EID and differs only in the last two.
     */
    public final static String FROM_SALEPRICE_FLOAT_WINDOW_INQUIRY_EID = "3|1412033|349|0|203345|301620";
    /**
     * This pair shares its first four fields and differs only in the last two, one value per
     * button.
     */
    public final static String FROM_SEVENSTEP_CONTRAST_DERLERPRICE_INQUIRY_EID = "3|1412112|1197|11411|203701|301600";
    public final static String FROM_SEVENSTEP_CONTRAST_CONFIG_INQUIRY_EID = "3|1412112|1197|11411|203703|301602";
    /**
     * 车型首页关注车型Feed要你询底价点击询底价
     */
    public final static String FROM_ARTICLE_HOME_FEED_INQUIRY_EID = "3|1412001|40|1096|203700|301598";
    /**
     * 车型首页关注车型Feed要你新能源点击询底价
     */
    public final static String FROM_ARTICLE_NEW_ENERGY_INQUIRY_EID = "3|1412001|1096|10161|203705|301607";
    /**
     * 车型首页关注车型Feed要你关注点击询底价
     */
    public final static String FROM_ARTICLE_HOME_FOLLOW_INQUIRY_EID = "3|1412001|1102|10190|203707|301609";
    /**
     * 车型页参配顶部点击询底价
     */
    public final static String CAR_SPEC_PARAM_CONFIG_EID = "3|1412002|572|3286|200072|300000";
    /**
     * 车型页参配询最低价按钮点击
     */
    public final static String SPEC_CONFIG_ASK_PRICE_EID = "3|1412002|572|3286|200072|300000";
    /**
     * 车型页图片询底价
     */
    public final static String SERIES_SPEC_PIC_ASK_PRICE_EID = "3|1412002|572|3287|203441|301859";
    /**
     * 车型页广告车型点击询底价
     */
    public final static String SERIES_TRANSCATION_PRICE_EID = "3|1412001|48|33|204116|302342";
    /**
     * 车型页经销商点击电话询底价
     */
    public final static String SERIES_CAR_SALE_CALL_EID = "3|1411001|48|33|203982|302202";
    /**
     * 车型页经销商点击访询底价网
     */
    public final static String SERIES_CAR_SALE_INQUIRY_EID = "3|1412004|68|7818|203698|301596";

    /**
     * The _OTHER and _MIX variants have 1412001|48|33 in fields two to four, while
     * SERIES_CAR_SALE_INQUIRY_EID above has 1412004|68|7818. The variants are therefore not
     * derived from the base value and must be edited separately.
     */
    public final static String SERIES_CAR_SALE_INQUIRY_EID_OTHER = "3|1412001|48|33|204189|302411";
    public final static String SERIES_CAR_SALE_INQUIRY_EID_MIX = "3|1412001|48|33|204187|302409";
    /**
     * 车型页经销商弹框询底价
     */
    public final static String SERIES_CAR_SALE_RANK_INQUIRY_LOGIN_EID = "3|1412001|48|33|203715|301690";

    /**
     * Identical to the base login entry and to FROM_SERIES_SALEPRICE_FLOAT_WINDOW_INQUIRY_EID,
     * whereas the _MIX variant on the next line has a value of its own.
     */
    public final static String SERIES_CAR_SALE_RANK_INQUIRY_LOGIN_EID_OTHER = "3|1412001|48|33|203715|301690";
    public final static String SERIES_CAR_SALE_RANK_INQUIRY_LOGIN_EID_MIX = "3|1412001|48|33|204204|302427";

    /**
     * Shares its string with the _OTHER variant below and with CAR_SALE_SERIES_LIST_EID. Its
     * second field is 1412033, while the series login entries use 1412001.
     */
    public final static String SERIES_CAR_SALE_RANK_INQUIRY_UNLOGIN_EID = "3|1412033|490|0|203347|300917";

    public final static String SERIES_CAR_SALE_RANK_INQUIRY_UNLOGIN_EID_OTHER = "3|1412033|490|0|203347|300917";
    /**
     * Unlike its base and _OTHER, the _MIX variant uses the 1412001|48|33 fields with a value of
     * its own.
     */
    public final static String SERIES_CAR_SALE_RANK_INQUIRY_UNLOGIN_EID_MIX = "3|1412001|48|33|204192|302414";
    /**
     * 车型页经销商弹框打电话
     */
    public final static String SERIES_CAR_SALE_RANK_CALL_EID = "3|1412001|48|33|203979|302203";

    /**
     * This entry and CAR_SALE_SERIES_LIST_EID share 1412033 as the second field and 0 as the
     * fourth, and differ in the third, fifth and sixth.
     */
    public final static String CAR_SALE_SERIES_DETAIL_EID = "3|1412033|491|0|203349|300918";

    public final static String CAR_SALE_SERIES_LIST_EID = "3|1412033|490|0|203347|300917";
    /**
     * 车型页车型收藏-经销商广告点击收藏
     */
    public final static String SERIES_COLLECTION_CPS_EID = "3|1412001|48|33|204081|302310";
    /**
     * 车型页车型收藏-经销商广告点击uv
     */
    public final static String SERIES_COLLECTION_CPS_FLBNB = "6833402";
    /**
     * 询底价页面向导提交询价
     */
    public final static String ASK_PRICE_PAGE_EID = "3|1412112|1200|16158|204026|302250";
    /**
     * 询底价页面主车提交询价
     */
    public final static String MAIN_CAR_CPS_EID = "3|1412112|1200|16158|204028|302252";

    /**
     * 配置询底价页面主车提交询价
     */
    public final static String CPEC_CONFIG_DEALER_CPS_FLBNB = "6837594";
    /**
     * 配置询底价页面竞品车提交询价
     */
    public final static String CPEC_CONFIG_FAC_CPS_FLBNB = "6837595";
    /**
     * 询底价页面询价成功
     */
    public final static String ASK_PRICE_SUCCESS_EID = "3|1412004|72|8206|204034|302258";
    /**
     * 询底价成功页面继续询底价
     */
    public final static String CAR_INQUIRY_SUCCESS_CONTINUE_EID = "3|1412004|72|8206|203614|301374";
    /**
     * 询底价成功页面从列表询底价
     */
    public final static String CAR_INQUIRY_SUCCESS_LIST_CONTINUE_EID = "3|1412004|72|8206|203607|301361";
    /**
     * 口碑页车型口碑点击发布口碑
     */
    public final static String CAR_KOUBEI_SERIES_LIST_EID = "3|1412030|366|0|200073|300000";
    /**
     * 口碑页车型询最低价
     */
    public final static String CAR_KOUBEI_SPEC_LIST_EID = "3|1412030|368|0|200073|300000";
    /**
     * 车天下手机版首页文章列表页经销商文章询低价
     */
    public final static String CAR_DEALER_SROUND_EID = "3|1412002|572|6574|203644|301498";
    /**
     * 搜索车型口碑点击查看经销商
     */
    public final static String HENSIVE_SEARCH_DEALER_EID = "3|1412009|58|0|200075|300000";
    /**
     * 搜索车型口碑点击查看经销商
     */
    public final static String CAR_SERIES_DEALER_EID = "3|1412004|68|7818|203698|301596";
    /**
     * 车款详情页车款收藏-经销商广告点击uv
     */
    public final static String SPEC_COLLECTION_CPS_FLBNB = "6833399";
    /**
     * 车款详情页车款收藏-经销商广告点击收藏
     */
    public final static String SPEC_COLLECTION_CPS_EID = "3|1412001|108|216|204084|302313";
    /**
     * 精选车文经销商报价
     */
    public final static String ARTICLE_PAGE_EID = "3|1412001|37|4|203353|300915";
    /**
     * 文章詳情頁經销商询价按钮埋点
     */
    public final static String ARTICLE_BOTTOM_PAGE_EID = "3|1412001|37|0|203673|301543";
    /**
     * 文章詳情頁經销商询价按钮埋点
     */
    public final static String ARTICLE_TOP_PAGE_EID = "3|1412001|37|0|203670|301537";

    public final static String CAR_SPEC_PIC_PAGE_EID = "3|1412002|572|3290|203267|300736";
    /**
     * These three end in 300000, as several other entries do, and differ from each other in fields
     * two to five.
     */
    public final static String OWNERS_PRICES_DETAIL_EID = "3|1412003|454|2678|200097|300000";
    public final static String TOPIC_PAGE_SERIES_DETAIL_EID = "3|1412003|47|1344|200066|300000";
    public final static String BULLETIN_PAGE_SERIES_EID = "3|1412001|526|2994|200074|300000";
//    车款详情页询底价
    public final static String SPEC_CAR_SALE_INQUIRY_EID = "3|1412001|108|216|200010|300000";
    /**
     * SPEC_CAR_SALE_INQUIRY_EID ends in 200010|300000 and equals CAR_OVERVIEW_SPEC_EID, whereas
     * these two variants carry values of their own.
     */
    public final static String SPEC_CAR_SALE_INQUIRY_EID_OTHER = "3|1412001|108|216|204198|302421";
    public final static String SPEC_CAR_SALE_INQUIRY_EID_MIX = "3|1412001|108|216|204196|302419";
//    车款详情页询底价弹框登录询底价
    public final static String SPEC_CAR_SALE_RANK_INQUIRY_LOGIN_EID = "3|1412001|108|216|203716|301691";
    /**
     * Here _OTHER differs from its base, unlike the series login entry, whose _OTHER repeats the
     * base. Both spec variants are unique.
     */
    public final static String SPEC_CAR_SALE_RANK_INQUIRY_LOGIN_EID_OTHER = "3|1412001|108|216|204210|302433";
    public final static String SPEC_CAR_SALE_RANK_INQUIRY_LOGIN_EID_MIX = "3|1412001|108|216|204208|302431";
//    车款详情页询底价弹框免登录询底价
    public final static String SPEC_CAR_SALE_RANK_INQUIRY_UNLOGIN_EID = "3|1412033|492|0|203351|300921";
    /**
     * The base unlogin entry uses 1412033|492|0 and equals CAR_SALE_SPEC_LIST_EID, while these
     * variants switch to 1412001|108|216 with values of their own.
     */
    public final static String SPEC_CAR_SALE_RANK_INQUIRY_UNLOGIN_EID_OTHER = "3|1412001|108|216|204202|302425";
    public final static String SPEC_CAR_SALE_RANK_INQUIRY_UNLOGIN_EID_MIX = "3|1412001|108|216|204200|302423";

//    车款详情页询底价弹框打电话
    public final static String SPEC_CAR_SALE_RANK_CALL_EID = "3|1412001|108|216|203985|302207";

//    车款详情页询底价弹框打电话
    public final static String SPEC_CAR_SALE_CALL_EID = "3|1412001|108|216|203983|302205";
//        车款详情页广告车询价
    public final static String SPEC_CAR_SELL_PRICE_EID = "3|1412001|108|216|203768|301744";
//            //车款详情页车款对比询底价
    public final static String CAR_SPEC_CONTRAST_EID = "3|1412002|572|3291|200071|300000";

    /**
     * Both overview entries end in 300000, and CAR_OVERVIEW_SPEC_EID on the next line equals
     * SPEC_CAR_SALE_INQUIRY_EID.
     */
    public final static String CAR_OVERVIEW_SERIES_EID = "3|1412001|48|33|200014|300000";
    public final static String CAR_OVERVIEW_SPEC_EID = "3|1412001|108|216|200010|300000";
    /**
     * All four CAR_SALE_* entries have 1412033 as the second field and 0 as the fourth.
     * CAR_SALE_SPEC_LIST_EID equals SPEC_CAR_SALE_RANK_INQUIRY_UNLOGIN_EID.
     */
    public final static String CAR_SALE_LIST_EID = "3|1412033|349|0|200003|300000";
    public final static String CAR_SALE_DETAIL_EID = "3|1412033|350|0|200004|300000";
    public final static String CAR_SALE_SPEC_LIST_EID = "3|1412033|492|0|203351|300921";
    public final static String CAR_SALE_SPEC_DETAIL_EID = "3|1412033|493|0|203352|300922";
//     tab车款描述页点击询底价
    public final static String CAR_OVERVIEW_SPEC_ALL_EID = "3|1412001|108|216|200070|300000";
//     tab车型描述页点击询底价
    public final static String CAR_OVERVIEW_SERIES_ALL_EID = "3|1412001|48|33|200069|300000";


    //    车型描述页底部预约试驾
    public final static String CAR_OVERVIEW_SERIES_LIST_H5_EID = "3|1412001|48|33|203445|301093";
    //    车类型描述页底部（顶部）预约试驾
    public final static String CAR_OVERVIEW_SERIES_TOP_AND_BTM_H5_EID = "3|1412001|48|33|203447|301094";
    //    车类型描述页900总导流
    public final static String CAR_OVERVIEW_SERIES_CONFIGURATION_H5_EID = "3|1412002|572|3285|203452|301092";

    //    车类型描述页底部（顶部）预约试驾
    public final static String CAR_OVERVIEW_SPEC_TOP_AND_BTM_H5_EID = "3|1412001|108|216|203444|301097";
    /**
     * Shares all but the last field with CAR_OVERVIEW_SPEC_TOP_AND_BTM_H5_EID above, so only
     * 301626 versus 301097 tells them apart.
     */
    public final static String SPEC_CAR_BOTTOM_YUYUE_EID = "3|1412001|108|216|203444|301626";
    //    车类型描述页900总导流
    public final static String CAR_OVERVIEW_SPEC_CONFIGURATION_H5_EID = "3|1412002|572|3286|203454|301091";

    //第三方经销商
    public final static String CAR_THIRD_DEALER_H5_EID = "2|1211004|69|6667|203510|301200";
    //第三方广告位
    public final static String CAR_THIRD_AD_H5_EID = "";

    //车型对比点击车型对比预约试驾
    public final static String CAR_CONTRAST_PAGE_EID = "3|1412002|572|7922|203611|301369";
    //车型对比点击车型对比960预约试驾
    public final static String CAR_CONTRAST_H5_EID = "3|1412002|572|3291|203453|301090";

    //首页顶导bottom PV
    public final static String CARHOME_BOTTOM_PAGE_EID = "3|1412001|948|7998|203674|301545";
    //首页顶导top PV
    public final static String CARHOME_TOP_PAGE_EID = "3|1412001|948|7998|203677|301559";

    //车队搜索顶导bottom PV
    public final static String CLUB_BOTTOM_PAGE_EID = "3|1412003|47|0|203675|301547";
    //车队搜索顶导top PV
    public final static String CLUB_TOP_PAGE_EID = "3|1412003|47|0|203678|301561";
    //车款预约试驾
    public final static String SALE_PRICE_CPS_EID = "6834152";


}
