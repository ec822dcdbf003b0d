/*
 * Builds a horizontally scrolling row of filter tabs, one tab for each entry of a LinkedHashMap
 * from label to click listener. Each tab is followed by a one-pixel separator, and the whole row
 * sits above a one-pixel bottom line. setTabsStrListener stores the map, rebuilds the row through
 * notifyDataSetChanged and then recolours it through changedSkin, which also runs on skin
 * notifications while attached and when the simple background style is toggled. The position-based
 * accessors rely on the rebuilt layout, where tab p is child 2p of the row and the separator
 * before it is child 2p-1. Scroll changes are debounced into a single scroll-stop callback, and
 * touch handling stops the parent from intercepting gestures.
 */
package com.calbedor.main.car.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.mainlib.common.skin.ISkinUIObserver;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.core.AHBaseApplication;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 带水平滚动条的筛选控件
 */
public class AHFilterView extends HorizontalScrollView implements ISkinUIObserver {
    /**
     * Horizontal row holding the tabs and separators; the position accessors reach it as
     * getChildAt(0).getChildAt(0).
     */
    private LinearLayout tabsContainer;
    /**
     * Vertical wrapper and single child of this scroll view, stacking the tab row above
     * bottomView.
     */
    private LinearLayout _tabsContainer;
    /**
     * One-pixel-high line under the tab row, which gets its colour only from changedSkin.
     */
    private TextView bottomView;
    private LinearLayout.LayoutParams defaultTabLayoutParams;

    private int tabPadding = ScreenUtils.dpToPxInt(getContext(), 10.0F);
    /**
     * Margin in pixels on both sides of each tab, applied through defaultTabLayoutParams;
     * tabTextSize, by contrast, is applied in sp.
     */
    private int tabMargins = 20;
    private int tabTextSize = 14;
    private ColorStateList tabTextColor = null;
    private LinkedHashMap<String, View.OnClickListener> tabsStrListener;
    /**
     * Holds only the tabs, indexed in map order without separators, so index p here matches
     * position p in the other accessors.
     */
    private View[] views;
    private boolean isSimplyStyleBackground;

    public AHFilterView(Context context) {
        this(context, null);
    }

