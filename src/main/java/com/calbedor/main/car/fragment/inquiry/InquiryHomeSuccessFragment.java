/*
 * Shows the page reached after a price inquiry succeeds. onCreate reads the inquiry's ids from the
 * arguments, and initView builds a ListView whose header holds every section. initView then calls
 * loadDatas, which asks RecommSpecServant for one payload. mNetResponseListener receives that
 * payload and passes it to the show/init helpers. Each helper reveals its own header section only
 * when its part of the response is present, and setListData fills the spec list below the header.
 * Clicks on the page either finish the activity, route through login to the order page, open link
 * schemes, or submit a price request for the advertised spec. onDestroy detaches listeners and
 * cancels pending work.
 */
package com.calbedor.main.car.fragment.inquiry;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.ahai.view.widget.RCRelativeLayout;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureHelper;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commonlib.view.imageview.AHRoundingParams;
import com.calbedor.commonlib.view.imageview.BitmapLoadListener;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.adapter.RecommSpecAdapter;
import com.calbedor.main.car.adapter.SaleInquirySuccessPKAdapter;
import com.calbedor.main.car.bean.CommonEntity;
import com.calbedor.main.car.bean.DealerAD;
import com.calbedor.main.car.bean.ErShouCarItem;
import com.calbedor.main.car.bean.SpecEntity;
import com.calbedor.main.car.bean.inquiry.SaleInquirySeccessRecomEntity;
import com.calbedor.main.car.bean.inquiry.SaleInquirySuccessEntity;
import com.calbedor.main.car.common.listener.IOnBackPressedListener;
import com.calbedor.main.car.fragment.inquiry.function.InquiryClueHandler;
import com.calbedor.main.car.fragment.inquiry.function.SaleInquiryHelper;
import com.calbedor.main.car.servant.CommitDealerADPriceServant;
import com.calbedor.main.car.servant.InquirySucessExchangeServant;
import com.calbedor.main.car.servant.RecommSpecServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.util.CardUtils;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.StringUtil;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.main.car.util.pv.PVSaleInquirySuccessUtils;
import com.calbedor.main.car.view.CombiTextView;
import com.calbedor.main.car.view.vieweffect.GradientEffect;
import com.calbedor.main.car.view.vieweffect.GradientEffectImpl;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.FontsUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.net.error.EErrorType;

import java.util.ArrayList;
import java.util.List;

/**
 * 询价成功
 */
public class InquiryHomeSuccessFragment extends BaseFragment implements View.OnClickListener , IOnBackPressedListener{

    /**
     * Passed as the two position arguments of the login call in onClick, used when the user taps
     * to view their order without being logged in.
     */
    private static final String FPOSITION = "10004";//询价入口
    private static final String SPOSITION = "1000401";

    /**
     * Inquiry context filled from the fragment arguments in onCreate. seriesid, specid, dealerids,
     * cityid and orderguid feed the recommendation request. orderno and orderguid also go into the
     * order page address.
     */
    private String seriesid;
    private String specid;
    /**
     * Starts empty, but onCreate replaces it with bundle.getString, which yields null when the key
     * is absent. onResume therefore checks it with TextUtils.isEmpty before splitting it.
     */
    private String dealerids = "";
    private String orderno;
    private String orderguid;
    private String mLook_tips;
    private String cityid;
    /**
     * Forwarded unchanged to RecommSpecServant.setParams in loadDatas.
     */
    private boolean isprivate;
    private ImageView vBack;
    private LinearLayout vNavigation_ll;
    private RelativeLayout vBlue_header_rl;

    /**
     * Inflated on its own and added as the ListView header, so all the section views scroll with
     * the list. Lookups for those views must go through mHeadView, not the fragment root.
     */
    private View mHeadView;
    private ListView mListView;
    private LinearLayout mBuyCarRec;
    private TextView mLookOrder;
    private TextView mInquiryPrice;//继续询价
    /**
     * Backing list handed to mAdapter. setListData clears and refills this same instance instead
     * of replacing it.
     */
    private List<SpecEntity> mList = new ArrayList<SpecEntity>();
    private RecommSpecAdapter mAdapter;
    /**
     * Read from the arguments and reported to pvInquirySuccessBegin on every visible resume.
     */
    private int pvtype;
    /**
     * Matched in onActivityResult so that a successful login continues straight to the order page.
     */
    public static final int REQUEST_CODE_LOGIN = 1000;
    public static final int REQUEST_CODE_CONTINUE_INQUIRY = 1002;

    private RCRelativeLayout vRCLayout;
    private AHPictureView vImageCPS;
    private RelativeLayout loan_Entrance;
    private AHPictureView loan_icon;
    private TextView loan_text;
    /**
     * Reports a scroll ratio that updateViewState turns into navigation bar alpha. It is stopped
     * and released in onDestroy.
     */
    private GradientEffectImpl mGradientEffect;//顶部导航渐变
    private InquiryClueHandler mInquiryClueHandler;
    /**
     * Set by initRecomSpecData from the latest response. The inquiry button click reads its ids.
     */
    private DealerAD mDealerAD;
    private LinearLayout mLayoutRecommSpec;

