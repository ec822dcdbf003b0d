/*
 * Reads and writes the car-comparison list by building content URIs under one authority, passing
 * each URI to PluginDataHelper.getData and parsing the JSON string that comes back. Every response
 * is expected to carry an integer under "returncode", where 0 means success. The read calls then
 * look inside the "result" object. Read methods fall back to an empty list, false or 0 when the
 * response is empty, unparsable or unsuccessful. The insert and update methods return the raw
 * return code, or -1 when none could be read.
 */
package com.calbedor.main.car.storage.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.main.car.bean.SpecEntity;
import com.calbedor.mainlib.common.helper.PluginDataHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContrastCarDataSourceUtil {

    public static final String AUTHORITY = "com.calbedor.plugin.data.carscontrast";
    /**
     * Envelope keys and success value: a response counts as usable only when "returncode" equals 0
     * and a "result" object is present.
     */
    public static final String RESULT_CODE = "returncode";
    public static final String RESULT = "result";
    public static final int RESULT_OK = 0;

    public static final String PATH_GET_CONTRAST_CAR_COUNTS = "/getcounts";
    public static final String PATH_GET_CONTRAST_CARS = "/getcontrastcars";
    public static final String PATH_GET_IS_CONTARST_CAR = "/isexist";
    public static final String PATH_INSERT_CONTRAST_CAR = "/insert";
    public static final String PATH_UPDATE_CONTRAST_CARS = "/updatecars";

    /**
     * 获取所有对比车型数据
     */
    public static List<SpecEntity> getContrastCars() {
        Uri uri = Uri.parse("content://" + AUTHORITY + PATH_GET_CONTRAST_CARS);
        String jsonStr = PluginDataHelper.getData(uri);
        List<SpecEntity> cars = new ArrayList<>();
        // A null or empty response skips parsing entirely, so the caller gets an empty list, not
        // null.
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject root = new JSONObject(jsonStr);
                // A nonzero returncode or a missing result also leaves the list empty instead of
                // throwing.
                if (root.getInt(RESULT_CODE) == RESULT_OK && root.has(RESULT)) {
                    JSONObject result = root.getJSONObject(RESULT);
                    JSONArray metaArray = result.getJSONArray("list");
                    for (int i = 0; i < metaArray.length(); i++) {
                        SpecEntity specEntity = new SpecEntity();
                        JSONObject obj = metaArray.getJSONObject(i);
                        // Each element must hold specid, specname, seriesid and seriesname; a
                        // missing field or a non-numeric id throws, and the whole list is
                        // discarded, not just that entry.
                        specEntity.setId(obj.getInt("specid"));
                        specEntity.setName(obj.getString("specname"));
                        specEntity.setSeriesId(obj.getInt("seriesid"));
                        specEntity.setSeriesName(obj.getString("seriesname"));
                        cars.add(specEntity);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Replaces any partly filled list, so a failure midway never returns the cars read
                // before the bad element.
                cars = new ArrayList<>();
            }
        }
        return cars;
    }

    /**
     * 判断车型对比中是否存在这个车型
     */
    public static boolean getIsExistContrastCar(int specid) {
        boolean flag = false;
        // The id goes in as a query parameter, e.g. specid 123 gives .../isexist?specid=123.
        Uri uri = Uri.parse("content://" + AUTHORITY + PATH_GET_IS_CONTARST_CAR).buildUpon()
                .appendQueryParameter("specid", String.valueOf(specid))
                .build();
        String jsonStr = PluginDataHelper.getData(uri);

        // There is no empty check here: a null or empty response fails while parsing, the
        // exception is caught, and false is returned.
        try {
            JSONObject root = new JSONObject(jsonStr);
            if (root.getInt(RESULT_CODE) == RESULT_OK && root.has(RESULT)) {
                JSONObject result = root.getJSONObject(RESULT);
                flag = result.getBoolean("isexist");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 获取对比车型数量
     */
    public static int getContrastCarCounts() {
        int counts = 0;
        Uri uri = Uri.parse("content://" + AUTHORITY + PATH_GET_CONTRAST_CAR_COUNTS);
        String jsonStr = PluginDataHelper.getData(uri);

        // As in getIsExistContrastCar, any missing, unparsable or unsuccessful response leaves
        // counts at 0.
        try {
            JSONObject root = new JSONObject(jsonStr);
            if (root.getInt(RESULT_CODE) == RESULT_OK && root.has(RESULT)) {
                JSONObject result = root.getJSONObject(RESULT);
                counts = result.getInt("counts");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return counts;
    }

    /**
     * 新增一辆车到车型中
     *
     * @return 返回code
     */
    public static int insertContrastCar(SpecEntity specEntity) {
        // Stays -1 when the response is empty or its returncode cannot be read; otherwise the
        // provider's code is returned unchanged, so 0 means success.
        int result = -1;
        // All five fields, price included, travel as query parameters, which Uri.Builder
        // percent-encodes.
        Uri uri = Uri.parse("content://" + AUTHORITY + PATH_INSERT_CONTRAST_CAR).buildUpon()
                .appendQueryParameter("specid", String.valueOf(specEntity.getId()))
                .appendQueryParameter("specname", specEntity.getName())
                .appendQueryParameter("seriesid", String.valueOf(specEntity.getSeriesId()))
                .appendQueryParameter("seriesname", specEntity.getSeriesName())
                .appendQueryParameter("price", specEntity.getPrice())
                .build();

        String jsonStr = PluginDataHelper.getData(uri);
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                // Only returncode is read; any result payload in the reply is ignored.
                result = jsonObject.getInt(RESULT_CODE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 更新对比车型
     *
     * @return 返回code
     */
    public static int updateContrastCar(SpecEntity specEntity) {
        // Same request shape and the same -1 fallback as insertContrastCar, sent to the update
        // path.
        int result = -1;
        Uri uri = Uri.parse("content://" + AUTHORITY + PATH_UPDATE_CONTRAST_CARS).buildUpon()
                .appendQueryParameter("specid", String.valueOf(specEntity.getId()))
                .appendQueryParameter("specname", specEntity.getName())
                .appendQueryParameter("seriesid", String.valueOf(specEntity.getSeriesId()))
                .appendQueryParameter("seriesname", specEntity.getSeriesName())
                .appendQueryParameter("price", specEntity.getPrice())
                .build();

        String jsonStr = PluginDataHelper.getData(uri);
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                result = jsonObject.getInt(RESULT_CODE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
