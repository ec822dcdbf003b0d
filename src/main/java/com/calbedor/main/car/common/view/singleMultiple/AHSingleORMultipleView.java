package com.calbedor.main.car.common.view.singleMultiple;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.Checkable;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A list row for single or multiple choice: a label and a radio button, the button on the left
 * (isLeft) or at the right end. The checked state is mirrored to the button and shown in the
 * label (bold, blue).
 */
public class AHSingleORMultipleView extends RelativeLayout implements Checkable {

    private static final int BUTTON_ID = 1023;
    private static final int COLOR_CHECKED = 0xFF3B7CF5;

    private final RadioButton mRadioButton;
    private final TextView mTextView;
    private int mTextColor = Color.DKGRAY;
    private boolean mChecked;
    private boolean mIsLeft;

    public AHSingleORMultipleView(Context context, boolean isLeft) {
        super(context);
        mRadioButton = new RadioButton(context);
        mRadioButton.setId(BUTTON_ID);
        // The row takes the click; the button only shows the state.
        mRadioButton.setFocusable(false);
        mRadioButton.setClickable(false);
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER_VERTICAL);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER_VERTICAL);
        mIsLeft = !isLeft;
        setIsLeft(isLeft);
    }

    /** Puts the button on the left of the label or at the right end of the row. */
    public void setIsLeft(boolean isLeft) {
        if (isLeft == mIsLeft) {
            return;
        }
        mIsLeft = isLeft;
        removeAllViews();
        int margin = dp(15);
        LayoutParams button = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        button.addRule(CENTER_VERTICAL);
        LayoutParams text = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(44));
        text.addRule(CENTER_VERTICAL);
        if (isLeft) {
            button.leftMargin = margin;
            text.addRule(RIGHT_OF, BUTTON_ID);
            text.leftMargin = margin;
        } else {
            button.addRule(ALIGN_PARENT_RIGHT);
            button.rightMargin = margin;
            text.addRule(ALIGN_PARENT_LEFT);
            text.addRule(LEFT_OF, BUTTON_ID);
            text.leftMargin = margin;
        }
        addView(mRadioButton, button);
        addView(mTextView, text);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public void setTextColor(int color) {
        mTextColor = color;
        applyState();
    }

    /** Applies the label's look for the current state (after a skin or mode change). */
    public void setChangeModeForBg(Context context) {
        applyState();
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        if (mChecked != checked) {
            mChecked = checked;
            mRadioButton.setChecked(checked);
            applyState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    private void applyState() {
        mTextView.setTypeface(null, mChecked ? Typeface.BOLD : Typeface.NORMAL);
        mTextView.setTextColor(mChecked ? COLOR_CHECKED : mTextColor);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
