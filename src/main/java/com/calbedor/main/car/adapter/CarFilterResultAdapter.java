/*
 * Binds SeriesEntity rows showing an icon (a default logo first, then the remote image), the price
 * range and the name. A spec-count label with a right arrow is filled, tagged with its position
 * and given the shared click listener, and then hidden on every bind together with the first
 * divider.
 */
package com.calbedor.main.car.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.SeriesEntity;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.mainlib.business.ui.selectimg.view.RemoteImageView;
import com.calbedor.mainlib.common.util.ResUtil;

public class CarFilterResultAdapter extends ArrayListAdapter<SeriesEntity> {

	private View.OnClickListener listener;

	public CarFilterResultAdapter(Activity context) {
		super(context);
		mContext = context;
	}

	/**
	 * A single listener is shared by all rows; it tells rows apart by the position stored in the
	 * clicked view's tag.
	 */
	public void setOnClickListener(View.OnClickListener l) {
		this.listener = l;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_car_filter_result, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		SeriesEntity carFilterEntity = getItem(position);

		// The default logo is set before the URL so a recycled row does not show the previous
		// series' icon.
		viewHolder.carIcon.setImageResource(R.drawable.default_logo_small);
		viewHolder.carIcon.setImageUrl(carFilterEntity.getImgUrl());
		viewHolder.carPrice.setText(carFilterEntity.getPricebetween());
		viewHolder.carTitle.setText(carFilterEntity.getName());

		// The count is formatted into the car_filter_item_spec_count string resource.
		viewHolder.carNumber.setText(mContext.getResources().getString(
				R.string.car_filter_item_spec_count, carFilterEntity.getCount()));
		viewHolder.carNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,ResUtil.getDrawable(mContext, "ahlib_arrow_right"), null);
		// For example, a tap on the label in row 4 reaches the listener with getTag() equal to the
		// Integer 4.
		viewHolder.carNumber.setTag(position);
		viewHolder.carNumber.setOnClickListener(listener);
		
		// Both are set to GONE on every bind, so recycled rows always match.
		viewHolder.carNumber.setVisibility(View.GONE);
		viewHolder.diver_1.setVisibility(View.GONE);
		
		return convertView;
	}

	private static class ViewHolder {
		RemoteImageView carIcon;
		TextView carTitle;
		TextView carPrice;
		TextView carNumber;
		View diver_1;
		View diver_2;
		public ViewHolder(View v) {
			carIcon = v.findViewById(R.id.item_car_filter_result_car_icon);
			carTitle = (TextView) v.findViewById(R.id.item_car_filter_result_car_title);
			carPrice = (TextView) v.findViewById(R.id.item_car_filter_result_car_price);
			carNumber = (TextView) v.findViewById(R.id.item_car_filter_result_count);
			diver_1 =v.findViewById(R.id.item_car_filter_result_diver_1);
		}
	}
}
