/*
 * Binds the series-page paths to handlers that read DataSet tables and answer through DataSet.ok
 * or DataSet.error. Most handlers first resolve the series with require or onSaleSpecs, so an
 * unknown series ends the call before any list is built. The CLUES list is the only state shared
 * across calls; submitClue appends to it and operation counts its entries per series, both while
 * synchronized on the list. specsByYear, newest year first, feeds both the year tabs of summary
 * and the grouped spec lists of specInfo. dealers is package-visible and is not bound to a path
 * here.
 */
package apiserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The API stand-in's answers for the series page: a series' summary (base info, tabs, years and its
 * on-sale specs grouped by model year), one year's specs, the lists of its tabs, its operation data
 * with the price-clue pop-up, the series that pop-up may show for, and the clues sent.
 */
public class SeriesHandlers {

    /** The clues (name, phone, series, spec, city) received so far. */
    static final List<JSONObject> CLUES = new ArrayList<>();

    /** The year value of the "on sale" tab, which groups all on-sale specs by model year. */
    private static final String ALL_ON_SALE = "0";

    static void register(ApiServer server) {
        server.register("/seriessummary/carsbaseinfo", SeriesHandlers::summary);
        server.register("/seriessummary/getspeclist", SeriesHandlers::yearSpecs);
        server.register("/cars/getseriesmalllistinfo.ashx", SeriesHandlers::specialSales);
        server.register("/cars/getspecloans.ashx", SeriesHandlers::loans);
        server.register("/cars/getseries2sclistinfo.ashx", SeriesHandlers::usedCars);
        server.register("/cars/getsamelevelserieslist.ashx", SeriesHandlers::sameLevel);
        server.register("/clue/submitclue", SeriesHandlers::submitClue);
        server.register("/seriessummary/carsderivative", SeriesHandlers::operation);
        server.register("/seriessummary/seriespoplist", SeriesHandlers::clueSeries);
    }

    /**
     * The series' operation data: no operated entries in this data set; for a series the city's
     * dealers cut (cityid), the price-clue pop-up with the biggest cut and the clues sent for it.
     */
    private static JSONObject operation(ApiRequest request, DataSet data) throws JSONException {
        JSONObject series = data.require("series", request, "seriesid");
        JSONObject links = new JSONObject().put("foothyperlink", new JSONObject().put("dynamicaskpriceinfo", new JSONArray()));
        JSONObject result = new JSONObject().put("serieshyperlink", links);
        double cut = biggestCut(data, series, request.getInt("cityid", 0));
        if (cut > 0) {
            int seriesId = series.optInt("id");
            int clues = 0;
            synchronized (CLUES) {
                for (JSONObject clue : CLUES) {
                    clues += clue.optInt("seriesid") == seriesId ? 1 : 0;
                }
            }
            result.put("popinfo", new JSONObject().put("cluecollect", new JSONObject()
                    .put("seriesid", seriesId).put("seriesname", series.optString("name"))
                    .put("seriesimgurl", DataSet.image("series", seriesId)).put("guideprice", data.priceRange(seriesId))
                    .put("reducename", "最高降").put("reduceprice", String.format(Locale.ROOT, "%.2f", cut)).put("reduceunit", "万")
                    .put("buttontext", "询底价").put("buttontextb", "获取底价")
                    .put("askpriceno", String.valueOf(clues)).put("popcount", 1).put("eid", "clue|" + seriesId)));
        }
        return DataSet.ok(result);
    }

