/*
 * Shows a car spec's price charts through a ChartsSpecPriceHolder and forwards the fragment's
 * lifecycle to it and to a stay-time recorder. onCreate copies spec, series and location values
 * out of the arguments. onCreateView hands a closure to AHUIInjector, which runs
 * onCreateView_aroundBody0 to inflate the layout and build the holder in initView.
 * onActivityCreated and onRefresh then refresh the sliding bar only for sale state 1. Chart
 * buttons either start login with a request code, which onActivityResult later completes, or
 * publish directly when the user is signed in.
 */
package com.calbedor.main.car.fragment.specsummary;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.main.car.R;
import com.calbedor.main.car.fragment.charts.ChartsSpecPriceHolder;
import com.calbedor.main.car.storage.utils.CarSpHelper;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.PVSpecDealerUtils;
import com.calbedor.main.car.util.pv.SummaryTimeRecorder;
import com.calbedor.main.car.view.lazyviewpager.LazyFragmentPagerAdapter;
import com.calbedor.mainlib.business.view.scrolllayout.BaseScrollFragment;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.uianalysis.AHUIInjector;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SpecsChartsFragment extends BaseScrollFragment implements LazyFragmentPagerAdapter.ILazyLoadFragment {
    /**
     * Filled once by the static initializer before any instance exists; onCreate, onCreateView and
     * onResume each build their join point from one of these.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;

    /**
     * Set from the arguments or by updateLocationName; proName returns it only when the city id is
     * 0.
     */
    private String mLocationName;
    /**
     * proName overwrites this each time it runs with the stored "ChartCityKey" value, using the
     * current value as the default.
     */
    private int mCityId = 0;
    /**
     * Only the value 1 lets initSpecChartView update the holder.
     */
    private int mSalestate;
    private int mSpecId;

    /**
     * Resumed and paused by onResume, onPause and setUserVisibleHint.
     */
    private SummaryTimeRecorder mPageTimeRecorder = new SummaryTimeRecorder("7", this);//停留时间统计

    /**
     * Null until initView runs during view creation, so every lifecycle forward below checks it
     * first.
     */
    private ChartsSpecPriceHolder mChartsPriceHolder;

    private int mBrandId;
    private int mSeriesId;
    private String mSeriesName;
    private String mSpecName;

    /**
     * Passed to invokeLogin and matched in onActivityResult to finish the action that was waiting
     * for login.
     */
    public static final int REQUEST_CODE_LOGIN_KOUBEI = 10000;
    public static final int REQUEST_CODE_LOGIN_PRICE = 10001;

    static {
        ajc$preClinit();
    }

    // join point descriptors used by the woven lifecycle aspects
    private static void ajc$preClinit() {
        Factory factory = new Factory("SpecsChartsFragment.java", SpecsChartsFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calbedor.main.car.fragment.specsummary.SpecsChartsFragment",
                "android.os.Bundle", "savedInstanceState", "", "void"), 71);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView",
                "com.calbedor.main.car.fragment.specsummary.SpecsChartsFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 92);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calbedor.main.car.fragment.specsummary.SpecsChartsFragment",
                "", "", "", "void"), 183);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracer sees the creation before super.onCreate runs.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
        super.onCreate(savedInstanceState);

        // Missing int keys read as 0 and missing string keys as null, so a bundle without
        // "salestate" leaves the chart slider never updated.
        if (getArguments() != null) {
            this.mCityId = getArguments().getInt("cityid");
            this.mLocationName = getArguments().getString("locationname");
            this.mSalestate = getArguments().getInt("salestate");
            this.mBrandId = getArguments().getInt("brandid");
            this.mSeriesId = getArguments().getInt("seriesid");
            this.mSeriesName = getArguments().getString("seriesname");
            this.mSpecId = getArguments().getInt("specid");
            this.mSpecName = getArguments().getString("specname");
        }

        mPageTimeRecorder.setSeriesSummary(false);
    }

    /**
     * Run by the closure when the injector proceeds; creating the holder here guarantees it exists
     * before onActivityCreated refreshes it.
     */
    static final View onCreateView_aroundBody0(SpecsChartsFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {

        // Inflating with a null parent means the container's layout params are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.fragment_spec_price_chart,null );
        fragment.initView(view);

        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view creation is routed through the UI injector aspect
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        // Argument order here must match the casts in SpecsChartsFragment$AjcClosure1.run.
        Object[] os = {this, inflater, container, savedInstanceState, point};
        return injector.aroundAllFragmentCreateView(new SpecsChartsFragment$AjcClosure1(os)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view exists by now, so this is the first point where the holder can be refreshed.
        initSpecChartView();
    }

    private void initView(View rootView) {
        // The listener feeds the holder fragment state, the spec id and location, and receives the
        // button clicks; topNavHeight is fixed at 0.
        mChartsPriceHolder = new ChartsSpecPriceHolder(getContext(), rootView, new ChartsSpecPriceHolder.IOnChartHandlerLinstener() {
            @Override
            public boolean isFragmentAdded() {
                return isAdded();
            }

            @Override
            public int topNavHeight() {
                return 0;
            }

            @Override
            public int specId() {
                return mSpecId;
            }

            @Override
            public int proId() {
                return LocationHelperWrapper.getChoseProvinceId();
            }

            @Override
            public String proName() {
                // Example: stored value 0 with field 0 gives mLocationName; any nonzero stored id
                // gives the chosen province name instead.
                mCityId = CarSpHelper.getInt("ChartCityKey", mCityId);
                if (mCityId != 0) {
                    return LocationHelperWrapper.getChoseProvinceName();
                }
                return mLocationName;
            }

            @Override
            public void onClick(View v) {
                // Login state is read once per click; when logged out, the chosen request code
                // lets onActivityResult repeat the same action.
                boolean isHaveLogin = UserHelper.isLogin();
                switch (v.getId()) {
                    case R.id.btn_koubei:
                        // The click is recorded before the login check, so it counts whether or
                        // not the user is signed in.
                        PVSpecDealerUtils.recordSpecDealPriceModelClickPV(mSpecId, 5);
                        if (!isHaveLogin) {
                            SchemaInvokeUtil.invokeLogin(SpecsChartsFragment.this, REQUEST_CODE_LOGIN_KOUBEI);
                        } else {
                            SchemaInvokeUtil.invokePublishKoubei(getContext(), mBrandId, mSeriesId, mSeriesName, mSpecId, mSpecName);
                        }
                        break;
                    case R.id.btn_car_price:
                        PVSpecDealerUtils.recordSpecDealPriceModelClickPV(mSpecId, 4);
                        if (!isHaveLogin) {
                            SchemaInvokeUtil.invokeLogin(SpecsChartsFragment.this, REQUEST_CODE_LOGIN_PRICE);
                        } else {
                            SchemaInvokeUtil.invokePublishPrice(getContext());
                        }
                        break;
                }
            }

        });

    }

    @Override
    public void onRefresh() {
        // Uses the same sale-state gate as onActivityCreated, so refreshing a spec whose sale
        // state is not 1 does nothing.
        initSpecChartView();
    }

    public void onSkinChangedFragment() {

    }

    public void initSpecChartView() {
        // Example: mSalestate 0 or 2, or a holder not yet built, skips the update.
        if (mChartsPriceHolder != null && mSalestate==1) {
            mChartsPriceHolder.updateSlidingBarData();
        }
    }

    /**
     * Only stores the name; the holder picks it up the next time it calls proName.
     */
    public void updateLocationName(String name){
        mLocationName = name;
    }

    @Override
    public void onResume() {
        // As in onCreate, the tracer runs before super.onResume.
        JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this);
        VisitPathTracer.aspectOf().onFragmentResumeBefore(point);
        super.onResume();
        mPageTimeRecorder.onResume();
        // A page hidden in the pager does not resume the holder here; setUserVisibleHint resumes
        // it once the page is shown.
        if (mChartsPriceHolder != null && getUserVisibleHint()) {
            mChartsPriceHolder.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mChartsPriceHolder != null) {
            mChartsPriceHolder.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mChartsPriceHolder != null) {
            mChartsPriceHolder.onPause();
        }
        mPageTimeRecorder.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.d("hyp", "setUserVisibleHint:" + isVisibleToUser);
        // The recorder is resumed on every call and paused right away when hidden, so a hide
        // produces a resume-then-pause pair while a show leaves it running.
        mPageTimeRecorder.onResume();
        if (!isVisibleToUser) {
            mPageTimeRecorder.onPause();
        }
        // Hiding does not pause the holder; only onPause does.
        if (isVisibleToUser) {
            if (mChartsPriceHolder != null) {
                mChartsPriceHolder.onResume();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mChartsPriceHolder != null) {
            mChartsPriceHolder.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Login is checked again because a successful result does not by itself prove the user is
        // now signed in.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_LOGIN_KOUBEI) {
                if (UserHelper.isLogin()) {
                    SchemaInvokeUtil.invokePublishKoubei(getContext(), mBrandId, mSeriesId, mSeriesName, mSpecId, mSpecName);
                }
            } else if (requestCode == REQUEST_CODE_LOGIN_PRICE) {
                if (UserHelper.isLogin()) {
                    SchemaInvokeUtil.invokePublishPrice(getContext());
                }
            }
        }
    }

    @Override
    public View getScrollableView() {
        // Returns no scrollable view to BaseScrollFragment.
        return null;
    }
}
