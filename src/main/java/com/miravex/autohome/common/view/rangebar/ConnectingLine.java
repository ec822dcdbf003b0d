package com.miravex.autohome.common.view.rangebar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

import com.calbedor.mainlib.common.util.ResUtil;

/**
 * Visual representation of the connecting line
 */
class ConnectingLine {
    private Context ctx;
    // Position of the line on the y axis
    private final float mY;
    // Thickness of connecting line
    private final float mConnectingLineWeight;
    // Connecting line colour
    private Paint mPaint;

    /**
     * Class constructor
     *
     * @param ctx                  Context used to access resources
     * @param y                    Position of the line on the y axis
     * @param connectingLineWeight Thickness of the line in dp
     */
    ConnectingLine(Context ctx, float y, float connectingLineWeight) {
        this.ctx = ctx;
        Resources res = ctx.getResources();
        // The stored weight is in pixels, not dp; for example, 4 dp on a display with density 2
        // gives 8 px.
        mConnectingLineWeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, connectingLineWeight,
                res.getDisplayMetrics());

        mPaint = new Paint();
        mPaint.setColor(ResUtil.getColor(ctx, "ahlib_bgcolor12"));
        mPaint.setStrokeWidth(mConnectingLineWeight);
        mPaint.setAntiAlias(true);

        mY = y;
    }

    public void changeNightMode() {
        mPaint.setColor(ResUtil.getColor(ctx, "ahlib_bgcolor12"));

        // A new Paint starts from default settings, so the stroke width and anti-aliasing are set
        // again along with the colour that matches the current theme.
        mPaint = new Paint();
        mPaint.setColor(ResUtil.getColor(ctx, "ahlib_bgcolor12"));
        mPaint.setStrokeWidth(mConnectingLineWeight);
        mPaint.setAntiAlias(true);
    }

    /**
     * Draws the connecting line
     *
     * @param canvas    The canvas on which to draw
     * @param leftThumb Left thumb
     * @param rightThumb Right thumb
     */
    void draw(Canvas canvas, Thumb leftThumb, Thumb rightThumb) {
        // A horizontal line at the fixed y, running from the left thumb's centre to the right
        // thumb's centre.
        canvas.drawLine(leftThumb.getX(), mY, rightThumb.getX(), mY, mPaint);
    }
}
