/*
 * Binds four request paths to handlers that answer from in-memory DataSet tables and wrap each
 * JSON body with DataSet.ok. The price-cut handler pairs every on-sale spec with each dealer that
 * carries the spec's brand and gives a positive discount. It filters those pairs by city, brand,
 * series, spec, level and price, then sorts them with a comparator picked from the order value and
 * cuts out one page. The activity list filters by city, brand and series before paging, and splits
 * each page's rows into group-buys and other activities by their kind. The detail page returns
 * plain HTML, or an error when the id is unknown.
 */
package apiserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The API stand-in's answers for the price cuts and sales: the price-cut list (each on-sale spec
 * at the city's dealers of its brand, cut by the dealer's discount; filtered by brand, series,
 * spec, level and price, sorted as asked, one best dealer per spec on the home list), the filter
 * options, and the city's group-buys and activities with their detail pages. The float inquiry's
 * order goes to the ask-price endpoints ({@code /askprice/submit*Order}).
 */
public class SaleHandlers {

    /** Sorts of the price-cut list (the "buyorder" option values). */
    private static final String ORDER_SALES = "5";
    private static final String ORDER_PRICE = "30";
    private static final String ORDER_DISTANCE = "8";

    static void register(ApiServer server) {
        server.register("/dealer/DealerSpecList.ashx", SaleHandlers::priceCuts);
        server.register("/mobile/PriceDownOptions.ashx", SaleHandlers::options);
        server.register("/mobile/activitylist", SaleHandlers::activities);
        server.register("/sale/activity", SaleHandlers::activityPage);
    }

