package com.calbedor.main.car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The paged picture grid of the picture screens, held by a PullToRefreshView that reads its
 * scroll position to pull the header or footer.
 */
public class ImagesGridView extends GridView {

    public ImagesGridView(Context context) {
        super(context);
    }

    public ImagesGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
