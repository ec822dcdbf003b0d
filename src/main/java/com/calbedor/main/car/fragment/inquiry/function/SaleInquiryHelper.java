/*
 * Maps the numeric entry source of an inquiry to a site id and to analytics event names, and posts
 * inquiry events through UmsAnalytics. Callers pass one of the FROM_ constants: getSiteId picks
 * one of three site ids, and recordClickPV picks an event name per source. recordClickPV sends
 * that name with the userid, typeid and dlr parameters built by buildPVEventParams. Two further
 * methods post fixed event names with parameters supplied by the caller. The class keeps no state,
 * so the static methods need no set-up and can be called in any order.
 */
package com.calbedor.main.car.fragment.inquiry.function;

import com.calbedor.main.car.constant.AHConstant;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;

import java.util.Map;

/**
 * Holds only constants and static methods; nothing is stored between calls.
 */
public class SaleInquiryHelper {
    /**
     * These entry-source codes must stay distinct. Most of them are case labels in recordClickPV's
     * switch, and duplicate case labels do not compile. Any code without a case falls to that
     * switch's default branch.
     */
    public static final int FROM_SERIES_OVERVIEW = 1;
    public static final int FROM_SERIES_DEALER = 2;
    /**
     * Posts the same event as FROM_SERIES_DEALER in recordClickPV.
     */
    public static final int FROM_SERIES_SUMMARY_DEALER_LIST_INQUIRY_PAGE = 200;//车系简述，经销商列表内的询底价入口

    public static final int FROM_SPEC_OVERVIEW = 3;
    /**
     * Posts the same event name as FROM_SPEC_OVERVIEW, so the two sources cannot be told apart by
     * event name.
     */
    public static final int FROM_SPEC_SUMMARY_DEALER_LIST_INQUIRY_PAGE = 201;//车型简述，经销商列表内的询底价入口

    /**
     * For this code, FROM_SALEINFO and FROM_SALEINFO_LIST, the event name also depends on
     * mArgFromTag matching AHConstant values.
     */
    public static final int FROM_SALELIST = 4;
    public static final int FROM_SALEINFO = 5;

    public static final int FROM_ARTICLEPRICE = 6;
    public static final int FROM_MULTISEARCH = 7;

    /**
     * These four advertising codes post event names without the "root" segment that most other
     * cases use.
     */
    public static final int FROM_SERIES_SUMMARY_TOP_AD_CAR_INQUIRY_PAGE = 204;
    public static final int FROM_SERIES_SUMMARY_TOP_AD_CAR_COMPE_INQUIRY_PAGE = 205;
    public static final int FROM_SPEC_SUMMARY_TOP_AD_CAR_INQUIRY_PAGE = 206; // 车型简报商家广告位
    public static final int FROM_SPEC_SUMMARY_TOP_AD_CAR_COMPE_INQUIRY_PAGE = 207; // 车型简报竞品商家询价
    public static final int FROM_SERIES_SALEPRICE_FLOATWINDOW_CHANGE_PHONE_PAGE = 208; // 车系快速换号询底价
    public static final int FROM_SPEC_SALEPRICE_FLOATWINDOW_CHANGE_PHONE_PAGE = 209; // 车型快速换号询底价
    /**
     * Only the value matters to the switch, not the order of declaration, so 202 here behaves like
     * any other case.
     */
    public static final int FROM_SALEPRICE_FLOATWINDOW_CHANGE_PHONE_PAGE = 202; // 在售卖价询底价 快速换号

