/*
 * Draws a colour swatch: a circle in the set colour, centred in the view, with a drop shadow,
 * optionally fading horizontally to transparent, and when selected a larger tinted circle behind
 * it. onSizeChanged computes the swatch bounds, which draw reuses, so the view must be laid out
 * before it draws. The colour, selection and shade setters redraw at once; the size setters do
 * not.
 */
package com.calbedor.main.car.common.wrapper;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.calbedor.advertsdk.common.util.ScreenUtils;

/**
 *
 * 自定义一个绘制颜色圆角的view
 */

public class VrColorView extends View {

    /**
     * Expected as "#RRGGBB": the gradient inserts "00" after the '#' to get a fully transparent
     * copy, e.g. "#FF0000" becomes "#00FF0000"; Color.parseColor throws on text it cannot read.
     */
    private String color = "#FFFFFF";
    /**
     * 大颜色块底色
     */
    private Paint mPrePaint;

    private RectF mBackGroundRect;


    /**
     * 控制是否画最外层的圆
     */
    private boolean mSelected = false;

    /**
     * 控制渐变
     * 0->无渐变
     * 01-> 左浅右深
     * 02-> 右浅左深
     */
    private int shadow = 0;

    /**
     * 大颜色块尺寸
     */
    private int outColorSize = 13;
    /**
     * 小颜色块尺寸
     */
    private int inColorSize = 8;

    public boolean ismSelected() {
        return mSelected;
    }

    public void setmSelected(boolean mSelected) {
        this.mSelected = mSelected;
        invalidate();
    }


    public int getShadow() {
        return shadow;
    }

    public void setShadow(int shadow) {
        this.shadow = shadow;
        invalidate();
    }

    public int getOutColorSize() {
        return outColorSize;
    }

    public void setOutColorSize(int outColorSize) {
        this.outColorSize = outColorSize;
    }

    public int getInColorSize() {
        return inColorSize;
    }

    /**
     * The swatch bounds keep the old size until the next onSizeChanged, while the corner radius in
     * draw uses the new value at once.
     */
    public void setInColorSize(int inColorSize) {
        this.inColorSize = inColorSize;
    }

    public VrColorView(Context context) {
        super(context);
        init();
    }

    public VrColorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VrColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VrColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    Paint paint;

    private void init() {
        //禁止硬件加速，因为内部用了阴影，硬件加速不能显示阴影
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setShadowLayer(8, 0, 8, Color.parseColor("#1A000000"));

        mPrePaint = new Paint();
        mPrePaint.setAntiAlias(true);
        mPrePaint.setStyle(Paint.Style.FILL);
        mPrePaint.setColor(Color.parseColor("#1A000000"));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Bounds are a square of side twice inColorSize dp, centred in the view; e.g. w = h = 100
        // px and 8 dp at 3x density gives 24 px, so left = top = 26 and right = bottom = 74. Using
        // the same dp as the corner radius in draw makes it a circle.
        int left = w / 2 - ScreenUtils.dpToPx(getContext(), inColorSize);
        int top = h / 2 - ScreenUtils.dpToPx(getContext(), inColorSize);
        int right = left + ScreenUtils.dpToPx(getContext(), inColorSize) * 2;
        int bottom = top + ScreenUtils.dpToPx(getContext(), inColorSize) * 2;

        mBackGroundRect = new RectF(left,
                top,
                right,
                bottom
        );
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (mSelected) {
            // Selected draws a circle of radius outColorSize dp behind the swatch and clears the
            // gradient, so a selected swatch is always flat.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, ScreenUtils.dpToPx(getContext(), outColorSize), mPrePaint);

            paint.setShader(null);
        } else {

            if (shadow != 0) { //梯度

                //设置渐变
                int startColor = Color.parseColor(color);
                int endColor = Color.parseColor(color.replace("#", "#00"));
                // shadow 1 fades from transparent at the swatch's left edge to opaque at its
                // right; 2 and any other nonzero value run from opaque to transparent.
                if (shadow == 1) {
                    endColor = Color.parseColor(color);
                    startColor = Color.parseColor(color.replace("#", "#00"));
                } else if (shadow == 2) {
                    startColor = Color.parseColor(color);
                    endColor = Color.parseColor(color.replace("#", "#00"));
                }
                LinearGradient backGradient = new LinearGradient(
                        mBackGroundRect.left,
                        0,
                        mBackGroundRect.right,
                        0,
                        new int[]{startColor, endColor},
                        null,
                        Shader.TileMode.CLAMP
                );
                paint.setShader(backGradient);

            } else {
                paint.setShader(null);
            }

        }
        // While a shader is set it supplies the fill colours, so this colour shows only when no
        // gradient is set.
        paint.setColor(Color.parseColor(color));
        canvas.drawRoundRect(mBackGroundRect, ScreenUtils.dpToPx(getContext(), inColorSize), ScreenUtils.dpToPx(getContext(), inColorSize), paint);
    }

    /**
     * 颜色选择如果改变也改变
     *
     * @param color
     */
    public void setSmallColor(String color) {
        this.color = color;
        invalidate();
    }
}
