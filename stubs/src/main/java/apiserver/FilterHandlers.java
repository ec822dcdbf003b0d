/*
 * Answers three requests from the data set alone. options returns each filteroptions list whose
 * key the client named in types with an older timestamp. searchCars keeps the on-sale series that
 * pass the level, country and brand sets, then their on-sale specs that pass the price range and
 * the gearbox, structure and fuel sets; an empty set accepts any value. carsByMarks keeps the
 * on-sale series of the chosen carmarks that have specs in the price range, sorted by sales or by
 * lowest matching price. Both searches share page, which slices the series list and builds each
 * item's year groups and price range from the matching specs only.
 */
package apiserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The API stand-in's answers for choosing a car by conditions: the condition option lists newer
 * than the client's, and the series on sale with their specs that match the conditions (price,
 * level, country, gearbox, structure, fuel, brand), counted and paged; the series of car labels
 * (cars.json's carmarks) in a price range, sorted and paged.
 */
public class FilterHandlers {

    static void register(ApiServer server) {
        server.register("/mobile/SearchCarsOptions.ashx", FilterHandlers::options);
        server.register("/cars/searchcars.ashx", FilterHandlers::searchCars);
        server.register("/cars/getcarbymarks", FilterHandlers::carsByMarks);
    }

    /** types = "key|timestamp,key|timestamp,...": each option list whose timestamp is newer. */
    private static JSONObject options(ApiRequest request, DataSet data) throws JSONException {
        Map<String, Long> known = new LinkedHashMap<>();
        for (String type : request.get("types", "").split(",")) {
            String[] parts = type.split("\\|");
            if (parts.length == 2) {
                known.put(parts[0], Long.parseLong(parts[1].trim()));
            }
        }
        JSONArray metalist = new JSONArray();
        for (JSONObject option : data.rows("filteroptions")) {
            Long since = known.get(option.optString("key"));
            if (since != null && option.optLong("timestamp") > since) {
                JSONArray list = new JSONArray();
                JSONArray items = option.optJSONArray("list");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.optJSONObject(i);
                    list.put(new JSONObject().put("name", item.optString("name")).put("value", item.optString("value"))
                            .put("type", option.optString("key")).put("iconurl", "").put("clist", new JSONArray()));
                }
                metalist.put(new JSONObject().put("key", option.optString("key"))
                        .put("timestamp", option.optLong("timestamp")).put("list", list));
            }
        }
        return DataSet.ok(new JSONObject().put("metalist", metalist));
    }

    /** The ids of a comma list parameter; empty means "any". */
    private static Set<String> ids(ApiRequest request, String name) {
        Set<String> ids = new HashSet<>();
        for (String id : request.get(name, "").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private static boolean accepts(Set<String> ids, Object value) {
        return ids.isEmpty() || ids.contains(String.valueOf(value));
    }

    /** Prices come in yuan ("0" for no bound); the data's prices are in 10 000 yuan. */
    private static JSONObject searchCars(ApiRequest request, DataSet data) throws JSONException {
        // The yuan bounds are divided by 10000, so maxp 150000 becomes 15.0 and is compared with
        // the data's prices; 0 leaves the upper bound open.
        double minPrice = request.getInt("minp", 0) / 10000.0;
        double maxPrice = request.getInt("maxp", 0) / 10000.0;
        Set<String> levels = ids(request, "levels");
        Set<String> countries = ids(request, "cids");
        Set<String> gearboxes = ids(request, "gs");
        Set<String> structures = ids(request, "sts");
        Set<String> fuels = ids(request, "fids");
        Set<String> brands = ids(request, "bids");
        Map<JSONObject, List<JSONObject>> matches = new LinkedHashMap<>();
        int specCount = 0;
        for (JSONObject series : data.rows("series")) {
            JSONObject brand = data.byId("brands", data.brandOf(series));
            if (!series.optBoolean("onsale") || !accepts(levels, series.optInt("levelid"))
                    || !accepts(countries, brand.optInt("country")) || !accepts(brands, brand.optInt("id"))) {
                continue;
            }
            List<JSONObject> specs = new ArrayList<>();
            for (JSONObject spec : data.where("specs", "seriesid", series.optInt("id"))) {
                if (inPrice(spec, minPrice, maxPrice) && accepts(gearboxes, spec.optInt("gearbox")) && accepts(structures, spec.optString("structure"))
                        && accepts(fuels, spec.optInt("fuel"))) {
                    specs.add(spec);
                }
            }
            if (!specs.isEmpty()) {
                matches.put(series, specs);
                specCount += specs.size();
            }
        }
        return page(data, matches, new ArrayList<>(matches.keySet()), specCount, request.getInt("pindex", 1),
                request.getInt("psize", 20));
    }

    private static boolean inPrice(JSONObject spec, double minPrice, double maxPrice) {
        double price = spec.optDouble("price");
        return spec.optBoolean("onsale") && price >= minPrice && (maxPrice == 0 || price <= maxPrice);
    }

    /** One page (from 1) of the matching series, in the order given, with their matching specs. */
    private static JSONObject page(DataSet data, Map<JSONObject, List<JSONObject>> matches, List<JSONObject> all,
            int specCount, int index, int size) throws JSONException {
        size = Math.max(1, size);
        int from = (Math.max(1, index) - 1) * size;
        JSONArray items = new JSONArray();
        for (JSONObject series : all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))) {
            items.put(seriesItem(data, series, matches.get(series)));
        }
        return DataSet.ok(new JSONObject().put("rowcount", all.size()).put("totalspeccount", specCount)
                .put("seriesitems", items));
    }

    /**
     * The series on sale of the labels mak (ids) with specs in the price range mip..map (yuan, 0 for
     * no bound); o: 0 most followed (sales) first, 1 lowest price first, 2 highest price first;
     * page p of s.
     */
    private static JSONObject carsByMarks(ApiRequest request, DataSet data) throws JSONException {
        double minPrice = request.getInt("mip", 0) / 10000.0;
        double maxPrice = request.getInt("map", 0) / 10000.0;
        Set<String> marks = ids(request, "mak");
        Set<String> seriesIds = new HashSet<>();
        for (JSONObject mark : data.rows("carmarks")) {
            JSONArray series = mark.optJSONArray("series");
            for (int i = 0; accepts(marks, mark.optInt("id")) && i < series.length(); i++) {
                seriesIds.add(series.optString(i));
            }
        }
        Map<JSONObject, List<JSONObject>> matches = new LinkedHashMap<>();
        Map<JSONObject, Double> minPrices = new LinkedHashMap<>();
        int specCount = 0;
        for (JSONObject series : data.rows("series")) {
            List<JSONObject> specs = new ArrayList<>();
            for (JSONObject spec : data.where("specs", "seriesid", series.optInt("id"))) {
                if (inPrice(spec, minPrice, maxPrice)) {
                    specs.add(spec);
                    minPrices.merge(series, spec.optDouble("price"), Math::min);
                }
            }
            if (series.optBoolean("onsale") && seriesIds.contains(series.optString("id")) && !specs.isEmpty()) {
                matches.put(series, specs);
                specCount += specs.size();
            }
        }
        List<JSONObject> all = new ArrayList<>(matches.keySet());
        String order = request.get("o", "0");
        // Only matched series are sorted, and each has a minPrices entry because at least one of
        // its specs was in range. o "1" sorts ascending, "2" descending, and any other value sorts
        // by sales, greatest first.
        all.sort("1".equals(order) ? Comparator.comparing(minPrices::get)
                : "2".equals(order) ? Comparator.comparing(minPrices::get).reversed()
                : Comparator.comparingInt((JSONObject series) -> series.optInt("sales")).reversed());
        return page(data, matches, all, specCount, request.getInt("p", 1), request.getInt("s", 20));
    }

    private static JSONObject seriesItem(DataSet data, JSONObject series, List<JSONObject> specs) throws JSONException {
        JSONObject brand = data.byId("brands", data.brandOf(series));
        Map<String, JSONArray> groups = new LinkedHashMap<>();
        double min = Double.MAX_VALUE;
        double max = 0;
        for (JSONObject spec : specs) {
            min = Math.min(min, spec.optDouble("price"));
            max = Math.max(max, spec.optDouble("price"));
            groups.computeIfAbsent(spec.optInt("year") + "款", k -> new JSONArray()).put(new JSONObject()
                    .put("id", spec.optInt("id")).put("name", spec.optString("name"))
                    .put("price", String.format(Locale.ROOT, "%.2f万", spec.optDouble("price")))
                    .put("paramisshow", 1).put("description", spec.optString("description")).put("state", 1));
        }
        JSONArray specGroups = new JSONArray();
        for (Map.Entry<String, JSONArray> group : groups.entrySet()) {
            specGroups.put(new JSONObject().put("groupname", group.getKey()).put("specitems", group.getValue()));
        }
        return new JSONObject().put("id", series.optInt("id")).put("name", series.optString("name"))
                .put("seriesname", series.optString("name")).put("img", DataSet.image("series", series.optInt("id")))
                .put("level", data.levelName(series.optInt("levelid")))
                .put("price", String.format(Locale.ROOT, "%.2f-%.2f万", min, max))
                .put("brandid", String.valueOf(brand.optInt("id"))).put("brandname", brand.optString("name"))
                .put("specitemgroups", specGroups);
    }
}
