/*
 * Backs a sectioned car-spec filter list in which each row shows a name, a subtitle line and a
 * price pair under a section header. The constructor with fromType 1 shows the factory guide price
 * as the subtitle and the minimum price as the reference price; any other fromType shows the
 * description and the factory guide price. The constructor with checked_id highlights the row
 * whose id, as a string, equals it. Each constructor sets only one of these fields, so the
 * fromType one leaves checked_id null and highlights nothing, and the checked_id one leaves
 * fromType at 0.
 */
package com.calbedor.main.car.adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.SpecEntity;
import com.calbedor.main.car.view.CombiTextView;
import com.calbedor.mainlib.common.view.headerlistview.DefaultSectionSimpleSectionAdapter;

/**
 * 车型筛选列表适配器（分组显示）
 */
public class SpecFilterAdapter extends DefaultSectionSimpleSectionAdapter<SpecEntity> {

    /**
     * 1 selects the reference-price layout; every other value uses the description layout.
     */
    private int fromType = 0;
    /**
     * This is compared with String.valueOf(entity.getId()), so it must hold the id in plain
     * decimal form.
     */
    private String checked_id;

    public SpecFilterAdapter(Activity context, int fromType) {
        super(context);
        this.fromType = fromType;
    }

    public SpecFilterAdapter(Activity context, String checked_id) {
        super(context);
        this.checked_id = checked_id;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        View view = convertView;
        SpecEntity entity = (SpecEntity) getItem(section, position);
        ViewHolder vh = null;
        if (view == null) {
            // The holder is built once per inflated row and stored as the view's tag; recycled
            // rows reuse it through getTag.
            view = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.car_filter_drawer_list_item, null);

            vh = new ViewHolder();
            vh.title = (TextView) view.findViewById(R.id.titleTv);
            vh.subTitle = (TextView) view.findViewById(R.id.subTitleTv);
            vh.subPriceTv = (TextView) view.findViewById(R.id.subPriceTv);
            vh.priceName = (TextView) view.findViewById(R.id.priceName);
            vh.price = (CombiTextView) view.findViewById(R.id.priceTv);
            // The font sizes are the same for every row, so they are set once at inflation and not
            // on each bind.
            vh.price.setTitleSize(14);
            vh.price.setSubTitleSize(13);

            vh.rootView = view;

            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        // For example, an id of 123 matches checked_id "123" and the row turns blue. Both branches
        // set both colours, so a recycled row never keeps an earlier highlight.
        if (String.valueOf(entity.getId()).equals(checked_id)) {
            vh.rootView.setBackgroundColor(getContext().getResources().getColor(R.color.color_blue));
            vh.title.setTextColor(getContext().getResources().getColor(R.color.color_blue));
        } else {
            vh.rootView.setBackgroundColor(getContext().getResources().getColor(R.color.color_white));
            vh.title.setTextColor(getContext().getResources().getColor(R.color.color_black));
        }

        vh.title.setText(entity.getName());

        // The label is loaded once and used by both branches, as the subtitle in one and as the
        // price name in the other.
        final String fctPriceName = getContext().getString(R.string.factory_guide_price);
        if (fromType == 1) {
            vh.subTitle.setText(fctPriceName);
            vh.subPriceTv.setText(entity.getPrice());
            vh.priceName.setText("参考价：");
            vh.price.setCombiText(entity.getMinprice());
        } else {
            vh.subTitle.setText(entity.getDescription());
            // This is cleared because the view may be recycled from a fromType 1 row that showed a
            // price here.
            vh.subPriceTv.setText("");
            vh.priceName.setText(fctPriceName);
            vh.price.setCombiText(entity.getPrice());
        }

        return view;
    }

    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent) {
        View view = convertView;
        SectionViewHolder holder = null;

        // For a negative section, convertView is returned unchanged, possibly null.
        if (section >= 0) {
            String baseViewitem = getSection(section);
            if (view == null) {
                holder = new SectionViewHolder();
                view = LayoutInflater.from(getContext()).inflate(R.layout.quickindex_main_base_item, null);
                holder.txtViewLeft = (TextView) view.findViewById(R.id.tv_title_label);
                holder.txtViewLeft.getPaint().setAntiAlias(true);
                view.setTag(holder);
            } else {
                holder = (SectionViewHolder) view.getTag();
            }
            holder.txtViewLeft.setText(baseViewitem);
            // Size and colour are set on every bind, not only at inflation.
            holder.txtViewLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.txtViewLeft.setTextColor(getContext().getResources().getColor(R.color.color_black));
        }
        return view;
    }

    static class ViewHolder {
        TextView title;
        TextView subTitle;
        CombiTextView price;
        TextView priceName;
        TextView subPriceTv;
        View rootView;
    }

    static class SectionViewHolder {
        TextView txtViewLeft;
    }
}