    /**
     * Page pageindex (pagesize rows) of the dealers' cut prices in cityid (0: all cities) of the
     * specs matching brandid, series, specid, levelid and minprice/maxprice (万, 0: open); from 0
     * (the home list) keeps each spec's biggest cut; sorted by order.
     */
    private static JSONObject priceCuts(ApiRequest request, DataSet data) throws JSONException {
        int cityId = request.getInt("cityid", 0);
        int brandId = request.getInt("brandid", 0);
        int seriesId = request.getInt("series", 0);
        int specId = request.getInt("specid", 0);
        int levelId = request.getInt("levelid", 0);
        double min = request.getInt("minprice", 0);
        double max = request.getInt("maxprice", 0);
        double lat = request.getDouble("lat", 0);
        double lon = request.getDouble("lon", 0);
        boolean bestOnly = request.getInt("from", 0) == 0;
        Map<Integer, JSONObject[]> best = new LinkedHashMap<>();
        List<JSONObject[]> rows = new ArrayList<>();
        for (JSONObject spec : data.rows("specs")) {
            JSONObject series = data.byId("series", spec.optInt("seriesid"));
            int brand = data.brandOf(series);
            if (!spec.optBoolean("onsale") || (brandId != 0 && brand != brandId)
                    || (seriesId != 0 && series.optInt("id") != seriesId) || (specId != 0 && spec.optInt("id") != specId)
                    || (levelId != 0 && series.optInt("levelid") != levelId)) {
                continue;
            }
            for (JSONObject dealer : data.rows("dealers")) {
                double price = spec.optDouble("price") - dealer.optDouble("discount");
                if ((cityId != 0 && dealer.optInt("cityid") != cityId) || !sells(dealer, brand)
                        || dealer.optDouble("discount") <= 0 || price < min || (max > 0 && price > max)) {
                    continue;
                }
                JSONObject[] row = {spec, series, dealer};
                JSONObject[] kept = best.get(spec.optInt("id"));
                if (!bestOnly) {
                    rows.add(row);
                } else if (kept == null || kept[2].optDouble("discount") < dealer.optDouble("discount")) {
                    best.put(spec.optInt("id"), row);
                }
            }
        }
        rows.addAll(best.values());
        rows.sort(order(request.get("order", ""), lat, lon));
        int size = Math.max(1, request.getInt("pagesize", 20));
        int page = Math.max(1, request.getInt("pageindex", 1));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            list.put(row(rows.get(i), data, lat, lon));
        }
        return DataSet.ok(new JSONObject().put("rowcount", rows.size())
                .put("pagecount", (rows.size() + size - 1) / size).put("carlist", list));
    }

    private static boolean sells(JSONObject dealer, int brandId) {
        JSONArray brands = dealer.optJSONArray("brandids");
        for (int i = 0; brands != null && i < brands.length(); i++) {
            if (brands.optInt(i) == brandId) {
                return true;
            }
        }
        return false;
    }

    /** Biggest cut first (the default), best sellers, lowest price or nearest dealer first. */
    private static Comparator<JSONObject[]> order(String order, double lat, double lon) {
        Comparator<JSONObject[]> cut = Comparator.comparingDouble(row -> -row[2].optDouble("discount"));
        switch (order) {
            case ORDER_SALES:
                return Comparator.<JSONObject[]>comparingInt(row -> -row[0].optInt("ishot")).thenComparing(cut);
            case ORDER_PRICE:
                return Comparator.comparingDouble(row -> row[0].optDouble("price") - row[2].optDouble("discount"));
            case ORDER_DISTANCE:
                return Comparator.comparingDouble(row -> distance(row[2], lat, lon));
            default:
                return cut;
        }
    }

    /** Kilometres from (lat, lon) to the dealer (equirectangular; fine at a city's scale). */
    private static double distance(JSONObject dealer, double lat, double lon) {
        double x = Math.toRadians(dealer.optDouble("lon") - lon) * Math.cos(Math.toRadians((lat + dealer.optDouble("lat")) / 2));
        double y = Math.toRadians(dealer.optDouble("lat") - lat);
        return Math.sqrt(x * x + y * y) * 6371;
    }

    private static JSONObject row(JSONObject[] row, DataSet data, double lat, double lon) throws JSONException {
        JSONObject spec = row[0];
        JSONObject dealer = row[2];
        JSONObject city = data.byId("cities", dealer.optInt("cityid"));
        JSONObject dealerJson = new JSONObject().put("id", dealer.optString("id"))
                .put("dealertype", dealer.optJSONArray("brandids").length() > 1 ? "2" : "1")
                .put("name", dealer.optString("name")).put("shortname", dealer.optString("name"))
                .put("city", city == null ? "" : city.optString("name")).put("address", dealer.optString("address"))
                .put("phone", dealer.optString("phone")).put("phonestyled", dealer.optString("phone"))
                .put("lat", dealer.optString("lat")).put("lon", dealer.optString("lon"))
                .put("dealerlink", "autohome://car/dealerhome?dealerid=" + dealer.optInt("id"));
        if (lat != 0 || lon != 0) {
            dealerJson.put("distance", String.format(Locale.ROOT, "%.1fkm", distance(dealer, lat, lon)));
        }
        return new JSONObject().put("specid", spec.optString("id")).put("specname", spec.optString("name"))
                .put("specpic", DataSet.image("spec", spec.optInt("id")))
                .put("fctprice", String.format(Locale.ROOT, "%.2f", spec.optDouble("price")))
                .put("dealerprice", String.format(Locale.ROOT, "%.2f", spec.optDouble("price") - dealer.optDouble("discount")))
                .put("seriesid", row[1].optString("id")).put("seriesname", row[1].optString("name"))
                .put("type", 0).put("dealer", dealerJson);
    }

    /** The filter options asked for in types ("price|ts,level|ts,buyorder|ts,"). */
    private static JSONObject options(ApiRequest request, DataSet data) throws JSONException {
        JSONArray metalist = new JSONArray();
        for (String type : request.get("types", "").split(",")) {
            String key = type.split("\\|")[0];
            JSONArray list = new JSONArray();
            if ("level".equals(key)) {
                list.put(option("不限", "0"));
                for (JSONObject level : data.rows("levels")) {
                    list.put(option(level.optString("name"), level.optString("id")));
                }
            } else if ("price".equals(key) || "buyorder".equals(key)) {
                for (JSONObject option : data.rows("price".equals(key) ? "salepriceranges" : "saleorders")) {
                    list.put(option(option.optString("name"), option.optString("value")));
                }
            } else {
                continue;
            }
            metalist.put(new JSONObject().put("key", key).put("list", list));
        }
        return DataSet.ok(new JSONObject().put("metalist", metalist));
    }

    private static JSONObject option(String name, String value) throws JSONException {
        return new JSONObject().put("name", name).put("value", value).put("type", "1");
    }

    /** Page p (s rows) of city c's group-buys and other activities, of brand b and series ss (0: any). */
    private static JSONObject activities(ApiRequest request, DataSet data) throws JSONException {
        int brandId = request.getInt("b", 0);
        int seriesId = request.getInt("ss", 0);
        int size = Math.max(1, request.getInt("s", 20));
        int page = Math.max(1, request.getInt("p", 1));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : data.where("activities", "cityid", request.getInt("c", 0))) {
            if ((brandId == 0 || row.optInt("brandid") == brandId) && (seriesId == 0 || row.optInt("seriesid") == seriesId)) {
                rows.add(row);
            }
        }
        JSONArray tuan = new JSONArray();
        JSONArray others = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            JSONObject row = rows.get(i);
            JSONObject city = data.byId("cities", row.optInt("cityid"));
            JSONObject item = new JSONObject().put("id", row.optString("id")).put("title", row.optString("title"))
                    .put("imgpath", DataSet.image("activity", row.optInt("id")))
                    .put("url", "https://mall.carapp.example/sale/activity?id=" + row.optInt("id"))
                    .put("starttime", row.optString("start")).put("endtime", row.optString("end"))
                    .put("cityname", city == null ? "" : city.optString("name"));
            if ("tuan".equals(row.optString("kind"))) {
                tuan.put(item.put("ordercount", row.optString("ordercount")).put("updatetime", row.optString("pubtime"))
                        .put("pubdatetime", row.optString("pubtime")));
            } else {
                others.put(item.put("pubtime", row.optString("pubtime")).put("regenddate", row.optString("regend"))
                        .put("pcviews", row.optString("views")).put("type", row.optInt("type")));
            }
        }
        return DataSet.ok(new JSONObject().put("tuanlist", tuan).put("activitylist", others));
    }

    /** An activity's detail page (id): its title, time and city. */
    private static Object activityPage(ApiRequest request, DataSet data) throws JSONException {
        JSONObject row = data.byId("activities", request.getInt("id", 0));
        if (row == null) {
            return DataSet.error(404, "no activity " + request.get("id", ""));
        }
        return String.format(Locale.ROOT, "<html><body><h1>%s</h1><p>%s - %s</p></body></html>",
                row.optString("title"), row.optString("start"), row.optString("end"));
    }
}
