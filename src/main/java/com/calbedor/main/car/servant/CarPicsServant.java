/*
 * Loads one page of car pictures for a series or spec, filtered by category, color and interior
 * type. It parses the reply into a CarPicsResultEntity with category, color, spec-group, VR and
 * picture lists. Both the constructor and setParam set the same nine query fields. getCarPicsData
 * sends them to the pics path through the inherited getData, and parseData builds the entity.
 * startIndex lets each parsed picture carry its overall position across pages, and categoryId is
 * copied onto every picture.
 */
package com.calbedor.main.car.servant;

import android.text.TextUtils;

import com.calbedor.main.car.bean.CarPicsResultEntity;
import com.calbedor.main.car.bean.ImageEntity;
import com.calbedor.main.car.bean.ImgCate;
import com.calbedor.main.car.bean.VRInfo;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车图列表接口
 */
public class CarPicsServant extends BaseServant<CarPicsResultEntity> {
	private int seriesId = 0;
	private int specid = 0;
	private int categoryId = 0;
	private int colorId = 0;
	private int neishiType;
	private int pageIndex = 0;
	private int pageSize;
	private int fromtype = 0;
	/**
	 * Overall position of this page's first picture; parseData numbers the pictures from it.
	 */
	private int startIndex = 0;
	
	public CarPicsServant(int seriesid, int specid, int categoryid, int colorid, int pageindex, int pagesize, int fromType, int startIndex, int neishiType) {
		this.seriesId = seriesid;
		this.specid = specid;
		this.categoryId = categoryid;
		this.colorId = colorid;
		this.pageIndex = pageindex;
		this.pageSize = pagesize;
		this.fromtype = fromType;
		this.startIndex = startIndex;
		this.neishiType = neishiType;
	}
	
	public void setParam(int seriesid, int specid, int categoryid, int colorid, int pageindex, int pagesize, int fromType, int startIndex, int neishiType) {
		this.seriesId = seriesid;
		this.specid = specid;
		this.categoryId = categoryid;
		this.colorId = colorid;
		this.pageIndex = pageindex;
		this.pageSize = pagesize;
		this.fromtype = fromType;
		this.startIndex = startIndex;
		this.neishiType = neishiType;
	}

