/*
 * Builds the operation area of the series summary header inside one LinearLayout and fills it from
 * the summary entity that the params listener supplies. The constructor finds that container and
 * passes it to every wrapper. updateBaseOperationInfo clears it and then has each wrapper attach
 * its part in a fixed order: energy config, transaction price, hot chat, AskBob, top ad, tiles and
 * crosscut. The transaction price row is gated by an AB version and a clue condition. It is
 * redrawn when event 1001 arrives, and the module is subscribed only between onResume and onPause;
 * SDK ad data reaches the top ad wrapper separately through updateGlodADInfo.
 */
package com.calbedor.main.car.fragment.seriessummary;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.aheventbus.EventBus;
import com.calbedor.aheventbus.Subscribe;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.abtest.ABTestManager;
import com.calbedor.main.car.bean.ClueEventWrapper;
import com.calbedor.main.car.bean.ExtendCardEntity;
import com.calbedor.main.car.bean.seriessummary.SeriesOperateEntity;
import com.calbedor.main.car.bean.seriessummary.SeriesSummaryEntity;
import com.calbedor.main.car.fragment.IOnGetParamsListener;
import com.calbedor.main.car.fragment.clueinfo.ClueConditionUtil;
import com.calbedor.main.car.fragment.common.AskBobWrapper;
import com.calbedor.main.car.fragment.common.HotChatWrapper;
import com.calbedor.main.car.fragment.common.TopADModuleWrapper;
import com.calbedor.main.car.fragment.common.TransactionPriceWrapper;
import com.calbedor.main.car.fragment.common.funmodule.FunModuleWrapper;
import com.calbedor.main.car.fragment.seriessummary.base.AbsOutTransportListener;
import com.calbedor.main.car.fragment.seriessummary.base.AbsSeriesFunctionModule;
import com.calbedor.main.car.fragment.seriessummary.wrapper.CPSCrosscutWrapper;
import com.calbedor.main.car.fragment.seriessummary.wrapper.EnergyFunModuleWrapper;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.PVSeriesOverViewUtils;

/**
 * SeriesFunctionPresnterImpl中基础运营位的model数据处理模块
 */
public class SeriesBaseOperationModule extends AbsSeriesFunctionModule {

    /**
     * Shared parent for every wrapper; updateBaseOperationInfo empties it before the wrappers
     * attach again.
     */
    private LinearLayout mHeadContentView;

    private TransactionPriceWrapper mTransactionPriceWrapper;
    private EnergyFunModuleWrapper mEnergyFunModuleWrapper;
    private FunModuleWrapper mFunModuleWrapper;
    private TopADModuleWrapper mTopADModuleWrapper;
    private CPSCrosscutWrapper mCPSCrosscutWrapper;

    private HotChatWrapper mHotChatWrapper;//群聊
    private AskBobWrapper mAskBobWrapper;//问博主

