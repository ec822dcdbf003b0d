package com.calbedor.mainlib.business.view.locationlistview;

import android.view.KeyEvent;

import com.calbedor.mainlib.common.view.BaseFragment;

/**
 * Replacement for mainlib's province/city picker page. Its pick listener names the location
 * library's beans (business.location.bean) and joins once that replacement is merged; until
 * then the page keeps no inner level, so the back key is the host's.
 */
public class LocationProvinceCityFragment extends BaseFragment {

    /** @return true when the key went back from the city level to the provinces. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
