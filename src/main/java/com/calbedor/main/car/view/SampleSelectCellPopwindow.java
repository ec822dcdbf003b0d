/*
 * Shows a full-screen popup with a transparent background over a grid of FilterConditionEntity
 * cells. Tapping a cell makes it the only checked entry, marks its title view selected, reports it
 * through OnChooseCellListener and dismisses; tapping the root view also dismisses. setDataList
 * replaces the list that both the adapter and the click handler use.
 */
package com.calbedor.main.car.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.calbedor.commonlib.view.AHCompatPopupWindow;
import com.calbedor.main.car.R;
import com.calbedor.main.car.adapter.CommonGridViewItemAdapter;
import com.calbedor.main.car.bean.FilterConditionEntity;
import com.calbedor.mainlib.common.bean.ChooseEntity;

import java.util.List;

/**
 * 通用单方格布局的popWindow
 */
public class SampleSelectCellPopwindow extends AHCompatPopupWindow {

	private CommonGridViewItemAdapter cellAdapter;
	private List<FilterConditionEntity> dataList;
	private View mMenuView;
	private GridView gridView;

	public SampleSelectCellPopwindow(Context context, List<FilterConditionEntity> dataList) {
		super(context);
		init(context, dataList);
	}

	/**
	 * 初始化参数并且设置动画效果和显示
	 */
	private void init(Context context,List<FilterConditionEntity> data_list) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.item_grid_layout,null);
		gridView = (GridView)mMenuView.findViewById(R.id.itme_car_filter_condition_gridview);
		this.dataList = data_list;
		cellAdapter = new CommonGridViewItemAdapter(context,gridView);
		cellAdapter.setmChooseEntities(data_list);
		gridView.setAdapter(cellAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes dataList, which setDataList keeps in step with the adapter's
				// entities.
				FilterConditionEntity chooseEntity = dataList.get(position);
				for (FilterConditionEntity entity : dataList) {
					entity.setChecked(false);
				}
				chooseEntity.setChecked(true);//选中状态

				// Only the tapped cell's title view is updated here; the other entries change only
				// in their checked flags.
				View v = view.findViewById(R.id.item_car_filter_condition_common_title);
				if(v != null){
					v.setSelected(chooseEntity.isChecked());
				}

				if(listener != null){
					// The view passed may be null if the cell has no title view.
					listener.onChooseCellItem(v, position, chooseEntity);
				}
				dismiss();
			}
		});
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.PopupAnimation);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = getColorDrawable("#00000000");
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 点击窗体外部可关闭；点击mMenuView时销毁弹出框
		this.setOutsideTouchable(false);
		// The later call is the one that holds, so touches outside the popup dismiss it.
		this.setOutsideTouchable(true);
		mMenuView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}
	private OnChooseCellListener listener;
	public interface OnChooseCellListener{
		void onChooseCellItem(View view,int position,ChooseEntity entity);
	}

	public void setOnChooseCellListener(OnChooseCellListener l){
		this.listener = l;
	}
	/**根据颜色字符串生成ColorDrawable*/
	public ColorDrawable getColorDrawable(@NonNull String backColor) {
		// An empty string gives null; a non-empty string that Color.parseColor cannot read makes
		// it throw IllegalArgumentException.
		ColorDrawable colorDrawable = null;
		if (!TextUtils.isEmpty(backColor)) {
			colorDrawable = new ColorDrawable(
					Color.parseColor(backColor));
		}
		return colorDrawable;
	}

	/**
	 * Click positions then index the new list, so it must match what the adapter shows.
	 */
	public void setDataList(List<FilterConditionEntity> data){
		this.dataList = data;
		cellAdapter.setmChooseEntities(dataList);
		cellAdapter.notifyDataSetChanged();
	}

}
