/*
 * Shows a dialog that asks the user for a phone number so a price inquiry about a car spec can be
 * submitted, then reports the result. A caller optionally sets popup info with setPopInfoB and
 * then calls showClueDialg, which builds one of two layouts once, caches the dialog, and records a
 * show event each time it appears. The submit button validates the number, saves it, and passes it
 * to commitPrice, which closes the input dialog, sends the request with a loading dialog, and then
 * shows a success dialog or opens a returned scheme. The host should call onDestroy to close the
 * loading dialog and cancel a pending request.
 */
package com.calbedor.main.car.fragment.clueinfo;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commonlib.view.alert.AHCustomProgressDialog;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.PopInfoB;
import com.calbedor.main.car.bean.specsummary.SpecClueInfo;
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

public class SpecClueDialogHandler implements View.OnClickListener {

    private Context mContext;

    /**
     * Built on the first showClueDialg call and reused afterwards, so later calls only show it
     * again without rebuilding its views.
     */
    private AHCustomDialog mCustomDialog;

    /**
     * Assigned by whichever layout builder ran; it holds the phone number read on submit.
     */
    private EditText mETPhonne;

    /**
     * Replaced on every showClueDialg call; analytics, the eid lookup and the request all read the
     * latest value.
     */
    private SpecClueInfo mSpecClueInfo;

    private TextView mBtnClueTitle;  //去询价按钮

    private AHCustomProgressDialog mProgressDialog;

    private CommitCluePriceServant mCommitCluePriceServant;// 提交线索接口

    /**
     * Required before showClueDialg in style B: without a mid title the dialog is not built, and
     * getEid reads its eid in that style.
     */
    private PopInfoB mPopInfoB;

    private String mCityName;

    /**
     * Only the style B layout has this button, so it stays null for the default layout.
     */
    private AHPictureView mIvDeletePhone;

    /**
     * Shows the clear button while the phone field holds non-blank text and hides it when the text
     * is empty or only whitespace.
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
            String phone = s.toString();
            String name = mETPhonne.getText() + "";
            if (!"".equals(phone.trim()) && !"".equals(name.trim())) {
                updataStateDeleteBtn(true);
            } else {
                updataStateDeleteBtn(false);
            }

        }

    };

    public SpecClueDialogHandler(Context context) {
        this.mContext = context;

    }


    /**
     * Call before showClueDialg when style B is active; the city name is inserted into that
     * layout's heading.
     */
    public void setPopInfoB(PopInfoB mPopInfoB, String mCityName) {
        this.mPopInfoB = mPopInfoB;
        this.mCityName = mCityName;
    }

    /**
     * Stores the info, builds the dialog on the first call, shows it, records a show event, and
     * updates the stored clue state for seriesId.
     */
    public void showClueDialg(SpecClueInfo entiry, int seriesId) {

        mSpecClueInfo = entiry;
        if (mCustomDialog == null) {
            mCustomDialog = new AHCustomDialog(mContext);
            ((ViewGroup) mCustomDialog.getContentView()).removeAllViews();
            if (ClueConditionUtil.isSpecClueStyleB()) {
                // With no popup info or an empty mid title, the cached dialog is dropped and
                // nothing is shown or recorded; the next call tries to build it again.
                if (mPopInfoB == null || TextUtils.isEmpty(mPopInfoB.getMidtitle())) {
                    mCustomDialog = null;
                    return;
                }
                mCustomDialog.setContentView(getClueViewB());
            } else {
                mCustomDialog.setContentView(getClueView());
            }
            mCustomDialog.getContentView().setBackground(mContext.getResources().getDrawable(R.drawable.inquiry_clue_bg_dialog));
            WindowManager.LayoutParams lp = mCustomDialog.getWindow().getAttributes();
            // The dialog is three quarters of the screen width, for example 810 px on a 1080 px
            // screen, with its height fitted to the content.
            lp.width = (int) (ScreenUtils.getScreenWidth(mContext) * 0.75f);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mCustomDialog.getWindow().setAttributes(lp);
        }
        mCustomDialog.show();
        PVClueAskPriceUtils.pvClueAskPriceShow(
                getEid(),
                mSpecClueInfo.getSeriesid() + "",
                mSpecClueInfo.getSpecid() + "",
                "",
                0,
                "0",
                "0"
        );
        // Runs only when the dialog was actually shown and uses the caller's seriesId, not the
        // series id in the info.
        ClueConditionUtil.updateSpecClueSPData(seriesId);
    }

