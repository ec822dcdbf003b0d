/*
 * Shows series in a flat filter list, with each position in mList bound to a row inflated from
 * car_filter_list_item. Each row shows an image, a name, a price range, a model count and a right
 * arrow taken from a SeriesEntity. Text colours and drawables are looked up by resource name
 * through ResUtil on every bind, and the finished row passes through NightModeHelper.
 */
package com.calbedor.main.car.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.SeriesEntity;
import com.calbedor.main.car.util.NightModeHelper;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.mainlib.business.ui.selectimg.view.RemoteImageView;
import com.calbedor.mainlib.common.util.ResUtil;

/**
 * 车系筛选适配器
 *
 */
public class SeriesFilterAdapter extends ArrayListAdapter<SeriesEntity> {

    /**
     * 实例化
     */

    public SeriesFilterAdapter(Activity context) {
        super(context);
        // getView relies on mContext being this Activity so it can call getLayoutInflater and pass
        // the Activity to ResUtil.
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        final SeriesEntity series = mList.get(position);
        ViewHolder holder;
        // Child views are looked up only when a new row is inflated; reused rows take their holder
        // from the tag.
        if (row == null) {
            row = (mContext).getLayoutInflater().inflate(R.layout.car_filter_list_item, null);
            holder = new ViewHolder();
            holder.image = row.findViewById(R.id.image);
            holder.title = row.findViewById(R.id.titleTv);
            holder.price = row.findViewById(R.id.priceTv);
            holder.number = row.findViewById(R.id.countTv);
            holder.rowImageView = row.findViewById(R.id.row_ImageView);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        // The default logo is set first, replacing any image left from the row's previous series
        // before setImageUrl is called.
        holder.image.setImageResource(R.drawable.default_logo_small);
        holder.image.setImageUrl(series.getImgUrl());
        holder.price.setText(series.getPricebetween());
        holder.price.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor07"));
        holder.title.setText(series.getName());
        holder.title.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor06"));
        // Visibility is set on every bind, so the count shows whatever state a reused row was left
        // in.
        holder.number.setVisibility(View.VISIBLE);
        // getCount() is joined with the text 款车型, so a count of 12 displays as 12款车型.
        holder.number.setText(series.getCount() + "款车型");
        holder.number.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor09"));
        // Colours and backgrounds are reapplied on each bind rather than only at inflation, so
        // reused rows get them again.
        holder.number.setBackgroundDrawable(ResUtil.getDrawable(mContext, "ahlib_circle_corners_gray"));
        holder.rowImageView.setImageDrawable(ResUtil.getDrawable(mContext, "ahlib_arrow_right"));
        return NightModeHelper.getNightView(row, mContext);
    }

    static class ViewHolder {
        RemoteImageView image;
        TextView title;
        TextView price;
        TextView number;
        ImageView rowImageView;
    }

}
