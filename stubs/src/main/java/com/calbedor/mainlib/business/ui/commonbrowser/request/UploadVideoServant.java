package com.calbedor.mainlib.business.ui.commonbrowser.request;

import android.os.Handler;
import android.os.Looper;

import com.calbedor.net.AHNetConfigs;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.net.error.EErrorType;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

/**
 * Replacement for mainlib's video upload request: posts the video file under its form key, with
 * the extra fields, as multipart form data to the upload address (through
 * {@link AHNetConfigs#mapUrl}) on a background thread; the answer's body, or an error, reaches the
 * listener on the main thread.
 */
public class UploadVideoServant {

    private static final String BOUNDARY = "----car-upload-boundary";

    private final String mUploadUrl;
    private final String mUploadKey;
    private final String mVideoPath;
    private final Map<String, String> mParams;

    public UploadVideoServant(String uploadUrl, String uploadKey, String videoPath, Map<String, String> params) {
        mUploadUrl = uploadUrl;
        mUploadKey = uploadKey;
        mVideoPath = videoPath;
        mParams = params;
    }

    public void uploadVideo(final ResponseListener<String> listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                String body = post();
                main.post(() -> listener.onReceiveData(body, EDataFrom.FromNet, null));
            } catch (Exception e) {
                main.post(() -> listener.onFailure(new AHError(EErrorType.NET_NATIVE_NETWORK_ERROR, -1, String.valueOf(e)), null));
            }
        }).start();
    }

    private String post() throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(AHNetConfigs.mapUrl(mUploadUrl)).openConnection();
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        try (DataOutputStream out = new DataOutputStream(conn.getOutputStream())) {
            if (mParams != null) {
                for (Map.Entry<String, String> field : mParams.entrySet()) {
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + field.getKey()
                            + "\"\r\n\r\n" + field.getValue() + "\r\n").getBytes("UTF-8"));
                }
            }
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + mUploadKey + "\"; filename=\""
                    + Paths.get(mVideoPath).getFileName() + "\"\r\nContent-Type: video/mp4\r\n\r\n").getBytes("UTF-8"));
            out.write(Files.readAllBytes(Paths.get(mVideoPath)));
            out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        }
        if (conn.getResponseCode() / 100 != 2) {
            throw new java.io.IOException("HTTP " + conn.getResponseCode());
        }
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            in.transferTo(buf);
            return buf.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
