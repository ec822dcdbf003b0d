package com.calbedor.net.core;

import android.os.Handler;
import android.os.Looper;

import com.calbedor.net.AHNetConfigs;
import com.calbedor.net.cache.db.AHNetDBManager;
import com.calbedor.net.datachecker.CheckerResult;
import com.calbedor.net.datachecker.IDataChecker;
import com.calbedor.net.error.AHError;
import com.calbedor.net.error.EErrorType;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Replacement for the maker's network library servant: one request of one API. {@link #getData}
 * reads the cache and/or fetches the URL (through {@link AHNetConfigs#mapUrl}) on a background
 * thread as {@link #getReadPolicy()} says, checks the body with {@link #getDataChecker()}, parses it
 * with the servant's {@link #parseDataMakeCache} and writes the raw body to the cache when the
 * {@link ParseResult} asks; the data or an {@link AHError} reaches the listener on the main thread.
 * After {@link #cancel()} nothing more is delivered.
 */
public abstract class AHBaseServant<T> {

    /** Where a servant reads its data from. */
    public enum ReadCachePolicy {
        ReadNetOnly,
        ReadCacheOnly,
        /** The cached copy first (if any), then the network's answer. */
        ReadCacheAndNet,
        /** The cached copy when there is a fresh one, else the network. */
        ReadCacheIfFailThenNet
    }

    /** Told whether the raw body was written to the cache. */
    public interface WriteCacheCallback {
        void onWriteCacheCallback(boolean isSucceed);
    }

    /** A parsed answer and whether its raw body goes into the cache. */
    public static class ParseResult {
        private final Object mData;
        private final boolean mIsCache;
        private WriteCacheCallback mWriteCacheCallback;

        public ParseResult(AHBaseServant servant, Object data, boolean isCache) {
            mData = data;
            mIsCache = isCache;
        }

        public void setWriteCacheCallback(WriteCacheCallback callback) {
            mWriteCacheCallback = callback;
        }
    }

    /** GET; {@link #getMethod()} returns 1 for POST. */
    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "ahnet");
        thread.setDaemon(true);
        return thread;
    });
    private static final AtomicInteger IN_FLIGHT = new AtomicInteger();

    private String mUrl;
    private Object mTag;
    private int mConnectionTimeOut = 10000;
    private int mSocketTimeOut = 10000;
    private boolean mRetryPolicyEnable = true;
    private APMRecordReceiver mAPMRecordReceiver;
    private volatile boolean mCanceled;
    /** Counts getData calls: answers of an earlier request of this servant are dropped. */
    private volatile int mGeneration;
    private ResponseListener<T> mListener;

    /** Requests started and not yet delivered (the start waits for them to settle). */
    public static int getRequestsInFlight() {
        return IN_FLIGHT.get();
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public Object getTag() {
        return mTag;
    }

    public void setConnectionTimeOut(int millis) {
        mConnectionTimeOut = millis;
    }

    public void setSocketTimeOut(int millis) {
        mSocketTimeOut = millis;
    }

    /** With the retry policy on (the default) a fetch that fails on the network is tried once more. */
    public void setRetryPolicyEnable(boolean enable) {
        mRetryPolicyEnable = enable;
    }

    /** Kept for the caller; this stand-in records no request timings. */
    public void setAPMRecordReceiver(APMRecordReceiver receiver) {
        mAPMRecordReceiver = receiver;
    }

    public ReadCachePolicy getReadPolicy() {
        return ReadCachePolicy.ReadNetOnly;
    }

    /** The cache key: by default the older-named {@link #getCachekey()}, which defaults to the URL. */
    public String getCacheKey() {
        return getCachekey();
    }

    public String getCachekey() {
        return mUrl;
    }

    public String getTableName() {
        return AHNetDBManager.DEFAULT_TABLE;
    }

    /** How long a cached body stays usable; 0 for no limit. */
    public int getCacheTimeSecond() {
        return 0;
    }

    public int getMethod() {
        return METHOD_GET;
    }

    /** The form fields of a POST. */
    public Map<String, String> getPostParams() {
        return null;
    }

    public boolean isHttpDNSEnable() {
        return false;
    }

    /** The default check: a JSON object whose returncode is 0. */
    public IDataChecker getDataChecker() {
        return data -> {
            try {
                JSONObject root = new JSONObject(data);
                if (!root.has("returncode")) {
                    return new CheckerResult(false, -1, "data has no 'returncode' param!");
                }
                int code = root.getInt("returncode");
                return new CheckerResult(code == 0, code, root.optString("message"));
            } catch (Exception e) {
                return new CheckerResult(false, -1, e.getMessage());
            }
        };
    }

    public T parseData(String data) throws Exception {
        return null;
    }

    /** Parses with {@link #parseData}; the body is cached when the read policy uses the cache. */
    public ParseResult parseDataMakeCache(String data) throws Exception {
        T result = parseData(data);
        return new ParseResult(this, result, result != null && getReadPolicy() != ReadCachePolicy.ReadNetOnly);
    }

    /** Requests the URL set with {@link #setUrl}. */
    public void getData(ResponseListener<T> listener) {
        getData(mUrl, listener);
    }

    public void getData(String url, ResponseListener<T> listener) {
        mUrl = url;
        mListener = listener;
        mCanceled = false;
        int generation = ++mGeneration;
        IN_FLIGHT.incrementAndGet();
        post(generation, () -> {
            if (mListener != null) {
                mListener.onStart(mTag);
            }
        });
        EXECUTOR.execute(() -> run(generation));
    }

    /** Drops the listener: no callback arrives after this. */
    public void cancel() {
        mCanceled = true;
        ResponseListener<T> listener = mListener;
        mListener = null;
        if (listener != null) {
            listener.onCancel(mTag);
        }
    }

    private void run(int generation) {
        try {
            ReadCachePolicy policy = getReadPolicy() == null ? ReadCachePolicy.ReadNetOnly : getReadPolicy();
            if (policy != ReadCachePolicy.ReadNetOnly) {
                String cached = AHNetDBManager.read(getTableName(), getCacheKey(), getCacheTimeSecond());
                boolean delivered = cached != null && deliverBody(generation, cached, EDataFrom.FromCache);
                if (policy == ReadCachePolicy.ReadCacheOnly) {
                    if (!delivered) {
                        fail(generation, new AHError(EErrorType.NET_CACHE_EMPTY_ERROR, -1, "no cache for " + getCacheKey()));
                    }
                    return;
                }
                if (delivered && policy == ReadCachePolicy.ReadCacheIfFailThenNet) {
                    return;
                }
            }
            String body;
            try {
                body = fetch();
            } catch (Exception e) {
                try {
                    if (!mRetryPolicyEnable || mCanceled) {
                        throw e;
                    }
                    body = fetch();
                } catch (Exception again) {
                    fail(generation, new AHError(EErrorType.NET_NATIVE_NETWORK_ERROR, -1, String.valueOf(again)));
                    return;
                }
            }
            deliverBody(generation, body, EDataFrom.FromNet);
        } finally {
            // The answer's callbacks are already posted to the main looper, so it is not idle
            // until they have run; a request that outlives its looper still counts down.
            IN_FLIGHT.decrementAndGet();
        }
    }

    /** Checks, parses and delivers one body; false (with onFailure for net bodies) when it fails. */
    private boolean deliverBody(int generation, String body, EDataFrom from) {
        CheckerResult check = getDataChecker() == null ? null : getDataChecker().checkData(body);
        if (check != null && !check.success) {
            if (from == EDataFrom.FromNet) {
                fail(generation, new AHError(EErrorType.NET_DATA_CHECK_ERROR, check.code, check.message));
            }
            return false;
        }
        ParseResult result;
        try {
            result = parseDataMakeCache(body);
        } catch (Exception e) {
            if (from == EDataFrom.FromNet) {
                fail(generation, new AHError(EErrorType.NET_PARSE_ERROR, -20002, String.valueOf(e.getMessage())));
            }
            return false;
        }
        if (from == EDataFrom.FromNet && result != null && result.mIsCache) {
            boolean written = AHNetDBManager.write(getTableName(), getCacheKey(), body);
            if (result.mWriteCacheCallback != null) {
                result.mWriteCacheCallback.onWriteCacheCallback(written);
            }
        }
        @SuppressWarnings("unchecked")
        T data = result == null ? null : (T) result.mData;
        post(generation, () -> {
            if (mListener != null) {
                mListener.onReceiveData(data, from, mTag);
            }
        });
        return true;
    }

    private void fail(int generation, AHError error) {
        post(generation, () -> {
            if (mListener != null) {
                mListener.onFailure(error, mTag);
            }
        });
    }

    /** Runs the callback on the main thread unless the request was canceled or superseded. */
    private void post(int generation, Runnable callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!mCanceled && generation == mGeneration) {
                callback.run();
            }
        });
    }

    private String fetch() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(AHNetConfigs.mapUrl(mUrl)).openConnection();
        try {
            connection.setConnectTimeout(mConnectionTimeOut);
            connection.setReadTimeout(mSocketTimeOut);
            if (getMethod() == METHOD_POST) {
                StringBuilder form = new StringBuilder();
                Map<String, String> params = getPostParams();
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        form.append(form.length() == 0 ? "" : "&")
                                .append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                    }
                }
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode() + " for " + mUrl);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buffer.write(chunk, 0, n);
                }
                return buffer.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
