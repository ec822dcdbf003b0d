/*
 * Shows the car series middle advert on the summary page. The constructor finds the advert view
 * and two divider views in the given layout, and gives the advert view a holder keyed by the
 * series id. initMiddleADView asks the advert model, which is built with this module as its view,
 * to load an SDK advert. The fillSDKMiddleAdUI and onFailureSDKAD callbacks then bind the data and
 * show or hide the divider line. onDestroy releases the model and sets it to null, so later init
 * or destroy calls do nothing.
 */
package com.calbedor.main.car.fragment.seriessummary.advert;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.view.base.AdvertView;
import com.calbedor.main.car.R;
import com.calbedor.main.car.advert.holder.AdvertSummaryMiddHolder;
import com.calbedor.main.car.advert.model.AdvertSeriesMiddleModel;
import com.calbedor.main.car.fragment.IOnGetParamsListener;
import com.calbedor.main.car.fragment.seriessummary.base.AbsOutTransportListener;
import com.calbedor.main.car.fragment.seriessummary.base.AbsSeriesFunctionModule;

public class SeriesADViewModule extends AbsSeriesFunctionModule implements AdvertSeriesMiddleModel.AdvertSDKView<AdvertItemBean> {


    private final AdvertView vActivityAdView;
    private TextView mLayoutAdDivider;
    private View mLayoutDividerLine;
    /**
     * Created when the object is built, before the constructor body runs, with this module as the
     * view that receives its results; set to null by onDestroy.
     */
    private AdvertSeriesMiddleModel seriesAdvertModel = new AdvertSeriesMiddleModel(this);

    /**
     * Optional; while it is null, the relayout request after a successful bind is skipped.
     */
    private AbsOutTransportListener mOutTransportListener;

    public void setOutTransportListener(AbsOutTransportListener outTransportListener) {
        mOutTransportListener = outTransportListener;
    }

    public SeriesADViewModule(Context context, View view, IOnGetParamsListener paramsListener) {
        super(context, paramsListener);
        vActivityAdView = view.findViewById(R.id.series_ad);
        mLayoutAdDivider = view.findViewById(R.id.layout_ad_divider);
        mLayoutDividerLine = view.findViewById(R.id.layout_divider_line1);
        // This needs mParamsListener, which the super constructor sets, so it has to come after
        // the super call; the holder gets the series id at construction time.
        vActivityAdView.setViewHolder(new AdvertSummaryMiddHolder(mContext, mParamsListener.getSeriesId()));
        vActivityAdView.setVisibleStatisticsTag("车系中间广告");
        // The divider text is shown at once, whatever the advert result; only the divider line
        // below depends on the result.
        mLayoutAdDivider.setVisibility(View.VISIBLE);
    }

    @Override
    public void initMiddleADView() {
        // The model is null after onDestroy, so loading after teardown is a no-op.
        if (seriesAdvertModel != null) {
            //请求SDK广告
            seriesAdvertModel.loadSDKCarAdvert(mParamsListener.getSeriesId() + "", mParamsListener.getLevelid(), mParamsListener.getSeriesName(), "5334_V1");
        }
    }

    @Override
    public void fillSDKMiddleAdUI(AdvertItemBean item) {
        if (vActivityAdView != null) {
            vActivityAdView.bindData(item);
            // An item without ad data is still bound, but the divider line is hidden. With ad
            // data, the line is shown and the outer listener, if one is set, is asked to lay the
            // page out again.
            if (item.addata == null) {
                mLayoutDividerLine.setVisibility(View.GONE);
            } else {
                mLayoutDividerLine.setVisibility(View.VISIBLE);
                if (mOutTransportListener != null) {
                    mOutTransportListener.onRequestLayout();
                }
            }
        }
    }

    @Override
    public void onFailureSDKAD() {
        // On failure only the divider line is hidden; the advert view and the divider text stay as
        // they were.
        mLayoutDividerLine.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        if (seriesAdvertModel != null) {
            seriesAdvertModel.onDestroy();
            // Setting the model to null makes any later initMiddleADView or onDestroy skip the
            // model.
            seriesAdvertModel = null;
        }
    }
}
