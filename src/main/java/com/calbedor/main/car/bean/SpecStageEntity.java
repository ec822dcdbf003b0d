package com.calbedor.main.car.bean;

/**
 * 分期车行实体
 */
public class SpecStageEntity {
    /**
     * Defaults to 0, which none of the listed types uses.
     */
    public int entitytype;//1信息 2车行 3加载更多 4排除 5找车
}
