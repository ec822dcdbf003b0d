/*
 * Measures to exactly its stars plus the gaps and padding, then draws each star from left to right
 * through drawStar. A star uses its drawable when the attribute gave one; otherwise it is a Path
 * from buildStarPath, filled grey and partly orange by clipping. setStar clamps the score and
 * invalidates, and onDraw turns the score into counts of full, half and empty stars on every draw.
 */
package com.calbedor.main.car.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.calbedor.main.car.R;

/**
 * A row of starCount stars showing a score (setStar): full stars, a half star when halfstart is
 * set, empty stars after. Stars are the starFill / starHalf / starEmpty drawables, or, without
 * them, five-pointed stars drawn in orange over grey.
 */
public class RatingBar extends View {

    private final int mStarWidth;
    private final int mStarHeight;
    private final int mStarPadding;
    private final int mStarCount;
    private final boolean mHalfStart;
    private final Drawable mStarEmpty;
    private final Drawable mStarFill;
    private final Drawable mStarHalf;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();
    private float mStar;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
        float density = getResources().getDisplayMetrics().density;
        // The shared size, 12dp by default, is the default for both width and height, and each of
        // those can be set on its own.
        int size = a.getDimensionPixelSize(R.styleable.RatingBar_starImageSize, (int) (12 * density));
        mStarWidth = a.getDimensionPixelSize(R.styleable.RatingBar_starImageWidth, size);
        mStarHeight = a.getDimensionPixelSize(R.styleable.RatingBar_starImageHeight, size);
        mStarPadding = a.getDimensionPixelSize(R.styleable.RatingBar_starImagePadding, (int) (2 * density));
        mStarCount = a.getInteger(R.styleable.RatingBar_starCount, 5);
        mStar = a.getFloat(R.styleable.RatingBar_starNum, 0f);
        mStarEmpty = a.getDrawable(R.styleable.RatingBar_starEmpty);
        mStarFill = a.getDrawable(R.styleable.RatingBar_starFill);
        mStarHalf = a.getDrawable(R.styleable.RatingBar_starHalf);
        // Half stars are on unless halfstart is set to false.
        mHalfStart = a.getBoolean(R.styleable.RatingBar_halfstart, true);
        a.recycle();
    }

    /** Shows the score: the whole part as full stars, a fraction as a half star (halfstart) or rounded up. */
    public void setStar(float star) {
        // Clamped to the range 0 to starCount: 7 with five stars shows 5, and -1 shows 0.
        mStar = Math.max(0f, Math.min(star, mStarCount));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five 24px stars with 4px gaps give 5*24 + 4*4 = 136, plus padding; the max keeps a zero
        // star count from producing a negative gap.
        int width = mStarCount * mStarWidth + Math.max(mStarCount - 1, 0) * mStarPadding
                + getPaddingLeft() + getPaddingRight();
        int height = mStarHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the size within an exact or at-most spec from the parent.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int full = (int) mStar;
        float fraction = mStar - full;
        // Any fraction counts: with halfstart, 3.2 and 3.5 both give three full stars and one half
        // star; without it, the fraction rounds the full count up to 4.
        boolean half = fraction > 0 && mHalfStart;
        if (fraction > 0 && !mHalfStart) {
            full++;
        }
        for (int i = 0; i < mStarCount; i++) {
            int left = getPaddingLeft() + i * (mStarWidth + mStarPadding);
            int top = getPaddingTop();
            if (i < full) {
                drawStar(canvas, mStarFill, left, top, 1f);
            } else if (i == full && half) {
                drawStar(canvas, mStarHalf, left, top, 0.5f);
            } else {
                drawStar(canvas, mStarEmpty, left, top, 0f);
            }
        }
    }

    private void drawStar(Canvas canvas, Drawable drawable, int left, int top, float filled) {
        // A given drawable fills the star's box, and filled then has no effect; filled only
        // matters for a drawn star.
        if (drawable != null) {
            drawable.setBounds(left, top, left + mStarWidth, top + mStarHeight);
            drawable.draw(canvas);
            return;
        }
        buildStarPath(left, top);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawPath(mStarPath, mPaint);
        if (filled > 0) {
            // Clips to the filled share of the width, for example the left half at 0.5; save and
            // restore keep the clip off later stars.
            canvas.save();
            canvas.clipRect(left, top, left + mStarWidth * filled, top + mStarHeight);
            mPaint.setColor(0xFFFF6600);
            canvas.drawPath(mStarPath, mPaint);
            canvas.restore();
        }
    }

    private void buildStarPath(float left, float top) {
        // One Path is reset and reused for every star.
        mStarPath.reset();
        float cx = left + mStarWidth / 2f;
        float cy = top + mStarHeight / 2f;
        // The outer radius is half the shorter side, so the star fits its box; the inner radius is
        // 0.4 of the outer one.
        float outer = Math.min(mStarWidth, mStarHeight) / 2f;
        float inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            // Ten points 36 degrees apart, starting straight up at -90 degrees, alternating
            // between outer tips and inner notches.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }
}
