package com.calbedor.main.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.main.car.advert.holder.AdvertSalesRankingInnerHolder;
import com.calbedor.mainlib.common.adapter.WrapperAdapter;
import com.calbedor.mainlib.common.util.ResUtil;

/**
 * Wraps a BaseAdapter and supplies rows for AdvertItemBean entries, all with one view type.
 */
public class SaleRankingAdvertAdapter extends WrapperAdapter<AdvertItemBean>{

    private Context mContext;
    private AdvertSalesRankingInnerHolder mSalesRankingInnerHolder;

    public SaleRankingAdvertAdapter(BaseAdapter baseAdapter, Context context) {
        super(baseAdapter, context);
        mContext = context;
        mSalesRankingInnerHolder = new AdvertSalesRankingInnerHolder(mContext);
    }

    /**
     * Must stay in step with getItemViewTypeEx, which only returns 0.
     */
    public int getViewTypeCountEx() {
        return 1;
    }

    @Override
    public int getItemViewTypeEx(AdvertItemBean advertItemBean) {
        return 0;
    }

    @Override
    public View getViewEx(AdvertItemBean advertItemBean, View view, ViewGroup viewGroup) {
        // Each row has its own holder, kept in the row's tag. A null view makes a new holder build its
        // views, and its root becomes the row. Data is then bound through that row's holder.
        AdvertSalesRankingInnerHolder holder;
        if (view == null){
            holder = new AdvertSalesRankingInnerHolder(mContext);
            holder.initView();
            view = holder.getRootView();
            view.setTag(holder);
        } else {
            holder = (AdvertSalesRankingInnerHolder) view.getTag();
        }
        // Reset on every call, since a recycled view arrives with whatever background it had.
        view.setBackgroundDrawable(ResUtil.getDrawable(mContext,"ahlib_bg_list_item"));
        holder.bindData(advertItemBean,0);
        return view;
    }
}
