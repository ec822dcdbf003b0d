/*
 * Drives a draggable car viewer that steps through a sequence of image frames as the user drags
 * horizontally, with a horizontal RecyclerView of body colors beneath it. initViewData picks the
 * starting color and calls updateVr. updateVr builds the preview and full-size URL lists for that
 * color and hands them to a ColorDownloader kept per color id. The image only appears once the
 * downloader reports success and startShowVr has been called, in either order. Touch moves set a
 * target frame in vrConfig, and imageRunnable eases currentFrame toward it on the main-thread
 * handler. The host forwards onResume, onPause and destroy, and receives clicks and the
 * first-display event through OnVrCallBack.
 */
package com.calbedor.main.car.common.wrapper;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commonlib.view.imageview.AHRoundingParams;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.vr.Item;
import com.calbedor.main.car.bean.vr.VrData;
import com.calbedor.main.car.bean.vr.VrOuterData;
import com.calbedor.main.car.util.GapWorkerUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as the scroll listener of the color list, the touch listener of the viewer layout and the
 * item-click listener of the color adapter, so all three kinds of input share the fields below.
 */
public class VrViewWrapper extends RecyclerView.OnScrollListener implements View.OnTouchListener, VrColorAdapter.OnItemClickListener {

    /**
     * Source ids passed to the constructor. FROM_SERIES_LIST hides the color list and rounds the
     * background corners, and FROM_SERIES gives the color bar a larger bottom margin.
     */
    public static final int FROM_SERIES = 0;
    public static final int FROM_SERIES_SPEC_PIC_LIST = 1;
    public static final int FROM_SERIES_LIST = 2;
    /**
     * Height-to-width ratio used instead of VR_SIZE when the data's showtype is 2.
     */
    public static final float SUPERCAR_VR_BGSIZE = 0.5761194F;
    /**
     * Color item width in dp and the number of items the list is sized to show. With five or more
     * colors the list is fixed at 26 × 5 = 130 dp wide.
     */
    private static final int COLOR_RECYCLER_ITEM_SIZE = 26;
    private static final int COLOR_RECYCLER_NUM = 5;
    /**
     * Horizontal drag distance in pixels below which a gesture still counts as a click.
     */
    private static int MIN_MOVE_DIS = ViewConfiguration.getTouchSlop();
    private static final String TAG = "VrViewWrapper";
    /**
     * Default height-to-width ratio of the viewer, two thirds; for example, 1020 px of usable
     * width gives a 680 px tall viewer.
     */
    private static final float VR_SIZE = 0.6666667F;
    private static final int NORMAL_MOBILE_IMAGE_NUM = 30;
    /**
     * A full-size list of exactly 60 frames switches the frame interval to 25 ms.
     */
    private static final int HD_MOBILE_IMAGE_NUM = 60;
    /**
     * On low_mobile devices the frame lists are thinned to roughly this many.
     */
    private static final int LOW_MOBILE_IMAGE_NUM = 15;
    private int mSeriesID;
    private int mSpecId;
    private RelativeLayout vVRLayout;
    private ViewGroup vInterceptView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ImageButton vInnerButton;
    private TextView vToast;
    private VrData vrData;
    private AHPictureView vBgView;
    private AHPictureView vImageView;

    /**
     * imageloaded and infoLoaded must both be true before showVr displays anything. init stays
     * true until the first display, which also starts the first animation.
     */
    private boolean imageloaded = false;
    private boolean infoLoaded = false;
    private boolean init = true;
    private int width;
    private int height;
    /**
     * Index of the frame currently shown, used to pick from smallUrls and normalUrls; reset to 0
     * whenever it would run past the list.
     */
    private int scrNum;
    private VrColorAdapter vrColorAdapter;
    private int mColorIndex = 0;
    private String mColorValue = "";

    /**
     * One downloader per color id, keyed by the id as a string, so switching back to a color
     * reuses its downloader instead of building a new one.
     */
    private Map<String, ColorDownloader> downloaderMap = new HashMap<>();

    /**
     * Full-size and preview frame URLs for the current color, index-aligned with scrNum; both are
     * cleared and refilled by updateVr.
     */
    private List<String> normalUrls = new ArrayList<>();
    private List<String> smallUrls = new ArrayList<>();
    private Context mContext;

