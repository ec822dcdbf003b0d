/*
 * Horizontally scrolling tab strip. A vertical outer LinearLayout holds a horizontal tab row and a
 * 1px bottom line. notifyDataSetChanged rebuilds the row from a HorizontalViewAdapter, optionally
 * with 1px dividers between tabs, and tags each tab with its index so onClick can report the
 * position to an OnItemClickListener. Scroll changes are debounced to report when scrolling stops,
 * and the touch handlers keep the parent from intercepting drags.
 */
package com.calbedor.main.car.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;

public class CarHorizontalView extends HorizontalScrollView implements View.OnClickListener {
    private LinearLayout mOuterTabsContainer;
    private TextView mBottomView;
    private LinearLayout mTabsContainer;
    protected View[] mTabViews;
    private LinearLayout.LayoutParams mDefaultTabLayoutParams;
    private HorizontalViewAdapter mAdapter;
    private boolean mIsDividerEnable = true;
    /**
     * 10dp converted to pixels once, at construction.
     */
    private int mDividerMargin = ScreenUtils.dpToPxInt(getContext(), 10);
    /**
     * Raw pixels, applied directly as the left and right margins.
     */
    private int mTabMargins = 20;
    /**
     * Only stored and returned by getTabHeight; -1 has the same value as MATCH_PARENT.
     */
    private int mTabHeight = -1;
    /**
     * Key for the keyed tag. -1 passes View's check that a tag key looks like a resource id, which
     * needs a top byte of 2 or more.
     */
    private static final int KEY_POSITION_TAG = -1;

    public CarHorizontalView(Context context) {
        this(context, null);
    }

    public CarHorizontalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarHorizontalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stretches the content to the scroll view's width when the tabs together are narrower.
        setFillViewport(true);
        setWillNotDraw(false);

