/*
 * Runs a price-inquiry form. onCreate reads the entry point, series, spec, dealer and tracking
 * values from the host activity's intent and picks siteId. fillStaticUIData wires a list whose
 * header holds the spec, name and phone form, then calls loadData; loadData gets spec choices from
 * a passed list or from one of two servants and ends in fillUI, which picks a default spec and
 * calls onRefresh to fetch dealers for spec_id and cityId. The spec and city pickers return
 * through onActivityResult, and the location prompt can also change cityId; each of these ends in
 * onRefresh again. Submitting checks the phone, records analytics, saves the name and phone, and
 * sends either one inquiry for dealer_id or one for the comma-joined checked dealers.
 */
package com.calbedor.main.car.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.commonlib.view.alert.AHCustomProgressDialog;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.LocationProvinceActivity;
import com.calbedor.main.car.activitys.SelectEntityActivity;
import com.calbedor.main.car.bean.AskPriceCommitEntity;
import com.calbedor.main.car.bean.AskPriceEntity;
import com.calbedor.main.car.bean.CityEntity;
import com.calbedor.main.car.bean.ProvinceEntity;
import com.calbedor.main.car.bean.SpecEntity;
import com.calbedor.main.car.bean.SpecForAskPriceEntity;
import com.calbedor.main.car.common.location.AreaServant;
import com.calbedor.main.car.servant.AskDealersPriceCommitServant;
import com.calbedor.main.car.servant.AskPriceCommitServant;
import com.calbedor.main.car.servant.AskPriceSpecListServant;
import com.calbedor.main.car.servant.InquiryDealerListServant;
import com.calbedor.main.car.servant.SaleInquirySpecServant;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.PhoneHelper;
import com.calbedor.main.car.util.RequestUtil;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.ViewUtils;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.main.car.view.InquiryPublicAdapter;
import com.calbedor.mainlib.business.analysis.UMengHelper;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.constant.DataCache;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.map.AHLocation;
import com.calbedor.mainlib.common.map.AHMapLocationFactory;
import com.calbedor.mainlib.common.map.IAHMapLocation;
import com.calbedor.mainlib.common.map.ILocationOKListener;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 询价页面
 */
public class SaleInquiryFragment extends BaseFragment implements  RefreshableView.OnRefreshListener {
    /**
     * Log tag used by the LogUtil.d call in onCreate.
     */
    private static final String TAG = "SaleInquiryFragment";
    /**
     * Each servant field holds the latest request of its kind, so onDestroy can pass it to
     * RequestUtil.releaseRequest; starting a new request of the same kind replaces the reference.
     */
    AskPriceSpecListServant mAskPriceSpecListServant;
    InquiryDealerListServant mInquiryDealerListServant;
    AskPriceCommitServant mAskPriceCommitServant;
    AskDealersPriceCommitServant mAskDealersPriceCommitServant;
    SaleInquirySpecServant mSaleInquirySpecServant;
    AreaServant mAreaServant;

    /**
     * Root inflated in onCreateView; fillStaticUIData finds the dealer list in it, while the form
     * views come from a separate header layout.
     */
    private View vMainView;
    private AHRefreshableListView vDealerListView;
    /**
     * vLocation and vOption are found in the host activity's layout, not in vMainView, so the
     * activity must contain those ids before fillStaticUIData runs.
     */
    private TextView vLocation;//地址
    private TextView vOption;//选项

    /**
     * Filled from the intent in onCreate. spec_id and spec_name can later be overwritten by fillUI
     * defaults and by the spec picker result.
     */
    private String series_id;
    private String series_name;
    private String spec_id;
    private String spec_name;
    /**
     * An empty or "0" dealer_id makes loadData use SaleInquirySpecServant; any other value uses
     * AskPriceSpecListServant. It is also the single dealer sent by askPriceCommit.
     */
    private String dealer_id;
    private String eid;
    /**
     * Entry-point constant from the intent (0 when absent). onCreate maps it to siteId and
     * recordClickPV maps it to analytics events.
     */
    private int mInquiryFrom;
    /**
     * Overwritten in onCreate by the intent extra, which is null when absent; recordClickPV treats
     * only the exact value "0" as the buoy variant.
     */
    private String clickFrom = "0";
    /**
     * Empty until onCreate copies the cached coordinates; both values are sent as-is with each
     * inquiry commit.
     */
    private String mLatitude = "";
    private String mLongitude = "";
    /**
     * Read from the "enfrom" extra and passed unchanged to both commit servants.
     */
    private String mEnfrom ="";
    /**
     * Spec list passed in the intent under SPEC_LIST; when non-empty, loadData skips the network
     * and fillUI builds the choices from it.
     */
    private List<SpecEntity> specList;
    /**
     * Raw dealer list from the last dealer request: set from the response or set to null on
     * failure, then read by onRefreshListDataComplete.
     */
    public  List temp = null;
    /**
     * Spec choices handed to SelectEntityActivity. Its checked flags mark the entry whose sid
     * equals spec_id.
     */
    private ArrayList<ChooseEntity> chooseEntityList = new ArrayList<ChooseEntity>();
    /**
     * City id as a string. It starts from DataCache and is changed by the city picker or by the
     * location prompt; the dealer request and both commits use it.
     */
    private String cityId;
    private AHCustomProgressDialog progressDialog;
    /**
     * Set while the submit progress dialog is showing, so a second show request does not stack
     * another dialog.
     */
    private boolean isSubmiting;
    private String mArgFromTag = "";
    /**
     * Dealers shown in the list. The adapter gets it in fillStaticUIData, and
     * onRefreshListDataComplete refills it and then notifies the adapter.
     */
    private ArrayList<ChooseEntity> dealerList = new ArrayList<ChooseEntity>();
    /**
     * Inquiry type from the intent. Type 3 hides the city label and low-price hint, and skips
     * dealer loading, area data and location; type 1 lets fillUI default to a hot spec.
     */
    private int mInquiryType;
    /**
     * Set in onCreate from mInquiryFrom and sent as a string with both commits.
     */
    private int siteId = 21;
    /**
     * Provinces with their cities, read from the AreaServant cache. The location prompt searches
     * it to find the located city.
     */
    private List<ProvinceEntity> provinceList = new ArrayList<ProvinceEntity>();
    private String mInquirySource;
    /**
     * Filled from UmsAnalytics in onCreate and used only as the first PV parameter.
     */
    private int userId = 0;


    /**
     * Set on the first location completion; onNetSuccess starts the location client again only
     * while this is still false.
     */
    private boolean locationOk = false;
    /**
     * Reset to 1 on each refresh in onRefreshListData.
     */
    public int page = 1;


    private View vSaleInquiryTopLine;
    private View vSaleInquiryAllheader;
    private InquiryPublicAdapter mInquiryPublicAdapter;
    private TextView vSaleInquirySpec;
    private TextView vSaleInquiryCommit;
    private EditText vSaleInquiryName;
    private EditText vSaleInquiryPhone;
    private TextView vPrivacyStatementTip;
    private RelativeLayout vSaleInquiryNameLayout;
    private RelativeLayout vsSaleInquiryPhoneLayout;
    private ImageView vNameClear;
    private ImageView vPhoneClear;
    private TextView vLowPriceHint;

    /**
     * Whole response of the dealer-specific spec request; its spec list replaces inquirySpecList.
     */
    private AskPriceEntity askPriceEntities;
    /**
     * Spec choices from either servant. The series path appends to this list, while the dealer
     * path replaces it with the response's list.
     */
    private List<SpecForAskPriceEntity> inquirySpecList = new ArrayList<SpecForAskPriceEntity>();

    // 进入 SaleInquiryFragment 的入口定义

