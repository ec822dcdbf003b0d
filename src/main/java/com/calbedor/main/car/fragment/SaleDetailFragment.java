/*
 * Shows one dealer's price-drop offer for a car model. onCreate reads ids and the entry type from
 * the host activity's intent, and fillStaticUIData builds the views and starts the load. The
 * servant's response then fills a zoomable header and a list of the same dealer's other price
 * drops. After a successful load, refreshUI starts a countdown to the offer's end and a location
 * request whose result fills in the dealer distance. mSaleDetatilEntity is the shared state that
 * click handlers, scroll statistics and the header read, so most actions do nothing until a load
 * succeeds. onStop releases the location request, onDestroyView cancels the timer, and onDestroy
 * drops the list, the gradient effect and the servant.
 */
package com.calbedor.main.car.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.commonlib.view.imageview.AHImageView;
import com.calbedor.commonlib.view.pulltozoom.PullToZoomListViewEx;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.SaleSubActivity;
import com.calbedor.main.car.activitys.SpecMainActivity;
import com.calbedor.main.car.adapter.SaleAdapter;
import com.calbedor.main.car.bean.SaleDetatilEntity;
import com.calbedor.main.car.bean.SaleSpecEntity;
import com.calbedor.main.car.bean.SpecEntity;
import com.calbedor.main.car.fragment.inquiry.function.SaleInquiryHelper;
import com.calbedor.main.car.servant.SaleDetailsServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.stats.IStatsPV;
import com.calbedor.main.car.stats.StatsAEImpl;
import com.calbedor.main.car.stats.StatsClickImpl;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.ViewUtils;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.main.car.util.pv.PVSaleDetailUtils;
import com.calbedor.main.car.util.pv.PVSpecDealerUtils;
import com.calbedor.main.car.view.vieweffect.GradientEffect;
import com.calbedor.main.car.view.vieweffect.GradientEffectImpl;
import com.calbedor.mainlib.business.analysis.UMengHelper;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.ui.commonbrowser.activity.CommBrowserActivity;
import com.calbedor.mainlib.common.map.AHLocation;
import com.calbedor.mainlib.common.map.AHMapLocationFactory;
import com.calbedor.mainlib.common.map.IAHMapLocation;
import com.calbedor.mainlib.common.map.ILocationOKListener;
import com.calbedor.mainlib.common.util.TimeHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.AHLabelView;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;

import java.util.ArrayList;

/**
 * 最新降价详情页
 */
