/*
 * Sets up the lead-car advert slot in the shared header view. initMainCarADPart binds an
 * AdvertLeadCarModel to the fragment and the view and starts the request at once. onDestroy
 * cancels any request and drops the model.
 */
package com.calbedor.main.car.fragment.function;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.calbedor.advertsdk.common.view.base.AdvertView;
import com.calbedor.main.car.R;
import com.calbedor.main.car.advert.model.AdvertLeadCarModel;

public class CarHomeMainADImpl extends AbsHomeFunctionModule {
    private AdvertView mLeadCarAdvertView;
    private AdvertLeadCarModel mLeadCarAdvertModel;

    public CarHomeMainADImpl(Context context, View view){
        super(context, view);
    }

    @Override
    public void initMainCarADPart(Fragment fragment) {
        mLeadCarAdvertView = (AdvertView) mHeadView.findViewById(R.id.advert_lead_car_view);
        mLeadCarAdvertModel = new AdvertLeadCarModel(fragment, mLeadCarAdvertView);
        getLeadCarAdvertData();
    }

    private void getLeadCarAdvertData() {
        // Null-guarded, so a call after onDestroy does nothing.
        if (mLeadCarAdvertModel != null)
            mLeadCarAdvertModel.getLeadCarAdvertData();
    }

    @Override
    public void onDestroy() {
        if (mLeadCarAdvertModel != null) {
            mLeadCarAdvertModel.cancelRequest();
            // Cleared, so a repeated onDestroy does nothing.
            mLeadCarAdvertModel = null;
        }
    }
}
