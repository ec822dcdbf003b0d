/*
 * Shows the floating advert window on the series summary page. The constructor passes the advert
 * id from the params listener to the float window model and sets up the float view with its
 * holder. On tablets it also moves the float view down to a margin derived from the screen width.
 * initFloatADView starts the load, and onShowFloatWindow binds the result only while the fragment
 * is added. onConfigurationChanged recomputes the tablet margin, and onDestroy releases the model.
 */
package com.calbedor.main.car.fragment.seriessummary.advert;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.RelativeLayout;

import com.calbedor.advertsdk.business.view.floatview.AdvertFloatLayoutHolder;
import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.view.base.AdvertLayoutBaseHolder;
import com.calbedor.advertsdk.common.view.base.AdvertView;
import com.calbedor.commonlib.tools.AHPadAdaptUtil;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.advert.model.AdvertFloatWindowModel;
import com.calbedor.main.car.fragment.IOnGetParamsListener;
import com.calbedor.main.car.fragment.seriessummary.base.AbsSeriesFunctionModule;

public class SeriesFloatADViewModule extends AbsSeriesFunctionModule implements AdvertFloatWindowModel.AdvertSDKView<AdvertItemBean> {


    /**
     * Built with this module as its callback view, and set to null by onDestroy, which turns later
     * loads into no-ops.
     */
    private AdvertFloatWindowModel floatWindowAdvertModel = new AdvertFloatWindowModel(this);
    private AdvertView vFloatView;

    public SeriesFloatADViewModule(Context context, View view, IOnGetParamsListener paramsListener) {
        super(context, paramsListener);
        // Field initializers run before the constructor body, so this check always passes here;
        // the advert id must be set before initFloatADView triggers a load.
        if (floatWindowAdvertModel != null) {
            floatWindowAdvertModel.initFloatAdvertId(mParamsListener.getADvertId());
        }
        vFloatView = view.findViewById(R.id.advert_float_window);
        // The cast lets the float layout holder be passed where the view expects the base holder
        // type.
        vFloatView.setViewHolder((AdvertLayoutBaseHolder) new AdvertFloatLayoutHolder(mContext));
        vFloatView.setVisibleStatisticsTag("浮窗");

        // Tablet only: the top margin is two thirds of the screen width minus 100. The multiply
        // comes before the integer divide, so a width of 1200 gives 2400 / 3 = 800, minus 100 =
        // 700. The view's layout params must be RelativeLayout params, or the cast fails.
        if (AHPadAdaptUtil.isPad(mContext)) {
            RelativeLayout.LayoutParams relativeLayout = (RelativeLayout.LayoutParams) vFloatView.getLayoutParams();
            relativeLayout.topMargin = ScreenUtils.getScreenWidth(mContext) * 2 / 3 - 100;
            vFloatView.setLayoutParams(relativeLayout);
        }
    }


    @Override
    public void initFloatADView() {
        if (floatWindowAdvertModel != null) {
            floatWindowAdvertModel.loadFloatAdvert();
        }
    }

    /**
     * sdk浮窗广告回调
     */
    @Override
    public void onShowFloatWindow(AdvertItemBean item) {
        // A result that arrives while the fragment is not added is dropped, not kept for later.
        if (mParamsListener.isAddedFragment()) {
            vFloatView.bindData(item);
        }
    }

    @Override
    public void onDestroy() {
        // Setting the model to null after release makes a second onDestroy or a later
        // initFloatADView skip it.
        if (floatWindowAdvertModel != null) {
            floatWindowAdvertModel.onDestroy();
            floatWindowAdvertModel = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Uses the same formula as the constructor, read again from the current screen width, so
        // the margin follows the new width after a configuration change.
        if (AHPadAdaptUtil.isPad(mContext)) {
            if (vFloatView != null) {
                RelativeLayout.LayoutParams relativeLayout = (RelativeLayout.LayoutParams) vFloatView.getLayoutParams();
                relativeLayout.topMargin = ScreenUtils.getScreenWidth(mContext) * 2 / 3 - 100;
                vFloatView.setLayoutParams(relativeLayout);
            }
        }
    }
}