public class SaleDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Also passed to SaleAdapter as its tag and used as the log tag in the location callback.
     */
    public final static String TAG = "SaleDetailFragment";
    public static final String SALE_INFO_FROM = "SALE_INFO_FROM";// 传入跳转入口参数

    private Context mContext;
    private View mView;

    /**
     * Replaced by the entity's list in refreshUI, so the adapter and the expand button's size
     * check both read the loaded rows; onDestroy clears it and sets it to null.
     */
    private ArrayList<SaleSpecEntity> mList = new ArrayList<SaleSpecEntity>();
    /**
     * Defaults to 0 when the extra is absent. The switches in onClick, inquiryMinPrice and the
     * scroll listener give 0, 1 and 2 their own codes, and other values fall to a default branch
     * or record nothing.
     */
    private int mSaleInfoFrom = 0; // 入口区分
    private PullToZoomListViewEx mImageHeaderListView;
    private SaleAdapter mSaleAdapter;
    private AHErrorLayout mErrorLayout;
    private View mZoomView; // zoomView
    private View mHeaderView; // headerview 或customView
    private AHImageView mHeaderImgView; // header图片
    private RelativeLayout rlHeaderContent;// headerinfo 内容
    private ImageView ivDividerLine, ivDividerLine2; // 分割线
    private TextView tvCarTitle, tvCurrentPrice, tvOriginalPrice, tvDropPrice, tvDealerOrderrang, tvOfferShow;
    private TextView tvOrderstock, tvPromotionTime, tvPromotionTimeLabel, tvOrdersNumber;
    private RelativeLayout rlDealerContent;
    private AHLabelView tvDealerScope;
    private TextView tvDealerName, tvDealerAddress, tvDealerDistance, btnControl;
    private SaleDetailsServant mSaleDetailsServant;
    private SaleDetatilEntity mSaleDetatilEntity;
    private LinearLayout llBottomLayout;
    private RelativeLayout vCar_filter_title_layout, vCar_filter_title_layout_out;
    private ImageView vBack;
    private TextView tvOption;
    private TextView tvBack;
    private View vTipline;
    private LinearLayout llSubBootomLayout;

    /**
     * These defaults are overwritten in onCreate, where a missing intent extra leaves null rather
     * than the empty string.
     */
    private String brandId = "";
    private String dealerId = "";
    private String seriesId = "";
    private String articleId = "";
    private String specId = "";

    /**
     * Created with the fragment so onResume and onPause can report visibility before data arrives;
     * onDestroy nulls it, which the null checks in the lifecycle and scroll code allow for.
     */
    private StatsAEImpl mStatsPVImpl = new StatsAEImpl();
    private GradientEffectImpl mGradientEffect;

    private TextView btnCalculator, btnCall;
    private TextView tvDaysA, tvDaysB, tvHoursA, tvHoursB, tvMinuteA, tvMinuteB, tvSecondA, tvSecondB, tvDayLabel;

    private TextView btnInquiryPrice;      // 询底价按钮

    private String mFrom; // 统计 入口
    private String mCityid;
    private String mProvinceId;
    /**
     * Zero means no position is known: setDistance skips its work while mLatitude is 0, and the
     * location error callback resets both values to 0.
     */
    private double mLatitude = 0;
    private double mLongitude = 0;
    /**
     * Started by initDateView only when the offer end lies in the future, and cancelled and
     * cleared in onDestroyView.
     */
    private PromotionCountTime proCountTime;
    /**
     * Read once in onCreate, then sent as text to the servant and to the page-view parameters.
     */
    private int userId; // 用户id

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The extras come from the host activity's intent, not from fragment arguments, so any
        // activity hosting this fragment must carry them.
        mContext = getActivity();
        mSaleInfoFrom = getActivity().getIntent().getIntExtra(SALE_INFO_FROM, 0);
        mFrom = getActivity().getIntent().getStringExtra("bundle_arg_from");
        dealerId = getActivity().getIntent().getStringExtra("dealerid");
        specId = getActivity().getIntent().getStringExtra("specid");
        seriesId = getActivity().getIntent().getStringExtra("seriesid");
        articleId = getActivity().getIntent().getStringExtra("articleid");
        brandId = getActivity().getIntent().getStringExtra("brandid");
        mCityid = getActivity().getIntent().getStringExtra("cityId");
        mProvinceId = getActivity().getIntent().getStringExtra("provinceId");
        userId = UmsAnalytics.getUserId();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; later lookups go through mView, so fillStaticUIData must not
        // run before this.
        mView = inflater.inflate(R.layout.sale_details_fragment, null);
        return mView;
    }

    @Override
    public void fillStaticUIData() {

        // initView must come first, because setDragAmin uses the title bar, the header image and
        // the list view that it assigns.
        initView();
        setDragAmin();
    }

    private void initView() {

        // When hosted by SaleSubActivity, that activity's own navigation bar and segment control
        // are hidden so this fragment's title bar takes their place.
        if (getActivity() instanceof SaleSubActivity) {
            SaleSubActivity salesub = (SaleSubActivity) getActivity();
            salesub.getSalesub_main_nav().setVisibility(View.GONE);
            salesub.getNav_seg().setVisibility(View.GONE);
        }

        vCar_filter_title_layout = (RelativeLayout) mView.findViewById(R.id.car_filter_title_layout);
        // mutate() gives this view its own drawable state, so the alpha changes made in
        // setDragAmin do not spread to other views that share the same background resource.
        vCar_filter_title_layout.getBackground().mutate();
        vCar_filter_title_layout_out = (RelativeLayout) mView.findViewById(R.id.car_filter_title_layout_out);
        vTipline = mView.findViewById(R.id.nav_line_top);
        vTipline.getBackground().mutate();
        vBack = (ImageView) mView.findViewById(R.id.sale_details_title_back);
        vBack.setOnClickListener(this);
        // These ids are looked up in the host activity's layout, not in mView, and the results are
        // used without null checks, so the host must contain all three.
        tvBack = (TextView) getActivity().findViewById(R.id.salesub_main_return);
        tvOption = (TextView) getActivity().findViewById(R.id.salesub_main_share);
        tvOption.setVisibility(View.INVISIBLE);
        tvBack.setOnClickListener(this);
        llSubBootomLayout = (LinearLayout) getActivity().findViewById(R.id.salesub_main_bottom);
        llSubBootomLayout.setVisibility(View.GONE);

        btnCalculator = (TextView) mView.findViewById(R.id.iv_left1_function);
        btnCall = (TextView) mView.findViewById(R.id.iv_left2_function);
        btnInquiryPrice = (TextView) mView.findViewById(R.id.tv_inquiry_price);
        btnInquiryPrice.setText(R.string.ask_lowest_price);
        btnCalculator.setOnClickListener(this);
        btnCall.setOnClickListener(this);
        btnInquiryPrice.setOnClickListener(this);

        // The click and scroll listeners are fields initialised at construction, so they already
        // exist when they are registered here.
        mImageHeaderListView = (PullToZoomListViewEx) mView.findViewById(R.id.sale_info_list);
        mImageHeaderListView.setOnItemClickListener(mOnItemClickListener);
        mImageHeaderListView.setOnScrollListener(mOnScrollListener);
        mErrorLayout = (AHErrorLayout) mView.findViewById(R.id.sale_info_errorlayout);
        // Tapping the error layout retries the whole load with the same servant.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSaleDetail();
            }
        });
        mErrorLayout.setNoDataContent("当前车系暂无详情");
        // Runs before the adapter is set, so the zoom view and the custom header are installed on
        // the list before it first binds rows.
        initHeaderView();
        mSaleAdapter = new SaleAdapter(getActivity(), TAG, brandId, 3);
        setChooseLocation();
        mImageHeaderListView.setAdapter(mSaleAdapter);
        mSaleAdapter.setList(mList);
        mSaleAdapter.setDetailFrom(mSaleInfoFrom); // 入口类型 设置
        // The load is asynchronous; until its callback runs, mSaleDetatilEntity stays null and the
        // header keeps its placeholders.
        loadSaleDetail(); // 详情数据
        // Page-view parameters depend only on intent values, so they are built right away without
        // waiting for the response.
        addPvForSaleInfo();
    }

    /** 设置默认城市ID、省份ID **/
    public void setChooseLocation() {
        mSaleAdapter.setCityid(mCityid);
        mSaleAdapter.setProvinceId(mProvinceId);
    }

    // pullview header
    private void initHeaderView() {
        // Both headers are inflated with no parent; the zoom view gets explicit layout params
        // below.
        mZoomView = LayoutInflater.from(mContext).inflate(R.layout.car_sale_image_header, null);
        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.sale_details_header, null);
        mHeaderImgView = (AHImageView) mZoomView.findViewById(R.id.headimage);
        // The default logo is set as a background, so the header is not blank before refreshUI
        // calls setImageUrl.
        mHeaderImgView.setBackgroundResource(R.drawable.default_logo_big);

        rlHeaderContent = (RelativeLayout) mHeaderView.findViewById(R.id.sale_details_header_sale_info);
        ivDividerLine = (ImageView) mHeaderView.findViewById(R.id.sale_details_header_line);
        ivDividerLine2 = (ImageView) mHeaderView.findViewById(R.id.sale_details_header_line2);
        tvCarTitle = (TextView) mHeaderView.findViewById(R.id.sale_details_header_title);
        tvCurrentPrice = (TextView) mHeaderView.findViewById(R.id.sale_details_header_current_price);
        tvOriginalPrice = (TextView) mHeaderView.findViewById(R.id.sale_details_header_original_price);
        tvDropPrice = (TextView) mHeaderView.findViewById(R.id.sale_details_header_drop_price);
        tvDealerOrderrang = (TextView) mHeaderView.findViewById(R.id.sale_details_header_dealer_orderrang);
        tvOfferShow = (TextView) mHeaderView.findViewById(R.id.series_dealer_item_offer_show);
        tvOrderstock = (TextView) mHeaderView.findViewById(R.id.sale_details_header_orderstock);
        tvOrdersNumber = (TextView) mHeaderView.findViewById(R.id.sale_details_header_number_orders);
        tvPromotionTime = (TextView) mHeaderView.findViewById(R.id.sale_details_header_promotion_time);
        tvPromotionTimeLabel = (TextView) mHeaderView.findViewById(R.id.sale_details_header_promotion_label);
        rlDealerContent = (RelativeLayout) mHeaderView.findViewById(R.id.sale_details_header_dealer_info);
        tvDealerScope = (AHLabelView) mHeaderView.findViewById(R.id.sale_details_dealer_scope);
        tvDealerScope.setStyle(8);
        tvDealerName = (TextView) mHeaderView.findViewById(R.id.sale_details_header_dealer_name);
        tvDealerAddress = (TextView) mHeaderView.findViewById(R.id.sale_details_header_dealer_address);
        tvDealerDistance = (TextView) mHeaderView.findViewById(R.id.sale_details_header_dealer_distance);
        btnControl = (TextView) mHeaderView.findViewById(R.id.sale_details_header_btn_control);

        // The countdown writes both digits of each field into these single A views.
        tvDayLabel = (TextView) mHeaderView.findViewById(R.id.tv_days_label);

        tvDaysA = (TextView) mHeaderView.findViewById(R.id.tv_days_a);

        tvHoursA = (TextView) mHeaderView.findViewById(R.id.tv_hours_a);

        tvMinuteA = (TextView) mHeaderView.findViewById(R.id.tv_minute_a);

        tvSecondA = (TextView) mHeaderView.findViewById(R.id.tv_second_a);

        btnControl.setOnClickListener(this);
        rlDealerContent.setOnClickListener(this);

        mImageHeaderListView.setZoomView(mZoomView);
        // The zoom header has a fixed height of 200 dp converted to pixels; at a density of 3.0
        // that is 600 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.dpToPxInt(getActivity(), 200.0f));
        mImageHeaderListView.setZoomViewLayoutParams(layoutParams);
        mImageHeaderListView.setCustomView(mHeaderView);
    }

    private void setDragAmin() {
        mGradientEffect = new GradientEffectImpl(vCar_filter_title_layout, mHeaderImgView, mImageHeaderListView);
        mGradientEffect.setOnGradientEffectListener(new GradientEffect.OnGradientEffectListener() {
            @Override
            public void onGrade(float faded) {
                // The fade factor is scaled to an 8-bit alpha and truncated; for example 0.5 gives
                // (int) 127.5 = 127, applied to both mutated backgrounds.
                int al = (int) (faded * 255);
                vCar_filter_title_layout.getBackground().setAlpha(al);
                vTipline.getBackground().setAlpha(al);
                // Only a factor of exactly 1.0 switches to the dark back icon; every other value
                // keeps the white one.
                if (faded == 1.0) {
                    vBack.setImageResource(R.drawable.bar_btn_icon_returntext_selector);
                } else {
                    vBack.setImageResource(R.drawable.bar_btn_icon_returntext_w_selector);
                }

                // At a factor of exactly 0 neither branch runs, so the outer layout keeps
                // whichever background was set last.
                if (faded > 0 && faded < 0.2) {
                    vCar_filter_title_layout_out.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.summary_top_shadow));
                } else if (faded >= 0.2) {
                    vCar_filter_title_layout_out.setBackgroundDrawable(getResources().getDrawable(
                            R.color.img_overview));
                }

            }
        });
    }

    @SuppressLint("NewApi")
    private void loadSaleDetail() {
        // The error layout is shown in type 4 while the request runs; each callback either hides
        // it or switches it to type 1.
        mErrorLayout.setErrorType(4);
        mErrorLayout.setVisibility(View.VISIBLE);
        // The servant is built once from the ids read in onCreate and reused for retries from the
        // error layout.
        if (mSaleDetailsServant == null) {
            mSaleDetailsServant = new SaleDetailsServant(specId, seriesId, articleId, dealerId, userId + "");
        }
        mSaleDetailsServant.getSaleDetailData(new NetResponseListener() {
            @Override
            public void onResponse(int MojorKey, Object data, EDataFrom from, Object Tag) {
                // The response can arrive after the fragment has left its activity; the guard
                // skips all view work then, since getResources() throws on a fragment that is not
                // attached.
                if (SaleDetailFragment.this.isAdded() && !SaleDetailFragment.this.isRemoving()
                        && !SaleDetailFragment.this.isDetached()) {
                    mSaleDetatilEntity = (SaleDetatilEntity) data;
                    // A null payload is handled like a failure: a solid title bar, a dark back
                    // icon and error type 1, where a tap on the layout retries.
                    if (mSaleDetatilEntity == null) {
                        vCar_filter_title_layout.setBackgroundColor(getResources().getColor(R.color.bgcolor05));
                        vBack.setImageResource(R.drawable.icon_bar_back_normal);
                        mErrorLayout.setErrorType(1);
                    } else {
                        vBack.setImageResource(R.drawable.icon_bar_back_white);
                        mErrorLayout.setVisibility(View.GONE);
                        refreshUI();
                    }
                }
            }

            @Override
            public void onStart(Object Tag) {

            }

            @Override
            public void onFailed(int MojorKey, AHError error, Object Tag) {
                if (SaleDetailFragment.this.isAdded() && !SaleDetailFragment.this.isRemoving()
                        && !SaleDetailFragment.this.isDetached()) {
                    vCar_filter_title_layout.setBackgroundColor(getResources().getColor(R.color.bgcolor05));
                    vBack.setImageResource(R.drawable.icon_bar_back_normal);
                    mErrorLayout.setErrorType(1);
                }
            }

        });
    }

    private void refreshUI() {
        if (mSaleDetatilEntity != null) {
            // initDateView reads esaletime without a null check, so a loaded entity must carry an
            // end time.
            initDateView();
            mHeaderImgView.setImageUrl(mSaleDetatilEntity.specimg);
            tvCarTitle.setText(mSaleDetatilEntity.seriesname + " " + mSaleDetatilEntity.specname);
            tvCurrentPrice.setText(mSaleDetatilEntity.specprice + "万");
            tvOriginalPrice.setText(mSaleDetatilEntity.factoryprice + "万");
            Paint paint = tvOriginalPrice.getPaint();
            // setFlags replaces every paint flag, including anti-aliasing, so anti-aliasing is
            // switched back on in the next line.
            paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            paint.setAntiAlias(true);
            try {
                // The drop is the factory price minus the current price, both in units of ten
                // thousand. For example, 15.98 - 13.98 shows 降2.00万 with rangepercent in
                // parentheses. A price that does not parse leaves tvDropPrice unchanged.
                double Dprice = Double.parseDouble(mSaleDetatilEntity.factoryprice)
                        - Double.parseDouble(mSaleDetatilEntity.specprice);
                tvDropPrice.setText(String.format("降%.2f万(%s)", Dprice, mSaleDetatilEntity.rangepercent));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            tvDealerOrderrang.setText(mSaleDetatilEntity.orderrang);

            if (mSaleDetatilEntity.ordercount == 0) // 该车30天订单数不为0时才显示
            {
                tvOrdersNumber.setVisibility(View.GONE);
            } else {
                tvOrdersNumber.setVisibility(View.VISIBLE); // 30天内订单数
                tvOrdersNumber.setText(String.format("该车近30天订单数：%s单", mSaleDetatilEntity.ordercount));
            }

            if (!TextUtils.isEmpty(mSaleDetatilEntity.priceintroduc)) {
                tvOfferShow.setVisibility(View.VISIBLE);
                tvOfferShow.setText(mSaleDetatilEntity.priceintroduc);
            } else {
                tvOfferShow.setVisibility(View.GONE);
            }

            // Start and end are joined with a tilde, and every hyphen is replaced with a dot, so
            // hyphenated dates show as dotted ones.
            String promotion_str = mSaleDetatilEntity.bsaletime + "~" + mSaleDetatilEntity.esaletime;
            tvPromotionTime.setText(promotion_str.replace("-", "."));

            // 4s店和综合店
            if ("1".equals(mSaleDetatilEntity.dealertype)) {
                tvDealerScope.setText("4S店");
            } else if ("2".equals(mSaleDetatilEntity.dealertype)) {
                tvDealerScope.setText("综合");
            } else {
                tvDealerScope.setVisibility(View.GONE);
            }

            // 经销商
            tvDealerName.setText(mSaleDetatilEntity.dealershortname);
            // 地址
            tvDealerAddress.setText(mSaleDetatilEntity.dealeraddress);
            btnControl.setText(String.format("更多该店%s降价", mSaleDetatilEntity.seriesname));
            // 距离
            setDistance();
            // The adapter now holds the entity's rows, and setSingleCount(true) starts it in
            // single-count mode, which the btnControl toggle in onClick turns off and on.
            mList = mSaleDetatilEntity.list;
            mSaleAdapter.setList(mList);
            mSaleAdapter.setSingleCount(true);
            // Location is requested only after the entity is set, because the completion callback
            // calls setDistance, which reads the dealer's coordinates from it.
            location();

        }
    }

    private void setDistance() {
        // 计算距离
        if (mSaleDetatilEntity != null && mLatitude != 0) {
            try {
                if (tvDealerDistance != null) {
                    double length = AHMapLocationFactory.GetLatDistance(
                            Double.parseDouble(mSaleDetatilEntity.maplatbaidu),
                            Double.parseDouble(mSaleDetatilEntity.maplonbaidu), mLatitude, mLongitude);
                    // -1 means no distance and leaves the view untouched. Any other value is
                    // treated as metres and truncated to whole kilometres; for example 12345.6
                    // becomes 12 and shows 距离12km.
                    if (length != -1) {
                        tvDealerDistance.setVisibility(View.VISIBLE);
                        int lengthkm = (int) (length / 1000.0);
                        tvDealerDistance.setText(String.format("距离%skm", lengthkm));
                    }
                }

            } catch (NumberFormatException e) {
            }
        }
    }

    private void initDateView() {
        String endLine = "";

        // A value of ten characters or fewer is treated as a date alone and extended to the last
        // second of that day, so the countdown runs to the end of the offer's final day.
        if (mSaleDetatilEntity.esaletime.length() <= 10) {
            endLine = mSaleDetatilEntity.esaletime + " 23:59:59";
        } else {
            endLine = mSaleDetatilEntity.esaletime;
        }

        long millonEnd = TimeHelper.dateTomillionSeconds(endLine);
        long millorCur = System.currentTimeMillis();
        // Remaining time in milliseconds; an end time that is now or past shows all zeros and
        // starts no timer.
        long offsex = millonEnd - millorCur;
        if (offsex > 0) {

            // Ticks once per second until offsex has elapsed, then onFinish writes zeros.
            proCountTime = new PromotionCountTime(offsex, 1000);
            proCountTime.start();
        } else {
            // setDateShow joins each "0","0" pair into "00".
            setDateShow("0", "0", "0", "0", "0", "0", "0", "0");
        }
    }

    /**
     * Each pair of arguments is the tens digit and the units digit of one field, joined into
     * two-character text; the day may come as its whole count with an empty second part.
     */
    private void setDateShow(String day, String day1, String hours, String hours1, String minute, String minute1,
                             String secondes, String secondes1) {
        tvDaysA.setText(day + day1);
        tvHoursA.setText(hours + hours1);
        tvMinuteA.setText(minute + minute1);
        tvSecondA.setText(secondes + secondes1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left1_function: // 购车计算器
                buyCarCalculator();
                break;
            case R.id.iv_left2_function: // 即刻致电
                nowCall();
                break;

            case R.id.tv_inquiry_price: // 询底价
                inquiryMinPrice();
                break;
            case R.id.spec_dealer_errorlayout:
                loadSaleDetail();
                break;
            case R.id.sale_details_title_back:
                getActivity().finish();
                break;
            // Opens the dealer link in the in-app browser, so it needs a loaded entity. It then
            // records a dealer-page click with a code chosen by the entry; entries other than 0, 1
            // and 2 record nothing.
            case R.id.sale_details_header_dealer_info:

                // 跳转详情页
                CommBrowserActivity.invoke(getActivity(), mSaleDetatilEntity.dealerlink);
                switch (mSaleInfoFrom) {
                    case 0: // 文章入口
                        PVSpecDealerUtils.recordDealerPageClickPV(dealerId, 1);
                        break;

                    case 1: // 车系入口
                        PVSpecDealerUtils.recordDealerPageClickPV(dealerId, 3);
                        break;

                    case 2: // 车型入口
                        PVSpecDealerUtils.recordDealerPageClickPV(dealerId, 5);
                        break;

                }
                break;
            case R.id.sale_details_header_btn_control: {
                // The button text holds the toggle state: any text other than 收起 means collapsed,
                // so this branch expands the list and the else branch collapses it.
                if (!btnControl.getText().equals("收起")) {
                    btnControl.setText("收起");
                    Drawable nav_up = getResources().getDrawable(R.drawable.common_arrow_up);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    btnControl.setCompoundDrawables(null, null, nav_up, null);
                    mSaleAdapter.setSingleCount(false);
                    // With more than one row, the list scrolls so that item 1 sits 100 px below
                    // the top; the pull root view is cast to ListView to reach
                    // setSelectionFromTop.
                    if (mList.size() > 1) {
                        ((ListView) mImageHeaderListView.getPullRootView()).setSelectionFromTop(1, 100);
                    }
                    UMengHelper.addUMengCount("v400_sale", "降价-降价详情页-同店更多");
                } else {
                    // Restoring the label needs seriesname, so without a loaded entity the button
                    // keeps its 收起 state and the adapter is left unchanged.
                    if (mSaleDetatilEntity != null) {
                        btnControl.setText(String.format("更多该店%s降价", mSaleDetatilEntity.seriesname));
                        Drawable nav_up = getResources().getDrawable(R.drawable.arrow_down);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        btnControl.setCompoundDrawables(null, null, nav_up, null);
                        mSaleAdapter.setSingleCount(true);
                    }
                    UMengHelper.addUMengCount("v400_sale", "降价-降价详情页-同店更多-收起");
                }
            }
                break;
            case R.id.salesub_main_return:
                getActivity().finish();
                break;
        }
    }

    /** 获取当前位置 **/
    private void location() {
        // The instance is keyed by this fragment's hash code, which lets onStop look up the same
        // one to release it.
        IAHMapLocation mapLocat = AHMapLocationFactory.getLocationInstance(String.valueOf(this.hashCode()), true,
                PluginContext.getInstance().getContext());
        mapLocat.initLocation(new ILocationOKListener() {
            @Override
            public void onError(AHLocation location) {
                // Resetting to 0 keeps setDistance from drawing a distance after a failed fix.
                mLatitude = 0;
                mLongitude = 0;
            }

            @SuppressLint("NewApi")
            @Override
            public void onComplete(AHLocation location) {
                mLatitude = location.getLatitude();
                mLongitude = location.getLongitude();
                setDistance();
                LogUtil.d(TAG, "onComplete mLatitude:" + mLatitude);
            }
        });
        // High-accuracy mode is turned off before the request is issued.
        mapLocat.setHightAccuracyMode(false);
        mapLocat.locationRequest();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Uses the same hash-code key as location(); the null check covers the case where no
        // instance is returned.
        IAHMapLocation mapLocat = AHMapLocationFactory.getLocationInstance(String.valueOf(this.hashCode()), false,
                PluginContext.getInstance().getContext());

        if (mapLocat != null) {
            mapLocat.locationRelease();
        }
    }

    private void nowCall() {
        if (mSaleDetatilEntity != null) {
            UMengHelper.addUMengCount("v400_sale", "降价-降价详情页-漂浮400");
            // The page view is recorded on every tap with a loaded entity, even when there is no
            // phone number and no dialog opens.
            PVSaleDetailUtils.nowCallPv(mSaleInfoFrom, mSaleDetatilEntity, dealerId, brandId, seriesId, specId,
                    mCityid, mProvinceId);
            if (!TextUtils.isEmpty(mSaleDetatilEntity.sellphone)) {
                final String phoneNumber = "tel:" + mSaleDetatilEntity.sellphone;
                ViewUtils.showDialogPrompt(getActivity(), "", mSaleDetatilEntity.sellphone, "取消", "呼叫",
                        new ViewUtils.PromptListener() {
                            @Override
                            public void onClick(ViewUtils.CLICK_LISTENER listen) {
                                switch (listen) {
                                    // Only the right-hand 呼叫 button dials. Starting ACTION_CALL
                                    // can throw, for example without the call permission, so it is
                                    // caught; the second click record is written either way.
                                    case RITHT:
                                        try {
                                            Intent call = new Intent(Intent.ACTION_CALL);
                                            call.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            call.setData(Uri.parse(phoneNumber));
                                            SaleDetailFragment.this.startActivity(call);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        PVSaleDetailUtils.secondCallPv(mSaleInfoFrom, mSaleDetatilEntity, dealerId,
                                                brandId, seriesId, specId, mCityid, mProvinceId);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
            }
        }

    }

    private void buyCarCalculator() {
        if (mSaleDetatilEntity != null && !TextUtils.isEmpty(mSaleDetatilEntity.specprice)) {
            double specPrice;
            try {
                specPrice = Double.parseDouble(mSaleDetatilEntity.specprice);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return;
            }
            // The price is in units of ten thousand and is converted to a whole amount; for
            // example 12.5 becomes 125000. A result of 0 skips the calculator and its counter.
            long carPrice = (long) (specPrice * 10000);
            if (carPrice != 0) {
                SchemaInvokeUtil.invokeCalculateDetail(mContext, "2", mSaleDetatilEntity.seriesname + " "
                        + mSaleDetatilEntity.specname, specId, seriesId, carPrice + "");
                // The counter label depends on mFrom, the caller name passed in the intent.
                if ("SeriesOverViewFragment".equals(mFrom)) { // 车系概览页
                    UMengHelper.addUMengCount("v405_calculator_source", "购车计算器来源-车系降价详情");
                } else if ("SpecMainActivity".equals(mFrom)) { // 车型详情页
                    UMengHelper.addUMengCount("v405_calculator_source", "购车计算器来源-车型降价详情");
                } else {
                    UMengHelper.addUMengCount("v405_calculator_source", "购车计算器来源-降价详情页");
                }
            }
        }

    }

    private void inquiryMinPrice() {
        if (mSaleDetatilEntity != null) {
            Intent intent = new Intent(mContext, SaleSubActivity.class);
            intent.putExtra("pageTo", 3);

            // Each known entry passes its own enfrom and EID pair; any other entry gets only a
            // default EID and no enfrom.
            switch (mSaleInfoFrom) {
                case 0: // 文章入口
                    intent.putExtra("enfrom", "1nza10000036");
                    intent.putExtra("EID", "3|1412033|350|0|200004|300000");
                    break;
                case 1: // 车系入口
                    intent.putExtra("enfrom", "1nza10000003");
                    intent.putExtra("EID", "3|1412033|491|0|203349|300918");
                    break;
                case 2: // 车型入口
                    intent.putExtra("enfrom", "1nza10000016");
                    intent.putExtra("EID", "3|1412033|493|0|203352|300922");
                    break;
                default:
                    intent.putExtra("EID", "3|1412009|58|0|200075|300000");
                    break;
            }

            intent.putExtra("bundle_arg_from", mFrom);
            intent.putExtra("inquiry_from", SaleInquiryHelper.FROM_SALEINFO);
            intent.putExtra("inquiry_type", 3);
            intent.putExtra("series_id", seriesId);
            intent.putExtra("series_name", mSaleDetatilEntity.seriesname);
            intent.putExtra("spec_id", specId);
            intent.putExtra("spec_name", mSaleDetatilEntity.specname);
            intent.putExtra("dealer_id", dealerId);
            startActivity(intent);
            UMengHelper.addUMengCount("v400_sale", "降价-降价详情页-漂浮询价");

            // The click record follows the switch above, except that every value other than 1 and
            // 2 uses the entry-0 label and code.
            if (mSaleInfoFrom == 1) {
                StatsClickImpl.getInstance().recordClick("market_clue_enquiry_root_series_sale_detail", "1nza10000003",
                        mSaleDetatilEntity.copa, seriesId);
            } else if (mSaleInfoFrom == 2) {
                StatsClickImpl.getInstance().recordClick("market_clue_enquiry_root_spec_sale_detail", "1nza10000016",
                        mSaleDetatilEntity.copa, seriesId);
            } else {
                StatsClickImpl.getInstance().recordClick("market_clue_enquiry_root_sale_detail", "1nza10000036",
                        mSaleDetatilEntity.copa, seriesId);
            }

        }
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item is read from the adapter passed to the callback rather than from
            // mSaleAdapter; a null item is ignored.
            SaleSpecEntity entry = (SaleSpecEntity) parent.getAdapter().getItem(position);
            if (entry != null) {
                SpecEntity specEntity = new SpecEntity();
                // The series id is parsed only when present, but the spec id is parsed
                // unconditionally, so it must be a numeric string.
                if (!TextUtils.isEmpty(entry.getSeriesId())) {
                    specEntity.setSeriesId(Integer.valueOf(entry.getSeriesId()));
                }
                specEntity.setSeriesName(entry.getSeriesName());
                specEntity.setId(Integer.valueOf(entry.getSpecId()));
                specEntity.setName(entry.getName());
                // Only the spec id is passed on; the other fields set on specEntity do not reach
                // this call.
                SpecMainActivity.invoke(mContext, specEntity.getId(), false);
                UMengHelper.addUMengCount("v400_sale", "降价-降价详情页-同店更多-进车型页");
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The list is asked to lay itself out again on every resume, after visibility is reported.
        if (mStatsPVImpl != null) {
            mStatsPVImpl.notifyUIVisible();
            mImageHeaderListView.requestLayout();
        }
    }

    @Override
    public void onPause() {

        super.onPause();
        if (mStatsPVImpl != null) {
            mStatsPVImpl.notifyUIInvisible();
        }
    }

    class PromotionCountTime extends CountDownTimer {
        /**
         * Unit sizes in milliseconds: a day is 86400000, an hour 3600000, a minute 60000 and a
         * second 1000.
         */
        long day = 0, hour = 0, minute = 0, seconds = 0;
        long nd = 1000 * 24 * 60 * 60, nh = 1000 * 60 * 60, nm = 1000 * 60, ns = 1000;

        public PromotionCountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            setDateShow("0", "0", "0", "0", "0", "0", "0", "0");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (millisUntilFinished > 0) {
                // Each field takes what is left after the larger units; for example 90061000 ms
                // gives 1 day, 1 hour, 1 minute and 1 second.
                day = millisUntilFinished / nd;
                hour = (millisUntilFinished % nd) / nh;
                minute = millisUntilFinished % nd % nh / nm;
                seconds = millisUntilFinished % nd % nh % nm / ns;

                // Values below 10 get a leading zero, so every string has at least the two
                // characters that the [0] and [1] reads below need; a day count of 100 or more
                // stays three characters long.
                String dayString = (day < 10 ? "0" + day : "" + day) + "";
                String hourString = (hour < 10 ? "0" + hour : "" + hour) + "";
                String minuteString = (minute < 10 ? "0" + minute : "" + minute) + "";
                String secondString = (seconds < 10 ? "0" + seconds : "" + seconds) + "";

                char[] c_day = dayString.toCharArray();
                char[] c_hour = hourString.toCharArray();
                char[] c_minute = minuteString.toCharArray();
                char[] c_seconds = secondString.toCharArray();

                // The day text is written whole, so a count beyond two digits still shows in full.
                tvDaysA.setText(dayString);

                tvHoursA.setText("" + c_hour[0] + c_hour[1]);

                tvMinuteA.setText("" + c_minute[0] + c_minute[1]);

                tvSecondA.setText("" + c_seconds[0] + c_seconds[1]);

                // The day and the digit pairs are joined back together here, so this writes the same
                // text as the four setText calls above.
                setDateShow(dayString, "", "" + c_hour[0], "" + c_hour[1], "" + c_minute[0],
                        "" + c_minute[1], "" + c_seconds[0], "" + c_seconds[1]);
            }
        }
    }

    private void addPvForSaleInfo() {
        // Chooses one of three page-view labels, each with its own parameter order, based on
        // mFrom; anything other than the two named callers uses the plain sale-page builder.
        if ("SeriesOverViewFragment".equals(mFrom)) // 车系概览页
        {
            createPvParamsForSaleInfoFromSeries(seriesId, specId, articleId, dealerId, userId);
        } else if ("SpecMainActivity".equals(mFrom)) // 车型详情页
        {
            createPvParamsForSaleInfoFromSpec(seriesId, specId, articleId, dealerId, userId);
        } else {
            createPvParamsForSaleInfo(articleId, dealerId, seriesId, specId, userId);
        }
    }

    /**
     * mPvParams and setPvLabel are inherited from BaseFragment. Each put carries an index from 1
     * to 5, and the same keys get different indexes in the three builders.
     */
    private void createPvParamsForSaleInfo(String newsId, String dealerId, String seriesId, String specId, int userid) {
        CarUmsParam params = new CarUmsParam();
        params.put("n_newsId", newsId, 1);
        params.put("dealerid", dealerId, 2);
        params.put("seriesid", seriesId, 3);
        params.put("specid", specId, 4);
        params.put("userid", String.valueOf(userid), 5);
        mPvParams = params;
        setPvLabel("sale_page");
    }

    private void createPvParamsForSaleInfoFromSeries(String seriesid, String specid, String newsId, String dealerId,
                                                     int userid) {
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", seriesid, 1);
        params.put("specid", specid, 2);
        params.put("n_newsId", newsId, 3);
        params.put("dealerid", dealerId, 4);
        params.put("userid", String.valueOf(userid), 5);
        mPvParams = params;
        setPvLabel("car_series_price_detail");
    }

    private void createPvParamsForSaleInfoFromSpec(String seriesid, String specid, String newsId, String dealerId,
                                                   int userid) {
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", seriesid, 1);
        params.put("specid", specid, 2);
        params.put("n_newsId", newsId, 3);
        params.put("dealerid", dealerId, 4);
        params.put("userid", String.valueOf(userid), 5);
        mPvParams = params;
        setPvLabel("car_spec_price_detail");
    }

    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mStatsPVImpl != null && mSaleDetatilEntity != null) {
                // Entry 0 and any unknown entry end up with the same default code.
                String enfrom = "1nza10000037";
                switch (mSaleInfoFrom) {
                    case 0: // 文章入口
                        enfrom = "1nza10000037";
                        break;

                    case 1: // 车系入口
                        enfrom = "1nza10000028";
                        break;

                    case 2: // 车型入口
                        enfrom = "1nza10000040";
                        break;
                }

                // Scroll reporting waits for a loaded entity, because its copa value is sent with
                // every call.
                mStatsPVImpl.onScroll(IStatsPV.ViewEnum.LIST, enfrom, mSaleDetatilEntity.copa, firstVisibleItem,
                        visibleItemCount, totalItemCount);

            }
        }
    };

    @Override
    public void onDestroyView() {
        // Cancelling here stops ticks from writing into views that are being torn down; the next
        // successful load starts a new timer.
        if (proCountTime != null) {
            proCountTime.cancel();
            proCountTime = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // mList is null from here on, so nothing may read it after onDestroy.
        if (mList != null) {
            mList.clear();
            mList = null;
        }
        if (mStatsPVImpl != null) {
            mStatsPVImpl = null;
        }
        if (mGradientEffect != null) {
            // The effect built in setDragAmin has releaseObserver called on it before the
            // reference is dropped.
            mGradientEffect.releaseObserver();
            mGradientEffect = null;
        }
        if (mSaleDetailsServant != null) {
            // The servant's listener is set to null before the servant is released; this works
            // alongside the attachment guard in the response callbacks.
            mSaleDetailsServant.setNetResponseListener(null);
            mSaleDetailsServant = null;
        }

        super.onDestroy();
    }

    public void onSkinChangedFragment() {

    }

}
