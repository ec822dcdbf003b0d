/*
 * Runs the submit step of a price inquiry. commit checks the phone, the network and the dealer
 * choice, saves name and phone, and records PV through ICommitOptionListener. It then either sends
 * at once or opens InquiryDialogVerifyHandler, whose callback puts code and guid into the saved
 * CommitParams and sends them. commitInfo builds an AskPriceCommitServant, shows a progress dialog
 * that cannot be cancelled, and maps the response type to success, a code retry or a toast.
 * onDestroy cancels the pending request, destroys the verify dialog and closes the progress
 * dialog.
 */
package com.calbedor.main.car.fragment.inquiry.function;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.calbedor.commonlib.view.alert.AHCustomProgressDialog;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.AskPriceCommitEntity;
import com.calbedor.main.car.bean.inquiry.CommitParams;
import com.calbedor.main.car.fragment.inquiry.base.InquiryGetParamsListener;
import com.calbedor.main.car.servant.AskPriceCommitServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;

/**
 * 提交处理
 */
public class CommitOrderHandler {

    /**
     * Cast to Activity whenever the verify dialog is built, so any commit that needs a code
     * requires an Activity context here.
     */
    private Context mContext;
    /**
     * Created only when validatetype is non-zero or the server answers with type 4, and stays null
     * for plain commits, hence the null checks in the response handler.
     */
    private InquiryDialogVerifyHandler mDialogVerifyHandler;
    /**
     * Replaced on each commitInfo call, so onDestroy cancels only the latest request.
     */
    private AskPriceCommitServant mAskPriceCommitServant;
    /**
     * Reassigned on each showLoadingDialog call, so dismissLoadingDialog closes only the most
     * recent dialog.
     */
    private AHCustomProgressDialog mProgressDialog;
    //提交特有参数
    private CommitParams mCommitParams;
    private InquiryGetParamsListener mGetParamsListener;
    /**
     * Receives the PV records and the success result, and must be non-null because it is called
     * without checks.
     */
    private ICommitOptionListener mICommitOptionListener;

    public CommitOrderHandler(Context context, InquiryGetParamsListener getParamsListener, ICommitOptionListener iCommitOptionListener) {
        this.mContext = context;
        this.mGetParamsListener = getParamsListener;
        this.mICommitOptionListener = iCommitOptionListener;
    }

    /**
     * 提交信息弹出框
     *
     * @param commitParams 询价参数
     */
    public void commit(CommitParams commitParams) {
        // Checks run in this order: phone format, network, then dealer choice. Name and phone are
        // saved before the dealer check, so they persist even when that check fails.
        if (!validatePhoneNo(commitParams.phone)) {
            AHCustomToast.makeText(mContext.getApplicationContext(), "请输入正确手机号", Toast.LENGTH_LONG).show();
            return;
        }
        if (!NetUtil.CheckNetState()) {
            AHCustomToast.makeText(mContext, mContext.getString(R.string.network_error_info), Toast.LENGTH_LONG).show();
            return;
        }
        SpHelper.saveInquiryUserName(commitParams.username);
        SpHelper.saveInquiryUserPhone(commitParams.phone);
        // Inquiry type 3 skips both the dealer requirement and the check-click PV. Otherwise an
        // empty dealerids is allowed only when isLimitDealer is false.
        if (mGetParamsListener.getInquiryType() != 3) {
            //经销商必填
            if (TextUtils.isEmpty(commitParams.dealerids) && commitParams.isLimitDealer) {
                AHCustomToast.makeText(mContext.getApplicationContext(), "至少勾选一个商家", Toast.LENGTH_LONG).show();
                return;
            }
            mICommitOptionListener.recordCheckClickPV();
        }
        mICommitOptionListener.recordClickPV(commitParams);
        // Kept so the dialog callback, which receives only code and guid, can send these same
        // parameters.
        this.mCommitParams = commitParams;
        // validatetype 0 sends at once, and any other value first opens the verify dialog, whose
        // mDialogCallback performs the send.
        if (commitParams.validatetype == 0) {
            commitInfo(commitParams);
            mICommitOptionListener.recordNewSpecDealerBtnClickPV();
        } else {//图形或短信验证码
            mDialogVerifyHandler = new InquiryDialogVerifyHandler((Activity) mContext, commitParams.phone, commitParams.validatetype, mDialogCallback);
        }
    }

    /**
     * Called by the verify dialog with the entered code and guid. It rechecks the network, then
     * fills and sends mCommitParams, which commit set before opening the dialog.
     */
    private InquiryDialogVerifyHandler.DialogCallback mDialogCallback = new InquiryDialogVerifyHandler.DialogCallback() {
        @Override
        public void commit(String code, String guid) {
            if (!NetUtil.CheckNetState()) {
                AHCustomToast.makeText(mContext, mContext.getString(R.string.network_error_info), Toast.LENGTH_LONG).show();
                return;
            }
            mCommitParams.code = code;
            mCommitParams.guid = guid;
            commitInfo(mCommitParams);
            mICommitOptionListener.recordNewSpecDealerBtnClickPV();
        }
    };

