package com.calbedor.mainlib.common.view.adv.factory;

/** Stand-in for mainlib's ad layout factory: subclasses make the layout for an ad type. */
public abstract class AbstractAdvertLayoutFactory {
}
