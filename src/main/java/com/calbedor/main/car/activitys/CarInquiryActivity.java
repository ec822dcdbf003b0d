/*
 * Hosts the price-inquiry flow and picks one of five fragments to show, based on a page code. The
 * code comes from a deep-link URI when the intent carries data, and from an int extra otherwise.
 * While parsing the URI, the activity writes tracking and car parameters back onto its own intent
 * as extras. The two floating page codes switch to a transparent theme, a see-through status bar,
 * a delayed fade-in and a slide-and-fade exit. Everything else uses a plain no-title theme with
 * the container released from the bottom edge. Create, resume and destroy each pass a join point
 * to VisitPathTracer before the superclass runs.
 */
package com.calbedor.main.car.activitys;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commontools.java.StringUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.base.CarBaseFragmentActivity;
import com.calbedor.main.car.fragment.inquiry.InquiryDealerFragment;
import com.calbedor.main.car.fragment.inquiry.InquiryFloatFragment;
import com.calbedor.main.car.fragment.inquiry.InquiryFloatSuccessFragment;
import com.calbedor.main.car.fragment.inquiry.InquiryHomeFragment;
import com.calbedor.main.car.fragment.inquiry.InquiryHomeSuccessFragment;
import com.calbedor.main.car.util.StringHelper;
import com.calbedor.main.car.util.pv.PVSaleInquiryUtils;
import com.calbedor.mainlib.common.util.ActivityHeightUtil;
import com.calbedor.mainlib.common.view.BaseFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/***
 * 询价入口
 *
 */
public class CarInquiryActivity extends CarBaseFragmentActivity {
    /* 参数 bundle中 */
    public static final String ARG_FROM = "bundle_arg_from";                // 来源
    /**
     * Page codes stored in pageTo. Only these five values match a case in setFragment; anything
     * else, including the default 0, leaves no fragment and finishes the activity.
     */
    public static final int ARG_INQUIRY = 1;                                // 询价页面
    public static final int ARG_INQUIRY_SUCCESS = 2;                        // 询价成功页面
    public static final int ARG_INQUIRY_FLOAT = 3;                          // 浮层
    public static final int ARG_INQUIRY_DEALER = 5;                         // 经销商
    public static final int ARG_INQUIRY_FLOAT_SUCCESS = 4;                  // 浮层查价成功
    /**
     * Extra key for the page code, read only when the launching intent carries no URI data.
     */
    public static final String ARG_PAGETO = "pageTo"; // 到达Fragment
    /* schema */
    public static final String KEY_CAR_HOST = "car";
    /**
     * Matched with contains, so any URI path holding this text is accepted, not only one equal to
     * it.
     */
    public static final String KEY_INQUIRY_PRICE_PATH = "/asklowprice";
    public static final String KEY_PARAM_SELECT_ID = "selectdealers";// 询价经销商
    public static final String KEY_PARAM_FROMTYPE = "fromtype";      //序为10的用户询价入口
    public static final String KEY_PARAM_DEALER_ID = "dealerid";     //经销商id
    public static final String KEY_PARAM_OBJECT_ID = "objectid";     //pageid 具体情况
    public static final String KEY_PARAM_INQUIRY_FROM = "inquiryfrom";// 来源
    public static final String KEY_PARAM_INQUIRY_TYPE = "inquirytype"; // 询价类型
    public static final String KEY_PARAM_EID = "eid";
    public static final String KEY_PARAM_INQUIRY_EVENT = "event";
    public static final String KEY_PARAM_INQUIRY_EXTENDINFO = "ExtendInfo";
    public static final String KEY_PARAM_SERIES_ID = "seriesid";
    public static final String KEY_PARAM_SPEC_ID = "specid";
    public static final String KEY_PARAM_SERIES_NAME = "seriesname";
    public static final String KEY_PARAM_SOURCE = "source"; // 询价来源 传入字符串
    public static final String KEY_PARAM_CLICK_FROM = "clickfrom";//点击源 atouch传入
    public static final String KEY_PARAM_PKSERIESID = "pkseriesid";// 竞争车系 车系页
    public static final String KEY_PARAM_ISFLOAT = "isfloat";// 是否是浮层询价入口
    public static final String HASCLUE = "hasclue";// 是否有可能得到线索

