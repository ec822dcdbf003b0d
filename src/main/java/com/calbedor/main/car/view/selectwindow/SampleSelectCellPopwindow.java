/*
 * A popup showing filter options in a grid, where one tap picks a single entry. The adapter
 * renders dataList. Clicking an item unchecks every entry, checks and highlights the tapped one,
 * passes it to the OnChooseCellListener if one is set, and closes the popup. Clicking the root
 * layout outside the grid also closes it.
 */
package com.calbedor.main.car.view.selectwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.calbedor.main.car.R;
import com.calbedor.main.car.adapter.CommonGridViewItemAdapter;
import com.calbedor.main.car.bean.FilterConditionEntity;
import com.calbedor.mainlib.common.bean.ChooseEntity;

import java.util.List;

/**
 * 筛选条件单选弹窗
 */
public class SampleSelectCellPopwindow extends CarSelectWindow {

    private GridView gridView;
    private CommonGridViewItemAdapter cellAdapter;
    private List<FilterConditionEntity> dataList;

    /**
     * Optional; when it is null, a click still updates the checked state and dismisses.
     */
    private OnChooseCellListener listener;

    @Override
    protected int getRootLayoutId() {
        return R.layout.item_grid_layout;
    }

    @Override
    protected int getContentViewId() {
        return R.id.itme_car_filter_condition_gridview;
    }

    @Override
    protected int getWindowAnimStyle() {
        return TOP_BOTTOM_DEFAULT_STYLE;
    }

    /**
     * 构造器
     *
     * @param context
     * @param data_list
     */
    public SampleSelectCellPopwindow(Context context, List<FilterConditionEntity> data_list) {
        super(context);
        this.init(context, data_list);
    }

    /**
     * 初始化UI
     *
     * @param context
     */
    private void init(Context context, List<FilterConditionEntity> data_list) {
        //缓存View
        gridView = (GridView) mLayout.findViewById(R.id.itme_car_filter_condition_gridview);
        // Kept so the click handler reads positions from the same list the adapter shows.
        dataList = data_list;
        cellAdapter = new CommonGridViewItemAdapter(context, gridView);
        cellAdapter.setmChooseEntities(data_list);
        gridView.setAdapter(cellAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FilterConditionEntity chooseEntity = dataList.get(position);
                for (FilterConditionEntity entity : dataList) {
                    entity.setChecked(false);
                }
                //高亮
                chooseEntity.setChecked(true);
                // Highlights the tapped item's title view if it has one; the listener gets this
                // view, which may be null.
                View v = view.findViewById(R.id.item_car_filter_condition_common_title);
                if (v != null) {
                    v.setSelected(chooseEntity.isChecked());
                }
                //执行某些操作
                if (listener != null) {
                    listener.onChooseCellItem(v, position, chooseEntity);
                }
                //退出
                dismiss();
            }
        });

        //默认属性
        this.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
        this.setHeight(LinearLayout.LayoutParams.FILL_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        //点击窗口外面消失
        mLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SampleSelectCellPopwindow.this.dismiss();
            }
        });
    }

    /**
     * 点击子元素一些操作
     *
     * @param listener
     */
    public void setOnChooseCellListener(OnChooseCellListener listener) {
        this.listener = listener;
    }

    /**
     * 从字符串获取色值
     *
     * @param backColor
     * @return
     */
    public ColorDrawable getColorDrawable(@NonNull String backColor) {
        // Returns null for a null or empty string; otherwise parsing is left to Color.parseColor,
        // which throws on a string it cannot read.
        return !TextUtils.isEmpty(backColor) ? new ColorDrawable(Color.parseColor(backColor)) : null;
    }

    public void setDataList(List<FilterConditionEntity> data) {
            // Updates both the field and the adapter, so click positions index the same list that
            // is drawn.
            this.dataList = data;
            this.cellAdapter.setmChooseEntities(dataList);
            this.cellAdapter.notifyDataSetChanged();
    }

    public View getGridView(){
        return gridView;
    }

    /**
     * 点击子元素接口
     */
    public interface OnChooseCellListener {

        public void onChooseCellItem(View view, int position, ChooseEntity entity);
    }
}
