/*
 * Abstract base for popup windows: the constructor inflates the layout id returned by
 * getRootLayoutId as the content, sizes the window to wrap its content, gives it a transparent
 * background, makes it focusable and dismissible by outside touches, and applies the
 * PopupAnimation style.
 */
package com.calbedor.main.car.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.commonlib.view.AHCompatPopupWindow;
import com.calbedor.main.car.R;

public abstract class BaseCarPopWindow extends AHCompatPopupWindow {

    protected Context mContext;
    protected View mRootView;

    private LayoutInflater mInflater;

    public BaseCarPopWindow(Context context) {
        super(context);
        this.mContext=context;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Called from the base constructor, before any subclass field initializers run, so
        // subclasses must return a constant rather than read their own fields.
        mRootView = mInflater.inflate(getRootLayoutId(), null);

        setContentView(mRootView);

        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // A fully transparent background drawable, so only the inflated content is visible.
        this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.PopupAnimation);
        this.update();

    }

    protected abstract int getRootLayoutId();

    /**
     * Replaces the default PopupAnimation style. A PopupWindow uses the new style from its next
     * show or update.
     */
    public void setAnimation(int animation){
        this.setAnimationStyle(animation);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
    }
}
