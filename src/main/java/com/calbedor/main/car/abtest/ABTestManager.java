/*
 * Singleton that turns an A/B test variable name into a version string, with a local override map
 * that only debug mode reads. getInstance creates the single instance on first use.
 * setTestABVersion fills the map that obtainVersion checks first.
 */
package com.calbedor.main.car.abtest;

import android.text.TextUtils;

import com.calbedor.mainlib.business.sdk.SdkUtil;
import com.calbedor.mainlib.common.constant.AHClientConfig;

import java.util.HashMap;

/**
 * <p/>
 * ABTest管理类
 */
public class ABTestManager {

    private static ABTestManager mInstance;

    private HashMap<String, String> mTestABVersionMap = new HashMap<>();

    private ABTestManager() {

    }

    public static ABTestManager getInstance() {
        if (mInstance == null) {
            synchronized (ABTestManager.class) {
                if (mInstance == null) {
                    mInstance = new ABTestManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 同步获取ABTest版本信息<br/>
     * Debug模式下优先使用本地设置的测试版本
     *
     * @param variable ABTest平台分组名称
     */
    public String obtainVersion(String variable) {
        String version = "";
        if (TextUtils.isEmpty(variable)) {
            return version;
        }

        // In debug mode a non-empty override wins: after setTestABVersion("x", "B") the call
        // returns "B" without asking the SDK. A missing or empty override falls back to the SDK,
        // and outside debug mode overrides are ignored.
        if (AHClientConfig.getInstance().isDebug()) {
            version = mTestABVersionMap.get(variable);
            if (TextUtils.isEmpty(version) && !TextUtils.isEmpty(variable)) {
                version = SdkUtil.getSdkABVersionSync(variable);
            }

        } else {
            if (!TextUtils.isEmpty(variable)) {
                version = SdkUtil.getSdkABVersionSync(variable);
            }
        }
        return version;
    }

    public void setTestABVersion(String variable, String version) {
        mTestABVersionMap.put(variable, version);
    }
}
