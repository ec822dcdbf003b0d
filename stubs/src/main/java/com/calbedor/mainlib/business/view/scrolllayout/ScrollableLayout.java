package com.calbedor.mainlib.business.view.scrolllayout;

/** SKELETON */
public class ScrollableLayout extends android.widget.LinearLayout {

    public ScrollableLayout(android.content.Context context) {
        super(context);
    }

    public ScrollableLayout(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
