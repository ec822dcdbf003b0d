package com.calbedor.advertlib.common.sdk.request;

import com.calbedor.advertlib.business.request.AdvertServant;

/** Stand-in for the ad library's ad request of the main app's ad SDK (see {@link AdvertServant}). */
public class MainAppAdvertRequest extends AdvertServant {
}
