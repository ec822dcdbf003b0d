/*
 * Shows recommended series cards with a name, price range and picture. A tap records a click
 * analytics event and then opens the item's link through the native scheme handler. setDataList
 * replaces the data. Each bind attaches a new listener that captures that row's entity and
 * position. The short constructor leaves the spec id at 0, the ad listener null and the item width
 * at 0. As a result the picture keeps its layout size and the raw position is reported. The long
 * constructor supplies a width that sizes the picture and an ad listener that can shift the
 * reported position.
 */
package com.calbedor.main.car.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.SeriesSpecRecommendAdEntity;
import com.calbedor.main.car.util.PvAnalyticsUtil;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.mainlib.common.util.FontsUtil;

import java.util.ArrayList;
import java.util.List;

public class HotSeriesAdapter extends RecyclerView.Adapter {
    private List<SeriesSpecRecommendAdEntity> mHotSeries = new ArrayList<>();
    private Context mContext;
    /**
     * This value is passed unchanged into the click analytics record; it is 0 when the short
     * constructor is used.
     */
    private int mSpecId;
    private IsShowADLinstener mIsShowADLinstener;
    private int mFromType = 0;
    private int itemWidth;


    public HotSeriesAdapter(Context mContext, int fromType) {
        this.mContext = mContext;
        this.mFromType = fromType;
    }

    /**
     * The callback is queried at click time, not at bind time, so the position offset follows the
     * ad state at the moment of the tap.
     */
    public interface IsShowADLinstener {
        boolean isShowAD();
    }

    public HotSeriesAdapter(Context mContext, int specId, int width, IsShowADLinstener adLinstener, int fromType) {
        this.mContext = mContext;
        this.mSpecId = specId;
        this.mIsShowADLinstener = adLinstener;
        this.mFromType = fromType;
        this.itemWidth = width;
    }

    /**
     * The whole content is replaced and every row is redrawn; the given list is copied, not kept.
     */
    public void setDataList(List<SeriesSpecRecommendAdEntity> list) {
        this.mHotSeries.clear();
        this.mHotSeries.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemlayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_series_holder_item_layout, parent, false);
        return new HotSeriesItemViewHolder(itemlayout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SeriesSpecRecommendAdEntity hot = mHotSeries.get(position);
        if (holder instanceof HotSeriesItemViewHolder) {
            HotSeriesItemViewHolder hotSeriesHolder = (HotSeriesItemViewHolder) holder;
            hotSeriesHolder.title.setText(hot.seriesname);
            // The score text is filled in, with empty text when it is missing, but the next line
            // hides the view, so it does not show on these cards.
            hotSeriesHolder.koubei.setText(TextUtils.isEmpty(hot.kbscore) ? "" : hot.kbscore);

            hotSeriesHolder.koubei.setVisibility(View.GONE);

            hotSeriesHolder.price.setText(hot.pricerange);
            hotSeriesHolder.icon.setPictureUrl(hot.carimg);
            // A fresh listener is made on every bind, and it captures the entity and position of
            // that bind.
            hotSeriesHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rapid repeated taps are dropped, as decided by ClickUtil, so one tap cannot
                    // log and navigate twice.
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    // A series id of 0 makes the tap do nothing: no analytics record and no
                    // navigation.
                    if (hot.seriesid == 0) {
                        return;
                    }
                    // The position is offset by 3 only when an ad listener exists and reports that
                    // the ad is shown. For example, position 1 is reported as 4 in that case and
                    // as 1 otherwise.
                    PvAnalyticsUtil.recordHotSeriesClickPV(hot.seriesid,
                            mIsShowADLinstener != null && mIsShowADLinstener.isShowAD() ? position + 3 : position, mSpecId, "0");
                    SchemaInvokeUtil.invokeNativeScheme(mContext, hot.linkurl);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return mHotSeries.size();
    }

    public class HotSeriesItemViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView koubei;
        public AHPictureView icon;
        public View layout;
        public TextView price;

        public HotSeriesItemViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.brandname);
            koubei = (TextView) itemView.findViewById(R.id.reputation);
            price = (TextView) itemView.findViewById(R.id.price);
            icon = (AHPictureView) itemView.findViewById(R.id.hot_series_image);

            // Sizing applies only when a positive width was given. For example, with a width of
            // 300 px at density 3, the picture becomes 300 − 30 = 270 px wide and 300 × 3 / 4 =
            // 225 px high. The height uses the full width, not the reduced one.
            if (itemWidth > 0) {
                icon.getLayoutParams().width = itemWidth - ScreenUtils.dpToPxInt(mContext, 10);
                icon.getLayoutParams().height = itemWidth * 3 / 4;
            }
            // Loaded pictures fit inside the view. The placeholder logo is center-cropped instead,
            // so it fills the view while loading.
            AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.FIT_CENTER);
            options.setPlaceholderImage(R.drawable.logo_640_480, ImageView.ScaleType.CENTER_CROP);
            icon.setDisplayOptions(options);

            layout = itemView.findViewById(R.id.item_layout);
            //设置价格字体
            price.setTypeface(FontsUtil.getAlternateBoldFont());
        }
    }



}
