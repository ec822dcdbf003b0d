package com.calbedor.main.car.common.view.quickindex;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the child adapters that PinnedMainAdapter shows under its section labels: holds the
 * rows' list; subclasses draw the rows.
 */
public abstract class BaseListDataAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mList = new ArrayList<T>();
    /** The row's position in the pinned list, told before the child draws it. */
    protected int mSelectionPosition = -1;

    public BaseListDataAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<T> list) {
        mList = list == null ? new ArrayList<T>() : list;
    }

    public List<T> getList() {
        return mList;
    }

    /** Records the pinned list's position of the row drawn next. */
    public void getSelection(int position) {
        mSelectionPosition = position;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
