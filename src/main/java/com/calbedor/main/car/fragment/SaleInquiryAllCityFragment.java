/*
 * Drives the nationwide lowest-price inquiry form: the user picks a car spec, gives a phone number
 * (checked by SMS code on a first inquiry), a pickup city and a planned buy time, then submits.
 * onCreate reads the brand, series and spec ids from the arguments. onCreateView starts loadData,
 * whose reply feeds fillUI and the spec drawer. fillStaticUIData binds the views, chooses first or
 * second inquiry mode by comparing stored phones, and starts a chain: province list, then pickup
 * city list, then a location fix that preselects the matching city. The submit button's state is
 * recomputed from the phone, code, mCityId and mPlanBuyTimeSelectedType whenever one of them
 * changes. A successful submit stores the phone, so the next visit opens in second-inquiry mode.
 */
package com.calbedor.main.car.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.drawer.AHMainDrawer;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.SaleRemitActivity;
import com.calbedor.main.car.bean.AskPriceCommitEntity;
import com.calbedor.main.car.bean.CityEntity;
import com.calbedor.main.car.bean.ProvinceEntity;
import com.calbedor.main.car.bean.SpecEntity;
import com.calbedor.main.car.servant.CarRequestManager;
import com.calbedor.main.car.servant.SaleRequestManager;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.main.car.view.InquirySpecDrawer;
import com.calbedor.main.car.view.OrderDrawer;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.business.ui.commonbrowser.activity.CommBrowserActivity;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.constant.DataCache;
import com.calbedor.mainlib.common.map.AHLocation;
import com.calbedor.mainlib.common.map.AHMapLocationFactory;
import com.calbedor.mainlib.common.map.IAHMapLocation;
import com.calbedor.mainlib.common.map.ILocationOKListener;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 全国询底价
 */
public class SaleInquiryAllCityFragment extends BaseFragment implements View.OnClickListener, AHMainDrawer.IMainDrawerListener {

    /**
     * Log tag; only getInquiryType logs with it.
     */
    private final String TAG = "SaleInquiryAllCityFragment";

    /**
     * Inquiry modes. FIRST shows the editable phone row and the SMS code row; SECOND hides both
     * and shows the stored phone in secondPhoneText instead.
     */
    private static final int FIRST_INQUIRY = 1;
    private static final int SECOND_INQUIRY = 2;

    // 访问路径统计用的切点
    private static final JoinPoint.StaticPart CREATE_STATIC_PART;
    /**
     * Join-point descriptor for onResume, built once in the static block below.
     */
    private static final JoinPoint.StaticPart RESUME_STATIC_PART;

