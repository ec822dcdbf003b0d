package com.calbedor.commonlib.view.expandableview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Replacement for the maker's commonlib composite filter menu: a row of expandable items whose
 * click listener hears which item changed.
 */
public class AHCompositeExpandView extends AHAbstractExpandView {

    /** Told of a click that folds or expands an item. */
    public interface OnItemStateChangedClickListener {
        void onItemStateChange(int position, ExpandMenuItem item);
    }

    private OnItemStateChangedClickListener mOnItemStateChangedClickListener;

    public AHCompositeExpandView(Context context) {
        this(context, null);
    }

    public AHCompositeExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemStateChangedClickListener(OnItemStateChangedClickListener listener) {
        mOnItemStateChangedClickListener = listener;
    }

    @Override
    protected void onItemStateChanged(int position, ExpandMenuItem item) {
        super.onItemStateChanged(position, item);
        if (mOnItemStateChangedClickListener != null) {
            mOnItemStateChangedClickListener.onItemStateChange(position, item);
        }
    }
}
