/*
 * Holds the data for one car spec's review page: pictures, spec and tab lists, car-mall cards,
 * many price strings, button titles and URLs, flags, counts, and optional nested activity, share
 * and team-buying objects. It does no work beyond storing values through plain getters and
 * setters. Prices are kept as strings, so nothing is parsed or formatted here. Fields with
 * initializers start at 0, false, "" or an empty list, and the rest start null, so readers must
 * check those before use.
 */
package com.calbedor.main.car.bean;

import java.util.ArrayList;
import java.util.List;

public class SpecReviewEntity {
	/**
	 * Start at 0 and "" so their getters return usable values even when never set.
	 */
	private int picCount = 0;
	private String picUrl = "";
	/**
	 * Starts null, unlike tabinfos and carmallcardsList, so getSpecInfoList returns null until
	 * setSpecInfoList is called.
	 */
	private List<SpecInfo> specInfoList;
	private int specid;
	private int brandid;
	/**
	 * Both button URLs have no initializer and stay null until set.
	 */
	private String topbtnurl;
	private String bottombtnurl;
	/**
	 * Every price here is a String and is stored as given, with no numeric check, so "" and
	 * unparsable text pass through unchanged.
	 */
	private String minprice = "";// 经销商参考价
	/**
	 * Kept as an int flag starting at 0; this class gives no meaning to other values and does not
	 * restrict them.
	 */
	private int paramisShow = 0;// 参数配置按钮是否显示
	private int canaskprice = 0;
	private boolean isCarMallShow = false;// 爱车小秘书开关
	private String carMallUrl = "";
	/**
	 * Both nested objects start null; getmPartyGuest and getmShareInfoEntity return null until the
	 * matching setter runs.
	 */
	private PartyGuest mPartyGuest = null;
	private ShareInfoEntity mShareInfoEntity = null;
	private int usedCarCount = 0;
	private int koubeiCount = 0;
	private String saleprice = "";
	private String specConfig = "";
	private int ownerpricecount = 0;
	/**
	 * These price and title strings have no initializer, so unlike minprice or saleprice their
	 * getters return null, not "", until set.
	 */
	private String allprice;
	private String loanprice;
	private String ownerprice;
	private String mindealerprice;
	private String bottombtnsubtitle;
	private String bottombtntitle = "";
	private String copa;

	public int getLevelid() {
		return levelid;
	}

	public void setLevelid(int levelid) {
		this.levelid = levelid;
	}

	/**
	 * Declared after its accessors; Java resolves fields by class, not by position, so the getter
	 * above still reads it.
	 */
	private int levelid;

	private String lowprice = "";
	private int seriesid;

	private int type;

	public TeamBuyingInfo getTeamBuyingInfo() {
		return teamBuyingInfo;
	}

	public void setTeamBuyingInfo(TeamBuyingInfo teamBuyingInfo) {
		this.teamBuyingInfo = teamBuyingInfo;
	}

	private TeamBuyingInfo teamBuyingInfo;

