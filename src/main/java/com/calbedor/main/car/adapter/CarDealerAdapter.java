/*
 * Binds SaleDealerEntity rows into dealer list items showing an image over a colour placeholder, a
 * scope label, name, tags, address and distance. After each bind, a one-shot global layout
 * listener caps the title's width once the row is measured, so the title, scope label and distance
 * fit on one line inside title_layout.
 */
package com.calbedor.main.car.adapter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.commonlib.view.imageview.AHImageView;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.SaleDealerEntity;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.mainlib.common.view.AHLabelView;

public class CarDealerAdapter extends ArrayListAdapter<SaleDealerEntity> {

	public CarDealerAdapter(Activity context) {
		super(context);
		mContext = context;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View rowView = convertView;
		SaleDealerEntity rowData = getItem(position);
		// Inflated with a null parent; all view lookups happen once here and are cached in the
		// tag.
		if (rowView == null) {
			rowView = mContext.getLayoutInflater().inflate(
					R.layout.car_dealer_item, null);
			holder = new ViewHolder();
			holder.item_top = (RelativeLayout) rowView
					.findViewById(R.id.series_dealer_item_top);
			holder.iconBrand = (AHImageView) rowView
					.findViewById(R.id.icon_brand);
			holder.scope = (AHLabelView) rowView
					.findViewById(R.id.series_dealer_item_scope);
			holder.title = (TextView) rowView
					.findViewById(R.id.series_dealer_item_title);
			holder.title_layout=(RelativeLayout) rowView .findViewById(R.id.title_layout);
			
			holder.content = (TextView) rowView
					.findViewById(R.id.car_dealer_item_content);
			holder.address = (TextView) rowView
					.findViewById(R.id.series_dealer_item_address);
			holder.distance = (TextView) rowView
					.findViewById(R.id.series_dealer_item_distance);
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}
		// The solid colour is set before the URL so the image view shows a fill until the remote
		// image arrives, including on a recycled row.
		holder.iconBrand
				.setImageDrawable(new ColorDrawable(mContext.getResources()
						.getColor(R.color.color08)));
		holder.iconBrand.setImageUrl(rowData.getImage());
		holder.scope.setStyle(8);
		holder.scope.setText(rowData.getScopename());
		holder.title.setText(rowData.getName());
		holder.content.setText(rowData.getTags());
		holder.address.setText(rowData.getAddress());
		holder.distance.setText(rowData.getDistance());
		//经销商标签对齐start
		final ViewHolder  itemHolder=holder;
		// Measured widths are not known yet during getView, so the width cap is deferred until the
		// next layout pass.
		final ViewTreeObserver vto = holder.title.getViewTreeObserver(); 
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
			    public void onGlobalLayout() { 
			        // The row was bound detached: its listeners have moved to the window's observer,
			        // so the listener is removed from the one the title has now.
			        ViewTreeObserver observer = itemHolder.title.getViewTreeObserver();
			        if(observer.isAlive()){
			        	// Before Jelly Bean only the older removeGlobalOnLayoutListener name
			        	// exists; the two calls do the same removal.
			        	if (Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN) {
							observer.removeGlobalOnLayoutListener(this);
						}else {
							observer.removeOnGlobalLayoutListener(this);
						}
			        }
			        
			        // The listener is removed before setMaxWidth, so the layout that call triggers
			        // does not run this code again. Worked example: title_layout 600 px, distance
			        // 120 px, scope 80 px, and 10 dp at density 3 giving 30 px, doubled to 60,
			        // leaves 600 - 120 - 80 - 60 = 340 px as the title's maximum width.
			        int titleWidth=(int) (itemHolder.title_layout.getMeasuredWidth()-itemHolder.distance.getMeasuredWidth()-itemHolder.scope.getMeasuredWidth()-ScreenUtils.dpToPx(mContext, 10)*2);
			        itemHolder.title.setMaxWidth(titleWidth);
			        LogUtil.i("hql", "title_layout:"+itemHolder.title_layout.getMeasuredWidth()+"  distance:"+itemHolder.distance.getMeasuredWidth()+"  scope:"+itemHolder.scope.getMeasuredWidth());
			    } 
			});
		//经销商标签对齐end
		return rowView;
	}

	/**
	 * Cached views of one dealer row, stored as the row's tag.
	 */
	class ViewHolder {
		RelativeLayout item_top;
		AHImageView iconBrand;
		TextView title;
		TextView content;
		TextView address;
		TextView distance;
		AHLabelView scope;
		RelativeLayout title_layout;
	}
}
