package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's overlay: one thing drawn on the map. */
public class Overlay {
}
