/*
 * Pairs a filter id with its list of choices, and is Serializable so it can be passed whole.
 */
package com.calbedor.main.car.bean;

import com.calbedor.mainlib.common.bean.ChooseEntity;

import java.io.Serializable;
import java.util.List;

public class SeriesFilterBean implements Serializable {
    public int fiterId;
    public List<ChooseEntity> fiterList;
}
