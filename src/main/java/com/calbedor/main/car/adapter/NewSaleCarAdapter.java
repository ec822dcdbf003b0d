/*
 * Binds new-sale car entries from the inherited list into rows showing an image loaded by URL, a
 * title, a subtitle, a sale time and a tag label. The holder pattern keeps the looked-up views in
 * the row's tag. Every field is rewritten on each bind, so a recycled row carries nothing over
 * from the entry it showed before.
 */
package com.calbedor.main.car.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHImageView;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.NewSaleEntity;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.mainlib.common.view.AHLabelView;

public class NewSaleCarAdapter extends ArrayListAdapter<NewSaleEntity> {

	public NewSaleCarAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler viewHodler = null;
        if (convertView == null) {
        	viewHodler = new ViewHodler();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_new_sale_item, null);
            viewHodler.vAHImageView = (AHImageView) convertView.findViewById(R.id.new_sale_icon);
            viewHodler.vTitle = (TextView) convertView.findViewById(R.id.new_sale_title);
            viewHodler.vSubTile = (TextView) convertView.findViewById(R.id.new_sale_subtitle);
            viewHodler.vSaleTime = (TextView) convertView.findViewById(R.id.new_sale_time);
            viewHodler.vLabel = (AHLabelView) convertView.findViewById(R.id.new_sale_label);
            convertView.setTag(viewHodler);
        } else {
        	viewHodler = (ViewHodler) convertView.getTag();
        }
        // getItem comes from ArrayListAdapter; the cast assumes it returns the NewSaleEntity at
        // this position.
        NewSaleEntity newSaleEntity = (NewSaleEntity) getItem(position);
        viewHodler.vAHImageView.setImageUrl(newSaleEntity.getCarimage());
        viewHodler.vTitle.setText(newSaleEntity.getTitle());
        viewHodler.vSubTile.setText(newSaleEntity.getSubtitle());
        viewHodler.vSaleTime.setText(newSaleEntity.getSaletime());
        // The label style is set again on every bind, before the tags text, so recycled and new
        // rows render alike.
        viewHodler.vLabel.setStyle(8);
        viewHodler.vLabel.setText(newSaleEntity.getTags());
        // An ison value of 1 colours the subtitle with color03; any other value, including 0, uses
        // color05, so both branches always reset the colour.
        if (newSaleEntity.getIson()==1) {
        	viewHodler.vSubTile.setTextColor(mContext.getResources().getColor(R.color.color03));
		} else {
			viewHodler.vSubTile.setTextColor(mContext.getResources().getColor(R.color.color05));
		}
        
		return convertView;
	}
	
	static class ViewHodler {
		AHImageView vAHImageView;
        TextView vTitle;
        TextView vSubTile;
        TextView vSaleTime;
        AHLabelView vLabel;
	}
}
