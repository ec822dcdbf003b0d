package com.calbedor.main.car.IF;

/**
 * 首页布局加载完成 监听
 */
public interface OnInflaterFinishLinstener {
	
	/**
	 * 加载完成
	 * @param offsexY textview的顶部的y轴
	 */
	public void onFinished(int offsexY);
}
