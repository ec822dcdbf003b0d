package com.calbedor.mainlib.business.view.jsbridgewebview.protocol.permission;

/** Stand-in for TODO. */
public class PermissionApplyUtils {

}
