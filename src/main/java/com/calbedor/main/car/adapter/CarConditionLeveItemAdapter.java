/*
 * A grid adapter that shows each FilterConditionEntity as one text cell, with a top icon chosen by
 * the entity's sid and a selected state taken from isChecked. The list comes from
 * setmChooseEntities and is read on every bind. Clicks on a whole cell are passed to whatever
 * OnItemClickListener the owning GridView holds at that moment. A null list reads as zero cells.
 */
package com.calbedor.main.car.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.FilterConditionEntity;
import com.calbedor.mainlib.common.bean.ChooseEntity;

import java.util.List;

public class CarConditionLeveItemAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Null until setmChooseEntities is called; getCount treats null as empty, so getView and
	 * getItem are not reached for a null list.
	 */
	private List<FilterConditionEntity> mChooseEntities;
	/**
	 * Kept only so a cell click can look up the grid's item-click listener and pass the grid
	 * itself as the parent.
	 */
	private GridView mGridView;
	public CarConditionLeveItemAdapter(Context context, GridView gridView){
		this.context = context;
		this.mGridView = gridView;
	}

	
	public List<FilterConditionEntity> getmChooseEntities() {
		return mChooseEntities;
	}


	/**
	 * Only stores the reference and notifies no observers, so set the list before the adapter is
	 * attached, or refresh the grid afterwards.
	 */
	public void setmChooseEntities(List<FilterConditionEntity> mChooseEntities) {
		this.mChooseEntities = mChooseEntities;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		// Each cell's ViewHolder is stored as its tag, so a recycled cell skips the inflate and
		// the findViewById lookups.
		if(convertView == null) {
			convertView = View.inflate(context, R.layout.item_car_filter_condition_level, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FilterConditionEntity chooseEntity = getItem(position);
		setViewHolder(holder,chooseEntity);
		
		// The selected flag lets the colour state list and the level selector drawables show the
		// checked look; it is set on every bind because recycled cells keep the old state.
		holder.title.setSelected(chooseEntity.isChecked());
		// The cell gets its own click listener and forwards to the grid's listener by hand. The
		// listener is read at click time, so one set on the grid after binding still fires. For
		// position 3 the call is onItemClick(grid, cell, 3, 3), because getItemId returns the
		// position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mGridView.getOnItemClickListener() != null) {
					mGridView.getOnItemClickListener().onItemClick(mGridView,
							v, position, getItemId(position));
				}
			}
		});
		
		return convertView;
	}
	
	/**
	 * Takes the ChooseEntity supertype because it needs only the name and sid. Text and colour are
	 * set first, then the icon is picked from the sid.
	 */
	private void setViewHolder(ViewHolder holder, ChooseEntity chooseEntity) {
		holder.title.setText(chooseEntity.getName());
		holder.title.setTextColor(context.getResources().getColorStateList(R.color.text3_to_text2_selector_new));
		
		// Clears any icon a recycled cell still carries, so a sid with no matching case (for
		// example "10", "15" or any other value) shows text only.
		holder.title.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
		 String value = chooseEntity.getSid();
		// A switch on a null String throws NullPointerException, so null and empty sids are
		// skipped here and keep the cleared icon.
		if(!TextUtils.isEmpty(value)){
			Drawable drawable = null;
			// Each listed sid maps to the drawable of the same number, for example "11" gives
			// car_level_11_selector placed above the text. Unlisted values match no case and leave
			// the cell without an icon.
			switch (chooseEntity.getSid()) {
			
			case "1":
				drawable = context.getResources().getDrawable(R.drawable.car_level_1_selector);
				holder.title.setCompoundDrawablesRelativeWithIntrinsicBounds(null,  drawable , null, null);
				break;
			case "2":
				drawable = context.getResources().getDrawable(R.drawable.car_level_2_selector);
				holder.title.setCompoundDrawablesRelativeWithIntrinsicBounds(null,  drawable , null, null);
				break;
			case "3":
				drawable = context.getResources().getDrawable(R.drawable.car_level_3_selector);
				holder.title.setCompoundDrawablesRelativeWithIntrinsicBounds(null,  drawable , null, null);
				break;
			case "4":
				drawable = context.getResources().getDrawable(R.drawable.car_level_4_selector);
				holder.title.setCompoundDrawablesRelativeWithIntrinsicBounds(null,  drawable , null, null);
				break;
			case "5":
				drawable = context.getResources().getDrawable(R.drawable.car_level_5_selector);
				holder.title.setCompoundDrawablesRelativeWithIntrinsicBounds(null,  drawable , null, null);
				break;
			case "6":
				drawable = context.getResources().getDrawable(R.drawable.car_level_6_selector);
				holder.title.setCompoundDrawablesRelativeWithIntrinsicBounds(null,  drawable , null, null);
				break;
			case "7":
				drawable = context.getResources().getDrawable(R.drawable.car_level_7_selector);
				holder.title.setCompoundDrawablesRelativeWithIntrinsicBounds(null,  drawable , null, null);
				break;
			case "8":
				drawable = context.getResources().getDrawable(R.drawable.car_level_8_selector);
				holder.title.setCompoundDrawablesRelativeWithIntrinsicBounds(null,  drawable , null, null);
				break;
			case "9":
				drawable = context.getResources().getDrawable(R.drawable.car_level_9_selector);
				holder.title.setCompoundDrawablesRelativeWithIntrinsicBounds(null,  drawable , null, null);
				break;
			case "11":
				drawable = context.getResources().getDrawable(R.drawable.car_level_11_selector);
				holder.title.setCompoundDrawablesRelativeWithIntrinsicBounds(null,  drawable , null, null);
				break;
			case "12":
				drawable = context.getResources().getDrawable(R.drawable.car_level_12_selector);
				holder.title.setCompoundDrawablesRelativeWithIntrinsicBounds(null,  drawable , null, null);
				break;
			case "13":
				drawable = context.getResources().getDrawable(R.drawable.car_level_13_selector);
				holder.title.setCompoundDrawablesRelativeWithIntrinsicBounds(null,  drawable , null, null);
				break;
			case "14":
				drawable = context.getResources().getDrawable(R.drawable.car_level_14_selector);
				holder.title.setCompoundDrawablesRelativeWithIntrinsicBounds(null,  drawable , null, null);
				break;
			case "16":
				drawable = context.getResources().getDrawable(R.drawable.car_level_16_selector);
				holder.title.setCompoundDrawablesRelativeWithIntrinsicBounds(null,  drawable , null, null);
				break;
			case "17":
				drawable = context.getResources().getDrawable(R.drawable.car_level_17_selector);
				holder.title.setCompoundDrawablesRelativeWithIntrinsicBounds(null,  drawable , null, null);
				break;
			case "18":
				drawable = context.getResources().getDrawable(R.drawable.car_level_18_selector);
				holder.title.setCompoundDrawablesRelativeWithIntrinsicBounds(null,  drawable , null, null);
				break;
			case "19":
				drawable = context.getResources().getDrawable(R.drawable.car_level_19_selector);
				holder.title.setCompoundDrawablesRelativeWithIntrinsicBounds(null,  drawable , null, null);
				break;
			case "20":
				drawable = context.getResources().getDrawable(R.drawable.car_level_20_selector);
				holder.title.setCompoundDrawablesRelativeWithIntrinsicBounds(null,  drawable , null, null);
				break;
			}
		}
	
		
	}

	
	@Override
	public int getCount() {
		return mChooseEntities == null ? 0 : mChooseEntities.size();
	}

	@Override
	public FilterConditionEntity getItem(int position) {
		// No bounds check; positions are assumed to come from getCount.
		return mChooseEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, which is the id the click forwarding passes on.
		return position;
	}
	
	/**
	 * Caches the cell's views for recycling; title carries the text, the icon and the selected
	 * state.
	 */
	static class ViewHolder {
		TextView title;
		View contentView;
		public ViewHolder(View v) {
			contentView=v.findViewById(R.id.item_car_filter_condition_centent);
			title = (TextView) v.findViewById(R.id.item_car_filter_condition_level);
		}
	}

}
