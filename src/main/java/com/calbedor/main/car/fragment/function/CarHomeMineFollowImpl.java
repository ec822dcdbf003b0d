/*
 * Shows the user's followed car series as a row of tappable tiles. The tiles sit in a panel
 * inflated from a ViewStub in the header view the first time there is something to show.
 * initFollowPart reads the followed series from CarCollectDisposer, inflates and wires the panel
 * once, then shows it and rebuilds the tiles, or hides it when the list is empty. isShowFollow
 * reports the resulting state. Each tile carries its Series and its one-based position as tags,
 * and the tile click listener reads both back.
 */
package com.calbedor.main.car.fragment.function;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commonlib.view.imageview.AHImageView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.SaleSubActivity;
import com.calbedor.main.car.activitys.SeriesMainActivity;
import com.calbedor.main.car.bean.Series;
import com.calbedor.main.car.bean.SeriesEntity;
import com.calbedor.main.car.owner.utils.CarCollectDisposer;
import com.calbedor.main.car.util.pv.PVFindCarHomeUtils;

import java.util.List;

public class CarHomeMineFollowImpl extends AbsHomeFunctionModule {
    /**
     * Stays null until the stub is inflated. A ViewStub can be inflated only once, so the later
     * null check keeps it from being inflated again.
     */
    private View vImportPanel = null;
    private ViewStub vViewStub;
    private LinearLayout layoutHistory;
    private TextView vFollowMore;

    public CarHomeMineFollowImpl(Context context, View view){
        super(context, view);
    }

    @Override
    public void initFollowPart() {
        if (vViewStub == null){
            vViewStub = (ViewStub) mHeadView.findViewById(R.id.stub_import_follow);
        }

        List<Series> list = CarCollectDisposer.getFollowData();

        if (list.size() > 0){
            if (vImportPanel == null) {
                vImportPanel = vViewStub.inflate();
                layoutHistory = (LinearLayout) vImportPanel.findViewById(R.id.layout_function_content);
                vFollowMore = (TextView) vImportPanel.findViewById(R.id.tv_follow_more);
                vFollowMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!ClickUtil.isFastDoubleClick()) {
                            PVFindCarHomeUtils.recordPvParamsForFollowClick(2, "0", 0);
                            Intent intent = new Intent(mContext, SaleSubActivity.class);
                            intent.putExtra("pageTo", 7);
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
            vImportPanel.setVisibility(View.VISIBLE);
            // At most 20 tiles are built: with 25 follows, only the first 20 appear. subList
            // returns a view of the same list, not a copy.
            if(list.size()>20) {
                list = list.subList(0, 20);
            }
            initFollowView(layoutHistory, list);
        } else {
            // Before the first inflate there is nothing to hide, so an empty list on the first
            // call leaves the stub untouched.
            if (vImportPanel != null)
                vImportPanel.setVisibility(View.GONE);
        }
    }

    private void initFollowView(LinearLayout layoutHistory, List<Series> list) {
        // Cleared first, so repeated calls replace the tiles rather than append to them.
        layoutHistory.removeAllViews();
        int i = 0;
        for (Series item : list) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_series_history_item, null);
            AHImageView iv_series_icon = (AHImageView) itemView.findViewById(R.id.iv_series_icon);
            TextView tv_series_name = (TextView) itemView.findViewById(R.id.tv_series_name);
            iv_series_icon.setImageDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.color08)));
            iv_series_icon.setImageUrl(item.getImgurl());
            tv_series_name.setText(item.getName());

            // The name text is fixed at 80dp by 18dp and pinned to the bottom of each tile.
            int width = ScreenUtils.dpToPxInt(mContext, 80f);
            int hight = ScreenUtils.dpToPxInt(mContext, 18f);
            RelativeLayout.LayoutParams paramsName = new RelativeLayout.LayoutParams(width, hight);
            paramsName.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            tv_series_name.setLayoutParams(paramsName);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            params.leftMargin = ScreenUtils.dpToPxInt(mContext, 3f);
            itemView.setLayoutParams(params);

            itemView.setTag(item);
            // The position is kept under the tv_series_name id as a second tag key and
            // pre-incremented, so the first tile is 1 and the third is 3.
            itemView.setTag(R.id.tv_series_name, ++i);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getTag() != null) {
                        Series series = (Series) view.getTag();
                        if (series != null) {
                            SeriesEntity seriesEntity = new SeriesEntity();
                            seriesEntity.setSeriesId(series.getId());
                            seriesEntity.setName(series.getName());
                            // Only the series id from the tag is used to open the series page.
                            SeriesMainActivity.invoke(mContext, seriesEntity.getSeriesId(), false, 0);
                        }
                        // Reads back the one-based position stored when the tile was built, for
                        // the tracking call.
                        int position = (Integer) view.getTag(R.id.tv_series_name);
                        PVFindCarHomeUtils.recordPvParamsForFollowClick(1, series.getId() + "", position);
                    }
                }
            });
            layoutHistory.addView(itemView);
        }
    }

    /**
     * True while the follow panel is visible and holds at least one row.
     */
    @Override
    public boolean isShowFollow() {
        return vImportPanel != null && vImportPanel.getVisibility() == View.VISIBLE
                && layoutHistory != null && layoutHistory.getChildCount() > 0;
    }
}
