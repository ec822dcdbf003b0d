package com.calbedor.mainlib.business.view.serieslistview;

/** SKELETON */
public class CarSeriesListView extends android.widget.FrameLayout {

    public CarSeriesListView(android.content.Context context) {
        super(context);
    }

    public CarSeriesListView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
