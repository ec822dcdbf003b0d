/*
 * Builds an AHCommRNFragment with a back-exit handler, filling its arguments from a scheme URI in
 * the same way as RNFragmentCreator: the module comes from the host of the nested "url" URI, the
 * component from a one-segment path, and the launch options from its query. Unlike
 * RNFragmentCreator, it always returns a fragment, and its argument builder is private, declares
 * no exception, and logs the URI it reads.
 */
package com.calbedor.main.car.rn;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.calbedor.mainlib.business.reactnative.base.AHCommRNFragment;
import com.calbedor.mainlib.business.reactnative.base.back.AHRNBackExitHandler;

import java.util.Set;

public class RNfragmentBuilder {

    /**
     * 创建Reactnative Fragement
     */
    public static AHCommRNFragment createRNFragment(AHRNBackExitHandler backHandler, String reactNativeModuleSchemeUri) {
        // The fragment is built even for an empty URI, but it then gets neither the back handler
        // nor any arguments.
        AHCommRNFragment mFragment = new AHCommRNFragment();
        if ( !TextUtils.isEmpty(reactNativeModuleSchemeUri)) {
            // The back handler is set only when a URI is given.
            mFragment.setBackExitHandler(backHandler);
            try {
                Bundle args = getRnFragmentArgs(reactNativeModuleSchemeUri);
                if (args != null) {
                    mFragment.setArguments(args);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mFragment;
    }

    /**
     * 示例
     * imeauto://shouldreactnative?url=imeauto://personaluser/personaluser?index=1&ad=1&af=0
     *
     * 用来给 AHCommRNFragment 传递启动参数
     *
     * 根据RN官方文档说明
     * RN项目 RootComponent中得到这些属性, 并用来绘制/决策界面
     *
     * @param reactNativeModuleSchemeUri 原生主工程使用的 url 规则
     */
    private static Bundle getRnFragmentArgs(String reactNativeModuleSchemeUri){
        Bundle args = new Bundle();
        if ( !TextUtils.isEmpty(reactNativeModuleSchemeUri)) {
            Uri uri = Uri.parse(reactNativeModuleSchemeUri);
            if (uri != null) {
                // 从 uri 中得到最终使用js的 url, 以便传递到 RN 工程和拉去 bundle包路由地址
                String query = uri.getQueryParameter("url");
                // Logs at debug level the outer URI and the nested URL taken from it.
                Log.d("AAAAAA",uri+"getRnFragmentArgs: "+query);

                if (!TextUtils.isEmpty(query)) {
                    // As in RNFragmentCreator, the nested URL's "&" must be percent-encoded, or
                    // only its first query pair stays in "url".
                    uri = Uri.parse(query);
                    // 从 uri 中获得 RN 模块名称
                    // imeauto://shouldreactnative?url=imeauto://personaluser/personaluser?index=1&ad=1&af=0中的
                    // personaluser 必须跟项目对应的RN的模块名称保持一致
                    String module = uri.getHost();
                    args.putString("module", module);

                    //imeauto://shouldreactnative?url=imeauto://personaluser/cartab?af=101&idx=0
                    // 从 uri 中获得 RN 组件的具体的路径 以便查找具体路由地址
                    // imeauto://shouldreactnative?url=imeauto://personaluser/cartab?af=101&idx=0中 的 cartab
                    // imeauto://shouldreactnative?url=imeauto://carstab/cartab?af=101&idx=0中 的 cartab
                    // 后面的component参数取的是mainlib中的getCurComponentRouterURI()参数，所以这里也应该跟这个取值一致。
                    String command = uri.getPath();
                    if (!TextUtils.isEmpty(command)) {
                        // For example, "/cartab" splits into "" and "cartab" and gives the
                        // component "cartab"; paths with more segments set no component.
                        String strings[] = command.split("/");
                        if (strings.length == 2) {
                            String component = strings[1];
                            args.putString("component", component);
                        }
                    }

                    // 从 uri 中获得需要透传给 RN 模块的属性 ,例如: 需要透传 一个 bannerid到rn 工程中,就使用 “banner_id”来指定
                    // imeauto://shouldreactnative?url=imeauto://personaluser/personaluser?index=1&ad=1&af=0&banner_id=1233中 banner_id
                    Set<String> parameterNames = uri.getQueryParameterNames();
                    // Defaults of hideStatusBar 0 and hideNavigation 1 are added only when the
                    // nested URL has query parameters, and a query key with either name replaces
                    // the default.
                    if (parameterNames.size() > 0) {
                        Bundle bundle = new Bundle();
                        // 是否隐藏手机顶部的状态条 0为不隐藏，1为隐藏，默认不隐藏
                        bundle.putInt("hideStatusBar", 0);
                        // 是否显示导航条 1为显示，0为不显示，默认显示
                        bundle.putInt("hideNavigation", 1);

                        // Each query key is copied as a string, with the first value used for
                        // repeated keys.
                        for (String key : parameterNames) {
                            String val = uri.getQueryParameter(key);
                            bundle.putString(key, val);
                        }
                        args.putBundle("launchOptions", bundle);
                    }
                }
            }
        }
        return args;
    }
}
