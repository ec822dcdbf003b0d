/*
 * Default listener: the series, spec and attention spec ids return 0 and the from type returns 1
 * unless a subclass overrides them.
 */
package com.calbedor.main.car.fragment.specextends;

public abstract class IOnParamsListener {
    public int getSeriesId() {
        return 0;
    }

    public int getSpecId() {
        return 0;
    }

    public int getAttentionSpecId() {
        return 0;
    }

    public int getFromType(){
        return 1;
    }
}
