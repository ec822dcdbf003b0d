package apiserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The API stand-in's answers for choosing a car by conditions: the condition option lists newer
 * than the client's, and the series on sale with their specs that match the conditions (price,
 * level, country, gearbox, structure, fuel, brand), counted and paged.
 */
public class FilterHandlers {

    static void register(ApiServer server) {
        server.register("/mobile/SearchCarsOptions.ashx", FilterHandlers::options);
        server.register("/cars/searchcars.ashx", FilterHandlers::searchCars);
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
                double price = spec.optDouble("price");
                if (spec.optBoolean("onsale") && price >= minPrice && (maxPrice == 0 || price <= maxPrice)
                        && accepts(gearboxes, spec.optInt("gearbox")) && accepts(structures, spec.optString("structure"))
                        && accepts(fuels, spec.optInt("fuel"))) {
                    specs.add(spec);
                }
            }
            if (!specs.isEmpty()) {
                matches.put(series, specs);
                specCount += specs.size();
            }
        }
        List<JSONObject> all = new ArrayList<>(matches.keySet());
        int size = Math.max(1, request.getInt("psize", 20));
        int from = (Math.max(1, request.getInt("pindex", 1)) - 1) * size;
        JSONArray items = new JSONArray();
        for (JSONObject series : all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))) {
            items.put(seriesItem(data, series, matches.get(series)));
        }
        return DataSet.ok(new JSONObject().put("rowcount", all.size()).put("totalspeccount", specCount)
                .put("seriesitems", items));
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
