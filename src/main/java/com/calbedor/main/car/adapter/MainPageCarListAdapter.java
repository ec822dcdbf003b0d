/*
 * Binds a sectioned list of car brands, where each row shows a logo, a name and an optional
 * promotional label, and section headers show a title string. Label data is held separately in a
 * map keyed by brand id; setTagItemMap replaces it and rebinds, and getItemView looks each brand
 * up in it to decide whether and how to style the label. Binding a label of type 1, 3 or 4 posts a
 * "show" analytics event. Tapping a label posts the matching "click" event and then opens the
 * label's scheme.
 */
package com.calbedor.main.car.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.BrandBean;
import com.calbedor.main.car.bean.BrandTagItem;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.main.car.util.pv.PVCommonUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.view.headerlistview.DefaultSectionSimpleSectionAdapter;

public class MainPageCarListAdapter extends DefaultSectionSimpleSectionAdapter<BrandBean> implements View.OnClickListener
{
	/**
	 * Cached on the row through setTag so a recycled row skips the findViewById lookups.
	 */
	static class ViewHolder
	{
		AHPictureView image;
		TextView name;
		ImageView label_right_arrow;
		LinearLayout tag_ll;
		TextView tag_title;
	}

	class SectionViewHolder
	{
		TextView tvLeftTitle;
	}
	
	public MainPageCarListAdapter(Context context)
	{
		super(context);
	}

	/**
	 * Keyed by brand id. It starts empty, so every row hides its label until setTagItemMap
	 * supplies entries.
	 */
	private SparseArray<BrandTagItem> tagItemMap = new SparseArray<BrandTagItem>();
	
	/**
	 * Field initializers run after super(context) has returned, so getContext() is usable here.
	 * One drawable instance is shared as the placeholder for every row's image.
	 */
	private ColorDrawable imageColorDrawable = new ColorDrawable(getContext().getResources().getColor(R.color.color_background));
	
	public void setTagItemMap(SparseArray<BrandTagItem> tagItemMap)
	{
		this.tagItemMap = tagItemMap;
		// Rebinds the visible rows so their labels reflect the new map.
		this.notifyDataSetChanged();
	}
		
	@Override
	public View getItemView(int section, int position, View convertView,ViewGroup parent) 
	{
		ViewHolder holder;
		View row = convertView;
		// With a negative section or position nothing is bound and convertView comes back
		// unchanged, which may be null.
		if( section >= 0 && position >= 0 ){
			BrandBean brandsEntity = (BrandBean)getItem(section, position);			
			if (row == null) 
			{
				LayoutInflater inflater = LayoutInflater.from(getContext());
				row = inflater.inflate(R.layout.brandlist_item, null);
				holder = new ViewHolder();
				holder.image = (AHPictureView) row.findViewById(R.id.image);
				holder.name = (TextView) row.findViewById(R.id.name);
				holder.label_right_arrow = (ImageView)row.findViewById(R.id.arrow);
				holder.tag_ll = (LinearLayout)row.findViewById(R.id.tag_ll);
				holder.tag_title = (TextView)row.findViewById(R.id.tag_title);
				// Display options are built only when a row is inflated; recycled rows keep the
				// ones already set on their image view.
				AHDisplayOptions options = AHDisplayOptions.newInstance(getContext().getResources(), ImageView.ScaleType.CENTER_CROP);
				options.setPlaceholderImage(imageColorDrawable);
				holder.image.setDisplayOptions(options);
				row.setTag(holder);
			} 
			else 
			{
				holder = (ViewHolder) row.getTag();
			}
						
			holder.image.setPictureUrl(brandsEntity.getImgurl());
			holder.name.setText(brandsEntity.getName());
			if (null == tagItemMap.get(brandsEntity.getId())) {
				// Clearing the tag and the listener stops a recycled row from keeping the previous
				// brand's label as a click target.
				holder.tag_ll.setTag(null);
				holder.tag_ll.setOnClickListener(null);
				holder.tag_ll.setVisibility(View.GONE);
			} else {
				BrandTagItem tagItem = tagItemMap.get(brandsEntity.getId());
				if (TextUtils.isEmpty(tagItem.getTitle())) {
					holder.tag_ll.setTag(null);
					holder.tag_ll.setOnClickListener(null);
					holder.tag_ll.setVisibility(View.GONE);
				} else {
					// Each case sets only some of the style properties. The default case sets
					// none, so an unknown type keeps whatever colors, arrow and background the
					// recycled row last had.
					switch (tagItem.getTagtype()) {
					// Type 0 gets blue text with no arrow and no background.
					case 0:
						holder.tag_title.setTextColor(Color.parseColor("#0055FF"));
						holder.label_right_arrow.setVisibility(View.GONE);
						holder.tag_ll.setBackground(null);
						break;
					case 1://免息分期
						holder.tag_ll.setBackgroundResource(R.drawable.bg_brand_label_golden);
						holder.label_right_arrow.setImageResource(R.drawable.home_brand_label_orange);
						holder.label_right_arrow.setVisibility(View.VISIBLE);
						holder.tag_title.setTextColor(Color.parseColor("#FF6600"));
						// Posted on every bind, so scrolling a row out of view and back posts the
						// event again.
						Show_Brand_free_fenqiPv("" + brandsEntity.getId());
						break;
					case 3://cps
					case 4://cps
						// For example, tagtype 4 posts the CPS show event with the non-type-3
						// flbnb value and then falls into the blue styling shared with type 2.
						Show_Brand_CPSPv("" + brandsEntity.getId(), tagItem.getTagtype());
						// falls through to the blue label style
					case 2:
						holder.tag_title.setTextColor(Color.parseColor("#0055FF"));
						holder.label_right_arrow.setImageResource(R.drawable.home_brand_label_blue);
						holder.label_right_arrow.setVisibility(View.VISIBLE);
						holder.tag_ll.setBackgroundResource(R.drawable.bg_brand_label_blue);
						break;
					default:
						break;
					}
					// Runs for any non-empty title whatever the type, so onClick sees a tag only
					// on labels that reached this point.
					holder.tag_ll.setVisibility(View.VISIBLE);
					holder.tag_title.setText(tagItem.getTitle());
					holder.tag_ll.setTag(tagItem);
					holder.tag_ll.setOnClickListener(this);
				}
			}
		}
		return row;
	}

