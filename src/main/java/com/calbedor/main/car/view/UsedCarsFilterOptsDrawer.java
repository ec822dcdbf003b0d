/*
 * Shows one list of filter choices inside a drawer, backed by a single ArrayList of ChooseEntity
 * that the adapter, the click handler and the selection methods all share. Callers load entries
 * with setList, which also tags them with an id, and can then mark one entry with
 * setSelectionByPosition or setSelectionByText. Each row tap is passed to the registered
 * onItemSelectListener together with that id. Cancel moves the check back to the first entry, and
 * each setList call also records an analytics count for position 0 of that id's category.
 */
package com.calbedor.main.car.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calbedor.main.car.R;
import com.calbedor.mainlib.business.analysis.UMengHelper;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.drawerview.AHSkinMainDrawer;
import com.calbedor.main.car.common.view.singleMultiple.SingleMultipleListDataAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：二手车频道中的筛选控件
 */
public class UsedCarsFilterOptsDrawer extends AHSkinMainDrawer {
    /**
     * Holds the id from the last setList call and is sent back to the listener on each click; it
     * stays -1 until setList runs, so clicks before that report -1.
     */
    private int mListViewId = -1;
    /**
     * This buffer is read by the adapter directly, and setList refills it in place rather than
     * replacing it, so the adapter and the click handler keep pointing at the same object.
     */
    private List<ChooseEntity> list;
    private ListView listview;
    private SingleMultipleListDataAdapter adapter;
    private onItemSelectListener itemListener;

    public UsedCarsFilterOptsDrawer(Context context) {
        super(context);
        // Both constructors end with the same setup, so the list is wired whichever one is used,
        // including the two-argument form used when inflating from XML.
        initize();
    }

    public UsedCarsFilterOptsDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initize();
    }


    private void initize() {
        listview = (ListView) findMainViewById(R.id.ah_list_drawer_list);
        list = new ArrayList<ChooseEntity>();
        adapter = new SingleMultipleListDataAdapter(context, true);
        // The adapter gets this same list instance, so later edits to it appear after
        // notifyDataSetChanged without handing the list to the adapter again.
        adapter.setList(list);
        adapter.setListView(listview);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes the shared list directly because the adapter renders
                // that list in order.
                ChooseEntity entity = list.get(position);
                // With no listener registered, taps are ignored.
                if (itemListener != null) {
                    // The id set by setList lets a single listener tell apart the different lists
                    // it receives clicks from.
                    itemListener.choose(entity, position, mListViewId);
                }
            }
        });
        // Divider styling is applied here, after listview has been assigned, because onSkinChanged
        // dereferences it.
        onSkinChanged();
    }

    public void setOnListItemClickListener(onItemSelectListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface onItemSelectListener {
        void choose(ChooseEntity entity, int position, int listId);
    }

    public void setList(List<ChooseEntity> list, int listId) {
        // A null list is ignored entirely, so the id, the choices and the contents all stay as
        // they were.
        if (list != null) {
            this.mListViewId = listId;
            listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            adapter.setmIsLeft(false);
            // Both the entity data and the ListView's own checked positions are cleared, so no
            // highlight from the previous list survives.
            this.list.clear();
            listview.clearChoices();
            // addAll stores references, so the loop below unchecks the caller's own ChooseEntity
            // objects too.
            this.list.addAll(list);
            int length = list.size();
            // Every entry starts unchecked; a caller that wants a default must call one of the
            // setSelection methods afterwards.
            for (int i = 0; i < length; i++) {
                ChooseEntity entity = list.get(i);
                entity.setChecked(false);
            }
            // Counts the position 0 event for this id's category every time a list is loaded; an
            // id with no matching case logs nothing.
            addUMengEvent(listId,0);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * 根据位置设置选中
     *
     * @param position
     */
    public void setSelectionByPosition(int position) {
        try {
            // Out-of-range positions such as -1 or list.size() are ignored. Only the given entry
            // is changed, and entries that were already checked stay checked.
            if (position >= 0 && position < list.size()) {
                ChooseEntity entity = list.get(position);
                entity.setChecked(true);
                adapter.notifyDataSetChanged();
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据名称设置选中
     *
     * @param text
     */
    public void setSelectionByText(String text) {
        // Uses an exact equals match and stops at the first hit, so later entries with the same
        // name stay unchecked. When nothing matches, no flags change but the adapter is still
        // refreshed.
        for (int j = 0; j < list.size(); j++) {
            ChooseEntity entity = list.get(j);
            if (entity.getName().equals(text)) {
                entity.setChecked(true);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public View getMainView() {
        // Builds a new view on every call; initize finds the list inside it through
        // R.id.ah_list_drawer_list.
        return View.inflate(context, R.layout.ah_list_drawer, null);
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
        // Resets the list to its first entry. For example, three entries end up checked as true,
        // false, false. An empty list skips the loop and only refreshes the adapter.
        for (int i = 0; i < list.size(); i++) {
            ChooseEntity tempentity = list.get(i);
            if (i == 0) {
                tempentity.setChecked(true);
            } else {
                tempentity.setChecked(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getTitleName() {
        return "";
    }

    /**
     * 友盟统计事件
     *
     * @param category 点击分类
     * @param position 子项ID
     */
    public void addUMengEvent(int category, int position) {
        // Chooses the event first by list id and then by position within that category; any id or
        // position without a case logs nothing. For example, category 3 with position 2 logs the
        // within-30,000-km mileage event under the v400_car key.
        switch (category) {
            case 2://价格
                switch (position) {
                    case 0:// 0:不限
                        UMengHelper.addUMengCount("v400_car","找车-二手车-筛选-价格-不限（默认）");
                        break;
                    case 1:// 1:3万以下
                        UMengHelper.addUMengCount("v400_car", "找车-二手车-筛选-价格-3万以下");
                        break;
                    case 2:// 2:3-5万
                        UMengHelper.addUMengCount("v400_car", "找车-二手车-筛选-价格-3-5万");
                        break;
                    case 3:// 3:5-8万
                        UMengHelper.addUMengCount("v400_car", "找车-二手车-筛选-价格-5-8万");
                        break;
                    case 4:// 4:8-10万
                        UMengHelper.addUMengCount("v400_car", "找车-二手车-筛选-价格-8-10万");
                        break;
                    case 5:// 5:10-15万
                        UMengHelper.addUMengCount("v400_car", "找车-二手车-筛选-价格-10-15万");
                        break;
                    case 6:// 6:15-20万
                        UMengHelper.addUMengCount("v400_car", "找车-二手车-筛选-价格-15-20万");
                        break;
                    case 7:// 7:20-30万
                        UMengHelper.addUMengCount("v400_car", "找车-二手车-筛选-价格-20-30万");
                        break;
                    case 8:// 8:30-50万
                        UMengHelper.addUMengCount("v400_car", "找车-二手车-筛选-价格-30-50万");
                        break;
                    case 9:// 9:50万以上
                        UMengHelper.addUMengCount("v400_car", "找车-二手车-筛选-价格-50万以上");
                        break;
                }

                break;
            case 3://里程
                switch (position) {
                    case 0:// 0:不限
                        UMengHelper.addUMengCount("v400_car","找车-二手车-筛选-里程-不限（默认）");
                        break;
                    case 1:// 1:1万公里内
                        UMengHelper.addUMengCount("v400_car","找车-二手车-筛选-里程-1万公里内");
                        break;
                    case 2:// 2:3万公里内
                        UMengHelper.addUMengCount("v400_car","找车-二手车-筛选-里程-3万公里内");
                        break;
                    case 3:// 3:6万公里内
                        UMengHelper.addUMengCount("v400_car","找车-二手车-筛选-里程-6万公里内");
                        break;
                    case 4:// 4:10万公里内
                        UMengHelper.addUMengCount("v400_car","找车-二手车-筛选-里程-10万公里内");
                        break;
                }
                break;
            case 4://车龄
                switch (position) {
                    case 0:
                        UMengHelper.addUMengCount("v400_car","找车-二手车-筛选-车龄-不限（默认）");
                        break;
                    case 1:
                        UMengHelper.addUMengCount("v400_car","找车-二手车-筛选-车龄-1年内");
                        break;
                    case 2:
                        UMengHelper.addUMengCount("v400_car","找车-二手车-筛选-车龄-2年内");
                        break;
                    case 3:
                        UMengHelper.addUMengCount("v400_car","找车-二手车-筛选-车龄-3年内");
                        break;
                    case 4:
                        UMengHelper.addUMengCount("v400_car","找车-二手车-筛选-车龄-5年内");
                        break;
                    case 5:
                        UMengHelper.addUMengCount("v400_car","找车-二手车-筛选-车龄-8年内");
                        break;
                    case 6:
                        UMengHelper.addUMengCount("v400_car","找车-二手车-筛选-车龄-10年内");
                        break;
                }

                break;
            case 5://级别
                switch (position) {
                    case 0:
                        UMengHelper.addUMengCount("v400_car","找车-二手车-筛选-级别-不限（默认）");
                        break;
                    case 1:
                        UMengHelper.addUMengCount("v400_car","找车-二手车-筛选-级别-微型车");
                        break;
                    case 2:
                        UMengHelper.addUMengCount("v400_car","找车-二手车-筛选-级别-小型车");
                        break;
                    case 3:
                        UMengHelper.addUMengCount("v400_car","找车-二手车-筛选-级别-紧凑型车");
                        break;
                    case 4:
                        UMengHelper.addUMengCount("v400_car","找车-二手车-筛选-级别-中型车");
                        break;
                    case 5:
                        UMengHelper.addUMengCount("v400_car","找车-二手车-筛选-级别-中大型车");
                        break;
                    case 6:
                        UMengHelper.addUMengCount("v400_car","找车-二手车-筛选-级别-豪华车");
                        break;
                    case 7:
                        UMengHelper.addUMengCount("v400_car","找车-二手车-筛选-级别-跑车");
                        break;
                    case 8:
                        UMengHelper.addUMengCount("v400_car","找车-二手车-筛选-级别-MPV");
                        break;
                    case 9:
                        UMengHelper.addUMengCount("v400_car","找车-二手车-筛选-级别-全部SUV");
                        break;
                    case 10:
                        UMengHelper.addUMengCount("v400_car","找车-二手车-筛选-级别-小型SUV");
                        break;
                    case 11:
                        UMengHelper.addUMengCount("v400_car","找车-二手车-筛选-级别-紧凑型SUV");
                        break;
                    case 12:
                        UMengHelper.addUMengCount("v400_car","找车-二手车-筛选-级别-中型SUV");
                        break;
                    case 13:
                        UMengHelper.addUMengCount("v400_car","找车-二手车-筛选-级别-中大型SUV");
                        break;
                    case 14:
                        UMengHelper.addUMengCount("v400_car","找车-二手车-筛选-级别-全尺寸SUV");
                        break;
                    case 15:
                        UMengHelper.addUMengCount("v400_car","找车-二手车-筛选-级别-微面");
                        break;
                    case 16:
                        UMengHelper.addUMengCount("v400_car","找车-二手车-筛选-级别-微卡");
                        break;
                }

                break;
            case 6://来源
                switch (position) {
                    case 0:
                        UMengHelper.addUMengCount("v400_car","找车-二手车-筛选-来源-不限（默认）");
                        break;
                    case 1:
                        UMengHelper.addUMengCount("v400_car","找车-二手车-筛选-来源-家家好车");
                        break;
                    case 2:
                        UMengHelper.addUMengCount("v400_car","找车-二手车-筛选-来源-家认证");
                        break;
                    case 3:
                        UMengHelper.addUMengCount("v400_car","找车-二手车-筛选-来源-个人");
                        break;
                    case 4:
                        UMengHelper.addUMengCount("v400_car","找车-二手车-筛选-来源-商家");
                        break;
                    case 5:
                        UMengHelper.addUMengCount("v400_car","找车-二手车-筛选-来源-认证");
                        break;
                }

                break;
            case 7://排序
                switch (position) {
                    case 0:
                        UMengHelper.addUMengCount("v400_car","找车-二手车-筛选-排序-默认排序");
                        break;
                    case 1:
                        UMengHelper.addUMengCount("v400_car","找车-二手车-筛选-排序-价格最低");
                        break;
                    case 2:
                        UMengHelper.addUMengCount("v400_car","找车-二手车-筛选-排序-车龄最短");
                        break;
                    case 3:
                        UMengHelper.addUMengCount("v400_car","找车-二手车-筛选-排序-里程最短");
                        break;
                    case 4:
                        UMengHelper.addUMengCount("v400_car","找车-二手车-筛选-排序-最新发布");
                        break;
                }

                break;
        }
    }

    /*
        *皮肤换肤方法
        */
    @Override
    public void onSkinChanged() {
        super.onSkinChanged();
        // The divider colour is looked up by resource name on each call, so switching skins picks
        // up the new value; the height is fixed at 1 pixel.
        listview.setDivider(new ColorDrawable(ResUtil.getColor(context, "ahlib_bgcolor04")));
        listview.setDividerHeight(1);
        // Redraws the rows with the current skin, and skips the refresh when no adapter has been
        // created yet.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }
}