	/**
	 * returncode and result are read before the code is checked, so a reply without result throws
	 * even when the code is non-zero. Otherwise a non-zero code only copies message. For code 0,
	 * categorylist, colorlist, speclist and piclist are all required, and any JSONException
	 * becomes an ApiException.
	 */
	@Override
	public CarPicsResultEntity parseData(String jsonTxt) throws ApiException {
		
		CarPicsResultEntity resultEntity = new CarPicsResultEntity();
		LogUtil.d("TAG","json -> "+jsonTxt);
		try {
			JSONObject root = new JSONObject(jsonTxt);
			
			int returncode = root.getInt("returncode");
			resultEntity.setReturnCode(returncode);
			JSONObject result = root.getJSONObject("result");
			
			JSONObject item;
			
			if (returncode == 0) {
				resultEntity.setRowcount(result.getInt("rowcount"));
				resultEntity.setPagecount(result.getInt("pagecount"));
				resultEntity.setPageindex(result.getInt("pageindex"));
				
				JSONArray categoryArray = result.getJSONArray("categorylist");
				JSONArray colorArray = result.getJSONArray("colorlist");
				JSONArray specArray = result.getJSONArray("speclist");
				JSONArray picsArray = result.getJSONArray("piclist");
				
				// vrinfo is optional, but when it is present each entry must carry vrimage and
				// vrlinkurl.
				if (result.has("vrinfo")) {
					JSONArray vrinfoArray = result.getJSONArray("vrinfo");
					for (int i = 0; i < vrinfoArray.length(); i++) {
						JSONObject object = vrinfoArray.getJSONObject(i);
						VRInfo entity = new VRInfo();
						entity.vrimage = object.getString("vrimage");
						entity.vrlinkurl = object.getString("vrlinkurl");
						resultEntity.getVrList().add(entity);

					}
				}
				
				// 图片分类列表
				for (int i = 0; i < categoryArray.length(); i++) {
					// Each category is added twice: once as a ChooseEntity for the selector, with
					// id and picture count as text, and once as an ImgCate that keeps them as ints
					// plus short_name.
					item = categoryArray.getJSONObject(i);
					ChooseEntity entity = new ChooseEntity();
					entity.setSid(item.getInt("id") + "");
					entity.setName(item.getString("name"));
					entity.setParam1(item.getInt("piccount") + "");
					
					ImgCate cateEntity = new ImgCate();
					cateEntity.setId(item.getInt("id"));
					cateEntity.setName(entity.getName());
					cateEntity.setCount(item.getInt("piccount"));
					cateEntity.setShortName(item.getString("short_name"));
					resultEntity.getImgCates().add(cateEntity);
					
					resultEntity.getCategoryList().add(entity);
				}
				
				// 颜色列表
				for (int i = 0; i < colorArray.length(); i++) {
					item = colorArray.getJSONObject(i);
					ChooseEntity entity = new ChooseEntity();
					// Color groups use the capitalised keys Id, Name and PicCount, while their
					// nested items use lower-case keys.
					entity.setSid(item.getInt("Id") + "");
					entity.setName(item.getString("Name"));
					entity.setParam1(item.getInt("PicCount") + "");
					String name = item.getString("Name");
					// The group's fixed name picks its view type: the all-colors group gets 1, the
					// exterior and interior groups get 2, and any other name keeps the entity's
					// default.
					if ("全部颜色".equals(name)) {
						entity.setItemViewType(1);
					} else if ("外观颜色".equals(name)) {
						entity.setItemViewType(2);
					} else if ("内饰颜色".equals(name)) {
						entity.setItemViewType(2);
					}
					
					
					resultEntity.getColorList().add(entity);
					// Each group's items follow the group header in the same flat color list, so
					// the list alternates headers and their colors. getJSONArray throws if a group
					// has no list.
					JSONArray list = item.getJSONArray("list");
					
					if (list != null && list.length() > 0) {
						for (int j = 0; j < list.length(); j++) {
							JSONObject listItem = list.getJSONObject(j);
							ChooseEntity itemEentity = new ChooseEntity();
							itemEentity.setSid(listItem.getInt("id") + "");
							itemEentity.setName(listItem.getString("name"));
							itemEentity.setParam1(listItem.getInt("piccount") + "");
							itemEentity.setParam2(listItem.getString("value"));
							// 颜色选择器的Item类型
							itemEentity.setItemViewType(1);
							// Items under the interior-color group are flagged with neishi type 1.
							if ("内饰颜色".equals(name)) {
								itemEentity.setNeishiType(1);
							}
							resultEntity.getColorList().add(itemEentity);
						}
					}
					
					if (i < colorArray.length() - 1) {
					}
				}
				
				// 车型规格
				if (specArray != null && specArray.length() > 0) {
					// Year names map to section names, and section names map to specs;
					// LinkedHashMap keeps the response order at both levels. A repeated year or
					// section name replaces the earlier entry.
					LinkedHashMap<String, LinkedHashMap<String, List<ChooseEntity>>> specGroupMap = new LinkedHashMap<String, LinkedHashMap<String, List<ChooseEntity>>>();
					for (int i = 0; i < specArray.length(); i++) {
						item = specArray.getJSONObject(i);
						String yeaarname = item.getString("yearname");
						JSONArray groupArray = item.getJSONArray("grouplist");
						LinkedHashMap<String, List<ChooseEntity>> fiterMap = new LinkedHashMap<String, List<ChooseEntity>>();
						// A year with an empty name or an empty grouplist is still stored, mapped
						// to an empty section map.
						if (TextUtils.isEmpty(yeaarname) || groupArray == null || groupArray.length() <= 0) {
							specGroupMap.put(yeaarname, fiterMap);
							continue;
						}
						for (int j = 0; j < groupArray.length(); j++) {
							JSONObject groupItem = groupArray.getJSONObject(j);
							String sectionName = groupItem.getString("name");
							JSONArray listArray = groupItem.getJSONArray("list");
							LinkedList<ChooseEntity> specList = new LinkedList<ChooseEntity>();
							for (int k = 0; k < listArray.length(); k++) {
								JSONObject specJson = listArray.getJSONObject(k);
								ChooseEntity entity = new ChooseEntity();
								// Spec entities keep their id both as an int and as text.
								entity.setId(specJson.getInt("id"));
								entity.setSid(specJson.getInt("id") + "");
								entity.setName(specJson.getString("name"));
								entity.setParam1(specJson.getInt("piccount") + "");
								specList.add(entity);
							}
							fiterMap.put(sectionName, specList);
						}
						specGroupMap.put(yeaarname, fiterMap);
					}
					resultEntity.setSpecGroupMap(specGroupMap);
				}
				
				// 图片实体
				for (int i = 0; i < picsArray.length(); i++) {
					item = picsArray.getJSONObject(i);
					ImageEntity image = new ImageEntity();
					image.setId(item.getInt("id"));
					image.setSmallPic(item.getString("smallpic"));
					image.setBigPic(item.optString("bigpic"));
					image.setSpecId(item.getInt("specid"));
					image.setSpecName(item.getString("specname"));
					image.setMembername(item.getString("membername"));
					image.setHighPic(item.optString("highpic"));
					// categoryId is this request's filter value, not a per-picture field from the
					// response.
					image.setCategoryId(categoryId);
					// index = startIndex + i. With startIndex 40 (page 3 of size 20), the third
					// picture gets 42.
					int index = startIndex + i;
					image.setIndex(index);
					LogUtil.e("Chents", "carPicRequest--setIndex--startIndex=" + index);
					resultEntity.getPicList().add(image);

				}
				
			}else {
				resultEntity.setMessage(root.getString("message"));
			}
			
			return resultEntity;
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ApiException(-20002, "解析Json异常", e);
		}
	}

	/**
	 * Every field is sent as decimal text, zero included. ss, sp, cg and cl carry series, spec,
	 * category and color; p and s carry paging; isn carries interior type and ft carries
	 * from-type.
	 */
	public void getCarPicsData(ResponseListener<CarPicsResultEntity> responseListener) {
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("ss", seriesId + ""));
		params.add(new BasicNameValuePair("sp", specid + ""));
		params.add(new BasicNameValuePair("cg", categoryId + ""));
		params.add(new BasicNameValuePair("cl", colorId + ""));
		params.add(new BasicNameValuePair("p", pageIndex + ""));
		params.add(new BasicNameValuePair("s", pageSize + ""));
		params.add(new BasicNameValuePair("isn", neishiType + ""));
		params.add(new BasicNameValuePair("ft", fromtype + ""));
		URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.HTML_PARAM, URLFormatter.EParamInfo.PM, params, UrlConstant.CARINFO_API_URL240 + "/cars/pics");
		getData(formatter.getFormatUrl(), responseListener);
	}
	
	/**
	 * Every request gets the same empty key.
	 */
	public String getCachekey() {
		return "";
	}
}
