/*
 * Binds SeriesEntity items into hot-search rows for the car filter page, each showing a name, a
 * price range, an optional corner label and a remote image. getView reuses recycled row views
 * through a ViewHolder stored as the view tag, then rebinds every field from the item at that
 * position.
 */
package com.calbedor.main.car.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.SeriesEntity;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.mainlib.common.util.ResUtil;
import com.miravex.autohome.common.view.image.core.ImageLoader;

/**
 * 汽车筛选页：热点搜索适配器
 *
 */
public class CarFilterHotAdapter extends ArrayListAdapter<SeriesEntity> {

    public CarFilterHotAdapter(Activity context) {
        super(context);
    }

    /**
     * Text colors are reapplied on every bind, looked up by resource name through ResUtil, so a
     * recycled row never keeps colors that were set elsewhere.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_car_filter_hot, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.carPrice.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor07"));
        holder.carTitle.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor04"));
        holder.orderLable.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor09"));

        SeriesEntity carEntity = (SeriesEntity) getItem(position);
        holder.carTitle.setText(carEntity.getName());
        holder.carPrice.setText(carEntity.getPricebetween());
        holder.orderLable.setText(carEntity.getCornericon());
        // The default logo goes in first so a recycled row doesn't show the previous item's
        // picture while ImageLoader fetches the new URL.
        holder.carIcon.setImageDrawable(mContext.getResources().getDrawable(
                R.drawable.default_logo_small));
        ImageLoader.getInstance().displayImage(carEntity.getImgUrl(), holder.carIcon);

        // INVISIBLE rather than GONE keeps the label's space, so rows with and without a corner
        // label keep the same layout.
        if (TextUtils.isEmpty(carEntity.getCornericon())) {
            holder.orderLable.setVisibility(View.INVISIBLE);
        } else {
            holder.orderLable.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Caches the four child views, which are looked up once for each inflated row.
     */
    private static class ViewHolder {
        TextView carTitle;
        TextView carPrice;
        TextView orderLable;
        ImageView carIcon;

        public ViewHolder(View view) {
            carTitle = view.findViewById(R.id.itme_car_filter_hot_car_title);
            carPrice = view.findViewById(R.id.itme_car_filter_hot_car_price);
            orderLable = view.findViewById(R.id.itme_car_filter_hot_car_lable);
            carIcon = view.findViewById(R.id.itme_car_filter_hot_car_icon);
        }

    }
}