    static {
        // Builds the static join-point descriptors for onCreate and onResume once per class. Each
        // lifecycle method pairs its descriptor with itself through Factory.makeJP and passes the
        // result to VisitPathTracer before its own body runs.
        Factory factory = new Factory("SaleInquiryAllCityFragment.java", SaleInquiryAllCityFragment.class);
        CREATE_STATIC_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calbedor.main.car.fragment.SaleInquiryAllCityFragment",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 158);
        RESUME_STATIC_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calbedor.main.car.fragment.SaleInquiryAllCityFragment", "",
                        "", "", "void"), 398);
    }

    private TextView takeCarCity; // 提车城市
    private ImageView phoneClearImg;
    private ImageView smsCodeClearImg; // 清空验证码图标
    private EditText phoneText;
    private TextView secondPhoneText;
    private TextView sendSMScodeTv;// 发送验证码
    private EditText smsCodeText; // 验证码EditText
    private TextView commitTv; // 提交按钮
    private TextView serverTv; // 使用《服务协议》
    private TextView specNameTv; // 车型
    private TextView takeCarLabel;
    private TextView inthreedayesTv;// 三天内
    private TextView inoneweekTv;// 一周内
    private TextView intwoweeksTv;// 两周内
    private TextView inonemonthTv;// 一个月内
    /**
     * Fifth planned-buy-time option; onClick maps each of the five options to a code from 200001
     * to 200005.
     */
    private TextView morethanonemonthTv;

    private View mainView;
    private View phoneLayout; //  手机号布局
    private View smsCodeLayout;
    private RelativeLayout takeCarLayout;// 提车城市布局
    private LinearLayout planbuytimecontainer;

    private int mInquiryType; // 询底价类型: 1 首次询底价 ； 2 二次询底价
    /**
     * Phone from getInquiryPhone. It is refreshed in getInquiryType and onResume, and is an empty
     * string when nothing is stored and the user is not logged in.
     */
    private String mPhone;
    /**
     * True while the 60-second resend countdown runs. It is set in onTick and cleared in onFinish
     * or cancelCountDownTimer, and it stops a second timer from being started.
     */
    private boolean mIsCountDown;
    private CountDownTimer mCountDownTimer;
    /**
     * Source code taken from the arguments (0 when the key is absent). It is sent with the commit
     * and picks the analytics event in reportSubmitQueryPriceByFrom.
     */
    private int mInquiryFrom;
    private String mSpecId, mSpecName, mSeriesId, mBrandId;
    /**
     * Id of the chosen pickup city, as a string. While it is null or empty, checkSubmitData keeps
     * submit disabled. It is set by a drawer click or a location match, and cleared when the
     * located city matches no pickup city.
     */
    private String mCityId;
    private TextView buytimeTV; // 计划买车时间
    
    /**
     * Index in mCityList of the checked city, or -1 when none is checked; it lets the previous
     * item be unchecked when another is chosen.
     */
    private int lastPosition =-1;
    /**
     * Pickup cities shown in orderDrawer. getTakeCarCityList replaces this list wholesale, and
     * lastPosition indexes into it.
     */
    private List<ChooseEntity> mCityList = new ArrayList<ChooseEntity>();
    /**
     * Provinces with their cities. The location callback uses them to turn the located city name
     * into province and city ids.
     */
    private List<ProvinceEntity> provinceList = new ArrayList<ProvinceEntity>();
    /**
     * Specs offered in the spec drawer. loadData appends to this list, and fillUI and
     * mItemClickListener mark one entry as checked.
     */
    private ArrayList<ChooseEntity> chooseEntityList = new ArrayList<ChooseEntity>();

    /**
     * -1 until a buy-time option is clicked, then one of 200001 to 200005. Submit requires a value
     * above 0.
     */
    private int mPlanBuyTimeSelectedType = -1;

    /**
     * Blocks duplicate submits. It is set false before the commit request and set true again in
     * both response callbacks.
     */
    private boolean mIsCanCommit = true;

    /**
     * City picker drawer, built in fillStaticUIData; fillUI builds inquirySpecDrawer, and stays
     * null until loadData answers.
     */
    private OrderDrawer orderDrawer;
    private InquirySpecDrawer inquirySpecDrawer;

    /**
     * Expects an arguments bundle. Bundle.getInt yields 0 and getString yields null for missing
     * keys, so absent ids stay null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        VisitPathTracer.aspectOf().onFragmentCreateBefore(Factory.makeJP(CREATE_STATIC_PART, this, this, savedInstanceState));
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        mInquiryFrom = args.getInt("SALE_REMIT_INQUIRY_FROM");
        mSpecId = args.getString("SALE_REMIT_SPECID_KEY");
        mSpecName = args.getString("SALE_REMIT_SPECNAME_KEY");
        mSeriesId = args.getString("SALE_REMIT_SERIESID_KEY");
        mBrandId = args.getString("SALE_REMIT_BRANDID_KEY");
    }

    /**
     * Inflates with a null parent, so the root's layout params from XML are not applied. loadData
     * only starts the spec request; fillUI runs later, from the response.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.sale_inquiry_all_city, null);
        openThread = false;
        loadData();

        return mainView;
    }

    @Override
    public void fillStaticUIData() {
        phoneLayout = mainView.findViewById(R.id.sale_inquiry_all_city_phone_layout);
        specNameTv = (TextView) mainView.findViewById(R.id.sale_inquiry_all_city_spec);
        phoneText = (EditText) mainView.findViewById(R.id.sale_inquiry_all_city_phone);
        secondPhoneText = (TextView) mainView.findViewById(R.id.sale_inquiry_all_city_second_phone);
        smsCodeText = (EditText) mainView.findViewById(R.id.sale_inquiry_all_city_sms_code);
        smsCodeLayout = mainView.findViewById(R.id.sale_inquiry_all_city_sms_layout);
        sendSMScodeTv = (TextView) mainView.findViewById(R.id.sale_inquiry_all_city_send_smscode);
        phoneClearImg = (ImageView) mainView.findViewById(R.id.sale_inquiry_phone_clear);
        smsCodeClearImg = (ImageView) mainView.findViewById(R.id.sale_inquiry_sms_code_clear);

        takeCarLayout = (RelativeLayout) mainView.findViewById(R.id.sale_inquiry_all_city_car_layout);
        takeCarLabel = (TextView) mainView.findViewById(R.id.sale_inquiry_all_city_car_label);
        takeCarCity = (TextView) mainView.findViewById(R.id.sale_inquiry_all_city_car);

        commitTv = (TextView) mainView.findViewById(R.id.sale_inquiry_all_city_commit);

        serverTv = (TextView) mainView.findViewById(R.id.sale_inquiry_server);

        inthreedayesTv = (TextView) mainView.findViewById(R.id.sale_inquiry_all_city_in_three_days_tv);// 三天内
        inoneweekTv = (TextView) mainView.findViewById(R.id.sale_inquiry_all_city_in_one_week_tv);// 一周内
        intwoweeksTv = (TextView) mainView.findViewById(R.id.sale_inquiry_all_city_in_two_weeks_tv);// 两周内
        inonemonthTv = (TextView) mainView.findViewById(R.id.sale_inquiry_all_city_in_one_month_tv);
        morethanonemonthTv = (TextView) mainView.findViewById(R.id.sale_inquiry_all_city_morethan_one_month_tv);

        buytimeTV = (TextView) mainView.findViewById(R.id.sale_inquiry_all_city_plan_buytime_text);// 计划买车时间

        planbuytimecontainer = (LinearLayout) mainView.findViewById(R.id.sale_inquiry_all_city_plan_buy_time_container);

        inthreedayesTv.setOnClickListener(this);
        inoneweekTv.setOnClickListener(this);
        intwoweeksTv.setOnClickListener(this);
        inonemonthTv.setOnClickListener(this);
        morethanonemonthTv.setOnClickListener(this);
        specNameTv.setOnClickListener(this);
        sendSMScodeTv.setOnClickListener(this);
        phoneClearImg.setOnClickListener(this);
        smsCodeClearImg.setOnClickListener(this);

        commitTv.setOnClickListener(this);
        serverTv.setOnClickListener(this);
        takeCarLayout.setOnClickListener(this);  // 选择提车城市布局

        // getInquiryType also assigns mPhone, so it must run before the prefill block below reads
        // mPhone.
        mInquiryType = getInquiryType();

        // The watchers are attached later, in initShowingData, so this setText fires none of them.
        // That is why the clear icon and the send-code button are enabled by hand here.
        if (!TextUtils.isEmpty(mPhone)) {
            phoneText.setText(mPhone);
            phoneText.setSelection(mPhone.length()); // 将光标放在电话号码末尾
            phoneClearImg.setVisibility(View.VISIBLE); // 显示手机号后面的删除图标
            sendSMScodeTv.setEnabled(true);// 发送验证 码
            sendSMScodeTv.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor02"));
        }
        if (!TextUtils.isEmpty(mSpecName)) {
            specNameTv.setText(mSpecName);// 车型名字
        }
        
        // Reset before initShowingData, so in SECOND mode the submit button starts disabled until
        // a buy time is picked.
        mPlanBuyTimeSelectedType = -1;
        initShowingData();
        // Runs after initShowingData, so the theme colors override any colors set while the mode
        // was being applied.
        changedSkin();

        if (!NetUtil.CheckNetState()) {
            AHCustomToast.makeText(getActivity(), getString(R.string.network_error_info), Toast.LENGTH_LONG).show();
        }

        // Tapping the drawer's error view retries only the pickup-city request, not the province
        // list.
        orderDrawer = new OrderDrawer(getActivity(),"城市选择");
        orderDrawer.setOnDrawerListener(this);
        orderDrawer.setOnItemClickListener(mOnItemClickListener);
        orderDrawer.setOnClickErrorListener(new OrderDrawer.IOnClickListener() {
            @Override
            public void onClickError() {
                getTakeCarCityList();
            }
        });

        // Starts the async chain: provinces, then pickup cities, then location matching. Each step
        // runs only when the previous one returns data.
        getProvinceList(); /* 获取省份城市列表，定位成功后 进行匹配 */

    }

    /**
     * Handles a pickup-city choice; position indexes mCityList, the list handed to orderDrawer.
     * Example: lastPosition 2, tap 5 → item 2 is unchecked, item 5 is checked, lastPosition
     * becomes 5. Tapping 5 again only refreshes mCityId and closes the drawer.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ChooseEntity entity = mCityList.get(position);
            mCityId = entity.getSid();

            if (lastPosition != position) {
                if (lastPosition != -1) {
                    mCityList.get(lastPosition).setChecked(false);
                }
                entity.setChecked(true);
                lastPosition = position;
                takeCarCity.setText(entity.getName());                
                takeCarCity.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor03"));
                // checkSubmitData needs a non-empty SMS code, which is always empty in SECOND
                // mode. The following check re-enables submit when the code row is gone and the
                // phone, city and buy time are all set.
                checkSubmitData();
                if (smsCodeLayout.getVisibility() == View.GONE && !TextUtils.isEmpty(phoneText.getText().toString().trim())
                        && !TextUtils.isEmpty(mCityId) && mPlanBuyTimeSelectedType > 0) {
                    setCommentEnabled(commitTv, true);
                }
            }

            orderDrawer.closeDrawer();
        }
    };

    /**
     * Sets the button's enabled state and switches between the enabled and disabled text colors.
     */
    private void setCommentEnabled(TextView btnComment, boolean isEnable) {
        btnComment.setEnabled(isEnable);
        if (isEnable) {
            btnComment.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor09"));
        } else {
            btnComment.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor10"));
        }
    }

    /**
     * Reapplies theme colors and drawables to every form view. It is called from fillStaticUIData
     * and onSkinChangedFragment, so all views must be bound first.
     */
    public void changedSkin() {
        mainView.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor31"));
        specNameTv.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor29"));
        // 车型
        specNameTv.setTextColor(getActivity().getResources().getColorStateList(R.color.dir_drawer_txt));
        specNameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(R.drawable.icon_arrow_right), null);
        // 手机号码
        phoneLayout.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor29"));
        secondPhoneText.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor29"));
        secondPhoneText.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(R.drawable.icon_arrow_right), null);
        secondPhoneText.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor04"));
        // 验证码按钮
        smsCodeLayout.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor29"));
        sendSMScodeTv.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor29"));
        // 手机号码输入框
        phoneText.setHintTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor05"));
        phoneText.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor04"));
        phoneText.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor29"));
        // 短信验证码输入框
        smsCodeText.setHintTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor05"));
        smsCodeText.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor04"));
        smsCodeText.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor29"));
        // 提车城市
        takeCarLayout.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor29"));
        takeCarLabel.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor04"));

        commitTv.setBackgroundDrawable(ResUtil.getDrawable(getActivity(), "ahlib_main_commit"));

        ((TextView) mainView.findViewById(R.id.sale_inquiry_server_hint)).setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor03"));
        serverTv.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor02"));

        planbuytimecontainer.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor29"));
        buytimeTV.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor04"));
        inthreedayesTv.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor04"));
        inoneweekTv.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor04"));
        intwoweeksTv.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor04"));
        inonemonthTv.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor04"));
        morethanonemonthTv.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor04"));
    }

    // 检查提交数据，刷新提交按钮
    private void checkSubmitData() {
        // Enables submit only when the phone, SMS code and city id are non-empty and a buy time is
        // chosen. In SECOND mode the code is always empty, so callers re-enable submit on their
        // own.
        String phone = phoneText.getText().toString().trim();
        String code = smsCodeText.getText().toString().trim();

        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(mCityId) || mPlanBuyTimeSelectedType <= 0) {
            setCommentEnabled(commitTv, false);
        } else {
            setCommentEnabled(commitTv, true);
        }
    }

    /**
     * FIRST mode attaches three watchers: send-code enabling and the phone clear icon both track
     * phoneText, and the code clear icon tracks smsCodeText. SECOND mode locks and hides the input
     * rows, and has the hosting SaleRemitActivity prepare its modify-phone drawer.
     */
    private void initShowingData() {
        if (mInquiryType == FIRST_INQUIRY) {
            // 显示验证码一栏;输入手机号码后面出现删除按钮
            SaleInquiryWatcher watcher = new SaleInquiryWatcher(sendSMScodeTv, 1, true);
            watcher.setCheckItem(phoneText);
            phoneText.addTextChangedListener(watcher);
            SaleInquiryWatcher watcher1 = new SaleInquiryWatcher(phoneClearImg, 1, true);
            watcher1.setCheckItem(phoneText);
            phoneText.addTextChangedListener(watcher1);

            SaleInquiryWatcher watcher2 = new SaleInquiryWatcher(smsCodeClearImg, 1, true);
            watcher2.setCheckItem(smsCodeText);
            smsCodeText.addTextChangedListener(watcher2);
            setCommentEnabled(commitTv, false); // 提交数据按钮
        } else {
            // 隐藏验证码一栏，文本设置不可编辑，发送验证码不显示
            phoneText.setEnabled(false); // 文本设置不可编辑
            phoneText.setTextSize(16.0f);
            smsCodeLayout.setVisibility(View.GONE); // 隐藏验证码一栏
            phoneClearImg.setVisibility(View.GONE);

            // Because fillStaticUIData reset the buy time to -1 just before, this branch disables
            // submit at startup.
            if (mPlanBuyTimeSelectedType > 0) {
                setCommentEnabled(commitTv, true);
            } else {
                setCommentEnabled(commitTv, false);
            }

            sendSMScodeTv.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.GONE);
            // In this mode tapping the shown phone opens the activity's modify drawer (see
            // onClick).
            secondPhoneText.setVisibility(View.VISIBLE);
            secondPhoneText.setOnClickListener(this);
            ((SaleRemitActivity) (Object) getActivity()).initModifyDrawer(getActivity());
        }
    }

    /**
     * SECOND only when the phone from getInquiryPhone is non-empty and equals the phone saved by
     * the last successful nationwide inquiry. Example: both are the same number → SECOND; stored
     * nationwide phone empty or different → FIRST.
     */
    private int getInquiryType() {
        int type;
        mPhone = getInquiryPhone();
        String allCityPhone = SpHelper.getInquiryAllCityUserPhone();
        if (TextUtils.isEmpty(mPhone) || TextUtils.isEmpty(allCityPhone) || !mPhone.equals(allCityPhone)) {
            type = FIRST_INQUIRY; // 首次询底价 ，(手机号为空 or 全国询底价的发送验证码与提交的手机号不同)
        } else {
            type = SECOND_INQUIRY; // 二次询底价( 手机号 == 上次全国询底价手机号)
        }
        LogUtil.d(TAG, "type =" + type);
        return type;
    }

    /**
     * 询底价手机号
     */
    private String getInquiryPhone() {
        // Priority: the general inquiry phone if stored. Otherwise the login phone, but only when
        // both stored phones are empty and the user is logged in. Otherwise an empty string; this
        // includes the case where only the nationwide phone is stored.
        String result = "";
        String generalPhone = SpHelper.getInquiryUserPhone();
        String allCityPhone = SpHelper.getInquiryAllCityUserPhone();
        if (TextUtils.isEmpty(generalPhone) && TextUtils.isEmpty(allCityPhone) && UserHelper.isLogin()) {
            result = SpHelper.getLoginUserPhone();
        } else if (!TextUtils.isEmpty(generalPhone)) {
            result = generalPhone;
        }
        return result;
    }

    /**
     * Skin-change hook; repaints via changedSkin.
     */
    public void onSkinChangedFragment() {
        changedSkin();
    }

    /**
     * Re-reads the stored phone on every resume, so secondPhoneText shows the latest stored value.
     * mInquiryType is not recomputed here.
     */
    @Override
    public void onResume() {
        VisitPathTracer.aspectOf().onFragmentResumeBefore(Factory.makeJP(RESUME_STATIC_PART, this, this));
        mPhone = getInquiryPhone();
        if (!TextUtils.isEmpty(mPhone) && SECOND_INQUIRY == mInquiryType) {
            secondPhoneText.setText(mPhone);
        }
        super.onResume();
    }

    public void loadData() {
        // Requests the on-sale specs of the brand and series. Each list in the returned map is
        // flattened into chooseEntityList as id/name entries. fillUI runs on success and on
        // failure alike, so the spec drawer exists either way; after a failure it is empty.
        CarRequestManager.getInstance().getInSaleSpecList(PluginContext.getInstance().getContext(), mBrandId, "0x000c", mSeriesId, false,
                1, new ResponseListener<Map<String, List<QuickIndexBaseEntity>>>() {

                    @Override
                    public void onReceiveData(Map<String, List<QuickIndexBaseEntity>> data, EDataFrom dataFrom, Object tag) {
                        if (data != null) {
                            Iterator<Map.Entry<String, List<QuickIndexBaseEntity>>> iterator = data.entrySet().iterator();
                            while (iterator.hasNext()) {
                                Map.Entry<String, List<QuickIndexBaseEntity>> entry = iterator.next();
                                List<QuickIndexBaseEntity> specList = entry.getValue();
                                for (QuickIndexBaseEntity item : specList) {
                                    SpecEntity specEntity = (SpecEntity)item;
                                    ChooseEntity chEntity = new ChooseEntity(String.valueOf(specEntity.getId()), specEntity.getName());
                                    chooseEntityList.add(chEntity);
                                }
                            }
                        }
                        SaleInquiryAllCityFragment.this.fillUI();
                    }

                    @Override
                    public void onFailure(AHError error, Object tag) {
                        SaleInquiryAllCityFragment.this.fillUI();
                        super.onFailure(error, tag);
                    }
                });
    }

    // 填充车型列表
    public void fillUI() {
        // Skipped when the fragment is detached, since the drawer needs an activity.
        if (getActivity() != null) {
            // With no spec id, or "0", from the arguments, the first loaded spec becomes the
            // default; its name then fills specNameTv in the loop below.
            if ((TextUtils.isEmpty(mSpecId) || "0".equals(mSpecId)) && (chooseEntityList != null && chooseEntityList.size() > 0)) {
                mSpecId = chooseEntityList.get(0).getSid();
            }

            if (chooseEntityList != null && chooseEntityList.size() > 0) {
                for (ChooseEntity ce : chooseEntityList) {
                    // Marks only the entries whose id equals mSpecId as checked, so the drawer
                    // opens with the current spec selected.
                    if (ce.getSid().equals(mSpecId)) {
                        mSpecName = ce.getName();
                        specNameTv.setText(mSpecName);
                        ce.setChecked(true);
                    } else {
                        ce.setChecked(false);
                    }
                }
            }

            // A new drawer is built on each call and given chooseEntityList itself. Later list
            // changes are not pushed to it by this code.
            inquirySpecDrawer = new InquirySpecDrawer(getActivity());
            inquirySpecDrawer.setOnDrawerListener(this);
            inquirySpecDrawer.setOnItemClickListener(mItemClickListener);
            inquirySpecDrawer.setList(chooseEntityList);
        }
    }

    /**
     * Does nothing unless a countdown is running. Clearing the flag lets the next successful send
     * start a fresh timer.
     */
    private void cancelCountDownTimer() {
        if (mIsCountDown && mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mIsCountDown = false;
        }
    }

    /**
     * Dispatches on view id for every view given this listener in fillStaticUIData and
     * initShowingData.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sale_inquiry_all_city_spec:
                if (inquirySpecDrawer != null) {
                    inquirySpecDrawer.openDrawer();
                }

                break;
            case R.id.sale_inquiry_all_city_send_smscode:
                // Validates the format and the network before sending. The button is disabled at
                // once to stop repeat taps, and doSendSMSCode's callbacks or the countdown
                // re-enable it.
                String phone = phoneText.getText().toString().trim();
                if (!validatePhoneNo(phone)) {
                    AHCustomToast.makeText(getActivity(), getString(R.string.sale_inquiry_city_verifycode_error), Toast.LENGTH_LONG).show();
                    break;
                }

                if (!NetUtil.CheckNetState()) {
                    AHCustomToast.makeText(getActivity(), getString(R.string.network_error_info), Toast.LENGTH_LONG).show();
                    break;
                }
                sendSMScodeTv.setEnabled(false);
                // Send type "1" means "send verification code", as doSendSMSCode's Javadoc states.
                doSendSMSCode(getActivity().getApplicationContext(), phone, "1");

                break;
            case R.id.sale_inquiry_phone_clear:
                phoneText.setText(""); // 清空手机号
                phoneText.setHintTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor05")); // 恢复灰色文字
                // Clearing the text also fires the phone watchers, which hide the clear icon and
                // reset the send-code button text and state.
                cancelCountDownTimer(); // 取消获取验证码的timer
                break;
            case R.id.sale_inquiry_all_city_second_phone:
                ((SaleRemitActivity) (Object) getActivity()).openModifyDrawer();// 修改手机号
                break;
            case R.id.sale_inquiry_sms_code_clear:
                smsCodeText.setText(""); // 清空短信验证码
                break;

            case R.id.sale_inquiry_all_city_car_layout:
                // Opening the city drawer also requests a fresh location fix, which can reselect
                // the city. PV type 6 marks this tap; types 1 to 5 mark the buy-time options.
                orderDrawer.openDrawer();
                startLocating(); 
                recordTakeCarCityClickPV(mSeriesId, mSpecId, 6);
                break;
            case R.id.sale_inquiry_all_city_in_three_days_tv:
                // Each buy-time case follows the same order: reset all five icons, store the code,
                // then setSelected. setSelected reads mPlanBuyTimeSelectedType, so the code must
                // be stored before it is called.
                clearSelected();
                mPlanBuyTimeSelectedType = 200001;
                setSelected(inthreedayesTv);
                recordTakeCarCityClickPV(mSeriesId, mSpecId, 1);
                break;
            case R.id.sale_inquiry_all_city_in_one_week_tv:
                clearSelected();
                mPlanBuyTimeSelectedType = 200002;
                setSelected(inoneweekTv);
                recordTakeCarCityClickPV(mSeriesId, mSpecId, 2);
                break;
            case R.id.sale_inquiry_all_city_in_two_weeks_tv:
                clearSelected();
                mPlanBuyTimeSelectedType = 200003;
                setSelected(intwoweeksTv);
                recordTakeCarCityClickPV(mSeriesId, mSpecId, 3);
                break;
            case R.id.sale_inquiry_all_city_in_one_month_tv:
                clearSelected();
                mPlanBuyTimeSelectedType = 200004;
                setSelected(inonemonthTv);
                recordTakeCarCityClickPV(mSeriesId, mSpecId, 4);
                break;
            case R.id.sale_inquiry_all_city_morethan_one_month_tv:
                clearSelected();
                mPlanBuyTimeSelectedType = 200005;
                setSelected(morethanonemonthTv);
                recordTakeCarCityClickPV(mSeriesId, mSpecId, 5);
                break;
            case R.id.sale_inquiry_all_city_commit:
                // FIRST mode takes the phone from the editable field; SECOND mode takes it from
                // secondPhoneText, which onResume fills.
                String phonetest;
                if (FIRST_INQUIRY == mInquiryType) {
                    phonetest = phoneText.getText().toString().trim();
                } else {
                    phonetest = secondPhoneText.getText().toString().trim();
                }

                // Stays empty in SECOND mode, where the code row is hidden, so no SMS code is
                // sent.
                String msgCode = "";

                if (smsCodeLayout.getVisibility() == View.VISIBLE) {
                    msgCode = smsCodeText.getText().toString().trim();
                }

                if (!validatePhoneNo(phonetest)) {
                    AHCustomToast.makeText(getActivity(), getString(R.string.sale_inquiry_city_verifycode_error), Toast.LENGTH_LONG).show();
                    break;
                }

                String specName = specNameTv.getText().toString().trim();
                if (TextUtils.isEmpty(specName)) {
                    AHCustomToast.makeText(getActivity(), "车型为空", Toast.LENGTH_LONG).show();
                    break;
                }

                if (!NetUtil.CheckNetState()) {
                    AHCustomToast.makeText(getActivity(), getString(R.string.network_error_info), Toast.LENGTH_LONG).show();
                    break;
                }

                if (mIsCanCommit) {
                    // Locked before the request, so further taps do nothing until a callback
                    // releases the lock. DataCache's city id (possibly set by the location match)
                    // and mCityId, the pickup city, are sent as separate fields, along with the
                    // fixed source type "1017".
                    mIsCanCommit = false;
                    // mSeriesId 车系, mSpecId 车型 ,
                    doSaleInquiryCommit(getActivity(), phonetest, DataCache.getMycityid(),
                            mBrandId, mSeriesId, mSpecId, msgCode, "1017", mInquiryFrom, mCityId, mPlanBuyTimeSelectedType);

                    reportSubmitQueryPriceByFrom(mInquiryFrom);
                }
                break;
            case R.id.sale_inquiry_server:
                // Opens the service agreement page in the in-app browser.
                gotoServiceContractPage("http://agreement.example/static/personinfoprotect_agreement.html");
                break;
            default:
                break;
        }
    }

    private void initLocationClient() {
        // The location instance is looked up with a key made from this fragment's hashCode;
        // startLocating and onStop use the same key.
        final IAHMapLocation iahMapLocation = AHMapLocationFactory.getLocationInstance(String.valueOf(hashCode()), true, getActivity());
        iahMapLocation.initLocation(new ILocationOKListener() {

            @Override
            public void onError(AHLocation location) {
                if (iahMapLocation != null) {
                    iahMapLocation.locationStop();
                }
            }

            @Override
            public void onComplete(AHLocation location) {
                // Matches the located city name by prefix. For example, a located name "XCity"
                // matches a list entry "X". Every matching entry overwrites the cached province,
                // name and id, so the last match in list order wins. mCityId keeps its previous
                // value when nothing matches.
                String cCityName = location.getCity(); // 当前城市
                // 根据当前位置获取 所属城市id cityid
                for (ProvinceEntity provinceEntity : provinceList) {
                    List<CityEntity> cityList = provinceEntity.getCityList();
                    for (CityEntity cityEntity : cityList) {
                        if (cCityName.startsWith(cityEntity.getName())) {
                            String provinceId = provinceEntity.getId();
                            DataCache.setMyProvinceId(provinceId); // 定位成功后，缓存省份Id，Id是省份参数
                            DataCache.setMycityname(cityEntity.getName());
                            DataCache.setMycityid(Integer.parseInt(cityEntity.getId()));// cityid手动改成
                                                                                        // 定位到的城市
                            mCityId = DataCache.getMycityid() + "";
                        }
                    }

                }
                String cityName = "";
                boolean tag = false;
                // Unchecks any earlier selection before re-matching, so at most one pickup city
                // stays checked.
                if (lastPosition != -1) {
                    mCityList.get(lastPosition).setChecked(false);
                    lastPosition = -1;
                }
                // The located city counts only if it is also in mCityList. Otherwise tag stays
                // false and the user must choose by hand.
                for (int i = 0; i < mCityList.size(); i++) {
                    ChooseEntity entity = mCityList.get(i);
                    if (!TextUtils.isEmpty(mCityId) && !TextUtils.isEmpty(entity.getSid()) && mCityId.equals(entity.getSid())) {
                        cityName = entity.getName();
                        entity.setChecked(true);
                        lastPosition = i;
                        tag=true;
                        break;
                    }
                }

                // The fix can arrive after the fragment is detached; getActivity would then be
                // null for the color lookups, so the UI update is skipped.
                if (isAdded()) {
                    if (!tag) { //没匹配上，就提示重选城市
                        // Clearing mCityId keeps checkSubmitData from enabling submit until a city
                        // is chosen.
                        mCityId = null;
                        setCommentEnabled(commitTv, false);
                        takeCarCity.setText("请选择");
                        takeCarCity.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor05"));
                    }else{
                        takeCarCity.setText(cityName);
                        takeCarCity.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor03"));                    	
                    }
                }
                // Stops updates after a single fix; startLocating requests another when the city
                // drawer opens.
                if (iahMapLocation != null) {
                    iahMapLocation.locationStop();
                }
            }
        });
        // Requested only after the listener is registered, so the first fix reaches onComplete.
        startLocating();
    }

    /**
     * Switches off high-accuracy mode, then requests a fix from the same keyed instance.
     */
    private void startLocating() {
        AHMapLocationFactory.getLocationInstance(String.valueOf(hashCode()), true, getActivity()).setHightAccuracyMode(false);
        AHMapLocationFactory.getLocationInstance(String.valueOf(hashCode()), true, getActivity()).locationRequest();
    }

    /**
     * Releases the keyed location instance when the fragment stops.
     */
    @Override
    public void onStop() {
        super.onStop();

        IAHMapLocation iahMapLocation = AHMapLocationFactory.getLocationInstance(String.valueOf(hashCode()), true, getActivity());
        if (iahMapLocation != null) {
            iahMapLocation.locationRelease();
        }
    }

    // 获取省+ 城市 数据，定位时会使用这个列表
    private void getProvinceList() {
        // Fetched only while the list is empty, and with a cache-only read policy. On failure the
        // city drawer shows error state 2, and its error tap retries only the pickup-city request.
        if (provinceList == null || provinceList.size() == 0) {
            SaleRequestManager.getInstance().getProvinceList(getActivity(), AHBaseServant.ReadCachePolicy.ReadCacheOnly, false, new ResponseListener<List<ProvinceEntity>>() {
                @Override
                public void onReceiveData(List<ProvinceEntity> data, EDataFrom dataFrom, Object tag) {
                    if (data != null) {
                        provinceList = data;
                        getTakeCarCityList();
                    }
                }

                @Override
                public void onFailure(AHError error, Object tag) {
                    super.onFailure(error, tag);
                    orderDrawer.setErrorLayout(2);
                }
            });
        }

    }

    // 获取提车城市
    private void getTakeCarCityList() {
        // Drawer error state is 0 before the request, 1 when data arrives and 2 on failure.
        // initLocationClient runs only after both provinceList and mCityList are loaded, because
        // the match needs both.
        orderDrawer.setErrorLayout(0);
        CarRequestManager.getInstance().getTakeCarCityServant(getActivity(), new ResponseListener<List<ChooseEntity>>() {

            @Override
            public void onReceiveData(List<ChooseEntity> data, EDataFrom dataFrom, Object tag) {
                orderDrawer.setErrorLayout(1);
                if (data != null) {
                    mCityList = data; // 提车城市列表
                    orderDrawer.setList(mCityList);
                    initLocationClient();
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                orderDrawer.setErrorLayout(2);
                AHCustomToast.makeText(getActivity(), "获取提车城市失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sources 1 and 3 post the series event; 2 posts the model event, which adds the spec id; any
     * other source posts nothing.
     */
    private void reportSubmitQueryPriceByFrom(int from) {
        switch (from) {
            case 1:
            case 3:
                UmsAnalytics.postEventWithParams("sale_series_submit_query_price", generatePVEventForCreateSaleSeries(mSeriesId));
                break;
            case 2:
                UmsAnalytics.postEventWithParams("sale_model_submit_query_price", generatePVEventForCreateSaleModel(mSeriesId, mSpecId));
                break;
            default:
                break;
        }
    }

    /**
     * Resets all five buy-time options to the unselected icon before one is marked.
     */
    private void clearSelected() {
        inthreedayesTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.inquiry_all_city_price_but_select, 0, 0, 0);
        inoneweekTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.inquiry_all_city_price_but_select, 0, 0, 0);
        intwoweeksTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.inquiry_all_city_price_but_select, 0, 0, 0);
        inonemonthTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.inquiry_all_city_price_but_select, 0, 0, 0);
        morethanonemonthTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.inquiry_all_city_price_but_select, 0, 0, 0);
    }

    /**
     * Runs the general submit check, then in SECOND mode (code row gone) enables submit without a
     * code. It then marks the tapped option's icon.
     */
    private void setSelected(TextView tv) {
        String phone = phoneText.getText().toString().trim();
        checkSubmitData();

        if (smsCodeLayout.getVisibility() == View.GONE) {
            if (!(TextUtils.isEmpty(phone) || TextUtils.isEmpty(mCityId) || mPlanBuyTimeSelectedType <= 0)) {
                setCommentEnabled(commitTv, true);
            }
        }
        tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.inquiry_all_city_price_but_selected, 0, 0, 0);
    }

    /**
     * 验证手机号码
     * 
     * @param phoneNo
     * @return
     */
    protected boolean validatePhoneNo(String phoneNo) {
        // Only the length and the first character are checked. An 11-character string starting
        // with "1" passes; a 10-character one fails, and non-digits are not rejected.
        if (phoneNo.length() == 11 && phoneNo.startsWith("1")) {
            return true;
        }
        return false;
    }

    /**
     * Opens the given URL in CommBrowserActivity, passed under the extra key "url".
     */
    private void gotoServiceContractPage(String url) {
        Intent intent = new Intent(getActivity(), CommBrowserActivity.class);
        intent.putExtra("url", url);
        getActivity().startActivity(intent);
    }

    /**
     * 验证码倒计时
     */
    private void countDownTimer() {
        // 60-second countdown with one-second ticks. The label shows the remaining seconds by
        // integer division; for example, 45800 ms left shows 45s. onFinish re-enables the button
        // with the resend text.
        if (!mIsCountDown) {
            mCountDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mIsCountDown = true;
                    sendSMScodeTv.setEnabled(false); // 不可点击
                    sendSMScodeTv.setText(getString(R.string.sale_inquiry_city_verifycode_sent) + millisUntilFinished / 1000 + "s");
                    sendSMScodeTv.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor05"));
                }

                @Override
                public void onFinish() {
                    sendSMScodeTv.setEnabled(true);
                    sendSMScodeTv.setText(getString(R.string.sale_inquiry_city_verifycode_resend));
                    sendSMScodeTv.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor02"));
                    mIsCountDown = false;
                }
            };
            mCountDownTimer.start();
        }
    }

    /**
     * 获取短信验证码
     * 
     * @param context
     * @param phoneno
     * @param sendtype
     *            1发送验证码
     */
    private void doSendSMSCode(Context context, String phoneno, String sendtype) {
        // A return code of 0 starts the countdown (unless one is running) and shows a toast. Any
        // other code re-enables the button and shows the server's message. A network failure just
        // re-enables the button.
        SaleRequestManager.getInstance().saleRemitGetCode(context, phoneno, sendtype, new ResponseListener<AskPriceCommitEntity>() {
            @Override
            public void onReceiveData(AskPriceCommitEntity data, EDataFrom dataFrom, Object tag) {
                // If the activity is gone or the data is null, the button is re-enabled and
                // nothing else is done.
                if (getActivity() == null || data == null) {
                    sendSMScodeTv.setEnabled(true);
                    return;
                }

                if (data.getReturncode() == 0) {
                    // 倒计时让用户再次发送验证码
                    if (!mIsCountDown) {
                        countDownTimer();
                    }

                    AHCustomToast.makeText(getActivity(), "验证码短信已发送", Toast.LENGTH_LONG).show();
                } else {
                    sendSMScodeTv.setEnabled(true);
                    AHCustomToast.makeText(getActivity(), data.getMessage(), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(AHError error, Object tag) {
                sendSMScodeTv.setEnabled(true);
            }
        });
    }

    /**
     * 询底价提交
     * 
     * @param context
     * @param phone
     *            手机号
     * @param cityId
     *            地市id
     * @param brandId
     *            品牌id
     * @param seriesId
     *            车系id
     * @param specId
     *            车型id
     * @param msgcode
     *            验证码
     * @param sourcetype
     *            询底价类型
     * @param from
     *            询底价来源
     * @param tcid
     *            提车城市id
     * @param planbuytimeselectedtype
     *            计划买车时间
     */
    private void doSaleInquiryCommit(Context context, final String phone, int cityId, String brandId, String seriesId, String specId, String msgcode, String sourcetype, int from,
            final String tcid, final int planbuytimeselectedtype) {
        // On return code 0, the phone is saved as both the nationwide and the general inquiry
        // phone, so the next getInquiryType yields SECOND; the activity then finishes. Other codes
        // show the server message, and a null body shows the failure toast.
        SaleRequestManager.getInstance().saleRemitCommit(context, phone, cityId, brandId, seriesId, specId, msgcode, sourcetype, from, tcid, new ResponseListener<AskPriceCommitEntity>() {

            @Override
            public void onReceiveData(AskPriceCommitEntity data, EDataFrom dataFrom, Object tag) {
                // When detached, this returns before releasing mIsCanCommit.
                if (getActivity() == null) {
                    return;
                }
                mIsCanCommit = true;

                if (data != null) {
                    if (data.getReturncode() == 0) {

                        SpHelper.saveInquiryAllCityUserPhone(phone);
                        SpHelper.saveInquiryUserPhone(phone);// 把验证过的手机号保存到首次询底价手机号

                        AHCustomToast.makeText(getActivity(), "询价成功", Toast.LENGTH_LONG).show();

                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    } else {
                        AHCustomToast.makeText(getActivity(), data.getMessage(), Toast.LENGTH_LONG).show();
                    }

                } else {
                    AHCustomToast.makeText(getActivity(), "询价失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                mIsCanCommit = true;
                AHCustomToast.makeText(getActivity(), "询价失败", Toast.LENGTH_LONG).show();
            }
        }, planbuytimeselectedtype);
    }

    /**
     * Cancels the countdown so no later ticks touch this fragment's views.
     */
    @Override
    public void onDestroy() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Inner watcher using the outer fields. checkView is the EditText whose text is measured;
     * targetView's id decides which control is refreshed. setCheckItem must be called before text
     * changes, since onTextChanged casts checkView without a null check.
     */
    class SaleInquiryWatcher implements TextWatcher {
        View targetView; // 需刷新的view
        int targetLength; // 刷新最小长度
        boolean checkInput; // 是否检查输入
        View checkView;

        SaleInquiryWatcher(View targetView, int targetLength, boolean checkInput) {
            this.targetView = targetView;
            this.targetLength = targetLength;
            this.checkInput = checkInput;
        }

        public void setCheckItem(View view) {
            this.checkView = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Font size 16 once the trimmed text reaches targetLength, otherwise 15.
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String str = ((EditText) checkView).getText().toString().trim();
            if (str.length() >= targetLength) {
                ((EditText) checkView).setTextSize(16.0f); // 输入内容大小
            } else {
                ((EditText) checkView).setTextSize(15.0f);
            }

        }

        /**
         * Does nothing unless checkInput is set and a check view is present. For the send-code
         * target, non-empty text enables the button and cancels any running countdown, so editing
         * the phone ends the countdown. The label always returns to the plain send text.
         */
        public void afterTextChanged(Editable s) {

            if (checkInput && null != checkView) {
                String str = ((EditText) checkView).getText().toString().trim();
                if (targetView.getId() == R.id.sale_inquiry_all_city_send_smscode) { // 发送验证码按钮
                    if (str.length() >= targetLength) {
                        sendSMScodeTv.setEnabled(true); // 可点击
                        sendSMScodeTv.setTextSize(16.0f);
                        sendSMScodeTv.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor02"));
                        cancelCountDownTimer(); // 取消验证码timer
                    } else {
                        sendSMScodeTv.setEnabled(false); // 不可点击，灰色
                        sendSMScodeTv.setTextSize(15.0f);
                        sendSMScodeTv.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor05"));
                    }
                    sendSMScodeTv.setText(R.string.sale_inquiry_city_verifycode_send);
                }

                // The clear icons are shown only while their field holds non-blank text.
                if (targetView.getId() == R.id.sale_inquiry_phone_clear || targetView.getId() == R.id.sale_inquiry_sms_code_clear) { // 刷新手机号后面删除图标,验证码删除图标
                    if (str.length() > 0) {
                        targetView.setVisibility(View.VISIBLE);
                    } else {
                        targetView.setVisibility(View.GONE);
                    }
                }

                // Every change rechecks submit, so clearing the phone or the code disables it.
                checkSubmitData(); // 检查提交数据
            }
        }
    };

    // 选择车型子drawer
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

        // Handles a spec choice: position indexes chooseEntityList, the list given to the spec
        // drawer. Only entries with the chosen id stay checked, and mSpecId then feeds the commit
        // and the PV events.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ChooseEntity entity = chooseEntityList.get(position);
            for (ChooseEntity ce : chooseEntityList) {
                if (entity.getSid().equals(ce.getSid())) {
                    ce.setChecked(true);
                } else {
                    ce.setChecked(false);
                }
            }
            specNameTv.setText(entity.getName());
            inquirySpecDrawer.closeDrawer();
            mSpecId = entity.getSid();
        }
    };

    /**
     * Drawer PV hooks; both are empty here.
     */
    public void beginPvInDrawer() {

    }

    public void endPvInDrawer() {

    }

    /**
     * Series event parameters: series id, stored latitude and longitude, and cached city id, at
     * positions 1 to 4.
     */
    private CarUmsParam generatePVEventForCreateSaleSeries(String seriesId) {
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", seriesId, 1);
        params.put("lat", SpHelper.getLocalLa(), 2);
        params.put("lot", SpHelper.getLocalLo(), 3);
        params.put("cityid", String.valueOf(DataCache.getMycityid()), 4);
        return params;
    }

    /**
     * Same as the series parameters, with the spec id inserted at position 2, which shifts the
     * rest to positions 3 to 5.
     */
    private CarUmsParam generatePVEventForCreateSaleModel(String seriesId, String specId) {
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", seriesId, 1);
        params.put("specid", specId, 2);
        params.put("lat", SpHelper.getLocalLa(), 3);
        params.put("lot", SpHelper.getLocalLo(), 4);
        params.put("cityid", String.valueOf(DataCache.getMycityid()), 5);
        return params;
    }

    /**
     * 提车城市及计划买车时间点击pv
     * 
     * @param seriesId
     * @param specId
     * @param typeid
     */
    private CarUmsParam recordTakeCarCityClickPV(String seriesId, String specId, int typeid) {
        // Posts the click event at once and returns the params; onClick ignores the return value.
        // typeid is 1 to 5 for the buy-time options and 6 for the city row.
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", seriesId, 1);
        params.put("specid", specId, 2);
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 3);
        params.put("typeid", "" + typeid, 4);
        UmsAnalytics.postEventWithParams("sale_query_city_reserve_price", params);
        return params;
    }

}
