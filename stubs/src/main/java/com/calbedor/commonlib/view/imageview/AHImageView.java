package com.calbedor.commonlib.view.imageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Replacement for the maker's commonlib image view that loads a URL: a picture view.
 */
public class AHImageView extends AHPictureView {

    public AHImageView(Context context) {
        this(context, null);
    }

    public AHImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        setPictureUrl(url);
    }
}
