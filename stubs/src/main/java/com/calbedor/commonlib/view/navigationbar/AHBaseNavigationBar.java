package com.calbedor.commonlib.view.navigationbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Replacement for the maker's commonlib navigation bar base: a bar with a left, a middle and a right
 * place, each holding the view set in it.
 */
public class AHBaseNavigationBar extends RelativeLayout {

    private final FrameLayout mLeft;
    private final FrameLayout mMiddle;
    private final FrameLayout mRight;

    public AHBaseNavigationBar(Context context) {
        this(context, null);
    }

    public AHBaseNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
        mLeft = place(ALIGN_PARENT_LEFT);
        mRight = place(ALIGN_PARENT_RIGHT);
        mMiddle = place(CENTER_IN_PARENT);
    }

    private FrameLayout place(int rule) {
        FrameLayout place = new FrameLayout(getContext());
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(rule);
        params.addRule(CENTER_VERTICAL);
        addView(place, params);
        return place;
    }

    public void setLeftNavigationView(View view) {
        set(mLeft, view);
    }

    public void setMiddleNavigationView(View view) {
        set(mMiddle, view);
    }

    public void setRightNavigationView(View view) {
        set(mRight, view);
    }

    private static void set(FrameLayout place, View view) {
        place.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            place.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
