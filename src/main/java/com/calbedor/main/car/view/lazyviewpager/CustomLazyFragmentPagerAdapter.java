/*
 * Feeds the lazy pager base class with fragments and titles taken from caller-owned lists held by
 * reference. Whether each fragment may load lazily is decided by matching its class name against a
 * list of prefixes.
 */
package com.calbedor.main.car.view.lazyviewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import java.util.List;

public class CustomLazyFragmentPagerAdapter extends LazyFragmentPagerAdapter{

    /**
     * 保存Fragment 数据源
     */
    private List<Fragment> mFragments;
    /**
     * 保存Tab 名称
     */
    private List<String> mTitleList;
    /**
     * 支持懒加载的fragment包名列表，只有列表中，才允许懒加载
     */
    private List<String> mPkgWhiteList;


    public CustomLazyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles, List<String> pkgWhiteList) {
        super(fm);
        this.mFragments = fragments;
        this.mTitleList = titles;
        this.mPkgWhiteList = pkgWhiteList;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or empty title list yields no titles. A non-empty list shorter than the fragment
        // list throws for the missing positions.
        if (mTitleList == null || mTitleList.size() == 0){
            return null;
        }else{
            return mTitleList.get(position);
        }
    }

    @Override
    protected Fragment getItem(ViewGroup container, int position) {
        // Assumes the fragment list is non-null whenever getCount reports pages.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    protected boolean isWhiteListFragment(Fragment fragment) {
        boolean ret = false;
        if(fragment != null && mPkgWhiteList != null && mPkgWhiteList.size() != 0) {
            try {
                String pkgName = fragment.getClass().getName();
                for(String name : mPkgWhiteList){
                    if(pkgName != null && pkgName.startsWith(name)){
                        ret = true;
                        break;
                    }
                }
            }catch (Exception ex){}
        }

        return ret;
    }

}
