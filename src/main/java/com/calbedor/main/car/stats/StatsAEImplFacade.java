/*
 * Groups three independent StatsAEImpl trackers, each with its own one-shot flag, for one screen:
 * two card trackers and, only for type 2, a list tracker. The visibility notifications fan out to
 * every tracker that exists, so one screen lifecycle call re-arms or silences all of them
 * together.
 */
package com.calbedor.main.car.stats;

import android.view.View;

public class StatsAEImplFacade {

    private StatsAEImpl mStatsAECardA;//车身
    private StatsAEImpl mStatsAECardB;//挤压各种各样的入口
    private StatsAEImpl mStatsAEList;//列表

    //type = 1:不显示list的pv统计，把姿态中list去掉
    //type = 2：显示list的pv统计，加上list部分，而中间列表是挤压的文本入口，或者热门车型
    private int mType = 1;

    public StatsAEImplFacade(int type) {
        mType = type;
        //都需要统计
        mStatsAECardA = new StatsAEImpl();
        mStatsAECardB = new StatsAEImpl();
        // 1类型不需要
        if (mType == 2) {
            mStatsAEList = new StatsAEImpl();
        }
    }

    public void onScrollList(StatsAEImpl.ViewEnum viewEnum, String enfrom, String copa, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 1类型不需要
        if (mType == 2) {
            mStatsAEList.onScroll(viewEnum, enfrom, copa, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * A null targetView records nothing in the card and view paths, so it is ignored here.
     */
    public void onScrollCardA(StatsAEImpl.ViewEnum viewEnum, View targetView, String enfrom, String copa) {
        mStatsAECardA.onScroll(viewEnum, targetView, enfrom, copa);
    }

    public void onScrollCardB(StatsAEImpl.ViewEnum viewEnum, View targetView, String enfrom, String copa) {
        mStatsAECardB.onScroll(viewEnum, targetView, enfrom, copa);
    }

    public void notifyUIVisible() {
        // 1类型不需要
        if (mType == 2) {
            mStatsAEList.notifyUIVisible();
        }
        mStatsAECardA.notifyUIVisible();
        mStatsAECardB.notifyUIVisible();
    }

    public void notifyUIInvisible() {
        // 1类型不需要
        if (mType == 2) {
            mStatsAEList.notifyUIInvisible();
        }
        mStatsAECardA.notifyUIInvisible();
        mStatsAECardB.notifyUIInvisible();
    }
}