    public static final int FROM_TOPIC_PAGE = 8;
    /**
     * getSiteId gives this code 115, while FROM_KOUBEI_SPEC_LIST falls to the default 21.
     */
    public static final int FROM_KOUBEI_SERIES_LIST = 9;
    public static final int FROM_KOUBEI_SPEC_LIST = 10;
    public static final int FROM_SPEC_CONTRAST = 11;
    public static final int FROM_SPEC_PARAM_CONFIG = 12;
    /**
     * Also one of the three codes that getSiteId maps to 115.
     */
    public static final int FROM_BULLETIN_SERIES = 13;
    public static final int FROM_OWNERS_PRICES_DETAIL = 15;//车主降价详情页
    public static final int FROM_SERIES_PARAM_CONFIG = 16;//车系参配
    public static final int FROM_SPEC_PIC_PAGE = 17;//车型图片-浮标询价
    /**
     * For this code and FROM_SPEC_OVERVIEW_ALL, recordClickPV also checks whether mClickFrom
     * equals "0".
     */
    public static final int FROM_SERIES_OVERVIEW_ALL = 18;//车系报价（新）
    public static final int FROM_SPEC_OVERVIEW_ALL = 19;//车型报价
    public static final int FROM_SALEINFO_LIST = 20;//车型饭票在售列表参与下单
    public static final int FROM_INQUIRY_SUCCESS_PAGE = 22;//饭票下单返回的正式继续参与
    public static final int FROM_INQUIRY_SUCCESS_LIST_PAGE = 23;//饭票下单返回的列表继续参与
    //车型对比
    public static final int FROM_SPEC_CONTRAST_PAGE = 21;

    public static final int FROM_ARTICLE_TOP_PAGE = 102;//文章页顶部询问
    public static final int FROM_ARTICLE_BOTTOM_PAGE = 103;//文章页底部询问

    public static final int FROM_CARHOME_TOP_PAGE = 104;//车家号顶部询问
    public static final int FROM_CARHOME_BOTTOM_PAGE = 105;//车家号底部

    public static final int FROM_CLUB_TOP_PAGE = 106;// 论坛帖子顶部询问
    public static final int FROM_CLUB_BOTTOM_PAGE = 107;//论坛帖子底部

    public static final int FROM_SEVENSTEP_CONTRAST_DERLERPRICE_PAGE = 108;// 七步选车对比商家为你找的询问底价

    public static final int FROM_SEVENSTEP_CONTRAST_CONFIG_PAGE = 109;// 七步选车对比配置为你推荐的询问底价
    public static final int FROM_ARTICLE_HOME_FEED_INQUIRYPRICE_PAGE = 110;// 新闻流询价
    public static final int FROM_ARTICLE_NEW_ENERGY_INQUIRYPRICE_PAGE = 111;// 新能源询价

    /**
     * Has an empty case in recordClickPV, so nothing is posted for it, not even the caller's
     * eventid.
     */
    public static final int FROM_ARTICLE_HOME_FOLLOW_INQUIRYPRICE_PAGE = 112;// 关注页询价

    /**
     * These two codes have no case in recordClickPV, so they post under the caller's eventid;
     * getSiteId gives them 21.
     */
    public static final int FROM_THIRD_DEALER_H5 = 100;   // 第三方商家H5入口
    public static final int FROM_THIRD_AD_H5 = 101;       // 第三方广告H5入口

    /**
     * There are three outcomes. FROM_SERIES_OVERVIEW gives 25. FROM_SERIES_OVERVIEW_ALL,
     * FROM_BULLETIN_SERIES and FROM_KOUBEI_SERIES_LIST give 115. Any other value, including codes
     * not declared here, gives 21; for example, FROM_SPEC_OVERVIEW (3) returns 21.
     */
    public static int getSiteId(int mArgFrom) {
        int siteId;
        switch (mArgFrom) {
            case FROM_SERIES_OVERVIEW:
                siteId = 25;
                break;
            case FROM_SERIES_OVERVIEW_ALL:
            case FROM_BULLETIN_SERIES:
            case FROM_KOUBEI_SERIES_LIST:
                siteId = 115;
                break;
            default:
                siteId = 21;
                break;
        }
        return siteId;
    }

