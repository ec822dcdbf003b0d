package apiserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The API stand-in's answers for the pictures area: a series' picture channel (categories,
 * colours, specs by year), its pictures by category, spec and colour, a page of an article's
 * (series') pictures for the picture viewer, and the spec/series ask-price entries the gallery and
 * viewer show. Pictures, colours and VR pages come from media.json, series and specs from cars.json.
 */
public class PictureHandlers {

    static void register(ApiServer server) {
        server.register("/pic/getpicchannel", PictureHandlers::channel);
        server.register("/pic/getpiclist", PictureHandlers::pictureList);
        server.register("/cars/carspicDutu", PictureHandlers::newsPictures);
        server.register("/cars/getspecaskinfo.ashx", PictureHandlers::askPrice);
    }

    /** A series' pictures, narrowed to a spec (specid), a category (categoryid) and a colour (colorid, isinner). */
    private static List<JSONObject> pictures(ApiRequest request, DataSet data, boolean byCategory) {
        int seriesId = request.getInt("seriesid", 0);
        int specId = request.getInt("specid", 0);
        int categoryId = byCategory ? request.getInt("categoryid", 0) : 0;
        int colorId = request.getInt("colorid", 0);
        String colorField = request.getInt("isinner", 0) == 1 ? "innercolorid" : "colorid";
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject picture : data.rows("pictures")) {
            JSONObject spec = data.byId("specs", picture.optInt("specid"));
            if (spec != null && spec.optInt("seriesid") == seriesId
                    && (specId == 0 || specId == spec.optInt("id"))
                    && (categoryId == 0 || categoryId == picture.optInt("typeid"))
                    && (colorId == 0 || colorId == picture.optInt(colorField))) {
                rows.add(picture);
            }
        }
        rows.sort((a, b) -> Integer.compare(a.optInt("specid"), b.optInt("specid")));
        return rows;
    }

    private static JSONObject channel(ApiRequest request, DataSet data) throws JSONException {
        JSONObject series = data.byId("series", request.getInt("seriesid", 0));
        if (series == null) {
            return DataSet.error(2, "No series " + request.getInt("seriesid", 0));
        }
        List<JSONObject> shown = pictures(request, data, false);
        JSONArray categories = new JSONArray();
        for (JSONObject category : data.rows("piccategories")) {
            int count = 0;
            for (JSONObject picture : shown) {
                count += picture.optInt("typeid") == category.optInt("id") ? 1 : 0;
            }
            categories.put(new JSONObject().put("id", category.optInt("id")).put("name", category.optString("name"))
                    .put("short_name", category.optString("name")).put("piccount", count));
        }
        // colours of the whole series (the spec narrows them, a chosen colour does not)
        ApiRequest seriesAndSpec = new ApiRequest("seriesid=" + series.optInt("id") + "&specid=" + request.getInt("specid", 0), "", null);
        List<JSONObject> all = pictures(seriesAndSpec, data, false);
        JSONArray outer = new JSONArray();
        JSONArray inner = new JSONArray();
        for (JSONObject color : data.rows("colors")) {
            boolean isInner = color.optBoolean("inner");
            int count = 0;
            for (JSONObject picture : all) {
                count += picture.optInt(isInner ? "innercolorid" : "colorid") == color.optInt("id") ? 1 : 0;
            }
            if (count > 0) {
                (isInner ? inner : outer).put(new JSONObject().put("id", color.optInt("id")).put("name", color.optString("name"))
                        .put("piccount", count).put("value", color.optString("value")).put("vrvalue", color.optString("value")));
            }
        }
        JSONArray colors = new JSONArray()
                .put(new JSONObject().put("id", 0).put("name", "全部颜色").put("piccount", all.size()).put("list", new JSONArray()))
                .put(new JSONObject().put("id", 0).put("name", "外观颜色").put("piccount", outer.length()).put("list", outer))
                .put(new JSONObject().put("id", 0).put("name", "内饰颜色").put("piccount", inner.length()).put("list", inner));
        Map<String, Map<String, JSONArray>> years = new LinkedHashMap<>();
        for (JSONObject spec : data.where("specs", "seriesid", series.optInt("id"))) {
            int count = 0;
            for (JSONObject picture : all) {
                count += picture.optInt("specid") == spec.optInt("id") ? 1 : 0;
            }
            years.computeIfAbsent(spec.optInt("year") + "款", k -> new LinkedHashMap<>())
                    .computeIfAbsent(spec.optString("description"), k -> new JSONArray())
                    .put(new JSONObject().put("id", spec.optInt("id")).put("name", spec.optString("name")).put("piccount", count)
                            .put("description", spec.optString("structure")).put("price", spec.optDouble("price") + "万"));
        }
        JSONArray specs = new JSONArray();
        for (Map.Entry<String, Map<String, JSONArray>> year : years.entrySet()) {
            JSONArray groups = new JSONArray();
            for (Map.Entry<String, JSONArray> group : year.getValue().entrySet()) {
                groups.put(new JSONObject().put("name", group.getKey()).put("list", group.getValue()));
            }
            specs.put(new JSONObject().put("yearname", year.getKey()).put("grouplist", groups));
        }
        return DataSet.ok(new JSONObject().put("seriesinfo", new JSONObject().put("seriesname", series.optString("name")))
                .put("categorylist", categories).put("colorlist", colors).put("speclist", specs).put("isshowar", 0));
    }

    private static JSONObject pictureRow(DataSet data, JSONObject picture) throws JSONException {
        JSONObject spec = data.byId("specs", picture.optInt("specid"));
        String url = DataSet.image("pic", picture.optInt("id"));
        return new JSONObject().put("id", picture.optInt("id")).put("smallpic", url).put("bigpic", url).put("imgurl", url)
                .put("highpic", url).put("nowebppic", url).put("shareurl", url)
                .put("specid", spec.optInt("id")).put("specname", spec.optString("name")).put("membername", "")
                .put("seriesname", data.byId("series", spec.optInt("seriesid")).optString("name"));
    }

    /** One page (pageindex from 1, pagesize) of a list. */
    private static List<JSONObject> page(List<JSONObject> rows, int pageIndex, int pageSize) {
        int from = Math.min(rows.size(), Math.max(0, (pageIndex - 1) * pageSize));
        return rows.subList(from, Math.min(rows.size(), from + pageSize));
    }

    private static JSONObject pictureList(ApiRequest request, DataSet data) throws JSONException {
        int seriesId = request.getInt("seriesid", 0);
        if (data.byId("series", seriesId) == null) {
            return DataSet.error(2, "No series " + seriesId);
        }
        List<JSONObject> rows = pictures(request, data, true);
        int pageIndex = Math.max(1, request.getInt("pageindex", 1));
        int pageSize = Math.max(1, request.getInt("pagesize", 60));
        JSONArray list = new JSONArray();
        for (JSONObject picture : page(rows, pageIndex, pageSize)) {
            list.put(pictureRow(data, picture));
        }
        JSONObject result = new JSONObject().put("rowcount", rows.size()).put("pageindex", pageIndex)
                .put("pagecount", (rows.size() + pageSize - 1) / pageSize).put("piclist", list);
        JSONObject vr = data.where("vr", "seriesid", seriesId).stream().findFirst().orElse(null);
        int categoryId = request.getInt("categoryid", 0);
        if (vr != null && (categoryId == 1 || categoryId == 10)) {
            // the VR banner's web pages (the turn pictures, vrmaterial, are not served)
            result.put("h5vrinfo", new JSONObject().put("liteurl", vr.optString("liteurl")).put("showurl", vr.optString("showurl")));
        }
        return DataSet.ok(result);
    }

    /**
     * The viewer's pages of an article's pictures (the series', or the spec's): its categories with
     * counts and one page of the category typeid (0: that of the picture imageid, else the first).
     */
    private static JSONObject newsPictures(ApiRequest request, DataSet data) throws JSONException {
        int seriesId = request.getInt("seriesid", 0);
        if (data.byId("series", seriesId) == null) {
            return DataSet.error(2, "No series " + seriesId);
        }
        List<JSONObject> all = pictures(new ApiRequest("seriesid=" + seriesId + "&specid=" + request.getInt("specid", 0), "", null), data, false);
        int typeId = request.getInt("typeid", 0);
        for (JSONObject picture : all) {
            if (typeId == 0 && picture.optInt("id") == request.getInt("imageid", 0)) {
                typeId = picture.optInt("typeid");
            }
        }
        JSONArray categories = new JSONArray();
        int index = 0;
        for (JSONObject category : data.rows("piccategories")) {
            int count = 0;
            for (JSONObject picture : all) {
                count += picture.optInt("typeid") == category.optInt("id") ? 1 : 0;
            }
            if (count > 0) {
                if (typeId == 0) {
                    typeId = category.optInt("id");
                }
                if (category.optInt("id") == typeId) {
                    index = categories.length();
                }
                categories.put(new JSONObject().put("id", category.optInt("id")).put("name", category.optString("name")).put("piccount", count));
            }
        }
        List<JSONObject> ofType = new ArrayList<>();
        for (JSONObject picture : all) {
            if (picture.optInt("typeid") == typeId) {
                ofType.add(picture);
            }
        }
        int pageIndex = Math.max(1, request.getInt("pageindex", 1));
        JSONArray list = new JSONArray();
        for (JSONObject picture : page(ofType, pageIndex, Math.max(1, request.getInt("pagesize", 60)))) {
            list.put(pictureRow(data, picture));
        }
        return DataSet.ok(new JSONObject().put("pageindex", pageIndex).put("index", index).put("typeid", typeId)
                .put("categorys", categories).put("list", list));
    }

    /**
     * Ask-price entries: one per spec of the series (or the spec asked), native ones (no H5 url: the
     * app's own inquiry form), and the series' bottom bar.
     */
    private static JSONObject askPrice(ApiRequest request, DataSet data) throws JSONException {
        int specId = request.getInt("specid", 0);
        JSONObject asked = data.byId("specs", specId);
        int seriesId = asked != null ? asked.optInt("seriesid") : request.getInt("seriesid", 0);
        if (data.byId("series", seriesId) == null) {
            return DataSet.error(2, "No series " + seriesId);
        }
        JSONArray list = new JSONArray();
        for (JSONObject spec : data.where("specs", "seriesid", seriesId)) {
            list.put(new JSONObject().put("specid", spec.optInt("id")).put("title", "询底价").put("type", 1)
                    .put("url", "").put("copa", "")
                    .put("price", spec.optDouble("price") + "").put("minprice", spec.optDouble("price") + ""));
        }
        JSONObject bar = new JSONObject().put("pricetip", "厂商指导价").put("priceinfo", data.priceRange(seriesId))
                .put("btnttile", "询底价").put("btnurl", "autohome://car/asklowprice?seriesid=" + seriesId + "&specid=" + specId)
                .put("seriesid", seriesId + "").put("specid", specId + "").put("downprice", "");
        return DataSet.ok(new JSONObject().put("askpricelist", list).put("seriesaskprice", bar));
    }
}
