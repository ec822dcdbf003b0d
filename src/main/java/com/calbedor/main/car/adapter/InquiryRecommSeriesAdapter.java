/*
 * Lists recommended series with a logo, name, price range and an inquiry button, and marks the
 * first three rows with rank badges. The adapter itself is the click listener for every button.
 * getView tags each button with its row's SeriesEntity, and onClick reads that tag and opens the
 * entity's bottom-button URL through the scheme handler.
 */
package com.calbedor.main.car.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.SeriesEntity;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.view.CombiTextView;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;

public class InquiryRecommSeriesAdapter extends ArrayListAdapter<SeriesEntity> implements View.OnClickListener{

	public InquiryRecommSeriesAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHodler;
		if(convertView == null){
			viewHodler = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_inquiry_recomm_series_item, null);
			viewHodler.iv_level =(AHPictureView) convertView.findViewById(R.id.iv_level);
			viewHodler.iv_logo = (AHPictureView) convertView.findViewById(R.id.iv_logo);
			viewHodler.tv_series_name = (TextView) convertView.findViewById(R.id.tv_series_name);
			viewHodler.tv_series_price = (CombiTextView) convertView.findViewById(R.id.tv_series_price);
		    viewHodler.tv_series_price.setTitleSize(15);
		    viewHodler.tv_series_price.setSubtitlePadding(1);
			viewHodler.btn_inquiry_price = (TextView) convertView.findViewById(R.id.btn_inquiry_price);
			// One listener serves every row; which row was tapped is known only from the tag set
			// later in getView.
			viewHodler.btn_inquiry_price.setOnClickListener(this);
			convertView.setTag(viewHodler);
		}else{
			viewHodler = (ViewHolder) convertView.getTag();
		}
		SeriesEntity entity = (SeriesEntity) getItem(position);
		viewHodler.iv_logo.setPictureUrl(entity.getImgUrl());
		viewHodler.tv_series_name.setText(entity.getName());
		// A new options object is built on each bind. The badge shows the placeholder chosen
		// below, so the placeholder is the badge image.
		AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
		// Positions 0, 1 and 2 get badges 1, 2 and 3. From position 3 on the badge is hidden, for
		// example at row 5, and the options are applied without a placeholder.
		switch (position) {
		case 0:
			viewHodler.iv_level.setVisibility(View.VISIBLE);
			options.setPlaceholderImage(R.drawable.icon_level_1);
			break;
		case 1:
			viewHodler.iv_level.setVisibility(View.VISIBLE);
			options.setPlaceholderImage(R.drawable.icon_level_2);
			break;
		case 2:
			viewHodler.iv_level.setVisibility(View.VISIBLE);
			options.setPlaceholderImage(R.drawable.icon_level_3);
			break;
		default:
			viewHodler.iv_level.setVisibility(View.GONE);
			break;
		}
		viewHodler.iv_level.setDisplayOptions(options);
		String minprice = entity.getPricebetween();
		// An empty or missing price range shows "暂无报价" instead.
		if(!TextUtils.isEmpty(minprice)){
			viewHodler.tv_series_price.setCombiText(minprice);
		}else{
			viewHodler.tv_series_price.setCombiText("暂无报价");
		}
		// The tag is rewritten on every bind, so a recycled button always refers to the row it
		// currently shows.
		viewHodler.btn_inquiry_price.setTag(entity);
		return convertView;
	}
	
	static class ViewHolder{
		AHPictureView iv_level;
		AHPictureView iv_logo;
		TextView tv_series_name;
		CombiTextView tv_series_price;
		TextView btn_inquiry_price;
	}
	
	@Override
	public void onClick(View v) {
		// Only the inquiry button's id is acted on, and a button without a tag is ignored.
		switch (v.getId()) {
		case R.id.btn_inquiry_price:
			if(v.getTag() != null){
				SeriesEntity seriesEntity = (SeriesEntity) v.getTag();
				SchemaInvokeUtil.invokeNativeScheme(mContext, seriesEntity.getBottombtnurl());
			}
			break;
		default:
			break;
		}
	}
}
