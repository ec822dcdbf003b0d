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
 * spec's videos (paged); the specs' parameter table (the groups of the data set's parameters, each
 * spec's value; the city's best dealer discount as its down price); the series notes (an H5 page of
 * the parameters' explanations with the series' values, handing its section catalog to the page's
 * {@code accessor}); the nationwide dealers (by brand, city or province, near the given point first); and the AR car list (the brands with series seen in AR, by letter, and a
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
        server.register("/config/newspeccompare", TransitHandlers::specConfig);
        server.register("/cars/specexplaindetail.aspx", TransitHandlers::seriesNotes);
        server.register("/dealer/seachdealers", TransitHandlers::dealers);
        server.register("/cars/arbrands.ashx", TransitHandlers::arBrands);
        server.register("/cars/arserieslist.ashx", TransitHandlers::arSeries);
    }

    /** A spec's value of a parameter key of the data set's parameter groups. */
    private static String paramValue(DataSet data, JSONObject spec, JSONObject series, String key) {
        switch (key) {
            case "price":
                return spec.optString("price") + "万";
            case "level":
                return data.levelName(series.optInt("levelid"));
            default:
                return spec.optString(key, "-");
        }
    }

    /** The parameter table of specs specids (comma-separated) in city cityid; an unknown spec: an error. */
    private static JSONObject specConfig(ApiRequest request, DataSet data) throws JSONException {
        int cityId = request.getInt("cityid", 0);
        List<JSONObject> specs = new ArrayList<>();
        for (String id : request.get("specids", "").split(",")) {
            JSONObject spec = data.byId("specs", id.trim());
            if (spec == null) {
                return DataSet.error(2, "No spec " + id);
            }
            specs.add(spec);
        }
        JSONArray specItems = new JSONArray();
        for (JSONObject spec : specs) {
            JSONObject series = data.byId("series", spec.optInt("seriesid"));
            double discount = 0;
            for (JSONObject dealer : data.where("dealers", "cityid", cityId)) {
                JSONArray brands = dealer.optJSONArray("brandids");
                for (int i = 0; brands != null && i < brands.length(); i++) {
                    if (brands.optInt(i) == data.brandOf(series)) {
                        discount = Math.max(discount, dealer.optDouble("discount"));
                    }
                }
            }
            double price = spec.optDouble("price");
            specItems.put(new JSONObject().put("specid", spec.optString("id")).put("specname", spec.optString("name"))
                    .put("seriesid", series.optString("id")).put("seriesname", series.optString("name"))
                    .put("minprice", price + "万").put("dealerprice", String.format("%.2f万", price - discount))
                    .put("downprice", discount > 0 ? String.format("%.2f万", discount) : "")
                    .put("askpriceinfo", new JSONObject().put("canaskprice", 1).put("type", 0)
                            .put("askpricetitle", "询底价").put("askpricesubtitle", "")
                            .put("askpriceurl", "autohome://car/asklowprice?seriesid=" + series.optInt("id")
                                    + "&specid=" + spec.optInt("id")).put("copa", "")));
        }
        JSONArray paramItems = new JSONArray();
        for (JSONObject group : data.rows("paramgroups")) {
            JSONArray items = new JSONArray();
            JSONArray keys = group.optJSONArray("items");
            for (int i = 0; keys != null && i < keys.length(); i++) {
                JSONObject param = keys.getJSONObject(i);
                JSONArray values = new JSONArray();
                for (JSONObject spec : specs) {
                    JSONObject series = data.byId("series", spec.optInt("seriesid"));
                    values.put(new JSONObject().put("id", spec.optInt("id"))
                            .put("value", paramValue(data, spec, series, param.optString("key"))));
                }
                items.put(new JSONObject().put("id", param.optString("key")).put("name", param.optString("name"))
                        .put("modelexcessids", values));
            }
            paramItems.put(new JSONObject().put("itemtype", group.optString("name")).put("items", items));
        }
        return DataSet.ok(new JSONObject().put("specinfo", new JSONObject().put("specitems", specItems))
                .put("paramitems", paramItems).put("configitems", new JSONArray()).put("selectconfig", new JSONArray()));
    }

    /**
     * Series seriesid's notes page of section sectionid (the parameters numbered from 1 through the
     * groups; 0 all of them): each parameter's explanation and the series' specs' values. The page
     * gives its section catalog (groups and their parameters; "success" 0 for an unknown series)
     * to the app through {@code accessor.setValue}.
     */
    private static String seriesNotes(ApiRequest request, DataSet data) throws JSONException {
        JSONObject series = data.byId("series", request.getInt("seriesid", 0));
        int section = request.getInt("sectionid", 0);
        StringBuilder body = new StringBuilder();
        JSONArray items = new JSONArray();
        int number = 0;
        for (JSONObject group : data.rows("paramgroups")) {
            JSONArray titles = new JSONArray();
            JSONArray params = group.optJSONArray("items");
            for (int i = 0; params != null && i < params.length(); i++) {
                JSONObject param = params.getJSONObject(i);
                titles.put(new JSONObject().put("id", String.valueOf(++number)).put("title", param.optString("name")));
                if (series != null && (section == 0 || section == number)) {
                    body.append("<h2>").append(param.optString("name")).append("</h2><p>")
                            .append(param.optString("note")).append("</p><table>");
                    for (JSONObject spec : data.where("specs", "seriesid", series.optInt("id"))) {
                        body.append("<tr><td>").append(spec.optString("name")).append("</td><td>")
                                .append(paramValue(data, spec, series, param.optString("key"))).append("</td></tr>");
                    }
                    body.append("</table>");
                }
            }
            items.put(new JSONObject().put("title", group.optString("name")).put("secondtitle", titles));
        }
        JSONObject catalog = series == null ? new JSONObject().put("success", "0")
                : new JSONObject().put("success", "1").put("body", new JSONObject().put("items", items));
        String title = series == null ? "No series " + request.get("seriesid", "") : series.optString("name");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "<script id=\"catalog\" type=\"application/json\">" + catalog
                + "</script><script>window.accessor && accessor.setValue("
                + "document.getElementById('catalog').textContent);</script></body></html>";
    }

    /**
     * Page p (s a page) of the dealers selling brand b (any: 0) in city c, or with no city in
     * province pr, nearest to lat/lon first; type t (0 any) 1 for a one-brand dealer, 2 for a
     * multi-brand one.
     */
    private static JSONObject dealers(ApiRequest request, DataSet data) throws JSONException {
        int brandId = request.getInt("b", 0);
        int cityId = request.getInt("c", 0);
        int provinceId = request.getInt("pr", 0);
        int type = request.getInt("t", 0);
        double lat = request.getDouble("lat", 0);
        double lon = request.getDouble("lon", 0);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject dealer : data.rows("dealers")) {
            JSONObject city = data.byId("cities", dealer.optInt("cityid"));
            JSONArray brands = dealer.optJSONArray("brandids");
            boolean sells = brandId == 0;
            for (int i = 0; brands != null && i < brands.length(); i++) {
                sells |= brands.optInt(i) == brandId;
            }
            int dealerType = dealerType(dealer);
            boolean place = cityId != 0 ? dealer.optInt("cityid") == cityId
                    : provinceId == 0 || (city != null && city.optInt("provinceid") == provinceId);
            if (sells && place && (type == 0 || type == dealerType)) {
                rows.add(dealer);
            }
        }
        rows.sort((a, b) -> Double.compare(km(a, lat, lon), km(b, lat, lon)));
        int page = Math.max(1, request.getInt("p", 1));
        int size = Math.max(1, request.getInt("s", 20));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            JSONObject dealer = rows.get(i);
            int id = dealer.optInt("id");
            JSONArray brands = dealer.optJSONArray("brandids");
            list.put(new JSONObject().put("dealerid", String.valueOf(id)).put("dealername", dealer.optString("name"))
                    .put("dealertags", "").put("dealertype", dealerType(dealer))
                    .put("typename", dealerType(dealer) == 1 ? "4S店" : "综合店")
                    .put("dealeraddress", dealer.optString("address"))
                    .put("dealerlink", "https://dealer.carapp.example/" + id)
                    .put("distance", lat == 0 && lon == 0 ? "" : String.format("%.1fkm", km(dealer, lat, lon)))
                    .put("brandimage", DataSet.image("brand", brands == null ? 0 : brands.optInt(0))));
        }
        return DataSet.ok(new JSONObject().put("rowcount", rows.size())
                .put("pagecount", (rows.size() + size - 1) / size).put("pageindex", page).put("list", list));
    }

    /** 1 for a dealer of one brand, 2 for a multi-brand one. */
    private static int dealerType(JSONObject dealer) {
        JSONArray brands = dealer.optJSONArray("brandids");
        return brands != null && brands.length() == 1 ? 1 : 2;
    }

    /** The distance in km between a dealer and a point (none given: 0). */
    private static double km(JSONObject dealer, double lat, double lon) {
        if (lat == 0 && lon == 0) {
            return 0;
        }
        double dLat = Math.toRadians(dealer.optDouble("lat") - lat);
        double dLon = Math.toRadians(dealer.optDouble("lon") - lon);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(dealer.optDouble("lat"))) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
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
