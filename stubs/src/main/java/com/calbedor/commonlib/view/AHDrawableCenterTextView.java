package com.calbedor.commonlib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Replacement for the maker's commonlib text view whose left drawable and text sit centred
 * together.
 */
public class AHDrawableCenterTextView extends TextView {

    public AHDrawableCenterTextView(Context context) {
        this(context, null);
    }

    public AHDrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            float content = getPaint().measureText(getText().toString()) + left.getIntrinsicWidth()
                    + getCompoundDrawablePadding();
            canvas.save();
            canvas.translate(Math.max(0, (getWidth() - getPaddingLeft() - getPaddingRight() - content) / 2), 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