    /**
     * True from ACTION_DOWN until a move exceeds MIN_MOVE_DIS; if it is still true at ACTION_UP,
     * the gesture is reported as a tap.
     */
    boolean clicked = true;
    private boolean showInner = true;//内饰展示
    /**
     * Keeps imageRunnable from being queued twice. refresh sets it, and it is cleared when the
     * animation reaches its end frame or is cancelled.
     */
    private boolean hasRunner = false;
    /**
     * Set on the first drag or color change, so VrPvUtils.initTime runs once; onPause calls
     * pvTouchStatus only when it is set and then clears it.
     */
    private boolean vrTouched = false;
    private VrConfig vrConfig = new VrConfig();
    private int mSourceid = FROM_SERIES;
    /**
     * True on API levels 21 to 23, where the frame lists are thinned to about
     * LOW_MOBILE_IMAGE_NUM.
     */
    private boolean low_mobile = false;
    private OnVrCallBack mVRCallBack;
    /**
     * Called by the downloader: success marks the images loaded and tries to show the viewer,
     * while failure shows a server-error toast.
     */
    private ColorDownloader.DownloadedCallBack downloadedCallBack = new ColorDownloader.DownloadedCallBack() {
        @Override
        public void onAllSuccess() {
            imageloaded = true;
            showVr();
        }

        @Override
        public void onDownFailed() {
            showToast("服务器错误，请稍后重试");
        }
    };

    public boolean isInfoLoaded() {
        return infoLoaded;
    }

    public boolean isShowInner() {
        return showInner;
    }

    public void setShowInner(boolean showInner) {
        this.showInner = showInner;
    }

    public void setvInterceptView(ViewGroup vInterceptView) {
        this.vInterceptView = vInterceptView;
    }

    public String getmColorValue() {
        return mColorValue;
    }

    public void setmColorValue(String mColorValue) {
        this.mColorValue = mColorValue;
    }


