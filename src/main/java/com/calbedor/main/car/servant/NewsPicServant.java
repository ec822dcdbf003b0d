/*
 * Requests the car-picture section of an article detail page and parses the reply into a
 * CarPicMixedEntity that holds the category tabs and one page of images. getNewsPic turns the
 * stored ids, paging, type and source values into query parameters and formats them against the
 * article content address. The URL is then passed through HttpHttpsManager, kept in mCatchKey and
 * handed to getData. parseData reads the result object and builds the category list. It gives each
 * image a running index across all categories, counted from the cateList given to setParam or,
 * when that is null, from the categories in the reply.
 */
package com.calbedor.main.car.servant;

import com.calbedor.main.car.bean.CarPicImageEntity;
import com.calbedor.main.car.bean.CarPicMixedEntity;
import com.calbedor.main.car.bean.CarPicTabEntity;
import com.calbedor.main.car.bean.ImageEntity;
import com.calbedor.main.car.bean.ImgCate;
import com.calbedor.main.car.bean.LinkedListParams;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.util.StringHelper;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.HttpHttpsManager;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章详情页-车图接口
 */
public class NewsPicServant extends BaseServant<CarPicMixedEntity>
{
    private String seriesId;
    private String specId;
    private String imgId;
    private int autoshowid;
    private int pageIndex;
    private int pageSize;
    private int typeId;
    private int from;
    /**
     * Holds the last request URL built by getNewsPic; empty until that method runs.
     */
    private String mCatchKey = "";

    /**
     * Category list from the caller, used only by parseData to offset image indexes; may be null.
     */
    private List<ImgCate> cateList;

    /**
     * Only seriesId and specId are set here; the other request fields stay zero or null until
     * setParam is called.
     */
    public NewsPicServant(String seriesId, String specId) {
        this.seriesId = seriesId;
        this.specId = specId;
    }

    /**
     * Overwrites every request field, including the series and spec ids from the constructor;
     * pageSize is reused by parseData when it numbers images.
     */
    public void setParam(String newsSeriesId, String newsSpecId, String newsImgId, int autohomeId, int pageindex, int pagesize, int typeid, int fromid, List<ImgCate> cateList) {
        this.seriesId = newsSeriesId;
        this.specId = newsSpecId;
        this.imgId = newsImgId;
        this.autoshowid = autohomeId;
        this.pageIndex = pageindex;
        this.pageSize = pagesize;
        this.typeId = typeid;
        this.from = fromid;
        this.cateList = cateList;
    }

