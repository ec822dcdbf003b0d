/*
 * Error-layout action listener for SeriesArticleFragment. Tapping the failure state retries by
 * calling loadArticleData. The no-data state's action does nothing.
 */
package com.calbedor.main.car.fragment;

import android.view.View;

import com.calbedor.mainlib.common.view.AHErrorLayout;

class SeriesArticleLoadListener implements AHErrorLayout.LoadActionListener {
    final SeriesArticleFragment fragment;

    SeriesArticleLoadListener(SeriesArticleFragment fragment) {
        this.fragment = fragment;
    }

    public void onFailStatusAction(View v) {
        fragment.loadArticleData();
    }

    public void onNoDataStatusAction(View v) {
    }
}
