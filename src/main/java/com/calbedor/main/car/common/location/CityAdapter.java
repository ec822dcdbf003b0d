/*
 * Lists CityEntity names from mList, each in an AHSingleORMultipleView built in code with false as
 * its second constructor argument. The text colour is set through ResUtil, and the view passes
 * through NightModeHelper before it is returned.
 */
package com.calbedor.main.car.common.location;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calbedor.main.car.bean.CityEntity;
import com.calbedor.main.car.common.view.singleMultiple.AHSingleORMultipleView;
import com.calbedor.main.car.util.NightModeHelper;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.mainlib.common.util.ResUtil;

/**
 * 城市列表
 */
public class CityAdapter extends ArrayListAdapter<CityEntity> {

    public CityAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityEntity cityEntity = mList.get(position);
        RelativeLayout singleMultipleView;
        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            // A new view is built only when the list supplies no recycled one.
            singleMultipleView = new AHSingleORMultipleView(mContext, false);
            holder.singleMultipleView = singleMultipleView;
        } else {
            // A recycled convertView is cast directly, so the list must recycle only views this
            // adapter created.
            singleMultipleView = (AHSingleORMultipleView) convertView;
        }
        ((AHSingleORMultipleView)singleMultipleView).setText(cityEntity.getName());
        ((AHSingleORMultipleView) singleMultipleView).setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor06"));
        // Text and colour are set on every call before night-mode handling, so reused rows are
        // fully rebound for the current city.
        return NightModeHelper.getNightView(singleMultipleView, mContext);
    }

    static class ViewHolder {
        public RelativeLayout singleMultipleView;
    }

}
