/*
 * Turns a scheme URI into an AHCommRNFragment. The fragment's arguments give the React Native
 * module, the component and the launch options, all read from the URI held in the outer "url"
 * query parameter. An empty input gives null, and a failure while building the arguments is
 * printed, leaving the fragment without arguments.
 */
package com.calbedor.main.car.rn;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.calbedor.mainlib.business.reactnative.base.AHCommRNFragment;
import com.calbedor.mainlib.common.view.BaseFragment;

import java.util.Iterator;
import java.util.Set;

public class RNFragmentCreator {

    /**
     * Returns null for a null or empty URI, so callers must check the result.
     */
    public static BaseFragment createRNFragment(String reactNativeModuleSchemeUri) {
        AHCommRNFragment fragment = null;
        if (!TextUtils.isEmpty(reactNativeModuleSchemeUri)) {
            fragment = new AHCommRNFragment();
            try {
                Bundle args = getRnFragmentArgs(reactNativeModuleSchemeUri);
                if (args != null) {
                    fragment.setArguments(args);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return fragment;
    }

    /**
     * 示例
     * imeauto://shouldreactnative?url=imeauto://personaluser/personaluser?index=1&ad=1&af=0
     * <p>
     * 用来给 AHCommRNFragment 传递启动参数
     * <p>
     * 根据RN官方文档说明
     * RN项目 RootComponent中得到这些属性, 并用来绘制/决策界面
     * <p>
     * @param reactNativeModuleSchemeUri 原生主工程使用的 url 规则
     */
    public static Bundle getRnFragmentArgs(String reactNativeModuleSchemeUri) throws Exception {
        // The bundle is never null; it stays empty when the outer URI has no usable "url"
        // parameter.
        Bundle args = new Bundle();
        if (!TextUtils.isEmpty(reactNativeModuleSchemeUri)) {
            Uri uri = Uri.parse(reactNativeModuleSchemeUri);
            if (uri != null) {
                String rnSchemeKey = "url";
                // getQueryParameter decodes the value and stops at the first unescaped "&". The
                // nested URL's own "&" must therefore be percent-encoded, or pairs such as ad=1
                // end up on the outer URI.
                String reactNativeSchemeUrl = uri.getQueryParameter(rnSchemeKey);
                if (!TextUtils.isEmpty(reactNativeSchemeUrl)) {
                    uri = Uri.parse(reactNativeSchemeUrl);
                    // 从 url 中获得 RN 模块名称
                    // imeauto://shouldreactnative?url=imeauto://personaluser/personaluser?index=1&ad=1&af=0中的
                    // personaluser 必须跟项目对应的RN的模块名称保持一致
                    String module = uri.getHost();
                    args.putString("module", module);

                    // 从 url 中获得 RN 组件的具体的路径 以便查找具体路由地址
                    // imeauto://shouldreactnative?url=imeauto://personaluser/cartab?af=101&idx=0中 的 cartab
                    // imeauto://shouldreactnative?url=imeauto://carstab/cartab?af=101&idx=0中 的 cartab
                    // 后面的component参数取的是mainlib中的getCurComponentRouterURI()参数，所以这里也应该跟这个取值一致。
                    String command = uri.getPath();
                    if (!TextUtils.isEmpty(command)) {
                        // The path "/personaluser" splits into "" and "personaluser", so the
                        // component is "personaluser". A deeper path such as "/a/b" gives three
                        // parts and sets no component.
                        String[] strings = command.split("/");
                        if (strings.length == 2) {
                            String component = strings[1];
                            args.putString("component", component);
                        }
                    }

                    // 从 url 中获得需要透传给 RN 模块的属性 ,例如: 需要透传 一个 bannerid到rn 工程中,就使用 “banner_id”来指定
                    // imeauto://shouldreactnative?url=imeauto://personaluser/personaluser?index=1&ad=1&af=0&banner_id=1233中 banner_id
                    Set<String> parameterNames = uri.getQueryParameterNames();
                    // Launch options exist only when the nested URL has a query. They start with
                    // hideStatusBar 0 and hideNavigation 1, and a query key with either name
                    // replaces that value with a string.
                    if (parameterNames.size() > 0) {
                        Bundle bundle = new Bundle();
                        // 是否隐藏手机顶部的状态条 0为不隐藏，1为隐藏，默认不隐藏
                        bundle.putInt("hideStatusBar", 0);
                        // 是否显示导航条 1为显示，0为不显示，默认显示
                        bundle.putInt("hideNavigation", 1);
                        Iterator<String> iterator = parameterNames.iterator();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            // For a repeated key, getQueryParameter returns the first value,
                            // decoded.
                            String value = uri.getQueryParameter(key);
                            bundle.putString(key, value);
                        }
                        args.putBundle("launchOptions", bundle);
                    }
                }
            }
        }
        return args;
    }
}
