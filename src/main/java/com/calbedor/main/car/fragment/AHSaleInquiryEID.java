package com.calbedor.main.car.fragment;

/**
 * @description 卖车询价相关eid
 * 
 */
public class AHSaleInquiryEID {

	/**
	 * 综合搜索-搜索结果列表页
	 */
	public final static String HENSIVE_SEARCH_DEALER_EID = "3|1412009|58|0|200075|300000";
	
	/**
	 * 资讯视频-从文章list进入页
	 */
	public final static String ARTICLE_PAGE_EID = "3|1412001|37|4|203353|300915";

	/**
	 * 车系-车系列表页
	 */
	public final static String CAR_OVERVIEW_SERIES_EID = "3|1412001|48|33|200014|300000";
	/**
	 * 车系-车系列表页（热销车系tab）
	 */
	public final static String CAR_OVERVIEW_SERIES_ALL_EID = "3|1412001|48|33|200069|300000";
	/**
	 * 车系-车系详情页
	 */
	public final static String CAR_OVERVIEW_SPEC_EID = "3|1412001|108|216|200010|300000";
	/**
	 * 车系-车系详情页（热销车系tab）
	 */
	public final static String CAR_OVERVIEW_SPEC_ALL_EID = "3|1412001|108|216|200070|300000";
	/**
	 * 车系-车系详情页-实时在售车款列表
	 */
	public final static String CAR_SALE_SPEC_LIST_EID = "3|1412033|492|0|203351|300921";
	/**
	 * 车系-车系详情页-实时在售车款列表--车系列表
	 */
	public final static String CAR_SALE_SERIES_LIST_EID = "3|1412033|490|0|203347|300917";
	/**
	 * 车系-车系详情页-实时在售车款列表--车系列表--详情页（询底价/最新价）
	 */
	public final static String CAR_SALE_SERIES_DETAIL_EID = "3|1412033|491|0|203349|300918";
	/**
	 * 车系-车系详情页-实时在售车款列表--车款详情页（询底价/最新价）
	 */
	public final static String CAR_SALE_SPEC_DETAIL_EID = "3|1412033|493|0|203352|300922";
	/**
	 * 经销商详情页
	 */
	public final static String CAR_SERIES_DEALER_EID = "3|1412004|68|2812|200008|300000";
	/**
	 * 车型详情-参数配置
	 */
	public final static String CAR_SPEC_PARAM_CONFIG_EID = "3|1412002|572|3286|200072|300000";
	/**
	 * 车型详情大图看车相关的
	 */
	public final static String CAR_SPEC_PIC_PAGE_EID = "3|1412002|572|3290|203267|300736";
	/**
	 * 车系-车系详情页-车款对比
	 */
	public final static String CAR_SPEC_CONTRAST_EID = "3|1412002|572|3291|200071|300000";
	/**
	 * 主动询价-通知书后
	 */
	public final static String OWNERS_PRICES_DETAIL_EID = "3|1412003|454|2678|200097|300000";
	/**
	 * 在售车款列表
	 */
	public final static String CAR_SALE_LIST_EID = "3|1412033|349|0|200003|300000";
	/**
	 * 在售车款列表详情页
	 */
	public final static String CAR_SALE_DETAIL_EID = "3|1412033|350|0|200004|300000";
	/**
	 * 资讯视频-专题详情页-车系详情页-询底价/最新价
	 */
	public final static String TOPIC_PAGE_SERIES_DETAIL_EID = "3|1412003|47|1344|200066|300000";
	/**
	 * 新闻-头条新闻详情页-品牌车系
	 */
	public final static String BULLETIN_PAGE_SERIES_EID = "3|1412001|526|2994|200074|300000";
	/**
	 * 口碑-已购买车系列表
	 */
	public final static String CAR_KOUBEI_SERIES_LIST_EID="3|1412030|366|0|200073|300000";
	
	/**
	 * 口碑-已购买车型列表
	 */
	public final static String CAR_KOUBEI_SPEC_LIST_EID="3|1412030|368|0|200073|300000";
	
}
