/*
 * Shows a one-time-per-back-press image dialog on the inquiry page when the stored show counts
 * allow it. loadRedPacketInfo stores the series, spec and dialog data and starts a bitmap preload.
 * onBackDialogIM later requires that preload to have succeeded and both stored histories to be
 * under their caps, then calls showIMDialog. A successful show posts analytics, updates both
 * CarSpHelper histories under the key mIMID and sets isShowBackDialog, which onBackDialogIM reads
 * back to learn the result.
 */
package com.calbedor.main.car.fragment.inquiry.function;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commonlib.view.imageview.AHPictureHelper;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commonlib.view.imageview.BitmapLoadListener;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.inquiry.InquiryIMInfo;
import com.calbedor.main.car.storage.utils.CarSpHelper;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.StringHelper;
import com.calbedor.main.car.util.pv.PVIMEntryUtils;
import com.calbedor.main.car.util.pv.PVSaleInquiryUtils;
import com.calbedor.main.car.view.RoundCornerFrameLayout;

import java.util.Date;

public class InquiryIMHandler {
    private Context mContext;
    private int mSeriesid;
    private InquiryIMInfo mIMInfo;
    /**
     * Set only by the preload callback, and only for the current mIMInfo; reset to false whenever
     * a new preload starts.
     */
    private boolean mIMPreLoadOK;
    private int mSpecId;
    private boolean isShowBackDialog;
    /**
     * Used as the key for every CarSpHelper history read and write in this handler.
     */
    private int mIMID = 100;

    public InquiryIMHandler(Context context) {
        mContext = context;
    }

    /**
     * Returns true only if this call actually displayed the dialog; missing data, an unfinished
     * preload or a reached cap returns false without showing.
     */
    public boolean onBackDialogIM() {
        if (mIMInfo == null || !mIMPreLoadOK) {
            return false;
        }
        // The history is a comma-separated list of millisecond timestamps. weektimes is used both
        // as the window in days and as the cap. Example: weektimes 2 with stamps 1 and 5 days old
        // gives cnt 1, so the check passes.
        String headstr = CarSpHelper.getIMTotalHistory(mIMID);
        int cnt = 0;
        if (!TextUtils.isEmpty(headstr)) {
            String[] indexHistory = headstr.split(",");
            for (int i = 0; i < indexHistory.length; i++) {
                if (inDuringTime(mIMInfo.weektimes, indexHistory[i])) {
                    cnt++;
                }
            }
        }
        if (cnt >= mIMInfo.weektimes) {
            return false;
        }


        // This second gate works the same way, with daytimes as both the window in days and the
        // cap.
        String headSpecstr = CarSpHelper.getIMSeriesHistoryTime(mIMID, mIMID);
        int seriesCnt = 0;
        if (!TextUtils.isEmpty(headSpecstr)) {
            String[] indexHistory = headSpecstr.split(",");
            for (int i = 0; i < indexHistory.length; i++) {
                if (inDuringTime(mIMInfo.daytimes, indexHistory[i])) {
                    seriesCnt++;
                }
            }
        }
        if (seriesCnt >= mIMInfo.daytimes) {
            return false;
        }

        // showIMDialog reports success only by setting the flag, so the flag is cleared first to
        // read this call's outcome. It is then ORed with the old value so that a failed show does
        // not erase an earlier one.
        boolean wasShown = isShowBackDialog;
        isShowBackDialog = false;
        showIMDialog(mIMInfo);
        boolean shown = isShowBackDialog;
        isShowBackDialog = wasShown || shown;
        return shown;
    }

