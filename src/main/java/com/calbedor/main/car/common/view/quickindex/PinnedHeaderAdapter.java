package com.calbedor.main.car.common.view.quickindex;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

/**
 * The adapter AHPinnedHeaderListView needs: it says, for the first visible position, whether the
 * pinned section header is gone (0), visible (1) or being pushed up (2), fills the header, and
 * follows the list's scrolling.
 */
public abstract class PinnedHeaderAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    public abstract int getPinnedHeaderState(int position);

    public abstract void configurePinnedHeader(View header, int position, int alpha);
}
