/*
 * Widens the page view contract with lifecycle, list-scroll, activity-result and state-saving
 * hooks, so one reference can receive both data updates and lifecycle events. Each wrapper picks
 * which of these to act on, because AbsMainViewWrapper supplies empty defaults for all of them.
 */
package com.calbedor.main.car.fragment.mainpage.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.AbsListView;

import com.calbedor.main.car.bean.HomeEntryInfoBean;

public interface IMainViewWrapper extends IMainPageView {
    void onConfigurationChanged(Configuration newConfig);

    void onActivityCreated(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onDestroy();

    void updateListForTag(HomeEntryInfoBean homeEntryInfoBean);
    void updateHistoryPart();
    void setListScrollCallback(MainPageFragment.ListOnScrollCallBack scrollCallBack);

    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

    void onScrollStateChanged(AbsListView view, int scrollState);

    void onStop();

    void setUserVisibleHint(boolean isVisibleToUser);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onSaveInstanceState(Bundle outState);

    void restore(int mRestoreIndex, int mRestoreOffset);
}
