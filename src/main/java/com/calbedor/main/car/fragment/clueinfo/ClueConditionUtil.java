/*
 * Decides whether a clue dialog may be shown on a series or spec page, using values kept in
 * CarSpHelper storage under the ClueConstant keys. checkDialogLegal is the entry point and ANDs
 * the close-count, shown-series, per-series, once-per-day, inquiry and A/B checks, each reading
 * storage fresh. Callers record visits with recordBrowseSeriesCurrentDay, store network data with
 * initCacheClue and call updateSpecClueSPData after showing a dialog, because later checks read
 * those writes. Cached clue data lapses after a day via checkClueCacheValid, and a version change
 * clears the shown list and last show date.
 */
package com.calbedor.main.car.fragment.clueinfo;

import android.text.TextUtils;

import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.car.abtest.ABTestManager;
import com.calbedor.main.car.bean.specsummary.SpecClueInfo;
import com.calbedor.main.car.bean.specsummary.SummaryClueInfo;
import com.calbedor.main.car.storage.utils.CarSpHelper;
import com.calbedor.main.car.util.ClueSeriesListPopHelper;
import com.calbedor.main.car.util.GsonUitl;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.net.core.EDataFrom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.calbedor.main.car.fragment.clueinfo.ClueConstant.*;

/**
 * 线索接口
 */
public class ClueConditionUtil {

    /**
     * Series pages skip the spec A/B gate and need the series to be in the clue list; spec pages
     * must pass the spec A/B gate and then only need isCombinationFilter. The getY value is the
     * cap on how many distinct dialog shows are allowed overall.
     */
    public static boolean checkDialogLegal(SpecClueInfo specClueInfo, int seriesId, boolean isSeries) {
        return specClueInfo != null && !TextUtils.isEmpty(specClueInfo.getBtntitle()) && (isSeries || isOpenSpecClueDialog()) &&
               isLegalCloseCount() && isLegalMaxSeriesCount(specClueInfo.getY()) && isLegalCurrIdMaxCount(specClueInfo, seriesId) &&
               !isShowCurrentDay() && !isInquiryPrice(seriesId) && (isSeries ? isLegalCurrIdShow(specClueInfo, seriesId) : isCombinationFilter(specClueInfo, seriesId));
    }

    /**
     * 版本更新时重置弹层展示记录
     */
    public static void handlerClueSpData() {
        String appVersion = CarSpHelper.getString(KEY_APP_VERSION);
        String currVersion = AHClientConfig.getInstance().getAhClientVersion();
        // Only the shown-series list and last show date are cleared; per-series counts and the
        // close count survive a version change. An empty current version leaves everything
        // untouched.
        if (!TextUtils.isEmpty(currVersion) && !currVersion.equals(appVersion)) {
            CarSpHelper.commitString(KEY_APP_VERSION, currVersion);
            CarSpHelper.commitString(KEY_DIALOG_SHOW_SERIES, "");
            CarSpHelper.commitString(KEY_DIALOG_LAST_SHOW_DATE, "");
        }
    }

    /**
     * 记录当天浏览过的车系id集合<br/>
     * 1、每次进入车系详情页进行调用，参数为seriesId,判断记录中是否存在该车系
     * 2、不存在，记录该seriesId在本地存储中
     * 3、已存在，结束
     */
    public static void recordBrowseSeriesCurrentDay(int seriesid) {
        List<String> list;
        // The key carries today's "yyyy-MM-dd" date, so each day starts a new, empty list and
        // earlier days' keys are simply no longer read.
        String jsonStr = CarSpHelper.getString(KEY_READ_SERIES_CURRENTDAY + getToday(), "");
        if (!TextUtils.isEmpty(jsonStr)) {
            list = GsonUitl.getObjectfromJson(List.class, jsonStr);
            if (list != null) {
                // Ids are stored as strings, so the lookup compares "123" to "123" and a repeat
                // visit writes nothing.
                if (list.indexOf("" + seriesid) != -1) return;
                list.add("" + seriesid);
            }
        } else {
            list = new ArrayList<>();
            list.add("" + seriesid);
        }
        CarSpHelper.commitString(KEY_READ_SERIES_CURRENTDAY + getToday(), GsonUitl.toJson(list));
    }

    /**
     * 获取当天访问过的车系集合
     */
    public static List<String> getBrowseSeriesIds() {
        String jsonStr = CarSpHelper.getString(KEY_READ_SERIES_CURRENTDAY + getToday(), "");
        // Returns null, not an empty list, when nothing was browsed today.
        return !TextUtils.isEmpty(jsonStr) ? GsonUitl.getObjectfromJson(List.class, jsonStr) : null;
    }

    // *****************************************************************************************************************
    // *****************************************线索接口展示控制************************************************************

