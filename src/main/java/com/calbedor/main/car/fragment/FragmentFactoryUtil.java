/*
 * Creates fragments from a link through the plugin framework's factory and turns the link's query
 * string into fragment arguments. Also finds fragments already held by a FragmentManager, by tag,
 * by pager position, or by class name and arguments. createPluginFragment splits a link into a
 * scheme for createFragment and a query for getNativeFragmentArgs. Each method returns null when
 * no fragment is created or matched.
 */
package com.calbedor.main.car.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.calbedor.framework.tools.PluginConstant;
import com.calbedor.framework.ui.FragmentFactory;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.mainlib.common.view.BaseFragment;

import java.util.Iterator;
import java.util.Set;

public class FragmentFactoryUtil {

    public static Fragment createPluginFragment(String linkurl) {

        String scheme = "";
        if(!TextUtils.isEmpty(linkurl))
            scheme = linkurl.split("\\?")[0];

        Fragment fragment = createFragment(scheme, null);
        // Arguments are set only on BaseFragment results. An exception while reading the link is
        // printed and leaves the fragment without arguments.
        if (fragment != null && fragment instanceof BaseFragment) {
            try {
                Bundle bundle = getNativeFragmentArgs(linkurl);
                fragment.setArguments(bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fragment;
    }

    public static Fragment createFragment(String scheme, Bundle arguments) {
        Fragment fragment = null;
        try {
            // 是否支持插件化
            if (PluginConstant.isPlugin()) {
                fragment = FragmentFactory.createFragment(scheme, arguments);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            LogUtil.d("FragmentFactoryUtil", "Can't find apk by scheme："
                    + scheme);
        }
        return fragment;
    }

    public static Bundle getNativeFragmentArgs(String scheme) throws Exception {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(scheme)) {
            Uri uri = Uri.parse(scheme);
            if (uri != null) {
                Set<String> parameterNames = uri.getQueryParameterNames();
                if (parameterNames != null && parameterNames.size() > 0) {
                    for (String parameterName : parameterNames) {
                        String parameterValue = uri.getQueryParameter(parameterName);
                        bundle.putString(parameterName, parameterValue);
                    }
                }
            }
        }
        return bundle;
    }

    /**
     * 恢复被系统回收的Fragment,根据TAG
     */
    public static Fragment getRecoverFragmentByTag(FragmentManager fragmentManager, String tag)
    {
        return fragmentManager.findFragmentByTag(tag);
    }
    /**
     * 恢复被系统回收的Fragment（ViewPager中的Fragment）
     */
    public static Fragment getRecoverFragmentFromViewPager(FragmentManager fragmentManager, int viewId, long id)
    {
        // Builds the tag that FragmentPagerAdapter gives its pages, so viewId 5 and id 2 give
        // "android:switcher:5:2".
        String fragmentTag = "android:switcher:" + viewId + ":" + id;
        return getRecoverFragmentByTag(fragmentManager, fragmentTag);
    }

    /**
     * 恢复被系统回收的Fragment,根据传入的classname和bundle获取Fragment
     */
    public static Fragment getRecoverFragmentByArguments(FragmentManager fragmentManager,String classname,Bundle bundle)
    {
        boolean correctBundle = true;
        Fragment recoverFragment = null;
        // Searches only with a non-null manager and either a class name or a bundle; otherwise it
        // returns null.
        if ((!TextUtils.isEmpty(classname)|| bundle != null) && fragmentManager != null) {
            for (int i = 0; i < fragmentManager.getFragments().size(); i++) {
                correctBundle = true;
                Fragment fragment = fragmentManager.getFragments().get(i);
                if (bundle != null) {
                    Iterator<String> iterator = bundle.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // A fragment matches only if its arguments hold every key of bundle, each
                        // with an equal toString value. An empty bundle matches every fragment.
                        if (!(fragment.getArguments() != null && fragment.getArguments().get(key) != null && bundle.get(key).toString().equals(fragment.getArguments().get(key).toString()))){
                            correctBundle = false;
                        }
                    }
                }
                // The first fragment in manager order that passes the bundle check is returned;
                // when a class name is given, its simple class name must also be equal.
                if (correctBundle) {
                    if (TextUtils.isEmpty(classname)) {
                        recoverFragment = fragment;
                        break;
                    } else {
                        if (fragment.getClass().getSimpleName().equals(classname)) {
                            recoverFragment = fragment;
                            break;
                        }
                    }
                }
            }
        }
        return recoverFragment;
    }
}
