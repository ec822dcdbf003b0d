/*
 * Application entry point that sets up shared services once per process: React Native bundle
 * updating and preloading, A/B testing, the network library, the WebView cache and the advert SDK.
 * attachBaseContext runs first and installs MultiDex. onCreate then calls each initializer in a
 * fixed order after the base class's own setup. Network logging, A/B debug mode and WebView remote
 * debugging all follow AHClientConfig.isDebug().
 */
package com.calbedor.main.car;

import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.webkit.WebView;

import com.calbedor.abtest.ABTestConfig;
import com.calbedor.abtest.AHABTesting;
import com.calbedor.advertlib.common.sdk.util.AdvertSDKUtil;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.mainlib.business.reactnative.base.instance.RNPreloadConfig;
import com.calbedor.mainlib.business.reactnative.base.manager.AHRNPropertyManager;
import com.calbedor.mainlib.business.reactnative.base.singleinstance.AHRNPreloadConfig;
import com.calbedor.mainlib.business.reactnative.utils.RNBundleUpdateManagerHelper;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.mainlib.utils.DiskUtil;
import com.calbedor.mainlib.utils.abtest.AHABLogReporterFactory;
import com.calbedor.mainlib.utils.abtest.AHABNetworkClient;
import com.calbedor.mainlib.utils.abtest.AHParamsGetter;
import com.calbedor.net.AHNetConfigs;
import com.calbedor.webview.cache.WebViewCacheManager;
import com.calbedor.webview.config.WebViewConfig;

import java.io.File;

public class CarApplication extends AHBaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        //初始化bundle更新模块
        RNBundleUpdateManagerHelper.init(getContext());

        //RN容器预加载配置器初始化
        RNPreloadConfig.getInstance().initRNManagerConfig();

        //RN 单页面container配置
        AHRNPreloadConfig.getInstance().initRNManagerConfig();

        //性能测试模式下初始化RN属性管理
        if(AHClientConfig.getInstance().isPerformanceTest()){
            // The React Native property manager is set up here only in performance-test mode; in
            // other modes this method leaves it uninitialized.
            AHRNPropertyManager.get().init(true);
        }

        //初始化ABTest
        initABTest();

        // 初始化插件化网络库
        AHNetConfigs.getInstance().regist(PluginContext.getInstance().getContext());
        // Runtime and debug network logs follow the debug flag, so both stay off whenever it is
        // false.
        AHNetConfigs.getInstance().enableRuntimeLog(AHClientConfig.getInstance().isDebug());
        AHNetConfigs.getInstance().enableDebugLog(AHClientConfig.getInstance().isDebug());

        //百度sdk初始化
        AHBaseApplication.getInstance().initBaiduSDK(PluginContext.getInstance().getContext());

        // WebViewCacheManage
        WebViewConfig cfg = new WebViewConfig();
        // The cache path prefers this directory only when it is returned and exists on disk;
        // otherwise the root directory's cache folder is used instead.
        File cachedir = DiskUtil.SaveDir.getSDCARDVcloudCache();
        // Caching is switched off and no filter is set, yet a cache path is still supplied to the
        // config.
        cfg.setmCacheEnable(false).setmCacheFilter(null);
        if (cachedir != null && cachedir.exists())
            cfg.setmCachePath(cachedir.getAbsolutePath());
        else
            cfg.setmCachePath(DiskUtil.SaveDir.getROOTVcloudCache()
                    .getAbsolutePath());
        cfg.setShouldOverLoadingURL(false).setUseCustomView(false);
        WebViewCacheManager.getInstence().init(cfg);

        initAdvertSDK();

        //网络库开关
        AHNetConfigs.getInstance().setHttpDNSEnable(false);
        // HTTP DNS, reverse proxy and anti-hijack are all switched off, and this happens after the
        // network library was registered above.
        AHNetConfigs.getInstance().setReverseProxyEnable(false);
        AHNetConfigs.getInstance().setAntiHijackEnable(false);

        // 开启webview调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // setWebContentsDebuggingEnabled exists only from API 19 (KitKat), hence the version
            // check; it is called only when the debug flag is on.
            if (AHClientConfig.getInstance().isDebug()) {
                WebView.setWebContentsDebuggingEnabled(AHClientConfig.getInstance().isDebug());
            }
        }
    }

    public void initAdvertSDK() {
        AdvertSDKUtil.initAdvertSDK(this);
    }

    /**
     * ABTest框架初始化
     */
    private void initABTest() {
       // The config joins the app key with the app's own parameter getter, network client and log
       // reporter factory, and its debug mode follows the client debug flag.
       ABTestConfig abTestConfig = new ABTestConfig.Builder(getContext())
               .setAppKey("auto_android")
               // 设置参数获取器
               .setParamsGetter(AHParamsGetter.create())
               // 设置网络请求器
               .setNetworkClient(AHABNetworkClient.create())
               // 设置日志上报器
               .setLogReporterFactory(AHABLogReporterFactory.create())
               .setDebug(AHClientConfig.getInstance().isDebug())
               .build();

       AHABTesting.get().init(abTestConfig);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs after super.attachBaseContext, so the base context exists, and before
        // onCreate, so classes in secondary dex files can load during initialization.
        MultiDex.install(this);
    }
}
