/*
 * Abstract base for advert helpers that react when their screen area is shown or hidden.
 */
package com.calbedor.main.car.advert;

public abstract class AdvertBaseFacade {

    public abstract void visible();

    public abstract void invisible();
}
