package com.calbedor.commonlib.view.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import com.miravex.autohome.common.view.image.core.assist.FailReason;
import com.miravex.autohome.common.view.image.core.listener.ImageLoadingListener;

/**
 * Replacement for the maker's commonlib large-picture view: loads the image at a URL, tells an
 * image loading listener, and draws a loading progress ring and an optional dimmed mode.
 */
public class AHScaleImageView extends AHPictureView {

    private ImageLoadingListener mListener;
    private boolean mLoading;
    private int mProgress;
    private Paint mProgressPaint;
    private String mDisplayUrl;

    public AHScaleImageView(Context context) {
        this(context, null);
    }

    public AHScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setImageLoadingListener(ImageLoadingListener listener) {
        mListener = listener;
    }

    public void setImageUrl(String url) {
        mDisplayUrl = url;
        if (mListener != null) {
            mListener.onLoadingStarted(url, this);
        }
        setLoading(true);
        load(url);
    }

    /** Stops showing the pending image: a load that finishes later is dropped. */
    public void cancelDisplayTask() {
        mDisplayUrl = null;
        load(null);
        setLoading(false);
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    /** Dims the picture while on. */
    public void setPorterDuffMode(boolean on) {
        if (on) {
            setColorFilter(Color.argb(128, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
    }

    @Override
    protected void onLoaded(String url, Bitmap bitmap) {
        setLoading(false);
        super.onLoaded(url, bitmap);
        if (mListener != null) {
            mListener.onLoadingComplete(url, this, bitmap);
        }
    }

    @Override
    protected void onFailed(String url, Throwable throwable) {
        super.onFailed(url, throwable);
        if (mDisplayUrl == null) {
            return;
        }
        setLoading(false);
        if (mListener != null) {
            mListener.onLoadingFailed(url, this, new FailReason(throwable));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLoading) {
            if (mProgressPaint == null) {
                mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                mProgressPaint.setStyle(Paint.Style.STROKE);
                mProgressPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
                mProgressPaint.setColor(Color.WHITE);
            }
            float radius = 20 * getResources().getDisplayMetrics().density;
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            canvas.drawArc(cx - radius, cy - radius, cx + radius, cy + radius, -90,
                    360 * Math.max(mProgress, 5) / 100f, false, mProgressPaint);
        }
    }
}