    /**
     * 提交网络请求
     *
     * @param commitParams 网络请求参数
     */
    private void commitInfo(final CommitParams commitParams) {
        showLoadingDialog("正在提交");
        // The servant is built on every commit, so dealer, series and site ids are read afresh.
        // fromType is 0 when a dealer id is set and is not "0", otherwise 1. For example, "0"
        // gives 1 and "123" gives 0.
        int fromType = !TextUtils.isEmpty(mGetParamsListener.getDealerId()) && !"0".equals(mGetParamsListener.getDealerId())
                ? 0 : 1;
        // The int site id becomes a string by concatenation, so 110 is sent as "110".
        mAskPriceCommitServant = new AskPriceCommitServant(fromType, mGetParamsListener.getSeriesId(), mGetParamsListener.getSiteId() + "");
        mAskPriceCommitServant.commitAskPrice(commitParams, new NetResponseListener<AskPriceCommitEntity>() {
            @Override
            public void onStart(Object tag) {

            }

            @Override
            public void onResponse(int MojorKey, AskPriceCommitEntity response, EDataFrom from, Object Tag) {
                // The progress dialog is closed first, whatever the response type.
                dismissLoadingDialog();
                // Type 0 counts as success only with a non-empty order number, and then the dialog
                // closes and invokeToSuccess gets the ids, order number, guid and tip. With an
                // empty order number the success PV is still recorded, but a failure toast is
                // shown.
                if (response.getType() == 0) {
                    mICommitOptionListener.recordInquiryPriceSuccessPV(commitParams.dealerids);
                    if (TextUtils.isEmpty(response.getOrderno())) {
                        AHCustomToast.makeText(mContext.getApplicationContext(), "询价失败", Toast.LENGTH_SHORT).show();
                    } else {
                        if (mDialogVerifyHandler != null && mDialogVerifyHandler.isShowing()) {
                            mDialogVerifyHandler.dissmiss();
                        }
                        mICommitOptionListener.invokeToSuccess(commitParams.dealerids, response.getOrderno(), response.getOrderguid(), response.getTipinfo());
                    }
                } else if (response.getType() == 2) {
                    // Type 2 keeps the dialog open, shows the image-code error and reloads the
                    // image. With no dialog, nothing is shown.
                    if (mDialogVerifyHandler != null) {
                        mDialogVerifyHandler.updateErrorView("请输入正确的图形验证码");
                        mDialogVerifyHandler.getImageCheck();
                    }
                } else if (response.getType() == 3) {
                    // Types 1 and 3, and any type not handled above, close an open dialog and
                    // toast the server message.
                    if (mDialogVerifyHandler != null && mDialogVerifyHandler.isShowing()) {
                        mDialogVerifyHandler.dissmiss();
                    }
                    AHCustomToast.makeText(mContext.getApplicationContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                } else if (response.getType() == 1) {
                    if (mDialogVerifyHandler != null && mDialogVerifyHandler.isShowing()) {
                        mDialogVerifyHandler.dissmiss();
                    }
                    AHCustomToast.makeText(mContext.getApplicationContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                } else if (response.getType() == 4) {
                    // Type 4 sets validatetype to 1 on these params. An open dialog shows the
                    // image-code error and reloads, and otherwise a new dialog opens, so the next
                    // send goes through the callback.
                    commitParams.validatetype = 1;
                    if (mDialogVerifyHandler != null && mDialogVerifyHandler.isShowing()) {
                        mDialogVerifyHandler.updateErrorView("请输入正确的图形验证码");
                        mDialogVerifyHandler.getImageCheck();
                    } else {
                        mDialogVerifyHandler = new InquiryDialogVerifyHandler((Activity) mContext, commitParams.phone, commitParams.validatetype, mDialogCallback);
                    }
                } else {
                    if (mDialogVerifyHandler != null && mDialogVerifyHandler.isShowing()) {
                        mDialogVerifyHandler.dissmiss();
                    }
                    AHCustomToast.makeText(mContext.getApplicationContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int TaskID, AHError error, Object tag) {
                // A failed request only closes the progress dialog and shows a toast, and an open
                // verify dialog stays open for another try.
                dismissLoadingDialog();
                AHCustomToast.makeText(mContext, mContext.getString(R.string.network_error_info), Toast.LENGTH_LONG).show();
            }

        });
    }

    /**
     * 验证电话号是否合法
     *
     * @param phoneNo 电话号码字符串
     * @return 是为true；否为false
     */
    private boolean validatePhoneNo(String phoneNo) {
        // Accepts exactly 11 characters starting with "1" and does not check that the rest are
        // digits, so "13800000000" passes but "1380000000", with 10 characters, fails.
        return phoneNo.length() == 11 && phoneNo.startsWith("1");
    }

    /**
     * 关闭加载圈
     */
    private void dismissLoadingDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 显示Loading圈
     *
     * @param loadingText 提示文字
     */
    private void showLoadingDialog(String loadingText) {
        // Back presses and outside touches cannot close it, so it stays until a response, a
        // failure or onDestroy.
        mProgressDialog = AHCustomProgressDialog.show(mContext, loadingText);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    public void onDestroy() {
        // Cancels any pending request and drops the servant.
        if (mAskPriceCommitServant != null) {
            mAskPriceCommitServant.cancel();
            mAskPriceCommitServant = null;
        }
        if (mDialogVerifyHandler != null) {
            mDialogVerifyHandler.onDestroy();
        }
        dismissLoadingDialog();
    }

    /******************************************************* Pv ******************************************************/
    /**
     * 内部方法Pv回调
     */
    public interface ICommitOptionListener {
        //询价点击
        void recordClickPV(CommitParams commitParams);

        //勾商家
        void recordCheckClickPV();

        //新询价流程弹窗里包含展示商家的查询按钮点击数
        void recordNewSpecDealerBtnClickPV();

        //询价成功
        void recordInquiryPriceSuccessPV(String dealerId);

        //询价结果回调
        void invokeToSuccess(String dealerids, String orderno,String orderguid, String tipinfo);
    }

}
