package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for the Baidu map SDK's marker: an icon at a point. */
public class Marker extends Overlay {

    private final BitmapDescriptor mIcon;
    private final LatLng mPosition;

    Marker(BitmapDescriptor icon, LatLng position) {
        mIcon = icon;
        mPosition = position;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public LatLng getPosition() {
        return mPosition;
    }
}
