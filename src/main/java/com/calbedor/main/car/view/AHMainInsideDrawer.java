/*
 * Abstract container that wraps a MySlidingDrawer inflated from ah_drawer_inside and places the
 * subclass's main view, from getMainView, inside the drawer's content area during init. openDrawer
 * and closeDrawer animate the drawer on API levels above 10 and switch it directly on older ones.
 * The open animation opens the drawer as it starts, while the close animation closes it only when
 * it ends. drawerRunningFlag is set when a transition starts and cleared by the drawer's opened or
 * closed callback, and while it is set, further open, close and back-key requests do nothing. Open
 * and close events are forwarded to the optional IMainDrawerListener and OnDrawerActionListener.
 * The view follows skin changes only while attached to a window.
 */
package com.calbedor.main.car.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;

import com.calbedor.main.car.R;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.skin.ISkinUIObserver;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.core.AHBaseApplication;

/**
 * 滑动框基类(md)
 */
public abstract class AHMainInsideDrawer extends LinearLayout implements View.OnClickListener, ISkinUIObserver{
	protected Context context;
	private MySlidingDrawer mainDrawer;
	protected LinearLayout mainContainer;
	private View view;
	/**
	 * True from the start of openDrawer or closeDrawer until the drawer reports opened or closed;
	 * guards against overlapping transitions.
	 */
	private boolean drawerRunningFlag = false;
	private Animation openAnimation;
	private Animation closeAnimation;
	private IMainDrawerListener mListener;
	private View mainView;
	private OnDrawerActionListener mDrawerActionListener;
	protected onItemSelectListener mSelectListener; 

	/**
	 * 当item被选中后的回调
	 */
	public interface onItemSelectListener {
		void onSelectEntity(ChooseEntity entity);
	}
	
	public interface IMainDrawerListener {
		/**
		 * 开始pv
		 */
		public void beginPvInDrawer();

		/**
		 * 结束pv
		 */
		public void endPvInDrawer();
	}


