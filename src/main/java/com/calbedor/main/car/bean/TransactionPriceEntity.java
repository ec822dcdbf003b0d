/*
 * Holds the price-range text, a price-drop text and an H5 scheme for a series info card, each
 * behind a getter and setter. Nothing here parses the amounts, so a value such as the range string
 * stays display text and is never turned into numbers.
 */
package com.calbedor.main.car.bean;

/**
 * 文件描述：车系首页、参数配置页、新旧车比价车系信息卡片数据实体类
 */
public class TransactionPriceEntity {
    private String pricetext;//0.70万-2.90万
    private String promtext;//已降3.21
    private String h5scheme;

    public String getPricetext() {
        return pricetext;
    }

    public void setPricetext(String pricetext) {
        this.pricetext = pricetext;
    }

    public String getPromtext() {
        return promtext;
    }

    public void setPromtext(String promtext) {
        this.promtext = promtext;
    }

    public String getH5scheme() {
        return h5scheme;
    }

    public void setH5scheme(String h5scheme) {
        this.h5scheme = h5scheme;
    }
}
