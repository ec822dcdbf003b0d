/*
 * Builds each row of a sectioned brand list as a SaleBrandsItemView showing the entity's base
 * name. The view is created in code rather than inflated from a layout.
 */
package com.calbedor.main.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calbedor.main.car.view.SaleBrandsItemView;
import com.calbedor.mainlib.common.view.headerlistview.DefaultSectionSimpleSectionAdapter;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

/* 品牌列表
 */
public class SaleBrandsAdapter extends DefaultSectionSimpleSectionAdapter<QuickIndexBaseEntity> {

    public SaleBrandsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        QuickIndexBaseEntity brandsEntity = getItem(section, position);
        RelativeLayout saleBrandsItemView;
        // A new SaleBrandsItemView is made only when the list offers no recycled view.
        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            saleBrandsItemView = new SaleBrandsItemView(getContext());
            holder.saleBrandsItemView = saleBrandsItemView;
        } else {
            // A recycled convertView is cast directly, so this adapter expects the list to hand
            // back only views it created itself.
            saleBrandsItemView = (SaleBrandsItemView) convertView;
        }
        ((SaleBrandsItemView) saleBrandsItemView).setText(brandsEntity.getBaseName());
        // The view is returned without the night-mode pass that the location and city adapters
        // apply.
        return saleBrandsItemView;
    }

    static class ViewHolder {
        RelativeLayout saleBrandsItemView;
    }

}
