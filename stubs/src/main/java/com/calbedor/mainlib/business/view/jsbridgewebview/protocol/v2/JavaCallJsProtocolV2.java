package com.calbedor.mainlib.business.view.jsbridgewebview.protocol.v2;

/** Stand-in for TODO. */
public class JavaCallJsProtocolV2 {
    public interface GetShareInfoCallback {
    }

    public interface ShareInfo {
    }
}
