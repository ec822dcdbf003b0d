/*
 * Fetches one page of pictures for a series, spec, category and colour, and parses the reply into
 * a CarPicMixedEntity. Responses are cached in "carPicHttpCache" for five minutes under an MD5 key
 * of the request URL. setParam, and setRecordKey when timing is wanted, must run before
 * getCarPicImageData, which builds the query URL and calls getData. parseDataMakeCache routes the
 * raw text through parseJsonData and flags it as cacheable only when picture data came back. The
 * constructor's flag chooses between trying the cache first and going straight to the network.
 */
package com.calbedor.main.car.servant;

import com.calbedor.commontools.java.MD5Utils;
import com.calbedor.main.car.bean.CarPicImageEntity;
import com.calbedor.main.car.bean.CarPicMixedEntity;
import com.calbedor.main.car.bean.ImageEntity;
import com.calbedor.main.car.bean.LinkedListParams;
import com.calbedor.main.car.bean.VRExtendInfo;
import com.calbedor.main.car.bean.vr.VrData;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.StartupRecordHelper;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.ResponseListener;
import com.google.gson.Gson;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarPicImageServant extends BaseServant<CarPicMixedEntity> {

    private static final String TAG = "CarPicImageServant";

    private int seriesId = 0;
    private int specid = 0;
    private int categoryId = 0;
    private int colorId = 0;
    private int pageIndex = 0;
    private int pageSize;
    /**
     * Offset added to each picture's position so indexes continue across pages. With startIndex
     * 40, the third item in the page (i = 2) gets index 42.
     */
    private int startIndex = 0;
    private int neishiType;//内饰类型
    /**
     * Passed to StartupRecordHelper.recordStart with "t6" each time parsing begins.
     */
    private int key;
    private boolean readCache;

    public CarPicImageServant(boolean readCache) {
        this.readCache = readCache;
    }

    public void setParam(int seriesid, int specid, int categoryid, int colorid, int pageindex, int pagesize, int startIndex, int neishiType) {
        seriesId = seriesid;
        this.specid = specid;
        categoryId = categoryid;
        colorId = colorid;
        pageIndex = pageindex;
        pageSize = pagesize;
        this.startIndex = startIndex;
        this.neishiType = neishiType;
    }

    public void setRecordKey(int key){
        this.key = key;
    }

    public AHBaseServant.ParseResult parseDataMakeCache(String srcData) throws Exception {
        CarPicMixedEntity resultEntity = parseJsonData(srcData);
        // The third argument is true only when an image entity was built, which happens only for
        // returncode 0. A non-zero code yields an empty entity flagged false.
        return new AHBaseServant.ParseResult(this, resultEntity, resultEntity != null && resultEntity.getImageEntity() != null);
    }

    public CarPicMixedEntity parseJsonData(String jsonTxt) throws ApiException {
        StartupRecordHelper.recordStart(key, "t6");
        CarPicMixedEntity result = new CarPicMixedEntity();
        LogUtil.d("TAG", "json -> " + jsonTxt);
        try {
            JSONObject jsonObj = new JSONObject(jsonTxt);
            int returncode = jsonObj.getInt("returncode");
            // "result" is fetched before returncode is checked, so an error reply without that
            // object throws and becomes an ApiException.
            JSONObject obj = jsonObj.getJSONObject("result");
            // Any non-zero returncode returns the CarPicMixedEntity with no image entity set.
            if (returncode == 0) {
                CarPicImageEntity imageEntity = new CarPicImageEntity();
                imageEntity.setRowcount(obj.getInt("rowcount"));
                imageEntity.setPagecount(obj.getInt("pagecount"));
                imageEntity.setPageindex(obj.getInt("pageindex"));
                JSONArray picsArray = obj.getJSONArray("piclist");
                for (int i = 0; i < picsArray.length(); i++) {
                    JSONObject temp = picsArray.getJSONObject(i);
                    ImageEntity tempSubEntity = new ImageEntity();
                    // Fields read with get* are required, so one missing in any element aborts the
                    // whole page. Fields read with optString fall back to "".
                    tempSubEntity.setId(temp.getInt("id"));
                    tempSubEntity.setSmallPic(temp.getString("smallpic"));
                    tempSubEntity.setBigPic(temp.optString("bigpic"));
                    tempSubEntity.setSpecId(temp.getInt("specid"));
                    tempSubEntity.setSpecName(temp.getString("specname"));
                    tempSubEntity.setMembername(temp.getString("membername"));
                    tempSubEntity.setHighPic(temp.optString("highpic"));
                    tempSubEntity.setShareUrl(temp.optString("shareurl"));
                    tempSubEntity.setNowebppic(temp.optString("nowebppic"));

                    // These come from this request's own state, not from the reply.
                    tempSubEntity.setCategoryId(categoryId);
                    tempSubEntity.setSeriesId(seriesId);
                    tempSubEntity.setSourceurl(getUrl());

                    int picIndex = startIndex + i;
                    tempSubEntity.setIndex(picIndex);
                    imageEntity.getPicList().add(tempSubEntity);
                }
                // The whole "vrmaterial" object is mapped to VrData by Gson; when it is absent the
                // VR data stays unset.
                JSONObject vrinfo = obj.optJSONObject("vrmaterial");
                if (vrinfo != null) {
                    Gson gson = new Gson();
                    VrData vrData = gson.fromJson(vrinfo.toString(), VrData.class);
                    imageEntity.setVrData(vrData);

                }

                if (obj.has("h5vrinfo")) {
                    JSONObject vrinfoObj = obj.getJSONObject("h5vrinfo");
                    // An "h5vrinfo" that is present but empty leaves the extend info unset. A
                    // present value that is not an object makes getJSONObject throw.
                    if (vrinfoObj.length() > 0) {
                        VRExtendInfo entity = new VRExtendInfo();
                        entity.liteurl = vrinfoObj.optString("liteurl");
                        entity.showurl = vrinfoObj.optString("showurl");
                        entity.schemashowurl = vrinfoObj.optString("schemashowurl");
                        imageEntity.setVrExtendInfo(entity);
                    }
                }
                result.setImageEntity(imageEntity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return result;
    }

    public void getCarPicImageData(ResponseListener<CarPicMixedEntity> responseListener) {
        List<NameValuePair> param = new LinkedListParams();
        param.add(new BasicNameValuePair("seriesid", "" + seriesId));
        param.add(new BasicNameValuePair("specid", "" + specid));
        param.add(new BasicNameValuePair("categoryid", "" + categoryId));
        param.add(new BasicNameValuePair("colorid", "" + colorId));
        param.add(new BasicNameValuePair("pageindex", "" + pageIndex));
        param.add(new BasicNameValuePair("pagesize", "" + pageSize));
        param.add(new BasicNameValuePair("isinner", "" + neishiType));
        param.add(new BasicNameValuePair("sizelevel", "l3"));
        // Values are joined as URL query parameters onto the getpiclist endpoint, in the order
        // they were added.
        URLFormatter url = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, param, UrlConstant.CARBASE_API_URL + "/pic/getpiclist");

        getData(url.getFormatUrl(), responseListener);
    }

    public String getCacheKey() {
        // An MD5 digest of getUrl(), so URLs that differ in any parameter, the page index
        // included, get separate cache entries.
        return MD5Utils.md5(getUrl());
    }

    public String getTableName() {
        return "carPicHttpCache";
    }

    public int getCacheTimeSecond() {
        // Five minutes, that is 300 seconds.
        return 5 * 60;
    }

    public AHBaseServant.ReadCachePolicy getReadPolicy() {
        // true tries the cache and goes to the network if that fails; false always goes to the
        // network.
        return readCache ? AHBaseServant.ReadCachePolicy.ReadCacheIfFailThenNet : AHBaseServant.ReadCachePolicy.ReadNetOnly;
    }
}
