package com.calbedor.commonlib.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Replacement for the maker's commonlib badge view (placed in a layout beside its target): a red
 * count or text badge, moved by its offsets, that shows and hides.
 */
public class AHBadgeView extends TextView {

    private int mHorizontalOffset;
    private int mVerticalOffset;
    private boolean mCenterHorizontal;

    public AHBadgeView(Context context) {
        this(context, null);
    }

    public AHBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(10);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(100);
        setBackground(background);
    }

    public void showTextBadge(String text) {
        setText(text);
        setVisibility(View.VISIBLE);
    }

    public void hideBadge() {
        setVisibility(View.GONE);
    }

    /** Offsets in dp from the badge's place at the target's top right. */
    public void setHorizontalOffset(int offset) {
        mHorizontalOffset = offset;
        place();
    }

    public void setVerticalOffset(int offset) {
        mVerticalOffset = offset;
        place();
    }

    /** Offsets count from the target's horizontal centre. */
    public void setTargetShowInCenterHorizontal(boolean center) {
        mCenterHorizontal = center;
        place();
    }

    private void place() {
        float density = getResources().getDisplayMetrics().density;
        setTranslationX((mCenterHorizontal ? -1 : 1) * mHorizontalOffset * density);
        setTranslationY(-mVerticalOffset * density / 2);
    }
}
