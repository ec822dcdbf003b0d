package com.calbedor.main.car.common.view.adv;

import android.content.res.Resources;
import android.widget.ImageView;

import com.calbedor.commonlib.view.imageview.AHDisplayOptions;

/**
 * The display options the ad layouts of this package load their pictures with.
 */
final class DisplayOptionsFactory {

    private DisplayOptionsFactory() {
    }

    /** The default options: the picture centre-cropped, no placeholder. */
    static AHDisplayOptions createDefultOptions() {
        return AHDisplayOptions.newInstance(Resources.getSystem(), ImageView.ScaleType.CENTER_CROP);
    }
}
