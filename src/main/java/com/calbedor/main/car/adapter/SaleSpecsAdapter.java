/*
 * Renders a sectioned spec list by casting each item to SpecEntity and writing its name into a
 * SaleBrandsItemView. The view is created on first use, and a recycled one is reused otherwise.
 */
package com.calbedor.main.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calbedor.main.car.bean.SpecEntity;
import com.calbedor.main.car.view.SaleBrandsItemView;
import com.calbedor.mainlib.common.view.headerlistview.DefaultSectionSimpleSectionAdapter;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

public class SaleSpecsAdapter extends DefaultSectionSimpleSectionAdapter<QuickIndexBaseEntity> {

    public SaleSpecsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        // Items must be SpecEntity instances, because the cast fails for any other
        // QuickIndexBaseEntity.
        SpecEntity brandsEntity = (SpecEntity)getItem(section, position);
        RelativeLayout saleSeriesItemView;
        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            saleSeriesItemView = new SaleBrandsItemView(getContext());
            holder.saleSeriesItemView = saleSeriesItemView;
        } else {
            // Recycled views are cast straight to SaleBrandsItemView, which relies on this adapter
            // having produced them.
            saleSeriesItemView = (SaleBrandsItemView) convertView;
        }
        ((SaleBrandsItemView)saleSeriesItemView).setText(brandsEntity.getName());
        // No night-mode wrapping is applied before the view is returned.
        return saleSeriesItemView;
    }

    static class ViewHolder {
        RelativeLayout saleSeriesItemView;
    }

}
