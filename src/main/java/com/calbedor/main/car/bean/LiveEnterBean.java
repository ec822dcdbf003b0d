/*
 * Holds the entry point for a live stream: a title, a header image URL, a jump link, a room id and
 * a type id. The class comments give the meaning of each type id value.
 */
package com.calbedor.main.car.bean;

public class LiveEnterBean {

	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** 直播头像地址 **/
	private String headerurl;
	/** 直播跳转地址 **/
	private String linkurl;
	/** 直播房间id **/
	private int roomid;
	/** 返回类型 0:无效或错误, 1:登录id,2:公开直播id **/
	private int typeid;

	public String getHeaderurl() {
		return headerurl;
	}

	public void setHeaderurl(String headerurl) {
		this.headerurl = headerurl;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}

	public int getRoomid() {
		return roomid;
	}

	public void setRoomid(int roomid) {
		this.roomid = roomid;
	}

	/**
	 * Defaults to 0, the invalid-or-error value, until a setter stores another value.
	 */
	public int getTypeid() {
		return typeid;
	}

	public void setTypeid(int typeid) {
		this.typeid = typeid;
	}

}
