/*
 * Builds the rows and section headers of a sectioned brand list. getItemView shows each brand's
 * logo, title and optional label, styled by fromType. It also shows an optional museum strip whose
 * colours come from the vip and isgolden flags. getSectionView writes the section title. Each
 * museum strip carries its BrandEntity as a tag and uses the adapter as its click listener.
 * onClick reads that tag back, records an analytics event and opens the brand's museum URL.
 */
package com.calbedor.main.car.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.BrandEntity;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.main.car.util.pv.PVCommonUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.view.headerlistview.DefaultSectionSimpleSectionAdapter;

public class CarListAdapter extends DefaultSectionSimpleSectionAdapter<BrandEntity> implements View.OnClickListener {

    public final static int FROMTYPE_CAR = 0;
    public final static int FROMTYPE_AR = 1;

    /**
     * Read on every getItemView, so a change through setFromType shows only on rows bound
     * afterwards.
     */
    private int fromType = FROMTYPE_CAR;

    /**
     * One drawable serves as the loading placeholder for every row. Java runs field initializers
     * after super(context) returns, so getContext() here sees whatever that constructor stored.
     */
    private ColorDrawable imageColorDrawable=new ColorDrawable(getContext().getResources().getColor(R.color.color_background));

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public CarListAdapter(Context context) {
        super(context);
    }

    /**
     * Holds the row's child views so a recycled row skips the findViewById lookups.
     */
    static class ViewHolder {
        AHPictureView img;
        TextView name;
        TextView tipinfo;
        ImageView label_right_arrow;
        ImageView arrow;

        LinearLayout musem_ll;
        TextView musem_title;
        View line_divider_1;

    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        final View row;
        // A negative index returns the recycled view unchanged, which may be null.
        if (section < 0 || position < 0) {
            return convertView;
        }
        final BrandEntity brandsEntity = getItem(section, position);
        ViewHolder vh;
        if (convertView == null) {
            row = LayoutInflater.from(getContext()).inflate(R.layout.quickindex_row, null);
            vh = new ViewHolder();
            vh.img = (AHPictureView) row.findViewById(R.id.imagetitle);
            vh.name = (TextView) row.findViewById(R.id.mytitle);
            vh.label_right_arrow = (ImageView) row.findViewById(R.id.label_right_arrow);
            vh.tipinfo = (TextView) row.findViewById(R.id.tipinfo);
            vh.line_divider_1 = row.findViewById(R.id.line_divider_1);
            vh.musem_ll = (LinearLayout) row.findViewById(R.id.musem_ll);
            vh.musem_title = (TextView) row.findViewById(R.id.musem);
            vh.arrow = (ImageView) row.findViewById(R.id.arrow);
            AHDisplayOptions options = AHDisplayOptions.newInstance(getContext().getResources(), ImageView.ScaleType.CENTER_CROP);
            options.setPlaceholderImage(imageColorDrawable);
            vh.img.setDisplayOptions(options);
            // The holder rides on the row's tag and is read back in the else branch when the row
            // is reused.
            row.setTag(vh);
        } else {
            row = convertView;
            vh = (ViewHolder) row.getTag();
        }

        vh.img.setPictureUrl(brandsEntity.getUrl());
        vh.name.setText(brandsEntity.getTitle());
        if (!TextUtils.isEmpty(brandsEntity.getLabel())) {
            vh.tipinfo.setText(brandsEntity.getLabel());
            vh.tipinfo.setVisibility(View.VISIBLE);
        } else {
            vh.tipinfo.setVisibility(View.GONE);
        }

        // Both branches set the name colour, arrow visibility and label colour, so a reused row
        // never keeps the other mode's look. Only the AR branch resets the typeface.
        if (fromType == FROMTYPE_AR) {
            vh.name.setTypeface(Typeface.DEFAULT);
            vh.name.setTextColor(getContext().getResources().getColor(R.color.color_black));
            vh.arrow.setVisibility(View.VISIBLE);
            vh.tipinfo.setTextColor(getContext().getResources().getColor(R.color.color_gray));
        } else {
            vh.name.setTextColor(getContext().getResources().getColor(R.color.color_black));
            vh.arrow.setVisibility(View.GONE);
            vh.tipinfo.setTextColor(Color.parseColor("#F9712C"));
        }

