package com.calbedor.main.car.util;

public class MainPageStartUpRecordHelper {


	/**
	 * Records only when channelid is 1; other channels do nothing.
	 */
	public static void recordStart(int channelid, int code789, String statusCodeStartMainPage) {
		if(channelid==1){
			StartupRecordHelper.recordStart(code789,statusCodeStartMainPage);
		}
	}

	/**
	 * Release is not filtered by channel.
	 */
	public static void release(int code789) {
		StartupRecordHelper.release(code789);
	}


	/**
	 * @param channelid    频道id，仅为1时记录
	 */
	public static void postEvent(int channelid, int code789, int statuscode, String statusBindedDataCode, String appendInfo) {

		if(channelid==1){
			StartupRecordHelper.postEvent( code789,  statuscode,  statusBindedDataCode,  appendInfo);
		}

	}
}