    /**
     * Set once during onCreate, before the theme is chosen. It stays 0 when a URI arrives with
     * another host or path, which sends setFragment to its finish branch.
     */
    private int pageTo; //来源 //展示哪一页

    /**
     * Static join-point descriptions built once in the static block and reused on every lifecycle
     * call, so each call only allocates the per-call JoinPoint.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    private static JoinPoint.StaticPart onDestroyStaticPart = null;

    private RelativeLayout mRootView;
    private RelativeLayout mContainer;
    private BaseFragment mCurrentFragment;

    static {
        initStaticParts();
    }

    /**
     * Must run before any instance is created: the lifecycle overrides pass these parts to
     * Factory.makeJP, and they would still be null otherwise.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("CarInquiryActivity.java",
                CarInquiryActivity.class);
        // The method names, declaring type and parameter strings describe the actual overrides
        // below, so they must change if those signatures change.
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate",
                        "com.calbedor.main.car.activitys.CarInquiryActivity",
                        "android.os.Bundle", "savedInstanceState", "",
                        "void"), 90);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume",
                        "com.calbedor.main.car.activitys.CarInquiryActivity",
                        "", "", "", "void"), 344);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy",
                        "com.calbedor.main.car.activitys.CarInquiryActivity",
                        "", "", "", "void"), 349);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The join point carries this activity as both this and target, plus the saved state
        // bundle as its argument. The tracer sees it before any setup runs.
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onActivityCreateBefore(point);

        // URI data wins over the pageTo extra, so an intent that carries both is routed by the URI
        // alone.
        if (getIntent() != null && getIntent().getData() != null) {
            handleSchemaJump(); // 处理schema外部端内跳转
        } else {
            pageTo = getIntent().getIntExtra(ARG_PAGETO, 0);
        }

        // Theme and window flags are applied before super.onCreate and setContentView so the
        // inflated layout picks up the transparent floating style.
        if (pageTo == ARG_INQUIRY_FLOAT || pageTo == ARG_INQUIRY_FLOAT_SUCCESS) {
            this.activityAnimationStyle = 1; // 从底部滑进/滑出动画
            setTheme(R.style.variable_height_style); //设置透明主题
            // 设置沉浸式
            setStatusBarFullTransparent();
        } else {
            setTheme(android.R.style.Theme_NoTitleBar);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_home);

        initView();
        // On recreation the fragment manager restores the previous fragment itself, so adding one
        // again here would stack a duplicate in the container.
        if (savedInstanceState == null) {
            setFragment();
        }

    }

    private void initView() {
        mRootView = (RelativeLayout) findViewById(R.id.rootview);
        mContainer = (RelativeLayout) findViewById(R.id.container_layout);

        try {
            // Any exception here, such as the container not having RelativeLayout parameters, is
            // printed and skipped, so the screen still opens without the fade or layout change.
            RelativeLayout.LayoutParams containerLp = (RelativeLayout.LayoutParams) mContainer.getLayoutParams();
            if (pageTo == ARG_INQUIRY_FLOAT || pageTo == ARG_INQUIRY_FLOAT_SUCCESS) {
                // 淡入效果
                mContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The 200 ms post lets the floating panel appear first. The root then gets
                        // its semi-transparent backdrop and its alpha animates from 0 to 1 over
                        // another 200 ms.
                        mRootView.setBackgroundColor(getResources().getColor(R.color.transparent_alpha_50));
                        ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(mRootView, "alpha", 0.0f, 1.0f);
                        fadeInAnimator.setDuration(200);
                        fadeInAnimator.start();
                    }

                }, 200);

            } else {
                // Passing 0 as the rule subject removes ALIGN_PARENT_BOTTOM, so full pages are not
                // pinned to the bottom the way the floating panel is.
                containerLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 处理schema外部端内跳转
    private void handleSchemaJump() {

        Intent intent = this.getIntent();
        Uri uri = intent.getData();
        // A URI with no host leaves pageTo at 0, so the activity finishes once setFragment finds
        // no match.
        if (uri == null || uri.getHost() == null)
            return;

        if (uri.getHost().equals(KEY_CAR_HOST)) {
            if (uri.getPath().contains(KEY_INQUIRY_PRICE_PATH)) {
                // 处理浮层查价
                int isFloat = StringHelper.getInt(uri.getQueryParameter(KEY_PARAM_ISFLOAT), 0);// 服务端返回app是否支持浮层
                // Only the exact value 1 selects the floating page. A missing, unparseable or
                // other value falls back to the 0 default and gives the full inquiry page; for
                // example, isfloat=2 gives ARG_INQUIRY.
                pageTo = isFloat == 1 ? ARG_INQUIRY_FLOAT : ARG_INQUIRY;

                // fromtype takes priority over inquiryfrom. With fromtype=0 and inquiryfrom=7, for
                // instance, inquiryFrom becomes "7", which later selects case 7's eid.
                String inquiryFrom = uri.getQueryParameter(KEY_PARAM_FROMTYPE);// 经销商询价入口类型标签使用 标签为0不处理
                if (TextUtils.isEmpty(inquiryFrom) || "0".equals(inquiryFrom)) {
                    inquiryFrom = uri.getQueryParameter(KEY_PARAM_INQUIRY_FROM);// 其他端询价直接处理inquiryform参数
                }
                handlerSchemeInquiry(intent, uri, inquiryFrom);
            }
        }
    }

    /**
     * Builds the fragment for pageTo and puts it in the container with replace. The two success
     * pages copy their inputs from intent extras into fragment arguments; absent extras are copied
     * as null strings, or as false for isprivate.
     */
    private void setFragment() {
        switch (pageTo) {
            case ARG_INQUIRY: {
                mCurrentFragment = new InquiryHomeFragment();
            }
            break;
            case ARG_INQUIRY_SUCCESS: {
                mCurrentFragment = new InquiryHomeSuccessFragment();
                Bundle bundle = new Bundle();
                // These extras come from the launching intent, not from a URI, since the URI path
                // only ever sets the inquiry or floating page codes.
                bundle.putString(KEY_PARAM_SPEC_ID, getIntent().getStringExtra(KEY_PARAM_SPEC_ID));
                bundle.putString(KEY_PARAM_SERIES_ID, getIntent().getStringExtra(KEY_PARAM_SERIES_ID));
                bundle.putString("dealerids", getIntent().getStringExtra("dealerids")); // 询价经销商列表
                bundle.putString("orderno", getIntent().getStringExtra("orderno")); // 询价订单号
                bundle.putString("orderguid", getIntent().getStringExtra("orderguid")); // 询价订单号
                bundle.putString("tipinfo", getIntent().getStringExtra("tipinfo")); // 文案tip
                bundle.putString("cityid", getIntent().getStringExtra("cityid")); // 城市ID
                bundle.putBoolean("isprivate", getIntent().getBooleanExtra("isprivate", false)); // 是否有理论上的返点
                mCurrentFragment.setArguments(bundle);

            }
            break;
            case ARG_INQUIRY_FLOAT: {
                mCurrentFragment = new InquiryFloatFragment();

            }
            break;
            case ARG_INQUIRY_FLOAT_SUCCESS: {
                mCurrentFragment = new InquiryFloatSuccessFragment();
                Bundle bundle = new Bundle();
                bundle.putString(KEY_PARAM_SERIES_ID, getIntent().getStringExtra(KEY_PARAM_SERIES_ID));
                bundle.putString(KEY_PARAM_SERIES_NAME, getIntent().getStringExtra(KEY_PARAM_SERIES_NAME));
                mCurrentFragment.setArguments(bundle);
            }
            break;
            case ARG_INQUIRY_DEALER:{
                mCurrentFragment=new InquiryDealerFragment();
            }
        }

        // Reached with null for any unmatched page code. finish() also runs the float exit
        // animation when pageTo is a floating code, though an unmatched pageTo never is.
        if (mCurrentFragment == null) {
            finish();
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container_layout, mCurrentFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The transaction is committed asynchronously, so the fragment is attached after onCreate
        // returns rather than within this call.
        transaction.commit();

    }

    /**
     * Fills the intent extras from the URI. A non-empty inquiryFrom is parsed to an int and mapped
     * to a fixed eid string. An empty one makes the URI's own eid parameter pass through
     * unchanged. Extras set here are written onto the activity's own intent, which later
     * getIntent() calls return.
     */
    private void handlerSchemeInquiry(Intent intent, Uri uri, String inquiryFrom) {
        if (!TextUtils.isEmpty(inquiryFrom)) {
            // The parsed type picks one fixed eid below. A value with no case, including an
            // unparseable string that falls back to 0, puts no eid extra at all, and the URI's eid
            // parameter is ignored in that case.
            int inquiryType = StringUtils.getInt(inquiryFrom, 0);
            switch (inquiryType) {
                case 200:{
                    //车型页白马签
                    intent.putExtra(KEY_PARAM_EID, "3|1412004|68|7818|203698|301596");
                }break;
                case 204:{
                    //车型页白马签-更多车型
                    intent.putExtra(KEY_PARAM_EID, "3|1412001|48|33|203727|301653");
                    // Cases 204 to 207 also forward the competing series id from the URI, which
                    // the other cases leave unset.
                    intent.putExtra(KEY_PARAM_PKSERIESID, uri.getQueryParameter(KEY_PARAM_PKSERIESID));
                }break;
                case 205:{
                    //车型页白马签-其他经销商
                    intent.putExtra(KEY_PARAM_EID, "3|1412001|48|33|203728|301654");
                    intent.putExtra(KEY_PARAM_PKSERIESID, uri.getQueryParameter(KEY_PARAM_PKSERIESID));
                    break;
                }
                case 206:{
                    //车型页白马签-优惠金额
                    intent.putExtra(KEY_PARAM_EID, "3|1412001|108|216|203732|301668");
                    intent.putExtra(KEY_PARAM_PKSERIESID, uri.getQueryParameter(KEY_PARAM_PKSERIESID));
                }break;
                case 207:{
                    //车型页白马签-其他经销商
                    intent.putExtra(KEY_PARAM_EID, "3|1412001|108|216|203733|301669");
                    intent.putExtra(KEY_PARAM_PKSERIESID, uri.getQueryParameter(KEY_PARAM_PKSERIESID));
                }break;
                // 车型更多点击经销商询价
                case 201: {
                    intent.putExtra(KEY_PARAM_EID, "3|1412001|108|216|200010|300000");
                }
                break;
                case 100: {
                    intent.putExtra(KEY_PARAM_EID, "2|1211004|69|6667|203510|301200");
                }
                break;
                // 行情页“有其他经销商报出的更便宜价格？”入口询价
                case 102: {
                    intent.putExtra(KEY_PARAM_EID, "3|1412001|37|0|203670|301537");
                }
                break;
                // 行情页“有其他经销商报出的更便宜价格？”入口点击"确认询价"
                case 103: {
                    intent.putExtra(KEY_PARAM_EID, "3|1412001|37|0|203673|301543");
                }
                break;
                // 车型更多页面经销商优惠条部分询价入口
                case 104: {
                    intent.putExtra(KEY_PARAM_EID, "3|1412001|948|7998|203677|301559");
                }
                break;
                // 车型更多页面主卖点窗口点击询价
                case 105: {
                    intent.putExtra(KEY_PARAM_EID, "3|1412001|948|7998|203674|301545");
                }
                break;
                // 顶级车型页面的推荐车型提问框
                case 106: {
                    intent.putExtra(KEY_PARAM_EID, "3|1412003|47|0|203678|301561");
                }
                break;
                // 顶级车型页面的推荐车型卡片点击询价
                case 107: {
                    intent.putExtra(KEY_PARAM_EID, "3|1412003|47|0|203675|301547");
                }
                break;
                case 108: {
                    intent.putExtra(KEY_PARAM_EID, "3|1412112|1197|11411|203701|301600");
                }
                break;
                // 经销商详情页面经销商经典案例询价
                case 109: {
                    intent.putExtra(KEY_PARAM_EID, "3|1412112|1197|11411|203703|301602");
                }
                break;
                // 经销商详情页面经销商经典案例询价
                case 110: {
                    intent.putExtra(KEY_PARAM_EID, "3|1412001|40|1096|203700|301598");
                }
                break;
                // 频道-详情-底部导航条询价
                case 111: {
                    intent.putExtra(KEY_PARAM_EID, "3|1412001|1096|10161|203705|301607");
                }
                break;
                // 频道-详情-底部导航条询价
                case 112: {
                    intent.putExtra(KEY_PARAM_EID, "3|1412001|1102|10190|203707|301609");
                }
                break;
                // 点击经销商询价（文章页）
                case 2: {
                    intent.putExtra(KEY_PARAM_EID, "3|1412004|68|7818|203698|301596");
                }
                break;
                // 联系经销商询价（文章页）
                case 6: {
                    intent.putExtra(KEY_PARAM_EID, "3|1412001|37|4|203353|300915");
                }
                break;
                // 车型更多--直接询价
                case 7: {
                    // Case 7 is the only branch with a side effect beyond the intent: it records a
                    // page-view event before setting its eid.
                    PVSaleInquiryUtils.recordDealerClickPV();
                    intent.putExtra(KEY_PARAM_EID, "3|1412009|58|0|200075|300000");
                }
                break;
                // 车型页--优惠价格--询价
                case 8: {
                    intent.putExtra(KEY_PARAM_EID, "3|1412003|47|1344|200066|300000");
                }
                break;
                // 文章页--询价浮层
                case 9: {
                    intent.putExtra(KEY_PARAM_EID, "3|1412030|366|0|200073|300000");
                }
                break;
                // "车友吐槽-发布点评"询价模块
                case 10: {
                    intent.putExtra(KEY_PARAM_EID, "3|1412030|368|0|200073|300000");
                }
                break;
                // 经销商列表
                case 11: {
                    intent.putExtra(KEY_PARAM_EID, "3|1412002|572|3291|200071|300000");
                }
                break;
                // 口碑列表
                case 13: {
                    intent.putExtra(KEY_PARAM_EID, "3|1412001|526|2994|200074|300000");
                }
                break;
                // 口碑tab1tab2页面的询价功能
                case 15: {
                    intent.putExtra(KEY_PARAM_EID, "3|1412003|454|2678|200097|300000");
                }
                break;
                // 经销商推荐车系--询问列表页
                case 16: {
                    intent.putExtra(KEY_PARAM_EID, "3|1412002|572|3286|200072|300000");
                }
                break;
                // 经销商推荐车系--车系详情页
                case 17: {
                    intent.putExtra(KEY_PARAM_EID, "3|1412002|572|3290|203267|300736");
                }
                break;
                //车型页直接询价
                case 21:{
                    intent.putExtra(KEY_PARAM_EID, "3|1412002|572|7922|203611|301369");
                    break;
                }
                case 22:{
                    intent.putExtra(KEY_PARAM_EID, "3|1412004|72|8206|203614|301374");
                    break;
                }
                case 23:{
                    intent.putExtra(KEY_PARAM_EID, "3|1412004|72|8206|203607|301361");
                    break;
                }
                   //进入页面默认eid
                case 101:{
                    // Code 101 explicitly stores an empty eid. This differs from an unmatched
                    // code, which leaves the extra absent.
                    intent.putExtra(KEY_PARAM_EID, "");
                    break;
                }


            }
        } else {
            // This runs only when inquiryFrom is empty, meaning both fromtype and inquiryfrom were
            // absent or empty, or fromtype was 0 and inquiryfrom was empty.
            intent.putExtra(KEY_PARAM_EID, uri.getQueryParameter(KEY_PARAM_EID));
        }
        // From here on every branch sets the same extras, copied from query parameters; a missing
        // parameter is stored as a null string.
        intent.putExtra(KEY_PARAM_INQUIRY_EVENT, uri.getQueryParameter(KEY_PARAM_INQUIRY_EVENT));
        intent.putExtra(KEY_PARAM_INQUIRY_EXTENDINFO, uri.getQueryParameter(KEY_PARAM_INQUIRY_EXTENDINFO));

        String source = uri.getQueryParameter(KEY_PARAM_SOURCE);
        // source is normalized so readers get "" and never null when the parameter is missing or
        // empty.
        if (TextUtils.isEmpty(source)) {
            source = "";
        }
        intent.putExtra(KEY_PARAM_SOURCE, source);
        // Stored as an int: -1 marks no inquiry origin, otherwise the parsed value. For example,
        // "abc" gives 0 and "9" gives 9.
        intent.putExtra(KEY_PARAM_INQUIRY_FROM, TextUtils.isEmpty(inquiryFrom) ? -1 : StringUtils.getInt(inquiryFrom, 0));
        int inquiryType = StringUtils.getInt(uri.getQueryParameter(KEY_PARAM_INQUIRY_TYPE), 0);
        intent.putExtra(KEY_PARAM_INQUIRY_TYPE, inquiryType);

        intent.putExtra(KEY_PARAM_SERIES_ID, uri.getQueryParameter(KEY_PARAM_SERIES_ID));
        String specid = uri.getQueryParameter(KEY_PARAM_SPEC_ID);
        // A spec id of "0" is treated as no spec and stored as "". Any other value, including
        // null, is stored as given.
        if ("0".equals(specid)) {
            specid = "";
        }
        intent.putExtra(KEY_PARAM_SPEC_ID, specid);
        intent.putExtra(KEY_PARAM_DEALER_ID, uri.getQueryParameter(KEY_PARAM_DEALER_ID));    //12(口碑同款提交线索)
        intent.putExtra(KEY_PARAM_OBJECT_ID, uri.getQueryParameter(KEY_PARAM_OBJECT_ID));     //8（车型页优惠价格）
        intent.putExtra("enfrom", uri.getQueryParameter("enfrom"));
    }



    @Override
    protected void onDestroy() {
        // As in onCreate, the tracer is notified before the superclass runs, here with no
        // arguments on the join point.
        JoinPoint point = Factory.makeJP(onDestroyStaticPart, this,
                this);
        VisitPathTracer.aspectOf().onActivityDestroyBefore(point);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this,
                this);
        VisitPathTracer.aspectOf().onActivityResumeBefore(point);
        super.onResume();
    }

