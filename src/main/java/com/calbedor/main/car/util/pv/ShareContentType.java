/*
 * Content kinds sent as the cont value; values 5, 6, 13 and 14 steer WeChat mini program shares.
 */
package com.calbedor.main.car.util.pv;

/**
 * 分享内容类型
 * 
 */
public enum ShareContentType {
	NEWS_LIST_PICTURE(0), TOPIC_SUMMARY(4), SERIES_SUMMARY(5), SPEC_SUMMARY(
			6), SERIES_PICTURE(13), SPEC_PICTURE(14);

	private int value;

	ShareContentType(int value) {
		this.value = value;
	}

	public int value() {
		return this.value;
	}
}
