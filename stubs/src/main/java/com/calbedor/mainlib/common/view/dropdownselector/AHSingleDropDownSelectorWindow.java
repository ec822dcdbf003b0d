package com.calbedor.mainlib.common.view.dropdownselector;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calbedor.mainlib.common.bean.ChooseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for mainlib's single drop-down selector: a popup list of options under its anchor;
 * the checked option is marked, and a tap tells the listener which menu (the index given to
 * show) and which option was picked.
 */
public class AHSingleDropDownSelectorWindow extends PopupWindow {

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int index, int position, long id);
    }

    private final View mAnchor;
    private final ListView vList;
    private final ArrayAdapter<ChooseEntity> mAdapter;
    private OnItemClickListener mOnItemClickListener;
    private int mIndex;
    private int mHostFrameHeight;

    public AHSingleDropDownSelectorWindow(Context context, View anchor) {
        super(context);
        mAnchor = anchor;
        vList = new ListView(context);
        vList.setBackgroundColor(Color.WHITE);
        mAdapter = new ArrayAdapter<ChooseEntity>(context, android.R.layout.simple_list_item_1, new ArrayList<>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextColor(getItem(position).isChecked() ? 0xFF2873FF : Color.DKGRAY);
                return view;
            }
        };
        vList.setAdapter(mAdapter);
        vList.setOnItemClickListener((parent, view, position, id) -> {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                mAdapter.getItem(i).setChecked(i == position);
            }
            mAdapter.notifyDataSetChanged();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(parent, view, mIndex, position, id);
            }
        });
        setContentView(vList);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setDataList(List<ChooseEntity> list) {
        mAdapter.clear();
        if (list != null) {
            mAdapter.addAll(list);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** The height of the frame hosting the popup; the list never grows past it. */
    public void setHostFrameHeight(int height) {
        mHostFrameHeight = height;
    }

    public void show(int index) {
        show(index, 0, 0);
    }

    /** Shows menu {@code index} under the anchor, moved by the given offsets. */
    public void show(int index, int xOffset, int yOffset) {
        mIndex = index;
        if (mHostFrameHeight > 0) {
            vList.measure(View.MeasureSpec.makeMeasureSpec(mAnchor.getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(mHostFrameHeight, View.MeasureSpec.AT_MOST));
            setHeight(Math.min(vList.getMeasuredHeight(), mHostFrameHeight));
        }
        showAsDropDown(mAnchor, xOffset, yOffset);
    }

    public int getIndex() {
        return mIndex;
    }
}
