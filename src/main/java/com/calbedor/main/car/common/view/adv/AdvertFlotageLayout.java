/*
 * A floating advert badge that is laid over the activity's content view, hidden until its image
 * loads, and then slides in from the right screen edge. The slide uses a translationX
 * ObjectAnimator, and a main-looper handler slides it back after a delay so that only part of it
 * still shows. Taps on the icon either bring it back in or open the advert's landing URL. The
 * close button removes it and notifies the listener. The call order is show, then image load, then
 * the first slide-in, then a timed slide-out; isHide and isAnimationStart carry the state between
 * clicks, handler messages and animator callbacks.
 */
package com.calbedor.main.car.common.view.adv;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.advertlib.business.pv.ADPVOnSingleImage;
import com.calbedor.main.car.R;
import com.calbedor.main.car.common.bean.RecommendAdvertEntity;
import com.calbedor.main.car.fragment.SeriesOverViewFragment;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.SysUtil;
import com.calbedor.mainlib.common.util.ResUtil;
import com.miravex.autohome.common.view.image.core.ImageLoader;
import com.miravex.autohome.common.view.image.core.assist.FailReason;
import com.miravex.autohome.common.view.image.core.listener.ImageLoadingListener;

import java.lang.ref.WeakReference;

/**
 * 浮窗广告
 *
 * @Title: AdvertFlotageLayout
 */
