/*
 * Holds price data: a maximum, a minimum and a current price, each an int with its own tip string
 * and index, plus two nested row types. KindlistBean rows each carry a name, a value, price text,
 * a price and an index, while ListBean rows carry a min and max price with tips, a kind id and
 * several tip texts. All values pass through plain accessors unchanged; unset ints read as 0 and
 * unset strings and lists as null.
 */
package com.calbedor.main.car.bean.charts;

import java.util.List;

public class ColumnlistBean {

	/**
	 * Each of the three prices sits beside a tip string and an index int; the tip is separate
	 * text, so nothing here keeps it in step with the number.
	 */
	private int maxprice;
	private String maxpricetip;
	private int maxpriceindex;
	private int minprice;
	private String minpricetip;
	private int minpriceindex;
	private int price;
	/**
	 * An int index with no range check; 0 is also the value when it was never set, so an unset
	 * index can't be told apart from index 0.
	 */
	private int priceindex;
	private String pricetip;
	private List<KindlistBean> kindlist;
	private List<ListBean> list;

	public int getMaxprice() {
		return maxprice;
	}

	public void setMaxprice(int maxprice) {
		this.maxprice = maxprice;
	}

	public String getMaxpricetip() {
		return maxpricetip;
	}

	public void setMaxpricetip(String maxpricetip) {
		this.maxpricetip = maxpricetip;
	}

	public int getMaxpriceindex() {
		return maxpriceindex;
	}

	public void setMaxpriceindex(int maxpriceindex) {
		this.maxpriceindex = maxpriceindex;
	}

	public int getMinprice() {
		return minprice;
	}

	public void setMinprice(int minprice) {
		this.minprice = minprice;
	}

	public String getMinpricetip() {
		return minpricetip;
	}

	public void setMinpricetip(String minpricetip) {
		this.minpricetip = minpricetip;
	}

	public int getMinpriceindex() {
		return minpriceindex;
	}

	public void setMinpriceindex(int minpriceindex) {
		this.minpriceindex = minpriceindex;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getPriceindex() {
		return priceindex;
	}

	public void setPriceindex(int priceindex) {
		this.priceindex = priceindex;
	}

	public String getPricetip() {
		return pricetip;
	}

	public void setPricetip(String pricetip) {
		this.pricetip = pricetip;
	}

	public List<KindlistBean> getKindlist() {
		return kindlist;
	}

	public void setKindlist(List<KindlistBean> kindlist) {
		this.kindlist = kindlist;
	}

	public List<ListBean> getList() {
		return list;
	}

	public void setList(List<ListBean> list) {
		this.list = list;
	}

	/**
	 * Static nested, so it can be created without a ColumnlistBean; it holds both a numeric price
	 * and a priceinfo string, kept separately.
	 */
	public static class KindlistBean {

		private String name;
		private int value;
		private String priceinfo;
		private int price;
		private int index;
		/**
		 * isspecial is an int, not a boolean; its accepted values are not limited here.
		 */
		private int isspecial;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getValue() {
			return value;
		}

		public void setValue(int value) {
			this.value = value;
		}

		public String getPriceinfo() {
			return priceinfo;
		}

		public void setPriceinfo(String priceinfo) {
			this.priceinfo = priceinfo;
		}

		public int getPrice() {
			return price;
		}

		public void setPrice(int price) {
			this.price = price;
		}

		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public int getIsspecial() {
			return isspecial;
		}

		public void setIsspecial(int isspecial) {
			this.isspecial = isspecial;
		}
	}

	/**
	 * Unlike the outer class, these rows have no index fields and no single price, only a min and
	 * max pair with tips; kindid is a plain int and no lookup against kindlist happens here.
	 */
	public static class ListBean {

		private int maxprice;
		private String maxpricetip;
		private int minprice;
		private String minpricetip;
		private int kindid;
		private String tipinfo;
		private String pricetipinfo;
		private String descrtiontipinfo;
		/**
		 * An int, so it reads as 0 when the value was never set.
		 */
		private int usercount;

		public String getMaxpricetip() {
			return maxpricetip;
		}

		public void setMaxpricetip(String maxpricetip) {
			this.maxpricetip = maxpricetip;
		}

		public int getMaxprice() {
			return maxprice;
		}

		public void setMaxprice(int maxprice) {
			this.maxprice = maxprice;
		}

		public String getMinpricetip() {
			return minpricetip;
		}

		public void setMinpricetip(String minpricetip) {
			this.minpricetip = minpricetip;
		}

		public int getMinprice() {
			return minprice;
		}

		public void setMinprice(int minprice) {
			this.minprice = minprice;
		}

		public int getUsercount() {
			return usercount;
		}

		public void setUsercount(int usercount) {
			this.usercount = usercount;
		}

		public int getKindid() {
			return kindid;
		}

		public void setKindid(int kindid) {
			this.kindid = kindid;
		}

		public String getTipinfo() {
			return tipinfo;
		}

		public void setTipinfo(String tipinfo) {
			this.tipinfo = tipinfo;
		}

		public String getPricetipinfo() {
			return pricetipinfo;
		}

		public void setPricetipinfo(String pricetipinfo) {
			this.pricetipinfo = pricetipinfo;
		}

		public String getDescrtiontipinfo() {
			return descrtiontipinfo;
		}

		public void setDescrtiontipinfo(String descrtiontipinfo) {
			this.descrtiontipinfo = descrtiontipinfo;
		}
	}
}
