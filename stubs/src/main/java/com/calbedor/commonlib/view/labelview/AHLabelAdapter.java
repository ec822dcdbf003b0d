package com.calbedor.commonlib.view.labelview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the maker's commonlib label adapter: the labels of a flow and the view of each,
 * made by the view provider (a plain text of the name otherwise).
 */
public class AHLabelAdapter {

    /** Makes the view of a label. */
    public interface ViewProviderListener {
        View getLabelView(AHFlowLayout parent, LayoutInflater inflater, int position, LabelEntity label);
    }

    private final List<LabelEntity> mLabels = new ArrayList<>();
    private ViewProviderListener mViewProvider;

    void setViewProvider(ViewProviderListener provider) {
        mViewProvider = provider;
    }

    List<LabelEntity> getLabels() {
        return mLabels;
    }

    View getView(AHFlowLayout parent, int position) {
        Context context = parent.getContext();
        LabelEntity label = mLabels.get(position);
        if (mViewProvider != null) {
            return mViewProvider.getLabelView(parent, LayoutInflater.from(context), position, label);
        }
        TextView text = new TextView(context);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding / 2, padding, padding / 2);
        text.setText(label.getName());
        return text;
    }
}
