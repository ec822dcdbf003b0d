package apiserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The API stand-in's answers for the car home and the brand and series lists: brand lists (all,
 * on sale, new energy, hot), a brand's series by factory, a brand's extras, a series' specs by
 * year, the home's channels, entries, navigation, operation card and recommendations.
 */
public class CarListHandlers {

    static void register(ApiServer server) {
        server.register("/cars/brands.ashx", (request, data) -> brandList(data, false, false));
        server.register("/ashx/brand", (request, data) -> brandList(data, false, false));
        server.register("/dealer/brandsdealer.ashx", (request, data) -> brandList(data, true, false));
        server.register("/carportal/getnewenergybrandlist.ashx", (request, data) -> brandList(data, false, true));
        server.register("/dealer/hotbrands", CarListHandlers::hotBrands);
        server.register("/carportal/series/base", (request, data) -> seriesByFactory(request, data, false));
        server.register("/carportal/getnewenergyserieslist.ashx", (request, data) -> seriesByFactory(request, data, true));
        server.register("/dealer/seriesprice.ashx", CarListHandlers::seriesPrices);
        server.register("/carportal/series/dynamic", CarListHandlers::brandExtras);
        server.register("/dealer/SpecsList.ashx", CarListHandlers::specsByYear);
        server.register("/cars/carchannel.ashx", CarListHandlers::channels);
        server.register("/carportal/quickentry", CarListHandlers::quickEntry);
        server.register("/cars/carsNaviga.ashx", CarListHandlers::navigation);
        server.register("/carstreaming/indexpopinfo", CarListHandlers::operationCard);
        server.register("/cars/airusercars/userportrait", CarListHandlers::recommendations);
    }

    /**
     * Brands grouped by first letter; optionally only those on sale at a dealer (a series on sale and
     * a dealer of the brand) or those with a new-energy series.
     */
    private static JSONObject brandList(DataSet data, boolean onSaleOnly, boolean newEnergyOnly) throws JSONException {
        Map<String, JSONArray> letters = new TreeMap<>();
        for (JSONObject brand : data.rows("brands")) {
            boolean keep = !onSaleOnly && !newEnergyOnly;
            for (JSONObject series : data.seriesOfBrand(brand.optInt("id"))) {
                keep |= (onSaleOnly && series.optBoolean("onsale") && hasDealer(data, brand.optInt("id")))
                        || (newEnergyOnly && series.optBoolean("newenergy"));
            }
            if (keep) {
                letters.computeIfAbsent(brand.optString("letter"), k -> new JSONArray()).put(new JSONObject()
                        .put("id", brand.optInt("id"))
                        .put("name", brand.optString("name"))
                        .put("imgurl", DataSet.image("brand", brand.optInt("id"))));
            }
        }
        JSONArray groups = new JSONArray();
        for (Map.Entry<String, JSONArray> entry : letters.entrySet()) {
            groups.put(new JSONObject().put("letter", entry.getKey()).put("list", entry.getValue()));
        }
        return DataSet.ok(new JSONObject().put("timestamp", 1).put("brandlist", groups));
    }

    private static boolean hasDealer(DataSet data, int brandId) {
        for (JSONObject dealer : data.rows("dealers")) {
            JSONArray brands = dealer.optJSONArray("brandids");
            for (int i = 0; brands != null && i < brands.length(); i++) {
                if (brands.optInt(i) == brandId) {
                    return true;
                }
            }
        }
        return false;
    }

