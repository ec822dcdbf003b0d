/*
 * Runs the ask-for-price flow for one car series: an input dialog for a phone number, a submit
 * request, then either a success dialog or a jump to a scheme sent back by the server.
 * showClueDialg builds the input dialog once and shows it; onClick then sends every tap in both
 * dialogs to one switch. A valid phone number passes to commitPrice, which checks the network,
 * swaps the input dialog for a progress dialog and sends the request through
 * CommitCluePriceServant. mSummaryEntity supplies brand, series and spec ids and names, and
 * mClueCollect supplies the display texts and the eid sent with every tracking event and submit.
 * The host calls onDestroy to stop a pending request.
 */
package com.calbedor.main.car.fragment.clueinfo;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commonlib.view.alert.AHCustomProgressDialog;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.PopInfo;
import com.calbedor.main.car.bean.seriessummary.SeriesBaseInfo;
import com.calbedor.main.car.bean.seriessummary.SeriesDynamicInfo;
import com.calbedor.main.car.bean.seriessummary.SeriesSummaryEntity;
import com.calbedor.main.car.bean.specsummary.SpecClueSuccess;
import com.calbedor.main.car.servant.CommitCluePriceServant;
import com.calbedor.main.car.storage.utils.CarSpHelper;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.PVClueAskPriceUtils;
import com.calbedor.main.car.util.pv.PVSeriesSummaryUtils;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.util.FontsUtil;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.net.error.EErrorType;

/**
 * 车系询价弹窗
 */
public class SeriesClueDialogHandler implements View.OnClickListener {

    /**
     * Used for inflating views, reading resources, showing toasts and opening browser or native
     * pages.
     */
    private Context mContext;
    /**
     * Built on the first showClueDialg and reused after that, so the texts filled in at build time
     * stay as they were on the first show.
     */
    private AHCustomDialog mCustomDialog;//询价弹窗
    /**
     * A new instance is made on each successful submit; it stays null until then.
     */
    private AHCustomDialog mSuccessDialog;//成功提交弹窗
    private AHCustomProgressDialog mProgressDialog;//提交等待弹窗
    /**
     * Its base info is read with no null check, so the entity must carry series base info; dynamic
     * info may be missing.
     */
    private SeriesSummaryEntity mSummaryEntity;//当前车系详情
    /**
     * If null, showClueDialg does nothing, so no dialog or submit happens.
     */
    private PopInfo.ClueCollect mClueCollect;//当前询底价、询赠送详情

    /**
     * Created on the first submit that has a network, reused later, and set back to null by
     * onDestroy.
     */
    private CommitCluePriceServant mCommitCluePriceServant;
    /**
     * Null until the input dialog is built, and onClick and the watcher read it only after that.
     */
    private EditText mETPhonne;
    private AHPictureView mIvDeletePhone;
    private TextView mBtnClueTitle;

    /**
     * Only stores its arguments; no view is built until showClueDialg.
     */
    public SeriesClueDialogHandler(@NonNull Context context, SeriesSummaryEntity summaryEntity, PopInfo.ClueCollect clueCollect) {
        this.mContext = context;
        this.mSummaryEntity = summaryEntity;
        this.mClueCollect = clueCollect;
    }

