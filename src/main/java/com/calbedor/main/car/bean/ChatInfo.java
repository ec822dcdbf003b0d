/*
 * Online chat summary: an open flag, a member count kept as a String, a slogan and the recent
 * speaker list. getList and setList read and write historyspeaklist under the shorter name.
 */
package com.calbedor.main.car.bean;

import java.util.List;

/**
 * 在线聊车消息
 * 
 *
 */
public class ChatInfo {
	
	private int isopen;
	private String membercount;
	private String slogan;
	private List<MemberEntity> historyspeaklist;
	
	public int getIsopen() {
		return isopen;
	}
	public void setIsopen(int isopen) {
		this.isopen = isopen;
	}
	public String getMembercount() {
		return membercount;
	}
	public void setMembercount(String membercount) {
		this.membercount = membercount;
	}
	public String getSlogan() {
		return slogan;
	}
	public void setSlogan(String slogan) {
		this.slogan = slogan;
	}
	public List<MemberEntity> getList() {
		return historyspeaklist;
	}
	public void setList(List<MemberEntity> list) {
		this.historyspeaklist = list;
	}
	
	
	
}
