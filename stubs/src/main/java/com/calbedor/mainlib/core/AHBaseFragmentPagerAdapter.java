package com.calbedor.mainlib.core;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/** Replacement for mainlib's base fragment pager adapter: a support FragmentPagerAdapter. */
public abstract class AHBaseFragmentPagerAdapter extends FragmentPagerAdapter {

    public AHBaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
