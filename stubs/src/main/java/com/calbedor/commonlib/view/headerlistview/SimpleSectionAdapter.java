package com.calbedor.commonlib.view.headerlistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Replacement for the maker's commonlib section adapter: a list adapter over sections (the keys of
 * the data map, in its order) each followed by its rows; subclasses make the section and row
 * views. Flat list positions map to sections and rows.
 */
public abstract class SimpleSectionAdapter<T> extends BaseAdapter {

    private static final int TYPE_SECTION = 0;
    private static final int TYPE_ITEM = 1;

    private final List<String> mSections = new ArrayList<>();
    private final List<List<T>> mItems = new ArrayList<>();

    public SimpleSectionAdapter(Context context) {
    }

    public void setData(Map<String, List<T>> data) {
        mSections.clear();
        mItems.clear();
        if (data != null) {
            for (Map.Entry<String, List<T>> entry : data.entrySet()) {
                mSections.add(entry.getKey());
                mItems.add(entry.getValue() != null ? entry.getValue() : Collections.<T>emptyList());
            }
        }
        notifyDataSetChanged();
    }

    public abstract View getSectionView(int section, View convertView, ViewGroup parent);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public String getSection(int section) {
        return section >= 0 && section < mSections.size() ? mSections.get(section) : null;
    }

    public int getSectionCount() {
        return mSections.size();
    }

    public int getItemCount(int section) {
        return mItems.get(section).size();
    }

    public T getItem(int section, int position) {
        return mItems.get(section).get(position);
    }

    /** The section shown at the flat position. */
    public int getSectionForPosition(int flatPosition) {
        int start = 0;
        for (int s = 0; s < mSections.size(); s++) {
            start += 1 + mItems.get(s).size();
            if (flatPosition < start) {
                return s;
            }
        }
        return Math.max(0, mSections.size() - 1);
    }

    /** Whether the section's header stays pinned at the top of the list while its rows scroll. */
    public boolean isSectionPinned(int section) {
        return true;
    }

    /** The flat position of the section's header. */
    public int getPositionForSection(int section) {
        int position = 0;
        for (int s = 0; s < section && s < mSections.size(); s++) {
            position += 1 + mItems.get(s).size();
        }
        return position;
    }

    /** The row in its section at the flat position; -1 for the section's header. */
    public int getPositionInSection(int flatPosition) {
        return flatPosition - getPositionForSection(getSectionForPosition(flatPosition)) - 1;
    }

    @Override
    public int getCount() {
        int count = mSections.size();
        for (List<T> items : mItems) {
            count += items.size();
        }
        return count;
    }

    @Override
    public Object getItem(int flatPosition) {
        int row = getPositionInSection(flatPosition);
        int section = getSectionForPosition(flatPosition);
        return row < 0 ? getSection(section) : getItem(section, row);
    }

    @Override
    public long getItemId(int flatPosition) {
        return flatPosition;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int flatPosition) {
        return getPositionInSection(flatPosition) < 0 ? TYPE_SECTION : TYPE_ITEM;
    }

    @Override
    public boolean isEnabled(int flatPosition) {
        return getItemViewType(flatPosition) == TYPE_ITEM;
    }

    @Override
    public View getView(int flatPosition, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(flatPosition);
        int row = getPositionInSection(flatPosition);
        return row < 0 ? getSectionView(section, convertView, parent) : getItemView(section, row, convertView, parent);
    }
}
