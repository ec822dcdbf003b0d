/*
 * Fills one live photo-set item from a JSON object, mapping lowercase keys such as smallpic onto
 * its public fields.
 */
package com.calbedor.main.car.bean;

import org.json.JSONObject;

/**
 * 图集直播Entity
 * 
 * 
 */
public class LivePhotoEntity {

	public int id;
	public String title;
	public String type;
	public String time;

	public String indexDetail;

	public String smallPic;
	public String replyCount;
	public String playCount;
	public String nickname;
	public String playtime;

	/**
	 * A null argument leaves every field unchanged. A missing key gives 0 for id and an empty
	 * string for each text field, through optInt and optString.
	 */
	public void parseJSON(JSONObject json) throws Exception {
		if (json != null) {

			id = json.optInt("id");
			title = json.optString("title");
			type = json.optString("type");
			time = json.optString("time");
			indexDetail = json.optString("indexdetail");
			smallPic = json.optString("smallpic");
			replyCount = json.optString("replycount");
			playCount = json.optString("playcount");
			nickname = json.optString("nickname");
			playtime = json.optString("playtime");

		}

	}
}
