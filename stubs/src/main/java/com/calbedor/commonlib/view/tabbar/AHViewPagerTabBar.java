package com.calbedor.commonlib.view.tabbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the maker's commonlib tab bar bound to a ViewPager: its tabs are the pager's page
 * titles (or the text tabs given), a tab click shows its page, a page change selects its tab; tabs
 * can carry a badge (a dot, or a short text).
 */
public class AHViewPagerTabBar extends AHBaseSlidingTabBar {

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private OnItemClickListener mOnItemOutClickListener;
    private final List<String> mBadges = new ArrayList<>();

    public AHViewPagerTabBar(Context context) {
        this(context, null);
    }

    public AHViewPagerTabBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AHViewPagerTabBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setViewPager(ViewPager pager) {
        mViewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrolled(position, offset, offsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                setSelection(position);
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        getAdapter().notifyDataSetChanged();
        setSelection(pager.getCurrentItem());
    }

    /** Also told of tab clicks (before the tab's page is shown). */
    public void setOnItemOutClickListener(OnItemClickListener listener) {
        mOnItemOutClickListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    @Override
    protected void onTabsChanging() {
        PagerAdapter adapter = mViewPager != null ? mViewPager.getAdapter() : null;
        if (adapter != null) {
            List<CharSequence> titles = new ArrayList<>();
            for (int i = 0; i < adapter.getCount(); i++) {
                CharSequence title = adapter.getPageTitle(i);
                if (title == null) {
                    return;
                }
                titles.add(title);
            }
            setTitlesQuietly(titles);
        }
    }

    private boolean mSettingTitles;

    private void setTitlesQuietly(List<CharSequence> titles) {
        if (!mSettingTitles) {
            mSettingTitles = true;
            setTabTitles(titles);
            mSettingTitles = false;
        }
    }

    @Override
    protected void onTabClick(int position, View tab) {
        super.onTabClick(position, tab);
        if (mOnItemOutClickListener != null) {
            mOnItemOutClickListener.onItemClick(position, tab, (ViewGroup) tab.getParent());
        }
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
    }

    @Override
    public void updateTabTextColor(int position) {
        super.updateTabTextColor(position);
        for (int i = 0; i < mBadges.size(); i++) {
            drawBadge(i);
        }
    }

    /** A red dot on the tab. */
    public void showBadge(int position) {
        showBadge(position, "", false);
    }

    /** A short text badge on the tab (a dot when the text is empty). */
    public void showBadge(int position, String text, boolean highlight) {
        while (mBadges.size() <= position) {
            mBadges.add(null);
        }
        mBadges.set(position, text != null ? text : "");
        drawBadge(position);
    }

    public void hideBadge(int position) {
        if (position < mBadges.size()) {
            mBadges.set(position, null);
            drawBadge(position);
        }
    }

    private void drawBadge(int position) {
        TextView tab = tabAt(position);
        if (tab == null) {
            return;
        }
        String badge = position < mBadges.size() ? mBadges.get(position) : null;
        tab.setText((CharSequence) getAdapter().getItem(position));
        if (badge == null) {
            tab.setCompoundDrawables(null, null, null, null);
            return;
        }
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        dot.setBounds(0, 0, size, size);
        tab.setCompoundDrawables(null, null, dot, null);
        if (!badge.isEmpty()) {
            tab.append(" " + badge);
        }
    }
}
