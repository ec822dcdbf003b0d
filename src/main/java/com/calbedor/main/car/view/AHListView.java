/*
 * A ListView with a "load more" footer row that works with an AHPullView pull-down header to
 * refresh a paged list. A pull gesture or doReload reaches onUpdate, which starts LoadDataTask:
 * the listener's onRefreshListData runs off the UI thread, then refreshComplete stamps the refresh
 * time, resets the footer and scrolls to the top. Loading more starts from a footer tap, from an
 * over-scroll at the bottom edge or, when auto-load is on, from scrolling to the last row. It runs
 * LoadMoreDataTask, and loadMoreComplate then advances page. The flags mIsLoading, isEnd and
 * mIsEnd are shared by these paths to block repeated or final-page loads. setRefeshListListener
 * and setAdapter must be called before a refresh, and the caller marks the last page with
 * setIsEnd.
 */
package com.calbedor.main.car.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.calbedor.main.car.R;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.NetUtil;
import com.calbedor.main.car.util.NightModeHelper;
import com.calbedor.mainlib.common.skin.ISkinUIObserver;
import com.calbedor.mainlib.common.util.ResUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/*****************************************************************
 * 功能描述：scroll自动加载数据的ListView
 *****************************************************************/
@SuppressLint("NewApi")
public class AHListView extends ListView implements AbsListView.OnScrollListener, AHPullView.UpdateHandle, ISkinUIObserver {

	/**
	 * Set only by setRefeshListListener; doReload dereferences it directly and refreshComplete
	 * reads it inside its try block.
	 */
	public AHPullView mPullView;// 列表的下拉刷新组件
	private RelativeLayout footView;// 底部"查看更多"组件组件
	private ProgressBar mFooterProgress;// 底部等待进度条
	private Button mFooterText;// 底部点击文本查看更多组件

	private LayoutInflater mInflater;
	private IRefeshListData ionLoadMoreListData;// 加载更多时的监听数据
	private IPullToRefresh iPullToRefresh;
	private ILoadTimerListData iLoadTimeListData;
	private Context ctx;

	private String mLastRefreshTime;// 列表被刷新的时间
	private String mLastChineseRefreshTime;
	/**
	 * Default 1 for the one-argument constructor; the XML constructors take the themed divider
	 * height instead. ListView.setDivider resets the divider height from the drawable, so this
	 * value is applied again after every setDivider call.
	 */
	private int mHeight = 1;// 分割线高度
	private static final String LOG_TAG = "AHListView";

	public BaseAdapter adapter;
	/**
	 * Starts at 1 and grows by one in loadMoreComplate only when a listener is set and temp is
	 * non-null; after two such load-mores it is 3.
	 */
	public int page = 1;
	/**
	 * Read by onScroll's auto-load threshold: with 20, auto-loading starts only once
	 * totalItemCount, which counts the footer too, is at least 10.
	 */
	public int PAGE_SIZE = 20;
	public static final int PAGE_SIZE_30 = 30;
	public static final int PAGE_SIZE_20 = 20;
	public static final int PAGE_SIZE_50 = 50;
	/**
	 * Must be non-null when loadMoreComplate runs, or page does not advance and mIsLoading stays
	 * true, which blocks scroll and over-scroll loading.
	 */
	public List temp = null;
	/**
	 * Used by setIsEnd to build the final footer text; 57 gives " 共  57 条结果" with the default
	 * words.
	 */
	public int totalNum;
	public int totalPage;

	private static final int LOAD_MORE_DATA = 1; // 类型：点击查看更多

	private static final int ONSCROLLED_LOAD_DATA = 2; // 类型：滚动的时候自动加载数据

	public int FirstVisibleItem;// 当前第一个可见的条目
	/**
	 * Written by showFooterView; setAdapter removes the footer row entirely when this is false.
	 */
	private boolean mShowFooterView = true;// 默认显示底部查看更多按钮

