/*
 * Base callback with empty default hooks for relayout requests and scroll position.
 */
package com.calbedor.main.car.fragment.seriessummary.base;

public abstract class AbsOutTransportListener {

    public void onRequestLayout() {

    }

    public void onScrolling(int scrollViewY, int totalRange) {

    }
}
