/*
 * Analytics parameter set that, when constructed, adds the car plugin's name and version entries
 * to each new instance.
 */
package com.calbedor.main.car.util.pv;

import com.calbedor.mainlib.business.analysis.UmsParams;

public class CarUmsParam extends UmsParams {
    public CarUmsParam() {
        put("pluginname", "com.calbedor.main.car", 9);
        put("pluginversion", "10.3.5", 10);
    }
}
