/*
 * Adds advert rows to a wrapped BaseAdapter through WrapperAdapter, building each AdvertItemBean
 * row with an AdvertSeriesDealerInnerHolder that creates the row's root view and binds the bean.
 * Each row view keeps its holder as its tag, so recycled rows skip building their views again. All
 * advert rows share a single view type.
 */
package com.calbedor.main.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.main.car.advert.holder.AdvertSeriesDealerInnerHolder;
import com.calbedor.mainlib.common.adapter.WrapperAdapter;
import com.calbedor.mainlib.common.util.ResUtil;

public class DealerAdvertAdapter extends WrapperAdapter<AdvertItemBean>{
    private Context mContext;
    /**
     * Holder of the row currently being bound; each row view keeps its own holder as its tag.
     */
    private AdvertSeriesDealerInnerHolder mSeriesDealerInnerHolder;

    public DealerAdvertAdapter(BaseAdapter adapter,Context context){
        super(adapter,context);
        mContext = context;
        // The holder created here is replaced on every getViewEx call, in either branch.
        mSeriesDealerInnerHolder =  new AdvertSeriesDealerInnerHolder(mContext);
    }

    @Override
    public View getViewEx(AdvertItemBean entity, View convertView, ViewGroup parent){
        if(convertView==null){//这样写是为了将view.findviewById只能做一次而不是每次都要执行
            // A new holder builds its view tree once, and the tag lets recycled views hand the
            // same holder back.
            mSeriesDealerInnerHolder = new AdvertSeriesDealerInnerHolder(mContext);
            mSeriesDealerInnerHolder.initView();
            convertView = mSeriesDealerInnerHolder.getRootView();
            convertView.setTag(mSeriesDealerInnerHolder);
        } else {
            mSeriesDealerInnerHolder = (AdvertSeriesDealerInnerHolder) convertView.getTag();
        }
        // The background is looked up by resource name and applied again on every bind.
        convertView.setBackgroundDrawable(ResUtil.getDrawable(mContext, "ahlib_bg_list_item"));
        mSeriesDealerInnerHolder.bindData(entity,0);
        return convertView;
    }

    /**
     * One advert row layout, so getItemViewTypeEx must keep returning 0 to stay in range.
     */
    public int getViewTypeCountEx() {
        return 1;
    }

    @Override
    public int getItemViewTypeEx(AdvertItemBean item) {
        return 0;
    }

}
