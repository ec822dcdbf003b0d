/*
 * Shows one row per brand introduction item, with a title and an intro text bound from the list
 * passed to the constructor. Rows are recycled through a holder kept in the view's tag.
 */
package com.calbedor.main.car.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.BrandIntroItemEntity;

import java.util.List;

/**
 * 品牌介绍Adapter
 * 
 */
public class BrandIntroAdapter extends BaseAdapter {

	private class ViewHolder {
		TextView mTitleTv;
		TextView mIntroTv;
	}

	private Context context;
	private List<BrandIntroItemEntity> mBrandData;

	public BrandIntroAdapter(Context context,
			List<BrandIntroItemEntity> brandData) {
		this.context = context;
		mBrandData = brandData;
	}

	@Override
	public int getCount() {
		return mBrandData == null ? 0 : mBrandData.size();
	}

	@Override
	public Object getItem(int position) {
		// A null list yields null here, but getCount then reports zero rows, so getView is not
		// asked for any.
		return mBrandData == null ? null : mBrandData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only a fresh row is inflated and gets a holder. Recycled rows reuse the holder in their
		// tag, which keeps findViewById out of every later bind.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_brand_intro, null);
			viewHolder.mTitleTv = (TextView) convertView
					.findViewById(R.id.tv_title);
			viewHolder.mIntroTv = (TextView) convertView
					.findViewById(R.id.tv_intro);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final BrandIntroItemEntity entity = (BrandIntroItemEntity) getItem(position);
		// An empty title or intro clears the text view, so a recycled row shows no
		// text from its previous item.
		if (!TextUtils.isEmpty(entity.getTitle())) {
			viewHolder.mTitleTv.setText(entity.getTitle());
		} else {
			viewHolder.mTitleTv.setText("");
		}

		if (!TextUtils.isEmpty(entity.getIntro())) {
			viewHolder.mIntroTv.setText(entity.getIntro());
		} else {
			viewHolder.mIntroTv.setText("");
		}
		return convertView;
	}
}
