/*
 * Gives each category a fixed int code from 0 to 11, read back through value().
 */
package com.calbedor.main.car.bean;

// 数据库里面枚举的分类
public enum DBTypeEnum {
    NULL(0), CarSeries(1), CarSpec(2), News(3), Club(4), Topic(5), UsedCar(6), Video(
            7), KouBei(8), ShuoKe(9), LastedBulletin(10), Quotation(11);

    private int value;

    private DBTypeEnum(int i) {
        value = i;
    }

    public int value() {
        return value;
    }
}
