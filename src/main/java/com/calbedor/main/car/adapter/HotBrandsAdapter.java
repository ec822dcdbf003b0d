/*
 * Fills hot-brand cells with a brand logo loaded from a URL and a brand name, one HotBrandEntity
 * per position. Rows are inflated once and then reused, with their child views cached in a
 * ViewHolder kept as the view's tag.
 */
package com.calbedor.main.car.adapter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.HotBrandEntity;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.mainlib.business.ui.selectimg.view.RemoteImageView;

public class HotBrandsAdapter extends ArrayListAdapter<HotBrandEntity>{

	public HotBrandsAdapter(Activity context) {
		super(context);
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHodler;
		if(convertView==null){
			viewHodler = new ViewHolder();
			convertView=LayoutInflater.from(mContext).inflate(R.layout.car_brand_headview_item, null);
			viewHodler.imLogo = (RemoteImageView) convertView.findViewById(R.id.imagetitle);
			viewHodler.tvName=(TextView)convertView.findViewById(R.id.mytitle);
			convertView.setTag(viewHodler);
		}
		else{
			viewHodler=(ViewHolder)convertView.getTag();
		}

		HotBrandEntity brandsEntity = (HotBrandEntity) getItem(position);
		// A solid color placeholder replaces whatever logo a recycled cell held, before
		// setImageUrl loads the new one.
		viewHodler.imLogo
				.setImageDrawable(new ColorDrawable(mContext.getResources()
						.getColor(R.color.color08)));
		viewHodler.imLogo.setImageUrl(brandsEntity.getImgpath());
		viewHodler.tvName.setText(brandsEntity.getName());
				
		return convertView;
	}

	/**
	 * Holds the logo and name views so that findViewById runs only when a row is inflated.
	 */
	static class ViewHolder{
		RemoteImageView imLogo;
		TextView tvName;
	}
}
