package com.calbedor.mainlib.common.view.drawerview;

/** SKELETON */
public class AHSkinMainDrawer extends android.widget.FrameLayout {

    public AHSkinMainDrawer(android.content.Context context) {
        super(context);
    }

    public AHSkinMainDrawer(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
