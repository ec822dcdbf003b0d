/*
 * Public-field ad card for a recommended series: image, name, id, price range, kbscore, two link
 * strings and a list position.
 */
package com.calbedor.main.car.bean;

/**
 * 车系车型推荐车行广告实体
 */
public class SeriesSpecRecommendAdEntity {
    public String carimg;
    public String seriesname;
    public int seriesid;
    public String pricerange;
    public String kbscore;
    public String linkurl;
    public String thUrl;
    public int posIndex;
}
