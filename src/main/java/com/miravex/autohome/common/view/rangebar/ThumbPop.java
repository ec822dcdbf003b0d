package com.miravex.autohome.common.view.rangebar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.main.car.R;

/**
 * Popup showing the value of the pressed thumb on the range bar.
 */
class ThumbPop {
    // Background bitmap
    private final Bitmap mImageNormal;


    // Half of the width/height of an image
    private final float mHalfWidthNormal;
    private final float mHalfHeightNormal;

    // Position of the popup on the x axis
    private float mX;
    // Position of the popup on the y axis
    private final float mY;

    private String text = "";
    private Paint paint;

    /**
     * Class constructor
     *
     * @param ctx Context used to access image resources
     * @param y   Position of the popup on the y axis
     */
    ThumbPop(Context ctx, float y) {
        Resources res = ctx.getResources();
        // The bitmap is decoded once per instance, and RangeBar creates a new instance on every
        // size change.
        mImageNormal = BitmapFactory.decodeResource(res, R.drawable.rangebar_thumb_popo);
        mHalfWidthNormal = mImageNormal.getWidth() / 2f;
        mHalfHeightNormal = mImageNormal.getHeight() / 2f;

        // Until setX is called, the popup's left edge sits at x = 0.
        mX = mHalfWidthNormal;
        mY = y;
        paint = new Paint();
        paint.setColor(Color.WHITE);
        // The 10 dp text size is in pixels, so it scales with density.
        paint.setTextSize(ScreenUtils.dpToPx(ctx, 10));
        paint.setAntiAlias(true);
    }


    void setX(float x) {
        mX = x;
    }

    void setText(String newText) {
        this.text = newText;
    }

    /**
     * Draws the popup and its text on the canvas
     *
     * @param canvas The canvas on which to draw
     */
    void draw(Canvas canvas) {
        Bitmap bitmap = mImageNormal;
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        // The bitmap is centred on (mX, mY), with its corner truncated to whole pixels.
        int top = (int) (mY - mHalfHeightNormal);
        int left = (int) (mX - mHalfWidthNormal);
        canvas.drawBitmap(bitmap, left, top, null);

        Rect rect = new Rect(left, top, left + bitmapWidth, top + bitmapHeight);
        // The centre uses integer division, so left 10 and right 51 give 30. Half the text width
        // is then subtracted to centre the text.
        float x = (rect.left + rect.right) / 2 - paint.measureText(text) / 2.0F;
        // The baseline is a fixed 5 px below the vertical centre, not scaled by density.
        int y = (rect.top + rect.bottom) / 2 + 5;
        canvas.drawText(text, x, y, paint);
    }
}
