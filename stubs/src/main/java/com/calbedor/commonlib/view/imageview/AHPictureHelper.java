package com.calbedor.commonlib.view.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.calbedor.framework.core.PluginContext;
import com.calbedor.net.AHNetConfigs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Replacement for the maker's commonlib image helper: fetches the image at a URL over HTTP (through
 * {@link AHNetConfigs#mapUrl}) on a background thread into a disk cache, decodes it on the main thread into a memory
 * cache and hands it to the listener on the main thread. The image views load through it.
 */
public class AHPictureHelper {

    private static final AHPictureHelper INSTANCE = new AHPictureHelper();

    private final ExecutorService mExecutor = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "picture-loader");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final LruCache<String, Bitmap> mMemoryCache = new LruCache<String, Bitmap>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static AHPictureHelper getInstance() {
        return INSTANCE;
    }

    /** Loads the image; the listener (may be null) hears of it on the main thread. */
    public void loadBitmap(final String url, final BitmapLoadListener listener) {
        Bitmap cached = url != null ? mMemoryCache.get(url) : null;
        if (cached != null) {
            if (listener != null) {
                listener.onSuccess(url, cached);
            }
            return;
        }
        mExecutor.execute(() -> {
            byte[] data = null;
            Throwable failure = null;
            try {
                data = fetch(url);
            } catch (IOException | RuntimeException e) {
                failure = e;
            }
            final byte[] bytes = data;
            final Throwable fetchError = failure;
            // Decoded on the main thread: the host's graphics run there.
            mMainHandler.post(() -> {
                Bitmap result = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (result != null) {
                    mMemoryCache.put(url, result);
                }
                if (listener == null) {
                    return;
                }
                if (result != null) {
                    listener.onSuccess(url, result);
                } else {
                    listener.onFailure(url, fetchError != null ? fetchError : new IOException("not an image: " + url));
                }
            });
        });
    }

    /** Loads the image (at about the size given) and keeps it in the memory cache. */
    public void preloadBitmapAndKeepRefInCache(String url, int width, int height, BitmapLoadListener listener) {
        loadBitmap(url, listener);
    }

    public void preloadBitmap(String url) {
        loadBitmap(url, null);
    }

    /** The cached file of the image, or null when it has not been fetched. */
    public File getFromCache(String url) {
        File file = cacheFile(url);
        return file != null && file.exists() ? file : null;
    }

    /** Lets the memory cache drop the images. */
    public void releaseRefInCache(List<String> urls) {
        if (urls != null) {
            for (String url : urls) {
                if (url != null) {
                    mMemoryCache.remove(url);
                }
            }
        }
    }

    /** The image's bytes, from the disk cache or fetched over HTTP into it. */
    private byte[] fetch(String url) throws IOException {
        if (url == null || url.isEmpty()) {
            throw new IOException("no url");
        }
        File file = cacheFile(url);
        if (file != null && file.exists()) {
            return Files.readAllBytes(file.toPath());
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(AHNetConfigs.mapUrl(url)).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            byte[] data = out.toByteArray();
            if (file != null) {
                File part = new File(file.getPath() + ".part");
                Files.write(part.toPath(), data);
                part.renameTo(file);
            }
            return data;
        } finally {
            connection.disconnect();
        }
    }

    private File cacheFile(String url) {
        Context context = PluginContext.getInstance().getContext();
        if (context == null || url == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "pictures");
        dir.mkdirs();
        return new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length());
    }
}
