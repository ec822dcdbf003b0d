package com.calbedor.advertsdk.common.view.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;

import java.util.List;

/**
 * Stand-in for the ad SDK's view holder: makes the ad's view (the layout of {@link #getLayoutID},
 * or {@link #getCustomView}) for its {@link AdvertView}, and binds ads to it.
 */
public class AdvertLayoutBaseHolder<T> {

    protected final Context mContext;
    protected View mRootView;

    public AdvertLayoutBaseHolder(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /** A view of the ad's layout by id. */
    public View findView(int id) {
        initView();
        return mRootView == null ? null : mRootView.findViewById(id);
    }

    protected Integer getLayoutID() {
        return null;
    }

    protected View getCustomView() {
        return null;
    }

    public void initView() {
        if (mRootView == null) {
            Integer layoutId = getLayoutID();
            mRootView = layoutId != null ? LayoutInflater.from(mContext).inflate(layoutId, null) : getCustomView();
        }
    }

    public View getRootView() {
        initView();
        return mRootView;
    }

    public void bindData(T data, int position) {
    }

    public void bindData(List<AdvertItemBean> dataList) {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
