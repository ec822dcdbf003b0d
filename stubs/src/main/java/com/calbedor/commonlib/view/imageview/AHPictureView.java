package com.calbedor.commonlib.view.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Replacement for the maker's commonlib picture view: loads the image at a URL over HTTP on a
 * background thread (through {@link AHPictureHelper}) and shows it, with the display options'
 * placeholder until it comes (and when it fails), their rounding, and a load callback.
 */
public class AHPictureView extends ImageView {

    private AHDisplayOptions mDisplayOptions;
    private LoadCallback<ImageInfo, Animatable> mLoadCallback;
    private ImageInfo mImageInfo;
    private String mUrl;
    private float mAspectRatio;
    private Paint mBorderPaint;

    public AHPictureView(Context context) {
        this(context, null);
    }

    public AHPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayOptions(AHDisplayOptions options) {
        mDisplayOptions = options;
        if (options.getScaleType() != null) {
            setScaleType(options.getScaleType());
        }
    }

    public void setImageScaleType(ScaleType scaleType) {
        setScaleType(scaleType);
    }

    /** Width over height; the view's height follows its width. */
    public void setAspectRatio(float ratio) {
        mAspectRatio = ratio;
        requestLayout();
    }

    /** Decoding keeps the default configuration; the hint is accepted for the callers' sake. */
    public void setBitmapConfig(Bitmap.Config config) {
    }

    public void setLoadCallback(LoadCallback<ImageInfo, Animatable> callback) {
        mLoadCallback = callback;
    }

    public void setPictureResource(int resId) {
        mUrl = null;
        setImageResource(resId);
    }

    public void setPictureUrl(String url) {
        load(url);
    }

    public void setPictureUrl(String url, ImageInfo info) {
        mImageInfo = info;
        load(url);
    }

    /** The image at the URL, wanted at about the size given. */
    public void setPictureUrl(String url, int width, int height) {
        load(url);
    }

    /** The large image at the URL, or the small one when the large one is not given. */
    public void setPictureUrl(String url, String smallUrl, int width, int height) {
        load(url != null && !url.isEmpty() ? url : smallUrl);
    }

    /** A GIF shows its first frame. */
    public void setPictureGifUrl(String url, boolean autoPlay) {
        load(url);
    }

    protected void load(final String url) {
        mUrl = url;
        showPlaceholder();
        AHPictureHelper.getInstance().loadBitmap(url, new BitmapLoadListener() {
            @Override
            public void onSuccess(String loaded, Bitmap bitmap) {
                if (loaded.equals(mUrl)) {
                    showBitmap(bitmap);
                    onLoaded(loaded, bitmap);
                }
            }

            @Override
            public void onFailure(String failed, Throwable throwable) {
                if (failed == null ? mUrl == null : failed.equals(mUrl)) {
                    onFailed(failed, throwable);
                }
            }
        });
    }

    protected void onLoaded(String url, Bitmap bitmap) {
        if (mLoadCallback != null) {
            mLoadCallback.onSuccess(Uri.parse(url), this, mImageInfo, null);
        }
    }

    protected void onFailed(String url, Throwable throwable) {
        if (mLoadCallback != null) {
            mLoadCallback.onFailure(url != null ? Uri.parse(url) : null, this, throwable);
        }
    }

    private void showPlaceholder() {
        if (mDisplayOptions != null && mDisplayOptions.getPlaceholderScaleType() != null) {
            setScaleType(mDisplayOptions.getPlaceholderScaleType());
        }
        setImageDrawable(mDisplayOptions != null ? mDisplayOptions.getPlaceholder() : null);
    }

    private void showBitmap(Bitmap bitmap) {
        if (mDisplayOptions != null && mDisplayOptions.getPlaceholderScaleType() != null
                && mDisplayOptions.getScaleType() != null) {
            setScaleType(mDisplayOptions.getScaleType());
        }
        AHRoundingParams rounding = mDisplayOptions != null ? mDisplayOptions.getRoundingParams() : null;
        if (rounding == null || rounding.getCornersRadius() <= 0) {
            setImageBitmap(bitmap);
            return;
        }
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
        drawable.setCornerRadius(rounding.getCornersRadius());
        setImageDrawable(drawable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mAspectRatio > 0 && getMeasuredWidth() > 0) {
            setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredWidth() / mAspectRatio));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        AHRoundingParams rounding = mDisplayOptions != null ? mDisplayOptions.getRoundingParams() : null;
        if (rounding != null && rounding.getBorderWidth() > 0) {
            if (mBorderPaint == null) {
                mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                mBorderPaint.setStyle(Paint.Style.STROKE);
            }
            mBorderPaint.setColor(rounding.getBorderColor());
            mBorderPaint.setStrokeWidth(rounding.getBorderWidth());
            float half = rounding.getBorderWidth() / 2;
            canvas.drawRoundRect(new RectF(half, half, getWidth() - half, getHeight() - half),
                    rounding.getCornersRadius(), rounding.getCornersRadius(), mBorderPaint);
        }
    }
}
