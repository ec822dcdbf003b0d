/*
 * Answers three requests from memory and the data set. sync applies a signed-in token's uploaded
 * add and remove changes to per-token maps of series (type 3) and spec (type 4) ids with their
 * times. collectList copies a token's map under the lock, sorts it by the time text, greatest
 * first, and pages it. promotions lists the named series with their price range and the discounts
 * of the city's dealers selling their brand. The favourites live only in the static map, so every
 * request shares them and they last only as long as the process.
 */
package apiserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The API stand-in's answers for the favourites sync and the followed cars: a signed-in user's
 * uploaded changes to the followed series and specs (added or removed, with their time) are kept in
 * memory per user token, and the collect list answers them page by page, newest first, described
 * from the data set; the followed series' promotions are the discounts of the city's dealers of
 * their brands.
 */
public class FavouritesHandlers {

    private static final int SERIES_TYPE = 3;
    private static final int SPEC_TYPE = 4;

    /** token -> type (3 series, 4 specs) -> id -> time of adding. */
    private static final Map<String, Map<Integer, Map<Integer, String>>> sCollected = new HashMap<>();

    static void register(ApiServer server) {
        server.register("/api/user/AppSyncCar", FavouritesHandlers::sync);
        server.register("/User/GetCollectList.ashx", FavouritesHandlers::collectList);
        server.register("/cars/getseriespromotioninfo.ashx", FavouritesHandlers::promotions);
    }

    /**
     * The followed series (seriesids "id|time,id|time") with their price range and, as promotions,
     * the discounts of the dealers of their brand in the city (cityid).
     */
    private static JSONObject promotions(ApiRequest request, DataSet data) throws JSONException {
        JSONArray list = new JSONArray();
        for (String entry : request.get("seriesids", "").split(",")) {
            JSONObject series = entry.isEmpty() ? null : data.byId("series", entry.split("\\|")[0].trim());
            if (series == null) {
                continue;
            }
            int id = series.optInt("id");
            JSONArray promotion = new JSONArray();
            for (JSONObject dealer : data.where("dealers", "cityid", request.get("cityid", ""))) {
                JSONArray brands = dealer.optJSONArray("brandids");
                for (int i = 0; brands != null && i < brands.length(); i++) {
                    if (brands.optInt(i) == data.brandOf(series) && dealer.optDouble("discount") > 0) {
                        promotion.put(new JSONObject().put("newsid", dealer.optInt("id")).put("typeid", 1)
                                .put("icon", DataSet.image("dealer", dealer.optInt("id")))
                                .put("title", String.format(Locale.ROOT, "%s -%.2f万", dealer.optString("name"),
                                        dealer.optDouble("discount")))
                                .put("linkurl", "autohome://car/seriesdealer?seriesid=" + id));
                    }
                }
            }
            list.put(new JSONObject().put("seriesid", id).put("seriesname", series.optString("name"))
                    .put("seriesimage", DataSet.image("series", id)).put("priceinfo", data.priceRange(id))
                    .put("promotion", promotion));
        }
        return DataSet.ok(new JSONObject().put("list", list));
    }

    /** Applies the uploaded changes (action 0 adds, 1 removes) of seriesStr and specStr. */
    private static JSONObject sync(ApiRequest request, DataSet data) throws JSONException {
        String token = request.get("uc_ticket", "");
        if (token.isEmpty()) {
            return DataSet.error(122, "not signed in");
        }
        apply(token, SERIES_TYPE, request.get("seriesStr", "[]"));
        apply(token, SPEC_TYPE, request.get("specStr", "[]"));
        return DataSet.ok(new JSONObject());
    }

    private static void apply(String token, int type, String changes) throws JSONException {
        JSONArray array = new JSONArray(changes);
        synchronized (sCollected) {
            Map<Integer, String> ids = collected(token, type);
            for (int i = 0; i < array.length(); i++) {
                JSONObject change = array.getJSONObject(i);
                // Removing before putting moves a re-added id to the end of the LinkedHashMap, and
                // the stable sort in collectList keeps that order among equal times.
                ids.remove(change.optInt("id"));
                if (change.optInt("action") == 0) {
                    ids.put(change.optInt("id"), change.optString("time"));
                }
            }
        }
    }

    private static Map<Integer, String> collected(String token, int type) {
        return sCollected.computeIfAbsent(token, k -> new HashMap<>()).computeIfAbsent(type, k -> new LinkedHashMap<>());
    }

    /** The user's (au) series (type 3) or specs (type 4), page p of s rows, newest first. */
    private static JSONObject collectList(ApiRequest request, DataSet data) throws JSONException {
        int type = request.getInt("type", 0);
        String token = request.get("au", "");
        if (type != SERIES_TYPE && type != SPEC_TYPE) {
            return DataSet.error(101, "unknown type " + type);
        }
        List<Map.Entry<Integer, String>> rows;
        synchronized (sCollected) {
            rows = new ArrayList<>(collected(token, type).entrySet());
        }
        rows.sort((a, b) -> b.getValue().compareTo(a.getValue()));
        int page = Math.max(1, request.getInt("p", 1));
        int size = Math.max(1, request.getInt("s", 20));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            JSONObject item = type == SERIES_TYPE ? series(data, rows.get(i).getKey()) : spec(data, rows.get(i).getKey());
            if (item != null) {
                list.put(item.put("time", rows.get(i).getValue()));
            }
        }
        JSONObject pageOf = new JSONObject().put("pageindex", page).put("rowcount", rows.size())
                .put("pagecount", (rows.size() + size - 1) / size).put("list", list);
        return DataSet.ok(new JSONObject().put(type == SERIES_TYPE ? "serieslist" : "speclist", pageOf));
    }

    private static JSONObject series(DataSet data, int id) throws JSONException {
        JSONObject series = data.byId("series", id);
        return series == null ? null : new JSONObject().put("id", id).put("name", series.optString("name"))
                .put("price", data.priceRange(id)).put("level", data.levelName(series.optInt("levelid")))
                .put("pic", DataSet.image("series", id));
    }

    private static JSONObject spec(DataSet data, int id) throws JSONException {
        JSONObject spec = data.byId("specs", id);
        if (spec == null) {
            return null;
        }
        JSONObject series = data.byId("series", spec.optInt("seriesid"));
        return new JSONObject().put("id", id).put("name", spec.optString("name"))
                .put("price", String.format(Locale.ROOT, "%.2f万", spec.optDouble("price")))
                .put("seriesname", series == null ? "" : series.optString("name"))
                .put("pic", DataSet.image("spec", id));
    }
}