    /**
     * 关闭总数 < 2
     */
    public static boolean isLegalCloseCount() {

        int key_user_close_dialog_count = CarSpHelper.getInt(KEY_USER_CLOSE_DIALOG_COUNT, 0);
        // With MAX_COUNT_CLOSE at 2, zero or one close passes and the second close blocks all
        // further dialogs.
        return key_user_close_dialog_count < MAX_COUNT_CLOSE;
    }
    /**
     * 已展示的车系数小于macCount
     */
    public static boolean isLegalMaxSeriesCount(int macCount) {
        String seriesids = CarSpHelper.getString(KEY_DIALOG_SHOW_SERIES);
        if (!TextUtils.isEmpty(seriesids)) {
            // split drops the trailing empty entry, so the stored "12,34," gives two ids; with
            // macCount 2 that returns false. An id shown twice is appended twice and counts twice
            // here.
            String[] ids = seriesids.split(",");
            if (ids.length >= macCount) {
                return false;
            }
        }
        return true;
    }

    /**
     * 车系展示次数未超过该车系的上限;不在列表中的车系视为合法
     */
    public static boolean isLegalCurrIdMaxCount(SpecClueInfo specClueInfo, int seriesid) {
        if (specClueInfo != null && specClueInfo.getSerieslist() != null) {
            for (SpecClueInfo.SerieslistBean serieslistBean : specClueInfo.getSerieslist()) {

                if (serieslistBean.getSeriesid() == seriesid) {
                    // 默认未展示过
                    return CarSpHelper.getInt(KEY_CURR_SERIES_COUNT + seriesid, 0) < serieslistBean.getX();
                }
            }
            // A series absent from the list has no cap of its own and passes, while null info or a
            // null list fails.
            return true;
        }
        return false;
    }
    public static boolean isLegalCurrIdMaxCount(int seriesId) {
        // With MAX_SHOW_COUNT at 1 this only passes for a series never shown before.
        return CarSpHelper.getInt(KEY_CURR_SERIES_COUNT + seriesId, 0) < MAX_SHOW_COUNT;
    }

    /**
     * 车型页的组合过滤条件
     */
    public static boolean isCombinationFilter(SpecClueInfo specClueInfo, int seriesid) {
        // 车系是以往可展示车系
        return isLegalCurrIdShow(specClueInfo, seriesid) ||
                // 无命中车系
                (isNoHitLikeSeries(specClueInfo) && isLegalCurrIdMaxCount(seriesid)) ||
                // 非命中车系，但第二次浏览
                (isSecondBrowerSeries(specClueInfo) && isLegalCurrIdMaxCount(seriesid));
    }

