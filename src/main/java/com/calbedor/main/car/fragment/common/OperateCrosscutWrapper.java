/*
 * Shows extended cards inside a parent ViewGroup through a SummaryExtendsViewHolderImpl that is
 * created on first use. updateCrosscutView puts dealer cards ahead of the regular cards, feeds the
 * merged list to the holder, then requests each dealer card's delivery page through a servant.
 * onScrolling and onDestroy are forwarded to the holder once it exists.
 */
package com.calbedor.main.car.fragment.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.main.car.bean.ExtendCardInfo;
import com.calbedor.main.car.fragment.specextends.IOnParamsListener;
import com.calbedor.main.car.fragment.specextends.ISummaryExtendsViewHolder;
import com.calbedor.main.car.fragment.specextends.SummaryExtendsViewHolderImpl;
import com.calbedor.main.car.servant.iterface.AbsBaseServant;

import java.util.ArrayList;
import java.util.List;

public class OperateCrosscutWrapper {
    private ISummaryExtendsViewHolder mExtendsCardHolder;
    private Context mContext;
    private IOnParamsListener mOnParamsListener;
    private int mShowType = -1;
    private ViewGroup mParentView;
    private List<ExtendCardInfo> mCardInfoList;
    /**
     * The dealer list persists between calls, so the two-argument update reuses whatever the
     * three-argument call stored last.
     */
    private List<ExtendCardInfo> mCardInfoDealerList;
    public OperateCrosscutWrapper(Context context, ViewGroup parentView, IOnParamsListener onParamsListener) {
        this.mContext = context;
        this.mParentView = parentView;
        this.mOnParamsListener = onParamsListener;
    }

    public void updateCrosscutView(int showtype,List<ExtendCardInfo> cardInfoList,List<ExtendCardInfo> cardInfoDealer) {
        this.mCardInfoDealerList = cardInfoDealer;
        updateCrosscutView(showtype, cardInfoList);
    }

    public void updateCrosscutView(int showtype, List<ExtendCardInfo> cardInfoList) {
        // A null list or a showtype of -1 changes nothing, including the stored show type.
        if(cardInfoList == null || showtype == -1){
            return;
        }
        this.mShowType = showtype;
        // Works on a copy, so the caller's list is untouched. Dealer [d1] with cards [c1,c2] gives
        // [d1,c1,c2].
        mCardInfoList = new ArrayList<>(cardInfoList);
        if(mCardInfoDealerList != null) {
            mCardInfoList.addAll(0, mCardInfoDealerList);
        }
        if(mExtendsCardHolder == null) {
            // The holder type is fixed when it is first created: 101 selects List and any other
            // value selects SeriesCard. Later calls with a different showtype keep the first type.
            SummaryExtendsViewHolderImpl.TypeEnum typeEnum;
            if(showtype == 101){
                typeEnum = SummaryExtendsViewHolderImpl.TypeEnum.List;
            }else{
                typeEnum = SummaryExtendsViewHolderImpl.TypeEnum.SeriesCard;
            }
            mExtendsCardHolder = new SummaryExtendsViewHolderImpl(mContext, typeEnum, mOnParamsListener);
            if(mParentView != null) {
                // The holder goes at position 1 when the parent already has a child; otherwise it
                // is appended.
                if(mParentView.getChildCount() > 0){
                    mParentView.addView(mExtendsCardHolder.getRootView(), 1);
                }else{
                    mParentView.addView(mExtendsCardHolder.getRootView());
                }
            }
        }

        // The data is set first and then loading is marked complete, on every update.
        mExtendsCardHolder.initSpecExtend(mCardInfoList);
        mExtendsCardHolder.onLoadComplete();

        // Dealer pages are requested again on every update, not only the first.
        doPageShow();
    }

    public View getRootView(){
        return mExtendsCardHolder == null? null: mExtendsCardHolder.getRootView();
    }

    public void onScrolling() {
        if(mExtendsCardHolder != null) {
            mExtendsCardHolder.onScrolling();
        }
    }

    public void onDestroy() {
        if(mExtendsCardHolder != null) {
            mExtendsCardHolder.onDestroy();
        }
    }

    private void doPageShow() {
        if (mCardInfoDealerList == null || mCardInfoDealerList.size() == 0)
            return;
        // Entries without a delivery page are skipped, and each remaining page gets its own
        // servant instance.
        for (ExtendCardInfo obj : mCardInfoDealerList) {
            if (TextUtils.isEmpty(obj.getRealdeliverpage()))
                continue;
            new DealerPageShowServant().getData(obj.getRealdeliverpage(), null);
        }
    }


    /**
     * Uses AbsBaseServant's behavior unchanged, typed to String.
     */
    private class DealerPageShowServant extends AbsBaseServant<String> {

    }
}
