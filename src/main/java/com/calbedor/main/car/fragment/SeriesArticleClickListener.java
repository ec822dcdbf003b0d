/*
 * Click handler that finishes the activity hosting the given SeriesArticleFragment; getActivity()
 * must be non-null when the click arrives.
 */
package com.calbedor.main.car.fragment;

import android.view.View;

class SeriesArticleClickListener implements View.OnClickListener {
    final SeriesArticleFragment fragment;

    SeriesArticleClickListener(SeriesArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().finish();
    }
}
