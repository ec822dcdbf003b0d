package com.calbedor.commonlib.view.refreshableview.tipview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

/**
 * Replacement for the maker's commonlib refresh tip: a line of text over the top of a list, shown
 * for a while; it hides when the list scrolls away from its top.
 */
public class RefreshableTopView extends TextView {

    private final Runnable mHide = () -> setVisibility(View.GONE);

    public RefreshableTopView(Context context) {
        this(context, null);
    }

    public RefreshableTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.argb(200, 0, 0, 0));
        setTextColor(Color.WHITE);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setVisibility(View.GONE);
    }

    public void showTip(String tip, long duration) {
        removeCallbacks(mHide);
        setText(tip);
        setVisibility(View.VISIBLE);
        postDelayed(mHide, duration);
    }

    public void onScroll(AbsListView view, int firstVisibleItem) {
        if (firstVisibleItem > 0 && getVisibility() == View.VISIBLE) {
            removeCallbacks(mHide);
            setVisibility(View.GONE);
        }
    }
}
