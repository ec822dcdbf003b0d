/*
 * Handles the CPS promotion dialog around an inquiry. loadRedPacketInfo fetches red-packet info
 * for a series, passes it to the caller's listener, keeps its cpsinfo and preloads that image.
 * When the preload succeeds and positionid is 0, the dialog shows at once. onBackDialogCPS shows
 * the dialog on a back press while the series' shows within the last day are below
 * seriesdayshowtime. Each successful show is written to CarSpHelper, the same history that this
 * daily count reads.
 */
package com.calbedor.main.car.fragment.inquiry.function;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commonlib.view.imageview.AHPictureHelper;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commonlib.view.imageview.BitmapLoadListener;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.inquiry.InquiryCPSInfo;
import com.calbedor.main.car.bean.inquiry.InquiryDialogInfo;
import com.calbedor.main.car.servant.CommitClueRedPacketServant;
import com.calbedor.main.car.storage.utils.CarSpHelper;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.StringHelper;
import com.calbedor.main.car.util.pv.PVIMEntryUtils;
import com.calbedor.main.car.util.pv.PVSaleInquiryUtils;
import com.calbedor.main.car.view.RoundCornerFrameLayout;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.Date;

/**
 * 询价相关线索
 */
public class InquiryClueHandler {

    /**
     * Sent with the red-packet request, and when it is 0 the dialog shows as soon as the image
     * preload succeeds.
     */
    private int mPositionid;
    private Context mContext;
    private InquiryCPSInfo mCPSInfo;
    private CommitClueRedPacketServant mRedPacketServant;
    /**
     * Becomes true only after the image bitmap loads, and onBackDialogCPS shows nothing while it
     * is false.
     */
    private boolean mCPSPreLoadOK;
    /**
     * Set to true after a successful show and never reset here.
     */
    private boolean isShowBackDialog;
    /**
     * Parsed from the series id string, and 0 when it cannot be parsed.
     */
    private int mSeriesid;
    private String mSpecid;

    public InquiryClueHandler(Context context, int positionid) {
        this.mContext = context;
        this.mPositionid = positionid;
    }

    /**
     * 按返回弹出CPS弹窗
     * 同一车系一天内的展示次数未达到上限时弹出
     */
    public boolean onBackDialogCPS() {
        boolean isShow = false;
        if (mCPSInfo != null && mCPSPreLoadOK) {
            // The history is a comma-separated list of timestamps, and each one within the last 24
            // hours counts toward today's shows.
            String seriesHistory = CarSpHelper.getCpsSeriesHistoryTime(mCPSInfo.strategyid, mSeriesid);
            int inDuringCount = 0;
            if (!TextUtils.isEmpty(seriesHistory)) {
                String[] strings = seriesHistory.split(",");
                for (int i = 0; i < strings.length; i++) {
                    boolean inday = inDuringTime(1, strings[i]);
                    if (inday) {
                        inDuringCount++;
                    }
                }
            }
            // With seriesdayshowtime 2 and a history holding one time from an hour ago and one
            // from two days ago, the count is 1, so the dialog shows.
            if (inDuringCount < mCPSInfo.seriesdayshowtime) {
                showCPSDialog(mCPSInfo, mSeriesid);
                // Returns isShowBackDialog rather than true, so a failed show() gives false unless
                // an earlier show succeeded.
                isShow = isShowBackDialog;
            } else {
                isShow = false;
            }
        }
        return isShow;
    }

    /**
     * 展示CPS弹窗
     */