    private static JSONObject hotBrands(ApiRequest request, DataSet data) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject brand : data.where("brands", "hot", true)) {
            list.put(new JSONObject().put("id", brand.optInt("id")).put("name", brand.optString("name"))
                    .put("img", DataSet.image("brand", brand.optInt("id"))));
        }
        return DataSet.ok(new JSONObject().put("list", list));
    }

    private static JSONObject seriesRow(DataSet data, JSONObject series) throws JSONException {
        int id = series.optInt("id");
        return new JSONObject().put("id", id).put("name", series.optString("name"))
                .put("imgurl", DataSet.image("series", id))
                .put("price", data.priceRange(id))
                .put("levelname", data.levelName(series.optInt("levelid")))
                .put("state", series.optBoolean("onsale") ? 20 : series.optBoolean("upcoming") ? 0 : 40);
    }

    /**
     * A brand's series (brandid) by factory: those on sale in fctlist, the others in otherfctlist;
     * state 20 on sale, 0 not yet on sale (upcoming), 40 no longer on sale.
     */
    private static JSONObject seriesByFactory(ApiRequest request, DataSet data, boolean newEnergyOnly) throws JSONException {
        int brandId = request.getInt("brandid", 0);
        JSONObject brand = data.byId("brands", brandId);
        JSONObject result = new JSONObject();
        if (brand == null) {
            return DataSet.error(2, "No brand " + brandId);
        }
        JSONArray own = new JSONArray();
        JSONArray other = new JSONArray();
        for (JSONObject factory : data.where("factories", "brandid", brandId)) {
            JSONArray onSale = new JSONArray();
            JSONArray notOnSale = new JSONArray();
            for (JSONObject series : data.where("series", "fctid", factory.optInt("id"))) {
                if (!newEnergyOnly || series.optBoolean("newenergy")) {
                    (series.optBoolean("onsale") ? onSale : notOnSale).put(seriesRow(data, series));
                }
            }
            for (JSONArray list : new JSONArray[]{onSale, notOnSale}) {
                if (list.length() > 0) {
                    (list == onSale ? own : other).put(new JSONObject()
                            .put("id", factory.optInt("id")).put("name", factory.optString("name")).put("serieslist", list));
                }
            }
        }
        return DataSet.ok(result.put("brandname", brand.optString("name"))
                .put("brandicon", DataSet.image("brand", brandId))
                .put("fctlist", own).put("otherfctlist", other));
    }

    /** A brand's series by factory with level and price; type 1: on sale only, else all. */
    private static JSONObject seriesPrices(ApiRequest request, DataSet data) throws JSONException {
        boolean onSaleOnly = "1".equals(request.get("type", "1"));
        JSONArray factories = new JSONArray();
        for (JSONObject factory : data.where("factories", "brandid", request.getInt("brandid", 0))) {
            JSONArray list = new JSONArray();
            for (JSONObject series : data.where("series", "fctid", factory.optInt("id"))) {
                if (!onSaleOnly || series.optBoolean("onsale")) {
                    list.put(seriesRow(data, series));
                }
            }
            if (list.length() > 0) {
                factories.put(new JSONObject().put("name", factory.optString("name")).put("serieslist", list));
            }
        }
        return DataSet.ok(new JSONObject().put("fctlist", factories));
    }

    /** A brand's extras: its factories' small programs and its series' labels. */
    private static JSONObject brandExtras(ApiRequest request, DataSet data) throws JSONException {
        int brandId = request.getInt("brandid", 0);
        JSONArray programs = new JSONArray();
        for (JSONObject program : data.rows("smallprograms")) {
            JSONObject factory = data.byId("factories", program.optInt("facid"));
            if (factory != null && factory.optInt("brandid") == brandId) {
                programs.put(new JSONObject(program.toString()).put("btnimage", DataSet.image("program", program.optInt("typeid"))));
            }
        }
        JSONArray tags = new JSONArray();
        for (JSONObject series : data.seriesOfBrand(brandId)) {
            JSONArray items = new JSONArray();
            for (JSONObject label : data.where("serieslabels", "seriesid", series.optInt("id"))) {
                items.put(new JSONObject().put("name", label.optString("name")).put("type", label.optInt("type"))
                        .put("scheme", "autohome://car/seriesmain?seriesid=" + series.optInt("id")));
            }
            if (items.length() > 0) {
                tags.put(new JSONObject().put("seriesid", series.optInt("id")).put("tagitems", items));
            }
        }
        return DataSet.ok(new JSONObject().put("smallprograms", programs).put("taglist", tags));
    }

    /** A series' specs on sale (seriesid), grouped by model year, newest first. */
    private static JSONObject specsByYear(ApiRequest request, DataSet data) throws JSONException {
        if (data.byId("series", request.getInt("seriesid", 0)) == null) {
            return DataSet.error(2, "No series " + request.get("seriesid", ""));
        }
        Map<Integer, JSONArray> years = new TreeMap<>((a, b) -> b - a);
        for (JSONObject spec : data.where("specs", "seriesid", request.getInt("seriesid", 0))) {
            if (spec.optBoolean("onsale")) {
                years.computeIfAbsent(spec.optInt("year"), k -> new JSONArray()).put(new JSONObject()
                        .put("id", spec.optInt("id")).put("name", spec.optInt("year") + " " + spec.optString("name"))
                        .put("price", spec.optString("price") + "万").put("description", spec.optString("description"))
                        .put("structure", spec.optString("structure")).put("ishot", spec.optInt("ishot"))
                        .put("paramisshow", "1"));
            }
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<Integer, JSONArray> entry : years.entrySet()) {
            list.put(new JSONObject().put("name", entry.getKey() + "款").put("speclist", entry.getValue()));
        }
        return DataSet.ok(new JSONObject().put("list", list));
    }

    private static JSONObject channels(ApiRequest request, DataSet data) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject channel : data.rows("channels")) {
            list.put(new JSONObject(channel.toString()).put("logo", DataSet.image("channel", channel.optString("typeid"))));
        }
        return DataSet.ok(list);
    }

    /**
     * The home's entries (price, level, ... groups; the new-energy tab's icons, prices and
     * conditions) with the count of specs on sale: all for channel 1, new-energy ones for others.
     */
    private static JSONObject quickEntry(ApiRequest request, DataSet data) throws JSONException {
        JSONObject entries = data.home("quickentry");
        JSONObject result = new JSONObject();
        JSONArray all = new JSONArray();
        for (String key : new String[]{"carlist", "newenergelist"}) {
            JSONArray groups = new JSONArray();
            for (int i = 0; i < entries.getJSONArray(key).length(); i++) {
                JSONObject group = new JSONObject(entries.getJSONArray(key).getJSONObject(i).toString());
                withLogos(group.getJSONArray("items"));
                groups.put(group);
                all.put(group);
            }
            if ("carlist".equals(key)) {
                groups.put(hotBrandGroup(data));
                all.put(groups.get(groups.length() - 1));
            }
            result.put(key, groups);
        }
        int specs = 0;
        int newEnergySpecs = 0;
        for (JSONObject spec : data.rows("specs")) {
            if (spec.optBoolean("onsale")) {
                specs++;
                newEnergySpecs += data.byId("series", spec.optInt("seriesid")).optBoolean("newenergy") ? 1 : 0;
            }
        }
        JSONArray promotions = new JSONArray();
        for (JSONObject promotion : data.rows("promotions")) {
            promotions.put(new JSONObject().put("brandid", promotion.optInt("brandid"))
                    .put("promotioninfo", new JSONArray().put(promotion)));
        }
        boolean newEnergy = request.getInt("channelid", 1) != 1;
        return DataSet.ok(result.put("entrylist", all).put("brandpromotion", promotions)
                .put("extendinfo", new JSONObject().put("speccount", String.valueOf(newEnergy ? newEnergySpecs : specs))
                        .put("speccounttext", "(" + (newEnergy ? newEnergySpecs : specs) + "款在售)")
                        .put("scheme", newEnergy ? "autohome://car/newenergy" : "autohome://car/carfilter"))
                .put("time", 1000).put("waitime", 5000));
    }

    /** The home's hot-brand entries, from the data set's hot brands. */
    private static JSONObject hotBrandGroup(DataSet data) throws JSONException {
        JSONArray items = new JSONArray();
        for (JSONObject brand : data.where("brands", "hot", true)) {
            items.put(new JSONObject().put("key", brand.optString("name")).put("typeid", brand.optString("id"))
                    .put("logo", DataSet.image("brand", brand.optInt("id"))).put("hinttype", 0)
                    .put("scheme", "autohome://car/brandseries?brandid=" + brand.optInt("id")));
        }
        return new JSONObject().put("type", "hotbrand").put("items", items);
    }

    private static void withLogos(JSONArray items) throws JSONException {
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            item.put("logo", DataSet.image("entry", item.optString("typeid")));
            JSONArray children = item.optJSONArray("childrenlist");
            for (int j = 0; children != null && j < children.length(); j++) {
                withLogos(children.getJSONObject(j).getJSONArray("list"));
            }
        }
    }

    private static JSONObject navigation(ApiRequest request, DataSet data) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject item : data.rows("navigation")) {
            list.put(new JSONObject(item.toString()).put("logo", DataSet.image("nav", item.optInt("id"))).put("timestamp", "1"));
        }
        return DataSet.ok(list);
    }

    /** The home's operation card: the configured series with its picture (a JSON text, as the client reads it). */
    private static JSONObject operationCard(ApiRequest request, DataSet data) throws JSONException {
        JSONObject cps = data.home("cps");
        JSONObject card = new JSONObject().put("seriesid", cps.optString("seriesid"))
                .put("linkurl", cps.optString("linkurl")).put("image", DataSet.image("series", cps.optInt("seriesid")));
        return DataSet.ok(new JSONObject().put("cpsinfo", card.toString()));
    }

    /** Recommended series (hot specs' series) and brands (hot, and new-energy ones). */
    private static JSONObject recommendations(ApiRequest request, DataSet data) throws JSONException {
        JSONArray series = new JSONArray();
        List<Integer> seen = new ArrayList<>();
        for (JSONObject spec : data.where("specs", "ishot", 1)) {
            JSONObject row = data.byId("series", spec.optInt("seriesid"));
            if (row.optBoolean("onsale") && !seen.contains(row.optInt("id"))) {
                seen.add(row.optInt("id"));
                series.put(new JSONObject().put("seriesid", row.optInt("id")).put("seriesname", row.optString("name"))
                        .put("serieslogo", DataSet.image("series", row.optInt("id")))
                        .put("seriesprice", data.priceRange(row.optInt("id"))));
            }
        }
        JSONArray brands = new JSONArray();
        JSONArray newEnergyBrands = new JSONArray();
        for (JSONObject brand : data.rows("brands")) {
            JSONObject row = new JSONObject().put("brandid", brand.optString("id")).put("brandname", brand.optString("name"))
                    .put("brandlogo", DataSet.image("brand", brand.optInt("id")))
                    .put("scheme", "autohome://car/brandseries?brandid=" + brand.optInt("id")).put("pvid", "");
            (brand.optBoolean("newenergy") ? newEnergyBrands : brands).put(row);
        }
        return DataSet.ok(new JSONObject().put("serieslist", series).put("brandlist", brands)
                .put("newenergybrandlist", newEnergyBrands).put("userlist", new JSONArray())
                .put("rcmbrandlist", brands.toString()));
    }
}