    /**
     * Posts at most one event per call. mArgFrom picks the event name, and for some sources
     * mInquirySource, mClickFrom or mArgFromTag refines it; eventid is read only in the default
     * branch. Every posted event carries the same parameters from buildPVEventParams(mSeriesId,
     * mDealerId), so the series and dealer are recorded whichever name is chosen.
     */
    public static void recordClickPV(String eventid,
                                     int mArgFrom,
                                     String mArgFromTag,
                                     String mInquirySource,
                                     String mClickFrom,
                                     String mSeriesId,
                                     String mDealerId) {
        switch (mArgFrom) {
            // 文章页询价
            case FROM_ARTICLEPRICE:
                // Each case builds its own parameter object at the moment of posting, so no object
                // is shared between events.
                UmsAnalytics.postEventWithParams("market_clue_send_enquiry_root_article_price", buildPVEventParams(mSeriesId, mDealerId));
                break;
            // 车系概述询价
            case FROM_SERIES_OVERVIEW:
                UmsAnalytics.postEventWithParams("market_clue_send_enquiry_root_series_overview", buildPVEventParams(mSeriesId, mDealerId));
                break;
            // 车型概述询价
            case FROM_SPEC_OVERVIEW:
                UmsAnalytics.postEventWithParams("market_clue_send_enquiry_root_spec_overview", buildPVEventParams(mSeriesId, mDealerId));
                break;
            case FROM_SERIES_DEALER:
            case FROM_SERIES_SUMMARY_DEALER_LIST_INQUIRY_PAGE:
                UmsAnalytics.postEventWithParams("market_clue_send_enquiry_root_series_dealer", buildPVEventParams(mSeriesId, mDealerId));
                break;
            case FROM_SPEC_SUMMARY_DEALER_LIST_INQUIRY_PAGE:
                // Posts the spec overview event name, shared with FROM_SPEC_OVERVIEW.
                UmsAnalytics.postEventWithParams("market_clue_send_enquiry_root_spec_overview", buildPVEventParams(mSeriesId, mDealerId));
                break;
            //来源于品牌多维度搜索
            case FROM_MULTISEARCH:
                // The source strings are compared exactly. Any other mInquirySource, including
                // null, posts nothing for this entry, and eventid is not used as a fallback.
                if ("2111101".equals(mInquirySource)) {
                    UmsAnalytics.postEventWithParams("market_clue_private_enquir_search_send", buildPVEventParams(mSeriesId, mDealerId));
                } else if ("2111102".equals(mInquirySource)) {
                    UmsAnalytics.postEventWithParams("market_clue_send_enquiry_root_composite_search", buildPVEventParams(mSeriesId, mDealerId));
                }
                break;
            //来源于BBS话题询价按钮
            case FROM_TOPIC_PAGE:
                UmsAnalytics.postEventWithParams("market_clue_send_askprice_club_detail", buildPVEventParams(mSeriesId, mDealerId));
                break;
            //来源于口碑气泡
            case FROM_KOUBEI_SERIES_LIST:
                UmsAnalytics.postEventWithParams("market_clue_send_enquiry_root_series_evaluate", buildPVEventParams(mSeriesId, mDealerId));
                break;
            //车型口碑询价
            case FROM_KOUBEI_SPEC_LIST:
                UmsAnalytics.postEventWithParams("market_clue_send_enquiry_root_spec_evaluate", buildPVEventParams(mSeriesId, mDealerId));
                break;
            //车型对比车型简介卡片询底价按钮
            case FROM_SPEC_CONTRAST:
                UmsAnalytics.postEventWithParams("market_clue_send_enquiry_root_spec_contrast", buildPVEventParams(mSeriesId, mDealerId));
                break;
            //车型参配页
            case FROM_SPEC_PARAM_CONFIG:
                UmsAnalytics.postEventWithParams("market_clue_send_enquiry_root_spec_config", buildPVEventParams(mSeriesId, mDealerId));
                break;
            //七步选车新车发布PV事件代码：market_clue_send_enquiry_root_express_detail
            case FROM_BULLETIN_SERIES:
                UmsAnalytics.postEventWithParams("market_clue_send_enquiry_root_express_detail", buildPVEventParams(mSeriesId, mDealerId));
                break;
            //七步选车车主降价
            case FROM_OWNERS_PRICES_DETAIL:
                UmsAnalytics.postEventWithParams("market_clue_send_enquiry_root_carowner_price_detail", buildPVEventParams(mSeriesId, mDealerId));
                break;
            //车系参配页
            case FROM_SERIES_PARAM_CONFIG:
                UmsAnalytics.postEventWithParams("market_clue_send_enquiry_root_series_config", buildPVEventParams(mSeriesId, mDealerId));
                break;
            //车型图片-浮标询价
            case FROM_SPEC_PIC_PAGE:
                UmsAnalytics.postEventWithParams("market_clue_send_enquiry_root_pic_reader", buildPVEventParams(mSeriesId, mDealerId));
                break;
            //车系报价(新)
            case FROM_SERIES_OVERVIEW_ALL:
                // With the literal as receiver, a null mClickFrom does not throw and goes to the
                // else branch, as does any value other than "0".
                if (("0").equals(mClickFrom)) {
                    UmsAnalytics.postEventWithParams("market_clue_send_enquiry_root_series_overview_buoy", buildPVEventParams(mSeriesId, mDealerId));
                } else {
                    UmsAnalytics.postEventWithParams("market_clue_send_enquiry_root_series_overview_all", buildPVEventParams(mSeriesId, mDealerId));
                }
                break;
            //车型报价
            case FROM_SPEC_OVERVIEW_ALL:
                // Uses the same split as the series case: "0" selects the buoy event, and anything
                // else, including null, selects the public event.
                if (("0").equals(mClickFrom)) {
                    UmsAnalytics.postEventWithParams("market_clue_send_enquiry_root_spec_overview_buoy", buildPVEventParams(mSeriesId, mDealerId));
                } else {
                    UmsAnalytics.postEventWithParams("market_clue_send_enquiry_root_spec_overview_public", buildPVEventParams(mSeriesId, mDealerId));
                }
                break;
            //车型饭票列表下单
            case FROM_SALELIST:
                // The constant is the receiver of equals, so a null mArgFromTag reaches the final
                // else. The SALEDETAIL branch and the else branch post the same event name.
                if (AHConstant.INQUIRYPRICE_FROM_SERIESSALE.equals(mArgFromTag)) {
                    UmsAnalytics.postEventWithParams("market_clue_send_enquiry_root_series_sale_list", buildPVEventParams(mSeriesId, mDealerId));
                } else if (AHConstant.INQUIRYPRICE_FROM_SPECSSALE.equals(mArgFromTag)) {
                    UmsAnalytics.postEventWithParams("market_clue_send_enquiry_root_spec_sale_list", buildPVEventParams(mSeriesId, mDealerId));
                } else if (AHConstant.INQUIRYPRICE_FROM_SALEDETAIL.equals(mArgFromTag)) {
                    UmsAnalytics.postEventWithParams("market_clue_send_enquiry_root_sale_list", buildPVEventParams(mSeriesId, mDealerId));
                } else {
                    UmsAnalytics.postEventWithParams("market_clue_send_enquiry_root_sale_list", buildPVEventParams(mSeriesId, mDealerId));
                }
                break;
            //车型饭票详情下单
            case FROM_SALEINFO:
                // Any tag other than the series or spec constants, including null, posts the
                // generic sale detail event.
                if (AHConstant.INQUIRYPRICE_FROM_SERIESSALE.equals(mArgFromTag)) {
                    UmsAnalytics.postEventWithParams("market_clue_send_enquiry_root_series_sale_detail", buildPVEventParams(mSeriesId, mDealerId));
                } else if (AHConstant.INQUIRYPRICE_FROM_SPECSSALE.equals(mArgFromTag)) {
                    UmsAnalytics.postEventWithParams("market_clue_send_enquiry_root_spec_sale_detail", buildPVEventParams(mSeriesId, mDealerId));
                } else {
                    UmsAnalytics.postEventWithParams("market_clue_send_enquiry_root_sale_detail", buildPVEventParams(mSeriesId, mDealerId));
                }
                break;
            //车型饭票在售列表下单
            case FROM_SALEINFO_LIST:
                // Uses the same three-way split as FROM_SALEINFO, with list-suffixed event names.
                if (AHConstant.INQUIRYPRICE_FROM_SERIESSALE.equals(mArgFromTag)) {
                    UmsAnalytics.postEventWithParams("market_clue_send_enquiry_root_series_sale_detail_list", buildPVEventParams(mSeriesId, mDealerId));
                } else if (AHConstant.INQUIRYPRICE_FROM_SPECSSALE.equals(mArgFromTag)) {
                    UmsAnalytics.postEventWithParams("market_clue_send_enquiry_root_spec_sale_detail_list", buildPVEventParams(mSeriesId, mDealerId));
                } else {
                    UmsAnalytics.postEventWithParams("market_clue_send_enquiry_root_sale_detail_list", buildPVEventParams(mSeriesId, mDealerId));
                }
                break;
            //车型对比页车型简介卡片询底价按钮
            case FROM_SPEC_CONTRAST_PAGE:
                UmsAnalytics.postEventWithParams("market_clue_send_enquiry_root_spec_contrast_detail", buildPVEventParams(mSeriesId, mDealerId));
                break;
            //饭票成功页
            case FROM_INQUIRY_SUCCESS_PAGE:
                UmsAnalytics.postEventWithParams("market_clue_send_enquiry_root_inquiry_success_continue", buildPVEventParams(mSeriesId, mDealerId));
                break;
            //饭票列表下单成功页
            case FROM_INQUIRY_SUCCESS_LIST_PAGE:
                UmsAnalytics.postEventWithParams("market_clue_send_enquiry_root_inquiry_success_list_continue", buildPVEventParams(mSeriesId, mDealerId));
                break;
            // 文章顶部询价
            case FROM_ARTICLE_TOP_PAGE:
                UmsAnalytics.postEventWithParams("market_clue_send_enquiry_root_article_top", buildPVEventParams(mSeriesId, mDealerId));
                break;
            // 文章底部询价
            case FROM_ARTICLE_BOTTOM_PAGE:
                UmsAnalytics.postEventWithParams("market_clue_send_enquiry_root_article_bottom", buildPVEventParams(mSeriesId, mDealerId));
                break;
            // 车家号顶部询价
            case FROM_CARHOME_TOP_PAGE:
                UmsAnalytics.postEventWithParams("market_clue_send_enquiry_root_chejiahao_top", buildPVEventParams(mSeriesId, mDealerId));
                break;
            // 车家号底部询价
            case FROM_CARHOME_BOTTOM_PAGE:
                UmsAnalytics.postEventWithParams("market_clue_send_enquiry_root_chejiahao_bottom", buildPVEventParams(mSeriesId, mDealerId));
                break;
            // 论坛帖子询价
            case FROM_CLUB_TOP_PAGE:
                UmsAnalytics.postEventWithParams("market_clue_send_enquiry_root_topic_top", buildPVEventParams(mSeriesId, mDealerId));
                break;
            // Unlike the top case above it, this bottom case has no comment of its own, but it
            // follows the same pattern with a bottom event name.
            case FROM_CLUB_BOTTOM_PAGE:
                UmsAnalytics.postEventWithParams("market_clue_send_enquiry_root_topic_bottom", buildPVEventParams(mSeriesId, mDealerId));
                break;
            // The four advertising cases below do not depend on any of the string arguments.
            case FROM_SERIES_SUMMARY_TOP_AD_CAR_INQUIRY_PAGE:
                UmsAnalytics.postEventWithParams("market_clue_send_enquiry_series_ad_car", buildPVEventParams(mSeriesId, mDealerId));
                break;
            case FROM_SERIES_SUMMARY_TOP_AD_CAR_COMPE_INQUIRY_PAGE:
                UmsAnalytics.postEventWithParams("market_clue_send_enquiry_series_ad_car_compe", buildPVEventParams(mSeriesId, mDealerId));
                break;
            case FROM_SPEC_SUMMARY_TOP_AD_CAR_INQUIRY_PAGE:
                UmsAnalytics.postEventWithParams("market_clue_send_enquiry_spec_ad_car", buildPVEventParams(mSeriesId, mDealerId));
                break;
            case FROM_SPEC_SUMMARY_TOP_AD_CAR_COMPE_INQUIRY_PAGE:
                UmsAnalytics.postEventWithParams("market_clue_send_enquiry_spec_ad_car_compe", buildPVEventParams(mSeriesId, mDealerId));
                break;
            // The three quick-change cases also use only mArgFrom, each with its own event name.
            case FROM_SERIES_SALEPRICE_FLOATWINDOW_CHANGE_PHONE_PAGE: // 车系快速换号询底价
                UmsAnalytics.postEventWithParams("market_clue_send_enquiry_root_series_fast_change", buildPVEventParams(mSeriesId, mDealerId));
                break;
            case FROM_SPEC_SALEPRICE_FLOATWINDOW_CHANGE_PHONE_PAGE: // 车型快速换号询底价
                UmsAnalytics.postEventWithParams("market_clue_send_enquiry_root_spec_fast_change", buildPVEventParams(mSeriesId, mDealerId));
                break;
            case FROM_SALEPRICE_FLOATWINDOW_CHANGE_PHONE_PAGE: // 在售卖价询底价-快速换号
                UmsAnalytics.postEventWithParams("market_clue_send_enquiry_root_jy_fast_change", buildPVEventParams(mSeriesId, mDealerId));
                break;
            // 七步选车对比配置为你推荐的询底价
            case FROM_SEVENSTEP_CONTRAST_CONFIG_PAGE:
                // These two sources use event names outside the market_clue prefix shared by the
                // other cases.
                UmsAnalytics.postEventWithParams("seven_poem_choice_contrast_pz_tj", buildPVEventParams(mSeriesId, mDealerId));
                break;
            // 七步选车对比商家为你推荐的询底价
            case FROM_SEVENSTEP_CONTRAST_DERLERPRICE_PAGE:
                UmsAnalytics.postEventWithParams("seven_poem_choice_contrast_bj_tj", buildPVEventParams(mSeriesId, mDealerId));
                break;
            // Both feed-related sources below post fixed names regardless of the string arguments.
            case FROM_ARTICLE_HOME_FEED_INQUIRYPRICE_PAGE:
                UmsAnalytics.postEventWithParams("market_clue_send_enquiry_root_article_new", buildPVEventParams(mSeriesId, mDealerId));
                break;
            case FROM_ARTICLE_NEW_ENERGY_INQUIRYPRICE_PAGE:
                UmsAnalytics.postEventWithParams("market_clue_send_enquiry_root_energy_list", buildPVEventParams(mSeriesId, mDealerId));
                break;
            // 关注页询价不上报
            case FROM_ARTICLE_HOME_FOLLOW_INQUIRYPRICE_PAGE:
                break;
            default:
                // Reached by every code without its own case, such as FROM_THIRD_DEALER_H5 and
                // FROM_THIRD_AD_H5, and by undeclared values. The caller's eventid is posted as
                // given.
                UmsAnalytics.postEventWithParams(eventid, buildPVEventParams(mSeriesId, mDealerId));
                break;
        }
    }

