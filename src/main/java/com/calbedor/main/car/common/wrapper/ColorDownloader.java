package com.calbedor.main.car.common.wrapper;

import android.graphics.Bitmap;
import android.util.Log;

import com.calbedor.commonlib.view.imageview.AHPictureHelper;
import com.calbedor.commonlib.view.imageview.BitmapLoadListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 做一个缓存的操作类
 * <p/>
 * 先下载缩略图，缩略图全部下载完成后再下载清晰图
 */
public class ColorDownloader<T> {
    private static final String TAG = "ColorDownloader";
    /**
     * 当前的颜色id
     */
    public static int color_id = 0;
    public static boolean clear = true;
    /**
     * 当前阶段已下载的图片数量
     */
    private int downloadNum;
    /**
     * 缩略图
     */
    private List<String> smallUrls;
    /**
     * 清晰图的url
     */
    private List<String> normalUrls;
    /**
     * 所属颜色id，与color_id不一致时中断处理
     */
    private int owner_index;
    /**
     * 下载完成的回调
     */
    private DownloadedCallBack downloadedCallBack;
    /**
     * 缩略图缓存列表，所有缩略图下载完成后开始加载清晰图
     */
    private Set<String> smallCacheList = new HashSet<>();
    /**
     * 清晰图缓存列表
     */
    private Set<String> normalCacheList = new HashSet<>();
    /**
     * 当前下载的图片宽高
     */
    private int width, height;
    /**
     * 是否是下载缩略图
     */
    private boolean small = true;


    /**
     * Null lists become empty lists, so size() and the loops below never see null.
     */
    public ColorDownloader(int ownerIndex, List<String> minLists, List<String> maxLists, int width, int height, DownloadedCallBack downloadedCallBack) {
        owner_index = ownerIndex;
        this.smallUrls = minLists == null ? new ArrayList<String>() : minLists;
        this.normalUrls = maxLists == null ? new ArrayList<String>() : maxLists;
        this.downloadedCallBack = downloadedCallBack;
        this.width = width;
        this.height = height;
    }

    /**
     * 每次下载先把预览图都加到缓存的
     */
    public void downPreviewToCacheByGroup() {
        // Both stages are reset, so a repeated call starts again from the thumbnail stage with a
        // zero count.
        smallCacheList.clear();
        normalCacheList.clear();
        downloadNum = 0;
        small = true;
        Log.d(TAG, "downPreviewToCacheByGroup: -----" + owner_index + "-----开始下载预览图，一共" + smallUrls.size() + "张");

        downImages(smallUrls);
    }

    /**
     * 将指定颜色进行缓存
     *
     * @param urls
     */
    public void downImages(final List<String> urls) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < urls.size(); i++) {
                    AHPictureHelper
                            .getInstance()
                            .preloadBitmapAndKeepRefInCache(urls.get(i), width, height, bitmapLoadListener);
                }
            }
        }).start();
    }

    private BitmapLoadListener bitmapLoadListener = new BitmapLoadListener() {
        @Override
        public void onSuccess(String url, Bitmap bitmap) {
            // A result for a colour that is no longer current (owner_index differs from the static
            // color_id) is dropped without counting, so it never advances this downloader's stage.
            // Its kept reference is released here: relaseAllCache has run already at the colour
            // switch, or skips this downloader when nothing was counted.
            if (owner_index != color_id) {
                Log.d(TAG, "downSuccess: -----" + owner_index + "downSuccess: 中断引用");
                AHPictureHelper.getInstance().releaseRefInCache(Collections.singletonList(url));
                return;
            }
            // The count goes up even for a null url, while the sets keep only non-null urls, so
            // the count and the set sizes can differ.
            downloadNum++;
            if (small) {
                if (url != null) {
                    smallCacheList.add(url);
                }
                Log.d(TAG, "downSuccess: -----" + owner_index + "-----预览图下载了" + smallCacheList.size() + "张");

            } else {
                if (url != null) {
                    normalCacheList.add(url);
                }
                Log.d(TAG, "downSuccess: -----" + owner_index + "-----高清图下载了" + normalCacheList.size() + "张");
            }

            // The stage ends when the count reaches the number of urls of the current stage; e.g.
            // with 12 thumbnails the 12th success ends the first stage. A duplicate url counts each
            // time here but appears once in its set.
            if (downloadNum == (small ? smallUrls.size() : normalUrls.size())) {
                if (small) {
                    small = false;

                    // The clear images are only requested when a callback exists; without one,
                    // small is already false and nothing more is downloaded.
                    if (downloadedCallBack != null) {
                        // The count is reset before onAllSuccess so the clear-image stage counts
                        // from zero.
                        downloadNum = 0;
                        downloadedCallBack.onAllSuccess();

                        Log.d(TAG, "-----" + owner_index + "-----开始下载高清图，一共" + normalUrls.size() + "张");

                        downImages(normalUrls);
                    }
                } else {
                    Log.d(TAG, "-----" + owner_index + "-----开始清理模糊图，一共" + smallCacheList.size() + "张");
                }
            }
        }

        @Override
        public void onFailure(String url, Throwable error) {
            // A failure reports onDownFailed without counting, so its stage never reaches its
            // total.
            if (downloadedCallBack != null) {
                downloadedCallBack.onDownFailed();
            }
        }
    };

    /**
     * 将缓存都释放
     */
    public void relaseAllCache() {      //还没有下载过时不做清理

        // Nothing is released before the first counted success or right after a release, which
        // leaves this same state, so repeated calls release only once.
        if (downloadNum == 0 && small == true) { //很多次调用，只删除一次
            return;
        }

        Log.d(TAG, "-----" + owner_index + "-----开始清理，一共" + (smallCacheList.size() + normalCacheList.size()) + "张");
        // Release goes by the full url lists, not the cache sets, so urls that failed or were
        // dropped are passed as well.
        AHPictureHelper.getInstance().releaseRefInCache(smallUrls);
        AHPictureHelper.getInstance().releaseRefInCache(normalUrls);

        smallCacheList.clear();
        normalCacheList.clear();

        downloadNum = 0;
        small = true;
    }

    public interface DownloadedCallBack {

        void onAllSuccess();

        /**
         * 有一张图片下载失败
         */
        void onDownFailed();
    }
}
