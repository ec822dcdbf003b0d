/*
 * Horizontal dashed line built from repeated short segments. Segment length, gap, thickness and
 * colour come from the Dashedline styleable attributes, with pixel defaults. onMeasure records the
 * usable width that drawHorizontalLine later fills. The view's measured height is always the line
 * thickness.
 */
package com.calbedor.main.car.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.calbedor.main.car.R;

public class DashView extends View {
    public static final int DEFAULT_DASH_WIDTH = 2;
    public static final int DEFAULT_LINE_HEIGHT = 4;
    public static final int DEFAULT_LINE_WIDTH = 2;
    public static final int DEFAULT_LINE_COLOR = 0xff9e9e9e;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float dashWidth;// 间隔宽度
    private float lineHeight;// 线的高度
    private float lineWidth;//线段宽度
    private int lineColor;
    private int widthSize;
    private int heightSize;

    public DashView(Context context) {
        this(context, null);
    }

    public DashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Dashedline);
        // 按属性下标读取自定义属性，并设置默认值
        dashWidth = typedArray.getDimension(R.styleable.Dashedline_dashWidth, DEFAULT_DASH_WIDTH);
        lineHeight = typedArray.getDimension(R.styleable.Dashedline_lineHeight, DEFAULT_LINE_HEIGHT);
        lineWidth = typedArray.getDimension(R.styleable.Dashedline_lineWidth, DEFAULT_LINE_WIDTH);
        lineColor = typedArray.getColor(R.styleable.Dashedline_line_Color, DEFAULT_LINE_COLOR);
        mPaint.setColor(lineColor);
        // The line height becomes the stroke width, so the segments are that thick.
        mPaint.setStrokeWidth(lineHeight);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //计算期望的尺寸
        widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        heightSize = MeasureSpec.getSize(heightMeasureSpec - getPaddingTop() - getPaddingBottom());
        // The measured width is the spec size minus the horizontal padding, and the height is the
        // line thickness cut to an int.
        setMeasuredDimension(widthSize, (int) lineHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawHorizontalLine(canvas);
    }

    public void drawHorizontalLine(Canvas canvas) {
        canvas.save();//把起初状态储存起来
        // One segment from x=0 to lineWidth along y=0. The stroke is centred on this line, so half
        // its thickness lies above y=0.
        float[] pts = new float[]{
                0, 0,
                lineWidth, 0
        };
        float count = 0;
        // Each step draws a segment and then shifts the canvas by segment plus gap. For example,
        // width 10 with lineWidth 2 and dashWidth 2 draws at x=0, 4 and 8, and stops when count
        // reaches 12. The last segment can extend past the width.
        while (count <= widthSize) {
            canvas.drawLines(pts, mPaint);
            canvas.translate(lineWidth + dashWidth, 0);
            count += lineWidth + dashWidth;
        }
        canvas.restore();//恢复到初始状态，那么draw之前的状态就不会被影响了
    }
}
