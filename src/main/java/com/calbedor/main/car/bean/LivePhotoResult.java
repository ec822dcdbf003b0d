/*
 * Parses a live photo-set response. It reads returncode and message, then the page id, the
 * load-more flag and each list element, turned into a LivePhotoEntity.
 */
package com.calbedor.main.car.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 图集直播结果集BEAN
 * 
 * 
 */
public class LivePhotoResult {

	public int returnCode;
	public String message;
	public String pageId;
	public boolean isLoadMore;

	public List<LivePhotoEntity> entities = new ArrayList<LivePhotoEntity>();

	/**
	 * Each parsed entity is appended to entities without clearing it first, so parsing twice into
	 * the same instance adds to the earlier items.
	 */
	public void parseJSON(JSONObject json) throws Exception {
		if (json != null) {

			returnCode = json.optInt("returncode");
			message = json.optString("message");
			// Any non-zero code skips the result block, leaving pageId null and isLoadMore false.
			if (returnCode == 0) {
				JSONObject jsonResult = json.optJSONObject("result");
				pageId = jsonResult.optString("pageid");
				isLoadMore = jsonResult.optBoolean("isloadmore");
				if (jsonResult.has("list")) {
					JSONArray listJSON = jsonResult.optJSONArray("list");
					for (int i = 0; i < listJSON.length(); i++) {
						JSONObject jsonOrder = listJSON.getJSONObject(i);
						LivePhotoEntity entity = new LivePhotoEntity();
						entity.parseJSON(jsonOrder);
						entities.add(entity);
					}
				}
			}
		}
	}
}
