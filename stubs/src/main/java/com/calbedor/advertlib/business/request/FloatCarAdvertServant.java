package com.calbedor.advertlib.business.request;

/** Stand-in for the ad library's floating car ad request (see {@link AdvertServant}). */
public class FloatCarAdvertServant extends AdvertServant {
}
