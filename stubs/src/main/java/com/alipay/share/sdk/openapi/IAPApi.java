package com.alipay.share.sdk.openapi;

/** Stand-in for the Alipay share SDK's API. */
public interface IAPApi {

    boolean isZFBAppInstalled();
}
