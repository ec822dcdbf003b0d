/*
 * Colour chip for one or two colours. With a single colour it fills a circle. With two colours the
 * top half gets the first colour and the bottom half gets the second. setColor stores the colours
 * and requests a redraw. onDraw picks the case based on which values StringUtil.isNull reports as
 * empty. Nothing is drawn over the image when both are empty.
 */
package com.calbedor.main.car.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.calbedor.main.car.util.StringUtil;

public class ImageIconView extends ImageView {
    private String mColor1;
    private String mColor2;

    private Paint mPaint;
    private Paint mPrePaint;

    public ImageIconView(Context context) {
        super(context);
        init();
    }

    public ImageIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Software rendering is turned on for this view, so the circles and arcs are drawn in
        // software.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeCap(Paint.Cap.SQUARE);

        mPrePaint = new Paint();
        mPrePaint.setAntiAlias(true);
        mPrePaint.setStyle(Paint.Style.STROKE);
        mPrePaint.setStrokeWidth(0.5f);
        mPrePaint.setColor(Color.parseColor("#C5CAD4"));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!StringUtil.isNull(mColor1) || !StringUtil.isNull(mColor2)) {
            // Exactly one colour is set, so the whole circle is filled with it. The radius is half
            // the width, with the centre at (width/2, width/2).
            if (!StringUtil.isNull(mColor1) && StringUtil.isNull(mColor2)) {
                mPaint.setColor(Color.parseColor(mColor1));
                canvas.drawCircle(getWidth() / 2, getWidth() / 2, getWidth() / 2, mPaint);
                canvas.save();
            } else if (StringUtil.isNull(mColor1) && !StringUtil.isNull(mColor2)) {
                mPaint.setColor(Color.parseColor(mColor2));
                canvas.drawCircle(getWidth() / 2, getWidth() / 2, getWidth() / 2, mPaint);
                canvas.save();
            } else {
                // 两种颜色时，上下各画半圆
                Paint arcPaint = new Paint();
                arcPaint.setColor(Color.parseColor(mColor1));
                RectF oval = new RectF(0, 0, getWidth(), getWidth());
                // The arc goes from -180 to 0 degrees, which is the upper half because angles
                // increase clockwise from the right.
                canvas.drawArc(oval, -180, 180, false, arcPaint);
                arcPaint.setColor(Color.parseColor(mColor2));
                // The arc goes from 0 to 180 degrees, which is the lower half.
                canvas.drawArc(oval, 0, 180, false, arcPaint);
                canvas.save();
            }
        }
    }

    /**
     * Both colours are replaced together, so passing null for one of them switches to the
     * single-colour case.
     */
    public void setColor(String name, String color1, String color2) {
        mColor1 = color1;
        mColor2 = color2;
        invalidate();
    }

    private void drawStrokeCircle(Canvas canvas, String color) {
        if (!TextUtils.isEmpty(color) && color.equalsIgnoreCase("FFFFFF")) {
            canvas.drawCircle(getWidth() / 2, getWidth() / 2, getWidth() / 2, mPrePaint);
        }
    }
}
