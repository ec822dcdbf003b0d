/*
 * Extends ListView to draw an optional pinned header over the top rows, and optionally a picture
 * header that grows when dragged down and springs back. The adapter must be a PinnedHeaderAdapter.
 * It also serves as the scroll listener, and through getPinnedHeaderState and
 * configurePinnedHeader it decides whether the pinned header is hidden, shown or pushed up.
 * onMeasure records the width mode, onLayout places the header, dispatchDraw paints it above the
 * rows, and dispatchTouchEvent swallows touches on it. Skin colors are reapplied from resource
 * names at construction and on attach.
 */
package com.calbedor.main.car.common.view.quickindex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.calbedor.main.car.R;
import com.calbedor.mainlib.business.ui.selectimg.view.RemoteImageView;
import com.calbedor.main.car.view.AHImageHeaderListView.TouchTool;
import com.calbedor.mainlib.common.skin.ISkinUIObserver;
import com.calbedor.mainlib.common.util.ResUtil;

import java.util.List;

/**
 * 车系页面头部图加内容切换的实现
 *
 */
public class AHPinnedHeaderListView extends ListView implements ISkinUIObserver {

	/**
	 * 分页实体
	 */
	public int page = 1;
	public int totalPage;
	public int totalNum;
	public int PAGE_SIZE = 20;
	public  int TAG ;
	public  List temp = null;
	
	
	private View mHeaderView;
	/**
	 * Set only by configureHeaderView; dispatchDraw and dispatchTouchEvent both read it, so a
	 * stale false hides the header and lets touches through.
	 */
	private boolean mHeaderViewVisible;
	private PinnedHeaderAdapter adapter;
	/**
	 * Width mode of the last list measure, reused by ensurePinnedHeaderLayout; before the first
	 * measure it is 0, which equals MeasureSpec.UNSPECIFIED.
	 */
	private int mWidthMode;

	public AHPinnedHeaderListView(Context context) {
		super(context);
		mContext = context;
		onSkinChanged();
	}

