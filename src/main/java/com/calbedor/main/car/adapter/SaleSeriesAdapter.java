/*
 * Renders a sectioned series list by casting each QuickIndexBaseEntity item to SeriesEntity and
 * showing its name in a SaleBrandsItemView. It uses the same row view as the brand list.
 */
package com.calbedor.main.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calbedor.main.car.bean.SeriesEntity;
import com.calbedor.main.car.view.SaleBrandsItemView;
import com.calbedor.mainlib.common.view.headerlistview.DefaultSectionSimpleSectionAdapter;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

/* 车系列表
 */
public class SaleSeriesAdapter extends DefaultSectionSimpleSectionAdapter<QuickIndexBaseEntity> {

    public SaleSeriesAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        // Every item in this adapter's sections must be a SeriesEntity; any other
        // QuickIndexBaseEntity subtype makes this cast throw ClassCastException.
        SeriesEntity brandsEntity = (SeriesEntity)getItem(section, position);
        SaleBrandsItemView saleSeriesItemView = null;
        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            saleSeriesItemView = new SaleBrandsItemView(getContext());
            holder.saleSeriesItemView = saleSeriesItemView;
        } else {
            // Unlike the brand and spec adapters, this adapter checks a recycled view with
            // instanceof before casting it.
            if (convertView instanceof SaleBrandsItemView) {
                saleSeriesItemView = (SaleBrandsItemView) convertView;
            }
        }
        // The label uses getName, not the getBaseName used by the brand list.
        saleSeriesItemView.setText(brandsEntity.getName());
        return saleSeriesItemView;
    }

    static class ViewHolder {
        RelativeLayout saleSeriesItemView;
    }

}
