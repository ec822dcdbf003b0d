package com.calbedor.main.car.common.bean;

/** Bean of the car module: CommonResultEntity, written from the fields its callers read and set. */
public class CommonResultEntity {
}