    private AHPictureView vAHImageView;
    private TextView vTitle, vSpecTitle, vSpecSubTile, vSpecDealername, vInquiryPrice;
    private CombiTextView vCurrentPrice;
    private TextView vGiftInfo ;
    /**
     * Created lazily on the first price submission, reused for later ones, and cancelled in
     * onDestroy.
     */
    private CommitDealerADPriceServant mDealerADPriceServant;
    public InquiryHomeSuccessFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CardUtils.init();
        Bundle bundle = getArguments();
        // Without arguments every field keeps its initial value: dealerids stays at its empty
        // default and the other strings stay null.
        if (bundle != null) {
            pvtype = bundle.getInt("pvtype");
            specid = bundle.getString("specid");
            seriesid = bundle.getString("seriesid");
            dealerids = bundle.getString("dealerids");
            orderno = bundle.getString("orderno");
            orderguid = bundle.getString("orderguid");
            mLook_tips = bundle.getString("tipinfo");
            cityid = bundle.getString("cityid");
            isprivate = bundle.getBoolean("isprivate");
        }
        // A missing city id, or the value "0", falls back to the city chosen in
        // LocationHelperWrapper. Concatenating with "" turns that number into a string, so cityid
        // is never null after this point.
        if (TextUtils.isEmpty(cityid) || "0".equals(cityid)){
            cityid = LocationHelperWrapper.getChoseCityId()+"";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        openThread = false;
        // Inflated with a null parent, so the root's layout_ attributes are not resolved against a
        // container.
        View rootView = inflater.inflate(R.layout.fragment_inquiryprice_success,null);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        // Runs first because loadDatas, called later in this method, and its response listener
        // both use mErrorLayout.
        initErrorLayout(rootView);
        // The header layout is inflated separately. All of its child views are looked up on
        // mHeadView below.
        mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.layout_inquiryprice_head,null);
        vNavigation_ll = (LinearLayout) rootView.findViewById(R.id.navigation_ll);
        vBlue_header_rl = (RelativeLayout) mHeadView.findViewById(R.id.blue_bg_rl);

        vBack = (ImageView) rootView.findViewById(R.id.iv_back);
        vBack.setOnClickListener(this);

        mLookOrder = (TextView) mHeadView.findViewById(R.id.tv_look_order);
        mInquiryPrice = (TextView) mHeadView.findViewById(R.id.tv_continue_inquiry);
        mBuyCarRec = (LinearLayout) mHeadView.findViewById(R.id.buycar_rec);

        vRCLayout = (RCRelativeLayout) mHeadView.findViewById(R.id.cps_banner_round_layout);
        vImageCPS = (AHPictureView) mHeadView.findViewById(R.id.iv_inquiry_success_cps);
        // Rounds the corners of the banner container by 4dp, converted to pixels for this screen.
        vRCLayout.setRadius(ScreenUtils.dpToPxInt(getContext(), 4));
        vImageCPS.setOnClickListener(this);

        //贷款额度评估
        loan_Entrance = (RelativeLayout) mHeadView.findViewById(R.id.load_amount_ll);
        loan_icon = (AHPictureView) loan_Entrance.findViewById(R.id.icon);
        loan_text = (TextView) loan_Entrance.findViewById(R.id.title);

        mLookOrder.setOnClickListener(this);
        mInquiryPrice.setOnClickListener(this);

