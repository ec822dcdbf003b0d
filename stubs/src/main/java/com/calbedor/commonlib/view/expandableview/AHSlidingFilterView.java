package com.calbedor.commonlib.view.expandableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import java.util.List;

/**
 * Replacement for the maker's commonlib sliding filter menu: a composite filter menu that scrolls
 * sideways when its items (of the width set) do not fit.
 */
public class AHSlidingFilterView extends HorizontalScrollView {

    /** Told of a click that folds or expands an item. */
    public interface OnItemStateChangedClickListener extends AHCompositeExpandView.OnItemStateChangedClickListener {
    }

    private final AHCompositeExpandView mMenu;

    public AHSlidingFilterView(Context context) {
        this(context, null);
    }

    public AHSlidingFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        mMenu = new AHCompositeExpandView(context);
        addView(mMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setItemViewWidth(int width) {
        mMenu.setItemViewWidth(width);
    }

    public void setMenuList(List<AHAbstractExpandView.ExpandMenuItem> items, boolean equal) {
        mMenu.setMenuList(items, equal);
    }

    public void updateItem(int position, AHAbstractExpandView.ExpandMenuItem item) {
        mMenu.updateItem(position, item);
    }

    public void changeItemState(int position, boolean expanded) {
        mMenu.changeItemState(position, expanded);
    }

    public void collapseAll() {
        mMenu.collapseAll();
    }

    public void setOnItemStateChangedClickListener(OnItemStateChangedClickListener listener) {
        mMenu.setOnItemStateChangedClickListener(listener);
    }

}
