/*
 * Shows a grid of filter conditions in a popup and tracks which ones are checked. Each entity's
 * checked flag is the source of state, and selectList mirrors the checked entities so listeners
 * receive the current selection. Item taps toggle one entity, the "all" button checks or clears
 * every entity, and the OK button reports the set and dismisses the popup. The layout and views
 * come from the superclass through mLayout and the layout and id hooks overridden below.
 */
package com.calbedor.main.car.view.selectwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.calbedor.main.car.R;
import com.calbedor.main.car.adapter.CommonGridViewItemAdapter;
import com.calbedor.main.car.bean.FilterConditionEntity;
import com.calbedor.mainlib.common.bean.ChooseEntity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 格子选择弹框
 */

public class SelectCellPopwindow extends CarSelectWindow {
    /**
     * Holds the checked entities of dataList. The same instance is cleared and refilled, never
     * replaced, so every listener callback receives this one live set.
     */
    private Set<FilterConditionEntity> selectList;
    private CommonGridViewItemAdapter cellAdapter;
    private List<FilterConditionEntity> dataList;
    private GridView gridView;
    private TextView vTvall;
    private TextView tvOk;
    private OnChooseCellListener listener;
    /**
     * Label for the select-all button; when it is null or empty the button is hidden.
     */
    private String allBtnText;

    /**
     * Leaves allBtnText null, so init hides the select-all button.
     */
    public SelectCellPopwindow(Context context, List<FilterConditionEntity> data_list) {
        super(context);
        init(context, data_list);
    }

    public SelectCellPopwindow(Context context, List<FilterConditionEntity> data_list, String allBtnText) {
        super(context);
        // Must be assigned before init, because init reads it to decide the select-all button's
        // visibility.
        this.allBtnText = allBtnText;
        init(context, data_list);
    }

    private void init(Context context, List<FilterConditionEntity> data_list) {
        selectList = new HashSet<>();
        gridView = (GridView) mLayout.findViewById(R.id.pop_condition_gridview);
        vTvall = (TextView) mLayout.findViewById(R.id.item_condition_common_all);
        tvOk = (TextView) mLayout.findViewById(R.id.tv_ok);
        if (TextUtils.isEmpty(allBtnText)) {
            vTvall.setVisibility(View.GONE);
        } else {
            vTvall.setText(allBtnText);
            vTvall.setVisibility(View.VISIBLE);
        }

        dataList = data_list;
        // The set is seeded from the entities' existing checked flags before the all-state is
        // computed. For example, with 5 entities of which 2 are checked, 2 != 5 leaves the all
        // button unselected. With an empty list, 0 == 0 marks it selected.
        initSeletctData();
        vTvall.setSelected(selectList.size() == dataList.size());
        cellAdapter = new CommonGridViewItemAdapter(context, gridView);
        cellAdapter.setmChooseEntities(data_list);
        gridView.setAdapter(cellAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FilterConditionEntity chooseEntity = dataList.get(position);
                // Toggles the entity itself, and then updates the tapped cell's views directly
                // instead of refreshing the whole adapter.
                chooseEntity.setChecked(!chooseEntity.isChecked());
                View title = view.findViewById(R.id.item_car_filter_condition_common_title);
                View icon = view.findViewById(R.id.icon);
                // Each view is skipped if the cell has no child with that id.
                if (title != null) {
                    title.setSelected(chooseEntity.isChecked());
                }
                if (icon != null) {
                    icon.setSelected(chooseEntity.isChecked());
                }
                if (chooseEntity.isChecked()) {
                    selectList.add(chooseEntity);
                } else {
                    selectList.remove(chooseEntity);
                }
                // Checking the last unchecked cell turns the all button on, and unchecking any
                // cell turns it off.
                vTvall.setSelected(selectList.size() == dataList.size());
                if (listener != null) {
                    listener.OnChooseCellItem(view, position, selectList, chooseEntity);
                }
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The finish callback runs before dismiss, so the listener sees the set while the
                // popup is still showing.
                if (listener != null) {
                    listener.OnChooseCellFinish(selectList);
                }
                dismiss();
            }
        });
        vTvall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's new selected state decides the checked flag for every entity. The
                // adapter is then refreshed, and the set is rebuilt to hold either all entities or
                // none.
                vTvall.setSelected(!vTvall.isSelected());
                for (FilterConditionEntity fce : dataList) {
                    fce.setChecked(vTvall.isSelected());
                }
                cellAdapter.setmChooseEntities(dataList);
                cellAdapter.notifyDataSetChanged();

                if (vTvall.isSelected()) {
                    selectList.clear();
                    selectList.addAll(dataList);
                } else {
                    selectList.clear();
                }
                if (listener != null) {
                    listener.OnChooseAllItemClick(selectList);
                }
            }
        });
        // Fills the parent in both directions, and with focusable true and outside touches
        // disabled, input stays inside the popup.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(false);

    }

    /**
     * Rebuilds the set from the entities' checked flags, so it always matches dataList after a
     * load or replace.
     */
    private void initSeletctData() {
        selectList.clear();
        for (FilterConditionEntity fce : dataList) {
            if (fce.isChecked()) {
                selectList.add(fce);
            }
        }
    }

    public void showPopFormBottom(View view) {
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void setOnChooseCellListener(OnChooseCellListener listener) {
        this.listener = listener;
    }


    @Override
    protected int getRootLayoutId() {
        return R.layout.popwindow_choose_layout;
    }

    @Override
    protected int getContentViewId() {
        return R.id.popWindowContainer;
    }

    @Override
    protected int getWindowAnimStyle() {
        return BOTTOM_TOP_DEFAULT_STYLE;
    }

    /**
     * Returns null for an empty string; otherwise Color.parseColor converts the string to a color.
     */
    public ColorDrawable getColorDrawable(@NonNull String backColor) {
        if (!TextUtils.isEmpty(backColor)) {
            return new ColorDrawable(Color.parseColor(backColor));
        }
        return null;
    }

    public interface OnChooseCellListener {

        void OnChooseCellItem(View v, int position, Set<FilterConditionEntity> selectSet, ChooseEntity chooseEntity);

        void OnChooseAllItemClick(Set<FilterConditionEntity> selectSet);

        void OnChooseCellFinish(Set<FilterConditionEntity> selectSet);
    }

    /**
     * Replaces the list and resyncs the set, the grid and the all button in that order. It relies
     * on cellAdapter, which exists once a constructor has run.
     */
    public void setDataList(List<FilterConditionEntity> data) {
        this.dataList = data;
        initSeletctData();
        cellAdapter.setmChooseEntities(dataList);
        cellAdapter.notifyDataSetChanged();
        vTvall.setSelected(selectList.size() == dataList.size());
    }
}
