/*
 * Brings the header and footer into view by scrolling the whole layout: a negative scrollY shows
 * the header, which sits one bar height above the top, and a positive one shows the footer after
 * the content. onInterceptTouchEvent uses mState and the content's scroll limits to decide whether
 * a gesture is a pull. onTouchEvent then follows the finger and, on release, either resets or
 * enters REFRESHING. In REFRESHING no touches are intercepted until a complete call resets.
 */
package com.calbedor.main.car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A vertical layout around one scrolling content view (its XML child) with a header above and a
 * footer below, both hidden: pulling down while the content is at its top reveals the header and,
 * released past it, starts the header refresh; pulling up at the content's end does the same for
 * the footer. The owner ends each with onHeaderRefreshComplete / onFooterRefreshComplete.
 */
public class PullToRefreshView extends LinearLayout {

    /**
     * Values of mState: idle, a header or footer pull in progress, or a refresh waiting for its
     * complete call.
     */
    private static final int IDLE = 0;
    private static final int PULL_HEADER = 1;
    private static final int PULL_FOOTER = 2;
    private static final int REFRESHING = 3;

    private final LinearLayout mHeaderView;
    private final TextView mHeaderText;
    private final ProgressBar mHeaderProgress;
    private final ProgressBar mFooterView;
    private final int mBarHeight;
    private final int mTouchSlop;
    private float mDownY;
    private int mState = IDLE;
    private boolean mCanPullUp = true;
    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private OnFooterRefreshListener mOnFooterRefreshListener;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A 50dp bar height in pixels, used for the header, the footer and the release threshold;
        // 100px at density 2.
        mBarHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                getResources().getDisplayMetrics());
        mHeaderView = new LinearLayout(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderProgress = new ProgressBar(context);
        mHeaderProgress.setVisibility(GONE);
        mHeaderView.addView(mHeaderProgress, new LayoutParams(mBarHeight / 2, mBarHeight / 2));
        mHeaderText = new TextView(context);
        mHeaderView.addView(mHeaderText);
        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, mBarHeight);
        // The negative top margin places the header just above the visible area.
        headerParams.topMargin = -mBarHeight;
        addView(mHeaderView, headerParams);
        mFooterView = new ProgressBar(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after inflation so it follows the XML content child; the children are then header,
        // content and footer.
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mBarHeight));
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void setCanPullUp(boolean canPullUp) {
        mCanPullUp = canPullUp;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mOnHeaderRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        mOnFooterRefreshListener = listener;
    }

    /** Shows the header refreshing, as a pull released past it does, without calling the listener. */
    protected void headerRefreshing() {
        mState = REFRESHING;
        mHeaderProgress.setVisibility(VISIBLE);
        // Scrolls up by one bar height to show the whole header; REFRESHING makes the interceptor
        // pass every touch to the content.
        scrollTo(0, -mBarHeight);
    }

    /** Ends the header refresh and shows the last update time in the header. */
    public void onHeaderRefreshComplete(CharSequence lastUpdated) {
        mHeaderText.setText(lastUpdated);
        onHeaderRefreshComplete();
    }

    public void onHeaderRefreshComplete() {
        mHeaderProgress.setVisibility(GONE);
        reset();
    }

    public void onFooterRefreshComplete() {
        reset();
    }

    private void reset() {
        mState = IDLE;
        scrollTo(0, 0);
    }

    private View content() {
        // The content is child 1, right after the header; this returns null if nothing follows the
        // header.
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (mState == REFRESHING || content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mState = IDLE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // A header pull needs a downward move past the touch slop, a header listener and
                // content already at its top. A footer pull needs the mirror conditions plus
                // mCanPullUp.
                if (dy > mTouchSlop && mOnHeaderRefreshListener != null && !content.canScrollVertically(-1)) {
                    mState = PULL_HEADER;
                } else if (-dy > mTouchSlop && mCanPullUp && mOnFooterRefreshListener != null
                        && !content.canScrollVertically(1)) {
                    mState = PULL_FOOTER;
                }
                // Returning true takes the rest of the gesture away from the content and sends it
                // to onTouchEvent.
                return mState == PULL_HEADER || mState == PULL_FOOTER;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mState != PULL_HEADER && mState != PULL_FOOTER) {
            return super.onTouchEvent(event);
        }
        // Half the finger travel, which gives the pull resistance: moving 240px down gives an
        // offset of 120.
        int offset = (int) ((event.getY() - mDownY) / 2);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Each pull is clamped to its own direction, so a header pull never scrolls to a
                // positive value and a footer pull never to a negative one.
                scrollTo(0, mState == PULL_HEADER ? -Math.max(offset, 0) : -Math.min(offset, 0));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release needs at least one bar height of offset, which is twice that in finger
                // travel: 200px for 100px bars. A cancel always resets.
                if (Math.abs(offset) < mBarHeight || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    reset();
                } else if (mState == PULL_HEADER) {
                    headerRefreshing();
                    mOnHeaderRefreshListener.onHeaderRefresh(this);
                } else {
                    mState = REFRESHING;
                    // Shows the footer by scrolling down one bar height.
                    scrollTo(0, mBarHeight);
                    mOnFooterRefreshListener.onFooterRefresh(this);
                }
                return true;
            default:
                // Other actions during a pull are consumed as well.
                return true;
        }
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }
}
