/*
 * A SlidingDrawer whose handle and content views can be dragged sideways by hand.
 * onInterceptTouchEvent records the start point on press and claims the gesture once it is clearly
 * horizontal. onTouchEvent then lays out both views at the finger offset, and on release it starts
 * a Scroller that either returns them to the left or slides them off to the right. computeScroll
 * moves the views along with the scroller each frame; after a slide-out it resets their positions
 * and closes the drawer. setView must be called before any touch, since these methods use both
 * views.
 */
package com.calbedor.main.car.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;
import android.widget.SlidingDrawer;

public class MySlidingDrawer extends SlidingDrawer{
	final ViewConfiguration configuration = ViewConfiguration
			.get(getContext());
	private Scroller mScroller;
	private int mPointerId;
	private float handleY;
	private float contentViewX;
	private float contentViewY;
	private float handleX;
	private int mTouchSlope;
	private int mStartX;
	private int mStartY;
	private View mContentView;
	private View mHandleView;
	private boolean isFinishAnim;


	public MySlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();

	}

	public MySlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	private void init() {
		// The context must be an Activity, because the screen size is read from its window
		// manager.
		mTouchSlope = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		metric = new DisplayMetrics();
		((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metric);// 获取屏幕大小
		screenWidth = metric.widthPixels;
		screenHeight = metric.heightPixels;
	}
	public void setView(View handleView, View contentview) {
		mHandleView = handleView;
		mContentView = contentview;
	}
	@Override
	public void animateOpen() {
		super.animateOpen();
	}
	private int screenWidth;
	private int screenHeight;
	DisplayMetrics metric;
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// This request is made on every event, so enclosing scrolling views leave the gesture to
		// this drawer.
		getParent().requestDisallowInterceptTouchEvent(true);

		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			int dy = (int) ev.getRawY() - mStartY;
			int dx = (int) ev.getRawX() - mStartX;

			// Example with a slop of 16: dx 30 and dy 5 claims the gesture; dx 5 and dy 20 leaves
			// it to the children; smaller moves fall through to SlidingDrawer.
			if (Math.abs(dx) > mTouchSlope && Math.abs(dx) > Math.abs(dy)) {
				return true;

			} else if (Math.abs(dy) > 10) {
				return false;
			}
			break;
		case MotionEvent.ACTION_DOWN:
			mStartX = (int) ev.getRawX();
			mStartY = (int) ev.getRawY();
			mPointerId = ev.getPointerId(0);
			contentViewX = mContentView.getLeft();
			contentViewY = mContentView.getTop();
			// Stops a running snap or slide, so a new press picks the views up where they are.
			if (mScroller != null) {
				mScroller.abortAnimation();
				mScroller.forceFinished(true);
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int dx = (int) event.getRawX() - mStartX;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			contentViewX = mContentView.getLeft();
			// Dragging left of the start point pins the handle at 0, so the drawer cannot be
			// pulled past its resting position.
			if(mContentView.getLeft()<0||dx<0){
				mContentView.layout(0+mHandleView.getMeasuredWidth(), 0, mContentView.getMeasuredWidth()+mHandleView.getMeasuredWidth()+0,getMeasuredHeight());
				mHandleView.layout(0, 0, mHandleView.getMeasuredWidth()+0, getMeasuredHeight());
			}else{
				mContentView.layout(dx+mHandleView.getMeasuredWidth(), 0, mContentView.getMeasuredWidth()+mHandleView.getMeasuredWidth()+dx,getMeasuredHeight());
				mHandleView.layout(dx, 0, mHandleView.getMeasuredWidth()+dx,getMeasuredHeight());
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			handleX = mHandleView.getLeft();
			handleY = mHandleView.getTop();

			contentViewX = mContentView.getLeft();
			contentViewY = mContentView.getTop();

			dx = (int) event.getRawX() - mStartX;

			// Short swipes snap back open, longer ones slide out and close the drawer
			if (dx < getMeasuredWidth()/6) {
				if(mScroller == null) {
					mScroller = new Scroller(getContext());
				}
				mScroller.startScroll(mHandleView.getLeft(), 0, 0-mHandleView.getLeft(), 0, 300);
				invalidate();
			} else {
				if(mScroller == null) {
					mScroller = new Scroller(getContext());
				}
				mScroller.startScroll(mHandleView.getLeft(), 0, getWidth()-mHandleView.getLeft(), 0, 300);
				invalidate();
				isFinishAnim = true;
			}
			break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (mScroller != null) {
			if (mScroller.computeScrollOffset()) {
				int scrollX = mScroller.getCurrX();
				int scrollY = mScroller.getCurrY();

				int handlewidth = mHandleView.getMeasuredWidth();
				mHandleView.layout(scrollX, 0, mHandleView.getMeasuredWidth()+scrollX, getMeasuredHeight());
				mContentView.layout(handlewidth+scrollX, 0, handlewidth+scrollX+mContentView.getMeasuredWidth(),mContentView.getMeasuredHeight());
				// Requests another frame while the scroller still has offsets to deliver.
				postInvalidate();
			}
		}
		if (isFinishAnim && mScroller!=null && mScroller.isFinished()) {
			// The flag is cleared before close so the reset and close run only once. The views go
			// back to their origin layout first.
			isFinishAnim = false;
			mHandleView.layout(0, 0, mHandleView.getMeasuredWidth(), getMeasuredHeight());
			mContentView.layout(mHandleView.getMeasuredWidth(), 0, mContentView.getMeasuredWidth()+mHandleView.getMeasuredWidth(),mContentView.getMeasuredHeight());
			close();
		}
		super.computeScroll();
	}

}
