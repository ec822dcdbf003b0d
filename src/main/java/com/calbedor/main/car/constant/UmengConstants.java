/*
 * Holds public String constants and one private thread pool, all static. The String values come in
 * two kinds: lowercase ASCII identifiers such as "v400_car", and Chinese labels made of
 * hyphen-joined segments that run from a screen down to one control or outcome. Constants are
 * grouped by a name prefix followed by the screen they describe. Nothing in the class reads or
 * combines the values; it only supplies fixed text to other code. The pool and its size field are
 * private and never exposed. A private constructor means every member is reached through the class
 * name.
 */
package com.calbedor.main.car.constant;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class UmengConstants {
    /**
     * Every public String field here is static final with a literal initializer, which makes it a
     * compile-time constant: javac copies the text into each class that reads it. Changing a value
     * therefore reaches only callers that are recompiled. The same property lets these names serve
     * as case labels in a switch on a String. Equal literals are interned, so fields with equal
     * text are also the same String instance.
     */
    public static final String V530_CAR_FILTER_BRAND = "找车-品牌筛选 ";
    public static final String V530_CAR_FILTER_CONDITION = "找车-条件筛选(新) ";
    /**
     * This label is the parent of the three below it. Each of V530_CAR_FILTER_SORT_FOCUS,
     * _MIN_PRICE and _MAX_PRICE is this exact text plus a hyphen and one more segment. For
     * example, 找车-排序筛选 (find car, sort filter) plus -价格低 (price low) gives the MIN_PRICE value. A
     * startsWith test against this value therefore also matches those three children.
     */
    public static final String V530_CAR_FILTER_ORDER = "找车-排序筛选";
    public static final String V530_CAR_FILTER_SORT_FOCUS = "找车-排序筛选-关注高";
    public static final String V530_CAR_FILTER_SORT_MIN_PRICE = "找车-排序筛选-价格低";
    public static final String V530_CAR_FILTER_SORT_MAX_PRICE = "找车-排序筛选-价格高";
    public static final String V530_CAR_FILTER_HOT_SERIES = "找车-筛选结果页-进车系综述";
    public static final String V530_CAR_FILTER_PRICE_UNLIMITED = "找车-条件筛选-价格-不限";
    /**
     * The value ends at a hyphen, so it is a prefix rather than a full label. Appending one
     * segment completes it: V530_CAR_FILTER_PRICE_ + "不限" equals V530_CAR_FILTER_PRICE_UNLIMITED
     * character for character. Both operands of that + are constants, so the sum is itself a
     * constant expression and is interned. It is even the same instance as that field. With a
     * runtime String in place of the literal, only equals gives a reliable match.
     */
    public static final String V530_CAR_FILTER_PRICE_ = "找车-条件筛选-价格-";
    public static final String V530_CAR_FILTER_PRICE_MULTI = "找车-条件筛选-属性-多选";
    public static final String V530_CAR_FILTER_RESULT_SERIES = "找车-筛选结果页-直接进入车系";
    public static final String V530_CAR_FILTER_ATTRIBUTE_MULTI = "找车-条件筛选-属性-多选";
    /**
     * This line and the ones below it up to the _MULTI run use a lowercase v400_ prefix, while
     * most fields use V400_. Java identifiers are case-sensitive, so v400_CAR_FILTER_DRIVE and
     * V400_CAR_FILTER_DRIVE_ID are two separate fields. The first holds a Chinese label and the
     * second an ASCII id. Typing one spelling for the other either fails to compile or selects the
     * wrong text.
     */
    public static final String v400_CAR_FILTER_PRICE_ADJUST = "找车-条件筛选-价格刻度-调整";
    /**
     * This label shares every segment with v400_CAR_FILTER_PRICE_ADJUST except the last. The
     * prefix is 价格刻度 (price scale), and the final segment here is 保持默认 (kept default), against 调整
     * (adjusted) on the line above.
     */
    public static final String v400_CAR_FILTER_PRICE_DEFAULT = "找车-条件筛选-价格刻度-保持默认";
    public static final String v400_CAR_FILTER_DRIVE = "找车-条件筛选-驱动";
    /**
     * Each _MULTI label in this run ends in the segment -多选 (multi-select).
     * v400_CAR_FILTER_BRAND_MULTI is V420_CAR_FILTER_BRAND's text 找车-条件筛选-品牌 followed by -多选. The
     * single- and multi-choice labels for that attribute therefore share a prefix, and a
     * startsWith test on the single label also matches the multi one.
     */
    public static final String v400_CAR_FILTER_BRAND_MULTI = "找车-条件筛选-品牌-多选";
    public static final String v400_CAR_FILTER_CONSTRUCT_MULTI = "找车-条件筛选-结构-多选";
    public static final String v400_CAR_FILTER_COUNTRY_MULTI = "找车-条件筛选-国别-多选";
    public static final String v400_CAR_FILTER_DISPLACEMENT_MULTI = "找车-条件筛选-排量-多选";
    public static final String v400_CAR_FILTER_DRIVE_MULTI = "找车-条件筛选-驱动-多选";
    public static final String v400_CAR_FILTER_FUEL_MULTI = "找车-条件筛选-燃料-多选";
    public static final String v400_CAR_FILTER_GEARBOX_MULTI = "找车-条件筛选-变速箱-多选";
    public static final String v400_CAR_FILTER_GRADE_MULTI = "找车-条件筛选-级别-多选";
    public static final String v400_CAR_FILTER_SEAT_MULTI = "找车-条件筛选-座位-多选";
    public static final String v400_CAR_FILTER_SETTING_MULTI = "找车-条件筛选-配置-多选";
    /**
     * A constant variable is initialized before any other static initializer runs. The executor
     * field can therefore read it safely, and it never shows its default zero.
     * Executors.newFixedThreadPool throws IllegalArgumentException for a count of zero or less, so
     * any new value must be at least 1. If it is not, class initialization fails with
     * ExceptionInInitializerError, and later attempts that need the class initialized get
     * NoClassDefFoundError.
     */
    private static final int DEFAULT_THREAD_POOL_SIZE = 10;
    /**
     * This field is not a compile-time constant, so the pool is built only when this class is
     * initialized. Reading the String constants above does not trigger that. The size comes from
     * DEFAULT_THREAD_POOL_SIZE. newFixedThreadPool gives 10 core and 10
     * maximum threads with an unbounded queue. Tasks beyond ten therefore wait instead of being
     * rejected, and idle threads do not time out. Threads start one per submitted task until ten
     * exist, and they last until the pool is shut down. The cast holds because that factory
     * returns a ThreadPoolExecutor.
     */
    private static ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(DEFAULT_THREAD_POOL_SIZE);
    /**
     * The _KEY holds an ASCII identifier and the matching _VALUE on the next line holds a Chinese
     * sentence. That sentence, 询价页面的devicetoken为空, states that the devicetoken on the inquiry page
     * is empty. The two field names differ only in that suffix, and the embedded ASCII word is
     * lowercase in the value while the key spells it deviceToken.
     */
    public static final String ASKPRICE_DEVICETOKENNULL_KEY = "askPrice_deviceTokenNull_key";
    public static final String ASKPRICE_DEVICETOKENNULL_VALUE = "询价页面的devicetoken为空";
    /**
     * For this id and for V450_SERIES_USED_CAR and V450_SPEC_USED_CAR, the value is the field name
     * in lowercase: V450_USED_CAR_DETAIL becomes v450_used_car_detail. The rule does not hold
     * file-wide; V410_NEWS_PIC_EVENT_KEY, for one, holds v410_article_pictureGroup. Always read
     * the literal rather than deriving it from a name.
     */
    public static final String V450_USED_CAR_DETAIL = "v450_used_car_detail";
    /**
     * Every label from here through V450_USED_CAR_DETAIL_SIMILAR_PRICE starts with 二手车车辆详情
     * (used-car vehicle detail), and this constant is exactly that root. The others add segments
     * such as -预览图点击 (preview image tapped), -预览图滑动 (preview image swiped) or -同价位车源 (cars at a
     * similar price).
     */
    public static final String V450_USED_CAR_DETAIL_DETAIL = "二手车车辆详情";
    public static final String V450_USED_CAR_DETAIL_PIC = "二手车车辆详情-预览图点击";
    public static final String V450_USED_CAR_DETAIL_PIC_CHANGE = "二手车车辆详情-预览图滑动";
    public static final String V450_USED_CAR_DETAIL_PHONE = "二手车车辆详情-电话拨打";
    /**
     * Dialing is labelled in two steps. The previous label ends at 电话拨打 (phone dial), and this one
     * appends -确认拨打 (confirm dial). The SMS pair below works the same way, with -发送成功 (sent
     * successfully) after 发送短信 (send SMS).
     */
    public static final String V450_USED_CAR_DETAIL_PHONE_CONFIRM = "二手车车辆详情-电话拨打-确认拨打";
    public static final String V450_USED_CAR_DETAIL_MESSAGE = "二手车车辆详情-发送短信";
    public static final String V450_USED_CAR_DETAIL_MESSAGE_SUCCESS = "二手车车辆详情-发送短信-发送成功";
    public static final String V450_USED_CAR_DETAIL_CONFIG = "二手车车辆详情-新车配置";
    /**
     * The seller-information labels split on their third segment. It is 商家 (merchant) in the
     * _DEALER_ names and 个人 (individual) in the _PERSONAGE_ names. Under each come the same
     * endings, -卖家留言-更多 (seller message, more) and -进地图 (open map).
     */
    public static final String V450_USED_CAR_DETAIL_VENDOR_DEALER_FEEDBACK_MORE = "二手车车辆详情-卖家信息-商家-卖家留言-更多";
    public static final String V450_USED_CAR_DETAIL_VENDOR_DEALER_MAP = "二手车车辆详情-卖家信息-商家-进地图";
    public static final String V450_USED_CAR_DETAIL_VENDOR_PERSONAGE_FEEDBACK_MORE = "二手车车辆详情-卖家信息-个人-卖家留言-更多";
    public static final String V450_USED_CAR_DETAIL_VENDOR_PERSONAGE_MAP = "二手车车辆详情-卖家信息-个人-进地图";
    public static final String V450_USED_CAR_DETAIL_AD = "二手车车辆详情-推广广告";
    public static final String V450_USED_CAR_DETAIL_SIMILAR_PRICE = "二手车车辆详情-同价位车源";
    /**
     * The series and spec runs that follow are parallel. Each V450_SERIES_USED_CAR_LIST_x has a
     * V450_SPEC_USED_CAR_LIST_x whose value differs only in the first two characters: 车系 (series)
     * here and 车型 (model) there. For example, _LIST_MILEAGE is 车系二手车列表-里程 in one run and
     * 车型二手车列表-里程 in the other, and all thirteen suffixes pair up this way.
     */
    public static final String V450_SERIES_USED_CAR = "v450_series_used_car";
    public static final String V450_SERIES_USED_CAR_LIST_FROM = "车系二手车列表-来源";
    public static final String V450_SERIES_USED_CAR_LIST_LOCATION = "车系二手车列表-地区";
    public static final String V450_SERIES_USED_CAR_LIST_AGE = "车系二手车列表-车龄";
    public static final String V450_SERIES_USED_CAR_LIST_MILEAGE = "车系二手车列表-里程";
    public static final String V450_SERIES_USED_CAR_LIST_PRICE = "车系二手车列表-价格";
    public static final String V450_SERIES_USED_CAR_LIST_LEVEL = "车系二手车列表-级别";
    public static final String V450_SERIES_USED_CAR_LIST_BRAND = "车系二手车列表-品牌";
    public static final String V450_SERIES_USED_CAR_LIST_ORDER = "车系二手车列表-排序";
    /**
     * 下拉刷新 means pull-down refresh, and 上拉加载 on the next line means pull-up load. The same two
     * endings recur in the used-car filter-result, price-cut and V440 sale runs further down, so
     * text searches for either phrase return labels from every one of those screens.
     */
    public static final String V450_SERIES_USED_CAR_LIST_REFRESH = "车系二手车列表-下拉刷新";
    public static final String V450_SERIES_USED_CAR_LIST_LOAD_MORE = "车系二手车列表-上拉加载";
    public static final String V450_SERIES_USED_CAR_LIST_DETAIL = "车系二手车列表-点击进详情";
    /**
     * _RESULT and _EMPTY_RESULT end in 有结果页 (page with results) and 无结果页 (page with no results).
     * Between them they cover a list that has rows and a list that is empty. The V440 sale runs
     * use the same pair of phrases under the names _RESULT_SHOW and _RESULT_HIDE.
     */
    public static final String V450_SERIES_USED_CAR_LIST_RESULT = "车系二手车列表-有结果页";
    public static final String V450_SERIES_USED_CAR_LIST_EMPTY_RESULT = "车系二手车列表-无结果页";
    public static final String V450_SPEC_USED_CAR = "v450_spec_used_car";
    public static final String V450_SPEC_USED_CAR_LIST_FROM = "车型二手车列表-来源";
    public static final String V450_SPEC_USED_CAR_LIST_LOCATION = "车型二手车列表-地区";
    public static final String V450_SPEC_USED_CAR_LIST_AGE = "车型二手车列表-车龄";
    public static final String V450_SPEC_USED_CAR_LIST_MILEAGE = "车型二手车列表-里程";
    public static final String V450_SPEC_USED_CAR_LIST_PRICE = "车型二手车列表-价格";
    public static final String V450_SPEC_USED_CAR_LIST_LEVEL = "车型二手车列表-级别";
    public static final String V450_SPEC_USED_CAR_LIST_BRAND = "车型二手车列表-品牌";
    public static final String V450_SPEC_USED_CAR_LIST_ORDER = "车型二手车列表-排序";
    public static final String V450_SPEC_USED_CAR_LIST_REFRESH = "车型二手车列表-下拉刷新";
    public static final String V450_SPEC_USED_CAR_LIST_LOAD_MORE = "车型二手车列表-上拉加载";
    public static final String V450_SPEC_USED_CAR_LIST_DETAIL = "车型二手车列表-点击进详情";
    public static final String V450_SPEC_USED_CAR_LIST_RESULT = "车型二手车列表-有结果页";
    public static final String V450_SPEC_USED_CAR_LIST_EMPTY_RESULT = "车型二手车列表-无结果页";
    /**
     * The ten hot-brand labels write their position in words. The name suffixes 1ST through 10TH
     * map to 第一位 through 第十位; for example, V430_CAR_BRAND_HOTBRAND_3RD ends in 第三位 (third place).
     * The ordinal is part of the text, not a parameter, so an eleventh slot would need a new
     * constant.
     */
    public static final String V430_CAR_BRAND_HOTBRAND_1ST = "找车-品牌找车-热门品牌-第一位";
    public static final String V430_CAR_BRAND_HOTBRAND_2ND = "找车-品牌找车-热门品牌-第二位";
    public static final String V430_CAR_BRAND_HOTBRAND_3RD = "找车-品牌找车-热门品牌-第三位";
    public static final String V430_CAR_BRAND_HOTBRAND_4TH = "找车-品牌找车-热门品牌-第四位";
    public static final String V430_CAR_BRAND_HOTBRAND_5TH = "找车-品牌找车-热门品牌-第五位";
    public static final String V430_CAR_BRAND_HOTBRAND_6TH = "找车-品牌找车-热门品牌-第六位";
    public static final String V430_CAR_BRAND_HOTBRAND_7TH = "找车-品牌找车-热门品牌-第七位";
    public static final String V430_CAR_BRAND_HOTBRAND_8TH = "找车-品牌找车-热门品牌-第八位";
    public static final String V430_CAR_BRAND_HOTBRAND_9TH = "找车-品牌找车-热门品牌-第九位";
    public static final String V430_CAR_BRAND_HOTBRAND_10TH = "找车-品牌找车-热门品牌-第十位";
    public static final String V430_CAR_BRAND_SERIESCLICK = "找车-品牌找车-车系点击";
    /**
     * This label is the root of the HOTSALE run: 热销车 means hot-selling cars. The body-type
     * children keep SUV and MPV in Latin letters. The name suffix CAR maps to 轿车 (sedan) rather
     * than to any literal car word.
     */
    public static final String V430_CAR_BRAND_HOTSALE = "找车-品牌找车-热销车";
    public static final String V430_CAR_BRAND_HOTSALE_CLICK = "找车-品牌找车-热销车-点击";
    public static final String V430_CAR_BRAND_HOTSALE_SUV = "找车-品牌找车-热销车-SUV";
    public static final String V430_CAR_BRAND_HOTSALE_MPV = "找车-品牌找车-热销车-MPV";
    public static final String V430_CAR_BRAND_HOTSALE_CAR = "找车-品牌找车-热销车-轿车";
    /**
     * These three rank the hot-sellers with 第一名, 第二名 and 第三名 (first, second, third rank), matching
     * the name suffixes FIRST, SECOND and THIRD. They use the character 名, where the hot-brand run
     * above uses 位, so a search for one wording misses the other.
     */
    public static final String V430_CAR_BRAND_HOTSALE_FIRST = "找车-品牌找车-热销车-第一名";
    public static final String V430_CAR_BRAND_HOTSALE_SECOND = "找车-品牌找车-热销车-第二名";
    public static final String V430_CAR_BRAND_HOTSALE_THIRD = "找车-品牌找车-热销车-第三名";
    public static final String V430_CAR_SEARCH_ASSOCIATIONALWORD = "找车-搜索-联想词";
    public static final String V430_CAR_SEARCH_SERIESCLICK = "找车-搜索-车系点击";
    public static final String V430_CAR_SEARCH_LOADMORE = "找车-搜索-上拉加载";
    /**
     * Both labels begin with 找车-条件筛选-进筛选结果页 (find car, condition filter, enter filter result
     * page). They end in 车系点击 (series click) or 车型点击 (model click), and the SERIESCLICK or
     * SPECCLICK name suffix follows that choice.
     */
    public static final String V430_CAR_FILTER_FILTERESULT_SERIESCLICK = "找车-条件筛选-进筛选结果页-车系点击";
    public static final String V430_CAR_FILTER_FILTERESULT_SPECCLICK = "找车-条件筛选-进筛选结果页-车型点击";
    public static final String V430_CAR_SERIES_DEALER_DEALERCLICK = "找车-车系页-经销商-经销商点击";
    /**
     * The dealer labels on the series page split into sorting (排序), with 距离最近 (nearest) and 默认
     * (default), and map actions (地图). The two map labels differ at the last segment: 调用其他导航浮层
     * (open the other-navigation overlay) against 选择其他导航 (choose other navigation).
     */
    public static final String V430_CAR_SERIES_DEALER_SORT_DISTANCEDESC = "找车-车系页-经销商-排序-距离最近";
    public static final String V430_CAR_SERIES_DEALER_SORT_DEFAULT = "找车-车系页-经销商-排序-默认";
    public static final String V430_CAR_SERIES_DEALER_MAP_NAVFLOAT = "找车-车系页-经销商-地图-调用其他导航浮层";
    public static final String V430_CAR_SERIES_DEALER_MAP_OTHERNAV = "找车-车系页-经销商-地图-选择其他导航";
    public static final String V430_CAR_FILTERESULT_SERIESCLICK = "找车-条件筛选结果页-直接进入车系";
    /**
     * These are the three sort choices for quotes on the model page: 默认 (default), 离我最近 (nearest
     * to me) and 价格最低 (lowest price). The name suffixes are DEFAULT, DISTANCEDESC and PRICEDESC,
     * in the same order.
     */
    public static final String V430_CAR_SPEC_PRICE_DEFAULT = "找车-车型页-报价-默认";
    public static final String V430_CAR_SPEC_PRICE_DISTANCEDESC = "找车-车型页-报价-离我最近";
    public static final String V430_CAR_SPEC_PRICE_PRICEDESC = "找车-车型页-报价-价格最低";
    public static final String V420_CAR_FILTER_FUEL = "找车-条件筛选-燃料";
    public static final String V420_CAR_FILTER_FILTERRESULT_FUEL = "找车-条件筛选-筛选结果页-燃料";
    public static final String V420_CAR_FILTER_FILTERRESULT_BRAND = "找车-条件筛选-筛选结果页-品牌";
    public static final String V420_CAR_FILTER_BRAND = "找车-条件筛选-品牌";
    /**
     * This field carries a V420 name, but its value opens with 电话二次确认来源 (second phone-confirmation
     * source). That is the same first segment as the V400_OTHER_SALEKEY_PHONE_CONFIRM_FROM_
     * constants further down. Grouping by the first segment of the value therefore gathers labels
     * that the name prefixes scatter.
     */
    public static final String V420_OTHER_SALEKEY_PHONE_CONFIRM_FROM_MULTI_SEARCH_RESULT = "电话二次确认来源-综合搜索结果";
    /**
     * The ASCII value is not this name in lowercase, so copy it rather than deriving it. The five
     * labels after it share 文章-最新推荐图库-读图模式 (article, latest recommended gallery, picture-reading
     * mode). They end in 外观 (exterior), 细节 (detail), 中控 (centre console), 座椅 (seats) and 改装
     * (modification).
     */
    public static final String V410_NEWS_PIC_EVENT_KEY = "v410_article_pictureGroup";
    public static final String V410_NEWS_PIC_EVENT_PICMODE_COSTUME = "文章-最新推荐图库-读图模式-外观";
    public static final String V410_NEWS_PIC_EVENT_PICMODE_DETAIL = "文章-最新推荐图库-读图模式-细节";
    public static final String V410_NEWS_PIC_EVENT_PICMODE_MIDDLE_CONTROL = "文章-最新推荐图库-读图模式-中控";
    public static final String V410_NEWS_PIC_EVENT_PICMODE_CHAIR = "文章-最新推荐图库-读图模式-座椅";
    public static final String V410_NEWS_PIC_EVENT_PICMODE_REFIT = "文章-最新推荐图库-读图模式-改装";
    /**
     * The id mixes cases, as in videoPage. String.equals is case-sensitive, so
     * v400_article_videopage written in all lowercase would not match this value.
     */
    public static final String V400_ARTICLE_VIDEOPAGE_ID = "v400_article_videoPage";
    public static final String V400_ARTICLE_VIDEOPAGE_FROM_SERIES_INFO = "文章-视频-来源-车系资讯";
    /**
     * These three labels are roots. V400_CAR_FILTER's text 找车-条件筛选 begins every V400_CAR_FILTER_
     * label below, and the brand and search roots do the same for their runs. Removing or retyping
     * a root's text changes the prefix that those longer labels share.
     */
    public static final String V400_CAR_BRAND = "找车-品牌找车";
    public static final String V400_CAR_SEARCH = "找车-搜索";
    public static final String V400_CAR_FILTER = "找车-条件筛选";
    public static final String V400_CAR_BRAND_COLLECT = "找车-品牌找车-我的收藏";
    public static final String V400_CAR_BRAND_HISTORY = "找车-品牌找车-浏览历史";
    /**
     * The value v400_car is a prefix of several other ids here, including v400_car_series,
     * v400_car_spec and every v400_car_filter_ id. A startsWith test on this value therefore
     * matches all of them, and only equals isolates this one.
     */
    public static final String V400_CAR_ID = "v400_car";
    /**
     * 品牌点击 means brand click. The next two labels extend it with 在售 (on sale) and 全部 (all), the
     * two scopes the name suffixes ONSALE and ALL refer to.
     */
    public static final String V400_CAR_BRAND_BRANDCLICK = "找车-品牌找车-品牌点击";
    public static final String V400_CAR_BRAND_BRANDCLICK_ONSALE = "找车-品牌找车-品牌点击-在售";
    public static final String V400_CAR_BRAND_BRANDCLICK_ALL = "找车-品牌找车-品牌点击-全部";
    public static final String V400_CAR_BRAND_HISTORY_SERIES = "找车-品牌找车-浏览历史-点击进车系";
    /**
     * Search history has 清除 (clear) and 点击 (click) labels. The price-cut search further down
     * repeats the same tail with 降价 (price cut) as the first segment: 降价-搜索-搜索历史清除 against
     * 找车-搜索-搜索历史清除 here.
     */
    public static final String V400_CAR_SEARCH_SEARCHHISTORYCLEAR = "找车-搜索-搜索历史清除";
    public static final String V400_CAR_SEARCH_SEARCHHISTORYCLICK = "找车-搜索-搜索历史点击";
    public static final String V400_CAR_FILTER_COUNTRY = "找车-条件筛选-国别";
    public static final String V400_CAR_FILTER_CONSTRUCT = "找车-条件筛选-结构";
    public static final String V400_CAR_FILTER_DISPLACEMENT = "找车-条件筛选-排量";
    public static final String V400_CAR_FILTER_GRADE = "找车-条件筛选-级别";
    public static final String V400_CAR_FILTER_GEARBOX = "找车-条件筛选-变速箱";
    public static final String V400_CAR_FILTER_PRICE = "找车-条件筛选-价格";
    public static final String V400_CAR_FILTER_SEAT = "找车-条件筛选-座位数";
    public static final String V400_CAR_FILTER_SETTING = "找车-条件筛选-配置";
    public static final String V400_CAR_FILTER_CLEAR = "找车-条件筛选-清空条件";
    /**
     * 进筛选结果页 (enter filter result page) marks the entry itself. The FILTERESULT_x labels after it
     * drop 进 and add a segment naming the control used on the result page, such as 国别 (country) or
     * 排序 (sort).
     */
    public static final String V400_CAR_FILTER_FILTERESULT = "找车-条件筛选-进筛选结果页";
    public static final String V400_CAR_FILTER_FILTERESULT_COUNTRY = "找车-条件筛选-筛选结果页-国别";
    public static final String V400_CAR_FILTER_FILTERESULT_CONSTRUCT = "找车-条件筛选-筛选结果页-结构";
    public static final String V400_CAR_FILTER_FILTERESULT_DISPLACEMENT = "找车-条件筛选-筛选结果页-排量";
    public static final String V400_CAR_FILTER_FILTERESULT_SETTING = "找车-条件筛选-筛选结果页-配置";
    public static final String V400_CAR_FILTER_FILTERESULT_GRADE = "找车-条件筛选-筛选结果页-级别";
    public static final String V400_CAR_FILTER_FILTERESULT_GEARBOX = "找车-条件筛选-筛选结果页-变速箱";
    public static final String V400_CAR_FILTER_FILTERESULT_PRICE = "找车-条件筛选-筛选结果页-价格";
    public static final String V400_CAR_FILTER_FILTERESULT_SORT = "找车-条件筛选-筛选结果页-排序";
    /**
     * These lowercase v430_ labels extend V400_CAR_FILTER_FILTERESULT's text with one more
     * segment: 关注高 (high attention), 价格高 (price high) and 价格低 (price low). A startsWith test on
     * that V400 value matches them as well.
     */
    public static final String v430_CAR_FILTER_FILTERESULT_FOCUSTOP = "找车-条件筛选-进筛选结果页-关注高";
    public static final String v430_CAR_FILTER_FILTERESULT_PRICETOP = "找车-条件筛选-进筛选结果页-价格高";
    public static final String v430_CAR_FILTER_FILTERESULT_PRICEBOTTOM = "找车-条件筛选-进筛选结果页-价格低";
    /**
     * Every id in this run starts with v400_car_filter_, but the field names do not all contain
     * FILTER. For example, V400_CAR_CONSTRUCT_ID holds v400_car_filter_construct. The gearbox id
     * is written gearBox, with a capital B, which equals treats as a distinct character.
     */
    public static final String V400_CAR_FILTER_BRAND_ID = "v400_car_filter_brand";
    public static final String V400_CAR_FILTER_COUNTRY_ID = "v400_car_filter_country";
    public static final String V400_CAR_CONSTRUCT_ID = "v400_car_filter_construct";
    public static final String V400_CAR_DISPLACEMENT_ID = "v400_car_filter_displacement";
    public static final String V400_CAR_FILTER_DRIVE_ID = "v400_car_filter_drive";
    public static final String V400_CAR_FILTER_FUEL_ID = "v400_car_filter_fuel";
    public static final String V400_CAR_GEARBOX_ID = "v400_car_filter_gearBox";
    public static final String V400_CAR_GRADE_ID = "v400_car_filter_grade";
    public static final String V400_CAR_PRICE_ID = "v400_car_filter_price";
    public static final String V400_CAR_FILTER_SEAT_ID = "v400_car_filter_seat";
    public static final String V400_CAR_FILTER_SETTING_ID = "v400_car_filter_setting";
    /**
     * This id opens the series-page run. The Chinese labels after it start with 找车-车系页 (find car,
     * series page), and their second segment names the tab or area of that page.
     */
    public static final String V400_CAR_SERIES_ID = "v400_car_series";
    public static final String V400_CAR_SERIES_CITY = "找车-车系页-城市";
    /**
     * 综合 means overall, 距离最近 nearest and 销量最多 most sold; the three name suffixes SYNTHETICAL,
     * SHORT_DISTANCE and SALE_MAX follow that order. 综合排序 on the SORT_ALL label means overall
     * ordering.
     */
    public static final String V400_CAR_SERIES_DEALER_SYNTHETICAL = "找车-车系页-经销商-综合";
    public static final String V400_CAR_SERIES_DEALER_SHORT_DISTANCE = "找车-车系页-经销商-距离最近";
    public static final String V400_CAR_SERIES_DEALER_SALE_MAX = "找车-车系页-经销商-销量最多";
    public static final String V400_CAR_SERIES_DEALER_SORT_ALL = "找车-车系页-经销商-综合排序";
    public static final String V400_CAR_SERIES_DEALER_MAPDISPLAY = "找车-车系页-经销商-地图显示";
    public static final String V400_CAR_SERIES_DEALER_AREASELECT = "找车-车系页-经销商-地区选择";
    /**
     * The dealer list scope labels end in 全部 (all) or 授权店 (authorized store). The model-page quote
     * run uses the same 授权店 ending under V400_CAR_SPEC_PRICE_AUTHORIZE.
     */
    public static final String V400_CAR_SERIES_DEALER_ALL = "找车-车系页-经销商-全部";
    public static final String V400_CAR_SERIES_DEALER_AUTHORIZE = "找车-车系页-经销商-授权店";
    /**
     * This label is the root of the overview run. The four sale-state labels after it end in 在售
     * (on sale), 降价 (price cut), 停售 (discontinued) and 即将上市 (coming soon). The name SALE maps to
     * 降价, not to selling.
     */
    public static final String V400_CAR_SERIES_OVERVIEW = "找车-车系页-综述";
    public static final String V400_CAR_SERIES_OVERVIEW_ONSALE = "找车-车系页-综述-在售";
    public static final String V400_CAR_SERIES_OVERVIEW_SALE = "找车-车系页-综述-降价";
    public static final String V400_CAR_SERIES_OVERVIEW_STOPSALE = "找车-车系页-综述-停售";
    public static final String V400_CAR_SERIES_OVERVIEW_SALESOON = "找车-车系页-综述-即将上市";
    /**
     * The collect pair is 收藏 (add to favourites) and 取消收藏 (remove from favourites). The model page
     * has the same two texts under V400_CAR_SPEC_COLLECTED and V400_CAR_SPEC_UNCOLLECTED.
     */
    public static final String V400_CAR_SERIES_OVERVIEW_COLLECTED = "找车-车系页-综述-收藏";
    public static final String V400_CAR_SERIES_OVERVIEW_CANCEL_COLLECTED = "找车-车系页-综述-取消收藏";
    /**
     * ADDCONTACT maps to 添加对比 (add to comparison), despite the name; go by the value.
     * CONTRAST_LIST is 进对比列表 (enter comparison list). The model page has 加入对比 with the same
     * meaning but different wording, so the two labels are not equal.
     */
    public static final String V400_CAR_SERIES_OVERVIEW_ADDCONTACT = "找车-车系页-综述-添加对比";
    public static final String V400_CAR_SERIES_OVERVIEW_CONTRAST_LIST = "找车-车系页-综述-进对比列表";
    public static final String V400_CAR_SERIES_OVERVIEW_SPEC = "找车-车系页-综述-车型点击";
    public static final String V400_CAR_SERIES_OVERVIEW_PREPIC = "找车-车系页-综述-预览图";
    /**
     * This label is the root of the series-page navigation run. Each child below appends one
     * section word, for example -视频 (video), -论坛 (forum), -图片 (pictures) or -二手车 (used cars). The
     * model-page navigation run repeats this shape with 车型页 in place of 车系页.
     */
    public static final String V400_CAR_SERIES_OVERVIEW_NAV_SHOW = "找车-车系页-导航";
    public static final String V400_CAR_SERIES_OVERVIEW_NAV_VIDEO = "找车-车系页-导航-视频";
    public static final String V400_CAR_SERIES_OVERVIEW_NAV_NEWS = "找车-车系页-导航-资讯";
    public static final String V400_CAR_SERIES_OVERVIEW_NAV_CLUB = "找车-车系页-导航-论坛";
    public static final String V400_CAR_SERIES_OVERVIEW_NAV_PIC = "找车-车系页-导航-图片";
    public static final String V400_CAR_SERIES_OVERVIEW_NAV_KOUBEI = "找车-车系页-导航-口碑";
    public static final String V400_CAR_SERIES_OVERVIEW_NAV_DEALER = "找车-车系页-导航-经销商";
    public static final String V400_CAR_SERIES_OVERVIEW_NAV_DETAIL = "找车-车系页-导航-详解";
    public static final String V400_CAR_SERIES_OVERVIEW_NAV_SALE = "找车-车系页-导航-降价";
    public static final String V400_CAR_SERIES_OVERVIEW_NAV_USED_CAR = "找车-车系页-导航-二手车";
    public static final String V400_CAR_SERIES_OVERVIEW_KOUBEINUMBER = "找车-车系页-综述-口碑评分";
    public static final String V400_CAR_SERIES_OVERVIEW_DEALERNUMBER = "找车-车系页-综述-经销商快捷";
    public static final String V400_CAR_SERIES_OVERVIEW_USED_CAR = "找车-车系页-综述-二手车";
    /**
     * The news labels extend 找车-车系页-资讯 (series page, news) with 全部 (all), 新闻中心 (news centre), 视频
     * (video), 汽车周边 (car accessories), 各地行情 (regional market prices) and 评测导购 (reviews and buying
     * guides).
     */
    public static final String V400_CAR_SERIES_NEWS = "找车-车系页-资讯";
    public static final String V400_CAR_SERIES_NEWS_ALL = "找车-车系页-资讯-全部";
    public static final String V400_CAR_SERIES_NEWS_NEWSCENTER = "找车-车系页-资讯-新闻中心";
    public static final String V400_CAR_SERIES_NEWS_VIDEO = "找车-车系页-资讯-视频";
    public static final String V400_CAR_SERIES_NEWS_CAR_SURROUNDING = "找车-车系页-资讯-汽车周边";
    public static final String V400_CAR_SERIES_NEWS_AREAS_PRICE = "找车-车系页-资讯-各地行情";
    public static final String V400_CAR_SERIES_NEWS_EVALUATE_GUIDE = "找车-车系页-资讯-评测导购";
    public static final String V400_CAR_SERIES_CLUB = "找车-车系页-论坛";
    public static final String V400_CAR_SERIES_VIDEO = "找车-车系页-视频";
    public static final String V400_CAR_SERIES_DETAIL = "找车-车系页-详解";
    public static final String V400_CAR_SERIES_DETAIL_DETAILOPTION = "找车-车系页-详解-详解选项";
    public static final String V400_CAR_SERIES_KOUBEI = "找车-车系页-口碑";
    public static final String V400_CAR_SERIES_KOUBEI_STOPSALE = "找车-车系页-口碑-停售";
    public static final String V400_CAR_SERIES_KOUBEI_ONSALE = "找车-车系页-口碑-在售";
    public static final String V400_CAR_SERIES_KOUBEI_ONITEMCLICK = "找车-车系页-口碑-进入车型口碑";
    /**
     * These labels filter the series picture page by 全部颜色 (all colours), 全部类型 (all types) and 全部车型
     * (all models). 查看所有 means view all.
     */
    public static final String V400_CAR_SERIES_PIC = "找车-车系页-图片";
    public static final String V400_CAR_SERIES_PIC_ALLCOLOR = "找车-车系页-图片-全部颜色";
    public static final String V400_CAR_SERIES_PIC_ALLTYPES = "找车-车系页-图片-全部类型";
    public static final String V400_CAR_SERIES_PIC_ALLSPECS = "找车-车系页-图片-全部车型";
    public static final String V400_CAR_SERIES_PIC_LOOKALL = "找车-车系页-图片-查看所有";
    /**
     * This is the picture-reading-mode label for the series page. Every READPICMODE_ label through
     * _SHARE begins with this exact text, so a startsWith test on it matches them all. The
     * children name image groups such as 中控 (console) and 座椅 (seats), or actions such as 横屏
     * (landscape).
     */
    public static final String V400_CAR_SERIES_PIC_READPICMODE = "找车-车系页-图片-读图模式";
    public static final String V400_CAR_SERIES_PIC_READPICMODE_MIDDLE = "找车-车系页-图片-读图模式-中控";
    public static final String V400_CAR_SERIES_PIC_READPICMODE_PIC = "找车-车系页-图片-读图模式-图解";
    public static final String V400_CAR_SERIES_PIC_READPICMODE_OUT = "找车-车系页-图片-读图模式-外观";
    public static final String V400_CAR_SERIES_PIC_READPICMODE_SEAT = "找车-车系页-图片-读图模式-座椅";
    public static final String V400_CAR_SERIES_PIC_READPICMODE_OTHER = "找车-车系页-图片-读图模式-细节";
    public static final String V400_CAR_SERIES_PIC_READPICMODE_DOWNLOAD = "找车-车系页-图片-读图模式下载";
    public static final String V400_CAR_SERIES_PIC_READPICMODE_LANDSCAPE = "找车-车系页-图片-读图模式-横屏";
    public static final String V400_CAR_SERIES_PIC_READPICMODE_SHARE = "找车-车系页-图片-读图模式分享";
    public static final String V400_CAR_SERIES_PRICE = "找车-车系页-经销商";
    /**
     * This id opens the model-page run. Its labels start with 找车-车型页 (find car, model page), and
     * many mirror a series-page label by the same name suffix. For example, the
     * _PIC_READPICMODE_SEAT labels differ only in 车型 against 车系.
     */
    public static final String V400_CAR_SPEC_ID = "v400_car_spec";
    public static final String V400_CAR_SPEC_CITY = "找车-车型页-城市";
    public static final String V400_CAR_SPEC_OVERVIEW = "找车-车型页-车型综述";
    public static final String V400_CAR_SPEC_KOUBEI_LOADMORE = "找车-车型页-口碑-上拉加载更多";
    public static final String V400_CAR_SPEC_KOUBEI_KOUBEIDETAILCLICK = "找车-车型页-口碑-口碑详情点击";
    public static final String V400_CAR_SPEC_PIC = "找车-车型页-图片";
    /**
     * The model-page picture categories are 全部颜色 (all colours), 全部类型 (all types), 看大图 (view large
     * image), 车厢座椅 (cabin seats), 车身外观 (body exterior), 其他细节 (other details) and 中控方向盘 (console
     * and steering wheel).
     */
    public static final String V400_CAR_SPEC_PIC_ALLCOLOR = "找车-车型页-图片-全部颜色";
    public static final String V400_CAR_SPEC_PIC_ALLTYPE = "找车-车型页-图片-全部类型";
    public static final String V400_CAR_SPEC_PIC_BIGPIC = "找车-车型页-图片-看大图";
    public static final String V400_CAR_SPEC_PIC_CARRIAGESEAT = "找车-车型页-图片-车厢座椅";
    public static final String V400_CAR_SPEC_PIC_LOOKALL = "找车-车型页-图片-查看所有";
    public static final String V400_CAR_SPEC_PIC_CARSURFACE = "找车-车型页-图片-车身外观";
    public static final String V400_CAR_SPEC_PIC_OTHERDETAIL = "找车-车型页-图片-其他细节";
    public static final String V400_CAR_SPEC_PIC_STEERINGWHEEL = "找车-车型页-图片-中控方向盘";
    public static final String V400_CAR_SPEC_PIC_READPICMODE_OUT = "找车-车型页-图片-读图模式-外观";
    public static final String V400_CAR_SPEC_PIC_READPICMODE_PIC = " 找车-车型页-图片-读图模式-特点";
    public static final String V400_CAR_SPEC_PIC_READPICMODE_DOWNLOAD = "找车-车型页-图片-读图模式-下载";
    public static final String V400_CAR_SPEC_PIC_READPICMODE_MIDDLE = "找车-车型页-图片-读图模式-中控";
    public static final String V400_CAR_SPEC_PIC_READPICMODE_OTHER = "找车-车型页-图片-读图模式-细节";
    public static final String V400_CAR_SPEC_PIC_READPICMODE_LANDSCAPE = "找车-车型页-图片-读图模式-横屏";
    public static final String V400_CAR_SPEC_PIC_READPICMODE_SEAT = "找车-车型页-图片-读图模式-座椅";
    public static final String V400_CAR_SPEC_PIC_READPICMODE_SHARE = "找车-车型页-图片-读图模式-分享";
    public static final String V400_CAR_SPEC_PRICE_ALL = "找车-车型页-报价-全部";
    public static final String V400_CAR_SPEC_USED_CAR = "找车-车型页-二手车";
    /**
     * 参数配置 means parameters and configuration. The next two labels extend it with 参数选项 (parameter
     * option) and 对比 (compare). The first of those is named PARAMOPTION and the second is named
     * CONFIG_CONTRAST.
     */
    public static final String V400_CAR_SPEC_PARAMCONFIG = "找车-车型页-参数配置";
    public static final String V400_CAR_SPEC_PARAMCONFIG_PARAMOPTION = "找车-车型页-参数配置-参数选项";
    public static final String V400_CAR_SPEC_CONFIG_CONTRAST = "找车-车型页-参数配置-对比";
    public static final String V400_CAR_SPEC_KOUBEI = "找车-车型页-口碑";
    public static final String V400_CAR_SPEC_SALE = "找车-车型页-降价";
    public static final String V400_CAR_SPEC_PRICE_AUTHORIZE = "找车-车型页-报价-授权店";
    public static final String V400_CAR_SPEC_OVERVIEW_NAV_SHOW = "找车-车型页-导航";
    public static final String V400_CAR_SPEC_OVERVIEW_NAV_PIC = "找车-车型页-导航-图片";
    public static final String V400_CAR_SPEC_OVERVIEW_NAV_SALE = "找车-车型页-导航-降价";
    public static final String V400_CAR_SPEC_OVERVIEW_NAV_USED_CAR = "找车-车型页-导航-二手车";
    public static final String V400_CAR_SPEC_OVERVIEW_NAV_KOUBEI = "找车-车型页-导航-口碑";
    public static final String V400_CAR_SPEC_OVERVIEW_NAV_PARAMCONFIG = "找车-车型页-导航-配置";
    public static final String V400_CAR_SPEC_UNCOLLECTED = "找车-车型页-取消收藏";
    public static final String V400_CAR_SPEC_COLLECTED = "找车-车型页-收藏";
    public static final String V400_CAR_SPEC_OVERVIEW_JUKEHUI_DETAIL_CALL = "车型页-综述-聚客汇-详情-电话";
    public static final String V400_CAR_SPEC_OVERVIEW_JUKEHUI_DETAIL_CALL_SURE = "车型页-综述-聚客汇-详情-电话二次确认";
    /**
     * The JUKEHUI labels pair a call with its confirmation. _CALL ends in 电话 (phone) and
     * _CALL_SURE in 电话二次确认 (second phone confirmation). _ENROLL ends in 报名 (sign up) and _DETAIL
     * in 进活动详情 (enter event details).
     */
    public static final String V400_CAR_SPEC_OVERVIEW_JUKEHUI_CALL = "找车-车型页-综述-聚客汇-电话";
    public static final String V400_CAR_SPEC_OVERVIEW_JUKEHUI_CALL_SURE = "找车-车型页-综述-聚客汇-电话二次确认";
    public static final String V400_CAR_SPEC_OVERVIEW_JUKEHUI_SHOW = "找车-车型页-综述-聚客汇";
    public static final String V400_CAR_SPEC_OVERVIEW_JUKEHUI_ENROLL = "找车-车型页-综述-聚客汇-报名";
    public static final String V400_CAR_SPEC_OVERVIEW_JUKEHUI_DETAIL = "找车-车型页-综述-聚客汇-进活动详情";
    public static final String V400_CAR_SERIES_OVERVIEW_JUKEHUI_DETAIL_CALL = "车系页-综述-聚客汇-详情-电话";
    public static final String V400_CAR_SERIES_OVERVIEW_JUKEHUI_DETAIL_CALL_SURE = "车系页-综述-聚客汇-详情-电话二次确认";
    /**
     * The V400_CAR_SERIES_OVERVIEW_JUKEHUI_ names repeat the model-page set suffix for suffix:
     * DETAIL_CALL, DETAIL_CALL_SURE, CALL, CALL_SURE, SHOW, ENROLL and DETAIL. Their values carry
     * 车系页 where those carry 车型页.
     */
    public static final String V400_CAR_SERIES_OVERVIEW_JUKEHUI_CALL = "找车-车系页-综述-聚客汇-电话";
    public static final String V400_CAR_SERIES_OVERVIEW_JUKEHUI_CALL_SURE = " 找车-车系页-综述-聚客汇-电话二次确认";
    public static final String V400_CAR_SERIES_OVERVIEW_JUKEHUI_SHOW = "找车-车系页-综述-聚客汇";
    public static final String V400_CAR_SERIES_OVERVIEW_JUKEHUI_ENROLL = "找车-车系页-综述-聚客汇-报名";
    public static final String V400_CAR_SERIES_OVERVIEW_JUKEHUI_DETAIL = "找车-车系页-综述-聚客汇-进活动详情";
    public static final String V400_CAR_SPEC_ADDCONTACT = "找车-车型页-加入对比";
    public static final String V400_CAR_SPEC_CONTRAST_LIST = "找车-车型页-进对比列表";
    /**
     * The model-page quote labels cover 经销商点击 (dealer click), 地图显示 (map display), 地区选择 (area
     * select), 综合 (overall) and 上拉加载更多 (pull up to load more).
     */
    public static final String V400_CAR_SPEC_PRICE_DEALER_CLICK = "找车-车型页-报价-经销商点击";
    public static final String V400_CAR_SPEC_PRICE_MAPDISPLAY = "找车-车型页-报价-地图显示";
    public static final String V400_CAR_SPEC_PRICE_AREASELECT = "找车-车型页-报价-地区选择";
    public static final String V400_CAR_SPEC_PRICE_SYNTHETICAL = "找车-车型页-报价-综合";
    public static final String V400_CAR_SPEC_PRICE_LOADMORE = "找车-车型页-报价-上拉加载更多";
    /**
     * This label is the root of the used-car run. Its children split into 筛选 (filter) labels that
     * name one chosen value, 条件筛选 (condition filter) labels that name the control, and 筛选结果页
     * (filter result page) labels.
     */
    public static final String V400_CAR_USED_CAR = "找车-二手车";
    /**
     * Names in this and the nearby used-car filter runs are sorted character by character, not
     * numerically. AGE_10 therefore sits between AGE_1 and AGE_2, and MILEAGE_100K precedes
     * MILEAGE_10K because '0' sorts before 'K'. The number in each age name is a year count: _10
     * ends in 10年内 (within 10 years).
     */
    public static final String V400_CAR_USED_CAR_FILTER_CAR_AGE_1 = "找车-二手车-筛选-车龄-1年内";
    public static final String V400_CAR_USED_CAR_FILTER_CAR_AGE_10 = "找车-二手车-筛选-车龄-10年内";
    public static final String V400_CAR_USED_CAR_FILTER_CAR_AGE_2 = "找车-二手车-筛选-车龄-2年内";
    public static final String V400_CAR_USED_CAR_FILTER_CAR_AGE_3 = "找车-二手车-筛选-车龄-3年内";
    public static final String V400_CAR_USED_CAR_FILTER_CAR_AGE_5 = "找车-二手车-筛选-车龄-5年内";
    public static final String V400_CAR_USED_CAR_FILTER_CAR_AGE_8 = "找车-二手车-筛选-车龄-8年内";
    /**
     * Each used-car _DEFAULT label ends in 不限（默认）, meaning unlimited (default). The location
     * default ends in 当前城市（默认）. The brackets are the full-width characters U+FF08 and U+FF09, so
     * text built with ASCII parentheses will not equal these values.
     */
    public static final String V400_CAR_USED_CAR_FILTER_CAR_AGE_DEFAULT = "找车-二手车-筛选-车龄-不限（默认）";
    public static final String V400_CAR_USED_CAR_FILTER_FROM_AUTH = "找车-二手车-筛选-来源-认证";
    public static final String V400_CAR_USED_CAR_FILTER_FROM_AUTOAUTH = "找车-二手车-筛选-来源-家认证";
    public static final String V400_CAR_USED_CAR_FILTER_FROM_AUTOGOODCAR = "找车-二手车-筛选-来源-家家好车";
    /**
     * 商家 (merchant) and 个人 (individual) name the seller kinds, as in the V450 seller-information
     * labels above. 认证 on the AUTH label means certified.
     */
    public static final String V400_CAR_USED_CAR_FILTER_FROM_DEALER = "找车-二手车-筛选-来源-商家";
    public static final String V400_CAR_USED_CAR_FILTER_FROM_DEFAULT = "找车-二手车-筛选-来源-不限（默认）";
    public static final String V400_CAR_USED_CAR_FILTER_FROM_PERSONAGE = "找车-二手车-筛选-来源-个人";
    /**
     * Level names map to sizes and body types. COMPACT is 紧凑型车 (compact car), LARGE is 中大型车
     * (mid-to-large car), MICRO_SUV is 小型SUV (small SUV), and plain SUV is 全部SUV (all SUVs).
     * ROADSTER is 跑车 (sports car) and LUXURY is 豪华车 (luxury car).
     */
    public static final String V400_CAR_USED_CAR_FILTER_LEVEL_COMPACT = "找车-二手车-筛选-级别-紧凑型车";
    public static final String V400_CAR_USED_CAR_FILTER_LEVEL_COMPACT_SUV = "找车-二手车-筛选-级别-紧凑型SUV";
    public static final String V400_CAR_USED_CAR_FILTER_LEVEL_DEFAULT = "找车-二手车-筛选-级别-不限（默认）";
    public static final String V400_CAR_USED_CAR_FILTER_LEVEL_FULL_SIZE_SUV = "找车-二手车-筛选-级别-全尺寸SUV";
    public static final String V400_CAR_USED_CAR_FILTER_LEVEL_LARGE = "找车-二手车-筛选-级别-中大型车";
    public static final String V400_CAR_USED_CAR_FILTER_LEVEL_LARGE_SUV = "找车-二手车-筛选-级别-中大型SUV";
    public static final String V400_CAR_USED_CAR_FILTER_LEVEL_LUXURY = "找车-二手车-筛选-级别-豪华车";
    public static final String V400_CAR_USED_CAR_FILTER_LEVEL_MEDIUM = "找车-二手车-筛选-级别-中型车";
    public static final String V400_CAR_USED_CAR_FILTER_LEVEL_MEDIUM_SUV = "找车-二手车-筛选-级别-中型SUV";
    public static final String V400_CAR_USED_CAR_FILTER_LEVEL_MICRO = "找车-二手车-筛选-级别-微型车";
    public static final String V400_CAR_USED_CAR_FILTER_LEVEL_MICROTRUCK = "找车-二手车-筛选-级别-微卡";
    public static final String V400_CAR_USED_CAR_FILTER_LEVEL_MICROVAN = "找车-二手车-筛选-级别-微面";
    public static final String V400_CAR_USED_CAR_FILTER_LEVEL_MICRO_SUV = "找车-二手车-筛选-级别-小型SUV";
    public static final String V400_CAR_USED_CAR_FILTER_LEVEL_MPV = "找车-二手车-筛选-级别-MPV";
    public static final String V400_CAR_USED_CAR_FILTER_LEVEL_ROADSTER = "找车-二手车-筛选-级别-跑车";
    public static final String V400_CAR_USED_CAR_FILTER_LEVEL_SMALL = "找车-二手车-筛选-级别-小型车";
    public static final String V400_CAR_USED_CAR_FILTER_LEVEL_SUV = "找车-二手车-筛选-级别-全部SUV";
    /**
     * 切换城市 means switch city. LOCATION_ALL appends -全省 (whole province) to this exact text, so a
     * startsWith test on it also matches that label.
     */
    public static final String V400_CAR_USED_CAR_FILTER_LOCATION = "找车-二手车-筛选-地区-切换城市";
    public static final String V400_CAR_USED_CAR_FILTER_LOCATION_ALL = "找车-二手车-筛选-地区-切换城市-全省";
    public static final String V400_CAR_USED_CAR_FILTER_LOCATION_DEFAULT = "找车-二手车-筛选-地区-当前城市（默认）";
    /**
     * 万 is ten thousand, and the name writes the same distance in thousands. 10万公里内 (within
     * 100,000 km) is 100K, and 1万公里内 on the next line is 10K. 3万 gives 30K and 6万 gives 60K.
     */
    public static final String V400_CAR_USED_CAR_FILTER_MILEAGE_100K = "找车-二手车-筛选-里程-10万公里内";
    public static final String V400_CAR_USED_CAR_FILTER_MILEAGE_10K = "找车-二手车-筛选-里程-1万公里内";
    public static final String V400_CAR_USED_CAR_FILTER_MILEAGE_30K = "找车-二手车-筛选-里程-3万公里内";
    public static final String V400_CAR_USED_CAR_FILTER_MILEAGE_60K = "找车-二手车-筛选-里程-6万公里内";
    public static final String V400_CAR_USED_CAR_FILTER_MILEAGE_DEFAULT = "找车-二手车-筛选-里程-不限（默认）";
    /**
     * The order labels end in 车龄最短 (shortest age), 默认排序 (default order), 最新发布 (newest listing),
     * 里程最短 (shortest mileage) and 价格最低 (lowest price).
     */
    public static final String V400_CAR_USED_CAR_FILTER_ORDER_CAR_AGE = "找车-二手车-筛选-排序-车龄最短";
    public static final String V400_CAR_USED_CAR_FILTER_ORDER_DEFAULT = "找车-二手车-筛选-排序-默认排序";
    public static final String V400_CAR_USED_CAR_FILTER_ORDER_LATEST = "找车-二手车-筛选-排序-最新发布";
    public static final String V400_CAR_USED_CAR_FILTER_ORDER_MILEAGE = "找车-二手车-筛选-排序-里程最短";
    public static final String V400_CAR_USED_CAR_FILTER_ORDER_PRICE = "找车-二手车-筛选-排序-价格最低";
    /**
     * Price labels use 万 (ten thousand) where the names use K. 10-15万 is 100,000 to 150,000,
     * written 100K_150K, and 5-8万 is 50K_80K. The open-ended ends carry one bound: 3万以下 (below
     * 30,000) is 30K, and 50万以上 (above 500,000) is 500K.
     */
    public static final String V400_CAR_USED_CAR_FILTER_PRICE_100K_150K = "找车-二手车-筛选-价格-10-15万";
    public static final String V400_CAR_USED_CAR_FILTER_PRICE_150K_200K = "找车-二手车-筛选-价格-15-20万";
    public static final String V400_CAR_USED_CAR_FILTER_PRICE_200K_300K = "找车-二手车-筛选-价格-20-30万";
    public static final String V400_CAR_USED_CAR_FILTER_PRICE_300K_500K = "找车-二手车-筛选-价格-30-50万";
    public static final String V400_CAR_USED_CAR_FILTER_PRICE_30K = "找车-二手车-筛选-价格-3万以下";
    public static final String V400_CAR_USED_CAR_FILTER_PRICE_30K_50K = "找车-二手车-筛选-价格-3-5万";
    public static final String V400_CAR_USED_CAR_FILTER_PRICE_500K = "找车-二手车-筛选-价格-50万以上";
    public static final String V400_CAR_USED_CAR_FILTER_PRICE_50K_80K = "找车-二手车-筛选-价格-5-8万";
    public static final String V400_CAR_USED_CAR_FILTER_PRICE_80K_100K = "找车-二手车-筛选-价格-8-10万";
    public static final String V400_CAR_USED_CAR_FILTER_PRICE_DEFAULT = "找车-二手车-筛选-价格-不限（默认）";
    /**
     * The OPTION_FILTER names use 条件筛选 (condition filter) as the third segment, while the FILTER
     * names use plain 筛选. The labels of the two runs never share that segment.
     * OPTION_FILTER_RESULT is 进筛选结果页 (enter filter result page).
     */
    public static final String V400_CAR_USED_CAR_OPTION_FILTER_BRAND = "找车-二手车-条件筛选-品牌";
    public static final String V400_CAR_USED_CAR_OPTION_FILTER_CAR_AGE = "找车-二手车-条件筛选-车龄";
    public static final String V400_CAR_USED_CAR_OPTION_FILTER_CLEAR = "找车-二手车-条件筛选-清空条件";
    public static final String V400_CAR_USED_CAR_OPTION_FILTER_FROM = "找车-二手车-条件筛选-来源";
    public static final String V400_CAR_USED_CAR_OPTION_FILTER_LEVEL = "找车-二手车-条件筛选-级别";
    public static final String V400_CAR_USED_CAR_OPTION_FILTER_LOCATION = "找车-二手车-条件筛选-地区";
    public static final String V400_CAR_USED_CAR_OPTION_FILTER_MILEAGE = "找车-二手车-条件筛选-里程";
    public static final String V400_CAR_USED_CAR_OPTION_FILTER_PRICE = "找车-二手车-条件筛选-价格";
    public static final String V400_CAR_USED_CAR_OPTION_FILTER_RESULT = "找车-二手车-条件筛选-进筛选结果页";
    /**
     * The RESULT names put 筛选结果页 (filter result page) in the third segment, and the fourth segment
     * names the control. For example, _RESULT_ORDER ends in 排序 (sort), and _RESULT_DETAIL ends in
     * 点击进详情 (tap to enter details).
     */
    public static final String V400_CAR_USED_CAR_RESULT_BRAND = "找车-二手车-筛选结果页-品牌";
    public static final String V400_CAR_USED_CAR_RESULT_CAR_AGE = "找车-二手车-筛选结果页-车龄";
    public static final String V400_CAR_USED_CAR_RESULT_DETAIL = "找车-二手车-筛选结果页-点击进详情";
    public static final String V400_CAR_USED_CAR_RESULT_FROM = "找车-二手车-筛选结果页-来源";
    public static final String V400_CAR_USED_CAR_RESULT_LEVEL = "找车-二手车-筛选结果页-级别";
    public static final String V400_CAR_USED_CAR_RESULT_LOAD_MORE = "找车-二手车-筛选结果页-上拉加载";
    public static final String V400_CAR_USED_CAR_RESULT_LOCATION = "找车-二手车-筛选结果页-地区";
    public static final String V400_CAR_USED_CAR_RESULT_MILEAGE = "找车-二手车-筛选结果页-里程";
    public static final String V400_CAR_USED_CAR_RESULT_ORDER = "找车-二手车-筛选结果页-排序";
    public static final String V400_CAR_USED_CAR_RESULT_PRICE = "找车-二手车-筛选结果页-价格";
    public static final String V400_CAR_USED_CAR_RESULT_REFRESH = "找车-二手车-筛选结果页-下拉刷新";
    public static final String V400_CLUB_ID = "v400_club";
    public static final String V400_CLUB_TOPICPAGE_ID = "v400_club_topicPage";
    /**
     * 上翻翻后页 reads as flip up to the next page, and 下翻翻前页 as flip down to the previous page. The
     * names PULLUP_NEXTPAGE and PULLDOWN_PREPAGE follow that pairing.
     */
    public static final String V400_CLUB_TOPICPAGE_SETTING_PULLUP_NEXTPAGE = "论坛-帖子最终页-上翻翻后页";
    public static final String V400_CLUB_TOPICPAGE_SETTING_PULLDOWN_PREPAGE = "论坛-帖子最终页-下翻翻前页";
    /**
     * This id opens the price-cut run, and the labels after it begin with 降价 (price cut). Many
     * repeat 降价 as their second segment too, as in 降价-降价-排序. Only the third segment separates that
     * group from 降价-搜索 (search), 降价-超级团购 (super group-buy) and 降价-活动 (activities).
     */
    public static final String V400_SALE_ID = "v400_sale";
    public static final String V400_SALE_SALE = "降价-降价";
    public static final String V400_SALE_SALE_PRICE = "降价-降价-价格";
    /**
     * 价格最高 means highest price and 价格最低 lowest price. 降幅最高 on the DECREASING_MAX label means
     * largest drop, and 关注最高 on FOCUS_DEGREE_MAX means most attention.
     */
    public static final String V400_SALE_SALE_PRICE_MAX = "降价-降价-价格最高";
    public static final String V400_SALE_SALE_PRICE_MIN = "降价-降价-价格最低";
    public static final String V400_SALE_SALE_AREA = "降价-降价-地区";
    public static final String V400_SALE_SALE_BRAND = "降价-降价-品牌";
    public static final String V400_SALE_SALE_LEVEL = "降价-降价-级别";
    public static final String V400_SALE_SALE_ORDER = "降价-降价-排序";
    public static final String V400_SALE_SALE_DECREASING_MAX = "降价-降价-降幅最高";
    public static final String V400_SALE_SALE_FOCUS_DEGREE_MAX = "降价-降价-关注最高";
    /**
     * These four sort labels each extend V400_SALE_SALE_ORDER's text 降价-降价-排序 with one segment:
     * 价格低 (price low), 降幅大 (big drop), 距离近 (near) and 销量多 (many sales).
     */
    public static final String V400_SALE_LOW_PRICES = "降价-降价-排序-价格低";
    public static final String V400_SALE_BIG_DROP = "降价-降价-排序-降幅大";
    public static final String V400_SALE_SHORT_DISTANCE = "降价-降价-排序-距离近";
    public static final String V400_SALE_SALES_MANY = "降价-降价-排序-销量多";
    public static final String V400_SALE_SALE_LOADMORE = "降价-降价-上拉加载";
    public static final String V400_SALE_SALE_ONREFRESH = "降价-降价-下拉刷新";
    public static final String V400_SALE_SALE_DETAIL = "降价-降价-点击进详情页";
    public static final String V400_SALE_SEARCH = "降价-搜索";
    public static final String V400_SALE_SEARCH_SEARCHHISTORYCLICK = "降价-搜索-搜索历史点击";
    public static final String V400_SALE_SEARCH_SEARCHHISTORYCLEAR = "降价-搜索-搜索历史清除";
    /**
     * The group-buy phone confirmation label starts with the full text of the phone label,
     * 降价-超级团购-电话拨打. A startsWith test on the phone value therefore matches both. 报名 on the APPLY
     * label means sign up.
     */
    public static final String V400_SALE_GROUPON_DETAIL = "降价-超级团购-点击进详情";
    public static final String V400_SALE_GROUPON_BRAND = "降价-超级团购-品牌";
    public static final String V400_SALE_GROUPON_PHONE = "降价-超级团购-电话拨打";
    public static final String V400_SALE_GROUPON_PHONE_CONFIRM = "降价-超级团购-电话拨打二次确认";
    public static final String V400_SALE_GROUPON_APPLY = "降价-超级团购-报名";
    /**
     * The activity labels include 地区选项 (area option) and 上传图片 (upload picture). UPLOAD_PIC_GO
     * appends -上传 (upload) to the upload-picture text.
     */
    public static final String V400_SALE_ACTIVITY = "降价-活动";
    public static final String V400_SALE_ACTIVITY_DETAIL = "降价-活动-点击进详情页";
    public static final String V400_SALE_ACTIVITY_AREAOPTION = "降价-活动-地区选项";
    public static final String V400_SALE_ACTIVITY_ONREFRESH = "降价-活动-下拉刷新";
    public static final String V400_SALE_ACTIVITY_LOADMORE = "降价-活动-上拉加载";
    public static final String V400_SALE_ACTIVITY_UPLOAD_PIC = "降价-活动-上传图片";
    public static final String V400_SALE_ACTIVITY_UPLOAD_PIC_GO = "降价-活动-上传图片-上传";
    public static final String V400_SALE_SALEDETAIL_PARAMCONFIG = "降价-降价详情页-参数配置";
    public static final String V400_SALE_SALEDETAIL_FLOAT_INQUIRY = "降价-降价详情页-漂浮询价";
    public static final String V400_SALE_SALEDETAIL_FLOAT_400 = "降价-降价详情页-漂浮400";
    public static final String V400_SALE_SALEDETAIL_DEALER = "降价-降价详情页-经销商点击";
    /**
     * 同店更多 means more from the same store. The next two labels extend it with -收起 (collapse) and
     * -进车型页 (enter model page).
     */
    public static final String V400_SALE_SALEDETAIL_DEALER_MORE_OPEN = "降价-降价详情页-同店更多";
    public static final String V400_SALE_SALEDETAIL_DEALER_MORE_CLOSE = "降价-降价详情页-同店更多-收起";
    public static final String V400_SALE_SALEDETAIL_DEALER_MORE_SPEC = "降价-降价详情页-同店更多-进车型页";
    public static final String V400_SALE_SALEDETAIL_SALEPROMOTION = "降价-降价详情页-促销信息";
    public static final String V400_SALE_SALEDETAIL_DEALER_NAME = "降价-降价详情页-经销商点击";
    /**
     * The share labels that follow all end in 总分享 (total share). Their first segment says where
     * the share happened: 文章 (article), 找车 (find car) or 论坛 (forum).
     */
    public static final String V400_OTHER_AD_KEY = "v400_other_ad";
    public static final String V400_OTHER_SHARE_KEY = "v400_other_share";
    public static final String V400_OTHER_SHARE_PICARTICLE_PAGE_PICTURE_SHARE_NAME = "文章-图文资讯-总分享";
    public static final String V400_OTHER_SHARE_CAR_SERIES_OVERVIEW_PICTURE_SHARE = "找车-车系综述-图片-读图模式-总分享";
    public static final String V400_OTHER_SHARE_CAR_SPEC_OVERVIEW_PICTURE_SHARE = "找车-车型综述-图片-读图模式-总分享";
    public static final String V400_OTHER_SHARE_CAR_KOUBEI_DETAILS_PICTURE_SHARE = "找车-口碑-口碑详情-读图模式-总分享";
    public static final String V400_OTHER_SHARE_BULLETIN_PAGE_SHARE = "文章-整篇快报-总分享";
    public static final String V400_OTHER_SHARE_BULLETIN_MESSAGE_PAGE_SHARE = "文章-单条快报-总分享";
    public static final String V400_OTHER_SHARE_ARTICLE_PAGE_SHARE = "文章-文章最终页-总分享";
    public static final String V400_OTHER_SHARE_ARTICLE_PAGE_PICTURE_SHARE = "文章-文章最终页-读图模式-总分享";
    public static final String V400_OTHER_SHARE_TOPIC_PAGE_SHARE = "论坛-帖子最终页-总分享";
    public static final String V400_OTHER_SHARE_TOPIC_PAGE_PICTURE_SHARE = "论坛-帖子最终页-读图模式-总分享";
    public static final String V400_OTHER_SHARE_SPEAKER_PAGE_SHARE = "文章-说客最终页-总分享";
    public static final String V400_OTHER_SHARE_VIDEO_PAGE_SHARE = "文章-视频最终页-总分享";
    public static final String V400_OTHER_SPECIAL_EVENT_KEY = "v400_other_special_event";
    public static final String V400_OTHER_SPECIAL_EVENT_FROM_BAIDU = "来自百度";
    /**
     * The comparison-source labels begin with 车型对比来源 (model comparison source). They end in 车系综述
     * (series overview), 车型综述 (model overview) or 车型参数配置 (model parameter configuration).
     */
    public static final String V400_OTHER_CONTRASTLIB_KEY = "v400_other_contrastLib";
    public static final String V400_OTHER_CONTRASTLIB_FROM_CAR_SERIES_OVERVIEW = "车型对比来源-车系综述";
    public static final String V400_OTHER_CONTRASTLIB_FROM_CAR_SPEC_OVERVIEW = "车型对比来源-车型综述";
    public static final String V400_OTHER_CONTRASTLIB_FROM_CAR_SPEC_CONFIG = "车型对比来源-车型参数配置";
    /**
     * The saleKey labels form four families, told apart by their first segment: 询价发送来源 (inquiry
     * sent, source), 询价来源 (inquiry source), 电话来源 (phone source) and 电话二次确认来源 (second
     * phone-confirmation source). Their names carry SEND_FROM, FROM, PHONE_FROM and
     * PHONE_CONFIRM_FROM.
     */
    public static final String V400_OTHER_SALEKEY_KEY = "v400_other_saleKey";
    /**
     * The SEND_FROM and FROM families share their second segments.
     * V400_OTHER_SALEKEY_SEND_FROM_SALE_LIST is 询价发送来源-降价列表, and V400_OTHER_SALEKEY_FROM_SALE_LIST
     * is 询价来源-降价列表. Only the first segment separates the two.
     */
    public static final String V400_OTHER_SALEKEY_SEND_FROM_CAR_SERIES_OVERVIEW = "询价发送来源-车系综述";
    public static final String V400_OTHER_SALEKEY_SEND_FROM_CAR_SERIES_OVERVIEW_ALL = "询价发送来源-车系综述（全系）";
    public static final String V400_OTHER_SALEKEY_SEND_FROM_CAR_SERIES_DEALER = "询价发送来源-车系经销商";
    public static final String V400_OTHER_SALEKEY_SEND_FROM_CAR_SPEC_OVERVIEW = "询价发送来源-车型综述";
    public static final String V400_OTHER_SALEKEY_SEND_FROM_CAR_SPEC_OVERVIEW_PUBLIC = "询价发送来源-车型报价（不定经销商）";
    public static final String V400_OTHER_SALEKEY_SEND_FROM_CAR_SPEC_CONFIG = "询价发送来源-参数配置";
    public static final String V400_OTHER_SALEKEY_SEND_FROM_CAR_SPEC_CONTRAST = "询价发送来源-车型对比";
    public static final String V400_OTHER_SALEKEY_SEND_FROM_ARTICLE_PRICE = "询价发送来源-文章行情";
    public static final String V400_OTHER_SALEKEY_SEND_FROM_OWNERS_PRICES = "询价发送来源-车主价格详情";
    public static final String V400_OTHER_SALEKEY_SEND_FROM_EXPRESS_DETAIL = "询价发送来源-快报关联车系";
    public static final String V400_OTHER_SALEKEY_SEND_FROM_MULTISEARCH_SALEMODEL = "询价发送来源-综合搜索降价内容";
    public static final String V400_OTHER_SALEKEY_SEND_FROM_SERIES_PRICELIST = "询价发送来源-车系降价列表";
    public static final String V400_OTHER_SALEKEY_SEND_FROM_SPEC_PRICELIST = "询价发送来源-车型降价列表";
    public static final String V400_OTHER_SALEKEY_SEND_FROM_SERIES_PRICEDETAIL = "询价发送来源-车系降价详情";
    public static final String V400_OTHER_SALEKEY_SEND_FROM_SPEC_PRICEDETAIL = "询价发送来源-车型降价详情";
    public static final String V400_OTHER_SALEKEY_SEND_FROM_SALE_LIST = "询价发送来源-降价列表";
    public static final String V400_OTHER_SALEKEY_SEND_FROM_SALE_DETAILS = "询价发送来源-降价详情";
    public static final String V400_OTHER_SALEKEY_FROM_CAR_SERIES_OVERVIEW = "询价来源-车系综述";
    public static final String V400_OTHER_SALEKEY_FROM_CAR_SERIES_OVERVIEW_ALL = "询价来源-车系综述（全系）";
    public static final String V400_OTHER_SALEKEY_FROM_CAR_SERIES_DEALER = "询价来源-车系经销商";
    public static final String V400_OTHER_SALEKEY_FROM_CAR_SPEC_OVERVIEW = "询价来源-车型综述";
    public static final String V400_OTHER_SALEKEY_FROM_CAR_SPEC_OVERVIEW_PUBLIC = "询价来源-车型报价（不定经销商）";
    /**
     * The FROM family has model and series 口碑列表 entries here, while the SEND_FROM family gets its
     * equivalents from V480 names further down: 询价发送来源-车系口碑列表 and 询价发送来源-车型口碑列表.
     */
    public static final String V400_OTHER_SALEKEY_FROM_CAR_SPEC_EVALUATE = "询价来源-车型口碑列表";
    public static final String V400_OTHER_SALEKEY_FROM_CAR_SERIES_EVALUATE = "询价来源-车系口碑列表";
    public static final String V400_OTHER_SALEKEY_FROM_CAR_SPEC_CONFIG = "询价来源-参数配置";
    public static final String V400_OTHER_SALEKEY_FROM_CAR_SPEC_CONTRAST = "询价来源-车型对比";
    public static final String V400_OTHER_SALEKEY_FROM_ARTICLE_PRICE = "询价来源-文章行情";
    public static final String V400_OTHER_SALEKEY_FROM_MULTISEARCH_SALEMODEL = "询价来源-综合搜索降价内容";
    public static final String V400_OTHER_SALEKEY_FROM_SERIES_PRICELIST = "询价来源-车系降价列表";
    public static final String V400_OTHER_SALEKEY_FROM_SPEC_PRICELIST = "询价来源-车型降价列表";
    public static final String V400_OTHER_SALEKEY_FROM_SERIES_PRICEDETAIL = "询价来源-车系降价详情";
    public static final String V400_OTHER_SALEKEY_FROM_SPEC_PRICEDETAIL = "询价来源-车型降价详情";
    public static final String V400_OTHER_SALEKEY_FROM_SALE_LIST = "询价来源-降价列表";
    public static final String V400_OTHER_SALEKEY_FROM_SALE_DETAILS = "询价来源-降价详情";
    public static final String V400_OTHER_SALEKEY_PHONE_FROM_CAR_SERIES_DEALER = "电话来源-车系经销商";
    public static final String V400_OTHER_SALEKEY_PHONE_FROM_CAR_SPEC_OVERVIEW = "电话来源-车型综述";
    public static final String V400_OTHER_SALEKEY_PHONE_FROM_ARTICLE_PRICE = "电话来源-文章行情";
    public static final String V400_OTHER_SALEKEY_PHONE_FROM_MULTI_SEARCH_RESULT = "电话来源-综合搜索结果";
    public static final String V400_OTHER_SALEKEY_PHONE_FROM_SALE_LIST = "电话来源-降价列表";
    public static final String V400_OTHER_SALEKEY_PHONE_FROM_SALE_DETAILS = "电话来源-降价详情";
    public static final String V400_OTHER_SALEKEY_PHONE_FROM_SERIES_PRICELIST = "电话来源-车系降价列表";
    public static final String V400_OTHER_SALEKEY_PHONE_FROM_SERIES_PRICEDETAIL = "电话来源-车系降价详情";
    public static final String V400_OTHER_SALEKEY_PHONE_FROM_SPEC_PRICELIST = "电话来源-车型降价列表";
    public static final String V400_OTHER_SALEKEY_PHONE_FROM_SPEC_PRICEDETAIL = "电话来源-车型降价详情";
    public static final String V400_OTHER_SALEKEY_PHONE_CONFIRM_FROM_CAR_SERIES_DEALER = "电话二次确认来源-车系经销商";
    public static final String V400_OTHER_SALEKEY_PHONE_CONFIRM_FROM_CAR_SPEC_DEALER = "电话二次确认来源-车型报价";
    public static final String V400_OTHER_SALEKEY_PHONE_CONFIRM_FROM_ARTICLE_PRICE = "电话二次确认来源-文章行情";
    public static final String V400_OTHER_SALEKEY_PHONE_CONFIRM_FROM_SERIES_PRICELIST = "电话二次确认来源-车系降价列表";
    public static final String V400_OTHER_SALEKEY_PHONE_CONFIRM_FROM_SERIES_PRICEDETAIL = "电话二次确认来源-车系降价详情";
    public static final String V400_OTHER_SALEKEY_PHONE_CONFIRM_FROM_SPEC_PRICELIST = "电话二次确认来源-车型降价列表";
    public static final String V400_OTHER_SALEKEY_PHONE_CONFIRM_FROM_SPEC_PRICEDETAIL = "电话二次确认来源-车型降价详情";
    public static final String V400_OTHER_SALEKEY_PHONE_CONFIRM_FROM_SALE_LIST = "电话二次确认来源-降价列表";
    public static final String V400_OTHER_SALEKEY_PHONE_CONFIRM_FROM_SALE_DETAILS = "电话二次确认来源-降价详情";
    /**
     * The private-inquiry labels start with 询价私有化. They end in 保持默认勾选 (keep default checks),
     * 取消所有勾选 (uncheck all), 修改勾选 (change checks) or 修改车型 (change model).
     */
    public static final String V400_OTHER_SALEKEY_PRIVATEIQ_DEFAULT_CHECK = "询价私有化-保持默认勾选";
    public static final String V400_OTHER_SALEKEY_PRIVATEIQ_CANCEL_ALL_CHECK = "询价私有化-取消所有勾选";
    public static final String V400_OTHER_SALEKEY_PRIVATEIQ_MODIFY_CHECK = "询价私有化-修改勾选";
    public static final String V400_OTHER_SALEKEY_PRIVATEIQ_MODIFY_SPEC = "询价私有化-修改车型";
    /**
     * The number in each DEALER_n name is the count in its label: DEALER_2 ends in 勾选2个经销商 (two
     * dealers checked). Only counts 1, 2 and 3 have constants, and the count is fixed text rather
     * than a parameter.
     */
    public static final String V400_OTHER_SALEKEY_PRIVATE_DEALER_1 = "询价私有化-勾选1个经销商";
    public static final String V400_OTHER_SALEKEY_PRIVATE_DEALER_2 = "询价私有化-勾选2个经销商";
    public static final String V400_OTHER_SALEKEY_PRIVATE_DEALER_3 = "询价私有化-勾选3个经销商";
    /**
     * The calculator labels start with 购车计算器来源 (car-purchase calculator source). The second
     * segment names the page, such as 车系综述页 (series overview page) or 降价详情页 (price-cut detail
     * page).
     */
    public static final String V405_CALCULATOR_SOURCE = "v405_calculator_source";
    public static final String V405_CALCULATOR_SOURCE_SERIES = "购车计算器来源-车系综述页";
    public static final String V405_CALCULATOR_SOURCE_SERIES_PRICELIST = "购车计算器来源-车系降价列表";
    public static final String V405_CALCULATOR_SOURCE_SERIES_PRICEDETAIL = "购车计算器来源-车系降价详情";
    public static final String V405_CALCULATOR_SOURCE_SPEC = "购车计算器来源-车型综述页";
    public static final String V405_CALCULATOR_SOURCE_SPEC_PRICELIST = "购车计算器来源-车型降价列表";
    public static final String V405_CALCULATOR_SOURCE_SPEC_PRICEDETAIL = "购车计算器来源-车型降价详情";
    public static final String V405_CALCULATOR_SOURCE_PRICELIST = "购车计算器来源-降价列表页";
    public static final String V405_CALCULATOR_SOURCE_PRICEDETAIL = "购车计算器来源-降价详情页";
    public static final String V425_CARSHOP_KEY = "v425_carShop";
    public static final String V425_CARSHOP_FROM_SERIES_OVERVIEW = "车商城-来源-车系综述";
    public static final String V425_CARSHOP_FROM_SALE_LIST = "车商城-来源-降价列表";
    public static final String V425_CARSHOP_FROM_SPEC_DEALER = "车商城-来源-车型报价";
    public static final String V425_ARTICLE_ARTICLEPAGEFROM_ID = "v425_article_articlePageFrom";
    public static final String V425_ARTICLE_ARTICLEPAGEFROM_SERIES_INFO = "文章-来源-车系资讯";
    public static final String V430_PV_INSPECT_KEY = "v430_PV_Inspect";
    /**
     * The V440 series and model sale runs are parallel. Each V440_SERIES_SALE_x has a
     * V440_SPEC_SALE_x whose value swaps 车系降价 for 车型降价 and keeps the rest. For example, _MAP is
     * 车系降价-地图 against 车型降价-地图, and all twenty suffixes pair up this way.
     */
    public static final String V440_SERIES_SALE_ID = "v440_series_sale";
    public static final String V440_SERIES_SALE_SUM = "车系降价-综合排序";
    public static final String V440_SERIES_SALE_MAP = "车系降价-地图";
    public static final String V440_SERIES_SALE_ORDER = "车系降价-排序";
    public static final String V440_SERIES_SALE_PRICE = "车系降价-价格";
    public static final String V440_SERIES_SALE_BRAND = "车系降价-品牌";
    public static final String V440_SERIES_SALE_LEVEL = "车系降价-级别";
    public static final String V440_SERIES_SALE_SALE_MAX = "车系降价-销量多";
    public static final String V440_SERIES_SALE_DECREASING_MAX = "车系降价-降幅最高";
    /**
     * DECREASING_MAX and DECREASING_BIG hold different texts, 降幅最高 (largest drop) and 降幅大 (big
     * drop). PRICE_MIN and PRICE_LOW likewise hold 价格最低 (lowest price) and 价格低 (price low).
     * Equality checks therefore tell each pair apart.
     */
    public static final String V440_SERIES_SALE_DECREASING_BIG = "车系降价-降幅大";
    public static final String V440_SERIES_SALE_PRICE_MIN = "车系降价-价格最低";
    public static final String V440_SERIES_SALE_PRICE_MAX = "车系降价-价格最高";
    public static final String V440_SERIES_SALE_PRICE_LOW = "车系降价-价格低";
    public static final String V440_SERIES_SALE_FOCUS_DEGREE_MAX = "车系降价-关注最高";
    public static final String V440_SERIES_SALE_DISTANCE_NEAR = "车系降价-距离近";
    public static final String V440_SERIES_SALE_LOADMORE = "车系降价-上拉加载";
    public static final String V440_SERIES_SALE_ONREFRESH = "车系降价-下拉刷新";
    public static final String V440_SERIES_SALE_DETAIL = "车系降价-点击进详情";
    public static final String V440_SERIES_SALE_CITY = "车系降价-城市";
    /**
     * The name suffixes SHOW and HIDE map to 有结果页 (page with results) and 无结果页 (page with no
     * results), the same phrases the V450 list runs use.
     */
    public static final String V440_SERIES_SALE_DETAIL_RESULT_SHOW = "车系降价-有结果页";
    public static final String V440_SERIES_SALE_DETAIL_RESULT_HIDE = "车系降价-无结果页";
    public static final String V440_SPEC_SALE_ID = "v440_spec_sale";
    public static final String V440_SPEC_SALE_SUM = "车型降价-综合排序";
    public static final String V440_SPEC_SALE_MAP = "车型降价-地图";
    public static final String V440_SPEC_SALE_ORDER = "车型降价-排序";
    public static final String V440_SPEC_SALE_PRICE = "车型降价-价格";
    public static final String V440_SPEC_SALE_BRAND = "车型降价-品牌";
    public static final String V440_SPEC_SALE_LEVEL = "车型降价-级别";
    public static final String V440_SPEC_SALE_SALE_MAX = "车型降价-销量多";
    public static final String V440_SPEC_SALE_DECREASING_MAX = "车型降价-降幅最高";
    public static final String V440_SPEC_SALE_DECREASING_BIG = "车型降价-降幅大";
    public static final String V440_SPEC_SALE_PRICE_MIN = "车型降价-价格最低";
    public static final String V440_SPEC_SALE_PRICE_MAX = "车型降价-价格最高";
    public static final String V440_SPEC_SALE_PRICE_LOW = "车型降价-价格低";
    public static final String V440_SPEC_SALE_FOCUS_DEGREE_MAX = "车型降价-关注最高";
    public static final String V440_SPEC_SALE_DISTANCE_NEAR = "车型降价-距离近";
    public static final String V440_SPEC_SALE_LOADMORE = "车型降价-上拉加载";
    public static final String V440_SPEC_SALE_ONREFRESH = "车型降价-下拉刷新";
    public static final String V440_SPEC_SALE_DETAIL = "车型降价-点击进详情";
    public static final String V440_SPEC_SALE_CITY = "车型降价-城市";
    public static final String V440_SPEC_SALE_DETAIL_RESULT_SHOW = "车型降价-有结果页";
    public static final String V440_SPEC_SALE_DETAIL_RESULT_HIDE = "车型降价-无结果页";
    public static final String V440_CAR_SERIES_OVERVIEW_CONTRAST_LIST = "找车-车系页-头部对比";
    public static final String V440_CAR_SPEC_OVERVIEW_CONTRAST_LIST = "找车-车型页-头部对比";
    public static final String V480_CLUB_TOPICPAGE_SOURCE_KOUBEI_DETAIL = "论坛-帖子最终页-来源-口碑详情推荐";
    /**
     * The review-filter labels name aspects after 口碑: 空间 (space), 舒适性 (comfort), 外观 (exterior), 内饰
     * (interior), 动力 (power), 操控 (handling), 油耗 (fuel use), 性价比 (value for money), 最满意 (most
     * satisfied) and 最不满意 (least satisfied).
     */
    public static final String V480_KOUBEI_FILTER_ALL = "口碑-全部口碑";
    public static final String V480_KOUBEI_FILTER_SPACE = "口碑-空间";
    public static final String V480_KOUBEI_FILTER_COMFORTABLENESS = "口碑-舒适性";
    public static final String V480_KOUBEI_FILTER_APPERANCE = "口碑-外观";
    public static final String V480_KOUBEI_FILTER_INTERNAL = "口碑-内饰";
    public static final String V480_KOUBEI_FILTER_POWER = "口碑-动力";
    public static final String V480_KOUBEI_FILTER_MANEUVERABILITY = "口碑-操控";
    public static final String V480_KOUBEI_FILTER_OILCONSUMPTION = "口碑-油耗";
    public static final String V480_KOUBEI_FILTER_COSTEFFICIENT = "口碑-性价比";
    public static final String V480_KOUBEI_FILTER_BEST = "口碑-最满意";
    public static final String V480_KOUBEI_FILTER_WORST = "口碑-最不满意";
    /**
     * The key is declared after the labels it heads. No constant here refers to another, so
     * declaration order has no effect on any value.
     */
    public static final String V480_KOUBEI_KEY = "v480_koubei";
    public static final String V480_KOUBEI_GOTO_DETAIL = "口碑-查看完整口碑";
    /**
     * Each switch label has a success partner. The name _END maps to 切换成功 (switch succeeded),
     * appended in place of 切换 for the series and model pairs.
     */
    public static final String V480_KOUBEI_SERIES_CHANGE = "口碑-车系切换";
    public static final String V480_KOUBEI_SERIES_CHANGE_END = "口碑-车系切换成功";
    public static final String V480_KOUBEI_SPEC_CHANGE = "口碑-车型切换";
    public static final String V480_KOUBEI_SPEC_CHANGE_END = "口碑-车型切换成功";
    public static final String V480_KOUBEI_DETAIL_HELPFUL = "口碑-口碑详情-有帮助";
    public static final String V480_KOUBEI_DETAIL_COMMENT = "口碑-口碑详情-评论";
    public static final String V480_KOUBEI_DETAIL_COMMENT_SEND = "口碑-口碑详情-评论发送";
    /**
     * The two entries into the comment list differ in how the list is reached. GOLIST_CLICK ends
     * in 进评论列表 (enter comment list), and GOLIST_FLING ends in 滑动进评论列表 (swipe into comment list).
     */
    public static final String V480_KOUBEI_DETAIL_COMMENT_GOLIST_CLICK = "口碑-口碑详情-进评论列表";
    public static final String V480_KOUBEI_DETAIL_COMMENT_GOLIST_FLING = "口碑-口碑详情-滑动进评论列表";
    public static final String V480_KOUBEI_DETAIL_COMMENTLIST_LIKE = "口碑-口碑详情-评论列表-点赞";
    public static final String V480_KOUBEI_DETAIL_COMMENTLIST_REPLY = "口碑-口碑详情-评论列表-回复评论";
    public static final String V480_KOUBEI_DETAIL_COMMENTLIST_REPLY_SEND = "口碑-口碑详情-评论列表-回复评论发送";
    /**
     * These V480 names join the 询价发送来源 family declared under V400 names. The V475 and V476 entries
     * below do the same for their families, because family membership follows the first segment of
     * the value, not the version prefix in the name.
     */
    public static final String V480_OTHER_SALEKEY_SEND_FROM_KOUBEI_SERIES_SEND = "询价发送来源-车系口碑列表";
    public static final String V480_OTHER_SALEKEY_SEND_FROM_KOUBEI_SPEC_SEND = "询价发送来源-车型口碑列表";
    public static final String V481_CAR_OWNER_PRICE_SOURCE_KEY = "v481_car_owner_price_source";
    public static final String V475_OTHER_SALEKEY_FROM_TOPICPAGE_SERIESCONTENT = "询价来源-帖子页车系内容";
    public static final String V475_OTHER_SALEKEY_SEND_FROM_TOPICPAGE_SERIESCONTENT = "询价发送来源-帖子页车系内容";
    public static final String V476_OTHER_SALEKEY_SEND_FROM_SEARCH_DEALER = "询价发送来源-综合搜索经销商";
    /**
     * The car-owner price source labels start with 车主价格-来源 (car-owner price, source). Their last
     * segment names the entry point, such as 车型页导航 (model-page navigation) or 车系综述 (series
     * overview).
     */
    public static final String V481_CAR_OWNER_SPECPRICE_FORM_SPEC_NAVIGATION = "车主价格-来源-车型页导航";
    public static final String V481_CAR_OWNER_SPECPRICE_FORM_SPEC_PRICE = "车主价格-来源-车型报价";
    public static final String V481_CAR_OWNER_SERIESPRICE_FORM_SERIES_NAVIGATION = "车主价格-来源-车系页导航";
    public static final String V481_CAR_OWNER_SERIESPRICE_FORM_SERIES_SUMMARY = "车主价格-来源-车系综述";
    public static final String V505_PRICE_KEY = "v505_price";
    public static final String V505_PRICE_FROM_SERIES_PRICELIST = "车主价格-发布来源-车系价格列表";
    public static final String V505_PRICE_FROM_SPEC_PRICELIST = "车主价格-发布来源-车型价格列表";
    public static final String V505_PRICE_FROM_OWNER_PRICELIST = "车主价格-发布来源-我的车主价格";
    /**
     * The publish labels pair an action with its outcome. _COMMIT (发表价格, publish price) is
     * followed by _COMMIT_SUCCESS (提交成功, submitted). _COMMIT_INVOICE (上传发票, upload invoice) is
     * followed by _COMMIT_INVOICE_SUCCESS (上传成功, uploaded).
     */
    public static final String V505_PRICE_PUBLISH_COMMIT = "车主价格-发布页-发表价格";
    public static final String V505_PRICE_PUBLISH_SAVE_DRAFT = "车主价格-发布页-存入草稿";
    public static final String V505_PRICE_PUBLISH_COMMIT_INVOICE = "车主价格-发布页-上传发票";
    public static final String V505_PRICE_PUBLISH_COMMIT_SUCCESS = "车主价格-发布页-发表价格-提交成功";
    public static final String V505_PRICE_PUBLISH_COMMIT_INVOICE_SUCCESS = "车主价格-发布页-上传发票-上传成功";
    public static final String V505_PRICE_PUBLISH_BACK = "车主价格-发布页-返回";
    public static final String V530_CAR_FILTER_SORT_ID = "v530_car_filter_sort";
    public static final String V530_CAR_FILTER_ATTRIBUTE_ID = "v530_car_filter_attribute";

    /**
     * The only constructor is private and no code here calls it, so no instance is ever created. A
     * subclass would have to call this constructor, so the class cannot be extended outside this
     * file either.
     */
    private UmengConstants() {
    }
}