    /**
     * 展示询底价对话框
     */
    public void showClueDialg() {
        // Without clue data there is no text or eid to show or report, so the method returns
        // quietly.
        if (mClueCollect == null) {
            return;
        }
        if (mCustomDialog == null) {
            mCustomDialog = new AHCustomDialog(mContext);
            ((ViewGroup) mCustomDialog.getContentView()).removeAllViews();
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_series_clue_dialog_view, null);
            ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
            iv_close.setOnClickListener(this);
            TextView tv_clue_tipinfo = (TextView) view.findViewById(R.id.tv_clue_tipinfo);
            // The chosen city name is read here once, so a city changed after the first show does
            // not appear.
            tv_clue_tipinfo.setText(String.format("你关注的车%s正在降价", LocationHelperWrapper.getChoseCityName()));
            TextView text_clue_subtip = (TextView) view.findViewById(R.id.text_clue_subtip);
            text_clue_subtip.setTypeface(FontsUtil.getAlternateBoldFont());
            // An empty ask count still shows the unit suffix alone rather than a number.
            if (TextUtils.isEmpty(mClueCollect.getAskpriceno())) {
                text_clue_subtip.setText("人");
            } else {
                text_clue_subtip.setText(mClueCollect.getAskpriceno() + "人");
            }
            AHPictureView image = (AHPictureView) view.findViewById(R.id.image_spec);
            image.setPictureUrl(mClueCollect.getSeriesimgurl());
            TextView text_spec_title = (TextView) view.findViewById(R.id.text_spec_title);
            text_spec_title.setText(mClueCollect.getSeriesname());
            mETPhonne = (EditText) view.findViewById(R.id.et_phone);
            mETPhonne.setTypeface(FontsUtil.getAlternateBoldFont());
            // The watcher is added before the cached phone is set further down, so that setText
            // also sets the delete button's visibility.
            mETPhonne.addTextChangedListener(inquiryPhoneTextWatcher);
            setHintTextSize(mETPhonne, "请输入手机号", 16);
            mIvDeletePhone = (AHPictureView) view.findViewById(R.id.iv_delete_phone);
            mIvDeletePhone.setOnClickListener(this);
            mBtnClueTitle = (TextView) view.findViewById(R.id.btn_clue_title);
            mBtnClueTitle.setText(mClueCollect.getButtontextb());
            mBtnClueTitle.setOnClickListener(this);
            TextView tv_privacy = (TextView) view.findViewById(R.id.tv_privacy_statement);
            tv_privacy.setOnClickListener(this);
            // Prefills from the phone saved at the last valid submit, or from the login phone if
            // none was saved.
            String phone = getInquiryUserPhone();
            if (!TextUtils.isEmpty(phone)) {
                mETPhonne.setText(phone);
            }
            mCustomDialog.setContentView(view);
            mCustomDialog.getContentView().setBackground(mContext.getResources().getDrawable(R.drawable.inquiry_clue_bg_dialog));
            WindowManager.LayoutParams lp = mCustomDialog.getWindow().getAttributes();
            // The dialog is three quarters of the screen width; on a 1080 px wide screen that is
            // 810 px, with the height set to wrap its content.
            lp.width = (int) (ScreenUtils.getScreenWidth(mContext) * 0.75f);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mCustomDialog.getWindow().setAttributes(lp);
        }
        // Runs on every call, so each show, the first or a later one, logs an exposure event and
        // updates the stored data for this series.
        mCustomDialog.show();
        PVClueAskPriceUtils.pvClueAskPriceShow(mClueCollect.getEid(), "" + getSeriesId(), "" + getSpecId(), "", 0, "0", "0");
        ClueConditionUtil.updateSpecClueSPData(getSeriesId());
    }

    /**
     * 控制电话号码删除按钮是否显示
     */
    private void updataStateDeleteBtn(boolean isShow) {
        // Guarded because the delete button does not exist until the input dialog has been built.
        if (mIvDeletePhone != null) mIvDeletePhone.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }


    /**
     * 显示询价成功 对话框
     */
    private void showClueSuccessDialg(SpecClueSuccess clueSuccess) {
        // Kept in its own field, so mCustomDialog still holds the input dialog and the
        // btn_clue_ok cancel acts on the success dialog.
        mSuccessDialog = new AHCustomDialog(mContext);
        ((ViewGroup) mSuccessDialog.getContentView()).removeAllViews();
        // Built fresh each time from the server's SpecClueSuccess; tip and subtip are parsed as
        // HTML, so markup in them is rendered.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_spec_clue_dialog_success_view, null);
        TextView tv_clue_tip = (TextView) view.findViewById(R.id.tv_clue_tip);
        tv_clue_tip.setText(Html.fromHtml(clueSuccess.getTip()));
        TextView tv_clue_subtip = (TextView) view.findViewById(R.id.tv_clue_subtip);
        tv_clue_subtip.setText(Html.fromHtml(clueSuccess.getSubtip()));
        TextView btn_clue_ok = (TextView) view.findViewById(R.id.btn_clue_ok);
        btn_clue_ok.setOnClickListener(this);
        mSuccessDialog.setContentView(view);
        WindowManager.LayoutParams lp = mSuccessDialog.getWindow().getAttributes();
        lp.width = (int) (ScreenUtils.getScreenWidth(mContext) * 0.75f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mSuccessDialog.getWindow().setAttributes(lp);
        mSuccessDialog.show();
        // The spec id is passed twice, in two separate positions of the event.
        PVClueAskPriceUtils.pvClueAskPricePageShow(mClueCollect.getEid(), "" + getSeriesId(), "" + getSpecId(), "" + getSpecId(), 0, "");
    }

    /**
     * 修改popedit hint中文字体大小
     *
     * @param text     提示文字
     * @param textSize 字体大小
     */
    private void setHintTextSize(EditText editText, String text, int textSize) {
        // Both spans cover the whole hint; the size span is in dp because of the true flag, so 16
        // means 16dp whatever the input text's own size.
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new StyleSpan(Typeface.NORMAL), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan ab = new AbsoluteSizeSpan(textSize, true);
        ss.setSpan(ab, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(ss));
    }

    private int getBrandId() {
        SeriesBaseInfo baseInfo = mSummaryEntity.getSeriesBaseInfo();
        return baseInfo.getBrandid();
    }

    private int getSeriesId() {
        SeriesBaseInfo baseInfo = mSummaryEntity.getSeriesBaseInfo();
        return baseInfo.getSeriesid();
    }

    private String getSeriesName() {
        SeriesBaseInfo baseInfo = mSummaryEntity.getSeriesBaseInfo();
        return baseInfo.getSeriesname();
    }

    /**
     * Falls back to 0 when the series has no dynamic info, and that 0 is what goes into tracking
     * and the submit.
     */
    private int getSpecId() {
        SeriesDynamicInfo dynamicInfo = mSummaryEntity.getSeriesDynamicInfo();
        return dynamicInfo != null ? dynamicInfo.getAttentionspecid() : 0;
    }

    /**
     * Falls back to an empty name when there is no dynamic info, matching getSpecId's fallback of
     * 0.
     */
    private String getSpecName() {
        SeriesDynamicInfo dynamicInfo = mSummaryEntity.getSeriesDynamicInfo();
        return dynamicInfo != null ? dynamicInfo.getAttentionspecname() : "";
    }

    /**
     * 手机号验证
     */
    private boolean validatePhoneNo(String phone) {
        // Passes only a string of exactly 11 characters that starts with "1"; for example
        // "13800000000" passes, while the 10-character "1380000000" and "23800000000" both fail.
        if (phone.length() != 11 || !phone.startsWith("1")) {
            return false;
        }
        return true;
    }

    /**
     * 电话号码输入监听
     */
    private TextWatcher inquiryPhoneTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String inquiryPhoneStr = s.toString();
            String phoneName = mETPhonne.getText() + "";
            // Text of only spaces counts as empty, so the delete button hides until a visible
            // character is typed.
            if (!"".equals(inquiryPhoneStr.trim()) && !"".equals(phoneName.trim())) {
                updataStateDeleteBtn(true);
            } else {
                updataStateDeleteBtn(false);
            }
        }
    };


    /**
     * 获取保存在缓存中的询价姓名
     */
    private String getInquiryUserName() {
        // Prefers the name saved for asking prices and falls back to the login name; it may still
        // be empty, and is sent as is.
        String inquiryUserName = SpHelper.getInquiryUserName();
        if (TextUtils.isEmpty(inquiryUserName)) {
            inquiryUserName = SpHelper.getLoginUserName();
        }
        return inquiryUserName;
    }

    /**
     * 获取保存在缓存中的询价手机号码
     */
    private String getInquiryUserPhone() {
        String inquiryUserPhone = SpHelper.getInquiryUserPhone();
        if (TextUtils.isEmpty(inquiryUserPhone)) {
            inquiryUserPhone = SpHelper.getLoginUserPhone();
        }
        return inquiryUserPhone;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // Counts closes across sessions in CarSpHelper; with no stored value the first
                // close writes 1.
                int count = CarSpHelper.getInt("key_user_close_dialog_count", 0);
                CarSpHelper.commitInt("key_user_close_dialog_count", ++count);
                mCustomDialog.cancel();
                break;
            case R.id.tv_privacy_statement://跳转隐私声明协议
                SchemaInvokeUtil.invokeInsideBrowser(mContext, "https://dealer.example/agreement.html", false);
                break;
            case R.id.iv_delete_phone:
                PVSeriesSummaryUtils.recordClueClosePvClick(0, getSeriesId(), getSpecId());
                // Clearing the text fires the watcher, which hides the delete button.
                mETPhonne.setText("");
                break;
            case R.id.btn_clue_title:
                // The click is logged before validation, so invalid attempts are recorded too.
                PVClueAskPriceUtils.pvClueAskPriceClick(mClueCollect.getEid(), "" + getSeriesId(), "" + getSpecId(), "", 0, "0", "0", 1);
                String num = mETPhonne.getText() + "";
                if (!validatePhoneNo(num)) {
                    AHCustomToast.makeText(mContext, "请输入正确手机号", Toast.LENGTH_LONG).show();
                } else {
                    // The number is saved before submitting, so the next dialog is prefilled with
                    // it even if the request then fails.
                    SpHelper.saveInquiryUserPhone(num);
                    commitPrice(num);
                }
                break;
            case R.id.btn_clue_ok:
                // Only reachable from the success dialog's button, so mSuccessDialog has been set
                // by then.
                mSuccessDialog.cancel();
                break;
        }
    }

    private void commitPrice(String num) {
        // When offline the input dialog stays open with a toast, so the user can try again without
        // typing the number again.
        if (!NetUtil.CheckNetState()) {
            AHCustomToast.makeText(mContext, mContext.getString(R.string.network_error_info), Toast.LENGTH_SHORT).show();
        } else {
            // Dismissed rather than rebuilt, so a later showClueDialg shows this same dialog with
            // its filled-in views.
            mCustomDialog.dismiss();
            if (mCommitCluePriceServant == null) {
                mCommitCluePriceServant = new CommitCluePriceServant();
            }
            showLoadingDialog();
            String inquiryUserName = getInquiryUserName();
            // Numeric ids are turned into strings by concatenation; a missing spec sends "0" and
            // an empty spec name.
            mCommitCluePriceServant.commitPrice("" + getBrandId(), "" + getSeriesId(), getSeriesName(), "" + getSpecId(), getSpecName(), inquiryUserName,
                    num, mClueCollect.getEid(), new ResponseListener<SpecClueSuccess>() {
                        @Override
                        public void onReceiveData(SpecClueSuccess specClueSuccess, EDataFrom eDataFrom, Object tag) {
                            dismissLoadingDialog();
                            // A null body or a nonzero return code only hides the loader, with no
                            // message. State 0 shows the success dialog, and any other state opens
                            // the scheme given in the response.
                            if (specClueSuccess != null && specClueSuccess.getReturncode() == 0) {
                                if (specClueSuccess.getState() == 0) {
                                    showClueSuccessDialg(specClueSuccess);
                                } else {
                                    SchemaInvokeUtil.invokeNativeScheme(mContext, specClueSuccess.getScheme());
                                }
                            }
                        }

                        @Override
                        public void onFailure(AHError error, Object tag) {
                            super.onFailure(error, tag);
                            dismissLoadingDialog();
                            // A native network error shows the app's generic network message; any
                            // other error shows the message from the error itself; a null error
                            // only hides the loader.
                            if (error != null) {
                                if (error.errorType == EErrorType.NET_NATIVE_NETWORK_ERROR) {
                                    AHCustomToast.makeText(mContext, mContext.getResources().getString(R.string.network_error_info),
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    AHCustomToast.makeText(mContext, error.errorMsg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
        }
    }

    private void dismissLoadingDialog() {
        // Safe before any submit, since the progress dialog is only created in showLoadingDialog.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    private void showLoadingDialog() {
        // Replaces the field on each submit. It cannot be cancelled by back or by an outside
        // touch, so it stays up until a response or a failure arrives.
        mProgressDialog = AHCustomProgressDialog.show(mContext, "正在提交");
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Hides the loader and cancels the pending submit. The servant is dropped, so a later
     * commitPrice creates a new one.
     */
    public void onDestroy() {
        dismissLoadingDialog();
        if (mCommitCluePriceServant != null) {
            mCommitCluePriceServant.cancel();
            mCommitCluePriceServant = null;
        }
    }

}
