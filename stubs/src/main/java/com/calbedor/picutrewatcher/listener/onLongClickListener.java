package com.calbedor.picutrewatcher.listener;

/** Stand-in for the picture watcher's long-click listener: the index of the picture held. */
public interface onLongClickListener {

    void onLongClick(int imgIndex);
}
