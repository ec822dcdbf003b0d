package com.calbedor.mainlib.common.view.headerlistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.commonlib.view.headerlistview.SimpleSectionAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for mainlib's sectioned list adapter: commonlib's {@link SimpleSectionAdapter}
 * (sections of the data map, each a header row followed by its items, so the pinned-header and
 * quick-index lists read its sections and index letters) with the context, a plain title as the
 * default header view and mainlib's position names. The subclass draws the items.
 */
public abstract class DefaultSectionSimpleSectionAdapter<T> extends SimpleSectionAdapter<T> {

    private final Context mContext;

    public DefaultSectionSimpleSectionAdapter(Context context) {
        super(context);
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public List<String> getSections() {
        List<String> sections = new ArrayList<>();
        for (int s = 0; s < getSectionCount(); s++) {
            sections.add(getSection(s));
        }
        return sections;
    }

    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        view.setText(getSection(section));
        return view;
    }

    /** The item index within its section of a list position, -1 for the section's header. */
    public int getPositionInSectionForPosition(int position) {
        return getPositionInSection(position);
    }

    /** The section of a position, also past the end (the last section then). */
    public int getSectionForFuzzyPosition(int position) {
        return getSectionForPosition(position);
    }

    public boolean isSectionHeader(int position) {
        return getPositionInSection(position) < 0;
    }
}