	/**
	 * Both constructors call init, which calls the abstract getMainView while the superclass
	 * constructor is still running. A subclass's own field initializers and constructor body have
	 * not run yet, so getMainView must not rely on them.
	 */
	public AHMainInsideDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public AHMainInsideDrawer(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public void init() {
		view = View.inflate(context, R.layout.ah_drawer_inside, null);
		mainDrawer = (MySlidingDrawer) view.findViewById(R.id.ah_drawer);
		openAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_main_drawer_out);
		closeAnimation =  AnimationUtils.loadAnimation(getContext(), R.anim.anim_main_drawer_dismiss);
		// Opening the drawer when the animation starts lets the content slide in together with the
		// animation; onOpenFinishedCall is the subclass hook for the end of that animation.
		openAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				mainDrawer.open();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				AHMainInsideDrawer.this.onOpenFinishedCall();
			}
		});
		// The drawer is closed only once the close animation ends, so the content stays visible
		// while it animates away.
		closeAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mainDrawer.close();
			}
		});

		mainContainer = (LinearLayout) view.findViewById(R.id.content);
		View viewhandle = view.findViewById(R.id.handle);
		mainDrawer.setView(viewhandle, mainContainer);

		// An empty listener still makes the drawer clickable, so taps on it are consumed instead
		// of reaching views behind it.
		mainDrawer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		// After closing, both listeners are told, the flag is released and both the drawer and
		// this view become GONE, so they take no layout space.
		mainDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {

			@Override
			public void onDrawerClosed() {
				if(mListener!=null){
					mListener.beginPvInDrawer();
				}
				if(mDrawerActionListener != null){
					mDrawerActionListener.onCloseDrawer();
				}
				drawerRunningFlag = false;
				mainDrawer.setVisibility(View.GONE);
				AHMainInsideDrawer.this.setVisibility(View.GONE);
			}
		});
		mainDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
			
			@Override
			public void onDrawerOpened() {
				if(mListener!=null){
					mListener.endPvInDrawer();
				}
				if(mDrawerActionListener != null){
					mDrawerActionListener.onOpenDrawer();
				}
				// Opening only releases the flag; visibility was already set by openDrawer.
				drawerRunningFlag = false;
				
			}
		});
		addView(view);

		// The same main view is kept for findMainViewById and onSkinChanged.
		mainView = getMainView();
		mainContainer.addView(mainView);


		setListeners();
	}

	protected void setListeners() {

	}

	public void onOpenFinishedCall() {

	}

	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	public SlidingDrawer getDrawer() {
		return mainDrawer;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed whenever the drawer is open, even mid-animation when no close
		// is started.
		if (keyCode == KeyEvent.KEYCODE_BACK && mainDrawer.isOpened()) {
			if (!drawerRunningFlag) {
				closeDrawer();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * openDrawer does not check isOpened: it cancels any close animation and forces the closed
	 * state first, so the open always starts from closed, even if the drawer was already open.
	 */
	public void openDrawer() {
		if (!drawerRunningFlag) {
			drawerRunningFlag = true;
			closeAnimation.cancel();
			mainDrawer.close();
			mainDrawer.setVisibility(View.VISIBLE);
			AHMainInsideDrawer.this.setVisibility(View.VISIBLE);
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
				mainDrawer.startAnimation(openAnimation);
			} else {
				mainDrawer.open();
			}
		}
	}

	public void closeDrawer() {
		// Ignored while a transition runs, when there is no drawer, or when the drawer is already
		// closed.
		if (!drawerRunningFlag && mainDrawer != null && mainDrawer.isOpened()) {
			drawerRunningFlag = true;
			openAnimation.cancel();
			if (mainDrawer != null) {
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
					mainDrawer.startAnimation(closeAnimation);
				} else {
					mainDrawer.close();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		v.getId();
		// Any view using this as its click listener closes the drawer, whatever its id.
		closeDrawer();
	}

	/**
	 * 获取需要展示的View
	 * @param id
	 * @return
	 */
	protected View findMainViewById(int id){
		// Before mainView is assigned, the lookup runs on the view from a new getMainView call,
		// not on the one added to mainContainer.
		View v = mainView;
		if(v==null){
		 v = getMainView();	
		}
		return v.findViewById(id);
	}
	
	/**
	 * 获得主要的布局
	 * @return
	 */
	public abstract View getMainView();
	/**
	 * 寻找主布局下面的控件
	 */
	public abstract void findMainViews();

	public boolean isOpened() {
		return mainDrawer.isOpened();
	}

	/**
	 * 获得抽屉标题文字
	 * @return 抽屉标题文字
	 */
	public abstract String getTitleName();
	
	/**
	 * 点击完成按钮
	 */
	public abstract void onClickFinish();
	/**
	 * 点击取消按钮
	 */
	public abstract void onClickCancel();

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		//添加皮肤监听
		AHBaseApplication.getInstance().getAtSkinObserable().registered(this);
		onSkinChanged();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		//取消注册皮肤监听
		AHBaseApplication.getInstance().getAtSkinObserable().unregistered(this);
	}

	public void onSkinChanged() {
		// Colors are looked up by resource name through ResUtil; mainView must already be set,
		// which init guarantees.
		mainContainer.setBackgroundColor(ResUtil.getColor(getContext(), "ahlib_bgcolor04"));
		mainView.setBackgroundColor(ResUtil.getColor(getContext(), "ahlib_bgcolor01"));
	}
	
	public void setOnDrawerListener(IMainDrawerListener listener ){
		mListener = listener;
	}

	public void setOnDrawerActionListener(OnDrawerActionListener listener ){
		mDrawerActionListener = listener;
	}
	
	public interface OnDrawerActionListener{
		public void onOpenDrawer();
		public void onCloseDrawer();
	}
	
}