    /**
     * Builds a fresh parameter set with three keys: userid from UmsAnalytics, typeid carrying the
     * series id, and dlr carrying the dealer id. These are put with third arguments 1, 2 and 3
     * respectively. Concatenating with "" turns the user id into a String whatever its type, while
     * seriesId and dlr are passed through as given, null included.
     */
    private static CarUmsParam buildPVEventParams(String seriesId, String dlr) {
        CarUmsParam param = new CarUmsParam();
        param.put("userid", UmsAnalytics.getUserId() + "", 1);
        param.put("typeid", seriesId, 2);
        param.put("dlr", dlr, 3);
        return param;
    }

    /**
     * 通过pv字典上报底价询价点击埋点
     *
     * @param map 上报数据
     */
    public static void recordNewSpecDealerBtnClickPV(Map<String, String> map) {
        // A null map still posts the event, but with no entries added from the caller.
        CarUmsParam param = new CarUmsParam();
        if (map != null) {
            param.getHashMap().putAll(map);
        }
        UmsAnalytics.postEventWithParams("dlr_order_page_form_submit", param);
    }

    /**
     * Posts the caller's param as given under a fixed event name; no userid or other keys are
     * added here.
     */
    public static void recordFakeUserRegisterPV(CarUmsParam param) {
        UmsAnalytics.postEventWithParams("ownercenter_login_reg_success", param);
    }
}
