/*
 * Full-screen popup with a ListView of sort choices. Tapping a row reports its position to the
 * listener and dismisses the popup, and tapping the surrounding root also dismisses it. setData
 * fills the adapter and caps the list height.
 */
package com.calbedor.main.car.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.adapter.SpecSortItemAdapter;
import com.calbedor.mainlib.common.bean.ChooseEntity;

import java.util.List;

public class SpecSortMenuPopWindows extends BaseCarPopWindow {

    private SpecSortItemAdapter mAdapter;

    private ListView mListView;

    private IOnItemClickLinstener mLinstener;

    public SpecSortMenuPopWindows(Context context, IOnItemClickLinstener listener){

        super(context);
        initView();
        mLinstener = listener;
    }

    protected void initView() {

        mListView = (ListView) mRootView.findViewById(R.id.listview);
        // The cast requires the context passed to the constructor to be an Activity. Any other
        // context throws ClassCastException here.
        mAdapter = new SpecSortItemAdapter((Activity) mContext);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                mLinstener.onItemClick(position);
                dismiss();
            }
        });
        // The root fills the screen, so a tap outside the list rows lands here and closes the
        // popup.
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

    }


    public void setData(List<ChooseEntity> list)
    {
        // 50dp per row, capped at three quarters of the screen. For example, at 3x density with a
        // 1920px screen, 4 items give min(1440, 600) = 600px, and 20 items give min(1440, 3000) =
        // 1440px.
        int h = ScreenUtils.dpToPxInt(mContext,50)*list.size();
        int max = (int)(ScreenUtils.getScreenHeight(mContext)*0.75);
        // The height is set before the adapter gets the list, so it is ready for the next layout
        // pass.
        mListView.getLayoutParams().height = Math.min(max, h);
        mAdapter.setList(list);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_pop_spec_sort_view;
    }

    public void onConfigurationChanged() {
        initPopHeightParam();
    }

    private void initPopHeightParam(){
        if(mAdapter == null || mListView == null){
            return;
        }
    }

    public interface IOnItemClickLinstener {
        public void onItemClick(int position);
    }
}
