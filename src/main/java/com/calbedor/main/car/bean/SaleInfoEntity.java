/*
 * Holds sale data for a series. It has five strings for the car mall entry, with getters and
 * setters, and a sale list that is created empty when the object is built and has only a getter.
 */
package com.calbedor.main.car.bean;

import com.calbedor.main.car.common.bean.ListDataResult;

public class SaleInfoEntity {

    /**
     * 轿车网图标地址
     */
    private String carMallPic;
    /**
     * 轿车网文字说明
     */
    private String carMallInfo;

    /**
     * 轿车网售价
     */
    private String carMallPrice;

    /**
     * 轿车网跳转地址
     */
    private String carMallUrl;

    /**
     * 轿车网主标题
     */
    private String carMallTitle;

    public String getCarMallTitle() {
        return carMallTitle;
    }

    public void setCarMallTitle(String carMallTitle) {
        this.carMallTitle = carMallTitle;
    }


    public String getCarMallPic() {
        return carMallPic;
    }

    public void setCarMallPic(String carMallPic) {
        this.carMallPic = carMallPic;
    }

    public String getCarMallInfo() {
        return carMallInfo;
    }

    public void setCarMallInfo(String carMallInfo) {
        this.carMallInfo = carMallInfo;
    }

    public String getCarMallPrice() {
        return carMallPrice;
    }

    public void setCarMallPrice(String carMallPrice) {
        this.carMallPrice = carMallPrice;
    }

    public String getCarMallUrl() {
        return carMallUrl;
    }

    public void setCarMallUrl(String carMallUrl) {
        this.carMallUrl = carMallUrl;
    }

    /**
     * There is no setter, so callers fill the returned ListDataResult in place instead of
     * replacing it.
     */
    public ListDataResult<SaleSpecEntity> getSaleList() {
        return saleList;
    }

    /**
     * Created when the object is built, so getSaleList never returns null.
     */
    private ListDataResult<SaleSpecEntity> saleList = new ListDataResult<>();

}
