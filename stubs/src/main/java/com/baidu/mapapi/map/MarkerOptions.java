package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for the Baidu map SDK's marker options: an icon at a point. */
public class MarkerOptions extends OverlayOptions {

    private BitmapDescriptor mIcon;
    private LatLng mPosition;

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    @Override
    Overlay newOverlay() {
        return new Marker(mIcon, mPosition);
    }
}
