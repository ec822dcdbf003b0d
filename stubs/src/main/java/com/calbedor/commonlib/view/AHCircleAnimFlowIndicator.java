package com.calbedor.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Replacement for the maker's commonlib circle indicator whose current circle moves with the
 * page change.
 */
public class AHCircleAnimFlowIndicator extends AHCircleFlowIndicator {

    public AHCircleAnimFlowIndicator(Context context) {
        this(context, null);
    }

    public AHCircleAnimFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
