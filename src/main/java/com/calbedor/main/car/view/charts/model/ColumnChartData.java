package com.calbedor.main.car.view.charts.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The columns of a column chart, column i centred at x = i.
 */
public class ColumnChartData extends AbstractChartData {

    private List<Column> mColumns;

    public ColumnChartData(List<Column> columns) {
        setColumns(columns);
    }

    public List<Column> getColumns() {
        return mColumns;
    }

    public ColumnChartData setColumns(List<Column> columns) {
        mColumns = columns == null ? new ArrayList<Column>() : columns;
        return this;
    }
}
