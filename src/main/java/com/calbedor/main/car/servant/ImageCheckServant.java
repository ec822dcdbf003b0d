/*
 * Sends phone-bound image verification requests as a POST to one ask-price endpoint and parses the
 * reply into an ImageCheckBean. Both request methods clear and refill the shared sorted map before
 * calling getData, and getPostParams hands that same map to SignHelper, so the body reflects
 * whichever request method ran last on the instance. parseData copies the status fields and turns
 * the imageinfo number array into a byte array.
 */
package com.calbedor.main.car.servant;

import com.calbedor.main.car.bean.inquiry.ImageCheckBean;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageCheckServant extends BaseServant<ImageCheckBean>{

	private String Tag= "ImageCheckServant";
	private String phone;
	/**
	 * The phone number given here is sent as phoneno in every request made by this instance.
	 */
	public ImageCheckServant(String phoneno){
		phone=phoneno;
	}
    /**
     * The TreeMap keeps keys sorted. It is reused for every request on this instance and is
     * cleared at the start of each request, so keys from an earlier call are not sent again.
     */
    Map<String,String> map=new TreeMap<>();
	// POST
	@Override
	public int getMethod(){
		return 1;
	}
	@Override
	public Map<String,String> getPostParams(){
       return SignHelper.makePostParamsWithTimeStamp(map);

	}
	@Override
	public ImageCheckBean parseData(String data) throws ApiException {
		ImageCheckBean bean= new ImageCheckBean();
		try {
			JSONObject jsonobject = new JSONObject(data);
            // message is read before the returncode check, so it is filled even on failure
            // replies; a missing returncode still throws.
            bean.message =jsonobject.optString("message");
            // A non-zero code or an absent result returns a bean holding only message.
            if (jsonobject.getInt("returncode")==0&&jsonobject.has("result")) {
                JSONObject objet = jsonobject.getJSONObject("result");
                bean.guid =objet.optString("guid");
                bean.state = objet.optInt("state");
                bean.type = objet.optInt("type");
                bean.imageGuid=objet.optString("imagenoteguid");            
                if (objet.has("imageinfo") ) {
                	// A JSON null stringifies as "null", so a null imageinfo is skipped and
                	// bean.imageinfo stays unset.
                	if (!objet.get("imageinfo").toString().equals("null")) {
                		JSONArray jsonArray =objet.getJSONArray("imageinfo");
                		byte[] bytes = new byte[ jsonArray.length()];
                 		for ( int i = 0 ; i<jsonArray.length() ; i++) {                 		
                 			// Each number is narrowed to its low 8 bits: 65 stays 65, 200 becomes
                 			// -56, and 255 becomes -1.
                 			bytes[i] = (byte) (( Integer)jsonArray.get(i)).intValue();                 			
                 		}
                 		bean.imageinfo=bytes;
					
				    }
	     	
			    }			
	        } 
		} catch (JSONException e) {
			throw new ApiException(-20002, "解析Json异常", e);
		}
		return bean;
	}
	 /**
     *  图形校验码验证请求接口
     * @param responseListener
     */
    public void getSmsImageCheck(int type,String imageguid ,String code,ResponseListener<ImageCheckBean> responseListener) {
    	String url;
    	map.clear();
    	
        map.put("phoneno", phone);
        map.put("type", type+"");
        // Only type 3 sends imageguid and code; for any other type those arguments are ignored and
        // the body holds phoneno, type, pm and pluginversion.
        if(type==3){
        	map.put("imageguid",imageguid);
            map.put("code", code);
        }
        map.put("pm", "2");
        map.put("pluginversion", "10.3.5");
        url = UrlConstant.CAR_DEALER_NEW_API_URL + "/askprice/getauthenticationcode.ashx";
        getData(url, responseListener);
    }
    /**
     *  图形校验码请求接口
     * @param responseListener
     */
    public void getImageCheck(int type,ResponseListener<ImageCheckBean> responseListener) {
    	String url;
    	map.clear();
        map.put("phoneno", phone);
        map.put("type", type+"");
        map.put("pm", "2");
        map.put("pluginversion", "10.3.5");
        url = UrlConstant.CAR_DEALER_NEW_API_URL + "/askprice/getauthenticationcode.ashx";
        getData(url, responseListener);
    }
    
	
}
