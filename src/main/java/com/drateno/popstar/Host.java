package com.drateno.popstar;

import com.drateno.popstar.reward.RewardListener;

public abstract interface Host {
	
	public abstract void pause();
	
	public abstract void resume();

	/**
	 * 支付请求，结果通过callback返回
	 */
	public abstract void onPayResult(int index, RewardListener callback);

	/**
	 * 统计事件
	 */
	public abstract void onMessage(String key);

	public abstract String getChannel();
}
