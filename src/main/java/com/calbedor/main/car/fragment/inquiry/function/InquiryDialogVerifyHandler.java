/*
 * Runs a dialog that asks the user for an image verification code or an SMS verification code for
 * one phone number, and hands the typed code and a guid to DialogCallback.commit. The constructor
 * builds the dialog, fills it with the image or SMS layout for the given type and sends the first
 * request through ImageCheckServant. Every response comes back to Image_sms_ResponseListener,
 * which can swap the dialog content to match the type the server returned, so an image step can
 * lead into an SMS step. mType, DialoghType, guid, CommitSmsImage, isRefreshImage and defaulttip
 * are shared by the listener, the click handlers and the text watchers. The host should call
 * onDestroy so the countdown stops and the request is released.
 */
package com.calbedor.main.car.fragment.inquiry.function;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.commontools.android.graphics.AHBitmapDrawable;
import com.calbedor.commontools.android.graphics.AHBitmapFactory;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.inquiry.ImageCheckBean;
import com.calbedor.main.car.servant.ImageCheckServant;
import com.calbedor.main.car.util.RequestUtil;
import com.calbedor.main.car.util.pv.PVSaleInquiryUtils;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

/**
 * Acts as the click listener for the image refresh button and the SMS countdown/resend text; the
 * submit button gets its own anonymous listeners.
 */
public class InquiryDialogVerifyHandler implements View.OnClickListener {
    private Activity mActivity;
    /**
     * Type codes for requests and responses; mType holds one of these, from the last request or
     * from ImageCheckBean.type in the last response.
     */
    public final static int IMAGECODE = 1;
    public final static int SMSCODE = 2;
    public final static int SMSIMAGECODE = 3;
    public final static int SMSERROR = 4;
    public final static int ValidateTypeVeriyCodeLimit = 5;//图形验证码次数限制
    public final static int ValidateTypeIPCountLimit = 6;//IP次数限制
    private int mType;
    private String mPhone;
    private DialogCallback mDialogCallback;
    private TextView vTitleView_image;
    private EditText vEditText_image;
    private ImageButton vRefreshImageButton;
    private View vVa_bitmap;
    private TextView vCountTime;
    private EditText vEditView_sms;
    private TextView vTitleView_sms;
    private CodeTimerCount mCodeTimer;
    /**
     * Error tip set by updateErrorView or updateSmsErrorView; while it is non-empty, the text
     * watchers keep the red tip instead of restoring the neutral prompt. It is cleared once the
     * next image is shown or a failure is displayed.
     */
    private String defaulttip;
    private ImageCheckServant mCheckServant;
    private AHCustomDialog vAskPhoneDialog;
    /**
     * Set to true after an image code is submitted in the SMSIMAGECODE flow. When true, it stops
     * the keyboard toggle when the SMS step appears, and it makes an image failure request SMS
     * again. setImageDefalutState resets it.
     */
    private boolean CommitSmsImage = false;
    private InputMethodManager imm;
    /**
     * Markers for the layout that DialoghType says is on screen; smsCode and ImageCode share the
     * values 2 and 1 with SMSCODE and IMAGECODE, so failedCallBack can switch on either set.
     */
    private static final int smsCode = 2;
    private static final int ImageCode = 1;
    private static final int initState = 0;
    /**
     * Starts at 0 (initState) as the field default until a branch in creatDialog or the listener
     * records a layout.
     */
    private int DialoghType;
    /**
     * guid from the image step, kept so the later SMS commit can send it.
     */
    private String guid;
    /**
     * True between a refresh or commit and the next successful response, so a refreshed image does
     * not record the image page view again.
     */
    private boolean isRefreshImage = false;
    /**
     * @param type     类型
     */
    public InquiryDialogVerifyHandler(Activity activity, String phone, int type, DialogCallback mDialogCallback) {
        // All setup is delegated, and the dialog is already showing when the constructor returns.
        creatDialog(activity, phone, type, mDialogCallback);
    }

