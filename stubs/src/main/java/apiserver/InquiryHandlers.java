package apiserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The API stand-in's answers for asking a dealer's lowest price: a series' specs by model year,
 * the dealers recommended for a spec in a city (those selling its brand; the city's first, then
 * the others as nearby), the spec's reference price before the form, the orders sent (kept in
 * memory and answered with their order number; a wrong picture code is answered with type 2, a
 * wrong SMS code with type 3), the picture (type 1) or SMS (type 2) code asked for before an order
 * to some dealers, the specs recommended after an order, the series recommended after a
 * half-screen order and the pages' CPS pop-up.
 */
public class InquiryHandlers {

    /** The picture code a dealer asking for one accepts. */
    static final String IMAGE_CODE = "8866";

    /** The SMS code sent to the phone of an order to a dealer asking for one. */
    static final String SMS_CODE = "2468";

    private static final List<Map<String, String>> sOrders = Collections.synchronizedList(new ArrayList<>());

    static void register(ApiServer server) {
        server.register("/askprice/speclist", InquiryHandlers::specGroups);
        server.register("/askprice/dealerrecommended", InquiryHandlers::recommendedDealers);
        server.register("/askprice/rcmbeforehand", InquiryHandlers::beforeForm);
        server.register("/askprice/recommenddealers.ashx", InquiryHandlers::dealersWithCar);
        server.register("/askprice/submitPrivateOrder", InquiryHandlers::order);
        server.register("/askprice/submitPublicOrder", InquiryHandlers::order);
        server.register("/cars/getaskpricespeclist.ashx", InquiryHandlers::afterOrder);
        server.register("/askprice/rcmafterwards", InquiryHandlers::seriesAfterOrder);
        server.register("/askprice/getauthenticationcode.ashx", InquiryHandlers::verificationCode);
        server.register("/clue/askpricepopinfo", InquiryHandlers::popUps);
    }

    /** The ask-price pages' pop-ups for a series (seriesid): its brand's promotion as the CPS pop-up. */
    private static JSONObject popUps(ApiRequest request, DataSet data) throws JSONException {
        int brandId = data.brandOf(data.require("series", request, "seriesid"));
        JSONObject result = new JSONObject();
        for (JSONObject promotion : data.where("promotions", "brandid", brandId)) {
            result.put("cpsinfo", new JSONObject().put("linkurl", promotion.optString("scheme"))
                    .put("image", DataSet.image("promotion", brandId)).put("strategyid", brandId)
                    .put("seriesdayshowtime", 1));
        }
        return DataSet.ok(result);
    }

    /** The orders received so far, each as the fields it was sent with. */
    public static List<Map<String, String>> orders() {
        synchronized (sOrders) {
            return new ArrayList<>(sOrders);
        }
    }

    private static String wan(double price) {
        return String.format(Locale.ROOT, "%.2f万", price);
    }

    private static JSONObject seriesOf(DataSet data, JSONObject spec) {
        return data.byId("series", spec.optInt("seriesid"));
    }

