/*
 * Drives a phone-verification screen: the user enters a phone number, asks for an SMS code, enters
 * the code and submits both. Text watchers attached in initData enable or show the send button,
 * the two clear icons and the commit button according to what the fields hold. Pressing send
 * checks the number and the network, disables the button and calls the request manager; a zero
 * return code starts a 60-second countdown that keeps the button disabled. Pressing commit sends
 * the phone and the code; on a zero return code it saves the phone through SpHelper and finishes
 * the host activity. The countdown flag and the timer are shared by the click handler, the
 * watchers, the response callbacks and onDestroy.
 */
package com.calbedor.main.car.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.AskPriceCommitEntity;
import com.calbedor.main.car.servant.SaleRequestManager;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 获取验证码、提交验证码
 *
 */
public class SaleInquiryVerificationFragment extends BaseFragment implements View.OnClickListener {

    // 供访问路径追踪使用的 onCreate 连接点
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    /**
     * Root view inflated in onCreateView; fillStaticUIData and changedSkin reach every child
     * through it, so onCreateView must have run before either is called.
     */
    private View mainView;
    private View phoneLayout;
    private EditText phoneText;
    private EditText smsCodeText;
    private View smsCodeLayout;
    private TextView sendSMScodeTv;
    private TextView commitTv;
    
    private ImageView phoneClearImg;
    private ImageView smsCodeClearImg;
    
    /**
     * Set to true on each tick rather than when the timer starts, and cleared by onFinish or
     * cancelCountDownTimer, so it stays false until the first tick.
     */
    private boolean mIsCountDown;
    /**
     * Last timer built by countDownTimer; onDestroy cancels it so that no tick updates views after
     * the fragment is destroyed.
     */
    private CountDownTimer mCountDownTimer;

