/*
 * Lists a user's collected car series and specs through a two-type list adapter, with an optional
 * radio button on each row for picking entries. getView builds each row from the item's runtime
 * type and works out the checked state by matching ids against the isSelected list, not from the
 * button's own state. setSelectedRecord toggles one entry in that list, and setSelectAll,
 * setUnSelectAll and clearSelect rebuild or empty it. setSelectedRecord changes the list only
 * while radio buttons are shown.
 */
package com.calbedor.main.car.owner;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.Series;
import com.calbedor.main.car.bean.Spec;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;

import java.util.ArrayList;
import java.util.List;

public class OwnerCarCollectAdapter<T> extends ArrayListAdapter<T> {
	
	/**
	 * View type ids returned by getItemViewType. They must stay within 0 to getViewTypeCount()-1
	 * so the list recycles each row layout only for items of the same type.
	 */
	public static final int ITEM_TYPE_SERIES = 0;
	public static final int ITEM_TYPE_SPEC = 1;
	
	/**
	 * Set true by setSelectAll, and set false by setUnSelectAll or whenever any row's radio button
	 * becomes unchecked.
	 */
	private boolean isSelectAllMode= false;
	
	private boolean isShowRadio;  //是否显示显示单选按钮   
	
	public boolean isShowRadio() {
		return isShowRadio;
	}

	public void setShowRadio(boolean isShowRadio) {
		this.isShowRadio = isShowRadio;
	}

	/**
	 * Entries the user has picked. Rows are matched to them by getId, not by reference, and
	 * getIsSelected hands out this same list.
	 */
	private  List<T> isSelected;
	
	public OwnerCarCollectAdapter(Activity context) {
		super(context);
		isShowRadio=false;
		isSelected= new ArrayList<T>();
	}

	@Override
	public int getViewTypeCount() {
		// One layout for Series rows and one for Spec rows.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		T item = mList.get(position);
		// Any item that is not a Series is treated as a Spec and later cast to Spec, so the list
		// must hold only these two types.
		return (item instanceof Series) ? ITEM_TYPE_SERIES : ITEM_TYPE_SPEC;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CarViewHolder holderSerice = null;
		CarViewHolder holderSpec = null;
		View row = convertView;
		final int type = getItemViewType(position);
		//单选框选择事件
		
		if (row == null) {
			switch (type) {
			case ITEM_TYPE_SERIES:
				holderSerice = new CarViewHolder();
				row = LayoutInflater.from(mContext).inflate(R.layout.owner_series_item, null);
				holderSerice.radioButton= (RadioButton) row.findViewById(R.id.owner_series_item_cb);
				holderSerice.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// This also fires for the setChecked(false) calls made while binding, so
						// binding any unselected row ends select-all mode.
						if(!isChecked){
							isSelectAllMode=false;  //取消全选模式
						}
					}
				});
				holderSerice.name = (TextView) row
						.findViewById(R.id.owner_series_item_name);
				holderSerice.price = (TextView) row
						.findViewById(R.id.owner_series_item_price);

