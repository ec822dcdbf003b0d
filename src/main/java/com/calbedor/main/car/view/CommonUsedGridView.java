package com.calbedor.main.car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * A grid placed inside a scrolling parent (a list row, a ScrollView): it does not scroll itself
 * but measures to the full height of all its rows.
 */
public class CommonUsedGridView extends GridView {

    public CommonUsedGridView(Context context) {
        super(context);
    }

    public CommonUsedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
