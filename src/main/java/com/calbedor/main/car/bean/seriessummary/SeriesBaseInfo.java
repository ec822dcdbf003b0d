/*
 * Serializable data holder for a car series' base facts: brand, series and level ids, names,
 * logos, price texts, sale state, VR data, a configuration entry, a tag string and new-energy
 * details. Every accessor pair just stores or returns its field with no checks or derived values,
 * so a null or empty value comes back exactly as it was set. Two nested static types carry the
 * structured parts: Carparmconfig holds one configuration link with an icon and a count, and
 * EnergyItem is one row of the new-energy configuration list.
 */
package com.calbedor.main.car.bean.seriessummary;

import com.calbedor.main.car.bean.VRInfo;
import com.calbedor.main.car.bean.vr.VrData;

import java.io.Serializable;
import java.util.List;

/** 
 * 车的基本信息 
 */  
public class SeriesBaseInfo implements Serializable {

	/**
	 * The ssc price label, price text and link are kept as raw strings; nothing here parses or
	 * formats them.
	 */
	private String sscpricname;
	private String sscpriceinfo;
    private String ssclinkurl;
    
	/**
	 * Numeric ids default to 0 when never set, so this class cannot tell 0 apart from an absent
	 * id.
	 */
	private int brandid;

	/**
	 * Sale state is an int code whose values this class does not interpret.
	 */
	private int salestate;
	private VrData vrmaterial;
	private VRInfo vrinfo;
	private int levelid;
	/**
	 * Factory price and its label are strings, so the price is stored as display text, not as a
	 * number.
	 */
	private String fctpricename;
	private String fctprice;
	private int seriesid;
	private String seriesname;

	// 品牌名称
	private String brandname;
	
	private String logo;
	private String pnglogo;

	//配置信息
	private Carparmconfig carparmconfig;

	//车系标签信息
	private String seriestag;

	/**
	 * Defaults to false, so a series counts as not new-energy until setNewEnergy(true) is called;
	 * the pair isNewEnergy/setNewEnergy is the bean-style accessor for a property named newEnergy.
	 */
	private boolean isNewEnergy = false;

	/**
	 * Stays null until set, so callers must check it before iterating.
	 */
	private List<EnergyItem> energyconfiglist;

	//新能源价格相关信息
	private String newenergyprice;
	/**
	 * The new-energy price and its tip are separate strings, read and written independently of
	 * isNewEnergy; nothing here ties them together.
	 */
	private String newenergypricetip;
	private String labellink;

	public String getLabellink() {
		return labellink;
	}

	public void setLabellink(String labellink) {
		this.labellink = labellink;
	}

	public Carparmconfig getCarparmconfig() {
		return carparmconfig;
	}

	public void setCarparmconfig(Carparmconfig carparmconfig) {
		this.carparmconfig = carparmconfig;
	}

	public String getSeriestag() {
		return seriestag;
	}

	public void setSeriestag(String seriestag) {
		this.seriestag = seriestag;
	}

	public List<EnergyItem> getEnergyconfiglist() {
		return energyconfiglist;
	}

	public void setEnergyconfiglist(List<EnergyItem> energyconfiglist) {
		this.energyconfiglist = energyconfiglist;
	}

	public String getNewenergyprice() {
		return newenergyprice;
	}

	public void setNewenergyprice(String newenergyprice) {
		this.newenergyprice = newenergyprice;
	}

	public String getNewenergypricetip() {
		return newenergypricetip;
	}

	public void setNewenergypricetip(String newenergypricetip) {
		this.newenergypricetip = newenergypricetip;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getPnglogo() {
		return pnglogo;
	}

	public void setPnglogo(String pnglogo) {
		this.pnglogo = pnglogo;
	}

	public int getBrandid() {
		return brandid;
	}

	public void setBrandid(int brandid) {
		this.brandid = brandid;
	}

	public String getBrandname() {
		return brandname;
	}

	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}

	public int getSeriesid() {
		return seriesid;
	}

	public void setSeriesid(int seriesid) {
		this.seriesid = seriesid;
	}

	public String getSeriesname() {
		return seriesname;
	}

	public void setSeriesname(String seriesname) {
		this.seriesname = seriesname;
	}

	public String getFctprice() {
		return fctprice;
	}

	public void setFctprice(String fctprice) {
		this.fctprice = fctprice;
	}

	public String getFctpricename() {
		return fctpricename;
	}

	public void setFctpricename(String fctpricename) {
		this.fctpricename = fctpricename;
	}

	public int getLevelid() {
		return levelid;
	}

	public void setLevelid(int levelid) {
		this.levelid = levelid;
	}

	public VRInfo getVrinfo() {
		return vrinfo;
	}

	public void setVrinfo(VRInfo vrinfo) {
		this.vrinfo = vrinfo;
	}

	public VrData getVrmaterial() {
		return vrmaterial;
	}

	public void setVrmaterial(VrData vrmaterial) {
		this.vrmaterial = vrmaterial;
	}

	public boolean isNewEnergy() {
		return isNewEnergy;
	}

	public void setNewEnergy(boolean newEnergy) {
		isNewEnergy = newEnergy;
	}

	public String getSscpricname() {
		return sscpricname;
	}

	public void setSscpricname(String sscpricname) {
		this.sscpricname = sscpricname;
	}

	public String getSscpriceinfo() {
		return sscpriceinfo;
	}

	public void setSscpriceinfo(String sscpriceinfo) {
		this.sscpriceinfo = sscpriceinfo;
	}

	public String getSsclinkurl() {
		return ssclinkurl;
	}

	public void setSsclinkurl(String ssclinkurl) {
		this.ssclinkurl = ssclinkurl;
	}

	public int getSalestate() {
		return salestate;
	}

	public void setSalestate(int salestate) {
		this.salestate = salestate;
	}


	/**
	 * One configuration entry: a display name, a link URL, an icon URL and an int count that
	 * defaults to 0.
	 */
	public static class Carparmconfig{
		private String name;
		private String linkurl;
		private String iconurl;
		private int count;

		public String getLinkurl() {
			return linkurl;
		}

		public void setLinkurl(String linkurl) {
			this.linkurl = linkurl;
		}

		public String getIconurl() {
			return iconurl;
		}

		public void setIconurl(String iconurl) {
			this.iconurl = iconurl;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}
	}


	/**
	 * 新能源车辆配置信息
	 */
	public static class EnergyItem{

		/**
		 * Each item carries a title, subtitle and logo URL, all null until set.
		 */
		private String title;
		private String subtitle;
		private String logo;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getSubtitle() {
			return subtitle;
		}

		public void setSubtitle(String subtitle) {
			this.subtitle = subtitle;
		}

		public String getLogo() {
			return logo;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}
	}
}
