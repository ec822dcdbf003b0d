/*
 * Flattens a two-level catalog reply into one list of ChooseEntity, taking the id and title of
 * each second-level entry.
 */
package com.calbedor.main.car.servant;

import android.text.TextUtils;

import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.net.ApiException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecExplainServant {
    public ArrayList<ChooseEntity> parserJson(String jsonText) throws ApiException {
        ArrayList<ChooseEntity> catalogList = new ArrayList<>();
        try {
            // Empty or null text returns an empty list, and so does a success value other than
            // "1".
            if (!TextUtils.isEmpty(jsonText)) {
                JSONObject json = new JSONObject(jsonText);
                if (json.getString("success").equals("1")) {
                    JSONObject body=json.getJSONObject("body");
                    JSONArray titleArray = body.getJSONArray("items");

                    // Order follows the outer items, then each one's secondtitle array; for
                    // example, [{a,b},{c}] yields [a,b,c]. The outer entries are not kept
                    // themselves.
                    for (int i = 0; i < titleArray.length(); i++) {
                        JSONArray smalltitlelArray = titleArray.getJSONObject(i).getJSONArray("secondtitle");
                        for (int k = 0; k < smalltitlelArray.length(); k++) {
                            JSONObject smallItemObject = smalltitlelArray.getJSONObject(k);
                            ChooseEntity itemEntity = new ChooseEntity();
                            itemEntity.setSid(smallItemObject.getString("id"));
                            itemEntity.setName(smallItemObject.getString("title"));

                            catalogList.add(itemEntity);
                        }
                    }
                }
            }
            return catalogList;
        } catch (JSONException e) {
            throw new ApiException(-20002,
                    "解析Json异常", e);
        }
    }
}