    /**
     * 入口FROM_SERIES_OVERVIEW ( 1 车系综述)
     **/
    public static final int FROM_SERIES_OVERVIEW = 1;
    /**
     * 入口FROM_SERIES_DEALER ( 2 车系下的经销商询价)
     **/
    public static final int FROM_SERIES_DEALER = 2;
    /**
     * 入口FROM_SPEC_OVERVIEW ( 3 车型综述询价)
     **/
    public static final int FROM_SPEC_OVERVIEW = 3;
    /**
     * 入口FROM_SALELIST ( 4 降价订单列表询价)
     **/
    public static final int FROM_SALELIST = 4;
    /**
     * 入口FROM_SALEINFO ( 5 降价订单详情询价)
     **/
    public static final int FROM_SALEINFO = 5;
    /**
     * 入口FROM_ARTICLEPRICE ( 6 文章)
     **/
    public static final int FROM_ARTICLEPRICE = 6;
    /**
     * 入口FROM_MULTISEARCH ( 7 多点采购综合下的询价)
     **/
    public static final int FROM_MULTISEARCH = 7;
    /**
     * 入口FROM_TOPIC_PAGE ( 8 多点频道 - 话题询价)
     **/
    public static final int FROM_TOPIC_PAGE = 8;
    /**
     * 入口 车系口碑
     */
    public static final int FROM_KOUBEI_SERIES_LIST = 9;
    /**
     * 入口 车型口碑
     */
    public static final int FROM_KOUBEI_SPEC_LIST = 10;
    /** Bundle：inquiry_type 询价类型 **/
    public static final String INQUIRY_TYPE = "inquiry_type";
    /**
     * Intent extra key for eid, which is passed unchanged to both commit servants.
     */
    public static final String EID = "EID";
    /** Bundle：inquiry_from 从哪个入口进入询价页 **/
    public static final String INQUIRY_FROM = "inquiry_from";
    /** Bundle：inquiry_source **/
    public static final String INQUIRY_SOURCE = "inquiry_source";
    /**
     * Intent extra key for a serialized List<SpecEntity>; when it is present and non-empty,
     * loadData skips the spec request.
     */
    public static final String SPEC_LIST = "spec_list";
    /**
     * 入口FROM_SPEC_CONTRAST ( 11 车型对比 询价)
     **/
    public static final int FROM_SPEC_CONTRAST = 11;

    /**
     * 入口 车型参数配置
     */
    public static final int FROM_SPEC_PARAM_CONFIG = 12;

    /**
     * 入口 快报
     */
    public static final int FROM_BULLETIN_SERIES = 13;

    /**
     * 入口 车主降价详情（车主看降价）
     */
    public static final int FROM_OWNERS_PRICES_DETAIL = 15;

    /**
     * 入口 车系参数配置
     */
    public static final int FROM_SERIES_PARAM_CONFIG = 16;

    /**
     * 入口 车型图片页
     */
    public static final int FROM_SPEC_PIC_PAGE = 17;



    /**
     * 入口 FROM_SERIES_OVERVIEW_ALL( 车系报价（全系）)
     */
    public static final int FROM_SERIES_OVERVIEW_ALL = 18;

    /**
     * 入口 FROM_SPEC_OVERVIEW_ALL( 车型报价（不定经销商）)
     */
    public static final int FROM_SPEC_OVERVIEW_ALL = 19;

    /**
     * 入口 FROM_SALEINFO_LIST( 降价详情列表询价)
     */
    public static final int FROM_SALEINFO_LIST = 20;

    /**
     * 入口 FROM_SPEC_CONTRAST_PAGE( 车型对比页询价)
     */
    public static final int FROM_SPEC_CONTRAST_PAGE = 21;
    /**
     * 入口 FROM_THIRD_DEALER_H5( 第三方H5经销商询价)
     */
    public static final int FROM_THIRD_DEALER_H5 = 100;
    /**
     * 入口 FROM_THIRD_AD_H5( 第三方H5广告询价)
     */
    public static final int FROM_THIRD_AD_H5 = 101;
    /**
     * Bundle：series_id 车系id / series_name 车系名称 spec_id 车型id /
     * spec_name 车型名称 / dealer_id 经销商id用于询价来自经销商入口
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every value below comes from the host activity's intent, not from fragment arguments, so
        // the extras must be on the intent that started that activity.
        super.onCreate(savedInstanceState);
        mArgFromTag = getActivity().getIntent().getStringExtra("bundle_arg_from");
        mInquiryType = getActivity().getIntent().getIntExtra(INQUIRY_TYPE, 0);
        mInquiryFrom = getActivity().getIntent().getIntExtra(INQUIRY_FROM, 0);
        mInquirySource = getActivity().getIntent().getStringExtra(INQUIRY_SOURCE);
        mEnfrom =  getActivity().getIntent().getStringExtra("enfrom");
        // Logs the four routing values together, because they decide siteId, the analytics events
        // and the UI variant.
        LogUtil.d(TAG, String.format("mInquiryType:%s mInquiryFrom:%s mArgFromTag:%s mEnfrom:%s", mInquiryType, mInquiryFrom, mArgFromTag,mEnfrom));
        series_id = getActivity().getIntent().getStringExtra("series_id");
        series_name = getActivity().getIntent().getStringExtra("series_name");
        spec_id = getActivity().getIntent().getStringExtra("spec_id");
        spec_name = getActivity().getIntent().getStringExtra("spec_name");
        dealer_id = getActivity().getIntent().getStringExtra("dealer_id");
        clickFrom = getActivity().getIntent().getStringExtra("click_from");
        // Unchecked cast of the serialized extra; a missing extra leaves specList null, and
        // loadData then takes the network path.
        specList = (List<SpecEntity>) getActivity().getIntent().getSerializableExtra(SPEC_LIST);
        eid = getActivity().getIntent().getStringExtra(EID);
        // DataCache returns -1 when no city is stored, which triggers the fixed fallback id;
        // otherwise the int id is turned into a string.
        int selectedCityId = DataCache.getMycityid();
        if (-1 == selectedCityId) {
            cityId = "110100";//默认北京
        } else {
            cityId = selectedCityId + "";
        }
        userId = UmsAnalytics.getUserId();

        //获取缓存的用户定位经纬度
        if(!TextUtils.isEmpty(SpHelper.getLocalLa())){
            mLatitude = SpHelper.getLocalLa();
            mLongitude = SpHelper.getLocalLo();
        }

        // Example: FROM_SERIES_OVERVIEW (1) gives 25; FROM_KOUBEI_SERIES_LIST (9),
        // FROM_BULLETIN_SERIES (13) and FROM_SERIES_OVERVIEW_ALL (18) give 115; any other value,
        // including 0 for a missing extra, gives 21.
        switch (mInquiryFrom){
            case FROM_SERIES_OVERVIEW:siteId = 25;break;
            case FROM_KOUBEI_SERIES_LIST:
            case FROM_BULLETIN_SERIES:
            case FROM_SERIES_OVERVIEW_ALL: siteId = 115;break;
            default: siteId = 21;break;

        }
    }

    /**
     *
     * Description: 创建Pvparams
     *
     */
    private void createPvParams(int userid, String specId, String dealerId) {
        // The PV parameters are user, spec, dealer and series, at positions 1 to 4; series_id
        // comes from the field, not from an argument.
        CarUmsParam umsParam = new CarUmsParam();
        umsParam.put("userid", String.valueOf(userid), 1);
        umsParam.put("specid", specId, 2);
        umsParam.put("dealerid", dealerId, 3);
        umsParam.put("seriesid", series_id, 4);

        // mPvParams and setPvLabel are inherited from BaseFragment. fillStaticUIData clears
        // mPvParams before loadData and rebuilds it here afterwards.
        mPvParams = umsParam;
        setPvLabel("car_enquiry_page");
    }

