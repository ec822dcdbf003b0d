package com.calbedor.main.car.view;

/**
 * 动画的样式
 */
public class WindowAnimationStyle {

	/** 没有动画 */
	public static final int NONE = 0;
	/** 从上到下的默认样式 */
	public static final int TOP_BOTTOM_DEFAULT_STYLE = 1;
	/** 从下到上的默认样式 */
	public static final int BOTTOM_TOP_DEFAULT_STYLE = 2;
	
}
