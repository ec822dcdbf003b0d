/*
 * Serializable holder that pairs a filter id with its list of choice entries.
 */
package com.calbedor.main.car.fragment;

import com.calbedor.mainlib.common.bean.ChooseEntity;

import java.io.Serializable;
import java.util.List;

public class SeriesFilterBean implements Serializable {
    public int fiterId;
    public List<ChooseEntity> fiterList;
}
