/*
 * Serializable record for one live stream: its id, its title, the host's id and its viewer count,
 * reached through getters and setters.
 */
package com.calbedor.main.car.bean;

import java.io.Serializable;

public class LiveInfo implements Serializable {

	/**
	 * The accessors come before the fields they use, which are declared at the end of the class.
	 */
	public int getLiveid() {
		return liveid;
	}

	public void setLiveid(int liveid) {
		this.liveid = liveid;
	}

	public String getLivetitle() {
		return livetitle;
	}

	public void setLivetitle(String livetitle) {
		this.livetitle = livetitle;
	}

	public int getLiveautohomeid() {
		return liveautohomeid;
	}

	public void setLiveautohomeid(int liveautohomeid) {
		this.liveautohomeid = liveautohomeid;
	}

	public int getLivelookcount() {
		return livelookcount;
	}

	public void setLivelookcount(int livelookcount) {
		this.livelookcount = livelookcount;
	}

	// 直播id
	private int liveid;
	// 直播标题
	private String livetitle;
	// 直播主id
	private int liveautohomeid;
	// 直播围观数
	private int livelookcount;
}
