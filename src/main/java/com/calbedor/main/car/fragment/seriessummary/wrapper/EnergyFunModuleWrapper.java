/*
 * Builds a horizontal row of energy feature items, each showing a logo, a title and a subtitle,
 * and inserts it into a parent container at a given index. onAttachView decides the path. An empty
 * list detaches the row from its parent. A non-empty list creates the row once through initView,
 * refills it through initData, and attaches it only if it has no parent yet.
 */
package com.calbedor.main.car.fragment.seriessummary.wrapper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.seriessummary.SeriesBaseInfo;

import java.util.List;

public class EnergyFunModuleWrapper {
    private Context mContext;
    private ViewGroup mParentView;
    private LinearLayout mRootView;
    private TextView mDividerLine;


    public EnergyFunModuleWrapper(Context context, ViewGroup parentView) {
        mContext = context;
        mParentView = parentView;

    }

    /**
     * If the row is already attached, its items are refreshed in place and index is ignored, so
     * the row keeps its earlier position.
     */
    public void onAttachView(int index, List<SeriesBaseInfo.EnergyItem> list) {
        if (mParentView != null) {
            if (CollectionUtils.isEmpty(list)) {
                checkLegalRootView();
            } else {
                initView();
                initData(list);
                if (mRootView != null && mRootView.getParent() == null) {
                    mParentView.addView(mRootView, index);
                }
            }
        }
    }

    private void checkLegalRootView() {
        if (mRootView != null && mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
    }

    private void addDividerLine1(ViewGroup parentView) {
        mDividerLine = new TextView(mContext);
        mDividerLine.setBackgroundColor(mContext.getResources().getColor(R.color.color_divider));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        params.leftMargin = ScreenUtils.dpToPxInt(mContext, 20);
        params.rightMargin = ScreenUtils.dpToPxInt(mContext, 20);
        mDividerLine.setLayoutParams(params);
        parentView.addView(mDividerLine);
    }

    private void initView() {
        if (mRootView == null) {
            mRootView = new LinearLayout(mContext);
            mRootView.setOrientation(LinearLayout.HORIZONTAL);
            // Pads 5dp on the left and right and 15dp at the bottom; with clipping turned off
            // below, item icons can still draw into this padding.
            mRootView.setPadding(ScreenUtils.dpToPxInt(mContext, 5), 0,
                    ScreenUtils.dpToPxInt(mContext, 5), ScreenUtils.dpToPxInt(mContext, 15));
            // 图标超出范围，不被裁剪
            mRootView.setClipChildren(false);
            mRootView.setClipToPadding(false);
        }
    }

    /**
     * Called only from onAttachView, after initView and with a non-empty list; clearing first
     * keeps repeated attaches from stacking duplicate items.
     */
    private void initData(List<SeriesBaseInfo.EnergyItem> list) {
        mRootView.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            SeriesBaseInfo.EnergyItem item = list.get(i);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // Inflating against mRootView without attaching lets the item layout's own root layout
            // params apply when it is added.
            View itemview = inflater.inflate(R.layout.newenergy_func_item_layout, mRootView, false);
            TextView title = (TextView) itemview.findViewById(R.id.title);
            title.setText(item.getTitle());
            TextView sub_title = (TextView) itemview.findViewById(R.id.subtitle);
            sub_title.setText(item.getSubtitle());
            ((AHPictureView) itemview.findViewById(R.id.icon)).setPictureUrl(item.getLogo());
            // The per-item line is hidden on every item, including the last.
            itemview.findViewById(R.id.line).setVisibility(View.GONE);

            mRootView.addView(itemview);
        }
    }
}
