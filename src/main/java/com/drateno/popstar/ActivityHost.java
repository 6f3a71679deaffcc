/*
 * Implements Host by forwarding each call to the wrapped MainActivity: dialogs, purchase requests
 * and the version name go to activity methods, while trackEvent passes the activity and event id
 * to a.b.
 */
package com.drateno.popstar;

import com.umeng.a.b.a;
import com.drateno.popstar.reward.RewardListener;

final class ActivityHost implements Host {
	final MainActivity activity;

	ActivityHost(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void showExitDialog() {
		this.activity.showExitDialog();
	}

	@Override
	public final void requestPay(int index, RewardListener callback) {
		this.activity.orderProduct(index, callback);
	}

	@Override
	public final void trackEvent(String eventId) {
		a.b(this.activity, eventId);
	}

	@Override
	public final void showNewGameDialog() {
		this.activity.showNewGameDialog();
	}

	@Override
	public final String getVersionName() {
		return this.activity.getVersionName();
	}
}
