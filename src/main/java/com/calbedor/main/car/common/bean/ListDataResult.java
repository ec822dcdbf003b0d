package com.calbedor.main.car.common.bean;

/** Bean of the car module: ListDataResult, written from the fields its callers read and set. */
public class ListDataResult {
}
