package com.calbedor.mainlib.business.ui.commonbrowser.protocol;

import com.calbedor.mainlib.business.view.jsbridgewebview.protocol.JSCallJavaProtocol.JsCallJavaCallback;
import com.calbedor.mainlib.business.view.jsbridgewebview.protocol.permission.PermissionApplyUtils;
import com.calbedor.mainlib.common.location.LocationHelper;

import org.json.JSONException;
import org.json.JSONObject;

/** Replacement for mainlib's browser location protocol: the answer to a page's location request. */
public class CommPrivateJsCallJavaProtocolImplV2 {

    /** Answers the page with the current location once the permission is held, else with an error. */
    public static class RealtimeLocationPermissionListener implements PermissionApplyUtils.PermissionListener {

        private final JsCallJavaCallback mCallback;

        public RealtimeLocationPermissionListener(JsCallJavaCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onGranted() {
            LocationHelper helper = LocationHelper.getInstance();
            JSONObject answer = new JSONObject();
            try {
                answer.put("returncode", 0).put("message", "ok").put("result", new JSONObject()
                        .put("latitude", helper.getCurrentLatitude()).put("longitude", helper.getCurrentLongitude())
                        .put("cityid", helper.getCurrentCityId()).put("cityname", helper.getCurrentCityName()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            mCallback.onCallback(answer);
        }

        @Override
        public void onDenied() {
            JSONObject answer = new JSONObject();
            try {
                answer.put("returncode", -1).put("message", "no location permission");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            mCallback.onCallback(answer);
        }
    }
}