    /** The series the price-clue pop-up may show for in the city (cityid): those its dealers cut, once each. */
    private static JSONObject clueSeries(ApiRequest request, DataSet data) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject series : data.rows("series")) {
            if (biggestCut(data, series, request.getInt("cityid", 0)) > 0) {
                list.put(new JSONObject().put("seriesid", series.optInt("id")).put("x", 1).put("popnum", 0));
            }
        }
        JSONObject clue = new JSONObject().put("btntitle", "获取底价").put("btnsubtitle", "本地经销商报价")
                .put("y", list.length()).put("serieslist", list);
        return DataSet.ok(new JSONObject().put("clue", clue));
    }

    /** The biggest discount of the city's dealers selling the series' brand; 0 when it is not on sale. */
    private static double biggestCut(DataSet data, JSONObject series, int cityId) {
        double cut = 0;
        for (JSONObject dealer : data.where("dealers", "cityid", cityId)) {
            JSONArray brands = dealer.optJSONArray("brandids");
            for (int i = 0; series.optBoolean("onsale") && brands != null && i < brands.length(); i++) {
                cut = brands.optInt(i) == data.brandOf(series) ? Math.max(cut, dealer.optDouble("discount")) : cut;
            }
        }
        return cut;
    }

    private static JSONObject summary(ApiRequest request, DataSet data) throws JSONException {
        JSONObject series = data.require("series", request, "seriesid");
        int seriesId = series.optInt("id");
        JSONObject brand = data.byId("brands", data.brandOf(series));
        JSONObject base = new JSONObject()
                .put("seriesid", seriesId)
                .put("seriesname", series.optString("name"))
                .put("brandid", brand.optInt("id"))
                .put("brandname", brand.optString("name"))
                .put("levelid", series.optInt("levelid"))
                .put("logo", DataSet.image("series", seriesId))
                .put("pnglogo", DataSet.image("series", seriesId))
                .put("fctpricename", "厂商指导价")
                .put("fctprice", data.priceRange(seriesId))
                .put("energetype", series.optBoolean("newenergy") ? 1 : 0)
                .put("vrmaterial", new JSONObject().put("showtype", 0).put("color_list", new JSONArray()));
        JSONArray years = new JSONArray().put(new JSONObject().put("yearname", "全部在售").put("yearvalue", ALL_ON_SALE));
        JSONArray specLists = new JSONArray().put(specInfo(data, seriesId, ALL_ON_SALE));
        for (Integer year : specsByYear(data, seriesId).keySet()) {
            years.put(new JSONObject().put("yearname", year + "款").put("yearvalue", String.valueOf(year)));
            specLists.put(specInfo(data, seriesId, String.valueOf(year)));
        }
        JSONObject askPrice = new JSONObject().put("bottombtntitle", "询底价").put("bottombtnsubtitle", "本地经销商报价")
                .put("canaskprice", 1).put("attentionspecid", hotSpec(data, seriesId));
        JSONObject specInfo = new JSONObject().put("yearlist", years).put("speclist", specLists)
                .put("seriesaskpriceinfo", new JSONArray().put(askPrice));
        return DataSet.ok(new JSONObject()
                .put("seriesbaseinfo", base)
                .put("tabinfos", tabs(data, series, brand.optInt("id")))
                .put("specinfo", specInfo));
    }

    private static JSONObject yearSpecs(ApiRequest request, DataSet data) throws JSONException {
        int seriesId = data.require("series", request, "seriesid").optInt("id");
        return DataSet.ok(new JSONObject().put("specinfo", specInfo(data, seriesId, request.get("yearvalue", ALL_ON_SALE))));
    }

    /** The tabs of the series page; the spec list first, the same-level and dealer tabs carry their ids. */
    private static JSONArray tabs(DataSet data, JSONObject series, int brandId) throws JSONException {
        int seriesId = series.optInt("id");
        String[][] tabs = {
                {"1", "车款", "autohome://car/speclist"},
                {"3", "特卖", "autohome://car/specialsale"},
                {"4", "分期", "autohome://car/installment"},
                {"5", "二手车", "autohome://car/usedcar"},
                {"6", "同级车", "autohome://car/samelevelcar?seriesid=" + seriesId + "&hotspecid=" + hotSpec(data, seriesId)},
                {"7", "经销商", "autohome://car/seriesdealer?brandid=" + brandId},
        };
        JSONArray list = new JSONArray();
        for (String[] tab : tabs) {
            list.put(new JSONObject().put("typeid", Integer.parseInt(tab[0])).put("tabtitle", tab[1]).put("taburl", tab[2]));
        }
        return list;
    }

    /** The series' hot on-sale spec, else its first on-sale spec, else 0. */
    static int hotSpec(DataSet data, int seriesId) {
        int first = 0;
        for (JSONObject spec : data.where("specs", "seriesid", seriesId)) {
            if (spec.optBoolean("onsale")) {
                if (spec.optInt("ishot") == 1) {
                    return spec.optInt("id");
                }
                first = first == 0 ? spec.optInt("id") : first;
            }
        }
        return first;
    }

    /** On-sale specs of the series by model year, newest first. */
    private static Map<Integer, List<JSONObject>> specsByYear(DataSet data, int seriesId) {
        Map<Integer, List<JSONObject>> years = new TreeMap<>((a, b) -> b - a);
        for (JSONObject spec : data.where("specs", "seriesid", seriesId)) {
            if (spec.optBoolean("onsale")) {
                years.computeIfAbsent(spec.optInt("year"), k -> new ArrayList<>()).add(spec);
            }
        }
        return years;
    }

    /** One year value's specs, a group per model year (the "on sale" value has all years). */
    private static JSONObject specInfo(DataSet data, int seriesId, String yearValue) throws JSONException {
        JSONArray groups = new JSONArray();
        for (Map.Entry<Integer, List<JSONObject>> year : specsByYear(data, seriesId).entrySet()) {
            if (!ALL_ON_SALE.equals(yearValue) && !yearValue.equals(String.valueOf(year.getKey()))) {
                continue;
            }
            JSONArray specs = new JSONArray();
            for (JSONObject spec : year.getValue()) {
                specs.put(new JSONObject()
                        .put("id", spec.optInt("id"))
                        .put("name", year.getKey() + "款 " + spec.optString("name"))
                        .put("pricename", "指导价")
                        .put("price", String.format(Locale.ROOT, "%.2f万", spec.optDouble("price")))
                        .put("description", spec.optString("description"))
                        .put("paramisshow", 1)
                        .put("state", 20)
                        .put("canaskprice", 1));
            }
            groups.put(new JSONObject().put("name", year.getKey() + "款").put("yearname", year.getKey() + "款")
                    .put("speclist", specs));
        }
        return new JSONObject().put("yearvalue", yearValue).put("yearspeclist", groups);
    }

    /** The on-sale specs of the series (seriesid, or series); an unknown series is {@link DataSet.NotFound}. */
    private static List<JSONObject> onSaleSpecs(DataSet data, ApiRequest request) {
        int seriesId = request.getInt("seriesid", request.getInt("series", 0));
        if (data.byId("series", seriesId) == null) {
            throw new DataSet.NotFound("No series " + seriesId);
        }
        List<JSONObject> specs = new ArrayList<>();
        for (JSONObject spec : data.where("specs", "seriesid", seriesId)) {
            if (spec.optBoolean("onsale")) {
                specs.add(spec);
            }
        }
        return specs;
    }

    private static String wan(double price) {
        return String.format(Locale.ROOT, "%.2f万", price);
    }

    private static JSONObject page(JSONArray list) throws JSONException {
        return new JSONObject().put("pageindex", 1).put("pagesize", 20).put("rowcount", list.length())
                .put("isloadmore", 0).put("list", list);
    }

    /** Special sales of the series' specs by the dealers of the city. */
    private static JSONObject specialSales(ApiRequest request, DataSet data) throws JSONException {
        List<JSONObject> specs = onSaleSpecs(data, request);
        JSONArray list = new JSONArray();
        for (JSONObject spec : specs) {
            for (JSONObject sale : data.where("specialsales", "specid", spec.optInt("id"))) {
                JSONObject dealer = data.byId("dealers", sale.optInt("dealerid"));
                if (dealer.optInt("cityid") == request.getInt("cityid", 0)) {
                    list.put(new JSONObject().put("specid", String.valueOf(spec.optInt("id")))
                            .put("specname", spec.optInt("year") + "款 " + spec.optString("name"))
                            .put("specimage", DataSet.image("spec", spec.optInt("id")))
                            .put("price", wan(sale.optDouble("saleprice")))
                            .put("minprice", "指导价 " + wan(spec.optDouble("price")))
                            .put("name", dealer.optString("name"))
                            .put("describe", sale.optString("describe"))
                            .put("linkurl", "autohome://car/specmain?specid=" + spec.optInt("id")));
                }
            }
        }
        return DataSet.ok(page(list));
    }

    /** The loan products for each spec: the down payment and the monthly payment of its guide price. */
    private static JSONObject loans(ApiRequest request, DataSet data) throws JSONException {
        List<JSONObject> specs = onSaleSpecs(data, request);
        JSONArray list = new JSONArray();
        for (JSONObject spec : specs) {
            double price = spec.optDouble("price");
            JSONArray pays = new JSONArray();
            for (JSONObject product : data.rows("loanproducts")) {
                double loan = price * (1 - product.optDouble("downratio"));
                int months = product.optInt("months");
                double monthly = loan * (1 + product.optDouble("rate") * months / 12) / months;
                pays.put(new JSONObject().put("name", product.optString("name"))
                        .put("logo", DataSet.image("loan", product.optInt("id")))
                        .put("monthmoney", String.format(Locale.ROOT, "%.0f元", monthly * 10000))
                        .put("loancost", "首付" + wan(price - loan))
                        .put("mark", months + "期").put("btnname", "申请"));
            }
            list.put(new JSONObject().put("specid", String.valueOf(spec.optInt("id")))
                    .put("specname", spec.optInt("year") + "款 " + spec.optString("name"))
                    .put("price", wan(price)).put("minprice", wan(price))
                    .put("imgurl", DataSet.image("spec", spec.optInt("id")))
                    .put("linkurl", "autohome://car/specmain?specid=" + spec.optInt("id"))
                    .put("paylist", pays));
        }
        return DataSet.ok(page(list));
    }

    /** Used cars of the series (or of one spec) in the city, cheapest first when asked (order 1). */
    private static JSONObject usedCars(ApiRequest request, DataSet data) throws JSONException {
        onSaleSpecs(data, request); // an unknown series answers an error
        int specId = request.getInt("specid", 0);
        List<JSONObject> cars = new ArrayList<>();
        for (JSONObject car : data.where("usedcars", "cityid", request.getInt("cityid", 0))) {
            JSONObject spec = data.byId("specs", car.optInt("specid"));
            if (spec.optInt("seriesid") == request.getInt("seriesid", 0) && (specId == 0 || specId == spec.optInt("id"))) {
                cars.add(car);
            }
        }
        if (request.getInt("orderid", 0) == 1) {
            cars.sort(Comparator.comparingDouble(car -> car.optDouble("price")));
        }
        JSONArray list = new JSONArray();
        for (JSONObject car : cars) {
            JSONObject spec = data.byId("specs", car.optInt("specid"));
            list.put(new JSONObject().put("specid", String.valueOf(spec.optInt("id")))
                    .put("specname", spec.optInt("year") + "款 " + spec.optString("name"))
                    .put("specimage", DataSet.image("usedcar", car.optInt("id")))
                    .put("mark", car.optInt("firstyear") + "年上牌")
                    .put("submark", car.optDouble("mileage") + "万公里")
                    .put("price", wan(car.optDouble("price")))
                    .put("linkurl", "https://usedcar.carapp.example/car/" + car.optInt("id")));
        }
        JSONArray orders = new JSONArray().put(new JSONObject().put("orderid", 0).put("ordervalue", "默认排序"))
                .put(new JSONObject().put("orderid", 1).put("ordervalue", "价格最低"));
        return DataSet.ok(new JSONObject().put("orderlist", orders.toString()).put("isshowother", 0)
                .put("rowcount", list.length()).put("isloadmore", 0).put("list", list.toString()));
    }

    /** On-sale series of the same level as the series, with their hot spec. */
    private static JSONObject sameLevel(ApiRequest request, DataSet data) throws JSONException {
        JSONObject series = data.require("series", request, "seriesid");
        JSONArray list = new JSONArray();
        for (JSONObject other : data.where("series", "levelid", series.optInt("levelid"))) {
            if (other.optInt("id") != series.optInt("id") && other.optBoolean("onsale")) {
                list.put(new JSONObject().put("seriesid", String.valueOf(other.optInt("id")))
                        .put("seriesname", other.optString("name"))
                        .put("specid", String.valueOf(hotSpec(data, other.optInt("id"))))
                        .put("image", DataSet.image("series", other.optInt("id")))
                        .put("priceinfo", data.priceRange(other.optInt("id")))
                        .put("btntitle", "对比")
                        .put("btnlinkurl", "autohome://car/seriesmain?seriesid=" + other.optInt("id")));
            }
        }
        return DataSet.ok(new JSONObject().put("list", list));
    }

    /**
     * The dealers of the city selling the series' brand (the dealer list without a spec, through
     * SpecHandlers' path), with their price (lowest spec price less the
     * dealer's discount), sorted by the order asked: 1 lowest price, 2 nearest to lat/lon, else by id.
     */
    static JSONObject dealers(ApiRequest request, DataSet data) throws JSONException {
        JSONObject series = data.require("series", request, "series");
        double lowest = Double.MAX_VALUE;
        for (JSONObject spec : data.where("specs", "seriesid", series.optInt("id"))) {
            lowest = Math.min(lowest, spec.optDouble("price"));
        }
        int brandId = data.brandOf(series);
        double lat = request.getDouble("lat", 0);
        double lon = request.getDouble("lon", 0);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject dealer : data.where("dealers", "cityid", request.getInt("city", 0))) {
            JSONArray brands = dealer.getJSONArray("brandids");
            for (int i = 0; i < brands.length(); i++) {
                if (brands.getInt(i) == brandId) {
                    found.add(dealer);
                }
            }
        }
        int order = request.getInt("orderby", 0);
        if (order == 1) {
            found.sort(Comparator.comparingDouble(dealer -> -dealer.optDouble("discount")));
        } else if (order == 2) {
            found.sort(Comparator.comparingDouble(dealer -> Math.hypot(dealer.optDouble("lat") - lat, dealer.optDouble("lon") - lon)));
        }
        JSONArray list = new JSONArray();
        for (JSONObject dealer : found) {
            list.put(new JSONObject().put("id", String.valueOf(dealer.optInt("id")))
                    .put("name", dealer.optString("name")).put("shortname", dealer.optString("name"))
                    .put("city", data.byId("cities", dealer.optInt("cityid")).optString("name"))
                    .put("address", dealer.optString("address"))
                    .put("phone", dealer.optString("phone")).put("phonestyled", dealer.optString("phone"))
                    .put("lat", String.valueOf(dealer.optDouble("lat"))).put("lon", String.valueOf(dealer.optDouble("lon")))
                    .put("price", wan(lowest - dealer.optDouble("discount")))
                    .put("scopestatus", "0").put("reporturl", "").put("discountdesc", "")
                    .put("ishavelowprice", 1).put("isauth", 1).put("is24hour", 0).put("ispromotion", 0)
                    .put("orderrange", "").put("canaskprice", 1));
        }
        JSONArray filters = new JSONArray().put(new JSONObject().put("id", "0").put("name", "全部"));
        return DataSet.ok(new JSONObject().put("rowcount", list.length()).put("pagecount", 1)
                .put("dealerlist", list).put("filterlist", filters));
    }

    /** A price clue: stored when the series is known and the phone has 11 digits, then acknowledged. */
    private static JSONObject submitClue(ApiRequest request, DataSet data) throws JSONException {
        JSONObject series = data.byId("series", request.getInt("seriesid", 0));
        String phone = request.get("phone", "");
        if (series == null || !phone.matches("\\d{11}")) {
            return DataSet.error(1, series == null ? "No series " + request.get("seriesid", "") : "Bad phone " + phone);
        }
        JSONObject clue = new JSONObject().put("seriesid", series.optInt("id")).put("specid", request.getInt("specid", 0))
                .put("username", request.get("username", "")).put("phone", phone).put("cityid", request.getInt("cityid", 0));
        synchronized (CLUES) {
            CLUES.add(clue);
        }
        return DataSet.ok(new JSONObject().put("state", 0).put("tip", "提交成功")
                .put("subtip", "经销商将尽快联系 " + phone.substring(0, 3) + "****" + phone.substring(7) + "，报" + series.optString("name") + "的底价"));
    }
}
