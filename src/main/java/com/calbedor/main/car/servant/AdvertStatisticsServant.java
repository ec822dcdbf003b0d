/*
 * Sends a one-off report to a given link and hands the raw response text back unchanged; retry,
 * request combining, anti-hijack, HTTP DNS and reverse proxy all report false here.
 */
package com.calbedor.main.car.servant;

import android.text.TextUtils;

import com.calbedor.mainlib.common.net.BaseServant;

/**
 * 广告统计请求servant
 */
public class AdvertStatisticsServant extends BaseServant<String> {

	public AdvertStatisticsServant() {
	}

	/**
	 * 调用广告统计接口，返回String
	 * @param linkUrl 上报地址
	 */
	public void executeReport(String linkUrl) {
		// TextUtils.isEmpty is true for null or "", so such a link returns without any request.
		if (!TextUtils.isEmpty(linkUrl)) {
			setRetryPolicyEnable(false);//无需retry
			getData(linkUrl, null);
		}
	}

	@Override
	public String parseData(String dataResult) throws Exception {
		return dataResult;
	}

	public boolean isCanCombineReq() {
		return false;
	}

	public boolean isRetryPolicyEnable() {
		return false;//无需retry
	}

	public boolean isAntiHijackEnable() {
		return false;
	}

	public boolean isHttpDNSEnable() {
		return false;
	}

	public boolean isReverseProxyEnable() {
		return false;
	}
}
