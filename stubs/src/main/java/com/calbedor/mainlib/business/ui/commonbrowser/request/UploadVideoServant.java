package com.calbedor.mainlib.business.ui.commonbrowser.request;

import java.util.Map;

/** Replacement for mainlib's video upload request: the upload address, form key, file and fields. */
public class UploadVideoServant {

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
}
