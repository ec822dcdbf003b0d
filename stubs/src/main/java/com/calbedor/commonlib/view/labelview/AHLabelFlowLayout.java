package com.calbedor.commonlib.view.labelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the maker's commonlib label flow: labels in wrapping rows, each view made by the
 * view provider; a click on a label tells the click listeners.
 */
public class AHLabelFlowLayout extends AHFlowLayout {

    /** Told of a click on a label. */
    public interface OnLabelClickListener {
        boolean onLabelClick(LabelView view, int position, AHFlowLayout parent);
    }

    private final AHLabelAdapter mAdapter = new AHLabelAdapter();
    private final List<OnLabelClickListener> mClickListeners = new ArrayList<>();

    public AHLabelFlowLayout(Context context) {
        this(context, null);
    }

    public AHLabelFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnViewProviderListener(AHLabelAdapter.ViewProviderListener listener) {
        mAdapter.setViewProvider(listener);
    }

    public void addOnLabelClickListener(OnLabelClickListener listener) {
        mClickListeners.add(listener);
    }

    public void setData(List<? extends LabelEntity> labels) {
        mAdapter.getLabels().clear();
        mAdapter.getLabels().addAll(labels);
        removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            final int position = i;
            View view = mAdapter.getView(this, i);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            final LabelView label = new LabelView(getContext(), view);
            label.setOnClickListener(v -> {
                for (OnLabelClickListener listener : mClickListeners) {
                    listener.onLabelClick(label, position, this);
                }
            });
            if (params instanceof MarginLayoutParams) {
                MarginLayoutParams margins = (MarginLayoutParams) params;
                MarginLayoutParams outer = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                outer.setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
                addView(label, outer);
            } else {
                addView(label);
            }
        }
    }

    public void clearData() {
        mAdapter.getLabels().clear();
        removeAllViews();
    }
}
