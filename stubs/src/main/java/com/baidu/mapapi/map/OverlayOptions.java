package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's overlay options: what an overlay is built from. */
public abstract class OverlayOptions {

    abstract Overlay newOverlay();
}
