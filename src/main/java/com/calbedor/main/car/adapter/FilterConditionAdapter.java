/*
 * Supplies a list view with filter rows, each built from a map whose key is shown as the label and
 * whose value is shown as the chosen condition. initData replaces the backing list and notifies
 * the view, after which getCount, getItem and getView all read from that list. getView reuses row
 * views through a holder kept in the view's tag, and re-applies colours and the arrow image on
 * every bind so a recycled row looks the same as a new one.
 */
package com.calbedor.main.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.main.car.R;
import com.calbedor.mainlib.common.util.ResUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FilterConditionAdapter extends BaseAdapter {

	/**
	 * Owned by the adapter; initData copies entries into it, so later changes to the caller's list
	 * are not seen here.
	 */
	private List<Map<String, String>> mLists = new ArrayList<Map<String, String>>();
	private Context mContext;

	public FilterConditionAdapter(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return mLists.size();
	}

	@Override
	public Map<String, String> getItem(int position) {
		return mLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		Map<String, String> mMapFilter = mLists.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.car_filter_used_cars_item, null);
			mHolder = new ViewHolder();
			mHolder.mFilterTitleTextView = (TextView) convertView.findViewById(R.id.car_filter_used_cars_item_label);
			mHolder.mFilterContentTextView = (TextView) convertView.findViewById(R.id.car_filter_used_cars_item_name);
			mHolder.mRightArrowImageView = (ImageView) convertView.findViewById(R.id.car_filter_used_cars_item_arrow);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// Only the first key the map's iterator returns is used, so a map with several entries
		// shows whichever key its iteration order puts first, and an empty map would throw here.
		mHolder.mFilterTitleTextView.setText(mMapFilter.keySet().iterator().next());
		String content = mMapFilter.get(mMapFilter.keySet().iterator().next());
		mHolder.mFilterContentTextView.setText(content);
		// A value equal to the unlimited string resource is drawn in textcolor05, and any other
		// value is drawn in textcolor02.
		if (mContext.getResources().getString(R.string.unlimited).equals(content)) {
			mHolder.mFilterContentTextView.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor05"));
		} else {
			mHolder.mFilterContentTextView.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor02"));
		}
		changeBGMode(mHolder, convertView);
		return convertView;
	}

	private static class ViewHolder {
		private TextView mFilterTitleTextView;
		private TextView mFilterContentTextView;
		private ImageView mRightArrowImageView;
	}
	private void changeBGMode(ViewHolder mHolder, View convertView) {
	    convertView.setBackgroundColor(ResUtil.getColor(mContext, "ahlib_bgcolor01"));
	    mHolder.mFilterTitleTextView.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor06"));
	    mHolder.mRightArrowImageView.setImageDrawable(ResUtil.getDrawable(mContext, "ahlib_arrow_right"));
    }

	/**
	 * A null or empty list returns early and leaves the current rows in place, so this method
	 * cannot clear the adapter.
	 */
	public void initData(List<Map<String, String>> mTempLists) {
		if (null == mTempLists || mTempLists.size() == 0) {
			return;
		}
		mLists.clear();
		mLists.addAll(mTempLists);
		notifyDataSetChanged();
	}

}
