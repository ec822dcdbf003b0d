/*
 * Drives the quick price-inquiry flow for one activity: opening the drawer with a sale spec,
 * submitting the inquiry through AskPriceCommitServant, showing the success view with a
 * four-second auto-close countdown, and routing the drawer's button clicks. The drawer is created
 * hidden in the constructor and is not added to any view here; getInquiryDrawer hands it out.
 * mSaleRankFrom selects the statistics keys and the eid sent with a commit. Shared state is the
 * current spec, the pending countdown, and the order number and guid stored on a successful commit
 * for the order button.
 */
package com.calbedor.main.car.fragment.floatinquiry;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.SlidingDrawer;
import android.widget.Toast;

import com.calbedor.commonlib.view.alert.AHCustomProgressDialog;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.main.car.R;
import com.calbedor.main.car.adapter.SaleAdapter;
import com.calbedor.main.car.bean.SaleSpecEntity;
import com.calbedor.main.car.bean.AskPriceCommitEntity;
import com.calbedor.main.car.bean.inquiry.CommitParams;
import com.calbedor.main.car.servant.AskPriceCommitServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.util.RequestUtil;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.StringUtil;
import com.calbedor.main.car.util.pv.PVFloatInquiryUtil;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;

public class FloatInquiryHandler implements SaleAdapter.InquiryPriceListener {

    private AHInquiryDrawer mInquiryDrawer;
    private Context mContext;
    private SaleSpecEntity mSaleSpecEntity;
    private View.OnClickListener mOutOnClickListener;
    /**
     * The constructor always overwrites the -1 default; values other than 0, 1 and 2 record no
     * entry or commit events and send an empty eid.
     */
    public int mSaleRankFrom = -1;
    private CodeTimerCount mCodeTimer;// 倒计时器
    private AskPriceCommitServant mAskPriceCommitServant;
    private AHCustomProgressDialog mProgressDialog;
    private String orderno;
    private String orderguid;

    public FloatInquiryHandler(Context context, int saleTabRankFrom) {
        mContext = context;
        mSaleRankFrom = saleTabRankFrom;
        initInquiryDrawer();
    }

    public AHInquiryDrawer getInquiryDrawer() {
        return mInquiryDrawer;
    }

    /**
     * Ignored once the activity is finishing. The spec is stored first because commit later reads
     * its dealer, spec, brand and series ids; init then rebuilds the form before setDealerInfo
     * fills it.
     */
    public void openInquiryDrawer(SaleSpecEntity saleSpecEntity) {
        if (!((Activity) mContext).isFinishing()) {
            // PV统计需求
            recordInquiryPriceClick();

            mSaleSpecEntity = saleSpecEntity;
            mInquiryDrawer.init();
            mInquiryDrawer.setDealerInfo(saleSpecEntity);
            mInquiryDrawer.openDrawer();

            // PV统计需求
            PVFloatInquiryUtil.recordFloatWindowShow(mSaleRankFrom);
        }
    }

