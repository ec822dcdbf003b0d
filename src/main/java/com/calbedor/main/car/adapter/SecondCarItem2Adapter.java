/*
 * Fills a list of text rows, each showing a city name or a series name depending on the entity's
 * entitytype. One row is marked as selected by putting its text and icon into the pressed state.
 * The selection is an index held in the adapter, and it is applied only when rows are bound.
 */
package com.calbedor.main.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.CityAndSeriesInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class SecondCarItem2Adapter extends BaseAdapter{
    public static final int TYPE_CITY           =   1 ;
    public static final int TYPE_SERIES         =   2 ;

    private List<CityAndSeriesInfoEntity> mData;
    private Context mContext;
    /**
     * -1 matches no position, so no row starts out selected.
     */
    private int mSelectPos = -1;
    public SecondCarItem2Adapter(Context context){
        this.mContext = context;
        mData = new ArrayList<CityAndSeriesInfoEntity>();
    }

    /**
     * Replaces all rows; null or empty input keeps the current rows.
     */
    public void updateData(List<CityAndSeriesInfoEntity> tempData){
        if(tempData == null || tempData.size() == 0)
            return;
        mData.clear();
        mData.addAll(tempData);
        notifyDataSetChanged();
    }

    /**
     * This method makes no notify call, so rows already on screen keep their pressed state until
     * they are bound again.
     */
    public void setSelectPos(int pos){
        mSelectPos = pos;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = getView(convertView);
        CityAndSeriesInfoEntity data = mData.get(position);
        int type = data.entitytype;
        TextView textView = (TextView) convertView.findViewById(R.id.second_car_item_3_name);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.second_car_item_3_icon);
        // Any other type leaves the text as it was, which on a reused row is its previous name.
        if(type == TYPE_CITY){
            textView.setText(data.cityname);
        }else if(type == TYPE_SERIES){
            textView.setText(data.seriesname);
        }
        // Both states are set each time, because a reused row may still be pressed from its last
        // position.
        if(position == mSelectPos){
            textView.setPressed(true);
            imageView.setPressed(true);
        }else{
            textView.setPressed(false);
            imageView.setPressed(false);
        }
        return convertView;
    }

    /**
     * The overload that getView(int, View, ViewGroup) calls; it inflates the row layout only when
     * there is no row to reuse.
     */
    private View getView(View convertView){
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.second_car_item_3,null);
        }
        return convertView;
    }
}
