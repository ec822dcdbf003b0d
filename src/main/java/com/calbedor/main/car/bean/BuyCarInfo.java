/*
 * Serializable pair of a SpecEntity list result and a ChooseEntity order list, both created
 * eagerly so callers start from non-null containers; with no setters, contents change in place
 * through the getters.
 */
package com.calbedor.main.car.bean;

import com.calbedor.main.car.common.bean.ListDataResult;
import com.calbedor.mainlib.common.bean.ChooseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BuyCarInfo implements Serializable {

    private ListDataResult<SpecEntity> carList = new ListDataResult<>();

    private List<ChooseEntity> orderinfo = new ArrayList<>();

    public ListDataResult<SpecEntity> getCarList() {
        return carList;
    }

    public List<ChooseEntity> getOrderinfo() {
        return orderinfo;
    }

}