    private void showIMDialog(final InquiryIMInfo imInfo) {
        if (mContext == null || imInfo == null) {
            return;
        }

        final AHCustomDialog dialog = new AHCustomDialog(mContext);
        ((ViewGroup) dialog.getContentView()).removeAllViews();

        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_inquiry_im_dialog_view, null);
        View iv_close = view.findViewById(R.id.view_im_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PVSaleInquiryUtils.pvIMDialogCloseClick();
                dialog.dismiss();
            }
        });

        RoundCornerFrameLayout rcLayout = view.findViewById(R.id.im_round_corner_layout);
        rcLayout.setCornerRadius(ScreenUtils.dpToPxInt(mContext, 12));

        AHPictureView im_image = (AHPictureView) view.findViewById(R.id.iv_im);
        im_image.setPictureUrl(imInfo.img);

        im_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PVIMEntryUtils.pvIMEntryClick(imInfo.sourceid, mSeriesid + "", mSpecId + "");
                invokeIMPage(imInfo.btnlinkurl);
                dialog.dismiss();

            }
        });

        dialog.setContentView(view);
        // Neither the back key nor an outside touch closes it, so only the close view or a tap on
        // the image dismisses it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getContentView().setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        // show can throw, for example when the activity window is gone. The exception is
        // logged, and nothing below is reported or recorded.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        //进行埋点上报
        PVIMEntryUtils.pvIMEntryShow(imInfo.sourceid, mSeriesid + "", mSpecId + "");
        // Reached only after a successful show. These updates feed the caps checked in
        // onBackDialogIM; without them the dialog could appear on every back press.
        CarSpHelper.incrementIMTotalCount(mIMID);
        CarSpHelper.recordIMSeriesShowTime(mIMID, mIMID);
        isShowBackDialog = true;
    }

    /**
     * Both times are truncated to whole seconds. Empty or non-numeric text counts as outside the
     * window. Example: duringday 7 gives 604800 s, so a stamp 3 days old is inside.
     */
    private boolean inDuringTime(int duringday, String targetTime) {
        boolean isIn = false;
        if (!TextUtils.isEmpty(targetTime)) {
            try {
                long time = Long.parseLong(targetTime) / 1000;
                long currentTime = new Date().getTime() / 1000;
                long duringTime = duringday * 24 * 60 * 60;
                if (currentTime - duringTime < time) {
                    isIn = true;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return isIn;
    }

    /**
     * 跳转IM页面
     */
    private void invokeIMPage(String linkurl) {
        if (!TextUtils.isEmpty(linkurl)) {
            SchemaInvokeUtil.invokeNativeScheme(mContext, linkurl);
        }
    }

    /**
     * A null image url or a failed load leaves mIMPreLoadOK false, and that blocks the back
     * dialog.
     */
    private void preLoadIMImage(final InquiryIMInfo imInfo) {
        mIMPreLoadOK = false;
        if (imInfo == null || imInfo.img == null) {
            return;
        }
        AHPictureHelper.getInstance().loadBitmap(imInfo.img, new BitmapLoadListener() {
            @Override
            public void onSuccess(String url, Bitmap bitmap) {
                // The identity check stops a load that finishes after mIMInfo was replaced from
                // marking the newer info ready.
                if (mIMInfo == imInfo) {
                    mIMPreLoadOK = bitmap != null ? true : false;
                }
            }

            @Override
            public void onFailure(String url, Throwable e) {

            }
        });
    }

    public void onDestroy() {

    }

    /**
     * An empty seriesid returns without changing any state. Otherwise the new info replaces the
     * old one and starts its own preload.
     */
    public void loadRedPacketInfo(String seriesid,
                                  String specid,
                                  InquiryIMInfo iminfo) {
        if (TextUtils.isEmpty(seriesid)) {
            return;
        }

        mSeriesid = StringHelper.getInt(seriesid, 0);
        mSpecId = StringHelper.getInt(specid, 0);
        mIMInfo = iminfo;

        preLoadIMImage(mIMInfo);


    }

    public boolean isShowBackDialog() {
        return isShowBackDialog;
    }

    /**
     * Requires only a non-empty image url; unlike onBackDialogIM, it does not wait for the
     * preload.
     */
    public boolean isIMInfo() {
        return mIMInfo != null && !TextUtils.isEmpty(mIMInfo.img);
    }
}
