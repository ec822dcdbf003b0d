/*
 * A vertical LinearLayout that pages through a list of web pages using a ViewFlipper holding three
 * CarCommBrowserWebView children as a rotating window: the shown child holds the current page, and
 * its wrap-around neighbours are preloaded with the previous and next pages. A vertical fling
 * flips the ViewFlipper and updates the page indices. It is only intercepted while the current
 * page sits at its top or bottom. After the flip it reports a PV through PageInfo and posts a
 * message so mHander loads the new neighbour. setPageTextInfo and then setPageCount must be called
 * before paging, since onFling, getUrl and the jump methods read mPageInfo and pageCount.
 * onDestroyView drops pending load messages and destroys the WebViews.
 */
package com.calbedor.main.car.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.ViewFlipper;

import com.calbedor.main.car.R;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.webview.CarCommBrowserWebView;

/**
 * 继承LinearLayout，并在当前布局设置ViewFlipper，
 * 用于切换三个webView。
 */
public class SeriesWebViewContainer extends LinearLayout implements GestureDetector.OnGestureListener{

    private static final String TAG = "SeriesWebViewContainer";

	/**
	 * Message codes for mHander; each one picks which child handleMessage loads and which page
	 * index it uses.
	 */
	public static final int CACHE_PAGE_NEXT = 1;// 预加载下一页
	public static final int CACHE_PAGE_PRE = 2; // 预加载前一页
	public static final int CACHE_PAGE_CUR = 3; // 加载当前页

	/**
	 * Stored under R.id.car_webview_id on the children in the order they are added, so each tag
	 * equals that child's index in the flipper.
	 */
	public static final int FIRST_ID =0;
	public static final int SECOND_ID=1;
	public static final int THREE_ID =2;

	/**
	 * 论坛/新闻/行车贴....信息返回接口,如PV统计，上下一页URL处理等...
	 */
	public interface PageInfo{
		/**
		 * 设置当前要加载页的页码对应的sectionId (如系列页PK远一个webview对应多个id)
		 * @param secId
		 */
		void setSecId(String secId);
		/**
		 * 返回当前section id(如系列页PK远一个webview对应多个id)
		 * @param pgIndex int
		 */
		String getSectionId(int pgIndex);
		/**
		 * 返回当前URL
		 * @return  String
		 */
		String getUrl();
		/**
		 * 插页显示
		 * @param pgIndex int
		 */
		void displayPageText(int pgIndex,int PgCount);
		/**
		 * 初始化WebView
		 * @param mWebView
		 */
		void initWebView(CarCommBrowserWebView mWebView);
		/**
		 *
		 * 获取帖子的分页数量
		 */
		int getListCount();
		/**
		 * PV统计
		 */
		void sendPv();
	}


	/**
	 * Supplies URLs, section ids and the page count; onFling and getUrl call it without a null
	 * check, so it must be set first.
	 */
	private PageInfo mPageInfo; //分页动态信息
	private  Animation BackwardZoomOut=null; // 向前缩小动画
	private  Animation BackwardZoomIn    =null;// 向前放大动画
	private  Animation ForwardZoomOut       =null;// 向后缩小动画
	private  Animation ForwardZoomIn       =null;// 向后放大动画

	// 用于控制动画
	public Scroller   mScroller;
	public GestureDetector detector;
	/**
	 * Applied to all four flip animations in init, with an accelerate-decelerate interpolator.
	 */
	private static final long durationMillis=250;

	public ViewFlipper flipper;
	private CarCommBrowserWebView firstWebView; // 第一页
	private CarCommBrowserWebView secondWebView;// 第二页
	private CarCommBrowserWebView threeWebView;// 第三页
	/**
	 * Set by handleMessage when it loads a neighbour, then consumed and cleared by
	 * scrollBottomForPreviosPage and scrollBottomForNextPage.
	 */
	public CarCommBrowserWebView preWeb;// 最前缓存的WEB对象
	public CarCommBrowserWebView nextWeb;// 最后缓存的WEB对象


	/**
	 * Zero until setPageCount runs. With zero, a forward fling stops at once because curPageIndex
	 * >= -1.
	 */
	private int pageCount;

	/**
	 * pageIndex is the running index moved by each fling, and curPageIndex is copied from it after
	 * every flip. prePageIndex and NextPageIndex are the pages the handler preloads.
	 */
	private int pageIndex=0;
	private int prePageIndex=0;
	private int curPageIndex=0;
	private int NextPageIndex=0;

