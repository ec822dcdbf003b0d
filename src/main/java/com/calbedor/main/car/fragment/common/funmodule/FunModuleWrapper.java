/*
 * Manages a horizontally scrolling strip of operating-place entries inside a parent view.
 * onAttachView detaches the strip when the list is null, empty or has fewer than four entries.
 * Otherwise it builds the recycler view and its FunItemAdapter on first use, replaces their data,
 * scrolls to the start and inserts the strip at the given index if it is detached. Item clicks
 * pass through the adapter to the listener given to the constructor.
 */
package com.calbedor.main.car.fragment.common.funmodule;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.seriessummary.SeriesOperateEntity;
import com.calbedor.main.car.view.BaseHRecyclerView;

import java.util.List;

public class FunModuleWrapper {
    private BaseHRecyclerView mRootView;

    private FunItemAdapter mAdapter;

    private ViewGroup mParentView;
    private Context mContext;
    private TextView mDividerLinew;

    private IOnClickListener mIOnClickListener;

    public interface IOnClickListener {
        void onClick(SeriesOperateEntity.OperatingplaceBean.BeancurdpieceBean bean);
    }


    public FunModuleWrapper(Context context, ViewGroup parentView, IOnClickListener listener) {
        mContext = context;
        mParentView = parentView;
        mIOnClickListener = listener;
    }


    public void onAttachView(int attachIndex, List<SeriesOperateEntity.OperatingplaceBean.BeancurdpieceBean> list) {
        if (mParentView == null) {
            return;
        }

        // Three entries remove the strip; four or more show it.
        if (CollectionUtils.isEmpty(list) || list.size() < 4) {
            checkLegalRootView();
            return;
        }

        initView();
        initData(list);
        if (mRootView != null && mRootView.getParent() == null) {
            mParentView.addView(mRootView, attachIndex);
        }
    }

    private void checkLegalRootView() {
        // The strip is removed from whatever parent currently holds it, not only from mParentView.
        if (mRootView != null && mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
    }

    private void addDividerLine1(ViewGroup parentView) {
        mDividerLinew = new TextView(mContext);
        mDividerLinew.setBackgroundColor(mContext.getResources().getColor(R.color.color_divider));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        params.leftMargin = ScreenUtils.dpToPxInt(mContext, 15);
        params.rightMargin = ScreenUtils.dpToPxInt(mContext, 15);
        mDividerLinew.setLayoutParams(params);
        parentView.addView(mDividerLinew);
    }

    private void initView() {
        // Built once; later attaches reuse the same recycler view and adapter.
        if (mRootView == null) {
            mRootView = new BaseHRecyclerView(mContext);
            // The 5dp side padding works with clipToPadding turned off, so items stay drawn inside
            // the padding area while scrolling.
            mRootView.setPadding(ScreenUtils.dpToPxInt(mContext, 5), 0, ScreenUtils.dpToPxInt(mContext, 5), 0);
            mRootView.setClipChildren(false);
            mRootView.setClipToPadding(false);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            mRootView.setLayoutManager(linearLayoutManager);

            mAdapter = new FunItemAdapter(mContext, mIOnClickListener);
            mRootView.setAdapter(mAdapter);
        }
    }

    private void initData(List<SeriesOperateEntity.OperatingplaceBean.BeancurdpieceBean> list) {
        mAdapter.update(list);
        // Scrolling back to the first item makes a refreshed list start at the beginning instead
        // of at the old scroll offset.
        mRootView.scrollToPosition(0);
    }
}
