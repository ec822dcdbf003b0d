/*
 * Turns callbacks from the advert model into EventBus events so that other components can place
 * each ad. The constructor creates an AdvertSeriesSpecModel with this module as its view;
 * initSpecAdView asks the model to load ads, and the model then calls the fill, refresh and show
 * methods here. Each of those methods wraps the ad bean, slot type and any position or flag in an
 * AdEvenBusWrapper, or in a DataChangeEvent for the clue label, and posts it on the default bus.
 * onDestroy releases the model, after which loading does nothing.
 */
package com.calbedor.main.car.fragment.specsummary;

import android.content.Context;
import android.view.View;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.aheventbus.EventBus;
import com.calbedor.main.car.advert.model.AdvertSeriesSpecModel;
import com.calbedor.main.car.bean.AdEvenBusWrapper;
import com.calbedor.main.car.bean.DataChangeEvent;
import com.calbedor.main.car.fragment.IOnGetParamsListener;
import com.calbedor.main.car.fragment.specsummary.base.AbsSpecFunctionModule;

public class SpecAdViewModule extends AbsSpecFunctionModule implements AdvertSeriesSpecModel.SpecAdvertSDKView<AdvertItemBean> {

    private AdvertSeriesSpecModel seriesSpecAdvertModel;

    public SpecAdViewModule(Context context, View rootView, IOnGetParamsListener paramsListener) {
        super(context, paramsListener);
        initView();
    }

    private void initView(){
        // The model keeps this module as its callback target, so the model must exist before
        // initSpecAdView runs.
        seriesSpecAdvertModel = new AdvertSeriesSpecModel(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != seriesSpecAdvertModel){
            seriesSpecAdvertModel.onDestroy();
            // Clearing the reference makes loadSDKAD skip any request made after destruction.
            seriesSpecAdvertModel = null;
        }
    }

    @Override // 对外接口初始化广告
    public void initSpecAdView() {
        //加载广告
        loadSDKAD();
    }


    /**
     * 加载广告
     */
    private void loadSDKAD() {
        // No request is made until the params listener reports a positive series id. The series id
        // is sent as a string, together with the level id, the series name and a fixed
        // comma-separated string that is passed through unchanged.
        if (mParamsListener.getSeriesId() > 0 && seriesSpecAdvertModel != null) {
            seriesSpecAdvertModel.loadSDKCarAdvert("" + mParamsListener.getSeriesId(),
                    mParamsListener.getLevelid(), mParamsListener.getSeriesName(), "5335_V1,2127,2128,2129,2728,3139,6238,6239,6240,6241");
        }
    }

    @Override
    public void fillSDKRecommendCarAdUI(int position, AdvertItemBean adBean) {
        // The position from the model is forwarded as it is, so subscribers can tell which
        // recommended-car slot to fill or refresh.
        EventBus.getDefault().post(new AdEvenBusWrapper(AdEvenBusWrapper.TYPE_FILL_BRECOMMENDCAR, position, adBean));
    }

    @Override
    public void refreshSDKRecommendCarAdUI(int position, AdvertItemBean adBean) {
        EventBus.getDefault().post(new AdEvenBusWrapper(AdEvenBusWrapper.TYPE_REFRESH_BRECOMMENDCAR, position, adBean));
    }

    @Override
    public void showRecommendAdvertIcon(boolean show) {
        AdEvenBusWrapper adEvenBusWrapper = new AdEvenBusWrapper(AdEvenBusWrapper.TYPE_SHOW_RECOMMENDADVERTICON);
        // The flag travels in a field of the wrapper rather than through the constructor;
        // subscribers read isShowIcon here and isShowTitle in showRecommendCarLayout.
        adEvenBusWrapper.isShowIcon = show;
        EventBus.getDefault().post(adEvenBusWrapper);
    }

    @Override
    public void showRecommendCarLayout(boolean show) {
        AdEvenBusWrapper wrapper = new AdEvenBusWrapper(AdEvenBusWrapper.TYPE_SHOW_RECOMMENDCARLAYOUT);
        wrapper.isShowTitle = show;
        EventBus.getDefault().post(wrapper);
    }

    @Override // 显示挂件
    public void showCluelabel(boolean show) {
        /*通知列表*/
        EventBus.getDefault().post(new DataChangeEvent(998, show));
    }

    @Override
    public void fillSDKBottomAdUI(AdvertItemBean adBean) {
        EventBus.getDefault().post(new AdEvenBusWrapper(AdEvenBusWrapper.TYPE_BOTTOM, adBean));
    }

    @Override
    public void fillSDKActivityAdUI(AdvertItemBean adBean) {
        EventBus.getDefault().post(new AdEvenBusWrapper(AdEvenBusWrapper.TYPE_ACTIVITY, adBean));
    }

    @Override
    public void fillSDKMiddleAdUI(AdvertItemBean adBean) {
        EventBus.getDefault().post(new AdEvenBusWrapper(AdEvenBusWrapper.TYPE_MIDDLE, adBean));
    }

    @Override
    public void fillSDKTopAdUI(AdvertItemBean adBean) {
        EventBus.getDefault().post(new AdEvenBusWrapper(AdEvenBusWrapper.TYPE_SPEC_TOP, adBean));
    }

    @Override
    public void fillSDKBottomButtonAdUI(AdvertItemBean adBean) {
        EventBus.getDefault().post(new AdEvenBusWrapper(AdEvenBusWrapper.TYPE_SPEC_BOTTOM_BUTTON, adBean));
    }

    @Override
    public void fillSDKlistButtonAdUI(AdvertItemBean adBean) {
        EventBus.getDefault().post(new AdEvenBusWrapper(AdEvenBusWrapper.TYPE_SPEC_DEALER_LIST_BUTTON, adBean));
    }

    @Override
    public void fillSDKlistItemAdUI(AdvertItemBean adBean) {
        EventBus.getDefault().post(new AdEvenBusWrapper(AdEvenBusWrapper.TYPE_SPEC_DEALER_LIST_ITEM, adBean));

    }

}