        // The vip flag picks the base style. Then isgolden == 1 overrides background, arrow and
        // text colour. Example: vip 1 with isgolden 1 ends with the golden background, orange
        // arrow and orange text.
        if (!TextUtils.isEmpty(brandsEntity.getMusem_title())) {
            if (brandsEntity.getVip() == 1) {
                vh.musem_title.setTextColor(getContext().getResources().getColor(R.color.color_blue));
                vh.label_right_arrow.setImageResource(R.drawable.home_brand_label_blue);
                vh.label_right_arrow.setVisibility(View.VISIBLE);
                vh.musem_ll.setBackgroundResource(R.drawable.bg_brand_label_blue);
            } else {
                vh.musem_title.setTextColor(getContext().getResources().getColor(R.color.color_blue));
                vh.label_right_arrow.setVisibility(View.GONE);
                // Clears any background left by a vip or golden brand this row showed earlier.
                vh.musem_ll.setBackground(null);
            }
            vh.musem_ll.setVisibility(View.VISIBLE);
            vh.musem_title.setText(brandsEntity.getMusem_title());
            if (brandsEntity.getIsgolden() == 1) {
                vh.musem_ll.setBackgroundResource(R.drawable.bg_brand_label_golden);
                vh.label_right_arrow.setImageResource(R.drawable.home_brand_label_orange);
                vh.label_right_arrow.setVisibility(View.VISIBLE);
                vh.musem_title.setTextColor(getContext().getResources().getColor(R.color.color_orange));
                // Posted on every bind, so scrolling a golden row out and back posts the show
                // event again.
                Show_Brand_free_fenqiPv(brandsEntity.getId() + "");
            }
        } else {
            vh.musem_ll.setVisibility(View.GONE);
        }

        // The tag is set even when the strip is hidden, so onClick always finds the brand bound to
        // this row.
        vh.musem_ll.setTag(brandsEntity);
        vh.musem_ll.setOnClickListener(this);
        return row;
    }

    class SectionViewHolder {
        TextView tvLeftTitle;
    }

    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent) {
        final View row;
        if (section < 0) {
            return convertView;
        }
        // Section titles come from getSections() at the same index the list asks for.
        final String baseViewitem = getSections().get(section);
        SectionViewHolder vh;
        if (convertView == null) {
            vh = new SectionViewHolder();
            row = LayoutInflater.from(getContext()).inflate(R.layout.quickindex_main_base_item, null);
            vh.tvLeftTitle = (TextView) row.findViewById(R.id.tv_title_label);
            vh.tvLeftTitle.getPaint().setAntiAlias(true);
            row.setTag(vh);
        } else {
            row = convertView;
            vh = (SectionViewHolder) row.getTag();
        }
        vh.tvLeftTitle.setText(baseViewitem);
        return row;
    }

    @Override
    public void onClick(View v) {
        // Only museum strips use this adapter as click listener, and each gets a BrandEntity tag
        // at bind, so the cast holds.
        BrandEntity brandsEntity = (BrandEntity) v.getTag();
        // An empty museum URL means no event and no navigation.
        if (!TextUtils.isEmpty(brandsEntity.getMusem_url())) {
            if (brandsEntity.getIsgolden() == 1) {
                Click_Brand_free_fenqiPv(brandsEntity.getId() + "");
            } else {
                // Non-golden brands are recorded with the general museum-click event instead of
                // the golden one.
                PVCommonUtil.recordPvBrandMusemClick(brandsEntity.getId() + "", 0);
            }
            SchemaInvokeUtil.invokeNativeScheme(getContext(), brandsEntity.getMusem_url());
        }

    }


    /**
     * Same event name as the click variant; only the posting method differs, marking it a show
     * event.
     */
    private void Show_Brand_free_fenqiPv(String brandId) {
        CarUmsParam params = new CarUmsParam();
        params.put("brandId", brandId, 1);
        UmsAnalytics.postEventWithShowParams("car_brand_fenqi_free", params);
    }


    private void Click_Brand_free_fenqiPv(String brandId) {
        CarUmsParam params = new CarUmsParam();
        params.put("brandId", brandId, 1);
        UmsAnalytics.postEventWithParams("car_brand_fenqi_free", params);
    }


}
