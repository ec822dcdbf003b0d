package com.calbedor.commonlib.view.labelview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Replacement for the maker's commonlib label holder: the place of one label in a label flow,
 * holding the view made for it.
 */
public class LabelView extends FrameLayout {

    private final View mLabelView;

    public LabelView(Context context, View labelView) {
        super(context);
        mLabelView = labelView;
        ViewGroup.LayoutParams params = labelView.getLayoutParams();
        addView(labelView, params == null ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                : new LayoutParams(params.width, params.height));
    }

    public View getLabelView() {
        return mLabelView;
    }
}
