/*
 * Feeds a list of fragments and an optional parallel title list to a view pager, holding both
 * lists as given; the page count comes from the fragment list alone.
 */
package com.calbedor.main.car.adapter.comm;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.calbedor.mainlib.core.AHBaseFragmentPagerAdapter;

import java.util.List;

public class CommMemoryFragmentPagerAdapter extends AHBaseFragmentPagerAdapter {
    private List<String> mTitleList;
    private List<Fragment> mFragments;

    public CommMemoryFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragList, List<String> titleList) {
        super(fm);
        mFragments = fragList;
        mTitleList = titleList;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Null or empty titles give no title; a title list shorter than the fragment list throws
        // at higher positions.
        if (mTitleList == null || mTitleList.size() == 0) {
            return null;
        } else {
            return mTitleList.get(position);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    /**
     * Empty, so nothing is removed here when a page leaves the pager's range.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
}
