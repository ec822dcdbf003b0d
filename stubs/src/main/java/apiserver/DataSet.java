package apiserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The API stand-in's data set, read from resources/apiserver/*.json: cars.json (levels, brands,
 * factories, series, specs), places.json (cities, dealers), media.json (picture categories, colours,
 * pictures, config params, articles, videos) and home.json (the car home's channels and entries).
 * Handlers look rows up here and build their answers from them.
 */
public class DataSet {

    private final JSONObject mCars = load("cars.json");
    private final JSONObject mPlaces = load("places.json");
    private final JSONObject mMedia = load("media.json");
    private final JSONObject mHome = load("home.json");

    private static JSONObject load(String name) {
        try (InputStream in = DataSet.class.getResourceAsStream("/apiserver/" + name)) {
            return new JSONObject(new String(ApiServer.readAll(in), StandardCharsets.UTF_8));
        } catch (IOException | JSONException | NullPointerException e) {
            throw new IllegalStateException("API stand-in data file " + name + ": " + e, e);
        }
    }

    /** A table of any data file by name, e.g. "series", "dealers", "channels". */
    public List<JSONObject> rows(String table) {
        for (JSONObject file : new JSONObject[]{mCars, mPlaces, mMedia, mHome}) {
            JSONArray array = file.optJSONArray(table);
            if (array != null) {
                List<JSONObject> rows = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    rows.add(array.optJSONObject(i));
                }
                return rows;
            }
        }
        return new ArrayList<>();
    }

    /** A non-table value of home.json, e.g. "quickentry". */
    public JSONObject home(String key) {
        return mHome.optJSONObject(key);
    }

    /** Rows of table whose field equals value (compared as text). */
    public List<JSONObject> where(String table, String field, Object value) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : rows(table)) {
            if (String.valueOf(value).equals(row.optString(field))) {
                rows.add(row);
            }
        }
        return rows;
    }

    public JSONObject byId(String table, Object id) {
        List<JSONObject> rows = where(table, "id", id);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The row of the table whose id the request's parameter gives; none: {@link NotFound}. */
    public JSONObject require(String table, ApiRequest request, String param) {
        JSONObject row = byId(table, request.getInt(param, 0));
        if (row == null) {
            throw new NotFound("No " + param + " " + request.get(param, ""));
        }
        return row;
    }

    /** A request names a row the data set does not have: the server answers {@link #error}(2, message). */
    public static class NotFound extends RuntimeException {
        public NotFound(String message) {
            super(message);
        }
    }

    /** The brand id of a series (through its factory). */
    public int brandOf(JSONObject series) {
        return byId("factories", series.optInt("fctid")).optInt("brandid");
    }

    public List<JSONObject> seriesOfBrand(int brandId) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject series : rows("series")) {
            if (brandOf(series) == brandId) {
                rows.add(series);
            }
        }
        return rows;
    }

    public String levelName(int levelId) {
        JSONObject level = byId("levels", levelId);
        return level == null ? "" : level.optString("name");
    }

    /** A series' guide price range over its specs, e.g. "11.98-15.28万". */
    public String priceRange(int seriesId) {
        double min = Double.MAX_VALUE;
        double max = 0;
        for (JSONObject spec : where("specs", "seriesid", seriesId)) {
            min = Math.min(min, spec.optDouble("price"));
            max = Math.max(max, spec.optDouble("price"));
        }
        return max == 0 ? "" : String.format(Locale.ROOT, "%.2f-%.2f万", min, max);
    }

    /** The URL of a placeholder picture this server answers (kind: brand, series, pic, ...). */
    public static String image(String kind, Object id) {
        return "https://img.carapp.example/car/" + kind + "/" + id + ".png";
    }

    /** The usual envelope: returncode 0, an empty message and the result. */
    public static JSONObject ok(Object result) throws JSONException {
        return new JSONObject().put("returncode", 0).put("message", "").put("result", result);
    }

    /** An answer for a request the data set cannot serve (e.g. an unknown id): a non-zero returncode. */
    public static JSONObject error(int code, String message) throws JSONException {
        return new JSONObject().put("returncode", code).put("message", message).put("result", new JSONObject());
    }
}
