package com.calbedor.commonlib.view.drawer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;

/**
 * Replacement for the maker's commonlib side drawer: a panel that slides in from the right over a
 * dimmed cover of its parent; a tap on the cover closes it. Its listener hears when it opens
 * (a page view begins) and closes (the page view ends).
 */
public class AHMainDrawer extends FrameLayout implements View.OnClickListener {

    /** Told when the drawer opens and closes. */
    public interface IMainDrawerListener {
        void beginPvInDrawer();

        void endPvInDrawer();
    }

    private final LinearLayout mPanel;
    /** The drawer's content: the views added to it. */
    protected final LinearLayout content;
    /** The drawer's context. */
    protected final Context context;
    private IMainDrawerListener mListener;
    private SlidingDrawer.OnDrawerCloseListener mOnDrawerCloseListener;
    private boolean mOpened;

    public AHMainDrawer(Context context) {
        this(context, null);
    }

    public AHMainDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setBackgroundColor(Color.argb(128, 0, 0, 0));
        setOnClickListener(this);
        mPanel = new LinearLayout(context);
        mPanel.setOrientation(LinearLayout.VERTICAL);
        mPanel.setBackgroundColor(Color.WHITE);
        mPanel.setClickable(true);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        mPanel.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        super.addView(mPanel, -1, panelParams());
        setVisibility(View.GONE);
    }

    /** Where the panel sits: the right side, most of the width. */
    protected LayoutParams panelParams() {
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85f);
        return new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END);
    }

    protected LinearLayout getPanel() {
        return mPanel;
    }

    /** Views of a layout go into the panel. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        addDrawerChildView(child);
    }

    public void addDrawerChildView(View child) {
        content.addView(child, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnDrawerListener(IMainDrawerListener listener) {
        mListener = listener;
    }

    public void setOnDrawerCloseListener(SlidingDrawer.OnDrawerCloseListener listener) {
        mOnDrawerCloseListener = listener;
    }

    public boolean isOpenDrawer() {
        return mOpened;
    }

    public void openDrawer() {
        if (mOpened) {
            return;
        }
        mOpened = true;
        setVisibility(View.VISIBLE);
        mPanel.startAnimation(slideIn());
        if (mListener != null) {
            mListener.beginPvInDrawer();
        }
    }

    public void closeDrawer() {
        if (!mOpened) {
            return;
        }
        mOpened = false;
        setVisibility(View.GONE);
        if (mListener != null) {
            mListener.endPvInDrawer();
        }
        if (mOnDrawerCloseListener != null) {
            mOnDrawerCloseListener.onDrawerClosed();
        }
    }

    /** The slide of the panel as it opens. */
    protected TranslateAnimation slideIn() {
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        animation.setDuration(250);
        return animation;
    }

    /** A tap on the cover (or on the cancel button) closes the drawer. */
    @Override
    public void onClick(View v) {
        closeDrawer();
    }
}
