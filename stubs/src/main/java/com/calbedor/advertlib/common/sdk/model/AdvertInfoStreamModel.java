package com.calbedor.advertlib.common.sdk.model;

/**
 * Stand-in for the ad library's model of ads placed in a list. Its members need the network
 * library's response listener and mainlib's wrapper adapter (other packages), so they are left
 * to join it once those are in.
 */
public class AdvertInfoStreamModel {
}
