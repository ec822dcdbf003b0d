/*
 * Handles four JavaScript-to-native commands from a WebView page: touch-conflict regions, a
 * real-time location request, choosing a city by id, and reading the current synced city.
 * getMethodTags registers each command name, and each name matches a public handler method of the
 * same name taking the JSON arguments and a reply callback. The bridge passed to the constructor
 * supplies the activity and page URL and receives the parsed conflict regions. City choices are
 * written to the LocationHelper singleton. Replies are built by writeJSCallback or
 * writeJSCallcall.
 */
package com.calbedor.main.car.webview.protocol;

import android.app.Activity;
import android.text.TextUtils;

import com.calbedor.main.car.webview.base.IWebViewBridge;
import com.calbedor.mainlib.business.location.AHLocationClienInit;
import com.calbedor.mainlib.business.location.bean.CityEntity;
import com.calbedor.mainlib.business.location.bean.ProvinceEntity;
import com.calbedor.mainlib.business.view.jsbridgewebview.protocol.JSCallJavaProtocol;
import com.calbedor.mainlib.business.view.jsbridgewebview.protocol.permission.PermissionApplyUtils;
import com.calbedor.mainlib.common.location.LocationCallBack;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.util.LogUtil;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  common webview js call native protocol
 */
public class CommPrivateJsCallJavaProtocolImplV2 extends JSCallJavaProtocol {

    /**
     * Each command string is used as both fields of its tag in getMethodTags and equals the name
     * of its handler method below.
     */
    public static final String UPDATECITY = "updatecity";
    public static final String GETSYNCCITY = "getSyncCity";
    public static final String REALTIMELOCATION = "realtimelocation";

    //记录当前h5页面的事件冲突区域列表坐标
    public static final String GETTOUCHCONFLICTAREAINFO = "gettouchconflictareainfo";

    public static final String TAG = "CommPrivateJsCallJavaProtocolImplV2";

    /***
     *  操作webview的接口
     */
    private IWebViewBridge mIWebViewBridge;

    public CommPrivateJsCallJavaProtocolImplV2(IWebViewBridge iWebViewBridge){
        this.mIWebViewBridge = iWebViewBridge;
    }

    @Override
    public List<JSCallJavaMethodInfo> getMethodTags() {
        // A new list is built on every call, so callers can change it without affecting this
        // object.
        List<JSCallJavaMethodInfo> JSCallJavaMethodInfos = new ArrayList<>();
        JSCallJavaMethodInfos.add(new JSCallJavaMethodInfo(UPDATECITY, UPDATECITY));
        JSCallJavaMethodInfos.add(new JSCallJavaMethodInfo(GETSYNCCITY, GETSYNCCITY));
        JSCallJavaMethodInfos.add(new JSCallJavaMethodInfo(REALTIMELOCATION, REALTIMELOCATION));
        JSCallJavaMethodInfos.add(new JSCallJavaMethodInfo(GETTOUCHCONFLICTAREAINFO, GETTOUCHCONFLICTAREAINFO));
        return JSCallJavaMethodInfos;
    }

