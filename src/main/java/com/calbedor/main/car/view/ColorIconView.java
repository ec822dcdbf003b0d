/*
 * Colour swatch that draws a filled circle in the colour given by setColor, optionally with a
 * horizontal gradient, and a thin light ring around it. setShadeColor only stores the gradient
 * colours. They are applied in onDraw together with mColor, so a redraw is needed before the
 * gradient shows. Nothing is painted over the ImageView content while mColor is null.
 */
package com.calbedor.main.car.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.util.StringUtil;

public class ColorIconView extends ImageView {


    private Paint mPaint;

    private String mColor;
    private String mStartShadeColor;
    private String mEndShadeColor;
    private Paint mPrePaint;
    private float mOffsexStroke;

    public ColorIconView(Context context) {
        super(context);
        init();
    }

    public ColorIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        // Software rendering is turned on for this view, so both circles are drawn in software
        // rather than on a hardware layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeCap(Paint.Cap.SQUARE);

        // The ring is 1dp wide. The same value also shrinks the filled circle so that the ring
        // stays outside it.
        mOffsexStroke = ScreenUtils.dpToPx(getContext(), 1f);

        mPrePaint = new Paint();
        mPrePaint.setAntiAlias(true);
        mPrePaint.setStyle(Paint.Style.STROKE);
        mPrePaint.setStrokeWidth(mOffsexStroke);
        mPrePaint.setColor(Color.parseColor("#F5F7FB"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // All colour strings go through Color.parseColor, which throws IllegalArgumentException
        // for text that is not a valid colour.
        if (!StringUtil.isNull(mColor)) {
            mPaint.setColor(Color.parseColor(mColor));
            if (!TextUtils.isEmpty(mStartShadeColor) && !TextUtils.isEmpty(mEndShadeColor)) {
                // The gradient runs left to right along the vertical middle. It is cleared from
                // mPaint when either shade color is empty.
                Shader mShader = new LinearGradient(0, getHeight() / 2, getWidth(), getHeight() / 2,
                        //渐变起止颜色
                        Color.parseColor(mStartShadeColor), Color.parseColor(mEndShadeColor),
                        //平铺方式，这里表示镜像
                        Shader.TileMode.MIRROR);
                mPaint.setShader(mShader);
            } else {
                mPaint.setShader(null);
            }
            // The centre uses the width for both x and y, so the circle sits at the top of a
            // square that is as wide as the view. For example, at width 40 with a 2px stroke, the
            // fill radius is (40-4)/2 = 18 and the ring radius is 19. The ring then covers 18 to
            // 20 and just meets the view's edge.
            canvas.drawCircle(getWidth() / 2, getWidth() / 2, (getWidth() - mOffsexStroke * 2) / 2, mPaint);
            drawStrokeCircle(canvas, mColor);
            canvas.save();
        }
    }

    public void setColor(String color) {
        mColor = color;
        invalidate();
    }

    private void drawStrokeCircle(Canvas canvas, String color) {
        if (!TextUtils.isEmpty(color)) {
            canvas.drawCircle(getWidth() / 2, getWidth() / 2, (getWidth() - mOffsexStroke) / 2, mPrePaint);
        }
    }

    /**
     * There is no invalidate here, so call this before setColor or trigger a redraw yourself.
     */
    public void setShadeColor(String sColor, String eColor) {
        mStartShadeColor = sColor;
        mEndShadeColor = eColor;
    }
}