	// 相邻webview的加载URL控制
	public Handler mHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the looper of the thread that built the view, so loads happen in the order
			// messages were sent.
			CarCommBrowserWebView tmpwebView = null;
			switch (msg.what) {
				// 向前预加载
                case CACHE_PAGE_PRE:
                    tmpwebView = null;
                    preWeb = null;
                    // The previous neighbour is the child before the shown one, wrapping around:
                    // tag 0 maps to child 2, tag 1 to child 0, and tag 2 to child 1.
                    int viewIdPre = (Integer) flipper.getCurrentView().getTag(R.id.car_webview_id);
                    switch (viewIdPre) {
                        case FIRST_ID:

                            tmpwebView = (CarCommBrowserWebView) flipper.getChildAt(2);
                            break;
                        case SECOND_ID:

                            tmpwebView = (CarCommBrowserWebView) flipper.getChildAt(0);
                            break;
                        case THREE_ID:

                            tmpwebView = (CarCommBrowserWebView) flipper.getChildAt(1);
                            break;
                        default:
                            break;
                    }

                    // On the first page prePageIndex is -1, so nothing loads and preWeb stays
                    // null.
                    if (null != tmpwebView  && prePageIndex >= 0) {
                        preWeb = tmpwebView;
                        tmpwebView.loadUrl(getUrl(prePageIndex));
                    }
                    // 插页显示-担当加载分页显示文本框方法
                    displayPageText(curPageIndex, pageCount);
                    break;

				// 向后预加载
                case CACHE_PAGE_NEXT:
                    tmpwebView = null;
                    if (flipper.getCurrentView() == null) {
                        return;
                    }
                    // The next neighbour is the child after the shown one, wrapping around: tag 2
                    // maps to child 0.
                    int viewIdNext = (Integer) flipper.getCurrentView().getTag(R.id.car_webview_id);
                    switch (viewIdNext) {
                        case FIRST_ID:

                            tmpwebView = (CarCommBrowserWebView) flipper.getChildAt(1);
                            break;
                        case SECOND_ID:

                            tmpwebView = (CarCommBrowserWebView) flipper.getChildAt(2);
                            break;
                        case THREE_ID:

                            tmpwebView = (CarCommBrowserWebView) flipper.getChildAt(0);
                            break;
                        default:
                            break;
                    }

                    // No load past the last page; for example, with pageCount 5 and NextPageIndex
                    // 5 the child is left as it is.
                    if (null != tmpwebView && NextPageIndex <= pageCount - 1) {
                        nextWeb = tmpwebView;
                        tmpwebView.loadUrl(getUrl(NextPageIndex));
                    }

                    displayPageText(curPageIndex, pageCount);
                    break;

				// 加载当前
                case CACHE_PAGE_CUR:
                    // Reloads the child that is currently shown with curPageIndex, as used by
                    // jumpPageIndex.
                    tmpwebView = (CarCommBrowserWebView) flipper.getCurrentView();
                    if (null != tmpwebView) {
                        tmpwebView.loadUrl(getUrl(curPageIndex));
                    }
                    displayPageText(curPageIndex, pageCount);
                    break;
			}
			super.handleMessage(msg);
		}

	};

	/**
	 * Sets the indices only; nothing loads and the neighbour indices keep their values.
	 */
	public void initCurrPageIndex(int pgIndex) {
		this.curPageIndex = pgIndex;
		this.pageIndex = pgIndex;

	}


	/**
	 * The URL depends on a side effect: the section id for pgIndex is written into mPageInfo with
	 * setSecId before getUrl reads it, so this order must be kept.
	 */
	public String getUrl(int pgIndex){
		LogUtil.d(TAG, "webview container pgIndex of url:"+pgIndex);
		String secId = mPageInfo.getSectionId(pgIndex);
		mPageInfo.setSecId(secId);
		String loadurl = mPageInfo.getUrl();
		LogUtil.d(TAG, "webview container url:"+loadurl);
		return loadurl;
	}

	public void setPageTextInfo(PageInfo pgInfo){
		this.mPageInfo = pgInfo;
	}

	/**
	 * Forwards the pageCount field as the count; every caller passes that same field.
	 */
	private void displayPageText(int PgIndex,int pgCount){
		if(mPageInfo != null){
			mPageInfo.displayPageText(PgIndex, pageCount);
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}


	@Override
	public void onShowPress(MotionEvent e) {

	}


	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}


	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}


	@Override
	public void onLongPress(MotionEvent e) {

	}

	/**
	 * When false, onFling consumes every fling without turning the page.
	 */
	private boolean isCanPageTurn=true;
	public boolean isCanPageTurn() {
		return isCanPageTurn;
	}

	public void setCanPageTurn(boolean isCanPageTurn) {
		this.isCanPageTurn = isCanPageTurn;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// 根据e1、e2的纵坐标判断向上滑还是向下滑
		if(!isCanPageTurn){
			return true;
		}
		// This branch is taken when the finger moved up, or moved down by less than 50 px; for
		// example, e1.y=400 and e2.y=430 gives 450 > 430, so the page goes forward. The else-if is
		// reached only after a downward move of at least 50 px. The final else therefore runs only
		// when an event is null.
		if (e1 != null&& e2 != null && e1.getY() + 50 > e2.getY()) {
				// Stops on the last page and lets the event pass on.
				if(curPageIndex >= pageCount - 1){
					return false;
				}

				int curIndex = flipper.getDisplayedChild();
				int nexIndex = curIndex + 1;
				if(nexIndex >= flipper.getChildCount()){
					nexIndex = 0;
				}
				CarCommBrowserWebView nextWebView = (CarCommBrowserWebView)flipper.getChildAt(nexIndex);
				// Scrolls the incoming page to its top before it slides in.
				nextWebView.loadUrl("javascript:void(window.scrollTo(0, 0));");
				// 向上翻页
				flipper.setInAnimation(ForwardZoomIn);
				flipper.setOutAnimation(ForwardZoomOut);
				flipper.showNext();
				pageIndex++;
				curPageIndex = pageIndex;
				// Example: moving from page 2 to page 3 sets NextPageIndex to 4. CACHE_PAGE_NEXT
				// then loads page 4 into the child after the newly shown one, replacing the page
				// that was two behind.
				NextPageIndex = pageIndex + 1;
				LogUtil.d("TEST", "next NextTopicPageIndex:"+ NextPageIndex+" curTopicPageIndex:"+curPageIndex);
				mPageInfo.sendPv();
				mHander.sendEmptyMessage(CACHE_PAGE_NEXT);
		} else if (e1 != null && e2 != null && e1.getY() < e2.getY() + 50) {
				if(curPageIndex <=0){
					return false;
				}

				int curIndex = flipper.getDisplayedChild();
				int preIndex = curIndex - 1;
				if(preIndex < 0){
					preIndex = flipper.getChildCount()-1;
				}

				CarCommBrowserWebView preWebView = (CarCommBrowserWebView)flipper.getChildAt(preIndex);
				// The incoming earlier page is scrolled to its bottom, because the user arrives at
				// it from below.
				preWebView.loadUrl("javascript:void(window.scrollTo(0, document.body.scrollHeight));");
				//向下翻页
				flipper.setInAnimation(BackwardZoomIn);
				flipper.setOutAnimation(BackwardZoomOut);
				flipper.showPrevious();
				pageIndex--;
				curPageIndex = pageIndex;
				// Example: moving from page 3 to page 2 sets prePageIndex to 1, which
				// CACHE_PAGE_PRE loads into the child before the new one.
				prePageIndex = pageIndex - 1;

				LogUtil.d("TEST", "before preTopicPageIndex:"	+ prePageIndex+" curTopicPageIndex:"+curPageIndex);
				mPageInfo.sendPv();
				mHander.sendEmptyMessage(CACHE_PAGE_PRE);
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Order matters here: the flipper and animations must exist before addCustomView fills the
	 * flipper. The gesture detector reports to this container's own OnGestureListener methods.
	 */
	public void init(Context context){

		mScroller=new Scroller(context);
		flipper = new ViewFlipper(context);
		flipper.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		detector = new GestureDetector(this);

		setOrientation(LinearLayout.VERTICAL);
		// 翻页组件向后翻页动画
		BackwardZoomOut = AnimationUtils.loadAnimation(context,R.anim.fromup_out);
		BackwardZoomIn = AnimationUtils.loadAnimation(context, R.anim.fromup_in);
		// 翻页组件向前翻页动画
		ForwardZoomOut = AnimationUtils.loadAnimation(context, R.anim.frombottom_out);
		ForwardZoomIn = AnimationUtils.loadAnimation(context, R.anim.frombottom_in);

		BackwardZoomOut.setDuration(durationMillis);
		BackwardZoomIn.setDuration(durationMillis);
		ForwardZoomIn.setDuration(durationMillis);
		ForwardZoomOut.setDuration(durationMillis);

		BackwardZoomIn.setInterpolator
				(new AccelerateDecelerateInterpolator());
		BackwardZoomOut.setInterpolator
				(new AccelerateDecelerateInterpolator());
		ForwardZoomIn.setInterpolator
				(new AccelerateDecelerateInterpolator());
		ForwardZoomOut.setInterpolator
				(new AccelerateDecelerateInterpolator());

		addCustomView(context);
	}


	public SeriesWebViewContainer(Context context,AttributeSet attrs) {
		super(context, attrs);
		init(context);

	}

	public SeriesWebViewContainer(Context context) {
		super(context);
		init(context);
	}


	/**
	 * 自定义三个webView加到windows显示上去
	 */
	private void addCustomView(Context context) {
		// Each WebView fills the width, wraps its height, and carries its id tag for
		// handleMessage.
		firstWebView = new CarCommBrowserWebView(context);
		firstWebView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		firstWebView.setTag(R.id.car_webview_id, FIRST_ID);

		secondWebView = new CarCommBrowserWebView(context);
		secondWebView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		secondWebView.setTag(R.id.car_webview_id, SECOND_ID);

		threeWebView = new CarCommBrowserWebView(context);
		threeWebView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		threeWebView.setTag(R.id.car_webview_id, THREE_ID);

		// Adding the children in this order makes each child's index equal its tag.
		flipper.addView(firstWebView);
		flipper.addView(secondWebView);
		flipper.addView(threeWebView);

		addView(flipper);
	}

	public CarCommBrowserWebView getFirstWebView() {
		return firstWebView;
	}

	public CarCommBrowserWebView getSecondWebView() {
		return secondWebView;
	}

	public CarCommBrowserWebView getThreeWebView() {
		return threeWebView;
	}

	private boolean isScrolledPageUp = true;
	private boolean isScrolledPageDown = true;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				LogUtil.v("MViewGroup1-->Intercept", "   down");
				break;
			case MotionEvent.ACTION_MOVE:
				LogUtil.v("MViewGroup1-->Intercept", "   move");
				break;
			case MotionEvent.ACTION_UP:
				LogUtil.v("MViewGroup1-->Intercept", "  up");
				break;
			case MotionEvent.ACTION_CANCEL:
				LogUtil.v("MViewGroup1-->Intercept", "   cancel");
				break;
		}

		CarCommBrowserWebView webView = (CarCommBrowserWebView)flipper.getCurrentView();
		if(webView != null){
			// Content height times scale gives the on-screen content height. Within 5 px of the
			// viewport bottom counts as the bottom; for example, 1000*2.0=2000 against
			// 800+1198=1998 is a 2 px gap, so it counts.
			float content = webView.getContentHeight() * webView.getScale();
			float screen = webView.getHeight() + webView.getScrollY();
		    boolean isCurBottom = Math.abs(content - screen) < 5;
			boolean isCurTop = webView.getScrollY() == 0;
			// Only at the bottom with a later page, or at the top with an earlier page, does the
			// detector decide. Otherwise the event goes to the default handling and the WebView
			// scrolls normally.
			if(isCurBottom&&curPageIndex < pageCount - 1){
				return detector.onTouchEvent(ev);
			}else if(isCurTop&&curPageIndex > 0){
				return detector.onTouchEvent(ev);
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * Scrolls the given view to the top 300 ms later, on mHander's thread.
	 */
	private void resetPageScrollPosition(final WebView view) {
		mHander.postDelayed(new Runnable() {

			@Override
			public void run() {
				view.scrollTo(0, 0);
			}
		}, 300);
	}

	/**
	 * 获取总页数
	 */
	public void setPageCount() {
		this.pageCount = mPageInfo.getListCount();
	}

	/**
	 * 获取当前webView
	 */
	public CarCommBrowserWebView getCurrentView(){
		return (CarCommBrowserWebView)flipper.getCurrentView();
	}

	public int getCurrentPageIndex() {
		return curPageIndex;
	}

	public int getPrePageIndex() {
		return prePageIndex;
	}

	public int getNexPageIndex() {
		return NextPageIndex;
	}

	public CarCommBrowserWebView getPreWeb() {
		return preWeb;
	}

	/**
	 * Moves pageIndex but not curPageIndex.
	 */
	public void setNextPageIndex(int i) {
		this.pageIndex = i;
		this.NextPageIndex = i + 1;

	}

	/**
	 * 选择某页后、重新设置刷新当前页跟预加载的相邻页*/
	public void jumpPageIndex(int pgIndex) {
		this.curPageIndex = pgIndex;
		this.pageIndex = pgIndex;

		if (pageCount > 1) {
			if(curPageIndex > 0){
				if (pageCount > 1) {
					if (pageCount - 1 == pageIndex) {
						prePageIndex = pageIndex - 1;
						mHander.sendEmptyMessage(CACHE_PAGE_PRE);
					} else {
						prePageIndex = pageIndex - 1;
						NextPageIndex = pageIndex + 1;
						mHander.sendEmptyMessage(CACHE_PAGE_PRE);
						mHander.sendEmptyMessage(CACHE_PAGE_NEXT);
					}
				}else{
					NextPageIndex = pageIndex + 1;
					mHander.sendEmptyMessage(CACHE_PAGE_NEXT);
				}
			}else{
				NextPageIndex = pageIndex + 1;
				mHander.sendEmptyMessage(CACHE_PAGE_NEXT);
			}
		}

		mHander.sendEmptyMessage(CACHE_PAGE_CUR);
	}

	/**
	 * 重新设置刷新当前页跟预加载的相邻页*/
	public void reloadPreAndNextPage() {
		if (pageCount > 1) {
			if(curPageIndex > 0){
				if (pageCount > 1) {
					if (pageCount - 1 == pageIndex) {
						prePageIndex = pageIndex - 1;
						mHander.sendEmptyMessage(CACHE_PAGE_PRE);
					} else {
						prePageIndex = pageIndex - 1;
						NextPageIndex = pageIndex + 1;
						mHander.sendEmptyMessage(CACHE_PAGE_PRE);
						mHander.sendEmptyMessage(CACHE_PAGE_NEXT);
					}
				}else{
					NextPageIndex = pageIndex + 1;
					mHander.sendEmptyMessage(CACHE_PAGE_NEXT);
				}
			}else{
				NextPageIndex = pageIndex + 1;
				mHander.sendEmptyMessage(CACHE_PAGE_NEXT);
			}
		}
	}

	public void onDestroyView() {
		// Pending load messages are dropped first, so none runs against a destroyed WebView.
		mHander.removeMessages(CACHE_PAGE_CUR);
		mHander.removeMessages(CACHE_PAGE_PRE);
		mHander.removeMessages(CACHE_PAGE_NEXT);
		//释放ViewFlipper内存资源
		int count = flipper.getChildCount();
		for (int i = 0;i < count;i++) {
			CarCommBrowserWebView webview = (CarCommBrowserWebView)flipper.getChildAt(i);
			if (webview != null) {
				webview.stopLoading();
				webview.clearCache(true);
				// After a removal, count and i both drop, so the loop keeps taking child 0 until
				// the flipper is empty; for example, 3 children give three passes at index 0.
				flipper.removeViewAt(i);
				webview.removeAllViews();
				webview.destroy();
				count--;
				i--;
				if (count == 0) {
					break;
				}
			}
		}
	}

	/**
	 * 向前翻页显示时，滚动到底部显示
	 */
	public void scrollBottomForPreviosPage(){
		//post回调到主线程中执行
		if(preWeb != null){
			mHander.post(new Runnable() {
				@Override
				public void run() {
					if(preWeb != null)
					{
						preWeb.loadUrl("javascript:void(window.scrollTo(0, document.body.scrollHeight));");
						preWeb = null;
					}
				}
			});
		}
	}

	/**
	 * 向后翻页显示时，滚动到顶部显示
	 */
	public void scrollBottomForNextPage(){
		if(nextWeb != null){
			mHander.post(new Runnable() {
				@Override
				public void run() {
					if(nextWeb != null)
					{
						nextWeb.loadUrl("javascript:void(window.scrollTo(0, 0));");
						nextWeb = null;
					}
				}
			});
		}
	}

}
