package com.calbedor.mainlib.common.view.dropdownselector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.mainlib.common.bean.ChooseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for mainlib's drop-down selector bar: one tab per menu showing the menu's checked
 * option; a tap opens that menu's drop-down under the anchor view, and a pick checks the option,
 * renames the tab and tells the listener (menu index, option position).
 */
public class AHDropDownSelectorGroupView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int index, int position, long id);
    }

    public interface OnItemStateChangedListener {
        void onItemStateChanged(int position, ChooseEntity entity, View view);
    }

    private final List<List<ChooseEntity>> mDataList = new ArrayList<>();
    private AHSingleDropDownSelectorWindow mWindow;
    private View mAnchorView;
    private int mYoffset;
    private OnItemClickListener mOnItemClickListener;
    private OnItemStateChangedListener mStateListener;

    public AHDropDownSelectorGroupView(Context context) {
        this(context, null);
    }

    public AHDropDownSelectorGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setAnchorView(View anchorView) {
        mAnchorView = anchorView;
    }

    public void setYoffset(int yoffset) {
        mYoffset = yoffset;
    }

    public void setDataList(List<List<ChooseEntity>> dataList) {
        mDataList.clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setProxyOnItemStateChangedListener(OnItemStateChangedListener listener) {
        mStateListener = listener;
    }

    /** Checks option {@code position} of menu {@code index}. */
    public void setSelection(int index, int position) {
        List<ChooseEntity> menu = index < mDataList.size() ? mDataList.get(index) : null;
        if (menu != null) {
            for (int i = 0; i < menu.size(); i++) {
                menu.get(i).setChecked(i == position);
            }
        }
        notifyDataSetChanged();
    }

    /** The checked option of each menu (null where none is). */
    public List<ChooseEntity> getSelectedDataList() {
        List<ChooseEntity> selected = new ArrayList<>();
        for (List<ChooseEntity> menu : mDataList) {
            selected.add(checked(menu));
        }
        return selected;
    }

    private static ChooseEntity checked(List<ChooseEntity> menu) {
        if (menu != null) {
            for (ChooseEntity entity : menu) {
                if (entity.isChecked()) {
                    return entity;
                }
            }
        }
        return null;
    }

    /** Rebuilds the tabs from the menus. */
    public void notifyDataSetChanged() {
        removeAllViews();
        for (int i = 0; i < mDataList.size(); i++) {
            List<ChooseEntity> menu = mDataList.get(i);
            ChooseEntity entity = checked(menu);
            if (entity == null && menu != null && !menu.isEmpty()) {
                entity = menu.get(0);
            }
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(entity == null ? "" : entity.getName());
            int index = i;
            ChooseEntity shown = entity;
            tab.setOnClickListener(v -> open(index, shown, v));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    private void open(int index, ChooseEntity entity, View tab) {
        if (mStateListener != null) {
            mStateListener.onItemStateChanged(index, entity, tab);
        }
        if (mWindow == null) {
            mWindow = new AHSingleDropDownSelectorWindow(getContext(), mAnchorView != null ? mAnchorView : this);
            mWindow.setOnItemClickListener((parent, view, menu, position, id) -> {
                mWindow.dismiss();
                notifyDataSetChanged();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(parent, view, menu, position, id);
                }
            });
        }
        mWindow.setDataList(mDataList.get(index));
        mWindow.show(index, 0, mYoffset);
    }
}