	public AHPinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		onSkinChanged();
	}

	public AHPinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		onSkinChanged();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
			int measuredWidth = mHeaderView.getMeasuredWidth();
			int measuredHeight = mHeaderView.getMeasuredHeight();
			mWidthMode = MeasureSpec.getMode(widthMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (mHeaderView != null) {
			// The list has just laid out its rows, so the header is reset to top 0 and then
			// repositioned for the current first visible row.
			ensurePinnedHeaderLayout(mHeaderView, 0);
			configureHeaderView(getFirstVisiblePosition());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		try {
			super.dispatchDraw(canvas);
			// 仅在 API 10 以上版本绘制悬浮头部
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 && isShowHeaderView && mHeaderViewVisible) {
				drawChild(canvas, mHeaderView, getDrawingTime());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// A null adapter also fails this instanceof check and throws, after super.setAdapter has
		// already run.
		if (!(adapter instanceof PinnedHeaderAdapter)) {
			throw new IllegalArgumentException(PinnedHeaderAdapter.class.getSimpleName() + " must use adapter of type " +
					PinnedHeaderAdapter.class.getSimpleName());
		}

		if (this.adapter != null) {
			setOnScrollListener(null);
		}
		this.adapter = (PinnedHeaderAdapter) adapter;
		setOnScrollListener((PinnedHeaderAdapter) adapter);
		candrag = false;
	}

	public void setPinnedHeaderView(View view) {
		mHeaderView = view;
		if (mHeaderView != null) {
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	public void configureHeaderView(int position) {
		// A null mHeaderView means no pinning; when it is set, adapter must already be set,
		// because it is used here without a check.
		if (mHeaderView == null) {
			return;
		}

		int state = adapter.getPinnedHeaderState(position);
		switch (state) {
			// Even in the hidden state, the header is shown opaque at top 0 once the first child's
			// top reaches the list top, unless that child is headerTag.
			case PinnedMainAdapter.PINNED_HEADER_GONE: { // 头部隐藏
				mHeaderViewVisible = false;
				int headercount = getHeaderViewsCount();
				View firstView = getChildAt(0);
				// headerTag is the last view passed to addHeaderView; while it is the first child,
				// the header stays hidden.
				if (headerTag != null) {
					if (firstView != null && firstView != headerTag) {
						int firstTop = firstView.getTop();
						if (firstTop <= 0) {
							adapter.configurePinnedHeader(mHeaderView, position, 255);
							if (mHeaderView.getTop() != 0) {
								ensurePinnedHeaderLayout(mHeaderView, 0);
							}
							mHeaderViewVisible = true;

						}
					}
				} else {
					if (firstView != null) {
						int firstTop = firstView.getTop();
						if (firstTop <= 0) {
							adapter.configurePinnedHeader(mHeaderView, position, 255);
							if (mHeaderView.getTop() != 0) {
								ensurePinnedHeaderLayout(mHeaderView, 0);
							}
							mHeaderViewVisible = true;

						}
					}
				}
				break;
			}

			case PinnedMainAdapter.PINNED_HEADER_VISIBLE: { // 头部可见
				adapter.configurePinnedHeader(mHeaderView, position, 255);
				if (mHeaderView.getTop() != 0) {
					ensurePinnedHeaderLayout(mHeaderView, 0);
				}
				mHeaderViewVisible = true;
				break;
			}

			case PinnedMainAdapter.PINNED_HEADER_PUSHED_UP: { // 头部被上推
				View firstView = getChildAt(0);
				if (firstView != null) {
					int bottom = firstView.getBottom();
					int headerHeight = mHeaderView.getHeight();
					int y;
					int alpha;
					// Example: headerHeight 100 and a first-child bottom of 40 give y = -60 and
					// alpha = 255 * 40 / 100 = 102, so the header slides up and fades as the row
					// leaves.
					if (bottom < headerHeight) {
						y = (bottom - headerHeight);
						alpha = 255 * (headerHeight + y) / headerHeight;
					} else {
						y = 0;
						alpha = 255;
					}
					adapter.configurePinnedHeader(mHeaderView, position, alpha);
					if (mHeaderView.getTop() != y) {
						ensurePinnedHeaderLayout(mHeaderView, y);
					}
					mHeaderViewVisible = true;
				}
				break;
			}
		}
	}

	private void ensurePinnedHeaderLayout(View header, int y) {
		// Nothing happens unless the header has a pending layout request or its top must move to
		// the new y.
		if (header.isLayoutRequested() || header.getTop() != y) {
			int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), mWidthMode);
			ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
			int heightSpec;
			// Only a positive fixed height is used exactly; MATCH_PARENT (-1) and WRAP_CONTENT
			// (-2) fall to UNSPECIFIED, letting the header take its own height.
			if (layoutParams != null && layoutParams.height > 0) {
				heightSpec = MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY);
			} else {
				heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			}
			header.measure(widthSpec, heightSpec);
			header.layout(0, y, header.getMeasuredWidth(), header.getMeasuredHeight() + y);
		}
	}

	// //////以下代码是适应汽车系列页顶部图片加内容//////
	/**
	 * 图片头部
	 */
	private RemoteImageView headerImgView;
	/**
	 * 判断是否是图片头部的flag
	 */
	private boolean picHeader = false;

	/**
	 * 设置为true，代表图片头部加下面内容
	 *
	 * @param picHeader 是否使用图片头部
	 */
	public void setPicHeader(boolean picHeader) {
		// initPicHeader runs on every call, whatever the flag, and each call inflates and adds
		// another header view.
		this.picHeader = picHeader;
		initPicHeader();
	}

	private void initPicHeader() {
		mScroller = new Scroller(mContext);
		headView = LayoutInflater.from(mContext).inflate(R.layout.af_head, null);
		headLayout = (LinearLayout) headView.findViewById(R.id.headerlayout);
		headLayout.setClickable(true);
		headerImgView = (RemoteImageView) headView.findViewById(R.id.headimage);
		contentLayout = (RelativeLayout) headView.findViewById(R.id.contentlayout);
		// Not selectable; going through the override below also records this view as headerTag,
		// which keeps the pinned header hidden while it is the first row.
		addHeaderView(headView, null, false);
	}

	private Scroller mScroller;
	private RelativeLayout contentLayout; // 图片布局
	private LinearLayout headLayout;
	private View headView;
	private float currentY; // 手指当前滑动的位置
	private float startY; // 手指刚开始按下去的位置
	private TouchTool tool; // 手指滑动的辅助工具类
	private int top; // 图片刚开始加载完成时的top
	private int headerIVH; // 图片刚开始加载完成时的Height
	private boolean scrollerType; // true为松手后回弹， false为拖拽
	/**
	 * Also serves as the spring-back duration: startScroll receives MAX_LENGHT, 200 milliseconds.
	 */
	private static final int len = 200; // 最大扩大高度
	private int MAX_LENGHT = len;

	private View headerTag;// 判断条件

	@Override
	public void addHeaderView(View v) {
		headerTag = v; // 判断条件
		super.addHeaderView(v);
	}

	@Override
	public void addHeaderView(View v, Object data, boolean isSelectable) {
		// 判断是否存在顶部图片头部
		headerTag = v; // 判断条件
		super.addHeaderView(v, data, isSelectable);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float downy = ev.getY();
		// 说明触发了车系热卖头部控件
		if (mHeaderView != null && isShowHeaderView && mHeaderViewVisible && (downy < mHeaderView.getMeasuredHeight())) {
			return true;
		}
		if (!picHeader) {
			return super.dispatchTouchEvent(ev);
		} else {
			if (!candrag) {
				return super.dispatchTouchEvent(ev);
			} else {
				int action = ev.getAction();
				// While a spring-back is running, the drag logic is skipped and events pass
				// straight to the list.
				if (!mScroller.isFinished()) {
					return super.dispatchTouchEvent(ev);
				}
				currentY = ev.getY();
				switch (action) {
					case MotionEvent.ACTION_DOWN: {
						// Records the image's bottom and height at touch-down and builds a
						// TouchTool spanning from that bottom to 200 below it; its getScrollY
						// supplies heights during moves.
						top = headerImgView.getBottom();
						headerIVH = headerImgView.getHeight();
						startY = currentY;
						tool = new TouchTool(headerImgView.getLeft(), headerImgView.getBottom(), headerImgView.getLeft(),
								headerImgView.getBottom() + 200); // 200为滑动最大的距离
						break;
					}
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP: {// 缩小动画 （从滑下来的位置滑到原位）
						int dy = (int) (currentY - startY);
						if (dy > MAX_LENGHT) {
							if (headView.getTop() == 0) {

							}
						}

						// Marks a spring-back and animates the image bottom back to headerIVH; for
						// example, bottom 450 and headerIVH 300 give a dy of -150 over 200 ms.
						scrollerType = true;
						mScroller.startScroll(headerImgView.getLeft(), headerImgView.getBottom(),
								0 - headerImgView.getLeft(), headerIVH - headerImgView.getBottom(), MAX_LENGHT);
						invalidate();
						break;
					}
					case MotionEvent.ACTION_MOVE: {
						// Growing case, only while the head view is visible with its top at or
						// below 0; the image height changes only if it stays between top and the
						// head bottom plus 200.
						if (headView.isShown() && headView.getTop() >= 0) { // 扩大
							if (tool != null) {
								int height = tool.getScrollY(currentY - startY);
								headLayout.layout(0, 0, headerImgView.getWidth(), headerIVH + height);
								if (height >= top && height <= headView.getBottom() + len) {
									headerImgView.setLayoutParams(new LinearLayout.LayoutParams(headerImgView
											.getWidth(), height));
								}
							}
							scrollerType = false;
						} else if (headerImgView.getBottom() > headerIVH) { // 缩小
							int height = tool.getScrollY(currentY - startY);
							headLayout.layout(0, 0, headerImgView.getWidth(), headerIVH + height);

							headerImgView.setLayoutParams(new LinearLayout.LayoutParams(headerImgView.getWidth(),
									height));
						}
						break;
					}
					default:
						break;
				}
				// 处理完拖拽后仍交给父类分发事件
				return super.dispatchTouchEvent(ev);
			}
		}
	}

	@Override
	public void computeScroll() {
		// Each frame lays the image out to the scroller's current y and invalidates to get the
		// next frame; during a spring-back, heights above MAX_LENGHT are also written to the
		// layout params.
		if (candrag && picHeader && mScroller.computeScrollOffset()) {
			int currX = mScroller.getCurrX();
			int currY = mScroller.getCurrY();
			headerImgView.layout(0, 0, headerImgView.getWidth() + currX, currY);
			invalidate();
			if (scrollerType && currY > MAX_LENGHT) {
				headerImgView.setLayoutParams(new LinearLayout.LayoutParams(headerImgView.getWidth(), currY));
			}
		}
	}

	/**
	 * 将内容视图添加到下面的布局容器中
	 *
	 * @param view 内容视图
	 */
	public void addContentView(View view) {
		if (!picHeader) {
			// contentLayout exists only after setPicHeader, so this check stops a null container
			// from being used.
			throw new RuntimeException("you must set picHeader Flag First!!");
		}
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		contentLayout.addView(view, rlp);
	}

	/**
	 * 设置网络图片
	 *
	 * @param url 图片地址
	 */
	public void setHeaderImageUrl(String url) {
		headerImgView.setImageUrl(url);
	}

	/**
	 * 设置本地图片
	 * @param resId
	 */
	public void setHeaderImageResource(int resId){
		headerImgView.setImageResource(resId);
	}

	/**
	 * 设置图片点击监听
	 * @param listener
     */
	public void setHeaderImgClickListener(OnClickListener listener){
		headerImgView.setOnClickListener(listener);
	}

	// //////以上代码是适应汽车系列页顶部图片加内容//////

	@Override
	public void setItemChecked(int position, boolean value) {
		super.setItemChecked(position, value);
	}

	private Context mContext;

	private String backColor = "ahlib_bgcolor01";

	/**
	 * Gates only drawing and touch swallowing; configureHeaderView still updates the header while
	 * it is false.
	 */
	private boolean isShowHeaderView = true;
	private boolean candrag = false;

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		onSkinChanged();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public void onSkinChanged() {
		// The one-pixel divider, selector and background come from named resources; the adapter is
		// then notified, so rows rebind.
		setDivider(new ColorDrawable(ResUtil.getColor(getContext(), "ahlib_bgcolor04")));
		setDividerHeight(1);
		setSelector(ResUtil.getDrawable(getContext(), "ahlib_bg_list_item"));
		setBackgroundColor(ResUtil.getColor(getContext(), backColor));
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void setListViewBackColor(String name) {
		backColor = name;
		setBackgroundColor(ResUtil.getColor(getContext(), backColor));
	}

	public boolean isShowHeaderView() {
		return isShowHeaderView;
	}

	public void setShowHeaderView(boolean isShowHeaderView) {
		this.isShowHeaderView = isShowHeaderView;
	}

	public RemoteImageView getHeaderImgView() {
		return headerImgView;
	}
}
