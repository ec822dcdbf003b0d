package apiserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The API stand-in's answers for the series page: a series' summary (base info, tabs, years and its
 * on-sale specs grouped by model year), one year's specs, and the lists of its tabs.
 */
public class SeriesHandlers {

    /** The year value of the "on sale" tab, which groups all on-sale specs by model year. */
    private static final String ALL_ON_SALE = "0";

    static void register(ApiServer server) {
        server.register("/seriessummary/carsbaseinfo", SeriesHandlers::summary);
        server.register("/seriessummary/getspeclist", SeriesHandlers::yearSpecs);
    }

    private static JSONObject summary(ApiRequest request, DataSet data) throws JSONException {
        JSONObject series = data.byId("series", request.getInt("seriesid", 0));
        if (series == null) {
            return DataSet.error(2, "No series " + request.get("seriesid", ""));
        }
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
        JSONObject specInfo = new JSONObject().put("yearlist", years).put("speclist", specLists);
        return DataSet.ok(new JSONObject()
                .put("seriesbaseinfo", base)
                .put("tabinfos", tabs(data, series, brand.optInt("id")))
                .put("specinfo", specInfo));
    }

    private static JSONObject yearSpecs(ApiRequest request, DataSet data) throws JSONException {
        int seriesId = request.getInt("seriesid", 0);
        if (data.byId("series", seriesId) == null) {
            return DataSet.error(2, "No series " + request.get("seriesid", ""));
        }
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
}