    //记录当前h5页面事件冲突区域列表坐标接口
    public void gettouchconflictareainfo(JSONObject jsonArgs, JsCallJavaCallback callback) {
        //每个区域为4个数值组成的数组
        ArrayList<Integer[]> positionInfoArray = new ArrayList<>();
        try {
            // A missing or empty "array" leaves the list empty, and that empty list is still
            // passed to the bridge below.
            JSONArray positionJsonArray = jsonArgs.optJSONArray("array");
            if(positionJsonArray != null && positionJsonArray.length() > 0){
                for(int i = 0, iLen = positionJsonArray.length(); i < iLen; i++){
                    // An element that is not a JSONArray throws here; the catch below stops the
                    // scan, but regions already added are still reported.
                    JSONArray positionJsonArray_ = (JSONArray) positionJsonArray.get(i);
                    // Rows whose length is not exactly four are skipped without any message.
                    if(positionJsonArray_ != null && positionJsonArray_.length() == 4){
                        Integer[] positionInfos = new Integer[4];
                        for(int j = 0; j <= 3; j++){
                            if(positionJsonArray_.get(j) instanceof Integer){
                                positionInfos[j] = (Integer) positionJsonArray_.get(j);
                            }else if(positionJsonArray_.get(j) instanceof Double){
                                Double value = (Double) positionJsonArray_.get(j);
                                positionInfos[j] = value.intValue();
                            }
                        }
                        positionInfoArray.add(positionInfos);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // The bridge is called even after a parse failure, with whatever regions were collected;
        // no reply is written to the callback.
        if(mIWebViewBridge != null){
            mIWebViewBridge.onScrollConflict(positionInfoArray);
        }
    }

    /***
     * 请求实时定位
     */
    public void realtimelocation(JSONObject jsonArgs, JsCallJavaCallback callback) {
        // Returning here sends no reply to the page.
        if(callback == null || mIWebViewBridge.getActivity() == null){
            LogUtil.w(TAG,"realtimelocation callback null");
            return;
        }

        Activity activity = mIWebViewBridge.getActivity();

        String url = mIWebViewBridge.getLoadUrl();
        // The page host is used as the permission key; it is an empty string or null when the URL
        // has no usable host.
        String pageId = getHost(url);

        //根据页面host申请定位权限
        PermissionApplyUtils.getInstance().handlePermission(activity, pageId, url, "android.permission.ACCESS_FINE_LOCATION",
                new com.calbedor.mainlib.business.ui.commonbrowser.protocol.CommPrivateJsCallJavaProtocolImplV2.RealtimeLocationPermissionListener(callback));
    }

    /***
     * 更新定位城市
     */
    public void updatecity(JSONObject jsonArgs, JsCallJavaCallback callback) {
        try {
            if (jsonArgs == null || callback == null) {
                return;
            }
            // getInt throws when "cityid" is missing or not numeric, so the catch at the bottom
            // replies -1 with the exception message.
            String cityId = String.valueOf(jsonArgs.getInt("cityid"));
            if (TextUtils.isEmpty(cityId)) {
                writeJSCallback(0, "未设置要更新的cityid", callback);
                return;
            }
            List<ProvinceEntity> provinceData =  AHLocationClienInit.getInstance().getProvinceData();
            if (provinceData == null || provinceData.isEmpty()) {
                // With no province data loaded, the callback answers with returncode -1.
                writeJSCallback(-1, "省份数据未加载", callback);
                return;
            }
            String cityName = null;
            String provinceId = null;
            String provinceName = null;
            // The scan has no break, so the last match wins: if an id appears under two provinces,
            // the second province's names are kept.
            for (ProvinceEntity temp : provinceData) {
                List<CityEntity> cityData = temp.getCityList();
                for (CityEntity cityEntity : cityData) {
                    if (cityId.equals(cityEntity.getId())) {
                        cityName = cityEntity.getName();
                        provinceId = temp.getId();
                        provinceName = temp.getName();
                    }
                }
            }
            // The four LocationHelper fields are set together, only when a city name was found.
            if (!TextUtils.isEmpty(cityName)) {
                LocationHelper.getInstance().setChoseCityId(cityId);
                LocationHelper.getInstance().setChoseCityName(cityName);
                LocationHelper.getInstance().setChoseProvinceId(provinceId);
                LocationHelper.getInstance().setChoseProvinceName(provinceName);
                writeJSCallback(0, "设置成功, 对应城市名" + cityName, callback);
                return;
            }
            // An id that matches no city still replies returncode 0 and differs from success only
            // in its message.
            writeJSCallback(0, "cityid 不合法", callback);

        } catch (Exception e) {
            e.printStackTrace();
            writeJSCallback(-1, e.getMessage(), callback);
        }
    }

    /***
     * 获取当前同步定位结果
     */
    public void getSyncCity(JSONObject jsonArgs, JsCallJavaCallback callback) {
        if(jsonArgs == null || callback == null){
            return;
        }
        // The reply is written inside the LocationCallBack, so it is sent whenever LocationHelper
        // calls onCallback.
        LocationHelper.getInstance().getSyncCity(new LocationCallBack() {
            @Override
            public void onCallback(String cityId, String cityName, String provinceId, String provinceName) {
                // A body with no braces is built from the values as they are; a null value appears
                // as the text null inside quotes, and writeJSCallcall adds the enclosing braces.
                String msg = "\"cityId\":\""+cityId+"\",\"cityName\":\""+cityName+"\",\"provinceId\":\""+provinceId+"\",\"provinceName\":\""+provinceName+"\"";
                writeJSCallcall(true, msg,callback);
            }
        });
    }
    /**
     * On success msg becomes the inside of the result object with returncode 0; otherwise msg
     * becomes the message with returncode 1; if the text fails to parse, the exception is printed
     * and no reply is sent.
     */
    private void writeJSCallcall(boolean success,String msg, JsCallJavaCallback callback){
        if (callback == null) {
            return;
        }
        String result;
        if(success){
            result = "{\"returncode\":0,\"message\":\"ok\",\"result\":{"+msg+"}}";
        } else {
            result = "{\"returncode\":1,\"message\":\""+msg+"\",\"result\":{}}";
        }
        try {
            JSONObject object = new JSONObject(result);
            callback.onCallback(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * The code is passed through as returncode unchanged, and String.valueOf turns a null message,
     * such as from an exception with no message, into the text "null".
     */
    private void writeJSCallback(int code, String msg, JsCallJavaCallback callback) {
        if (callback == null) {
            return;
        }
        try {
            //逐项写入，避免消息中的引号破坏JSON
            JSONObject object = new JSONObject();
            object.put("returncode", code);
            object.put("message", String.valueOf(msg));
            object.put("result", new JSONObject());
            callback.onCallback(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" for an empty or unparsable URL; URI.getHost returns null when the URL has no
     * host, such as a relative path.
     */
    private String getHost(String url){
        String host = "";
        if(!TextUtils.isEmpty(url)){
            try {
                URI uri = new URI(url);
                host = uri.getHost();
            } catch (Exception e) {
            }
        }
        return host;
    }
}
