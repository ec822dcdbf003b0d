/*
 * Backs a GridView of filter tags, each showing a name and an icon whose selected state follows
 * the entity's checked flag. Subclasses size the cells in setItemSize, which the constructor calls
 * after context is set. The ViewHolder applies that size to every newly inflated cell. Data comes
 * in through setmChooseEntities, and taps on a cell are forwarded to the grid's own item-click
 * listener.
 */
package com.calbedor.main.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.FilterConditionEntity;
import com.calbedor.mainlib.common.bean.ChooseEntity;

import java.util.List;

/**
 * 特定筛选项限定的新款，新报价，最低，最高，二手车下的adapter，分公用多选，单选
 * 车系筛选的adapter，分公用多选，单选,选项
 * 参数配置筛选的adapter，
 */
public abstract class BaseCarConditionItemAdapter extends BaseAdapter {

	protected Context context;
	protected int textItemHeight;
	protected int textItemWith;
	private List<FilterConditionEntity> mChooseEntities;
	private GridView mGridView;

	public BaseCarConditionItemAdapter(Context context, GridView gridView) {
		this.context = context;
		mGridView = gridView;
		setItemSize();
	}

	public List<FilterConditionEntity> getmChooseEntities() {
		return mChooseEntities;
	}

	public void setmChooseEntities(List<FilterConditionEntity> chooseEntities) {
		this.mChooseEntities = chooseEntities;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_car_filter_condition_common, null);
			holder = new ViewHolder(convertView, textItemWith, textItemHeight);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ChooseEntity entity = getItem(position);
		setViewHolder(holder, entity);
		holder.title.setSelected(entity.isChecked());
		holder.icon.setSelected(entity.isChecked());
		// The cell handles its own clicks, so the grid's item-click listener is called here
		// directly with the same grid, view, position and id. That listener is then how the grid's
		// owner learns of taps on cells.
		convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mGridView.getOnItemClickListener() != null) {
					mGridView.getOnItemClickListener().onItemClick(mGridView, v, position, getItemId(position));
                }
            }
        });
		return convertView;
	}

	private void setViewHolder(ViewHolder holder, ChooseEntity chooseEntity) {

		holder.title.setText(chooseEntity.getName());
		holder.title.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tag_blue_round_selector));
		holder.title.setTextColor(context.getResources().getColorStateList(R.color.text3_to_text1_selector));
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid asks for no items before data is set.
		return mChooseEntities == null ? 0 : mChooseEntities.size();
	}

	@Override
	public ChooseEntity getItem(int position) {
		return mChooseEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Called from the base constructor, so implementations may use context. They must set
	 * textItemWith and textItemHeight without relying on subclass fields that are initialized
	 * later.
	 */
	abstract void setItemSize();

	private static class ViewHolder {

		public ViewHolder(View view, int itemWidth, int itemHeight) {
			title = (TextView) view.findViewById(R.id.item_car_filter_condition_common_title);
			icon = (ImageView) view.findViewById(R.id.icon);
			title.getLayoutParams().width = itemWidth;
			title.getLayoutParams().height = itemHeight;
			// The icon is a square a third of the cell height. A 90-pixel cell gives a 30-pixel
			// icon.
			icon.getLayoutParams().width = itemHeight / 3;
			icon.getLayoutParams().height = itemHeight / 3;
		}

		TextView title;
		ImageView icon;

	}

}