    /**
     * Builds the default layout: the tip comes from HTML in the info, the button title from the
     * info, and the phone field is prefilled with the saved number.
     */
    private View getClueView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_spec_clue_dialog_view, null);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        TextView tv_clue_tipinfo = (TextView) view.findViewById(R.id.tv_clue_tipinfo);
        // Tip text is parsed as HTML, so markup such as bold or color tags in the server string is
        // rendered.
        tv_clue_tipinfo.setText(Html.fromHtml(mSpecClueInfo.getTipinfo()));
        mETPhonne = (EditText) view.findViewById(R.id.et_phone);
        mETPhonne.setTypeface(FontsUtil.getAlternateBoldFont());
        mETPhonne.addTextChangedListener(inquiryPhoneTextWatcher);
        setHintTextSize(mETPhonne, "请输入手机号", 16);
        mBtnClueTitle = (TextView) view.findViewById(R.id.btn_clue_title);
        mBtnClueTitle.setText(mSpecClueInfo.getBtntitle());
        mBtnClueTitle.setOnClickListener(this);
        TextView tv_privacy = (TextView) view.findViewById(R.id.tv_privacy_statement);
        tv_privacy.setOnClickListener(this);//隐私政策

        // A saved inquiry phone is preferred, then the login phone; setting it fires the watcher,
        // which has no effect here because this layout has no clear button.
        String phone = getInquiryUserPhone();
        if (!TextUtils.isEmpty(phone)) {
            mETPhonne.setText(phone);
        }

        LinearLayout layout_bottom_content = (LinearLayout) view.findViewById(R.id.layout_bottom_content);
        // Each bottom info string becomes one gray 12sp row, prefixed with the chosen city and
        // three spaces, for example a city X and item Y give "X   Y", cut to one line with an
        // ellipsis.
        for (String bean : mSpecClueInfo.getBottominfo()) {
            TextView textView = new TextView(mContext);
            textView.setText(getCityName() + "   " + bean);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setPadding(0, 0, 0, ScreenUtils.dpToPxInt(mContext, 5));
            textView.setTextColor(mContext.getResources().getColor(R.color.color_gray));
            layout_bottom_content.addView(textView);
        }

        return view;
    }


    /**
     * Builds the style B layout from the popup info: heading with the city name, mid title,
     * reduced price, button text and a clear-phone button.
     */
    private View getClueViewB() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_spec_clue_dialog_view_b, null);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        TextView tv_clue_tipinfo = (TextView) view.findViewById(R.id.tv_clue_tipinfo);
        tv_clue_tipinfo.setText(String.format("你浏览的车型%s有最新的", mCityName));
        TextView tv_clue_subtip = (TextView) view.findViewById(R.id.tv_clue_subtip);
        tv_clue_subtip.setText(mPopInfoB.getMidtitle());
        TextView tv_clue_downprice = (TextView) view.findViewById(R.id.tv_clue_downprice);
        tv_clue_downprice.setText(mPopInfoB.getReduceprice());
        tv_clue_downprice.setTypeface(FontsUtil.getAlternateBoldFont());
        mETPhonne = (EditText) view.findViewById(R.id.et_phone);
        mETPhonne.setTypeface(FontsUtil.getAlternateBoldFont());
        mETPhonne.addTextChangedListener(inquiryPhoneTextWatcher);
        setHintTextSize(mETPhonne, "请输入手机号", 16);
        mIvDeletePhone = (AHPictureView) view.findViewById(R.id.iv_delete_phone);
        mIvDeletePhone.setOnClickListener(this);
        mBtnClueTitle = (TextView) view.findViewById(R.id.btn_clue_title);
        mBtnClueTitle.setText(mPopInfoB.getButtontext());
        mBtnClueTitle.setOnClickListener(this);
        TextView tv_privacy = (TextView) view.findViewById(R.id.tv_privacy_statement);
        tv_privacy.setOnClickListener(this);//隐私政策

        // Prefilling fires the watcher, so a saved number makes the clear button visible at once.
        String phone = getInquiryUserPhone();
        if (!TextUtils.isEmpty(phone)) {
            mETPhonne.setText(phone);
        }

        return view;
    }

    /**
     * Wraps the hint in spans covering its full length so it is drawn at a fixed size in dp, 16
     * here, in normal style.
     */
    private void setHintTextSize(EditText et, String hint, int textSize) {
        SpannableString ss = new SpannableString(hint);
        StyleSpan ssStyle = new StyleSpan(Typeface.NORMAL);
        ss.setSpan(ssStyle, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(textSize, true), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);    //加入文字大小

        // An immutable copy of the styled hint is set, so the hint keeps its spans.
        SpannedString hintSs = new SpannedString(ss);
        et.setHint(hintSs);
    }

    /**
     * Does nothing when the clear button is absent, as in the default layout.
     */
    private void updataStateDeleteBtn(boolean isShow) {
        if (mIvDeletePhone != null) {
            mIvDeletePhone.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Builds and shows a new result dialog on each successful submit, with tip and sub tip parsed
     * as HTML, and records a page show event.
     */
    private void showClueSuccessDialg(SpecClueSuccess entiry) {
        // The success dialog is kept apart from the input dialog reference, so the input dialog
        // can be shown again later; btn_clue_ok cancels this success dialog.
        final AHCustomDialog successDialog = new AHCustomDialog(mContext);
        ((ViewGroup) successDialog.getContentView()).removeAllViews();
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_spec_clue_dialog_success_view, null);
        TextView tv_clue_tip = (TextView) view.findViewById(R.id.tv_clue_tip);
        tv_clue_tip.setText(Html.fromHtml(entiry.getTip()));
        TextView tv_clue_subtip = (TextView) view.findViewById(R.id.tv_clue_subtip);
        tv_clue_subtip.setText(Html.fromHtml(entiry.getSubtip()));
        TextView btn_clue_ok = (TextView) view.findViewById(R.id.btn_clue_ok);
        btn_clue_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.cancel();
            }
        });
        successDialog.setContentView(view);
        WindowManager.LayoutParams lp = successDialog.getWindow().getAttributes();
        lp.width = (int) (ScreenUtils.getScreenWidth(mContext) * 0.75f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        successDialog.getWindow().setAttributes(lp);
        successDialog.show();
        // The spec id is passed in both the third and fourth places of this event.
        PVClueAskPriceUtils.pvClueAskPricePageShow(
                getEid(),
                mSpecClueInfo.getSeriesid() + "",
                mSpecClueInfo.getSpecid() + "",
                mSpecClueInfo.getSpecid() + "",
                0,
                ""
        );
    }

    /**
     * Without a network the user gets a toast and the input dialog stays open; otherwise the input
     * dialog is closed before the request is sent.
     */
    private void commitPrice(String phoneNo) {
        if (NetUtil.CheckNetState() == false) {
            AHCustomToast.makeText(mContext, mContext.getString(R.string.network_error_info), Toast.LENGTH_SHORT).show();
        } else {
            mCustomDialog.dismiss();
            // The request object is created lazily and reused until onDestroy drops it.
            if (mCommitCluePriceServant == null) {
                mCommitCluePriceServant = new CommitCluePriceServant();
            }
            showLoadingDialog();// 显示询底价正在提交提示框
            // The name sent is the saved inquiry name, or the login name when none is saved.
            String username = getInquiryUserName();
            mCommitCluePriceServant.commitPrice(mSpecClueInfo.getBrandid() + "", mSpecClueInfo.getSeriesid() + "", mSpecClueInfo.getSeriesname(),
                    mSpecClueInfo.getSpecid() + "", mSpecClueInfo.getSpecname(), username, phoneNo, getEid(), new ResponseListener<SpecClueSuccess>() {

                        @Override
                        public void onReceiveData(SpecClueSuccess entity, EDataFrom eDataFrom, Object tag) {
                            dismissLoadingDialog();
                            // A null result only closes the loading dialog and shows nothing.
                            if (entity == null)
                                return;

                            // 服务器返回错误码为0，表示提交成功
                            if (entity.getReturncode() == 0) {
                                // State 0 shows the success dialog; any other state opens the
                                // scheme returned by the server. A non-zero return code shows
                                // nothing.
                                if (entity.getState() == 0) {
                                    showClueSuccessDialg(entity);
                                } else {
                                    SchemaInvokeUtil.invokeNativeScheme(mContext, entity.getScheme());
                                }
                            }
                        }

                        @Override
                        public void onFailure(AHError error, Object tag) {
                            super.onFailure(error, tag);
                            dismissLoadingDialog();
                            if (error != null) {
                                // A local network error gets the fixed network message; other
                                // errors show the message carried by the error.
                                if (error.errorType == EErrorType.NET_NATIVE_NETWORK_ERROR) {
                                    AHCustomToast.makeText(mContext, mContext.getResources().getString(R.string.network_error_info), Toast.LENGTH_SHORT).show();
                                } else {
                                    AHCustomToast.makeText(mContext, error.errorMsg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 验证手机号是否有效
     *
     * @param phoneNo 手机号
     * @return true:有效，false:无效
     */
    private boolean validatePhoneNo(String phoneNo) {
        // Accepts exactly 11 characters starting with "1", for example "1" followed by ten digits;
        // 10 characters or a leading "2" are rejected. The characters after the first are not
        // checked.
        return phoneNo.length() == 11 && phoneNo.startsWith("1");
    }

    /**
     * Falls back to the login name when no inquiry name is saved.
     */
    private String getInquiryUserName() {
        String userName = SpHelper.getInquiryUserName();
        if (TextUtils.isEmpty(userName)) {
            userName = SpHelper.getLoginUserName();
        }
        return userName;
    }

    /**
     * Falls back to the login phone when no inquiry phone is saved.
     */
    private String getInquiryUserPhone() {
        String phone = SpHelper.getInquiryUserPhone();
        if (TextUtils.isEmpty(phone)) {
            phone = SpHelper.getLoginUserPhone();
        }
        return phone;
    }

    private String getCityName() {
        return LocationHelperWrapper.getChoseCityName();
    }

    private String getEid() {
        // Style B takes the eid from the popup info; the default style takes it from the spec
        // info.
        return ClueConditionUtil.isSpecClueStyleB() ? mPopInfoB.getEid() : mSpecClueInfo.getEid();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // Counts user closes in storage, starting from 0, so the first close stores 1.
                int user_close_dialog_count = CarSpHelper.getInt("key_user_close_dialog_count", 0);
                CarSpHelper.commitInt("key_user_close_dialog_count", user_close_dialog_count + 1);
                mCustomDialog.cancel();
                break;
            case R.id.tv_privacy_statement://用户隐私政策
                SchemaInvokeUtil.invokeInsideBrowser(mContext, "https://clue-terms.example/dealerm/dealer/agreement.html", false);
                break;
            case R.id.iv_delete_phone:
                // Records the click, then clears the field; the watcher then hides the clear
                // button.
                PVSeriesSummaryUtils.recordClueClosePvClick(1, mSpecClueInfo.getSeriesid(), mSpecClueInfo.getSpecid());
                mETPhonne.setText("");
                break;
            case R.id.btn_clue_title:
                // The click is recorded before validation, so attempts with an invalid number are
                // counted too.
                PVClueAskPriceUtils.pvClueAskPriceClick(
                        getEid(),
                        mSpecClueInfo.getSeriesid() + "",
                        mSpecClueInfo.getSpecid() + "",
                        "",
                        0,
                        "0",
                        "0",
                        1
                );
                String phone = mETPhonne.getText() + "";
                if (!validatePhoneNo(phone)) {
                    AHCustomToast.makeText(mContext, "请输入正确手机号", Toast.LENGTH_LONG).show();
                    return;
                }
                // The number is saved before submitting, so it prefills the field next time even
                // if the request fails.
                SpHelper.saveInquiryUserPhone(phone);
                commitPrice(phone);
                break;
            case R.id.btn_clue_ok:
                // Cancels the cached input dialog; the success dialog's own OK button has its own
                // listener.
                mCustomDialog.cancel();
                break;
            default:
                break;
        }
    }

    private void dismissLoadingDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Each call creates a new progress dialog that back presses and outside touches cannot
     * dismiss, and replaces the stored reference.
     */
    private void showLoadingDialog() {
        mProgressDialog = AHCustomProgressDialog.show(mContext, "正在提交");
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Closes any loading dialog, cancels a request in progress and drops the request object so a
     * later submit creates a new one.
     */
    public void onDestroy() {
        dismissLoadingDialog();
        if (mCommitCluePriceServant != null) {
            mCommitCluePriceServant.cancel();
            mCommitCluePriceServant = null;
        }
    }

}
