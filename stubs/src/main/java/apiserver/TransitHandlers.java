package apiserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The API stand-in's answers for the pages of CarTransitActivity: a series' article categories and
 * its articles (by category, quotes by city, paged by the last id shown), and a series' or a
 * spec's videos (paged); and the AR car list (the brands with series seen in AR, by letter, and a
 * brand's AR series by factory).
 */
public class TransitHandlers {

    /** The category that lists every article of the series. */
    private static final int ALL_TYPES = 10000;
    /** The quotes category: its articles are a city's. */
    private static final int QUOTES = 10003;

    static void register(ApiServer server) {
        server.register("/news/seriesnewstype", TransitHandlers::articleTypes);
        server.register("/news/seriesnews", TransitHandlers::articles);
        server.register("/news/seriesvideo", TransitHandlers::videos);
        server.register("/cars/arbrands.ashx", TransitHandlers::arBrands);
        server.register("/cars/arserieslist.ashx", TransitHandlers::arSeries);
    }

    /** The series seen in AR of brand brandId (every brand: 0). */
    private static List<JSONObject> arSeriesOf(DataSet data, int brandId) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject series : data.rows("series")) {
            if (series.optBoolean("ar") && (brandId == 0 || data.brandOf(series) == brandId)) {
                rows.add(series);
            }
        }
        return rows;
    }

    /** The brands having series seen in AR, grouped by letter. */
    private static JSONObject arBrands(ApiRequest request, DataSet data) throws JSONException {
        Map<String, JSONArray> letters = new TreeMap<>();
        for (JSONObject brand : data.rows("brands")) {
            int id = brand.optInt("id");
            if (!arSeriesOf(data, id).isEmpty()) {
                letters.computeIfAbsent(brand.optString("letter"), k -> new JSONArray()).put(new JSONObject()
                        .put("id", id).put("name", brand.optString("name")).put("imgurl", DataSet.image("brand", id)));
            }
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, JSONArray> entry : letters.entrySet()) {
            list.put(new JSONObject().put("letter", entry.getKey()).put("list", entry.getValue()));
        }
        return DataSet.ok(new JSONObject().put("timestamp", 0).put("brandlist", list));
    }

    /** Brand brandid's series seen in AR, grouped by factory; an unknown brand: an error. */
    private static JSONObject arSeries(ApiRequest request, DataSet data) throws JSONException {
        int brandId = request.getInt("brandid", 0);
        JSONObject brand = data.byId("brands", brandId);
        if (brand == null) {
            return DataSet.error(2, "No brand " + brandId);
        }
        Map<String, JSONArray> factories = new LinkedHashMap<>();
        for (JSONObject series : arSeriesOf(data, brandId)) {
            int id = series.optInt("id");
            JSONObject factory = data.byId("factories", series.optInt("fctid"));
            factories.computeIfAbsent(factory.optString("name"), k -> new JSONArray()).put(new JSONObject()
                    .put("id", id).put("name", series.optString("name")).put("imgurl", DataSet.image("series", id))
                    .put("price", data.priceRange(id)).put("state", series.optBoolean("onsale") ? 1 : 0));
        }
        JSONArray fctList = new JSONArray();
        for (Map.Entry<String, JSONArray> entry : factories.entrySet()) {
            fctList.put(new JSONObject().put("name", entry.getKey()).put("serieslist", entry.getValue()));
        }
        return DataSet.ok(new JSONObject().put("brandname", brand.optString("name"))
                .put("brandicon", DataSet.image("brand", brandId)).put("fctlist", fctList));
    }

    /** The categories holding articles of series ss, "all" first; an unknown series: an error. */
    private static JSONObject articleTypes(ApiRequest request, DataSet data) throws JSONException {
        int seriesId = request.getInt("ss", 0);
        if (data.byId("series", seriesId) == null) {
            return DataSet.error(2, "No series " + seriesId);
        }
        List<JSONObject> articles = data.where("articles", "seriesid", seriesId);
        JSONArray list = new JSONArray();
        for (JSONObject type : data.rows("articletypes")) {
            int typeId = type.optInt("typeid");
            boolean used = typeId == ALL_TYPES && !articles.isEmpty();
            for (JSONObject article : articles) {
                used |= article.optInt("typeid") == typeId;
            }
            if (used) {
                list.put(new JSONObject().put("typeid", String.valueOf(typeId)).put("typename", type.optString("typename")));
            }
        }
        return DataSet.ok(new JSONObject().put("list", list));
    }

    /** Series ss's articles of category cs (quotes: of city c), newest id first, s of them after lastid. */
    private static JSONObject articles(ApiRequest request, DataSet data) throws JSONException {
        int seriesId = request.getInt("ss", 0);
        if (data.byId("series", seriesId) == null) {
            return DataSet.error(2, "No series " + seriesId);
        }
        int typeId = request.getInt("cs", ALL_TYPES);
        int cityId = request.getInt("c", 0);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject article : data.where("articles", "seriesid", seriesId)) {
            if ((typeId == ALL_TYPES || article.optInt("typeid") == typeId)
                    && (typeId != QUOTES || cityId == 0 || article.optInt("cityid") == cityId)) {
                rows.add(article);
            }
        }
        rows.sort((a, b) -> Integer.compare(b.optInt("id"), a.optInt("id")));
        int lastId = request.getInt("lastid", 0);
        int size = Math.max(1, request.getInt("s", 20));
        JSONArray list = new JSONArray();
        int left = 0;
        for (JSONObject article : rows) {
            int id = article.optInt("id");
            if (lastId != 0 && id >= lastId) {
                continue;
            }
            if (list.length() == size) {
                left++;
                continue;
            }
            list.put(new JSONObject().put("id", id).put("title", article.optString("title"))
                    .put("time", article.optString("time")).put("replycount", article.optInt("replycount"))
                    .put("smallpic", DataSet.image("article", id)).put("newstype", article.optInt("typeid"))
                    .put("mediatype", 0).put("lastid", String.valueOf(id)));
        }
        return DataSet.ok(new JSONObject().put("rowcount", rows.size()).put("isloadmore", left > 0).put("list", list));
    }

    /**
     * Page p (s a page) of the videos of spec sp, or with no spec of series ss. A spec's answer names
     * its series and whether that series has videos (isexitseriesvideo).
     */
    private static JSONObject videos(ApiRequest request, DataSet data) throws JSONException {
        int specId = request.getInt("sp", 0);
        int seriesId = request.getInt("ss", 0);
        JSONObject spec = specId == 0 ? null : data.byId("specs", specId);
        if (spec != null) {
            seriesId = spec.optInt("seriesid");
        } else if (specId != 0 || data.byId("series", seriesId) == null) {
            return DataSet.error(2, "No " + (specId != 0 ? "spec " + specId : "series " + seriesId));
        }
        List<JSONObject> seriesVideos = data.where("videos", "seriesid", seriesId);
        List<JSONObject> rows = spec == null ? seriesVideos : data.where("videos", "specid", specId);
        int page = Math.max(1, request.getInt("p", 1));
        int size = Math.max(1, request.getInt("s", 20));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            JSONObject video = rows.get(i);
            int id = video.optInt("id");
            list.put(new JSONObject().put("id", id).put("title", video.optString("title"))
                    .put("replycount", video.optInt("replycount")).put("time", video.optString("time"))
                    .put("smallpic", DataSet.image("video", id)).put("type", "video")
                    .put("indexdetail", "").put("nickname", video.optString("nickname"))
                    .put("playcount", video.optString("playcount")).put("playtime", video.optString("playtime")));
        }
        JSONObject result = new JSONObject().put("rowcount", rows.size())
                .put("pagecount", (rows.size() + size - 1) / size).put("pageindex", page).put("list", list);
        if (spec != null) {
            result.put("seriesid", seriesId).put("isexitseriesvideo", seriesVideos.size());
        }
        return DataSet.ok(result);
    }
}
