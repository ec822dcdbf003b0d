package com.calbedor.main.car.view.charts.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One column of a column chart: its bars side by side.
 */
public class Column {

    private final List<SubcolumnValue> mValues;

    public Column(List<SubcolumnValue> values) {
        mValues = values == null ? new ArrayList<SubcolumnValue>() : values;
    }

    public List<SubcolumnValue> getValues() {
        return mValues;
    }
}
