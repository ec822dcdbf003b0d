package com.calbedor.mainlib.business.view.jsbridgewebview.protocol.v2;

import com.calbedor.mainlib.business.view.jsbridgewebview.BaseJSBridgeWebView;
import com.calbedor.mainlib.business.view.jsbridgewebview.protocol.JavaCallJSProtocol;

/** Replacement for mainlib's v2 Java-to-JS protocol: tells the page how a share ended. */
public class JavaCallJsProtocolV2 extends JavaCallJSProtocol {

    /** The page's share content. */
    public interface ShareInfo {
        String getPlatform();

        String getUrl();

        String getTitle();

        String getContent();
    }

    /** The page's share content, or null when it has none. */
    public interface GetShareInfoCallback {
        void onCallback(ShareInfo info);
    }

    public JavaCallJsProtocolV2(BaseJSBridgeWebView webView) {
        super(webView);
    }

    public void shareSuccessNotify(String platform) {
    }

    public void shareFailureNotify(String message) {
    }
}
