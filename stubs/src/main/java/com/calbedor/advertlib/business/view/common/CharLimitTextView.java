package com.calbedor.advertlib.business.view.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/** Stand-in for the ad library's one-line text view, cut with an ellipsis when too long. */
public class CharLimitTextView extends TextView {

    public CharLimitTextView(Context context) {
        this(context, null);
    }

    public CharLimitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
