/*
 * Pages over a fixed list of fragments that are added to the FragmentManager once and afterwards
 * only shown and hidden. instantiateItem passes only fragments not yet added to the base class,
 * then always commits a show. destroyItem commits a hide instead of detaching, so each fragment
 * keeps its view and state while off screen. setPrimaryItem moves the user-visible hint from
 * mCurrent to the new primary fragment.
 */
package com.calbedor.main.car.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.calbedor.main.car.util.LogUtil;

import java.util.List;

public class FragmentStatePagerAdapter extends FragmentPagerAdapter {

	public static final String TAG = "FragmentPagerAdapter";
	private FragmentManager fragmentManager;
	private List<Fragment> mFragments;

    /**
     * Last fragment given the visible hint; it is null until setPrimaryItem runs, and
     * notifyDataSetChanged resets it so the hint is set again.
     */
    private Fragment mCurrent = null;

	private List<String> mTitleList;

	public FragmentStatePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> list) {
		super(fm);
		this.fragmentManager = fm;
		mFragments=fragments;
		mTitleList = list;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		mCurrent = null;
	}

	@Override
	public int getCount() {
		return (mFragments==null)?0:mFragments.size();
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		// Without titles every page has a null title; otherwise the title is taken by position.
		if (mTitleList==null || mTitleList.size()==0) {
			return null;
		}
		return mTitleList.get(position);
	}


	@Override
	public Fragment getItem(int i) {
		return mFragments.get(i);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = mFragments.get(position);
		try {

			// Fragments already added skip the base class. Any throw is only printed, and the
			// fragment from the list is still shown.
			if (!fragment.isAdded()) {
				fragment = (Fragment) super.instantiateItem(container, position);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			// commitAllowingStateLoss lets the show run even after state was saved, though it is
			// then not restored.
			fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
		}
		return fragment;
	}


	@Override
	public void destroyItem(ViewGroup container, int position,Object object) {
		Fragment fragment = mFragments.get(position);
		fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();

	}


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment)object;
        if (fragment != mCurrent) {
            LogUtil.i( TAG, "--->setPrimaryItem: " + position);
            if (mCurrent != null && mCurrent.isAdded()) {
                mCurrent.setUserVisibleHint(false);
            }

            if (fragment != null && fragment.isAdded()) {
                fragment.setUserVisibleHint(true);
            }

            if (fragment != null && fragment.isAdded()) {
            	setCurrentFragment(fragment);
            }
        } else {
            // Same primary fragment again: its hint is restored only if something cleared it.
            if (fragment != null && fragment.isAdded() && !fragment.getUserVisibleHint()) {
                fragment.setUserVisibleHint(true);
            }
        }
    }

    public void setCurrentFragment(Fragment f) {
    	mCurrent = f;
    }
}
