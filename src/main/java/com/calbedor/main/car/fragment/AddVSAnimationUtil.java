/*
 * Animates a small orange dot from the centre of a tapped view to a landing point along a
 * quadratic Bézier curve, then removes the dot and calls the listener. The landing point is
 * resolved on each start call. A position set by setTargetPosition wins over the target view's
 * centre, and with neither of them the dot lands at the window origin. The dot is added to the
 * tapped view's root view, and window coordinates are used directly as its x and y there.
 */
package com.calbedor.main.car.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The add-to-compare flight: a dot leaves the tapped view and flies on a parabola to the compare
 * entry (the target view, or a position given in window coordinates); when it lands the listener
 * updates the compare badge.
 */
public class AddVSAnimationUtil {

    private static final long DURATION_MS = 600;

    private final Context mContext;
    private final View mTargetView;
    private final IOnUpdateBadgeListener mListener;
    private int[] mTargetPosition;

    public AddVSAnimationUtil(Context context, View targetView, IOnUpdateBadgeListener listener) {
        mContext = context;
        mTargetView = targetView;
        mListener = listener;
    }

    /** The landing point in window coordinates, used instead of the target view. */
    public void setTargetPosition(int[] position) {
        // The array is kept by reference and read at each start; only its first two entries are
        // used.
        mTargetPosition = position;
    }

    public void startParabolaAnimator(View from) {
        // Without a ViewGroup root there is nowhere to add the dot, so nothing animates and the
        // listener is not called.
        if (from == null || !(from.getRootView() instanceof ViewGroup)) {
            return;
        }
        final ViewGroup root = (ViewGroup) from.getRootView();
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                mContext.getResources().getDisplayMetrics());
        int[] start = new int[2];
        from.getLocationInWindow(start);
        // The start and end points are shifted by half the dot's size so the dot's centre, not its
        // corner, sits on each point.
        final float sx = start[0] + from.getWidth() / 2f - size / 2f;
        final float sy = start[1] + from.getHeight() / 2f - size / 2f;
        int[] end = target();
        final float ex = end[0] - size / 2f;
        final float ey = end[1] - size / 2f;
        // The control point lies above both ends, so the path rises and falls.
        final float cx = (sx + ex) / 2f;
        // Example with size 12px: a start of (100, 500) and an end of (300, 50) give a control
        // point of (200, 2); at t = 0.5 the dot is at x = 0.25*100 + 0.5*200 + 0.25*300 = 200 and
        // y = 0.25*500 + 0.5*2 + 0.25*50 = 138.5.
        final float cy = Math.min(sy, ey) - 4 * size;

        ShapeDrawable dot = new ShapeDrawable(new OvalShape());
        dot.getPaint().setColor(0xFFFF5A00);
        final View ball = new View(mContext);
        ball.setBackground(dot);
        root.addView(ball, new FrameLayout.LayoutParams(size, size));

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                float u = 1 - t;
                ball.setX(u * u * sx + 2 * u * t * cx + t * t * ex);
                ball.setY(u * u * sy + 2 * u * t * cy + t * t * ey);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The dot is removed before the badge is updated, also when the animation is
                // cancelled, since ValueAnimator calls onAnimationEnd then too.
                root.removeView(ball);
                if (mListener != null) {
                    mListener.updateBadgeView();
                }
            }
        });
        animator.start();
    }

    private int[] target() {
        int[] position = new int[2];
        if (mTargetPosition != null) {
            position[0] = mTargetPosition[0];
            position[1] = mTargetPosition[1];
        } else if (mTargetView != null) {
            mTargetView.getLocationInWindow(position);
            position[0] += mTargetView.getWidth() / 2;
            position[1] += mTargetView.getHeight() / 2;
        }
        return position;
    }

    public interface IOnUpdateBadgeListener {
        void updateBadgeView();
    }
}
