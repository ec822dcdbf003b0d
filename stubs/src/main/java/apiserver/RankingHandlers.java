package apiserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The API stand-in's answers for the hot-sale ranking (series of a body type by sales, grouped by
 * level), the new-car launches (their months, and each month's launched series), a brand's
 * introduction with its hot series, and a video's play addresses.
 */
public class RankingHandlers {

    /** The ranking's tabs by their {@code st} index: sedans, SUVs, MPVs. */
    private static final String[] BODIES = {"sedan", "suv", "mpv"};

    static void register(ApiServer server) {
        server.register("/dealer/hotsaleseries", RankingHandlers::hotSaleSeries);
        server.register("/cars/getpubliscartime", RankingHandlers::launchMonths);
        server.register("/cars/getpubliscarinfo", RankingHandlers::launches);
        server.register("/cars/getbrandinfo", RankingHandlers::brandIntro);
        server.register("/video/address", RankingHandlers::videoAddress);
    }

    /** On-sale series with sales, best sellers first. */
    private static List<JSONObject> bySales(List<JSONObject> series) {
        List<JSONObject> sold = new ArrayList<>();
        for (JSONObject row : series) {
            if (row.optBoolean("onsale") && row.has("sales")) {
                sold.add(row);
            }
        }
        sold.sort((a, b) -> Integer.compare(b.optInt("sales"), a.optInt("sales")));
        return sold;
    }

    /** The series of body type st (0 sedan, 1 SUV, 2 MPV) by sales, one group per level; none: an empty result. */
    private static JSONObject hotSaleSeries(ApiRequest request, DataSet data) throws JSONException {
        int st = request.getInt("st", 0);
        if (st < 0 || st >= BODIES.length) {
            return DataSet.error(2, "No body type " + st);
        }
        Map<String, JSONArray> levels = new TreeMap<>();
        for (JSONObject series : bySales(data.rows("series"))) {
            JSONObject level = data.byId("levels", series.optInt("levelid"));
            if (level != null && BODIES[st].equals(level.optString("body"))) {
                int id = series.optInt("id");
                levels.computeIfAbsent(level.optString("name"), k -> new JSONArray()).put(new JSONObject()
                        .put("seriesid", id).put("seriesname", series.optString("name"))
                        .put("img", DataSet.image("series", id)).put("price", data.priceRange(id))
                        .put("ordercount", series.optInt("sales")));
            }
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, JSONArray> entry : levels.entrySet()) {
            list.put(new JSONObject().put("levelname", entry.getKey()).put("hotseries", entry.getValue()));
        }
        return DataSet.ok(list.length() == 0 ? new JSONObject() : new JSONObject().put("list", list));
    }

    /** The launches' months, newest first, by year ("2026年" / "12月", values 2026 / 202612). */
    private static JSONObject launchMonths(ApiRequest request, DataSet data) throws JSONException {
        Map<String, JSONArray> years = new TreeMap<>((a, b) -> b.compareTo(a));
        for (String month : months(data)) {
            String year = month.substring(0, 4);
            years.computeIfAbsent(year, k -> new JSONArray()).put(new JSONObject()
                    .put("name", Integer.parseInt(month.substring(4)) + "月").put("value", month));
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, JSONArray> entry : years.entrySet()) {
            list.put(new JSONObject().put("name", entry.getKey() + "年").put("value", entry.getKey())
                    .put("list", entry.getValue()));
        }
        return DataSet.ok(new JSONObject().put("list", list));
    }

    private static List<String> months(DataSet data) {
        List<String> months = new ArrayList<>();
        for (JSONObject launch : data.rows("launches")) {
            if (!months.contains(launch.optString("month"))) {
                months.add(launch.optString("month"));
            }
        }
        months.sort((a, b) -> b.compareTo(a));
        return months;
    }

    /** Every month's launches (datestr: the month), newest first; a series not on sale links its article. */
    private static JSONObject launches(ApiRequest request, DataSet data) throws JSONException {
        JSONArray list = new JSONArray();
        for (String month : months(data)) {
            JSONArray rows = new JSONArray();
            for (JSONObject launch : data.where("launches", "month", month)) {
                JSONObject series = data.byId("series", launch.optInt("seriesid"));
                boolean onSale = series.optBoolean("onsale");
                rows.put(new JSONObject().put("seriesid", String.valueOf(series.optInt("id")))
                        .put("newsid", String.valueOf(launch.optInt("articleid")))
                        .put("title", series.optString("name")).put("subtitle", launch.optString("subtitle"))
                        .put("tags", launch.optString("tags")).put("publistimeinfo", launch.optString("day"))
                        .put("carimage", DataSet.image("series", series.optInt("id")))
                        .put("ison", onSale ? 1 : 0));
            }
            list.put(new JSONObject().put("datestr", month).put("rowcount", String.valueOf(rows.length()))
                    .put("list", rows));
        }
        return DataSet.ok(new JSONObject().put("list", list));
    }

    /** Brand b's introduction sections and its hot series (on sale, by sales). */
    private static JSONObject brandIntro(ApiRequest request, DataSet data) throws JSONException {
        int brandId = request.getInt("b", 0);
        if (data.byId("brands", brandId) == null) {
            return DataSet.error(2, "No brand " + brandId);
        }
        JSONArray intro = new JSONArray();
        for (JSONObject section : data.where("brandintros", "brandid", brandId)) {
            intro.put(new JSONObject().put("title", section.optString("title"))
                    .put("decription", section.optString("text")));
        }
        JSONArray hot = new JSONArray();
        for (JSONObject series : bySales(data.seriesOfBrand(brandId))) {
            int id = series.optInt("id");
            hot.put(new JSONObject().put("seriesid", id).put("seriesname", series.optString("name"))
                    .put("seriesprice", data.priceRange(id)).put("seriesimage", DataSet.image("series", id)));
        }
        return DataSet.ok(new JSONObject().put("list", intro).put("serieslist", hot));
    }

    /** The play address and cover of video vid. */
    private static JSONObject videoAddress(ApiRequest request, DataSet data) throws JSONException {
        int videoId = request.getInt("vid", 0);
        if (data.byId("videos", videoId) == null) {
            return DataSet.error(2, "No video " + videoId);
        }
        JSONObject copy = new JSONObject().put("playurl", "https://vp.carapp.example/video/" + videoId + ".mp4")
                .put("cover", DataSet.image("video", videoId));
        return DataSet.ok(new JSONObject().put("vid", String.valueOf(videoId)).put("copies", new JSONArray().put(copy)));
    }
}
