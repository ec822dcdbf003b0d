/*
 * Shows a floating advert badge that attaches itself to the activity's content frame and sits at
 * the right edge of the screen. show() stores the entity and loads its image through ImageLoader.
 * When the load succeeds, the close button and label appear, the view slides fully in, and a
 * delayed handler message later slides it back so 60% of its width is pushed off to the right.
 * Tapping the tucked image slides it out again. Tapping it while fully shown tucks it at once and
 * opens the landing URL. The close button hides the view and notifies the listener. The isHide and
 * isAnimationStart flags are shared by click handling, the handler and the animator callbacks, and
 * they decide which branch a tap takes.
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
import com.calbedor.advertlib.business.request.bean.FloatCarEntity;
import com.calbedor.advertlib.common.util.AdvertAHSchemaParser;
import com.calbedor.main.car.R;
import com.calbedor.main.car.util.SysUtil;
import com.calbedor.mainlib.common.util.ResUtil;
import com.miravex.autohome.common.view.image.core.ImageLoader;
import com.miravex.autohome.common.view.image.core.assist.FailReason;
import com.miravex.autohome.common.view.image.core.listener.ImageLoadingListener;

import java.lang.ref.WeakReference;

public class AdvertFloatLayout extends FrameLayout implements View.OnClickListener,
		Animator.AnimatorListener {
	/**
	 * Sizes in dp, converted through dpToPx; the icon box is 90 by 70 dp.
	 */
	private final int ICON_DEFULT_W = 90;
	private final int ICON_DEFULT_H = 70;
	private final int VIEW_TOP_DEFULT_MARGIN = 420;
	private int viewTopMargin;
	private int viewLeftMargin;
	private FrameLayout closeLayout;
	private boolean isHide;
	private Activity activity;
	private FloatCarEntity mAdvertEntity;
	private static final int DELAY_TRANSLATE_DURATION = 3000;
	private static final float HIDE_PERCENTAGE = 0.6f;
	private DisplayMetrics displayMetrics;
	private static final int TRANSLATE_VIEW = 888;
	private ObjectAnimator animator;
	private Handler handler;
	static final int ID_STATIC_IMAGE = 0x7E050010;
	static final int ID_CLOSE_BTN = 0x7E050011;
	private boolean isAnimationStart;
	private ImageView mAdvIcon;
	private OnAdvertCloseListener mCloseListener;
	private TextView label;
	private static final int ANIMATION_DURATION = 1000;

	public AdvertFloatLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		displayMetrics = context.getResources().getDisplayMetrics();
		// Vertical offset inside the content frame: 420 dp in pixels minus the status bar height.
		// At density 3 that is 1260 px before the subtraction.
		viewTopMargin = dpToPx(VIEW_TOP_DEFULT_MARGIN)
				- SysUtil.getStatusBarHeight(getContext());
		// Puts the icon's right edge at the screen's right edge; for example, a 1080 px wide
		// screen at density 3 gives 1080 - 270 = 810.
		viewLeftMargin = context.getResources().getDisplayMetrics().widthPixels
				- dpToPx(ICON_DEFULT_W);
		// Posts to the main looper through a weak reference, so a pending delayed message does not
		// keep this view reachable.
		handler = new TaskHandler(this, Looper.getMainLooper());
		initView(context);
	}

	public AdvertFloatLayout(Context context) {
		this(context, null);
		// The field is assigned only here; show() and the landing click both use it.
		activity = (Activity) context;
	}

	@SuppressWarnings("deprecation")
	private void initView(Context context) {
		mAdvIcon = new ImageView(context);
		mAdvIcon.setScaleType(ImageView.ScaleType.FIT_XY);
		mAdvIcon.setOnClickListener(this);
		mAdvIcon.setId(ID_STATIC_IMAGE);
		// The image is centred; the close area and the label overlay its top-right and bottom-left
		// corners.
		addView(mAdvIcon, createFrame(ICON_DEFULT_W, ICON_DEFULT_H,
				Gravity.CENTER));
		closeLayout = new FrameLayout(context);
		closeLayout.setId(ID_CLOSE_BTN);
		closeLayout.setOnClickListener(this);
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setImageResource(R.drawable.advert_float_car_close);
		FrameLayout.LayoutParams params = createFrame(16, 16, Gravity.RIGHT
				| Gravity.TOP);
		params.rightMargin = dpToPx(2);
		params.topMargin = params.rightMargin;
		closeLayout.addView(image, params);
		// A 30 dp touch area around a 16 dp close icon that is inset 2 dp from the top and right.
		addView(closeLayout, createFrame(30, 30, Gravity.RIGHT | Gravity.TOP));
		// The close area and the label stay invisible until onLoadingComplete reveals them.
		closeLayout.setVisibility(View.INVISIBLE);
		label = new TextView(context);
		label.setText("广告");
		label.setTextColor(ResUtil.getColor(context, "ahlib_textcolor008"));
		label.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.advert_common_label));
		label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		label.setPadding(dpToPx(3), 0, dpToPx(3), 0);
		label.setGravity(Gravity.CENTER);
		FrameLayout.LayoutParams layoutParams = createFrame(
				LayoutParams.WRAP_CONTENT, 16, Gravity.LEFT | Gravity.BOTTOM);
		layoutParams.bottomMargin = dpToPx(2);
		layoutParams.leftMargin = layoutParams.bottomMargin;
		addView(label, layoutParams);
		label.setVisibility(View.INVISIBLE);
	}

	/**
	 * Does nothing for a null entity or when isHaveAd is false.
	 */
	public void show(FloatCarEntity entity) {
		if (null == entity) {
			return;
		}

		if (entity.isHaveAd) {
			try {
				setAdvertData(entity);
				ViewGroup decor = (ViewGroup) activity.getWindow()
						.getDecorView();
				ViewGroup decorChild = (ViewGroup) decor
						.findViewById(android.R.id.content);
				// Being a child of the content FrameLayout is what lets the next line cast
				// getLayoutParams to FrameLayout.LayoutParams.
				decorChild.addView(this);

				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
				lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
				lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
				lp.leftMargin = viewLeftMargin;
				lp.topMargin = viewTopMargin;
				setLayoutParams(lp);
				// Stays invisible until onAnimationStart makes it visible on the first slide.
				setVisibility(View.INVISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Cancels any pending tuck and any running slide, then leaves the view attached but GONE.
	 */
	public void hide() {
		if (handler != null) {
			handler.removeMessages(TRANSLATE_VIEW);
		}

		if (animator != null) {
			animator.cancel();
		}
		setVisibility(View.GONE);
		if (mCloseListener != null) {
			mCloseListener.onClose();
		}
	}

	/**
	 * Jumps straight to the tucked position without animating; cancel also fires
	 * onAnimationCancel.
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
		// With a width of 270 px, translationX becomes 162 px and 108 px stay on screen.
		setTranslationX(getWidth() * HIDE_PERCENTAGE);
	}

	/**
	 * Schedules the tuck 3000 ms after the view has slid fully in.
	 */
	private void delayToHide() {
		// 延迟几秒再半隐藏
		handler.sendMessageDelayed(Message.obtain(handler, TRANSLATE_VIEW),
				DELAY_TRANSLATE_DURATION);
	}

	public FrameLayout.LayoutParams createFrame(int width, int height,
			int gravity) {
		return new FrameLayout.LayoutParams(dpToPx(width), dpToPx(height),
				gravity);
	}

	/**
	 * Rounds to the nearest pixel: 3 dp at density 2.625 gives 7.875 + 0.5, which truncates to 8.
	 */
	public int dpToPx(int value) {
		return (int) (value * displayMetrics.density + 0.5);
	}

	/**
	 * Being static, it holds no implicit reference to the layout; messages that arrive after the
	 * layout is collected are dropped.
	 */
	private static class TaskHandler extends Handler {

		private final WeakReference<AdvertFloatLayout> clientRef;

		TaskHandler(AdvertFloatLayout client, Looper looper) {
			super(looper);
			clientRef = new WeakReference<AdvertFloatLayout>(client);
		}

		@Override
		public void handleMessage(Message msg) {
			AdvertFloatLayout client = clientRef.get();
			if (client != null) {
				client.handleMessage(msg);
			}
		}
	}

	/**
	 * Handles only TRANSLATE_VIEW; TaskHandler ignores the return value.
	 */
	public boolean handleMessage(Message msg) {
		int what = msg.what;
		switch (what) {
		case TRANSLATE_VIEW:
			// Slides from fully shown to 60% off-screen.
			startAnimation(0, getWidth() * HIDE_PERCENTAGE);
			isHide = true;
			break;
		}
		return false;
	}

	/**
	 * The animator field always holds the latest animation, and that is the one hide, reset and
	 * onDetachedFromWindow cancel.
	 */
	private void startAnimation(float startX, float endX) {
		animator = ObjectAnimator.ofFloat(this, "translationX",
				new float[] { startX, endX });
		animator.setInterpolator(new DecelerateInterpolator(2.5f));
		animator.addListener(this);
		animator.setDuration(ANIMATION_DURATION);
		animator.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case AdvertFloatLayout.ID_CLOSE_BTN: {
			hide();
			break;
		}

		case AdvertFloatLayout.ID_STATIC_IMAGE: {
			// Taps on the image are ignored while a slide is running.
			if (isAnimationStart) {
				return;
			}
			// When tucked, the tap reveals the view and restarts the 3-second countdown to tuck it
			// again.
			if (isHide) {
				startAnimation(getWidth() * HIDE_PERCENTAGE, 0);
				isHide = false;
				delayToHide();
			} else {
				// When fully shown, the view is tucked instantly before the landing URL is opened.
				reset();
				AdvertAHSchemaParser.clickAction(activity,
						mAdvertEntity.landingUrl);
			}
			break;
		}
		}
	}

	@Override
	public void onAnimationStart(Animator animation) {
		// The view first becomes visible here, when a slide begins.
		setVisibility(View.VISIBLE);
		isAnimationStart = true;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Clearing the flag lets image taps be processed again.
		isAnimationStart = false;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		isAnimationStart = false;
	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}

	@Override
	protected void onDetachedFromWindow() {
		// Drops a pending tuck so no animation starts after the view leaves the window.
		if (handler != null) {
			handler.removeMessages(TRANSLATE_VIEW);
		}

		if (animator != null) {
			animator.cancel();
		}
		super.onDetachedFromWindow();
	}

	public void setAdvertData(FloatCarEntity advertEntity) {
		mAdvertEntity = advertEntity;
		// Tracks exposure: the position flag is false while loading or after a failure, and a
		// successful load sets it true and starts exposure counting.
		ImageLoader.getInstance().displayImage(mAdvertEntity.img, mAdvIcon, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				ADPVOnSingleImage.setAlreadyAtPosition(AdvertFloatLayout.class, false);
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				ADPVOnSingleImage.setAlreadyAtPosition(AdvertFloatLayout.class, false);
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				ADPVOnSingleImage.setAlreadyAtPosition(AdvertFloatLayout.class, true);
				ADPVOnSingleImage.beginAsyncExposure(AdvertFloatLayout.class);
				label.setVisibility(View.VISIBLE);
				closeLayout.setVisibility(View.VISIBLE);
				// Uses the current laid-out width to start 60% off-screen and slide in to 0.
				startAnimation(getWidth() * HIDE_PERCENTAGE, 0);
				delayToHide();
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				
			}
		});
	}

	public void setOnAdvertCloseListener(OnAdvertCloseListener listener) {
		mCloseListener = listener;
	}

	/**
	 * Called from hide(), which runs when the close area is tapped.
	 */
	public interface OnAdvertCloseListener {

		void onClose();
	}
}
