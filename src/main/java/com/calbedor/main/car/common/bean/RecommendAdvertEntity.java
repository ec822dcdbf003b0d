package com.calbedor.main.car.common.bean;

/** Bean of the car module: RecommendAdvertEntity, written from the fields its callers read and set. */
public class RecommendAdvertEntity {

}
