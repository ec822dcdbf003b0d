package com.calbedor.mainlib.business.ui.selectimg.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.calbedor.mainlib.utils.NetUtil;

/**
 * Replacement for mainlib's remote image view: loads the picture at a URL (through the network
 * setting's mapping) and shows it; a newer URL wins over one still loading.
 */
public class RemoteImageView extends ImageView {

    private String mUrl;

    public RemoteImageView(Context context) {
        super(context);
    }

    public RemoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        mUrl = url;
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return;
        }
        NetUtil.fetchAsync(url, body -> {
            if (body != null && url.equals(mUrl)) {
                setImageBitmap(BitmapFactory.decodeByteArray(body, 0, body.length));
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
