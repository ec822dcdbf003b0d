/*
 * Sizes filter cells for a four-column grid with five horizontal gaps, each cell half as tall as
 * it is wide. For example, a 1080-pixel screen with 20-pixel spacing gives (1080 - 100) / 4 = 245
 * wide and 122 tall.
 */
package com.calbedor.main.car.adapter;

import android.content.Context;
import android.widget.GridView;

import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.main.car.R;

/**
 * 新款，新报价，最低，最高，二手车下的adapter，分公用多选，单选
 * 车系筛选的adapter，分公用多选，单选
 */
public class CarConditionCommonItemAdapter extends BaseCarConditionItemAdapter {


    public CarConditionCommonItemAdapter(Context context, GridView gridView) {
        super(context, gridView);
    }

    @Override
    void setItemSize() {
        int itemSpace = context.getResources().getDimensionPixelSize(R.dimen.car_filter_gridview_h_space);
        textItemWith = (ScreenUtils.getScreenWidth(context) - itemSpace * 5) / 4;

        textItemHeight = textItemWith / 2;
    }
}