    private void recordClickPV() {
        // Called from the submit click after the phone passes validation and before the request is
        // sent. Most entries add one UMeng count under "v400_other_saleKey" and post one Ums
        // event; some also branch on mArgFromTag, clickFrom or mInquirySource.
        switch (mInquiryFrom) {
            case SaleInquiryFragment.FROM_SERIES_OVERVIEW:// 车系综述
                UMengHelper.addUMengCount("v400_other_saleKey", "询价发送来源-车系综述");
                UmsAnalytics.postEventWithUserIdParams("market_clue_send_enquiry_root_series_overview");
                break;
            case SaleInquiryFragment.FROM_SERIES_DEALER:// 车系下的经销商询价
                UMengHelper.addUMengCount("v400_other_saleKey", "询价发送来源-车系经销商");
                UmsAnalytics.postEventWithUserIdParams("market_clue_send_enquiry_root_series_dealer");
                break;
            case SaleInquiryFragment.FROM_SPEC_OVERVIEW:// 车型综述询价
                UMengHelper.addUMengCount("v400_other_saleKey", "询价发送来源-车型综述");
                UmsAnalytics.postEventWithUserIdParams("market_clue_send_enquiry_root_spec_overview");
                break;

            case SaleInquiryFragment.FROM_SPEC_OVERVIEW_ALL:// 车型报价（不定经销商）
                UMengHelper.addUMengCount("v400_other_saleKey", "询价发送来源-车型报价（不定经销商）");
                // clickFrom "0" posts the buoy event; any other value, including null, posts the
                // public event.
                if("0".equals(clickFrom)) {
                    UmsAnalytics.postEventWithUserIdParams("market_clue_send_enquiry_root_spec_overview_buoy");
                } else {
                    UmsAnalytics.postEventWithUserIdParams("market_clue_send_enquiry_root_spec_overview_public");
                }
                break;
            case SaleInquiryFragment.FROM_SALELIST:// 降价订单列表询价
                // For sale-list entries, mArgFromTag names the screen that opened the inquiry and
                // chooses between the series, spec and generic sale-list events.
                if ("SeriesOverViewFragment".equals(mArgFromTag)) {
                    UMengHelper.addUMengCount("v400_other_saleKey", "询价发送来源-车系降价列表");
                    UmsAnalytics.postEventWithUserIdParams("market_clue_send_enquiry_root_series_sale_list");
                } else if ("SpecMainActivity".equals(mArgFromTag)) {
                    UMengHelper.addUMengCount("v400_other_saleKey", "询价发送来源-车型降价列表");
                    UmsAnalytics.postEventWithUserIdParams("market_clue_send_enquiry_root_spec_sale_list");
                } else if ("SaleDetailFragment".equals(mArgFromTag)) {
                    UMengHelper.addUMengCount("v400_other_saleKey", "询价发送来源-降价列表");
                    UmsAnalytics.postEventWithUserIdParams("market_clue_send_enquiry_root_sale_list");
                } else {
                    UMengHelper.addUMengCount("v400_other_saleKey", "询价发送来源-降价列表");
                    UmsAnalytics.postEventWithUserIdParams("market_clue_send_enquiry_root_sale_list");
                }
                break;
            case SaleInquiryFragment.FROM_SALEINFO:// 降价订单详情询价
                if ("SeriesOverViewFragment".equals(mArgFromTag)) {
                    UMengHelper.addUMengCount("v400_other_saleKey", "询价发送来源-车系降价详情");
                    UmsAnalytics.postEventWithUserIdParams("market_clue_send_enquiry_root_series_sale_detail");
                } else if ("SpecMainActivity".equals(mArgFromTag)) {
                    UMengHelper.addUMengCount("v400_other_saleKey", "询价发送来源-车型降价详情");
                    UmsAnalytics.postEventWithUserIdParams("market_clue_send_enquiry_root_spec_sale_detail");
                } else {
                    UMengHelper.addUMengCount("v400_other_saleKey", "询价发送来源-降价详情");
                    UmsAnalytics.postEventWithUserIdParams("market_clue_send_enquiry_root_sale_detail");
                }
                break;
            case SaleInquiryFragment.FROM_ARTICLEPRICE:// 文章询价
                UMengHelper.addUMengCount("v400_other_saleKey", "询价发送来源-文章行情");
                UmsAnalytics.postEventWithUserIdParams("market_clue_send_enquiry_root_article_price");
                break;
            case SaleInquiryFragment.FROM_MULTISEARCH:// 多点采购综合下询价
                // For multi-search entries, only the two listed source values record anything; any
                // other source records no event.
                if ("2111101".equals(mInquirySource)) {
                    UMengHelper.addUMengCount("v400_other_saleKey", "询价发送来源-综合搜索经销商");
                    UmsAnalytics.postEventWithUserIdParams("market_clue_private_enquir_search_send");

                } else if ("2111102".equals(mInquirySource)) {
                    UMengHelper.addUMengCount("v400_other_saleKey", "询价发送来源-综合搜索降价内容");
                    UmsAnalytics.postEventWithUserIdParams("market_clue_send_enquiry_root_composite_search");
                }
                break;
            case SaleInquiryFragment.FROM_TOPIC_PAGE:// 多点采购话题询价
                UMengHelper.addUMengCount("v400_other_saleKey", "询价发送来源-帖子页车系内容");
                UmsAnalytics.postEventWithUserIdParams("market_clue_send_askprice_club_detail");
                break;
            case SaleInquiryFragment.FROM_KOUBEI_SERIES_LIST:// 车系口碑
                UMengHelper.addUMengCount("v400_other_saleKey", "询价发送来源-车系口碑列表");
                UmsAnalytics.postEventWithUserIdParams("market_clue_send_enquiry_root_series_evaluate");
                break;
            case SaleInquiryFragment.FROM_KOUBEI_SPEC_LIST:// 车型口碑
                UMengHelper.addUMengCount("v400_other_saleKey", "询价发送来源-车型口碑列表");
                UmsAnalytics.postEventWithUserIdParams("market_clue_send_enquiry_root_spec_evaluate");
                break;
            case SaleInquiryFragment.FROM_SPEC_CONTRAST:// 车型对比询价
                UMengHelper.addUMengCount("v400_other_saleKey", "询价发送来源-车型对比");
                UmsAnalytics.postEventWithUserIdParams("market_clue_send_enquiry_root_spec_contrast");
                break;
            case SaleInquiryFragment.FROM_SPEC_PARAM_CONFIG:// 车型参数配置页询价
                UMengHelper.addUMengCount("v400_other_saleKey", "询价发送来源-参数配置");
                UmsAnalytics.postEventWithUserIdParams("market_clue_send_enquiry_root_spec_config");
                break;

            case SaleInquiryFragment.FROM_BULLETIN_SERIES:// 快报关联车系询价
                UMengHelper.addUMengCount("v400_other_saleKey", "询价发送来源-快报关联车系");
                UmsAnalytics.postEventWithUserIdParams("market_clue_send_enquiry_root_express_detail");
                break;
            case SaleInquiryFragment.FROM_OWNERS_PRICES_DETAIL:// 车主看降价-价格详情
                UMengHelper.addUMengCount("v400_other_saleKey", "询价发送来源-车主价格详情");
                UmsAnalytics.postEventWithUserIdParams("market_clue_send_enquiry_root_carowner_price_detail");
                break;
            // Entries 16, 17 and 21 post a Ums event with no UMeng count.
            case SaleInquiryFragment.FROM_SERIES_PARAM_CONFIG:// 车系参数配置页询价
                UmsAnalytics.postEventWithUserIdParams("market_clue_send_enquiry_root_series_config");
                break;
            case SaleInquiryFragment.FROM_SPEC_PIC_PAGE:// 车型图片页询价
                UmsAnalytics.postEventWithUserIdParams("market_clue_send_enquiry_root_pic_reader");
                break;
            case SaleInquiryFragment.FROM_SPEC_CONTRAST_PAGE:// 车型对比页询价
                UmsAnalytics.postEventWithUserIdParams("market_clue_send_enquiry_root_spec_contrast_detail");
                break;
            case SaleInquiryFragment.FROM_SERIES_OVERVIEW_ALL:// 车系报价（全系）
                UMengHelper.addUMengCount("v400_other_saleKey", "询价发送来源-车系综述（全系）");
                if("0".equals(clickFrom)) {
                    UmsAnalytics.postEventWithUserIdParams("market_clue_send_enquiry_root_series_overview_buoy");
                } else {
                    UmsAnalytics.postEventWithUserIdParams("market_clue_send_enquiry_root_series_overview_all");
                }
                break;
            case SaleInquiryFragment.FROM_SALEINFO_LIST:// 降价详情列表询价
                if ("SeriesOverViewFragment".equals(mArgFromTag)) {
                    UmsAnalytics.postEventWithUserIdParams("market_clue_send_enquiry_root_series_sale_detail_list");
                } else if ("SpecMainActivity".equals(mArgFromTag)) {
                    UmsAnalytics.postEventWithUserIdParams("market_clue_send_enquiry_root_spec_sale_detail_list");
                } else {
                    UmsAnalytics.postEventWithUserIdParams("market_clue_send_enquiry_root_sale_detail_list");
                }
                break;

            // Both third-party H5 entries record no event.
            case SaleInquiryFragment.FROM_THIRD_AD_H5:// 第三方h5广告位入口
            case SaleInquiryFragment.FROM_THIRD_DEALER_H5:// 第三方h5经销商入口

                break;
            default:
                break;
        }
    }

