package com.calbedor.mainlib.business.ui.selectimg.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.calbedor.mainlib.utils.NetUtil;

/**
 * Replacement for mainlib's remote image view: loads the picture at a URL (through the network
 * setting's mapping) and shows it; a newer URL wins over one still loading. A default image shows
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
        NetUtil.fetchAsync(url, body -> {
            Bitmap bitmap = body == null ? null : BitmapFactory.decodeByteArray(body, 0, body.length);
            if (bitmap != null && url.equals(mUrl)) {
                setImageBitmap(bitmap);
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