public class AdvertFlotageLayout extends FrameLayout
        implements View.OnClickListener, Animator.AnimatorListener {
    /**
     * Icon size in dp, converted through dpToPx by createFrame; the same width also sets the
     * starting left margin.
     */
    private final int ICON_DEFULT_W = 90;
    private final int ICON_DEFULT_H = 70;
    /**
     * Top offset in dp; the constructor subtracts the status bar height from it after conversion.
     */
    private final int VIEW_TOP_DEFULT_MARGIN = 420;
    /**
     * Message code for the timed slide-out; it is sent by delayToHide and removed by hide, reset
     * and onDetachedFromWindow.
     */
    private final static int TRANSLATE_VIEW = 888;
    private final static int ANIMATION_DURATION = 1000;
    private final static int DELAY_TRANSLATE_DURATION = 3000;
    /**
     * Share of the view width pushed off screen when hidden. For example, a 270px-wide view gets
     * translationX 162, which leaves 108px visible.
     */
    private final static float HIDE_PERCENTAGE = 0.6f;

    public interface OnAdvertCloseListener {
        void onClose();
    }

    /**
     * Fixed ids that let onClick tell the icon apart from the close button.
     */
    static final int ID_STATIC_IMAGE = 0x7e050010;
    static final int ID_CLOSE_BTN = 0x7e050011;

    private ImageView mAdvIcon;
    private FrameLayout closeLayout;

    private int viewTopMargin;

    private int viewLeftMargin;

    private DisplayMetrics displayMetrics;

    private boolean isAnimationStart;

    private boolean isHide;

    private Handler handler;

    private ObjectAnimator animator;

    private Activity activity;

    private RecommendAdvertEntity.RecommendAdvert mAdvertEntity;

    private OnAdvertCloseListener mCloseListener;

    private TextView label;

    public AdvertFlotageLayout(Context context) {
        this(context, null);
        // The activity is needed by show to reach the window's content view, so this constructor
        // must be used before show is called.
        activity = (Activity) context;

    }

    public AdvertFlotageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        displayMetrics = context.getResources().getDisplayMetrics();
        viewTopMargin = dpToPx(VIEW_TOP_DEFULT_MARGIN) - SysUtil.getStatusBarHeight(getContext());
        // Starts the view one icon width from the right edge. For example, 1080px minus 270px
        // (90dp at density 3) gives a left margin of 810.
        viewLeftMargin = context.getResources().getDisplayMetrics().widthPixels - dpToPx(ICON_DEFULT_W);
        // The handler runs on the main looper and holds only a weak reference, so a pending
        // slide-out message does not keep this view alive.
        handler = new TaskHandler(this, Looper.getMainLooper());
        initView(context);
    }

    private void initView(Context context) {
        mAdvIcon = new ImageView(context);
        mAdvIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        mAdvIcon.setOnClickListener(this);
        mAdvIcon.setId(ID_STATIC_IMAGE);
        addView(mAdvIcon, createFrame(ICON_DEFULT_W, ICON_DEFULT_H, Gravity.CENTER));
        closeLayout = new FrameLayout(context);
        closeLayout.setId(ID_CLOSE_BTN);
        closeLayout.setOnClickListener(this);
        ImageView closeImageView = new ImageView(context);
        closeImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        closeImageView.setImageResource(R.drawable.advert_float_car_close);
        FrameLayout.LayoutParams closeLayoutParams = createFrame(16, 16, Gravity.TOP | Gravity.RIGHT);
        closeLayoutParams.rightMargin = dpToPx(2);
        closeLayoutParams.topMargin = closeLayoutParams.rightMargin;
        closeLayout.addView(closeImageView, closeLayoutParams);
        addView(closeLayout, createFrame(30, 30, Gravity.TOP | Gravity.RIGHT));
        // The close button and the label stay invisible until the advert image has loaded.
        closeLayout.setVisibility(View.INVISIBLE);
        label = new TextView(context); //广告标签
        label.setText("广告");
        label.setTextColor(ResUtil.getColor(context, "ahlib_textcolor008"));
        label.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.advert_common_label));
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        label.setPadding(dpToPx(3), 0, dpToPx(3), 0);
        label.setGravity(Gravity.CENTER);

        LayoutParams layoutParams = createFrame(
                LayoutParams.WRAP_CONTENT, 16, Gravity.BOTTOM| Gravity.LEFT);
        layoutParams.bottomMargin = dpToPx(2);
        layoutParams.leftMargin = layoutParams.bottomMargin;
        addView(label, layoutParams);
        label.setVisibility(View.INVISIBLE);

    }

    /**
     * Show float advert layout
     */
    public void show(RecommendAdvertEntity.RecommendAdvert advertEntity) {
        try {
            setAdvertData(advertEntity);
            // The view is attached to the activity's content view at the computed margins, but it
            // is kept INVISIBLE; onAnimationStart makes it visible when the first slide-in begins.
            ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            viewGroup.addView(this);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
            lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            lp.leftMargin = viewLeftMargin;
            lp.topMargin = viewTopMargin;
            setLayoutParams(lp);
            setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hide float advert layout
     */
    public void hide() {
        if (handler != null) {
            handler.removeMessages(TRANSLATE_VIEW);
        }
        if (animator != null) {
            animator.cancel();
        }
        // A pending slide-out and a running animation are dropped first, so no callback moves or
        // re-shows the view after it is set to GONE.
        setVisibility(View.GONE);
        if (mCloseListener != null) {
            mCloseListener.onClose();
        }
    }

    /**
     * Reset animator status
     */
    private void reset() {
        if (handler != null) {
            handler.removeMessages(TRANSLATE_VIEW);
        }
        if (animator != null) {
            animator.cancel();
        }
        isAnimationStart = false;
        isHide = true;
        // This jumps straight to the hidden offset without animating, so the badge is already
        // tucked away when the landing page opens.
        setTranslationX(getWidth() * HIDE_PERCENTAGE);
    }

    /**
     * Delay start automatic hide
     */
    private void delayToHide() {
        // The slide-out is scheduled 3000ms ahead; TaskHandler forwards the message to
        // handleMessage.
        handler.sendMessageDelayed(Message.obtain(handler, TRANSLATE_VIEW), DELAY_TRANSLATE_DURATION);
    }

    public FrameLayout.LayoutParams createFrame(int width, int height, int gravity) {
        return new FrameLayout.LayoutParams(dpToPx(width), dpToPx(height), gravity);
    }

    /**
     * Dp change to Px
     *
     * @param dp
     * @return
     */
    public int dpToPx(int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 16dp at density
        // 2.75 gives 44.5, which becomes 44.
        return (int) (dp * displayMetrics.density + 0.5);
    }

    /**
     * Animator callback:translation view
     *
     * @param msg
     * @return
     */
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case TRANSLATE_VIEW:
                // isHide is set at once, but taps are still ignored until the slide ends because
                // isAnimationStart is true.
                startAnimation(0, getWidth() * HIDE_PERCENTAGE);
                isHide = true;
                break;
        }
        // TaskHandler ignores the returned value.
        return false;
    }

    /**
     * Start property animation
     *
     * @param from
     * @param motion
     */
    private void startAnimation(float from, float motion) {
        // Each call builds a new animator and replaces the field, so hide, reset and
        // onDetachedFromWindow cancel only the latest one.
        animator = ObjectAnimator.ofFloat(this, "translationX", from, motion);
        animator.setInterpolator(new DecelerateInterpolator(2.5f));
        animator.addListener(this);
        animator.setDuration(ANIMATION_DURATION);
        animator.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case ID_STATIC_IMAGE: {
                // Taps that arrive during a slide are ignored. While the badge is hidden, a tap
                // slides it in and restarts the timer; while it is fully shown, a tap opens the
                // landing URL.
                if (!isAnimationStart) {
                    if (isHide) {
                        startAnimation(getWidth() * HIDE_PERCENTAGE, 0);
                        isHide = false;
                        delayToHide();
                    } else {
                        reset();
                        // mAdvertEntity must have been set by setAdvertData, which show does
                        // first.
                        startBrowserActivity(mAdvertEntity.getLandingurl());
                    }
                }
                break;
            }
            case ID_CLOSE_BTN: {
                hide();
                break;
            }
        }
    }

    /**
     * Open landing url in inside browser
     * @param url
     */
    private void startBrowserActivity(String url) {
        // Empty or null URLs are skipped, so a tap then only tucks the badge away.
        if (!TextUtils.isEmpty(url)) {
            SchemaInvokeUtil.invokeInsideBrowser(getContext(), url, false);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // This is the point where the view first becomes VISIBLE after show left it INVISIBLE.
        setVisibility(View.VISIBLE);
        isAnimationStart = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        isAnimationStart = false;

    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Cancelling also clears the flag, so a slide stopped by reset or hide does not block
        // later taps.
        isAnimationStart = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending work is dropped when the view leaves the window, so no message or animator
        // touches it afterwards.
        if (handler != null) {
            handler.removeMessages(TRANSLATE_VIEW);
        }
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Set float advert view data
     *
     * @param advertEntity
     */
    public void setAdvertData(RecommendAdvertEntity.RecommendAdvert advertEntity) {
        mAdvertEntity = advertEntity;
        // The image loads asynchronously, and the slide-in starts only in onLoadingComplete; a
        // failed or cancelled load leaves the badge invisible.
        ImageLoader.getInstance().displayImage(mAdvertEntity.getImg(),
            mAdvIcon, DisplayOptionsFactory.createDefultOptions(), new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    // The exposure flag for SeriesOverViewFragment is cleared while loading and on
                    // failure. It is set, and exposure begins, only once the image is displayed.
                    ADPVOnSingleImage.setAlreadyAtPosition(SeriesOverViewFragment.class, false);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    ADPVOnSingleImage.setAlreadyAtPosition(SeriesOverViewFragment.class, false);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    ADPVOnSingleImage.setAlreadyAtPosition(SeriesOverViewFragment.class, true);
                    ADPVOnSingleImage.beginAsyncExposure(SeriesOverViewFragment.class);
                    label.setVisibility(View.VISIBLE);
                    closeLayout.setVisibility(View.VISIBLE);
                    // This is the first slide-in from the hidden offset to 0. isHide is left as it
                    // was, and the slide-out is scheduled 3000ms later.
                    startAnimation(getWidth() * HIDE_PERCENTAGE, 0);
                    delayToHide();
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
    }

    public void setOnAdvertCloseListener(OnAdvertCloseListener listener) {
        this.mCloseListener = listener;
    }

    private static class TaskHandler extends Handler {

        private final WeakReference<AdvertFlotageLayout> clientRef;

        TaskHandler(AdvertFlotageLayout client, Looper looper) {
            super(looper);
            clientRef = new WeakReference<AdvertFlotageLayout>(client);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the view has already been collected, the message is dropped.
            AdvertFlotageLayout client = clientRef.get();
            if (client != null) {
                client.handleMessage(msg);
            }
        }
    }
}