	private String noDataWords = "未找到符合条件的信息";// 没有更多数据时，底部显示的文本
	private String bottomDataWords0 = " 共  ";// 数据底部条目前面的文本
	private String bottomDataWords1 = " 条结果";// 数据底部条目后面的文本
	private String footerText = "点击查看更多";// 底部查看更多按钮文本
	/**
	 * Chooses the loading trigger: true loads from onScroll, false loads from onOverScrolled. init
	 * forces true when AbsListView declares no onOverScrolled.
	 */
	private boolean mIsAutoLoadData = false;// 是否自动加载数据
	/**
	 * Set when a load-more starts and cleared only in loadMoreComplate; onScroll and
	 * onOverScrolled skip loading while it is set.
	 */
	private boolean mIsLoading = false;
	private LoadMoreDataTask mLoadMoreTask;
	/**
	 * setIsEnd writes both this and isEnd, but onUpdate resets only this one, so onOverScrolled's
	 * isEnd check keeps the last setIsEnd value.
	 */
	private boolean mIsEnd = false;
	private boolean mIsShowProgressBar = true;
	private boolean autoLoadMore = true;

	boolean isEnd = false;
	boolean isFirstRun = true;
	private boolean isRefresh = true;// 列表是否已经刷新

	private boolean mIsKoubeiClickMore = false;//口碑模块使用
	private boolean mIsScrollTop = false;//是否滚动到了顶部
	private boolean mIsShowFooter = true;//是否显示底部查看更多按钮，默认情况为true显示
	/**
	 * When false, onUpdate and the load-more methods start no task, so refreshComplete and
	 * loadMoreComplate run only if called directly.
	 */
	private boolean mIsOpenThread = true;//是否开启线程，在加载更多和刷新的时候判定
	private boolean mIsCache = false;//是否走了缓存
	private boolean mIsBulletin = false;//是否是布告模块
	private boolean mIsOwner = false;//是否车主

	private boolean isPrivateLetterSessionFlag = false; // 是否私信聊天列表

	public boolean ismIsOwner() {
		return mIsOwner;
	}

	public void setmIsOwner(boolean mIsOwner) {
		this.mIsOwner = mIsOwner;
	}

	public boolean ismIsBulletin() {
		return mIsBulletin;
	}

	public void setmIsBulletin(boolean mIsBulletin) {
		this.mIsBulletin = mIsBulletin;
	}

	/**
	 * 设置线程的开关。默认是开启 ：true
	 * @param thread
	 */
	public void setIsOpenThread(boolean thread)
	{
		mIsOpenThread = thread;
	}
	
	/**
	 * 设置底部查看更多按钮的显示与关闭
	 * @param isShow
	 */
	public void setShowFooter(boolean isShow)
	{
		mIsShowFooter = isShow;
	}
	
	public boolean getScrollTop()
	{
		return mIsScrollTop;
	}
	
	public void setScrollTop(boolean val)
	{
		mIsScrollTop = val;
	}
	
	/**
	 * 方法名：setKoubeiFlag
	 * @param flag 参数说明：口碑模块使用
	 */
	public void setKoubeiFlag(boolean flag)
	{
		mIsKoubeiClickMore = flag;
	}
	
	public boolean getkoubeiFlag()
	{
		return mIsKoubeiClickMore;
	}

	/**
	 *
	 * @param autoLoadMore 上拉加载更多（默认为true）
	 */
	public void setAutoLoadMore(boolean autoLoadMore){
		this.autoLoadMore = autoLoadMore;
	}

	public AHListView(Context context) {
		super(context);
		ctx = context;
		init();
	}

