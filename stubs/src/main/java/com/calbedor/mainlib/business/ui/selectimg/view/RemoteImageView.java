package com.calbedor.mainlib.business.ui.selectimg.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.calbedor.commonlib.view.imageview.AHPictureHelper;
import com.calbedor.commonlib.view.imageview.BitmapLoadListener;

/**
 * Replacement for mainlib's remote image view: loads the picture at a URL through commonlib's
 * {@link AHPictureHelper} (cached, through the network setting's mapping) and shows it; a newer URL wins over one still loading. A default image shows
 * until then, and stays when the picture cannot be had.
 */
public class RemoteImageView extends ImageView {

    private String mUrl;

    private Drawable mDefaultImage;

    public RemoteImageView(Context context) {
        super(context);
    }

    public RemoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultImage(Drawable drawable) {
        mDefaultImage = drawable;
        if (getDrawable() == null) {
            setImageDrawable(drawable);
        }
    }

    public void setDefaultImage(int resId) {
        setDefaultImage(getContext().getDrawable(resId));
    }

    public void setImageUrl(String url) {
        mUrl = url;
        if (mDefaultImage != null) {
            setImageDrawable(mDefaultImage);
        }
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return;
        }
        AHPictureHelper.getInstance().loadBitmap(url, new BitmapLoadListener() {
            @Override
            public void onSuccess(String loaded, Bitmap bitmap) {
                if (bitmap != null && loaded.equals(mUrl)) {
                    setImageBitmap(bitmap);
                }
            }

            @Override
            public void onFailure(String failed, Throwable throwable) {
            }
        });
    }

    public void setPictureUrl(String url) {
        setImageUrl(url);
    }

    public String getImageUrl() {
        return mUrl;
    }
}
