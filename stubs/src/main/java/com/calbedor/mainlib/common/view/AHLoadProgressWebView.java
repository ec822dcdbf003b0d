package com.calbedor.mainlib.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/** Replacement for mainlib's web view with a load progress bar: a line along its top while loading. */
public class AHLoadProgressWebView extends AHBaseWebView {

    private static final int BAR_HEIGHT = 4;

    private final Paint mBarPaint = new Paint();

    public AHLoadProgressWebView(Context context) {
        this(context, null);
    }

    public AHLoadProgressWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public AHLoadProgressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBarPaint.setColor(Color.rgb(0x3C, 0x87, 0xFF));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int progress = getWebLoadProgressHelper().getProgress();
        if (progress < 100) {
            int top = getScrollY();
            canvas.drawRect(getScrollX(), top, getScrollX() + getWidth() * progress / 100f, top + BAR_HEIGHT, mBarPaint);
        }
    }
}
