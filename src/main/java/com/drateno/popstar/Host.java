/*
 * Services the game asks of its platform: dialogs, paid purchases answered through a
 * RewardListener, event tracking and the version name.
 */
package com.drateno.popstar;

import com.drateno.popstar.reward.RewardListener;

public interface Host {
	
	void showExitDialog();
	
	void showNewGameDialog();

	/**
	 * 支付请求，结果通过callback返回
	 */
	void requestPay(int index, RewardListener callback);

	/**
	 * 统计事件
	 */
	void trackEvent(String key);

	String getVersionName();
}
