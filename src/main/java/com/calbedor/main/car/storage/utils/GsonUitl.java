package com.calbedor.main.car.storage.utils;

import com.calbedor.main.car.util.LogUtil;
import com.google.gson.Gson;

/**
 * 数据绑定GSON 工具类
 */
public class GsonUitl {
     
	/**
	 * 将JSON 封装成具体的对象。<br/>
	 * eg:<br/>
	 * HashMap<String, Object> val=GsonUitl.getObjectfromJson(HashMap.class,
	 * src);
	 * @param classOfT 传递需要转换的类。
	 * @param json 需要转换的字符串。
	 * */
	public static <T> T getObjectfromJson(Class<T> classOfT, String json) {
		Gson gson = new Gson();
		// Parse errors propagate to the caller; a null or empty json yields null.
		return gson.fromJson(json, classOfT);
	}
    
	/**
	 * 将JSON 对象拼装成字符串。
	 * @param obj 需要转换成JSON 的对象。
	 * */
	public static String toJson(Object obj) {
        String json = "";
		try {
			Gson gson = new Gson();
			json = gson.toJson(obj);
			 
		} catch (Exception e) {
			LogUtil.e("hql", e.toString());
		}
		// Any serialization failure is only logged, and the caller gets an empty string.
		return json;
	}
	 
	 
}
