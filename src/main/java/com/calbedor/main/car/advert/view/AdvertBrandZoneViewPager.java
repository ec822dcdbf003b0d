/*
 * A pager sized to its first child that can be locked against swiping and can advance one page
 * every five seconds through a Handler. startScroll runs only when the adapter has at least two
 * pages, and it creates the ScrollEngine on first use. Each HANDLE_SCROLL message moves the pager
 * to the next page, wrapping to the first, and posts the next message, until stopScroll clears the
 * flag and removes pending messages. The engine holds the pager through a WeakReference, and a
 * message that arrives after the pager is gone posts nothing further.
 */
package com.calbedor.main.car.advert.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calbedor.mainlib.common.util.LogUtil;

import java.lang.ref.WeakReference;

public class AdvertBrandZoneViewPager extends ViewPager {
	private static final long LOOP_INTERVAL = 5000;
	private ScrollEngine scrollEngine;
	
	/**
	 * Height in pixels used when there is no child; it stays 0 until setDefaultPagerHeight is
	 * called.
	 */
	private int defaultPagerHeight = 0;
	private Context context;
	private boolean canScroll = true;
	private boolean smoothScroll;
	
	public AdvertBrandZoneViewPager(Context context) {
		super(context);
		this.context = context;
	}

	public AdvertBrandZoneViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	// Sizes the pager to the height of its first child, or to the default height when empty
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int height = 0;
		View child = getChildAt(0);
		if (child != null) {
			// The child is measured with an unspecified height so it reports its natural height,
			// and the pager is then fixed to exactly that.
			child.measure(widthMeasureSpec,	MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height = child.getMeasuredHeight();
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		} else {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(defaultPagerHeight, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setDefaultPagerHeight(int height){
		final float scale = context.getResources().getDisplayMetrics().density;
		// Converts dp to pixels with rounding. Example: 33 dp at density 1.5 gives 49.5 + 0.5,
		// which truncates to 50.
		defaultPagerHeight = (int) (height * scale + 0.5);
	}

	public void setCanScroll(boolean canScroll){
		this.canScroll = canScroll;
	}
	
	public void setSmoothScroll(boolean smoothScroll){
		this.smoothScroll = smoothScroll;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While canScroll is false the pager neither intercepts nor handles touches, so its pages
		// still get taps but swipes do nothing.
		if(canScroll){
			return super.onInterceptTouchEvent(ev);
		}else{
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return canScroll && super.onTouchEvent(ev);
	}
	
	public void startScroll() {
		if(isValid()){
			if (scrollEngine == null) {
				scrollEngine = new ScrollEngine(this, LOOP_INTERVAL);
			}
			// Nothing is restarted while the engine is already running, so repeated calls do not
			// queue extra messages.
			if(!scrollEngine.isAutoScrolling){
				scrollEngine.stop();
				scrollEngine.start();
			}
		}
	}

	public void stopScroll() {
		if (scrollEngine != null) {
			scrollEngine.stop();
		}
	}
	protected boolean isValid() {
		return (getAdapter() != null && getAdapter().getCount() >= 2);
	}

	private void scrollToNextItem() {
		if (getAdapter() != null && getAdapter().getCount() > 0) {
			// The modulo wraps to the first page. Example: with 3 pages and current item 2, the
			// next item is 3 % 3 = 0.
			setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(),smoothScroll);
		}
	}

	private static class ScrollEngine extends Handler {
		private static final int HANDLE_SCROLL = 100;
		private final WeakReference<AdvertBrandZoneViewPager> loopPager;
		public ScrollEngine(AdvertBrandZoneViewPager loopPager, long interval) {
			this.interval = interval;
			this.loopPager = new WeakReference<AdvertBrandZoneViewPager>(loopPager);
		}
		private long interval = LOOP_INTERVAL;
		private boolean isAutoScrolling;
		@Override
		public void handleMessage(Message msg) {
			// A message only loops on while isAutoScrolling is set; if stop has cleared the flag,
			// the loop ends here.
			if (msg.what == HANDLE_SCROLL) {
				AdvertBrandZoneViewPager pager = loopPager.get();
				if (pager != null) {
					if (isAutoScrolling) {
						pager.scrollToNextItem();
						loop();
					} else {
						stop();
					}
				}
			}
		}
		public void start() {
			if (!isAutoScrolling) {
				isAutoScrolling = true;
				loop();
			}
		}
		private void loop() {
			// Each loop posts a single delayed message, and stop removes any that are still
			// pending.
			sendEmptyMessageDelayed(HANDLE_SCROLL, interval);
			LogUtil.d("ad_pv","loop....");
		}
		public void stop() {
			if (isAutoScrolling) {
				isAutoScrolling = false;
				removeMessages(HANDLE_SCROLL);
			}
		}
	}
}
