/*
 * Records one member's message: id, head image, name, sex code, content and time. equals and
 * hashCode both use all six fields and treat null strings as equal to each other. Equal objects
 * therefore always give equal hashes, and the class can be used as a key in hash sets and maps.
 */
package com.calbedor.main.car.bean;

public class MemberEntity {
	/**
	 * memberid
	 */
	private int memberid;
	/**
	 * headimage
	 */
	private String headimage;
	/**
	 * membername
	 */
	private String membername;
	/**
	 * 性别 0:保密 1：表男 2：表示女
	 */
	private int sex;
	/**
	 * speakcontent
	 */
	private String speakcontent;
	/**
	 * speaktime
	 */
	private String speaktime;

	public int getMemberid() {
		return memberid;
	}

	public void setMemberid(int memberid) {
		this.memberid = memberid;
	}

	public String getHeadimage() {
		return headimage;
	}

	public void setHeadimage(String headimage) {
		this.headimage = headimage;
	}

	public String getMembername() {
		return membername;
	}

	public void setMembername(String membername) {
		this.membername = membername;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getSpeakcontent() {
		return speakcontent;
	}

	public void setSpeakcontent(String speakcontent) {
		this.speakcontent = speakcontent;
	}

	public String getSpeaktime() {
		return speaktime;
	}

	public void setSpeaktime(String speaktime) {
		this.speaktime = speaktime;
	}

	@Override
	public String toString() {
		return "MemberEntity{" + "memberid=" + memberid + ", headimage='"
				+ headimage + '\'' + ", membername='" + membername + '\''
				+ ", sex=" + sex + ", speakcontent='" + speakcontent + '\''
				+ ", speaktime='" + speaktime + '\'' + '}';
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		// getClass makes an instance of a subclass never equal to a plain MemberEntity, even if
		// every field matches.
		if (o == null || getClass() != o.getClass())
			return false;

		MemberEntity that = (MemberEntity) o;

		return memberid == that.memberid
				&& sex == that.sex
				&& !(headimage != null ? !headimage.equals(that.headimage)
						: that.headimage != null)
				&& !(membername != null ? !membername.equals(that.membername)
						: that.membername != null)
				&& !(speakcontent != null ? !speakcontent
						.equals(that.speakcontent)
						: that.speakcontent != null)
				&& !(speaktime != null ? !speaktime.equals(that.speaktime)
						: that.speaktime != null);

	}

	@Override
	public int hashCode() {
		// The fields are mixed in the order memberid, headimage, membername, sex, speakcontent,
		// speaktime, with null counting as 0. For memberid 5, sex 1 and all strings null, the
		// steps give 155, 4805, 148956, 4617636, and finally 143146716.
		int result = memberid;
		result = 31 * result + (headimage != null ? headimage.hashCode() : 0);
		result = 31 * result + (membername != null ? membername.hashCode() : 0);
		result = 31 * result + sex;
		result = 31 * result + (speakcontent != null ? speakcontent.hashCode()
				: 0);
		result = 31 * result + (speaktime != null ? speaktime.hashCode() : 0);
		return result;
	}
}
