/*
 * Turns a ListView into a list with pull-to-refresh and "load more", fetching data on a background
 * thread through two listener interfaces. A refresh starts when onUpdate runs (this view is
 * registered as the update handle of an enclosing AHPullView) or when autoRefresh is called. It
 * runs OnReFreshTask, which hides the footer, fetches data, hands it to the listener, scrolls to
 * the top and reports the refresh time to the pull view. Load more runs OnDragLoadMoreTask,
 * triggered by a footer click or, if auto load is allowed, by scrolling to the last row. Both
 * tasks share the isLoadingData flag, so only one runs at a time and any request made meanwhile is
 * dropped.
 */
package com.calbedor.main.car.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.main.car.R;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.NetUtil;
import com.calbedor.main.car.util.NightModeHelper;
import com.calbedor.mainlib.common.skin.ISkinUIObserver;
import com.calbedor.mainlib.common.util.ResUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * T is the data type each listener returns from its background fetch and receives again on
 * completion.
 */
public class AHCustomListView<T> extends ListView implements
		AbsListView.OnScrollListener, AHPullView.UpdateHandle, ISkinUIObserver {
	private static final String ONCLICK_LOADING_MORE_DATA = "点击查看更多";
	private static final String LOADING_MORE_DATA = "正在加载数据";
	/**
	 * While either listener is null, its trigger does nothing: the task-start methods check for
	 * null before creating a task.
	 */
	private IDragLoadMoreListener<T> mIDragLoadMoreListener = null;
	private IPullRefreshListener<T> mIPullRefreshListener = null;
	/**
	 * 是否允许自动加载更多数据,默认不提供此功能
	 */
	private boolean isAllowAutoLoadMore = false;
	/**
	 * 是否正在加载数据
	 */
	private boolean isLoadingData = false;

	private RelativeLayout mFooterViewLayout = null;
	private TextView mFooterViewTextView = null;
	private ProgressBar mFooterViewProgressBar = null;
	private Context mContext = null;
	/**
	 * Mirrors the last value passed to setIsShowFooterView and gates automatic load more in
	 * onScrollStateChanged.
	 */
	private boolean isCanLoadData = false;
	/**
	 * Recomputed by every onScroll call; true when the last adapter row, counting the footer, is
	 * on screen.
	 */
	private boolean isScrollEnd = false;
	private AHPullView mAHPullView;

	public AHCustomListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initViews(context);
	}

	public AHCustomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public AHCustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public AHCustomListView(Context context) {
		super(context);
		initViews(context);
	}

	/**
	 * onSkinChanged must run after initFooterView, because it styles mFooterViewLayout and
	 * mFooterViewTextView, which are null until the footer is inflated.
	 */
	private void initViews(Context context) {
		mContext = context;
		this.setOnScrollListener(this);
		this.setCacheColorHint(context.getResources().getColor(
				R.color.bgcolor22));
		initFooterView();
		this.addFooterView(mFooterViewLayout);
		// Android's setOnClickListener marks a view clickable, so clickability is reset here; the
		// footer stays hidden and inert until setIsShowFooterView(true).
		mFooterViewLayout.setClickable(false);
		mFooterViewLayout.setVisibility(View.GONE);
		onSkinChanged();
	}

	/**
	 * Runs again from setIsShowFooterView when the footer has been removed, replacing all three
	 * footer fields with a new inflated instance.
	 */
	private void initFooterView() {
		mFooterViewLayout = (RelativeLayout) LayoutInflater.from(mContext)
				.inflate(R.layout.ah_listview_footer_layout, null);
		mFooterViewTextView = (TextView) mFooterViewLayout
				.findViewById(R.id.ah_listview_footer_TextView);
		mFooterViewTextView.setText(ONCLICK_LOADING_MORE_DATA);
		mFooterViewProgressBar = (ProgressBar) mFooterViewLayout
				.findViewById(R.id.ah_listview_footer_ProgressBar);
		mFooterViewProgressBar.setVisibility(View.GONE);
		mFooterViewLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 加载更多数据
				loadMoreDataTask();
			}
		});
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Only the direct parent is checked, and only when no pull view was set explicitly through
		// setmAHPullView.
		if (mAHPullView == null) {
			// 在这里查找父布局
			ViewParent mParantView = getParent();
			if (mParantView instanceof AHPullView) {
				setmAHPullView((AHPullView) mParantView);
			}
		}
	}

	/**
	 * The flag is set before the task starts and cleared in onPostExecute, so repeated clicks or
	 * scroll events during a load are ignored. THREAD_POOL_EXECUTOR stops the task from queuing
	 * behind the app's other AsyncTasks on the default serial executor.
	 */
	private void loadMoreDataTask() {
		if (!isLoadingData && mIDragLoadMoreListener != null) {
			isLoadingData = true;
			OnDragLoadMoreTask mLoadMoreTask = new OnDragLoadMoreTask();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				mLoadMoreTask.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
			} else {
				mLoadMoreTask.execute();
			}
		}
	}

	/**
	 * Jumps to the first row below any headers, then shows the pull view's updating state and
	 * starts the refresh directly. Without a pull view, nothing is loaded.
	 */
	public void autoRefresh() {
		setSelectionAfterHeaderView();
		if (mAHPullView != null) {
			mAHPullView.update();
			onUpdate();
		}
	}

	/**
	 * 刷新数据
	 */
	private void onRefreshDataTask() {
		// Uses the same guard as load more, so a refresh requested while a load-more task runs is
		// dropped, not queued.
		if (!isLoadingData && mIPullRefreshListener != null) {
			isLoadingData = true;
			OnReFreshTask mOnReFreshTask = new OnReFreshTask();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				mOnReFreshTask.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
			} else {
				mOnReFreshTask.execute();
			}
		}
	}

	@Override
	public void onSkinChanged() {
		// These colours are looked up by resource name through ResUtil, so they follow the current
		// skin, unlike the R-based resources below.
		setDivider(new ColorDrawable(ResUtil.getColor(getContext(), "ahlib_bgcolor04")));
		setSelector(mContext.getResources().getDrawable(R.drawable.bg_list_item));
		setDividerHeight(mContext.getResources().getDimensionPixelOffset(R.dimen.ah_common_listview_divider_height));
		NightModeHelper.getNightView(mFooterViewLayout,mContext);
		mFooterViewTextView.setTextColor(ResUtil.getColor(getContext(), "ahlib_textcolor01"));
	}

	@Override
	public void onUpdate() {
		LogUtil.d("JIMMY", "刷新开始");
		onRefreshDataTask();
	}

	/**
	 * 设置是否显示页脚
	 * 
	 * @param isShowFooterView
	 *            true 显示 否 不显示
	 */
	public void setIsShowFooterView(boolean isShowFooterView) {
		// Passing true re-adds the footer if an earlier false removed it. Passing false removes it
		// from the list entirely rather than just hiding it.
		try {
			synchronized (LOADING_MORE_DATA) {
				mFooterViewLayout.setClickable(isShowFooterView);
				isCanLoadData = isShowFooterView;
				if (isShowFooterView) {
					if (getFooterViewsCount() == 0) {
						initFooterView();
						addFooterView(mFooterViewLayout);
					}
					mFooterViewLayout.setVisibility(View.VISIBLE);
				} else {
					if (getFooterViewsCount() > 0) {
						removeFooterView(mFooterViewLayout);
					}
				}
				// Re-styles the footer, which may have just been inflated as a new instance.
				onSkinChanged();
			}
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载更多数据任务
	 * 
	 */
	private class OnDragLoadMoreTask extends AsyncTask<Void, Void, Boolean> {
		/**
		 * Filled on the background thread and read in onPostExecute on the UI thread. It stays
		 * null when the network check fails.
		 */
		private T t = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Makes the footer visible before fetching, because an automatic load can start while
			// it is hidden.
			setIsShowFooterView(true);
			mFooterViewProgressBar.setVisibility(View.VISIBLE);
			mFooterViewTextView.setText(LOADING_MORE_DATA);

		}

		@Override
		protected Boolean doInBackground(Void... params) {
			Boolean b = false;
			// If the network check fails, the listener's fetch is skipped, yet the completion
			// callback still runs with (null, false).
			if (NetUtil.CheckNetState()) {
				t = mIDragLoadMoreListener.onDragLoadMoreData();
				b = true;
			}

			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			mFooterViewProgressBar.setVisibility(View.GONE);
			mFooterViewTextView.setText(ONCLICK_LOADING_MORE_DATA);
			// The callback runs before isLoadingData is cleared, so a load started from inside it
			// is ignored.
			mIDragLoadMoreListener.onDragLoadMoreDataComplete(t, result);
			isLoadingData = false;
		}
	}

	private class OnReFreshTask extends AsyncTask<Void, Void, Boolean> {
		private T t = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 刷新开始的时候隐藏底部加载更多Footer
			setIsShowFooterView(false);

		}

		@Override
		protected Boolean doInBackground(Void... params) {
			Boolean b = false;
			if (NetUtil.CheckNetState()) {
				t = mIPullRefreshListener.onRefreshListData();
				b = true;
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			mIPullRefreshListener.onRefreshListDataComplete(t, result);
			// Scrolls back to the top after the listener has bound the refreshed data.
			setSelection(0);
			isLoadingData = false;
			// Any exception here, including one from a missing pull view, is printed and
			// swallowed, so the data refresh above still counts as done.
			refreshComplete();
		}

		/**
		 * 刷新完成后的操作
		 */
		private void refreshComplete() {
			try {
				// The short "MM-dd HH:mm" stamp goes to endUpdate. When the pull view asks for the
				// Chinese format, only setDateForChineseFormat receives a full "yyyy-MM-dd
				// HH:mm:ss" stamp, and endUpdate is not called.
				SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
				Date currentDate = new Date();
				String mLastRefreshTime = format.format(currentDate);
				if (mAHPullView.getChineseDateFormat()) {
					// 中文时间格式 yyyy-MM-dd HH:mm:ss
					SimpleDateFormat formatForChinese = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					String mLastChineseRefreshTime = formatForChinese
							.format(currentDate);
					mAHPullView
							.setDateForChineseFormat(mLastChineseRefreshTime);
				} else {
					mAHPullView.endUpdate(mLastRefreshTime);
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Example: 20 data rows plus the footer give a count of 21, so auto load fires only once
		// index 20 (the footer) is visible and every flag is true.
		int lastVisibleIndex = view.getLastVisiblePosition();
		int viewCount = view.getCount();
		// 允许自动加载且已滚动到最后一项时，自动加载更多
		if (isAllowAutoLoadMore && isCanLoadData && isScrollEnd
				&& lastVisibleIndex == viewCount - 1) {
			// 加载更多数据
			loadMoreDataTask();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: first visible 15, visible 6, total 21 gives 15 + 6 = 21, so the list is at its
		// end.
		isScrollEnd = firstVisibleItem + visibleItemCount == totalItemCount;
	}

	/**
	 * 设置是否允许自动加载更多数据
	 * 
	 * @param isAllowAutoLoadMore
	 */
	public void setAllowAutoLoadMore(boolean isAllowAutoLoadMore) {
		this.isAllowAutoLoadMore = isAllowAutoLoadMore;
	}

	/**
	 * 设置下拉刷新数据监听器，如果此设置不成功，下拉刷新将无效
	 * 
	 * @param mIPullRefreshListener
	 */
	public void setmIPullRefreshListener(
			IPullRefreshListener<T> mIPullRefreshListener) {
		this.mIPullRefreshListener = mIPullRefreshListener;
	}

	/**
	 * 设置滚动到底部加载更多数据监听器，如果此设置不成功，加载更多将无效
	 * 
	 * @param mIDragLoadMoreListener
	 */
	public void setmIDragLoadMoreListener(
			IDragLoadMoreListener<T> mIDragLoadMoreListener) {
		this.mIDragLoadMoreListener = mIDragLoadMoreListener;
	}

	/**
	 * 拖动加载更多数据监听器
	 * 
	 */
	public static interface IDragLoadMoreListener<T> {
		/**
		 * 获取加载更多数据
		 */
		public T onDragLoadMoreData();

		/**
		 * 加载更多数据完成 ，进行相应UI绑定。
		 * 
		 * @param t
		 *            ，加载更多获取到的数据，可根据标志位判断
		 * @param isRequestSuccess
		 *            ，请求的状态，即接口查询成功状态
		 */
		public void onDragLoadMoreDataComplete(T t, boolean isRequestSuccess);
	}

	/**
	 * 下拉刷新监听器 ，获取下拉刷新数据 ，完成后进行UI刷新
	 * 
	 */
	public interface IPullRefreshListener<T> {
		/**
		 * 下拉刷新，获取列表新数据
		 */
		public T onRefreshListData();

		/**
		 * 完成下拉刷新，界面刷新
		 * 
		 * @param t
		 *            ，刷新后返回的数据
		 * @param isRequestSuccess
		 *            ，请求状态即接口查询的返回状态
		 */
		public void onRefreshListDataComplete(T t, boolean isRequestSuccess);
	}

	public AHPullView getmAHPullView() {
		return mAHPullView;
	}

	/**
	 * Registers this view as the handle before storing it; a null argument throws at the
	 * setUpdateHandle call.
	 */
	public void setmAHPullView(AHPullView mAHPullView) {
		mAHPullView.setUpdateHandle(this);
		this.mAHPullView = mAHPullView;
	}
}
