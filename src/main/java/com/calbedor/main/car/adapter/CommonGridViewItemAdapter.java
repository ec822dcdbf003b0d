/*
 * Sizes the cells of a condition grid for three columns across the full screen width, with the
 * height a third of the width.
 */
package com.calbedor.main.car.adapter;

import android.content.Context;
import android.widget.GridView;

import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.main.car.R;

public class CommonGridViewItemAdapter extends BaseCarConditionItemAdapter {

	public CommonGridViewItemAdapter(Context context, GridView gridView) {
		super(context, gridView);
	}

	@Override
	void setItemSize() {
		int itemSpace = context.getResources().getDimensionPixelSize(R.dimen.car_filter_gridview_h_space);
		// 3 列，4 个间距
		textItemWith = (ScreenUtils.getScreenWidth(context) - itemSpace * 4) / 3;
		textItemHeight=textItemWith/3;
	}
}
