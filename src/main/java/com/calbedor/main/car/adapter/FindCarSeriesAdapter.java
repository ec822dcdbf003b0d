/*
 * Builds the rows of a sectioned car-series list. Section headers show a factory name and, when
 * the dynamic data has an entry for that header's id, a small-program button. Item rows show a
 * series' image, name, price, a subtitle line and a set of colored labels. Each row binds the
 * static SeriesEntity fields first, then the dynamic labels from the maps given to
 * setSeriesDynamicInfo, and last places the label row from measured text widths, so the
 * measurement sees the labels just made visible. The two maps are the only state shared between
 * binds, and replacing them re-binds every visible row.
 */
package com.calbedor.main.car.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.SeriesDynamicEntity;
import com.calbedor.main.car.bean.SeriesEntity;
import com.calbedor.main.car.bean.SmallProgram;
import com.calbedor.main.car.util.DeviceUtil;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.StringHelper;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.main.car.util.pv.PVFindCarHomeUtils;
import com.calbedor.main.car.util.pv.PVSeriesSummaryUtils;
import com.calbedor.main.car.view.CombiTextView;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.view.headerlistview.DefaultSectionSimpleSectionAdapter;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

import java.util.List;
import java.util.Map;

/**
 * @Description: 车系adapter
 */

public class FindCarSeriesAdapter extends DefaultSectionSimpleSectionAdapter<QuickIndexBaseEntity> implements View.OnClickListener{

    private Context mContext;
    private int labelPadding;
    /**
     * Pixel width left for the title plus its labels: screen width minus fixed 55dp and 92dp. With
     * a 1080px screen at 3px per dp this is 1080 - 165 - 276 = 639.
     */
    private int DISPLAYREGION;

    public FindCarSeriesAdapter(Context context) {
        super(context);
        mContext = context;
        DISPLAYREGION = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPxInt(mContext, 55) - ScreenUtils.dpToPxInt(mContext, 92);    //显示区域
        labelPadding = ScreenUtils.dpToPxInt(mContext, 4);
    }

