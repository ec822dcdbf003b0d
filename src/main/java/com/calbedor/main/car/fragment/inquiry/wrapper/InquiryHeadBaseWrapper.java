/*
 * Builds the shared header of a car inquiry form: the picked car, the city row, name and phone
 * inputs, a submit button, privacy links and dealer details. The constructor first lets the
 * subclass inflate the root view and find its own views, then looks up the shared views, then
 * wires listeners and pre-fills the fields. The subclass hooks run inside this constructor, before
 * any field initializers of the subclass have run. The name and phone watchers share one rule:
 * submit is enabled only when both trimmed fields are non-empty. Every click goes through
 * mOnClickListener, which hands any id it does not handle to onChildClick.
 */
package com.calbedor.main.car.fragment.inquiry.wrapper;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahai.view.widget.RCRelativeLayout;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.main.car.R;
import com.calbedor.main.car.fragment.inquiry.base.InquiryGetParamsListener;
import com.calbedor.main.car.fragment.inquiry.base.InquiryUIStateListener;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.mainlib.business.db.SpHelper;

/**
 * Subclasses supply the layout and any extra views and clicks through the four abstract hooks.
 */
public abstract class InquiryHeadBaseWrapper {

    // 头部公共部分
    public View mRootView;
    public Context mContext;
    public TextView vHeader_Spec_name;
    public TextView vHeader_SeriesName;
    public TextView vHeader_location;
    public TextView vHeader_SaleInquiryCommit;
    public EditText vHeader_SaleInquiryName;
    public EditText vHeader_SaleInquiryPhone;
    public TextView vHeader_PrivacyStatementTip;
    public TextView vHeader_PrivacyAutohomeTip;
    public ImageView vHeader_NameClear;
    public ImageView vHeader_PhoneClear;
    public RelativeLayout vHeader_location_rl;
    public AHPictureView vHeader_Icon;
    public RCRelativeLayout vHeader_Icon_container;
    public RelativeLayout vHeader_dealer_Info_Part;
    public TextView vHeader_dealer_kind;
    public TextView vHeader_dealer_name;

    public TextView vHeader_labelComplaint;
    public AHPictureView vHeader_dealer_level;

    public RelativeLayout vHeader_carinfo;

    /**
     * Set by subclasses once the complaint label's show event has been recorded, so it is recorded
     * at most once per wrapper.
     */
    public boolean mRecordComplaintPV;

    public InquiryGetParamsListener mGetParamsListener;
    public InquiryUIStateListener mUIStateListener;

    /**
     * Listeners are stored before initHeadView runs because initListener reads mGetParamsListener.
     */
    public InquiryHeadBaseWrapper(Context ctx, ViewGroup parent, InquiryGetParamsListener getParamsListener, InquiryUIStateListener listener){
        this.mContext = ctx;
        this.mGetParamsListener = getParamsListener;
        this.mUIStateListener = listener;
        initHeadView(parent);
        initListener();
    }

    private void initHeadView(ViewGroup parent){
        // The subclass root must be inflated first, since every findViewById below searches inside
        // it.
        mRootView = initRootView(parent);

        initChildView();

        // 公共部分
        vHeader_carinfo = (RelativeLayout) mRootView.findViewById(R.id.carinfo_rl);
        vHeader_Icon = (AHPictureView) mRootView.findViewById(R.id.icon);
        vHeader_Icon_container = (RCRelativeLayout) mRootView.findViewById(R.id.rc_icon_container);
        vHeader_SeriesName = (TextView) mRootView.findViewById(R.id.seriesname);
        vHeader_Spec_name = (TextView) mRootView.findViewById(R.id.specname);
        vHeader_location_rl = (RelativeLayout) mRootView.findViewById(R.id.location_rl);
        vHeader_location = (TextView) mRootView.findViewById(R.id.location);
        vHeader_SaleInquiryCommit = (TextView) mRootView.findViewById(R.id.sale_inquiry_commit);
        vHeader_SaleInquiryName = (EditText) mRootView.findViewById(R.id.sale_inquiry_name);
        vHeader_SaleInquiryPhone = (EditText) mRootView.findViewById(R.id.sale_inquiry_phone);
        vHeader_PrivacyStatementTip = (TextView) mRootView.findViewById(R.id.tv_privacy_statement);// 隐私声明
        vHeader_PrivacyAutohomeTip = (TextView) mRootView.findViewById(R.id.tv_privacy_autohome);// 隐私处理
        vHeader_NameClear = (ImageView) mRootView.findViewById(R.id.iv_name_clear);
        vHeader_PhoneClear = (ImageView) mRootView.findViewById(R.id.iv_phone_clear);
        // dealer info start
        vHeader_dealer_Info_Part = (RelativeLayout) mRootView.findViewById(R.id.sale_inquiry_top_dealer_rl);
        vHeader_dealer_kind = (TextView) mRootView.findViewById(R.id.sale_inquiry_top_dealer_label);
        vHeader_dealer_name = (TextView) mRootView.findViewById(R.id.sale_inquiry_top_dealer_title);
        vHeader_dealer_level = (AHPictureView) mRootView.findViewById(R.id.icon_level);

        vHeader_labelComplaint = (TextView) mRootView.findViewById(R.id.sale_inquiry_public_item_complain);
    }

