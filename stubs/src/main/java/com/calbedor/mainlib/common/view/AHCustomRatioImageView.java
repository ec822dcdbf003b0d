package com.calbedor.mainlib.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.calbedor.mainlib.business.ui.selectimg.view.FixedScaleRemoteImageView;

/** Replacement for mainlib's custom-ratio image: an image whose height follows its width by a ratio. */
public class AHCustomRatioImageView extends FixedScaleRemoteImageView {

    public AHCustomRatioImageView(Context context) {
        super(context);
    }

    public AHCustomRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
