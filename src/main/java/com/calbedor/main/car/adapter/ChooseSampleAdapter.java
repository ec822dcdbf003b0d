/*
 * Supplies a list view with rows built from a list of ChooseEntity objects, each showing a title
 * and, for car spec entries only, a second line taken from param1. Rows are recycled through a
 * ViewHolder stored as the row's tag, so views are looked up once per inflated row. Each entity
 * reports its own view type, and title and divider-line types are reported as not clickable. The
 * list must be supplied through the second constructor or setList before the list view asks for
 * the count, because getCount reads mList directly.
 */
package com.calbedor.main.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.DBTypeEnum;
import com.calbedor.mainlib.common.bean.ChooseEntity;

import java.util.List;

public class ChooseSampleAdapter extends BaseAdapter{

    /**
     * Type codes come from each entity's getItemViewType; TYPE_COUNT must stay one above the
     * largest code so every type the entities report falls inside the range the list view accepts.
     */
    public static final int TYPE_VIEW = 0;
    public static final int TYPE_COLOR = 1;
    public static final int TYPE_TITLE = 2;
    public static final int TYPE_LINE = 3;
    public static final int TYPE_COUNT = 4;
	
    public List<ChooseEntity> mList;
    private Context mContext;
    private LayoutInflater inflater;
    
    public ChooseSampleAdapter(Context context) {
		
    	this.mContext = context;
    	this.inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	} 
	
    public ChooseSampleAdapter(Context context,List<ChooseEntity> mList) {
		this.mList = mList;
		this.mContext = context;
		this.inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	} 
    

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
	        return TYPE_COUNT;
    }
	    	    
	@Override
    public int getItemViewType(int position) {
        // The entity decides its own type, so a value outside 0 to TYPE_COUNT-1 coming from the
        // data would break view recycling.
        return mList.get(position).getItemViewType();
    }
    
	@Override
    public boolean isEnabled(int position) {
        int type = getItemViewType(position);
        
        // Title rows (2) and line rows (3) cannot be selected or clicked; view (0) and color (1)
        // rows stay enabled.
        return TYPE_TITLE != type && TYPE_LINE != type;
    }
   
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;			
		
			if(convertView == null){
				convertView = inflater.inflate(R.layout.car_sample_item_layout,null);
				holder = new ViewHolder();
				holder.vTitle=(TextView)convertView.findViewById(R.id.title);
				holder.vSubInfo=(TextView)convertView.findViewById(R.id.sub_info);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}	
			
			ChooseEntity chooseEntity = mList.get(position);
			// Concatenating with "" always hands setText a String, and a null name is shown as the
			// text "null".
			holder.vTitle.setText(chooseEntity.getName() + "");
					
			// The entity type is held as a string, so the CarSpec value is turned into text before
			// comparing; every other type hides the sub line, so a recycled row never keeps a
			// stale one.
			if((DBTypeEnum.CarSpec.value() +  "").equals(chooseEntity.getType())){
				holder.vSubInfo.setText(chooseEntity.getParam1());
				holder.vSubInfo.setVisibility(View.VISIBLE);
			}else{
				holder.vSubInfo.setVisibility(View.GONE);
			}						
					
			return convertView;
	}

	
	/**
	 * Only the reference is replaced; nothing here asks the list to redraw.
	 */
	public void setList(List<ChooseEntity> list){
		mList = list;
	}
	
    public class ViewHolder {
        public TextView vTitle;
        public TextView vSubInfo;
    }
   
}
