/*
 * Shows a full-screen multi-select grid of filter conditions in a popup and reports the user's
 * choices through a listener. Each entity's checked flag is the source of truth. The set of
 * checked entities is rebuilt from those flags whenever a list is supplied, then kept in step by
 * item taps and by the optional "all" toggle. The "all" view is selected exactly when the set is
 * as large as the list, and the confirm button hands the set to the listener before closing.
 */
package com.calbedor.main.car.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.calbedor.commonlib.view.AHCompatPopupWindow;
import com.calbedor.main.car.R;
import com.calbedor.main.car.adapter.CommonGridViewItemAdapter;
import com.calbedor.main.car.bean.FilterConditionEntity;
import com.calbedor.mainlib.common.bean.ChooseEntity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectCellPopwindow extends AHCompatPopupWindow {

    private GridView gridView;
    private View mMenuView;
    /**
     * Holds the entities whose checked flag is true; this same set instance is passed to every
     * listener callback, so callers see later changes to it.
     */
    private Set<FilterConditionEntity> selectList;
    private List<FilterConditionEntity> dataList;
    private CommonGridViewItemAdapter cellAdapter;
    private TextView vTvall;
    private TextView tvOk;
    private OnChooseCellListener listener;
    /**
     * Label for the select-all view; null or empty hides that view. Only the three-argument
     * constructor sets it, before init reads it.
     */
    private String allBtnText;

    public SelectCellPopwindow(Context context, List<FilterConditionEntity> data_list) {
        super(context);
        init(context, data_list);
    }

    public SelectCellPopwindow(Context context, List<FilterConditionEntity> data_list, String allBtnText) {
        super(context);
        this.allBtnText = allBtnText;
        init(context, data_list);
    }

    private void init(Context context, List<FilterConditionEntity> data_list) {
        selectList = new HashSet<>();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popwindow_choose_layout, null);
        gridView = (GridView) mMenuView.findViewById(R.id.pop_condition_gridview);
        vTvall = (TextView) mMenuView.findViewById(R.id.item_condition_common_all);
        tvOk = (TextView) mMenuView.findViewById(R.id.tv_ok);
        if (TextUtils.isEmpty(allBtnText)) {
            vTvall.setVisibility(View.GONE);
        } else {
            vTvall.setText(allBtnText);
            vTvall.setVisibility(View.VISIBLE);
        }
        this.dataList = data_list;
        // Seeds the set from flags already present on the incoming entities, so earlier choices
        // show when the popup opens. With an empty list both sizes are 0, so the all view starts
        // selected.
        initSeletctData();
        vTvall.setSelected(selectList.size() == dataList.size());
        cellAdapter = new CommonGridViewItemAdapter(context, gridView);
        cellAdapter.setmChooseEntities(data_list);
        gridView.setAdapter(cellAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FilterConditionEntity chooseEntity = dataList.get(position);
                // Flips the flag and restyles only the tapped row's title and icon views directly
                // instead of redrawing the whole grid.
                chooseEntity.setChecked(!chooseEntity.isChecked());
                View title = view.findViewById(R.id.item_car_filter_condition_common_title);
                View icon = view.findViewById(R.id.icon);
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
                // With 3 entries, checking the third brings the set to 3 and selects the all view;
                // unchecking any one drops it to 2 and clears it.
                vTvall.setSelected(selectList.size() == dataList.size());
                if (listener != null) {
                    listener.OnChooseCellItem(view, position, selectList,chooseEntity);
                }
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnChooseCellFinish(selectList);
                }
                dismiss();
            }
        });
        vTvall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle's new state is written to every entity, then the grid is redrawn from
                // the list; the set becomes either the whole list or empty.
                vTvall.setSelected(!vTvall.isSelected());
                for (FilterConditionEntity entity : dataList) {
                    entity.setChecked(vTvall.isSelected());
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
        // Fills the parent window and is focusable so it receives key and touch input.
        setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.mypopwindow_anim_style);

        //背景为全透明的ColorDrawable
        this.setBackgroundDrawable(getColorDrawable("#00000000"));
        this.setOutsideTouchable(false);
    }

    private void initSeletctData() {
        selectList.clear();
        for (FilterConditionEntity fce : dataList) {
            if (fce.isChecked()) {
                selectList.add(fce);
            }
        }
    }

    /**
     * Anchors to the bottom centre of the window that holds the given view, with no offset.
     */
    public void showPopFormBottom(View view) {
        this.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void setOnChooseCellListener(OnChooseCellListener listener) {
        this.listener = listener;
    }

    /**
     * Empty input yields null; Color.parseColor throws IllegalArgumentException on a string it
     * cannot parse.
     */
    public ColorDrawable getColorDrawable(@NonNull String backColor) {
        return !TextUtils.isEmpty(backColor) ? new ColorDrawable(Color.parseColor(backColor)) : null;
    }

    /**
     * Reuses the popup with new entities: rebuilds the set from their flags, refreshes the grid
     * and recomputes the all view.
     */
    public void setDataList(List<FilterConditionEntity> data) {
        this.dataList = data;
        initSeletctData();
        cellAdapter.setmChooseEntities(dataList);
        cellAdapter.notifyDataSetChanged();
        vTvall.setSelected(selectList.size() == dataList.size());
    }

    /**
     * The confirm callback runs before the popup is dismissed; the item callback receives the
     * tapped entity typed as ChooseEntity.
     */
    public interface OnChooseCellListener {
        void OnChooseCellFinish(Set<FilterConditionEntity> selectList);

        void OnChooseCellItem(View v, int position, Set<FilterConditionEntity> selectList, ChooseEntity chooseEntity);

        void OnChooseAllItemClick(Set<FilterConditionEntity> selectList);
    }

}
