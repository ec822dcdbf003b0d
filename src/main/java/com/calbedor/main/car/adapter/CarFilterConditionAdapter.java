/*
 * The outer list of the car filter screen: each CarConditionEntity becomes a row with a title and
 * a nested GridView of its options. The entity's type picks the row layout and the inner adapter:
 * level, config or fuel, and everything else. Taps in an inner grid go to an
 * OnItemConditionClickListener bound to that row's entity, which reports the entity type, the
 * tapped option and the whole option list to OnCarChooseConditionListener.
 */
package com.calbedor.main.car.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.calbedor.main.car.IF.OnCarChooseConditionListener;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.CarConditionEntity;
import com.calbedor.main.car.bean.FilterConditionEntity;

import java.util.List;

public class CarFilterConditionAdapter extends BaseAdapter {

	/**
	 * The view-type values must run 0 to ITEM_TYPE_COUNT - 1, because the list sizes its recycler
	 * from getViewTypeCount and indexes it by these values.
	 */
	static final int ITEM_TYPE_LEVEL = 0; // 车级别
	static final int ITEM_TYPE_CONFIG = 1; // 配置
	static final int ITEM_TYPE_COMMON = 2; // 其他
	static final int ITEM_TYPE_COUNT = 3;// 条目类型数量
	
	private List<CarConditionEntity> mCarConditionEntities;
	private Context context;
	/**
	 * May be null, in which case taps are dropped. It is copied into each row's click listener at
	 * bind time, so set it before rows are bound.
	 */
	private OnCarChooseConditionListener carFilterListener;
	
	public CarFilterConditionAdapter(Context context){
		this.context = context; 
	}
	
	public List<CarConditionEntity> getCarConditionEntities() {
		return mCarConditionEntities;
	}

	public void setCarConditionEntities(
			List<CarConditionEntity> mEntities) {
		this.mCarConditionEntities = mEntities;
	}
	public void setOnCarFilterListener(OnCarChooseConditionListener l){
		this.carFilterListener = l;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Every branch below overwrites this starting value.
		int type = ITEM_TYPE_CONFIG;
		int configType = getItem(position).getType();
		// Example: an entity of CarConditionEntity.TYPE_FUEL gets ITEM_TYPE_CONFIG and shares the
		// config layout; any type other than level, config or fuel is treated as common.
		if (configType == CarConditionEntity.TYPE_LEVEL) {
			type = ITEM_TYPE_LEVEL;
		} else if (CarConditionEntity.TYPE_CONFIG == getItem(position).getType()
				|| CarConditionEntity.TYPE_FUEL == getItem(position).getType()) {
			type = ITEM_TYPE_CONFIG;
		} else {
			type = ITEM_TYPE_COMMON;
		}
		return type;
	}
	
	
	@Override
	public int getViewTypeCount() {
		return ITEM_TYPE_COUNT;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		int type = getItemViewType(position);
		ViewHolder viewHolder = null;
		// Because the view type is reported per position, a recycled convertView always comes from
		// a row of the same type, and its tag holds the matching ViewHolder. The default branch is
		// not reached, since getItemViewType returns only the three listed values.
		if (convertView == null) {
			switch (type) {
				case ITEM_TYPE_LEVEL:
					convertView = View.inflate(context, R.layout.item_car_filter_condition, null);
					viewHolder = new ViewHolder(convertView);
					convertView.setTag(viewHolder);
					break;
				case ITEM_TYPE_CONFIG:
					convertView = View.inflate(context, R.layout.item_car_filter_condition_0, null);
					viewHolder = new ViewHolder(convertView);
					convertView.setTag(viewHolder);
					break;
				case ITEM_TYPE_COMMON:
					convertView = View.inflate(context, R.layout.item_car_filter_condition_1, null);
					viewHolder = new ViewHolder(convertView);
					convertView.setTag(viewHolder);
					break;
				default:
					break;
			}
		
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Level rows keep the background their layout defines; other rows get a transparent grid.
		if(type!=ITEM_TYPE_LEVEL){
			viewHolder.gridView.setBackgroundColor(Color.TRANSPARENT);
		}
		
		CarConditionEntity entity = getItem(position);
		viewHolder.title.setText(entity.getTitle());
		switch (type) {
			case ITEM_TYPE_LEVEL:
				// A new inner adapter is built on every bind, so a recycled grid always shows the
				// current entity's options.
				CarConditionLeveItemAdapter adapter = new CarConditionLeveItemAdapter(context,viewHolder.gridView);
				adapter.setmChooseEntities(entity.getConditionEntities());
				viewHolder.gridView.setAdapter(adapter);
			
				break;
			case ITEM_TYPE_CONFIG:
				CarConditionConfigItemAdapter configAdapter = new CarConditionConfigItemAdapter(context,viewHolder.gridView);
				configAdapter.setmChooseEntities(entity.getConditionEntities());
				viewHolder.gridView.setAdapter(configAdapter);
			
			
				break;
			case ITEM_TYPE_COMMON:
				CarConditionCommonItemAdapter commonAdapter = new CarConditionCommonItemAdapter(context,viewHolder.gridView);
				commonAdapter.setmChooseEntities(entity.getConditionEntities());
				viewHolder.gridView.setAdapter(commonAdapter);
				break;
			default:

				break;
		}
		// Rebuilt on every bind because the listener holds the row's entity, and a recycled grid
		// would otherwise report taps against the previous row.
		viewHolder.gridView.setOnItemClickListener(new OnItemConditionClickListener(entity,carFilterListener));
		
		return convertView;
	}
	
	@Override
	public int getCount() {
		return mCarConditionEntities == null ? 0 : mCarConditionEntities.size();
	}

	@Override
	public CarConditionEntity getItem(int position) {
		return mCarConditionEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	private static class ViewHolder {
		
		TextView title;
		GridView gridView;
		
		public ViewHolder(View v) {
			title = (TextView) v.findViewById(R.id.itme_car_filter_condition_title);
			gridView = (GridView) v.findViewById(R.id.itme_car_filter_condition_gridview);
		}
	}
	/**
	 * Static so it holds no reference to the outer adapter; the type is read once, when the row is
	 * bound.
	 */
	private static class  OnItemConditionClickListener implements AdapterView.OnItemClickListener{
		private OnCarChooseConditionListener carFilterListener;
		private CarConditionEntity conditionEntity;
		private int type;
		public OnItemConditionClickListener(CarConditionEntity condition ,OnCarChooseConditionListener listener){
			type = condition.getType();
			conditionEntity = condition;
			carFilterListener = listener;
		};
		@Override
		public void onItemClick(AdapterView<?> parent, View cellView, int position, long id) {

			// The inner grid's position indexes this same list that the inner adapter displays; a
			// null list ignores the tap.
			List<FilterConditionEntity> entities = conditionEntity.getConditionEntities();
			if (entities != null) {
				FilterConditionEntity chooseEntity = entities.get(position);
				if (carFilterListener != null) {
					carFilterListener.onChooseCondition(cellView, type, chooseEntity,entities);
				}
			}
		
		}
	
	}
}