    private void initInquiryDrawer() {
        mInquiryDrawer = new AHInquiryDrawer(mContext);
        mInquiryDrawer.setVisibility(View.GONE);
        // When the drawer reports it has closed, the countdown is stopped so it cannot fire
        // onFinish afterwards, and the close is recorded.
        mInquiryDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {

            @Override
            public void onDrawerClosed() {
                cancelTimer();
                // PV统计需求
                PVFloatInquiryUtil.recordCloseFloatWindowClick(mSaleRankFrom);
            }
        });
        // Handles every click the drawer forwards: the submit button commits without closing,
        // while every other id closes the drawer first.
        mInquiryDrawer.setOutOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_inquiry_price:
                        commit();
                        break;
                    case R.id.btn_look_order:
                        // The countdown is cancelled before closing so it cannot call closeDrawer
                        // again later. Users who are not logged in are sent to login instead of
                        // the order page.
                        cancelTimer();
                        closeDrawer();
                        boolean isLogin = UserHelper.isLogin();
                        if (!isLogin) {//登录
                            SchemaInvokeUtil.invokeLogin((Activity) mContext, 0);
                        } else {
                            invokeBrowser();
                        }
                        break;
                    case R.id.tv_privacy_statement:
                        closeDrawer();
                        SchemaInvokeUtil.invokeInsideBrowser(mContext, "https://dealer.example/dealerm/dealer/agreement.html", false);
                        break;
                    case R.id.tv_privacy_autohome:
                        closeDrawer();
                        SchemaInvokeUtil.invokeNativeScheme(mContext, "autohome://setting/privacypolicy");
                        break;
                    // Unlisted ids, such as the replace-phone text, close the drawer and are
                    // passed on to the listener set through setOutOnClickListener, if there is
                    // one.
                    default:
                        closeDrawer();
                        if (mOutOnClickListener != null) {
                            mOutOnClickListener.onClick(v);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Adds the order number, the order guid as id, and a fixed pvareaid to the order page address,
     * so it relies on a successful commit having stored both values.
     */
    private void invokeBrowser() {
        String orderDetailUrl = "https://dealer.example/handler/Order/Goto?platform=8";
        orderDetailUrl = StringUtil.getAddParamUrl(orderDetailUrl, "orderno", orderno);
        orderDetailUrl = StringUtil.getAddParamUrl(orderDetailUrl, "id", orderguid);
        orderDetailUrl = StringUtil.getAddParamUrl(orderDetailUrl, "pvareaid", "2113569");
        SchemaInvokeUtil.invokeInsideBrowser(mContext, orderDetailUrl, false);
    }

    /**
     * Without network it shows a toast and returns before any event is recorded or dialog shown.
     * It reads the dealer from the stored spec, so openInquiryDrawer must have run first.
     */
    private void commit() {
        if (!NetUtil.CheckNetState()) {
            AHCustomToast.makeText(mContext, mContext.getString(R.string.network_error_info), Toast.LENGTH_LONG).show();
            return;
        }

        String dealerId = mSaleSpecEntity.getDealer().getDealerId();

        // PV统计需求
        recordInquiryPriceCommitClick(dealerId);

        // The progress dialog cannot be dismissed by back or an outside tap; only the response and
        // failure callbacks dismiss it.
        mProgressDialog = AHCustomProgressDialog.show(mContext, "正在提交");
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);

        String eid = "";
        switch (mSaleRankFrom) {
            case 0:
                eid = "3|1412033|349|0|203345|301620";
                break;
            case 1:
                eid = "3|1412001|48|33|203715|301690";
                break;
            case 2:
                eid = "3|1412001|108|216|203716|301691";
                break;
        }

        // Sends the spec, dealer and brand ids with the stored login name and phone; all other
        // fields are fixed empty strings or zeros.
        CommitParams commitParams = new CommitParams(
                "",
                "",
                eid,
                mSaleSpecEntity.getSpecId(),
                mInquiryDrawer.getInquiryUserName(),
                mInquiryDrawer.getInquiryUserPhone(),
                mSaleSpecEntity.getDealer().getDealerId(),
                "",
                "",
                "0",
                mSaleSpecEntity.getBrandId(),
                "",
                "",
                "",
                0,
                0,
                ""
        );
        commitInfo(commitParams);
    }

