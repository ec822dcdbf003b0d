package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for the Baidu map SDK's info window: an image over a point, and its click listener. */
public class InfoWindow {

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }

    private final BitmapDescriptor mView;
    private final LatLng mPosition;
    private final int mYOffset;
    private final OnInfoWindowClickListener mListener;

    public InfoWindow(BitmapDescriptor view, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
        mView = view;
        mPosition = position;
        mYOffset = yOffset;
        mListener = listener;
    }
}
