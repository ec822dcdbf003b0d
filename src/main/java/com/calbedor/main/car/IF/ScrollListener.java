/*
 * Slides a floating view out of sight or back in as an AbsListView scrolls, and forwards each
 * scroll callback to an optional proxy listener. onScroll works out the direction from the first
 * visible item's index and top offset, which it remembers between calls in mLastFirstPostion and
 * mLastFirstTop. Moving toward later items runs the out animation; moving toward earlier items
 * runs the in animation. The animatorIsStart flag is set when an animation starts and cleared in
 * its end callback, so no second animation starts while one runs.
 */
package com.calbedor.main.car.IF;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.util.LogUtil;

public class ScrollListener extends ListViewScrollDirectorListener {


    private AbsListView.OnScrollListener mProxyOnScrollListener;
    private int firstItem;
    private int mLastFirstPostion = 0;
    private int mLastFirstTop = 0;
    private Context mContext;
    private boolean animatorIsStart = false;
    private int touchSlop;
    /**
     * Distance in pixels the view moves down when hidden. The out animation goes from 0 to this
     * value and the in animation goes from this value back to 0.
     */
    private float defaultTranslationY = 500;
    private View mFloatView;

    public ScrollListener(Context context, View mFloatView) {
        mContext = context;
        // A change in offset within the same first item must exceed this system slop before it
        // counts as a direction.
        touchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop(); //capture distance
        this.mFloatView = mFloatView;
    }

    public void setProxyOnScrollListener(AbsListView.OnScrollListener proxyOnScrollListener) {
        mProxyOnScrollListener = proxyOnScrollListener;
    }

    @ Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

        if (null != mProxyOnScrollListener) {
            mProxyOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        firstItem = firstVisibleItem;
        // With no first child, as in an empty list, nothing is animated and the remembered index
        // is not updated.
        View firstView = view.getChildAt(0);
        if (null != firstView) {
            int top = view.getChildAt(0).getTop();
            // When the first item changes, the index alone decides the direction, and the offset
            // baseline then resets to the new item's top.
            if (firstVisibleItem != mLastFirstPostion) {
                if (firstVisibleItem > mLastFirstPostion) {
                    LogUtil.v("scroll_a", "==向下滑动===");
                    if (!animatorIsStart)
                        publishBtnOutAnimation(mContext);
                } else {
                    LogUtil.v("scroll_b", "==向上滑动===");
                    if (!animatorIsStart)
                        publishBtnInAnimation(mContext);
                }
                mLastFirstTop = top;
            } else {
                // Smaller changes keep the old baseline, so drift adds up: with a slop of 24 and
                // top going 0, -10, -30, nothing happens at -10; at -30 the change is 30, so the
                // out animation runs and -30 is stored.
                if (Math.abs(top - mLastFirstTop) > touchSlop) {
                    // A larger top means the content moved down to show earlier rows, which brings
                    // the view back.
                    if (top > mLastFirstTop) { //向上
                        LogUtil.v("scroll_b", "==向上滑动===");
                        if (!animatorIsStart)
                            publishBtnInAnimation(mContext);
                    } else if (top < mLastFirstTop) { //向下
                        LogUtil.v("scroll_b", "==向下滑动===");
                        if (!animatorIsStart)
                            publishBtnOutAnimation(mContext);
                    }
                    mLastFirstTop = top;
                }
            }
            mLastFirstPostion = firstVisibleItem;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        if (null != mProxyOnScrollListener) {
            mProxyOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }


    /**
     * The direction callbacks are left empty; all direction handling happens in onScroll.
     */
    @Override
    public void onScrollUp() {
    }

    @Override
    public void onScrollDown() {
    }


    private void publishBtnOutAnimation(Context context) {
        // A GONE view is never animated, and the out animation also needs some part of the view on
        // screen, so a view that is already hidden is not slid again.
        if (null != mFloatView && mFloatView.getVisibility() != View.GONE) {
            if (null != mFloatView && viewIsVisible(context, mFloatView)) {
            animatorIsStart = true;
            ObjectAnimator animator = ObjectAnimator.ofFloat(mFloatView, "translationY", 0, defaultTranslationY);
            animator.setDuration(300);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animatorIsStart = false;
                }
            });
            animator.start();
        }
    }
    }



    private void publishBtnInAnimation(Context context) {
        if (null != mFloatView && mFloatView.getVisibility() != View.GONE) {
            // This mirrors the out animation: it runs only when no part of the view is visible,
            // and moves the view from the hidden offset back to 0.
            if (null != mFloatView && !viewIsVisible(context, mFloatView)) {
                animatorIsStart = true;
                ObjectAnimator animator = ObjectAnimator.ofFloat(mFloatView, "translationY", defaultTranslationY, 0);
                animator.setDuration(300);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        animatorIsStart = false;
                    }
                });
                animator.start();
            }

        }
    }


    private boolean viewIsVisible(Context context, View view) {
        Rect r = new Rect(0, 0, ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));
        // getLocalVisibleRect fills the rectangle and returns whether any part of the view is
        // visible; only that boolean is used.
        return view.getLocalVisibleRect(r);

    }

    /**
     * 设置悬浮球隐藏时下移的距离,默认500
     *
     * @param defaultTranslationY
     */
    public void setDefaultTranslationY(float defaultTranslationY) {
        this.defaultTranslationY = defaultTranslationY;
    }


}
