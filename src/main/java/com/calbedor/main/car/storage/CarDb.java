/*
 * Gives its storage subclasses one shared CarDbOpenHelper, created on first request from the
 * plugin context. The method is synchronized, so concurrent first calls build only one helper.
 */
package com.calbedor.main.car.storage;

import com.calbedor.framework.core.PluginContext;

/**
 * <pre>
 * CarPlugin插件数据存储接口类
 * </pre>
 */
public class CarDb {
	
	private static CarDbOpenHelper sSingleton = null;
	
	protected synchronized static CarDbOpenHelper getMyDbOpenHelperInstance() {
		if (sSingleton == null) {
			sSingleton = new CarDbOpenHelper(PluginContext.getInstance().getContext());
		}
		return sSingleton;
	}
	
}