    /**
     * 文章详情车图部分数据
     *
     * @param responseListener
     */
    public void getNewsPic(ResponseListener<CarPicMixedEntity> responseListener) {
        List<NameValuePair> htmlParams = new LinkedListParams();
        // 车系id
        htmlParams.add(new BasicNameValuePair("seriesid", seriesId));
        // 车款id
        htmlParams.add(new BasicNameValuePair("specid", specId));
        // 图片id
        htmlParams.add(new BasicNameValuePair("imageid", imgId));
        // 页码
        htmlParams.add(new BasicNameValuePair("pageindex", "" + pageIndex));
        // 每页数量
        htmlParams.add(new BasicNameValuePair("pagesize", "" + pageSize));
        // 颜色
        htmlParams.add(new BasicNameValuePair("colorid", "0"));
        // 类型
        htmlParams.add(new BasicNameValuePair("typeid", "" + typeId));
        // 来源
        htmlParams.add(new BasicNameValuePair("fromtype", "" + from));
        // fromid carries autoshowid, while the field named from goes out as fromtype.
        htmlParams.add(new BasicNameValuePair("fromid", "" + autoshowid));

        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, htmlParams,
                                                  UrlConstant.ARTICLE_CONT_NEW + "/cars/carspicDutu");
        mCatchKey = formatter.getFormatUrl();
        // The rewritten URL is both stored in mCatchKey and the one requested.
        mCatchKey = HttpHttpsManager.getInstance().getCurrentUrl(mCatchKey);
        getData(mCatchKey, responseListener);
    }

    @Override
    public CarPicMixedEntity parseData(String jsonTxt) throws ApiException {

        CarPicMixedEntity mixedEntity = new CarPicMixedEntity();

        try {
            CarPicTabEntity tabEntity = new CarPicTabEntity();
            CarPicImageEntity imageEntity = new CarPicImageEntity();

            // Any missing required key (result, pageindex, index, typeid, categorys, list, or an
            // item's id, name, piccount, imgurl, seriesname) throws JSONException, which becomes
            // an ApiException below.
            JSONObject root = new JSONObject(jsonTxt);
            // 解析分页部分
            JSONObject jsonResult = root.getJSONObject("result");
            // 页数
            imageEntity.setPageindex(jsonResult.getInt("pageindex"));

            // tab部分的解析
            imageEntity.setCategoryPos(jsonResult.getInt("index"));
            // 当前点中的typeid
            imageEntity.setTypeid(jsonResult.getInt("typeid"));

            // 分类的json数组
            JSONArray jsonCateArray = jsonResult.getJSONArray("categorys");
            // i is shared by all three loops below.
            int i;
            for (i = 0; i < jsonCateArray.length(); i++) {
                JSONObject jsonCategoryItem = jsonCateArray.getJSONObject(i);
                ImgCate cate = new ImgCate();
                cate.setId(jsonCategoryItem.getInt("id"));
                cate.setName(jsonCategoryItem.getString("name"));
                cate.setCount(jsonCategoryItem.getInt("piccount"));
                tabEntity.getImgCateList().add(cate);
            }

            JSONArray jsonImgList = jsonResult.getJSONArray("list");
            // count becomes the total piccount of the categories before the one whose id equals
            // typeid; if no id matches, it sums every category.
            int count = 0;
            // 计算当前分类之前各分类的图片总数
            if (cateList != null) {
                for (i = 0; i < cateList.size(); i++) {
                    if (cateList.get(i).getId() == imageEntity.getTypeid()) {
                        break;
                    }
                    count += cateList.get(i).getCount();
                }
            }
            else {
                for (i = 0; i < tabEntity.getImgCateList().size(); i++) {
                    if (tabEntity.getImgCateList().get(i).getId() == imageEntity.getTypeid()) {
                        break;
                    }
                    count += tabEntity.getImgCateList().get(i).getCount();
                }
            }
            for (i = 0; i < jsonImgList.length(); i++) {
                ImageEntity img = new ImageEntity();
                JSONObject jsonImgItem = jsonImgList.getJSONObject(i);
                img.setId(jsonImgItem.getInt("id")); // 图片位id
                img.setBigPic(jsonImgItem.getString("imgurl")); // 图片大图地址
                // Index = count + position on page + pages before; with count 15, pageindex 2,
                // pageSize 20 and i 3 this gives 15 + 3 + 20 = 38. pageSize is the requested size,
                // not a value from the reply.
                img.setIndex(count + i + (imageEntity.getPageindex() - 1) * pageSize);
                String seriesName = jsonImgItem.getString("seriesname");
                img.setSeriesname(seriesName);
                // The opt reads leave missing specname, shareurl and highpic empty and a missing
                // specid as 0.
                img.setSpecName(jsonImgItem.optString("specname"));
                img.setShareUrl(jsonImgItem.optString("shareurl"));
                img.setHighPic(jsonImgItem.optString("highpic"));
                img.setSpecId(jsonImgItem.optInt("specid"));
                img.setCategoryId(imageEntity.getTypeid());
                // The series id comes from the request field, not from the reply.
                img.setSeriesId(StringHelper.getInt(seriesId, 0));
                img.setSourceurl(getUrl());
                imageEntity.getPicList().add(img);
            }
            mixedEntity.setTabEntity(tabEntity);
            mixedEntity.setImageEntity(imageEntity);
        }
        catch (JSONException e) {
            e.printStackTrace();
            // Parse failures reach the caller as ApiException code -20002 with the JSONException
            // attached.
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return mixedEntity;
    }
}
