/*
 * Receives debug broadcasts that switch one network feature of the shared AHNetConfigs singleton
 * on or off, but only in debug mode. The "type" extra picks HTTP DNS, reverse proxy or
 * anti-hijack, and "isOpen" gives the new state. When isOpen is true, a fixed pair of
 * reverse-proxy addresses is stored and the config re-initialised before the flag is set. An
 * unknown type changes nothing beyond that.
 */
package com.calbedor.main.car.debugManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.net.AHNetConfigs;

public class DebugManagerReceiver extends BroadcastReceiver {

    private static String ACTION_DEBUG_MANAGER = "com.miravex.autohome.plugindebugmanager";

    /**
     * Read once, when the receiver object is created, not on each broadcast.
     */
    boolean isDebug = AHClientConfig.getInstance().isDebug();

    private String httpDns = "httpdns";
    private String reverseProxy = "reverseProxy";
    private String antihijack = "antihijack";

    @Override
    public void onReceive(Context context, Intent intent) {

        if (!isDebug) {
            return;
        }

        if (ACTION_DEBUG_MANAGER.equals(intent.getAction())) {
            String type = intent.getStringExtra("type");
            // Defaults to false, so a broadcast without this extra turns the named feature off.
            boolean isOpen = intent.getBooleanExtra("isOpen", false);

            if(isOpen){
                AHNetConfigs.getInstance().setReverseProxys(new String[]{"203.0.113.10", "203.0.113.11"});
                AHNetConfigs.getInstance().init(context);
            }

            if (httpDns.equals(type)) {
                AHNetConfigs.getInstance().setHttpDNSEnable(isOpen);

            } else if (reverseProxy.equals(type)) {
                AHNetConfigs.getInstance().setReverseProxyEnable(isOpen);

            } else if (antihijack.equals(type)) {
                AHNetConfigs.getInstance().setAntiHijackEnable(isOpen);

            }
        }
    }
}
