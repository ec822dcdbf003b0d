package com.calbedor.mainlib.business.view.videoplayer.servant;

import com.calbedor.mainlib.business.view.videoplayer.model.RealVideoAddress;
import com.calbedor.mainlib.business.view.videoplayer.model.Result;
import com.calbedor.mainlib.business.view.videoplayer.model.VideoBizViewData;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.net.error.EErrorType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Replacement for mainlib's request of a video's addresses: asks the video service for a video's
 * play addresses (through {@link NetUtil}, so {@code car.api} applies) and hands them to the
 * listener on the main thread as the player's data; its retry switch and cancel.
 */
public class VideoServant {

    private static final String ADDRESS_URL = "https://vp.carapp.example/video/address";

    private boolean mRetryPolicyEnable;
    private boolean mCancelled;

    public void setRetryPolicyEnable(boolean enable) {
        mRetryPolicyEnable = enable;
    }

    public void cancel() {
        mCancelled = true;
    }

    /** The addresses of video videoId (mode and network type as the service takes them). */
    public void getADVideo(String videoId, int mode, String netType,
                           ResponseListener<Result<RealVideoAddress>> listener) {
        String url = ADDRESS_URL + "?vid=" + videoId + "&mode=" + mode + "&nettype=" + netType;
        listener.onStart(null);
        NetUtil.fetchAsync(url, body -> {
            if (mCancelled) {
                return;
            }
            if (body == null) {
                listener.onFailure(new AHError(EErrorType.NET_NATIVE_NETWORK_ERROR, -1, url), null);
                return;
            }
            try {
                JSONObject root = new JSONObject(new String(body, StandardCharsets.UTF_8));
                if (root.optInt("returncode", -1) != 0) {
                    throw new JSONException(root.optString("message"));
                }
                JSONObject result = root.getJSONObject("result");
                RealVideoAddress address = new RealVideoAddress();
                JSONArray copies = result.getJSONArray("copies");
                for (int i = 0; i < copies.length(); i++) {
                    JSONObject copy = copies.getJSONObject(i);
                    address.getVideoBizViewData().add(new VideoBizViewData(result.optString("vid"),
                            copy.optString("playurl"), copy.optString("cover")));
                }
                listener.onReceiveData(new Result<>(address), EDataFrom.FromNet, null);
            } catch (JSONException | RuntimeException e) {
                listener.onFailure(new AHError(EErrorType.NET_PARSE_ERROR, -1, String.valueOf(e)), null);
            }
        });
    }
}
