package com.calbedor.mainlib.common.map;

/** Stand-in for mainlib's map location listener. */
public interface ILocationOKListener {

    void onComplete(AHLocation location);

    void onError(AHLocation location);
}
