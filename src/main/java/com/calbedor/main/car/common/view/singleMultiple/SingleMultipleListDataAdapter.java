package com.calbedor.main.car.common.view.singleMultiple;

import android.content.Context;

import com.calbedor.main.car.adapter.SpecsSampleAdapter;

/**
 * The choice list of the drawers: rows of ChooseEntity names as AHSingleORMultipleView, button on
 * the left (isLeft) or right, with the list view's checked rows kept in step with the entities
 * (SpecsSampleAdapter with checking shown).
 */
public class SingleMultipleListDataAdapter extends SpecsSampleAdapter {

    public SingleMultipleListDataAdapter(Context context, boolean isLeft) {
        super(context, isLeft, true);
    }
}
