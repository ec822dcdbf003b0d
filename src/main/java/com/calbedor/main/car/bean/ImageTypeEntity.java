package com.calbedor.main.car.bean;

/** Bean of the car module: ImageTypeEntity, written from the fields its callers read and set. */
public class ImageTypeEntity {
}