        mOuterTabsContainer = new LinearLayout(context);
        mOuterTabsContainer.setOrientation(LinearLayout.VERTICAL);
        mOuterTabsContainer.setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        mTabsContainer.setGravity(Gravity.CENTER_VERTICAL);
        // Zero height with weight 1 lets the tab row take all the height left after the 1px bottom
        // line.
        mTabsContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1.0f));
        mOuterTabsContainer.addView(mTabsContainer);

        //add bottom line
        mBottomView = new TextView(context);
        mBottomView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
        mOuterTabsContainer.addView(mBottomView);

        this.addView(mOuterTabsContainer);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.AHHorizontalView );
            // From XML the default is false when the attribute is absent, while views created in
            // code keep the field's initial true.
            mIsDividerEnable = a.getBoolean(R.styleable.AHHorizontalView_dividerEnable, false);
            a.recycle();
        }

        mDefaultTabLayoutParams =
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // This one LayoutParams object is passed for every tab, so setTabHeight and setTabMargin
        // change the params used by every later rebuild.
        mDefaultTabLayoutParams.setMargins(mTabMargins, 0, mTabMargins, 0);

        
        setOuterContainerBackgroundColor(getResources().getColor(R.color.color_background));
        
        setBottomLineBackgroundColor(getResources().getColor(R.color.color_divider));

        // No dividers exist yet at construction, so this recolors nothing; rebuilds color their
        // new dividers from color_divider.
        setDividerBackgroundColor(getResources().getColor(R.color.color_divider));
    }
    

    public int getTabHeight() {
		return mTabHeight;
	}

	/**
	 * Updates the shared tab LayoutParams, which later rebuilds use for each tab.
	 */
	public void setTabHeight(int tabHeight) {
		this.mTabHeight = tabHeight;
		if(mDefaultTabLayoutParams!=null){
			mDefaultTabLayoutParams.height = tabHeight;
		}
	}

	/**
     * Notify datasetchanged after change tags.
     */
    public void notifyDataSetChanged() {
        // Does nothing without an adapter. Each call drops all existing tab and divider views and
        // builds new ones.
        if (mAdapter != null) {
            mTabsContainer.removeAllViews();
            // Sized to the adapter count; a slot stays null wherever the adapter returned no view.
            mTabViews = new View[mAdapter.getTabsCount()];
            for (int i = 0; i < mAdapter.getTabsCount(); i++) {
                View tabView = mAdapter.getView(i);
                if (tabView != null) {
                    mTabViews[i] = tabView;
                    // The index read back by onClick.
                    tabView.setTag(KEY_POSITION_TAG, i);
                    tabView.setOnClickListener(this);
                    mTabsContainer.addView(tabView, mDefaultTabLayoutParams);
                    // A divider follows every tab and the last one is removed below. With 3 tabs
                    // the row holds tab0, div, tab1, div, tab2, so tab i sits at child 2i and its
                    // divider at 2i+1 when the adapter returned no nulls.
                    if (mIsDividerEnable) {
                    	DividerView divider = new DividerView(getContext());
                        divider.setBackgroundColor(getResources().getColor(R.color.color_divider));
                        LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
                        dividerLp.setMargins(0, mDividerMargin, 0, mDividerMargin);
                        mTabsContainer.addView(divider, dividerLp);
                    }
                }
            }
            // Removes the trailing divider after the last tab.
            if (mIsDividerEnable && mTabsContainer.getChildCount() > 0) {
                mTabsContainer.removeViewAt(mTabsContainer.getChildCount() - 1);
            }
        }
    }

    private OnScrollStopListner mOnScrollstopListner;

    // Tells the listener once the scroll position has stayed put for 100 ms.
    private final Runnable mScrollStopped = new Runnable() {
        @Override
        public void run() {
            if (mOnScrollstopListner != null)
                mOnScrollstopListner.onScrollStoped();
        }
    };

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Each scroll change cancels the pending callback and posts it again, so the listener
        // fires once, 100 ms after the last movement.
        removeCallbacks(mScrollStopped);
        postDelayed(mScrollStopped, 100);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setDividerMargin(int margin) {
        mDividerMargin = margin;
    }

    public void setTabMargin(int margin) {
        mTabMargins = margin;
        mDefaultTabLayoutParams.setMargins(mTabMargins, 0, mTabMargins, 0);
    }

    /**
     * If this horizontalView is showing dividers.
     *
     * @param enable true if you want this horizontalView display dividers.
     */
    public void setDividerEnabled(boolean enable) {
        mIsDividerEnable = enable;
        // Rebuilds the tabs so dividers are added or removed immediately.
        notifyDataSetChanged();
    }
    


    /**
     * The index must lie within mTabViews from the latest rebuild and point to a non-null tab.
     */
    public void setVisable(int index,int visable){
        this.mTabViews[index].setVisibility(visable);
    }

    public void setAdapter(HorizontalViewAdapter adapter) {
        mAdapter = adapter;
        notifyDataSetChanged();
    }

    public HorizontalViewAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnScrollStopListner(OnScrollStopListner listener) {
        this.mOnScrollstopListner = listener;
    }

    private class DividerView extends ImageView {
        public DividerView(Context context) {
            super(context);
        }
    }

    public interface HorizontalViewAdapter {
        /// <summary>
        /// get tab view
        /// </summary>
        /// <param name="position">tab index</param>
        /// <returns>tab view</returns>
        View getView(int position);

        /// <summary>
        /// get the count of tab
        /// </summary>
        int getTabsCount();
    }

    public View getView(int position) {
        return mAdapter == null ? null : mAdapter.getView(position);
    }

    /**
     * Hides the tab and the divider after it, found at child 2*index+1 of the tab row. For index 1
     * that is child 3. The last tab has no divider after it, so the null check covers that case.
     */
    public void setViewGone(int index) {
        if (mAdapter != null) {
            mTabViews[index].setVisibility(View.GONE);
            LinearLayout _tAll = (LinearLayout) CarHorizontalView.this.getChildAt(0);
            LinearLayout tAll = (LinearLayout) _tAll.getChildAt(0);
            if (mIsDividerEnable) {
                View divider = tAll.getChildAt(index * 2 + 1);
                if (divider != null) {
                    divider.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Same lookup as setViewGone, making the tab and its following divider visible again.
     */
    public void setViewVisible(int index) {
        if (mAdapter != null) {
            mTabViews[index].setVisibility(View.VISIBLE);
            LinearLayout _tAll = (LinearLayout) CarHorizontalView.this.getChildAt(0);
            LinearLayout tAll = (LinearLayout) _tAll.getChildAt(0);
            if (mIsDividerEnable) {
                View divider = tAll.getChildAt(index * 2 + 1);
                if (divider != null) {
                    divider.setVisibility(VISIBLE);
                }
            }
        }
    }

    public void setViewEnabled(int index, boolean enabled) {
        if (mAdapter != null) {
            mTabViews[index].setEnabled(enabled);
        }
    }

    public interface OnScrollStopListner {
        public void onScrollStoped();
    }
    
    public void setOuterContainerBackgroundColor(int color) {
        mOuterTabsContainer.setBackgroundColor(color);
    }

    public void setBottomLineBackgroundColor(int color) {
        mBottomView.setBackgroundColor(color);
    }

    public void setDividerBackgroundColor(int color) {
        // Recolors only dividers currently in the row; the next rebuild colors them from the
        // color_divider resource again.
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
        	if(mTabsContainer.getChildAt(i) instanceof DividerView){
        		DividerView iv = (DividerView)mTabsContainer.getChildAt(i);
                iv.setBackgroundColor(color);
        	}
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Asks the parent not to intercept, so a horizontal drag stays with this strip even inside
        // a vertically scrolling parent; the view must have a parent when this runs.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }
    
    public static abstract class OnItemClickListener {
        public abstract void onItemClick(int position, View itemView);
    }

    private OnItemClickListener mOnItemClickListener;

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // Stays -1 for a view that carries no position tag.
            Object object = v.getTag(KEY_POSITION_TAG);
            int position = -1;
            if (object instanceof Integer) {
                position = (Integer) object;
            }
            mOnItemClickListener.onItemClick(position, v);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

}
