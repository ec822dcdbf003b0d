package com.calbedor.main.car.IF;

import android.view.View;

import com.calbedor.main.car.bean.FilterConditionEntity;
import com.calbedor.main.car.bean.LabelMultiEntity;

import java.util.List;

/**
 * Callbacks from the car filter panel. In onChoosePrice, isSeekBar says whether the range came
 * from the seek bar.
 */
public interface OnCarChooseConditionListener {
	/**
	 * 选择筛选条件
	 */
	void onChooseCondition(View v, int pos, FilterConditionEntity mEntity,
			List<FilterConditionEntity> mList);
	/**
	 * 选择价格区间
	 */
	void onChoosePrice(int minValue, int maxValue,boolean isSeekBar);
	
	/**
	 * 价格选择：点击"完成"
	 */
	void onChoosePriceFinish(LabelMultiEntity minValue, String source);

	void onCarFilterCanceled();

	void onCarFilterDismiss();

}
