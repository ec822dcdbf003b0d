/*
 * Supplies the row and header views for a sectioned selection list of ChooseEntity items, with
 * each section headed by its title string. An item row shows a name, and shows a description and
 * price only when the entity has a value in param3. The checked entity's name is drawn in blue.
 * Rows and headers are both reused through holders kept in the row tag.
 */
package com.calbedor.main.car.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.view.CombiTextView;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.view.headerlistview.DefaultSectionSimpleSectionAdapter;

public class SampleSectionSelectAdapter extends DefaultSectionSimpleSectionAdapter<ChooseEntity> {
	private Context mContext;
	public SampleSectionSelectAdapter(Context context, boolean isLeft) {
		super(context);
		mContext = context;
	}



	public View getItemView(int section, int position, View convertView, ViewGroup parent) {
		// 数据不能有为空的情况
		if(section >= 0 && position >= 0) {
		final ChooseEntity chooseEntity = (ChooseEntity)getItem(section, position);
			ViewHolder viewHodler;
			if (convertView == null) {
				viewHodler = new ViewHolder();
				convertView =  LayoutInflater.from(mContext).inflate(R.layout.car_pic_specs_select_list_item, null);
				viewHodler.name = (TextView) convertView.findViewById(R.id.car_specs_name);
				viewHodler.des = (TextView) convertView.findViewById(R.id.car_specs_description);
				viewHodler.price = (CombiTextView) convertView.findViewById(R.id.car_specs_price);
				viewHodler.line = (TextView) convertView.findViewById(R.id.layout_divider_line);
				// Title size and subtitle padding are set once, when the row is created, and carry
				// over on reuse.
				viewHodler.price.setTitleSize(15);
				viewHodler.price.setSubtitlePadding(1);
				convertView.setTag(viewHodler);
			} else {
				viewHodler = (ViewHolder) convertView.getTag();
			}
			
			// Only the first row of each section hides its divider, so dividers appear between
			// rows but never above the first one.
			if(position == 0) {
				viewHodler.line.setVisibility(View.GONE);
			} else {
				viewHodler.line.setVisibility(View.VISIBLE);
			}
			viewHodler.name.setText(chooseEntity.getName());
			// param3 alone decides whether the description and price are shown. Their texts are
			// still set below in either case, so a reused row never keeps old text.
			if(TextUtils.isEmpty(chooseEntity.getParam3())) {
				viewHodler.des.setVisibility(View.GONE);
				viewHodler.price.setVisibility(View.GONE);
			} else {
				viewHodler.des.setVisibility(View.VISIBLE);
				viewHodler.price.setVisibility(View.VISIBLE);
			}
			viewHodler.des.setText(chooseEntity.getParam2());
			viewHodler.price.setCombiText(chooseEntity.getParam3());
			// 更新文字颜色
			if(chooseEntity.isChecked()) {
				viewHodler.name.setTextColor(mContext.getResources().getColor(R.color.color_blue));
			} else {
				// An unchecked name falls back to a fixed dark color rather than a color resource.
				viewHodler.name.setTextColor(Color.parseColor("#111e36"));
			}
		}
		return convertView;
	}

	public View getSectionView(int section, View convertView, ViewGroup parent) {
		View row = convertView;
		if (section >= 0) {
			// Section keys are read as Strings, so any other type here throws ClassCastException.
			String baseViewitem = (String) getSection(section);
			SectionViewHolder holder = null;
			if (convertView == null) {
					holder = new SectionViewHolder();
					row = LayoutInflater.from(getContext()).inflate(R.layout.layout_quickindex_main_head_item, null);
					holder.txtViewLeft = (TextView) row.findViewById(R.id.tv_title_label);
					holder.txtViewLeft.getPaint().setAntiAlias(true);
					row.setTag(holder);
			}else{
				holder = (SectionViewHolder) row.getTag();
			}
			holder.txtViewLeft.setText( baseViewitem );
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,ScreenUtils.dpToPxInt(getContext(), 30));
		}
		return row;
	}

	static class SectionViewHolder{
		TextView txtViewLeft;
	}

    public class ViewHolder {
    	public TextView name;
    	public TextView des;
    	public CombiTextView price;
    	public TextView line;
    }
}
