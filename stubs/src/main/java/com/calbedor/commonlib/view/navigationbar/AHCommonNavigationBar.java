package com.calbedor.commonlib.view.navigationbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Replacement for the maker's commonlib navigation bar: a back button on the left (it goes back
 * from the activity unless given a listener), a title in the middle, and up to two texts on the
 * right, each calling its listener.
 */
public class AHCommonNavigationBar extends AHBaseNavigationBar {

    private final ImageView mLeftIcon;
    private final TextView mTitle;
    private final TextView mRightText1;
    private final TextView mRightText2;

    public AHCommonNavigationBar(Context context) {
        this(context, null);
    }

    public AHCommonNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mLeftIcon = new ImageView(context);
        mLeftIcon.setPadding(padding, 0, padding, 0);
        mLeftIcon.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
        setLeftNavigationView(mLeftIcon);
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextColor(Color.BLACK);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitle.setSingleLine();
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        setMiddleNavigationView(mTitle);
        LinearLayout right = new LinearLayout(context);
        right.setGravity(Gravity.CENTER_VERTICAL);
        mRightText2 = rightText(right, padding);
        mRightText1 = rightText(right, padding);
        setRightNavigationView(right);
    }

    private TextView rightText(LinearLayout right, int padding) {
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        text.setPadding(padding, 0, padding, 0);
        text.setVisibility(View.GONE);
        right.addView(text, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return text;
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public TextView getTitleTextView() {
        return mTitle;
    }

    public void setTitleText(String title) {
        mTitle.setText(title);
    }

    public void setTitleTextColor(int color) {
        mTitle.setTextColor(color);
    }

    /** Size in px. */
    public void setTitleTextSize(float size) {
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setLeftIcon(Drawable icon) {
        mLeftIcon.setImageDrawable(icon);
    }

    public void setLeftOnClickListener(View.OnClickListener listener) {
        mLeftIcon.setOnClickListener(listener);
    }

    public void setRightText(String text) {
        setRightText1(text);
    }

    public void setRightText1(String text) {
        mRightText1.setText(text);
        mRightText1.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setRightText2(String text) {
        mRightText2.setText(text);
        mRightText2.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setRightTextColor(int color) {
        mRightText1.setTextColor(color);
        mRightText2.setTextColor(color);
    }

    /** Size in px. */
    public void setRightTextSize(float size) {
        mRightText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        mRightText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /** The first right text keeps at most this many characters. */
    public void setRightTextMaxLength1(int length) {
        mRightText1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public void setRightTextOnClickListener(View.OnClickListener listener) {
        setRightTextOnClickListener1(listener);
    }

    public void setRightTextOnClickListener1(View.OnClickListener listener) {
        mRightText1.setOnClickListener(listener);
    }

    public void setRightTextOnClickListener2(View.OnClickListener listener) {
        mRightText2.setOnClickListener(listener);
    }
}
