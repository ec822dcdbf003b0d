/*
 * Hosts a React Native calculator page inside a fragment. onCreate turns the launching intent into
 * one scheme string: deep-link query parameters are copied into the intent extras first, then the
 * extras are read. The scheme's url parameter is parsed into fragment arguments (module,
 * component, launch options), and the fragment is swapped into R.id.content. Back presses and
 * activity results go to the fragment first. The fragment calls back through AHRNBackExitHandler
 * to run the default back or close the page. mScheme and mFragment are set during onCreate and
 * read by the later callbacks.
 */
package com.calbedor.main.car.calculate.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.tools.StringHelper;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.base.CarBaseFragmentActivity;
import com.calbedor.mainlib.business.reactnative.base.AHCommRNFragment;
import com.calbedor.mainlib.business.reactnative.base.back.AHRNBackExitHandler;
import com.calbedor.mainlib.business.reactnative.base.manager.AHRNPropertyManager;
import com.calbedor.mainlib.common.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.List;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class OwnerBuyCarCalculateActivity extends CarBaseFragmentActivity implements AHRNBackExitHandler {
    /**
     * The RN address sits in the url query parameter. handleSchemeJump appends URL-encoded
     * parameters, so they become part of that url value and not of the outer query.
     */
    private static final String baseScheme = "autohome://rninsidebrowser?url=rn://Car_CalculateRN/Calculate";

    // onCreate 的切点，供访问路径追踪使用
    private static final JoinPoint.StaticPart onCreateJoinPoint;

    static {
        // Built once per class. onCreate passes it, with this activity and the bundle, to
        // VisitPathTracer before super.onCreate runs.
        Factory factory = new Factory("OwnerBuyCarCalculateActivity.java", OwnerBuyCarCalculateActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                        "com.calbedor.main.car.calculate.activity.OwnerBuyCarCalculateActivity", "android.os.Bundle",
                        "bundle", "", "void"), 55);
    }

    /**
     * If building the scheme throws, it keeps this empty value, createRNFragment creates nothing
     * and initFragment does nothing.
     */
    private String mScheme = "";

    // 宿主跳转
    public static final String KEY_CALCULATE_HOST = "car";
    // 宿主跳转详情页path
    public static final String KEY_CALCULATE_DETAIL_PATH = "/calculatedetail";
    // 宿主跳转详情页host
    public static final String KEY_HOST_CALCULATE_PAGE = "buycarcalculatedetail";

    // 标签序号，该字段会传给rn的计算器页面
    public static final String TAB_TYPE = "tabtype";
    // 宿主跳转标签参数
    public static final String KEY_TAB_TYPE = "type";

    /**
     * Stays null until createRNFragment runs with a non-empty scheme; back handling and result
     * forwarding check for null.
     */
    private AHCommRNFragment mFragment;

    /**
     * PRICE is the name the price gets in the RN parameter string; the value comes from the
     * INPUT_PRICE extra or query parameter.
     */
    public static final String PRICE = "price";
    public static final String SPEC_ID = "specid";
    public static final String SPEC_NAME = "specname";
    public static final String SERIES_ID = "seriesid";
    public static final String INPUT_PRICE = "inputprice";

    String OLD_A_VERSION = "A";

    @Override
    protected void onCreate(Bundle bundle) {
        VisitPathTracer.aspectOf().onActivityCreateBefore(Factory.makeJP(onCreateJoinPoint, this, this, bundle));
        super.onCreate(bundle);
        setContentView(R.layout.calculate_main_rn_layout);
        if (getIntent() != null) {
            try {
                // Must run before createRNFragment, because it is what sets mScheme.
                handleSchemeJump(getIntent());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Log.d("AAAAAA", mScheme);
            createRNFragment(mScheme);
            initFragment(mFragment);
        }

    }
    private void handleSchemeJump(Intent intent) throws UnsupportedEncodingException {
        Uri uri = intent.getData();
        //证明有其它app跳转过来,会携带参数
        if (uri != null && uri.getHost() != null) {
            handleScheme(intent, uri);
        }
        // Reads the extras only after handleScheme has copied any deep-link values into them, so
        // both launch paths are handled alike.
        String mSpecName = intent.getStringExtra(SPEC_NAME);
        String mSpecId = intent.getStringExtra(SPEC_ID);
        String mSeriesId = intent.getStringExtra(SERIES_ID);
        String mInputPrice = intent.getStringExtra(INPUT_PRICE);
        int main_index = intent.getIntExtra(TAB_TYPE, 0);
        // Spec id, spec name and price are required; series id is appended without a check.
        if(!TextUtils.isEmpty(mSpecId) && !TextUtils.isEmpty(mSpecName) &&!TextUtils.isEmpty(mInputPrice)){
            StringBuffer paramsString = new StringBuffer("?");
            paramsString.append(SPEC_NAME + "=" + mSpecName);
            paramsString.append("&");
            paramsString.append(SPEC_ID + "=" + mSpecId);
            paramsString.append("&");
            paramsString.append(SERIES_ID+"="+mSeriesId);
            paramsString.append("&");
            paramsString.append(PRICE+"="+ mInputPrice);
            paramsString.append("&");
            paramsString.append(TAB_TYPE+"="+ main_index);
            // With specname=A, specid=12, seriesid=3, inputprice=125800 and tab 1,
            // "?specname=A&specid=12&seriesid=3&price=125800&tabtype=1" is encoded and appended to
            // the url value.
            mScheme = baseScheme + URLEncoder.encode(paramsString.toString(),"utf-8");
        }else {
            mScheme = baseScheme;
            // Tab 0 adds nothing, so the scheme stays exactly baseScheme.
            if(main_index != 0){
                StringBuffer paramsString = new StringBuffer("?");
                paramsString.append(TAB_TYPE+"="+ main_index);
                mScheme = baseScheme + URLEncoder.encode(paramsString.toString(),"utf-8");
            }
        }
    }
    /**
     * Results are written back into the intent as extras, not returned. The tab is chosen by host:
     * tabtype for buycarcalculatedetail, type for host car with path /calculatedetail, otherwise
     * 0.
     */
    private void handleScheme(Intent intent, Uri uri) {
        int main_index = 0;
        if (uri.getHost().equals(KEY_HOST_CALCULATE_PAGE)) {
            main_index = StringHelper.getInt(uri.getQueryParameter(TAB_TYPE), 0);
        } else if (uri.getHost().equals(KEY_CALCULATE_HOST) &&
                uri.getPath().equals(KEY_CALCULATE_DETAIL_PATH)) {
            main_index = StringHelper.getInt(uri.getQueryParameter(KEY_TAB_TYPE), 0);
        }
        String mSpecName = uri.getQueryParameter(SPEC_NAME);
        String mSpecId = uri.getQueryParameter(SPEC_ID);
        String mSeriesId = uri.getQueryParameter(SERIES_ID);
        String price = uri.getQueryParameter(INPUT_PRICE);
        String mInputPrice;
        if (!TextUtils.isEmpty(price)) {
            try {
                // 带小数的价格按万元换算为元
                if (price.indexOf(".") != -1) {
                    BigDecimal b = new BigDecimal(price);
                    BigDecimal c = new BigDecimal("10000");
                    // For example, "12.58" times 10000 gives 125800. The conversion drops any
                    // fraction left over.
                    mInputPrice = b.multiply(c).longValue() +"";
                } else {
                    // Non-numeric text here, or in the BigDecimal above, leaves the price unset.
                    mInputPrice = Long.parseLong(price.trim())+"";
                }
                // Put only when parsing succeeds; on NumberFormatException any existing
                // INPUT_PRICE extra is left as it was.
                intent.putExtra(INPUT_PRICE, mInputPrice);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(mSpecName)) {
            intent.putExtra(SPEC_NAME, mSpecName);
        }
        if (!TextUtils.isEmpty(mSpecId)) {
            intent.putExtra(SPEC_ID, mSpecId);
        }
        if (!TextUtils.isEmpty(mSeriesId)) {
            intent.putExtra(SERIES_ID, mSeriesId);
        }
        // Always written, even as 0, so it replaces any tab extra the caller set.
        intent.putExtra(TAB_TYPE, main_index);

    }

    @Override
    public void onSkinChangedFragmentActivity() {

    }

    /**
     * The fragment is still created if building its arguments throws; it then simply has no
     * arguments.
     */
    private void createRNFragment(String scheme) {
        if (!TextUtils.isEmpty(scheme)) {
            mFragment = new AHCommRNFragment();
            mFragment.setBackExitHandler(this);
            try {
                Bundle args = getRnFragmentArgs(scheme);
                if (args != null) {
                    mFragment.setArguments(args);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    private Bundle getRnFragmentArgs(String scheme){
        Bundle args = new Bundle();
        if(!TextUtils.isEmpty(scheme)){
            Uri uri = Uri.parse(scheme);
            if(uri != null){
                String subUrl = uri.getQueryParameter("url");
                Log.d("AAAAAA",uri+"getRnFragmentArgs: "+subUrl);
                if(!TextUtils.isEmpty(subUrl)){
                    Uri subUri = Uri.parse(subUrl);
                    args.putString("module", subUri.getHost());
                    String path = subUri.getPath();
                    if(!TextUtils.isEmpty(path)){
                        String[] pathItems = path.split("/");
                        // "/Calculate" splits into ["", "Calculate"]. A deeper path gives more
                        // items, so no component is set.
                        if(pathItems.length == 2){
                            args.putString("component", pathItems[1]);
                        }
                    }
                    //传参
                    Set<String> queryNames = subUri.getQueryParameterNames();
                    // Launch options exist only when the decoded url carries query parameters. The
                    // bare baseScheme has none, so it gets no defaults either.
                    if (queryNames.size() > 0) {
                        Bundle launchOptions = new Bundle();

                        // add default
                        launchOptions.putInt("hideStatusBar", 0);
                        launchOptions.putInt("hideNavigation", 1);
                        //add by url
                        for (String queryName : queryNames) {
                            String queryValue = subUri.getQueryParameter(queryName);
                            launchOptions.putString(queryName, queryValue);
                        }
                        args.putBundle("launchOptions", launchOptions);
                    }
                }
            }

        }
        return args;
    }
    @Override
    public void onBackPressed() {
        // The fragment gets the first chance; the activity's own back runs only when there is no
        // fragment or it returns false.
        if (mFragment == null || !mFragment.onBackPressed())
            super.onBackPressed();
    }
    private void initFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace removes any fragment already in R.id.content before adding this one.
            fragmentTransaction.replace(R.id.content, fragment);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.commit();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mFragment != null) {
            // When a fragment exists, super is not called, so the activity's default result
            // handling is skipped.
            mFragment.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Calls super directly, bypassing the fragment check in onBackPressed, so the fragment's
        // request for a default back is not routed back to it.
        super.onBackPressed();
    }

    @Override
    public void invokeExit(String module) {
        //判断是否禁止退出
        try {
            // When the flag is set the page stays open. An exception in the check falls through to
            // finish().
            if (AHRNPropertyManager.get().isCloseSchemeJump()) {
                LogUtil.e(AHRNPropertyManager.TAG, "AHRNBaseActivity invokeExit is return");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //关闭页面
        this.finish();
    }

    @Override
    public List<String> getAllowExitModules() {

        return null;
    }
}
