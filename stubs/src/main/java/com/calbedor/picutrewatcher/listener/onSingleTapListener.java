package com.calbedor.picutrewatcher.listener;

/** Stand-in for the picture watcher's single-tap listener. */
public interface onSingleTapListener {

    void onSingleTap(boolean isTap);
}