    @Override
    public void finish() {
        // The exit transition and fade are applied after super.finish() so they replace the
        // default window animation for the floating pages.
        super.finish();
        if (pageTo == ARG_INQUIRY_FLOAT || pageTo == ARG_INQUIRY_FLOAT_SUCCESS) {
            ActivityHeightUtil.showFinishAnimation(this); // 滑出

            // 淡出效果
            try {
                // finish can be reached with no root view, so the fade is guarded. The backdrop is
                // cleared first, then alpha runs from 1 to 0 over 300 ms.
                if (mRootView != null) {
                    mRootView.setBackgroundColor(getResources().getColor(R.color.transparent));
                    ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(mRootView, "alpha", 1.0f, 0.0f);
                    fadeOutAnimator.setDuration(300);
                    fadeOutAnimator.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A registered listener that returns true consumes the back press. Otherwise default back
        // handling runs, and any exception it throws is printed rather than crashing.
        if (mOnBackPressedListener == null || !mOnBackPressedListener.onBackPressed()) {
            try {
                super.onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onSkinChangedFragmentActivity() {

    }

    protected int getRootViewBackgroundColor() {
        // The floating pages need a transparent root so the semi-transparent backdrop and the
        // screen beneath show through; full pages get white.
        return pageTo == ARG_INQUIRY_FLOAT || pageTo == ARG_INQUIRY_FLOAT_SUCCESS ? Color.TRANSPARENT : Color.WHITE;
    }

    protected void setStatusBarFullTransparent() {
        // On API 21 and above the content is laid out under a fully transparent status bar. On API
        // 19 and 20 only the translucent-status flag is available. Older versions keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 21表示5.0
            Window window = getWindow();
            // The translucent flag is cleared because it would tint the bar and override
            // setStatusBarColor.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 19表示4.4
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

    }

}
