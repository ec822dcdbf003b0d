/*
 * Forwards start-up records to StartupRecordHelper, but recordStart and postEvent pass through
 * only when channelid is 1; release always forwards, so it runs for every channel.
 */
package com.calbedor.main.car.util;

public class MainPageStartUpRecordHelper {


	public static void recordStart(int channelid, int pageCode, String statusCodeStartMainPage) {
		if(channelid==1){
			StartupRecordHelper.recordStart(pageCode,statusCodeStartMainPage);
		}
	}

	public static void release(int pageCode) {
		StartupRecordHelper.release(pageCode);
	}


	/**
	 * @param channelid    频道id，仅为1时记录
	 */
	public static void postEvent(int channelid, int pageCode, int statuscode, String statusBindedDataCode, String appendInfo) {

		if(channelid==1){
			StartupRecordHelper.postEvent( pageCode,  statuscode,  statusBindedDataCode,  appendInfo);
		}

	}
}
