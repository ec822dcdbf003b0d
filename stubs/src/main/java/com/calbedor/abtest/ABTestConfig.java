package com.calbedor.abtest;

import android.content.Context;

import com.calbedor.mainlib.utils.abtest.AHABLogReporterFactory;
import com.calbedor.mainlib.utils.abtest.AHABNetworkClient;
import com.calbedor.mainlib.utils.abtest.AHParamsGetter;

/** Stand-in for the AB-test SDK's config: keeps what its builder is given. */
public class ABTestConfig {

    final Context mContext;
    final String mAppKey;
    final boolean mDebug;

    private ABTestConfig(Builder builder) {
        mContext = builder.mContext;
        mAppKey = builder.mAppKey;
        mDebug = builder.mDebug;
    }

    public static class Builder {
        private final Context mContext;
        private String mAppKey;
        private boolean mDebug;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setAppKey(String appKey) {
            mAppKey = appKey;
            return this;
        }

        public Builder setParamsGetter(AHParamsGetter getter) {
            return this;
        }

        public Builder setNetworkClient(AHABNetworkClient client) {
            return this;
        }

        public Builder setLogReporterFactory(AHABLogReporterFactory factory) {
            return this;
        }

        public Builder setDebug(boolean debug) {
            mDebug = debug;
            return this;
        }

        public ABTestConfig build() {
            return new ABTestConfig(this);
        }
    }
}
