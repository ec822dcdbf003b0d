/*
 * Builds a horizontally scrolling row of extension cards from a list of ExtendCardInfo, reports
 * exposure stats for some card types and click stats on taps, and for one card kind opens a name
 * and phone inquiry dialog that submits a price request. initSpecExtend inflates each card, tags
 * it with its bean, wires its listeners and then calls onScrolling so the first exposure is
 * reported at once. A tap goes either to jumpH5, which opens the card link and records stats, or
 * down the inquiry path of askPrice, then commitPrice, then mSecureResponseListener. The dialog,
 * its two fields, the progress dialog and the request servant are created on first use and reused
 * on later taps. onDestroy drops the stats facade and releases any pending submit.
 */
package com.calbedor.main.car.fragment.specextends;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commonlib.view.alert.AHCustomProgressDialog;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.ExtendCardInfo;
import com.calbedor.main.car.bean.AskPriceCommitEntity;
import com.calbedor.main.car.bean.inquiry.CommitParams;
import com.calbedor.main.car.servant.SummaryAskPriceCommitServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.stats.IStatsPV;
import com.calbedor.main.car.stats.StatsAEImplFacade;
import com.calbedor.main.car.util.RequestUtil;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.PVSeriesOverViewUtils;
import com.calbedor.main.car.util.pv.PVSeriesSummaryUtils;
import com.calbedor.main.car.util.pv.PVSpecSummaryUtils;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;

import java.util.List;

public class SeriesExtendsCardHolder implements ISummaryExtendsViewHolder {

    private View mRootView;
    private HorizontalScrollView mScrollView;
    private LinearLayout business_ll;
    private Context mContext;
    private IOnParamsListener mIOnParamsListener;
    /**
     * Stats facade used for exposure reporting; it is set to null in onDestroy, after which
     * onScrolling does nothing.
     */
    private StatsAEImplFacade mStatsPVImpl = new StatsAEImplFacade(1);


    /**
     * Inquiry dialog, created on the first askPrice call and then reused.
     */
    private AHCustomDialog vAskPhoneDialog;
    /**
     * Dealer id of the card whose inquiry was opened most recently; the submit handler reads this
     * field at click time, so a reused dialog submits for the latest card tapped.
     */
    private String mAskDealerId;
    private AHCustomProgressDialog mProgressDialog;
    /**
     * Request servant built on the first submit with the series id of that moment and reused
     * afterwards; it is released when the progress dialog is cancelled and in onDestroy.
     */
    private SummaryAskPriceCommitServant askPriceServant;

    public SeriesExtendsCardHolder(Context context, IOnParamsListener iOnParamsListener) {
        mContext = context;
        mIOnParamsListener = iOnParamsListener;
        // Inflated without a parent; callers attach the view returned by getRootView where they
        // need it.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_spec_extends_card, null);
        mScrollView =  mRootView.findViewById(R.id.mhorizontalScrollView);
        business_ll =  mRootView.findViewById(R.id.business_ll);
    }

    @Override
    public View getRootView() {
        return mRootView;
    }

    @Override
    public void onScrolling() {
        if (mStatsPVImpl != null) {
            for (int i = 0; i < business_ll.getChildCount(); i++) {
                final View view = business_ll.getChildAt(i);
                // The loop returns at the first child without a tag or bean, so cards after it are
                // not reported in that pass either.
                if (view == null || view.getTag() == null) {
                    return;
                }
               final ExtendCardInfo bean = (ExtendCardInfo) view.getTag();

                if (bean == null) {
                    return;
                }
                // Only type 2 and type 3 cards report exposure, each under its own event id string
                // and with the card's copa value; other types are passed over.
                if (bean.getTypeid() == 2){
                    mStatsPVImpl.onScrollCardB(IStatsPV.ViewEnum.CARD, view, "1nza10000009", bean.getCopa());
                }
                if (bean.getTypeid() == 3){
                    mStatsPVImpl.onScrollCardA(IStatsPV.ViewEnum.CARD, view, "1nza10000012", bean.getCopa());
                }
            }
        }

    }

