package com.calbedor.videoplayer.widget.adview.util;

import android.content.Context;

/** Stand-in for the video player's ad utilities: no video ads are shown here, so none to release. */
public class VideoADUtil {

    public static void notityOnDestroy(Context context) {
    }
}
