/*
 * Hosts one sale-related page, chosen by the integer extra pageTo, as the only page of a tabbed
 * ViewPager. When the activity is opened from a URI whose host is car, handleSchemaJump first
 * rewrites the launch intent, turning the path and query parameters into pageTo and the extras the
 * chosen fragment reads. That is why it must run before pageTo is read in onCreate. initView then
 * builds matching title and fragment lists, hands them to the pager adapter and binds the tab bar.
 * Back events go first to mOnBackPressedListener, then to the listener set through
 * setIOnBackPressedListener, and only then close the page; visit-path tracing brackets onCreate
 * and onDestroy.
 */
package com.calbedor.main.car.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.commontools.java.StringUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.base.CarBaseFragmentActivity;
import com.calbedor.main.car.adapter.FragmentStatePagerAdapter;
import com.calbedor.main.car.common.listener.IOnBackPressedListener;
import com.calbedor.main.car.fragment.SaleActiviInfoFragment;
import com.calbedor.main.car.fragment.SaleActivitiesFragment;
import com.calbedor.main.car.fragment.SaleSeriesSpecFragment;
import com.calbedor.main.car.fragment.inquiry.InquiryHomeSuccessFragment;
import com.calbedor.main.car.mvp.saleinquiry.view.SaleInquiryFragment;
import com.calbedor.main.car.owner.OwnerCollectCarFragment;
import com.calbedor.main.car.util.StringHelper;
import com.calbedor.main.car.util.pv.PVSaleInquiryUtils;
import com.calbedor.mainlib.business.view.share.AHShare;
import com.calbedor.mainlib.common.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @description 降价策略子页
 */
public class SaleSubActivity extends CarBaseFragmentActivity {
    /**
     * Page ids read by the switch in initView; they must stay distinct because they are case
     * labels there. Ids 4 and 6 both build a SaleSeriesSpecFragment and differ only in which
     * extras they copy.
     */
    public final static int ARG_PAGETO_ACTIVIINFO = 2;//活动详情
    public final static int ARG_PAGETO_ACTIVITIES = 5;//活动/团购
    public final static int ARG_PAGETO_INQUIRY = 3;// 询底价页
    public final static int ARG_PAGETO_INQUIRY_SUCCESS = 8;// 询底价提交成功后
    public final static int ARG_PAGETO_SALERANKING = 4;
    public final static int ARG_PAGETO_SPEC_SALERANKING = 6;//降价策略spec
    public final static int ARG_PAGETO_CAR_FOLLOW = 7;//关注车型

    /**
     * Extra key for the page id; when it is absent, onCreate reads 0, which matches no case in
     * initView and leaves the pager with no pages.
     */
    public final static String ARG_PAGETO = "pageTo";
    public final static String ARG_PAGETO_ACTIVIINFO_EXTRAS_ACTIVITYID = "activityid";
    public final static String ARG_PAGETO_ACTIVIINFO_EXTRAS_URL = "url";
    public final static String ARG_PAGETO_ACTIVIINFO_ACTIVITY_TYPE = "activityOrGroupon";
    public final static String ARG_PAGETO_ACTIVIINFO_ACTIVITY_TYPE_ACTIVITY = "activity";
    public final static String ARG_PAGETO_ACTIVIINFO_ACTIVITY_TYPE_GROUPON = "groupon";
    public final static String ARG_PAGETO_INQUIRY_SERIES_ID = "series_id";
    public final static String ARG_PAGETO_INQUIRY_DEALER_ID = "dealer_id";
    public final static String ARG_PAGETO_INQUIRY_SERIES_NAME = "series_name";
    public final static String ARG_PAGETO_INQUIRY_SPEC_ID = "spec_id";
    public final static String ARG_PAGETO_INQUIRY_SPEC_NAME = "spec_name";
    public final static String ARG_PAGETO_INQUIRY_CLICK_FROM = "click_from";
    /**
     * Several keys share a string with an inquiry key (dealer_id, series_id, spec_id, spec_name,
     * series_name), so writing one writes the other; handlerSchemeInquiry relies on this when it
     * stores the dealer id.
     */
    public static final String ARG_PAGETO_SALEINFO_DEALER_ID = "dealer_id";
    public static final String ARG_PAGETO_SALEINFO_SERIES_ID = "series_id";
    public final static String ARG_PAGETO_SALEINFO_CITY_ID = "city_id";
    public final static String ARG_PAGETO_SALEINFO_SPEC_NAME = "spec_name";
    public final static String ARG_PAGETO_SALEINFO_CITY_NAME = "city_name";
    public final static String ARG_PAGETO_SALEINFO_DEALER_NAME = "dealer_shortname";
    public final static String ARG_PAGETO_SALEINFO_DEALER_ADDRESS = "dealer_address";
    public final static String ARG_PAGETO_SALEINFO_DEALER_PRICE = "DealerPrice";
    public final static String ARG_PAGETO_SALEINFO_BRAND_ID = "brand_id";
    public final static String ARG_PAGETO_SALEINFO_BRAND_NAME = "brand_name";
    public final static String ARG_PAGETO_SALEINFO_SPEC_ID = "spec_id";
    public final static String ARG_PAGETO_SALEINFO_SERIES_NAME = "series_name";
    public final static String ARG_PAGETO_SALEINFO_MLATITUDE = "mLatitude";
    public final static String ARG_PAGETO_SALEINFO_MLONGITUDE = "mLongitude";
    public static final String ARG_PAGETO_SALEINFO_ARTICLE_TYPE = "article_type";
    public static final String ARG_PAGETO_SALEINFO_ARTICLE_ID = "article_id";


