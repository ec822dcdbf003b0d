package com.calbedor.carcompare;

import android.net.Uri;

import com.calbedor.mainlib.common.provider.AutoHomeProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the compare module's provider of the compared cars (authority
 * com.calbedor.plugin.data.carscontrast), which the car module reads through getType(uri)
 * (ContrastCarDataSourceUtil): the specs added to the comparison, kept in memory while the app
 * runs, one per spec id; /getcounts, /getcontrastcars, /insert and /updatecars answer JSON with
 * returncode 0 and a result.
 */
public class ContrastCarsProvider extends AutoHomeProvider {

    private final Map<Integer, JSONObject> mCars = new LinkedHashMap<>();

    @Override
    public synchronized String getType(Uri uri) {
        try {
            JSONObject result = new JSONObject();
            String path = String.valueOf(uri.getPath());
            if (path.equals("/getcounts")) {
                result.put("counts", mCars.size());
            } else if (path.equals("/getcontrastcars")) {
                result.put("list", new JSONArray(mCars.values()));
            } else if (path.equals("/insert") || path.equals("/updatecars")) {
                int specId = Integer.parseInt(uri.getQueryParameter("specid"));
                int seriesId = Integer.parseInt(uri.getQueryParameter("seriesid"));
                mCars.put(specId, new JSONObject().put("specid", specId).put("seriesid", seriesId)
                        .put("specname", uri.getQueryParameter("specname"))
                        .put("seriesname", uri.getQueryParameter("seriesname"))
                        .put("price", uri.getQueryParameter("price")));
            } else {
                return new JSONObject().put("returncode", 1).put("message", "No path " + path).toString();
            }
            return new JSONObject().put("returncode", 0).put("result", result).toString();
        } catch (JSONException | NumberFormatException e) {
            return "{\"returncode\":1}";
        }
    }
}
