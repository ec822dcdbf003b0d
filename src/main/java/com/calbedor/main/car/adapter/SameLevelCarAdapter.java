/*
 * Fills a list of same-level car series rows with a picture, a name, a price and an action button.
 * Rows are reused through a ViewHolder kept in the row tag. Tapping the button posts an analytics
 * event and then opens the row's link through the scheme helper. Rows without a link get a dimmed,
 * disabled button.
 */
package com.calbedor.main.car.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.SameLevelCarBean;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.mainlib.common.util.FontsUtil;

public class SameLevelCarAdapter extends ArrayListAdapter<SameLevelCarBean> {

	public SameLevelCarAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View root = convertView;
		// Final so that the click listener below sees the entity of this bind, not one from an
		// earlier use of the row.
		final SameLevelCarBean entity = (SameLevelCarBean) getItem(position);
		ViewHolder holder = null;
		
		// Views are looked up and the placeholder is set only when a new row is inflated; reused
		// rows take their holder from the tag.
		if(root == null){
			root = mContext.getLayoutInflater().inflate(R.layout.same_level_car_item, null);
			holder = new ViewHolder();
			holder.vIcon = (AHPictureView) root.findViewById(R.id.icon);
			holder.vTitle = (TextView) root.findViewById(R.id.title);
			holder.vPrice = (TextView) root.findViewById(R.id.price);
			holder.vPK = (TextView) root.findViewById(R.id.buttonPK);
			
			AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
			options.setPlaceholderImage(mContext.getResources().getDrawable(R.drawable.default_logo_small));
			holder.vIcon.setDisplayOptions(options);
			root.setTag(holder);
		} else {
			holder = (ViewHolder) root.getTag();
		}
		
		holder.vIcon.setPictureUrl(entity.getImage());
		holder.vTitle.setText(entity.getSeriesname());
		holder.vPrice.setText(entity.getPriceinfo());
		// The bold font is applied on every bind, to new and reused rows alike.
		holder.vPrice.setTypeface(FontsUtil.getAlternateBoldFont());
		
		holder.vPK.setText(entity.getBtntitle());
		// A null or empty link dims the button to 60% alpha and disables it. Both states are set
		// each time, because a reused row may still carry the other one.
		if(TextUtils.isEmpty(entity.getBtnlinkurl())) {
			holder.vPK.setAlpha(0.6f);
			holder.vPK.setEnabled(false);
		} else {
			holder.vPK.setAlpha(1f);
			holder.vPK.setEnabled(true);
		}
		
		// A new listener replaces the old one on each bind, so a reused row always acts on its
		// current entity.
		holder.vPK.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				UmsParams params = new CarUmsParam();
				// seriesid and specid are sent as strings, and typeid as the fixed value "2"; the
				// event is posted before the link is opened.
				params.put("seriesid", ""+entity.getSeriesid(), 1);
				params.put("specid", ""+entity.getSpecid(), 2);
				params.put("typeid", "2", 3);
				UmsAnalytics.postEventWithParams("car_series_list_cars_like",params );
				SchemaInvokeUtil.invokeNativeScheme(mContext, entity.getBtnlinkurl());
			}
			
		});
		return root;
	}
	
	static class ViewHolder{
		public AHPictureView vIcon;
		public TextView vTitle;
		public TextView vPrice;
		public TextView vPK;
	}

	
	
}
