/*
 * Plain data holder for one dealer record, made of string and int fields that each have a getter
 * and a setter. Setters store values exactly as given, with no validation or conversion. No
 * accessor depends on another, so fields can be set in any order.
 */
package com.calbedor.main.car;

/**
 * @brief 经销商实体
 *
 */
public class DealerEntity {
	private String address;
	private String budealerid;
	private String name;
	private String priceinfo;
	private String businessimage;
	/**
	 * Distance is held as text, so comparing two dealers by distance as numbers needs parsing
	 * first.
	 */
	private String distance;
	private String bushowurl;
	private String level;
	private String kindname;
	private String bushowid;
	private String complaintext;
	private String typeid;
	private String dealertip;
	/**
	 * The int fields from here down start at 0, so an unset value cannot be told apart from a real
	 * 0.
	 */
	private int id;
	private int validatetype;
	private int kindid;
	private int isbusiness;
	private int isfield;
	/**
	 * Unlike the int id above, the city id is a string.
	 */
	private String dealercityid;
	/**
	 * The selection flag is not derived from any other field; it stays false until setChecked is
	 * called.
	 */
	private boolean isChecked = false;

	public String getComplaintext() {
		return complaintext;
	}

	public void setComplaintext(String complaintext) {
		this.complaintext = complaintext;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public String getDealertip() {
		return dealertip;
	}

	public void setDealertip(String dealertip) {
		this.dealertip = dealertip;
	}

	public String getBudealerid() {
		return budealerid;
	}

	public void setBudealerid(String budealerid) {
		this.budealerid = budealerid;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getKindname() {
		return kindname;
	}

	public void setKindname(String kindname) {
		this.kindname = kindname;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getPriceinfo() {
		return priceinfo;
	}

	public void setPriceinfo(String priceinfo) {
		this.priceinfo = priceinfo;
	}

	public String getBusinessimage() {
		return businessimage;
	}

	public void setBusinessimage(String businessimage) {
		this.businessimage = businessimage;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getBushowid() {
		return bushowid;
	}

	public void setBushowid(String bushowid) {
		this.bushowid = bushowid;
	}

	public String getBushowurl() {
		return bushowurl;
	}

	public void setBushowurl(String bushowurl) {
		this.bushowurl = bushowurl;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getValidatetype() {
		return validatetype;
	}

	public void setValidatetype(int validatetype) {
		this.validatetype = validatetype;
	}

	public int getKindid() {
		return kindid;
	}

	public void setKindid(int kindid) {
		this.kindid = kindid;
	}

	public int getIsbusiness() {
		return isbusiness;
	}

	public void setIsbusiness(int isbusiness) {
		this.isbusiness = isbusiness;
	}

	public int getIsfield() {
		return isfield;
	}

	public void setIsfield(int isfield) {
		this.isfield = isfield;
	}

	public boolean isChecked() {
		return isChecked;
	}

	/**
	 * The accessor pair is isChecked and setChecked, so the property name seen by bean-style tools
	 * is checked, not isChecked.
	 */
	public void setChecked(boolean checked) {
		isChecked = checked;
	}

	public String getDealercityid() {
		return dealercityid;
	}

	public void setDealercityid(String dealercityid) {
		this.dealercityid = dealercityid;
	}
}