    private void showCPSDialog(final InquiryCPSInfo cpsInfo, int seriesid) {
        if (mContext == null || cpsInfo == null) {
            return;
        }
        final AHCustomDialog dialog = new AHCustomDialog(mContext);
        ((ViewGroup) dialog.getContentView()).removeAllViews();
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_inquiry_cps_dialog_view, null);
        AHPictureView cps_image = (AHPictureView) view.findViewById(R.id.iv_cps);
        View cps_close = view.findViewById(R.id.view_cps_close);
        RoundCornerFrameLayout rcLayout = (RoundCornerFrameLayout) view.findViewById(R.id.cps_round_corner_layout);
        rcLayout.setCornerRadius(ScreenUtils.dpToPxInt(mContext,16));
        cps_image.setPictureUrl(cpsInfo.image);
        // A tap on the image records click PV 1, opens linkurl and closes the dialog. The close
        // view records 2 and closes it.
        cps_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PVIMEntryUtils.pvIMEntryCommon(cpsInfo.showaction, false, cpsInfo.extvalue, mSeriesid + "", mSpecid + "");
                PVSaleInquiryUtils.pvCPSDialogClick(1);
                SchemaInvokeUtil.invokeNativeScheme(mContext, cpsInfo.linkurl);
                dialog.dismiss();
            }
        });
        cps_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PVSaleInquiryUtils.pvCPSDialogClick(2);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        // Back presses and outside touches cannot close it, so only the image or the close view
        // dismisses it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getContentView().setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        // Exceptions are caught here; if show() failed, the PV and show records below are
        // skipped.
        try {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        PVIMEntryUtils.pvIMEntryCommon(cpsInfo.showaction, true, cpsInfo.extvalue, mSeriesid + "", mSpecid + "");
        PVSaleInquiryUtils.pvCPSDialogShow();
        CarSpHelper.incrementCpsTotalCount(cpsInfo.strategyid);
        // Appends to the history that onBackDialogCPS counts, so this show counts toward the daily
        // limit.
        CarSpHelper.recordCpsSeriesShowTime(cpsInfo.strategyid, seriesid);
        isShowBackDialog = true;
    }

    /**
     * 判断当前时间是否目标时间里
     *
     * @param duringday  多少天
     * @param targetTime 目标时间
     */
    private boolean inDuringTime(int duringday, String targetTime) {
        boolean inTime = false;
        if (!TextUtils.isEmpty(targetTime)) {
            try {
                // Both times are reduced to seconds, with targetTime taken as milliseconds like
                // Date.getTime(). A time counts when it is later than now minus duringday days, so
                // with duringday 1 (86400 s) a time 25 hours old is outside. Unparseable entries
                // give false.
                long target = Long.parseLong(targetTime) / 1000;
                long now = new Date().getTime() / 1000;
                long duringTime = duringday * 24 * 60 * 60;
                if (now - duringTime < target) {
                    inTime = true;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return inTime;
    }

    /**
     * 预加载CPS图片
     */
    private void preLoadCPSImage(final InquiryCPSInfo cpsInfo) {
        // Reset before loading, so a new CPS info is never shown on the previous preload flag.
        mCPSPreLoadOK = false;
        if (cpsInfo == null) {
            return;
        }
        AHPictureHelper.getInstance().loadBitmap(cpsInfo.image, new BitmapLoadListener() {
            @Override
            public void onSuccess(String url, Bitmap bitmap) {
                // Shows mCPSInfo, the latest stored info, rather than the cpsInfo passed in. A
                // failed load leaves the flag false.
                mCPSPreLoadOK = bitmap != null;
                if (mPositionid == 0 && mCPSPreLoadOK) {
                    showCPSDialog(mCPSInfo, mSeriesid);
                }
            }

            @Override
            public void onFailure(String url, Throwable throwable) {
            }
        });
    }

    /**
     * 获取红包信息
     */
    public void loadRedPacketInfo(String seriesid, String specid, final ResponseListener<InquiryDialogInfo> listener) {
        // Nothing is requested for an empty series id, so the CPS fields keep their previous
        // values.
        if (!TextUtils.isEmpty(seriesid)) {
            mSeriesid = StringHelper.getInt(seriesid, 0);
            mSpecid = specid;
            mRedPacketServant = new CommitClueRedPacketServant();
            mRedPacketServant.loadRedPacketPrice(seriesid, mPositionid + "", new ResponseListener<InquiryDialogInfo>() {
                @Override
                public void onFailure(AHError error, Object tag) {
                    super.onFailure(error, tag);
                }

                @Override
                public void onReceiveData(InquiryDialogInfo cpsInfo, EDataFrom eDataFrom, Object o) {
                    // The listener gets the whole result first, then its cpsinfo replaces
                    // mCPSInfo. A null cpsinfo leaves preLoadCPSImage with nothing to load.
                    if (cpsInfo != null) {
                        if (listener != null) {
                            listener.onReceiveData(cpsInfo, eDataFrom, o);
                        }
                        mCPSInfo = cpsInfo.cpsinfo;
                        preLoadCPSImage(mCPSInfo);
                    }
                }
            });
        }
    }

    /*************************************************************** 对外提供方法 ***************************************************************/
    public boolean isShowBackDialog() {
        return isShowBackDialog;
    }

    public boolean isCPSInfo() {
        // True when CPS info exists with a non-empty image, whether or not the preload has
        // finished.
        return mCPSInfo != null && !TextUtils.isEmpty(mCPSInfo.image);
    }

    /**
     * 销毁回调
     */
    public void onDestroy() {
        if (mRedPacketServant != null) {
            mRedPacketServant.cancel();
            mRedPacketServant = null;
        }
    }
}
