/*
 * Receives results from the purchase SDK. Only billing results affect the game, by rewarding
 * through the callback and index that MainActivity stored before ordering; init, query and
 * unsubscribe results are only logged or printed.
 */
package com.drateno.popstar;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public final class IapListener implements OnPurchaseListener {

	private final String tag = "IAPListener";

	private MainActivity activity;

	/**
	 * The context must be a MainActivity, or the cast throws ClassCastException.
	 */
	public IapListener(Context activity) {
		super();
		this.activity = ((MainActivity) activity);
	}

	@Override
	public final void onAfterApply() {

	}

	@Override
	public final void onAfterDownload() {

	}

	@Override
	public final void onBeforeApply() {

	}

	@Override
	public final void onBeforeDownload() {

	}

	@Override
	public final void onBillingFinish(int code, HashMap info) {
		Log.d(tag, "billing finish, status code = " + code);
		// Only status codes 102, 104 and 1001 grant the reward; any other code gives nothing.
		if (code == 102 || code == 104 || code == 1001) {
			this.activity.currentCallback.onReward(this.activity.pendingIndex);
		}
	}

	@Override
	public final void onInitFinish(int status) {
		Log.d(tag, "Init finish, status code = " + status);
	}

	@Override
	public final void onQueryFinish(int code, HashMap info) {
		Log.d(tag, "license finish, status code = " + code);
		String result;
		// Code 101 builds a message from LeftDay, OrderId and Paycode, appending each only when
		// present and not blank; other codes print the SDK's reason text for the code.
		if (code == 101) {
			result = "查询成功,该商品已购买";
			String leftday = ((String) info.get("LeftDay"));
			if ((leftday != null) && (leftday.trim().length() != 0)) {
				result = result + "," + "剩余时间 ： " + leftday;
			}
			String tradeID = ((String) info.get("OrderId"));
			if ((tradeID != null) && (tradeID.trim().length() != 0)) {
				result = result + "," + "OrderID ： " + tradeID;
			}
			String paycode = ((String) info.get("Paycode"));
			if ((paycode != null) && (paycode.trim().length() != 0)) {
				result = result + "," + "Paycode:" + paycode;
			}
		} else {
			result = "查询结果：" + Purchase.getReason(code);
		}
		System.out.println(result);
	}

	@Override
	public final void onUnsubscribeFinish(int code) {
		String result = "退订结果：" + Purchase.getReason(code);
		System.out.println(result);
	}
}