    @Override
    public void initSpecExtend(List<ExtendCardInfo> list) {

        // Clearing first lets a second call replace the row; with a null or empty list the row
        // stays empty and the scroll view's visibility is left unchanged.
        business_ll.removeAllViews();
        if (!CollectionUtils.isEmpty(list)) {
            if (!CollectionUtils.isEmpty(list)) {
                mScrollView.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < list.size(); i++) {
                final ExtendCardInfo bean = list.get(i);

                // The context must be an Activity or this cast throws; inflating against
                // business_ll with attachToRoot false gives the item LinearLayout.LayoutParams,
                // which the cast below depends on.
                final View mView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.business_item, business_ll, false);

                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mView.getLayoutParams();

                // Each card after the first gets a -10dp left margin so neighbours overlap; the
                // 5dp right margin sits in the else branch, so it applies only when i is 0 and
                // also the last index, that is a one-card list.
                if(i != 0){
                    linearParams.leftMargin = ScreenUtils.dpToPxInt(mContext, -10);
                }else{
                    if(i == list.size()-1){
                        linearParams.rightMargin = ScreenUtils.dpToPxInt(mContext,5);
                    }
                }
                AHPictureView icon = mView.findViewById(R.id.icon);
                icon.setPictureUrl(bean.getLogo());

                TextView title = mView.findViewById(R.id.title);
                title.setText("      " + bean.getTitle());

                TextView button = mView.findViewById(R.id.sub_button);
                button.setText(bean.getBtntitle());

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 5 buttons branch on submittype: 1 opens the inquiry dialog with the
                        // card id as dealer id, 2 opens the card link directly, and any other
                        // value does nothing. All other types go through jumpH5, like a tap on the
                        // card body.
                        switch (bean.getTypeid()){
                            case 5:
                                switch (bean.getSubmittype()){
                                    case 1://询底价
                                        askPrice(""+bean.getId());
                                        // The boolean is true on the dialog path and false on the
                                        // direct link path.
                                        PVSeriesSummaryUtils.pvSeriesSummayInquiryClick(true,"1nza10000069", bean.getCopa(), ""+ mIOnParamsListener.getSeriesId());
                                        break;
                                    case 2:
                                        SchemaInvokeUtil.invokeNativeScheme(mContext, bean.getLinkurl());
                                        PVSeriesSummaryUtils.pvSeriesSummayInquiryClick(false,"1nza10000069", bean.getCopa(), ""+ mIOnParamsListener.getSeriesId());
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            default:
                                jumpH5(bean);
                                break;
                        }
                    }
                });

