/*
 * Holds one series' price text, image, name and id together with its list of promotions, as public
 * fields.
 */
package com.calbedor.main.car.bean;

import java.io.Serializable;
import java.util.List;

public class SeriesPromotionBean implements Serializable {

    public String priceinfo;
    public String seriesimage;
    public String seriesname;
    public int seriesid;

    public List<CommonBean> promotions;
}