    /** The on-sale specs of a series grouped by model year, newest first. */
    private static JSONObject specGroups(ApiRequest request, DataSet data) throws JSONException {
        JSONObject series = data.byId("series", request.getInt("seriesid", 0));
        if (series == null) {
            return DataSet.error(101, "unknown series");
        }
        Map<String, JSONArray> years = new LinkedHashMap<>();
        List<JSONObject> specs = data.where("specs", "seriesid", series.optInt("id"));
        specs.sort(Comparator.comparingInt((JSONObject spec) -> -spec.optInt("year")));
        for (JSONObject spec : specs) {
            if (spec.optBoolean("onsale")) {
                years.computeIfAbsent(spec.optInt("year") + "款", k -> new JSONArray()).put(new JSONObject()
                        .put("id", spec.optInt("id"))
                        .put("name", spec.optString("name"))
                        .put("price", wan(spec.optDouble("price")))
                        .put("description", spec.optString("description"))
                        .put("structure", spec.optString("structure"))
                        .put("ishot", spec.optInt("ishot"))
                        .put("brandid", data.brandOf(series))
                        .put("seriesid", series.optInt("id"))
                        .put("seriesname", series.optString("name"))
                        .put("logo", DataSet.image("series", series.optInt("id")))
                        .put("factoryid", series.optInt("fctid")));
            }
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, JSONArray> year : years.entrySet()) {
            list.put(new JSONObject().put("name", year.getKey()).put("speclist", year.getValue()));
        }
        return DataSet.ok(new JSONObject().put("list", list));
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

    /** The dealer's price of the spec: the guide price less the dealer's discount. */
    private static double dealerPrice(JSONObject dealer, JSONObject spec) {
        return spec.optDouble("price") - dealer.optDouble("discount");
    }

    /** Kilometres between two points (equirectangular, enough for a city). */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double x = Math.toRadians(lon2 - lon1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        double y = Math.toRadians(lat2 - lat1);
        return Math.sqrt(x * x + y * y) * 6371;
    }

    /**
     * The dealers selling the spec's brand: the asked city's (isfield 0) before the others
     * (isfield 1), ordered by price for ordertype 1 and by distance from lat/lon for ordertype 2;
     * only the given dealer when dealerid is set.
     */
    private static JSONObject recommendedDealers(ApiRequest request, DataSet data) throws JSONException {
        JSONObject spec = data.byId("specs", request.getInt("specid", 0));
        if (spec == null) {
            return DataSet.error(102, "unknown spec");
        }
        int brandId = data.brandOf(seriesOf(data, spec));
        int cityId = request.getInt("cityid", 110100);
        int dealerId = request.getInt("dealerid", 0);
        int orderType = request.getInt("ordertype", 0);
        double lat = request.getDouble("lat", 0);
        double lon = request.getDouble("lon", 0);
        List<JSONObject> dealers = new ArrayList<>();
        for (JSONObject dealer : data.rows("dealers")) {
            if (sells(dealer, brandId) && (dealerId == 0 || dealer.optInt("id") == dealerId)) {
                dealers.add(dealer);
            }
        }
        Comparator<JSONObject> order = Comparator.comparingInt(dealer -> dealer.optInt("cityid") == cityId ? 0 : 1);
        if (orderType == 1) {
            order = order.thenComparingDouble(dealer -> dealerPrice(dealer, spec));
        } else if (orderType == 2) {
            order = order.thenComparingDouble(dealer -> distance(lat, lon, dealer.optDouble("lat"), dealer.optDouble("lon")));
        }
        dealers.sort(order);
        JSONArray list = new JSONArray();
        for (JSONObject dealer : dealers) {
            JSONObject row = new JSONObject()
                    .put("id", dealer.optInt("id"))
                    .put("name", dealer.optString("name"))
                    .put("address", dealer.optString("address"))
                    .put("priceinfo", wan(dealerPrice(dealer, spec)))
                    .put("isfield", dealer.optInt("cityid") == cityId ? 0 : 1)
                    .put("dealercityid", String.valueOf(dealer.optInt("cityid")))
                    .put("validatetype", dealer.optInt("validatetype"))
                    .put("kindname", dealer.optJSONArray("brandids").length() == 1 ? "4S店" : "综合店")
                    .put("typeid", "CSH");
            if (orderType == 2 && lat != 0) {
                row.put("distance", String.format(Locale.ROOT, "%.1fkm",
                        distance(lat, lon, dealer.optDouble("lat"), dealer.optDouble("lon"))));
            }
            list.put(row);
        }
        JSONArray types = new JSONArray()
                .put(new JSONObject().put("typeid", 0).put("typename", "智能排序"))
                .put(new JSONObject().put("typeid", 1).put("typename", "价格最低"))
                .put(new JSONObject().put("typeid", 2).put("typename", "距离最近"));
        return DataSet.ok(new JSONObject()
                .put("pvid", "pv" + spec.optInt("id") + "-" + cityId)
                .put("selectcount", 3)
                .put("dealertip", dealers.isEmpty() ? "本地暂无经销商" : "")
                .put("list", list)
                .put("typelist", types));
    }

    /** The sale inquiry's list: the recommended dealers with the spec's car above them. */
    private static JSONObject dealersWithCar(ApiRequest request, DataSet data) throws JSONException {
        JSONObject dealers = recommendedDealers(request, data);
        JSONObject car = beforeForm(request, data);
        if (dealers.optInt("returncode") == 0 && car.optInt("returncode") == 0) {
            dealers.getJSONObject("result").put("carinfo", car.getJSONObject("result").getJSONObject("carinfo"));
        }
        return dealers;
    }

    /**
     * A code for the phone: type 1 a picture to read the code from, type 2 an SMS code, type 3
     * an SMS code once the picture's code is right (state 1 when it is not).
     */
    private static JSONObject verificationCode(ApiRequest request, DataSet data) throws Exception {
        int type = request.getInt("type", 1);
        String phone = request.get("phoneno", "");
        JSONObject result = new JSONObject().put("type", type).put("guid", "code-" + phone);
        if (type == 3 && !IMAGE_CODE.equals(request.get("code", ""))) {
            return new JSONObject().put("returncode", 0).put("message", "图形验证码错误")
                    .put("result", result.put("state", 1));
        }
        if (type == 1) {
            JSONArray image = new JSONArray();
            for (byte b : Png.solid(phone.hashCode())) {
                image.put(b & 0xff);
            }
            result.put("imagenoteguid", "image-" + phone).put("imageinfo", image);
        }
        return DataSet.ok(result.put("state", 0));
    }

    /** The spec's car and its lowest dealer price in the city, shown above the form. */
    private static JSONObject beforeForm(ApiRequest request, DataSet data) throws JSONException {
        JSONObject spec = data.byId("specs", request.getInt("specid", 0));
        if (spec == null) {
            return DataSet.error(102, "unknown spec");
        }
        JSONObject series = seriesOf(data, spec);
        int cityId = request.getInt("cityid", 110100);
        double lowest = spec.optDouble("price");
        boolean promotion = false;
        for (JSONObject dealer : data.where("dealers", "cityid", cityId)) {
            if (sells(dealer, data.brandOf(series))) {
                lowest = Math.min(lowest, dealerPrice(dealer, spec));
                promotion |= dealer.optDouble("discount") > 0;
            }
        }
        JSONObject car = new JSONObject()
                .put("brandid", String.valueOf(data.brandOf(series)))
                .put("seriesid", String.valueOf(series.optInt("id")))
                .put("seriesname", series.optString("name"))
                .put("specid", String.valueOf(spec.optInt("id")))
                .put("specname", spec.optString("name"))
                .put("carimage", DataSet.image("series", series.optInt("id")))
                .put("ispromotion", promotion ? 1 : 0)
                .put("priceinfo", wan(spec.optDouble("price")))
                .put("referprice", "参考价" + wan(lowest));
        return DataSet.ok(new JSONObject().put("carinfo", car).put("dealertiplist", new JSONArray()).put("wyfqUrl", ""));
    }

    /**
     * Keeps an order and answers its number; a picture code other than the one accepted, when
     * one was asked for (codetype 1), is answered with type 2, a wrong SMS code (codetype 2 or 3)
     * with type 3, and nothing is kept.
     */
    private static JSONObject order(ApiRequest request, DataSet data) throws JSONException {
        String dealers = request.get("dealerids", request.get("dealerid", ""));
        JSONObject spec = data.byId("specs", request.getInt("specid", 0));
        if (spec == null || dealers.isEmpty()) {
            return new JSONObject().put("returncode", 0).put("message", "询价信息有误")
                    .put("result", new JSONObject().put("type", 1));
        }
        if (request.getInt("codetype", 0) > 1 && !SMS_CODE.equals(request.get("code", ""))) {
            return new JSONObject().put("returncode", 0).put("message", "短信验证码错误")
                    .put("result", new JSONObject().put("type", 3));
        }
        if (request.getInt("codetype", 0) == 1 && !IMAGE_CODE.equals(request.get("code", ""))) {
            return new JSONObject().put("returncode", 0).put("message", "验证码错误")
                    .put("result", new JSONObject().put("type", 2));
        }
        Map<String, String> fields = new LinkedHashMap<>();
        for (String name : new String[]{"seriesid", "specid", "cityid", "provinceid", "dealerid", "dealerids",
                "username", "phone", "siteid", "eid", "codetype", "code"}) {
            fields.put(name, request.get(name, null));
        }
        String orderNo;
        synchronized (sOrders) {
            sOrders.add(fields);
            orderNo = String.format(Locale.ROOT, "AP%05d", sOrders.size());
        }
        return DataSet.ok(new JSONObject()
                .put("type", 0)
                .put("orderno", orderNo)
                .put("orderguid", "guid-" + orderNo)
                .put("tipinfo", "已将询价单发送给" + dealers.split(",").length + "家经销商"));
    }

    /** After an order: the spec's lowest price in the city and the series' other on-sale specs. */
    private static JSONObject afterOrder(ApiRequest request, DataSet data) throws JSONException {
        JSONObject spec = data.byId("specs", request.getInt("specid", 0));
        if (spec == null) {
            return DataSet.error(102, "unknown spec");
        }
        JSONObject series = seriesOf(data, spec);
        double lowest = spec.optDouble("price");
        for (JSONObject dealer : data.where("dealers", "cityid", request.getInt("cityid", 110100))) {
            if (sells(dealer, data.brandOf(series))) {
                lowest = Math.min(lowest, dealerPrice(dealer, spec));
            }
        }
        JSONArray specs = new JSONArray();
        for (JSONObject other : data.where("specs", "seriesid", series.optInt("id"))) {
            if (other.optBoolean("onsale") && other.optInt("id") != spec.optInt("id")) {
                specs.put(new JSONObject()
                        .put("seriesid", series.optInt("id"))
                        .put("seriesname", series.optString("name"))
                        .put("specid", other.optInt("id"))
                        .put("specname", other.optString("name"))
                        .put("specimage", DataSet.image("series", series.optInt("id")))
                        .put("canaskprice", 1)
                        .put("price", wan(other.optDouble("price")))
                        .put("minprice", wan(other.optDouble("price")))
                        .put("copa", ""));
            }
        }
        return DataSet.ok(new JSONObject()
                .put("price", wan(spec.optDouble("price")))
                .put("minprice", wan(lowest))
                .put("giftinfo", "")
                .put("speclist", specs));
    }

    /** After a half-screen order: the other on-sale series of the same level. */
    private static JSONObject seriesAfterOrder(ApiRequest request, DataSet data) throws JSONException {
        JSONObject series = data.byId("series", request.getInt("seriesid", 0));
        if (series == null) {
            return DataSet.error(101, "unknown series");
        }
        JSONArray list = new JSONArray();
        for (JSONObject other : data.where("series", "levelid", series.optInt("levelid"))) {
            if (other.optBoolean("onsale") && other.optInt("id") != series.optInt("id")) {
                list.put(new JSONObject()
                        .put("seriesid", String.valueOf(other.optInt("id")))
                        .put("seriesname", other.optString("name"))
                        .put("serieslogo", DataSet.image("series", other.optInt("id")))
                        .put("btntitle", "询底价")
                        .put("pricetext", data.priceRange(other.optInt("id")))
                        .put("linkurl", "autohome://car/asklowprice?seriesid=" + other.optInt("id") + "&isfloat=1"));
            }
        }
        return DataSet.ok(new JSONObject()
                .put("successtext", "询价成功")
                .put("successsubtext", "经销商将尽快与您联系")
                .put("recommendseriestext", "看过" + series.optString("name") + "的人还看了")
                .put("rcmserieslist", list));
    }
}
