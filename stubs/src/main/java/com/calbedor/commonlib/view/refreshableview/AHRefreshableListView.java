package com.calbedor.commonlib.view.refreshableview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Replacement for the maker's commonlib refreshable list: a ListView under a pull-to-refresh
 * header, with a footer that loads the next page when clicked or (auto load) when the user
 * scrolls the list to its end; {@link #onLoadMoreComplete} ends a load.
 */
public class AHRefreshableListView extends RefreshableView {

    private final ListView mListView;
    private final TextView mFooter;
    private AbsListView.OnScrollListener mOnScrollListener;
    private LoadMoreCallback mLoadMoreCallback;
    private boolean mLoadMoreEnabled = true;
    private boolean mAutoLoadMore = true;
    private boolean mLoadingMore;
    private boolean mUserScrolled;

    public AHRefreshableListView(Context context) {
        this(context, null);
    }

    public AHRefreshableListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AHRefreshableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mListView = new ListView(context);
        setContentView(mListView);
        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mFooter.setPadding(padding, padding, padding, padding);
        mFooter.setOnClickListener(v -> loadMore(false));
        mListView.addFooterView(mFooter, null, false);
        showFooter(false);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mUserScrolled |= scrollState != SCROLL_STATE_IDLE;
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (mAutoLoadMore && mUserScrolled && total > 0 && first + visible >= total && view.getAdapter() != null
                        && view.getAdapter().getCount() > mListView.getHeaderViewsCount() + mListView.getFooterViewsCount()) {
                    loadMore(true);
                }
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(view, first, visible, total);
                }
            }
        });
    }

    public ListView getListView() {
        return mListView;
    }

    public void setLoadMoreCallback(LoadMoreCallback callback) {
        mLoadMoreCallback = callback;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
        if (enabled) {
            mFooter.setText("Load more");
        } else {
            showFooter(false);
        }
    }

    public void setAutoLoadMore(boolean auto) {
        mAutoLoadMore = auto;
    }

    public void showFooter(boolean show) {
        mFooter.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show && !mLoadingMore) {
            mFooter.setText("Load more");
        }
    }

    public void showFooterInfoNoMore() {
        mLoadMoreEnabled = false;
        mFooter.setVisibility(View.VISIBLE);
        mFooter.setText("No more");
    }

    public void onLoadMoreComplete() {
        mLoadingMore = false;
        if (mLoadMoreEnabled) {
            mFooter.setText("Load more");
        }
    }

    private void loadMore(boolean auto) {
        if (!mLoadMoreEnabled || mLoadingMore) {
            return;
        }
        mLoadingMore = true;
        mFooter.setVisibility(View.VISIBLE);
        mFooter.setText("Loading...");
        if (mLoadMoreCallback != null) {
            mLoadMoreCallback.onLoadMore(auto);
        }
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onLoadMore();
        }
    }

    @Override
    protected boolean isContentAtTop() {
        return !mListView.canScrollVertically(-1);
    }

    public void setAdapter(ListAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    public void addHeaderView(View view) {
        mListView.addHeaderView(view);
    }

    public void addFooterView(View view) {
        mListView.removeFooterView(mFooter);
        mListView.addFooterView(view);
        mListView.addFooterView(mFooter, null, false);
    }

    public int getHeaderViewsCount() {
        return mListView.getHeaderViewsCount();
    }

    public void setDivider(Drawable divider) {
        mListView.setDivider(divider);
    }

    public void setDividerHeight(int height) {
        mListView.setDividerHeight(height);
    }

    public void setHeaderDividersEnabled(boolean enabled) {
        mListView.setHeaderDividersEnabled(enabled);
    }

    public void setFooterDividersEnabled(boolean enabled) {
        mListView.setFooterDividersEnabled(enabled);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public void setSelection(int position) {
        mListView.setSelection(position);
    }
}
