/*
 * Backs a list of special-price specs that all share one row layout: addData appends a page after
 * the existing rows, and updateData replaces them all. getView inflates the layout only when no
 * recycled view is given, stores its child views in a ViewHolder kept as the view's tag, and then
 * binds the image, names, prices and description on every call.
 */
package com.calbedor.main.car.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.SpecialSellSpecEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 特价车适配器
 */
public class SpecialSellAdapter extends BaseAdapter {

    /**
     * The rows in display order; they change only through addData or updateData.
     */
    private List<SpecialSellSpecEntity> mData;
    private Context mContext;

    public SpecialSellAdapter(Context context){
        mContext = context;
        mData = new ArrayList<SpecialSellSpecEntity>();
    }

    /**
     * 添加数据源
     * @param tempData
     */
    public void addData(List<SpecialSellSpecEntity>tempData){
        // Null or empty pages are ignored, so nothing is appended and no refresh happens.
        if(null == tempData || 0 == tempData.size()){
            return;
        }
        mData.addAll(tempData);
        notifyDataSetChanged();
    }

    /**
     * 更新数据源
     * @param tempData
     */
    public void updateData(List<SpecialSellSpecEntity> tempData){
        // Null or empty input keeps the current rows, so this method cannot clear the list.
        if(null == tempData || 0 == tempData.size()){
            return;
        }
        mData.clear();
        mData.addAll(tempData);
        notifyDataSetChanged();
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
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The view lookups and the strike-through paint setup run only when a row is first
        // inflated; reused rows get them back from the holder in the tag.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.special_sell_item,null);
            holder.special_sell_item_img = (AHPictureView)convertView.findViewById(R.id.special_sell_item_img);
            holder.special_sell_item_title = (TextView)convertView.findViewById(R.id.special_sell_item_title);
            holder.special_sell_item_price = (TextView)convertView.findViewById(R.id.special_sell_item_price);
            holder.special_sell_item_minprice = (TextView)convertView.findViewById(R.id.special_sell_item_minprice);
            // 设置删除线
            holder.special_sell_item_minprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // setFlags replaced every paint flag with strike-through alone, so anti-aliasing is
            // switched back on.
            holder.special_sell_item_minprice.getPaint().setAntiAlias(true);
            holder.special_sell_item_compony_name = (TextView)convertView.findViewById(R.id.special_sell_item_compony_name);
            holder.special_sell_item_des =  (TextView)convertView.findViewById(R.id.special_sell_item_des);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        SpecialSellSpecEntity entity = mData.get(position);
        // Picture and aspect ratio are set only when an image URL is present; otherwise the
        // picture is hidden so a recycled row does not show the previous item's image.
        if(!TextUtils.isEmpty(entity.specimage)){
            holder.special_sell_item_img.setVisibility(View.VISIBLE);
            holder.special_sell_item_img.setAspectRatio(1);
            holder.special_sell_item_img.setPictureUrl(entity.specimage);
        }else {
            // INVISIBLE keeps the picture's layout space, unlike the GONE used for the
            // description.
            holder.special_sell_item_img.setVisibility(View.INVISIBLE);
        }
        // 配置名称
        holder.special_sell_item_title.setText(entity.specname);
        // 工厂指导价
        holder.special_sell_item_price.setText(entity.price);
        // 特价
        holder.special_sell_item_minprice.setText(entity.minprice);
        // 公司名称
        holder.special_sell_item_compony_name.setText(entity.name);

        // The description is hidden when empty and made visible again otherwise, because a reused
        // row may have hidden it.
        if(TextUtils.isEmpty(entity.describe)){
            holder.special_sell_item_des.setVisibility(View.GONE);
        }else {
            holder.special_sell_item_des.setVisibility(View.VISIBLE);
            holder.special_sell_item_des.setText(entity.describe);
        }

        return convertView;
    }

    /**
     * Caches one inflated row's child views so they are looked up only once per row.
     */
    private static class ViewHolder{
        AHPictureView special_sell_item_img;
        TextView special_sell_item_title;
        TextView special_sell_item_price;
        TextView special_sell_item_minprice;
        TextView special_sell_item_compony_name;
        TextView special_sell_item_des;
    }
}
