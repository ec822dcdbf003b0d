package com.calbedor.mainlib.business.view.specslistview;

/** SKELETON */
public class CarSpecsListView extends android.widget.FrameLayout {

    public CarSpecsListView(android.content.Context context) {
        super(context);
    }

    public CarSpecsListView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