    /**
     * 打开车型选择页
     */
    private void loauchToSelectSpecs() {
        // The result comes back under REQUEST_CODE_ENTITYS. The list is passed with its checked
        // flags, so the picker can show the current spec.
        Intent intent = new Intent();
        // The picker title comes from a string resource; the result is read in onActivityResult
        // under REQUEST_CODE_ENTITYS.
        intent.putExtra("title",
                getString(R.string.car_select_spec));
        intent.putExtra("isShowChecked", true);
        intent.putExtra("choose_list", chooseEntityList);
        intent.setClass(getActivity(), SelectEntityActivity.class);
        startActivityForResult(intent, SelectEntityActivity.REQUEST_CODE_ENTITYS);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so the root's layout params from XML are not applied;
        // fillStaticUIData later looks up the list inside this view.
        vMainView = inflater.inflate(R.layout.sale_inquiry_all, null);
        openThread = false;


        return vMainView;
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Uses the same key string (this fragment's hashCode) as initLocationClient and
        // startLocating when it asks the factory for the location client to release.
        IAHMapLocation iahMapLocation = AHMapLocationFactory.getLocationInstance(String.valueOf(this.hashCode()), true,getActivity());
        if(iahMapLocation != null){
            iahMapLocation.locationRelease();
        }
    }

    private void initLocationClient() {


        //初始化位置开始
        final IAHMapLocation iahMapLocation = AHMapLocationFactory.getLocationInstance(String.valueOf(this.hashCode()), true,getActivity());

        // The listener is registered before startLocating issues the request, so the first result
        // reaches these callbacks.
        iahMapLocation.initLocation(new ILocationOKListener() {
            @Override
            public void onError(AHLocation ahLocation) {
                // On a location error the client is stopped; locationOk stays false, so
                // onNetSuccess may start location again later.
                if(iahMapLocation != null){
                    iahMapLocation.locationStop();
                }
            }

            @Override
            public void onComplete(AHLocation ahLocation) {
                // Marked true on any completion, even when no prompt follows, so onNetSuccess will
                // not start location again.
                locationOk = true;

                final String cCityName = ahLocation.getCity();
                // Prompts only when the located city name is non-empty, does not contain the
                // cached city name, and the switch flag is not yet set.
                if (!TextUtils.isEmpty(cCityName)
                        && !cCityName.contains(DataCache.getMycityname())&&!SpHelper.getIsSwitchFlag()) {

                    if(getActivity() != null){

                        ViewUtils.showDialogPrompt(getActivity(), "提示",
                                "当前城市与定位城市不一样,是否选择定位城市?", "取消", "确定", new ViewUtils.PromptListener() {
                                    @Override
                                    public void onClick(ViewUtils.CLICK_LISTENER whick) {
                                        switch (whick) {
                                            // The right-hand button, labelled confirm, applies the
                                            // located city; cancel leaves everything as it was.
                                            case RITHT:
                                                // Searches the provinces loaded by loadData. If the
                                                // cache read has not returned yet, provinceList is
                                                // empty and nothing changes.
                                                for (ProvinceEntity provinceEntity : provinceList) {
                                                    List<CityEntity> cityList = provinceEntity.getCityList();
                                                    for (CityEntity cityEntity : cityList) {
                                                        // A city matches when the located name starts with
                                                        // its name, a city is already cached (id > 0), and
                                                        // the ids differ; for example "Abc City" matches a
                                                        // list entry "Abc". City ids are parsed with
                                                        // Integer.parseInt.
                                                        if(cCityName.startsWith(cityEntity.getName())
                                                            && DataCache.getMycityid() > 0
                                                            && DataCache.getMycityid() != Integer.parseInt(cityEntity.getId())){
                                                            // The chosen city is written to both DataCache and
                                                            // LocationHelper, so later reads from either source
                                                            // see the same province, city id and name.
                                                            String provinceId = provinceEntity.getId();
                                                            DataCache.setMyProvinceId(provinceId);
                                                            DataCache.setMycityname(cityEntity.getName());
                                                            DataCache.setMycityid(Integer.parseInt(cityEntity.getId()));

                                                            LocationHelper.getInstance().setChoseCityId(cityEntity.getId());
                                                            LocationHelper.getInstance().setChoseCityName(cityEntity.getName());
                                                            LocationHelper.getInstance().setChoseProvinceId(provinceId);
                                                            vLocation.setText(DataCache.getMycityname());
                                                            // cityId is taken back from DataCache so the dealer
                                                            // request in onRefresh uses the new city.
                                                            cityId = DataCache.getMycityid()+"";

                                                            onRefresh();
                                                        }

                                                    }
                                                }

                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });
                        // Set as soon as the dialog is shown, whatever the answer, so this prompt
                        // does not appear again while the flag stays set.
                        SpHelper.setIsSwitchedFlag(true);
                    }
                }
                // The client is stopped after each completion, so each locationRequest yields at
                // most one handled fix.
                if(iahMapLocation != null){
                    iahMapLocation.locationStop();
                }
            }
        });
        startLocating();
    }
    private void startLocating() {

        IAHMapLocation iahMapLocation = AHMapLocationFactory.getLocationInstance(String.valueOf(this.hashCode()), true,getActivity());
        // Switches the keyed client to non-high-accuracy mode and then sends a location request
        // through the same factory key.
        iahMapLocation.setHightAccuracyMode(false);
        iahMapLocation = AHMapLocationFactory.getLocationInstance(String.valueOf(this.hashCode()), true,getActivity());
        iahMapLocation.locationRequest();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    public void onSkinChangedFragment() {
    }

    @Override
    public void fillStaticUIData() {



        // Pull-to-refresh is disabled; the list refreshes only through onRefresh calls made by
        // this class.
        vDealerListView = (AHRefreshableListView)vMainView.findViewById(R.id.sale_inquiry_all_list);
        vDealerListView.setPullRefreshEnabled(false);
        ((ListView)vDealerListView.getListView()).setDividerHeight(1);

        // The header layout carries the spec, name and phone form, so all form views below are
        // found in vSaleInquiryAllheader.
        vSaleInquiryAllheader = View.inflate(getActivity(), R.layout.sale_inquiry,null);

        vDealerListView.addHeaderView(vSaleInquiryAllheader);
        View vSaleInquiryAllFoot = View.inflate(getActivity(), R.layout.layout_divider_line60, null);
        vDealerListView.addFooterView(vSaleInquiryAllFoot);
        mInquiryPublicAdapter = new InquiryPublicAdapter(getActivity());
        mInquiryPublicAdapter.setList(dealerList);



        // The footer is hidden and auto-load is off, so onLoadMore is not needed for paging.
        vDealerListView.setAdapter(mInquiryPublicAdapter);
        vDealerListView.showFooter(false);
        vDealerListView.setOnRefreshListener(this);
        vDealerListView.showFooter(false);
        vDealerListView.setAutoLoadMore(false);


        // These two labels live in the host activity's layout; vOption is hidden and vLocation
        // becomes the city picker button.
        vLocation = (TextView)getActivity().findViewById(R.id.salesub_main_share);
        vOption = (TextView)getActivity().findViewById(R.id.salesub_main_loc);
        vOption.setVisibility(View.GONE);



        vSaleInquiryTopLine = vSaleInquiryAllheader.findViewById(R.id.sale_inquiry_divider_top_line);
        vSaleInquirySpec = (TextView) vSaleInquiryAllheader.findViewById(R.id.sale_inquiry_spec);
        vSaleInquiryCommit = (TextView) vSaleInquiryAllheader.findViewById(R.id.sale_inquiry_commit);
        vSaleInquiryName = (EditText) vSaleInquiryAllheader.findViewById(R.id.sale_inquiry_name);
        vSaleInquiryPhone = (EditText) vSaleInquiryAllheader.findViewById(R.id.sale_inquiry_phone);
        vPrivacyStatementTip = (TextView) vSaleInquiryAllheader.findViewById(R.id.tv_privacy_statement);
        // The privacy statement tip opens an in-app browser through mOnClickListener.
        vPrivacyStatementTip.setOnClickListener(mOnClickListener);
        vSaleInquiryNameLayout = (RelativeLayout) vSaleInquiryAllheader.findViewById(R.id.sale_inquiry_name_layout);
        vsSaleInquiryPhoneLayout = (RelativeLayout) vSaleInquiryAllheader.findViewById(R.id.sale_inquiry_phone_layout);

        vNameClear = (ImageView) vSaleInquiryAllheader.findViewById(R.id.iv_name_clear);
        vPhoneClear = (ImageView) vSaleInquiryAllheader.findViewById(R.id.iv_phone_clear);

        vLowPriceHint = (TextView) vSaleInquiryAllheader.findViewById(R.id.low_price_hint);



        vNameClear.setOnClickListener(mOnClickListener);
        vPhoneClear.setOnClickListener(mOnClickListener);

        vLocation.setOnClickListener(mOnClickListener);
        vSaleInquirySpec.setOnClickListener(mOnClickListener);
        vSaleInquiryCommit.setOnClickListener(mOnClickListener);

        // Submit starts disabled; the text watchers enable it once both the name and the phone are
        // non-blank.
        vSaleInquiryCommit.setEnabled(false);


        //车型选择项右侧的箭头图标
        Drawable arrowdrawable = getActivity().getResources()
                .getDrawable(R.drawable.icon_arrow_right);
        vSaleInquirySpec.setCompoundDrawablesWithIntrinsicBounds(null, null,
                arrowdrawable, null);

        ((ListView)vDealerListView.getListView()).setDividerHeight(1);
        // The low-price hint starts visible unless the type is 3; updateHintTip later shows or
        // hides it from the dealer result.
        if (mInquiryType!=3) {
			vLowPriceHint.setVisibility(View.VISIBLE);
		}else {
			vLowPriceHint.setVisibility(View.GONE);
		}

        // The watchers are added before the saved name and phone are filled in, so those setText
        // calls run them and can enable submit right away.
        vSaleInquiryName.addTextChangedListener(inquiryNameTextWatcher);
        vSaleInquiryPhone.addTextChangedListener(inquiryPhoneTextWatcher);

        if (mInquiryType!=3) {

            // For type 3 the label is INVISIBLE rather than GONE, so it still takes its space in
            // the activity layout.
            vLocation.setBackgroundDrawable(null);
            vLocation.setVisibility(View.VISIBLE);
            vLocation.setText(DataCache.getMycityname());
        }else {
            vLocation.setVisibility(View.INVISIBLE);

        }

        // A saved name or phone is used first, then the login value; an empty result leaves the
        // field blank.
        String name = getInquiryUserName();
        String phone = getInquiryUserPhone();
        if (!TextUtils.isEmpty(name)) {
            vSaleInquiryName.setText(name);
        }

        if (!TextUtils.isEmpty(phone)) {
            vSaleInquiryPhone.setText(phone);
        }

        vSaleInquirySpec.setEnabled(true);
        if (!TextUtils.isEmpty(spec_name)){
            vSaleInquirySpec.setText(spec_name);
        }


        // Hides the host activity's bottom bar and its separator, which this screen does not use.
        LinearLayout salesub_main_bottom = (LinearLayout) getActivity().findViewById(R.id.salesub_main_bottom);
        TextView salesub_main_bottom_seg = (TextView) getActivity().findViewById(R.id.salesub_main_bottom_seg);
        salesub_main_bottom.setVisibility(View.GONE);
        salesub_main_bottom_seg.setVisibility(View.GONE);




        // PV params are cleared before loadData and rebuilt after it. When loadData finishes
        // synchronously, spec_id may already hold fillUI's default here.
        mPvParams = null;
        //加载数据
        loadData();

        createPvParams(userId, spec_id, dealer_id);
    }

    private String getInquiryUserName() {
        // Prefers the name saved by the last submit; if that is empty, falls back to the logged-in
        // user's name.
        String name = SpHelper.getInquiryUserName();
        if (TextUtils.isEmpty(name)) {
            name = SpHelper.getLoginUserName();
        }
        return name;
    }

    private String getInquiryUserPhone() {
        // Same fallback order as the name: the phone saved by the last submit first, then the
        // login phone.
        String phone = SpHelper.getInquiryUserPhone();
        if (TextUtils.isEmpty(phone)) {
            phone = SpHelper.getLoginUserPhone();
        }
        return phone;
    }

    /**
     * desc:加载询价车型
     */
    public void loadData() {
        // A passed spec list needs no request. Otherwise the network is checked, and dealer_id
        // selects which spec servant to call.
        if (specList != null && specList.size() > 0) {
            fillUI();
        } else {
            // When offline, fillUI still runs with whatever lists exist, a toast is shown, and the
            // return also skips the area load below.
            if (!NetUtil.CheckNetState()) {
                fillUI();
                AHCustomToast.makeText(getActivity(),
                        getString(R.string.network_error_info), Toast.LENGTH_LONG)
                        .show();
                return;
            }

            // No dealer, or dealer "0": loads the series' specs grouped by key, with no dealer
            // filter.
            if (TextUtils.isEmpty(dealer_id) || "0".equals(dealer_id)) {

                mSaleInquirySpecServant = new SaleInquirySpecServant("",
                        "0x000c", series_id);

                mSaleInquirySpecServant.getSaleInquirySpecData( new ResponseListener<Map<String, List<QuickIndexBaseEntity>>>() {
                    @Override
                    public void onReceiveData(Map<String, List<QuickIndexBaseEntity>> data, EDataFrom dataFrom, Object tag) {
                        if (data != null) {
                            // Each map value is a group of specs. Every group is flattened into
                            // inquirySpecList, keeping only the id, name and hot flag.
                            Set entries = data.entrySet();
                            Iterator iterator = entries.iterator();

                            while (iterator.hasNext()) {
                                Map.Entry<String, List<QuickIndexBaseEntity>> entry = (Map.Entry<String, List<QuickIndexBaseEntity>>) iterator.next();
                                List<SpecEntity> specList = (List<SpecEntity>) (Object) entry.getValue();
                                for (SpecEntity specEntity : specList) {
                                    SpecForAskPriceEntity specForAskPriceEntity = new SpecForAskPriceEntity();
                                    specForAskPriceEntity.setId(specEntity.getId());
                                    specForAskPriceEntity.setName(specEntity.getName());
                                    specForAskPriceEntity.setIsHot(specEntity.getIsHot());
                                    inquirySpecList.add(specForAskPriceEntity);
                                }
                            }
                        }
                        fillUI();
                    }

                    @Override
                    public void onFailure(AHError error, Object tag) {
                        super.onFailure(error, tag);
                        // fillUI runs after a failure as well, so the form and location still
                        // start with an empty spec list.
                        fillUI();
                    }
                });

            } else {

                // A real dealer_id loads that dealer's spec list for the series.
                mAskPriceSpecListServant = new AskPriceSpecListServant(getActivity(), dealer_id, series_id);

                mAskPriceSpecListServant.getAskPriceSpecList(new ResponseListener<AskPriceEntity>() {
                    @Override
                    public void onReceiveData(AskPriceEntity data, EDataFrom dataFrom, Object tag) {
                        if (data != null) {
                            askPriceEntities = data;
                            // The response list replaces inquirySpecList; a null list is handled
                            // by fillUI's null check.
                            inquirySpecList = askPriceEntities.getSpecList();
                        }

                        fillUI();
                    }

                    @Override
                    public void onFailure(AHError error, Object tag) {
                        super.onFailure(error, tag);
                        fillUI();
                    }
                });
            }
        }

        // Area data is read from the cache only. A null result leaves provinceList unchanged, and
        // no failure handler is overridden here.
        if (mInquiryType!=3) {
            mAreaServant = new AreaServant(
                    AHBaseServant.ReadCachePolicy.ReadCacheOnly, false);

            mAreaServant.getAreaData( new ResponseListener<List<ProvinceEntity>>() {
                @Override
                public void onReceiveData(List<ProvinceEntity> data, EDataFrom dataFrom, Object tag) {
                    if (data != null) {
                        provinceList = data;
                    }
                }
            });
        }
    }

    public void fillUI() {
        // fillUI runs from network callbacks, so it stops when the fragment is no longer attached,
        // being removed or detached.
        if (!(isAdded() && !isRemoving() && !isDetached())) {
            return;
        }

        // Specs from the intent take priority; their ChooseEntity items get no type, and no
        // hot-spec default is applied.
        if (specList != null && specList.size() > 0) {
            for(int i = 0 ; i < specList.size(); i ++){
                SpecEntity specEntity = specList.get(i);
                chooseEntityList.add(new ChooseEntity(specEntity.getId() + "", specEntity.getName()));
            }
        }else if (inquirySpecList != null && inquirySpecList.size() > 0) {
            for (int i = 0; i < inquirySpecList.size(); i++) {
                SpecForAskPriceEntity specForAskEntity = inquirySpecList.get(i);
                //默认车型 是爆款
                if(mInquiryType==1&&specForAskEntity.getIsHot()==1){
                    spec_id = specForAskEntity.getId() + "";
                    spec_name = specForAskEntity.getName();
                    vSaleInquirySpec.setText(spec_name);
                }
                ChooseEntity chEntity = new ChooseEntity(specForAskEntity.getId() + "", specForAskEntity.getName());
                // Type "1" marks a spec with a non-empty low price other than "0"; for example "0"
                // or "" gives "0", and "12.5" gives "1".
                if (!TextUtils.isEmpty(specForAskEntity.getLowPrice()) && !specForAskEntity.getLowPrice().equals("0")) {
                    chEntity.setType("1");
                } else {
                    chEntity.setType("0");
                }
                chooseEntityList.add(chEntity);
            }
        }

        // Without a usable spec_id, the first choice becomes the default; for example, choices
        // with sids 101 and 102 and no intent spec give spec_id "101".
        if ((TextUtils.isEmpty(spec_id) || "0".equals(spec_id)) && chooseEntityList != null && chooseEntityList.size() > 0) {
            spec_id = chooseEntityList.get(0).getSid();
        }

        // Fills the missing spec_name from the choice whose sid equals spec_id and shows it on the
        // spec row.
        if (TextUtils.isEmpty(spec_name) && chooseEntityList != null && chooseEntityList.size() > 0) {

            for(int i = 0 ; i < chooseEntityList.size(); i ++){
                ChooseEntity chooseEntity = chooseEntityList.get(i);
                if(chooseEntity.getSid().equals(spec_id)) {
                    spec_name = chooseEntity.getName();
                    vSaleInquirySpec.setText(spec_name);
                    continue;
                }

            }
        }
        //标记当前选中的车型
        for(ChooseEntity ce : chooseEntityList){
            if(spec_id.equals(ce.getSid())) {
                ce.setChecked(true);
            }else {
                ce.setChecked(false);
            }
        }
        // Location starts only after the specs are settled, so a city change from the prompt
        // refreshes dealers for a known spec.
        if (mInquiryType!=3) {
            initLocationClient();
        }

        // Loads the dealers for the chosen spec and current cityId.
        onRefresh();
    }

    /**
     * 提交询价
     */
    private void askPriceCommit(String name, String mobile, String deviceToken) {
        // When offline, only a toast is shown; no dialog appears and no request is made.
        if (!NetUtil.CheckNetState()) {
            AHCustomToast
                    .makeText(getActivity(), getString(R.string.network_error_info), Toast.LENGTH_LONG)
                    .show();
        } else {
            showsProgressDialog(true);

            // Sends the single dealer_id with the city, province from DataCache, series, spec,
            // contact details and siteId; the device token fills both token parameters.
            mAskPriceCommitServant = new AskPriceCommitServant(getActivity(),
                    cityId, DataCache.getMyprovinceId(),
                    dealer_id, series_id, spec_id, name,  mobile,
                    siteId+"", deviceToken, deviceToken,
                    eid,mLongitude,mLatitude,mEnfrom);

            mAskPriceCommitServant.commitAskPrice(new ResponseListener<AskPriceCommitEntity>() {
                @Override
                public void onReceiveData(AskPriceCommitEntity data, EDataFrom dataFrom, Object tag) {
                    // A detached fragment ignores the response.
                    if (!(isAdded() && !isRemoving() && !isDetached())) {
                        return;
                    }

                    showsProgressDialog(false);

                    // With no activity or no data, the dialog has already been dismissed and no
                    // toast is shown.
                    if (getActivity() == null || data == null) {
                        return;
                    }

                    // Return code 0 counts as success and closes the host activity; any other code
                    // shows the failure toast and keeps the form.
                    if (data.getReturncode() == 0) {
                        AHCustomToast.makeTextForIconShow(getActivity(), R.drawable.icon_ok, "询价成功",
                                Toast.LENGTH_LONG);
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    } else {
                        AHCustomToast.makeTextForIconShow(getActivity(), R.drawable.icon_ok, "询价失败",
                                Toast.LENGTH_LONG);
                    }
                }

                @Override
                public void onFailure(AHError error, Object tag) {
                    super.onFailure(error, tag);

                    // Failure follows the same detached check, then dismisses the dialog and shows
                    // the failure toast.
                    if (!(isAdded() && !isRemoving() && !isDetached())) {
                        return;
                    }

                    showsProgressDialog(false);

                    if (getActivity() != null) {
                        AHCustomToast.makeTextForIconShow(getActivity(), R.drawable.icon_ok, "询价失败",
                                Toast.LENGTH_LONG);
                    }
                }
            });
        }
    }

    /**
     * 向选中的多个经销商提交询价
     */
    private void askDealersPriceCommit(String dealerids, String name, String mobile, String deviceToken) {
        // Same flow as askPriceCommit, except that the comma-joined dealerids string is sent in
        // place of dealer_id.
        if (!NetUtil.CheckNetState()) {
            AHCustomToast
                    .makeText(getActivity(), getString(R.string.network_error_info), Toast.LENGTH_LONG)
                    .show();
        } else {
            showsProgressDialog(true);

            mAskDealersPriceCommitServant = new AskDealersPriceCommitServant(getActivity(),
                    cityId, DataCache.getMyprovinceId(),
                    dealerids, series_id, spec_id, name,  mobile,
                    siteId+"", deviceToken, deviceToken,
                    eid,mLongitude,mLatitude,mEnfrom);

            // Response handling matches askPriceCommit: success with return code 0 closes the
            // activity, and any other outcome shows the failure toast.
            mAskDealersPriceCommitServant.commitAskDealersPrice( new ResponseListener<AskPriceCommitEntity>() {
                @Override
                public void onReceiveData(AskPriceCommitEntity data, EDataFrom dataFrom, Object tag) {

                    if (!(isAdded() && !isRemoving() && !isDetached())) {
                        return;
                    }

                    showsProgressDialog(false);
                    if (getActivity() == null || data == null) {
                        return;
                    }
                    if (data.getReturncode() == 0) {
                        AHCustomToast.makeTextForIconShow(getActivity(), R.drawable.icon_ok, "询价成功",
                                Toast.LENGTH_LONG);
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    } else {
                        AHCustomToast.makeTextForIconShow(getActivity(), R.drawable.icon_ok, "询价失败",
                                Toast.LENGTH_LONG);
                    }
                }

                @Override
                public void onFailure(AHError error, Object tag) {
                    super.onFailure(error, tag);

                    if (!(isAdded() && !isRemoving() && !isDetached())) {
                        return;
                    }

                    showsProgressDialog(false);
                    if (getActivity() != null) {
                        AHCustomToast.makeTextForIconShow(getActivity(), R.drawable.icon_ok, "询价失败",
                                Toast.LENGTH_LONG);
                    }
                }
            });
        }
    }


    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves the spec row, both clear icons, the privacy tip, the submit
            // button and the activity's city label, dispatching on view id.
            final int id = v.getId();
            switch (id) {
                case R.id.sale_inquiry_spec:
                    loauchToSelectSpecs();
                    UmsAnalytics.postEventWithUserIdParams("market_clue_private_enquiry_modify_spec");
                    break;
                // 清空用户姓名
                case R.id.iv_name_clear:
                    // Clearing the text fires the name watcher, which hides this icon and disables
                    // submit.
                    vSaleInquiryName.setText("");
                    break;
                case R.id.iv_phone_clear:
                    vSaleInquiryPhone.setText("");
                    break;
                case R.id.tv_privacy_statement:
                    String url = "http://dealerframe.m.carsite.example/dealerm/dealer/agreement.html";
                    // Opens the agreement page in the app's internal browser.
                    SchemaInvokeUtil.invokeInsideBrowser(getContext(), url, false);
                    break;
                case R.id.sale_inquiry_commit:  //询价提交按钮
                    // Appending "" converts the Editable to a String.
                    String userName = vSaleInquiryName.getText() + "";
                    String userPhone = vSaleInquiryPhone.getText() + "";

                    // Nothing is sent and no analytics are recorded until the phone passes
                    // validatePhoneNo.
                    if (!validatePhoneNo(userPhone)) {
                        AHCustomToast.makeText(getActivity(), "请输入正确手机号", Toast.LENGTH_LONG).show();
                        return;
                    }


                    //点击PV统计
                    recordClickPV();

                    // The IMEI is used as the device token; an empty value is only counted in
                    // analytics, and the submit continues.
                    String deviceid = PhoneHelper.getIMEI();

                    if (TextUtils.isEmpty(deviceid)) {
                        UMengHelper.addUMengCount("askPrice_deviceTokenNull_key", "询价页面的devicetoken为空");
                    }

                    // The name and phone are saved before sending, so the next visit prefills them
                    // even when the request fails.
                    SpHelper.saveInquiryUserName(userName);
                    SpHelper.saveInquiryUserPhone(userPhone);

                    // For any type other than 3, no checked dealer sends a single inquiry with
                    // dealer_id, while one or more checked dealers send a multi-dealer inquiry;
                    // type 3 always sends the single inquiry.
                    if (mInquiryType!=3) {
                        if(mInquiryPublicAdapter.getCheckCount() == 0){//一个都不选
                            askPriceCommit(userName, userPhone, deviceid);
                            UmsAnalytics.postEventWithUserIdParams("market_clue_private_enquiry_cancel_all_check");
                            UMengHelper.addUMengCount("v400_other_saleKey", "询价私有化-取消所有勾选");
                            UMengHelper.addUMengCount("v400_other_saleKey", "询价私有化-修改勾选");

                        }else {
                            // Joins the checked dealers' sids in list order; for example, checked
                            // sids 11 and 15 give "11,15".
                            StringBuilder sbDealerids = new StringBuilder();
                            for(ChooseEntity ce : mInquiryPublicAdapter.getList()){
                                if(ce.isChecked()){
                                    if(sbDealerids.length() > 0){
                                        sbDealerids.append(",");
                                    }
                                    sbDealerids.append(ce.getSid());
                                }
                            }

                            String dealerids = sbDealerids.toString();
                            askDealersPriceCommit(dealerids, userName, userPhone, deviceid);
                            // The first dealer is the one setDefaultSelected checks, so checking
                            // it tells apart a kept default from a changed selection.
                            if (dealerList.get(0).isChecked()) {
                                UmsAnalytics.postEventWithUserIdParams("market_clue_private_enquiry_default_check");
                                UMengHelper.addUMengCount("v400_other_saleKey", "询价私有化-保持默认勾选");
                            } else {
                                UmsAnalytics.postEventWithUserIdParams("market_clue_private_enquiry_modify_check");
                                UMengHelper.addUMengCount("v400_other_saleKey", "询价私有化-修改勾选");
                            }

                            // Counts of 1, 2 or 3 checked dealers each get their own counter;
                            // higher counts add none.
                            if(mInquiryPublicAdapter.getCheckCount() == 1){
                                UMengHelper.addUMengCount("v400_other_saleKey", "询价私有化-勾选1个经销商");
                            }else if(mInquiryPublicAdapter.getCheckCount() == 2){
                                UMengHelper.addUMengCount("v400_other_saleKey", "询价私有化-勾选2个经销商");
                            }else if(mInquiryPublicAdapter.getCheckCount() == 3){
                                UMengHelper.addUMengCount("v400_other_saleKey", "询价私有化-勾选3个经销商");
                            }
                        }
                    }else {
                        askPriceCommit(userName, userPhone, deviceid);
                    }

                    break;
                case R.id.salesub_main_share://地点
                    // Setting the switch flag first stops the location prompt from offering a city
                    // while the user picks one by hand.
                    SpHelper.setIsSwitchedFlag(true);
                    // The city picker returns through onActivityResult under
                    // REQUEST_CODE_LOCATION.
                    LocationProvinceActivity.invoke(getActivity(), SaleInquiryFragment.this,false);
                    startLocating();
                    UmsAnalytics.postEventWithUserIdParams("market_clue_private_enquiry_modify_dealer_area");
                    break;
                default:
                    break;
            }
        }
    };

    private void setDefaultSelected(){
        // Clears every check and then checks adapter position 0, so the first dealer is the
        // default recipient after each list load.
        if(mInquiryPublicAdapter != null) {
            mInquiryPublicAdapter.clearSelect();
            mInquiryPublicAdapter.toggetChecked(0);
        }
    }
    /**
     * 验证手机号码
     */
    private boolean validatePhoneNo(String phoneNo) {
        boolean validate = false;

        // Checks only that the string has 11 characters and starts with "1": "13800000000" passes,
        // while "23800000000" and "1380000" fail.
        if (phoneNo.length()==11 && phoneNo.startsWith("1")) {
            validate = true;
        }
        return validate;
    }

    private TextWatcher inquiryNameTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The name watcher reads the phone field, and the phone watcher reads the name field,
            // so either edit re-evaluates the same rule.
            String name = s.toString();
            String phone = vSaleInquiryPhone.getText() + "";

            if ("".equals(name.trim())) {
                vNameClear.setVisibility(View.GONE);
            } else {
                vNameClear.setVisibility(View.VISIBLE);
            }
            // Submit is enabled only when both trimmed values are non-empty; "   " in either field
            // counts as empty.
            if ("".equals(phone.trim()) || "".equals(name.trim())) {
                vSaleInquiryCommit.setEnabled(false);
            } else {
                vSaleInquiryCommit.setEnabled(true);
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
            // Mirrors the name watcher: toggles the phone clear icon and applies the same enable
            // rule for submit.
            String phone = s.toString();
            String name = vSaleInquiryName.getText() + "";

            if ("".equals(phone.trim())) {
                vPhoneClear.setVisibility(View.GONE);
            } else {
                vPhoneClear.setVisibility(View.VISIBLE);
            }
            if ("".equals(phone.trim()) || "".equals(name.trim())) {
                vSaleInquiryCommit.setEnabled(false);
            } else {
                vSaleInquiryCommit.setEnabled(true);
            }
        }
    };

    /**
     * Called by the list's refresh listener, by fillUI, by the location prompt and by both picker
     * results; each call reloads the dealers.
     */
    public void onRefresh() {
        onRefreshListData();
    }

    public void onLoadMore() {

    }

    /**
     * 刷新数据
     */
    public void onRefreshListData() {
        // For type 3, or with no spec_id, no dealer request is made and the list's refresh state
        // is simply ended.
        page = 1;
        if(mInquiryType != 3) {
            if (!TextUtils.isEmpty(spec_id)) {
                // Dealers are requested for cityId and spec_id, using DeviceConfig.context rather
                // than the activity as the context.
                mInquiryDealerListServant = new InquiryDealerListServant(DeviceConfig.context, cityId, spec_id);

                mInquiryDealerListServant.getInquiryDealerList(new ResponseListener<ArrayList<ChooseEntity>>() {
                    @Override
                    public void onReceiveData(ArrayList<ChooseEntity> data, EDataFrom dataFrom, Object tag) {
                        if (!(isAdded() && !isRemoving() && !isDetached())) {
                            return;
                        }

                        // temp carries the response to onRefreshListDataComplete; on failure it is
                        // set to null, and the current dealers stay.
                        temp = data;
                        onRefreshListDataComplete();
                        vDealerListView.onRefreshComplete();
                    }

                    @Override
                    public void onFailure(AHError error, Object tag) {
                        super.onFailure(error, tag);

                        if (!(isAdded() && !isRemoving() && !isDetached())) {
                            return;
                        }

                        temp = null;
                        onRefreshListDataComplete();
                        vDealerListView.onRefreshComplete();
                    }
                });
            } else {
                vDealerListView.onRefreshComplete();
            }
        } else {
            vDealerListView.onRefreshComplete();
        }

    }

    public void onRefreshListDataComplete() {
        // A null temp (failure or null response) keeps the list as it was and also leaves the
        // refresh state untouched here.
        if (temp == null) {
            return;
        }
        // A non-empty response replaces the dealers, checks the first one by default, installs the
        // tap handler and shows the hint.
        if (temp.size() > 0) {
            dealerList.clear();
            dealerList.addAll(temp);
            mInquiryPublicAdapter.notifyDataSetChanged();

            setDefaultSelected();

            vDealerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //注意是有一个header和footer
                    if (position >= 1) {
                        mInquiryPublicAdapter.toggetChecked(position - 1);
                    }
                }
            });
            updateHintTip(true);
        } else {
            // An empty response clears both the dealers and the selection and hides the hint, so
            // submit then takes the single-dealer path.
            dealerList.clear();
            mInquiryPublicAdapter.clearSelect();
            mInquiryPublicAdapter.notifyDataSetChanged();

            updateHintTip(false);

        }
        vDealerListView.onRefreshComplete();
        vDealerListView.showFooter(false);
    }

    private void updateHintTip(Boolean isShow) {
        // Visible when dealers were loaded and gone when the response was empty.
        vLowPriceHint.setVisibility(isShow?View.VISIBLE:View.GONE);
    }

    protected void onNetSuccess() {
        // Starts location only when no fix has completed yet and the type is not 3.
        if (!locationOk && mInquiryType!=3)initLocationClient();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result without data is ignored, so a cancelled picker changes nothing.
        if (data == null)
            return;

        switch (requestCode) {
            case SelectEntityActivity.REQUEST_CODE_ENTITYS://车型
                ChooseEntity entity = (ChooseEntity) data
                        .getSerializableExtra("choose_entity");
                // Checks only the returned spec in chooseEntityList, so the picker reopens on it
                // next time.
                for(ChooseEntity ce : chooseEntityList){
                    if(entity.getSid().equals(ce.getSid())) {
                        ce.setChecked(true);
                        continue;
                    }
                    ce.setChecked(false);
                }
                vSaleInquirySpec.setText(entity.getName());
                // spec_id changes before onRefresh, so the dealer request uses the new spec;
                // spec_name is not updated here.
                spec_id = entity.getSid();
                onRefresh();
                break;
            case LocationProvinceActivity.REQUEST_CODE_LOCATION://地址
                CityEntity cityEntity = (CityEntity) data.getSerializableExtra("cityEntity");
                // cityId comes from the returned entity, but the label text is read from
                // DataCache.
                cityId = cityEntity.getId();
                vLocation.setText(DataCache.getMycityname());
                onRefresh();
                // Marks the city as chosen by hand, which keeps the location prompt from offering
                // a different one.
                SpHelper.setIsSwitchedFlag(true);
                break;

            default:
                break;
        }
    }
    /**
     * 显示提交中的加载框
     *
     */
    private void showsProgressDialog(boolean isShow) {
        if (isShow) {
            // The flag makes repeated show requests reuse the first dialog instead of opening
            // another.
            if (!isSubmiting) {

                isSubmiting = true;
                progressDialog = AHCustomProgressDialog.show(getContext(), "正在提交请稍后...");

                progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        // The back key is consumed while submitting, so the dialog stays until a
                        // response or a failure hides it.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });

            }
        } else {
            // Hiding resets the flag even when no dialog exists, so the next submit can show one
            // again.
            isSubmiting = false;
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Lists are cleared and nulled; the location prompt and the list update methods read
        // provinceList and dealerList.
        if (dealerList != null) {
            dealerList.clear();
            dealerList = null;
        }
        if (provinceList != null) {
            provinceList.clear();
            provinceList = null;
        }
        // Each last request of every kind is released here, including any servant that was never
        // created and is still null.
        RequestUtil.releaseRequest(mAreaServant);
        RequestUtil.releaseRequest(mSaleInquirySpecServant);
        RequestUtil.releaseRequest(mAskPriceSpecListServant);
        RequestUtil.releaseRequest(mInquiryDealerListServant);
        RequestUtil.releaseRequest(mAskPriceCommitServant);
        RequestUtil.releaseRequest(mAskDealersPriceCommitServant);
        super.onDestroy();
    }
}