	@Override
	public View getSectionView(int section, View convertView, ViewGroup parent) 
	{	
		SectionViewHolder holderSection;
		View row = convertView;
		if( section >= 0 ){
			String baseViewitem = (String) getSections().get(section);
			if (row == null) 
			{
				holderSection = new SectionViewHolder();
				LayoutInflater inflater = LayoutInflater.from(getContext());
				row = inflater.inflate(R.layout.quickindex_main_base_item, null);
				holderSection.tvLeftTitle = (TextView) row.findViewById(R.id.tv_title_label);
				holderSection.tvLeftTitle.getPaint().setAntiAlias(true);
				row.setTag(holderSection);
			} 
			else 
			{
				holderSection = (SectionViewHolder) row.getTag();
			}	
			
			holderSection.tvLeftTitle.setText(baseViewitem);			
		}
		return row;
	}

	@Override
	public void onClick(View v) 
	{
		// The tag is the BrandTagItem stored by getItemView.
		BrandTagItem tagItem = (BrandTagItem)v.getTag();
		if (!TextUtils.isEmpty(tagItem.getTitle())) {
			if(tagItem.getTagtype() == 1){
				Click_Brand_free_fenqiPv("" + tagItem.getId());
			}else if(tagItem.getTagtype() == 3){
				Click_Brand_CPSPv("" + tagItem.getId(), 3);
			}else if(tagItem.getTagtype() == 4){
				Click_Brand_CPSPv("" + tagItem.getId(), 4);
			}else{
				// Types 0 and 2, and any other unlisted type, are recorded through PVCommonUtil
				// with a fixed 0.
				PVCommonUtil.recordPvBrandMusemClick("" + tagItem.getId(), 0);
			}
			// The scheme opens for every type once its click has been recorded.
			SchemaInvokeUtil.invokeNativeScheme(getContext(), tagItem.getScheme());
		}
	}
	
	private void Show_Brand_free_fenqiPv(String id){
		CarUmsParam numsParam = new CarUmsParam();
		numsParam.put("brandId", id, 1);
		UmsAnalytics.postEventWithShowParams("car_brand_fenqi_free", numsParam);
	}
	
	private void Click_Brand_free_fenqiPv(String id){
		CarUmsParam numsParam = new CarUmsParam();
		numsParam.put("brandId", id, 1);
		UmsAnalytics.postEventWithParams("car_brand_fenqi_free", numsParam);
	}
	
	/**
	 * Type 3 selects one flbnb code and any other value selects the other. Click_Brand_CPSPv uses
	 * the same choice, so show and click events for a label carry the same code.
	 */
	private void Show_Brand_CPSPv(String id, int type){
		CarUmsParam numsParam = new CarUmsParam();
		String flbnb;
		if (type == 3) {
			flbnb = "6834162";
		} else {
			flbnb = "6834156";
		}
		numsParam.put("brandId", id);
		numsParam.put("flbnb", flbnb);
		UmsAnalytics.postEventWithShowParams("auto_dlr_ics_common_xj", numsParam);
	}
	
	private void Click_Brand_CPSPv(String id, int type){
		CarUmsParam numsParam = new CarUmsParam();
		String flbnb;
		if (type == 3) {
			flbnb = "6834162";
		} else {
			flbnb = "6834156";
		}
		numsParam.put("brandId", id);
		numsParam.put("flbnb", flbnb);
		UmsAnalytics.postEventWithParams("auto_dlr_ics_common_xj", numsParam);
	}
}