        // Binds the recommended-spec card views and wires its inquiry button before the header
        // joins the list.
        initRecomSpecHeadView();
        mListView = (ListView) rootView.findViewById(R.id.recomm_spec_listview);
        // The header is added before setAdapter, which older Android ListView versions require.
        mListView.addHeaderView(mHeadView);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the header row. With a header present, getAdapter returns the
                // header-wrapping adapter, whose getItem gives null for the header (it was added
                // without data). The null check therefore ignores header taps.
                Object object = parent.getAdapter().getItem(position);
                if (object != null) {
                    SpecEntity entity = (SpecEntity) object;
                    if (entity != null) {
                        // Opens spec detail using the entity's series name, its numeric id as a
                        // string, and its name.
                        SchemaInvokeUtil.invokeSpecDetail(getContext(), entity.getSeriesName(), entity.getId() + "", entity.getName());
                    }
                }
            }
        });
        mAdapter = new RecommSpecAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        // The request starts here, before the clue handler and gradient are set up. The response
        // can arrive at any later time and fills the header then.
        loadDatas();
        // Created with 0 and asked to load red-packet info for the current series and spec. The
        // handler is released in onDestroy.
        mInquiryClueHandler = new InquiryClueHandler(getContext(), 0);
        mInquiryClueHandler.loadRedPacketInfo(seriesid, specid, null);

        //顶部渐变初始化
        mGradientEffect = new GradientEffectImpl(vNavigation_ll, vBlue_header_rl);
        mGradientEffect.setOnGradientEffectListener(new GradientEffect.OnGradientEffectListener() {
            @Override
            public void onGrade(float ratio) {
                updateViewState(ratio);
            }
        });
        // Triggers the initial gradient state so the bar matches the unscrolled page.
        mGradientEffect.onInitData();
    }

    private void updateViewState(float ratio) {
        // Maps the ratio onto a 0–255 alpha with truncation. For example, 0.5 gives 127 (from
        // 127.5) and 1.0 gives 255.
        int alpha = (int) (255 * ratio);
        vNavigation_ll.getBackground().setAlpha(alpha);
        // The back icon switches to its selected state once the ratio reaches 0.95. For example,
        // 0.96 gives alpha 244 and a selected icon, while 0.9 leaves it unselected.
        if (ratio < 0.95) {
            vBack.setSelected(false);
        } else {
            LogUtil.d("dev","" + ratio);
            vBack.setSelected(true);
        }
    }

    /**
     * 初始化 询价推荐车型 头布局
     */
    private void initRecomSpecHeadView(){
        mLayoutRecommSpec = (LinearLayout) mHeadView.findViewById(R.id.layout_recomm_spec);
        vAHImageView = (AHPictureView) mHeadView.findViewById(R.id.ad_spec_logo);
        vTitle = (TextView) mHeadView.findViewById(R.id.tv_recomm_title);
        vSpecTitle = (TextView) mHeadView.findViewById(R.id.ad_spec_title);
        vSpecSubTile = (TextView) mHeadView.findViewById(R.id.ad_spec_subtitle);
        vSpecDealername = (TextView) mHeadView.findViewById(R.id.ad_spec_dealername);
        vCurrentPrice = (CombiTextView) mHeadView.findViewById(R.id.ad_spec_current_price);
        vInquiryPrice = (TextView) mHeadView.findViewById(R.id.ad_btn_inquiry_price);
        vGiftInfo  = (TextView) mHeadView.findViewById(R.id.tv_inquiry_giftinfo);
        //统一显示为询价
        vInquiryPrice.setText("询价");
        vInquiryPrice.setOnClickListener(this);
    }

    /**
     * 初始化 询价推荐车型 头布局
     */
    private void initRecomSpecData(final SaleInquirySuccessEntity result){
        // Two exclusive branches: a dealer ad wins; otherwise the used-car card appears if its
        // list is non-empty. If neither applies, nothing here is shown or hidden.
        mDealerAD = result.dealerAD;
        if (mDealerAD != null) {
            mLayoutRecommSpec.setVisibility(View.VISIBLE);
            vSpecDealername.setVisibility(View.VISIBLE);

            // Loads the ad image center-cropped with 4dp rounded corners.
            AHDisplayOptions options = AHDisplayOptions.newInstance(getContext().getResources(), ImageView.ScaleType.CENTER_CROP);
            int round = ScreenUtils.dpToPxInt(getContext(), 4);
            options.setRoundingParams(new AHRoundingParams().setCornersRadius(round));
            vAHImageView.setDisplayOptions(options);
            vAHImageView.setPictureUrl(mDealerAD.adimage);
            // adtitle is parsed as HTML, so markup in it renders as styled text.
            vTitle.setText(Html.fromHtml(mDealerAD.adtitle));
            vSpecTitle.setText(mDealerAD.adseriesname);
            vSpecSubTile.setText(mDealerAD.adspecname);
            vSpecDealername.setText(mDealerAD.addearname);
            vCurrentPrice.setVisibility(View.VISIBLE);
            // An empty reference price shows a fixed no-quote text instead.
            if (!TextUtils.isEmpty(mDealerAD.adreferprice)) {
                vCurrentPrice.setCombiText(mDealerAD.adreferprice);
            }else{
                vCurrentPrice.setCombiText("暂无报价");
            }
            //询价推荐车型 pv
            PVSaleInquirySuccessUtils.recordInquiryPriceSeccessRecomSpecShowPV(mDealerAD.addealerid, mDealerAD.adseriesid, mDealerAD.competitiveChannelId + "", specid, mDealerAD.adspecid + "");

        }else if (result.erShouCarInfo != null && result.erShouCarInfo.erShouCarItemList != null && result.erShouCarInfo.erShouCarItemList.size() > 0){
            LinearLayout ershou_ll = (LinearLayout) mHeadView.findViewById(R.id.layout_ershou_spec);
            ershou_ll.setVisibility(View.VISIBLE);
            ((TextView) ershou_ll.findViewById(R.id.tv_ershou_title)).setText(result.erShouCarInfo.title);

            ((TextView) ershou_ll.findViewById(R.id.tv_ershou_jump)).setText(result.erShouCarInfo.moretitle);
            ershou_ll.findViewById(R.id.tv_ershou_jump).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap does nothing when morelinkurl is empty. Otherwise it posts the event
                    // with classid "1" before opening the link; item taps below use "0".
                    if (TextUtils.isEmpty(result.erShouCarInfo.morelinkurl)){
                        return;
                    }
                    CarUmsParam carUmsParam = new CarUmsParam();
                    carUmsParam.put("classid", "1", 1);
                    UmsAnalytics.postEventWithParams("car_enquiry_page_used_car_card", carUmsParam);
                    SchemaInvokeUtil.invokeNativeScheme(getContext(), result.erShouCarInfo.morelinkurl);
                }
            });

            LinearLayout ershou_panel = (LinearLayout) ershou_ll.findViewById(R.id.ershou_ll_panel);
            // Cleared first so that a reload from the error layout's retry does not duplicate
            // items.
            ershou_panel.removeAllViews();
            UmsAnalytics.postEventWithShowParams("car_enquiry_page_used_car_card",new CarUmsParam());

            // Shows at most two items. A list of 5 gives size 2, and a list of 1 gives size 1.
            int size = result.erShouCarInfo.erShouCarItemList.size() < 2 ? result.erShouCarInfo.erShouCarItemList.size() : 2;
            for (int i = 0; i < size; i++) {

                final ErShouCarItem item = result.erShouCarInfo.erShouCarItemList.get(i);
                // Inflated against mListView with attachToRoot false, so its layout params resolve
                // without attaching. It is added to the panel at the end of the loop.
                RelativeLayout item_view = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.saleinquiry_seccess_ershou_item, mListView, false);
                AHPictureView icon = (AHPictureView) item_view.findViewById(R.id.icon);
                //设置图片为圆角
                AHDisplayOptions options = AHDisplayOptions.newInstance(getContext().getResources(), ImageView.ScaleType.CENTER_CROP);
                int round = ScreenUtils.dpToPxInt(getContext(), 4);
                options.setRoundingParams(new AHRoundingParams().setCornersRadius(round));
                icon.setDisplayOptions(options);
                icon.setPictureUrl(item.image);

                TextView name = (TextView) item_view.findViewById(R.id.name);
                name.setText(item.name);

                TextView saleoff = (TextView) item_view.findViewById(R.id.saleoff);
                saleoff.setText(item.tipinfo);

                TextView info = (TextView) item_view.findViewById(R.id.info);
                info.setText(item.bottomtip);

                CombiTextView price = (CombiTextView) item_view.findViewById(R.id.price);
                price.setCombiText(item.priceinfo);
                price.setSubTitleSize(14);
                price.setSubtitlePadding(1);

                item_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(item.linkurl)){
                            return;
                        }
                        // Here the link opens before the event is posted, the reverse of the order
                        // used by the "more" link.
                        SchemaInvokeUtil.invokeNativeScheme(getContext(),item.linkurl);
                        CarUmsParam carUmsParam = new CarUmsParam();
                        carUmsParam.put("classid", "0", 1);
                        UmsAnalytics.postEventWithParams("car_enquiry_page_used_car_card", carUmsParam);
                    }
                });
                ershou_panel.addView(item_view);
            }

        }
    }

    private void initErrorLayout(View rootView) {
        mErrorLayout = (AHErrorLayout) rootView.findViewById(R.id.inquiry_errorlayout);
        mErrorLayout.setNoDataContent("\u6682\u65e0\u63a8\u8350\u8f66\u578b");
        mErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View v) {
                // A failure state retries the whole load. The no-data action does nothing.
                loadDatas();
            }

            @Override
            public void onNoDataStatusAction(View v) {

            }
        });
    }

    @Override
    protected AHErrorLayout getErrorLayout() {
        // Supplies the inherited error handling with this fragment's layout.
        return mErrorLayout;
    }

    @Override
    public boolean onBackPressed(int backType) {
        // backType 1 records 2 and backType 2 records 1; any other type records nothing. The
        // method returns false for every type.
        if (backType == 1) {
            PVSaleInquirySuccessUtils.pvOnBackPressed(2);
        } else if (backType == 2) {
            PVSaleInquirySuccessUtils.pvOnBackPressed(1);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back :
                // Finishes the activity without setting a result.
                getActivity().finish();
                break;
            case R.id.tv_continue_inquiry:
                //继续询价
                String copa = String.format("csh%%2b%s%%2b%s%%2b%s",cityid, seriesid, specid);
                PVSaleInquirySuccessUtils.recordContinueInquiryPriceClickPV(copa,seriesid);

                // Returns RESULT_OK with the source marker and tracking extras, then finishes. The
                // activity that started this one receives the intent in its onActivityResult.
                Intent intent = new Intent();
                intent.putExtra("inquiry_from", SaleInquiryHelper.FROM_INQUIRY_SUCCESS_PAGE);
                intent.putExtra("enfrom","1nza10000055");
                intent.putExtra("eid","3|1412004|72|8206|203614|301374");
                getActivity().setResult(Activity.RESULT_OK,intent);
                getActivity().finish();
                break;
            case R.id.tv_look_order:
                PVSaleInquirySuccessUtils.recordInquiryPriceMyorderClickPV();
                // A user who is not logged in is sent to login with REQUEST_CODE_LOGIN, and the
                // method returns. onActivityResult reopens the order page after a successful
                // login.
                boolean isHaveLogin = UserHelper.isLogin();
                if (!isHaveLogin) {
                    // 未登录时先登录
                    SchemaInvokeUtil.invokeLogin(this, FPOSITION, SPOSITION, REQUEST_CODE_LOGIN);
                    return;
                }
                invokeBrowser();
                break;
            case R.id.iv_inquiry_success_cps:
                // The tag holds the banner's scheme, set by showCpsBannerView only after the image
                // loads. Without a tag the tap does nothing.
                if (v.getTag()!=null && v.getTag() instanceof String){
                    String scheme = (String) v.getTag();
                    SchemaInvokeUtil.invokeNativeScheme(getContext(),scheme);
                    PVSaleInquirySuccessUtils.pvCpsBannerClick();
                }
                break;
            case R.id.ad_btn_inquiry_price:  //询价推荐车型 询价
                // Reads the ids from mDealerAD, which initRecomSpecData sets from the latest
                // response, and records the click before submitting.
                PVSaleInquirySuccessUtils.recordInquiryPriceSuccessRecomSpecClick(seriesid, mDealerAD.addealerid + "", mDealerAD.competitiveChannelId + "", specid, mDealerAD.adspecid + "");
                commitPrice(mDealerAD.adspecid, mDealerAD.addealerid);
                break;
        }
    }

    private void commitPrice(int specid, int dealerid) {

        // Checks connectivity first. When offline, only a toast appears and no request is sent.
        if (!NetUtil.CheckNetState()) {
            AHCustomToast.makeText(getContext(), getContext().getString(R.string.network_error_info), Toast.LENGTH_SHORT).show();
        } else {
            if (mDealerADPriceServant == null) {
                mDealerADPriceServant = new CommitDealerADPriceServant();
            }
            // The int ids are sent as strings, and orderguid ties the request to this inquiry's
            // order.
            mDealerADPriceServant.commitPrice(specid + "", dealerid + "", orderguid, new ResponseListener<CommonEntity>() {

                @Override
                public void onReceiveData(CommonEntity result, EDataFrom from, Object tag) {
                    // Only returncode 0 counts as success. The button then changes text and
                    // becomes disabled, which blocks a second submission. Other codes leave it
                    // unchanged.
                    if (result != null && result.getReturncode() == 0) {
                        vInquiryPrice.setText("询价成功");
                        vInquiryPrice.setEnabled(false);
                    }
                }

                @Override
                public void onFailure(AHError error, Object tag) {
                    super.onFailure(error, tag);
                    if (error != null) {
                        // A native network error shows the generic network message, and any other
                        // error shows the server's errorMsg. A null error shows nothing.
                        if (error.errorType == EErrorType.NET_NATIVE_NETWORK_ERROR) {
                            AHCustomToast.makeText(getContext(), getContext().getResources().getString(R.string.network_error_info), Toast.LENGTH_SHORT).show();
                        } else {
                            AHCustomToast.makeText(getContext(), error.errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }

    /***
     * 唤起询价管理后台
     */
    private void invokeBrowser(){
        String url ="https://dealerframe.m.carportal.example/handler/Order/Goto?platform=8";
        // Adds the order number as orderno and the order guid as id, plus a fixed pvareaid, then
        // opens the result in the in-app browser.
        url = StringUtil.getAddParamUrl(url,"orderno", orderno);
        url = StringUtil.getAddParamUrl(url,"id", orderguid);
        url = StringUtil.getAddParamUrl(url,"pvareaid", "2113569");
        SchemaInvokeUtil.invokeInsideBrowser(getContext(), url, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful result for the login request. Login state is checked again
        // before opening the order page and recording the login event.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_LOGIN) {
            boolean isHaveLogin = UserHelper.isLogin();
            if (isHaveLogin) {
                invokeBrowser();
                PVSaleInquirySuccessUtils.recordInquiryPriceLoginPV();
            }
        }
    }

    public void onSkinChangedFragment() {
    }

    public void loadDatas() {
        // Sends message 4 to the inherited handler before requesting. The listener later sends 3
        // for a null result and 1 on failure; from the failure state, the error layout's retry
        // calls this method again.
        _handler.sendEmptyMessage(4);
        // The servant is created once and reused across retries. Its params are set again on every
        // call, so each request uses the current field values.
        if (mRecommSpecServant == null) {
            mRecommSpecServant = new RecommSpecServant();
        }
        // The phone is read straight from SpHelper.getInquiryUserPhone, not from this class's
        // fallback method of the same name.
        mRecommSpecServant.setParams(seriesid, specid, dealerids, cityid, SpHelper.getInquiryUserPhone(),isprivate,orderguid);
        mRecommSpecServant.getRecommSpecList(mNetResponseListener);
    }

    private NetResponseListener mNetResponseListener = new NetResponseListener() {
        @Override
        public void onStart(Object tag) {
        }

        @Override
        public void onResponse(int MojorKey, Object data, EDataFrom from, Object Tag) {
            // Callbacks that arrive after the fragment is detached are dropped, so no view or
            // context is touched.
            if (!isAdded()) {
                return;
            }
            // Only responses whose major key matches the recommendation servant are handled; any
            // other key is ignored.
            if (MojorKey == mRecommSpecServant.getMojorKey()) {
                // The error layout is dismissed before the null check, so a null result reaches
                // message 3 with the layout already dismissed.
                mErrorLayout.dismiss();
                final SaleInquirySuccessEntity result = (SaleInquirySuccessEntity) data;
                // Sections render in a fixed order: CPS or loan entry, seven-step card, store PK,
                // recommended or used-car card, promotions, then the spec list. Each helper
                // decides its own visibility.
                if (result != null){
                    // The gift line is hidden when giftinfo is empty and shown otherwise.
                    vGiftInfo.setText(result.giftinfo);
                    vGiftInfo.setVisibility(TextUtils.isEmpty(result.giftinfo) ? View.GONE : View.VISIBLE);

                    //cps跟贷款入口
                    showCpsOrLoanEntrance(result);
                    //七步购车
                    showSevenStepEntrance(result);
                    //4s pk
                    showPKStoreView(result);
                    //询价推荐车型
                    initRecomSpecData(result);
                    //商家推广
                    showBusinessItem(result);
                    //推荐车型列表
                    setListData(result);

                }else{
                    _handler.sendEmptyMessage(3);
                }
            }
        }

        @Override
        public void onFailed(int mojorKey, AHError error, Object Tag) {
            if (!isAdded()) {
                return;
            }
            // Any failure sends message 1 to the inherited handler, whatever the error.
            _handler.sendEmptyMessage(1);
        }
    };

    /**
     * 七步购车
     * @param result
     */
    private void showSevenStepEntrance(final SaleInquirySuccessEntity result) {
        // The card needs non-null info with a non-empty title; otherwise the method leaves it as
        // the layout defines it.
        if (result.sevenBuyCarInfo == null || TextUtils.isEmpty(result.sevenBuyCarInfo.title)) {
            return;
        }
        mHeadView.findViewById(R.id.seven_rl).setVisibility(View.VISIBLE);
        ((AHPictureView) mHeadView.findViewById(R.id.seven_icon)).setPictureUrl(result.sevenBuyCarInfo.logo);
        ((TextView) mHeadView.findViewById(R.id.seven_title)).setText(result.sevenBuyCarInfo.title);
        ((TextView) mHeadView.findViewById(R.id.seven_subtitle)).setText(result.sevenBuyCarInfo.subtitle);
        // Posts the show event when the card appears. The click posts an event under the same name
        // through postEventWithParams.
        UmsAnalytics.postEventWithShowParams("car_enquiry_page_seven_poem_card",new CarUmsParam());
        mHeadView.findViewById(R.id.seven_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty link makes the tap do nothing, and no click event is posted.
                if (TextUtils.isEmpty(result.sevenBuyCarInfo.linkurl)){
                    return;
                }
                SchemaInvokeUtil.invokeNativeScheme(getContext(), result.sevenBuyCarInfo.linkurl);
                UmsAnalytics.postEventWithParams("car_enquiry_page_seven_poem_card",new CarUmsParam());
            }
        });
    }

    /**
     * 展示 4S PK布局
     * @param result
     */
    private void showPKStoreView(final SaleInquirySuccessEntity result) {
        // The section needs at least two stores. A list with a single store returns here and stays
        // hidden.
        if (result.pkStoreInfoBean == null || result.pkStoreInfoBean.getList() == null || result.pkStoreInfoBean.getList().size() <= 1){
            return;
        }
        UmsAnalytics.postEventWithShowParams("car_enquiry_page_4s_pk", new CarUmsParam());
        mHeadView.findViewById(R.id.pk_rl).setVisibility(View.VISIBLE);
        ((TextView) mHeadView.findViewById(R.id.pk_title)).setText(result.pkStoreInfoBean.getTitle());
        ((TextView) mHeadView.findViewById(R.id.pk_button)).setText(result.pkStoreInfoBean.getBtntitle());
        mHeadView.findViewById(R.id.pk_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmsAnalytics.postEventWithParams("car_enquiry_page_4s_pk", new CarUmsParam());
                SchemaInvokeUtil.invokeNativeScheme(getContext(), result.pkStoreInfoBean.getBtnlinkurl());
            }
        });
        RecyclerView carRecyclerView = (RecyclerView) mHeadView.findViewById(R.id.pk_list);
        // Adds 20dp before the first store and after the last, converted to pixels.
        carRecyclerView.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dpToPxInt(getContext(), 20)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        carRecyclerView.setLayoutManager(layoutManager);
        SaleInquirySuccessPKAdapter pkAdapter = new SaleInquirySuccessPKAdapter(result.pkStoreInfoBean.getList());
        carRecyclerView.setAdapter(pkAdapter);
        // Item taps and whole-card taps post the same event and open the same btnlinkurl.
        pkAdapter.setOnItemClickListener(new SaleInquirySuccessPKAdapter.OnRecyItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                UmsAnalytics.postEventWithParams("car_enquiry_page_4s_pk", new CarUmsParam());
                SchemaInvokeUtil.invokeNativeScheme(getContext(), result.pkStoreInfoBean.getBtnlinkurl());
            }
        });
    }

    /**
     * 横向列表首尾留白
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Edge padding in pixels, applied by getItemOffsets.
         */
        private int space;
        public SpaceItemDecoration(int space) {
            this.space = space;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the first item gets a left offset and only the last a right offset. With 3
            // items, item 0 gets left=space, item 2 gets right=space, and item 1 gets none. A
            // single item gets just the left offset, because the first branch wins.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = space;
            } else if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.right = space;
            }
        }
    }

    /**
     * 推荐车型列表
     * @param result
     */
    private void setListData(final SaleInquirySuccessEntity result) {
        // A null or empty list hides the list title and returns, without touching the adapter's
        // current data.
        if (result.specEntities == null || result.specEntities.size() <= 0) {
            mHeadView.findViewById(R.id.list_title).setVisibility(View.GONE);
            return;
        }
        // Clears and refills the same list instance, then hands it to the adapter.
        mList.clear();
        mList.addAll(result.specEntities);
        mAdapter.setList(mList);
        // Records a list show event once per rendered response that has specs.
        PVSaleInquirySuccessUtils.recordListInquiryPriceShowPV("1nza10000056", "");
        mHeadView.findViewById(R.id.list_title).setVisibility(View.VISIBLE);
    }

    /**
     * 商家推广
     * @param result
     */
    private void showBusinessItem(final SaleInquirySuccessEntity result) {
        // With no promotion entries, the section is left untouched.
        if (result.saleInquirySeccessRecomEntities == null || result.saleInquirySeccessRecomEntities.size() <= 0) {
            return;
        }
        if (!TextUtils.isEmpty(result.price)) {
            // A non-empty price is shown struck through next to minprice, both in the bold
            // alternate font. The price label is shown too. The section itself becomes visible
            // either way.
            mBuyCarRec.setVisibility(View.VISIBLE);
            ((TextView) mBuyCarRec.findViewById(R.id.price)).setText(result.price);
            ((TextView) mBuyCarRec.findViewById(R.id.price)).setTypeface(FontsUtil.getAlternateBoldFont());
            ((TextView) mBuyCarRec.findViewById(R.id.price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            ((TextView) mBuyCarRec.findViewById(R.id.minprice)).setText(result.minprice);
            ((TextView) mBuyCarRec.findViewById(R.id.minprice)).setTypeface(FontsUtil.getAlternateBoldFont());

            mBuyCarRec.findViewById(R.id.price_label).setVisibility(View.VISIBLE);
        }
        mBuyCarRec.setVisibility(View.VISIBLE);
        LinearLayout rec_list = (LinearLayout) mBuyCarRec.findViewById(R.id.buycar_rec_list);
        rec_list.setVisibility(View.VISIBLE);
        // Each entry adds one inflated row followed by a 1px divider, in response order.
        for (int i = 0; i < result.saleInquirySeccessRecomEntities.size(); i++) {
            final SaleInquirySeccessRecomEntity recomEntity = result.saleInquirySeccessRecomEntities.get(i);
            LinearLayout item = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.saleinquiry_seccess_recom_item, mListView, false);
            TextView tip = (TextView) item.findViewById(R.id.tip);
            AHPictureView icon = (AHPictureView) item.findViewById(R.id.icon);
            tip.setText(recomEntity.tip);
            TextView title = (TextView) item.findViewById(R.id.title);
            title.setText(recomEntity.title);
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both click events are recorded before the link check, so a tap is counted
                    // even when url is empty.
                    PVSaleInquirySuccessUtils.recordINquiryPriceSeccessADClickPV(recomEntity.type);
                    PVSaleInquirySuccessUtils.recordINquiryPriceSeccessRecomClickPV(recomEntity.type);
                    if (!TextUtils.isEmpty(recomEntity.url)) {
                        SchemaInvokeUtil.invokeNativeScheme(getContext(), recomEntity.url);
                    }
                }
            });
            // Types 1 to 3 only pick the tip's background colour. Type 4 hides the tip text and
            // loads tip as an image URL into the icon, with a gray placeholder. Any other type
            // keeps the layout's defaults.
            switch (recomEntity.type) {
                case 1:
                    tip.setBackgroundResource(R.drawable.sale_success_recom_label_blue);
                    break;
                case 2:
                    tip.setBackgroundResource(R.drawable.sale_success_recom_label_orange);
                    break;
                case 3:
                    tip.setBackgroundResource(R.drawable.sale_success_recom_label_red);
                    break;
                case 4:
                    tip.setVisibility(View.GONE);
                    icon.setVisibility(View.VISIBLE);

                    AHDisplayOptions options = AHDisplayOptions.newInstance(getContext().getResources(), ImageView.ScaleType.CENTER_CROP);
                    options.setPlaceholderImage(new ColorDrawable(getContext().getResources().getColor(R.color.color_gray)));
                    icon.setDisplayOptions(options);
                    icon.setPictureUrl(recomEntity.tip);
                    break;
            }
            rec_list.addView(item);
            View view = new View(getContext());
            // Full-width divider, one pixel high, with a fixed colour.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            view.setLayoutParams(lp);
            view.setBackgroundColor(Color.parseColor("#E6EBF5"));
            rec_list.addView(view);
        }
    }

    /**
     * 询价后显示 cps 跟贷款入口
     * @param result
     */
    private void showCpsOrLoanEntrance(final SaleInquirySuccessEntity result) {
        // The CPS banner takes precedence; the loan entry is used only when there is no CPS image.
        // In the CPS branch, loan_Entrance is not changed here.
        if (result.cpsinfo != null && !TextUtils.isEmpty(result.cpsinfo.image)) {
            //显示cps
            //图片加载
            AHPictureHelper.getInstance().loadBitmap(result.cpsinfo.image, new BitmapLoadListener() {
                @Override
                public void onSuccess(String pictureUrl, Bitmap loadedImage) {
                    showCpsBannerView(loadedImage != null, result.cpsinfo.image, result.cpsinfo.linkurl);
                }
                @Override
                public void onFailure(String pictureUrl, Throwable failure) {
                    showCpsBannerView(false, result.cpsinfo.image, result.cpsinfo.linkurl);
                }
            });
        } else if(result.testQuotaInfo != null && !TextUtils.isEmpty(result.testQuotaInfo.getTitle())){
            //显示贷款
            UmsAnalytics.postEventWithShowParams("car_enquiry_page_ed", new CarUmsParam());
            // Shows the loan entry with its icon and title. A tap posts the event and opens
            // getLinkurl without an emptiness check.
            loan_Entrance.setVisibility(View.VISIBLE);
            loan_icon.setPictureUrl(result.testQuotaInfo.getIcon());
            loan_text.setText(result.testQuotaInfo.getTitle());
            loan_Entrance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmsAnalytics.postEventWithParams("car_enquiry_page_ed", new CarUmsParam());
                    SchemaInvokeUtil.invokeNativeScheme(getContext(), result.testQuotaInfo.getLinkurl());
                }
            });
        }else{
            // With neither CPS nor loan info, the loan entry is hidden and the banner is left as
            // it was.
            loan_Entrance.setVisibility(View.GONE);
        }
    }
    /**
     * 根据图片加载结果显示或隐藏 cps 横幅
     */
    private void showCpsBannerView(boolean success, String cpsimageurl, String scheme) {
        // The image callback can arrive after the activity finishes or the fragment detaches. In
        // those cases nothing is touched.
        if (getActivity() == null || getActivity().isFinishing() || !isAdded() || vImageCPS == null){
            return;
        }
        if (success) {
            RelativeLayout.LayoutParams cps_lp = (RelativeLayout.LayoutParams) vImageCPS.getLayoutParams();
            // Width is the screen width minus 30dp, and height keeps an 82:345 ratio. On a 1080px
            // screen at density 3, 30dp is 90px, so width is 990 and height is 990*82/345 = 235.3,
            // truncated to 235.
            cps_lp.width = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dpToPxInt(getContext(),30);
            cps_lp.height = (int) (cps_lp.width* 82f / 345f);
            vImageCPS.setLayoutParams(cps_lp);

            vImageCPS.setPictureUrl(cpsimageurl);
            vImageCPS.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The scheme stored here is read back by onClick when the banner is tapped.
            vImageCPS.setTag(scheme);

            PVSaleInquirySuccessUtils.pvCpsBannerShow();

            vImageCPS.setVisibility(View.VISIBLE);
            vRCLayout.setVisibility(View.VISIBLE);
        } else {
            // On a failed or empty load the whole rounded container is hidden.
            vRCLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Returns the saved inquiry name, or the logged-in user's name when that is empty.
     */
    public String getInquiryUserName() {
        String name = SpHelper.getInquiryUserName();
        if (TextUtils.isEmpty(name)) {
            name = SpHelper.getLoginUserName();
        }
        return name;
    }

    /**
     * Returns the saved inquiry phone, or the logged-in user's phone when that is empty.
     */
    public String getInquiryUserPhone() {
        String phone = SpHelper.getInquiryUserPhone();
        if (TextUtils.isEmpty(phone)) {
            phone = SpHelper.getLoginUserPhone();
        }
        return phone;
    }

    private RecommSpecServant mRecommSpecServant;
    private InquirySucessExchangeServant inquirySucessExchangeServant;

    @Override
    public void onResume() {
        super.onResume();
        // Records the page start only while the user-visible hint is true. The dealer count comes
        // from the comma-separated dealerids.
        if (getUserVisibleHint()) {
            // Counts the dealer ids. "12,34,56" gives 3, "12," gives 1 (split drops trailing empty
            // strings), and null or empty gives 0.
            int length = 0;
            if (!TextUtils.isEmpty(dealerids)) {
                String[] ids = dealerids.split(",");
                if (ids != null) {
                    length = ids.length;
                }
            }
            PVSaleInquirySuccessUtils.pvInquirySuccessBegin(pvtype, length);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page record under the same visibility condition used to begin it in onResume.
        if (getUserVisibleHint()) {
            PVSaleInquirySuccessUtils.pvInquirySuccessEnd();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is detached before the reference is dropped, so a late response does not
        // reach this destroyed fragment.
        if (mRecommSpecServant != null) {
            mRecommSpecServant.setNetResponseListener(null);
            mRecommSpecServant = null;
        }
        if (mGradientEffect != null) {
            // Stops the gradient effect so it no longer drives the navigation bar views.
            mGradientEffect.stop();
            mGradientEffect = null;
        }
        if (inquirySucessExchangeServant != null) {
            inquirySucessExchangeServant.setNetResponseListener(null);
            inquirySucessExchangeServant = null;
        }
        if (mInquiryClueHandler != null) {
            // Lets the clue handler release its own work. The field keeps its reference.
            mInquiryClueHandler.onDestroy();
        }
        if (mDealerADPriceServant != null) {
            // Cancels any in-flight price submission and drops the servant.
            mDealerADPriceServant.cancel();
            mDealerADPriceServant = null;
        }
    }
}
