package com.calbedor.location.main;

import com.calbedor.location.model.AHLocation;

/** Stand-in for the location SDK's listener. */
public interface IAHLocationListener {

    void onLocationSuccess(AHLocation ahLocation);

    void onLocationError(int errorCode, String errorMessage);
}