    static {
        // Builds the join point description once, when the class loads, so it exists before any
        // onCreate call reads it.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("SaleInquiryVerificationFragment.java", SaleInquiryVerificationFragment.class);
        // Describes onCreate(Bundle) as a method-execution join point through the AspectJ
        // reflection Factory; the modifier string "1" is the public flag in
        // java.lang.reflect.Modifier terms.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calbedor.main.car.fragment.SaleInquiryVerificationFragment",
                "android.os.Bundle", "savedInstanceState", "", "void"), 50);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        // The tracer receives the join point before the base class onCreate runs, so the visit is
        // recorded first.
        VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No parent is passed, so layout attributes on the layout's root element are not resolved
        // against the container.
        mainView = inflater.inflate(R.layout.sale_inquiry_verification, null);
        return mainView;
    }

    @Override
    public void fillStaticUIData() {
        phoneLayout = mainView.findViewById(R.id.sale_inquiry_verification_phone_layout);
        phoneText = (EditText) mainView.findViewById(R.id.sale_inquiry_verification_phone);
        smsCodeText = (EditText) mainView.findViewById(R.id.sale_inquiry_verification_sms_code);
        smsCodeLayout = mainView.findViewById(R.id.sale_inquiry_verification_sms_layout);
        sendSMScodeTv = (TextView) mainView.findViewById(R.id.sale_inquiry_verification_send_smscode);
        
        phoneClearImg = (ImageView) mainView.findViewById(R.id.sale_inquiry_phone_clear);
        smsCodeClearImg = (ImageView) mainView.findViewById(R.id.sale_inquiry_sms_code_clear);
        
        commitTv = (TextView) mainView.findViewById(R.id.sale_inquiry_verification_commit);
        sendSMScodeTv.setOnClickListener(this);
        phoneClearImg.setOnClickListener(this);
        smsCodeClearImg.setOnClickListener(this);
        commitTv.setOnClickListener(this);
        // initData must come after the lookups because its watchers hold the views found above; it
        // also sets the commit text color, which changedSkin leaves alone.
        initData();
        changedSkin();
        // The screen still opens when offline; only a toast warns, and each button checks the
        // network again before sending.
        if (!NetUtil.CheckNetState()) {
            AHCustomToast.makeText(getActivity(), getString(R.string.network_error_info), Toast.LENGTH_LONG).show();
        }
    }

    public void changedSkin() {
        // Colors are resolved by name on every call, and onSkinChangedFragment calls this method
        // again to apply them anew.
        mainView.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor31"));
        phoneLayout.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor29"));
        smsCodeLayout.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor29"));
        sendSMScodeTv.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor29"));
        sendSMScodeTv.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor05"));
        phoneText.setHintTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor05"));
        phoneText.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor04"));
        smsCodeText.setHintTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor05"));
        smsCodeText.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor04"));
        commitTv.setBackgroundDrawable(ResUtil.getDrawable(getActivity(), "ahlib_main_commit"));
    }

    /**
     * 监听手机号和验证码的输入
     */
    private void initData() {

        // Each of the three watchers uses a threshold of 1, so the test becomes "non-blank after
        // trim"; this one drives the send button, and the other two drive the clear icons.
        // phoneText ends up with two watchers, and both run on every edit.
        SaleInquiryWatcher watcher = new SaleInquiryWatcher(sendSMScodeTv, 1, true);
        watcher.setCheckItem(phoneText);
        phoneText.addTextChangedListener(watcher);
        
        SaleInquiryWatcher phoneClearWatcher = new SaleInquiryWatcher(phoneClearImg, 1, true);
        phoneClearWatcher.setCheckItem(phoneText);
        phoneText.addTextChangedListener(phoneClearWatcher);
        
        SaleInquiryWatcher smsCodeClearWatcher = new SaleInquiryWatcher(smsCodeClearImg, 1, true);
        smsCodeClearWatcher.setCheckItem(smsCodeText);
        smsCodeText.addTextChangedListener(smsCodeClearWatcher);
        
        // Commit starts out disabled because no watcher has fired yet; the watchers enable it once
        // both fields are non-blank.
        commitTv.setEnabled(false);
        commitTv.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor01"));
    }

    public void onSkinChangedFragment() {
        changedSkin();
    }

    private void cancelCountDownTimer(){
    	// Does nothing if a timer was started but has not ticked yet. Cancelling does not call
    	// onFinish, so the send button keeps whatever state the watchers last gave it.
    	if (mIsCountDown && mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mIsCountDown = false;
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.sale_inquiry_phone_clear:
        	// Clearing the text fires the phone watchers, which disable the send button, reset its
        	// text, hide this icon and disable commit; the countdown is cancelled only after that.
        	phoneText.setText("");
        	phoneText.setHintTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor05"));
        	cancelCountDownTimer();
        	break;
        case R.id.sale_inquiry_sms_code_clear:
        	// Fires the code watcher, which hides this icon and disables commit.
        	smsCodeText.setText("");
        	break;
        case R.id.sale_inquiry_verification_send_smscode: {
            String phone = phoneText.getText().toString().trim();
            // The commit case runs the same check and shows the same error string when the number
            // fails it.
            if (!validatePhoneNo(phone)) {
                AHCustomToast.makeText(getActivity(), getString(R.string.sale_inquiry_city_verifycode_error),
                        Toast.LENGTH_LONG).show();
                return;
            }

            if (!NetUtil.CheckNetState()) {
                AHCustomToast.makeText(getActivity(), getString(R.string.network_error_info), Toast.LENGTH_LONG).show();
                return;
            }

            // 发验证码
            sendSMScodeTv.setEnabled(false);
            // The button was disabled just before this call, which blocks repeated taps while the
            // request is pending. A null body, a non-zero code and a failure all re-enable it, but
            // a detached activity does not; on success the countdown keeps it disabled. The
            // application context is passed here, not the activity.
            doSendSMSCode(getActivity().getApplicationContext(), phone, "2");
            break;
        }
        case R.id.sale_inquiry_verification_commit: {
            String phonetest = phoneText.getText().toString().trim();
            String smscode = smsCodeText.getText().toString().trim();
            // The code is required only to be non-blank, through the watcher that enables commit;
            // its length is not checked.
            if (!validatePhoneNo(phonetest)) {
                AHCustomToast.makeText(getActivity(), getString(R.string.sale_inquiry_city_verifycode_error),
                        Toast.LENGTH_LONG).show();
                return;
            }

            if (!NetUtil.CheckNetState()) {
                AHCustomToast.makeText(getActivity(), getString(R.string.network_error_info), Toast.LENGTH_LONG).show();
                return;
            }

            // 提交验证码
            doSaleInquiryVerify(getActivity(), phonetest, smscode, "2");
            break;
        }
        default:
            break;
        }
    }

    private boolean validatePhoneNo(String phoneNo) {
        // Accepts exactly 11 characters that begin with '1' and checks no other characters; for
        // example, "10000000000" passes and "1000000000" (10 characters) fails.
        if (phoneNo.length() != 11 || !phoneNo.startsWith("1")) {
            return false;
        }
        return true;
    }

    /**
     * 计时器启动，60秒不能再次点击
     */
    private void countDownTimer() {
        // Because the flag turns true only on the first tick, this guard stops a second timer only
        // after ticking has begun.
        if (!mIsCountDown) {
            // Runs 60000 ms in 1000 ms steps; onTick shows the whole seconds left by integer
            // division, so 45500 ms remaining displays as 45s.
            mCountDownTimer = new CountDownTimer(60 * 1000, 1 * 1000) {

                @Override
                public void onTick(long millisUntilFinished) {

                    mIsCountDown = true;
                    sendSMScodeTv.setEnabled(false);
                    sendSMScodeTv.setText(getString(R.string.sale_inquiry_city_verifycode_sent)
                            + (millisUntilFinished / 1000) + "s");
                    sendSMScodeTv
                            .setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor05"));
                }

                @Override
                public void onFinish() {
                    // Restores the button with the resend text and clears the flag, so the next
                    // successful send can start a new timer.
                    sendSMScodeTv.setEnabled(true);
                    sendSMScodeTv.setText(getString(R.string.sale_inquiry_city_verifycode_resend));
                    sendSMScodeTv
                            .setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor02"));
                    mIsCountDown = false;
                }
            };

            mCountDownTimer.start();
        }
    }

    /**
     * Watches one EditText (checkView) and updates targetView, the branch being chosen by
     * targetView's id; every instance also recomputes the commit button from both fields.
     */
    class SaleInquiryWatcher implements TextWatcher {

        View targetView;
        View checkView;
        int targetLength;

        boolean checkInput;

        SaleInquiryWatcher(View view, int maxLegth, boolean needCheck) {
            targetView = view;
            this.targetLength = maxLegth;
            this.checkInput = needCheck;
        }

        public void setCheckItem(View checkView) {
            this.checkView = checkView;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the watched field, not s; a trimmed length at or above targetLength sets the
            // text size to 16, and a shorter one sets it to 15.
            String str = ((EditText) checkView).getText().toString().trim();
            if (str.length() >= targetLength) {
                ((EditText) checkView).setTextSize(16);
            } else {
                ((EditText) checkView).setTextSize(15);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Skipped if setCheckItem was never called or needCheck was false; all three watchers
            // here pass true and set a check item.
            if (checkInput && checkView != null) {
                String str = ((EditText) checkView).getText().toString().trim();

                // Only the send-button watcher takes this branch. With a threshold of 1, any
                // non-blank phone enables the button and cancels a countdown that has begun
                // ticking, so editing the number during the wait allows sending again.
                if (targetView.getId() == R.id.sale_inquiry_verification_send_smscode) {
                    if (str.length() >= targetLength) {
                        sendSMScodeTv.setEnabled(true);
                        sendSMScodeTv.setTextSize(16);
                        sendSMScodeTv.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor02"));
                        
                        cancelCountDownTimer();
                        
                    } else {
                        sendSMScodeTv.setEnabled(false);
                        sendSMScodeTv.setTextSize(15);
                        sendSMScodeTv.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor05"));
                    }
                    // Runs on every phone edit and replaces any countdown or resend text.
                    sendSMScodeTv.setText(R.string.sale_inquiry_city_verifycode_send);
                }
                
                if(targetView.getId() == R.id.sale_inquiry_phone_clear
                		|| targetView.getId() == R.id.sale_inquiry_sms_code_clear){
                	// A clear icon is visible only while its field holds non-blank text.
                	if(str.length() > 0){
                		targetView.setVisibility(View.VISIBLE);
                	}else{
                		targetView.setVisibility(View.GONE);
                	}
                }

                // Every watcher recomputes commit from both fields, whichever field changed, so
                // the result is the same whichever watcher runs last.
                String phone = phoneText.getText().toString().trim();
                String code = smsCodeText.getText().toString().trim();
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
                    commitTv.setEnabled(true);
                    commitTv.setTextColor(ResUtil.getColor(getActivity(),
                            "ahlib_textcolor09"));
                } else {
                    commitTv.setEnabled(false);
                    commitTv.setTextColor(ResUtil.getColor(getActivity(),
                            "ahlib_textcolor01"));
                }
            }
        }
    }

    /**
     * 留资获取验证码接口
     *
     * @param context
     * @param mobile
     * @param sendtype
     */

    protected void doSendSMSCode(Context context, String mobile, String sendtype) {

        // The callbacks touch views, so each returns early once getActivity() is null because the
        // fragment is detached.
        SaleRequestManager.getInstance().saleRemitGetCode(context, mobile, sendtype,
                new ResponseListener<AskPriceCommitEntity>() {

                    @Override
                    public void onReceiveData(AskPriceCommitEntity json, EDataFrom from, Object tag) {
                        if (getActivity() == null)
                            return;

                        if (json == null) {
                            sendSMScodeTv.setEnabled(true);
                            return;
                        }
                        // A return code of 0 counts as success; any other code re-enables the
                        // button and shows the server's message.
                        if (json.getReturncode() == 0) {
                            // No new timer is built while one is ticking; the running countdown
                            // keeps the button disabled.
                            if (!mIsCountDown) {
                                countDownTimer();
                            }
                            AHCustomToast.makeText(getActivity(), "验证码短信已发送", Toast.LENGTH_LONG).show();
                        } else {
                            sendSMScodeTv.setEnabled(true);
                            String error = json.getMessage();
                            AHCustomToast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
                        }
                    }
                    
                    @Override
                    public void onFailure(AHError error, Object tag) {
                        // Re-enables the button before the base listener handles the failure its
                        // own way.
                        sendSMScodeTv.setEnabled(true);
                        super.onFailure(error, tag);
                    }
                });
    }

    /**
     * 留资提交验证码接口
     *
     * @param context
     * @param mobile
     * @param validCode
     * @param sendtype
     */

    private void doSaleInquiryVerify(Context context, String mobile, String validCode,
            String sendtype) {

        // A final local lets the anonymous listener capture the number that was submitted.
        final String verifiedPhone = mobile;
        SaleRequestManager.getInstance().saleRemitVerifyCode(context, mobile, validCode, sendtype,
                new ResponseListener<AskPriceCommitEntity>() {

                    @Override
                    public void onReceiveData(AskPriceCommitEntity json, EDataFrom from, Object tag) {
                        if (getActivity() == null)
                            return;

                        // A null body is dropped without a message; this request has no button to
                        // re-enable.
                        if (json == null) {
                            return;
                        }

                        if (json.getReturncode() == 0) {
                            // The phone is taken from the mobile argument, not re-read from the
                            // field, so the number that was verified is what gets saved.
                            String sale_inquiry_phone = verifiedPhone;

                            // Saves the verified number under both keys before closing the screen.
                            SpHelper.saveInquiryAllCityUserPhone(sale_inquiry_phone);
                            SpHelper.saveInquiryUserPhone(sale_inquiry_phone);
                            if (getActivity() != null)
                                getActivity().finish();
                        } else {
                            String error = json.getMessage();
                            AHCustomToast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onFailure(AHError error, Object tag) {
                        // Only delegates to the base listener; no view state is restored here.
                        super.onFailure(error, tag);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Cancelled whether or not it is still running, so no later tick reaches the views of a
        // destroyed fragment.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }
}
