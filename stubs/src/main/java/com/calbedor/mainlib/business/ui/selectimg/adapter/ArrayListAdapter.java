package com.calbedor.mainlib.business.ui.selectimg.adapter;

import android.app.Activity;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for mainlib's list adapter base: rows from the list it is given ({@code mList}, kept
 * as given, so the caller's later changes show after notifyDataSetChanged) that the subclass draws
 * in getView, with the activity and list view it serves.
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {

    protected Activity mContext;

    public List<T> mList = new ArrayList<>();

    protected AbsListView mListView;

    public ArrayListAdapter(Activity context) {
        mContext = context;
    }

    public void setList(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /** The first page of rows (replaces the list). */
    public void initData(List<T> list) {
        setList(list);
    }

    /** The next page of rows, after those shown. */
    public void loadMoreData(List<T> list) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mList;
    }

    public void setListView(AbsListView listView) {
        mListView = listView;
    }

    public AbsListView getListView() {
        return mListView;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
