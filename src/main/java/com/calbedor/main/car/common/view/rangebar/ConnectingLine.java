/*
 * Draws the straight segment between the two thumbs of a range bar at a fixed y, with a paint
 * whose stroke width is the given weight converted from dp to pixels. Night mode swaps in a new
 * paint with a resource-looked-up color and the same width.
 */
package com.calbedor.main.car.common.view.rangebar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

import com.calbedor.main.car.R;
import com.calbedor.mainlib.common.util.ResUtil;

class ConnectingLine {
    private final float mY;
    private final float mConnectingLineWeight;
    private Paint mPaint;
    private Context ctx;

    ConnectingLine(Context ctx, float y, float connectingLineWeight) {
        this.ctx = ctx;

        final Resources res = ctx.getResources();

        // applyDimension scales dp by display density, so a weight of 2 at density 3 gives a 6 px
        // stroke.
        mConnectingLineWeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, connectingLineWeight,
                res.getDisplayMetrics());

        mPaint = new Paint();
        mPaint.setColor(ctx.getResources().getColor(R.color.color20));
        mPaint.setStrokeWidth(mConnectingLineWeight);
        mPaint.setAntiAlias(true);

        mY = y;
    }

    public void changeNightMode() {
        mPaint.setColor(ResUtil.getColor(ctx, "ahlib_bgcolor12"));
        mPaint = new Paint();
        mPaint.setColor(ResUtil.getColor(ctx, "ahlib_bgcolor12"));
        mPaint.setStrokeWidth(mConnectingLineWeight);
        mPaint.setAntiAlias(true);
    }

    void draw(Canvas canvas, Thumb leftThumb, Thumb rightThumb) {
        // The line runs from whatever x the left thumb has to whatever x the right thumb has; no
        // ordering is enforced here.
        canvas.drawLine(leftThumb.getX(), mY, rightThumb.getX(), mY, mPaint);
    }
}