				holderSerice.img = (AHPictureView) row
						.findViewById(R.id.owner_series_item_img);
				holderSerice.img.setAspectRatio(1);
				row.setTag(holderSerice);
				break;
			case ITEM_TYPE_SPEC:
				holderSpec = new CarViewHolder();
				row = LayoutInflater.from(mContext).inflate(R.layout.owner_spec_item, null);
				holderSpec.radioButton= (RadioButton) row.findViewById(R.id.owner_spec_item_cb);
				holderSpec.name = (TextView) row.findViewById(R.id.owner_spec_item_name);
				holderSpec.level = (TextView) row.findViewById(R.id.series_name);
				holderSpec.price = (TextView) row.findViewById(R.id.owner_spec_item_price);
				holderSpec.img = (AHPictureView) row.findViewById(R.id.owner_spec_item_img);
				holderSpec.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if(!isChecked){
							isSelectAllMode=false;  //取消全选模式
						}
					}
				});
				holderSpec.img.setAspectRatio(1);
				row.setTag(holderSpec);
				break;
			}
		} else {
			// A recycled row keeps its holder in its tag. Because convertView matches the item's
			// view type, the holder has the fields this type needs.
			switch (type) {
			case ITEM_TYPE_SERIES:
				holderSerice = (CarViewHolder) row.getTag();
				break;
			case ITEM_TYPE_SPEC:
				holderSpec = (CarViewHolder) row.getTag();
				break;
			}
		}
		T item = mList.get(position);
		
		switch (type) {
		case ITEM_TYPE_SERIES:
			final Series series = (Series) item;
			holderSerice.name.setText(series.getName());
			holderSerice.price.setText(series.getPrice());
			holderSerice.img.setPictureUrl(series.getImgurl());
			///初始化页面是根据 当前对象ID是否存在于选中集合中  如果是  就设置成选中状态
			holderSerice.radioButton.setVisibility(View.GONE);
			if(isShowRadio){
				holderSerice.radioButton.setVisibility(View.VISIBLE);
			}
			// The checked state is worked out on every bind. If isSelected holds a series with id
			// 5, the row for series 5 is checked and every other row is unchecked, which
			// overwrites whatever a recycled row showed.
			boolean is=false;	//判断当前对象是否存在与选中集合中
			for(int i=0;i<isSelected.size();i++){
				// The cast assumes isSelected holds only Series entries whenever Series rows are
				// bound.
				Series	selectEntity= (Series) isSelected.get(i);
				if(selectEntity.getId()==series.getId())  //如果选中列表中已经有此数了就设置成选中状态
				{
					is=true;
					 holderSerice.radioButton.setChecked(true);
				}
			}
			if(!is){
				 holderSerice.radioButton.setChecked(false);
			}
			break;
		case ITEM_TYPE_SPEC:
			Spec spec = (Spec) item;
			if (!TextUtils.isEmpty(spec.getName())) {
				holderSpec.name.setText(spec.getName());
				holderSpec.name.setVisibility(View.VISIBLE);
			} else {
				holderSpec.name.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(spec.getSeriesName())) {
				holderSpec.level.setText(spec.getSeriesName());
				holderSpec.level.setVisibility(View.VISIBLE);
			} else {
				holderSpec.level.setVisibility(View.GONE);
			}
			holderSpec.price.setText(spec.getPrice());
			// Spec rows use a center-crop display with a placeholder drawable. Series rows keep
			// the picture view's default options and only get a square aspect ratio.
			AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
			options.setPlaceholderImage(R.drawable.carback);
			holderSpec.img.setDisplayOptions(options);
			holderSpec.img.setPictureUrl(spec.getImgurl());
			holderSpec.radioButton.setVisibility(View.GONE);
			if(isShowRadio){
				holderSpec.radioButton.setVisibility(View.VISIBLE);
			}
			boolean isSpec=false;	//判断当前对象是否存在与选中集合中
			for(int i=0;i<isSelected.size();i++){
				Spec	selectEntity= (Spec) isSelected.get(i);
				if(selectEntity.getId()==spec.getId())  //如果选中列表中已经有此数了就设置成选中状态
				{
					isSpec=true;
					holderSpec.radioButton.setChecked(true);
				}
			}
			if(!isSpec){
				holderSpec.radioButton.setChecked(false);
			}
			
			break;
		}
		return row;
	}

	static class CarViewHolder {
		AHPictureView img;
		TextView name;
		TextView level;
		TextView price;
		RadioButton radioButton;
	}
	
	/**
	 * 设置全选
	 */
	public void setSelectAll(){
		// The list is cleared first so that each setSelectedRecord call adds an entry instead of
		// toggling it. Nothing is added while radio buttons are hidden, because setSelectedRecord
		// ignores calls then.
		isSelectAllMode=true;
		isSelected.clear();
		for (T	selectEntity : mList)
		{
			setSelectedRecord(selectEntity);
		}
	}
	
	
	/**
	 * 设置全部不选中
	 */
	public void setUnSelectAll(){
		isSelectAllMode=false;
		
		clearSelect();
	}
	
	/**
	 * 获取已选中的item
	 */
	public List<T> getIsSelected(){
		// Returns the adapter's own list, so a caller that changes it changes the selection
		// without refreshing the rows.
		return isSelected;
	}
	/**
	 * 获取已选的item数量
	 */
	public int getSelectedCount(){
		return isSelected.size();
	}
	/**
	 * 设置选中对象
	 * @param selectEntity
	 */
	public void setSelectedRecord(T selectEntity){
		// Selection changes are ignored unless radio buttons are shown.
		if(isShowRadio){
			boolean is=false;	//判断当前对象是否存在与选中集合中
			// This acts as a toggle: an entry with the same id is removed, and otherwise the new
			// entity is appended. For example, selecting spec id 7 twice leaves it unselected.
			for(int i=0;i<isSelected.size();i++){
				if(selectEntity instanceof Series){
					Series	selectEntityTemp= (Series) isSelected.get(i);
					Series	selectEntityNow= (Series) selectEntity;
					if(selectEntityTemp.getId()==selectEntityNow.getId())  //如果选中列表中已经有此数了就移除
					{
						is=true;
						isSelected.remove(selectEntityTemp);
					}
				}else{
					Spec	selectEntityTemp= (Spec) isSelected.get(i);
					Spec	selectEntityNow= (Spec) selectEntity;
					if(selectEntityTemp.getId()==selectEntityNow.getId())  //如果选中列表中已经有此数了就移除
					{
						is=true;
						isSelected.remove(selectEntityTemp);
						
					}
				}
				
			}
			if(!is){
				isSelected.add(selectEntity);
			}
			// Rebinds the rows so their radio buttons show the new selection.
			notifyDataSetChanged();
		}
		
	}
	/**
	 * 清空所有选中项
	 */
	public void clearSelect(){
		isSelected.clear();
		notifyDataSetChanged();
	}
	
}
