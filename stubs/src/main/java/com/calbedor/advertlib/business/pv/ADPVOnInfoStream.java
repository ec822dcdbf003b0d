package com.calbedor.advertlib.business.pv;

import android.util.SparseArray;
import android.widget.AbsListView;

/** Stand-in for the ad library's tracker of ads in a list: exposed when their rows are visible. */
public class ADPVOnInfoStream extends ADPVBase implements AbsListView.OnScrollListener {

    private final SparseArray<Object> mAds = new SparseArray<>();

    public ADPVOnInfoStream(String tag) {
        super(tag);
    }

    public void putADEntity(int position, Object ad) {
        mAds.put(position, ad);
    }

    public void clearAD() {
        mAds.clear();
    }

    public void pv(int firstVisible, int lastVisible) {
        for (int i = 0; i < mAds.size(); i++) {
            if (mAds.keyAt(i) >= firstVisible && mAds.keyAt(i) <= lastVisible) {
                expose(mAds.valueAt(i));
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        pv(firstVisibleItem, firstVisibleItem + visibleItemCount - 1);
    }
}
