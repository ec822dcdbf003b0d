package com.calbedor.main.car.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that centres its text together with its right drawable, so the icon sits just after
 * the text rather than at the right edge.
 */
public class AHDrawableRightCenterTextView extends TextView {

    public AHDrawableRightCenterTextView(Context context) {
        super(context);
    }

    public AHDrawableRightCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable right = getCompoundDrawables()[2];
        if (right != null && getWidth() > 0) {
            float textWidth = getPaint().measureText(getText().toString());
            float bodyWidth = textWidth + getCompoundDrawablePadding() + right.getIntrinsicWidth();
            int free = (int) (getWidth() - bodyWidth);
            if (getPaddingRight() != Math.max(free, 0)) {
                setPadding(0, getPaddingTop(), Math.max(free, 0), getPaddingBottom());
            }
            canvas.translate(Math.max(free, 0) / 2f, 0);
        }
        super.onDraw(canvas);
    }
}
