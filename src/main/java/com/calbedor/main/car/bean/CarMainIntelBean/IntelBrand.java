package com.calbedor.main.car.bean.CarMainIntelBean;

import com.calbedor.main.car.stats.exposure.BaseCarEntity;

/** Bean of the car module: IntelBrand, written from the fields its callers read and set. */
public class IntelBrand extends BaseCarEntity {
    private int brandid;
    private String brandlogo;
    private String brandname;
    private String scheme;

    public void setPosition(int position) {
        this.position = position;
    }

    public int getBrandid() {
        return brandid;
    }

    public String getBrandlogo() {
        return brandlogo;
    }

    public String getBrandname() {
        return brandname;
    }

    public String getScheme() {
        return scheme;
    }
}