    public void commitInfo(CommitParams commitParams) {
        // The servant is created on the first commit with the series id of that moment's spec and
        // is reused for later commits; onDestroy releases it.
        if (mAskPriceCommitServant == null) {
            mAskPriceCommitServant = new AskPriceCommitServant(0, mSaleSpecEntity.getSeriesId(), "21");
        }
        mAskPriceCommitServant.commitAskPrice(commitParams, new NetResponseListener() {
            @Override
            public void onStart(Object tag) {
            }

            @Override
            public void onFailed(int MojorKey, AHError error, Object tag) {
                mProgressDialog.dismiss();
                AHCustomToast.makeText(mContext, mContext.getString(R.string.network_error_info), Toast.LENGTH_LONG).show();

            }

            @Override
            public void onResponse(int MojorKey, Object data, EDataFrom from, Object Tag) {
                mProgressDialog.dismiss();
                AskPriceCommitEntity askPriceCommitEntity = (AskPriceCommitEntity) data;
                // Type 0 with an order number counts as success: the number and guid are kept, the
                // success view replaces the form and the countdown starts. Type 0 without one
                // shows a failure toast, type 1 shows the server's message, and any other type
                // only closes the dialog.
                if (askPriceCommitEntity.getType() == 0) {
                    if (TextUtils.isEmpty(askPriceCommitEntity.getOrderno())) {
                        AHCustomToast.makeText(mContext.getApplicationContext(), "询价失败", Toast.LENGTH_SHORT).show();
                    } else {
                        orderno = askPriceCommitEntity.getOrderno();
                        orderguid = askPriceCommitEntity.getOrderguid();
                        mInquiryDrawer.initSuccessView();
                        startTimer();
                    }
                } else if (askPriceCommitEntity.getType() == 1) {
                    AHCustomToast.makeText(mContext.getApplicationContext(), askPriceCommitEntity.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Maps source 0, 1 or 2 to its entry event key and records nothing for other values;
     * recordInquiryPriceCommitClick uses the same mapping, adding the dealer id.
     */
    private void recordInquiryPriceClick() {
        switch (mSaleRankFrom) {
            case 0:
                PVFloatInquiryUtil.recordFloatInquiryEntryClick("market_clue_enquiry_root_jy_fast");
                break;
            case 1:
                PVFloatInquiryUtil.recordFloatInquiryEntryClick("market_clue_enquiry_root_series_fast");
                break;
            case 2:
                PVFloatInquiryUtil.recordFloatInquiryEntryClick("market_clue_enquiry_root_spec_fast");
                break;
            default:
                break;
        }
    }

    private void recordInquiryPriceCommitClick(String dealerId) {
        switch (mSaleRankFrom) {
            case 0:
                PVFloatInquiryUtil.recordSendFloatInquiryEntryClick(dealerId, "market_clue_send_enquiry_root_jy_fast");
                break;
            case 1:
                PVFloatInquiryUtil.recordSendFloatInquiryEntryClick(dealerId, "market_clue_send_enquiry_root_series_fast");
                break;
            case 2:
                PVFloatInquiryUtil.recordSendFloatInquiryEntryClick(dealerId, "market_clue_send_enquiry_root_spec_fast");
                break;
            default:
                break;
        }
    }

    @Override
    public void onInquiry(SaleSpecEntity saleSpecEntity) {
        openInquiryDrawer(saleSpecEntity);
    }

    public SaleSpecEntity getSaleSpecEntity() {
        return mSaleSpecEntity;
    }

    public void setOutOnClickListener(View.OnClickListener onClickListener) {
        mOutOnClickListener = onClickListener;
    }


    /**
     * Stops a pending countdown and releases the commit request through RequestUtil.
     */
    public void onDestroy() {
        cancelTimer();
        RequestUtil.releaseRequest(mAskPriceCommitServant);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 倒计时
    ///////////////////////////////////////////////////////////////////////////

    private void startTimer() {
        // A 4000 ms timer with 1000 ms ticks, with "3" shown at once. The first tick comes with
        // just under 4000 ms left, which dividing by 1000 truncates to 3; later ticks show 2 and 1
        // before onFinish closes the drawer.
        mCodeTimer = new CodeTimerCount(4 * 1000, 1000);
        mCodeTimer.start();
        mInquiryDrawer.setTimer("3");
    }

    // 取消定时器
    private void cancelTimer() {
        // Clearing the field lets cancelTimer run again without effect, for example from
        // onDrawerClosed after a button has already cancelled the timer.
        if (mCodeTimer != null) {
            mCodeTimer.cancel();
            mCodeTimer = null;
        }
    }

    public void closeDrawer() {
        if (mInquiryDrawer != null) {
            mInquiryDrawer.closeDrawer();
        }
    }

    public boolean isOpenDrawer() {
        return mInquiryDrawer.isOpenDrawer();
    }

    /**
     * 倒计时类
     */
    class CodeTimerCount extends CountDownTimer {

        // 构造方法
        public CodeTimerCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        // 倒计时结束，关闭抽屉
        @Override
        public void onFinish() {
            closeDrawer();
        }

        // 计时过程，显示剩余秒数
        @Override
        public void onTick(long millisUntilFinished) {
            // The guard skips a tick that reports no time left.
            if (millisUntilFinished > 0) {
                mInquiryDrawer.setTimer(String.format("%d", millisUntilFinished / 1000));

            }
        }
    }

}