    /**
     * Does nothing unless both flags are set. It is called from the download callback and from
     * startShowVr, and whichever comes second actually displays the frame.
     */
    private void showVr() {
        if (imageloaded && infoLoaded) {
            // Posting runs the update on the view's UI thread, whatever thread the caller is on.
            vImageView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Empty lists would make get() fail, so nothing is shown until a color
                        // with frames is loaded.
                        if (smallUrls.size() == 0 || normalUrls.size() == 0) {
                            return;
                        }
                        if (scrNum > smallUrls.size() - 1) {
                            scrNum = 0;
                        }
                        vImageView.setPictureUrl(normalUrls.get(scrNum), smallUrls.get(scrNum), width, height);
                        // On first display endFrame becomes the frame count, so the animation runs
                        // currentFrame up to a value that wraps back to index 0, giving one pass
                        // through the sequence; onBitmapFinish then fires.
                        if (init) {
                            vrConfig.endFrame = smallUrls.size();
                            refresh();
                            init = false;
                            if (mVRCallBack != null)
                                mVRCallBack.onBitmapFinish();
                        }
                        Log.d(TAG, "downSuccess: -----" + mColorIndex + "-----开始展示");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * Marks the info as loaded and displays immediately if the images are already downloaded.
     */
    public void startShowVr() {
        infoLoaded = true;
        showVr();
    }

    public void setSeriesIdANdSpecId(int pSeriesID, int pSpecId) {
        mSeriesID = pSeriesID;
        mSpecId = pSpecId;
    }

    private void showInnerButton(boolean show) {
        if (showInner) {
            vInnerButton.setVisibility(View.VISIBLE);
        } else {
            vInnerButton.setVisibility(View.GONE);
        }
    }

    public void setmVRCallBack(OnVrCallBack mVRCallBack) {
        this.mVRCallBack = mVRCallBack;
    }

    /**
     * Host callbacks for the inner-view jump url, a picked color value, the first display
     * finishing, and a tap on the image with the current data.
     */
    public interface OnVrCallBack {
        void onClickInner(String url);

        void onClickColor(String colorValue);

        void onBitmapFinish();

        void onClickBitmap(VrData vrOutD);

    }


    /**
     * Bound to the context's main looper, so the frame animation and the toast hiding run on the
     * UI thread.
     */
    Handler handler;

    public VrViewWrapper(Context context, @NotNull ViewGroup contentView, int pSourceid) {
        init(context, contentView, pSourceid);
    }

    /**
     * Stores the ids before init; here they are only sent with the touch report in onPause.
     */
    public VrViewWrapper(Context context, @NotNull ViewGroup contentView, int pSourceid, int seriesId, int specId) {
        mSeriesID = seriesId;
        mSpecId = specId;
        init(context, contentView, pSourceid);
    }

    /**
     * initView must run before setSize, because setView reads the padding of the layout's parent,
     * which exists only after the layout has been added to contentView.
     */
    private void init(Context pContext, @NotNull ViewGroup contentView, int pSourceId) {
        mContext = pContext;
        mSourceid = pSourceId;
        handler = new Handler(mContext.getMainLooper());
        initView(contentView);
        // The viewer fills the container width minus its horizontal padding; for example, a 1080
        // px screen with 30 px padding on each side gives width 1020 and height (int)(1020 ×
        // 0.6666667) = 680.
        width = ScreenUtils.getScreenWidth(mContext) - (contentView.getPaddingLeft() + contentView.getPaddingRight());
        height = (int) ((ScreenUtils.getScreenWidth(mContext) - (contentView.getPaddingLeft() + contentView.getPaddingRight())) * VR_SIZE);
        setSize(width, height);
        setViewState();
    }

    private void setViewState() {
        // The background uses a placeholder and center-crop; list entries also get 4 dp rounded
        // corners and no color picker.
        AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
        options.setPlaceholderImage(R.drawable.logo_640_480, ImageView.ScaleType.CENTER_CROP);
        if (mSourceid == FROM_SERIES_LIST) {
            recyclerView.setVisibility(View.GONE);
            int cornersRadius = ScreenUtils.dpToPxInt(mContext, 4);
            options.setRoundingParams(new AHRoundingParams().setCornersRadius(cornersRadius));
        }

        vBgView.setDisplayOptions(options);

        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setHasFixedSize(true);

        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(vrColorAdapter);
        // This object listens to its own color list so it can snap and shade items after
        // scrolling.
        recyclerView.addOnScrollListener(this);
        vrColorAdapter.setOnItemClickListener(this);
        vInnerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the jump url of the current data to the host.
                if (mVRCallBack != null)
                    mVRCallBack.onClickInner(vrData.getJump_url());
            }
        });
        // Drags anywhere on the viewer layout go to onTouch.
        vVRLayout.setOnTouchListener(this);
    }

    private void setSize(int pWidth, int pHeight) {
        width = pWidth;
        height = pHeight;
        // Strictly between KITKAT_WATCH (20) and N (24), that is API 21 to 23, the frames are
        // thinned.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            low_mobile = true;
        }
        setView(VR_SIZE);
    }

    /**
     * Resets the height to the default VR_SIZE ratio, replacing the super-car ratio that
     * initViewData may have applied.
     */
    public void resize() {
        setView(VR_SIZE);
    }


    public RelativeLayout getvVRLayout() {
        return vVRLayout;
    }

    /**
     * The argument is a height-to-width ratio applied to the screen width minus the parent's
     * horizontal padding; both the layout and the background view get the resulting height.
     */
    private void setView(float pHeight) {
        int w = (ScreenUtils.getScreenWidth(mContext));
        int padLeft = ((View) vVRLayout.getParent()).getPaddingLeft();

        int h = (int) ((w - (padLeft + ((View) vVRLayout.getParent()).getPaddingRight())) * pHeight);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
        vVRLayout.setLayoutParams(param);
        vBgView.getLayoutParams().height = h;
    }

    private void initView(ViewGroup contentView) {
        // Inflated without a parent and added at index 0, so it becomes the first child of
        // contentView, and that parent's padding is what setView reads.
        vVRLayout = (RelativeLayout) (LayoutInflater.from(mContext).inflate(R.layout.vr_layout, null));
        contentView.addView(vVRLayout, 0);
        vToast = (TextView) (vVRLayout.findViewById(R.id.toast));
        recyclerView = (RecyclerView) (vVRLayout.findViewById(R.id.color_list));
        layoutManager = new LinearLayoutManager(mContext);
        vrColorAdapter = new VrColorAdapter(new ArrayList<VrOuterData>());
        vInnerButton = (ImageButton) (vVRLayout.findViewById(R.id.inner));
        vBgView = (AHPictureView) vVRLayout.findViewById(R.id.bgView);
        vImageView = (AHPictureView) vVRLayout.findViewById(R.id.imageview);
    }

    /**
     * Only ever sets the flag to true and, unlike startShowVr, does not try to display.
     */
    public void setInfoLoaded(boolean isInfoLoaded) {
        if (isInfoLoaded) {
            Log.d(TAG, "基本信息接口完成并开始渲染: ");
            infoLoaded = isInfoLoaded;
        }
    }

    /**
     * Sets up the layout for the given data, picks the starting color from mColorValue, scrolls
     * the color list to it and starts loading that color's frames.
     */
    public void initViewData(VrData vrData) {

        if (vrData != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vVRLayout.findViewById(R.id.layout_color_part).getLayoutParams();
            // Showtype 2 uses the super-car icon, the 0.5761194 ratio and a 15 dp bottom margin.
            // Otherwise the margin is 25 dp for FROM_SERIES and 5 dp for other sources.
            if (vrData.getShowtype() == 2) {
                vInnerButton.setBackgroundResource(R.drawable.icon_look_inner_supercar);
                setView(SUPERCAR_VR_BGSIZE);
                layoutParams.bottomMargin = ScreenUtils.dpToPxInt(mContext, 15);
            } else {
                vInnerButton.setBackgroundResource(R.drawable.icon_look_inner);
                layoutParams.bottomMargin = ScreenUtils.dpToPxInt(mContext, mSourceid == FROM_SERIES ? 25 : 5);
            }
            if (!TextUtils.isEmpty(vrData.getVrinfo_backgroudImg()))
                vBgView.setPictureUrl(vrData.getVrinfo_backgroudImg());
        }
        // Without colors the method returns before storing vrData or loading any frames.
        if (vrData == null || vrData.getColor_list() == null || vrData.getColor_list().size() == 0) {
            return;
        }
        // Falls back to the first color, and a later matching value wins. If a color value is
        // null, the exception ends the search and keeps the index found so far.
        mColorIndex = 0;
        try {
            for (int i = 0; i < vrData.getColor_list().size(); i++) {
                String color = vrData.getColor_list().get(i).getColorValue();
                if (color.equals(mColorValue)) {
                    mColorIndex = i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        vrColorAdapter.updateData(vrData.getColor_list(), mColorIndex);
        // With at least five colors the list is fixed at five item widths and scrolled after 100
        // ms. For example, index 6 scrolls (6 − 3) × 26 dp = 78 dp right, while index 3 or less
        // nudges 10 px left.
        if (vrData.getColor_list().size() >= COLOR_RECYCLER_NUM) {
            recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.dpToPxInt(mContext, COLOR_RECYCLER_ITEM_SIZE) * COLOR_RECYCLER_NUM, ViewGroup.LayoutParams.WRAP_CONTENT));
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //判断是否被销毁
                    if (recyclerView == null || mContext == null) return;
                    if (mColorIndex > 3) {
                        recyclerView.smoothScrollBy((mColorIndex - 3) * ScreenUtils.dpToPxInt(mContext, COLOR_RECYCLER_ITEM_SIZE), 0);
                    } else {
                        recyclerView.smoothScrollBy(-10, 0);
                    }
                }
            }, 100);
        }
        // The inner button shows only when showInner is on and the data carries a jump url.
        this.vrData = vrData;
        if (showInner) {
            if (TextUtils.isEmpty(this.vrData.getJump_url())) {
                vInnerButton.setVisibility(View.GONE);
            } else {
                vInnerButton.setVisibility(View.VISIBLE);
            }
        } else {
            vInnerButton.setVisibility(View.GONE);
        }

        // The static color_id is shared with every ColorDownloader and is set to the current color
        // before updateVr starts a download.
        ColorDownloader.color_id = vrData.getColor_list().get(mColorIndex).getColorId();

        updateVr();
    }

    /**
     * Rebuilds both URL lists for mColorIndex, sets the frame count and interval, then restarts or
     * creates the downloader for that color. imageloaded is cleared first so that drags and
     * display wait for the new download.
     */
    private void updateVr() {
        imageloaded = false;
        try {
            smallUrls.clear();
            normalUrls.clear();
            // The modulo keeps the index inside the color list when reading URLs.
            int smallSize = vrData.getColor_list().get(mColorIndex % vrData.getColor_list().size()).getHori().getPreview().size();
            int hSize = vrData.getColor_list().get(mColorIndex % vrData.getColor_list().size()).getHori().getNormal().size();
            Log.d(TAG, "oldupdateVr: " + smallSize + "-----" + hSize);
            for (int i = 0; i < smallSize; i++) {
                //遍历缩略图
                String url = vrData.getColor_list().get(mColorIndex % vrData.getColor_list().size()).getHori().getPreview().get(i)
                        .getUrl();
                if (low_mobile) {
                    // Keeps every step-th frame, where step = smallSize / 15 in integer division,
                    // with a minimum of 1. For example, 60 previews give step 4 and 15 frames, 30
                    // give step 2 and 15 frames, and 20 give step 1 and all 20.
                    if (i % Math.max(1, Math.round(smallSize / LOW_MOBILE_IMAGE_NUM)) == 0) {
                        smallUrls.add(url);
                    }
                } else {
                    smallUrls.add(url);
                }
            }
            if (scrNum > smallUrls.size() - 1) {
                scrNum = 0;
            }
            // Before the first display a preview frame is set right away, so the viewer is not
            // empty while downloading.
            if (init) {
                vImageView.setPictureUrl(smallUrls.get(scrNum), width, height);
            }
            // The animation wraps by the preview count; imageRunnable falls back to index 0 if
            // normalUrls turns out shorter.
            vrConfig.totalFrames = smallUrls.size();
            for (int i = 0; i < hSize; i++) {
                String url = vrData.getColor_list().get(mColorIndex % vrData.getColor_list().size()).getHori().getNormal().get(i)
                        .getUrl();
                if (low_mobile) {

                    if (i % Math.max(1, Math.round(hSize / LOW_MOBILE_IMAGE_NUM)) == 0) {
                        normalUrls.add(url);
                    }

                } else {
                    normalUrls.add(url);
                }
            }
            if (normalUrls.size() == HD_MOBILE_IMAGE_NUM)
                vrConfig.frameInterval = 25;
            else
                vrConfig.frameInterval = new VrConfig().frameInterval;

            Log.d(TAG, "updateVr: " + smallUrls.size() + "-----" + normalUrls.size());

            // The key uses mColorIndex without the modulo, and mColorValue is updated so the host
            // can read which color is shown.
            int key = vrData.getColor_list().get(mColorIndex).getColorId();
            mColorValue = vrData.getColor_list().get(mColorIndex).getColorValue();

            // Empty lists show a load-failed toast and start no download. Otherwise a cached
            // downloader is restarted, or a new one is built with the current lists, size and
            // callback.
            if (smallUrls.size() == 0 || normalUrls.size() == 0) {
                showToast("图片加载失败，请稍后重试");
            } else {
                if (downloaderMap.containsKey(key + "")) {
                    downloaderMap.get(key + "").downPreviewToCacheByGroup();
                } else {
                    ColorDownloader downloader = new ColorDownloader(key, smallUrls, normalUrls, width, height, downloadedCallBack);
                    downloaderMap.put(key + "", downloader);
                    downloader.downPreviewToCacheByGroup();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true for every event so the layout keeps receiving the whole gesture.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Stops the scrolling parent from taking over the horizontal drag; released again
                // on UP or CANCEL.
                if (vInterceptView != null) {
                    vInterceptView.requestDisallowInterceptTouchEvent(true);
                }
                Log.d(TAG, "onTouch: ACTION_DOWN");
                clicked = true;
                vrConfig.pointerStartPosX = (int) event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                vrConfig.pointerEndPosX = (int) event.getX();

                vrConfig.pointerDistance = vrConfig.pointerEndPosX - vrConfig.pointerStartPosX;


                // Past the touch slop the gesture is a drag, but frames only move once the current
                // color's images have loaded.
                if (Math.abs(vrConfig.pointerDistance) > MIN_MOVE_DIS) {
                    clicked = false;
                    if (imageloaded) {
                        if (!vrTouched) {
                            VrPvUtils.initTime();
                            vrTouched = true;
                        }

                        // Turns the drag since the last step into a target frame. A drag across
                        // the full width moves by (totalFrames − 1) × speedMultiplier frames,
                        // rounded up for rightward drags and down for leftward ones.
                        if (vrConfig.pointerDistance > 0) {
                            vrConfig.endFrame = (int) (vrConfig.currentFrame + Math.ceil((vrConfig.totalFrames - 1)
                                    * vrConfig.speedMultiplier * (vrConfig.pointerDistance / width)));
                        } else {
                            vrConfig.endFrame = (int) (vrConfig.currentFrame + Math.floor((vrConfig.totalFrames - 1)
                                    * vrConfig.speedMultiplier * (vrConfig.pointerDistance / width)));
                        }

                        Log.d(TAG, "onTouch:endFrame---- " + vrConfig.endFrame);
                        refresh();
                        vrConfig.monitorStartTime = new Date().getTime();
                        // Resetting the start point makes each move step measure only the new
                        // distance.
                        vrConfig.pointerStartPosX = (int) event.getX();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (vInterceptView != null) {
                    vInterceptView.requestDisallowInterceptTouchEvent(false);
                    Log.d(TAG, "onTouch: ACTION_UP");
                }
                // Reports a tap with the current data only when no drag passed the slop.
                if (clicked) {
                    if (mVRCallBack != null) mVRCallBack.onClickBitmap(vrData);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (vInterceptView != null) {
                    vInterceptView.requestDisallowInterceptTouchEvent(false);
                }
                Log.d(TAG, "onTouch: ACTION_CANCEL");
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Posts imageRunnable only if it is not already queued, so repeated drags just move endFrame
     * while a single runner animates.
     */
    private synchronized void refresh() {
        if (!hasRunner) {
            handler.post(imageRunnable);
            hasRunner = true;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Taps within 300 ms of the last accepted tap are ignored, as is a tap on the color
        // already selected.
        if (isFastDoubleClick(300)) return;
        if (position != mColorIndex) {
            mColorIndex = position;
            ColorDownloader.color_id = vrData.getColor_list().get(position).getColorId();
            mColorValue = vrData.getColor_list().get(position).getColorValue();
            vrColorAdapter.setSelectIndex(position);
            String tip = vrData.getColor_list().get(position).getColorName();
            showToast(tip);
            if (mVRCallBack != null)
                mVRCallBack.onClickColor(vrData.getColor_list().get(position).getColorValue());
            // Stops the running animation and pins endFrame to currentFrame, so a later refresh
            // does not continue the old rotation.
            handler.removeCallbacks(imageRunnable);
            hasRunner = false;
            vrConfig.endFrame = vrConfig.currentFrame;

            // Releases the cached frames of every color's downloader before loading the new color.
            for (ColorDownloader downloader : downloaderMap.values()) {
                downloader.relaseAllCache();
            }

            vrConfig.showCache(mContext);

            updateVr();
            if (!vrTouched) {
                VrPvUtils.initTime();
                vrTouched = true;
            }
            // With more than five colors, tapping the last or first visible item scrolls the list
            // by one item width so its neighbor comes into view. A null view from
            // findViewByPosition lands in the catch.
            if (recyclerView.getLayoutManager().getItemCount() > COLOR_RECYCLER_NUM) {
                try {
                    VrColorView vrColorView = (VrColorView) recyclerView.getLayoutManager().findViewByPosition(position);
                    int firstVisibleIndex = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleIndex = layoutManager.findLastVisibleItemPosition();

                    if (position == lastVisibleIndex) {
                        recyclerView.smoothScrollBy(vrColorView.getWidth(), 0);
                        if (vrColorAdapter != null) {
                            vrColorAdapter.clearShadow();
                        }
                    } else if (position == firstVisibleIndex) {
                        recyclerView.smoothScrollBy(-vrColorView.getWidth(), 0);
                        if (vrColorAdapter != null) {
                            vrColorAdapter.clearShadow();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }


        }
    }

    /**
     * Shows the tip if the toast is hidden. While it is visible the text is kept and only the 1200
     * ms hide timer restarts, so the toast disappears 1200 ms after the last call.
     */
    private void showToast(final String tip) {
        if (vToast.getVisibility() != View.VISIBLE) {
            vToast.post(new Runnable() {
                @Override
                public void run() {
                    vToast.setText(tip);
                    vToast.setVisibility(View.VISIBLE);
                }
            });
        }
        handler.removeCallbacks(toastRunnable);
        handler.postDelayed(toastRunnable, 1200);
    }

    Runnable toastRunnable = new Runnable() {
        @Override
        public void run() {
            if (vToast != null) {
                vToast.setVisibility(View.GONE);
            }
        }
    };

    private long mLastTime;

    /**
     * Returns true when the previous accepted call was less than time ms ago, without moving the
     * timestamp. For example, with 300, calls at 1000, 1200 and 1400 ms return false, true and
     * false, because 1400 is measured from 1000. A time of zero or less always returns false.
     */
    public boolean isFastDoubleClick(long time) {
        boolean flag = false;
        if (time > 0) {
            long current = System.currentTimeMillis();
            long timeD = current - mLastTime;
            if (0 < timeD && timeD < time) {
                flag = true;
            } else {
                mLastTime = current;
            }
        }
        return flag;
    }

    /**
     * After the first display, a resume reloads the current color unless ColorDownloader.clear is
     * false. In that case the reload is skipped once and the flag is set back to true.
     */
    public void onResume() {
        if (!init && vImageView != null) {
            if (ColorDownloader.clear) {
                ColorDownloader.color_id = vrData.getColor_list().get(mColorIndex).getColorId();
                updateVr();
            } else {
                ColorDownloader.clear = true;
            }
        }
        vrConfig.showCache(mContext);
    }

    /**
     * Selects the color whose value matches, where empty means the first color and "-1" keeps the
     * current one. It then scrolls that color into view and reloads its frames, but only after the
     * first display.
     */
    public void updateColor(String colorValue) {
        if (!init && vImageView != null) {
            if (TextUtils.isEmpty(colorValue)) {
                mColorIndex = 0;
            } else if (!"-1".equals(colorValue)) {
                for (int i = 0; i < vrData.getColor_list().size(); i++) {
                    String color = vrData.getColor_list().get(i).getColorValue();
                    if (color.equals(colorValue)) {
                        mColorIndex = i;
                        mColorValue = colorValue;
                    }
                }
            }
            if (vrColorAdapter != null) {
                vrColorAdapter.setSelectIndex(mColorIndex);
                int firstIndex = layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastIndex = layoutManager.findLastCompletelyVisibleItemPosition();
                // Scrolls so the target lands inside the fully visible range. For example, index 7
                // with last fully visible 4 scrolls (7 − 4 + 1) × 26 dp = 104 dp right, and index
                // 1 with first fully visible 3 scrolls (1 − 3 − 1) × 26 dp = −78 dp.
                if (mColorIndex < firstIndex) {
                    vrColorAdapter.clearShadow();
                    recyclerView.smoothScrollBy((mColorIndex - firstIndex - 1) * ScreenUtils.dpToPxInt(mContext, COLOR_RECYCLER_ITEM_SIZE), 0);
                } else if (mColorIndex > lastIndex) {
                    int width = (mColorIndex - lastIndex + 1) * ScreenUtils.dpToPxInt(mContext, COLOR_RECYCLER_ITEM_SIZE);
                    recyclerView.smoothScrollBy(width, 0);
                    vrColorAdapter.clearShadow();
                }
            }

            ColorDownloader.color_id = vrData.getColor_list().get(mColorIndex).getColorId();
            updateVr();
        }

        vrConfig.showCache(mContext);
    }

    /**
     * Sends the touch report once per touched period and hides the toast. Unless
     * ColorDownloader.clear is false, it also frees every downloader's cache, which onResume then
     * reloads.
     */
    public void onPause() {
        if (vrTouched) {
            VrPvUtils.pvTouchStatus(mSeriesID, mSpecId, mSourceid);
            vrTouched = false;
        }

        if (vToast != null)
            vToast.setVisibility(View.GONE);

        if (vImageView != null) {
        }


        if (ColorDownloader.clear) {
            for (ColorDownloader downloader : downloaderMap.values()) {
                downloader.relaseAllCache();
            }
        }


        vrConfig.showCache(mContext);
    }

    /**
     * Cancels pending frame and toast callbacks and drops the context, touch listener, data,
     * downloaders and color list. The delayed scroll in initViewData checks the nulled
     * recyclerView and mContext, and clearing both load flags keeps showVr from displaying again.
     */
    public void destroy() {
        if (vInterceptView != null) {
            vInterceptView = null;
        }
        if (handler != null) {
            handler.removeCallbacks(toastRunnable);
            handler.removeCallbacks(imageRunnable);
            hasRunner = false;
        }
        imageloaded = false;
        infoLoaded = false;
        init = false;
        mContext = null;
        if (vVRLayout != null) {
            vVRLayout.setOnTouchListener(null);
        }
        downloaderMap.clear();
        normalUrls.clear();
        smallUrls.clear();
        vrData = null;
        removeRecycle();
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            vrColorAdapter = null;
            recyclerView = null;
        }
    }

    /**
     * Any Throwable from the helper is caught, so a failure there does not stop destroy.
     */
    private void removeRecycle() {
        try {
            GapWorkerUtil.removeRecycle(recyclerView);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Each tick moves currentFrame 10% of the way to endFrame, rounded away from zero so it
     * advances at least one frame, and reposts itself every frameInterval until it arrives. For
     * example, going from 0 to 25 takes steps of 3, 3, 2 and so on.
     */
    Runnable imageRunnable = new Runnable() {
        int frameEasing;

        @Override
        public synchronized void run() {
            if (vrConfig.currentFrame == vrConfig.endFrame) {
                hasRunner = false;
                handler.removeCallbacks(this);
                return;
            }
            if (vrConfig.endFrame < vrConfig.currentFrame) {
                frameEasing = (int) Math.floor((vrConfig.endFrame - vrConfig.currentFrame) * 0.1F);
            } else {
                frameEasing = (int) Math.ceil((vrConfig.endFrame - vrConfig.currentFrame) * 0.1F);
            }

            vrConfig.currentFrame += frameEasing;
            // Negative frames wrap from the end; for example, currentFrame −3 with 15 frames gives
            // −3 % 15 = −3, which becomes 12.
            scrNum = vrConfig.currentFrame % vrConfig.totalFrames;
            if (scrNum < 0) {
                scrNum = vrConfig.totalFrames + scrNum;
            }
            Log.d(TAG, "run: " + scrNum);
            // Indices past a shorter list fall back to frame 0.
            String url = normalUrls.get(scrNum < normalUrls.size() ? scrNum : 0);
            String smallurl = smallUrls.get(scrNum < smallUrls.size() ? scrNum : 0);
            vImageView.setPictureUrl(url, smallurl, width, height);
            handler.postDelayed(this, vrConfig.frameInterval);
        }
    };

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    /**
     * When scrolling stops, shades edge items and snaps a partly visible last item fully in or
     * out; the start of a drag clears the shading.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // 空闲状态，判断是否对齐
                try {
                    int firstCIndex = layoutManager.findFirstCompletelyVisibleItemPosition();
                    int firstVIndex = layoutManager.findFirstVisibleItemPosition();
                    int lastCIndex = layoutManager.findLastCompletelyVisibleItemPosition();
                    int lastVIndex = layoutManager.findLastVisibleItemPosition();
                    // At the left end only the last visible item is shaded, and only when there
                    // are more than five colors.
                    if (firstCIndex == 0) {//只会到达最左端
                        if (recyclerView.getLayoutManager().getItemCount() > COLOR_RECYCLER_NUM) {
                            vrColorAdapter.setShadow(lastVIndex, 2);
                        }
                        break;
                    }
                    // With no partial item on the right, the last item is shaded unless it is the
                    // list's final item. The first fully visible item is shaded unless the first
                    // visible item is the selected one.
                    if (lastCIndex == lastVIndex) {
                        if (lastCIndex != recyclerView.getLayoutManager().getItemCount() - 1) {
                            vrColorAdapter.setShadow(lastCIndex, 2);
                        }
                        if (firstCIndex != 0) {
                            VrColorView vView = (VrColorView) recyclerView.getLayoutManager().findViewByPosition(firstVIndex);
                            if (!vView.ismSelected()) {
                                vrColorAdapter.setShadow(firstCIndex, 1);
                            }
                        }
                        break;
                    }
                    Log.d(TAG, "onScrollStateChanged: 完整---" + lastCIndex + "---部分---" + lastVIndex);
                    VrColorView vrColorView = (VrColorView) recyclerView.getLayoutManager().findViewByPosition(lastVIndex);
                    float adaptLeft = vrColorView.getX();
                    float recyclerRight = recyclerView.getX() + recyclerView.getWidth();
                    float want;

                    // Snaps according to how much of the last item is showing. For example, a 78
                    // px item with 50 px showing scrolls forward 28 px, while one with 20 px
                    // showing scrolls back 20 px.
                    if (recyclerRight - adaptLeft > vrColorView.getWidth() / 2) {
                        Log.d(TAG, "onScrollStateChanged: 需要前进" + (vrColorView.getWidth() - (recyclerRight - adaptLeft)));
                        want = vrColorView.getWidth() - (recyclerRight - adaptLeft);
                    } else {
                        Log.d(TAG, "onScrollStateChanged: 需要后退" + (recyclerRight - adaptLeft));
                        want = adaptLeft - recyclerRight;
                    }

                    recyclerView.smoothScrollBy((int) want, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                // Recycler View正被拖着
                if (vrColorAdapter != null) {
                    vrColorAdapter.clearShadow();
                }
                break;
            default:
                break;
        }
    }
}
