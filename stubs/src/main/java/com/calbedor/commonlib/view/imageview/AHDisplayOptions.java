package com.calbedor.commonlib.view.imageview;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Replacement for the maker's commonlib image display options: how a picture view scales its
 * image, the placeholder shown until it loads (and if it fails) and its rounding.
 */
public class AHDisplayOptions {

    private final ImageView.ScaleType mScaleType;
    private Drawable mPlaceholder;
    private AHRoundingParams mRoundingParams;

    private AHDisplayOptions(ImageView.ScaleType scaleType) {
        mScaleType = scaleType;
    }

    public static AHDisplayOptions newInstance(Resources resources, ImageView.ScaleType scaleType) {
        return new AHDisplayOptions(scaleType);
    }

    public AHDisplayOptions setPlaceholderImage(Drawable placeholder) {
        mPlaceholder = placeholder;
        return this;
    }

    public AHDisplayOptions setRoundingParams(AHRoundingParams roundingParams) {
        mRoundingParams = roundingParams;
        return this;
    }

    ImageView.ScaleType getScaleType() {
        return mScaleType;
    }

    Drawable getPlaceholder() {
        return mPlaceholder;
    }

    AHRoundingParams getRoundingParams() {
        return mRoundingParams;
    }
}
