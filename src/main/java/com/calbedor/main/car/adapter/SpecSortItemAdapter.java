/*
 * Fills the rows of a sort-options popup list, each a checkable text whose name, checked state and
 * weight come from a ChooseEntity. Checked items show bold, the rest plain; the adapter only reads
 * the checked flag and never changes it.
 */
package com.calbedor.main.car.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.view.CheckableTextView;

/**
 * 排序选项弹窗列表适配器
 */
public class SpecSortItemAdapter extends ArrayListAdapter<ChooseEntity> {

    public SpecSortItemAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.layout_spec_sort_pop_item, null);
            vh.title = (CheckableTextView) convertView.findViewById(R.id.item_title);
            // Every row gets a fixed 50dp height converted to pixels. AbsListView params are used
            // because the row is a direct child of a list.
            vh.title.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(mContext, 50)));
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        ChooseEntity chooseEntity = (ChooseEntity) getItem(position);
        vh.title.setText(chooseEntity.getName());
        vh.title.setChecked(chooseEntity.isChecked());
        // The typeface is set in both cases, so a recycled row that was bold goes back to plain
        // when its new item is unchecked.
        vh.title.setTypeface(chooseEntity.isChecked() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        return convertView;
    }

    private static class ViewHolder {
        CheckableTextView title;
    }

}
