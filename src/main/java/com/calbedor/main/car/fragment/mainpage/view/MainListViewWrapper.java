/*
 * Drives the car main page's brand list: a quick-index list with a letter side bar, a header
 * holding a large search bar, a floating search bar and an assistant icon, kept in step with how
 * far the list has scrolled. Scroll distance comes from getScrollY, which adds cached heights of
 * rows above the first visible row to the header's offset. ListScrollListener calls
 * showViewOnScrolling on every scroll, and on idle snaps back to the top and calls
 * showViewOnScrolled. The presenter supplies data through showListData and updateListForTag, and
 * item clicks are turned into a flat offset passed back to its onClickList.
 */
package com.calbedor.main.car.fragment.mainpage.view;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commonlib.view.headerlistview.AHPinnedHeaderListView;
import com.calbedor.commonlib.view.headerlistview.AHQuickIndexListView;
import com.calbedor.commonlib.view.headerlistview.LetterListView;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.CarActivity;
import com.calbedor.main.car.adapter.MainPageCarListAdapter;
import com.calbedor.main.car.bean.BrandBean;
import com.calbedor.main.car.bean.HomeEntryInfoBean;
import com.calbedor.main.car.fragment.mainpage.persenter.MainPageCarPersenter;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.PVFindCarHomeUtils;
import com.calbedor.main.car.view.CombiHotTipView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Views and the adapter are set up in initView from the constructor, so every other method expects
 * them to be non-null.
 */
class MainListViewWrapper extends AbsMainViewWrapper<MainPageCarPersenter> implements View.OnClickListener {
    private AHQuickIndexListView quickIndexListView;
    private MainPageCarListAdapter mCarListAdapter;

    private RelativeLayout vFloat_Search_bar;
    private ImageView vSearch_icon;
    private TextView vSearch_text;

    private CombiHotTipView vAssistantIcon;

    private int mFirstVisibleIndex;
    private int mFirstVisibleOffset;
    /**
     * Holds the scroll value seen by the previous showViewOnScrolling call, so the next call can
     * tell scroll direction by comparing against it.
     */
    private int lastY;// 滚动时判断方向的标志

    private MainPageFragment.ListOnScrollCallBack listOnScrollCallBack;
    /**
     * Maps a list position to the height its row had when it was the first visible child;
     * positions never seen at the top are absent and add nothing to getScrollY.
     */
    private Map<Integer, Integer> listViewItemHeights = new HashMap<>(); // 用来存放Item信息的Map

    public MainListViewWrapper(Activity activity, View rootview, View headView, MainPageCarPersenter persenter) {
        super(activity, headView, persenter);
        initView(rootview);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the first visible position and that row's top; the offset stays 0 when the list
        // has no children, and is negative when the row is partly scrolled off.
        if (quickIndexListView != null && quickIndexListView.getPinnedHeaderListView() != null) {
            int index = quickIndexListView.getPinnedHeaderListView().getFirstVisiblePosition();
            int off = 0;
            if (quickIndexListView.getPinnedHeaderListView().getChildAt(0) != null)
                off = quickIndexListView.getPinnedHeaderListView().getChildAt(0).getTop();
            outState.putInt("first_visible_index", index);
            outState.putInt("first_visible_offset", off);
        }
    }