	public String getSeriesName() {
		return seriesName;
	}

	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}

	private String seriesName;

	public String getBottombtnsubtitle() {
		return bottombtnsubtitle;
	}

	public void setBottombtnsubtitle(String bottombtnsubtitle) {
		this.bottombtnsubtitle = bottombtnsubtitle;
	}

	public String getBottombtntitle() {
		return bottombtntitle;
	}

	public void setBottombtntitle(String bottombtntitle) {
		this.bottombtntitle = bottombtntitle;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getBottombtnurl() {
		return bottombtnurl;
	}

	public void setBottombtnurl(String bottombtnurl) {
		this.bottombtnurl = bottombtnurl;
	}

	/**
	 * Returns the stored list itself, so a caller that adds or removes items changes this entity's
	 * contents.
	 */
	public List<SpecTabinfoEntity> getTabinfos() {
		return tabinfos;
	}

	/**
	 * Replaces the list reference; passing null discards the empty default, and later getTabinfos
	 * calls return null.
	 */
	public void setTabinfos(List<SpecTabinfoEntity> tabinfos) {
		this.tabinfos = tabinfos;
	}

	/**
	 * The field initializer runs before any setter, so a fresh entity holds an empty, mutable
	 * list.
	 */
	private List<SpecTabinfoEntity> tabinfos = new ArrayList<>();

	public List<SpecCarmallcardsEntity> getCarmallcardsList() {
		return carmallcardsList;
	}

	public void setCarmallcardsList(
			List<SpecCarmallcardsEntity> carmallcardsList) {
		this.carmallcardsList = carmallcardsList;
	}

	/**
	 * Like tabinfos, starts as an empty ArrayList, so reading it before any setter gives an empty
	 * list instead of null.
	 */
	private List<SpecCarmallcardsEntity> carmallcardsList = new ArrayList<>();

	public String getCarmalltitle() {
		return carmalltitle;
	}

	public void setCarmalltitle(String carmalltitle) {
		this.carmalltitle = carmalltitle;
	}

	private String carmalltitle = "";

	public String getSubsidiesprice() {
		return subsidiesprice;
	}

	public void setSubsidiesprice(String subsidiesprice) {
		this.subsidiesprice = subsidiesprice;
	}

	private String subsidiesprice = "";

	public int getBrandid() {
		return brandid;
	}

	public void setBrandid(int brandid) {
		this.brandid = brandid;
	}

	public int getSpecid() {
		return specid;
	}

	public void setSpecid(int specid) {
		this.specid = specid;
	}

	public int getParamisShow() {
		return paramisShow;
	}

	public void setParamisShow(int paramisShow) {
		this.paramisShow = paramisShow;
	}

	public String getMinprice() {
		return minprice;
	}

	/**
	 * Writes minprice; the setter is spelled setMinpirce and no setMinprice exists in this class,
	 * so callers must use this spelling.
	 */
	public void setMinpirce(String minprice) {
		this.minprice = minprice;
	}

	public int getPicCount() {
		return picCount;
	}

	public void setPicCount(int picCount) {
		this.picCount = picCount;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public List<SpecInfo> getSpecInfoList() {
		return specInfoList;
	}

	public void setSpecInfoList(List<SpecInfo> specInfoList) {
		this.specInfoList = specInfoList;
	}

	public boolean isCarMallShow() {
		return isCarMallShow;
	}

	public void setCarMallShow(boolean isCarMallShow) {
		this.isCarMallShow = isCarMallShow;
	}

	public String getCarMallUrl() {
		return carMallUrl;
	}

	public void setCarMallUrl(String carMallUrl) {
		this.carMallUrl = carMallUrl;
	}

	public PartyGuest getmPartyGuest() {
		return mPartyGuest;
	}

	public void setmPartyGuest(PartyGuest mPartyGuest) {
		this.mPartyGuest = mPartyGuest;
	}

	public ShareInfoEntity getmShareInfoEntity() {
		return mShareInfoEntity;
	}

	public void setmShareInfoEntity(ShareInfoEntity mShareInfoEntity) {
		this.mShareInfoEntity = mShareInfoEntity;
	}

	public int getUsedCarCount() {
		return usedCarCount;
	}

	public void setUsedCarCount(int usedCarCount) {
		this.usedCarCount = usedCarCount;
	}

	public int getKoubeiCount() {
		return koubeiCount;
	}

	public void setKoubeiCount(int koubeiCount) {
		this.koubeiCount = koubeiCount;
	}

	public String getSaleprice() {
		return saleprice;
	}

	public void setSaleprice(String saleprice) {
		this.saleprice = saleprice;
	}

	public String getSpecConfig() {
		return specConfig;
	}

	public void setSpecConfig(String specConfig) {
		this.specConfig = specConfig;
	}

	public int getCanaskprice() {
		return canaskprice;
	}

	public void setCanaskprice(int canaskprice) {
		this.canaskprice = canaskprice;
	}

	public int getOwnerpricecount() {
		return ownerpricecount;
	}

	public void setOwnerpricecount(int ownerpricecount) {
		this.ownerpricecount = ownerpricecount;
	}

	public int getSeriesid() {
		return seriesid;
	}

	public void setSeriesid(int seriesid) {
		this.seriesid = seriesid;
	}

	public String getCarmalltext() {
		return carmalltext;
	}

	public void setCarmalltext(String carmalltext) {
		this.carmalltext = carmalltext;
	}

	private String carmalltext = "";
	/**
	 * No initializer: null until setRefertradeprice runs, like maxdealerprice below.
	 */
	private String refertradeprice;

	public String getLowprice() {
		return lowprice;
	}

	public void setLowprice(String lowprice) {
		this.lowprice = lowprice;
	}

	public String getRefertradeprice() {
		return refertradeprice;
	}

	public void setRefertradeprice(String refertradeprice) {
		this.refertradeprice = refertradeprice;
	}

	public String getMaxdealerprice() {
		return maxdealerprice;
	}

	public void setMaxdealerprice(String maxdealerprice) {
		this.maxdealerprice = maxdealerprice;
	}

	private String maxdealerprice;

	public String getLoanprice() {
		return loanprice;
	}

	public void setLoanprice(String loanprice) {
		this.loanprice = loanprice;
	}

	public String getAllprice() {
		return allprice;
	}

	public void setAllprice(String allprice) {
		this.allprice = allprice;
	}

	public String getOwnerprice() {
		return ownerprice;
	}

	public void setOwnerprice(String ownerprice) {
		this.ownerprice = ownerprice;
	}

	public String getMindealerprice() {
		return mindealerprice;
	}

	public void setMindealerprice(String mindealerprice) {
		this.mindealerprice = mindealerprice;
	}

	public String getTopbtnurl() {
		return topbtnurl;
	}

	public void setTopbtnurl(String topbtnurl) {
		this.topbtnurl = topbtnurl;
	}

	public String getCopa() {
		return copa;
	}

	public void setCopa(String copa) {
		this.copa = copa;
	}

	// 活动
	public static class PartyGuest {
		/**
		 * Every PartyGuest field starts as "", so its getters return "" rather than null unless a
		 * setter is given null.
		 */
		private String title = "";
		private String shorttitle = "";
		private String sign = "";
		private String typesign = "";
		private String url = "";
		private String signurl = "";
		private String telnumber = "";
		private String copa = "";

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getShorttitle() {
			return shorttitle;
		}

		public void setShorttitle(String shorttitle) {
			this.shorttitle = shorttitle;
		}

		public String getSign() {
			return sign;
		}

		public void setSign(String sign) {
			this.sign = sign;
		}

		public String getTypesign() {
			return typesign;
		}

		public void setTypesign(String typesign) {
			this.typesign = typesign;
		}

		public String getTelnumber() {
			return telnumber;
		}

		public void setTelnumber(String telnumber) {
			this.telnumber = telnumber;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getSignurl() {
			return signurl;
		}

		public void setSignurl(String signurl) {
			this.signurl = signurl;
		}

		/**
		 * This copa belongs to the activity and is separate from the outer entity's copa and from
		 * TeamBuyingInfo's copa.
		 */
		public String getCopa() {
			return copa;
		}

		public void setCopa(String copa) {
			this.copa = copa;
		}

	}

}
