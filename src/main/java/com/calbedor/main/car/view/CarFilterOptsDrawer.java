/*
 * Keeps one ChooseEntity list that is shared by reference with a SingleMultipleListDataAdapter,
 * which draws it in the drawer's ListView, so addList and addSelectionById change mList in place
 * and then notify the adapter. setListViewId or addList records which list is shown. That id goes
 * back to the owner when the drawer finishes opening, and to the item listener with each tapped
 * row. To refill, call addList first, then addSelectionById for each preselected sid, since
 * addList unchecks everything.
 */
package com.calbedor.main.car.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calbedor.main.car.common.view.singleMultiple.SingleMultipleListDataAdapter;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.drawerview.AHSkinMainDrawer;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture screen's filter drawer: one list of choices (models, colours or types, told apart by
 * the list id the tab sets before opening). On opening it asks its owner to fill the list
 * (OnCDrawerOpenListener); a tapped row is reported with the list id and the row's position.
 */
public class CarFilterOptsDrawer extends AHSkinMainDrawer {

    /**
     * Generated once and shared by every drawer; getMainView gives its list this id, so the
     * constructor can find that list again.
     */
    private static final int LIST_ID = View.generateViewId();
    private final OnCDrawerOpenListener mOpenListener;
    private final List<ChooseEntity> mList = new ArrayList<ChooseEntity>();
    private ListView mListView;
    private SingleMultipleListDataAdapter mAdapter;
    private onItemSelectListener mItemListener;
    /**
     * Stays -1 until setListViewId or addList sets it; this value is what reaches onDrawerOpen and
     * choose.
     */
    private int mListViewId = -1;

    public CarFilterOptsDrawer(Context context, OnCDrawerOpenListener openListener) {
        super(context);
        mOpenListener = openListener;
        mListView = (ListView) findMainViewById(LIST_ID);
        mAdapter = new SingleMultipleListDataAdapter(context, false);
        // The adapter holds mList itself, so the later clear and addAll calls on mList are what it
        // shows.
        mAdapter.setList(mList);
        mAdapter.setListView(mListView);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps at positions past the end of the list; the row is passed as a
                // single varargs position.
                if (mItemListener != null && position < mList.size()) {
                    mItemListener.choose(mList.get(position), mListViewId, position);
                }
            }
        });
        onSkinChanged();
    }

    public void setListViewId(int id) {
        mListViewId = id;
    }

    public int getListViewId() {
        return mListViewId;
    }

    public void setOnListItemClickListener(onItemSelectListener listener) {
        mItemListener = listener;
    }

    /** Shows list under listId, single or multiple choice, nothing checked. */
    public void addList(List<ChooseEntity> list, boolean isSingle, int listId) {
        // A null list leaves both the shown list and its id untouched.
        if (list == null) {
            return;
        }
        mListViewId = listId;
        // Choice mode follows isSingle, and clearChoices drops the ListView's own checked rows
        // left over from the previous list.
        mListView.setChoiceMode(isSingle ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        mListView.clearChoices();
        mList.clear();
        mList.addAll(list);
        // This unchecks the entity objects themselves, which are the caller's, because addAll
        // copies references.
        for (ChooseEntity entity : mList) {
            entity.setChecked(false);
        }
        mAdapter.notifyDataSetChanged();
    }

    /** Checks the row whose sid is id. */
    public void addSelectionById(int id) {
        for (ChooseEntity entity : mList) {
            // Matches the sid text exactly: id 7 matches "7" but not "07". Only the first match is
            // checked, and the adapter is notified even when nothing matches.
            if (String.valueOf(id).equals(entity.getSid())) {
                entity.setChecked(true);
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onOpenFinishedCall() {
        super.onOpenFinishedCall();
        if (mOpenListener != null) {
            // Asks the owner to fill the list for the current id, which is -1 if none was set.
            mOpenListener.onDrawerOpen(mListViewId);
        }
    }

    @Override
    public View getMainView() {
        ListView listView = new ListView(getContext());
        listView.setId(LIST_ID);
        return listView;
    }

    @Override
    public View getSubView() {
        return null;
    }

    @Override
    public void onClickFinish() {
    }

    @Override
    public void onClickCancel() {
    }

    @Override
    public String getTitleName() {
        return "";
    }

    @Override
    public void onSkinChanged() {
        super.onSkinChanged();
        if (mListView != null) {
            // The divider colour is looked up by skin resource name, so a skin change recolours
            // it; the divider height is 1 pixel.
            mListView.setDivider(new ColorDrawable(ResUtil.getColor(getContext(), "ahlib_bgcolor04")));
            mListView.setDividerHeight(1);
        }
        // The null checks cover calls made before the constructor has assigned these fields.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public interface onItemSelectListener {
        void choose(ChooseEntity entity, int id, int... position);
    }

    public interface OnCDrawerOpenListener {
        void onDrawerOpen(int id);
    }
}
