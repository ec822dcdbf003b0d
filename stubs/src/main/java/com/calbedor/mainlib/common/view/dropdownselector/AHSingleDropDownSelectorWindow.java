package com.calbedor.mainlib.common.view.dropdownselector;

/** SKELETON */
public class AHSingleDropDownSelectorWindow extends android.widget.PopupWindow {
}
