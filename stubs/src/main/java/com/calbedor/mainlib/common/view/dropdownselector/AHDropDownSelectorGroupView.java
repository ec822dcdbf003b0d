package com.calbedor.mainlib.common.view.dropdownselector;

/** SKELETON */
public class AHDropDownSelectorGroupView extends android.widget.LinearLayout {

    public AHDropDownSelectorGroupView(android.content.Context context) {
        super(context);
    }

    public AHDropDownSelectorGroupView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
