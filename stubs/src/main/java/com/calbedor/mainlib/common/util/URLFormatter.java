package com.calbedor.mainlib.common.util;

import com.calbedor.mainlib.common.net.RequestParams;

import org.apache.http.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the maker's main library URL builder: adds the common parameters that
 * {@link EParamInfo} names (a: app, pm: platform, v: client version) to the caller's, as a query
 * string ({@link EParamType#URL_PARAM}) or joined to the path ({@link EParamType#HTML_PARAM},
 * {@code path-pm2-k1v1.json}, see {@link RequestParams}).
 */
public class URLFormatter {

    public enum EParamType {
        URL_PARAM,
        HTML_PARAM
    }

    public enum EParamInfo {
        NULL,
        PM,
        PM_V,
        A_PM,
        A_PM_V
    }

    private final EParamType mType;
    private final EParamInfo mInfo;
    private final List<NameValuePair> mParams;
    private final String mUrl;

    public URLFormatter(EParamType type, EParamInfo info, List<NameValuePair> params, String url) {
        mType = type;
        mInfo = info;
        mParams = params == null ? new ArrayList<>() : params;
        mUrl = url;
    }

    public String getFormatUrl() {
        List<NameValuePair> all = RequestParams.commonParams(mInfo);
        all.addAll(mParams);
        if (mType == EParamType.HTML_PARAM) {
            return mUrl + RequestParams.htmlParams(all);
        }
        String query = RequestParams.queryParams(all);
        return query.isEmpty() ? mUrl : mUrl + (mUrl.contains("?") ? "&" : "?") + query;
    }
}
