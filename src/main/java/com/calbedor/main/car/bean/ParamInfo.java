/*
 * Holds one group of parameters: a name, some text fields, and a list of sub-items that start out
 * empty.
 */
package com.calbedor.main.car.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ParamInfo implements Serializable {

	public int id;
	/** 价格/实测百公里**/
	public String priceinfo;
	public String ah100linkurl;
	/**配置上面的提示信息**/
	public String tip;
	/**车身配置中的视频链接**/
	public String videoscheme;

	public String name = "";

	public List<ParamSubItemInfo> subItemList = new ArrayList<ParamSubItemInfo>();

	@Override
	public boolean equals(Object o) {

		if (o instanceof ParamInfo) {
			ParamInfo paramInfo = (ParamInfo) o;
			// List equality calls ParamSubItemInfo.equals, so sub-items are matched by name alone,
			// in order.
			return (name.equals(paramInfo.name) && subItemList
					.equals(paramInfo.subItemList));
		}
		return super.equals(o);
	}
}
