/*
 * Contract for an effect that keeps producing ratio values on a timer and hands each one to the
 * registered listener through onGrade until stop is called. onInitData prepares the effect's data.
 */
package com.calbedor.main.car.view.vieweffect;

public interface GradientEffect {
	public interface OnGradientEffectListener {
		/**
		 * 分级点调相关接口
		 * 
		 * @param futureRatio
		 */
		public void onGrade(float futureRatio);
	}

	/**
	 * 生成控制点数据，并以定时器的形式不断触发控制点状态改变效果的接口
	 */
	public void generateRatio();

	/**
	 * 停止控制点数据生成接口
	 */
	public void stop();

	/**
	 * 初始化数据接口
	 */
	public void onInitData();

	/**
	 * 设置监听回调接口
	 * 
	 * @param mOnGradientEffectListener
	 */
	public void setOnGradientEffectListener(
			OnGradientEffectListener mOnGradientEffectListener);
}
