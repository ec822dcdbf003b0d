package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's status change: the status to move to. */
public class MapStatusUpdate {

    final MapStatus mStatus;

    MapStatusUpdate(MapStatus status) {
        mStatus = status;
    }
}
