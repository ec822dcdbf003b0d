package com.calbedor.main.car.bean;

import com.calbedor.commonlib.view.expandableview.AHAbstractExpandView;

/**
 * 扩展菜单
 * 
 *
 */
public class ExpandMenuItemEntity extends AHAbstractExpandView.ExpandMenuItem{
	public String linkurl;
	/**
	 * Codes 1 to 5 are as listed. Other values have no listed meaning.
	 */
	public int isextends; // 1 没有任何人效果 2调用分享 3调用银联 4，分享到叭啦 5原生页面，跳转字段item_schema
}
