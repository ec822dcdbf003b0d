package com.calbedor.advertsdk.common.util;

import android.view.View;

/** Stand-in for the ad SDK's config: the host's ad click handler (none is set here). */
public class AdvertSDKConfig {

    /** Handles a click on an ad with its landing link. */
    public interface AdvertViewClickListener {
        void onClick(View view, String land);
    }

    public static AdvertViewClickListener sAdvertViewClickListener;
}
