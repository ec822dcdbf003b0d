/*
 * Shows at most three recommended series in a three-column grid that does not scroll. getHotSeries
 * fetches ad series through KoubeiCarServant. On a non-empty response it drops every entry whose
 * series id is a key in the caller's map, clears that map, keeps the first ITEM_MAX entries, binds
 * them and reveals the layout. updateRecommView does the same filtering on data the caller already
 * has. initView must run before any bind, because bindData uses the RecyclerView and the title
 * views it looks up.
 */
package com.calbedor.main.car.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.adapter.HotSeriesAdapter;
import com.calbedor.main.car.bean.SeriesSpecRecommendAdEntity;
import com.calbedor.main.car.mvp.ui.holder.BaseViewHolder;
import com.calbedor.main.car.servant.KoubeiCarServant;
import com.calbedor.main.car.util.RequestUtil;
import com.calbedor.main.car.view.CustomGridLayoutManager;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 推荐车系
 */
public class HotSeriesHolder extends BaseViewHolder<List<SeriesSpecRecommendAdEntity>> {
    private RecyclerView hotSeriesRecyview;
    private int mSpecid;
    private CustomGridLayoutManager mLayoutManager;
    private HotSeriesAdapter mHotSeriesAdapter;
    private KoubeiCarServant pKoubeiServant;
    private TextView mRecommTitle;
    private RelativeLayout mTitleLayuot;
    /**
     * Sets both the grid's column count and the cap on how many series are kept. The item width is
     * derived from it too.
     */
    private static int ITEM_MAX = 3;//表格分几列显示
    /**
     * Takes the values of the two FROM_TYPE constants below and is passed unchanged to every
     * HotSeriesAdapter.
     */
    private int mFromType=0;//0:编码页；1:车系列表页
    public static final int FROM_TYPE_SERIES_SPECS_OVERVIEW = 0;
    public static final int FROM_TYPE_SERIES_SPECS_LIST = 1;

    public HotSeriesHolder(Context context,int fromType) {
        super(context);
        this.mFromType=fromType;
    }

    @Override
    protected Integer getLayoutID() {
        return R.layout.hot_series_holder_layout;
    }

    @Override
    public void initView() {
        super.initView();
        mRecommTitle = (TextView) findViewById(R.id.titletv);
        mTitleLayuot=(RelativeLayout)findViewById(R.id.recomm_car_title_layout);
        hotSeriesRecyview = (RecyclerView) findViewById(R.id.hotseries_listview);
        mLayoutManager=new CustomGridLayoutManager(mContext, ITEM_MAX);
        // With scrolling off, the grid lays out its cells in place inside the enclosing page.
        mLayoutManager.setScrollEnabled(false);
        hotSeriesRecyview.setLayoutManager(mLayoutManager);
    }

    @Override
    public void bindData(List<SeriesSpecRecommendAdEntity> recommentList) {

        // A new adapter is built on every bind, so it picks up the mSpecid that getHotSeries set
        // last.
        mHotSeriesAdapter = new HotSeriesAdapter(mContext, mSpecid, getItemWidth(), new HotSeriesAdapter.IsShowADLinstener() {
            @Override
            public boolean isShowAD() {
                // isShown is false when the title or any of its ancestors is hidden. Calling
                // showRecommendTitle(false) therefore makes the adapter's isShowAD return true.
                return !mRecommTitle.isShown();
            }
        }, mFromType);
        hotSeriesRecyview.setAdapter(mHotSeriesAdapter);
        mHotSeriesAdapter.setDataList(recommentList);

    }

    /**
     * @return 布局item 宽度
     */
    private int getItemWidth() {
        // Screen width minus 10dp and 20dp, split across three columns. At 1080px and density 3:
        // (1080 - 30 - 60) / 3 = 330px.
        return (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPxInt(mContext, 10)- ScreenUtils.dpToPxInt(mContext, 20)) / ITEM_MAX;
    }


    /**
     * 获取推荐广告位车系
     */
    public void getHotSeries(String pSeriesid, String levelId, int sourceId, int pSpecid,final Map recommonSeries) {
        // Set before the request is sent, so the bindData call made from the callback uses it.
        mSpecid = pSpecid;
        pKoubeiServant = new KoubeiCarServant();
        pKoubeiServant.getAdvertData(pSeriesid, levelId, sourceId, new ResponseListener<List<SeriesSpecRecommendAdEntity>>() {
            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
            }

            @Override
            public void onReceiveData(List<SeriesSpecRecommendAdEntity> seriesSpecRecommendAdEntityList, EDataFrom eDataFrom, Object o) {
                // The response is ignored once the hosting Activity is finishing. The cast assumes
                // the holder's context is an Activity.
                if (getContext() == null || ((Activity) getContext()).isFinishing()) {
                    return;
                }
                if (seriesSpecRecommendAdEntityList != null && seriesSpecRecommendAdEntityList.size() > 0) {
                    Iterator<SeriesSpecRecommendAdEntity> it = seriesSpecRecommendAdEntityList.iterator();
                    while (it.hasNext()) {
                        SeriesSpecRecommendAdEntity seriesSpecRecommendAdEntity = it.next();
                        String aSeriesid = seriesSpecRecommendAdEntity.seriesid + "";
                        // Series ids are compared as strings. A seriesid of 123 is dropped only if
                        // the map has the key "123".
                        if (recommonSeries.containsKey(aSeriesid)) {
                            it.remove();
                        }
                    }
                    // The caller's map is emptied each time a non-empty response arrives, after it
                    // has been used for filtering.
                    recommonSeries.clear();
                    // subList is a view over the filtered list and keeps the first three entries.
                    // If filtering removed everything, an empty list is bound and the layout is
                    // still shown.
                    List<SeriesSpecRecommendAdEntity> max = seriesSpecRecommendAdEntityList.size() > ITEM_MAX ? seriesSpecRecommendAdEntityList.subList(0, ITEM_MAX) : seriesSpecRecommendAdEntityList;
                    bindData(max);
                    showView();
                }
            }
        });
    }
    public void getHotSeries(String pSeriesid, String levelid,final Map recommonSeries) {
        // Uses source id 1 and spec id 0.
        getHotSeries(pSeriesid, levelid, 1, 0, recommonSeries);
    }

    /**
     * 更新数据
     */
    public void updateRecommView(List<SeriesSpecRecommendAdEntity> data,final Map pSeries) {
        // Entries are removed from the caller's own list through its iterator, so data is changed
        // in place and the caller's map is cleared.
        if (data != null && data.size() > 0) {
            Iterator<SeriesSpecRecommendAdEntity> it = data.iterator();
            while (it.hasNext()) {
                SeriesSpecRecommendAdEntity seriesSpecRecommendAdEntity = it.next();
                String aSeriesid=seriesSpecRecommendAdEntity.seriesid + "";
                if(pSeries.containsKey(aSeriesid)){
                    it.remove();
                }
            }
            pSeries.clear();
            bindData(data.size()>ITEM_MAX?data.subList(0, ITEM_MAX):data);
            showView();
        }
    }

    private void showView() {
        if (findViewById(R.id.hot_series_layout) != null) {
            findViewById(R.id.hot_series_layout).setVisibility(View.VISIBLE);
        }
    }

    public void showRecommendTitle(boolean isShow) {
        mTitleLayuot.setVisibility(isShow?View.VISIBLE:View.GONE);
    }

    public void onDestroy() {
        // Releases only the servant created by the latest getHotSeries call.
        RequestUtil.releaseRequest(pKoubeiServant);
    }

}
