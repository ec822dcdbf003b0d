package com.calbedor.advertlib.business.view.common.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calbedor.advertsdk.common.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad library's banner: pages through its items (each page made by
 * {@link #onCreateItemView}), moving on by itself every {@link #getInterval} ms while scrolling is
 * started, with the subclass's indicator below and an item-click listener.
 */
public abstract class BaseBanner<T> extends RelativeLayout {

    public interface OnItemClickL {
        void onItemClick(Object obj, int position);
    }

    protected final Context context;
    protected final ViewPager vp;
    protected LinearLayout ll_indicator_container;
    protected int count;
    protected final List<T> list = new ArrayList<>();
    private OnItemClickL mOnItemClickL;
    private boolean mIndicatorShow = true;
    private boolean mScrollable = true;
    private boolean mAutoScrollEnable = true;
    private boolean mScrolling;
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (mScrolling && count > 1) {
                vp.setCurrentItem((vp.getCurrentItem() + 1) % count);
                postDelayed(this, getInterval());
            }
        }
    };

    public BaseBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        vp = new ViewPager(context);
        initView();
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                onIndicatorScroll(position, offset);
            }

            @Override
            public void onPageSelected(int position) {
                setCurrentIndicator(position);
            }
        });
    }

    protected void initView() {
        addView(vp, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ll_indicator_container = new LinearLayout(context);
        addView(ll_indicator_container);
    }

    public abstract View onCreateItemView(Object item, int position);

    public abstract View onCreateIndicator();

    public abstract void setCurrentIndicator(int position);

    public void onIndicatorScroll(int position, float offset) {
    }

    public void setSource(List<T> source) {
        list.clear();
        if (source != null) {
            list.addAll(source);
        }
        count = list.size();
    }

    public void setOnItemClickL(OnItemClickL listener) {
        mOnItemClickL = listener;
    }

    /** Shows the items and starts moving on by itself (when enabled). */
    public void startScroll() {
        vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View view = onCreateItemView(list.get(position), position);
                if (view == null) {
                    view = new View(context);
                }
                view.setOnClickListener(v -> {
                    if (mOnItemClickL != null) {
                        mOnItemClickL.onItemClick(list.get(position), position);
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        ll_indicator_container.removeAllViews();
        View indicator = onCreateIndicator();
        if (indicator != null) {
            ll_indicator_container.addView(indicator);
        }
        stopScroll();
        mScrolling = mAutoScrollEnable && mScrollable;
        postDelayed(mNext, getInterval());
    }

    public void stopScroll() {
        mScrolling = false;
        removeCallbacks(mNext);
    }

    public int getRealCurrentItem() {
        return vp.getCurrentItem();
    }

    public long getInterval() {
        return 5000;
    }

    public void setIndicatorShow(boolean show) {
        mIndicatorShow = show;
    }

    public boolean getIsIndicatorShow() {
        return mIndicatorShow;
    }

    public void setScrollable(boolean scrollable) {
        mScrollable = scrollable;
    }

    public void setAutoScrollEnable(boolean enable) {
        mAutoScrollEnable = enable;
    }

    public int getBarPaddingLeft() {
        return 0;
    }

    public int getBarPaddingTop() {
        return 0;
    }

    public int getBarPaddingRight() {
        return 0;
    }

    public int getBarPaddingBottom() {
        return 0;
    }

    public int getItemWidth() {
        return LayoutParams.MATCH_PARENT;
    }

    protected int dp2px(float dp) {
        return ScreenUtils.dpToPx(context, dp);
    }
}