    /**
     * Swaps in both the small-program map and the label map from one dynamic entity. A null entity
     * clears both, which hides every header button and every dynamic label on the next bind;
     * notifyDataSetChanged makes visible rows bind again with the new maps.
     */
    public void setSeriesDynamicInfo(SeriesDynamicEntity seriesDynamicInfo) {
        if (seriesDynamicInfo != null) {
            smallProgramMap = seriesDynamicInfo.getSmallProgramMap();
            seriesLabelMap = seriesDynamicInfo.getLabelItemMap();
        } else {
            smallProgramMap = null;
            seriesLabelMap = null;
        }
        notifyDataSetChanged();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {

        // Negative indexes get no binding: the recycled view is handed back as is, which is null
        // when there was none.
        if (section < 0 || position < 0) {
            return convertView;
        }

        View rowView = convertView;
        ViewHolder holder = null;
        final SeriesEntity brandsEntity = (SeriesEntity) getItem(section, position);
        // View lookups, the subtitle listener and one-time styling (price text size, image
        // placeholder and crop) run only when a row is inflated. Recycled rows reuse them through
        // the ViewHolder stored as the tag.
        if (rowView == null) {
            rowView = LayoutInflater.from(getContext()).inflate(R.layout.car_findcar_drawer_row, null);

            holder = new ViewHolder();
            holder.carRowLayout = (RelativeLayout) rowView.findViewById(R.id.car_findcar_drawer_row_ll);
            holder.labelLayout = (LinearLayout) rowView.findViewById(R.id.label_layout);
            holder.img = (AHPictureView) rowView.findViewById(R.id.car_findcar_drawer_row_image);
            holder.name = (TextView) rowView.findViewById(R.id.car_findcar_drawer_row_title);
            holder.price = (CombiTextView) rowView.findViewById(R.id.car_findcar_drawer_row_price);
            holder.subTitle = (TextView) rowView.findViewById(R.id.car_findcar_drawer_row_sub_label);
            // The adapter itself handles subtitle clicks; onClick acts only when the tag holds a
            // SeriesEntity, which initNewennergyLabel sets just for linked subtitles.
            holder.subTitle.setOnClickListener(this);
            holder.videotip = (TextView) rowView.findViewById(R.id.car_findcar_drawer_row_video);
            holder.newcar = (TextView) rowView.findViewById(R.id.car_findcar_drawer_row_newcar);
            holder.tipinfo = (TextView) rowView.findViewById(R.id.car_findcar_drawer_row_tipinfo);
            holder.teambuy = (TextView) rowView.findViewById(R.id.car_findcar_drawer_row_teambuy);
            holder.state = (TextView) rowView.findViewById(R.id.car_findcar_drawer_row_state);

            holder.price.setTitleSize(15);
            holder.price.setSubtitlePadding(1);
            AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
            options.setPlaceholderImage(R.drawable.logo_640_480);
            holder.img.setDisplayOptions(options);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        // Order matters: bindDynamicInfo ends by measuring the title and the labels it shows, so
        // it must run after the base fields, including the title text, are set.
        bindBaseInfo(holder, brandsEntity);
        bindDynamicInfo(holder, brandsEntity);

        return rowView;
    }

    private void bindBaseInfo(ViewHolder holder, SeriesEntity brandsEntity) {
        holder.img.setPictureUrl(brandsEntity.getImgUrl());
        holder.name.setText(brandsEntity.getName());
        // A price text containing either "停售" or "暂无报价" gets a gray title; any other price uses
        // orange for both the title and subtitle parts.
        if (brandsEntity.getPricebetween().contains("停售") || brandsEntity.getPricebetween().contains("暂无报价")) {
            holder.price.setTitleColor(mContext.getResources().getColor(R.color.color_gray));
        } else {
            holder.price.setTitleColor(mContext.getResources().getColor(R.color.color_orange));
            holder.price.setSubTitleColor(mContext.getResources().getColor(R.color.color_orange));
        }

        holder.price.setCombiText(brandsEntity.getPricebetween());
        initNewennergyLabel(brandsEntity, holder);
    }

    private void bindDynamicInfo(ViewHolder holder, SeriesEntity brandsEntity) {
        // All five label views are hidden first because rows are recycled. Only labels present for
        // this series become visible again, and hidden ones measure as zero width later.
        holder.tipinfo.setVisibility(View.GONE);
        holder.teambuy.setVisibility(View.GONE);
        holder.newcar.setVisibility(View.GONE);
        holder.videotip.setVisibility(View.GONE);
        holder.state.setVisibility(View.GONE);
        // Labels are looked up by series id and each item is routed by its type to one view. Two
        // items that target the same view leave the last one shown.
        if (seriesLabelMap != null && seriesLabelMap.get(brandsEntity.getSeriesId()) != null) {
            List<SeriesDynamicEntity.LabelItem> labelItemList = seriesLabelMap.get(brandsEntity.getSeriesId());
            if (labelItemList != null) {
                for (int i = 0; i < labelItemList.size(); i++) {
                    //加载标签
                    initLabelViewUI(holder, labelItemList.get(i));
                }
            }
        }

        //判断分期乐pv
        if (holder.tipinfo.getVisibility() == View.VISIBLE) {
            // tipinfo can be visible here only after a type 1 label was applied, so the show event
            // is posted once per bind of such a row, with the series id as text.
            showSeriesIconFenqiPv(brandsEntity.getSeriesId() + "");
        }

        //处理标签显示
        handlerLabelDisplay(brandsEntity, holder);
    }

    /**
     * label is the new-energy tip followed by the new-energy price, either part skipped when
     * empty. A subtitle with a link takes priority when DeviceUtil.isShowIntelligenLabel() allows
     * it, and becomes clickable with an arrow. Otherwise the joined label is shown plain with a
     * null tag so clicks do nothing, and an empty label hides the line.
     */
    private void initNewennergyLabel(SeriesEntity brandsEntity, ViewHolder holder) {
        String label = "";
        if (!TextUtils.isEmpty(brandsEntity.getNewenergypricetip())) {
            label += brandsEntity.getNewenergypricetip();
        }
        if (!TextUtils.isEmpty(brandsEntity.getNewenergyprice())) {
            label += brandsEntity.getNewenergyprice();
        }

        String subtitle = brandsEntity.getSubtitle();
        String subtitlelink = brandsEntity.getSubtitlelink();
        if (!TextUtils.isEmpty(subtitle) && !TextUtils.isEmpty(subtitlelink)
                && DeviceUtil.isShowIntelligenLabel()) {
            holder.subTitle.setVisibility(View.VISIBLE);
            holder.subTitle.setText(subtitle);
            holder.subTitle.setTag(brandsEntity);
            Drawable arrow = mContext.getResources().getDrawable(R.drawable.icon_arrow_gray);
            holder.subTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
        } else if (TextUtils.isEmpty(label)) {
            holder.subTitle.setVisibility(View.GONE);
        } else {
            holder.subTitle.setText(label);
            holder.subTitle.setTag(null);
            holder.subTitle.setVisibility(View.VISIBLE);
            holder.subTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        //当有二级标签时
        fixPriceMarginWithSubPrice(holder, label);
    }

    /**
     * 设置标签显示 ，超出区域换行显示
     */
    private void handlerLabelDisplay(SeriesEntity brandsEntity, ViewHolder holder) {
        // The labels' total width, each from getTextViewWidth plus 10dp for the gap, is subtracted
        // from DISPLAYREGION, and the title's drawn width is compared with what is left. Example:
        // region 639px, tipinfo 120px, state 90px, gap 30px gives 639 - 240 = 399. A 420px title
        // then moves the labels onto their own line, while a 300px title keeps them beside it.
        int displayRegion = DISPLAYREGION;
        int titleWidth = (int)holder.name.getPaint().measureText(brandsEntity.getName());

        int tipWidth = (int)getTextViewWidth(holder.tipinfo);
        int teambuyWidth = (int)getTextViewWidth(holder.teambuy);
        int videoWidth = (int)getTextViewWidth(holder.videotip);
        int newcarWidth = (int)getTextViewWidth(holder.newcar);
        int stateWidth = (int)getTextViewWidth(holder.state);

        int labelLayoutWidth = tipWidth + teambuyWidth + newcarWidth + videoWidth + stateWidth + ScreenUtils.dpToPxInt(mContext, 10f);

        displayRegion = displayRegion - labelLayoutWidth;
        RelativeLayout.LayoutParams seriesLabelLayoutParams;
        RelativeLayout.LayoutParams seriesNameLayoutParams = (RelativeLayout.LayoutParams)holder.name.getLayoutParams();
        RelativeLayout.LayoutParams seriesPriceLayoutParams = (RelativeLayout.LayoutParams)holder.price.getLayoutParams();

        // Wrapped layout: labels go under the title and the price under the labels, with 5dp top
        // margins. Both branches set a BELOW rule on the price, which replaces the previous one,
        // so recycled rows switch between layouts. The label layout gets new params each time for
        // the same reason.
        if (titleWidth > displayRegion) {
            seriesLabelLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            seriesLabelLayoutParams.addRule(RelativeLayout.BELOW, R.id.car_findcar_drawer_row_title);
            seriesLabelLayoutParams.topMargin = ScreenUtils.dpToPxInt(mContext, 5f);
            holder.labelLayout.setLayoutParams(seriesLabelLayoutParams);

            seriesPriceLayoutParams.topMargin = ScreenUtils.dpToPxInt(mContext, 5f);
            seriesPriceLayoutParams.addRule(RelativeLayout.BELOW, R.id.label_layout);
            seriesNameLayoutParams.topMargin = ScreenUtils.dpToPxInt(mContext, 5f);
        } else {
            // Single-line layout: labels sit 10dp right of the title, and the price goes below the
            // title with a 6dp margin.
            seriesLabelLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            seriesLabelLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.car_findcar_drawer_row_title);
            seriesLabelLayoutParams.leftMargin = ScreenUtils.dpToPxInt(mContext, 10f);
            seriesLabelLayoutParams.topMargin = ScreenUtils.dpToPxInt(mContext, 10f);
            holder.labelLayout.setLayoutParams(seriesLabelLayoutParams);

            seriesPriceLayoutParams.topMargin = ScreenUtils.dpToPxInt(mContext, 6f);
            seriesPriceLayoutParams.addRule(RelativeLayout.BELOW, R.id.car_findcar_drawer_row_title);
            seriesNameLayoutParams.topMargin = ScreenUtils.dpToPxInt(mContext, 10f);
        }
    }

    /**
     * 当有二级标签时，需要调整一级标签的margin
     */
    private void fixPriceMarginWithSubPrice(ViewHolder holder, String label) {
        // Only a non-empty new-energy label moves the price to a 5dp top margin.
        // handlerLabelDisplay runs after this in the same bind and sets the margin again for the
        // chosen layout.
        if (!TextUtils.isEmpty(label)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.price.getLayoutParams();
            layoutParams.topMargin = ScreenUtils.dpToPxInt(mContext, 5);
        }
    }

    private void initLabelViewUI(ViewHolder holder, SeriesDynamicEntity.LabelItem labelItem) {
        // The type picks both the target view and the style: 1 tipinfo, 2 teambuy, 3 newcar, 4 and
        // 5 videotip with a click action, 101 and 102 the state view in blue or gray. Other types
        // are ignored.
        switch (labelItem.type) {
            case 1:
                String textColor = "#ffffff";
                initSingleLabelView(holder.tipinfo, labelItem.name, textColor, R.drawable.series_label_orange);
                break;
            case 2:
                textColor = "#FF6600";
                initSingleLabelView(holder.teambuy, labelItem.name, textColor, R.drawable.series_label_orange_alpha);
                break;
            case 3:
                textColor = "#00CC88";
                initSingleLabelView(holder.newcar, labelItem.name, textColor, R.drawable.series_label_new_car);
                break;
            case 4:
            case 5:
                textColor = "#0055FF";
                initSingleLabelView(holder.videotip, labelItem.name, textColor, R.drawable.series_label_blue);
                // A new listener is set on each bind so the click opens this label's own scheme
                // and records the click statistic.
                holder.videotip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SchemaInvokeUtil.invokeNativeScheme(getContext(), labelItem.scheme);
                        // 统计
                        PVFindCarHomeUtils.clickAskBobPv("0");
                    }
                });
                break;
            case 101:
                textColor = "#0055FF";
                initSingleLabelView(holder.state, labelItem.name, textColor, R.drawable.series_label_blue);
                break;
            case 102:
                textColor = "#666D7F";
                initSingleLabelView(holder.state, labelItem.name, textColor, R.drawable.series_label_gray);
                break;
        }
    }

    /**
     * Applies the text at 11sp, then the color and background. A failure in either is only logged,
     * so the label is still made visible.
     */
    private void initSingleLabelView(TextView textView, String name, String color, @DrawableRes int drawableRes) {
        textView.setText(name);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        try {
            textView.setTextColor(Color.parseColor(color));
        } catch (Exception e) {
            LogUtil.e("设置标签颜色出错");
            e.printStackTrace();
        }
        try {
            textView.setBackgroundResource(drawableRes);
        } catch (Exception e) {
            LogUtil.e("设置标签背景出错");
            e.printStackTrace();
        }
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Measured width of a shown label: text width plus twice the left padding plus 5dp. Gone, null
     * or blank views count as 0. Example: 60px text and 6px padding at 3px per dp gives 60 + 12 +
     * 15 = 87.
     */
    private float getTextViewWidth(TextView text) {
        float width = 0;
        if (text != null && text.getVisibility() != View.GONE && !TextUtils.isEmpty(text.getText().toString().trim())) {
            width = text.getPaint().measureText(text.getText().toString()) + text.getPaddingLeft() * 2 + ScreenUtils.dpToPxInt(mContext, 5);
        }
        return width;
    }

    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent) {
        // A negative section gets no binding and the recycled view is returned unchanged.
        if (section < 0) {
            return convertView;
        }

        View rowView = convertView;
        SectionViewHolder holder = null;
        String secstionStr = getSection(section);
        if (rowView == null) {
            holder = new SectionViewHolder();
            rowView = LayoutInflater.from(getContext()).inflate(R.layout.quickindex_main_base_item, null);
            holder.txtViewLeft = (TextView) rowView.findViewById(R.id.tv_title_label);

            holder.small_app_ll = (LinearLayout)rowView.findViewById(R.id.small_app_ll);
            holder.small_app = (AHPictureView)rowView.findViewById(R.id.small_app);
            holder.small_app_title = (TextView) rowView.findViewById(R.id.small_app_title);

            holder.txtViewLeft.getPaint().setAntiAlias(true);
            rowView.setTag(holder);
        } else {
            holder = (SectionViewHolder) rowView.getTag();
        }

        // Section keys have the form name#id and are split at the last '#': "A#B#7" shows "A#B"
        // and looks up id 7. Without a '#' the whole key is the name and the id stays 0. The id
        // text goes through StringHelper.getInt with 0 as its default.
        String facName = "";
        int facId = 0;
        int index = secstionStr.lastIndexOf("#");
        if (index != -1 && index < secstionStr.length()) {
            facName = secstionStr.substring(0, index);
            facId = StringHelper.getInt(secstionStr.substring(index + 1), 0);
        } else {
            facName = secstionStr;
        }

        holder.txtViewLeft.setText(facName);

        // When the map is null, the button is hidden.
        if (smallProgramMap != null) {
            // A header shows the button only when the map has an entry for its id. Its listener is
            // replaced on each bind so it opens this header's url and records the click with 1.
            if (smallProgramMap.containsKey(facId)) {
                holder.small_app_ll.setVisibility(View.VISIBLE);
                final SmallProgram smallProgram = smallProgramMap.get(facId);
                holder.small_app.setPictureUrl(smallProgram.getBtnimage());
                holder.small_app_title.setText(smallProgram.getBtntext());
                holder.small_app_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SchemaInvokeUtil.invokeNativeScheme(mContext, smallProgram.getUrl());
                        clickSmallProgramPv(1);
                    }
                });
            } else {
                holder.small_app_ll.setVisibility(View.GONE);
            }
        } else {
            holder.small_app_ll.setVisibility(View.GONE);
        }
        return rowView;
    }

    @Override
    public void onClick(View v) {
        // Reached only through the subtitle view. A null or non-SeriesEntity tag, as set for plain
        // new-energy labels, means the click does nothing.
        if (v.getTag() != null && v.getTag() instanceof SeriesEntity) {
            SeriesEntity series = (SeriesEntity) v.getTag();
            SchemaInvokeUtil.invokeNativeScheme(mContext, series.getSubtitlelink());
            PVSeriesSummaryUtils.recordIntelligenChoosePvClick(series.getSeriesId() ,1);
        }
    }

    /**
     * Views of one series row, looked up once at inflation and kept as the row's tag.
     */
    static class ViewHolder {
        RelativeLayout carRowLayout;
        AHPictureView img;
        TextView name;
        TextView state;
        CombiTextView price;
        TextView tipinfo;
        TextView teambuy;
        TextView videotip;
        TextView newcar;
        TextView subTitle;
        LinearLayout labelLayout;
    }

    /**
     * Views of one section header, looked up once at inflation and kept as the header's tag.
     */
    static class SectionViewHolder {
        TextView txtViewLeft;
        LinearLayout small_app_ll;
        AHPictureView small_app;
        TextView small_app_title;
    }


    /**
     * Posts the show event for a row whose tipinfo label is visible, with the series id as a
     * parameter.
     */
    private void showSeriesIconFenqiPv(String id) {
        CarUmsParam param = new CarUmsParam();
        param.put("seriesid", id, 1);
        UmsAnalytics.postEventWithShowParams("car_series_icon_fenqi", param);
    }

    private void clickSmallProgramPv(int id) {
        PVFindCarHomeUtils.pvMiniProgramClick(id);
    }

    /**
     * Keyed by the id parsed after the last '#' of a section key; null hides every header button.
     */
    private Map<Integer, SmallProgram> smallProgramMap;      //该分组下对应的小程序
    /**
     * Keyed by series id; null leaves every dynamic label hidden.
     */
    private Map<Integer, List<SeriesDynamicEntity.LabelItem>> seriesLabelMap;   //该系列下对应的动态标签
}
