/*
 * Requests the spec list of one series from the dealer API and groups the specs by the reply's
 * group name into a LinkedHashMap of SpecEntity objects. Constructor values are used in two
 * places. type, seriesId and, when canInquiryAllCity is 1, brandId and the chosen city go into the
 * query. brandId and seriesId are also stamped onto every parsed entity.
 */
package com.calbedor.main.car.servant;

import android.content.Context;

import com.calbedor.main.car.bean.LinkedListParams;
import com.calbedor.main.car.bean.SpecEntity;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InSaleSpecServant extends BaseServant<Map<String, List<QuickIndexBaseEntity>>> {
	private String brandId;
	private String type;
	private String seriesId;
	private Boolean isAllSpec;
    /**
     * The first constructor leaves this at -1; only the value 1 adds the isg, brandid and cityid
     * parameters.
     */
    private int canInquiryAllCity = -1;
	public InSaleSpecServant(Context context, String brandId, String type, String seriesId, boolean isAllSpec) {
		this.brandId = brandId;
		this.type = type;
		this.seriesId = seriesId;
		this.isAllSpec = isAllSpec;
	}
	public InSaleSpecServant(Context context, String brandId, String type, String seriesId, boolean isAllSpec,int canInquiryAllCity) {
        this.brandId = brandId;
        this.type = type;
        this.seriesId = seriesId;
        this.isAllSpec = isAllSpec;
        this.canInquiryAllCity = canInquiryAllCity;
    }

	@Override
	public Map<String, List<QuickIndexBaseEntity>> parseData(String rsp) throws ApiException {

		Map<String, List<QuickIndexBaseEntity>> SerieslistData = new LinkedHashMap<String, List<QuickIndexBaseEntity>>();
		JSONArray atuoItems;
		try {
			JSONObject jsonobject = new JSONObject(rsp);
			// There is no returncode check here: a reply without result or list raises
			// JSONException, which becomes ApiException -20002.
			JSONObject resultJson = jsonobject.getJSONObject("result");
			atuoItems = resultJson.getJSONArray("list");
			for (int i = 0; i < atuoItems.length(); i++) {

				JSONObject act = atuoItems.getJSONObject(i);
				JSONArray carItems = act.getJSONArray("speclist");
				List<QuickIndexBaseEntity> mlist = new ArrayList<QuickIndexBaseEntity>();
				for (int j = 0; j < carItems.length(); j++) {
					JSONObject carl = carItems.getJSONObject(j);
					SpecEntity spentity = new SpecEntity();

					// The id, name, price, description and structure fields are required for each
					// spec; ishot falls back to 0.
					spentity.setId(carl.getInt("id"));
					spentity.setName(carl.getString("name"));
					spentity.setPrice(carl.getString("price"));
					spentity.setDescription(carl.getString("description"));
					spentity.setStructure(carl.getString("structure"));
                    spentity.setIsHot(carl.optInt("ishot"));
                    if (carl.has("paramisshow")) {
                        // paramisshow is a string parsed as an int: "1" sets true, "0" sets false,
                        // and any other number leaves the setter uncalled.
                        if (1 == Integer.parseInt(carl.getString("paramisshow"))) {
                            spentity.setParamIsShow(true);
                        } else  if (Integer.parseInt(carl.getString("paramisshow")) == 0) {
                            spentity.setParamIsShow(false);
                        } 
                    }
					spentity.setBaseId(brandId);
					// The base id holds the constructor's brandId, and the base name holds its
					// seriesId, not a display name.
					spentity.setBaseName(seriesId);
					mlist.add(spentity);
				}
				// Keyed by group name; a repeated name replaces the earlier list but keeps its
				// first position in the map.
				SerieslistData.put(act.getString("name"), mlist);

			}
		} catch (JSONException e) {
			throw new ApiException(-20002, "解析Json异常", e);
		}

		return SerieslistData;
	}



	/**
	 * 获取在售车型
	 */
	public void getInSaleSpecData(ResponseListener<Map<String, List<QuickIndexBaseEntity>>> responseListener) {
		List<NameValuePair> params = new LinkedListParams();
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("seriesid", seriesId));
       
		if (canInquiryAllCity == 1) {
		    params.add(new BasicNameValuePair("isg", String.valueOf(canInquiryAllCity)));
		    params.add(new BasicNameValuePair("brandid", brandId));
		    // The city id is read when the request is built, so it follows the current choice
		    // rather than the choice at construction.
		    params.add(new BasicNameValuePair("cityid", String.valueOf(LocationHelperWrapper.getChoseCityId())));
	    }
		String url = UrlConstant.DEALER_API_URL240 + "/dealer/SpecsList.ashx";
		URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM,
				params, url);
		getData(formatter.getFormatUrl(), responseListener);
	}

	public String getCachekey() {
		// A fixed key that does not vary with the series, brand or type.
		return "SpecRequest";
	}
}
