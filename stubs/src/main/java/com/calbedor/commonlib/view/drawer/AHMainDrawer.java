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
    private IMainDrawerListener mListener;
    private boolean mOpened;

    public AHMainDrawer(Context context) {
        this(context, null);
    }

    public AHMainDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.argb(128, 0, 0, 0));
        setOnClickListener(this);
        mPanel = new LinearLayout(context);
        mPanel.setOrientation(LinearLayout.VERTICAL);
        mPanel.setBackgroundColor(Color.WHITE);
        mPanel.setClickable(true);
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
        mPanel.addView(child, mPanel.getChildCount() - panelFooterCount(),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Views kept at the end of the panel (an up drawer's cancel button). */
    protected int panelFooterCount() {
        return 0;
    }

    public void setOnDrawerListener(IMainDrawerListener listener) {
        mListener = listener;
    }

    public boolean isOpened() {
        return mOpened;
    }

    public void openDrawer() {
        if (mOpened) {
            return;
        }
        mOpened = true;
        setVisibility(View.VISIBLE);
        mPanel.startAnimation(slide(true));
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
    }

    /** The slide of the panel as it opens. */
    protected TranslateAnimation slide(boolean open) {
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
