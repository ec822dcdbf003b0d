/*
 * Renders each row of a sectioned list of QuickIndexBaseEntity items as a text label showing the
 * entity's base name. Inflated rows are reused through a holder stored in the view tag, and every
 * row passes through the night-mode helper before it is returned.
 */
package com.calbedor.main.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.main.car.R;
import com.calbedor.main.car.util.NightModeHelper;
import com.calbedor.mainlib.common.view.headerlistview.DefaultSectionSimpleSectionAdapter;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

public class LocationMainAdapter extends DefaultSectionSimpleSectionAdapter<QuickIndexBaseEntity> {

    public LocationMainAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        View row = convertView;
        QuickIndexBaseEntity brandsEntity = getItem(section, position);
        ViewHolder holder;
        // A non-null convertView is a row this method built earlier, so its tag already holds a
        // ViewHolder and the findViewById lookup is skipped.
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(R.layout.location_main_row, null);
            holder = new ViewHolder();
            holder.name = row.findViewById(R.id.location_main_row_title);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        holder.name.setText(brandsEntity.getBaseName());

        // Night-mode handling runs on every call, not only when the row is first inflated.
        return NightModeHelper.getNightView(row, getContext());
    }

    static class ViewHolder {
        TextView name;
    }

}