    /**
     * 以往可展示车系
     */
    public static boolean isLegalCurrIdShow(SpecClueInfo specClueInfo, int seriesid) {
        if (specClueInfo != null && specClueInfo.getSerieslist() != null) {
            for (SpecClueInfo.SerieslistBean serieslistBean : specClueInfo.getSerieslist()) {
                if (serieslistBean.getSeriesid() == seriesid) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 车系id是否在展示列表中
     */
    public static boolean isShowCurrentSeries(int targetSeirsId) {
        String seriesids = CarSpHelper.getString(KEY_DIALOG_SHOW_SERIES);
        if (TextUtils.isEmpty(seriesids)) {
            return false;
        }
        if (targetSeirsId == 0 || TextUtils.isEmpty(String.valueOf(targetSeirsId))) {
            return false;
        }
        String[] ids = seriesids.split(",");
        for (int i = 0; i < ids.length; i++) {
            // Whole tokens are compared, so target 12 does not match a stored "123".
            if (ids[i].equals(String.valueOf(targetSeirsId))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前车型相似车系列表是否为空<br/>
     * <p>
     * true:无命中车系
     * false:不为无车系 || specClueInfo为空
     */
    public static boolean isNoHitLikeSeries(SpecClueInfo specClueInfo) {
        // Null info yields false, so a missing clue record is not treated as having no hits.
        return specClueInfo != null && CollectionUtils.isEmpty(specClueInfo.getSerieslist());
    }

    /**
     * 判断是否第二次浏览，本地保存当天所有浏览的车系<br/>
     * <p>
     * true: 第二次浏览 （不为无命中车系才存在二次浏览，既当前车型相似车系列表和浏览车系集合不为空）
     * false: 第一次浏览 || 当前车型相似车系列表为空 || 既无命中车系
     */
    public static boolean isSecondBrowerSeries(SpecClueInfo specClueInfo) {
        List<String> seriesIds = getBrowseSeriesIds();
        // Passes only when more than one distinct series was recorded today and the clue info
        // lists similar series.
        return !CollectionUtils.isEmpty(seriesIds) && seriesIds.size() > 1 && specClueInfo != null && !CollectionUtils.isEmpty(specClueInfo.getSerieslist());
    }

    /**
     * 用户当前询价列表中包含该车系
     */
    public static boolean isInquiryPrice(int seriesId) {
        String series_id = CarSpHelper.getString(KEY_USER_INQUIRY_SERIES_LIST, "");
        return ClueSeriesListPopHelper.isSeriesInSeriesList(seriesId, series_id);
    }

    /**
     * 车系详情的线索接口，根据AB实验
     */
    public static boolean isOpenSeriesClueDialog() {
        String version = ABTestManager.getInstance().obtainVersion("carplugin_seriessummary_downprice_androidtest");
        // Series dialogs open for both B and C groups, while the spec check below opens only for
        // B.
        return "B".equals(version) || "C".equals(version);
    }

    /**
     * 是否展示车型本期线索接口
     *
     * @return true：展示新线索接口 <br/>false：新线索接口不展示
     */
    public static boolean isOpenSpecClueDialog() {
        String version = ABTestManager.getInstance().obtainVersion("carplugin_specsummary_downprice_androidtest");
        return "B".equals(version);
    }
    /**
     * 车型当期线索接口样式，根据AB实验
     */
    public static boolean isSpecClueStyleB() {
        String version = ABTestManager.getInstance().obtainVersion("carplugin_specsummary_downprice_style");
        return "B".equals(version);
    }

    // *****************************************************************************************************************
    // *****************************************缓存相关控制************************************************************

    /**
     * 是否展示过<br/>
     * 同一天仅展示一次
     */
    public static boolean isShowCurrentDay() {
        // handlerClueSpData clears this date to an empty string, which never equals a formatted
        // date, so a reset allows a dialog the same day.
        return CarSpHelper.getString(KEY_DIALOG_LAST_SHOW_DATE).equals(getToday());
    }

    /**
     * 读取线索接口缓存
     */
    public static SpecClueInfo readCacheClue() {
        String data = CarSpHelper.getString(KEY_POP_SPEC_CLUE_INFO);
        // Returns the clue info saved by initCacheClue; checkClueCacheValid clears this string
        // once the cache is older than a day.
        return GsonUitl.getObjectfromJson(SpecClueInfo.class, data);
    }

    /**
     * 初始化缓存时间戳和车型线索接口
     */
    public static void initCacheClue(EDataFrom dataFrom, SummaryClueInfo summaryInfo) {
        // Only network results refresh the timestamp and cache, so data served from a local source
        // never extends the one-day lifetime. summaryInfo must not be null here.
        if (dataFrom == EDataFrom.FromNet) {
            CarSpHelper.commitLong(KEY_POP_CLUE_TIME, System.currentTimeMillis());
            CarSpHelper.commitString(KEY_POP_SPEC_CLUE_INFO, GsonUitl.toJson(summaryInfo.getSpecClueInfo()));
            // The stored int is read by isShowSummaryPrice, where only the value 1 turns the
            // summary price on.
            CarSpHelper.commitInt(KEY_SHOW_SYMMARY_PRICE, summaryInfo.getLineincrementaccurate());

        }
    }

    /**
     * 是否显示车型本品当前接口信息
     */
    public static boolean isShowSummaryPrice() {
        return CarSpHelper.getInt(KEY_SHOW_SYMMARY_PRICE, 0) == 1;
    }

    /**
     * 更新线索弹层展示记录
     */
    public static void updateSpecClueSPData(int seriesId) {
        // All three writes feed later checks: the count feeds both isLegalCurrIdMaxCount forms,
        // the appended "id," feeds isLegalMaxSeriesCount and isShowCurrentSeries, and the date
        // feeds isShowCurrentDay.
        CarSpHelper.commitInt(KEY_CURR_SERIES_COUNT + seriesId, CarSpHelper.getInt(KEY_CURR_SERIES_COUNT + seriesId, 0) + 1);
        CarSpHelper.commitString(KEY_DIALOG_SHOW_SERIES, CarSpHelper.getString(KEY_DIALOG_SHOW_SERIES).concat(seriesId + ","));
        CarSpHelper.commitString(KEY_DIALOG_LAST_SHOW_DATE, getToday());
    }

    /**
     * 缓存是否有效
     */
    public static boolean checkClueCacheValid() {
            Long starTime = CarSpHelper.getLong(KEY_POP_CLUE_TIME, 0L);
            // A zero timestamp means initCacheClue never stored network data, so the cache counts
            // as invalid.
            if (starTime != 0L) {
                Long endTime = System.currentTimeMillis();
                if (passOneDay(starTime, endTime)) {
                    // The timestamp itself is kept, so every later call clears these keys again
                    // and returns false until initCacheClue writes a new time.
                    CarSpHelper.commitString(KEY_POP_SPEC_CLUE_INFO, "");
                    CarSpHelper.commitString(KEY_USER_INQUIRY_SERIES_LIST, "");
                    CarSpHelper.commitInt(KEY_SHOW_SYMMARY_PRICE, 0);
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }
    }

    public static boolean passOneDay(Long starTime, Long endTime) {
        // The limit is 86,400,000 ms and fits in int; a gap of exactly 24 hours is not past it,
        // one millisecond more is.
        return endTime - starTime > 1000 * 60 * 60 * 24;
    }

    public static String getToday() {
        // The date uses the device's default time zone, so the day boundary used by the per-day
        // keys falls at local midnight.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
        return df.format(new Date());// new Date()为获取当前系统时间
    }
}