    //降价策略跳转
    public final static String KEY_SALEPRICE_PATH = "/saleprice";
    /**
     * handleSchemaJump ignores any URI whose host is not exactly this value. Paths are matched
     * with contains in the order inquiry, saleprice, activities, so a path holding more than one
     * of them takes the first match.
     */
    public final static String KEY_CAR_HOST = "car";
    //询底价跳转
    public final static String KEY_INQUIRY_PRICE_PATH = "/asklowprice";
    private final static String KEY_PATH_SALE_DETAIL = "/pricedetail";
    //活动跳转
    private final static String KEY_PATH_ACTIVITIES = "/activities";

    private static final String KEY_PARAM_INQUIRY_FROMTYPE = "fromtype";
    private static final String KEY_PARAM_INQUIRY_FROM_SOURCE = "source";
    private static final String KEY_PARAM_SERIES_ID = "seriesid";
    private static final String KEY_PARAM_SPEC_ID = "specid";
    private static final String KEY_PARAM_PROVINCE_ID = "provinceid";
    private static final String KEY_PARAM_CITY_ID = "cityid";
    private static final String KEY_PARAM_BRAND_ID = "brandid";
    private static final String KEY_PARAM_DEALER_ID = "dealerid";
    /**
     * Same string as KEY_PARAM_INQUIRY_FROMTYPE, so both constants read the same query parameter.
     */
    private static final String KEY_PARAM_FROM_TYPE = "fromtype";
    private static final String KEY_PARAM_NEWS_ID = "newsid";
    private static final String KEY_PARAM_INQUIRY_TYPE = "inquirytype";
    private static final String KEY_PARAM_INQUIRY_FROM = "inquiryfrom";

    // 页面访问路径埋点的切点
    private static final JoinPoint.StaticPart ON_CREATE_JOIN_POINT;
    /**
     * Static join point descriptors, built once when the class loads; onCreate and onDestroy
     * combine them with the current instance through Factory.makeJP before calling
     * VisitPathTracer.
     */
    private static final JoinPoint.StaticPart ON_DESTROY_JOIN_POINT;