    /**
     * The watchers and mOnClickListener are field initializers, so they already exist when this
     * runs from the constructor.
     */
    private void initListener() {
        initChildListener();

        vHeader_carinfo.setOnClickListener(mOnClickListener);
        vHeader_location.setOnClickListener(mOnClickListener);
        vHeader_PrivacyStatementTip.setOnClickListener(mOnClickListener);
        vHeader_PrivacyAutohomeTip.setOnClickListener(mOnClickListener);
        vHeader_NameClear.setOnClickListener(mOnClickListener);
        vHeader_PhoneClear.setOnClickListener(mOnClickListener);
        vHeader_SaleInquiryCommit.setOnClickListener(mOnClickListener);
        // Submit starts disabled and the watchers are attached before the pre-fill below. Setting
        // the saved name fires the name watcher while the phone is still empty, so submit stays
        // off. Setting a non-empty phone then fires the phone watcher and turns submit on.
        vHeader_SaleInquiryCommit.setEnabled(false);

        vHeader_SaleInquiryName.addTextChangedListener(inquiryNameTextWatcher);
        vHeader_SaleInquiryPhone.addTextChangedListener(inquiryPhoneTextWatcher);

        // Inquiry type 3 hides the whole location row; any other type shows the chosen city name.
        if (mGetParamsListener.getInquiryType() != 3) {
            vHeader_location.setVisibility(View.VISIBLE);
            vHeader_location.setText(LocationHelperWrapper.getChoseCityName());
        } else {
            vHeader_location_rl.setVisibility(View.GONE);
        }

        String nameContent = getInquiryUserName();
        String phoneContent = getInquiryUserPhone();
        if (!TextUtils.isEmpty(nameContent)) {
            vHeader_SaleInquiryName.setText(nameContent);
            // Focus is requested only when a name was pre-filled.
            vHeader_SaleInquiryName.requestFocus();
        }
        if (!TextUtils.isEmpty(phoneContent)) {
            vHeader_SaleInquiryPhone.setText(phoneContent);
        }

        // 根据是否指定经销商确定展示样式
        if (!TextUtils.isEmpty(mGetParamsListener.getDealerId()) && !"0".equals(mGetParamsListener.getDealerId())) {
            // ****** 如果是一对一询价 ******
            setOneToOneUI();
        } else {
            // ****** 如果是一对多询价 ******
            setOneToManyUI();
        }
    }

    private void setOneToManyUI() {
        vHeader_location_rl.setVisibility(View.VISIBLE);
    }

    private void setOneToOneUI() {
        vHeader_location_rl.setVisibility(View.GONE);
    }

    public void setCityName(String cityName) {
        vHeader_location.setText(cityName);
    }

    public TextWatcher inquiryNameTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String nameEditText = s.toString();
            // Appending "" turns the phone field's Editable into a String.
            String phoneEditText = vHeader_SaleInquiryPhone.getText() + "";

            // A name of only spaces trims to "" and counts as empty, so the clear icon is hidden.
            if ("".equals(nameEditText.trim())) {
                vHeader_NameClear.setVisibility(View.GONE);
            } else {
                vHeader_NameClear.setVisibility(View.VISIBLE);
            }

            // Submit needs both fields non-blank after trimming. For example, a name "Li" with a
            // phone of "  " keeps it disabled.
            if ("".equals(phoneEditText.trim()) || "".equals(nameEditText.trim())) {
                vHeader_SaleInquiryCommit.setEnabled(false);
            } else {
                vHeader_SaleInquiryCommit.setEnabled(true);
            }
        }
    };

    public TextWatcher inquiryPhoneTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String phoneEditText = s.toString();
            String nameEditText = vHeader_SaleInquiryName.getText() + "";

            if ("".equals(phoneEditText.trim())) {
                vHeader_PhoneClear.setVisibility(View.GONE);
            } else {
                vHeader_PhoneClear.setVisibility(View.VISIBLE);
            }

            if ("".equals(phoneEditText.trim()) || "".equals(nameEditText.trim())) {
                vHeader_SaleInquiryCommit.setEnabled(false);
            } else {
                vHeader_SaleInquiryCommit.setEnabled(true);
            }
        }
    };

    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The submit button has no case here, so its clicks reach onChildClick through the
            // default branch.
            switch (v.getId()) {
                case R.id.carinfo_rl:
                    mUIStateListener.switchSpec();
                    break;
                case R.id.location:
                    mUIStateListener.switchCity();
                    break;
                case R.id.iv_name_clear:
                    // Clearing the text fires the matching watcher, which hides this icon and
                    // disables submit.
                    vHeader_SaleInquiryName.setText("");
                    break;
                case R.id.iv_phone_clear:
                    vHeader_SaleInquiryPhone.setText("");
                    break;
                case R.id.tv_privacy_autohome:
                    SchemaInvokeUtil.invokeNativeScheme(mContext, "autohome://setting/privacypolicy");
                    break;
                case R.id.tv_privacy_statement:
                    SchemaInvokeUtil.invokeInsideBrowser(mContext, "https://agreement.example/dealer/agreement.html", false);
                    break;
                default:
                    onChildClick(v);
                    break;
            }
        }
    };

    /**
     * get saved inquiry user name, falling back to the login user name
     */
    public String getInquiryUserName() {
        // An empty saved inquiry name falls back to the login user name, which may itself be
        // empty. In that case the field is not pre-filled.
        String userName = SpHelper.getInquiryUserName();
        if (TextUtils.isEmpty(userName)) {
            return SpHelper.getLoginUserName();
        }
        return userName;
    }

    /**
     * get saved inquiry user phone, falling back to the login user phone
     */
    public String getInquiryUserPhone() {
        // Same fallback as the name, using the saved inquiry phone and then the login phone.
        String userPhone = SpHelper.getInquiryUserPhone();
        if (TextUtils.isEmpty(userPhone)) {
            return SpHelper.getLoginUserPhone();
        }
        return userPhone;
    }

    public View getHeadView() {
        return mRootView;
    }


    public abstract View initRootView(ViewGroup parent);
    public abstract void initChildView();
    public abstract void initChildListener();
    public abstract void onChildClick(View view);
}
