package com.calbedor.mainlib.business.view.brandlistview;

/** SKELETON */
public class CarBrandListView extends android.widget.FrameLayout {

    public CarBrandListView(android.content.Context context) {
        super(context);
    }

    public CarBrandListView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
