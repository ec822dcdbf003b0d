/*
 * Platform codes stored in ShareEventEntity.sharetype and posted with share analytics events.
 */
package com.calbedor.main.car.util.pv;

/**
 * 分享渠道
 * 
 */
public enum ShareType {
	SINA(0), QQ(1), WECHAT(2), WECHATFRIENDS(3), TENCENTWEIBO(4), QQZONE(5), SMS(
			6), EMAIL(7),ALIPAY(8);

	private int value;

	ShareType(int value) {
		this.value = value;
	}

	public int value() {
		return this.value;
	}
}
