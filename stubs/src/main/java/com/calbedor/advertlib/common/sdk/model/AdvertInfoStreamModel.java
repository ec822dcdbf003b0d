package com.calbedor.advertlib.common.sdk.model;

/** Stand-in for TODO. */
public class AdvertInfoStreamModel {

}
