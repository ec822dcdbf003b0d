package com.calbedor.commonlib.view.refreshableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.refreshableview.tipview.RefreshableTopView;

/**
 * Replacement for the maker's commonlib refreshable view: a header over its content that the user
 * pulls down to refresh (the refresh callbacks are called; {@link #onRefreshComplete} closes it),
 * and a tip line shown over the content for a while.
 */
public class RefreshableView extends FrameLayout {

    /** Told to refresh (pull) or to load the next page. */
    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    /** Told of a pull (or started) refresh; true when it loads. */
    public interface PullToRefreshCallback {
        boolean onPullToRefresh(boolean isAuto);
    }

    /** Told to load the next page; true when it loads. */
    public interface LoadMoreCallback {
        boolean onLoadMore(boolean isAuto);
    }

    private final LinearLayout mBody;
    private final TextView mHeader;
    private final RefreshableTopView mTipView;
    private final int mTouchSlop;
    private final int mRefreshHeight;
    private View mContent;
    private float mDownY;
    private boolean mPulling;
    private boolean mRefreshing;
    private boolean mPullRefreshEnabled = true;
    protected OnRefreshListener mOnRefreshListener;
    private PullToRefreshCallback mPullToRefreshCallback;

    public RefreshableView(Context context) {
        this(context, null);
    }

    public RefreshableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshHeight = (int) (56 * getResources().getDisplayMetrics().density);
        mBody = new LinearLayout(context);
        mBody.setOrientation(LinearLayout.VERTICAL);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mBody.addView(mHeader, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        super.addView(mBody, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTipView = new RefreshableTopView(context);
        super.addView(mTipView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Sets the content under the header (subclasses; the first child of a layout otherwise). */
    protected void setContentView(View content) {
        if (mContent != null) {
            mBody.removeView(mContent);
        }
        mContent = content;
        mBody.addView(content, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        setContentView(child);
    }

    /** Whether the content shows its top, so a pull down is a refresh. */
    protected boolean isContentAtTop() {
        return mContent == null || !mContent.canScrollVertically(-1);
    }

    public RefreshableTopView getTipView() {
        return mTipView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setPullToRefreshCallback(PullToRefreshCallback callback) {
        mPullToRefreshCallback = callback;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    /** Shows the refreshing header and asks the listeners to refresh. */
    public void startRefreshing() {
        refresh(true);
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        setHeaderHeight(0);
    }

    private void refresh(boolean auto) {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        mHeader.setText("Refreshing...");
        setHeaderHeight(mRefreshHeight);
        if (mPullToRefreshCallback != null) {
            mPullToRefreshCallback.onPullToRefresh(auto);
        }
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh();
        }
    }

    private void setHeaderHeight(int height) {
        mHeader.getLayoutParams().height = height;
        mHeader.requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mPullRefreshEnabled || mRefreshing) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
            mPulling = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            mPulling = event.getY() - mDownY > mTouchSlop && isContentAtTop();
        }
        return mPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mPulling) {
            return super.onTouchEvent(event);
        }
        int pulled = (int) Math.max(0, (event.getY() - mDownY) / 2);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mHeader.setText(pulled >= mRefreshHeight ? "Release to refresh" : "Pull to refresh");
                setHeaderHeight(pulled);
                break;
            case MotionEvent.ACTION_UP:
                mPulling = false;
                if (pulled >= mRefreshHeight) {
                    refresh(false);
                } else {
                    setHeaderHeight(0);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mPulling = false;
                setHeaderHeight(0);
                break;
            default:
                break;
        }
        return true;
    }
}
