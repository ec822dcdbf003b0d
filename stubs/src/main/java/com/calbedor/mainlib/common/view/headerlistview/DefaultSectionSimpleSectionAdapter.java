package com.calbedor.mainlib.common.view.headerlistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Replacement for mainlib's sectioned list adapter: rows grouped under section titles (a map from
 * title to items, in the map's order); each section is a header row followed by its items. The
 * subclass draws the items, and may draw the headers (a plain title by default).
 */
public abstract class DefaultSectionSimpleSectionAdapter<T> extends BaseAdapter {

    private static final int TYPE_SECTION = 0;
    private static final int TYPE_ITEM = 1;

    private final Context mContext;

    private final List<String> mSections = new ArrayList<>();

    private final List<List<T>> mItems = new ArrayList<>();

    public DefaultSectionSimpleSectionAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void setData(Map<String, List<T>> data) {
        mSections.clear();
        mItems.clear();
        if (data != null) {
            for (Map.Entry<String, List<T>> entry : data.entrySet()) {
                mSections.add(entry.getKey());
                mItems.add(entry.getValue() == null ? Collections.emptyList() : entry.getValue());
            }
        }
        notifyDataSetChanged();
    }

    public List<String> getSections() {
        return mSections;
    }

    public String getSection(int section) {
        return mSections.get(section);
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

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public View getSectionView(int section, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        view.setText(getSection(section));
        return view;
    }

    /** The section of a list position. */
    public int getSectionForPosition(int position) {
        for (int s = 0; s < mSections.size(); s++) {
            int rows = 1 + getItemCount(s);
            if (position < rows) {
                return s;
            }
            position -= rows;
        }
        return mSections.size() - 1;
    }

    /** The item index within its section of a list position, -1 for the section's header. */
    public int getPositionInSectionForPosition(int position) {
        for (int s = 0; s < mSections.size(); s++) {
            int rows = 1 + getItemCount(s);
            if (position < rows) {
                return position - 1;
            }
            position -= rows;
        }
        return -1;
    }

    /** Whether the section's title stays pinned at the top while its rows scroll. */
    public boolean isSectionPinned(int section) {
        return true;
    }

    /** The section of a position, also past the end (the last section then). */
    public int getSectionForFuzzyPosition(int position) {
        return getSectionForPosition(position);
    }

    public boolean isSectionHeader(int position) {
        return getPositionInSectionForPosition(position) < 0;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (List<T> items : mItems) {
            count += 1 + items.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        int index = getPositionInSectionForPosition(position);
        return index < 0 ? getSection(getSectionForPosition(position)) : getItem(getSectionForPosition(position), index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? TYPE_SECTION : TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        int index = getPositionInSectionForPosition(position);
        return index < 0 ? getSectionView(section, convertView, parent) : getItemView(section, index, convertView, parent);
    }
}
