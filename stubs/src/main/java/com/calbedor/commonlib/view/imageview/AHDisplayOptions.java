package com.calbedor.commonlib.view.imageview;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Replacement for the maker's commonlib image display options: how a picture view scales its
 * image, the placeholder shown until it loads (and if it fails) and its rounding.
 */
public class AHDisplayOptions {

    private final Resources mResources;
    private final ImageView.ScaleType mScaleType;
    private Drawable mPlaceholder;
    private ImageView.ScaleType mPlaceholderScaleType;
    private AHRoundingParams mRoundingParams;

    private AHDisplayOptions(Resources resources, ImageView.ScaleType scaleType) {
        mResources = resources;
        mScaleType = scaleType;
    }

    public static AHDisplayOptions newInstance(Resources resources, ImageView.ScaleType scaleType) {
        return new AHDisplayOptions(resources, scaleType);
    }

    public AHDisplayOptions setPlaceholderImage(Drawable placeholder) {
        mPlaceholder = placeholder;
        return this;
    }

    /** The placeholder from the app's drawables. */
    public AHDisplayOptions setPlaceholderImage(int resId) {
        return setPlaceholderImage(mResources.getDrawable(resId, null));
    }

    /** The placeholder from the app's drawables, scaled its own way. */
    public AHDisplayOptions setPlaceholderImage(int resId, ImageView.ScaleType scaleType) {
        mPlaceholder = mResources.getDrawable(resId, null);
        mPlaceholderScaleType = scaleType;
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

    ImageView.ScaleType getPlaceholderScaleType() {
        return mPlaceholderScaleType;
    }

    AHRoundingParams getRoundingParams() {
        return mRoundingParams;
    }
}