    private void creatDialog(Activity activity, String phone, int type, DialogCallback mDialogCallback) {
        this.mActivity = activity;
        this.mDialogCallback = mDialogCallback;
        this.mPhone = phone;
        this.mType = type;
        ViewGroup contentView;
        vAskPhoneDialog = new AHCustomDialog(activity);
        imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Width is 283dp converted to pixels and height wraps the content; this is set on the
        // window before show().
        setDialogSise(ScreenUtils.dpToPxInt(activity, 283), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each branch binds its layout, records DialoghType and sends the first request; the
        // response listener may later replace the layout.
        switch (mType) {
            case IMAGECODE:

                contentView = initImageDialogView(activity);
                vAskPhoneDialog.setMessageContentView(contentView);
                DialoghType = ImageCode;
                getImageCheck();
                break;
            case SMSCODE:
                contentView = initSmsDialogView(activity);
                vAskPhoneDialog.setMessageContentView(contentView);
                DialoghType = smsCode;
                getSmsCheck();
                break;
        }

        // Cancelling the countdown on close stops onTick from updating the views of a dismissed
        // dialog.
        vAskPhoneDialog.setCancelBtnOnClickListener("关闭", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCodeTimer != null) {
                    mCodeTimer.cancel();
                    mCodeTimer = null;
                }
            }
        });
        vAskPhoneDialog.show();
    }

    @NonNull
    private ViewGroup initSmsDialogView(Activity activity) {
        ViewGroup contentView;
        //短信验证码
        contentView = (ViewGroup) View.inflate(activity, R.layout.saleinquiry_dialog_sms, null);
        vCountTime = (TextView) contentView.findViewById(R.id.counttime);
        vEditView_sms = (EditText) contentView.findViewById(R.id.edit_va_sms);
        vTitleView_sms = (TextView) contentView.findViewById(R.id.title);
        vCountTime.setOnClickListener(this);
        vEditView_sms.addTextChangedListener(smsTextWatcher);
        vCountTime.setVisibility(View.GONE);
        vEditView_sms.setVisibility(View.GONE);
        vTitleView_sms.setText("正在获取短信验证码，请稍后");
        vTitleView_sms.setTextColor(mActivity.getResources().getColor(R.color.color_black));
        return contentView;
    }

    @NonNull
    private ViewGroup initImageDialogView(Activity activity) {
        ViewGroup contentView;
        //图形验证码
        contentView = (ViewGroup) View.inflate(activity, R.layout.saleinquiry_dialog_image, null);
        vRefreshImageButton = (ImageButton) contentView.findViewById(R.id.refresh_bitmap);
        vVa_bitmap = contentView.findViewById(R.id.va_bitmap);
        vEditText_image = (EditText) contentView.findViewById(R.id.edit_va);
        vTitleView_image = (TextView) contentView.findViewById(R.id.title);
        vRefreshImageButton.setOnClickListener(this);
        vEditText_image.addTextChangedListener(inquiryPhoneTextWatcher);
        vTitleView_image.setText("正在刷新图形验证码，请稍后");
        vTitleView_image.setTextColor(mActivity.getResources().getColor(R.color.color_black));
        return contentView;
    }

    /**
     * Shared callback for image requests, SMS requests and image-code checks, so the branch taken
     * depends on imageCheckBean.type rather than on which call was made.
     */
    private ResponseListener<ImageCheckBean> Image_sms_ResponseListener = new ResponseListener<ImageCheckBean>() {
        @Override
        public void onReceiveData(final ImageCheckBean imageCheckBean, EDataFrom dataFrom, Object tag) {
            // Overwriting mType means later refresh clicks, submits and failure handling follow
            // the type the server returned, not the one requested.
            mType = imageCheckBean.type;
            if (imageCheckBean.state == 0) {//成功返回
                switch (mType) {
                    case IMAGECODE:
                        break;
                    case SMSCODE:
                        //显示短信验证码弹框
                        if (DialoghType == ImageCode || DialoghType == initState) {
                            ViewGroup smsviewGroup = initSmsDialogView(mActivity);
                            vAskPhoneDialog.setMessageContentView(smsviewGroup);
                        }
                        PVSaleInquiryUtils.showSmsCodePV();
                        vCountTime.setVisibility(View.VISIBLE);
                        vEditView_sms.setVisibility(View.VISIBLE);
                        vEditView_sms.requestFocus();
                        // toggleSoftInput flips the keyboard state; after an image submit the
                        // keyboard is assumed to be open already, so toggling here could close it.
                        if (!CommitSmsImage) {
                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        DialoghType = smsCode;
                        vTitleView_sms.setText("请输入短信验证码");
                        vTitleView_sms.setTextColor(mActivity.getResources().getColor(R.color.color_black));
                        vAskPhoneDialog.getRightBtn().setVisibility(View.VISIBLE);
                        vAskPhoneDialog.getRightBtn().setTextColor(mActivity.getResources().getColor(R.color.color_white));
                        // 60 000 ms counted down in 1 000 ms steps; onTick shows "59s", "58s" and
                        // so on, and onFinish turns the text into a resend link.
                        mCodeTimer = new CodeTimerCount(60 * 1000, 1000);
                        mCodeTimer.start();
                        vAskPhoneDialog.setOkBtnOnClickListener("提交", null);
                        // Attaching directly to the right button replaces any submit listener from
                        // an earlier step, for example the image-step listener.
                        vAskPhoneDialog.getRightBtn().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!NetUtil.CheckNetState()) {
                                    AHCustomToast.makeText(mActivity, mActivity.getString(R.string.network_error_info), Toast.LENGTH_LONG).show();
                                } else if (mDialogCallback != null && !TextUtils.isEmpty(vEditView_sms.getText().toString())) {
                                    if (mCodeTimer != null) {
                                        mCodeTimer.cancel();
                                        mCodeTimer = null;
                                    }
                                    // Prefers the guid saved from a preceding image step and falls
                                    // back to this response's guid when there was none.
                                    mDialogCallback.commit(vEditView_sms.getText().toString(), TextUtils.isEmpty(guid) ? imageCheckBean.guid : guid);
                                }
                            }
                        });
                        // Returns early because the code after the switch only sets up the image
                        // layout, which IMAGECODE and SMSIMAGECODE need.
                        return;
                    case SMSIMAGECODE:
                        //显示图形验证码弹框
                        if (DialoghType == smsCode || DialoghType == initState) {
                            ViewGroup viewGroup = initImageDialogView(mActivity);
                            vAskPhoneDialog.setMessageContentView(viewGroup);
                        }
                        PVSaleInquiryUtils.showSmsImageCodePV();
                        break;
                    default:
                        // A successful response of any other type leaves the dialog as it is.
                        return;
                }

                DialoghType = ImageCode;
                // Re-enables the refresh button that setImageDefalutState disabled before the
                // request.
                vRefreshImageButton.setClickable(true);
                vRefreshImageButton.setVisibility(View.VISIBLE);
                vVa_bitmap.setVisibility(View.VISIBLE);
                vEditText_image.setVisibility(View.VISIBLE);

                // Missing image bytes on a successful response are shown the same way as a failed
                // image fetch.
                if (imageCheckBean.imageinfo != null) {
                    // A pending tip keeps its text and is shown in red once. It is then cleared,
                    // so the next image shows the neutral prompt.
                    if (TextUtils.isEmpty(defaulttip)) {
                        vTitleView_image.setText("请进行图形验证");
                        vTitleView_image.setTextColor(mActivity.getResources().getColor(R.color.color_black));
                    } else {
                        vTitleView_image.setTextColor(mActivity.getResources().getColor(R.color.color_red));
                        defaulttip = null;
                    }
                    Bitmap bitmap = AHBitmapFactory.decodeByteArray(imageCheckBean.imageinfo, 0, imageCheckBean.imageinfo.length);
                    Drawable drawable = new AHBitmapDrawable(bitmap);
                    vVa_bitmap.setBackground(drawable);
                    // The first IMAGECODE display records the page view and raises the keyboard. A
                    // refreshed image only refocuses and toggles the keyboard if the field lost
                    // focus, so an open keyboard is not toggled shut.
                    if (mType == IMAGECODE && !isRefreshImage) {
                        PVSaleInquiryUtils.showImageCodePV();
                        vEditText_image.requestFocus();
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    } else if (!vEditText_image.hasFocus()) {
                        vEditText_image.requestFocus();
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                } else {
                    getImageErrorCallBack();
                }

                vAskPhoneDialog.getRightBtn().setVisibility(View.VISIBLE);
                vAskPhoneDialog.setOkBtnOnClickListener("提交", null);
                vAskPhoneDialog.getRightBtn().setTextColor(mActivity.getResources().getColor(R.color.color_white));
                vAskPhoneDialog.getRightBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!NetUtil.CheckNetState()) {
                            AHCustomToast.makeText(mActivity, mActivity.getString(R.string.network_error_info), Toast.LENGTH_LONG).show();
                        } else if (mDialogCallback != null && !TextUtils.isEmpty(vEditText_image.getText().toString())) {
                            // In the SMSIMAGECODE flow the image code goes to the servant for
                            // checking, and its response re-enters this listener, normally as
                            // SMSCODE, to switch to the SMS step.
                            if (mType == SMSIMAGECODE) {
                                guid = imageCheckBean.guid;//保存guid，供提交短信验证码时使用
                                vTitleView_image.setText("正在验证，请稍后");
                                mCheckServant.getSmsImageCheck(mType, imageCheckBean.imageGuid, vEditText_image.getText().toString(), Image_sms_ResponseListener);
                                CommitSmsImage = true;
                            } else {
                                // For a plain image code the caller verifies it; isRefreshImage
                                // stops a follow-up getImageCheck from recording the page view
                                // again.
                                mDialogCallback.commit(vEditText_image.getText().toString(), imageCheckBean.guid);
                                isRefreshImage = true;
                            }
                        }
                    }

                });
                // Runs when the listener is attached, not on click, so the flag is cleared for
                // each response it handles.
                isRefreshImage = false;

            } else {
                // A non-zero state for a known type keeps the dialog open with an error view. For
                // any other type the dialog is dismissed and the server message is toasted.
                switch (mType) {
                    case SMSERROR:
                    case IMAGECODE:
                    case SMSCODE:
                    case SMSIMAGECODE:
                        failedCallBack();
                        break;
                    default:
                        if (vAskPhoneDialog != null && vAskPhoneDialog.isShowing()) {
                            vAskPhoneDialog.dismiss();
                        }
                        AHCustomToast.makeText(mActivity, imageCheckBean.message, Toast.LENGTH_LONG).show();
                        break;
                }
            }
        }

        @Override
        public void onFailure(AHError error, Object tag) {
            // Any transport failure closes the dialog and shows the generic network error.
            failedCallBackNetError();
            super.onFailure(error, tag);
        }
    };

    private void getSmsCheck() {
        // Forces an SMS request even when the last response set mType to an image type.
        mType = SMSCODE;
        loadImageAndSmsCheck();
    }

    public void getImageCheck() {
        // Reuses whatever mType currently holds, so this can also request SMSIMAGECODE.
        loadImageAndSmsCheck();
    }

    /**
     * Clears the old image and input and disables refresh until the next response re-enables it.
     */
    private void setImageDefalutState() {
        CommitSmsImage = false;
        vEditText_image.setText("");
        vRefreshImageButton.setClickable(false);
        vVa_bitmap.setBackground(null);
    }

    private void loadImageAndSmsCheck() {
        // Submit stays disabled until the response or typing enables it again.
        setDisableRightButton();
        // The servant is created once and reused for later requests, which is why onDestroy
        // releases this single instance.
        if (mCheckServant == null) {
            mCheckServant = new ImageCheckServant(mPhone);
        }
        mCheckServant.getImageCheck(mType, Image_sms_ResponseListener);
    }

    private void setDisableRightButton() {
        // A fixed grey text colour, paired with disabling the button, marks submit as unavailable.
        vAskPhoneDialog.getRightBtn().setTextColor(Color.parseColor("#cccccc"));
        vAskPhoneDialog.getRightBtn().setClickable(false);
        vAskPhoneDialog.getRightBtn().setEnabled(false);
    }

    private void failedCallBackNetError() {
        if (vAskPhoneDialog != null && vAskPhoneDialog.isShowing()) {
            vAskPhoneDialog.dismiss();
        }
        AHCustomToast.makeText(mActivity, mActivity.getString(R.string.network_error_info), Toast.LENGTH_LONG).show();
    }

    /**
     * Chooses the error view from the layout on screen rather than the requested type, except that
     * SMSERROR always wins. Example: DialoghType smsCode with mType SMSIMAGECODE gives TmepType 2,
     * so the SMS resend view is shown.
     */
    private void failedCallBack() {
        int TmepType;
        if (DialoghType == ImageCode) {
            TmepType = ImageCode;
        } else if (DialoghType == smsCode) {
            TmepType = smsCode;
        } else {
            TmepType = mType;
        }
        if (mType == SMSERROR) {
            TmepType = mType;
        }
        switch (TmepType) {
            case IMAGECODE:
                if (CommitSmsImage) {//发完短信验证码，网络错误或者状态错误。返回图形验证码填写界面。
                    mType = SMSCODE;//设置为刷新短信验证码状态。
                    // The red tip is set before reloading, so the next successful response keeps
                    // it visible.
                    updateErrorView("请输入正确的图形验证码");
                    loadImageAndSmsCheck();
                    break;
                }
                vRefreshImageButton.setVisibility(View.VISIBLE);
                vVa_bitmap.setVisibility(View.VISIBLE);
                vEditText_image.setVisibility(View.VISIBLE);
                getImageErrorCallBack();
                break;
            case SMSCODE:
                // Shows the hidden input and resend link so the user can retry from the SMS
                // layout.
                vCountTime.setVisibility(View.VISIBLE);
                vEditView_sms.setVisibility(View.VISIBLE);
                setReSendSmsState();
                vTitleView_sms.setText("获取短信验证码失败");
                vTitleView_sms.setTextColor(mActivity.getResources().getColor(R.color.color_red));
                defaulttip = null;
                break;
            case SMSIMAGECODE:
                // Reached only when no layout was recorded yet and mType is SMSIMAGECODE.
                vEditView_sms.setVisibility(View.GONE);
                vCountTime.setVisibility(View.GONE);
                vTitleView_sms.setText("询价失败，请重新提交");
                break;
            case SMSERROR:

                // The dialog is closed and a short toast tells the user to wait 60 seconds.
                vAskPhoneDialog.dismiss();
                AHCustomToast.makeText(mActivity, "请60s后再试", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Leaves refresh clickable so the user can retry, and clears any pending tip because the
     * failure text replaces it.
     */
    private void getImageErrorCallBack() {
        vRefreshImageButton.setClickable(true);
        vTitleView_image.setText("获取图形验证码失败");
        vTitleView_image.setTextColor(mActivity.getResources().getColor(R.color.color_red));
        defaulttip = null;
    }

    /**
     * Needs vAskPhoneDialog to exist, so creatDialog calls it only after constructing the dialog.
     */
    private void setDialogSise(int w, int h) {
        Window dialogWindow = vAskPhoneDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = w; // 宽度
        lp.height = h; // 高度
        dialogWindow.setAttributes(lp);
    }

    public boolean isShowing() {
        // Returns false when the dialog was never created or onDestroy has already run.
        return vAskPhoneDialog != null ? vAskPhoneDialog.isShowing() : false;
    }


    /**
     * For callers whose commit was rejected. The tip stays red through the next image and typing
     * until it is cleared, and the input is emptied for a new attempt.
     */
    public void updateErrorView(String error) {
        defaulttip = error;
        vTitleView_image.setTextColor(mActivity.getResources().getColor(R.color.color_red));
        vTitleView_image.setText(error);
        vEditText_image.setText("");
    }

    /**
     * Besides showing the tip, this makes the resend link active at once, without waiting for the
     * countdown.
     */
    public void updateSmsErrorView(String error) {
        defaulttip = error;
        vTitleView_sms.setTextColor(mActivity.getResources().getColor(R.color.color_red));
        vTitleView_sms.setText(error);
        vEditView_sms.setText("");
        setReSendSmsState();
    }

    public void dissmiss() {
        if (vAskPhoneDialog != null && vAskPhoneDialog.isShowing()) {
            vAskPhoneDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // The refresh button and the countdown text both send this object as their click listener,
        // so the views are told apart by id.
        switch (v.getId()) {
            case R.id.refresh_bitmap:
                if (!NetUtil.CheckNetState()) {
                    AHCustomToast.makeText(mActivity, mActivity.getString(R.string.network_error_info), Toast.LENGTH_LONG).show();
                } else {
                    setImageDefalutState();
                    // For any type other than IMAGECODE, a refresh sends an SMS request, which the
                    // server may answer with a new image.
                    if (mType == IMAGECODE) {
                        getImageCheck();
                    } else {
                        getSmsCheck();
                    }
                    // Set after sending; the response arrives later, so it sees the flag and skips
                    // the first-display page view.
                    isRefreshImage = true;
                }
                break;
            case R.id.counttime:
                if (!NetUtil.CheckNetState()) {
                    AHCustomToast.makeText(mActivity, mActivity.getString(R.string.network_error_info), Toast.LENGTH_LONG).show();
                } else {
                    // Resend is reachable only when setReSendSmsState has made the countdown text
                    // clickable.
                    getSmsCheck();
                }
                break;
        }
    }

    /**
     * Receives the typed code together with the guid that belongs to the challenge it answers.
     */
    public interface DialogCallback {
        public void commit(String checkCode, String guid);
    }


    /**
     * Call when the host is being destroyed; mActivity and vAskPhoneDialog are null afterwards, so
     * no other method should run after it.
     */
    public void onDestroy() {
        mActivity = null;
        vAskPhoneDialog = null;
        if (mCodeTimer != null) {
            mCodeTimer.cancel();
            mCodeTimer = null;
        }
        RequestUtil.releaseRequest(mCheckServant);
    }

    /**
     * The blue colour, the clickable state and the resend text together turn the countdown into a
     * resend link.
     */
    private void setReSendSmsState() {
        vCountTime.setText("重新发送");
        vCountTime.setClickable(true);
        vCountTime.setTextColor(Color.parseColor("#2873ff"));
    }

    /**
     * Watches the image-code input. Empty text disables submit; any text enables it and, if no tip
     * is pending, restores the neutral title.
     */
    private TextWatcher inquiryPhoneTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String code = s.toString();
            if (TextUtils.isEmpty(code)) {
                setDisableRightButton();
            } else {
                if (TextUtils.isEmpty(defaulttip)) {
                    vTitleView_image.setText("请进行图形验证");
                    vTitleView_image.setTextColor(mActivity.getResources().getColor(R.color.color_black));
                }
                vAskPhoneDialog.getRightBtn().setTextColor(Color.parseColor("#ffffff"));
                vAskPhoneDialog.getRightBtn().setClickable(true);
                vAskPhoneDialog.getRightBtn().setEnabled(true);
            }
        }
    };

    /**
     * The same rule as the image watcher, applied to the SMS input and the SMS title.
     */
    private TextWatcher smsTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String code = s.toString();
            if (TextUtils.isEmpty(code)) {
                setDisableRightButton();
            } else {
                if (TextUtils.isEmpty(defaulttip)) {
                    vTitleView_sms.setText("请输入短信验证码");
                    vTitleView_sms.setTextColor(mActivity.getResources().getColor(R.color.color_black));
                }
                vAskPhoneDialog.getRightBtn().setTextColor(Color.parseColor("#ffffff"));
                vAskPhoneDialog.getRightBtn().setClickable(true);
                vAskPhoneDialog.getRightBtn().setEnabled(true);
            }
        }
    };
    /**
     * Inner class, so it updates vCountTime and calls setReSendSmsState on the enclosing handler.
     */
    class CodeTimerCount extends CountDownTimer {
        public CodeTimerCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            setReSendSmsState();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 59 500 ms shows "59s". The link is made
            // non-clickable again on every tick.
            if (millisUntilFinished > 0) {
                vCountTime.setClickable(false);
                vCountTime.setText(String.format("%ds", (millisUntilFinished / 1000)));
            }
        }
    }
}
