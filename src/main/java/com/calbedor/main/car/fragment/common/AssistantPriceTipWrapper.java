/*
 * Shows a bottom-aligned price-tip overlay that fades out five seconds after showFloatTip, and on
 * its button sends an open request through AssistantPriceTipServant, showing the reply as a toast.
 * Hiding goes through animateHide, a 200ms fade whose end calls hideFloatTip, and each show or
 * hide path first drops the pending WHAT message so only one timer is alive. The series, spec and
 * city ids for the request are read from the IOnGetParamsListener at tap time. onPause hides
 * without animation and onDestroy releases the in-flight request.
 */
package com.calbedor.main.car.fragment.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.specsummary.SpecBaseInfo;
import com.calbedor.main.car.fragment.IOnGetParamsListener;
import com.calbedor.main.car.servant.AssistantPriceTipServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.main.car.util.RequestUtil;
import com.calbedor.main.car.util.ToastUtils;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;

public class AssistantPriceTipWrapper implements View.OnClickListener {
    public static final int TYPE_SERIES = 1;//车系浮层
    public static final int TYPE_SPEC = 2;//车型浮层
    public static final int WHAT = 10101;

    private Context mContext;
    private ViewGroup mRootView;
    private IOnGetParamsListener mParamsListener;
    private int flaotType;
    private View mContentView;
    /**
     * Bound to the looper of the constructing thread; WHAT messages start the fade-out.
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT) {
                animateHide();
            }
        }
    };
    private AssistantPriceTipServant priceTipServant;

    public AssistantPriceTipWrapper(Context context, ViewGroup rootView, int type, IOnGetParamsListener listener) {
        mContext = context;
        mRootView = rootView;
        mParamsListener = listener;
        flaotType = type;
        // Added at construction to fill the root, bottom-aligned with 66dp bottom padding; its
        // initial visibility is whatever the layout declares.
        mContentView = LayoutInflater.from(context).inflate(R.layout.layout_assistant_price_tip, null);
        mContentView.findViewById(R.id.iv_close).setOnClickListener(this);
        mContentView.findViewById(R.id.tv_btn).setOnClickListener(this);
        mContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any touch on the overlay starts the fade; returning false leaves the event
                // unconsumed.
                animateHide();
                return false;
            }
        });
        mContentView.setPadding(0, 0, 0, ScreenUtils.dpToPxInt(mContext, 66));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        rootView.addView(mContentView, layoutParams);
    }

    public void showFloatTip() {
        removeMessage();
        if (mContentView != null && mRootView != null) {
            // Clearing the listener before cancel stops a fade in progress from running
            // hideFloatTip and hiding the tip that is being shown again.
            mContentView.animate().setListener(null).cancel();
            mContentView.setVisibility(View.VISIBLE);
            mContentView.setAlpha(1.0f);
            // 5 * 1000 ms, so an untouched tip starts fading after five seconds.
            mHandler.sendEmptyMessageDelayed(WHAT, 5 * 1000);
            recordShowPV();
        }
    }

    private void hideFloatTip() {
        removeMessage();
        if (mContentView != null && mRootView != null) {
            mContentView.setVisibility(View.GONE);
        }
    }

    private void animateHide() {
        removeMessage();
        if (mContentView == null) {
            return;
        }

        mContentView.animate().alpha(0f).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                hideFloatTip();
            }
        }).start();
    }

    private void removeMessage() {
        if (mHandler.hasMessages(WHAT)) {
            mHandler.removeMessages(WHAT);
        }
    }

    @Override
    public void onClick(View view) {
        // Close only fades the tip; the action button also sends the request.
        switch (view.getId()) {
            case R.id.iv_close:
                animateHide();
                break;
            case R.id.tv_btn:
                openPriceTip();
                break;
            default:
                break;
        }
    }

    private void openPriceTip() {
        recordClickPV();
        animateHide();
        RequestUtil.releaseRequest(priceTipServant);
        priceTipServant = new AssistantPriceTipServant();
        String subPrice = "";
        // The price is sent only for the spec overlay; the series overlay sends an empty string.
        if (flaotType == TYPE_SPEC) {
            SpecBaseInfo specBaseInfo = mParamsListener.getSpecSummaryEntity().getSpecBaseInfo();
            subPrice = "" + specBaseInfo.getIntminprice();
        }

        String cityId;
        // A city id of 0 from the listener falls back to the chosen city from the location helper.
        if (mParamsListener.getCityId() == 0) {
            cityId = LocationHelperWrapper.getChoseCityId() + "";
        } else {
            cityId = mParamsListener.getCityId() + "";
        }

        // The previous request was released above, so priceTipServant tracks at most one request
        // at a time.
        priceTipServant.getOpenPriceTipResult("" + mParamsListener.getSeriesId(), "" + mParamsListener.getSpecId(), cityId, subPrice, new NetResponseListener() {
            @Override
            public void onStart(Object tag) {

            }

            @Override
            public void onResponse(int MojorKey, Object data, EDataFrom from, Object Tag) {
                // The response data's string form is shown as is; failures show a fixed failure
                // message.
                showOpenResultToast(data.toString());
            }

            @Override
            public void onFailed(int MojorKey, AHError error, Object tag) {
                showOpenResultToast("开启失败");
            }
        });
    }

    private void showOpenResultToast(String s) {
        ToastUtils.showBottomToast(mContext,s);
    }

    private void recordClickPV() {
        CarUmsParam param = new CarUmsParam();
        UmsAnalytics.postEventWithParams("car_aide_jj_open", param);
    }

    /**
     * Source id 12 goes with the spec overlay and 11 with the series overlay; other types send an
     * empty id.
     */
    private void recordShowPV() {
        String sourceid = "";
        if (flaotType == TYPE_SPEC) {
            sourceid = "12";
        } else if (flaotType == TYPE_SERIES) {
            sourceid = "11";
        }
        CarUmsParam param = new CarUmsParam();
        param.put("sourceid", sourceid, 1);
        param.put("typeid", "0", 2);
        UmsAnalytics.postEventWithShowParams("car_aide_jjxm_test_windows", param);
    }

    /**
     * Hides at once, skipping the fade, and drops the pending timer.
     */
    public void onPause() {
        hideFloatTip();
    }

    public void onDestroy() {
        RequestUtil.releaseRequest(priceTipServant);
    }
}
