/*
 * Pairs a picture page's tab data with its image data; both start null and change only through the
 * setters.
 */
package com.calbedor.main.car.bean;

public class CarPicMixedEntity {

    private CarPicTabEntity tabEntity;
    private CarPicImageEntity imageEntity;

    public CarPicTabEntity getTabEntity() {
        return tabEntity;
    }

    public void setTabEntity(CarPicTabEntity tabEntity) {
        this.tabEntity = tabEntity;
    }

    public CarPicImageEntity getImageEntity() {
        return imageEntity;
    }

    public void setImageEntity(CarPicImageEntity imageEntity) {
        this.imageEntity = imageEntity;
    }
}
