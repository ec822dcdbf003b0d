/*
 * Picks one concrete ISummaryExtendsViewHolder from TypeEnum and forwards every interface call to
 * it unchanged, so callers use one type for the list, spec-card and series-card layouts. The
 * delegate is chosen in init, which the constructor calls, and every other method assumes it has
 * been set.
 */
package com.calbedor.main.car.fragment.specextends;

import android.content.Context;
import android.view.View;

import com.calbedor.main.car.bean.ExtendCardInfo;

import java.util.List;

public class SummaryExtendsViewHolderImpl implements ISummaryExtendsViewHolder{

    private ISummaryExtendsViewHolder mExtendsViewHolder;
    public enum TypeEnum {
        List, // 列表展示
        SpecCard, // 参数配置卡模式
        SeriesCard, // 车系页的卡模式
    }

    public SummaryExtendsViewHolderImpl(Context context, TypeEnum typeEnum, IOnParamsListener iOnParamsListener) {
        init(context, typeEnum, iOnParamsListener);
    }

    /**
     * Calling init again replaces the delegate with a new one built from the given type; a null
     * type throws NullPointerException in the switch.
     */
    public void init(Context context, TypeEnum typeEnum, IOnParamsListener iOnParamsListener) {
        switch (typeEnum){
            case List:
                mExtendsViewHolder = new SummaryExtendsListHolder(context, iOnParamsListener);
                break;
            case SpecCard:
                mExtendsViewHolder = new SpecExtendsCardHolder(context, iOnParamsListener);
                break;
            case SeriesCard:
                mExtendsViewHolder = new SeriesExtendsCardHolder(context, iOnParamsListener);
                break;
        }
    }
    @Override
    public void initSpecExtend(List<ExtendCardInfo> list) {
        mExtendsViewHolder.initSpecExtend(list);
    }

    @Override
    public void onScrolling() {
        mExtendsViewHolder.onScrolling();
    }

    @Override
    public void onDestroy() {
        mExtendsViewHolder.onDestroy();
    }

    @Override
    public void onLoadComplete() {
        mExtendsViewHolder.onLoadComplete();
    }

    @Override
    public View getRootView() {
        return mExtendsViewHolder.getRootView();
    }
}
