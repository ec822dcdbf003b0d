package com.miravex.autohome.common.view.singleMultiple;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.calbedor.mainlib.common.bean.ChooseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the maker's single/multiple choice list adapter: one row a mainlib
 * {@link ChooseEntity} (its name), checked when the choice says so or its list checks the row;
 * the left list of a pair has a grey background.
 */
public class SingleMultipleListDataAdapter extends BaseAdapter {

    private final Context mContext;
    private final boolean mShowCheckMark;
    private List<ChooseEntity> mList = new ArrayList<>();
    private ListView mListView;
    private boolean mIsLeft;

    /** showCheckMark: checked rows show a check mark as well as their colour. */
    public SingleMultipleListDataAdapter(Context context, boolean showCheckMark) {
        mContext = context;
        mShowCheckMark = showCheckMark;
    }

    public void setList(List<ChooseEntity> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setListView(ListView listView) {
        mListView = listView;
    }

    public void setmIsLeft(boolean isLeft) {
        mIsLeft = isLeft;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
                : new CheckedTextView(mContext);
        int padding = (int) (14 * mContext.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        if (mShowCheckMark) {
            row.setCheckMarkDrawable(android.R.drawable.checkbox_on_background);
        }
        ChooseEntity item = mList.get(position);
        row.setText(item.getName());
        boolean checked = item.isChecked()
                || (mListView != null && mListView.isItemChecked(position + mListView.getHeaderViewsCount()));
        row.setChecked(checked);
        if (mShowCheckMark) {
            row.getCheckMarkDrawable().setAlpha(checked ? 255 : 0);
        }
        row.setTextColor(checked ? Color.rgb(0x28, 0x73, 0xff) : Color.DKGRAY);
        row.setBackgroundColor(mIsLeft ? Color.rgb(0xf5, 0xf5, 0xf5) : Color.WHITE);
        return row;
    }
}
