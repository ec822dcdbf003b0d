/*
 * Requests one page of hot car series and parses it into a CarFilterHotSeriesEntitiy with paging
 * counts and SeriesEntity items. The constructor fixes the page, the size, the read-cache policy
 * and whether results may be cached. getFilterCarResultData builds the URL and passes it to the
 * inherited getData. parseDataMakeCache, getCacheKey and getReadPolicy return the parsed result
 * with its cache flag, the fixed cache key and the chosen read policy.
 */
package com.calbedor.main.car.servant;

import com.calbedor.main.car.bean.CarFilterHotSeriesEntitiy;
import com.calbedor.main.car.bean.SeriesEntity;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.ResponseListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 热门车系接口
 */
public class CarFilterHotServant extends BaseServant<CarFilterHotSeriesEntitiy> {
    public final static String TAG = "CarFilterHotServant";
    private boolean mIsAddCache;

    private int pageIndex;
    private int pageSize;
    /**
     * The constructor always overwrites this network-only default with its argument.
     */
    private AHBaseServant.ReadCachePolicy mReadCachePolicy = AHBaseServant.ReadCachePolicy.ReadNetOnly;

    public CarFilterHotServant(int pageIndex, int pagesize, AHBaseServant.ReadCachePolicy readCachePolicy, boolean isAddCache) {
        this.pageIndex = pageIndex;
        this.pageSize = pagesize;
        mReadCachePolicy = readCachePolicy;
        mIsAddCache = isAddCache;
    }

    public void getFilterCarResultData(ResponseListener<CarFilterHotSeriesEntitiy> responseListener) {
        List<NameValuePair> params = new LinkedList<>();
        params.add(new BasicNameValuePair("p", pageIndex + ""));
        params.add(new BasicNameValuePair("s", pageSize + ""));
        // Page and size go as decimal text to gethotseries under CAR_API_URL240, using the A_PM_V
        // parameter set rather than the PM set of the other servants here.
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.HTML_PARAM, URLFormatter.EParamInfo.A_PM_V, params, UrlConstant.CAR_API_URL240 + "/cars/gethotseries");
        String url = formatter.getFormatUrl();
        getData(url, responseListener);
    }

    /**
     * Parsing is lenient: a missing returncode counts as 0, and a missing result or series array
     * is replaced by an empty one. A reply with returncode 0 but no series therefore yields an
     * empty car list. Text that is not a JSON object still throws from the JSONObject constructor.
     */
    public AHBaseServant.ParseResult parseDataMakeCache(String data) throws Exception {
        CarFilterHotSeriesEntitiy resultEntity = new CarFilterHotSeriesEntitiy();
        List<SeriesEntity> list = new ArrayList<>();
        JSONObject root = new JSONObject(data);
        int returnCode = root.optInt("returncode");
        resultEntity.setReturnCode(returnCode);
        resultEntity.setMessage(root.optString("message"));
        if (returnCode == 0) {
            JSONObject result = root.optJSONObject("result") != null ? root.optJSONObject("result") : new JSONObject();
            resultEntity.setPageindex(result.optInt("pageindex"));
            resultEntity.setTotalSeriescount(result.optInt("totalseriescount"));
            resultEntity.setTotalPagecount(result.optInt("totalpagecount"));
            JSONArray seriesArray = result.optJSONArray("series") != null ? result.optJSONArray("series") : new JSONArray();
            for (int i = 0; i < seriesArray.length(); i++) {
                SeriesEntity series = new SeriesEntity();
                JSONObject seriesJson = seriesArray.optJSONObject(i);
                series.setSeriesId(seriesJson.optInt("seriesid"));
                series.setName(seriesJson.optString("seriesname"));
                series.setImgUrl(seriesJson.optString("thumburl"));
                series.setCornericon(seriesJson.optString("cornericon"));
                series.setPricebetween(seriesJson.optString("pricerange"));
                list.add(series);
            }
            resultEntity.setCarEntities(list);
        }
        // The flag passed to ParseResult is true only when the car list is non-null and non-empty
        // and isAddCache was set. For example, 20 parsed series with isAddCache true give true,
        // while an empty page always gives false.
        boolean canCache = resultEntity.getCarEntities() != null && !resultEntity.getCarEntities().isEmpty();
        boolean isContinue = canCache && mIsAddCache;
        return new AHBaseServant.ParseResult(this, resultEntity, isContinue);
    }

    /**
     * The key is the constant TAG alone, so every page and size share one cache key.
     */
    public String getCacheKey() {
        return TAG;
    }

    public AHBaseServant.ReadCachePolicy getReadPolicy() {
        return mReadCachePolicy;
    }

}
