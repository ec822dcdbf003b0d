package com.calbedor.mainlib.utils.abtest;

/** Stand-in for mainlib's AB-test AHParamsGetter hook: the AB-test stand-in asks no server. */
public class AHParamsGetter {

    public static AHParamsGetter create() {
        return new AHParamsGetter();
    }
}
