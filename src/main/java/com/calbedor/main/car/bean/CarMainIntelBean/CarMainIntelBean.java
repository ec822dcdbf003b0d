/*
 * Groups four lists: series entries as BrandBean, user groups as SubFunction, and brands and
 * new-energy brands, both as IntelBrand. The accessors store and return each list by reference
 * with no copy, so a list never set stays null.
 */
package com.calbedor.main.car.bean.CarMainIntelBean;

import java.util.List;

public class CarMainIntelBean {

	// 型号列表
	private List<BrandBean> serieslist;

	// 适合人群
	private List<SubFunction> userlist;

	// 品牌列表
	private List<IntelBrand> brandlist;
	// 新能源品牌
	private List<IntelBrand> newenergybrandlist;

	public List<BrandBean> getSerieslist() {
		return serieslist;
	}

	public void setSerieslist(List<BrandBean> serieslist) {
		this.serieslist = serieslist;
	}

	public List<SubFunction> getUserlist() {
		return userlist;
	}

	public void setUserlist(List<SubFunction> userlist) {
		this.userlist = userlist;
	}

	public List<IntelBrand> getBrandlist() {
		return brandlist;
	}

	public void setBrandlist(List<IntelBrand> brandlist) {
		this.brandlist = brandlist;
	}

	public List<IntelBrand> getNewenergybrandlist() {
		return newenergybrandlist;
	}

	public void setNewenergybrandlist(List<IntelBrand> newenergybrandlist) {
		this.newenergybrandlist = newenergybrandlist;
	}
}
