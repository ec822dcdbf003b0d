package com.calbedor.mainlib.common.view;

/** SKELETON */
public class AHPictureBrowser extends android.widget.FrameLayout {

    public AHPictureBrowser(android.content.Context context) {
        super(context);
    }

    public AHPictureBrowser(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
