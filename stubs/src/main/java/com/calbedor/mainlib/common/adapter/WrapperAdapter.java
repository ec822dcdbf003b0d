package com.calbedor.mainlib.common.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Replacement for mainlib's ad wrapper adapter: shows the wrapped adapter's rows with extra rows
 * (ads) put in at the positions they are keyed by; the subclass draws the extra rows.
 */
public abstract class WrapperAdapter<T> extends BaseAdapter {

    protected final BaseAdapter mAdapter;

    protected final Context mContext;

    private SparseArray<? extends T> mData = new SparseArray<>();

    public WrapperAdapter(BaseAdapter adapter, Context context) {
        mAdapter = adapter;
        mContext = context;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    /** The extra rows by position in the combined list; null removes them all. */
    public void setData(SparseArray<? extends T> data) {
        mData = data == null ? new SparseArray<>() : data;
        notifyDataSetChanged();
    }

    public abstract View getViewEx(T entity, View convertView, ViewGroup parent);

    public abstract int getItemViewTypeEx(T entity);

    public int getViewTypeCountEx() {
        return 1;
    }

    /** The extra row at the position, or null when the wrapped adapter's row is there. */
    private T extraAt(int position) {
        return position <= mAdapter.getCount() + countBefore(position) ? mData.get(position) : null;
    }

    private int countBefore(int position) {
        int n = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.keyAt(i) < position) {
                n++;
            }
        }
        return n;
    }

    @Override
    public int getCount() {
        int count = mAdapter.getCount();
        int extras = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.keyAt(i) <= count + extras) {
                extras++;
            }
        }
        return count + extras;
    }

    @Override
    public Object getItem(int position) {
        T extra = extraAt(position);
        return extra != null ? extra : mAdapter.getItem(position - countBefore(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return mAdapter.getViewTypeCount() + getViewTypeCountEx();
    }

    @Override
    public int getItemViewType(int position) {
        T extra = extraAt(position);
        if (extra != null) {
            return mAdapter.getViewTypeCount() + getItemViewTypeEx(extra);
        }
        return mAdapter.getItemViewType(position - countBefore(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T extra = extraAt(position);
        if (extra != null) {
            return getViewEx(extra, convertView, parent);
        }
        return mAdapter.getView(position - countBefore(position), convertView, parent);
    }
}