    public SeriesBaseOperationModule(Context context, View rootView, IOnGetParamsListener paramsListener){
        super(context, paramsListener);

        // The cast requires layout_headview_content to be a LinearLayout in the root view.
        mHeadContentView = (LinearLayout) rootView.findViewById(R.id.layout_headview_content);
        mEnergyFunModuleWrapper = new EnergyFunModuleWrapper(mContext, mHeadContentView);
        mTransactionPriceWrapper = new TransactionPriceWrapper(mContext, mHeadContentView,paramsListener);
        mFunModuleWrapper = new FunModuleWrapper(mContext, mHeadContentView, new FunModuleWrapper.IOnClickListener() {
            @Override
            public void onClick(SeriesOperateEntity.OperatingplaceBean.BeancurdpieceBean model) {
                // The tile's link is opened as a native scheme first, and the click PV is recorded
                // after it.
                SchemaInvokeUtil.invokeNativeScheme(mContext, model.getLinke());
                // The tile click is logged against the series id, keyed by
                // the tile's typeid.
                PVSeriesOverViewUtils.recordSeriesFuncationClickPV(mParamsListener.getSeriesId(), model.getTypeid());
            }
        });
        // 群聊
        mHotChatWrapper = new HotChatWrapper(mContext, mParamsListener.getSeriesId(), mHeadContentView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hot chat entry logs its click with typeid -2 and opens the hot chat room for
                // this series with argument "1".
                PVSeriesOverViewUtils.recordSeriesFuncationClickPV(mParamsListener.getSeriesId(), -2);
                SchemaInvokeUtil.invokeHotChatRoom(mContext, mParamsListener.getSeriesId()+"", "1");
            }
        });
        // 问博主
        mAskBobWrapper = new AskBobWrapper(mContext, mParamsListener.getSeriesId(), mHeadContentView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The AskBob entry logs the same -2 typeid and opens the same hot chat room as the
                // hot chat entry.
                PVSeriesOverViewUtils.recordSeriesFuncationClickPV(mParamsListener.getSeriesId(), -2);
                SchemaInvokeUtil.invokeHotChatRoom(mContext, mParamsListener.getSeriesId()+"", "1");
            }
        });

        mTopADModuleWrapper = new TopADModuleWrapper(mContext, mHeadContentView, mParamsListener);
        mCPSCrosscutWrapper = new CPSCrosscutWrapper(mContext, mHeadContentView, mParamsListener);
    }

    /**
     * Only the top ad wrapper receives the listener; it must be called after construction because
     * that wrapper is created in the constructor.
     */
    public void setOutTransportListener(AbsOutTransportListener outTransportListener){
        mTopADModuleWrapper.setOutTransportListener(outTransportListener);
    }

    /**
     * 仅处理基础头部展示数据信息  能源信息用
     */
    @Override
    public void updateBaseInfo() {
        // Passes 0 as the first argument where updateBaseOperationInfo passes -1, and it does not
        // clear the container first.
        SeriesSummaryEntity summaryEntity = mParamsListener.getSeriesSummaryEntity();
        if (summaryEntity!=null && summaryEntity.getSeriesBaseInfo()!=null){//基础数据
            mEnergyFunModuleWrapper.onAttachView(0, summaryEntity.getSeriesBaseInfo().getEnergyconfiglist());
        }
    }

    /**
     * 处理基础运营位数据展示
     */
    @Override
    public void updateBaseOperationInfo() {
        SeriesSummaryEntity summaryEntity = mParamsListener.getSeriesSummaryEntity();
        if (summaryEntity!=null) {
            SeriesOperateEntity operateEntity = summaryEntity.getSeriesOperateEntity();
            if (operateEntity != null) {

                if (mHeadContentView != null) {
                    // Clearing first lets the wrappers below rebuild the header from empty on
                    // every call.
                    mHeadContentView.removeAllViews();
                }

                if (summaryEntity.getSeriesBaseInfo()!=null){//基础数据
                    mEnergyFunModuleWrapper.onAttachView(-1, summaryEntity.getSeriesBaseInfo().getEnergyconfiglist());
                }

                // This goes through the same AB and clue gating as the event path, so a row hidden
                // by the gate stays hidden after a refresh.
                tryUpdateTransactionPriceView();

                // Hot chat receives the whole operate entity, and AskBob receives getOperating()
                // even when that is null; only the ad, tile and crosscut steps below check it for
                // null.
                mHotChatWrapper.onAttachView(-1, operateEntity);

                mAskBobWrapper.onAttachView(-1, operateEntity.getOperating());

                if (operateEntity.getOperating()!=null) {
                    mTopADModuleWrapper.onAttachView(-1, operateEntity.getOperating().getGoldlinebackup());
                }

                if (operateEntity.getOperating()!=null && operateEntity.getOperating().getCurdpieces()!=null) {
                    SeriesOperateEntity.OperatingplaceBean.Curdpieces curdpieces = operateEntity.getOperating().getCurdpieces();
                    if (curdpieces != null) {
                        mFunModuleWrapper.onAttachView(-1, curdpieces.getList());
                    }
                }

                if (operateEntity.getOperating()!=null && operateEntity.getOperating().getCrosscut()!=null) {
                    ExtendCardEntity crosscut =  operateEntity.getOperating().getCrosscut();
                    if (crosscut != null) {
                        mCPSCrosscutWrapper.onAttachView(-1, crosscut.getUpperlist());
                    }
                }
            }
        }
    }

    /**
     * Called only while registered, from onResume to onPause; only event code 1001 re-evaluates
     * the price row, and other codes are ignored.
     */
    @Subscribe
    public void onEventMainThread(ClueEventWrapper data) {
        switch (data.getEvent()){
            case 1001:
                tryUpdateTransactionPriceView();
                break;
        }
    }

    private void tryUpdateTransactionPriceView(){

        // Only version "B" can show the row; a null or any other version skips it, because equals
        // is called on the constant.
        boolean shouldShow_price_AB = "B".equals(ABTestManager.getInstance().obtainVersion("CarPlugin_Android_IsSummaryBuyPriceShow"));
        if (shouldShow_price_AB && ClueConditionUtil.isShowSummaryPrice()){
            SeriesSummaryEntity summaryEntity = mParamsListener.getSeriesSummaryEntity();
            if (summaryEntity!=null) {
                SeriesOperateEntity operateEntity = summaryEntity.getSeriesOperateEntity();
                // The row is attached only when the lineincrement has a non-empty h5scheme,
                // pricetext and promtext, all three.
                if (operateEntity != null && operateEntity.getLineincrement() != null
                        && !TextUtils.isEmpty(operateEntity.getLineincrement().getH5scheme())
                        && !TextUtils.isEmpty(operateEntity.getLineincrement().getPricetext())
                        && !TextUtils.isEmpty(operateEntity.getLineincrement().getPromtext())) {
                    // Example: base info that is null or has an empty energy config list passes 0
                    // (non-energy car); a list with one or more entries passes 1 (energy car).
                    if (summaryEntity.getSeriesBaseInfo() == null
                            || CollectionUtils.isEmpty(summaryEntity.getSeriesBaseInfo().getEnergyconfiglist())){//0 非能源车 1能源车
                        mTransactionPriceWrapper.onAttachView(0, operateEntity.getLineincrement());
                    }else {
                        mTransactionPriceWrapper.onAttachView(1, operateEntity.getLineincrement());
                    }
                }
            }
        }
    }

    @Override
    public void updateGlodADInfo(AdvertItemBean bean) {
        // Ad data is dropped if the wrapper is missing.
        if (mTopADModuleWrapper!=null){
            mTopADModuleWrapper.fillSDKAdUI(bean);
        }
    }

    /**
     * The scroll positions are not used; only the hot chat wrapper is notified, to drive its
     * animation.
     */
    @Override
    public void onScrolling(int currentY, int maxY) {
        // 群聊的动画运营
        mHotChatWrapper.onScrolling();
    }

    @Override
    public void onResume() {
        // The isRegistered guard means repeated onResume calls register the module only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mHotChatWrapper.onResume();
    }

    @Override
    public void onPause() {
        // Unregistering on pause means event 1001 does not redraw the price row while the page is
        // in the background.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mHotChatWrapper.onPause();
    }

    @Override
    public void onDestroy() {
        // Only the hot chat and AskBob wrappers are given a destroy call; the bus registration is
        // already removed in onPause.
        mHotChatWrapper.onDestroy();
        mAskBobWrapper.onDestroy();
    }
}
