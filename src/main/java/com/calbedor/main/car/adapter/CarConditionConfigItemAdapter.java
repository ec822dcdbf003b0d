/*
 * Sizes filter cells for a three-column grid with four gaps, keeping the height of the four-column
 * cells. For example, a 1080-pixel screen with 20-pixel spacing gives (1080 - 80) / 3 = 333 wide
 * and 245 / 2 = 122 tall.
 */
package com.calbedor.main.car.adapter;

import android.content.Context;
import android.widget.GridView;

import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.main.car.R;

/**
 * 参数配置筛选的adapter，分公用多选，单选
 */
public class CarConditionConfigItemAdapter extends BaseCarConditionItemAdapter {


    public CarConditionConfigItemAdapter(Context context, GridView gridView) {
        super(context, gridView);
    }

    @Override
    void setItemSize() {
        int itemSpace = context.getResources().getDimensionPixelSize(R.dimen.car_filter_gridview_h_space);
        textItemWith = (ScreenUtils.getScreenWidth(context) - itemSpace * 4) / 3;

        textItemHeight = (ScreenUtils.getScreenWidth(context) - itemSpace * 5) / 4 / 2;
    }
}
