/*
 * Shows a scrollable list with pinned section headers next to a letter bar, inside a FrameLayout.
 * The display methods take a map of section key to entries and register one section per key, in
 * the map's iteration order, with the internal PinnedMainAdapter. They also give the caller's
 * BrandsAdapter the flattened entry list and fill the letter bar with the distinct first letters
 * of the keys. Touching a letter scrolls the list to that section's flat position and shows a
 * centred popup with the letter, which hides 1500 ms after the last touch. The popup only appears
 * once initOverlay has supplied a root view.
 */
package com.calbedor.main.car.common.view.quickindex;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.main.car.R;
import com.calbedor.main.car.adapter.BrandsAdapter;
import com.calbedor.main.car.util.LogUtil;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AHViewWithQuickIndex extends FrameLayout {
    private Context			mContext		= null;
    private LayoutInflater	mInflater		= null;
    private AHLetterListView letterListView1;
    private AHPinnedHeaderListView brandsView = null;
    private PinnedMainAdapter brandsMainAdapter = null;
    private Map<String, List<QuickIndexBaseEntity>> mBrandsMap;

    private TextView overlay;
    private PopupWindow mPopupWindow;
    private View rootView;
    private boolean addHeader = false;
    private boolean mIsCustomView = false;
    private boolean mIsRightTvShowImg = false;
    private ArrayList<QuickIndexBaseEntity> carBrandslist = new ArrayList<>();
    private Handler mHandler = new Handler();
    /**
     * One shared instance, so that showPopup can cancel a pending dismissal with removeCallbacks
     * before it schedules a new one.
     */
    Runnable dismissRunnable = new Runnable() {

        @Override
        public void run() {
            dismissPopup();
        }
    };
    private boolean isHideFavorites = false;
    private boolean isPinned = true;

    public AHViewWithQuickIndex(Context context) {
        super(context);
        init(context);
    }

    public AHViewWithQuickIndex(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read with a null namespace before init runs, because init passes both flags to the
        // PinnedMainAdapter constructor; the single-argument constructor leaves them false.
        mIsCustomView = attrs.getAttributeBooleanValue(null, "isCustomView", false);
        mIsRightTvShowImg = attrs.getAttributeBooleanValue(null, "isShowImg", false);
        init(context);
    }

    public AHViewWithQuickIndex(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mIsCustomView = attrs.getAttributeBooleanValue(null, "isCustomView", false);
        mIsRightTvShowImg = attrs.getAttributeBooleanValue(null, "isShowImg", false);
        LogUtil.d("TEST", "61 isCustomView:" + mIsCustomView);
        init(context);
    }

    public AHPinnedHeaderListView getBrandsView() {
        return brandsView;
    }

    public void scrollToTop() {
        if (brandsView != null) {
            brandsView.scrollTo(0, 0);
            // Moves the selection to the first row after any header views added through
            // addHeaderView.
            brandsView.setSelectionAfterHeaderView();
        }
    }

    public void setListItemClickListener(AdapterView.OnItemClickListener listener) {
        brandsView.setOnItemClickListener(listener);
    }

    public void setListViewChoiceMode(int choiceMode) {
        brandsView.setChoiceMode(choiceMode);
    }

    /**
     * Only the first call builds the popup and stores the root view; later calls are ignored even
     * if they pass a different root.
     */
    public void initOverlay(Activity activity, View r) {
        if (mPopupWindow == null) {
            rootView = r;
            overlay = (TextView) LayoutInflater.from(activity).inflate(R.layout.quickindex_overlay, null);
            int h = getResources().getDimensionPixelSize(R.dimen.quickindex_overlay_height);
            int w = getResources().getDimensionPixelSize(R.dimen.quickindex_overlay_width);
            // The popup takes its size from the overlay dimension resources, not from the inflated
            // TextView's own layout.
            mPopupWindow = new PopupWindow(overlay, w, h);
        }
    }

    private void init(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // Inflated without a parent, so explicit MATCH_PARENT params are needed when adding it to
        // this FrameLayout.
        RelativeLayout rt = (RelativeLayout) mInflater.inflate(R.layout.quickindex_layout, null);
        RelativeLayout.LayoutParams ly = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(rt, ly);
        brandsView = (AHPinnedHeaderListView) rt.findViewById(R.id.brands_list);
        letterListView1 = (AHLetterListView) rt.findViewById(R.id.MyLetterListView01);
        // The adapter is created here but only attached to the list on the first displayUI call.
        brandsMainAdapter = new PinnedMainAdapter(context, mIsCustomView, mIsRightTvShowImg);
    }

    public void setOnScrollListener(PinnedMainAdapter.OnScrollStateChangedListener scroll) {
        brandsMainAdapter.setOnScrollStateChangedListener(scroll);
    }

    public Object getItem(int position) {
        return brandsMainAdapter.getItem(position);
    }

    public void setEmptyView() {
        brandsView.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.ah_empty_lisview_layer, null));
    }

    public void display(Map<String, List<QuickIndexBaseEntity>> brandsMap, BrandsAdapter brandsAdapter,
                        boolean isShowLetter) {
        // This only hides the letter bar; no display call makes it visible again.
        if (!isShowLetter) {
            letterListView1.setVisibility(View.GONE);
        }
        display(brandsMap, brandsAdapter);
    }

    public void display(Map<String, List<QuickIndexBaseEntity>> brandsMap, BrandsAdapter brandsAdapter) {
        // Both the flat list and the adapter's sections are cleared first, so a repeated display
        // replaces the previous content instead of appending to it.
        carBrandslist.clear();
        brandsMainAdapter.clearAllCollection();
        mBrandsMap = brandsMap;
        // The listener copies the map, so later changes to the caller's map do not affect letter
        // lookups until display is called again.
        letterListView1.setOnTouchingLetterChangedListener(new Letter1ListViewListener(mBrandsMap));
        brandsAdapter.setListView(brandsView);
        displayUI(mContext, brandsAdapter);
    }

    public void display(Map<String, List<QuickIndexBaseEntity>> brandsMap, BrandsAdapter brandsAdapter,
                        boolean isShowLetter, boolean isCheckable) {
        if (!isShowLetter) {
            letterListView1.setVisibility(View.GONE);
        }
        // Passing false keeps whatever choice mode was set earlier; it does not reset it.
        if (isCheckable) {
            brandsView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }
        carBrandslist.clear();
        brandsMainAdapter.clearAllCollection();
        mBrandsMap = brandsMap;
        letterListView1.setOnTouchingLetterChangedListener(new Letter1ListViewListener(mBrandsMap));
        brandsAdapter.setListView(brandsView);
        displayUI(mContext, brandsAdapter);
    }

    private class Letter1ListViewListener implements AHLetterListView.OnTouchingLetterChangedListener {
        /**
         * A LinkedHashMap keeps entries in the order putAll reads them from the source map, and
         * that order must match the order of sections in displayUI for the computed positions to
         * line up.
         */
        private Map<String, List<QuickIndexBaseEntity>> mBrandsMapInListener = new LinkedHashMap<String, List<QuickIndexBaseEntity>>();

        public Letter1ListViewListener(Map<String, List<QuickIndexBaseEntity>> brandsMap) {
            mBrandsMapInListener.clear();
            mBrandsMapInListener.putAll(brandsMap);
        }

        /**
         * Returns the flat list position of the first section whose key starts with the given
         * letter. Each section before it adds one header row plus its entries. For example, with
         * sections A(3) and B(2), touching "C" on the third section gives (3+1)+(2+1)=7. The key
         * "*" matches a section whose key starts with 推. If nothing matches, the result is 0.
         * Every key must be at least one character long, or substring throws.
         */
        private int searchIndex(String key) {
            int index = 0;
            boolean flag = false;
            for (Map.Entry<String, List<QuickIndexBaseEntity>> m : mBrandsMapInListener.entrySet()) {
                if (m.getKey().substring(0, 1).equals("推") && key.equals("*")) {
                    flag = true;
                    break;
                }
                if (key.equals(m.getKey().substring(0, 1))) {
                    flag = true;
                    break;
                }
                else {
                    index += (m.getValue().size() + 1);
                }
            }
            if (!flag) {
                index = 0;
            }
            return index;
        }

        @Override
        public void onTouchingLetterShow(String s) {
            int index = searchIndex(s);
            // The index counts section header rows but not list header views, because it comes
            // only from the section sizes.
            brandsView.setSelection(index);
            showPopup(s);
        }
    }

    private void showPopup(String s) {
        if (mPopupWindow != null && rootView != null) {
            // Cancelling the pending dismissal first means rapid letter touches keep the popup
            // visible until 1500 ms after the last one.
            mHandler.removeCallbacks(dismissRunnable);
            overlay.setText(s);
            // update() refreshes the popup after the text change; showAtLocation is only called
            // when it is not already on screen.
            if (mPopupWindow.isShowing()) {
                mPopupWindow.update();
            } else {
                mPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
            }
            dismissPopupDelayed();
        }
    }

    private void dismissPopupDelayed() {
        mHandler.postDelayed(dismissRunnable, 1500);
    }

    /**
     * Also reached from dismissRunnable, and safe to call before initOverlay because of the null
     * check.
     */
    public void dismissPopup() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Read only inside displayUI, so it must be set before display to change which letters appear
     * in the bar.
     */
    public void setIsHideFavorites(boolean isHide) {
        this.isHideFavorites = isHide;
    }
    private void displayUI(Context context, BrandsAdapter adapter) {
        ArrayList<Pair<String, Integer>> res = new ArrayList<Pair<String, Integer>>();

        ArrayList<String> seriesPy = new ArrayList<String>();
        for (Map.Entry<String, List<QuickIndexBaseEntity>> m : mBrandsMap.entrySet()) {

            // The cast requires each map value to be an ArrayList; any other List type throws
            // ClassCastException here.
            ArrayList<QuickIndexBaseEntity> carlist = (ArrayList<QuickIndexBaseEntity>) m.getValue();
            // Sections are concatenated in map order, so the child adapter's flat list lines up
            // with the section sizes given to addSection.
            carBrandslist.addAll(carlist);
            brandsMainAdapter.addSection(m.getKey(), carlist.size());
            String firstLetter = m.getKey().substring(0, 1);
            res.add(new Pair<String, Integer>(firstLetter, carlist.size()));
            brandsMainAdapter.mAll.add(new Pair<String, Integer>(m.getKey(), carlist.size()));
            // A letter is added once. Keys starting with 全, 推, a space or GPS are left out, and ★
            // is left out while favourites are hidden.
            if (!seriesPy.contains(firstLetter) && !firstLetter.startsWith("全") && !m.getKey().startsWith("GPS")
                && !firstLetter.startsWith("推") && !(firstLetter.startsWith("★") && isHideFavorites)
                && !firstLetter.startsWith(" ")) {
                // only plain initials go into the letter bar; favourites only when they are not hidden
                seriesPy.add(firstLetter);
            }
        }
        adapter.setList(carBrandslist);
        brandsMainAdapter.addChildAdatper(adapter);
        // The main adapter is attached only once; later display calls refill the same adapter
        // instance and rely on the notifications below.
        if (brandsView.getAdapter() == null) {
            brandsView.setAdapter(brandsMainAdapter);
        }
        // The flag set by addHeaderView only reaches the adapter here, so header views added after
        // display take effect on the next display.
        if (addHeader) {
            brandsMainAdapter.setIsHaveHeader(true);
        }
        if (mIsCustomView) {
            brandsView.setPinnedHeaderView(LayoutInflater.from(context).inflate(
                R.layout.ah_quickindex_main_custom_item, brandsView, false));
        } else {
            brandsView.setPinnedHeaderView(LayoutInflater.from(context).inflate(R.layout.quickindex_list_header,
                brandsView, false));
        }
        letterListView1.setPy(seriesPy);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (brandsMainAdapter != null) {
            brandsMainAdapter.notifyDataSetChanged();
        }
        // Sets the pinned header view again after both adapters are notified. This is the last
        // assignment in the method, so its layout is the one in place when display returns.
        if (brandsView != null) {
            if (mIsCustomView) {
                brandsView.setPinnedHeaderView(LayoutInflater.from(context).inflate(
                    R.layout.ah_quickindex_main_custom_item, brandsView, false));
            } else {
                brandsView.setPinnedHeaderView(LayoutInflater.from(context).inflate(
                    R.layout.ah_quickindex_main_base_item, brandsView, false));
            }
        }
    }

    public void addHeaderView(View view) {
        brandsView.addHeaderView(view);
        // Only records the header; it is applied to the adapter on the next displayUI.
        addHeader = true;
    }

    public void addHeaderView(View view, boolean isSelectable) {
        brandsView.addHeaderView(view, null, isSelectable);
        addHeader = true;
    }

    public void addFooterView(View view, boolean isSelectable) {
        brandsView.addFooterView(view, null, isSelectable);
    }

    public void removeFooterView(View view) {
        brandsView.removeFooterView(view);
    }

    public void setSelection(int position) {
        brandsView.setSelection(position);
    }

    public void setOnHeaderChangedListener(PinnedMainAdapter.OnHeaderChangedListener headerChangeLintener) {
        brandsMainAdapter.setOnHeaderChangedListener(headerChangeLintener);
    }

    public void setHaveDivider(boolean isHaveDivider) {
    }

    public void notifyDataSetChanged() {
        brandsMainAdapter.notifyDataSetChanged();
    }

    public void setPicHeaderMode() {
        // Unlike addHeaderView, this marks the adapter as having a header immediately rather than
        // waiting for display.
        brandsView.setPicHeader(true);
        brandsMainAdapter.setIsHaveHeader(true);
    }

    public void setHeaderImageUrl(String url) {
        brandsView.setHeaderImageUrl(url);
    }

    public void setHeaderImageResource(int resId) {
        brandsView.setHeaderImageResource(resId);
    }

    public void setHeaderImgClickListener(OnClickListener l) {
        brandsView.setHeaderImgClickListener(l);
    }

    public void addPicHeaderView(View view) {
        brandsView.addContentView(view);
    }

    public void setOnTvRightClickListener(PinnedMainAdapter.OnTvRightClickListener l) {
        brandsMainAdapter.setOnTvRightClickListener(l);
    }

    public void setListViewBackColor(String name) {
        brandsView.setListViewBackColor(name);
    }

    /**
     * 首字母悬浮
     */
    public void setShowHeaderView(boolean isShowHeaderView) {
        if (brandsView != null) {
            brandsView.setShowHeaderView(isShowHeaderView);
        }
    }

    public void setIsRightTvSyncShow(boolean flag) {
        // Notifying the adapter and invalidating the list make the rows redraw with the new
        // right-text state straight away.
        brandsMainAdapter.setIsRightTvSyncShow(flag);
        brandsMainAdapter.notifyDataSetChanged();
        brandsView.invalidate();
    }

    public void setSyncStateForClub(String text) {
        brandsMainAdapter.setSyncStateForClub(text);
    }

    public boolean isPinned() {
        return isPinned;
    }

    public void setPinned(boolean isPinned) {
        // The stored flag follows only this setter; setShowHeaderView changes the list without
        // updating what isPinned returns.
        this.isPinned = isPinned;
        brandsView.setShowHeaderView(isPinned);
    }

}
