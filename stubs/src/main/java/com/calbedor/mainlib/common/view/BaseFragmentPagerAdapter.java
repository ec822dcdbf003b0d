package com.calbedor.mainlib.common.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.calbedor.mainlib.core.AHBaseFragmentPagerAdapter;

import java.util.List;

/** Replacement for mainlib's pager adapter over a list of fragments with their titles. */
public class BaseFragmentPagerAdapter extends AHBaseFragmentPagerAdapter {

    private final List<String> mTitles;

    private final List<? extends Fragment> mFragments;

    public BaseFragmentPagerAdapter(FragmentManager fm, List<String> titles, List<? extends Fragment> fragments) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles != null && position < mTitles.size() ? mTitles.get(position) : null;
    }
}
