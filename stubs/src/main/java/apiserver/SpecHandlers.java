package apiserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The API stand-in's answers for the spec page: a spec's summary (name, series, guide price, the
 * local dealers' lowest price, its tabs), its operation data, the dealers of a city selling it
 * with their prices (sorted and paged as asked) and its price chart (dealer prices by range, and
 * by month). A dealer's price for a spec is the guide price less the dealer's discount.
 */
public class SpecHandlers {

    /** Width of one price range of the chart's columns, in yuan. */
    private static final int RANGE = 2000;

    static void register(ApiServer server) {
        server.register("/specsummary/carsbaseinfo", SpecHandlers::summary);
        server.register("/specsummary/carsderivative", SpecHandlers::operation);
        server.register("/dealer/DealerList.ashx", SpecHandlers::dealers);
        server.register("/specsummary/cpldealerlist", SpecHandlers::dealers);
        server.register("/cars/getspecpriceinfo.ashx", SpecHandlers::priceChart);
    }

    /** The spec's base info, the bottom bar's ask-price entry, its config entry and tabs. */
    private static JSONObject summary(ApiRequest request, DataSet data) throws JSONException {
        JSONObject spec = data.require("specs", request, "specid");
        JSONObject series = data.byId("series", spec.optInt("seriesid"));
        int brandId = data.brandOf(series);
        List<JSONObject> dealers = dealersOf(data, spec, request.getInt("cityid", 0), 1);
        double lowest = dealers.isEmpty() ? 0 : dealerPrice(spec, dealers.get(0));
        JSONObject base = new JSONObject()
                .put("logo", DataSet.image("spec", spec.optInt("id")))
                .put("brandid", brandId)
                .put("brandname", data.byId("brands", brandId).optString("name"))
                .put("seriesid", series.optInt("id"))
                .put("seriesname", series.optString("name"))
                .put("specid", spec.optInt("id"))
                .put("specname", series.optString("name") + " " + spec.optInt("year") + "款 " + spec.optString("name"))
                .put("intminprice", (int) Math.round(lowest * 10000))
                .put("fctprice", wan(spec.optDouble("price")))
                .put("fctpricename", "厂商指导价")
                .put("levelid", series.optInt("levelid"))
                .put("salestate", spec.optBoolean("onsale") ? 1 : 0)
                .put("piccount", data.where("pictures", "specid", spec.optInt("id")).size())
                .put("paramisshow", 1)
                .put("tabdefaluttypeid", 1);
        JSONObject askPrice = new JSONObject()
                .put("canaskprice", dealers.isEmpty() ? 0 : 1)
                .put("bottombtntitle", "询底价")
                .put("bottombtnsubtitle", dealers.isEmpty() ? "本地暂无报价" : "经销商报价 " + wan(lowest) + "起");
        JSONArray tabs = new JSONArray()
                .put(new JSONObject().put("tabtitle", "经销商").put("taburl", "autohome://car/specdealer").put("typeid", 1))
                .put(new JSONObject().put("tabtitle", "价格走势").put("taburl", "autohome://car/speccharts").put("typeid", 2));
        return DataSet.ok(new JSONObject()
                .put("specbaseinfo", base)
                .put("newpublicaskprice", new JSONArray().put(askPrice))
                .put("carparmconfig", new JSONObject().put("name", "参数配置")
                        .put("iconurl", DataSet.image("icon", "config"))
                        .put("linkurl", "autohome://specconfig?seriesid=" + series.optInt("id") + "&specid=" + spec.optInt("id")))
                .put("tabinfos", tabs));
    }

    /** The spec's operation data: none in this data set, for a known spec. */
    private static JSONObject operation(ApiRequest request, DataSet data) throws JSONException {
        data.require("specs", request, "specid");
        return DataSet.ok(new JSONObject());
    }

    /**
     * The dealers of a city (city or cityid) selling the spec's brand (without a spec: the series',
     * {@link SeriesHandlers}) with their prices, sorted by
     * orderby (1: lowest price, 2: nearest to lat/lon, 3: best reviewed, else the data set's order)
     * and cut to page pageindex of pagesize rows.
     */
    private static JSONObject dealers(ApiRequest request, DataSet data) throws JSONException {
        if (request.getInt("specid", 0) == 0 && request.getInt("series", 0) != 0) {
            return SeriesHandlers.dealers(request, data);
        }
        JSONObject spec = data.require("specs", request, "specid");
        int cityId = request.getInt("city", request.getInt("cityid", 0));
        List<JSONObject> dealers = dealersOf(data, spec, cityId, request.getInt("orderby", 0));
        if (request.getInt("orderby", 0) == 2) {
            double lat = request.getDouble("lat", 0);
            double lon = request.getDouble("lon", 0);
            dealers.sort(Comparator.comparingDouble(d -> Math.hypot(d.optDouble("lat") - lat, d.optDouble("lon") - lon)));
        }
        int size = Math.max(1, request.getInt("pagesize", 20));
        int from = Math.max(0, request.getInt("pageindex", 1) - 1) * size;
        JSONArray list = new JSONArray();
        for (int i = from; i < Math.min(dealers.size(), from + size); i++) {
            list.put(dealerRow(data, spec, dealers.get(i)));
        }
        JSONArray filters = new JSONArray();
        for (String[] filter : new String[][]{{"0", "默认排序"}, {"3", "口碑最好"}, {"1", "价格最低"}, {"2", "离我最近"}}) {
            filters.put(new JSONObject().put("id", filter[0]).put("name", filter[1]));
        }
        return DataSet.ok(new JSONObject().put("rowcount", dealers.size())
                .put("pagecount", (dealers.size() + size - 1) / size)
                .put("curfilterid", String.valueOf(request.getInt("orderby", 0)))
                .put("dealerlist", list).put("filterlist", filters));
    }

    private static JSONObject dealerRow(DataSet data, JSONObject spec, JSONObject dealer) throws JSONException {
        int id = dealer.optInt("id");
        double price = dealerPrice(spec, dealer);
        JSONObject city = data.byId("cities", dealer.optInt("cityid"));
        return new JSONObject().put("id", String.valueOf(id)).put("name", dealer.optString("name"))
                .put("shortname", dealer.optString("name")).put("city", city == null ? "" : city.optString("name"))
                .put("address", dealer.optString("address")).put("phone", dealer.optString("phone"))
                .put("phonestyled", dealer.optString("phone"))
                .put("lat", String.valueOf(dealer.optDouble("lat"))).put("lon", String.valueOf(dealer.optDouble("lon")))
                .put("price", String.format(Locale.ROOT, "%.2f", price))
                .put("dealerpricelabel", "降").put("dealerdownpirce", wan(dealer.optDouble("discount")))
                .put("scopestatus", "1").put("reporturl", "").put("discountdesc", "")
                .put("dealerscore", review(data, id)).put("typeid", "1")
                .put("canaskprice", 1).put("askpricetext", "获取底价")
                .put("askpricescheme", "autohome://car/asklowprice?dealerid=" + id + "&specid=" + spec.optInt("id")
                        + "&seriesid=" + spec.optInt("seriesid"))
                .put("ishavelowprice", 1).put("isauth", 1).put("is24hour", 0).put("ispromotion", 0)
                .put("orderrange", "全市");
    }

    /**
     * The spec's price chart in a province (provinceid, 0: all): the local dealers' prices by
     * range of {@link #RANGE} yuan from the lowest up to the guide price, with the lowest, guide
     * and highest price marked; and by month of its model year's first half, the discount growing
     * from a sixth to the whole of it (owners' prices a further 1% below).
     */
    private static JSONObject priceChart(ApiRequest request, DataSet data) throws JSONException {
        JSONObject spec = data.require("specs", request, "specid");
        int provinceId = request.getInt("provinceid", 0);
        List<JSONObject> dealers = new ArrayList<>();
        for (JSONObject city : data.rows("cities")) {
            if (provinceId == 0 || city.optInt("provinceid") == provinceId) {
                dealers.addAll(dealersOf(data, spec, city.optInt("id"), 0));
            }
        }
        dealers.sort(Comparator.comparingDouble(d -> dealerPrice(spec, d)));
        int guide = yuan(spec.optDouble("price"));
        JSONObject columns = new JSONObject().put("price", guide).put("pricetip", wan(spec.optDouble("price")))
                .put("kindlist", new JSONArray()).put("list", new JSONArray());
        JSONArray months = new JSONArray();
        if (dealers.isEmpty()) {
            columns.put("minprice", 0).put("minpriceindex", 0).put("maxprice", 0).put("maxpriceindex", 0).put("priceindex", 0);
        } else {
            int min = yuan(dealerPrice(spec, dealers.get(0)));
            int max = yuan(dealerPrice(spec, dealers.get(dealers.size() - 1)));
            int start = min / RANGE * RANGE;
            for (int from = start; from <= guide; from += RANGE) {
                int users = 0;
                for (JSONObject dealer : dealers) {
                    int price = yuan(dealerPrice(spec, dealer));
                    users += price >= from && price < from + RANGE ? 1 : 0;
                }
                columns.getJSONArray("list").put(new JSONObject().put("kindid", (from - start) / RANGE)
                        .put("usercount", users).put("tipinfo", users + "家经销商")
                        .put("pricetipinfo", wan(from / 10000.0) + "-" + wan((from + RANGE) / 10000.0))
                        .put("descrtiontipinfo", users + "家经销商报价")
                        .put("minprice", from).put("minpricetip", wan(from / 10000.0))
                        .put("maxprice", from + RANGE).put("maxpricetip", wan((from + RANGE) / 10000.0)));
            }
            columns.put("minprice", min).put("minpricetip", wan(min / 10000.0)).put("minpriceindex", (min - start) / RANGE)
                    .put("maxprice", max).put("maxpricetip", wan(max / 10000.0)).put("maxpriceindex", (max - start) / RANGE)
                    .put("priceindex", (guide - start) / RANGE);
            double discount = spec.optDouble("price") - dealerPrice(spec, dealers.get(0));
            for (int month = 1; month <= 6; month++) {
                months.put(new JSONObject().put("month", String.format(Locale.ROOT, "%d-%02d", spec.optInt("year"), month))
                        .put("earlyprice", monthPrice(spec, discount * (month - 0.5) / 6))
                        .put("lateprice", monthPrice(spec, discount * month / 6)));
            }
        }
        JSONObject trend = new JSONObject().put("price", guide).put("pricetip", wan(spec.optDouble("price")))
                .put("abilipricestate", 1).put("dealerpricestate", 1).put("list", months);
        return DataSet.ok(new JSONObject().put("factorypricetip", "厂商指导价").put("dealerpricetip", "经销商报价")
                .put("abilipricetip", "车主成交价").put("abilibtntitle", "发布口碑").put("ownerpricebtnttile", "发布车价")
                .put("columnlist", columns).put("pricetrendlist", trend));
    }

    private static JSONObject monthPrice(JSONObject spec, double discount) throws JSONException {
        double dealer = spec.optDouble("price") - discount;
        double owner = dealer * 0.99;
        return new JSONObject().put("price", yuan(spec.optDouble("price"))).put("pricetip", wan(spec.optDouble("price")))
                .put("dealerprice", yuan(dealer)).put("dealerpricetip", wan(dealer))
                .put("abiliprice", yuan(owner)).put("abilipricetip", wan(owner));
    }

    /** The dealers of a city selling the spec's brand; orderby 1: by price, 3: by review, else as listed. */
    private static List<JSONObject> dealersOf(DataSet data, JSONObject spec, int cityId, int orderBy) {
        int brandId = data.brandOf(data.byId("series", spec.optInt("seriesid")));
        List<JSONObject> dealers = new ArrayList<>();
        for (JSONObject dealer : data.where("dealers", "cityid", cityId)) {
            JSONArray brands = dealer.optJSONArray("brandids");
            for (int i = 0; brands != null && i < brands.length(); i++) {
                if (brands.optInt(i) == brandId) {
                    dealers.add(dealer);
                }
            }
        }
        if (orderBy == 1) {
            dealers.sort(Comparator.comparingDouble(d -> dealerPrice(spec, d)));
        } else if (orderBy == 3) {
            dealers.sort(Comparator.comparingDouble(d -> -review(data, d.optInt("id"))));
        }
        return dealers;
    }

    private static double review(DataSet data, int dealerId) {
        List<JSONObject> rows = data.where("dealerreviews", "dealerid", dealerId);
        return rows.isEmpty() ? 0 : rows.get(0).optDouble("score");
    }

    private static double dealerPrice(JSONObject spec, JSONObject dealer) {
        return spec.optDouble("price") - dealer.optDouble("discount");
    }

    private static int yuan(double wan) {
        return (int) Math.round(wan * 10000);
    }

    private static String wan(double wan) {
        return String.format(Locale.ROOT, "%.2f万", wan);
    }
}