    static {
        // The signature strings must name this class and the exact onCreate and onDestroy
        // parameter lists so the tracer gets matching method descriptions.
        Factory factory = new Factory("SaleSubActivity.java", SaleSubActivity.class);
        ON_CREATE_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.calbedor.main.car.activitys.SaleSubActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 133);
        ON_DESTROY_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.calbedor.main.car.activitys.SaleSubActivity", "", "", "",
                        "void"), 544);
    }

    /**
     * Public and also returned by getActivityTabs, so outside code can reach the tab bar that
     * initView binds to the pager.
     */
    public AHViewPagerTabBar tabs;// 对应的tab
    private AHViewPager mViewPager;// 对应的viewPager

    private TextView bottomReturn;

    /**
     * Assigned only when pageTo is 4 or 6; for every other page it stays null.
     */
    private SaleSeriesSpecFragment mSaleRankingFragment;
    private SaleActivitiesFragment mSaleActivitiesFragment;
    // 用来存放Tab标签的List
    private List<String> mTitles;
    // 用来存放Fragment的List
    private List<Fragment> mListFragments;
    // ViewPager的适配器
    private FragmentStatePagerAdapter mFragmentPagerAdapter;

    /**
     * Read once in onCreate, after any URI rewrite, and used only by the switch in initView.
     */
    private int pageTo;
    /**
     * Becomes true in finish() and never goes back to false.
     */
    private boolean isFinished = false;

    private RelativeLayout salesub_main_nav;
    private LinearLayout salesub_main_bottom;

    private TextView nav_seg;
    private TextView bottom_seg;

    /**
     * Second in the back chain. It receives TYPE_SOFT_BACK from the bottom return button and
     * TYPE_OS_BACK from the system back key.
     */
    private IOnBackPressedListener iOnBackPressedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tracer is told about creation before super.onCreate runs, so it records the visit
        // before any base-class setup.
        JoinPoint point = Factory.makeJP(ON_CREATE_JOIN_POINT, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onActivityCreateBefore(point);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.salesub_main);
        // Extras only get rewritten when the activity was launched with a data URI. Intents built
        // inside the app carry their extras already.
        if (getIntent() != null && getIntent().getData() != null) {
            handleSchemaJump();//外部跳转
        }

        // This must come after handleSchemaJump, because that method may have just written pageTo
        // into this same intent.
        pageTo = getIntent().getIntExtra(ARG_PAGETO, 0);
        // Both lists start empty and initView fills them in step, one title per fragment, before
        // they are passed to the adapter.
        mTitles = new ArrayList<String>();
        mListFragments = new ArrayList<Fragment>();

        initView();
    }


    private void handleSchemaJump() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        //确保外部key和代码一致
        if (uri == null || uri.getHost() == null || !uri.getHost().equals(KEY_CAR_HOST)) {
            return;
        }

        //询底价外部跳转
        if (uri.getPath().contains(KEY_INQUIRY_PRICE_PATH)) {
            String inquiryfrom = uri.getQueryParameter(KEY_PARAM_INQUIRY_FROMTYPE);
            // An empty or "0" fromtype counts as not given and falls back to the inquiryfrom
            // parameter; that may also be empty, which handlerSchemeInquiry handles separately.
            if (TextUtils.isEmpty(inquiryfrom) || "0".equals(inquiryfrom)) {
                inquiryfrom = uri.getQueryParameter(KEY_PARAM_INQUIRY_FROM);
            }

            handlerSchemeInquiry(intent, uri, inquiryfrom);
        } else if (uri.getPath().contains(KEY_SALEPRICE_PATH)) {
            //降价策略外部跳转到降价策略列表
            String fromtype = uri.getQueryParameter(KEY_PARAM_INQUIRY_FROMTYPE);
            handlerSchemeSalePrice(intent, uri, fromtype);
        } else if (uri.getPath().contains(KEY_PATH_ACTIVITIES)) {
            // The activities page needs no other extras, so only the page id is set.
            intent.putExtra(ARG_PAGETO, ARG_PAGETO_ACTIVITIES);
        }
    }

    /**
     * Copies the sale-ranking query parameters into extras; any that are missing are stored as
     * null. Example: fromtype "2" selects page 6, and any other value, including a missing one,
     * selects page 4. A missing seriesname falls back to the brandname parameter.
     */
    private void handlerSchemeSalePrice(Intent intent, Uri uri, String fromtype) {
        String seriesid = uri.getQueryParameter(KEY_PARAM_SERIES_ID); // 改新协议"seriesid="
        String seriesname = uri
                .getQueryParameter("seriesname");
        String specid = uri.getQueryParameter(KEY_PARAM_SPEC_ID); // 改新协议"specid=";

        String specname = uri.getQueryParameter("specname");
        String brandid = uri.getQueryParameter(KEY_PARAM_BRAND_ID);
        if (TextUtils.isEmpty(seriesname)) // 兼容老协议中品牌名称为seriesName
            seriesname = uri.getQueryParameter("brandname");


        if ("2".equals(fromtype)) {
            intent.putExtra(ARG_PAGETO, ARG_PAGETO_SPEC_SALERANKING);//降价指定车型
        } else {
            intent.putExtra(ARG_PAGETO, ARG_PAGETO_SALERANKING);//降价首页
        }

        // The raw fromtype is also kept as a number; initView forwards it to the fragment under
        // the same key, with 0 when the extra is absent.
        intent.putExtra("SALE_RANK_FROM", StringHelper.getInt(fromtype, 0));
        intent.putExtra(ARG_PAGETO_INQUIRY_SERIES_ID, seriesid);
        intent.putExtra(ARG_PAGETO_INQUIRY_SERIES_NAME, seriesname);
        intent.putExtra(ARG_PAGETO_INQUIRY_SPEC_ID, specid);
        intent.putExtra(ARG_PAGETO_INQUIRY_SPEC_NAME, specname);
        intent.putExtra(ARG_PAGETO_SALEINFO_BRAND_ID, brandid);
    }

    /**
     * Sets the tracking eid and the inquiry extras, then forces pageTo to the inquiry page. A
     * non-empty inquiryfrom is converted by StringUtils.getInt with 0 as fallback and picks an eid
     * from the switch; values with no case leave eid untouched. Only an empty inquiryfrom copies
     * eid straight from the URI.
     */
    private void handlerSchemeInquiry(Intent intent, Uri uri, String inquiryfrom) {
        if (!TextUtils.isEmpty(inquiryfrom)) {

            int from = StringUtils.getInt(inquiryfrom, 0);

            // 按询底价来源设置对应的eid
            switch (from) {
                case 2:
                    intent.putExtra("eid", "3|1412004|68|7818|203698|301596");
                    break;
                case 6://车型页降价
                    intent.putExtra("eid", "3|1412001|37|4|203353|300915");
                    break;
                case 7://经销商PV
                    // Only this source also records a dealer click page view before setting its
                    // eid.
                    PVSaleInquiryUtils.recordDealerClickPV();
                    intent.putExtra("eid", "3|1412009|58|0|200075|300000");
                    break;
                case 8://车系页降价
                    intent.putExtra("eid", "3|1412003|47|1344|200066|300000");
                    break;
                case 9://车评询底价
                    intent.putExtra("eid", "3|1412030|366|0|200073|300000");
                    break;
                case 10://询友比价
                    intent.putExtra("eid", "3|1412030|368|0|200073|300000");
                    break;
                case 11://活动详情降价
                    intent.putExtra("eid", "3|1412002|572|3291|200071|300000");
                    break;
                case 13://设定询底价
                    intent.putExtra("eid", "3|1412001|526|2994|200074|300000");
                    break;
                case 15://线索轨迹 询底价
                    intent.putExtra("eid", "3|1412003|454|2678|200097|300000");
                    break;
                case 16://导航精准广告询底价
                    intent.putExtra("eid", "3|1412002|572|3286|200072|300000");
                    break;
                case 17: //弹窗
                    intent.putExtra("eid", "3|1412002|572|3290|203267|300736");
                    break;
                case 21: //询底价专题 询底价
                    intent.putExtra("eid", "3|1412002|572|7922|203611|301369");
                    break;
                case 22: //设定询底价 经销商询底价
                    intent.putExtra("eid", "3|1412004|72|8206|203614|301374");
                    break;
                case 23: //经销商询底价
                    intent.putExtra("eid", "3|1412004|72|8206|203607|301361");
                    break;
                case 100: //优惠车源降价直谋弹框
                    intent.putExtra("eid", "2|1211004|69|6667|203510|301200");
                    break;
                case 101:
                    intent.putExtra("eid", "");
                    break;
                case 102://询底价专题/详情页/降价策略列表
                    intent.putExtra("eid", "3|1412001|37|0|203670|301537");
                    break;
                case 103://询底价专题/详情页 设定询底价
                    intent.putExtra("eid", "3|1412001|37|0|203673|301543");
                    break;
                case 104://降价专题/详情页 设定询底价
                    intent.putExtra("eid", "3|1412001|948|7998|203677|301559");
                    break;
                case 105://询底价专题/详情页 设定询底价
                    intent.putExtra("eid", "3|1412001|948|7998|203674|301545");
                    break;
                case 106://查看更多活动 降价弹框 询底价
                    intent.putExtra("eid", "3|1412003|47|0|203678|301561");
                    break;
                case 107:
                    intent.putExtra("eid", "3|1412003|47|0|203675|301547");
                    break;
                case 108://外网PC降价
                    intent.putExtra("eid", "3|1412112|1197|11411|203701|301600");
                    break;
                case 109://外网M降价
                    intent.putExtra("eid", "3|1412112|1197|11411|203703|301602");
                    break;
                case 110:
                    intent.putExtra("eid", "3|1412001|40|1096|203700|301598");
                    break;
                case 111://查看更多活动页 设定询底价
                    intent.putExtra("eid", "3|1412001|1096|10161|203705|301607");
                    break;
                case 112://查看更多活动 降价弹框 询底价
                    intent.putExtra("eid", "3|1412001|1102|10190|203707|301609");
                    break;
                case 200:
                    intent.putExtra("eid", "3|1412004|68|7818|203698|301596");
                    break;
                case 201://降价弹框
                    intent.putExtra("eid", "3|1412001|108|216|200010|300000");
                    break;
                case 204:
                    intent.putExtra("eid", "3|1412001|48|33|203727|301653");
                    // Sources 204 to 207 also carry pkseriesid from the URI; the other sources do
                    // not set it.
                    intent.putExtra("pkseriesid", uri.getQueryParameter("pkseriesid"));
                    break;
                case 205:
                    intent.putExtra("eid", "3|1412001|48|33|203728|301654");
                    intent.putExtra("pkseriesid", uri.getQueryParameter("pkseriesid"));
                    break;
                case 206: //小程序 车友询价超越行业价已询价信息
                    intent.putExtra("eid", "3|1412001|108|216|203732|301668");
                    intent.putExtra("pkseriesid", uri.getQueryParameter("pkseriesid"));
                    break;
                case 207: //小程序 车友询价超越行业价360询价
                    intent.putExtra("eid", "3|1412001|108|216|203733|301669");
                    intent.putExtra("pkseriesid", uri.getQueryParameter("pkseriesid"));
                    break;
                default:

                    break;
            }
        } else {
            intent.putExtra("eid", uri.getQueryParameter("eid"));
        }

        // Copied as given; missing parameters become null extras.
        intent.putExtra("event", uri.getQueryParameter("event"));

        intent.putExtra("ExtendInfo", uri.getQueryParameter("ExtendInfo"));

        // Set regardless of inquiryfrom, so every URI on the inquiry path ends on the inquiry
        // page.
        intent.putExtra(ARG_PAGETO, ARG_PAGETO_INQUIRY);

        String source = uri.getQueryParameter(KEY_PARAM_INQUIRY_FROM_SOURCE);//询底价入口对应来源
        // Normalised so inquiry_source is never null, unlike most other extras written here.
        if (TextUtils.isEmpty(source)) {
            source = "";
        }
        intent.putExtra("inquiry_source", source);
        // An empty inquiryfrom gives -1; otherwise it is converted with -1 as fallback, so "7"
        // gives 7. This differs from the 0 fallback used for the eid switch above.
        intent.putExtra("inquiry_from", TextUtils.isEmpty(inquiryfrom) ? -1 : StringUtils.getInt(inquiryfrom, -1));//需要记录的询底来源
        // A missing inquirytype parameter is converted with 0 as fallback.
        intent.putExtra("inquiry_type", StringUtils.getInt(uri.getQueryParameter(KEY_PARAM_INQUIRY_TYPE), 0));//询底类型:设定询底价，从网页传过来

        intent.putExtra(ARG_PAGETO_INQUIRY_SERIES_ID, uri.getQueryParameter(KEY_PARAM_SERIES_ID)); // 改新协议"seriesid="
        String spec_id = uri.getQueryParameter(KEY_PARAM_SPEC_ID);
        // Only the literal "0" is cleared; any other value, including null, passes through
        // unchanged.
        if ("0".equals(spec_id)) { //spec_id传0时，表示用户未选择车型，不应传入降底价页
            spec_id = "";
        }
        intent.putExtra(ARG_PAGETO_INQUIRY_SPEC_ID, spec_id);
        // Stored under "dealer_id", the same key as ARG_PAGETO_INQUIRY_DEALER_ID.
        intent.putExtra(ARG_PAGETO_SALEINFO_DEALER_ID, uri.getQueryParameter(KEY_PARAM_DEALER_ID)); // 改新协议"dealerid="
        intent.putExtra("enfrom", uri.getQueryParameter("enfrom"));
        intent.putExtra("objectid", uri.getQueryParameter("objectid"));

    }


    /**
     * Finds the views, then builds the page for pageTo. Every case adds exactly one title and one
     * fragment, so the pager has a single page. The bottom bar is hidden for every page except the
     * inquiry and activity-detail pages, and an unmatched pageTo adds nothing, so the adapter gets
     * empty lists.
     */
    private void initView() {
        tabs = (AHViewPagerTabBar) findViewById(R.id.salesub_main_tabs);
        mViewPager = (AHViewPager) findViewById(R.id.salesub_main_pager);

        bottomReturn = (TextView) findViewById(R.id.salesub_main_return);

        salesub_main_nav = (RelativeLayout) findViewById(R.id.salesub_main_nav);
        salesub_main_bottom = (LinearLayout) findViewById(R.id.salesub_main_bottom);
        nav_seg = (TextView) findViewById(R.id.salesub_main_nav_seg);
        bottom_seg = (TextView) findViewById(R.id.salesub_main_bottom_seg);

        bottom_seg = (TextView) findViewById(R.id.salesub_main_bottom_seg);


        // Example: pageTo 6 gives a "降价经销商" tab holding a SaleSeriesSpecFragment with brand,
        // series, spec id, spec name, source and SALE_RANK_FROM arguments.
        switch (pageTo) {
            case SaleSubActivity.ARG_PAGETO_SPEC_SALERANKING://独立Activity
                mSaleRankingFragment = new SaleSeriesSpecFragment();
                mSaleRankingFragment.setIsExistViewPage(true);
                Bundle saleRankingBundle = new Bundle();
                // Unlike page 4, page 6 also passes the spec id and spec name so the fragment can
                // show one model.
                saleRankingBundle.putString(ARG_PAGETO_SALEINFO_BRAND_ID,
                        getIntent().getStringExtra(ARG_PAGETO_SALEINFO_BRAND_ID));
                saleRankingBundle.putString(ARG_PAGETO_INQUIRY_SERIES_ID,
                        getIntent().getStringExtra(ARG_PAGETO_INQUIRY_SERIES_ID));
                saleRankingBundle.putString(ARG_PAGETO_INQUIRY_SPEC_ID,
                        getIntent().getStringExtra(ARG_PAGETO_INQUIRY_SPEC_ID));
                saleRankingBundle.putString(ARG_PAGETO_INQUIRY_SPEC_NAME,
                        getIntent().getStringExtra(ARG_PAGETO_INQUIRY_SPEC_NAME));
                saleRankingBundle.putString("bundle_arg_from", getIntent().getStringExtra("bundle_arg_from"));
                saleRankingBundle.putInt("SALE_RANK_FROM",
                        getIntent().getIntExtra("SALE_RANK_FROM", 0));
                mSaleRankingFragment.setArguments(saleRankingBundle);
                mListFragments.add(mSaleRankingFragment);
                salesub_main_bottom.setVisibility(View.GONE);
                mTitles.add("降价经销商");
                break;
            case SaleSubActivity.ARG_PAGETO_SALERANKING://独立Activity

                mSaleRankingFragment = new SaleSeriesSpecFragment();
                mSaleRankingFragment.setIsExistViewPage(true);
                Bundle saleRankingBundle2 = new Bundle();
                saleRankingBundle2.putString(ARG_PAGETO_SALEINFO_BRAND_ID,
                        getIntent().getStringExtra(ARG_PAGETO_SALEINFO_BRAND_ID));
                saleRankingBundle2.putString(ARG_PAGETO_INQUIRY_SERIES_ID,
                        getIntent().getStringExtra(ARG_PAGETO_INQUIRY_SERIES_ID));
                saleRankingBundle2.putString("bundle_arg_from", getIntent().getStringExtra("bundle_arg_from"));

                saleRankingBundle2.putInt("SALE_RANK_FROM",
                        getIntent().getIntExtra("SALE_RANK_FROM", 0));
                // A null series name leaves only the "降价" suffix as the title; an empty one gives
                // the same result.
                String seriesName = getIntent().getStringExtra(ARG_PAGETO_INQUIRY_SERIES_NAME);
                mSaleRankingFragment.setArguments(saleRankingBundle2);
                mListFragments.add(mSaleRankingFragment);
                salesub_main_bottom.setVisibility(View.GONE);
                mTitles.add((seriesName == null ? "" : seriesName) + "降价");
                break;
            case SaleSubActivity.ARG_PAGETO_INQUIRY://独立Activity
                mTitles.add("询底价");
                // The inquiry fragment gets no arguments here; the inquiry extras stay on the
                // activity's intent.
                SaleInquiryFragment saleInquiryFragment = new SaleInquiryFragment();
                mListFragments.add(saleInquiryFragment);
                break;
            case SaleSubActivity.ARG_PAGETO_ACTIVIINFO:
                SaleActiviInfoFragment saleActiviInfoFragment = new SaleActiviInfoFragment();
                Bundle saleActiviInfoBundle = new Bundle();
                saleActiviInfoBundle.putString(ARG_PAGETO_ACTIVIINFO_EXTRAS_URL,
                        getIntent().getStringExtra(ARG_PAGETO_ACTIVIINFO_EXTRAS_URL));
                saleActiviInfoBundle.putString(ARG_PAGETO_ACTIVIINFO_EXTRAS_ACTIVITYID,
                        getIntent().getStringExtra(ARG_PAGETO_ACTIVIINFO_EXTRAS_ACTIVITYID));
                saleActiviInfoBundle.putString(ARG_PAGETO_ACTIVIINFO_ACTIVITY_TYPE,
                        getIntent().getStringExtra(ARG_PAGETO_ACTIVIINFO_ACTIVITY_TYPE));
                // Only the exact value "activity" gets the activity-detail title; "groupon", any
                // other value or a missing extra gets the group-buy title.
                if (ARG_PAGETO_ACTIVIINFO_ACTIVITY_TYPE_ACTIVITY.equals(getIntent()
                        .getStringExtra(ARG_PAGETO_ACTIVIINFO_ACTIVITY_TYPE))) {
                    mTitles.add("活动详情");
                } else {
                    mTitles.add("团购详情");
                }
                saleActiviInfoFragment.setArguments(saleActiviInfoBundle);
                saleActiviInfoFragment.setIsExistViewPage(true);
                mListFragments.add(saleActiviInfoFragment);
                break;
            case SaleSubActivity.ARG_PAGETO_ACTIVITIES:
                mTitles.add("活动/团购");
                mSaleActivitiesFragment = new SaleActivitiesFragment();
                mSaleActivitiesFragment.setIsExistViewPage(true);
                mListFragments.add(mSaleActivitiesFragment);
                salesub_main_bottom.setVisibility(View.GONE);
                break;
            case SaleSubActivity.ARG_PAGETO_CAR_FOLLOW:
                mTitles.add("我的关注");
                OwnerCollectCarFragment carFragment = new OwnerCollectCarFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("follow", true);
                carFragment.setArguments(bundle);
                carFragment.setIsExistViewPage(true);
                mListFragments.add(carFragment);
                salesub_main_bottom.setVisibility(View.GONE);
                break;
            case SaleSubActivity.ARG_PAGETO_INQUIRY_SUCCESS:
                mTitles.add("询底价");
                InquiryHomeSuccessFragment inquiryHomeSuccessFragment = new InquiryHomeSuccessFragment();
                Bundle bundleInquiry = new Bundle();
                // These extras come from the caller's intent under raw keys such as "specid" and
                // "seriesid", not the "spec_id" style keys the URI handling writes.
                bundleInquiry.putString("specid", getIntent().getStringExtra("specid"));
                bundleInquiry.putString("seriesid", getIntent().getStringExtra("seriesid"));
                bundleInquiry.putString("dealerids", getIntent().getStringExtra("dealerids"));
                bundleInquiry.putString("orderno", getIntent().getStringExtra("orderno"));
                bundleInquiry.putString("orderguid", getIntent().getStringExtra("orderguid"));
                bundleInquiry.putString("tipinfo", getIntent().getStringExtra("tipinfo"));
                bundleInquiry.putString("cityid", getIntent().getStringExtra("cityid"));
                bundleInquiry.putBoolean("isprivate", getIntent().getBooleanExtra("isprivate", false));
                inquiryHomeSuccessFragment.setArguments(bundleInquiry);
                mListFragments.add(inquiryHomeSuccessFragment);
                salesub_main_bottom.setVisibility(View.GONE);
                break;
        }
        // The adapter pairs titles and fragments by index, which is why every case above adds one
        // of each.
        mFragmentPagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager(), mListFragments, mTitles);
        mViewPager.setAdapter(mFragmentPagerAdapter);
        tabs.setViewPager(mViewPager);


        // The bottom return button offers the event to both listeners in the same order as
        // onBackPressed. It passes TYPE_SOFT_BACK where system back passes TYPE_OS_BACK, so the
        // listener can tell the two apart. The page finishes only if neither listener consumes the event.
        bottomReturn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 返回事件先交给页面的监听处理
                if (null != mOnBackPressedListener) {
                    if (mOnBackPressedListener.onBackPressed()) {
                        return;
                    }
                }
                if (iOnBackPressedListener != null) {
                    if (iOnBackPressedListener.onBackPressed(IOnBackPressedListener.TYPE_SOFT_BACK)) {
                        return;
                    }
                }

                finish();
            }
        });

    }


    /**
     * Replaces any earlier listener; passing null removes it from the back chain.
     */
    public void setIOnBackPressedListener(IOnBackPressedListener ionBackPressedListener) {
        iOnBackPressedListener = ionBackPressedListener;
    }


    public AHViewPagerTabBar getActivityTabs() {
        return tabs;
    }

    /**
     * Uses views found in initView, so it must only be called after onCreate. Both bars get the
     * ahlib_bgcolor05 colour and both separators get ahlib_bgcolor02.
     */
    public void changedSkin() {
        salesub_main_nav.setBackgroundColor(ResUtil.getColor(this, "ahlib_bgcolor05"));
        salesub_main_bottom.setBackgroundColor(ResUtil.getColor(this, "ahlib_bgcolor05"));

        nav_seg.setBackgroundColor(ResUtil.getColor(this, "ahlib_bgcolor02"));
        bottom_seg.setBackgroundColor(ResUtil.getColor(this, "ahlib_bgcolor02"));
    }

    public void onSkinChangedFragmentActivity() {

    }

    /**
     * The flag is set after super.finish returns, so isFinished reports true for any finish call,
     * including the one from the bottom return button.
     */
    @Override
    public void finish() {

        super.finish();
        isFinished = true;
    }


    public boolean isFinished() {
        return isFinished;
    }

    public RelativeLayout getSalesub_main_nav() {
        return salesub_main_nav;
    }

    public TextView getNav_seg() {
        return nav_seg;
    }

    /**
     * Results that carry no data intent are not forwarded to sharing; a new AHShare is created for
     * each forwarded result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            new AHShare(this).onActivityResult(this, requestCode, resultCode, data);
        }
    }

    /**
     * Looked up on every call instead of cached in initView.
     */
    public View getShadow() {
        return findViewById(R.id.shadow);
    }

    @Override
    protected void onDestroy() {
        // As in onCreate, the tracer is notified before the super call.
        JoinPoint point = Factory.makeJP(ON_DESTROY_JOIN_POINT, this, this);
        VisitPathTracer.aspectOf().onActivityDestroyBefore(point);
        super.onDestroy();
        // The lists are cleared and dropped after super.onDestroy; the null checks keep this safe
        // if onCreate ended before creating them.
        if (mListFragments != null) {
            mListFragments.clear();
            mListFragments = null;
        }
        if (mTitles != null) {
            mTitles.clear();
            mTitles = null;
        }
    }

    /**
     * Same chain as the bottom return button, but passes TYPE_OS_BACK so the listener can tell the
     * system key apart. If neither listener consumes the event, the default back handling runs; an
     * exception from it is printed and swallowed, and the activity stays open.
     */
    @Override
    public void onBackPressed() {
        // 返回事件先交给页面的监听处理
        if (null != mOnBackPressedListener) {
            if (mOnBackPressedListener.onBackPressed()) {
                return;
            }
        }
        if (iOnBackPressedListener != null) {
            if (iOnBackPressedListener.onBackPressed(IOnBackPressedListener.TYPE_OS_BACK)) {
                return;
            }
        }

        try {
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
