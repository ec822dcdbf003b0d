/*
 * One parameter entry whose equality depends only on name; value and priceinfo are ignored when
 * comparing.
 */
package com.calbedor.main.car.bean;

import java.io.Serializable;

public class ParamSubItemInfo implements Serializable {
	public String name = "";
	public String value;
	public String priceinfo;
	@Override
	public boolean equals(Object o) {
		if (o instanceof ParamSubItemInfo) {
			ParamSubItemInfo param = (ParamSubItemInfo)o;
			return name.equals(param.name);
		}else {
			return super.equals(o);
		}
	}
}
