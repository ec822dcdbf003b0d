package com.calbedor.main.car.view;

import android.content.Context;

import com.calbedor.mainlib.common.view.AHBaseWebView;

/**
 * Web view of one page of a forum topic (a page of {@link AHMultipleWebViewContainer}): a base web
 * view that keeps where its pages are opened from. Jumping to a page's top or bottom is the web
 * view's own {@code pageUp(true)} / {@code pageDown(true)}.
 */
public class AHTopicWebView extends AHBaseWebView {

    private int mFromType;

    public AHTopicWebView(Context context) {
        super(context);
    }

    /** Where the topic's pages are opened from (14: the paged topic container). */
    public void setFromType(int fromType) {
        mFromType = fromType;
    }
}
