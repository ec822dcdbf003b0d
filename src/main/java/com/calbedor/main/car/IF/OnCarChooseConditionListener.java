package com.calbedor.main.car.IF;

import android.view.View;

import com.calbedor.main.car.bean.FilterCarConditionBean;
import com.calbedor.main.car.bean.FilterConditionEntity;
import com.calbedor.main.car.bean.LabelMultiEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Callbacks from the car filter panel. In onChoosePrice, isSeekBar says whether the range came
 * from the seek bar. The default methods serve both forms of its listeners: the label pages'
 * (a price with its title, the conditions finished, the selected names) and the condition page's.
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
	default void onChoosePrice(int minValue, int maxValue,boolean isSeekBar) {}
	
	/**
	 * 价格选择：点击"完成"
	 */
	default void onChoosePriceFinish(LabelMultiEntity minValue, String source) {}

	void onCarFilterCanceled();

	default void onCarFilterDismiss() {}

	/** A price range chosen, with its title (e.g. "10-15万"; empty for no limit). */
	default void onChoosePrice(int minPrice, int maxPrice, String priceTitle) {}

	/** A price label chosen, with its title. */
	default void onChoosePrice(LabelMultiEntity priceEntity, String priceTitle) {}

	/** The conditions chosen; clickable: their results may be shown. */
	default void onChooseConditionFinish(FilterCarConditionBean bean, List<FilterConditionEntity> configs, boolean clickable) {}

	default void onChooseConditionFinish(int minPrice, int maxPrice, List<String> conditionNames, boolean clickable) {}

	default void onChooseSort(FilterConditionEntity sort) {}

	/** The names of the selected conditions of a data type; none by default. */
	default Collection<String> getSelectedConditions(int dataType) {
		return new ArrayList<>();
	}
}
