/*
 * Declares what a WebView page's JavaScript bridge needs from its host: the activity, the loaded
 * URL, mini-program launching, scroll-conflict areas and share data.
 */
package com.calbedor.main.car.webview.base;

import android.app.Activity;

import com.calbedor.ahshare.ShareInfoBean;
import com.calbedor.main.car.webview.protocol.CommJsCallJavaProtocolImplV1;

import java.util.List;

public interface IWebViewBridge {
    Activity getActivity();

    String getLoadUrl();

    void launchMiniProgram(String json);

    /**
     * js回调--可能要处理冲突点关系
     */
    void onScrollConflict(List<Integer[]> areaInfo);

    void setShareInfo(CommJsCallJavaProtocolImplV1.ShareFrom from, String platform, ShareInfoBean shareInfoBean);
}