    private void initView(View rootview) {
        vFloat_Search_bar = (RelativeLayout) rootview.findViewById(R.id.search_bar);
        // The floating bar starts hidden; only showSearchBar(true) makes it visible, and scrolling
        // hides it again.
        vFloat_Search_bar.setVisibility(View.GONE);

        vSearch_icon = (ImageView) rootview.findViewById(R.id.search_bar_icon);
        vSearch_text = (TextView) rootview.findViewById(R.id.search_bar_text);
        vSearch_icon.setOnClickListener(this);
        vSearch_text.setOnClickListener(this);

        vAssistantIcon = (CombiHotTipView) rootview.findViewById(R.id.assistant_bar_icon);
        vAssistantIcon.setOnClickListener(this);

        quickIndexListView = (AHQuickIndexListView) rootview.findViewById(R.id.lvbrands);
        quickIndexListView.setDivider(null);
        quickIndexListView.getPinnedHeaderListView().setSelector(R.drawable.bg_listview_item_selector);

        quickIndexListView.initOverlay(activity, rootview);
        mCarListAdapter = new MainPageCarListAdapter(activity);
        // An empty map gives the adapter data before the presenter's first showListData call.
        mCarListAdapter.setData(new HashMap<String, List<BrandBean>>());

        quickIndexListView.setOnItemClickListener(mOnItemClickListener);
        quickIndexListView.setOnTouchingLetterUpListener(new LetterListView.OnTouchingLetterUpListener() {
            @Override
            public void onTouchingLetterUp(LetterListView.LetterEntity letterEntity) {
                // When a side-bar letter is released, the click is counted only for the select-car
                // source, then the big search bar state is re-evaluated for the new position.
                if (letterEntity != null) {
                    //右侧栏的点击统计
                    if (getPresenter().getFromType() == MainPageCarPersenter.FROM_SELECTCAR_KEY) {
                        PVFindCarHomeUtils.recordWordPVClick(letterEntity.letter);
                    }

                    Log.d(MainPageCarPersenter.SEARCH_BAR_TAG, "onTouchingLetterUp: " + letterEntity.section);
                    if (headView != null) {
                        showViewOnScrolled(quickIndexListView.getPinnedHeaderListView(), headView.findViewById(R.id.search_bar), vFloat_Search_bar);
                    }
                }
            }
        });

        // Before KitKat, ListView accepts addHeaderView only while no adapter is set, so any
        // adapter is cleared first and the real one is attached after the header.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            quickIndexListView.setAdapter(null);
        }
        // The header is added as non-selectable and takes list position 0, which is why onScroll
        // treats firstVisibleItem 0 as the header.
        quickIndexListView.getPinnedHeaderListView().addHeaderView(headView, null, false);
        quickIndexListView.setAdapter(mCarListAdapter);
        quickIndexListView.getPinnedHeaderListView().setOnScrollListener(new ListScrollListener());
    }

    @Override
    public void restore(int index, int offset) {
        this.mFirstVisibleIndex = index;
        this.mFirstVisibleOffset = offset;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When the page is hidden, a synthetic ACTION_CANCEL ends any touch gesture the list is
        // still tracking.
        if (!isVisibleToUser) {
            // 强行touch former lv
            quickIndexListView.getPinnedHeaderListView().dispatchTouchEvent(MotionEvent.obtain(
                    SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_CANCEL, 0, 0, 0));
        }
    }

    @Override
    public void showListData(Map<String, List<BrandBean>> map) {
        try {
            // Letters and the letter-change listener are replaced on every call, before the
            // adapter receives the new map.
            quickIndexListView.setLetters(getPresenter().extractLetters(map));
            quickIndexListView.getLetterListView().setOnTouchingLetterChangedListener(new LetterListView.OnTouchingLetterChangedListener() {
                public void onTouchingLetterShow(LetterListView.LetterEntity s) {
                    quickIndexListView.setSelection(s.section);
                    Log.d(MainPageCarPersenter.SEARCH_BAR_TAG, "onTouchingLetterShow: " + s.section);
                    if (headView != null) {
                        // Posted so the scroll distance is measured after the list has laid out
                        // the selection just made.
                        quickIndexListView.post(new Runnable() {
                            @Override
                            public void run() {
                                showViewOnScrolled(quickIndexListView.getPinnedHeaderListView(), headView.findViewById(R.id.search_bar), vFloat_Search_bar);
                            }
                        });
                    }
                }
            });
            mCarListAdapter.setData(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showSearchBar(boolean isScrollToTop) {
        // Shows the floating bar only when asked to show and the list is scrolled past the big
        // bar's height; otherwise it is hidden, and at the very top the list is shifted so the big
        // bar sits just above the viewport.
        int height = getScrollY(quickIndexListView.getPinnedHeaderListView());
        int searchBarHeight = 0;
        if (headView != null) {
            View mSearchBar = headView.findViewById(R.id.search_bar);
            searchBarHeight = mSearchBar.getMeasuredHeight();
        }
        if (isScrollToTop) {
            if (height >= searchBarHeight) {
                vFloat_Search_bar.setVisibility(View.VISIBLE);
                Log.d(MainPageCarPersenter.SEARCH_BAR_TAG, getPresenter().getFromType() + "-----------展示浮窗");
            } else {
                Log.d(MainPageCarPersenter.SEARCH_BAR_TAG, getPresenter().getFromType() + "-----------展示大搜索框：但无动于衷");
            }
        } else {
            vFloat_Search_bar.setVisibility(View.GONE);
            if (height == 0) {
                Log.d(MainPageCarPersenter.SEARCH_BAR_TAG, getPresenter().getFromType() + "-----------隐藏大搜索框：向上滚动到刚出去搜索框" + (-searchBarHeight));
                // With a big bar 120 px tall, row 0 is placed with its top at -120, hiding exactly
                // the bar.
                quickIndexListView.getPinnedHeaderListView().setSelectionFromTop(0, -searchBarHeight);
            } else {
                Log.d(MainPageCarPersenter.SEARCH_BAR_TAG, getPresenter().getFromType() + "-----------隐藏大搜索框：但无动于衷");
            }
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_bar_icon:
            case R.id.search_bar_text:
                Log.d(MainPageCarPersenter.SEARCH_BAR_TAG, getPresenter().getFromType() + "-----------onClick: 搜索");
                // Both the icon and the text open search through the scheme helper and count the
                // click.
                SchemaInvokeUtil.invokeSearch(activity, "4", "", "", "", "");
                PVFindCarHomeUtils.car_mainpage_search_bar_click(1);//统计点击搜索框的次数
                break;
            case R.id.assistant_bar_icon:
                Log.d(MainPageCarPersenter.SEARCH_BAR_TAG, getPresenter().getFromType() + "-----------onClick: 小秘");
                PVFindCarHomeUtils.pvVisibleAssClik(1);
                // Records the assistant click before opening the assistant scheme.
                SchemaInvokeUtil.invokeAiScheme(activity, "autohome://assistant/voiceassistant?actiontype=invoke", "42", "");
                break;
        }
    }

    @Override
    public void updateListForTag(HomeEntryInfoBean homeEntryInfoBean) {
        try {
            // A null bean or map is caught and printed, leaving the previous tag map in the
            // adapter.
            mCarListAdapter.setTagItemMap(homeEntryInfoBean.getBrandTagMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setListScrollCallback(MainPageFragment.ListOnScrollCallBack listScrollCallback) {
        this.listOnScrollCallBack = listScrollCallback;
    }

    @Override
    public void showAssistantHotIcon(int count) {
        // Any positive count shows the hot marker; zero or a negative count hides it.
        vAssistantIcon.setHotVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    protected void showViewOnScrolling(AbsListView view, View search_bar, View floatView) {
        try {
            // Example: lastY 300, currentY 350, floating bar visible, big bar 120 px: the bar is
            // hidden as the content moves up, then 350 ≥ 120 with the bar gone switches the
            // activity's small bar on.
            int currentY = getScrollY(view);
            Log.d(MainPageCarPersenter.SEARCH_BAR_TAG, getPresenter().getFromType() + "-----------lastY: " + lastY + "___current:" + currentY);
            // At scroll 0 the floating bar is always hidden, whatever the direction.
            if (currentY == 0) {//在顶部时，隐藏浮窗
                Log.d(MainPageCarPersenter.SEARCH_BAR_TAG, getPresenter().getFromType() + "-----------onScroll:隐藏浮窗_");
                floatView.setVisibility(View.GONE);
            }
            if (currentY > lastY && vFloat_Search_bar.getVisibility() != View.GONE) {//且其展示状态不为隐藏时
                // 向上滑动,隐藏浮窗
                Log.d(MainPageCarPersenter.SEARCH_BAR_TAG, getPresenter().getFromType() + "-----------onScroll: 向上滑动，隐藏浮窗_");
                floatView.setVisibility(View.GONE);
            } else if (currentY < lastY) {
                // 向下滑动
                Log.d(MainPageCarPersenter.SEARCH_BAR_TAG, getPresenter().getFromType() + "-----------onScroll: 向下滑动，对于浮窗无动于衷_");
            }

            //判断小搜索框是否显示出来
            if (currentY >= (search_bar.getMeasuredHeight())) {
                // The small bar is shown only while the floating bar is hidden, so both are never
                // requested together.
                if (activity instanceof CarActivity && floatView.getVisibility() == View.GONE) {
                    ((CarActivity) activity).toggle_bar(true);
                    Log.d(MainPageCarPersenter.SEARCH_BAR_TAG, getPresenter().getFromType() + "-----------展示小搜索框");
                }
            } else {
                Log.d(MainPageCarPersenter.SEARCH_BAR_TAG, getPresenter().getFromType() + "-----------隐藏小搜索框");
                if (activity instanceof CarActivity) {
                    ((CarActivity) activity).toggle_bar(false);
                }
            }
            // Updated last so the direction test above compared against the previous call.
            lastY = currentY;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called once scrolling settles: at or within the big bar's height the activity shows the big
     * bar, beyond it the big bar is turned off only while the floating bar is hidden; hashCode
     * tells the activity which wrapper is asking.
     */
    protected void showViewOnScrolled(AbsListView view, View search_bar, View floatView) {
        int currentY = getScrollY(view);
        if (currentY <= (search_bar.getMeasuredHeight())) {
            if (activity instanceof CarActivity) {
                ((CarActivity) activity).showBigSearchBar(true, hashCode());
            }
        } else {
            if (activity instanceof CarActivity && floatView.getVisibility() == View.GONE) {
                ((CarActivity) activity).showBigSearchBar(false, hashCode());
            }
        }
    }

    /**
     * Returns 0 without a header. While the header is the first visible row the loop adds nothing,
     * so a header top of -150 gives 150; further down, cached heights for every earlier position
     * are summed, e.g. {0:400, 1:80} with first position 2 adds 480.
     */
    private int getScrollY(AbsListView view) {
        int height = 0;
        View c = view.getChildAt(0);
        if (headView != null) {
            int headTop = headView.getTop();
            height = -headTop;
            if (c != null) {
                // Caches the current first row's height on every call, so the cache fills only as
                // rows pass the top.
                listViewItemHeights.put(view.getFirstVisiblePosition(), c.getHeight());
            }
            for (int i = 0; i < view.getFirstVisiblePosition(); i++) {
                if (listViewItemHeights.get(i) != null) {
                    height += listViewItemHeights.get(i);
                }
            }
        }
        return height;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so cached heights do not outlive this list's rows.
        listViewItemHeights.clear();
    }

    private class ListScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(final AbsListView view, final int scrollState) {
            if (listOnScrollCallBack != null)
                listOnScrollCallBack.onScrollStateChanged(view, scrollState);

            if (headView != null) {
                Log.d(MainPageCarPersenter.SEARCH_BAR_TAG, getPresenter().getFromType() + "-----------onScrollStateChanged: " + scrollState);
                // On idle, a list stopped partway through the big bar is pulled back to the top:
                // bar 120, stopped at 70, scrolls by -70 over 400 ms.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    int height = getScrollY(view);
                    View search_bar = headView.findViewById(R.id.search_bar);
                    int maxOffset = search_bar.getMeasuredHeight();
                    if (height < maxOffset) {
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                // The distance is recomputed when the runnable runs, since layout
                                // may have moved after the post.
                                view.smoothScrollBy(-getScrollY(view), 400);
                            }
                        });
                    }
                    showViewOnScrolled(view, headView.findViewById(R.id.search_bar), vFloat_Search_bar);
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            try {
                if (headView != null) {
                    // Bar visibility is updated before the empty-list check, so it runs even when
                    // the list has no children.
                    showViewOnScrolling(view, headView.findViewById(R.id.search_bar), vFloat_Search_bar);
                }
                View firstChildView = view.getChildAt(0);
                if (firstChildView == null) {
                    // With no children the outer callback and letter update are skipped.
                    return;
                }

                if (listOnScrollCallBack != null)
                    listOnScrollCallBack.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

                if (firstVisibleItem > 0) {
                    // Past the header, the first visible position's section name becomes the
                    // highlighted side-bar letter.
                    int sectionNumber = mCarListAdapter.getSectionForPosition(firstVisibleItem);
                    String sectionName = mCarListAdapter.getSection(sectionNumber);
                    quickIndexListView.updateLetterIndex(sectionName);
                } else {
                    int scrollHeight = Math.abs(view.getChildAt(0).getTop());
                    // With the header on top, how far it is scrolled is compared against the
                    // presenter's ad location: above that point, or when the location is 0, the
                    // first marker is highlighted, otherwise the second.
                    if ((scrollHeight >= 0 &&
                            scrollHeight < getPresenter().getmMainADLocation()) ||
                            getPresenter().getmMainADLocation() == 0) {
                        quickIndexListView.updateLetterIndex("选");
                    } else {
                        quickIndexListView.updateLetterIndex("主");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Initialised with the other fields before the constructor's initView runs, so it is non-null
     * when registered there.
     */
    private AHPinnedHeaderListView.OnItemClickListener mOnItemClickListener = new AHPinnedHeaderListView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
            // Rapid repeat clicks are dropped before any lookup.
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }

            Object o = quickIndexListView.getItem(section, position);
            // 构造pv数据
            // 当前section前的item总数
            int sectionsPos = 0;
            // Counts items in earlier sections: with sections of 3 and 5 items, a click in section
            // 2 gives sectionsPos 8, passed with the in-section position to the presenter.
            for (int i = 0; i < section; i++) {
                sectionsPos += mCarListAdapter.getItemCount(i);
            }


            if (getPresenter() != null) {
                getPresenter().onClickList(o, sectionsPos, position);
            }
        }

        @Override
        public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {
        }
    };
}
