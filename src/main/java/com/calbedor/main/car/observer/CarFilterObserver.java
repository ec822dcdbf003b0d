/*
 * Callback pair for events sent by CarFilterObservable: a new filter result with restore-button
 * visibility, or a no-argument filtering notice.
 */
package com.calbedor.main.car.observer;

import com.calbedor.main.car.bean.FilterCarResultEntity;

public interface CarFilterObserver {
    /**
     * 条件筛选变化
     */
    public void onCarFilterChangedData(boolean isShowConditionRestoreBtn, FilterCarResultEntity entity);

    public void onCarFiltering();
}
