/*
 * Reads car series and spec records from the favorites and history stores through
 * CarProviderUtils, turns each stored JSON content into a Series or Spec with Gson, stamps it with
 * its stored time, and merges the results into lists sorted newest first with duplicates removed.
 * It also runs a favorites sync through FavoritiesServantManager and passes the outcome to a small
 * listener, asking for a new login on certain error codes. The merge methods cast every element to
 * Series, so they depend on parseData building Series for the series type id and on getHistoryData
 * converting each Spec to a Series before sorting.
 */
package com.calbedor.main.car.owner.utils;

import android.text.TextUtils;

import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.car.bean.DBTypeEnum;
import com.calbedor.main.car.bean.Series;
import com.calbedor.main.car.bean.Spec;
import com.calbedor.main.car.servant.FavoritiesServantManager;
import com.calbedor.main.car.storage.bean.FavoritesDBEntity;
import com.calbedor.main.car.storage.bean.HistoriesDBEntity;
import com.calbedor.main.car.util.StringUtil;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 【车主】工具类
 *
 */
public class CarCollectDisposer {

    /**
     * 从服务端同步数据
     *
     */
    public static void syncFavoritesFromServer(final int ftype, final IResponseListener listener) {
        // The manager does the sync itself; this callback only passes success or failure on to the
        // caller's listener.
        FavoritiesServantManager.getInstance().syncFavorites(ftype,  new ResponseListener<Void>() {
            @Override
            public void onReceiveData(Void data, EDataFrom dataFrom , Object tag) {
                if (listener != null) {
                    // The sync delivers no data (Void), so the request tag is what reaches
                    // onSuccess.
                    listener.onSuccess(tag);
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                // Codes 121, 122 and 10001 are treated as an expired token; in every case the code
                // still goes on to report onFailure below.
                if (error.errorcode == 121
                        || error.errorcode == 122
                        || error.errorcode == 10001) {
                    // Token失效，提示重新登录
                    UserHelper.showRelogin();
                } else {
                    if (!TextUtils.isEmpty(error.errorMsg)) {
                    }
                }
                if (listener != null) {
                    listener.onFailure();
                }
            }
        });
    }

    /**
     * Callback for syncFavoritesFromServer; onFailure carries no error details, so callers only
     * learn that the sync failed.
     */
    public interface IResponseListener<T> {
        void onSuccess(T data);
        void onFailure();
    }

    /**
     * 加载DB数据
     *
     * @param typeid 收藏类型
     */
    public static <T> ArrayList<T> loadDataFromDB(int typeid) {
        ArrayList<T> list = new ArrayList<T>();
        // Each stored row holds the entity JSON in its content and its own stored timestamp.
        List<FavoritesDBEntity> favoriteList = CarProviderUtils.getFavoriteData(typeid);
        Gson gson = new Gson();
        for (FavoritesDBEntity h : favoriteList) {
            final String strJson = h.getContent();
            parseData(typeid, list, gson, strJson, h.getTimestamp());
        }
        return list;
    }

    /**
     * 加载DB数据
     *
     * @param typeid 历史类型
     */
    public static <T> ArrayList<T> loadHistoryDataFromDB(int typeid) {
        ArrayList<T> list = new ArrayList<T>();
        List<HistoriesDBEntity> historyList = CarProviderUtils.getHistoryData(typeid);
        Gson gson = new Gson();
        for (HistoriesDBEntity h : historyList) {
            final String strJson = h.getContent();
            parseData(typeid, list, gson, strJson, h.getTimestamp());
        }
        return list;
    }

    /**
     * The series type id yields a Series and any other type id yields a Spec. Rows whose JSON does
     * not parse, or parses to null, are left out. The timestamp set here is later read by
     * Long.valueOf in the comparators, so it must come out as a digit string or empty.
     */
    private static <T> void parseData(int typeid, ArrayList<T> list, Gson gson, String strJson, String timestamp){
        T entity = null;
        if (typeid == DBTypeEnum.CarSeries.value()) { // 车系
            entity = converEntity(gson, strJson, Series.class);
        } else { // 车型
            entity = converEntity(gson, strJson, Spec.class);
        }

        if (entity != null) {
            if (typeid == DBTypeEnum.CarSeries.value())
                ((Series) entity).setTimestamp(StringUtil.getCurrentTime(timestamp, "yyyy-MM-dd HH:mm:ss"));
            else ((Spec) entity).setTimestamp(StringUtil.getCurrentTime(timestamp, "yyyy-MM-dd HH:mm:ss"));

            list.add(entity);
        }
    }

    /**
     * Any exception from Gson is printed and turned into null. Because clazz is a raw Class, the
     * cast to T is unchecked, and a mismatch only shows up as a ClassCastException where the
     * caller uses the result.
     */
    public static <T> T converEntity(Gson gson, String strJson, Class clazz) {
        T entity = null;
        try {
            entity = (T) gson.fromJson(strJson, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * Combines series favorites with series history, sorts them by timestamp with the newest
     * first, and drops duplicates. Every element is a Series, because both loads use the series
     * type id.
     */
    public static <T> ArrayList<T> getFollowData(){
        final ArrayList<T> followList = new ArrayList();
        //车系收藏数据
        ArrayList<T> collect =
                CarCollectDisposer.loadDataFromDB(DBTypeEnum.CarSeries.value());
        //车系历史浏览记录
        ArrayList<T> history = CarCollectDisposer.loadHistoryDataFromDB(
                DBTypeEnum.CarSeries.value());

        if (collect != null && collect.size() > 0) {
            followList.addAll(collect);
        }
        if (history != null && history.size() > 0) {
            followList.addAll(history);
        }

        // Sorts in descending order. For example, lhs "100" and rhs "200" give second > first, so
        // 1 is returned and "200" comes first. An empty timestamp counts as 0 and sorts last, and
        // a timestamp that is not numeric throws NumberFormatException.
        Collections.sort(followList, new Comparator<T>() {
            @Override
            public int compare(T lhs, T rhs) {
                long first = 0;
                long second = 0;
                if (!TextUtils.isEmpty(((Series)lhs).getTimestamp()))
                    first= Long.valueOf(((Series)lhs).getTimestamp());
                if (!TextUtils.isEmpty(((Series)rhs).getTimestamp()))
                    second= Long.valueOf(((Series)rhs).getTimestamp());

                if(second > first){
                    return 1;
                }else if(second < first){
                    return -1;
                }else {
                    return 0;
                }
            }
        });
        // LinkedHashSet keeps the first copy of each element as judged by Series equals/hashCode,
        // and after the sort that is the newest copy; it also keeps the sorted order.
        Set<T> set = new LinkedHashSet<T>();
        set.addAll(followList);
        return new ArrayList<>(set);
    }

    /**
     * Builds one Series list from series history and spec history. Entries with an empty series
     * name are skipped, and when onlyNev is set only new-energy entries are kept.
     */
    public static <T> ArrayList<T> getHistoryData(boolean onlyNev){
        final ArrayList<T> listHistory = new ArrayList();
        //车系历史浏览记录
        ArrayList<T> lstSeriesHistory = CarCollectDisposer.loadHistoryDataFromDB(
                DBTypeEnum.CarSeries.value());
        //车型历史浏览记录
        ArrayList<T> lstSpecHistory = CarCollectDisposer.loadHistoryDataFromDB(
                DBTypeEnum.CarSpec.value());

        if (!CollectionUtils.isEmpty(lstSeriesHistory)) {
            for (T item : lstSeriesHistory) {
                if (!TextUtils.isEmpty(((Series) item).getName())) {
                    if (onlyNev) {
                        if (((Series) item).isNewEnergy()) {
                            listHistory.add(item);
                        }
                    } else {
                        listHistory.add(item);
                    }
                }
            }
        }
        if (!CollectionUtils.isEmpty(lstSpecHistory)) {
            for (T item : lstSpecHistory) {
                // Each Spec is copied into a Series that holds its series id, name, new-energy
                // flag and timestamp, so the whole list can be cast to Series in the comparator.
                Series series = new Series();
                series.setId(((Spec)item).getSeriesId());
                series.setName(((Spec)item).getSeriesName());
                series.setNewEnergy(((Spec)item).isNewEnergy());
                series.setTimestamp(((Spec)item).getTimestamp());
                if (!TextUtils.isEmpty(series.getName())) {
                    if (onlyNev) {
                        if (series.isNewEnergy()) {
                            listHistory.add((T) series);
                        }
                    } else {
                        listHistory.add((T) series);
                    }
                }
            }
        }
        // Same newest-first ordering as getFollowData, with empty timestamps treated as 0.
        Collections.sort(listHistory, new Comparator<T>() {
            @Override
            public int compare(T lhs, T rhs) {
                long first = 0;
                long second = 0;
                if (!TextUtils.isEmpty(((Series)lhs).getTimestamp()))
                    first= Long.valueOf(((Series)lhs).getTimestamp());
                if (!TextUtils.isEmpty(((Series)rhs).getTimestamp()))
                    second= Long.valueOf(((Series)rhs).getTimestamp());

                if(second > first){
                    return 1;
                }else if(second < first){
                    return -1;
                }else {
                    return 0;
                }
            }
        });
        // A Series built from a spec counts as a duplicate of a series history entry only if
        // Series equality treats the two as equal.
        Set<T> set = new LinkedHashSet<T>();
        set.addAll(listHistory);
        return new ArrayList<>(set);
    }
}
