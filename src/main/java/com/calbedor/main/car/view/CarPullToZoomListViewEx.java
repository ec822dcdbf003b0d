/*
 * Pull-to-zoom list that shows brands grouped into sections through a PinnedMainAdapter wrapping a
 * caller's BrandsAdapter. display flattens the section map into one list, registers each section
 * key with its item count, hands the flat list to the BrandsAdapter, and sets the wrapper on the
 * inner ListView the first time. Item clicks, lookups, refreshes and footers are passed on to the
 * inner ListView or the wrapper. A header added through addHeaderView makes the wrapper account
 * for it on the next display.
 */
package com.calbedor.main.car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calbedor.commonlib.view.pulltozoom.PullToZoomListViewEx;
import com.calbedor.main.car.adapter.BrandsAdapter;
import com.calbedor.main.car.common.view.quickindex.PinnedMainAdapter;
import com.calbedor.main.car.util.LogUtil;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CarPullToZoomListViewEx extends PullToZoomListViewEx {
    private Context mContext;
    /**
     * Holds the entries of every section in map order; it is cleared and refilled on each display.
     */
    private ArrayList<QuickIndexBaseEntity> carBrandslist = new ArrayList<QuickIndexBaseEntity>();;
    private ListView brandsView;
    private Map<String, List<QuickIndexBaseEntity>> mBrandsMap;
    private PinnedMainAdapter brandsMainAdapter;

    private boolean mIsCustomView = false; // 是否自定义布局
    private boolean mIsRightTvShowImg = false; // 是否在右侧textview后面显示img

    public CarPullToZoomListViewEx(Context context) {
        super(context);
        init(context);
    }

    public CarPullToZoomListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The flags are read from the layout attributes without a namespace, and before init,
        // because init passes both to the PinnedMainAdapter constructor.
        mIsCustomView = attrs.getAttributeBooleanValue(null, "isCustomView", false);
        mIsRightTvShowImg = attrs.getAttributeBooleanValue(null, "isShowImg", false);

        LogUtil.d("zoomlist", "61 isCustomView:" + mIsCustomView);

        init(context);
    }

    private void init(final Context context) {
        //取出父类内部的listview 赋给brandsView
        brandsView = (ListView)getPullRootView();

        //最外的adapter
        brandsMainAdapter = new PinnedMainAdapter(context, mIsCustomView,
                mIsRightTvShowImg);
    }

    public void display(final Map<String, List<QuickIndexBaseEntity>> brandsMap, BrandsAdapter brandsAdapter){
        // The flat list and the wrapper's sections are both cleared first, so repeated calls
        // replace the data rather than append to it.
        carBrandslist.clear();
        brandsMainAdapter.clearAllCollection();
        mBrandsMap = brandsMap;
        brandsAdapter.setListView(brandsView);

        // displayUI does not read its context argument.
        displayUI(mContext, brandsAdapter);
    }

    @Override
    public void addHeaderView(View v) {
        super.addHeaderView(v);
        // Only the flag is set here; the wrapper learns about the header in the next displayUI.
        addHeader = true;
    }

    private boolean addHeader = false;

    private void displayUI(final Context context, BrandsAdapter brandsAdapter) {
        // Sections follow the map's iteration order, and each value must be an ArrayList because
        // of the cast. For example, section A with 3 entries then B with 2 gives a flat list of 5,
        // registered as A:3 and B:2.
        Iterator<Map.Entry<String, List<QuickIndexBaseEntity>>> it = mBrandsMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, List<QuickIndexBaseEntity>> m = it.next();
            ArrayList<QuickIndexBaseEntity> carlist = (ArrayList<QuickIndexBaseEntity>) m.getValue();
            carBrandslist.addAll(carlist);
            brandsMainAdapter.addSection(m.getKey(), carlist.size());
        }

        brandsAdapter.setList(carBrandslist);

        //把adapter添加到最无脑的Pinned里去
        brandsMainAdapter.addChildAdatper(brandsAdapter);

        // The wrapper is set only once; later calls reuse it and rely on the notify calls below.
        if(brandsView.getAdapter() == null) {
            brandsView.setAdapter(brandsMainAdapter);
        }

        if(brandsAdapter != null) {
            brandsAdapter.notifyDataSetChanged();
        }

        // 更新adapter
        if(brandsMainAdapter != null) {
            brandsMainAdapter.notifyDataSetChanged();
        }

        // Nothing resets addHeader, so once a header exists every later display marks the wrapper
        // as having one.
        if (addHeader) {
            brandsMainAdapter.setIsHaveHeader(true);
        }
    }

    public Object getItem(int position) {
        return brandsMainAdapter.getItem(position);
    }

    public void setListItemClickListener(AdapterView.OnItemClickListener listener) {
        brandsView.setOnItemClickListener(listener);
    }

    public void notifyDataSetChanged() {
        brandsMainAdapter.notifyDataSetChanged();
    }

    /**
     * The footer goes straight onto the inner ListView with null data, and b decides whether it is
     * selectable.
     */
    public void addFooterView(View layout, boolean b) {
        ListView listView = (ListView) this.getPullRootView();
        listView.addFooterView(layout, null, b);
    }

}
