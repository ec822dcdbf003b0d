package com.calbedor.commonlib.view.expandableview;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Collections;

/**
 * Replacement for the maker's commonlib single-item expandable menu (framed by edges): one item
 * that folds and expands.
 */
public class AHEdgedExpandView extends AHAbstractExpandView {

    public AHEdgedExpandView(Context context) {
        this(context, null);
    }

    public AHEdgedExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ExpandMenuItem item = new ExpandMenuItem();
        setMenuList(Collections.singletonList(item), true);
    }

    public void update(ExpandMenuItem item) {
        updateItem(0, item);
    }

    public void changeState(boolean expanded) {
        changeItemState(0, expanded);
    }
}
