/*
 * Binds a list of tab entries to grid cells, each with an icon loaded from the entry's URL, its
 * title, and a badge. Each cell is inflated once, has its sizes and margins set, and is then
 * reused through a ViewHolder kept in the view's tag. Each later bind only refreshes the icon,
 * title and badge. The constructor copies the caller's entries into the adapter's own list, so
 * later changes to the caller's list do not reach the grid. A flag makes sure the show event for
 * type-101 entries is reported once per adapter instance.
 */
package com.calbedor.main.car.view.gridview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.SpecTabinfoEntity;
import com.calbedor.main.car.util.pv.PVFindCarHomeUtils;

import java.util.ArrayList;
import java.util.List;

public class ScollGridAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<SpecTabinfoEntity> mFunctionList = new ArrayList<SpecTabinfoEntity>();
    /**
     * Stays false until the first type-101 entry is bound and is never reset, so the report fires
     * at most once per adapter however often cells are rebound.
     */
    private boolean pvMiniProgramShow;

    public ScollGridAdapter(Context context, List<SpecTabinfoEntity> mFunctionList) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mFunctionList.clear();
        this.mFunctionList.addAll(mFunctionList);
    }

    @Override
    public int getCount() {
        return mFunctionList.size();
    }

    @Override
    public Object getItem(int position) {
        return mFunctionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The casts below require the icon, name and tip views to sit directly inside a
            // RelativeLayout in this layout; otherwise getLayoutParams returns another type and
            // the cast throws.
            convertView = mInflater.inflate(R.layout.layout_scoll_grid_item, null, false);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_series_name);
            viewHolder.icon = (AHPictureView) convertView.findViewById(R.id.tv_series_icon);
            viewHolder.newTip = (ImageView) convertView.findViewById(R.id.tv_new_tip);

            // Sizes and margins are applied only on fresh inflation because they are identical for
            // every cell, so recycled views already carry them.
            int wh = ScreenUtils.dpToPxInt(mContext, 40);//40dp
            RelativeLayout.LayoutParams paramImage = (RelativeLayout.LayoutParams) viewHolder.icon.getLayoutParams();
            paramImage.topMargin = ScreenUtils.dpToPxInt(mContext, 15);
            paramImage.width = wh;
            paramImage.height = wh;

            RelativeLayout.LayoutParams paramName = (RelativeLayout.LayoutParams) viewHolder.name.getLayoutParams();
            paramName.topMargin = ScreenUtils.dpToPxInt(mContext, 4);
            // getDimension returns pixels, so the unit must be COMPLEX_UNIT_PX; passing the value
            // as sp would scale it a second time.
            viewHolder.name.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.size12));

            RelativeLayout.LayoutParams newTipParams = (RelativeLayout.LayoutParams) viewHolder.newTip.getLayoutParams();
            newTipParams.topMargin = ScreenUtils.dpToPxInt(mContext, 15);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SpecTabinfoEntity entity = mFunctionList.get(position);

        // The placeholder colour shows until the picture at the entry's URL has loaded.
        AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
        options.setPlaceholderImage(new ColorDrawable(mContext.getResources().getColor(R.color.color_background)));
        viewHolder.icon.setDisplayOptions(options);
        viewHolder.icon.setPictureUrl(entity.getTabicon());
        viewHolder.name.setText(entity.getTabtitle());
        //小程序展示统计，只上报一次
        if (entity.getTabtype() == 101) {
            if (!pvMiniProgramShow) {
                PVFindCarHomeUtils.pvMiniProgramShow(0);
                pvMiniProgramShow = true;
            }
        }

        // Any hint type other than 0, including negative values, shows the badge. Both branches
        // set visibility so a recycled cell never keeps a badge from its previous entry.
        switch (entity.getHinttype()) {
            case 0:
                viewHolder.newTip.setVisibility(View.GONE);
                break;
            default:
                viewHolder.newTip.setVisibility(View.VISIBLE);
                break;
        }

        viewHolder.name.setText(mFunctionList.get(position).getTabtitle());
        return convertView;
    }

    /**
     * Caches the three child views of a cell so getView does not look them up on every bind.
     */
    public static class ViewHolder {
        AHPictureView icon;
        TextView name;
        ImageView newTip;
    }
}