    public AHFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AHFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill viewport stretches the wrapper to the scroll view's width when the tabs are
        // narrower than it.
        setFillViewport(true);
        // Clearing the will-not-draw flag lets onDraw run for this view.
        setWillNotDraw(false);
        _tabsContainer = new LinearLayout(context);
        _tabsContainer.setOrientation(LinearLayout.VERTICAL);
        _tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setGravity(Gravity.CENTER_VERTICAL);
        // Zero height with weight 1 gives the row all the vertical space left after the one-pixel
        // bottomView.
        tabsContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0, 1.0f));
        bottomView = new TextView(context);
        bottomView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
        _tabsContainer.addView(tabsContainer);
        _tabsContainer.addView(bottomView);
        addView(_tabsContainer);
        // The tab text colour is a colour state list, so each tab's colour can follow its state,
        // for example when disabled through setViewEnabled.
        tabTextColor = context.getResources().getColorStateList(R.color.dir_primarybar_txt);
        defaultTabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        defaultTabLayoutParams.setMargins(this.tabMargins, 0, this.tabMargins, 0);
        changedSkin();
    }

    /**
     * tabsStrListener must be set first, because its size is read directly. Separators get no
     * colour here, so setTabsStrListener calls changedSkin afterwards to paint them. For three
     * entries the row ends as tab, separator, tab, separator, tab, which is five children.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        views = new View[this.tabsStrListener.size()];
        Iterator<Map.Entry<String, View.OnClickListener>> tabsStrListenerIter = this.tabsStrListener.entrySet().iterator();
        int i = 0;
        while (tabsStrListenerIter.hasNext()) {
            Map.Entry<String, View.OnClickListener> tabsStrListenerEntry = tabsStrListenerIter.next();
            TextView tab = new TextView(getContext());
            // The id is the entry's index in map order.
            tab.setId(i);
            tab.setGravity(Gravity.CENTER);
            // The appended space stays in the text, so getText returns it as well.
            tab.setText(tabsStrListenerEntry.getKey() + " ");
            tab.setOnClickListener(tabsStrListenerEntry.getValue());
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
            tab.setTextColor(tabTextColor);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setFocusable(true);
            tab.setSingleLine(true);
            tab.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            tab.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtil.getDrawable(getContext(), "ahlib_main_filter_icon"), null);
            views[i] = tab;
            // All tabs share one LayoutParams instance, with WRAP_CONTENT width and tabMargins on
            // both sides.
            tabsContainer.addView(tab, defaultTabLayoutParams);
            ImageView tab_segment = new ImageView(getContext());
            LinearLayout.LayoutParams tab_segmentParams = new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
            tab_segmentParams.setMargins(0, tabPadding, 0, tabPadding);
            tabsContainer.addView(tab_segment, tab_segmentParams);
            i++;
        }
        // drop the trailing separator after the last tab
        if (tabsContainer.getChildCount() > 0) {
            tabsContainer.removeViewAt(tabsContainer.getChildCount() - 1);
        }
    }

    private OnScrollStopListner onScrollstopListner;

    // Tells the listener once the scroll position has stayed put for 100 ms.
    private final Runnable scrollStopped = new Runnable() {
        @Override
        public void run() {
            if (onScrollstopListner != null)
                onScrollstopListner.onScrollStoped();
        }
    };

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Each change cancels the pending callback and reposts it, so changes at 0, 40 and 80 ms
        // yield one callback at about 180 ms.
        removeCallbacks(scrollStopped);
        postDelayed(scrollStopped, 100);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Hides or shows only the tab, leaving its separator unchanged, unlike setViewGone and
     * setViewVisible.
     */
    public void setVisable(int position, int visable) {
        views[position].setVisibility(visable);
    }

    /**
     * The rebuild must run before changedSkin so that the newly created tabs and separators
     * receive the current skin colours.
     */
    public void setTabsStrListener(LinkedHashMap<String, View.OnClickListener> tabsStrListener) {
        this.tabsStrListener = tabsStrListener;
        notifyDataSetChanged();
        changedSkin();
    }

    public LinkedHashMap<String, View.OnClickListener> getTabsStrings() {
        return this.tabsStrListener;
    }

    public void setOnScrollStopListner(OnScrollStopListner listner) {
        this.onScrollstopListner = listner;
    }

    public interface OnScrollStopListner {
        void onScrollStoped();
    }

    /**
     * Position maps to child position*2 of the row, which skips the separators between tabs.
     */
    public void setText(int position, String title) {
        LinearLayout _tAll = (LinearLayout) getChildAt(0);
        LinearLayout tAll = (LinearLayout) _tAll.getChildAt(0);
        View t = tAll.getChildAt(position * 2);
        if (t instanceof TextView) {
            ((TextView) t).setText(title + " ");
        }
        // Setting the layout params again requests a new layout, so the row width can follow the
        // changed text.
        tabsContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0, 1.0f));
        invalidate();
    }

    public String getText(int position) {
        LinearLayout _tAll = (LinearLayout) getChildAt(0);
        LinearLayout tAll = (LinearLayout) _tAll.getChildAt(0);
        String ret = null;
        View t = tAll.getChildAt(position * 2);
        if (t instanceof TextView) {
            ret = ((TextView) t).getText().toString();
        }
        return ret;
    }

    /**
     * Returns null when the position is past the last tab, since getChildAt gives null for an
     * out-of-range index.
     */
    public View getView(int position) {
        LinearLayout _tAll = (LinearLayout) getChildAt(0);
        LinearLayout tAll = (LinearLayout) _tAll.getChildAt(0);
        View t = tAll.getChildAt(position * 2);
        if (t instanceof TextView) {
            return t;
        }
        return null;
    }

    /**
     * Position must name an existing tab, because the tab view is used without a null check.
     */
    public void setViewGone(int position) {
        LinearLayout _tAll = (LinearLayout) getChildAt(0);
        LinearLayout tAll = (LinearLayout) _tAll.getChildAt(0);
        View t = tAll.getChildAt(position * 2);
        t.setVisibility(View.GONE);
        // This is the separator before the tab; for position 0 the index is -1, so getChildAt
        // returns null and no separator is hidden.
        View tSeg = tAll.getChildAt(position * 2 - 1);
        if (tSeg != null) {
            tSeg.setVisibility(View.GONE);
        }
    }

    public void setViewVisible(int position) {
        LinearLayout _tAll = (LinearLayout) getChildAt(0);
        LinearLayout tAll = (LinearLayout) _tAll.getChildAt(0);
        View t = tAll.getChildAt(position * 2);
        t.setVisibility(View.VISIBLE);
        View tSeg = tAll.getChildAt(position * 2 - 1);
        if (tSeg != null) {
            tSeg.setVisibility(View.VISIBLE);
        }
    }

    public void setViewEnabled(int position, boolean b) {
        LinearLayout _tAll = (LinearLayout) getChildAt(0);
        LinearLayout tAll = (LinearLayout) _tAll.getChildAt(0);
        View t = tAll.getChildAt(position * 2);
        t.setEnabled(b);
    }

    /**
     * Besides the backgrounds, walks the row to colour the separators and reapply the tab text
     * colour and filter icon, so it must run after any rebuild.
     */
    public void changedSkin() {
        if (isSimplyStyleBackground) {
            _tabsContainer.setBackgroundColor(ResUtil.getColor(getContext(), "ahlib_bgcolor35"));
            tabsContainer.setBackgroundColor(ResUtil.getColor(getContext(), "ahlib_bgcolor35"));
            bottomView.setBackgroundColor(ResUtil.getColor(getContext(), "ahlib_bgcolor33"));
        } else {
            _tabsContainer.setBackgroundColor(ResUtil.getColor(getContext(), "ahlib_bgcolor05"));
            tabsContainer.setBackgroundResource(0);
            bottomView.setBackgroundColor(ResUtil.getColor(getContext(), "ahlib_bgcolor02"));
        }
        // In the constructor the row is still empty, so only the backgrounds are set at that
        // point.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            if (tabsContainer.getChildAt(i) instanceof ImageView) {
                ImageView iv = (ImageView) tabsContainer.getChildAt(i);
                iv.setBackgroundColor(ResUtil.getColor(getContext(), "ahlib_bgcolor04"));
            } else if (tabsContainer.getChildAt(i) instanceof TextView) {
                TextView tv = (TextView) tabsContainer.getChildAt(i);
                tv.setTextColor(tabTextColor);
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtil.getDrawable(getContext(), "ahlib_main_filter_icon"), null);
            }
        }
    }

    public void onSkinChanged() {
        changedSkin();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Asking the parent not to intercept keeps the whole gesture in this view, so an enclosing
        // scrolling container does not take over a horizontal drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        // Paired with unregistration on detach, so skin changes reach this view only while it is
        // attached to a window.
        AHBaseApplication.getInstance().getAtSkinObserable().registered(this);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        AHBaseApplication.getInstance().getAtSkinObserable().unregistered(this);
        super.onDetachedFromWindow();
    }

    /**
     * 切换简洁样式背景色
     */
    public void setSampleStyeBackgroundColor(boolean enable) {
        // The flag selects between the two colour sets in changedSkin, and the colours are
        // reapplied at once.
        isSimplyStyleBackground = enable;
        changedSkin();
    }
}
