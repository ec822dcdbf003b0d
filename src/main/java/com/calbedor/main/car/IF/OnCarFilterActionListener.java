package com.calbedor.main.car.IF;

/**
 * Callbacks from the car filter. carNum is the number of cars that match the current filter
 * conditions.
 */
public interface OnCarFilterActionListener {

    /**
     * 搜索结束
     * @param carNum 筛选下车的数量
     */
    public abstract void onCarFilterFinished(int carNum);

    /**
     * Dialog Dismiss回调
     * @param carNum 筛选下车的数量
     * @param isChanged 是否改变搜索条件
     */
    public abstract void onCarFilterDismiss(int carNum,boolean isChanged);

    /**
     * 筛选点击重置回调
     */
    public abstract void onCarFilterClear();
    /**
     * 筛选点击取消回调
     */
    public abstract void onCarFilterCanceled();
}
