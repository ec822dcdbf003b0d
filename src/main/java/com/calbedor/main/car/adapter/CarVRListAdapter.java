/*
 * Shows each VRInfo as an ImageCardView with its header, footer and bottom divider hidden, a VR
 * mark icon over the centre, and the image loaded from vrimage with a 7 dp top margin.
 */
package com.calbedor.main.car.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.VRInfo;
import com.calbedor.mainlib.business.cardbox.nonoperate.ImageCardView;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;

public class CarVRListAdapter extends ArrayListAdapter<VRInfo> {
    private static final String TAG = "CarVRListAdapter";

    public CarVRListAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ImageCardView.ImageCardViewHolder holder = null;
        if (rowView == null) {
            ImageCardView imageCardView = new ImageCardView(mContext);
            holder = imageCardView.getViewHolder();
            rowView = imageCardView;
        } else {
            // Relies on ImageCardView keeping its view holder in its own tag, since the new-view
            // branch never calls setTag.
            holder = (ImageCardView.ImageCardViewHolder) rowView.getTag();
        }

        rowView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_listview_item_selector));
        // Reads the inherited list directly instead of going through getItem.
        VRInfo rowData = mList.get(position);
        bindPictureData(holder, rowData);
        return rowView;
    }

    private void bindPictureData(ImageCardView.ImageCardViewHolder holder, VRInfo vrInfo) {
        // A null holder or item leaves the row as it was last bound.
        if (holder == null || vrInfo == null) {
            return;
        }

        // Resetting first clears whatever state the recycled card still holds before this item's
        // settings are applied.
        holder.resetAllViewState();
        holder.showFooter(false);
        holder.showHeader(false);
        holder.showBottomDivider(false);

        holder.getCenterMarkIcon().setVisibility(View.VISIBLE);
        holder.getCenterMarkIcon().setImageResource(R.drawable.icon_vr_live);
        holder.getImage().setImageUrl(vrInfo.vrimage);
        FrameLayout.LayoutParams imgparams = (android.widget.FrameLayout.LayoutParams) holder.getImage().getLayoutParams();
        // 7 dp is converted to whole pixels and written into the existing layout params object.
        imgparams.topMargin = ScreenUtils.dpToPxInt(mContext, 7);
    }

}
