/*
 * Binds a list of recommended car specs, each row showing an image with rounded corners, series
 * and spec names, a current price, a guide price and an inquiry button. getView stores the row's
 * SpecEntity on the inquiry button. onClick reads it back to open the sale inquiry flow and record
 * a click.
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
import com.calbedor.commonlib.view.imageview.AHRoundingParams;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.SpecEntity;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.PVSaleInquirySuccessUtils;
import com.calbedor.main.car.view.CombiTextView;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;

public class RecommSpecAdapter extends ArrayListAdapter<SpecEntity> implements View.OnClickListener
{
	public RecommSpecAdapter(Activity context)
	{
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHodler;
		// The holder and the button's click listener are set up only when a row is inflated;
		// recycled rows reuse both.
		if (null == convertView)
		{
			viewHodler = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_recomm_spec_item, null);
			viewHodler.vAHImageView = (AHPictureView) convertView.findViewById(R.id.buy_spec_logo);
			viewHodler.vTitle = (TextView) convertView.findViewById(R.id.buy_spec_title);
			viewHodler.vSubTile = (TextView) convertView.findViewById(R.id.buy_spec_subtitle);
			viewHodler.vPriceLabel = (TextView) convertView.findViewById(R.id.tv_price_label);
			viewHodler.vCurrentPrice = (CombiTextView) convertView.findViewById(R.id.buy_spec_current_price);
			viewHodler.vOriginalPrice = (TextView) convertView.findViewById(R.id.buy_spec_original_price);
			viewHodler.vInquiryPrice = (TextView) convertView.findViewById(R.id.btn_inquiry_price);
			viewHodler.vInquiryPrice.setOnClickListener(this);
			
			AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
			int round = ScreenUtils.dpToPxInt(mContext, 4);
			// Corners are rounded by 4dp converted to pixels.
			options.setRoundingParams(new AHRoundingParams().setCornersRadius(round));
			
			viewHodler.vAHImageView.setDisplayOptions(options);
			convertView.setTag(viewHodler);
		}
		else
		{
			viewHodler = (ViewHolder) convertView.getTag();
		}

		SpecEntity specEntity = (SpecEntity) getItem(position);

		viewHodler.vAHImageView.setPictureUrl(specEntity.getImgurl());
		viewHodler.vTitle.setText(specEntity.getSeriesName());
		viewHodler.vSubTile.setText(specEntity.getName());
		
		String minprice = specEntity.getMinprice();
		// An empty minimum price shows "暂无报价" in the current-price view.
		if(!TextUtils.isEmpty(minprice)){
			viewHodler.vCurrentPrice.setCombiText(specEntity.getMinprice());
		}else{
			viewHodler.vCurrentPrice.setCombiText("暂无报价");
		}
		
		String price = specEntity.getPrice();
		// Without a guide price, the label itself reads "暂无报价" and the original-price view is
		// hidden. With one, the label switches back to "指导价:" and the view is shown again, which
		// resets recycled rows.
		if(!TextUtils.isEmpty(price)){
			viewHodler.vOriginalPrice.setText(specEntity.getPrice());
			viewHodler.vPriceLabel.setText("指导价:");
			viewHodler.vOriginalPrice.setVisibility(View.VISIBLE);
		}else{
			viewHodler.vPriceLabel.setText("暂无报价");
			viewHodler.vOriginalPrice.setVisibility(View.GONE);
		}
		// Re-tagged on every bind, so a recycled button always carries the spec of the row it is
		// currently showing.
		viewHodler.vInquiryPrice.setTag(specEntity);
		
		return convertView;
	}

	static class ViewHolder
	{
		AHPictureView vAHImageView;
		TextView vTitle;
		TextView vSubTile;
		CombiTextView vCurrentPrice;
		TextView vOriginalPrice;
		TextView vInquiryPrice;
		TextView vPriceLabel;
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the view id; only the inquiry button is handled.
		switch (v.getId()) {
		case R.id.btn_inquiry_price:
			if(v.getTag() != null){
				SpecEntity specEntity = (SpecEntity) v.getTag();
				// Series and spec ids are turned into strings by concatenating them with an empty
				// string. The trailing literal arguments are fixed for every row.
				SchemaInvokeUtil.invokeSaleInquiry(mContext, specEntity.getSeriesId() + "", 
						specEntity.getSeriesName(), 
						specEntity.getId() + "", 
						specEntity.getName(), "", "2", "23","1nza10000056");
				// The click is recorded after the inquiry flow is invoked, using the spec's copa
				// value and its series id.
				PVSaleInquirySuccessUtils.recordContinueListInquiryPriceClickPV(specEntity.getCopa(), specEntity.getSeriesId() + "");
			}
			break;
		default:
			break;
		}
	}
}
