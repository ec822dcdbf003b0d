package com.calbedor.main.car.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-down refresh around AHListView / AHCustomListView: a PullToRefreshView with the header
 * only, whose pull asks its UpdateHandle (the list) to reload.
 */
public class AHPullView extends PullToRefreshView {

    private UpdateHandle mUpdateHandle;

    public AHPullView(Context context) {
        this(context, null);
    }

    public AHPullView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCanPullUp(false);
        setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                if (mUpdateHandle != null) {
                    mUpdateHandle.onUpdate();
                }
            }
        });
    }

    public void setUpdateHandle(UpdateHandle handle) {
        mUpdateHandle = handle;
    }

    /** Shows the header refreshing (a reload started by the list itself). */
    public void update() {
        headerRefreshing();
    }

    /** Ends the refresh, showing the short (month-day hour:minute) update time. */
    public void endUpdate(String lastRefreshTime) {
        onHeaderRefreshComplete(lastRefreshTime);
    }

    /** Ends the refresh, showing the full Chinese-format update time. */
    public void setDateForChineseFormat(String lastRefreshTime) {
        onHeaderRefreshComplete(lastRefreshTime);
    }

    /** This pull view shows the short time format. */
    public boolean getChineseDateFormat() {
        return false;
    }

    public interface UpdateHandle {
        void onUpdate();
    }
}
