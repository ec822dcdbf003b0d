package com.calbedor.commonlib.view.tabbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Replacement for the maker's commonlib sliding tab bar of text tabs.
 */
public class AHSlidingTabBar extends AHBaseSlidingTabBar {

    public AHSlidingTabBar(Context context) {
        this(context, null);
    }

    public AHSlidingTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
