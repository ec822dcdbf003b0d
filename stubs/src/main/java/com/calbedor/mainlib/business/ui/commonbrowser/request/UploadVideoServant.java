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
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * Replacement for mainlib's video upload request: posts the file under its form key with the
 * fields as multipart/form-data to the upload address (through {@code AHNetConfigs.mapUrl}) on a
 * background thread and hands the answer's body, or an error, to the listener on the main thread.
 */
public class UploadVideoServant {

    private static final String BOUNDARY = "----carupload";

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

    public void uploadVideo(ResponseListener<String> listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                String body = post();
                main.post(() -> listener.onReceiveData(body, EDataFrom.FromNet, null));
            } catch (Exception e) {
                main.post(() -> listener.onFailure(new AHError(EErrorType.NET_NATIVE_NETWORK_ERROR, -1, String.valueOf(e)), null));
            }
        }, "upload").start();
    }

    private String post() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(AHNetConfigs.mapUrl(mUploadUrl)).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            try (DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
                if (mParams != null) {
                    for (Map.Entry<String, String> field : mParams.entrySet()) {
                        out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + field.getKey()
                                + "\"\r\n\r\n" + field.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
                    }
                }
                File file = new File(mVideoPath);
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + mUploadKey + "\"; filename=\""
                        + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(Files.readAllBytes(file.toPath()));
                out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                in.transferTo(buffer);
                return buffer.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            connection.disconnect();
        }
    }
}