                // onScrolling reads this tag back to learn each card's type and copa.
                mView.setTag(bean);
                mView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Shrinks the card to 95% on press and restores full size on release,
                        // cancel or any move; returning false leaves the event unconsumed so the
                        // click listener below still fires.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            mView.setScaleX(0.95f);
                            mView.setScaleY(0.95f);
                        }
                        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_MOVE) {
                            mView.setScaleX(1f);
                            mView.setScaleY(1f);

                        }
                        return false;
                    }
                });

                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    jumpH5(bean);
                    }
                });

                business_ll.addView(mView);
            }
            // Reports exposure for the cards just added without waiting for a scroll.
            onScrolling();
        }
    }


    /**
     * Opens the card link and records the generic extension click with series and spec ids, then
     * one type-specific stat for types 1 to 5; any other type records only the generic one.
     */
    private void jumpH5(final ExtendCardInfo bean) {
        SchemaInvokeUtil.invokeNativeScheme(mContext, bean.getLinkurl());
        PVSpecSummaryUtils.pvSeriesSpecExtendsClick(bean.getTypeid(),mIOnParamsListener.getSeriesId(),mIOnParamsListener.getSpecId());
        switch (bean.getTypeid()){
            case 1:
                PVSeriesOverViewUtils.recordSeriesCarMallClickPV(mIOnParamsListener.getSeriesId(),0,1);
                break;
            case 2:
                PVSeriesOverViewUtils.recordSeriesJukeClickPV(mIOnParamsListener.getSeriesId(),bean.getCopa(),"1");
                break;
            case 3:
                PVSeriesOverViewUtils.recordSeriesTeamBuyingClickPV(mIOnParamsListener.getSeriesId(),bean.getCopa());
                break;
            case 4:
                PVSeriesSummaryUtils.pvSeriesSummaryDriveTryClick(mIOnParamsListener.getSeriesId());
                break;
            case 5:
                PVSeriesSummaryUtils.pvSeriesSummaryFavourClick(mIOnParamsListener.getSeriesId());
                break;
            default:
                break;
        }
    }

    private void askPrice(final String dealerid) {

        mAskDealerId = dealerid;
        // The dialog is built once and reused; later calls only update the dealer id and show it
        // again, and the typed text is kept.
        if(vAskPhoneDialog == null){
            vAskPhoneDialog = new AHCustomDialog(mContext);

            // The text watchers are attached before the fields are prefilled, so the prefill fires
            // them and sets the submit button state; vAskPhoneDialog is already assigned, which
            // the watchers dereference.
            ViewGroup dlgContent = (ViewGroup) View.inflate(mContext, R.layout.summary_saleinquiry_dialog, null);
            nameEditText = (EditText) dlgContent.findViewById(R.id.name);
            phoneEditText = (EditText) dlgContent.findViewById(R.id.phone);


            nameEditText.addTextChangedListener(inquiryNameTextWatcher);
            phoneEditText.addTextChangedListener(inquiryPhoneTextWatcher);

            vAskPhoneDialog.getRightBtn().setVisibility(View.VISIBLE);
            vAskPhoneDialog.setOkBtnOnClickListener("提交", null);
            vAskPhoneDialog.setCancelBtnOnClickListener("取消", null);
            // This listener on the right button does the validating and submitting; the two calls
            // above only set the button labels with null listeners.
            vAskPhoneDialog.getRightBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in the order name, phone, phone format, network; the first one
                    // that fails shows a toast and leaves the dialog open with its input, e.g. a
                    // filled name with phone "12345" fails the format check.
                    String nameStr = nameEditText.getText().toString();
                    if (TextUtils.isEmpty(nameStr)) {
                        AHCustomToast.makeText(mContext, "请输入姓名", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String phoneNo = phoneEditText.getText().toString();
                    if (TextUtils.isEmpty(phoneNo)) {
                        AHCustomToast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (!validatePhoneNo(phoneNo)) {
                        AHCustomToast.makeText(mContext.getApplicationContext(), "请输入正确手机号", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (!NetUtil.CheckNetState()) {
                        AHCustomToast.makeText(mContext, mContext.getString(R.string.network_error_info), Toast.LENGTH_LONG).show();
                        return;
                    }
                    UmsAnalytics.postEventWithUserIdParams("market_clue_send_enquiry_root_series_middle_rec"); // 销售询底价提交事件统计
                    commitPrice(nameStr, phoneNo,mAskDealerId);
                }
            });
            // Only the grey colour is set here; the watchers set both the enabled state and the
            // active colour once both fields hold non-blank text.
            vAskPhoneDialog.getRightBtn().setTextColor(Color.parseColor("#999999"));


            // Saved inquiry details, or login details as a fallback, fill the fields only when the
            // dialog is first built.
            if (!TextUtils.isEmpty(getInquiryUserName())) {
                nameEditText.setText(getInquiryUserName());
            }
            if (!TextUtils.isEmpty(getInquiryUserPhone())) {
                phoneEditText.setText(getInquiryUserPhone());
            }

            vAskPhoneDialog.setMessageContentView(dlgContent);
        }

        vAskPhoneDialog.show();
    }

    /**
     * 验证手机号是否有效.
     *
     * @return 手机号有效返回true，否则返回false.
     */
    private boolean validatePhoneNo(String tel) {
        // Only length and first character are checked: "1" followed by any ten more characters
        // passes, while a ten-character value fails.
        if (tel.length() == 11 && tel.startsWith("1")) {
            return true;
        }
        return false;
    }

    /**
     * 获取询底价中提交的姓名，优先取SP里的，如果为空再取个人信息里面的
     */
    public String getInquiryUserName() {
        // Falls back to the login user name when no inquiry name is stored; the result can still
        // be empty.
        String name = SpHelper.getInquiryUserName();
        if (TextUtils.isEmpty(name)) {
            name = SpHelper.getLoginUserName();
        }
        return name;
    }

    /**
     * 获取询底价中提交的手机，优先取SP里的，如果为空再取个人信息里面的
     */
    public String getInquiryUserPhone() {
        String phone = SpHelper.getInquiryUserPhone();
        if (TextUtils.isEmpty(phone)) {
            phone = SpHelper.getLoginUserPhone();
        }
        return phone;
    }

    private void commitPrice(String name, String phone,String dealerid) {

        // The progress dialog is created on the first submit and shown again afterwards; the
        // cancel settings and listener are applied again on every call.
        if (mProgressDialog == null) {
            mProgressDialog = AHCustomProgressDialog.show(mContext, "正在提交");
        } else {
            mProgressDialog.show();
        }
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        // With outside touches off, cancelling happens through the back key and releases the
        // servant's pending request.
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (askPriceServant != null) {
                    RequestUtil.releaseRequest(askPriceServant);
                }
            }
        });

        if (askPriceServant == null) {
            askPriceServant = new SummaryAskPriceCommitServant(mIOnParamsListener.getSeriesId()+"");
        }
        // The dealer id comes from mAskDealerId via the submit handler.
        CommitParams params = creatParams(name, phone,dealerid);
        askPriceServant.commitAskPrice(params, mSecureResponseListener);
    }

    private NetResponseListener mSecureResponseListener = new NetResponseListener() {
        @Override
        public void onStart(Object tag) {

        }

        @Override
        public void onFailed(int MojorKey, AHError error, Object tag) {

            // On failure only the progress dialog closes; the inquiry dialog stays open so the
            // user can submit again.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            AHCustomToast.makeText(mContext, mContext.getString(R.string.network_error_info), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onResponse(int MojorKey, Object data, EDataFrom eDataFrom, Object tag) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // Only type 0 is handled: with an order number the inquiry dialog closes with a
            // success toast, and with an empty one it stays open with a failure toast; any other
            // type shows nothing beyond closing the progress dialog.
            AskPriceCommitEntity entity = (AskPriceCommitEntity) data;
            if (entity.getType() == 0) {
                if (TextUtils.isEmpty(entity.getOrderno())) {
                    AHCustomToast.makeText(mContext.getApplicationContext(), "询价失败", Toast.LENGTH_SHORT).show();
                } else {
                    if (vAskPhoneDialog != null && vAskPhoneDialog.isShowing()) {
                        vAskPhoneDialog.dismiss();
                    }
                    AHCustomToast.makeText(mContext.getApplicationContext(), "询价成功", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Assigned when the dialog is first built; both watchers read the other field through these.
     */
    private EditText nameEditText;
    private EditText phoneEditText;
    private TextWatcher inquiryNameTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Enables the submit button only when both fields are non-blank after trimming; a name
            // of two spaces with any phone keeps it disabled and grey.
            String currentname = s.toString();
            String currentPhone = "" + phoneEditText.getText();
            if (!"".equals(currentPhone.trim()) && !"".equals(currentname.trim())) {
                vAskPhoneDialog.getRightBtn().setEnabled(true);
                vAskPhoneDialog.getRightBtn().setTextColor(Color.parseColor("#2873ff"));

            } else {
                vAskPhoneDialog.getRightBtn().setEnabled(false);
                vAskPhoneDialog.getRightBtn().setTextColor(Color.parseColor("#999999"));
            }
        }
    };

    private TextWatcher inquiryPhoneTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Same rule as the name watcher with the roles swapped, so editing either field
            // rechecks both.
            String currentPhone = s.toString();
            String currentname = "" + nameEditText.getText();
            if (!"".equals(currentPhone.trim()) && !"".equals(currentname.trim())) {
                vAskPhoneDialog.getRightBtn().setEnabled(true);
                vAskPhoneDialog.getRightBtn().setTextColor(Color.parseColor("#2873ff"));

            } else {
                vAskPhoneDialog.getRightBtn().setEnabled(false);
                vAskPhoneDialog.getRightBtn().setTextColor(Color.parseColor("#999999"));
            }
        }
    };


    /**
     * Fixed source and entry ids, the spec id from the params listener, the entered name and phone
     * and the dealer id; all other fields go out as empty strings and both selection flags as 0.
     */
    private CommitParams creatParams(String nameStr, String phone,String dealerid) {
        String enfrom = "1nza10000069";
        String pvid = "";
        String eid = "3|1412001|48|33|203668|301528";
        String specid = "" + mIOnParamsListener.getAttentionSpecId();
        String code = "";
        String guid = "";
        String codetype = "";
        String brandid = "";
        String facid = "";
        String bushowid = "";
        String budealerid = "";
        int isselectsellcar = 0;
        int isselectloan = 0;
        String loanjson = "";

        return new CommitParams(enfrom, pvid, eid, specid, nameStr, phone, dealerid, code, guid, codetype, brandid, facid, bushowid, budealerid, isselectsellcar, isselectloan, loanjson);
    }

    @Override
    public void onDestroy() {
        // Once this is null, onScrolling skips reporting for this holder.
        if (mStatsPVImpl != null) {
            mStatsPVImpl = null;
        }
        // Releases an inquiry submit that may still be pending.
        if (askPriceServant != null) {
            RequestUtil.releaseRequest(askPriceServant);
        }

    }

    @Override
    public void onLoadComplete() {

    }


}