	public AHListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ctx = context;
		// The XML style may define a divider, so its height is kept before init reapplies
		// dividers.
		mHeight = this.getDividerHeight();
		init();
	}

	public AHListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ctx = context;
		mHeight = this.getDividerHeight();
		init();
	}

	/**
	 * 设置列表下拉刷新及加载更多开始时的监听
	 * 
	 */
	public void setOnPullRefreshListener(IPullToRefresh l) {
		iPullToRefresh = l;
	}
	
	/**
	 * 设置滑动到底部与否的监听
	 * 
	 */
	public void setLoadTimerListDataListener(ILoadTimerListData l){
		iLoadTimeListData = l;
	}

	public boolean isPrivateLetterSessionListFlag() {
		return isPrivateLetterSessionFlag;
	}

	public void setPrivateLetterSessionFlag(boolean flag) {
		this.isPrivateLetterSessionFlag = flag;
	}
	
	/**
	 * 设置没有数据时显示的自定义文本
	 * @param text
	 */
	public void setNoDataWords(String text)
	{
		// Also writes the footer button at once, because setAdapter and refreshComplete show this
		// text only when the adapter is empty.
		noDataWords = text;
		mFooterText.setText(text);
	}
	
	/**
	 * 设置列表底部TipView的显示与隐藏
	 * @param isShow
	 */
	public void setShowTipView(boolean isShow)
	{
		mFooterText.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}
	
	public void setFootText(String text)
	{
		mFooterText.setText(text);
	}
	
	/**
	 * The footer label that setAdapter, refreshComplete, loadMoreComplate and setIsEnd(false)
	 * restore.
	 */
	public void setAfterReloadFooterText(String text)
	{
		footerText = text;
	}
	
	public void setFootEnable(boolean isEnable)
	{
		footView.setEnabled(isEnable);
		mFooterText.setEnabled(isEnable);
	}
	
	
	/**
	 * 设置底部按钮文本
	 * @desc_words0 前部分文字，如：共
	 * @desc_words1 尾部文字，如：条结果
	 */
	public void setBottomDataWords(String desc_words0, String desc_words1)
	{
		bottomDataWords0 = desc_words0;
		bottomDataWords1 = desc_words1;
	}
	

	/**
	 * 设置是否自动加载数据
	 * @param mAutoLoadDate
	 */
	public void setAutoLoadData(boolean mAutoLoadDate) {
		this.mIsAutoLoadData = mAutoLoadDate;
	}

	/**
	 * Exceptions from drawing are printed and dropped instead of propagating out of the draw pass.
	 */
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
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置列表是否拉取完毕
	 * @param end
	 */
	public synchronized void setIsEnd(boolean end) {
		// On true, the footer is disabled and shows either the total count or noDataWords. It is
		// then collapsed, and mIsShowFooter is cleared, so later onUpdate and refreshComplete
		// calls no longer collapse or expand it; setIsEnd(false) does not set that flag back.
		isEnd = end;
		mIsEnd = end;
		if (end) {
			footView.setEnabled(false);
			mFooterText.setEnabled(false);
			mFooterText.setVisibility(View.VISIBLE);
			mFooterText.setBackgroundDrawable(null);
			
			// totalNum of 0 or less takes the noDataWords branch.
			if(this.totalNum > 0 )
			{
				mFooterText.setText(this.bottomDataWords0 + this.totalNum + this.bottomDataWords1);
				mIsEnd = true;
			}
			else 
			{
				mFooterText.setText(noDataWords);
			}
			showFooterView(false);	
			setShowFooter(false);
		} else {
			footView.setEnabled(true);
			mFooterText.setEnabled(true);
			mFooterText.setText(footerText);
		}

	}

	/**
	 *
	 * @param show 控制底部footview显示，默认显示
	 */
	public void showFooterView(boolean show) {
		// The footer is collapsed and expanded by resizing its content container rather than by
		// removal. Showing adds the row only when the list has no footer views, and sets 44dp, for
		// example 88px at density 2.0. Hiding sets height 0 and happens only once an adapter is
		// set and a footer is attached.
		mShowFooterView = show;
		if (mShowFooterView) {
			if (footView != null && this.getFooterViewsCount() == 0) {
				this.addFooterView(footView);
			}
			
			RelativeLayout contentLayout = (RelativeLayout) footView.findViewById(R.id.f_item_list_footer_content_container);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
			lp.height = (int) (44 * getContext().getResources().getDisplayMetrics().density);
			contentLayout.setLayoutParams(lp);
			footView.invalidate();
			
		} else if (footView != null && adapter != null
				&& this.getFooterViewsCount() >= 1) {
			
			RelativeLayout contentLayout = (RelativeLayout) footView.findViewById(R.id.f_item_list_footer_content_container);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
			lp.height = 0;
			contentLayout.setLayoutParams(lp);
			footView.invalidate();
		}
	}

	public boolean getRefresh() {
		return isRefresh;
	}

	private void init() {
		// 不支持onOverScrolled时改为滚动自动加载
		try {
			// Probes whether AbsListView itself declares onOverScrolled(int,int,boolean,boolean);
			// a NoSuchMethodException switches loading to the onScroll path.
			Class<?> cType = null;

			try {
				cType = Class.forName("android.widget.AbsListView");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

			cType.getDeclaredMethod("onOverScrolled",
					new Class[] { int.class, int.class, boolean.class,
							boolean.class });
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			mIsAutoLoadData = true;
		}

		mInflater = LayoutInflater.from(ctx);
		// Inflated without a parent and added as the single footer below; both the row and its
		// button start a load-more on click.
		footView = (RelativeLayout) mInflater.inflate(
				R.layout.f_item_list, null);
		mFooterProgress = (ProgressBar) footView
				.findViewById(R.id.floading);
		mFooterText = (Button) footView.findViewById(R.id.loadstate);

		mFooterProgress.setVisibility(View.INVISIBLE);
		mFooterText.setVisibility(View.VISIBLE);

		// The list listens to its own scroll events to drive auto-loading and bottom detection.
		setOnScrollListener(this);
		addFooterView(footView);

		mLastRefreshTime = "";
		mLastChineseRefreshTime = "";
		
		footView.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				startAddData();
			}
		});
		
		mFooterText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startAddData();
			}
		});

		// mIsBulletin and mIsOwner are still false during construction, so this applies the
		// default style; onSkinChanged on attach applies the flag-specific style.
		changeListViewBg(ctx);
	}
	
	
	/**
	 * 方法名：changeListViewBg
	 * @param context 参数说明：加载时动态设置ListView分割线与选择器样式
	 */
	public void changeListViewBg(Context context){
		// Bulletin is checked first, so it wins when both bulletin and owner flags are set.
		if (mIsBulletin) {
			setDivider(new ColorDrawable(ResUtil.getColor(getContext(), "ahlib_bgcolor33")));
			Drawable backgroundDrawable = getContext().getResources().getDrawable(R.drawable.bg_comment_item);
			setSelector(backgroundDrawable);
		}
		else if (mIsOwner) {
			setDivider(new ColorDrawable(ResUtil.getColor(getContext(), "ahlib_bgcolor33")));
			Drawable backgroundDrawable = ResUtil.getDrawable(getContext(), "ahlib_bg_list_item");
			setSelector(backgroundDrawable);
		} else {
			setDivider(new ColorDrawable(ResUtil.getColor(getContext(), "ahlib_bgcolor04")));
			Drawable backgroundDrawable = ResUtil.getDrawable(getContext(), "ahlib_bg_list_item");
			setSelector(backgroundDrawable);
		}
		this.setDividerHeight(mHeight);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		onSkinChanged();
	}

	@Override
	public void setAdapter(ListAdapter listAdapter) {
		super.setAdapter(listAdapter);
		// The cast needs a BaseAdapter, and any other ListAdapter throws ClassCastException. The
		// field keeps the caller's adapter even if the superclass wraps it for header and footer
		// rows.
		this.adapter = (BaseAdapter) listAdapter;

		if (!mShowFooterView && null != footView && null != adapter) {
			this.removeFooterView(footView);
		}

		// A non-empty adapter enables the footer as a "load more" button; an empty or null adapter
		// disables it and shows noDataWords.
		if (this.adapter != null && this.adapter.getCount() > 0) {
			footView.setEnabled(true);
			mFooterText.setEnabled(true);
			mFooterText.setText(footerText);
		} else {
			footView.setEnabled(false);
			mFooterText.setEnabled(false);
			mFooterText.setVisibility(View.VISIBLE);
			mFooterText.setBackgroundDrawable(null);
			mFooterText.setText(noDataWords);
		}
	}

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.FirstVisibleItem = firstVisibleItem;
		if (mIsAutoLoadData) {
			// Fires when the last item is visible. For example, first 15 plus 5 visible equals 20
			// total, 20 ≥ PAGE_SIZE/2 = 10, and neither loading nor ended, so a scroll-triggered
			// load starts.
			if (firstVisibleItem + visibleItemCount == totalItemCount
					&& totalItemCount >= PAGE_SIZE / 2 && !mIsLoading && !mIsEnd) {
				startAddDataForOnScroll();
			}
		}
		// For private-letter session lists, each scroll callback reports to iLoadTimeListData
		// whether the last row is visible.
		if(isPrivateLetterSessionFlag) {
			if (firstVisibleItem + visibleItemCount == totalItemCount) {
				if(iLoadTimeListData != null){
					iLoadTimeListData.onLoadTimerListData(true);
				}
			}else {
				if(iLoadTimeListData != null){
					iLoadTimeListData.onLoadTimerListData(false);
				}
			}
		} 

		if (isPrivateLetterSessionFlag) {
			if (firstVisibleItem + visibleItemCount == totalItemCount) {   

			}   
		}  
	}

	/**
	 * @param l 列表底部监听事件
	 * @param TAG 列表Tag
	 * @param pullView 列表下拉组件
	 */
	public void setRefeshListListener(IRefeshListData l,int TAG,AHPullView pullView) {
		// Registers this list as the pull view's update handler so a pull gesture calls onUpdate;
		// a null pullView throws here.
		ionLoadMoreListData = l;
		this.TAG = TAG;
		this.mPullView = pullView;
		mPullView.setUpdateHandle(this);
	}

	public int TAG;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 开始滚动时清除当前焦点
		if (SCROLL_STATE_TOUCH_SCROLL == scrollState) {
			if (ctx instanceof Activity) {
				View focusView = ((Activity) ctx).getCurrentFocus();
				if (focusView != null) {
					focusView.clearFocus();
				}
			}
		}
	}
	
	/**
	 * 下拉刷新
	 */
	@Override
	public void onUpdate() {
		// The listener is told first. Then mIsEnd is reset so scroll loading can resume, the
		// footer is collapsed during the refresh, and a new LoadDataTask starts; nothing stops a
		// second refresh while one is running.
		if(iPullToRefresh != null){
			iPullToRefresh.onBeginPullRefreshListData(this);
		}
		mIsEnd = false;
		if(mIsShowFooter){
			showFooterView(false);	
		}
		if(mIsOpenThread){			
			new LoadDataTask().execute("");
		}
	}
	
	/**
	 * 重新加载列表
	 */
	public void doReload()
	{
		// Jumps to the top, optionally shows the header's progress through mPullView.update(),
		// then follows the same path as a pull gesture.
		setSelection(0);
		if(mIsShowProgressBar)
		{
			this.mPullView.update();
		}
		onUpdate();
	}
	
	public void setHeaderShowProgressBar(boolean show)
	{
		this.mIsShowProgressBar = show;
	}
	
	public void setFooterViewNightStyle(boolean isNightStyle)
	{
		footView.setBackgroundResource(R.drawable.bg_listview_item_selector);
		mFooterText.setTextColor(getResources().getColor(R.color.color_black));
	}
	
	/**
	 * set footer text
	 * @param mInfo 底部文本
	 */
	public void setFooterText(String mInfo)
	{
		this.mFooterText.setText(mInfo);
	}

	/**
	 * beginListData runs on the UI thread, onRefreshListData runs on a background thread, and
	 * refreshComplete runs back on the UI thread. The "" parameter is echoed as the result and is
	 * not read after completion.
	 */
	private class LoadDataTask extends AsyncTask<String, Void, String> {
		private String m;

		@Override
		public void onPreExecute() {
			if (ionLoadMoreListData != null){
				ionLoadMoreListData.beginListData(AHListView.this);
			}
			super.onPreExecute();
		}

		@Override
		public String doInBackground(String... params) {
			m = params[0];
			if(ionLoadMoreListData == null){
				return "";
			}else{
				LogUtil.d(LOG_TAG, "onRefreshListData");
				ionLoadMoreListData.onRefreshListData(AHListView.this);
				return m;
			}
		}

		@Override
		public void onPostExecute(String dtype) {
			super.onPostExecute(dtype);
			refreshComplete();
		}
	}

	public void refreshComplete() {
		try {
			// The short month-day hour:minute stamp goes to endUpdate; when the pull view asks for
			// the full format, the year-to-seconds stamp is passed instead.
			SimpleDateFormat dataFormat = new SimpleDateFormat("MM-dd HH:mm");
			Date date = new Date();
			mLastRefreshTime = dataFormat.format(date);
			if (mPullView.getChineseDateFormat()) {
				dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				mLastChineseRefreshTime = dataFormat.format(date);
				mPullView.setDateForChineseFormat(mLastChineseRefreshTime);
			} else {
				mPullView.endUpdate(mLastRefreshTime);
			}
			
			// Needs setAdapter first: a null adapter throws here, and the catch below then skips
			// the footer reset, the listener callback and the scroll to top.
			if (this.adapter.getCount() > 0) {
				footView.setEnabled(true);
				mFooterText.setEnabled(true);
				mFooterText.setText(footerText);
			} else {
				footView.setEnabled(false);
				mFooterText.setEnabled(false);
				mFooterText.setVisibility(View.VISIBLE);
				mFooterText.setBackgroundDrawable(null);
				mFooterText.setText(noDataWords);
			}
			
			// The completion callback is made only when tasks are enabled, matching onUpdate,
			// which starts the task only then.
			if (ionLoadMoreListData != null && mIsOpenThread) {
				ionLoadMoreListData.onRefreshListDataComplete(AHListView.this);
			}

			mFooterProgress.setVisibility(View.INVISIBLE);
			
			if(mIsShowFooter){				
				showFooterView(true);
			}
			// Each completed refresh scrolls back to the first row.
			setSelection(0);
		} catch (Exception ex) {
			ex.printStackTrace();
			LogUtil.e(LOG_TAG, "ex:" + ex.toString());
		}
	}

	@Override
	protected void onOverScrolled(int scrollX, int scrollY,
			boolean clampedX, boolean clampedY) {
		if(autoLoadMore){
			LogUtil.d("TEST", "scrollX:" + scrollX + " scrollY:" + scrollY);
		    // clampedY means the list hit a vertical edge. FirstVisibleItem > 0 excludes the top
		    // edge, so only a bottom over-scroll loads, and only when not in auto-load mode, not
		    // ended and not loading.
		    if (!mIsAutoLoadData && clampedY && !isEnd && !mIsLoading
	                && FirstVisibleItem > 0) {
	            LogUtil.d(LOG_TAG, "autoLoadMore  startAddData....");
	            startAddData();
	        }
		}
		// The superclass is always called, whether or not a load started.
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
	}

	private void startAddData() {
		// Returns while an earlier load-more task is pending or running, so repeated taps start
		// one task. startAddDataForOnScroll has no such check and relies on onScroll's mIsLoading
		// test.
		if (mLoadMoreTask != null && mLoadMoreTask.getStatus() != AsyncTask.Status.FINISHED) {
			return;
		}
		mFooterText.setPressed(true);
		mFooterText.setText("正在加载数据...");
		mFooterText.setVisibility(View.VISIBLE);
		mFooterProgress.setVisibility(View.VISIBLE);
		// Stays true until loadMoreComplate clears it, which blocks the scroll and over-scroll
		// triggers.
		mIsLoading = true;
		if(iPullToRefresh != null){
			iPullToRefresh.onBeginLoadMoreListData(this);
		}
		if(mIsOpenThread)
		{			
			mLoadMoreTask = new LoadMoreDataTask(LOAD_MORE_DATA);
			mLoadMoreTask.execute("");
		}
	}

	private void startAddDataForOnScroll() {
		if(iPullToRefresh != null){
			iPullToRefresh.onBeginLoadMoreListData(this);
		}
		mFooterText.setText("正在加载数据...");
		mFooterText.setVisibility(View.VISIBLE);
		mFooterProgress.setVisibility(View.VISIBLE);
		mIsLoading = true;

		if(mIsOpenThread)
		{			
			mLoadMoreTask = new LoadMoreDataTask(ONSCROLLED_LOAD_DATA);
			mLoadMoreTask.execute("");
		}
	}

	/**
	 * onLoadMoreListData runs on a background thread. On the UI thread, loadMoreComplate runs
	 * before onLoadMoreListDataComplete, so page has already advanced when the listener is told.
	 */
	private class LoadMoreDataTask extends AsyncTask<String, Void, String> {
		private String m;
		private int mFlag = 0;

		public LoadMoreDataTask(int flag) {
			mFlag = flag;
		}

		@Override
		public void onPreExecute() {
			LogUtil.d(LOG_TAG, "startAddData....");
			super.onPreExecute();
		}

		@Override
		public String doInBackground(String... params) {
			m = params[0];
			if(ionLoadMoreListData == null){
				return "";
			}else{
				LogUtil.d("-----doInBackground--------", "onLoadMoreListData");
				ionLoadMoreListData.onLoadMoreListData(AHListView.this);
				return m;
			}
		}

		@Override
		public void onPostExecute(String dtype) {
			super.onPostExecute(dtype);
			loadMoreComplate();
			if (ionLoadMoreListData != null) {
				ionLoadMoreListData.onLoadMoreListDataComplete(AHListView.this);
			}
		}
	}

	public void loadMoreComplate() {
		mFooterProgress.setVisibility(View.INVISIBLE);

		// The label is restored unless auto-load is on and NetUtil.CheckNetState() returns true.
		// In that case the loading text stays until the next load, refresh or setIsEnd.
		if (!mIsAutoLoadData || !NetUtil.CheckNetState()) {
			mFooterText.setText(footerText);
			mFooterText.invalidate();
		}

		// With no listener or a null temp, page stays the same and mIsLoading stays true.
		if (ionLoadMoreListData != null && temp != null) {
			page++;
			isRefresh = true;
			mIsLoading = false;
		}
	}
	
	
	@Override
	public void onSkinChanged() {
		LogUtil.i("oyLog", "onSkinChanged");
		if (mIsBulletin) {
			setDivider(new ColorDrawable(ResUtil.getColor(getContext(), "ahlib_bgcolor33")));
			Drawable backgroundDrawable = getContext().getResources().getDrawable(R.drawable.bg_comment_item);
			setSelector(backgroundDrawable);
		}
		else if (mIsOwner) { 
			setDivider(new ColorDrawable(ResUtil.getColor(getContext(), "ahlib_bgcolor33")));
			Drawable backgroundDrawable = ResUtil.getDrawable(getContext(), "ahlib_bg_list_item");
			setSelector(backgroundDrawable);
		} else {
			setDivider(new ColorDrawable(ResUtil.getColor(getContext(), "ahlib_bgcolor04")));
			Drawable backgroundDrawable = ResUtil.getDrawable(getContext(), "ahlib_bg_list_item");
			setSelector(backgroundDrawable);
		}
		this.setDividerHeight(mHeight);
		mFooterText.setTextColor(ResUtil.getColor(getContext(), "ahlib_textcolor01"));
		NightModeHelper.getNightView(footView, getContext());
		
		if(adapter != null)
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Both methods are called on the UI thread, before the refresh or load-more task starts.
	 */
	public interface IPullToRefresh {
		void onBeginPullRefreshListData(AHListView mh);
		void onBeginLoadMoreListData(AHListView pr);
	}

	/**
	 * Refresh order: beginListData on the UI thread, then onRefreshListData on a background
	 * thread, then onRefreshListDataComplete on the UI thread. Load-more order: onLoadMoreListData
	 * on a background thread, then onLoadMoreListDataComplete on the UI thread.
	 */
	public interface IRefeshListData{
		/**
		 * 加载数据之前，onRefreshListData()方法前调用。
		 */
		void beginListData(AHListView pr);
		/**
		 * 下拉刷新事件。
		 */
		void onRefreshListData(AHListView pr);
		/**
		 * 下拉刷新后执行
		 */
		void onRefreshListDataComplete(AHListView pr);
		/**
		 * 底部点击查看更多事件。
		 */
		void onLoadMoreListData(AHListView pr);
		/**
		 * 底部加载更多后执行
		 */
		void onLoadMoreListDataComplete(AHListView pr);
	}
	
	/**
	 * Receives true when the last row is visible and false otherwise, on each scroll callback of a
	 * private-letter session list.
	 */
	public interface ILoadTimerListData {
		void onLoadTimerListData(boolean bottom);
	}

	@Override
	public void setDividerHeight(int height) {
		super.setDividerHeight(height);
		// Records the height so that changeListViewBg and onSkinChanged can restore it after
		// replacing the divider.
		mHeight = height;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public boolean getmIsCache() {
		return mIsCache;
	}

	public void setmIsCache(boolean mIsCache) {
		this.mIsCache = mIsCache;
	}

}
