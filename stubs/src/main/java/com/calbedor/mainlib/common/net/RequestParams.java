package com.calbedor.mainlib.common.net;

import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.util.URLFormatter;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the maker's main library request parameters. Query form: {@code k=v&k=v}. "HTML"
 * form, as the servants' literal URLs show it ({@code .../ashx/brand-pm1-ts0.json}): each name
 * followed by its URL-encoded value ('-' encoded), joined to the path with '-', then {@code .json}.
 */
public class RequestParams {

    /** The HTML form of list with the platform parameter first. */
    public static String RegroupHtmlParams_PM(List<NameValuePair> list) {
        List<NameValuePair> all = commonParams(URLFormatter.EParamInfo.PM);
        all.addAll(list);
        return htmlParams(all);
    }

    /** The common parameters info names: a (app 2), pm (platform 2, Android), v (client version). */
    public static List<NameValuePair> commonParams(URLFormatter.EParamInfo info) {
        List<NameValuePair> params = new ArrayList<>();
        String name = info == null ? "NULL" : info.name();
        if (name.startsWith("A_")) {
            params.add(new BasicNameValuePair("a", "2"));
        }
        if (name.contains("PM")) {
            params.add(new BasicNameValuePair("pm", "2"));
        }
        if (name.endsWith("_V")) {
            params.add(new BasicNameValuePair("v", AHClientConfig.getInstance().getAhClientVersion()));
        }
        return params;
    }

    public static String queryParams(List<NameValuePair> params) {
        StringBuilder query = new StringBuilder();
        for (NameValuePair pair : params) {
            query.append(query.length() == 0 ? "" : "&").append(encode(pair.getName()))
                    .append('=').append(encode(pair.getValue()));
        }
        return query.toString();
    }

    public static String htmlParams(List<NameValuePair> params) {
        StringBuilder segment = new StringBuilder();
        for (NameValuePair pair : params) {
            segment.append('-').append(pair.getName()).append(encode(pair.getValue()).replace("-", "%2D"));
        }
        return segment.append(".json").toString();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
